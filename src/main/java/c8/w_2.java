package c8;

import java.util.List;

import x7.c2_2;

public abstract class w_2 {
    private static final boolean a = false;

    /**
     * With a fixed to false this never returns: a non-null th is rethrown unchanged, otherwise d()
     * throws IllegalStateException.
     */
    static final x_2 a(Throwable th, String message) {
        if (a) {
            return new x_2(th, message);
        }
        if (th != null) {
            throw rethrow(th);
        }
        d();
        throw new a7.d_2();
    }

    // Fills in null for every argument whose bit is set in mask.
    static x_2 access$000(Throwable th, String message, int mask, Object unused) {
        return a((mask & 1) != 0 ? null : th, (mask & 2) != 0 ? null : message);
    }

    public static final boolean c(c2_2 output) {
        return output.k0() instanceof x_2;
    }

    public static final Void d() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    /**
     * Any Throwable from factory.b goes through a(), so it propagates instead of turning into a
     * return value.
     */
    public static final c2_2 e(u_2 factory, List exceptions) {
        try {
            return factory.b(exceptions);
        } catch (Throwable th) {
            return a(th, factory.a());
        }
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so checked exceptions pass through unwrapped.
        throw (T) thrown;
    }
}
