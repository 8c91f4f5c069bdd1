package app.signal;

// Integer.MAX_VALUE marks a value that is not available.
public abstract class ValueFormat {
    /**
     * Integer.MAX_VALUE is the "not available" marker that CellIdSanitizer produces.
     */
    public static final String formatInt(int value) {
        if (value == Integer.MAX_VALUE) return "-";
        return String.valueOf(value);
    }

    /**
     * The marker compared is Integer.MAX_VALUE, not Long.MAX_VALUE, so 2147483647L prints "-".
     */
    public static final String formatLong(long value) {
        if (value == Integer.MAX_VALUE) return "-";
        return String.valueOf(value);
    }
}
