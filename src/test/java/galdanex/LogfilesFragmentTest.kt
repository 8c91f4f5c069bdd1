/*
 * Tests the Logfiles page by adding LogfilesFragment to a bare AppCompatActivity and driving its
 * list, cell file import and details dialog through Robolectric. setUp and closeDatabases reset
 * the database, site helper and view model factory singletons so each test starts with empty
 * stores bound to its own application. Tests seed data with store, which writes a logfile and its
 * measurements through the DAO off the main thread. They then show the screen and poll with
 * waitUntil, since loading and saving happen in the background. Imports go through pickFile, which
 * answers the document request with a registered content URI, and results are read from the latest
 * toast.
 */
package galdanex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.logfile.DbTestSupport
import app.logfile2.Logfile
import app.logfile2.LogfileViewModel
import app.logfile2.Measurement
import app.signal.SignalColors
import app.signal2.SiteDatabaseHelper
import com.google.android.gms.maps.MapsStandIn
import com.google.android.material.textfield.TextInputEditText
import com.ixdenia.accentnetwork.R
import com.ixdenia.accentnetwork.database.LogfileDatabase
import com.ixdenia.accentnetwork.uicomponents.BarChart
import com.ixdenia.accentnetwork.uicomponents.LineChart
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.SequenceInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kml.KmlExportDialog
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Logfiles page hosted in a plain activity, as the main pager hosts it. */
@RunWith(RobolectricTestRunner::class)
class LogfilesFragmentTest {
    private lateinit var activity: AppCompatActivity
    /**
     * A getter rather than a stored value, so every access returns whatever instance is current
     * after closeDatabases reset it.
     */
    private val db get() = LogfileDatabase.getDatabase(activity)

    @Before
    fun setUp() {
        // singletons left by earlier test classes would hold an earlier test's application (and its files)
        closeDatabases()
        // The factory's static instance holds an Application; clearing it makes the next
        // ViewModelProvider build one for this test's application.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        // setup() takes the activity to resumed, so fragments added later can commit immediately.
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun closeDatabases() {
        DbTestSupport.resetDatabase()
        val site = SiteDatabaseHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (site.get(null) as SiteDatabaseHelper?)?.close()
        site.set(null, null)
    }

    @Test
    fun listsNewestFirstAndDeletesAfterConfirm() {
        // Stored first; the list must still show walk_b above it.
        val older = store(logfile("walk_a", indoor = false, counts = intArrayOf(1, 2, 0, 0)), -90)
        store(logfile("walk_b", indoor = true, counts = intArrayOf(0, 0, 3, 4)), -80)
        val list = showScreen()
        waitUntil { list.adapter?.itemCount == 2 }

        assertEquals("walk_b", rowText(list, 0, R.id.primaryHeader))
        // detailContent shows the summed counts: 0+0+3+4 = 7 for walk_b and 1+2 = 3 for walk_a.
        assertEquals("7", rowText(list, 0, R.id.detailContent))
        // The sub-heading is visible for the indoor logfile and gone for the outdoor one.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.secondarySubHeading).visibility)
        assertEquals("walk_a", rowText(list, 1, R.id.primaryHeader))
        assertEquals("3", rowText(list, 1, R.id.detailContent))
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.secondarySubHeading).visibility)

        row(list, 1).findViewById<View>(R.id.actionButton).performClick()
        idle()
        // Nothing is deleted until this dialog's positive button is clicked.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitUntil { list.adapter?.itemCount == 1 }

        assertEquals("walk_b", rowText(list, 0, R.id.primaryHeader))
        assertNull(DbTestSupport.background { db.logfileDao.getLogfileById(older) })
        // Each logfile had one measurement and one remains, so the deleted logfile's measurements
        // went with it.
        assertEquals(1L, DbTestSupport.background { count("SELECT COUNT(*) FROM Measurement") })
    }

    @Test
    fun recordedLogfileCannotBeDeleted() {
        val model = ViewModelProvider(activity)[LogfileViewModel::class.java]
        model.startRecording(false, false, false)
        // Waiting for rowId ensures the recording's logfile row exists before the list loads.
        waitUntil { model.currentLogfile?.rowId != null }
        val list = showScreen()
        waitUntil { list.adapter?.itemCount == 1 }

        // The logfile under recording shows its delete button disabled.
        assertFalse(row(list, 0).findViewById<View>(R.id.actionButton).isEnabled)
    }

    @Test
    fun importsCellFileIntoSiteDatabase() {
        val sites = SiteDatabaseHelper.getInstance(activity).writableDatabase
        // A site that a successful import must replace: afterwards only the two file rows are
        // left.
        sites.execSQL("INSERT INTO cells (sitename, cellid) VALUES ('old', '1')")
        showScreen()
        val count = activity.findViewById<TextView>(R.id.listDetailText)
        assertEquals("1", count.text.toString())

        // This header starts with CELLID, the one in refusesWrongHeaderAndBadNumbers with SITEID,
        // and both pass the header check, so columns are found by name rather than position.
        importFile(
            "CELLID;SITEID;LAT;LONG;CODE;CELLNAME;SYSTEM;AZIMUTH\n" +
                "4711;S1;48.1;11.5;12;North;LTE;120\n" +
                "4712;S1;48.1;11.5;;South;LTE;240\n",
        )

        assertEquals("Imported 2 cells to DB!", ShadowToast.getTextOfLatestToast())
        assertEquals("2", count.text.toString())
        sites.rawQuery("SELECT sitename, latitude, cellid, cellcode, cellname, azimuth FROM cells ORDER BY cellid", null).use {
            assertEquals(2, it.count)
            it.moveToFirst()
            // SITEID fills sitename and CODE fills cellcode; ORDER BY cellid puts 4711 first.
            assertEquals(listOf("S1", 48.1, "4711", 12, "North", 120), listOf(it.getString(0), it.getDouble(1), it.getString(2), it.getInt(3), it.getString(4), it.getInt(5)))
            it.moveToNext()
            // An empty CODE field is stored as NULL.
            assertTrue(it.isNull(3))
        }
    }

    @Test
    fun refusesWrongHeaderAndBadNumbers() {
        showScreen()
        importFile("SITE;LAT;LONG;CELLID;CODE;CELLNAME;SYSTEM;AZIMUTH\n")
        assertEquals("Error reading header!", ShadowToast.getTextOfLatestToast())

        importFile(
            "SITEID;LAT;LONG;CELLID;CODE;CELLNAME;SYSTEM;AZIMUTH\n" +
                "S1;48.1;11.5;4711;12;North;LTE;120\n" +
                "S1;north;11.5;4712;12;South;LTE;240\n",
        )
        assertEquals("Error in cellfile line 3 (number format error)!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedImportsKeepTheOldCells() {
        val sites = SiteDatabaseHelper.getInstance(activity).writableDatabase
        sites.execSQL("INSERT INTO cells (sitename, cellid) VALUES ('old', '1')")
        showScreen()
        val header = "SITEID;LAT;LONG;CELLID;CODE;CELLNAME;SYSTEM;AZIMUTH\n"
        val row = "S1;48.1;11.5;4711;12;North;LTE;120\n"

        importFile("SITE;LAT;LONG;CELLID;CODE;CELLNAME;SYSTEM;AZIMUTH\n$row")
        assertEquals("Error reading header!", ShadowToast.getTextOfLatestToast())
        // The last row has seven fields, one short of the header's eight.
        importFile(header + row + "S1;48.1;11.5;4712;12;South;LTE\n")
        assertEquals("Error in cellfile line 3 (missing column)!", ShadowToast.getTextOfLatestToast())
        // The stream throws once the valid text is used up, so the failure comes mid-read, after a
        // good row.
        importFile(header + row, object : InputStream() { override fun read(): Int = throw IOException("connection lost") })
        assertEquals("Error reading file (IO error)!", ShadowToast.getTextOfLatestToast())
        // Points at a file that is never created.
        pickFile(Uri.fromFile(File(activity.cacheDir, "gone.csv")))
        assertEquals("Cellfile not found!", ShadowToast.getTextOfLatestToast())

        // read on another thread, with a time limit: a transaction left open would block it for good
        val names = Executors.newSingleThreadExecutor().submit(Callable {
            // List(c.count) moves the cursor once per element, collecting every sitename.
            sites.rawQuery("SELECT sitename FROM cells", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }).get(10, TimeUnit.SECONDS)
        // Only the pre-existing row is left, so none of the four failed imports changed the table.
        assertEquals(listOf("old"), names)
    }

    @Test
    fun detailsShowChartsAndKeepAnEditedNote() {
        val date = Date(1_700_000_000_000L)
        // Four measurements at -112, -100, -80 and Int.MAX_VALUE; counts 1, 1, 0, 2 also total 4.
        val rowId = store(logfile("drive_1", indoor = false, counts = intArrayOf(1, 1, 0, 2), date = date), -112, -100, -80, Int.MAX_VALUE)
        MapsStandIn.install()
        val list = showScreen()
        waitUntil { list.adapter?.itemCount == 1 }

        row(list, 0).performClick()
        idle()
        val card = row(list, 0)
        // The card stays disabled while its details dialog is open and is enabled again after the
        // save.
        assertFalse(card.isEnabled)
        var dialog = ShadowDialog.getLatestDialog()
        // The expected text uses the same pattern with the JVM's default time zone.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date), dialog.findViewById<TextView>(R.id.chartDetail_label2).text.toString())
        assertEquals("4", dialog.findViewById<TextView>(R.id.chartDetail_label1).text.toString())
        // Each bar is its count over the total of 4: 25, 25, 0 and 50 percent.
        assertArrayEquals(floatArrayOf(25f, 25f, 0f, 50f), chartData(dialog.findViewById<BarChart>(R.id.chartDetail_barChart)), 0.01f)
        val third = 100f / 3
        assertArrayEquals(
            floatArrayOf(third, third, 2 * third, 2 * third, 2 * third, 2 * third, 100f, 100f, 100f),
            chartData(dialog.findViewById<LineChart>(R.id.chartDetail_lineChart)),
            0.01f,
        )
        assertEquals("drive_1", dialog.findViewById<TextInputEditText>(R.id.chartDetail_inputText).text.toString())
        val map = MapsStandIn.lastMap()
        // One circle per stored measurement, the Int.MAX_VALUE one included; the first is coloured
        // for -112.
        assertEquals(4, map.circles.size)
        assertEquals(SignalColors.colorForLevel(activity, -112), map.circles[0].fillColor)
        // The camera centres on latitude 48.1, the position store gives every measurement.
        assertEquals(48.1, map.camera.target.latitude, 1e-6)
        assertEquals(14f, map.camera.zoom)

        dialog.findViewById<TextInputEditText>(R.id.chartDetail_inputText).setText("office floor 2")
        dialog.findViewById<Button>(R.id.chartDetail_button1).performClick()
        // The DAO is read through DbTestSupport.background, off the main thread.
        waitUntil { DbTestSupport.background { db.logfileDao.getLogfileById(rowId).logfile.name } == "office floor 2" }
        assertTrue(card.isEnabled)

        // The row shows the new name first, and reopening the dialog shows it in the input.
        waitUntil { rowText(list, 0, R.id.primaryHeader) == "office floor 2" }
        row(list, 0).performClick()
        idle()
        dialog = ShadowDialog.getLatestDialog()
        assertEquals("office floor 2", dialog.findViewById<TextInputEditText>(R.id.chartDetail_inputText).text.toString())

        dialog.findViewById<Button>(R.id.sharedButton2).performClick()
        idle()
        // sharedButton2 adds a KmlExportDialog fragment to the activity.
        assertTrue(activity.supportFragmentManager.fragments.any { it is KmlExportDialog })
    }

    @Test
    fun indoorDetailsShowTheFloorPlanInsteadOfTheMap() {
        // A 4 × 2 PNG built in memory; the width of 4 later shows the decoded floor plan reached
        // the ImageView.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val floorplan = Uri.parse("content://test.files/floor.png")
        // The floor plan URI is served from the content resolver, with a new stream on each open.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(floorplan) { ByteArrayInputStream(png) }
        store(Logfile(true, false, "floor", floorplan, "", Date(), false, 0, 0, 0, 1, 0), -90)
        val list = showScreen()
        waitUntil { list.adapter?.itemCount == 1 }

        row(list, 0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.chartDetail_mapView).visibility)
        val image = dialog.findViewById<ImageView>(R.id.chartDetail_imageView)
        assertEquals(View.VISIBLE, image.visibility)
        assertEquals(4, (image.drawable as BitmapDrawable).bitmap.width)
    }

    @Test
    fun noteIsSavedAfterTheDialogIsGone() {
        val rowId = store(logfile("drive_2", indoor = false, counts = intArrayOf(0, 0, 0, 1)), -90)
        MapsStandIn.install()
        val list = showScreen()
        waitUntil { list.adapter?.itemCount == 1 }
        row(list, 0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextInputEditText>(R.id.chartDetail_inputText).setText("basement")

        // the save runs only after the dismissed dialog has left the activity
        val busy = CountDownLatch(1)
        // GlobalScope.launch runs on Dispatchers.Default, whose thread count is the processor
        // count but at least two. This many blocked coroutines occupy every worker, so work on
        // that dispatcher waits until countDown, after idle() has processed the dismissal.
        repeat(maxOf(2, Runtime.getRuntime().availableProcessors())) { GlobalScope.launch { busy.await() } }
        dialog.findViewById<Button>(R.id.chartDetail_button1).performClick()
        idle()
        busy.countDown()
        waitUntil { DbTestSupport.background { db.logfileDao.getLogfileById(rowId).logfile.name } == "basement" }
    }

    @Test
    fun missingFloorPlanShowsItsLabel() {
        // Points at a file that is never created.
        store(Logfile(true, false, "floor", Uri.fromFile(File(activity.cacheDir, "gone.png")), "", Date(), false, 0, 0, 0, 1, 0), -90)
        val list = showScreen()
        waitUntil { list.adapter?.itemCount == 1 }

        row(list, 0).performClick()
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.chartDetail_imageView).visibility)
        // With no image to show, label3 is shown in its place.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.chartDetail_label3).visibility)
    }

    private fun showScreen(): RecyclerView {
        // commitNow attaches the fragment synchronously; idle then runs the work it posted to the
        // main looper.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LogfilesFragment()).commitNow()
        idle()
        return activity.findViewById(R.id.listItemList)
    }

    /** Imports [content], followed by what [rest] yields. */
    private fun importFile(content: String, rest: InputStream = ByteArrayInputStream(ByteArray(0))) {
        // hashCode gives each content its own URI, so several imports in one test never share a
        // registered stream.
        val uri = Uri.parse("content://test.files/cells${content.hashCode()}.csv")
        // The content is followed by rest, an empty stream by default.
        shadowOf(activity.contentResolver).registerInputStream(uri, SequenceInputStream(ByteArrayInputStream(content.toByteArray()), rest))
        pickFile(uri)
        // pickFile cleared the toast, so a non-null toast is this import's result.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
    }

    private fun pickFile(uri: Uri) {
        // Cleared so the next toast seen belongs to this pick.
        ShadowToast.reset()
        activity.findViewById<View>(R.id.listActionButton).performClick()
        // Checks that the button asked for a document, then answers with RESULT_OK and the URI as
        // a picker would.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    private fun logfile(name: String, indoor: Boolean, counts: IntArray, date: Date = Date()) =
        Logfile(indoor, false, name, Uri.EMPTY, "", date, false, counts[0], counts[1], counts[2], counts[3], 0)

    /** Stores the logfile with one 4G measurement per level; returns its row id. */
    private fun store(logfile: Logfile, vararg levels: Int): Long = DbTestSupport.background {
        val dao = db.logfileDao
        // rowId is set before measurements are added, since insertMeasurement takes the logfile
        // itself.
        logfile.rowId = dao.insertLogfile(logfile)
        for (level in levels) {
            // Each level goes into the same argument position; every other field is fixed,
            // including the 48.1/11.5 position.
            dao.insertMeasurement(logfile, Measurement("4G", Date(), 48.1, 11.5, "262", "01", "", "4711", "LTE", "1", "10", "6300", 0, level, -10))
        }
        logfile.rowId!!
    }

    private fun count(sql: String): Long =
        db.openHelper.readableDatabase.query(sql).use { it.moveToFirst(); it.getLong(0) }

    private fun row(list: RecyclerView, position: Int): View {
        // An explicit measure and layout at 1080 × 1920 binds view holders for the visible rows;
        // without them the lookup returns null and the !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun rowText(list: RecyclerView, position: Int, id: Int) =
        row(list, position).findViewById<TextView>(id).text.toString()

    private fun chartData(chart: View?): FloatArray =
        chart!!.javaClass.getDeclaredField("data").apply { isAccessible = true }.get(chart) as FloatArray

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Waits (idling the main looper) for the app's background work; generous for a loaded machine. */
    private fun waitUntil(condition: () -> Boolean) {
        // Fails with an AssertionError after 60 seconds; each pass idles the main looper so posted
        // results land, then sleeps so background threads can run.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            idle()
            Thread.sleep(10)
        }
    }
}
