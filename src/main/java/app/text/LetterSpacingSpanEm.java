/*
 * A span that sets the paint's letter spacing to a fixed em value both when text is measured and
 * when it is drawn, so layout widths match what is painted.
 */
package app.text;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Letter spacing given in em, as the paint takes it.
 */
final class LetterSpacingSpanEm extends MetricAffectingSpan {
    private final float letterSpacing;

    LetterSpacingSpanEm(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }
}
