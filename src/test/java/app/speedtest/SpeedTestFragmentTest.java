/*
 * Runs the speed-test screen end to end inside a bare AppCompatActivity, against a local HTTP
 * server for the transfers and a local latency listener for the pings. Both are wired in through
 * MainActivity's static setters. Each test clicks the start button and drives the main looper
 * until the button is enabled again. It then reads the history list, toasts, dialogs and the
 * listener's count of accepted connections. The static setters and the database outlive a test, so
 * tearDown sets the setters back to null and resets the database.
 */
package app.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.logfile.DbTestSupport;
import app.speedtest.server.LatencyListener;
import app.speedtest.server.SpeedTestHttpServer;

import com.ixdenia.accentnetwork.MainActivity;
import com.ixdenia.accentnetwork.R;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

/**
 * The speed-test screen hosted in a plain activity, against the stand-in servers on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LoopbackTrafficStats.class, qualifiers = "w400dp-h900dp")
public class SpeedTestFragmentTest {
    private SpeedTestHttpServer server;
    private LatencyListener listener;
    private ActivityController<AppCompatActivity> controller;
    private AppCompatActivity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        DbTestSupport.resetDatabase();
        // Port 0 lets the system pick a free port. The upload and download URLs are then read back
        // from the started server.
        server = new SpeedTestHttpServer(0).start();
        listener = new LatencyListener("127.0.0.1").start();
        MainActivity.setPingServer("127.0.0.1");
        MainActivity.setUploadPath(server.getUploadUrl());
        MainActivity.setDownloadPath(server.getDownloadUrl());

        // setup() takes the activity through create, start and resume, so commitNow attaches the
        // fragment to a running activity.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SpeedTestFragment()).commitNow();
        // The root view is kept so the test can read the live-rate texts that sit outside the
        // history rows.
        screen = activity.findViewById(R.id.historyActionButton).getRootView();
    }

    @After
    public void tearDown() throws Exception {
        // ends the fragment's traffic timer
        controller.destroy();
        server.stop();
        listener.stop();
        // These setters are static, so leaving them set would point later tests at servers that
        // were stopped above.
        MainActivity.setPingServer(null);
        MainActivity.setUploadPath(null);
        MainActivity.setDownloadPath(null);
        DbTestSupport.resetDatabase();
    }

    private Button startButton() {
        return activity.findViewById(R.id.historyActionButton);
    }

    private RecyclerView history() {
        return activity.findViewById(R.id.historyList);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asserts the shown format (digits, a point, exactly two decimals, then " Mbps") and parses
     * the part before the space. For "37.25 Mbps" it returns 37.25f.
     */
    private static float mbps(String shown) {
        assertTrue(shown, shown.matches("\\d+\\.\\d\\d Mbps"));
        return Float.parseFloat(shown.substring(0, shown.indexOf(' ')));
    }

    /** Run, see the result in the history, open its details, delete it after the confirm. */
    @Test
    public void runIsSavedShownOpenedAndDeleted() throws Exception {
        startButton().performClick();
        // The button stays disabled for the whole run, so seeing it enabled again marks the end of
        // all steps.
        assertFalse(startButton().isEnabled());
        Recorder.runMainLooperUntil(() -> startButton().isEnabled(), 60_000);
        // The saved row can reach the list after the button comes back, so it gets its own wait.
        Recorder.runMainLooperUntil(() -> history().getChildCount() == 1, 10_000);

        assertNull(ShadowToast.getTextOfLatestToast());
        // A full run here makes five connections to the latency listener. The weak-signal test
        // below expects the same count once the user agrees to go on.
        assertEquals(5, listener.getAccepted());
        View row = history().getChildAt(0);
        // The header shows the date as four-digit year, month, day, hours and minutes. The latency
        // shows as whole milliseconds.
        assertTrue(text(row, R.id.detailHeader).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertTrue(text(row, R.id.statusValue).matches("\\d+ ms"));
        // Download is read from the detailData view and upload from statusLabel. Both must parse
        // as positive Mbps values.
        float download = mbps(text(row, R.id.detailData));
        float upload = mbps(text(row, R.id.statusLabel));
        assertTrue(download > 0 && upload > 0);
        // the live rates from the traffic counters
        mbps(text(screen, R.id.historyTitleText));
        mbps(text(screen, R.id.historyFooterText));

        row.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertTrue(details instanceof MeasurementDetailsDialog);
        // The row stays disabled while its dialog is open and is enabled again only after the
        // dialog is dismissed.
        assertFalse(row.isEnabled());
        String message = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
        // Locale.US keeps a decimal point, matching the format mbps parsed, so the dialog must
        // show the same two-decimal download figure as the row.
        assertTrue(message, message.contains(String.format(java.util.Locale.US, "Download: %.2f Mbps", download)));
        details.dismiss();
        Recorder.runMainLooperUntil(row::isEnabled, 5_000);

        row.findViewById(R.id.actionButton).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The adapter's item count is awaited, not the child count, because the list changes only
        // after the database delete is observed.
        Recorder.runMainLooperUntil(() -> history().getAdapter().getItemCount() == 0, 10_000);
    }

    @Test
    public void serversDownShowTheErrorAndGiveTheButtonBack() throws Exception {
        MainActivity.setPingServer("127.0.0.5");
        startButton().performClick();
        Recorder.runMainLooperUntil(() -> startButton().isEnabled(), 30_000);

        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(0, history().getAdapter().getItemCount());
    }

    /** The weak-signal warning dismissed with Back gives the button back. */
    @Test
    public void weakSignalWarningCancelledGivesTheButtonBack() {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        // This reading is weaker than the -112 that SignalCheckerTest shows as weak, so the start
        // click opens the warning instead of starting the run.
        CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-120).build();
        shadowOf(telephony).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(lte)).build());

        startButton().performClick();
        // cancel() is what Back does to a dialog. It goes through the cancel path rather than a
        // button, and the button must still come back.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startButton().isEnabled());
        // No connection reached the listener, so no step started before the warning was answered.
        assertEquals(0, listener.getAccepted());
    }

    /** With a weak signal the run waits for an answer: cancel gives the button back, run goes on. */
    @Test
    public void weakSignalAsksFirst() throws Exception {
        TelephonyManager telephony = activity.getSystemService(TelephonyManager.class);
        CellSignalStrength lte = CellSignalStrengthLteBuilder.newBuilder().setRsrp(-120).build();
        shadowOf(telephony).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(lte)).build());
        // the transfers fail at once, so only the latency step can run to its end
        MainActivity.setUploadPath("http://127.0.0.1:1/upload");

        startButton().performClick();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertFalse(startButton().isEnabled());
        // The negative button must act like Back: no step runs, and the button is enabled again.
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Recorder.runMainLooperUntil(() -> startButton().isEnabled(), 5_000);
        assertEquals(0, listener.getAccepted());

        startButton().performClick();
        warning = (AlertDialog) ShadowDialog.getLatestDialog();
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Recorder.runMainLooperUntil(() -> startButton().isEnabled(), 30_000);
        // After the positive answer the latency step runs in full, giving five connections. The
        // failing upload then ends the run with an error toast.
        assertEquals(5, listener.getAccepted());
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }
}
