/*
 * Helpers for creating the Main coroutine dispatcher. tryCreateDispatcher asks a factory for it
 * and routes any failure into createMissingDispatcher. Because SUPPORT_MISSING is false,
 * createMissingDispatcher throws instead of handing back a MissingMainCoroutineDispatcher
 * placeholder. isMissing recognises such a placeholder through getImmediate.
 */
package c8;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherFactory;

/**
 * Abstract with only static members, so it is never instantiated.
 */
public abstract class MainDispatchersKt {
    /**
     * A compile-time false, so the placeholder branch in createMissingDispatcher is never taken.
     */
    private static final boolean SUPPORT_MISSING = false;

    /**
     * With SUPPORT_MISSING fixed to false this never returns: a non-null th is rethrown unchanged,
     * otherwise throwMissingMainDispatcherException() throws IllegalStateException.
     */
    static final MissingMainCoroutineDispatcher createMissingDispatcher(Throwable th, String message) {
        if (SUPPORT_MISSING) {
            return new MissingMainCoroutineDispatcher(th, message);
        }
        if (th != null) {
            throw rethrow(th);
        }
        throwMissingMainDispatcherException();
        // Unreachable, since the call above always throws; it gives the method a terminating
        // statement.
        throw new kotlin.KotlinNothingValueException();
    }

    // Fills in null for every argument whose bit is set in mask.
    static MissingMainCoroutineDispatcher createMissingDispatcher$default(Throwable th, String message, int mask, Object unused) {
        // Example: mask 3 calls createMissingDispatcher(null, null), which throws the
        // IllegalStateException.
        return createMissingDispatcher((mask & 1) != 0 ? null : th, (mask & 2) != 0 ? null : message);
    }

    public static final boolean isMissing(MainCoroutineDispatcher dispatcher) {
        // A dispatcher counts as missing only when its immediate variant is the placeholder, which
        // returns itself from getImmediate.
        return dispatcher.getImmediate() instanceof MissingMainCoroutineDispatcher;
    }

    public static final Void throwMissingMainDispatcherException() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    /**
     * Any Throwable from factory.createDispatcher goes through createMissingDispatcher(), so it
     * propagates instead of turning into a return value.
     */
    public static final MainCoroutineDispatcher tryCreateDispatcher(MainDispatcherFactory factory, List factories) {
        try {
            return factory.createDispatcher(factories);
        } catch (Throwable th) {
            return createMissingDispatcher(th, factory.hintOnError());
        }
    }

    // Throws any Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased, so checked exceptions pass through unwrapped.
        throw (T) thrown;
    }
}
