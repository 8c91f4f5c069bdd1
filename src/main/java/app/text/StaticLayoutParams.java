package app.text;

import android.text.Layout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

/**
 * Everything StaticLayoutFactory.create hands to StaticLayout.Builder.
 */
record StaticLayoutParams(
        CharSequence text,
        int start,
        int end,
        TextPaint paint,
        int width,
        TextDirectionHeuristic textDirection,
        Layout.Alignment alignment,
        int maxLines,
        TextUtils.TruncateAt ellipsize,
        int ellipsizedWidth,
        float lineSpacingMultiplier,
        float lineSpacingAdd,
        int justificationMode,
        boolean includePad,
        boolean useLineSpacingFromFallbacks,
        int breakStrategy,
        int lineBreakStyle,
        int lineBreakWordStyle,
        int hyphenationFrequency,
        int[] leftIndents,
        int[] rightIndents) {
}
