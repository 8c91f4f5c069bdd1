package app.logfile2

import android.app.Application
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.logfile.db.BaseDao
import com.ixdenia.accentnetwork.database.LogfileDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Holds one recording session and writes its measurements through the DAO; startRecording must run
 * first, since both log methods return at once until recording is true and write nothing while
 * currentLogfile is null.
 */
class LogfileViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The DAO comes from the database instance for this application, and every insert, update and
     * lookup below goes through it.
     */
    private val dao: BaseDao = LogfileDatabase.getDatabase(application).logfileDao
    /**
     * Taken once from the DAO when the view model is built; observers read this LiveData instead
     * of querying the DAO themselves.
     */
    val logfiles: LiveData<List<LogfileAndMeasurements>> = dao.allLogfiles
    /**
     * Replaced only by startRecording when not resuming; its rowId is set later, inside the
     * coroutine that inserts it.
     */
    var currentLogfile: Logfile? = null
    /**
     * Only startRecording sets it to true and only stopRecording sets it to false; the private
     * setter keeps other classes from changing it.
     */
    var recording = false
        private set
    /**
     * For indoor sessions its display name prefixes the logfile name, and it is stored in the
     * Logfile, with Uri.EMPTY used when it is null.
     */
    var fileUri: Uri? = null
    // Floor-plan data kept beside fileUri; the indoor map clears both when it drops the floor plan.
    var floorplanData: String? = null

    /**
     * Filled by stopRecording with the row looked up by the current logfile's rowId.
     */
    var currentSession: LogfileAndMeasurements? = null

    // The Logfiles screen asks for the recording state under this name.
    fun isRecording(): Boolean = recording

    /**
     * When resume is true the existing currentLogfile is kept and only the flag is set; otherwise
     * a new Logfile is built and inserted.
     */
    fun startRecording(resume: Boolean, indoor: Boolean, dualSubscription: Boolean) {
        if (!resume) {
            // Locale.US keeps the digits of the stamp the same whatever the device locale.
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(Date())
            var logfileName = stamp
            if (indoor && fileUri != null) {
                val cursor = getApplication<Application>().applicationContext.contentResolver.query(
                    fileUri!!, null, null, null, null
                )
                val nameIndex = cursor?.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                cursor?.moveToFirst()
                if (cursor != null && nameIndex != null) {
                    val imgTitle = cursor.getString(nameIndex)
                    cursor.close()
                    // Only the last extension is dropped: "plan.v2.png" becomes "plan.v2", giving
                    // "plan.v2_" followed by the stamp.
                    val trimmedName = imgTitle.substringBeforeLast(".")
                    logfileName = "${trimmedName}_$stamp"
                }
            }
            currentLogfile = Logfile(indoor, dualSubscription, logfileName, fileUri ?: Uri.EMPTY)
            // The insert runs in a coroutine, and the row id it returns is written back onto the
            // same Logfile object that later updates and lookups use.
            GlobalScope.launch {
                currentLogfile?.let {
                    it.rowId = dao.insertLogfile(it)
                }
            }
        }
        recording = true
    }

    fun stopRecording() {
        // Clearing the flag first makes any later log call return at once.
        recording = false
        GlobalScope.launch {
            // If currentLogfile or its rowId is null, currentSession is set to null.
            currentSession = currentLogfile?.rowId?.let { dao.getLogfileById(it) }
        }
    }

    fun logCellAndCount(
        systemValueShort: String,
        currentTimeStamp: Date,
        currentLatitude: Double,
        currentLongitude: Double,
        MCCValue: String,
        MNCValue: String,
        RNCValue: String,
        LACValue: String,
        networkType: String,
        cellIDValue: String,
        PSCValue: String,
        logfileChannelValue: String,
        currentSnr: Int,
        currentRssi: Int,
        currentRsrq: Int,
        neighbors: List<Neighbor>
    ) {
        // Samples that arrive while not recording are dropped without any database write.
        if (!recording) {
            return
        }
        GlobalScope.launch {
            val measurement = Measurement(
                systemValueShort,
                currentTimeStamp,
                currentLatitude,
                currentLongitude,
                MCCValue,
                MNCValue,
                RNCValue,
                LACValue,
                networkType,
                cellIDValue,
                PSCValue,
                logfileChannelValue,
                currentSnr,
                currentRssi,
                currentRsrq
            )
            currentLogfile?.let {
                // The new measurement's id is what links each neighbor row to it.
                val measurementId = dao.insertMeasurement(it, measurement)
                dao.insertNeighbors(measurementId, neighbors)
                // Count the measurement under its radio generation
                // parallel samples must not lose an increment
                synchronized(it) {
                    // Any other value, such as "4g" or "", is counted in noUnknown.
                    when (systemValueShort) {
                        "2G" -> {
                            it.noGsm += 1
                        }
                        "3G" -> {
                            it.noWcdma += 1
                        }
                        "4G" -> {
                            it.noLte += 1
                        }
                        "5G" -> {
                            it.no5G += 1
                        }
                        else -> {
                            it.noUnknown += 1
                        }
                    }
                }
                // Writes the changed counters back to the database; this call runs outside the
                // synchronized block.
                dao.updateLogfile(it)
            }
        }
    }

    /**
     * Dual-subscription form of logCellAndCount: it has the same recording check and insert order
     * but writes to the dual tables, and it neither changes the counters nor updates the logfile.
     */
    fun logCellData(
        systemValueShort: String,
        currentTimeStamp: Date,
        currentLatitude: Double,
        currentLongitude: Double,
        MCCValue: String,
        MNCValue: String,
        RNCValue: String,
        LACValue: String,
        networkType: String,
        cellIDValue: String,
        PSCValue: String,
        logfileChannelValue: String,
        currentSnr: Int,
        currentRssi: Int,
        currentRsrq: Int,
        neighbors: List<DualNeighbor>
    ) {
        if (!recording) {
            return
        }
        GlobalScope.launch {
            val measurement = DualMeasurement(
                systemValueShort,
                currentTimeStamp,
                currentLatitude,
                currentLongitude,
                MCCValue,
                MNCValue,
                RNCValue,
                LACValue,
                networkType,
                cellIDValue,
                PSCValue,
                logfileChannelValue,
                currentSnr,
                currentRssi,
                currentRsrq
            )
            currentLogfile?.let {
                val measurementId = dao.insertDualMeasurement(it, measurement)
                dao.insertDualNeighbors(measurementId, neighbors)
            }
        }
    }
}
