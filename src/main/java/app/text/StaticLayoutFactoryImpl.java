/*
 * Builds a StaticLayout from a StaticLayoutParams value, first applying the settings it passes on
 * every API level, then adding justification, fallback line spacing and line-break style only on
 * levels 26, 28 and 33 and up. It also reports whether a layout uses fallback line spacing: on 33
 * and up it reads the flag from the layout, on 28 to 32 it returns the caller's value, and below
 * 28 it returns false.
 */
package app.text;

import android.os.Build;
import android.text.StaticLayout;

import kotlin.jvm.internal.Intrinsics;

final class StaticLayoutFactoryImpl implements StaticLayoutFactory {
    @Override
    public boolean getUseLineSpacingFromFallbacks(StaticLayout layout, boolean useCachedOrDefault) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            return LineBreakApi33.getUseLineSpacingFromFallbacks(layout);
        }
        if (sdkInt >= 28) {
            // On 28 to 32 the caller's value is returned unchanged; on 33 and up this argument is
            // ignored.
            return useCachedOrDefault;
        }
        return false;
    }

    @Override
    public StaticLayout create(StaticLayoutParams params) {
        Intrinsics.checkNotNullParameter(params, "params");

        // StaticLayout.Builder exists only from API 23, so this method needs SDK_INT of at least
        // 23.
        StaticLayout.Builder builder = StaticLayout.Builder.obtain(
                params.text(),
                params.start(),
                params.end(),
                params.paint(),
                params.width()
        );

        builder.setTextDirection(params.textDirection());
        builder.setAlignment(params.alignment());
        builder.setMaxLines(params.maxLines());
        builder.setEllipsize(params.ellipsize());
        builder.setEllipsizedWidth(params.ellipsizedWidth());
        // setLineSpacing takes the added amount first and the multiplier second.
        builder.setLineSpacing(params.lineSpacingAdd(), params.lineSpacingMultiplier());
        builder.setIncludePad(params.includePad());
        builder.setBreakStrategy(params.breakStrategy());
        builder.setHyphenationFrequency(params.hyphenationFrequency());
        builder.setIndents(params.leftIndents(), params.rightIndents());

        int sdkInt = Build.VERSION.SDK_INT;
        // The three checks are independent: on 33 and up all three run, on 28 to 32 the first two,
        // and on 26 and 27 only justification.
        if (sdkInt >= 26) {
            Intrinsics.checkNotNullExpressionValue(builder, "this");
            JustificationModeApi26.setJustificationMode(
                    builder,
                    params.justificationMode()
            );
        }
        if (sdkInt >= 28) {
            Intrinsics.checkNotNullExpressionValue(builder, "this");
            LineSpacingApi28.setUseLineSpacingFromFallbacks(
                    builder,
                    params.useLineSpacingFromFallbacks()
            );
        }
        if (sdkInt >= 33) {
            Intrinsics.checkNotNullExpressionValue(builder, "this");
            LineBreakApi33.setLineBreakConfig(
                    builder,
                    params.lineBreakStyle(),
                    params.lineBreakWordStyle()
            );
        }

        // Each create call obtains its own builder, so no settings carry over between layouts.
        StaticLayout layout = builder.build();
        Intrinsics.checkNotNullExpressionValue(layout, "obtain(params.text, para…  }\n            }.build()");

        return layout;
    }

    public StaticLayoutFactoryImpl() {
    }
}
