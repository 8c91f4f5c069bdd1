package c8;

/**
 * Short names used in debug strings: a class's simple name and an object's identity hash in hex.
 */
final class DebugStrings {
    private DebugStrings() {
    }

    static String getClassSimpleName(Object value) {
        return value.getClass().getSimpleName();
    }

    static String getHexAddress(Object value) {
        return Integer.toHexString(System.identityHashCode(value));
    }
}
