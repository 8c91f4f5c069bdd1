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
     * Long.MAX_VALUE is the "not available" marker of a 64-bit id such as the NR cell id.
     */
    public static final String formatCellId(long value) {
        if (value == Long.MAX_VALUE) return "-";
        return String.valueOf(value);
    }
}
