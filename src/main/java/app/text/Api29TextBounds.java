package app.text;

import android.graphics.Paint;
import android.graphics.Rect;

import o7.n_2;

/**
 * Keeps the CharSequence overload of getTextBounds, which exists from API 29, in its own class. It
 * is called only behind a version check.
 */
final class Api29TextBounds {
    public static final Api29TextBounds INSTANCE = new Api29TextBounds();

    public static final void getTextBounds(Paint paint, CharSequence charSequence, int start, int end, Rect rect) {
        n_2.e(paint, "paint");
        n_2.e(charSequence, "text");
        n_2.e(rect, "rect");
        paint.getTextBounds(charSequence, start, end, rect);
    }

    private Api29TextBounds() {
    }
}
