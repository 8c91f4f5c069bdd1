/*
 * Hosts IndoorMapFragment in a bare AppCompatActivity with native graphics, so the bitmap it shows
 * can be read pixel by pixel. host() clears the billing store and can buy the pro subscription,
 * then writes the dual-SIM preference and builds the activity. It also serves a 1000 x 800 white
 * PNG at a content URI through the shadow content resolver, and can put that URI in the activity's
 * LogfileViewModel before the fragment attaches. Pickers, camera and save dialogs are started for
 * a result and answered by answer(), and long presses mark path points between which
 * addSignalPoint samples are drawn. Colours are compared on RGB only, within a tolerance, against
 * colours composited on white.
 */
package app.signal2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import app.billing.BillingViewModel
import app.cellmap.MapViewModel
import app.logfile2.LogfileViewModel
import app.signal.SignalColors
import app.ui.binding.SignalDashboardBinding
import com.android.billingclient.api.StandInPlayStore
import com.google.android.gms.maps.model.LatLng
import com.ixdenia.accentnetwork.R
import com.ixdenia.accentnetwork.billing.BillingActivity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The indoor map hosted in a plain activity, as the Map tab hosts it in indoor mode. Recording is
 * what the main window does: setRecording(true) while logging, and each cell update handed on
 * through addSignalPoint (system name, strength, quality). The floor plan is 1000 x 800 white pixels, so
 * dots have a radius of 8 and pins are 80 px.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class IndoorMapFragmentTest {
    private lateinit var activity: AppCompatActivity
    private lateinit var fragment: IndoorMapFragment
    private val planUri = Uri.parse("content://test.floorplans/plan.png")
    /**
     * The binding is rebuilt from the current view on every access, so it never refers to a view
     * from an earlier fragment.
     */
    private val ui get() = SignalDashboardBinding.bind(fragment.requireView())
    /**
     * The bitmap currently in the image view; the cast fails if the fragment shows anything other
     * than a BitmapDrawable.
     */
    private val shown get() = (ui.imageView.drawable as BitmapDrawable).bitmap
    /**
     * Activity-scoped, so host() can set fileUri before the fragment exists and tests can read
     * what the fragment stored there after a pick or stop.
     */
    private val logfiles get() = ViewModelProvider(activity)[LogfileViewModel::class.java]

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun host(paid: Boolean, dualSim: Boolean = false, restoredPlan: Boolean = false) {
        // Reset first so a purchase made by an earlier test cannot make an unpaid host look paid;
        // closePlayStore resets again after each test.
        StandInPlayStore.reset()
        if (paid) StandInPlayStore.purchaseSubscription(BillingViewModel.PRO_PRODUCT_ID)
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // commit() writes synchronously, so the fragment sees the dual-SIM value when it is
        // created.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putBoolean(context.getString(R.string.pref_key_dual_sim), dualSim).commit()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val plan = Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val bytes = ByteArrayOutputStream().also { plan.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The supplier builds a fresh stream per open, so the plan can be read more than once,
        // including through the camera photo URI later.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(planUri) { ByteArrayInputStream(bytes) }
        // Setting fileUri before the fragment is added makes it start with a plan already chosen,
        // as after a restore.
        if (restoredPlan) logfiles.fileUri = planUri
        fragment = IndoorMapFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Lets any loading work queued on the main looper finish before the test reads the view.
        idle()
    }

    @After
    fun closePlayStore() = StandInPlayStore.reset()

    /**
     * Clicks, takes the activity the click started for a result and answers it with RESULT_OK and
     * the given data. It then drains the looper and returns the request so callers can check its
     * action or extras.
     */
    private fun answer(button: View, result: Intent?): Intent {
        button.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result)
        idle()
        return request.intent
    }

    private fun longPress(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        ui.imageView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the clock past the long-press timeout lets the pending long-press callback
        // fire before the UP event arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100L))
        ui.imageView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Every sample reports system "4G" at a zero position, so only SIM, strength and quality
     * differ between them.
     */
    private fun sample(sim: Int, strength: Int, quality: Int) = fragment.addSignalPoint(sim, "4G", LatLng(0.0, 0.0), strength, quality)

    /** Records a path: a start at (200,400), then two samples walked to (600,400). */
    private fun recordPath() {
        // The -60 sample arrives before the first press, ahead of the start pin. The -40 and -130
        // samples fall between the presses and are found at x 400 and 600, halfway along and at
        // the end of the 200-to-600 segment.
        fragment.setRecording(true)
        sample(1, -60, -5)
        longPress(200f, 400f)
        sample(1, -40, -5)
        sample(1, -130, -25)
        longPress(600f, 400f)
    }

    /** A sample dot's colour, read 6 px below the path: inside the dot, off the 6 px line. */
    private fun dot(image: Bitmap, x: Int, y: Int = 400) = image.getPixel(x, y + 6)

    /**
     * Paints the colour over white, so one with alpha blends exactly as a dot drawn on the white
     * plan would.
     */
    private fun onWhite(color: Int): Int =
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE); Canvas(this).drawColor(color) }.getPixel(0, 0)

    private fun assertColor(expected: Int, actual: Int, tolerance: Int = 3) {
        // Alpha is ignored; each of red, green and blue must be within the tolerance, by default 3
        // levels.
        val close = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) <= tolerance }
        assertTrue("expected #%08x, was #%08x".format(expected, actual), close)
    }

    /**
     * Depth-first search for the first EditText under the view; returns null when there is none.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editText(group.getChildAt(it)) } }

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun paidPickRecordScreenshotAndStop() {
        host(paid = true)
        val pick = answer(ui.refreshButton, Intent().setData(planUri))
        // A plan is picked through ACTION_OPEN_DOCUMENT, and once loaded the title text is hidden
        // and the URI kept in the view model.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        assertEquals(1000 to 800, shown.width to shown.height)
        assertEquals(View.GONE, ui.titleText.visibility)
        assertEquals(planUri, logfiles.fileUri)

        recordPath()
        assertColor(Color.rgb(0, 160, 0), shown.getPixel(200, 400)) // start pin
        assertColor(Color.BLUE, shown.getPixel(300, 400)) // walked path
        assertColor(onWhite(SignalColors.colorForLevel(activity, -40)), dot(shown, 400))
        assertColor(onWhite(SignalColors.colorForLevel(activity, -130)), dot(shown, 600))
        // 100 px below the path is still white: samples and line are drawn only along the walked
        // segment.
        assertColor(Color.WHITE, shown.getPixel(400, 500))

        val file = File.createTempFile("indoor", ".jpg")
        val target = Uri.parse("content://test.floorplans/shot.jpg")
        // The save target writes into a temporary file, so the JPEG can be decoded and checked
        // below.
        shadowOf(activity.contentResolver).registerOutputStream(target, FileOutputStream(file))
        val save = answer(ui.retryButton, Intent().setData(target))
        // A picked plan has no name, so the suggested title is "SCREENSHOT_" followed directly by
        // ".jpg".
        assertEquals("SCREENSHOT_.jpg", save.getStringExtra(Intent.EXTRA_TITLE))
        val shot = file.readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(1000 to 800, shot.width to shot.height)
        assertColor(Color.LTGRAY, shot.getPixel(500, 15), 12) // mode banner
        assertColor(onWhite(SignalColors.colorForLevel(activity, -50)), shot.getPixel(60, 230), 30) // legend's top band, bottom left
        assertColor(onWhite(SignalColors.colorForLevel(activity, -40)), dot(shot, 400), 30) // JPEG blurs a small dot
        assertColor(Color.WHITE, shown.getPixel(500, 15)) // the screen keeps no banner

        ui.stopButton.performClick()
        // Confirming stop clears the plan URI and switches the map out of indoor mode.
        latestDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertNull(logfiles.fileUri)
        assertEquals(false, ViewModelProvider(activity)[MapViewModel::class.java].indoorMode.value)
    }

    @Test
    fun unpaidPickOpensSubscribeDialogAndDropsTheFloorPlan() {
        // Unpaid, with a plan restored into the view model.
        host(paid = false, restoredPlan = true)
        ui.refreshButton.performClick()
        idle()
        // No picker is started; a dialog titled "Indoor mode" appears and the restored plan and
        // indoor mode are both dropped.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        val dialog = latestDialog()
        assertEquals("Indoor mode", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertNull(logfiles.fileUri)
        assertEquals(false, ViewModelProvider(activity)[MapViewModel::class.java].indoorMode.value)
        // The negative button is the one that leads to BillingActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(BillingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun shotFloorPlanIsNamedLoadedAndNamesTheScreenshot() {
        host(paid = true)
        // This button asks for a name first; the name is used later for the screenshot title.
        ui.resetButton.performClick()
        val dialog = latestDialog()
        editText(dialog.window!!.decorView)!!.setText("Floor2")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val capture = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)
        val photo = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // The photo's output URI is stored as the plan before the camera has answered.
        assertEquals(photo, logfiles.fileUri)
        // The camera result is simulated by serving the plan's bytes under the photo URI.
        shadowOf(activity.contentResolver).registerInputStreamSupplier(photo) { activity.contentResolver.openInputStream(planUri) }
        // A camera writing to EXTRA_OUTPUT returns no data intent, so null is passed and the plan
        // is read from the photo URI.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)
        idle()
        assertEquals(1000, shown.width)
        ui.retryButton.performClick()
        assertEquals("SCREENSHOT_Floor2.jpg", shadowOf(activity).nextStartedActivityForResult.intent.getStringExtra(Intent.EXTRA_TITLE))
    }

    @Test
    fun longPressesOnlyDrawWhileRecordingAndAStopPinEndsThePath() {
        host(paid = true)
        answer(ui.refreshButton, Intent().setData(planUri))
        // Without recording a long press only shows the toast and draws nothing.
        longPress(200f, 400f)
        assertEquals("Press REC to start logging!", ShadowToast.getTextOfLatestToast())
        assertColor(Color.WHITE, shown.getPixel(200, 400))

        recordPath()
        fragment.setRecording(false) // recording stopped
        // Stopping recording puts the red stop pin at the last marked point, (600,400).
        assertColor(Color.rgb(200, 0, 0), shown.getPixel(600, 400)) // stop pin
        fragment.setRecording(true)
        sample(1, -40, -5)
        longPress(800f, 200f)
        // (700,300) lies on the straight line from the old stop at (600,400) to the new press at
        // (800,200). Staying white shows the new path starts fresh.
        assertColor(Color.WHITE, shown.getPixel(700, 300)) // no line back to the old path
    }

    @Test
    fun longPressesWithoutAFloorPlanOrOnATinyOneStillMarkThePath() {
        host(paid = true)
        fragment.setRecording(true)
        // A press before any plan is loaded must not fail; the recording is then switched off
        // again.
        longPress(200f, 400f) // no floor plan yet
        fragment.setRecording(false)

        val tinyUri = Uri.parse("content://test.floorplans/tiny.png")
        val tiny = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val bytes = ByteArrayOutputStream().also { tiny.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        shadowOf(activity.contentResolver).registerInputStreamSupplier(tinyUri) { ByteArrayInputStream(bytes) }
        answer(ui.refreshButton, Intent().setData(tinyUri))
        fragment.setRecording(true)
        // On an 80 x 60 plan a press at its centre still leaves a non-white mark.
        longPress(40f, 30f)
        assertTrue(shown.getPixel(40, 30) != Color.WHITE)
    }

    @Test
    fun modeButtonColoursSamplesByStrengthQualityOrSystem() {
        host(paid = true)
        answer(ui.refreshButton, Intent().setData(planUri))
        recordPath()
        // Each click moves the colouring on: strength, then quality, then system, then back to
        // strength, each with its own legend.
        ui.settingsButton.performClick()
        assertEquals("Signal Quality", ui.settingsButton.text.toString())
        assertEquals(View.VISIBLE, ui.signalQualityLegend.visibility)
        // The x 600 dot is the -130 / -25 sample, coloured here from its quality of -25.
        assertColor(onWhite(SignalColors.dbmColor(-25)), dot(shown, 600))
        ui.settingsButton.performClick()
        assertEquals(View.VISIBLE, ui.systemLegend.visibility)
        assertColor(onWhite(SignalColors.networkTypeColor("4G")), dot(shown, 600))
        ui.settingsButton.performClick()
        assertEquals(View.VISIBLE, ui.signalStrengthLegend.visibility)
        assertColor(onWhite(SignalColors.colorForLevel(activity, -130)), dot(shown, 600))
    }

    @Test
    fun dualSimKeepsSimTwoSamplesOnTheirOwnLayersOfARestoredFloorPlan() {
        // The restored plan loads with no pick, and dual SIM shows the SIM switch button.
        host(paid = true, dualSim = true, restoredPlan = true)
        assertEquals(View.VISIBLE, ui.scanButton.visibility)
        fragment.setRecording(true)
        longPress(200f, 400f)
        sample(1, -40, -5)
        sample(2, -130, -25)
        longPress(600f, 400f)
        // Each SIM has one sample between the presses, so each lands at the segment end, x 600;
        // SIM 1's -40 shows first.
        assertColor(onWhite(SignalColors.colorForLevel(activity, -40)), dot(shown, 600))
        ui.scanButton.performClick()
        assertEquals("SIM 2", ui.scanButton.text.toString())
        // After switching to SIM 2, the same spot shows SIM 2's -130 sample instead.
        assertColor(onWhite(SignalColors.colorForLevel(activity, -130)), dot(shown, 600))
    }
}
