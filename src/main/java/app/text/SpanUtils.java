/*
 * Tests for spans of a class by asking nextSpanTransition for the first span boundary; getting the
 * limit back means no span of that class starts or ends before it.
 */
package app.text;

import android.text.Spanned;

import kotlin.jvm.internal.Intrinsics;

public abstract class SpanUtils {
    public static final boolean hasSpanOfType(Spanned spanned, Class<?> clazz) {
        Intrinsics.checkNotNullParameter(spanned, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        return spanned.nextSpanTransition(-1, spanned.length(), clazz) != spanned.length();
    }

    public static final boolean hasSpanInRange(Spanned spanned, Class<?> clazz, int start, int end) {
        Intrinsics.checkNotNullParameter(spanned, "<this>");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        // Searching from start - 1 lets a span that begins exactly at start count.
        return spanned.nextSpanTransition(start - 1, end, clazz) != end;
    }
}
