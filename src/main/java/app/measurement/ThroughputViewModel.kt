/*
 * Works as a scratch pad for the current test: each setter overwrites one field, and save() copies
 * all six fields into a ThroughputMeasurement at the moment it is called. Nothing is reset after
 * save, so a later run that skips a setter reuses the previous run's figure, or the initial zero
 * and creation time.
 */
package app.measurement

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.logfile.db.BaseDao
import com.ixdenia.accentnetwork.database.LogfileDatabase
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import throughput.ThroughputMeasurement
import java.util.Date

/**
 * Collects the figures of one speed-test run as its steps finish, saves them as one row, and
 * exposes the saved rows, newest first. The save runs on a coroutine, so save() returns before the
 * row is stored.
 */
class ThroughputViewModel(application: Application) : AndroidViewModel(application) {
    private val dao: BaseDao = LogfileDatabase.getDatabase(application).logfileDao
    /**
     * Taken once from the DAO at construction; the ViewModel adds no sorting or filtering of its
     * own.
     */
    val measurementsLiveData: LiveData<List<ThroughputMeasurement>> = dao.allThroughputs

    /**
     * Holds the ViewModel's creation time until setTimestamp is called.
     */
    private var timestamp = Date()
    private var latencyMs = 0L
    private var latitude = 0.0
    private var longitude = 0.0
    private var uploadAverage = 0F
    private var downloadAverage = 0F

    fun setTimestamp(timestamp: Date) {
        this.timestamp = timestamp
    }

    fun setLatencyMs(latencyMs: Long) {
        this.latencyMs = latencyMs
    }

    fun setLatitude(latitude: Double) {
        this.latitude = latitude
    }

    fun setLongitude(longitude: Double) {
        this.longitude = longitude
    }

    fun setUploadAverage(mbps: Float) {
        uploadAverage = mbps
    }

    fun setDownloadAverage(mbps: Float) {
        downloadAverage = mbps
    }

    fun save() {
        // A new row has not been uploaded anywhere yet.
        val measurement = ThroughputMeasurement(
            false, timestamp, latitude, longitude, latencyMs, uploadAverage, downloadAverage
        )
        // The measurement is built before the launch, so setters called after save() do not change
        // the row being stored.
        GlobalScope.launch {
            dao.insertThroughput(measurement)
        }
    }
}
