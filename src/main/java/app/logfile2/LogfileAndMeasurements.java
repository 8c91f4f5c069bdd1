/*
 * Bundles one Logfile with its two lists of results, single measurements with neighbors and dual
 * measurements with neighbors. The three are compared, hashed and printed together.
 */
package app.logfile2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LogfileAndMeasurements {
    private final Logfile logfile;
    private List measurements;
    private List dualMeasurements;

    public LogfileAndMeasurements(Logfile logfile, List measurements, List dualMeasurements) {
        // All three arguments must be non-null. A null logfile is reported under the name
        // metadata, the same label toString uses for it.
        Intrinsics.checkNotNullParameter(logfile, "metadata");
        Intrinsics.checkNotNullParameter(measurements, "measurements");
        Intrinsics.checkNotNullParameter(dualMeasurements, "dualMeasurements");
        this.logfile = logfile;
        this.measurements = measurements;
        this.dualMeasurements = dualMeasurements;
    }

    /**
     * Both lists are raw and are handed out under their element types without a check. They are
     * also shared by reference, so changes a caller makes show up here and in hashCode.
     */
    public final List<DualMeasurementAndNeighbors> getDualMeasurements() {
        return this.dualMeasurements;
    }

    public final List<MeasurementAndNeighbors> getMeasurements() {
        return this.measurements;
    }

    public final Logfile getLogfile() {
        return this.logfile;
    }

    @Override
    public int hashCode() {
        // Combines as (logfile * 31 + measurements) * 31 + dualMeasurements, so a change in any
        // list element changes the bundle's hash.
        return (((this.logfile.hashCode() * 31) + this.measurements.hashCode()) * 31) + this.dualMeasurements.hashCode();
    }

    @Override
    public String toString() {
        return "LogfileAndMeasurements(metadata=" + this.logfile + ", measurements=" + this.measurements + ", dualMeasurements=" + this.dualMeasurements + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LogfileAndMeasurements)) {
            return false;
        }
        LogfileAndMeasurements logfileAndMeasurements = (LogfileAndMeasurements) other;
        if (!Intrinsics.areEqual(this.logfile, logfileAndMeasurements.logfile)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.measurements, logfileAndMeasurements.measurements)) {
            return false;
        }
        return Intrinsics.areEqual(this.dualMeasurements, logfileAndMeasurements.dualMeasurements);
    }
}
