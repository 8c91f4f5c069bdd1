/*
 * Estimates widths without a full layout. getLongestLineWidth splits the text at line-break
 * positions into [start, end) segments, keeps ten of them in a priority queue ordered by character
 * count, and returns the widest measured width among those; shouldPadWidth tells TextMeasurer
 * whether a nonzero width needs padding for letter spacing set on the paint or through
 * letter-spacing spans.
 */
package app.text;

import kotlin.Pair;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;

import java.text.BreakIterator;
import java.util.PriorityQueue;

import kotlin.jvm.internal.Intrinsics;

public abstract class TextWidthUtils {

    public static final boolean shouldPadWidth(float width, CharSequence charSequence, TextPaint paint) {
        return needsPadding(width, charSequence, paint);
    }

    public static final float getLongestLineWidth(CharSequence text, TextPaint paint) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");

        // Keeps the 10 longest segments between line breaks and measures only those.
        BreakIterator wordIterator = BreakIterator.getLineInstance(paint.getTextLocale());
        wordIterator.setText(new CharSequenceCharacterIterator(text, 0, text.length()));

        // Shortest segment first, so peek returns the kept segment to replace.
        PriorityQueue<Pair> intervals = new PriorityQueue<>(
                10,
                (a, b) -> compareLineWidths(a, b)
        );

        // An empty text yields no segments and the result is 0.
        int start = 0;
        int end = wordIterator.next();
        while (end != BreakIterator.DONE) {
            if (intervals.size() < 10) {
                intervals.add(new Pair(start, end));
            } else {
                Pair top = intervals.peek();
                // A segment replaces the shortest kept one only if strictly longer, so on a tie
                // the earlier one stays. Example: with kept lengths 3 to 12, a segment of 5 evicts
                // the 3.
                if (top != null && ((Number) top.getSecond()).intValue() - ((Number) top.getFirst()).intValue() < end - start) {
                    intervals.poll();
                    intervals.add(new Pair(start, end));
                }
            }
            start = end;
            end = wordIterator.next();
        }

        float longestLineWidth = 0f;
        // Only the kept segments are measured, so the result is the widest of those, chosen by
        // character count rather than by measured width.
        for (Pair interval : intervals) {
            float lineWidth = Layout.getDesiredWidth(text, ((Number) interval.component1()).intValue(),
                    ((Number) interval.component2()).intValue(), paint);
            longestLineWidth = Math.max(longestLineWidth, lineWidth);
        }

        return longestLineWidth;
    }

    private static int compareLineWidths(Pair a, Pair b) {
        int aLen = ((Number) a.getSecond()).intValue() - ((Number) a.getFirst()).intValue();
        int bLen = ((Number) b.getSecond()).intValue() - ((Number) b.getFirst()).intValue();
        return aLen - bLen;
    }


    private static boolean needsPadding(
            float width,
            CharSequence charSequence,
            TextPaint paint
    ) {
        // A zero width never gets padding, whatever the spacing.
        if (width == 0f) return false;

        if (charSequence instanceof Spanned) {
            Spanned spanned = (Spanned) charSequence;

            // A span of either class anywhere in the text counts, not only in a measured range.
            if (SpanUtils.hasSpanOfType(spanned, LetterSpacingSpanPx.class) || SpanUtils.hasSpanOfType(spanned, LetterSpacingSpanEm.class)) {
                return true;
            }
        }

        // Without such spans, only the paint's own letter spacing decides.
        return paint.getLetterSpacing() != 0f;
    }

}
