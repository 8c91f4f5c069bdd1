/*
 * Passes a justification mode to StaticLayout.Builder, a setter from API 26;
 * StaticLayoutFactoryImpl calls it only when SDK_INT is at least 26.
 */
package app.text;

import android.text.StaticLayout;

import kotlin.jvm.internal.Intrinsics;

final class JustificationModeApi26 {
    public static final JustificationModeApi26 INSTANCE = new JustificationModeApi26();

    public static final void setJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setJustificationMode(justificationMode);
    }

    private JustificationModeApi26() {
    }
}
