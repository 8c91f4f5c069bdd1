/*
 * A single shared instance that asks BoringLayout whether text is boring, and takes the text
 * direction into account on every API level.
 */
package app.text;

import android.os.Build;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

/**
 * Metrics of text that fits a BoringLayout (one line, left-to-right, no spans that need a full
 * layout), or null when the text is not boring.
 */
final class BoringMetricsProvider {
    static final BoringMetricsProvider INSTANCE = new BoringMetricsProvider();

    private BoringMetricsProvider() {
    }

    BoringLayout.Metrics computeMetrics(CharSequence text, TextPaint paint, TextDirectionHeuristic textDirection) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The API 33 overload takes the direction itself; true asks for fallback line spacing,
            // and null lets it allocate new Metrics.
            return BoringLayout.isBoring(text, paint, textDirection, true, null);
        }
        // Before API 33 isBoring ignores the direction, so right-to-left text is never boring.
        if (textDirection.isRtl(text, 0, text.length())) {
            return null;
        }
        return BoringLayout.isBoring(text, paint, null);
    }
}
