/*
 * Pairs one DualMeasurement with the list of DualNeighbor records kept alongside it, and compares
 * and hashes the pair by both parts.
 */
package app.logfile2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DualMeasurementAndNeighbors {
    private final DualMeasurement measurement;
    private List neighbors;

    /**
     * Takes both arguments without a null check, but hashCode dereferences both, so callers must
     * pass non-null values. The list is kept by reference.
     */
    public DualMeasurementAndNeighbors(DualMeasurement measurement, List neighbors) {
        this.measurement=measurement;
        this.neighbors=neighbors;
    }

    public final DualMeasurement getMeasurement() {
        return this.measurement;
    }

    /**
     * The raw list is returned under the DualNeighbor element type without a check, so an element
     * of another type fails only when the caller reads it as DualNeighbor.
     */
    public final List<DualNeighbor> getNeighbors() {
        return this.neighbors;
    }

    @Override
    public String toString() {
        return "DualMeasurementAndNeighbors(measurement=" + this.measurement + ", neighbors=" + this.neighbors + ')';
    }

    @Override
    public int hashCode() {
        return (this.measurement.hashCode() * 31) + this.neighbors.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DualMeasurementAndNeighbors)) {
            return false;
        }
        DualMeasurementAndNeighbors dualMeasurementAndNeighbors = (DualMeasurementAndNeighbors) other;
        if (!Intrinsics.areEqual(this.measurement, dualMeasurementAndNeighbors.measurement)) {
            return false;
        }
        return Intrinsics.areEqual(this.neighbors, dualMeasurementAndNeighbors.neighbors);
    }
}
