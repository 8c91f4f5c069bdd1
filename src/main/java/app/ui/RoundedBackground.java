/*
 * Creates a new MaterialShapeDrawable on each call, so callers can tint or resize one without
 * touching the others.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Background for list rows and cards: the theme's surface colour with rounded corners.
 */
public final class RoundedBackground {
    private RoundedBackground() {
    }

    /** cornerRadius is in dp. */
    public static Drawable create(Context context, float cornerRadius) {
        MaterialShapeDrawable drawable = MaterialShapeDrawable.createWithElevationOverlay(context);
        // Converts dp to px by screen density; for example, 8 dp at density 2.75 gives a 22 px
        // corner.
        drawable.setCornerSize(cornerRadius * context.getResources().getDisplayMetrics().density);
        return drawable;
    }
}
