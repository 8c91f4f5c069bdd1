package app.signal2;

// Drawable resource ids.
public abstract class DrawableResources {
    /**
     * Not final, so the values can change at runtime.
     */
    public static int drawableRes01 = 2131230877;
    public static int drawableRes02 = 2131230878;
    public static int drawableRes03 = 2131230898;
    public static int drawableRes04 = 2131230899;

    // indoor map: path start and stop pins (bitmaps, decoded by IndoorMapFragment)
    public static int pinMarker = com.ixdenia.accentnetwork.R.drawable.pin_marker;
    public static int pinMarkerStop = com.ixdenia.accentnetwork.R.drawable.pin_marker_stop;
}
