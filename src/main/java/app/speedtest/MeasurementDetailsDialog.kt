/*
 * Builds an AlertDialog for one ThroughputMeasurement in its init block. The title carries the
 * formatted date. The message fills a string resource's placeholders with latency, download,
 * upload, latitude and longitude, in that order.
 */
package app.speedtest

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ixdenia.accentnetwork.R
import java.text.SimpleDateFormat
import java.util.Locale
import throughput.ThroughputMeasurement

/**
 * Shows one saved speed-test result in full: when and where it was measured, latency, download
 * and upload rates.
 */
class MeasurementDetailsDialog(context: Context, measurement: ThroughputMeasurement) : AlertDialog(context) {
    init {
        // A fixed locale, as in the history rows, keeps the decimal point the same everywhere.
        val locale = Locale.US

        setTitle(context.getString(R.string.measurementDetailsTitle,
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale).format(measurement.date)))
        // The resource's placeholders must match this argument order and these types, or
        // String.format throws when the dialog is built.
        setMessage(String.format(locale, context.getString(R.string.measurementDetailsMessage),
            measurement.latency, measurement.download, measurement.upload,
            measurement.latitude, measurement.longitude))
        setButton(BUTTON_POSITIVE, "OK") { dialog, _ -> dialog.dismiss() }
    }
}
