/*
 * Checks SignalChecker.isWeakSignal against LTE readings injected through Robolectric's
 * TelephonyManager shadow. One RSRP is set at a time, and the verdict is read back after each one.
 */
package app.speedtest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import app.signal.SignalChecker;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class SignalCheckerTest {
    /**
     * Replaces the whole signal strength with a single LTE entry, so each call overrides the
     * previous reading instead of adding to it.
     */
    private static void feedLteRsrp(TelephonyManager telephony, int rsrp) {
        CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(rsrp).build();
        shadowOf(telephony).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(lte)).build());
    }

    /** Weak is the system's level none or poor; no reading at all is not weak. */
    @Test
    public void weakMeansLevelPoorOrBelow() {
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager telephony = context.getSystemService(TelephonyManager.class);

        // Before any reading is set, the checker must report not weak.
        assertFalse(SignalChecker.isWeakSignal(context));
        feedLteRsrp(telephony, -112);
        assertTrue(SignalChecker.isWeakSignal(context));
        // A stronger RSRP on the same shadow must flip the verdict back, which shows the check
        // reads the current strength on every call.
        feedLteRsrp(telephony, -100);
        assertFalse(SignalChecker.isWeakSignal(context));
    }
}
