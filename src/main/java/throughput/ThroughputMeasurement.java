/*
 * An immutable speed-test record apart from its row id. Each measured value has two getter names,
 * and both getters of a pair return the same field.
 */
package throughput;

import java.util.Date;

/**
 * One speed-test result (table ThroughputMeasurement): latency in ms, upload and download rates in
 * Mbps, where and when it was measured. The speed-test screen reads the same values as timestamp,
 * latencyMs, uploadMbps and downloadMbps.
 */
public final class ThroughputMeasurement {
    /**
     * Null until setThroughputId assigns it; it is the only field that can change after
     * construction.
     */
    private Long throughputId;
    private final boolean isUploaded;
    private final Date date;
    private final double latitude;
    private final double longitude;
    private final long latency;
    private final float upload;
    private final float download;

    /**
     * No value is checked or converted: latency, upload and download are stored exactly as given.
     */
    public ThroughputMeasurement(boolean isUploaded, Date date, double latitude, double longitude, long latency, float upload, float download) {
        this.isUploaded = isUploaded;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.latency = latency;
        this.upload = upload;
        this.download = download;
    }

    public Long getThroughputId() {
        return throughputId;
    }

    public void setThroughputId(Long throughputId) {
        this.throughputId = throughputId;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    /**
     * Returns the stored Date object itself, the same one getTimestamp returns.
     */
    public Date getDate() {
        return date;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getLatency() {
        return latency;
    }

    public float getUpload() {
        return upload;
    }

    public float getDownload() {
        return download;
    }

    /**
     * Same as getDate. getLatencyMs, getUploadMbps and getDownloadMbps likewise mirror getLatency,
     * getUpload and getDownload.
     */
    public Date getTimestamp() {
        return date;
    }

    public long getLatencyMs() {
        return latency;
    }

    public float getUploadMbps() {
        return upload;
    }

    public float getDownloadMbps() {
        return download;
    }
}
