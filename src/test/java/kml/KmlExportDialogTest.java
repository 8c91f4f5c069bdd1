/*
 * Drives KmlExportDialog inside a Robolectric activity, using the app's database and a local
 * Apache FtpServer. Each test stores a logfile through the DAO, opens the dialog, and clicks one
 * of two buttons. The positive button must ask for a document and write a KMZ to the stream it is
 * given. The neutral button uploads over FTP and reports by toast. KMZ bytes are unzipped into
 * name-to-text maps, and each layer is reduced to its placemark icon colours in insertion order;
 * tearDown stops any server and resets the database.
 */
package kml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import app.logfile.DbTestSupport;
import app.logfile.FtpUploadTask;
import app.logfile.db.BaseDao;
import app.logfile2.DualMeasurement;
import app.logfile2.Logfile;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.Measurement;

import com.ixdenia.accentnetwork.R;
import com.ixdenia.accentnetwork.database.LogfileDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** KMZ export and FTP upload of a stored logfile through the export dialog. */
@RunWith(RobolectricTestRunner.class)
public class KmlExportDialogTest {
    /**
     * A fresh directory per test serves as the FTP user's home; newFolder("logs") in
     * startFtpServer relies on it being empty.
     */
    @Rule
    public TemporaryFolder ftpRoot = new TemporaryFolder();

    private AppCompatActivity activity;
    private BaseDao dao;
    /**
     * Null unless the test called startFtpServer; tearDown stops it only then.
     */
    private FtpServer server;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dao = LogfileDatabase.getDatabase(activity).getLogfileDao();
        // commit() writes synchronously, so every test, the single-SIM one included, runs with the
        // dual-SIM preference already on.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putBoolean(activity.getString(R.string.pref_key_dual_sim), true).commit();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        // Runs whether or not a server was started, so no stored rows carry over into the next
        // test's export.
        DbTestSupport.resetDatabase();
    }

    @Test
    public void savesOnePlacemarkPerMeasurementColouredByTechnologyAndSignal() throws Exception {
        Map<String, String> kmz = saveKmz(storedLogfile("drive", true));

        assertTrue(kmz.get("doc.kml").contains("<name>RX Measurements SIM 2</name>"));
        assertTrue(kmz.containsKey("images/dot.png"));
        // 2G and 4G at -65 dBm differ: the 4G bands sit 10 dB lower
        assertEquals(Arrays.asList("C800FF55", "C800AAFF", "C800FF00", "C80000FF", "C8000000"),
                iconColors(kmz.get("files/measrssi.kml")));
        // The five SIM 1 colours follow the five rows in insertion order, down to the "-" row with
        // signal 0; the one DualMeasurement at -75 dBm is the only SIM 2 placemark.
        assertEquals(Collections.singletonList("C800FFAA"), iconColors(kmz.get("files/measrssidual.kml")));
        // the cell-ID layer leaves out short ids
        assertEquals(4, iconColors(kmz.get("files/measci.kml")).size());
    }

    @Test
    public void singleSimLogfileLeavesTheSim2LayerEmpty() throws Exception {
        // storedLogfile inserts the dual measurement here too, so the empty SIM 2 layer follows
        // from the logfile being created with dual false while the preference is on.
        Map<String, String> kmz = saveKmz(storedLogfile("single", false));

        // All five rows, the "-" row with signal 0 included, still get a placemark.
        assertEquals(5, iconColors(kmz.get("files/measrssi.kml")).size());
        assertEquals(Collections.emptyList(), iconColors(kmz.get("files/measrssidual.kml")));
    }

    @Test
    public void uploadsTheExportedFileToTheFtpServer() throws Exception {
        // The server accepts "secret", which is the password startFtpServer always writes to the
        // app's preferences, so the login succeeds.
        startFtpServer("secret");
        clickUpload(storedLogfile("upload", true));

        assertEquals("Logfile uploaded successfully!", ShadowToast.getTextOfLatestToast());
        // The export stays in the cache dir as the logfile name plus .kmz, and the uploaded copy
        // must match it byte for byte.
        byte[] local = Files.readAllBytes(new File(activity.getCacheDir(), "upload.kmz").toPath());
        assertArrayEquals(local, Files.readAllBytes(new File(ftpRoot.getRoot(), "logs/upload.kmz").toPath()));
        assertEquals(5, iconColors(readKmz(local).get("files/measrssi.kml")).size());
    }

    @Test
    public void wrongPasswordShowsTheLoginMessage() throws Exception {
        // The server expects "other" while the preferences still send "secret", so the login
        // fails.
        startFtpServer("other");
        clickUpload(storedLogfile("denied", false));

        assertEquals("Could not login to FTP server!", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(ftpRoot.getRoot(), "logs/denied.kmz").exists());
    }

    @Test
    public void uploadEndingAfterTheScreenIsGoneShowsNoToast() throws Exception {
        // Built directly rather than through the dialog, so the test can reach the task before it
        // runs.
        FtpUploadTask task = new FtpUploadTask(activity, true);
        // the activity that started the upload has been destroyed and collected
        Field contextRef = FtpUploadTask.class.getDeclaredField("contextRef");
        contextRef.setAccessible(true);
        ((WeakReference<?>) contextRef.get(task)).clear();
        task.execute(new File(activity.getCacheDir(), "gone.kmz").getPath());

        // With no toast expected, the task's FINISHED status marks the end instead.
        DbTestSupport.waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(ShadowToast.getLatestToast());
    }

    /**
     * Every logfile gets the same five measurements and one dual measurement whatever dual is;
     * name also fixes the KMZ and upload file names.
     */
    private LogfileAndMeasurements storedLogfile(String name, boolean dual) throws Exception {
        Logfile logfile = new Logfile(false, dual, name, Uri.EMPTY);
        return DbTestSupport.background(() -> {
            // The row id is set first, because the measurement inserts are given the logfile
            // object itself.
            logfile.setRowId(dao.insertLogfile(logfile));
            dao.insertMeasurement(logfile, measurement("2G", -65, "GSM", "1234"));
            dao.insertMeasurement(logfile, measurement("3G", -95, "UMTS", "1234567"));
            dao.insertMeasurement(logfile, measurement("4G", -65, "LTE", "7654321"));
            dao.insertMeasurement(logfile, measurement("4G", -125, "LTE", "7654322"));
            // A row with "-" technology, signal 0 and empty system and cell id; it still gets a
            // placemark in the signal layer.
            dao.insertMeasurement(logfile, measurement("-", 0, "", ""));
            dao.insertDualMeasurement(logfile, new DualMeasurement("3G", new Date(), 48.2, 11.6, "262", "02", "12", "4712",
                    "HSPA", "9876543", "44", "10700", 0, -75, 0));
            return dao.getLogfileById(logfile.getRowId());
        });
    }

    /**
     * Only technology, signal, system and cell id vary; time, position and the other fields are
     * the same for every row.
     */
    private static Measurement measurement(String technology, int signal, String system, String cellId) {
        return new Measurement(technology, new Date(), 48.1, 11.5, "262", "01", "3", "4711", system, cellId, "301", "6300", 7, signal, -11);
    }

    private AlertDialog showDialog(LogfileAndMeasurements logfile) {
        KmlExportDialog dialog = new KmlExportDialog(logfile, false);
        dialog.show(activity.getSupportFragmentManager(), null);
        // DialogFragment.show commits its transaction later; idling the main looper creates the
        // dialog, so getDialog is not null.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) dialog.getDialog();
    }

    private Map<String, String> saveKmz(LogfileAndMeasurements logfile) throws Exception {
        showDialog(logfile).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button must start a create-document picker titled with the logfile name
        // plus .kmz.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.getAction());
        assertEquals(logfile.getLogfile().getName() + ".kmz", picker.intent.getStringExtra(Intent.EXTRA_TITLE));

        // Any content Uri will do, because the shadow resolver below maps it to an in-memory
        // stream.
        Uri target = Uri.parse("content://documents/" + logfile.getLogfile().getName());
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        shadowOf(activity.getContentResolver()).registerOutputStream(target, written);
        // Delivers the Uri as if the user had picked it; the idle that follows lets the export
        // finish before the bytes are read.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(target));
        shadowOf(Looper.getMainLooper()).idle();
        return readKmz(written.toByteArray());
    }

    private void clickUpload(LogfileAndMeasurements logfile) throws Exception {
        showDialog(logfile).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // The upload runs off the main thread; any toast, success or failure, is the sign it has
        // ended.
        DbTestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Entry names without the random digits of the temp files, mapped to their text. */
    private static Map<String, String> readKmz(byte[] bytes) throws IOException {
        // Every digit is stripped, so two entries whose names differ only in digits collide, and
        // the later one wins in the map.
        Map<String, String> entries = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                entries.put(entry.getName().replaceAll("\\d", ""), new String(zip.readAllBytes(), "UTF-8"));
            }
        }
        return entries;
    }

    private static List<String> iconColors(String kml) {
        List<String> colors = new ArrayList<>();
        // (?s) lets .*? cross line breaks; the lazy match takes the first IconStyle colour after
        // each <Placemark>, so the list follows placemark order.
        Matcher matcher = Pattern.compile("(?s)<Placemark>.*?<IconStyle><color>(\\w+)</color>").matcher(kml);
        while (matcher.find()) colors.add(matcher.group(1));
        return colors;
    }

    private void startFtpServer(String password) throws Exception {
        // The app's path is /logs under the home folder, so the folder must exist before the
        // upload; newFolder fails if it already exists.
        assertTrue(ftpRoot.newFolder("logs").isDirectory());
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        // Port 0 binds any free port; the actual port is read back after start.
        listener.setPort(0);
        DataConnectionConfigurationFactory data = new DataConnectionConfigurationFactory();
        // Passive data connections also use loopback, keeping the whole transfer on 127.0.0.1.
        data.setPassiveAddress("127.0.0.1");
        listener.setDataConnectionConfiguration(data.createDataConnectionConfiguration());
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("tester");
        user.setPassword(password);
        user.setHomeDirectory(ftpRoot.getRoot().getAbsolutePath());
        // WritePermission lets the user store files; without it the server refuses the upload.
        user.setAuthorities(Collections.singletonList(new WritePermission()));
        factory.getUserManager().save(user);
        server = factory.createServer();
        server.start();
        int port = factory.getListener("default").getPort();
        // The password written is always "secret", whatever the server expects; the wrong-password
        // test relies on this.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("pref_key_ftp_server_path", "127.0.0.1:" + port + "/logs")
                .putString("pref_key_ftp_server_username", "tester")
                .putString("pref_key_ftp_server_password", "secret").commit();
    }
}
