package app.text;

import android.text.StaticLayout;

import o7.n_2;

final class JustificationModeApi26 {
    public static final JustificationModeApi26 INSTANCE = new JustificationModeApi26();

    /**
     * StaticLayout.Builder.setJustificationMode exists from API 26. Call only after that version
     * check.
     */
    public static final void setJustificationMode(StaticLayout.Builder builder, int justificationMode) {
        n_2.e(builder, "builder");
        builder.setJustificationMode(justificationMode);
    }

    private JustificationModeApi26() {
    }
}
