/*
 * Casts an object to TelephonyManager.CellInfoCallback; null passes through, and any other type
 * throws ClassCastException.
 */
package app.logfile;

import android.telephony.TelephonyManager;

public abstract class CellInfoCallbackCaster {
    public static TelephonyManager.CellInfoCallback asCellInfoCallback(Object candidate) {
        return (TelephonyManager.CellInfoCallback) candidate;
    }
}
