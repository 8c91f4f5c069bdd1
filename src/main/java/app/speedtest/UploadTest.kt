/*
 * Estimates upload throughput by streaming random data over four parallel HTTP PUT connections for
 * a fixed time, then reading the app's transmitted-byte counter. measureUpload resets the shared
 * start count and time, launches the uploadData workers under a timeout, and treats reaching the
 * timeout as the normal end. Only the first worker calls progress, which reports an interim rate
 * from the same baseline. A cancellation other than the timeout reports an error and gives no
 * final result.
 */
package app.speedtest

import android.net.TrafficStats
import android.os.Process
import android.util.Log
import java.io.BufferedOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers

class UploadTest(
    private val callback: SpeedTestCallback,

    private val uploadURL: String
) {

    private val tag = "UploadTP"

    private val scope = CoroutineScope(Dispatchers.Main)
    private val chunkSize = 1024
    private val writesPerBatch = 500
    private val timeoutMs = 10000L // overall duration of the upload

    /**
     * This baseline is shared by progress and the final figure, and measureUpload overwrites both
     * values before any worker starts.
     */
    private var startBytes = TrafficStats.getUidRxBytes(Process.myUid())
    private var startTimeMillis = System.currentTimeMillis()

    // Writes random chunks until cancelled, invoking progress after each batch
    private suspend fun uploadData(progress: (() -> Unit)? = null) = withContext(Dispatchers.IO){
            val url = URL(uploadURL)
            val connection = url.openConnection() as HttpURLConnection

            connection.doOutput = true
            // Chunked streaming lets the body be written without a known length, so the loop can
            // keep writing until it is cancelled.
            connection.setChunkedStreamingMode(chunkSize)
            connection.requestMethod = "PUT"

            try {
                val outputStream = BufferedOutputStream(connection.outputStream)
                while (true) {
                    // The range is inclusive, so each batch is 501 writes of 1024 bytes before
                    // progress runs.
                    for (i in 0..writesPerBatch) {
                        // Checking here lets the timeout stop the endless write loop promptly.
                        ensureActive()
                        outputStream.write(Random.Default.nextBytes(chunkSize))
                    }
                    progress?.invoke()
                }
            } catch (e: SocketException) {
                cancel(e.localizedMessage ?: "Socket error")
            } catch (e: IOException) {
                cancel(e.localizedMessage ?: "IO Error")
            } finally {
                // Runs on every exit, including the cancellation that ends a normal run.
                connection.disconnect()
            }
    }

    private fun progress() {
        // The counter covers all traffic of the app's uid, not only these connections.
        val endBytes = TrafficStats.getUidTxBytes(Process.myUid())
        val endTimeMillis = System.currentTimeMillis()

        val totalBytes = endBytes - startBytes
        val totalTime = endTimeMillis - startTimeMillis

        val bits = totalBytes * 8
        val seconds = totalTime / 1000f
        val bitsPerSecond = bits / seconds
        val megaBitsPerSecond = bitsPerSecond / 1_000_000f // Convert to megabits per second

        Log.d(tag, "Bytes: %d, Time: %d, Mbit/s: %.2f".format(totalBytes, totalTime, megaBitsPerSecond))

        callback.onProgress(megaBitsPerSecond)
    }

    fun measureUpload() {
        scope.launch {
            startBytes = TrafficStats.getUidTxBytes(Process.myUid())
            startTimeMillis = System.currentTimeMillis()

            Log.d(tag, "Upload speedtest starting...")
            try{
                // Reaching the timeout cancels all four workers and is the expected way out of
                // this block.
                withTimeout(timeoutMs) {
                    awaitAll(
                        async { uploadData(::progress) },
                        async { uploadData() },
                        async { uploadData() },
                        async { uploadData() }
                    )
                }
                Log.d(tag, "Finished without timeout (Bad)")
            } catch (e: TimeoutCancellationException) {
                Log.d(tag, "Timeout (Good)")
            } catch (e: CancellationException) {
                callback.onError(e.localizedMessage ?: "Thread was canceled")
                cancel(e)
            }
            // After a non-timeout cancellation this throws, so onFinished is not called after
            // onError.
            ensureActive()

            val endBytes = TrafficStats.getUidTxBytes(Process.myUid())
            val endTimeMillis = System.currentTimeMillis()
            val totalBytes = endBytes - startBytes
            val totalTime = endTimeMillis - startTimeMillis
            // For example, 12,500,000 bytes in 10,000 ms give 100,000,000 bits over 10 s, which is
            // 10 Mbit/s.
            val bitsPerSecond = (totalBytes * 8) / (totalTime / 1000f)
            val megaBitsPerSecond = bitsPerSecond / 1_000_000f
            Log.d(tag, "Total Bytes: %d, Time: %d, Mbit/s: %.2f".format(totalBytes, totalTime, megaBitsPerSecond))
            callback.onFinished(megaBitsPerSecond)
        }
    }
}
