/*
 * A single static check over TelephonyManager; a missing service or reading falls through to
 * false, so callers go ahead with the test.
 */
package app.signal;

import android.content.Context;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Tells whether the current mobile signal is too weak for a meaningful speed test.
 */
public final class SignalChecker {
    /**
     * Holds only a static method, so it is never instantiated.
     */
    private SignalChecker() {
    }

    /**
     * Weak means the system rates the signal at level 0 or 1 of 0..4 (none or poor). When the
     * system reports no signal strength at all, the signal is not called weak.
     */
    public static boolean isWeakSignal(Context context) {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return false;
        }
        SignalStrength signalStrength = telephonyManager.getSignalStrength();
        if (signalStrength == null) {
            return false;
        }
        // Level 2, moderate, is the lowest level that is not weak; no technology-specific
        // thresholds are applied here.
        return signalStrength.getLevel() <= CellSignalStrength.SIGNAL_STRENGTH_POOR;
    }
}
