/*
 * Holds a failure cause and an optional hint. It returns itself as the immediate dispatcher, so
 * isMissing can spot it, and it never runs a block.
 */
package c8;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * Stands in for Dispatchers.Main when no module provides it, or when its factory failed: every
 * dispatch throws, naming the cause.
 */
final class MissingMainCoroutineDispatcher extends MainCoroutineDispatcher {
    private final Throwable cause;
    private final String errorHint;

    MissingMainCoroutineDispatcher(Throwable cause, String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return this;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // Without a cause, the generic missing-module exception is thrown. With one, the hint,
        // when present, is appended after a period and the cause is chained.
        if (cause == null) {
            MainDispatchersKt.throwMissingMainDispatcherException();
        }
        throw new IllegalStateException("Module with the Main dispatcher had failed to initialize"
                + (errorHint != null ? ". " + errorHint : ""), cause);
    }
}
