package app.text;

import android.text.StaticLayout;

import o7.n_2;

final class LineSpacingApi28 {
    public static final LineSpacingApi28 INSTANCE = new LineSpacingApi28();

    /**
     * Builder.setUseLineSpacingFromFallbacks exists from API 28. Callers check the version before
     * reaching this.
     */
    public static final void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        n_2.e(builder, "builder");
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }

    private LineSpacingApi28() {
    }
}
