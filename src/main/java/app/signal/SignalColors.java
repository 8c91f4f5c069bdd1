/*
 * Turns signal readings and generation labels into display colours. colorForLevel grades a level
 * against four thresholds read from shared preferences, dbmColor grades against fixed bounds, and
 * networkTypeColor picks a colour by generation string. Every colour except the opaque Color.BLACK
 * has alpha 200.
 */
package app.signal;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import androidx.preference.PreferenceManager;

import app.signal2.StringResourceIds;

public final class SignalColors {
    public static final SignalColors instance = new SignalColors();

    private SignalColors() {
    }

    // Thresholds come from the preferences, falling back to the string resource defaults.
    public static final int colorForLevel(Context context, int level) {
        // Each call reads all four thresholds again, so a preference change applies from the next
        // call on. Integer.parseInt throws NumberFormatException for stored text that is not a
        // whole number; the null checks only replace a null string with the default.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String excellentText = prefs.getString(context.getString(StringResourceIds.THRESHOLD_EXCELLENT_KEY), context.getString(StringResourceIds.THRESHOLD_EXCELLENT_DEFAULT));
        int excellentLevel = Integer.parseInt(excellentText != null ? excellentText : context.getString(StringResourceIds.THRESHOLD_EXCELLENT_DEFAULT));
        String goodText = prefs.getString(context.getString(StringResourceIds.THRESHOLD_GOOD_KEY), context.getString(StringResourceIds.THRESHOLD_GOOD_DEFAULT));
        int goodLevel = Integer.parseInt(goodText != null ? goodText : context.getString(StringResourceIds.THRESHOLD_GOOD_DEFAULT));
        String fairText = prefs.getString(context.getString(StringResourceIds.THRESHOLD_FAIR_KEY), context.getString(StringResourceIds.THRESHOLD_FAIR_DEFAULT));
        int fairLevel = Integer.parseInt(fairText != null ? fairText : context.getString(StringResourceIds.THRESHOLD_FAIR_DEFAULT));
        String poorText = prefs.getString(context.getString(StringResourceIds.THRESHOLD_POOR_KEY), context.getString(StringResourceIds.THRESHOLD_POOR_DEFAULT));
        int poorLevel = Integer.parseInt(poorText != null ? poorText : context.getString(StringResourceIds.THRESHOLD_POOR_DEFAULT));
        // Tests run from excellent downward and use strict >, so a level equal to a threshold
        // takes the next colour down. For example, with an excellent threshold of 4 and a good
        // threshold of 3, level 5 gives the darker green, level 4 gives the bright green and level
        // 3 goes on to the fair test.
        return (level > excellentLevel) ? Color.argb(200, 0, 215, 54) :
                (level > goodLevel) ? Color.argb(200, 0, 255, 0) :
                        (level > fairLevel) ? Color.argb(200, 255, 255, 0) :
                                (level > poorLevel) ? Color.argb(200, 255, 153, 0) :
                                        Color.argb(200, 255, 0, 0);
    }

    public static final int dbmColor(int dbm) {
        // The bounds are strict: -7 is green, -8 through -11 yellow, -12 through -19 orange, and
        // -20 or below red.
        return (dbm > -8) ? Color.argb(200, 0, 255, 0) :
                (dbm > -12) ? Color.argb(200, 255, 255, 0) :
                        (dbm > -20) ? Color.argb(200, 255, 127, 0) :
                                Color.argb(200, 255, 0, 0);
    }

    public static final int networkTypeColor(String networkType) {
        if (networkType == null) {
            // Opaque black is the colour for null and for any string other than the four
            // generations.
            return Color.BLACK;
        }
        switch (networkType) {
            case "5G":
                return Color.argb(200, 36, 170, 101);
            case "4G":
                return Color.argb(200, 116, 214, 144);
            case "3G":
                return Color.argb(200, 142, 36, 170);
            case "2G":
                return Color.argb(200, 186, 104, 200);
            default:
                return Color.BLACK;
        }
    }
}
