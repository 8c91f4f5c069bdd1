/*
 * Measures download throughput by running four parallel HTTP reads of one URL for a fixed window
 * and computing Mbit/s from the app's received-byte counter. startSpeedTest resets the shared
 * baseline (startRxBytes, startTime) before any reading starts, because both progress and the
 * final result are computed against it. Only the first read reports progress, and ending by
 * timeout is the expected outcome.
 */
package app.speedtest

import android.net.TrafficStats
import android.util.Log
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketException
import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class DownloadSpeedTest(private val callback: SpeedTestCallback, private val downloadURL: String) {
    private val tag = "DownloadTP"

    private val bufferSize = 1024
    private val timeoutMillis: Long = 10000
    /**
     * Because 0..updateInterval is inclusive, each report follows up to 501 reads of at most 1024
     * bytes, so at most 513,024 bytes.
     */
    private val updateInterval = 500 /// reads between progress reports (range is inclusive)

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * This starting value is replaced in startSpeedTest, and it counts all bytes received by the
     * app's UID, not only these connections.
     */
    private var startRxBytes: Long =
        TrafficStats.getUidRxBytes(android.os.Process.myUid())
    private var startTime: Long = System.currentTimeMillis()

    private suspend fun readDownload(progress: (() -> Unit)? = null) = withContext(Dispatchers.IO) {
        val urlObj = URL(downloadURL)
        val client = urlObj.openConnection() as HttpURLConnection

        try {
            val buffer = BufferedInputStream(client.getInputStream())

            // The loop ends only at end of stream; ensureActive lets the timeout stop it between
            // reads.
            outer@ while (true) {
                for (i in 0..updateInterval) {
                    /// ensure this job is still active
                    ensureActive()

                    /// perform IO
                    if (buffer.read(ByteArray(bufferSize)) == -1) {
                        break@outer
                    }
                }

                /// report back progress
                progress?.invoke()
            }
        } catch (socketE: SocketException) {
            // Cancelling here makes a socket failure end this read as a cancellation that carries
            // the message.
            cancel(socketE.localizedMessage ?: "Socket error")
        } catch (ioE: IOException) {
            cancel(ioE.localizedMessage ?: "IO error")
        } finally {
            client.disconnect()
        }
    }


    private fun progress() {
        val totalBytes: Long =
            TrafficStats.getUidRxBytes(android.os.Process.myUid()) - startRxBytes
        val time: Long = System.currentTimeMillis() - startTime

        // For example, 5,000,000 bytes in 2000 ms gives 8 × 5,000,000 / 2 / 1,000,000 = 20 Mbit/s.
        val mbits = 8 * totalBytes / (time / 1000f) / 1000000f
        Log.d(
            tag,
            String.format(
                "Bytes: %d, Time: %d, Mbit/s: %.2f",
                totalBytes,
                time,
                mbits
            )
        )

        callback.onProgress(mbits)
    }

    fun startSpeedTest() {
        scope.launch {
            startRxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid())
            startTime = System.currentTimeMillis()

            Log.d(tag, "Download speedtest starting...")
            try {
                // The reads are expected to outlast timeoutMillis, so each test lasts about ten
                // seconds.
                withTimeout(timeoutMillis) {
                    awaitAll(
                        async { readDownload(progress = ::progress) },
                        async { readDownload() },
                        async { readDownload() },
                        async { readDownload() }
                    )
                }
                Log.d(tag, "Finished without timeout (Bad)")
            } catch (e: TimeoutCancellationException) {
                Log.d(tag, "Timeout (Good)")
            } catch (e: CancellationException) {
                callback.onError(e.localizedMessage ?: "Thread was canceled")
                // Cancelling the launched coroutine makes the ensureActive below throw, so
                // onFinished is skipped after onError.
                cancel(e)
            }

            /// one last check to make sure this is still valid
            ensureActive()
            // The final figure uses the same formula over the whole window, including all four
            // connections.
            val totalBytes: Long =
                TrafficStats.getUidRxBytes(android.os.Process.myUid()) - startRxBytes
            val time: Long = System.currentTimeMillis() - startTime

            val mbits = 8 * totalBytes / (time / 1000f) / 1000000f
            Log.d(
                tag,
                String.format(
                    "Total Bytes: %d, Time: %d, Mbit/s: %.2f",
                    totalBytes,
                    time,
                    mbits
                )
            )

            callback.onFinished(mbits)
        }
    }
}
