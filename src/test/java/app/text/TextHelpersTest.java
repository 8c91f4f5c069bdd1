/*
 * Checks the text measuring and layout helpers with real glyph metrics, a 40 px TextPaint, and
 * plain or spanned strings. Widths are compared with Layout.getDesiredWidth, and bounds are
 * compared with and without metric-affecting spans. The static-layout factory's output is checked
 * against the parameters it was given. The last test checks that the default style values print
 * and hash like their Compose counterparts.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.text.LineBreakConfig;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.style.RelativeSizeSpan;

import androidx.compose.ui.unit.TextUnitKt;

import app.text.style.TextGeometricTransform;
import app.text.style.TextIndent;
import app.text.style.TextMotion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics mode makes Robolectric measure glyphs for real, so widths and bounds are nonzero
 * and differ between strings.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextHelpersTest {

    private static TextPaint paint() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(40f);
        return paint;
    }

    @Test
    public void measuresWidthAndLongestUnbreakableSegment() {
        TextPaint paint = paint();
        TextMeasurer hello = new TextMeasurer("Hello", paint, 2);
        assertNotNull(hello.getMetrics());
        float desired = Layout.getDesiredWidth("Hello", paint);
        // The width is the desired width rounded up to a whole pixel; 97.3 would become 98.0.
        assertEquals((float) Math.ceil(desired), hello.getWidth(), 0f);

        TextMeasurer words = new TextMeasurer("aa bbbbbb", paint, 2);
        // The max line width is the widest segment that cannot be broken: for "aa bbbbbb" that is
        // "bbbbbb", which is narrower than the whole string. An empty string gives 0.
        assertEquals(Layout.getDesiredWidth("bbbbbb", paint), words.getMaxLineWidth(), 0.01f);
        assertTrue(words.getMaxLineWidth() < words.getWidth());
        assertEquals(0f, new TextMeasurer("", paint, 2).getMaxLineWidth(), 0f);
    }

    @Test
    public void widthGetsHalfPixelPaddingOnlyWithLetterSpacing() {
        TextPaint paint = paint();
        SpannableString spaced = new SpannableString("Hello");
        spaced.setSpan(new LetterSpacingSpanEm(0.2f), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        float spacedWidth = new TextMeasurer(spaced, paint, 2).getWidth();
        // With letter spacing, half a pixel is added to the rounded width, so the fractional part
        // is exactly 0.5, as in 98.5.
        assertEquals(0.5f, spacedWidth - (float) Math.floor(spacedWidth), 0f);

        SpannableString pixels = new SpannableString("Hello");
        pixels.setSpan(new LetterSpacingSpanPx(4f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A pixel letter-spacing span over a single character is enough to ask for padding.
        assertTrue(TextWidthUtils.shouldPadWidth(10f, pixels, paint));

        // Plain text on a paint without spacing gets no padding.
        assertFalse(TextWidthUtils.shouldPadWidth(10f, "Hello", paint));
        TextPaint letterSpaced = paint();
        letterSpaced.setLetterSpacing(0.1f);
        assertTrue(TextWidthUtils.shouldPadWidth(10f, "Hello", letterSpaced));
        // With a width of 0 the answer is false, even though both the paint and a span carry
        // spacing.
        assertFalse(TextWidthUtils.shouldPadWidth(0f, spaced, letterSpaced));
    }

    @Test
    public void boundsFollowMetricAffectingSpans() {
        TextPaint paint = paint();
        Rect plain = TextBoundsMeasurer.getPlainTextBounds(paint, "Hello", 0, 5);
        assertTrue(plain.width() > 0);
        assertTrue(plain.top < 0);
        // Without spans, the spanned path must give the same Rect as the plain path.
        assertEquals(plain, TextBoundsMeasurer.getSpannedTextBounds(paint, new SpannableString("Hello"), 0, 5));

        SpannableString big = new SpannableString("Hello");
        big.setSpan(new RelativeSizeSpan(2f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Rect spanned = TextBoundsMeasurer.getSpannedTextBounds(paint, big, 0, 5);
        // Doubling the size of the first letter makes the bounds both taller and wider.
        assertTrue(spanned.height() > plain.height());
        assertTrue(spanned.width() > plain.width());
    }

    @Test
    public void staticLayoutTakesSpacingJustificationAndLineBreakConfig() {
        // The newline in the text forces the break that gives two lines at width 400. The 2f
        // multiplier, the 3f addition, inter-word justification and the strict/phrase break
        // settings must all come back from the built layout.
        StaticLayoutParams params = new StaticLayoutParams("one two\nthree", 0, 13, paint(), 400,
                TextDirectionHeuristics.FIRSTSTRONG_LTR, Layout.Alignment.ALIGN_NORMAL, Integer.MAX_VALUE, null,
                400, 2f, 3f, Layout.JUSTIFICATION_MODE_INTER_WORD, true, true,
                Layout.BREAK_STRATEGY_SIMPLE, LineBreakConfig.LINE_BREAK_STYLE_STRICT,
                LineBreakConfig.LINE_BREAK_WORD_STYLE_PHRASE, Layout.HYPHENATION_FREQUENCY_NONE, null, null);
        StaticLayoutFactoryImpl factory = new StaticLayoutFactoryImpl();
        StaticLayout layout = factory.create(params);

        assertEquals(2, layout.getLineCount());
        assertEquals(2f, layout.getSpacingMultiplier(), 0f);
        assertEquals(3f, layout.getSpacingAdd(), 0f);
        assertEquals(Layout.JUSTIFICATION_MODE_INTER_WORD, layout.getJustificationMode());
        assertEquals(LineBreakConfig.LINE_BREAK_STYLE_STRICT, layout.getLineBreakConfig().getLineBreakStyle());
        assertEquals(LineBreakConfig.LINE_BREAK_WORD_STYLE_PHRASE, layout.getLineBreakConfig().getLineBreakWordStyle());
        // For this layout, built with both boolean flags set to true, the factory reports fallback
        // line spacing as on.
        assertTrue(factory.getUseLineSpacingFromFallbacks(layout, false));
    }

    @Test
    public void styleValuesMatchTheLibrary() {
        TextIndent indent = TextIndent.Companion.getDefault();
        androidx.compose.ui.text.style.TextIndent none = androidx.compose.ui.text.style.TextIndent.Companion.getNone();
        // The default indent prints and hashes like Compose's TextIndent.None and equals a fresh
        // 0.sp/0.sp indent. A 1.sp first line makes it unequal.
        assertEquals(none.toString(), indent.toString());
        assertEquals(none.hashCode(), indent.hashCode());
        assertEquals(new TextIndent(TextUnitKt.getSp(0), TextUnitKt.getSp(0)), indent);
        assertNotEquals(new TextIndent(TextUnitKt.getSp(1), TextUnitKt.getSp(0)), indent);

        androidx.compose.ui.text.style.TextMotion staticMotion =
                androidx.compose.ui.text.style.TextMotion.Companion.getStatic();
        assertEquals(staticMotion.toString(), TextMotion.Companion.getDefault().toString());
        assertEquals(staticMotion.hashCode(), TextMotion.Companion.getDefault().hashCode());
        // toString gives "TextMotion.Animated" for linear mode with true, and "Invalid" for mode
        // None with false.
        assertEquals("TextMotion.Animated", new TextMotion(TextMotion.Mode.Companion.getLinear(), true).toString());
        assertEquals("Invalid", new TextMotion(TextMotion.Mode.Companion.getNone(), false).toString());

        androidx.compose.ui.text.style.TextGeometricTransform identity =
                new androidx.compose.ui.text.style.TextGeometricTransform(1f, 0f);
        TextGeometricTransform transform = TextGeometricTransform.Companion.getDefault();
        // The default transform matches Compose's scale 1 and skew 0 in both its printed form and
        // its hash.
        assertEquals(identity.toString(), transform.toString());
        assertEquals(identity.hashCode(), transform.hashCode());
    }
}
