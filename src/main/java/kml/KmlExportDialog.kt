/*
 * A two-button dialog exports one logfile as KMZ. Save opens the system create-document picker,
 * and its result callback writes the archive to the chosen URI. Upload writes the archive to the
 * cache dir on the spot and hands the file path to FtpUploadTask. Both paths end by dismissing the
 * dialog.
 */
package kml

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.logfile.FtpUploadTask
import app.logfile2.LogfileAndMeasurements
import app.measure.kml.KmlZipExporter
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File

/**
 * Exports a logfile as KMZ: either to a file the user creates, or to a file in the cache dir
 * that is then uploaded to the FTP server of the settings. hideProgress goes to FtpUploadTask.
 */
class KmlExportDialog(private val logfile: LogfileAndMeasurements,
                      private val hideProgress: Boolean) : DialogFragment() {

    // The picker answers only a fragment that is still added, so the dialog stays open until then.
    private val createDocument =
        registerForActivityResult(ActivityResultContracts.CreateDocument("application/vnd.google-earth.kmz")) { uri ->
            if (uri != null) {
                // The export's boolean result is not checked here. A cancelled picker yields a
                // null uri, and the dialog closes either way.
                KmlZipExporter(requireContext()).exportToUri(uri, logfile)
            }
            dismiss()
        }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle("Export logfile")
            .setMessage(logfile.logfile.name)
            .setPositiveButton("Save KMZ", null)
            .setNeutralButton("Upload to FTP", null)
            .create()
        // Listeners set on the shown buttons keep a click from closing the dialog by itself.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                // The suggested name is the logfile name plus .kmz, so drive1 becomes drive1.kmz;
                // the user may change it in the picker.
                createDocument.launch(logfile.logfile.name + ".kmz")
            }
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener { upload() }
        }
        return dialog
    }

    private fun upload() {
        val file = File(requireContext().cacheDir, logfile.logfile.name + ".kmz")
        // The upload starts only when the export reports success. On failure the dialog still
        // closes, and no message is shown.
        if (KmlZipExporter(requireContext()).exportToUri(Uri.fromFile(file), logfile)) {
            FtpUploadTask(requireActivity(), hideProgress).execute(file.path)
        }
        dismiss()
    }
}
