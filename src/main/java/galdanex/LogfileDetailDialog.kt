/*
 * Shows the details of one logfile in a dialog: its date, an editable note, a bar chart of its
 * four quality counts as percentages and a line chart of cumulative signal-strength shares. It
 * also shows either a stored image, turned upright using its EXIF orientation, or a map of
 * coloured measurement circles. NoteTextWatcher writes edits into two Ref holders that the save
 * click reads later. When those holders show an edit, saving updates the in-memory logfile,
 * refreshes the adapter and writes to the database in a coroutine. Dismissal calls the listener
 * registered through setDismissListener, if one was set.
 */
package galdanex

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.DialogFragment
import app.logfile2.LogfileAndMeasurements
import kml.KmlExportDialog
import app.signal.SignalColors
import app.ui.binding.ChartDetailBinding
import com.ixdenia.accentnetwork.database.LogfileDatabase
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CircleOptions

/**
 * The adapter may be null, in which case saving only updates the model and the database. canEdit
 * is only passed on to KmlExportDialog.
 */
class LogfileDetailDialog(private val logfile: LogfileAndMeasurements,
                          private val adapter: LogfilesFragment.LogfileAdapter?,
                          private val canEdit: Boolean) : DialogFragment() {

    interface DismissListener {
        fun onDismissed()
    }
    /**
     * The refs are shared with onCreateDialog and the save click. Each edit replaces the whole
     * stored text and raises the flag, so the flag stays false only if the note was never touched.
     */
    class NoteTextWatcher(
            private val noteText: Ref.ObjectRef<String>,
            private val changesToSave: Ref.BooleanRef
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            noteText.element = editable.toString()
            changesToSave.element = true
        }
    }

    /**
     * Thresholds in dBm, in ascending order. The last entry, 0, counts every non-positive reading,
     * so index 8 acts as the running total.
     */
    private val signalThresholds = intArrayOf(-110, -105, -100, -95, -90, -85, -80, -75, 0)
    private var dismissListener: DismissListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = ChartDetailBinding.inflate(layoutInflater)
        dialog.setContentView(view.root)
        view.progressBar.visibility = View.GONE

        // A locked logfile gets button3 disabled.
        if (logfile.logfile.locked) {
            view.button3.isEnabled = false
        }

        val mapView = view.mapView
        // Ref wrappers let the watcher and the button1 handler share mutable state created in this
        // method. noteText starts empty, but it is only written to the model if the watcher has
        // fired.
        val changesToSave = Ref.BooleanRef()
        val noteText: Ref.ObjectRef<String> = Ref.ObjectRef()
        noteText.element = ""

        val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
        val text = dateFormat.format(logfile.logfile.date)
        view.label2.text = text
        view.inputText.setText(logfile.logfile.note)
        view.inputText.addTextChangedListener(NoteTextWatcher(noteText, changesToSave))

        if (logfile.logfile.hasImage) {
            mapView.visibility = View.GONE
            view.imageView.visibility = View.VISIBLE
            try {
                val contentResolver = context?.contentResolver
                if (contentResolver != null) {
                    val imageStream = contentResolver.openInputStream(logfile.logfile.uri)
                    if (imageStream != null) {
                        val bitmap = imageStream.use { BitmapFactory.decodeStream(it) }
                        val matrix = Matrix()
                        val rotation: Int
                        // decodeStream consumes the stream, so the EXIF data is read from a fresh one
                        val orientation = contentResolver.openInputStream(logfile.logfile.uri)?.use {
                            ExifInterface(it).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
                        } ?: ExifInterface.ORIENTATION_NORMAL
                        // For example, ORIENTATION_ROTATE_90 gives a 90 degree preRotate, and
                        // createBitmap then returns a copy with width and height swapped.
                        when (orientation) {
                            ExifInterface.ORIENTATION_ROTATE_90 -> rotation = 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> rotation = 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> rotation = 270
                            else -> rotation = 0
                        }
                        // UNDEFINED and any other unlisted value leave the matrix as identity, so
                        // the bitmap is copied unrotated.
                        if (orientation != ExifInterface.ORIENTATION_UNDEFINED)
                            matrix.preRotate(rotation.toFloat())
                        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        view.imageView.setImageBitmap(rotatedBitmap)
                    }
                }
            } catch (ex: Exception) { // imageStream permission error, image missing or not decodable
                Log.w("INDOOR", "Access denied (floorplan image not found?)")
                view.imageView.visibility = View.GONE
                view.label3.visibility = View.VISIBLE
            }
        } else mapView.apply {
            // MapView needs its lifecycle forwarded. Here onCreate and onResume run before the map
            // is requested, so the async callback can draw the markers.
            onCreate(dialog.onSaveInstanceState())
            onResume()
            getMapAsync { addMeasurementMarkers(it) }
        }

        // status
        var totalCount: Int =
            logfile.logfile.poorCount +
                    logfile.logfile.fairCount +
                    logfile.logfile.goodCount +
                    logfile.logfile.excellentCount
        view.label1.text = totalCount.toString()
        // The label shows the real total before this guard. For example, counts 2, 1, 1, 0 give 4
        // and bars of 50, 25, 25 and 0 percent. All-zero counts show 0 with every bar at 0
        // percent.
        if (totalCount == 0) totalCount = 1 // avoid divide by zero
        val status = floatArrayOf((logfile.logfile.poorCount.toFloat() / totalCount) * 100f,
            (logfile.logfile.fairCount.toFloat() / totalCount) * 100f,
            (logfile.logfile.goodCount.toFloat() / totalCount) * 100f,
            (logfile.logfile.excellentCount.toFloat() / totalCount) * 100f)
        view.barChart.apply {
            setBarWidth(60)
            setData(status)
        }

        // timeline
        var signalCount = 0
        // If there are no measurements, the loop never runs and the chart gets nine zeros.
        var signals = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        var timeLine = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)
        // Buckets are cumulative: a reading counts in every bucket whose threshold is at or above
        // it. For example, -100 dBm falls in indices 2 to 8. Integer.MAX_VALUE exceeds every
        // threshold, so it lands in no bucket and is also left out of signalCount.
        for ((measurement) in logfile.measurements) {
            for (i in signalThresholds.indices)
                if (measurement.dbm <= signalThresholds[i]) signals[i] += 1f
            // The percentages are rebuilt after every measurement, but only the last pass is used.
            // For example, readings of -100 and -80 give signals [0,0,1,1,1,1,2,2,2] and
            // signalCount 2, so the timeline is [0,0,50,50,50,50,100,100,100].
            if (measurement.dbm != Integer.MAX_VALUE) signalCount++ // don't count measurements w/o signal strength
            timeLine = floatArrayOf(
                (signals[0] / signalCount.toFloat()) * 100f,
                (signals[1] / signalCount.toFloat()) * 100f,
                (signals[2] / signalCount.toFloat()) * 100f,
                (signals[3] / signalCount.toFloat()) * 100f,
                (signals[4] / signalCount.toFloat()) * 100f,
                (signals[5] / signalCount.toFloat()) * 100f,
                (signals[6] / signalCount.toFloat()) * 100f,
                (signals[7] / signalCount.toFloat()) * 100f,
                (signals[8] / signalCount.toFloat()) * 100f)
        }
        view.lineChart.setDrawXLabels(false)
        view.lineChart.setData(timeLine)

        view.button3.setOnClickListener { ignoreClick(it) }
        view.button2.setOnClickListener { openExportDialog(it) }
        view.button1.setOnClickListener { saveChanges(changesToSave, noteText, it) }

        return dialog
    }

    /**
     * The listener is called before the base class handles the dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        dismissListener?.onDismissed()
        super.onDismiss(dialog)
    }

    fun setDismissListener(listener: DismissListener) {
        dismissListener = listener
    }

    // Add markers for measurements
    private fun addMeasurementMarkers(googleMap: GoogleMap) {
        val builder = LatLngBounds.builder()
        for ((measurement) in logfile.measurements) {
            builder.include(LatLng(measurement.latitude, measurement.longitude))
            when (measurement.systemValueShort) {
                "2G",
                "3G",
                "4G" -> {
                    // Fill and stroke use the same colour, taken from the reading's dBm. The
                    // radius is in metres on the map.
                    val circle = CircleOptions()
                        .center(LatLng(measurement.latitude, measurement.longitude))
                        .fillColor(SignalColors.colorForLevel(requireContext(), measurement.dbm))
                        .strokeWidth(40f)
                        .strokeColor(SignalColors.colorForLevel(requireContext(), measurement.dbm))
                        .radius(5.0)
                    googleMap.addCircle(circle)
                }
            }
        }
        // LatLngBounds.builder().build() fails when no point was included, hence the guard. The
        // camera centres on the bounds at a fixed zoom of 14 rather than fitting them.
        if (logfile.measurements.isNotEmpty()) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(builder.build().center, 14f))
        }
    }

    private fun ignoreClick(v: View) {
    }

    private fun openExportDialog(v: View) {
        // The export dialog is shown through the parent fragment manager with no tag.
        KmlExportDialog(logfile, canEdit).show(parentFragmentManager, null)
    }

    private fun saveChanges(
        changesToSave: Ref.BooleanRef,
        noteText: Ref.ObjectRef<String>,
        v: View
    ) {
        // The dialog closes whether or not anything changed.
        dismiss()
        // The note is only written when the watcher recorded at least one edit, so an untouched
        // note is never replaced by the empty default.
        if (changesToSave.element) {
            // The in-memory note changes before adapter?.notifyDataSetChanged(), so the list can show the new note
            // before the database write finishes.
            logfile.logfile.note = noteText.element
            adapter?.notifyDataSetChanged()
            // save logfile note to database
            GlobalScope.launch {
                // The database write runs in a GlobalScope coroutine, off the main thread. It uses
                // the clicked view's context to get the database.
                LogfileDatabase.getDatabase(v.context).logfileDao.updateLogfile(logfile.logfile)
            }
        }
    }

}
