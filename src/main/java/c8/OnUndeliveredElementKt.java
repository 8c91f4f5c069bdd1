/*
 * Runs a handler on an element that was never delivered and keeps the handler's exceptions from
 * escaping. callUndeliveredElementCatchingException turns a throw into an
 * UndeliveredElementException. callUndeliveredElement passes that exception to the context's
 * exception handling. bindCancellationFun packages the call as a one-argument function to run on
 * cancellation.
 */
package c8;

import kotlinx.coroutines.internal.UndeliveredElementException;

public abstract class OnUndeliveredElementKt {
    /**
     * The returned function ignores its Throwable argument and always runs callUndeliveredElement
     * with the captured handler, value and context.
     */
    public static final kotlin.jvm.functions.Function1 bindCancellationFun(final kotlin.jvm.functions.Function1 handler, final Object value, final kotlin.coroutines.CoroutineContext context) {
        // A local class that captures handler, value and context; its arity of 1 matches
        // Function1.
        final class CancellationHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            CancellationHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object cause) {
                // An argument that is not a Throwable fails the cast with ClassCastException
                // before the handler runs.
                onCancellation((Throwable) cause);
                return kotlin.Unit.INSTANCE;
            }

            public final void onCancellation(Throwable cause) {
                OnUndeliveredElementKt.callUndeliveredElement(handler, value, context);
            }
        }
        return new CancellationHandler();
    }

    public static final void callUndeliveredElement(kotlin.jvm.functions.Function1 handler, Object value, kotlin.coroutines.CoroutineContext context) {
        // context receives an exception only when handler threw.
        UndeliveredElementException exception = callUndeliveredElementCatchingException(handler, value, null);
        if (exception != null) {
            kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(context, exception);
        }
    }

    /**
     * Returns exception unchanged when handler succeeds. On failure a new UndeliveredElementException
     * wraps th when none was given or th is already its cause; otherwise th goes to addSuppressed on
     * the existing one.
     */
    public static final UndeliveredElementException callUndeliveredElementCatchingException(kotlin.jvm.functions.Function1 handler, Object value, UndeliveredElementException exception) {
        try {
            // The handler's return value is discarded.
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

    public static UndeliveredElementException callUndeliveredElementCatchingException$default(kotlin.jvm.functions.Function1 handler, Object value, UndeliveredElementException exception, int mask, Object unused) {
        // Only the 2 bit of mask resets exception to null; handler and value pass through
        // unchanged.
        if ((mask & 2) != 0) {
            exception = null;
        }
        return callUndeliveredElementCatchingException(handler, value, exception);
    }
}
