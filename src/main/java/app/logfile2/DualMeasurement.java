/*
 * Holds one measurement record: a timestamp, a position, and the cell and signal values read at
 * that point. Network identifiers are kept as strings, and SNR, RSSI and RSRQ as ints. The
 * constructor rejects null for every object argument. The two Long IDs start null and are the only
 * fields with setters. equals, hashCode and toString cover exactly the fifteen constructor values.
 * A second set of getters at the end returns the same fields under other names, so most values can
 * be read two ways.
 */
package app.logfile2;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class DualMeasurement {
    //-----Datensatz-----
    private Long rowId;
    /**
     * rowId (the field above) and remoteId start null and change only through their setters.
     * Neither takes part in equals, hashCode or toString, so two records that differ only in these
     * IDs compare equal.
     */
    private Long remoteId;
    private String systemValueShort;
    /**
     * Kept as given. getCurrentTimeStamp hands out this same mutable Date, so changing it through
     * that reference changes equals and hashCode for this record.
     */
    private Date currentTimeStamp;
    private double currentLatitude;
    private double currentLongitude;
    private String mccValue;
    private String mncValue;
    private String rncValue;
    private String lacValue;
    private String networkType;
    private String cellIdValue;
    private String pscValue;
    private String logfileChannelValue;
    /**
     * The three signal values are plain ints with no range check; whatever the caller passes is
     * kept as is.
     */
    private int currentSnr;
    private int currentRssi;
    private int currentRsrq;

    public DualMeasurement(String systemValueShort, Date currentTimeStamp, double currentLatitude, double currentLongitude, String MCCValue, String MNCValue, String RNCValue, String LACValue, String networkType, String cellIDValue, String PSCValue, String logfileChannelValue, int currentSNR, int currentRSSI, int currentRSRQ) {
        // Every object argument is checked before any field is set, so a null throws and no partly
        // filled record is created. The two doubles and three ints cannot be null.
        Intrinsics.checkNotNullParameter(systemValueShort, "systemValueShort");
        Intrinsics.checkNotNullParameter(currentTimeStamp, "currentTimeStamp");
        Intrinsics.checkNotNullParameter(MCCValue, "MCCValue");
        Intrinsics.checkNotNullParameter(MNCValue, "MNCValue");
        Intrinsics.checkNotNullParameter(RNCValue, "RNCValue");
        Intrinsics.checkNotNullParameter(LACValue, "LACValue");
        Intrinsics.checkNotNullParameter(networkType, "networkType");
        Intrinsics.checkNotNullParameter(cellIDValue, "cellIDValue");
        Intrinsics.checkNotNullParameter(PSCValue, "PSCValue");
        Intrinsics.checkNotNullParameter(logfileChannelValue, "logfileChannelValue");
        this.systemValueShort = systemValueShort;
        this.currentTimeStamp = currentTimeStamp;
        this.currentLatitude = currentLatitude;
        this.currentLongitude = currentLongitude;
        this.mccValue = MCCValue;
        this.mncValue = MNCValue;
        this.rncValue = RNCValue;
        this.lacValue = LACValue;
        this.networkType = networkType;
        this.cellIdValue = cellIDValue;
        this.pscValue = PSCValue;
        this.logfileChannelValue = logfileChannelValue;
        this.currentSnr = currentSNR;
        this.currentRssi = currentRSSI;
        this.currentRsrq = currentRSRQ;
    }

    public final String getCellIdValue() {
        return this.cellIdValue;
    }

    public final double getCurrentLatitude() {
        return this.currentLatitude;
    }

    public final double getCurrentLongitude() {
        return this.currentLongitude;
    }

    public final int getCurrentRsrq() {
        return this.currentRsrq;
    }

    public final int getCurrentRssi() {
        return this.currentRssi;
    }

    public final int getCurrentSnr() {
        return this.currentSnr;
    }

    public final Date getCurrentTimeStamp() {
        return this.currentTimeStamp;
    }

    public final String getLacValue() {
        return this.lacValue;
    }

    public final String getLogfileChannelValue() {
        return this.logfileChannelValue;
    }

    public final Long getRemoteId() {
        return this.remoteId;
    }

    public final String getMccValue() {
        return this.mccValue;
    }

    public final String getMncValue() {
        return this.mncValue;
    }

    public final Long getRowId() {
        return this.rowId;
    }

    public final String getNetworkType() {
        return this.networkType;
    }

    public final String getPscValue() {
        return this.pscValue;
    }

    public final String getRncValue() {
        return this.rncValue;
    }

    public final String getSystemValueShort() {
        return this.systemValueShort;
    }

    /**
     * The IDs are not hashed, so setting one after the record is stored in a hash-based collection
     * leaves its place there unchanged.
     */
    public final void setRemoteId(Long remoteId) {
        this.remoteId = remoteId;
    }

    public final void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    @Override
    public String toString() {
        // Labels use the constructor parameter spellings (MCCValue, cellIDValue, currentSNR)
        // rather than the field names, and rowId and remoteId are left out.
        return "DualMeasurement(systemValueShort=" + this.systemValueShort + ", currentTimeStamp=" + this.currentTimeStamp + ", currentLatitude=" + this.currentLatitude + ", currentLongitude=" + this.currentLongitude + ", MCCValue=" + this.mccValue + ", MNCValue=" + this.mncValue + ", RNCValue=" + this.rncValue + ", LACValue=" + this.lacValue + ", networkType=" + this.networkType + ", cellIDValue=" + this.cellIdValue + ", PSCValue=" + this.pscValue + ", logfileChannelValue=" + this.logfileChannelValue + ", currentSNR=" + this.currentSnr + ", currentRSSI=" + this.currentRssi + ", currentRSRQ=" + this.currentRsrq + ')';
    }

    @Override
    public int hashCode() {
        // Folds the fifteen values in declaration order as h = h * 31 + next, the same order
        // equals compares them. Int overflow wraps silently, which is harmless for a hash. Every
        // object field is dereferenced, so this relies on the constructor's null checks.
        return (((((((((((((((((((((((((((this.systemValueShort.hashCode() * 31) + this.currentTimeStamp.hashCode()) * 31) + Double.hashCode(this.currentLatitude)) * 31) + Double.hashCode(this.currentLongitude)) * 31) + this.mccValue.hashCode()) * 31) + this.mncValue.hashCode()) * 31) + this.rncValue.hashCode()) * 31) + this.lacValue.hashCode()) * 31) + this.networkType.hashCode()) * 31) + this.cellIdValue.hashCode()) * 31) + this.pscValue.hashCode()) * 31) + this.logfileChannelValue.hashCode()) * 31) + this.currentSnr) * 31) + this.currentRssi) * 31) + this.currentRsrq;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DualMeasurement)) {
            return false;
        }
        DualMeasurement dualMeasurement = (DualMeasurement) other;
        if (!Intrinsics.areEqual(this.systemValueShort, dualMeasurement.systemValueShort)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.currentTimeStamp, dualMeasurement.currentTimeStamp)) {
            return false;
        }
        // Double.compare rather than == keeps equals consistent with Double.hashCode: two NaN
        // latitudes count as equal, while 0.0 and -0.0 count as different.
        if (Double.compare(this.currentLatitude, dualMeasurement.currentLatitude) != 0) {
            return false;
        }
        if (Double.compare(this.currentLongitude, dualMeasurement.currentLongitude) != 0) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mccValue, dualMeasurement.mccValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.mncValue, dualMeasurement.mncValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.rncValue, dualMeasurement.rncValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lacValue, dualMeasurement.lacValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.networkType, dualMeasurement.networkType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.cellIdValue, dualMeasurement.cellIdValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pscValue, dualMeasurement.pscValue)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.logfileChannelValue, dualMeasurement.logfileChannelValue)) {
            return false;
        }
        if (this.currentSnr != dualMeasurement.currentSnr) {
            return false;
        }
        if (this.currentRssi != dualMeasurement.currentRssi) {
            return false;
        }
        return this.currentRsrq == dualMeasurement.currentRsrq;
    }

    // The names the KML export read these values under.
    public final String getTechnology() {
        // Returns systemValueShort, the same value as getSystemValueShort. getSystem below returns
        // networkType instead, so the two similar names read different fields.
        return this.systemValueShort;
    }

    public final double getLatitude() {
        return this.currentLatitude;
    }

    public final double getLongitude() {
        return this.currentLongitude;
    }

    public final String getMcc() {
        return this.mccValue;
    }

    public final String getMnc() {
        return this.mncValue;
    }

    public final String getRnc() {
        return this.rncValue;
    }

    public final String getLac() {
        return this.lacValue;
    }

    public final String getSystem() {
        return this.networkType;
    }

    public final String getCellId() {
        return this.cellIdValue;
    }

    /**
     * Returns the pscValue string, the same as getPscValue; this record has no separate field
     * under that name.
     */
    public final String getPci() {
        return this.pscValue;
    }

    /**
     * Returns logfileChannelValue, the same as getLogfileChannelValue.
     */
    public final String getArfcn() {
        return this.logfileChannelValue;
    }

    public final int getSnr() {
        return this.currentSnr;
    }

    public final int getRssi() {
        return this.currentRssi;
    }

    public final int getRsrq() {
        return this.currentRsrq;
    }
}
