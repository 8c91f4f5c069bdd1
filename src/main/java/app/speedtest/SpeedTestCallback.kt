/*
 * Rates arrive as Float values named mbps; onError carries a message instead of a rate.
 */
package app.speedtest

/**
 * What one speed-test step (latency, upload, download) reports back: a running figure while it
 * runs, an error that ends it, or its final figure.
 */
interface SpeedTestCallback {
    fun onProgress(mbps: Float)

    fun onError(errorMessage: String)

    fun onFinished(mbps: Float)
}
