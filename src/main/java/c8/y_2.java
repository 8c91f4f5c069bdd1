package c8;

public abstract class y_2 {
    /**
     * The returned function ignores its Throwable argument and always runs b with the captured
     * handler, value and context.
     */
    public static final n7.l_2 a(final n7.l_2 handler, final Object value, final e7.g_2 context) {
        final class _a extends o7.o_2 implements n7.l_2 {
            _a() {
                super(1);
            }

            @Override
            public Object T(Object obj) {
                a((Throwable) obj);
                return a7.u_2.a;
            }

            public final void a(Throwable th) {
                y_2.b(handler, value, context);
            }
        }
        return new _a();
    }

    public static final void b(n7.l_2 handler, Object obj, e7.g_2 context) {
        // context receives an exception only when handler threw.
        p0_2 exception = c(handler, obj, null);
        if (exception != null) {
            x7.j0_2.a(context, exception);
        }
    }

    /**
     * Returns exception unchanged when handler succeeds. On failure a new p0_2 wraps th when none
     * was given or th is already its cause; otherwise th goes to a7.a_2.a with the existing one.
     */
    public static final p0_2 c(n7.l_2 handler, Object value, p0_2 exception) {
        try {
            handler.T(value);
            return exception;
        } catch (Throwable th) {
            if (exception == null || exception.getCause() == th) {
                return new p0_2("Exception in undelivered element handler for " + value, th);
            }
            a7.a_2.a(exception, th);
            return exception;
        }
    }

    public static p0_2 d(n7.l_2 handler, Object value, p0_2 exception, int mask, Object unused) {
        if ((mask & 2) != 0) {
            exception = null;
        }
        return c(handler, value, exception);
    }
}
