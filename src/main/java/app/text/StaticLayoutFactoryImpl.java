package app.text;

import android.os.Build;
import android.text.StaticLayout;

import o7.n_2;

final class StaticLayoutFactoryImpl implements StaticLayoutFactory {
    @Override
    public boolean getUseLineSpacingFromFallbacks(StaticLayout layout, boolean useCachedOrDefault) {
        n_2.e(layout, "layout");
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 33) {
            return LineBreakApi33.getUseLineSpacingFromFallbacks(layout);
        }
        if (sdkInt >= 28) {
            return useCachedOrDefault;
        }
        return false;
    }

    @Override
    public StaticLayout create(StaticLayoutParams params) {
        n_2.e(params, "params");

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
        builder.setLineSpacing(params.lineSpacingMultiplier(), params.lineSpacingAdd());
        builder.setIncludePad(params.includePad());
        builder.setBreakStrategy(params.breakStrategy());
        builder.setHyphenationFrequency(params.hyphenationFrequency());
        builder.setIndents(params.leftIndents(), params.rightIndents());

        // Each newer builder option goes through its own helper class, and only when the running
        // API level has that method.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 26) {
            n_2.d(builder, "this");
            JustificationModeApi26.setJustificationMode(
                    builder,
                    params.justificationMode()
            );
        }
        if (sdkInt >= 28) {
            n_2.d(builder, "this");
            LineSpacingApi28.setUseLineSpacingFromFallbacks(
                    builder,
                    params.useLineSpacingFromFallbacks()
            );
        }
        if (sdkInt >= 33) {
            n_2.d(builder, "this");
            LineBreakApi33.setLineBreakConfig(
                    builder,
                    params.lineBreakStyle(),
                    params.lineBreakWordStyle()
            );
        }

        StaticLayout layout = builder.build();
        n_2.d(layout, "obtain(params.text, para…  }\n            }.build()");

        return layout;
    }

    public StaticLayoutFactoryImpl() {
    }
}
