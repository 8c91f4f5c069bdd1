/*
 * Pairs one Measurement with the Neighbor list recorded with it. Both must be non-null, and
 * equality and hashing use both.
 */
package app.logfile2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MeasurementAndNeighbors {
    private final Measurement measurement;
    private List neighbors;

    public MeasurementAndNeighbors(Measurement measurement, List neighbors) {
        Intrinsics.checkNotNullParameter(measurement, "measurement");
        Intrinsics.checkNotNullParameter(neighbors, "neighbors");
        this.measurement = measurement;
        this.neighbors = neighbors;
    }

    public final Measurement getMeasurement() {
        return this.measurement;
    }

    /**
     * The raw list is returned as List<Neighbor> without a check, and the same list object is
     * shared with the caller.
     */
    public final List<Neighbor> getNeighbors() {
        return this.neighbors;
    }

    @Override
    public int hashCode() {
        // For example, a measurement hash of 2 and a list hash of 5 give 2 * 31 + 5 = 67. A List's
        // hash depends on its elements in order.
        return (this.measurement.hashCode() * 31) + this.neighbors.hashCode();
    }

    @Override
    public String toString() {
        return "MeasurementAndNeighbors(measurement=" + this.measurement + ", neighbors=" + this.neighbors + ')';
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MeasurementAndNeighbors)) {
            return false;
        }
        MeasurementAndNeighbors measurementAndNeighbors = (MeasurementAndNeighbors) other;
        if (!Intrinsics.areEqual(this.measurement, measurementAndNeighbors.measurement)) {
            return false;
        }
        return Intrinsics.areEqual(this.neighbors, measurementAndNeighbors.neighbors);
    }

    // Destructuring in Kotlin (for ((measurement) in ...)).
    public final Measurement component1() {
        // Returns the same object as getMeasurement.
        return this.measurement;
    }
}
