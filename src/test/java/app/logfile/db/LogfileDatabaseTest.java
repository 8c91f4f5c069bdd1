/*
 * Exercises the dao against the database the app builds. The first test inserts two logfiles with
 * measurements, neighbours and dual measurements, reads them back through the getAllLogfiles
 * LiveData, then deletes one and counts the remaining rows with raw SQL. The second test checks
 * throughput order and deletion. All writes and direct reads go through DbTestSupport.background,
 * and tearDown resets the singleton.
 */
package app.logfile.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.net.Uri;

import app.logfile.DbTestSupport;
import app.logfile2.DualMeasurement;
import app.logfile2.DualNeighbor;
import app.logfile2.Logfile;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.Measurement;
import app.logfile2.Neighbor;

import com.ixdenia.accentnetwork.database.LogfileDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import throughput.ThroughputMeasurement;

/** The logfile database as the app builds it (LogfileDatabase.getDatabase). */
@RunWith(RobolectricTestRunner.class)
public class LogfileDatabaseTest {
    private LogfileDatabase database;
    private BaseDao dao;

    @Before
    public void setUp() {
        database = LogfileDatabase.getDatabase(RuntimeEnvironment.getApplication());
        dao = database.getLogfileDao();
    }

    @After
    public void tearDown() throws Exception {
        DbTestSupport.resetDatabase();
    }

    @Test
    public void childRowsStayWithTheirParentsAndGoWithTheirLogfile() throws Exception {
        Logfile outdoor = new Logfile(false, true, "outdoor", Uri.EMPTY);
        Logfile indoor = new Logfile(true, false, "indoor", Uri.parse("content://plans/1"));
        DbTestSupport.background(() -> {
            // The generated row ids are stored back into the entities, so later inserts can link
            // to them and the delete can find the row.
            outdoor.setRowId(dao.insertLogfile(outdoor));
            indoor.setRowId(dao.insertLogfile(indoor));
            // measurement 1 and dual measurement 1 share an id in their parallel tables
            long m1 = dao.insertMeasurement(outdoor, measurement("4G"));
            dao.insertNeighbors(m1, Arrays.asList(neighbor("n1"), neighbor("n2")));
            long d1 = dao.insertDualMeasurement(outdoor, new DualMeasurement("3G", new Date(5), 1, 2, "262", "02", "", "1", "UMTS", "d", "3", "10700", 0, -90, 0));
            dao.insertDualNeighbors(d1, Arrays.asList(new DualNeighbor("3G", false, "dn1", 0, 0, 0, 1, 2, -95, 0, 0, 0, 0)));
            long m2 = dao.insertMeasurement(indoor, measurement("2G"));
            dao.insertNeighbors(m2, Arrays.asList(neighbor("n3")));
            assertEquals(m1, d1);
            return null;
        });

        // The list comes back in reverse insertion order: indoor, inserted second, is element 0.
        List<LogfileAndMeasurements> all = DbTestSupport.awaitValue(dao.getAllLogfiles(), list -> list.size() == 2);
        assertEquals("indoor", all.get(0).getLogfile().getName());
        // A floorplan Uri survives the round trip; Uri.EMPTY does as well.
        assertEquals(Uri.parse("content://plans/1"), all.get(0).getLogfile().getFloorplan());
        assertEquals("n3", all.get(0).getMeasurements().get(0).getNeighbors().get(0).getCellId());
        // A logfile without dual rows gets an empty list.
        assertEquals(0, all.get(0).getDualMeasurements().size());
        LogfileAndMeasurements first = all.get(1);
        // The read logfile compares equal to the inserted object, which carries the row id set
        // earlier.
        assertEquals(outdoor, first.getLogfile());
        assertEquals(Uri.EMPTY, first.getLogfile().getFloorplan());
        assertEquals(2, first.getMeasurements().get(0).getNeighbors().size());
        // Date(5) keeps its millisecond value in storage.
        assertEquals(new Date(5), first.getDualMeasurements().get(0).getMeasurement().getCurrentTimeStamp());
        assertEquals("dn1", first.getDualMeasurements().get(0).getNeighbors().get(0).getCellId());
        assertEquals(1, first.getDualMeasurements().get(0).getNeighbors().size());

        DbTestSupport.background(() -> {
            dao.deleteLogfile(outdoor);
            return null;
        });
        assertNull(DbTestSupport.background(() -> dao.getLogfileById(outdoor.getRowId())));
        // Before the delete the tables held 2, 3, 1 and 1 rows. Deleting outdoor also removes its
        // children, leaving only indoor's measurement and neighbour n3: 1, 1, 0 and 0.
        assertEquals(Arrays.asList(1, 1, 0, 0), Arrays.asList(count("SELECT COUNT(*) FROM Measurement"),
                count("SELECT COUNT(*) FROM Neighbor"), count("SELECT COUNT(*) FROM DualMeasurement"),
                count("SELECT COUNT(*) FROM DualNeighbor")));
    }

    @Test
    public void throughputRowsComeBackNewestFirstAndCanBeDeleted() throws Exception {
        DbTestSupport.background(() -> {
            dao.insertThroughput(new ThroughputMeasurement(false, new Date(1000), 48.1, 11.5, 35, 12.5f, 80.25f));
            dao.insertThroughput(new ThroughputMeasurement(false, new Date(2000), 48.2, 11.6, 40, 10f, 60f));
            return null;
        });
        // Rows come back newest first, so Date(2000) is element 0.
        List<ThroughputMeasurement> rows = DbTestSupport.awaitValue(dao.getAllThroughputs(), list -> list.size() == 2);
        ThroughputMeasurement newest = rows.get(0);
        assertEquals(new Date(2000), newest.getDate());
        ThroughputMeasurement older = rows.get(1);
        // Exact float comparison holds because 12.5 and 80.25 are exactly representable; latency
        // comes back as a Long.
        assertEquals(Arrays.asList(35L, 12.5f, 80.25f, 48.1), Arrays.asList(older.getLatency(), older.getUpload(), older.getDownload(), older.getLatitude()));

        DbTestSupport.background(() -> {
            dao.delete(newest);
            return null;
        });
        // The LiveData refreshes after the delete; the wait lasts until one row is left.
        rows = DbTestSupport.awaitValue(dao.getAllThroughputs(), list -> list.size() == 1);
        // The remaining row is the older one, matched by id.
        assertEquals(older.getThroughputId(), rows.get(0).getThroughputId());
    }

    private int count(String sql) throws Exception {
        return DbTestSupport.background(() -> {
            // The raw query runs on the background thread. The count is the first column of the
            // first row, and try-with-resources closes the cursor.
            try (Cursor cursor = database.getOpenHelper().getReadableDatabase().query(sql)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    private static Measurement measurement(String generation) {
        // Fixed values keep the rows comparable; only the generation varies.
        return new Measurement(generation, new Date(7), 48.1, 11.5, "262", "01", "", "4711", "LTE", "c", "301", "6300", 7, -95, -11);
    }

    private static Neighbor neighbor(String cellId) {
        return new Neighbor("4G", false, cellId, 0, 0, 0, 0, 0, 0, 301, 6300, -100, -12);
    }
}
