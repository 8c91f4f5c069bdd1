/*
 * Static-only; the two methods take plain ints and a layout, so callers need no API 33 types in
 * their own signatures.
 */
package app.text;

import android.text.StaticLayout;

/**
 * API 33 StaticLayout calls (line-break config, fallback line spacing read-back). Call only after
 * that version check.
 */
final class LineBreakApi33 {
    private LineBreakApi33() {
    }

    static boolean getUseLineSpacingFromFallbacks(StaticLayout layout) {
        return layout.isFallbackLineSpacingEnabled();
    }

    static void setLineBreakConfig(StaticLayout.Builder builder, int lineBreakStyle, int lineBreakWordStyle) {
        // The two style ints go into the config unchecked, through a builder from
        // LineBreakConfigs.
        builder.setLineBreakConfig(LineBreakConfigs.newBuilder()
                .setLineBreakStyle(lineBreakStyle)
                .setLineBreakWordStyle(lineBreakWordStyle)
                .build());
    }
}
