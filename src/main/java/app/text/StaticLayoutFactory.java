/*
 * Implementations decide how useCachedOrDefault affects the read-back of fallback line spacing.
 */
package app.text;

import android.text.StaticLayout;

/**
 * Builds a StaticLayout from a full set of parameters, and reads back whether the built layout uses
 * fallback line spacing.
 */
interface StaticLayoutFactory {
    StaticLayout create(StaticLayoutParams params);

    boolean getUseLineSpacingFromFallbacks(StaticLayout layout, boolean useCachedOrDefault);
}
