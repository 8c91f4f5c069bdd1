/*
 * Drives LogfileRecorder in a Robolectric activity and checks the results through LogfileViewModel
 * and direct dao reads. start() begins logging and waits until the view model's current logfile
 * has a row id. sim1 sends one SIM 1 update and waits until the stored generation counters reach a
 * given total. waitStored polls dao.getLogfileById on the background thread until a check passes.
 * After stopLogging, the model's current session is polled until it holds the finished logfile.
 */
package app.logfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.logfile.db.BaseDao;
import app.logfile2.DualMeasurement;
import app.logfile2.DualMeasurementAndNeighbors;
import app.logfile2.DualNeighbor;
import app.logfile2.Logfile;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.LogfileViewModel;
import app.logfile2.Measurement;
import app.logfile2.MeasurementAndNeighbors;
import app.logfile2.Neighbor;

import com.ixdenia.accentnetwork.database.LogfileDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Recording through LogfileRecorder, hosted in an activity as MainActivity hosts it. */
@RunWith(RobolectricTestRunner.class)
public class LogfileRecorderTest {
    private AppCompatActivity activity;
    private LogfileRecorder recorder;
    private LogfileViewModel model;
    private BaseDao dao;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        recorder = new LogfileRecorder(activity);
        // The test reads the recorder's current logfile and session through this activity-scoped
        // model.
        model = new ViewModelProvider(activity).get(LogfileViewModel.class);
        // The dao comes from the same database singleton that tearDown closes and clears.
        dao = LogfileDatabase.getDatabase(activity).getLogfileDao();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetDatabase();
    }

    @Test
    public void recordsEachUpdateWithItsNeighboursAndCountsGenerations() throws Exception {
        // sim1 is passed the running total of SIM 1 updates: 1 after the 2G update, then 2 and 3
        // after the two 4G ones.
        long rowId = start();
        sim1("2G", -85, 1, neighbor("2G", "1001"), neighbor("2G", "1002"));
        sim1("4G", -95, 2, neighbor("4G", "2001"));
        sim1("4G", -99, 3);
        // SIM 2: longitude comes before latitude in this call
        recorder.logCellInfo("3G", new Date(), 11.5, 48.1, "262", "02", "12", "4712", "HSPA", "777", "44", "10700", -9, -80, 5,
                new ArrayList<>(Arrays.asList(new DualNeighbor("3G", false, "778", 0, 0, 0, 45, 10700, -90, 0, 0, 0, 0))));
        // sim1's wait covers only SIM 1, so the SIM 2 row and its neighbour are awaited here.
        waitStored(rowId, stored -> stored.getDualMeasurements().size() == 1
                && stored.getDualMeasurements().get(0).getNeighbors().size() == 1);
        recorder.stopLogging();
        // The session appears on the model asynchronously after stopLogging, so it is polled for.
        DbTestSupport.waitUntil(() -> model.getCurrentSession() != null);

        LogfileAndMeasurements session = model.getCurrentSession();
        Logfile logfile = session.getLogfile();
        // Counter order is GSM, WCDMA, LTE, 5G, unknown. 2G counted once and 4G twice; the SIM 2
        // 3G update leaves WCDMA at 0.
        assertEquals(Arrays.asList(1, 0, 2, 0, 0), Arrays.asList(logfile.getNoGsm(), logfile.getNoWcdma(), logfile.getNoLte(), logfile.getNo5G(), logfile.getNoUnknown()));
        List<MeasurementAndNeighbors> measurements = session.getMeasurements();
        assertEquals(3, measurements.size());
        // Measurements come back in insertion order with 2, 1 and 0 neighbours, and neighbour
        // order holds within a measurement ("1002" is second).
        assertEquals(Arrays.asList(2, 1, 0), Arrays.asList(measurements.get(0).getNeighbors().size(),
                measurements.get(1).getNeighbors().size(), measurements.get(2).getNeighbors().size()));
        assertEquals("1002", measurements.get(0).getNeighbors().get(1).getCellId());
        Measurement first = measurements.get(0).getMeasurement();
        // RSSNR, RSRP and RSRQ land in the SNR, RSSI and RSRQ columns
        assertEquals(Arrays.asList(7, -85, -11), Arrays.asList(first.getCurrentSnr(), first.getCurrentRssi(), first.getCurrentRsrq()));
        // For SIM 1 the first coordinate passed, 48.1, is stored as latitude.
        assertEquals(48.1, first.getCurrentLatitude(), 0);
        DualMeasurementAndNeighbors dual = session.getDualMeasurements().get(0);
        DualMeasurement second = dual.getMeasurement();
        // The SIM 2 call passed 11.5 and then 48.1, yet the stored row matches SIM 1: latitude
        // 48.1, longitude 11.5.
        assertEquals(48.1, second.getCurrentLatitude(), 0);
        assertEquals(11.5, second.getCurrentLongitude(), 0);
        // The SIM 2 arguments -9, -80 and 5 land as SNR 5, RSSI -80 and RSRQ -9, the same mapping
        // as for SIM 1.
        assertEquals(Arrays.asList(5, -80, -9), Arrays.asList(second.getCurrentSnr(), second.getCurrentRssi(), second.getCurrentRsrq()));
        assertEquals("778", dual.getNeighbors().get(0).getCellId());

        // The logfile list is LiveData, so it is observed until it is non-empty rather than read
        // once.
        List<LogfileAndMeasurements> listed = DbTestSupport.awaitValue(model.getLogfiles(), list -> !list.isEmpty());
        assertEquals(rowId, (long) listed.get(0).getLogfile().getRowId());
        assertEquals(3, listed.get(0).getMeasurements().size());
    }

    @Test
    public void startingAgainOffersContinueOrNewLogfile() throws Exception {
        long firstId = start();
        sim1("3G", -90, 1);
        recorder.stopLogging();
        DbTestSupport.waitUntil(() -> model.getCurrentSession() != null);

        recorder.startLogging();
        answer(DialogInterface.BUTTON_POSITIVE); // Continue
        // Continue keeps the previous row id, and it is already set when the click returns, so no
        // wait is needed.
        assertEquals(firstId, (long) model.getCurrentLogfile().getRowId());
        sim1("3G", -91, 2);
        recorder.stopLogging();
        DbTestSupport.waitUntil(() -> model.getCurrentSession().getMeasurements().size() == 2);
        // Both 3G updates counted into the one reused logfile, giving a WCDMA count of 2.
        assertEquals(2, model.getCurrentSession().getLogfile().getNoWcdma());

        recorder.startLogging();
        answer(DialogInterface.BUTTON_NEGATIVE); // New
        // New inserts a fresh logfile; its row id appears only after the insert finishes.
        DbTestSupport.waitUntil(() -> model.getCurrentLogfile().getRowId() != null);
        long secondId = model.getCurrentLogfile().getRowId();
        assertNotEquals(firstId, secondId);
        sim1("2G", -70, 1);
        recorder.stopLogging();
        assertFalse(recorder.isLogging());
        // The session switches to the new logfile, while the first one keeps its two measurements
        // in the database.
        DbTestSupport.waitUntil(() -> model.getCurrentSession().getLogfile().getRowId() == secondId);
        assertEquals(2, DbTestSupport.background(() -> dao.getLogfileById(firstId)).getMeasurements().size());
        assertEquals(1, model.getCurrentSession().getMeasurements().size());
    }

    private long start() throws Exception {
        recorder.startLogging();
        // The logfile insert is asynchronous, so the row id is null for a while after
        // startLogging.
        DbTestSupport.waitUntil(() -> model.getCurrentLogfile() != null && model.getCurrentLogfile().getRowId() != null);
        return model.getCurrentLogfile().getRowId();
    }

    /** One SIM 1 update; waits until its measurement, neighbours and counters are stored. */
    private void sim1(String generation, int rsrp, int countAfter, Neighbor... neighbors) throws Exception {
        // The row id is taken before the update so that the wait polls the logfile this update
        // belongs to.
        long rowId = model.getCurrentLogfile().getRowId();
        // Latitude is 48.1 and longitude 11.5. The values -11, rsrp and 7 are stored as RSRQ, RSSI
        // and SNR.
        recorder.logCellInfoWithNeighbors(generation, new Date(), 48.1, 11.5, "262", "01", "", "4711", "LTE", "123456", "301", "6300",
                -11, rsrp, 7, new ArrayList<>(Arrays.asList(neighbors)));
        // The total of all five counters equals countAfter only once this update is fully stored;
        // for example, the first update after New expects 1 again.
        waitStored(rowId, stored -> {
            Logfile l = stored.getLogfile();
            return l.getNoGsm() + l.getNoWcdma() + l.getNoLte() + l.getNo5G() + l.getNoUnknown() == countAfter;
        });
    }

    private void waitStored(long rowId, Predicate<LogfileAndMeasurements> stored) throws InterruptedException {
        DbTestSupport.waitUntil(() -> {
            try {
                // Each poll reads on the background thread because the dao may not be used from
                // the main thread. BooleanSupplier cannot throw checked exceptions, so failures
                // are rethrown as AssertionError.
                return stored.test(DbTestSupport.background(() -> dao.getLogfileById(rowId)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    private static Neighbor neighbor(String system, String cellId) {
        return new Neighbor(system, false, cellId, 1, 2, -80, 0, 0, 0, 0, 0, 0, 0);
    }

    private static void answer(int button) {
        // The first idle lets the dialog show; the idle after the click runs whatever the chosen
        // button posts.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
