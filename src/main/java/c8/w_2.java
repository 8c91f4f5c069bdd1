package c8;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public abstract class w_2 {
    private static final boolean a = false;

    /**
     * With a fixed to false this never returns: a non-null th is rethrown unchanged, otherwise d()
     * throws IllegalStateException.
     */
    static final MissingMainCoroutineDispatcher a(Throwable th, String message) {
        if (a) {
            return new MissingMainCoroutineDispatcher(th, message);
        }
        if (th != null) {
            throw rethrow(th);
        }
        d();
        throw new kotlin.KotlinNothingValueException();
    }

    // Fills in null for every argument whose bit is set in mask.
    static MissingMainCoroutineDispatcher access$000(Throwable th, String message, int mask, Object unused) {
        return a((mask & 1) != 0 ? null : th, (mask & 2) != 0 ? null : message);
    }

    public static final boolean c(MainCoroutineDispatcher output) {
        return output.getImmediate() instanceof MissingMainCoroutineDispatcher;
    }

    public static final Void d() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    /**
     * Any Throwable from factory.createDispatcher goes through a(), so it propagates instead of turning into a
     * return value.
     */
    public static final MainCoroutineDispatcher e(MainDispatcherFactory factory, List exceptions) {
        try {
            return factory.createDispatcher(exceptions);
        } catch (Throwable th) {
            return a(th, factory.hintOnError());
        }
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so checked exceptions pass through unwrapped.
        throw (T) thrown;
    }
}
