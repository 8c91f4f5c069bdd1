/*
 * Returns a new LineBreakConfig.Builder for the caller to configure and build.
 */
package app.text;

import android.graphics.text.LineBreakConfig;

public abstract class LineBreakConfigs {
        public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
