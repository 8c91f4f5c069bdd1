/*
 * Shows a floor plan image chosen by the user, lets the user pan and pinch-zoom it, and while
 * recording turns long presses into signal markers painted onto transparent bitmap layers laid
 * over the plan. Signal samples arrive through addSignalPoint and are buffered per SIM. A long
 * press maps the touch back into image pixels, spreads the buffered samples along a line from the
 * previous press, and makes the touch the new anchor. refreshFloorplan builds the visible image
 * from a fresh copy of the plan, the layer for the chosen metric and SIM, and the pin overlay.
 * loadFloorplan must run first so every layer matches the image size; screenshots add a title band
 * and legend before writing a JPEG.
 */
package app.signal2

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.billing.BillingViewModel as SignalViewModel
import app.cellmap.BaseMapFragment
import app.cellmap.SignalPoint
import app.cellmap.SignalPoint.Metric.SIGNALQUALITY
import app.cellmap.SignalPoint.Metric.SIGNALSTRENGTH
import app.cellmap.SignalPoint.Metric.SYSTEM
import app.cellmap.MapViewModel
import app.logfile2.LogfileViewModel
import app.signal.SignalColors
import app.ui.binding.SignalDashboardBinding
import com.ixdenia.accentnetwork.billing.BillingActivity
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Of the map callbacks inherited from BaseMapFragment, addMarker, clearCells, moveCamera,
 * setServingSite, resetView and panTo are empty here. The rest are answered from the floor plan
 * state.
 */
class IndoorMapFragment : BaseMapFragment() {

    // viewmodel
    private val signalViewModel: SignalViewModel by activityViewModels()

    /**
     * Activity-scoped, so fileUri outlives this fragment's view and is read back to reload the
     * plan whenever the view is rebuilt.
     */
    private val floorplanViewModel: LogfileViewModel by activityViewModels()

    // data
    private var anchorPoint: PointF? = null
    /**
     * Chooses which metric layer refreshFloorplan draws and which legend a screenshot embeds.
     * onDisplayModeClick cycles it from strength to quality to system and back.
     */
    private var displayMode: SignalPoint.Metric = SIGNALSTRENGTH
    /**
     * Long presses draw markers only while this is true. Switching it off while an anchor exists
     * stamps the stop pin.
     */
    private var recording: Boolean = false
    /**
     * Set by loadFloorplan and 1 until a floorplan is loaded.
     */
    private var dotRadius: Int = 1
    /**
     * Either 1 or 2. It picks the layer set in refreshFloorplan and is printed in the screenshot
     * title.
     */
    private var simIndex: Int = 1
    private var mapOverlay: Polyline? = null
    /**
     * Samples received since the last long press. drawSignalMarkers empties a list once it has
     * drawn it, and setRecording(false) clears both lists.
     */
    private val sim1Signals = ArrayList<SignalPoint>()
    private val sim2Signals = ArrayList<SignalPoint>()
    private var fileCreator: ActivityResultLauncher<Uri>? = null
    private var floorName: String = ""

    // view binding
    private var binding: SignalDashboardBinding? = null
    /**
     * Throws if called outside the span from onCreateView to onDestroyView, because binding is
     * nulled when the view is destroyed.
     */
    private fun getBinding(): SignalDashboardBinding = binding!!

    // Bitmaps
    private var displayBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    /**
     * The clean, unannotated plan. Nothing draws on it; each refresh copies it, so old composites
     * never stack up.
     */
    private var floorplanBitmap: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

    /**
     * Holds the pin icons. It is drawn above whichever metric layer is shown, so pins appear in
     * every mode. It stays 1x1 like the other layers until a plan is loaded.
     */
    private var overlayLayer: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    private var systemLayer: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    private var strengthLayer: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    private var qualityLayer: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    /**
     * Second-SIM layer set. loadFloorplan resizes it to the plan only when hasExtraLayers is true;
     * otherwise it stays 1x1.
     */
    private var overlayLayer2: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    private var systemLayer2: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    private var strengthLayer2: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)
    private var qualityLayer2: Bitmap = Bitmap.createBitmap(floorplanBitmap.width,
        floorplanBitmap.height,
        Bitmap.Config.ARGB_8888)

    // pickers
    private var imagePicker: ActivityResultLauncher<Array<String>>? = null
    private var screenshotSaver: ActivityResultLauncher<String>? = null

    // touchables
    private val touchListener: View.OnTouchListener
    /**
     * Gesture state, holding one of NONE, DRAG or ZOOM from the companion object.
     */
    private var mode = 0
    /**
     * The current pan and zoom applied to the ImageView. onLongPress inverts it to turn touch
     * points into image pixels.
     */
    private val imageMatrix = Matrix()
    /**
     * Snapshot of imageMatrix taken when a gesture starts. Each move rebuilds the matrix from this
     * snapshot, so translations and scales do not compound from event to event.
     */
    private val savedMatrix = Matrix()
    private val startPoint = PointF()
    private val midPoint = PointF()
    /**
     * Distance between the two fingers when the second finger went down. The zoom factor is the
     * current distance divided by this value.
     */
    private var initialSpacing = 1f
    /**
     * Mirrors signalViewModel.localMap. It gates importing a plan and creating a new one.
     */
    private var localIndoorEnabled = false
    /**
     * Set from the dual-SIM preference in onViewCreated. When true, markers are also drawn onto
     * the second-SIM layers.
     */
    private var hasExtraLayers = false

    // flags
    private var mapLoaded = false

    fun setFloorName(value: String) {
        this.floorName = value
    }
    fun getFloorName(): String {
        return this.floorName
    }

    /**
     * The anchor is the last long-press point in image pixels. Null means the next press starts a
     * new trace with no connecting line.
     */
    fun setAnchorPoint(value: PointF?) {
        this.anchorPoint = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collected in the fragment's lifecycleScope rather than the view's, so the flag keeps
        // updating even while the view is destroyed.
        lifecycleScope.launch {
            signalViewModel.localMap.collect { value ->
                Log.d("BillingClient", "Local indoor map value changed: $value")
                localIndoorEnabled = value
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SignalDashboardBinding.inflate(inflater, container, false)

        // Restores the stored plan. hasExtraLayers is still false at this point, so the second-SIM
        // layers stay 1x1 until onViewCreated reloads the plan.
        floorplanViewModel.fileUri?.let { loadFloorplan(it) }
        // The three launchers route their results to onImagePicked, onScreenshotTargetChosen and
        // onPictureTaken.
        imagePicker = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri -> onImagePicked(uri) }
        screenshotSaver = registerForActivityResult(ActivityResultContracts.CreateDocument("image/jpeg")) { uri -> onScreenshotTargetChosen(uri) }
        fileCreator = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved -> onPictureTaken(saved) }

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        signalViewModel.refresh()
    }

    /**
     * Outdoor-map callbacks that have no meaning on a floor plan are left empty.
     */
    override fun addMarker(speedMode: Int, point: LatLng, speedMbps: Float) {}

    override fun addSignalPoint(sim: Int, system: String, point: LatLng, strength: Int, quality: Int) {
        // Sites with sim 2 go to sim2Signals, which are drawn only onto the second-SIM layers.
        // Every other sim goes to the first-SIM layers.
        if (sim == 2) sim2Signals.add(SignalPoint(system, point, strength, quality)) else sim1Signals.add(SignalPoint(system, point, strength, quality))
    }

    override fun clearCells() {}

    override fun moveCamera(latitude: Double, longitude: Double) {}

    override fun setServingSite(latitude: Double, longitude: Double, azimuth: Int) {}

    override fun resetView() {}

    /**
     * On stop with an anchor, stamps the stop pin at the anchor on both overlays and redraws. It
     * then clears both sample buffers and the anchor, so samples that arrived after the last long
     * press are dropped and the next recording starts a fresh trace.
     */
    override fun setRecording(value: Boolean) {
        recording = value
        if (!recording && anchorPoint != null) {
            // -- Rasterize anchor marker
            var icon = BitmapFactory.decodeResource(this.resources, DrawableResources.pinMarkerStop)
            // The icon is a square 10 dotRadius wide, offset left by 3.5 and up by 7.5 dotRadius.
            // With dotRadius 20 it is 200 px, drawn with its corner at (x-70, y-150).
            icon =
                Bitmap.createScaledBitmap(icon, 10 * dotRadius, 10 * dotRadius, true)
            val canvas = Canvas(overlayLayer)
            canvas.drawBitmap(icon,
                anchorPoint!!.x - (3.5 * dotRadius).toInt(),
                anchorPoint!!.y - (7.5 * dotRadius).toInt(),
                null)
            // overlayLayer2 is only plan-sized when hasExtraLayers is true, so it is drawn on only
            // in that case.
            if (hasExtraLayers) {
                val canvas2 = Canvas(overlayLayer2)
                canvas2.drawBitmap(icon,
                    anchorPoint!!.x - (3.5 * dotRadius).toInt(),
                    anchorPoint!!.y - (7.5 * dotRadius).toInt(),
                    null)
            }
            refreshFloorplan()
            // -- Restore default properties
            sim1Signals.clear()
            sim2Signals.clear()
            setAnchorPoint(null)
        }
    }

    override fun panTo(latitude: Double, longitude: Double) {}

    /**
     * Returns the anchor in image pixel coordinates, not screen coordinates, or null when no trace
     * is in progress.
     */
    override fun getScreenPoint(): PointF? {
        return anchorPoint
    }

    override fun getMapOverlay(): Polyline? {
        return mapOverlay
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding().imageView.setOnTouchListener(touchListener)

        // listeners
        getBinding().settingsButton.setOnClickListener { v -> onDisplayModeClick(v) }
        getBinding().retryButton.setOnClickListener { v -> onScreenshotClick(v) }
        getBinding().refreshButton.setOnClickListener { v -> onImportClick(v) }
        getBinding().resetButton.setOnClickListener { v -> onActionButtonClick(v) }
        getBinding().stopButton.setOnClickListener { v -> onOutdoorClick(v) }

        // -- Get persisted user preference from shared preferences
        val sharedPref = if (activity != null) PreferenceManager.getDefaultSharedPreferences(requireActivity()) else null
        val scanMode = sharedPref?.getBoolean(getString(StringResourceIds.dualSimPreferenceKey), false) ?: false

        if (scanMode) {
            // Must be set before the reload below, because loadFloorplan reads it to decide
            // whether to size the second-SIM layers.
            hasExtraLayers = true
            getBinding().scanButton.setVisibility(View.VISIBLE)
            getBinding().scanButton.setOnClickListener { v -> onToggleSimClick(v) }
            // onCreateView loaded a restored floor plan before this flag was set: load it again with the SIM 2 layers
            floorplanViewModel.fileUri?.let { loadFloorplan(it) }
        }
    }

    /**
     * Shows the upgrade dialog, then, without waiting for a button press, clears the stored plan
     * and leaves indoor mode. If context is null, the dialog is skipped but the clearing still
     * happens.
     */
    private fun showSubscribeDialog() {
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle("Indoor mode")
                .setMessage("Indoor mode is available in Example Mapper Plus only!")
                .setPositiveButton("OK") { _: DialogInterface?, _: Int -> }
                .setNegativeButton("Subscribe") { _: DialogInterface?, _: Int ->
                    val intent = Intent(it, BillingActivity::class.java)
                    startActivity(intent)
                }
                .show()
        }

        // - Clear stored indoor map
        floorplanViewModel.fileUri = null
        floorplanViewModel.floorplanData = null

        // - Set IndoorMode to false
        val mapViewModel: MapViewModel by activityViewModels()
        mapViewModel.setIndoorMode(false)
    }

    /**
     * Decodes the image at uri, straightens it by its EXIF orientation, and replaces the plan and
     * every layer with blank bitmaps of the same size, so any markers drawn earlier are lost. The
     * uri is opened twice: once here to decode and once in getImageRotation. A SecurityException
     * or FileNotFoundException is only logged. A null context, resolver or stream leaves the
     * previous state untouched.
     */
    private fun loadFloorplan(uri: Uri) {
        try {
            context?.let {
                it.contentResolver?.let { contentResolver ->
                    contentResolver.openInputStream(uri)?.use { inputStream ->
                        getBinding().titleText.visibility = View.GONE // hide map default title text

                        var bitmap = BitmapFactory.decodeStream(inputStream)

                        // -- JPEG orientation
                        val matrix = Matrix()
                        val rotation = getImageRotation(requireContext(), uri)
                        Log.d("INDOOR", "Rotation: $rotation")
                        if (rotation != 0) matrix.preRotate(rotation.toFloat())
                        // Applies the rotation while copying. For example, a 4000x3000 image
                        // tagged ROTATE_90 becomes 3000x4000. With no rotation the matrix is the
                        // identity and the size is kept.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)

                        // -- Bitmaps
                        floorplanBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
                        displayBitmap = floorplanBitmap.copy(Bitmap.Config.ARGB_8888, true)
                        // Every layer is transparent and exactly plan-sized, so drawing each one
                        // at (0,0) lines it up with the plan. Marker coordinates are in these
                        // pixels.
                        overlayLayer = Bitmap.createBitmap(floorplanBitmap.width,
                            floorplanBitmap.height,
                            Bitmap.Config.ARGB_8888)
                        systemLayer = Bitmap.createBitmap(floorplanBitmap.width,
                            floorplanBitmap.height,
                            Bitmap.Config.ARGB_8888)
                        strengthLayer = Bitmap.createBitmap(floorplanBitmap.width,
                            floorplanBitmap.height,
                            Bitmap.Config.ARGB_8888)
                        qualityLayer = Bitmap.createBitmap(floorplanBitmap.width,
                            floorplanBitmap.height,
                            Bitmap.Config.ARGB_8888)
                        if (hasExtraLayers) {
                            overlayLayer2 = Bitmap.createBitmap(floorplanBitmap.width,
                                floorplanBitmap.height,
                                Bitmap.Config.ARGB_8888)
                            systemLayer2 = Bitmap.createBitmap(floorplanBitmap.width,
                                floorplanBitmap.height,
                                Bitmap.Config.ARGB_8888)
                            strengthLayer2 = Bitmap.createBitmap(floorplanBitmap.width,
                                floorplanBitmap.height,
                                Bitmap.Config.ARGB_8888)
                            qualityLayer2 = Bitmap.createBitmap(floorplanBitmap.width,
                                floorplanBitmap.height,
                                Bitmap.Config.ARGB_8888)
                        }

                        getBinding().imageView.setImageBitmap(displayBitmap)

                        // The dot radius is 1% of the shorter side, so a 3000x2000 image gives 20.
                        // A side under 200 px gives 1, so the pin icon is never 0 px.
                        dotRadius = (if (displayBitmap.height < displayBitmap.width) displayBitmap.height / 100 else displayBitmap.width / 100).coerceAtLeast(1)
                        // Enables refreshFloorplan and screenshots. Before this point both do
                        // nothing, or show a toast.
                        mapLoaded = true
                    }
                }
            }
        } catch (ex: SecurityException) {
            Log.w("INDOOR", "No context")
        } catch (ex: FileNotFoundException) {
            Log.w("INDOOR", "File not found")
        }
    }

    /**
     * Rebuilds the visible image as a fresh plan copy with the current metric layer and then the
     * pin overlay drawn on top. Because it starts from the clean plan each time, switching mode or
     * SIM shows exactly one metric layer.
     */
    private fun refreshFloorplan() {
        if (mapLoaded) {
            displayBitmap = floorplanBitmap.copy(Bitmap.Config.ARGB_8888, true) ?: Bitmap.createBitmap(0, 0, Bitmap.Config.ARGB_8888)
            val displayCanvas = Canvas(displayBitmap)

            // set sim map based on simId
            var systemLayer = systemLayer
            var strengthLayer = strengthLayer
            var qualityLayer = qualityLayer
            var overlayLayer = overlayLayer
            if (simIndex == 2) {
                systemLayer = systemLayer2
                strengthLayer = strengthLayer2
                qualityLayer = qualityLayer2
                overlayLayer = overlayLayer2
            }

            // apply selected signal layer
            when (displayMode) {
                SIGNALSTRENGTH -> displayCanvas.drawBitmap(strengthLayer, 0f, 0f, null)
                SIGNALQUALITY  -> displayCanvas.drawBitmap(qualityLayer, 0f, 0f, null)
                SYSTEM         -> displayCanvas.drawBitmap(systemLayer, 0f, 0f, null)
            }

            // add overlay layer
            displayCanvas.drawBitmap(overlayLayer, 0f, 0f, null)

            // set layered display bitmap
            getBinding().imageView.setImageBitmap(displayBitmap)
        }
    }

    @Throws(FileNotFoundException::class)
    private fun getImageRotation(context: Context, uri: Uri): Int {
        var rotation = 0
        context.contentResolver?.let {
            it.openInputStream(uri)?.use { inputStream ->
                getBinding().titleText.visibility = View.GONE // hide map default title text
                val exif = ExifInterface(inputStream)
                val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                rotation = toRotationDegrees(orientation)
            }
        }
        return rotation
    }

    /**
     * Draws at an image-pixel point onto the three metric canvases passed in. Pins always go to
     * the overlayLayer fields, not to the passed canvases. There are four cases, depending on
     * whether samples are buffered and whether an anchor exists. The list is cleared only when it
     * held samples.
     */
    private fun drawSignalMarkers(x_coord: Float, y_coord: Float, signals: ArrayList<SignalPoint>, systemLayer: Canvas, strengthLayer: Canvas, qualityLayer: Canvas) {
        val paint = Paint()
        // No samples since the last press: the point gets a black dot, as there is nothing to
        // color it by.
        if (signals.isEmpty()) {
            // No anchor means this is the first press of a trace, so a start pin is drawn instead
            // of a line.
            if (anchorPoint == null) {
                // -- Color marker black
                paint.color = Color.BLACK
                systemLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                strengthLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                qualityLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                // -- Draw dragpin marker
                var icon = BitmapFactory.decodeResource(resources, DrawableResources.pinMarker)
                icon =
                    Bitmap.createScaledBitmap(icon, 10 * dotRadius, 10 * dotRadius, true)
                val canvas = Canvas(overlayLayer)
                canvas.drawBitmap(icon,
                    x_coord - (3.5 * dotRadius).toInt(),
                    y_coord - (7.5 * dotRadius).toInt(),
                    null)
                if (hasExtraLayers) {
                    val canvas2 = Canvas(overlayLayer2)
                    canvas2.drawBitmap(icon,
                        x_coord - (3.5 * dotRadius).toInt(),
                        y_coord - (7.5 * dotRadius).toInt(),
                        null)
                }
            } else {
                // -- Draw trace line
                paint.color = Color.BLUE
                paint.strokeWidth = 6.0f
                systemLayer.drawLine(anchorPoint!!.x, anchorPoint!!.y, x_coord, y_coord, paint)
                strengthLayer.drawLine(anchorPoint!!.x, anchorPoint!!.y, x_coord, y_coord, paint)
                qualityLayer.drawLine(anchorPoint!!.x, anchorPoint!!.y, x_coord, y_coord, paint)
                // -- Draw black marker on current position
                paint.color = Color.BLACK
                systemLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                strengthLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                qualityLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
            }
        } else {
            if (anchorPoint == null) {
                // -- Color markers by the latest signal
                paint.color = SignalColors.networkTypeColor(signals[signals.size - 1].system)
                systemLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                paint.color = SignalColors.colorForLevel(requireContext(), signals[signals.size - 1].getValue(SIGNALSTRENGTH))
                strengthLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                paint.color = SignalColors.dbmColor(signals[signals.size - 1].getValue(SIGNALQUALITY))
                qualityLayer.drawCircle(x_coord, y_coord, dotRadius.toFloat(), paint)
                // -- Draw dragpin marker
                var icon = BitmapFactory.decodeResource(resources, DrawableResources.pinMarker)
                icon =
                    Bitmap.createScaledBitmap(icon, 10 * dotRadius, 10 * dotRadius, true)
                val canvas = Canvas(overlayLayer)
                canvas.drawBitmap(icon,
                    x_coord - (3.5 * dotRadius).toInt(),
                    y_coord - (7.5 * dotRadius).toInt(),
                    null)
                if (hasExtraLayers) {
                    val canvas2 = Canvas(overlayLayer2)
                    canvas2.drawBitmap(icon,
                        x_coord - (3.5 * dotRadius).toInt(),
                        y_coord - (7.5 * dotRadius).toInt(),
                        null)
                }
            } else {
                // -- Draw trace line
                paint.color = Color.BLUE
                paint.strokeWidth = 6.0f
                systemLayer.drawLine(anchorPoint!!.x, anchorPoint!!.y, x_coord, y_coord, paint)
                strengthLayer.drawLine(anchorPoint!!.x, anchorPoint!!.y, x_coord, y_coord, paint)
                qualityLayer.drawLine(anchorPoint!!.x, anchorPoint!!.y, x_coord, y_coord, paint)
                // -- Calculate deltas
                val count = signals.size
                val dx = x_coord - anchorPoint!!.x
                val dy = y_coord - anchorPoint!!.y
                // -- Draw system markers along path
                for (i in 0 until count) {
                    paint.color = SignalColors.networkTypeColor(signals[i].system)
                    systemLayer.drawCircle(anchorPoint!!.x + dx / count * (i + 1),
                        anchorPoint!!.y + dy / count * (i + 1),
                        dotRadius.toFloat(),
                        paint)
                    // -- Color marker by signal strength value
                    paint.color = SignalColors.colorForLevel(requireContext(), signals[i].getValue(SIGNALSTRENGTH))
                    strengthLayer.drawCircle(anchorPoint!!.x + dx / count * (i + 1),
                        anchorPoint!!.y + dy / count * (i + 1),
                        dotRadius.toFloat(),
                        paint)
                    // -- Color marker by signal quality value
                    paint.color = SignalColors.dbmColor(signals[i].getValue(SIGNALQUALITY))
                    qualityLayer.drawCircle(anchorPoint!!.x + dx / count * (i + 1),
                        anchorPoint!!.y + dy / count * (i + 1),
                        dotRadius.toFloat(),
                        paint)
                }
            }
            // -- Empty previous signal list
            signals.clear()
        }
    }

    // --------------------- MOTION EVENT HELPERS ------------------- //
    private fun getPointerDistance(event: MotionEvent): Float {
        // Straight-line distance between pointers 0 and 1. It needs at least two pointers, which
        // holds in the two places that call it.
        val x: Float = event.getX(0) - event.getX(1)
        val y: Float = event.getY(0) - event.getY(1)
        return Math.sqrt((x * x + y * y).toDouble()).toFloat()
    }

    private fun computeMidPoint(mid: PointF, event: MotionEvent) {
        val x: Float = event.getX(0) + event.getX(1)
        val y: Float = event.getY(0) + event.getY(1)
        // The Kotlin indexed assignment calls PointF.set(x, y), storing the average of the two
        // pointer positions.
        mid[x / 2f] = y / 2f
    }

    // ------------------- RESULT LAUNCHER CALLBACKS ------------------//
    private fun onImagePicked(uri: Uri?) {
        if (uri != null) {
            // Keeps read access to the document after restarts, so the stored fileUri can be
            // reopened by later onCreateView calls.
            context?.contentResolver?.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            loadFloorplan(uri)
            // Stored only after loading, so the view model refers to the plan now on screen.
            floorplanViewModel.fileUri = uri
        }
    }

    private fun onScreenshotTargetChosen(uri: Uri?) {
        if (uri != null) saveScreenshot(uri)
    }

    private fun onPictureTaken(saved: Boolean) {
        if (saved) {
            // saveNamedImage set fileUri to the MediaStore entry the camera just filled, so this
            // loads the new photo as the plan.
            floorplanViewModel.fileUri?.let { loadFloorplan(it) }
        }
    }

    // ------------------- HELPER - SCREENSHOT ------------------ //
    private fun saveScreenshot(uri: Uri) {
        // If the stream cannot be opened, the composite is still built but nothing is written.
        val outStream = context?.contentResolver?.openOutputStream(uri)

        val legend: Bitmap = when (displayMode) {
            SIGNALQUALITY -> Bitmap.createBitmap(getBinding().signalQualityLegend.measuredWidth, getBinding().signalQualityLegend.measuredHeight, Bitmap.Config.ARGB_8888)
            SYSTEM -> Bitmap.createBitmap(getBinding().systemLegend.measuredWidth, getBinding().systemLegend.measuredHeight, Bitmap.Config.ARGB_8888)
            SIGNALSTRENGTH -> Bitmap.createBitmap(getBinding().signalStrengthLegend.measuredWidth, getBinding().signalStrengthLegend.measuredHeight, Bitmap.Config.ARGB_8888)
        }
        // Renders the legend view for the current mode into a bitmap of its measured size.
        when (displayMode) { SIGNALQUALITY -> getBinding().signalQualityLegend; SYSTEM -> getBinding().systemLegend; SIGNALSTRENGTH -> getBinding().signalStrengthLegend }.draw(Canvas(legend))

        // The legend is scaled to half the plan's shorter side, keeping its aspect ratio. A
        // 3000x2000 plan and a 600x150 legend give an aspect of 4, a width of 1000 and a height of
        // 250.
        val scale = legend.width / legend.height.toFloat()
        val qw = min(displayBitmap.height, displayBitmap.width) / 2
        val qh = (qw / scale).roundToInt()
        val legend_s = Bitmap.createScaledBitmap(legend, qw, qh, false)
        // Copy of the unannotated image, restored afterwards so the title and legend appear only
        // in the saved file.
        val tmp = displayBitmap.copy(Bitmap.Config.ARGB_8888, true)

        val displayCanvas = Canvas(displayBitmap)
        val p_rect = Paint()
        p_rect.color = Color.LTGRAY
        val p_mode = Paint()
        p_mode.textAlign = Paint.Align.CENTER
        p_mode.textSize = 48f
        val text = String.format(Locale.US, "%s - SIM%d", displayMode.label, simIndex)
        val len = p_mode.measureText(text)
        // A light grey band sized to the text plus 15 px on each side, from y 10 to 80, with the
        // 48 px title on baseline 60. These sizes are fixed pixels and do not scale with the plan.
        displayCanvas.drawRect(displayBitmap.width / 2.toFloat() - len / 2 - 15, 10f, displayBitmap.width / 2.toFloat() + len / 2 + 15, 80f, p_rect)
        displayCanvas.drawText(text, displayBitmap.width / 2f, 60f, p_mode)

        // Places the legend in the bottom-left corner with a 10 px margin.
        val legend_y: Float = (displayBitmap.height - legend_s.height - 10).toFloat()
        displayCanvas.drawBitmap(legend_s, 10f, legend_y, null)
        // Writes the annotated image as a JPEG at quality 75.
        outStream?.let { displayBitmap.compress(Bitmap.CompressFormat.JPEG, 75, it) }
        displayBitmap = tmp!!
        getBinding().imageView.setImageBitmap(displayBitmap)
        outStream?.close()
    }

    // -------------------- HELPER: SAVE FILE -------------------- //
    private fun saveNamedImage(input: EditText, dialog: DialogInterface, i: Int) {
        // Creates a MediaStore image entry with the typed name and hands its uri to the camera,
        // which writes the photo there; onPictureTaken then loads it. RELATIVE_PATH exists only
        // from API 29, so older versions keep the default folder.
        val cv = ContentValues()
        cv.put(MediaStore.MediaColumns.DISPLAY_NAME, input.text.toString())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH,
                "Pictures/floorplans")
        }
        cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/JPEG")
        val uri = context?.contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
        if (uri != null) {
            floorplanViewModel.fileUri = uri
            // The name entered here is reused for the screenshot file name.
            setFloorName(input.text.toString())
            fileCreator?.launch(uri)
        }
    }

    // --------------------------- CALLBACK HANDLERS --------------------------------- //
    private fun onDisplayModeClick(v: View) {
        // Advances the mode in the cycle, updates the button text and shows only the matching
        // legend, then redraws.
        when (displayMode) {
            SIGNALSTRENGTH -> {
                displayMode = SIGNALQUALITY
                getBinding().settingsButton.text = getString(StringResourceIds.signalQualityLabel)
                getBinding().systemLegend.visibility = View.GONE
                getBinding().signalStrengthLegend.visibility = View.GONE
                getBinding().signalQualityLegend.visibility = View.VISIBLE
            }
            SIGNALQUALITY -> {
                displayMode = SYSTEM
                getBinding().settingsButton.text = getString(StringResourceIds.systemLabel)
                getBinding().systemLegend.visibility = View.VISIBLE
                getBinding().signalStrengthLegend.visibility = View.GONE
                getBinding().signalQualityLegend.visibility = View.GONE
            }
            SYSTEM -> {
                displayMode = SIGNALSTRENGTH
                getBinding().settingsButton.text = getString(StringResourceIds.signalStrengthLabel)
                getBinding().systemLegend.visibility = View.GONE
                getBinding().signalStrengthLegend.visibility = View.VISIBLE
                getBinding().signalQualityLegend.visibility = View.GONE
            }
        }
        refreshFloorplan()
    }

    private fun onScreenshotClick(v: View) {
        if (mapLoaded) screenshotSaver?.launch("SCREENSHOT_" + getFloorName() + ".jpg") else Toast.makeText(activity, "No indoor map is loaded!", Toast.LENGTH_LONG).show()
    }

    private fun onImportClick(v: View) {
        // Without local indoor access, both import and new-plan actions open the upgrade dialog,
        // which also clears the stored plan.
        if (localIndoorEnabled) imagePicker?.launch(arrayOf("image/*")) else showSubscribeDialog()
    }

    private fun onActionButtonClick(v: View) {
        if (localIndoorEnabled) showFilenameDialog() else showSubscribeDialog()
    }

    private fun onOutdoorClick(v: View) {
        // On confirmation, clears the stored plan and turns indoor mode off. This fragment's
        // bitmaps are left as they are.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("Switch to outdoor map mode?")
            .setMessage("This will clear the floorplan.")
            .setNegativeButton("No", null)
            .setPositiveButton("Yes") { _: DialogInterface?, _: Int ->
                floorplanViewModel.fileUri = null
                floorplanViewModel.floorplanData = null
                val mapViewModel: MapViewModel by activityViewModels()
                mapViewModel.setIndoorMode(false)
            }.show()
    }

    private fun onToggleSimClick(v: View) {
        // Toggles between SIM 1 and SIM 2. The button is only shown, and wired, in dual-SIM mode.
        when (simIndex) {
            1 -> {
                simIndex++
                getBinding().scanButton.text = getString(StringResourceIds.simTwoLabel)
            }
            2 -> {
                simIndex--
                getBinding().scanButton.text = getString(StringResourceIds.simOneLabel)
            }
        }
        refreshFloorplan()
    }

    fun showFilenameDialog() {
        val builder = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Enter Filename")
        val input = EditText(activity)
        // The default name is a timestamp down to milliseconds, so repeated saves get distinct
        // names.
        input.setText("FLOORPLAN_" + SimpleDateFormat("yyyyMMdd_HHmmssSSS",
            Locale.US).format(Date()))
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(20, 10, 20, 10)
        layout.addView(input)
        builder.setView(layout)
        builder
            .setPositiveButton("OK") { dialog: DialogInterface, i: Int -> saveNamedImage(input, dialog, i) }
            .setNegativeButton("Cancel") { dialog: DialogInterface, id: Int -> onCancelClicked(dialog, id) }
        builder.show()
    }

    private fun onCancelClicked(dialog: DialogInterface, i: Int) {
        dialog.cancel()
    }

    companion object {
        /**
         * Gesture states held in mode.
         */
        private const val DRAG = 1
        private const val ZOOM = 2
        private const val NONE = 0

        /**
         * Maps only the three pure rotation tags to degrees. Mirrored and transposed tags return
         * 0, so flips are not applied.
         */
        fun toRotationDegrees(exifOrientation: Int): Int {
            return if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
                90
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                180
            } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                270
            } else 0
        }
    }

    /**
     * Builds the touch listener when the fragment is constructed. A GestureDetector detects long
     * presses, while the ACTION_* branches handle dragging and pinch-zoom on imageMatrix.
     */
    init {
        touchListener = object : View.OnTouchListener {
            private val detector = GestureDetector(
                activity,
                object : GestureDetector.SimpleOnGestureListener() {
                    // Turns the press into image pixels by undoing translation and then scale.
                    // With scale 2 and translation (-100,-50), a touch at (300,250) maps to
                    // (200,150). Markers are drawn from the old anchor before the anchor moves
                    // here, so the trace connects consecutive presses.
                    override fun onLongPress(event: MotionEvent) {
                        if (recording) {
                            val matrixValues = FloatArray(9)
                            imageMatrix.getValues(matrixValues)

                            // matrixValues[Matrix.MSCALE_X] == 1.0, when zoom level == 1
                            val x_coord = (event.x - matrixValues[Matrix.MTRANS_X]) / matrixValues[Matrix.MSCALE_X]
                            val y_coord = (event.y - matrixValues[Matrix.MTRANS_Y]) / matrixValues[Matrix.MSCALE_Y]

                            drawSignalMarkers(x_coord, y_coord, sim1Signals, Canvas(systemLayer), Canvas(strengthLayer), Canvas(qualityLayer))
                            if (hasExtraLayers) drawSignalMarkers(x_coord, y_coord, sim2Signals, Canvas(systemLayer2), Canvas(strengthLayer2), Canvas(qualityLayer2))
                            setAnchorPoint(PointF(x_coord, y_coord))
                            refreshFloorplan()
                        } else {
                            Toast.makeText(activity, "Press REC to start logging!", Toast.LENGTH_LONG).show()
                        }
                    }
                })

            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // The detector sees every event before the drag and zoom handling, so a long press
                // is detected while those gestures still work.
                detector.onTouchEvent(event)
                val view = v as ImageView
                // ACTION_MASK removes the pointer index bits, so second-finger events match
                // POINTER_DOWN and POINTER_UP.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_DOWN -> {
                        savedMatrix.set(imageMatrix)
                        startPoint.set(event.x, event.y)
                        mode = DRAG
                    }
                    MotionEvent.ACTION_POINTER_UP -> {
                        // Lifting any finger ends the gesture. The remaining finger does not drag
                        // until a new ACTION_DOWN arrives.
                        mode = NONE
                    }
                    MotionEvent.ACTION_POINTER_DOWN -> {
                        initialSpacing = getPointerDistance(event)
                        // Fingers under 10 px apart leave the previous mode in place, which keeps
                        // the zoom factor away from a near-zero divisor.
                        if (initialSpacing > 10f) {
                            savedMatrix.set(imageMatrix)
                            computeMidPoint(midPoint, event)
                            mode = ZOOM
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        mode = NONE
                    }
                    MotionEvent.ACTION_MOVE -> if (mode == DRAG) {
                        imageMatrix.set(savedMatrix)
                        imageMatrix.postTranslate(event.x - startPoint.x, event.y - startPoint.y)
                    } else if (mode == ZOOM) {
                        val newDist = getPointerDistance(event)
                        if (newDist > 10f) {
                            imageMatrix.set(savedMatrix)
                            // The scale is relative to the gesture start and centered on the
                            // starting midpoint. Spacing that grows from 200 px to 300 px gives
                            // 1.5.
                            val scale = newDist / initialSpacing
                            imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y)
                        }
                    }
                }
                // The matrix is reapplied after every event. Returning true consumes the whole
                // gesture.
                view.imageMatrix = imageMatrix
                return true
            }
        }
    }
}
