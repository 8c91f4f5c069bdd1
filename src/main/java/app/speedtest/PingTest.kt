/*
 * Measures average TCP connect latency to a host over a fixed number of attempts and reports it
 * through a callback. startPingTest runs the attempts one after another in a main-thread
 * coroutine, each calling measureLatency on the IO dispatcher. A failed attempt reports an error
 * and cancels the coroutine, so no average is delivered.
 */
package app.speedtest

import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class PingTest(
    private val callback: SpeedTestCallback,
    private val pingHost: String
) {
    private val tag = "PingTP"
    private val scope = CoroutineScope(Dispatchers.Main)
    private val count = 5

    // Measures the time a TCP connect to port 80 of the host takes
    private suspend fun measureLatency(): Long = withContext(Dispatchers.IO) {
        val socket = Socket()
        val address = InetSocketAddress(pingHost, 80)
        // Timing covers only the connect call, which is bounded by a 2000 ms timeout.
        val startTime = System.currentTimeMillis()
        try {
            socket.connect(address, 2000)
        } catch (e: SocketTimeoutException) {
            // Cancelling this block's scope makes the call end with a CancellationException, which
            // startPingTest turns into an error report.
            cancel(e.localizedMessage ?: "Socket timeout")
        } catch (e: IOException) {
            cancel(e.localizedMessage ?: "IO error")
        }
        val endTime = System.currentTimeMillis()
        try {
            socket.close()
        } catch (e: IOException) {
            cancel(e.localizedMessage ?: "IO error")
        }
        val latency = endTime - startTime
        Log.d(tag, "Latency %d ms".format(latency))
        latency
    }

    fun startPingTest() {
        scope.launch {
            Log.d(tag, "Ping speedtest starting...")
            var totalLatency = 0L
            for (i in 1..count) {
                // Stops before the next attempt once an earlier failure has cancelled the
                // coroutine.
                ensureActive()
                try {
                    val latency = measureLatency()
                    totalLatency += latency
                } catch (e: CancellationException) {
                    callback.onError(e.localizedMessage ?: "Thread was canceled")
                    cancel(e)
                }
            }
            // After a failed last attempt no later ensureActive runs in the loop, so this one
            // stops the coroutine and no result follows the error.
            ensureActive()
            // The integer division happens before the conversion, so five attempts totalling 523
            // ms give 104.0, not 104.6.
            val avgLatency = (totalLatency / count).toFloat()
            Log.d(tag, "Average latency %.0f ms".format(avgLatency))
            callback.onFinished(avgLatency)
        }
    }
}
