/*
 * Converts a pixel letter spacing into the em units that Paint expects, on every measure and every
 * draw.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Letter spacing given in pixels; the paint takes it in em, so it is divided by the em width.
 */
final class LetterSpacingSpanPx extends MetricAffectingSpan {
    private final float letterSpacing;

    LetterSpacingSpanPx(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    private void updatePaint(TextPaint paint) {
        // Example: 4 px at 16 px text and scale 1 gives 0.25 em; a zero em width leaves the
        // paint's spacing unchanged.
        float emWidth = paint.getTextSize() * paint.getTextScaleX();
        if (emWidth != 0f) {
            paint.setLetterSpacing(letterSpacing / emWidth);
        }
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        updatePaint(paint);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        updatePaint(paint);
    }
}
