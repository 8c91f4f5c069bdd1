/*
 * Passes the fallback line-spacing flag to StaticLayout.Builder, a setter from API 28;
 * StaticLayoutFactoryImpl calls it only when SDK_INT is at least 28.
 */
package app.text;

import android.text.StaticLayout;

import kotlin.jvm.internal.Intrinsics;

final class LineSpacingApi28 {
    public static final LineSpacingApi28 INSTANCE = new LineSpacingApi28();

    public static final void setUseLineSpacingFromFallbacks(StaticLayout.Builder builder, boolean useLineSpacingFromFallbacks) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setUseLineSpacingFromFallbacks(useLineSpacingFromFallbacks);
    }

    private LineSpacingApi28() {
    }
}
