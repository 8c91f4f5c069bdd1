/*
 * Holds the Paint.getTextBounds overload that takes a CharSequence, which is absent before API 29;
 * TextBoundsMeasurer calls it only when SDK_INT is at least 29.
 */
package app.text;

import android.graphics.Paint;
import android.graphics.Rect;

import kotlin.jvm.internal.Intrinsics;

final class Api29TextBounds {
    public static final Api29TextBounds INSTANCE = new Api29TextBounds();

    public static final void getTextBounds(Paint paint, CharSequence charSequence, int start, int end, Rect rect) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(rect, "rect");
        paint.getTextBounds(charSequence, start, end, rect);
    }

    private Api29TextBounds() {
    }
}
