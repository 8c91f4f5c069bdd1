/*
 * Unpacks a TextUnit's long into its unit type and float value to build text, while equality and
 * hashing work on the whole long.
 */
package unit;

/**
 * Operations on a packed TextUnit value (the Compose value class's equals, hashCode and toString,
 * which Java cannot call by name). The upper 32 bits hold the unit type, the lower 32 bits the
 * float value.
 */
public final class TextUnitOps {
    /**
     * Only the low 8 bits of the upper half count as the type; bits 40 to 63 are masked off.
     */
    private static final long UNIT_MASK = 0xFFL << 32;
    private static final long UNSPECIFIED = 0x00L << 32;
    private static final long SP = 0x01L << 32;
    private static final long EM = 0x02L << 32;

    private TextUnitOps() {
    }

    public static boolean areEqual(long first, long second) {
        return first == second;
    }

    public static int hash(long packedValue) {
        return Long.hashCode(packedValue);
    }

    public static String describe(long packedValue) {
        long type = packedValue & UNIT_MASK;
        // The low 32 bits are read back as a float, so type SP with the bits of 16f gives
        // "16.0.sp". Any other type gives "Invalid", and Unspecified ignores the value.
        float value = Float.intBitsToFloat((int) (packedValue & 0xFFFFFFFFL));
        if (type == UNSPECIFIED) {
            return "Unspecified";
        }
        if (type == SP) {
            return value + ".sp";
        }
        if (type == EM) {
            return value + ".em";
        }
        return "Invalid";
    }
}
