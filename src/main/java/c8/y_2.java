package c8;

import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class y_2 {
    /**
     * The returned function ignores its Throwable argument and always runs b with the captured
     * handler, value and context.
     */
    public static final kotlin.jvm.functions.Function1 a(final kotlin.jvm.functions.Function1 handler, final Object value, final kotlin.coroutines.CoroutineContext context) {
        final class _a extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            _a() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                a((Throwable) obj);
                return kotlin.Unit.INSTANCE;
            }

            public final void a(Throwable th) {
                y_2.b(handler, value, context);
            }
        }
        return new _a();
    }

    public static final void b(kotlin.jvm.functions.Function1 handler, Object obj, kotlin.coroutines.CoroutineContext context) {
        // context receives an exception only when handler threw.
        UndeliveredElementException exception = c(handler, obj, null);
        if (exception != null) {
            kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
        }
    }

    /**
     * Returns exception unchanged when handler succeeds. On failure a new UndeliveredElementException wraps th when none
     * was given or th is already its cause; otherwise th goes to addSuppressed on the existing one.
     */
    public static final UndeliveredElementException c(kotlin.jvm.functions.Function1 handler, Object value, UndeliveredElementException exception) {
        try {
            handler.invoke(value);
            return exception;
        } catch (Throwable th) {
            if (exception == null || exception.getCause() == th) {
                return new UndeliveredElementException("Exception in undelivered element handler for " + value, th);
            }
            kotlin.ExceptionsKt.addSuppressed(exception, th);
            return exception;
        }
    }

    public static UndeliveredElementException d(kotlin.jvm.functions.Function1 handler, Object value, UndeliveredElementException exception, int mask, Object unused) {
        if ((mask & 2) != 0) {
            exception = null;
        }
        return c(handler, value, exception);
    }
}
