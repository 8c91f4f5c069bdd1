package c8;

/**
 * Thrown (or handed to the context's exception handler) when the handler for an element that was
 * never delivered fails.
 */
public final class UndeliveredElementException extends RuntimeException {
    public UndeliveredElementException(String message, Throwable cause) {
        super(message, cause);
    }
}
