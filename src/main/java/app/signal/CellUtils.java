/*
 * Turns the cell readings -1 and 0xffff into Integer.MAX_VALUE, which ValueFormat.formatInt prints
 * as "-", and turns hex text "ffff" into "-".
 */
package app.signal;

public abstract class CellUtils {
    public static final CellIdSanitizer sanitizer = new CellIdSanitizer();

    // -1 and 0xffff are reported when a cell value is not available.
    public static final class CellIdSanitizer {
        private CellIdSanitizer() {
        }

        public final int normalizeUnsignedShort(int value) {
            return (value == 0xffffffff || value == 0xffff) ? Integer.MAX_VALUE : value;
        }

        public final int normalizeInt(int value) {
            // Only -1 (0xffffffff) is replaced here; unlike normalizeUnsignedShort, this keeps
            // 65535.
            return value == 0xffffffff ? Integer.MAX_VALUE : value;
        }

        public final String normalizeHex(String cidHex) {
            return "ffff".equals(cidHex) ? "-" : cidHex;
        }
    }
}
