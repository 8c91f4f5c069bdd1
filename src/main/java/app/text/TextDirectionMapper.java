/*
 * A pure switch from an int constant to a TextDirectionHeuristics instance; the same input always
 * yields the same shared heuristic object.
 */
package app.text;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * Maps a text-direction constant (0 LTR, 1 RTL, 2 first-strong LTR, 3 first-strong RTL,
 * 4 any-RTL LTR, 5 locale) to the framework heuristic; anything else is first-strong LTR.
 */
final class TextDirectionMapper {
    private TextDirectionMapper() {
    }

    /**
     * Never returns null.
     */
    static TextDirectionHeuristic toHeuristic(int textDirection) {
        switch (textDirection) {
            case 0:
                return TextDirectionHeuristics.LTR;
            case 1:
                return TextDirectionHeuristics.RTL;
            case 2:
                return TextDirectionHeuristics.FIRSTSTRONG_LTR;
            case 3:
                return TextDirectionHeuristics.FIRSTSTRONG_RTL;
            case 4:
                return TextDirectionHeuristics.ANYRTL_LTR;
            case 5:
                return TextDirectionHeuristics.LOCALE;
            // Negative or out-of-range values, such as 6 or -1, land here and get the same result
            // as 2.
            default:
                return TextDirectionHeuristics.FIRSTSTRONG_LTR;
        }
    }
}
