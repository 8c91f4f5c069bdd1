/*
 * Each Method is resolved once, in the static initialiser, by class name, JVM name and exact
 * parameter types. The public wrappers pass their arguments, boxed, to call, which invokes the
 * Method reflectively; a cast then unboxes any primitive result. Static members take a null
 * receiver, while the getters on ColorScheme and TextAlign.Companion take that instance as
 * receiver. Inline-class values travel as their underlying JVM types: Color and TextUnit as long,
 * Dp as float, TextAlign as int and Updater as Composer. ThemeKt uses the colour-scheme calls.
 */
package util;

import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose and material3 members that Java source cannot call directly: those whose JVM names carry
 * Kotlin's inline-class mangling (for example {@code Text--4IGK_g}) and Kotlin's synthetic
 * {@code $default} bridges, which javac does not see. Each one is looked up once by its JVM name and
 * called here; the method names below are the members' Kotlin names.
 */
public final class MangledComposeCalls {
    /**
     * The types must match the JVM signature exactly, including the trailing Composer and the int
     * flag words changed, changed1 and defaults, or getMethod throws.
     */
    private static final Method TEXT = method("androidx.compose.material3.TextKt", "Text--4IGK_g",
            String.class, Modifier.class, long.class, long.class, androidx.compose.ui.text.font.FontStyle.class,
            androidx.compose.ui.text.font.FontWeight.class, androidx.compose.ui.text.font.FontFamily.class, long.class,
            androidx.compose.ui.text.style.TextDecoration.class, TextAlign.class, long.class, int.class, boolean.class,
            int.class, int.class, Function1.class, TextStyle.class, Composer.class, int.class, int.class, int.class);
    /**
     * Elevations are Dp values and so appear as float; the colours are packed longs.
     */
    private static final Method SURFACE = method("androidx.compose.material3.SurfaceKt", "Surface-T9BRK9s",
            Modifier.class, androidx.compose.ui.graphics.Shape.class, long.class, long.class, float.class, float.class,
            androidx.compose.foundation.BorderStroke.class, Function2.class, Composer.class, int.class, int.class);
    private static final Method ICON = method("androidx.compose.material3.IconKt", "Icon-ww6aTOc",
            ImageVector.class, String.class, Modifier.class, long.class, Composer.class, int.class, int.class);
    /**
     * A $default bridge takes the real arguments, then an int mask whose set bits pick each
     * parameter's default, then a trailing Object, which colorScheme below passes as null.
     */
    private static final Method PADDING_DEFAULT = method("androidx.compose.foundation.layout.PaddingKt",
            "padding-qDBjuR0$default", Modifier.class, float.class, float.class, float.class, float.class, int.class,
            Object.class);
    private static final Method FILL_MAX_SIZE_DEFAULT = method("androidx.compose.foundation.layout.SizeKt",
            "fillMaxSize$default", Modifier.class, float.class, int.class, Object.class);
    private static final Method SET_CONTENT_DEFAULT = method("androidx.activity.compose.ComponentActivityKt",
            "setContent$default", androidx.activity.ComponentActivity.class,
            androidx.compose.runtime.CompositionContext.class, Function2.class, int.class, Object.class);
    private static final Method SIZE = method("androidx.compose.foundation.layout.SizeKt", "size-3ABfNKs",
            Modifier.class, float.class);
    /**
     * For inline classes, constructor-impl returns the underlying value (a float here, a Composer
     * for Updater), and box-impl wraps such a value in its class.
     */
    private static final Method DP = method("androidx.compose.ui.unit.Dp", "constructor-impl", float.class);
    private static final Method UPDATER = method("androidx.compose.runtime.Updater", "constructor-impl",
            Composer.class);
    /**
     * set-impl takes the unboxed Updater (the Composer), the value and the block that applies it.
     */
    private static final Method UPDATER_SET = method("androidx.compose.runtime.Updater", "set-impl",
            Composer.class, Object.class, Function2.class);
    private static final Method SKIPPABLE_UPDATER = method("androidx.compose.runtime.SkippableUpdater",
            "constructor-impl", Composer.class);
    private static final Method SKIPPABLE_UPDATER_BOX = method("androidx.compose.runtime.SkippableUpdater",
            "box-impl", Composer.class);
    /**
     * The ColorScheme getters are parameterless instance methods, so call passes the scheme as
     * receiver.
     */
    private static final Method BACKGROUND = method("androidx.compose.material3.ColorScheme",
            "getBackground-0d7_KjU");
    private static final Method PRIMARY = method("androidx.compose.material3.ColorScheme", "getPrimary-0d7_KjU");
    /**
     * The centre getter is an instance method of the companion object, hence the
     * TextAlign$Companion class name.
     */
    private static final Method TEXT_ALIGN_CENTER = method("androidx.compose.ui.text.style.TextAlign$Companion",
            "getCenter-e0LSkKk");
    private static final Method TEXT_ALIGN_BOX = method("androidx.compose.ui.text.style.TextAlign", "box-impl",
            int.class);
    /**
     * Both schemes share one 39-parameter signature built by colorSchemeDefault.
     */
    private static final Method LIGHT_COLOR_SCHEME = colorSchemeDefault("lightColorScheme-C-Xl9yA$default");
    private static final Method DARK_COLOR_SCHEME = colorSchemeDefault("darkColorScheme-C-Xl9yA$default");

    private MangledComposeCalls() {
    }

    /** material3 {@code Text(text: String, ...)}. */
    public static void Text(String text, Modifier modifier, long color, long fontSize,
            androidx.compose.ui.text.font.FontStyle fontStyle, androidx.compose.ui.text.font.FontWeight fontWeight,
            androidx.compose.ui.text.font.FontFamily fontFamily, long letterSpacing,
            androidx.compose.ui.text.style.TextDecoration textDecoration, TextAlign textAlign, long lineHeight,
            int overflow, boolean softWrap, int maxLines, int minLines, Function1 onTextLayout, TextStyle style,
            Composer composer, int changed, int changed1, int defaults) {
        // Primitive arguments are autoboxed into the varargs array and unboxed again by
        // Method.invoke. Every argument must be present, in the order TEXT lists.
        call(TEXT, null, text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing,
                textDecoration, textAlign, lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style,
                composer, changed, changed1, defaults);
    }

    /** material3 {@code Surface(modifier, shape, color, contentColor, ..., content)}. */
    public static void Surface(Modifier modifier, androidx.compose.ui.graphics.Shape shape, long color,
            long contentColor, float tonalElevation, float shadowElevation,
            androidx.compose.foundation.BorderStroke border, Function2 content, Composer composer, int changed,
            int defaults) {
        // Content is the composable lambda drawn inside the surface, invoked with the composer and
        // its changed flags.
        call(SURFACE, null, modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content,
                composer, changed, defaults);
    }

    /** material3 {@code Icon(imageVector, contentDescription, modifier, tint)}. */
    public static void Icon(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        call(ICON, null, imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }

    /** {@code Modifier.padding(start, top, end, bottom)} with its default mask. */
    public static Modifier padding$default(Modifier modifier, float start, float top, float end, float bottom,
            int defaults, Object marker) {
        // The bridge returns a new Modifier. The caller must use that result, since Modifier
        // values are immutable.
        return (Modifier) call(PADDING_DEFAULT, null, modifier, start, top, end, bottom, defaults, marker);
    }

    /** {@code Modifier.fillMaxSize(fraction)} with its default mask. */
    public static Modifier fillMaxSize$default(Modifier modifier, float fraction, int defaults, Object marker) {
        return (Modifier) call(FILL_MAX_SIZE_DEFAULT, null, modifier, fraction, defaults, marker);
    }

    /** {@code ComponentActivity.setContent(parent, content)} with its default mask. */
    public static void setContent$default(androidx.activity.ComponentActivity activity,
            androidx.compose.runtime.CompositionContext parent, Function2 content, int defaults, Object marker) {
        call(SET_CONTENT_DEFAULT, null, activity, parent, content, defaults, marker);
    }

    /** {@code Modifier.size(size: Dp)}. */
    public static Modifier size(Modifier modifier, float size) {
        return (Modifier) call(SIZE, null, modifier, size);
    }

    /** {@code Dp(value)}: a Dp is a float on the JVM. */
    public static float Dp(float value) {
        // invoke boxes the float result as a Float, which the cast unboxes.
        return (Float) call(DP, null, value);
    }

    /** {@code Updater(composer)}: an Updater is its Composer on the JVM. */
    public static Composer Updater(Composer composer) {
        // The returned Composer is the Updater in unboxed form and is passed to Updater$set as its
        // first argument.
        return (Composer) call(UPDATER, null, composer);
    }

    /** {@code Updater.set(value, block)}. */
    public static void Updater$set(Composer updater, Object value, Function2 block) {
        call(UPDATER_SET, null, updater, value, block);
    }

    /** {@code SkippableUpdater(composer)}: the unboxed form, a Composer. */
    public static Composer SkippableUpdater(Composer composer) {
        return (Composer) call(SKIPPABLE_UPDATER, null, composer);
    }

    /** Boxes an unboxed SkippableUpdater. */
    public static SkippableUpdater SkippableUpdater$box(Composer composer) {
        // Use this where an API expects the SkippableUpdater class itself rather than its
        // Composer.
        return (SkippableUpdater) call(SKIPPABLE_UPDATER_BOX, null, composer);
    }

    /** {@code ColorScheme.background} as a packed Color. */
    public static long getBackground(ColorScheme colorScheme) {
        // The packed Color comes back as a Long and is unboxed to the long that the colour and
        // tint parameters of the wrappers take.
        return (Long) call(BACKGROUND, colorScheme);
    }

    /** {@code ColorScheme.primary} as a packed Color. */
    public static long getPrimary(ColorScheme colorScheme) {
        return (Long) call(PRIMARY, colorScheme);
    }

    /** {@code TextAlign.Center}, unboxed. */
    public static int getCenter(TextAlign.Companion companion) {
        // Returns the raw int; TextAlign$box turns it into the TextAlign that the Text wrapper
        // expects.
        return (Integer) call(TEXT_ALIGN_CENTER, companion);
    }

    /** Boxes an unboxed TextAlign. */
    public static TextAlign TextAlign$box(int value) {
        return (TextAlign) call(TEXT_ALIGN_BOX, null, value);
    }

    /** {@code lightColorScheme()} with every colour at its default. */
    public static ColorScheme lightColorScheme() {
        return colorScheme(LIGHT_COLOR_SCHEME);
    }

    /** {@code darkColorScheme()} with every colour at its default. */
    public static ColorScheme darkColorScheme() {
        return colorScheme(DARK_COLOR_SCHEME);
    }

    private static ColorScheme colorScheme(Method method) {
        // 36 colours, all defaulted: mask bits 0-31 in the first int, 32-35 in the second
        Object[] arguments = new Object[39];
        // The 36 colour slots get 0L only because each must hold a long; with every mask bit set,
        // the bridge replaces them all with defaults.
        for (int i = 0; i < 36; i++) {
            arguments[i] = 0L;
        }
        // -1 sets all 32 bits of the first mask and 0xf the four remaining bits of the second, so
        // 32 + 4 = 36 defaults. Index 38 is the null marker.
        arguments[36] = -1;
        arguments[37] = 0xf;
        arguments[38] = null;
        return (ColorScheme) call(method, null, arguments);
    }

    /**
     * Builds the parameter list that matches what colorScheme fills: 36 longs, two int masks, then
     * the Object.
     */
    private static Method colorSchemeDefault(String name) {
        Class<?>[] types = new Class<?>[39];
        for (int i = 0; i < 36; i++) {
            types[i] = long.class;
        }
        types[36] = int.class;
        types[37] = int.class;
        types[38] = Object.class;
        return method("androidx.compose.material3.ColorSchemeKt", name, types);
    }

    private static Method method(String className, String name, Class<?>... parameterTypes) {
        try {
            // getMethod finds public members only, including inherited ones.
            return Class.forName(className).getMethod(name, parameterTypes);
        } catch (ReflectiveOperationException e) {
            // This is thrown during class initialisation. One missing member therefore makes the
            // first use of any wrapper fail with this error, and later uses fail with
            // NoClassDefFoundError.
            throw new ExceptionInInitializerError(e);
        }
    }

    private static Object call(Method method, Object receiver, Object... arguments) {
        try {
            // Static targets take a null receiver, and a void target returns null.
            return method.invoke(receiver, arguments);
        } catch (InvocationTargetException e) {
            // The target's own RuntimeException or Error is rethrown unchanged, so callers see
            // Compose's exceptions directly. Checked causes are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            // Wrapped unchecked so the wrappers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
