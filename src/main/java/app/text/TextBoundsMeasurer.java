/*
 * Measures the pixel bounds of a text range. When the text is Spanned and a MetricAffectingSpan
 * falls in the range, getSpannedTextBounds splits the range at those spans' boundaries, applies
 * each run's spans to a copy of the base paint, measures the run and lays the run rects end to
 * end; otherwise getPlainTextBounds measures the whole range with the base paint.
 * getTextBoundsCompat uses the CharSequence overload on API 29 and up and converts to a String
 * below that.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextBoundsMeasurer {

    private static final void unionRects(Rect total, Rect segment) {
        // Widths add up while top and bottom take the extremes. Example: total (0,-10,20,2) plus a
        // run 15 wide with top -14 and bottom 3 gives right 35, top -14, bottom 3. Because total
        // starts as an empty Rect, top never goes above 0 and bottom never below 0.
        total.right += segment.width();
        total.top = Math.min(total.top, segment.top);
        total.bottom = Math.max(total.bottom, segment.bottom);
    }

    private static final void getTextBoundsCompat(Paint paint,
                                                 CharSequence charSequence,
                                                 int start,
                                                 int end,
                                                 Rect bounds) {
        if (Build.VERSION.SDK_INT >= 29) {
            Api29TextBounds.getTextBounds(paint, charSequence, start, end, bounds);
        } else {
            // Below API 29 the text is turned into a String, and start and end index into that
            // String.
            paint.getTextBounds(charSequence.toString(), start, end, bounds);
        }
    }

    public static final Rect getSpannedTextBounds(
            TextPaint textPaint,
            CharSequence charSequence,
            int start, int end
    ) {
        Intrinsics.checkNotNullParameter(textPaint, "<this>");
        Intrinsics.checkNotNullParameter(charSequence, "text");

        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;
            // Only spans touching start to end count, so spans elsewhere in the text leave the
            // plain path in use.
            if (SpanUtils.hasSpanInRange(spanned, MetricAffectingSpan.class, start, end)) {
                Rect total = new Rect();
                Rect segment = new Rect();

                TextPaint runPaint = new TextPaint();

                int nextTransition;
                // nextSpanTransition returns a position after i, or end when no boundary is left,
                // so every pass moves forward and the loop stops at end.
                for (int i = start; i < end; i = nextTransition) {
                    nextTransition = spanned.nextSpanTransition(i, end, MetricAffectingSpan.class);
                    MetricAffectingSpan[] spans = spanned.getSpans(i, nextTransition, MetricAffectingSpan.class);

                    // The run paint is reset from the base paint each pass, so one run's span
                    // changes never leak into the next.
                    runPaint.set(textPaint);

                    Intrinsics.checkNotNullExpressionValue(spans, "spans");
                    for (MetricAffectingSpan span : spans) {
                        // Zero-length spans do not change the run's paint.
                        if (spanned.getSpanStart(span) != spanned.getSpanEnd(span)) {
                            span.updateMeasureState(runPaint);
                        }
                    }

                    getTextBoundsCompat(runPaint, charSequence, i, nextTransition, segment);
                    unionRects(total, segment);
                }

                // left stays 0 and right is the summed run width.
                return total;
            }
        }

        return getPlainTextBounds(textPaint, charSequence, start, end);
    }

    public static final Rect getPlainTextBounds(Paint paint, CharSequence charSequence, int start, int end) {
        Intrinsics.checkNotNullParameter(paint, "<this>");
        Intrinsics.checkNotNullParameter(charSequence, "text");

        Rect rect = new Rect();
        getTextBoundsCompat(paint, charSequence, start, end, rect);

        return rect;
    }
}
