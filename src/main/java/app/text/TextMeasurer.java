/*
 * Measures one CharSequence with one TextPaint and caches each result after its first computation.
 * getMetrics derives a direction heuristic from layoutDirection and asks BoringMetricsProvider for
 * metrics; getWidth uses those metrics or, when they are null, Layout.getDesiredWidth, and
 * getMaxLineWidth asks TextWidthUtils for the widest line-break segment. The paint is held by
 * reference, so cached values do not follow later changes to it.
 */
package app.text;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import kotlin.jvm.internal.Intrinsics;

public final class TextMeasurer {
    private final CharSequence text;
    private final TextPaint paint;
    private final int layoutDirection;
    /**
     * A separate flag is needed because null is a possible metrics result and must not trigger
     * another computation.
     */
    private boolean metricsComputed;
    private float cachedWidth;
    private float cachedMaxLineWidth;
    private BoringLayout.Metrics metrics;

    public TextMeasurer(CharSequence charSequence, TextPaint textPaint, int layoutDirection) {
        Intrinsics.checkNotNullParameter(charSequence, "charSequence");
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        this.text = charSequence;
        this.paint = textPaint;
        this.layoutDirection = layoutDirection;
        // NaN marks a width not yet computed.
        this.cachedWidth = Float.NaN;
        this.cachedMaxLineWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic heuristic = TextDirectionMapper.toHeuristic(this.layoutDirection);
            this.metrics = BoringMetricsProvider.INSTANCE.computeMetrics(this.text, this.paint, heuristic);
            this.metricsComputed = true;
        }
        return this.metrics;
    }

        public final float getWidth() {
        if (!Float.isNaN(this.cachedWidth)) {
            return this.cachedWidth;
        }

        BoringLayout.Metrics metrics = getMetrics();
        // With null metrics the width comes from Layout.getDesiredWidth over the whole text,
        // rounded up; otherwise the metrics' integer width is used.
        Float widthFloat = metrics != null ? (float) metrics.width : null;

        if (widthFloat == null) {

            widthFloat = (float) Math.ceil(Layout.getDesiredWidth(
                    this.text, 0, this.text.length(), this.paint));
        }

                // Half a pixel is added when letter spacing is present; for example 120 becomes
                // 120.5, and that padded value is what gets cached.
                widthFloat = TextWidthUtils.shouldPadWidth(widthFloat, this.text, this.paint)
                ? widthFloat + 0.5f
                : widthFloat;

        this.cachedWidth = widthFloat;
        return this.cachedWidth;
    }


        public final float getMaxLineWidth() {
        float width;

        if (!Float.isNaN(this.cachedMaxLineWidth)) {
            width = this.cachedMaxLineWidth;
        } else {
            // Computed once per instance; a result of 0 is cached like any other.
            width = TextWidthUtils.getLongestLineWidth(this.text, this.paint);
            this.cachedMaxLineWidth = width;
        }

        return width;
    }
}
