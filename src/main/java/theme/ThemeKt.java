/*
 * Chooses a material3 colour scheme and wraps the content in MaterialTheme inside a Compose
 * restart group. With dynamic colour on, Android 12 and newer take the scheme from the context's
 * system colours. Otherwise the library's default light or dark scheme comes through
 * MangledComposeCalls. The registered restart scope calls AppTheme again with the same arguments
 * whenever Compose recomposes this group.
 */
package theme;

import android.content.Context;
import android.os.Build;
import androidx.compose.foundation.DarkThemeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.DynamicTonalPaletteKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import util.MangledComposeCalls;

/** The app's Compose theme: material3 with the system's dynamic colours where there are any. */
public final class ThemeKt {
    private ThemeKt() {
    }

    /**
     * AppTheme(darkTheme = isSystemInDarkTheme(), dynamicColor = true, content). Bit 0 of defaults
     * takes darkTheme's default, bit 1 dynamicColor's.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final void AppTheme(final boolean darkTheme, final boolean dynamicColor, final Function2 content,
            Composer composer, final int changed, final int defaults) {
        Composer group = composer.startRestartGroup(-1035542283);
        // With bit 0 set, the darkTheme argument is ignored and the system setting is read. For
        // example, defaults = 3 gives system darkness with dynamic colour.
        boolean dark = (defaults & 1) != 0 ? DarkThemeKt.isSystemInDarkTheme(group, 0) : darkTheme;
        boolean dynamic = (defaults & 2) != 0 || dynamicColor;
        ColorScheme colorScheme;
        // Below API 31 (S) the dynamic flag has no effect, and the fixed schemes are used.
        if (dynamic && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            Context context = group.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            colorScheme = dark ? DynamicTonalPaletteKt.dynamicDarkColorScheme(context)
                    : DynamicTonalPaletteKt.dynamicLightColorScheme(context);
        } else {
            // Both fixed schemes have every colour at its library default.
            colorScheme = dark ? MangledComposeCalls.darkColorScheme() : MangledComposeCalls.lightColorScheme();
        }
        // shapes and typography at their defaults
        MaterialThemeKt.MaterialTheme(colorScheme, null, null, content, group, 0, 6);
        // A null scope means there is nothing to restart, so no lambda is registered.
        ScopeUpdateScope update = group.endRestartGroup();
        if (update != null) {
            update.updateScope(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer restarted, Integer ignored) {
                    // The unchanged defaults mask makes a restart read the system dark setting
                    // again. The changed flags, with bit 0 set, pass through updateChangedFlags as
                    // the runtime expects.
                    AppTheme(darkTheme, dynamicColor, content, restarted,
                            RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                    return Unit.INSTANCE;
                }
            });
        }
    }
}
