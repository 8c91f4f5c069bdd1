/*
 * Declares the logfile database's inserts, updates, deletes and queries as abstract methods.
 * Concrete helpers set each child's remoteId to its parent's id before inserting. A measurement
 * gets its logfile's row id, and neighbours get the id returned by inserting their measurement. A
 * caller therefore inserts the logfile, then the measurement, then the neighbours with that
 * returned id.
 */
package app.logfile.db;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.logfile2.DualMeasurement;
import app.logfile2.DualNeighbor;
import app.logfile2.Logfile;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.Measurement;
import app.logfile2.Neighbor;
import throughput.ThroughputMeasurement;

/**
 * Data access for the logfile database. MeasurementDao holds the queries; the helpers here link a
 * child row to its parent (remoteId) before inserting it.
 */
public abstract class BaseDao {
    public abstract long insertLogfile(Logfile logfile);

    public abstract long insertMeasurement(Measurement measurement);

    public abstract long insertDualMeasurement(DualMeasurement dualMeasurement);

    public abstract void insertNeighbors(List<Neighbor> neighbors);

    public abstract void insertDualNeighbors(List<DualNeighbor> dualNeighbors);

    public abstract void insertThroughput(ThroughputMeasurement throughputMeasurement);

    public abstract void updateLogfile(Logfile logfile);

    public abstract void deleteLogfile(Logfile logfile);

    public abstract void deleteThroughput(ThroughputMeasurement throughputMeasurement);

    public abstract LiveData<List<LogfileAndMeasurements>> getAllLogfiles();

    public abstract LiveData<List<ThroughputMeasurement>> getAllThroughputs();

    public abstract LogfileAndMeasurements getLogfileById(long id);

    public long insertMeasurement(Logfile logfile, Measurement measurement) {
        // Reads getRowId() when called, so the logfile must already carry its stored row id; the
        // returned id is what the neighbour helpers take.
        measurement.setRemoteId(logfile.getRowId());
        return insertMeasurement(measurement);
    }

    public void insertNeighbors(long measurementId, List<Neighbor> neighbors) {
        // Sets remoteId on each element in place, so the caller's objects keep the new id
        // afterwards; an empty list still reaches the bulk insert.
        for (Neighbor neighbor : neighbors) {
            neighbor.setRemoteId(measurementId);
        }
        insertNeighbors(neighbors);
    }

    public long insertDualMeasurement(Logfile logfile, DualMeasurement dualMeasurement) {
        dualMeasurement.setRemoteId(logfile.getRowId());
        return insertDualMeasurement(dualMeasurement);
    }

    public void insertDualNeighbors(long measurementId, List<DualNeighbor> dualNeighbors) {
        for (DualNeighbor dualNeighbor : dualNeighbors) {
            dualNeighbor.setRemoteId(measurementId);
        }
        insertDualNeighbors(dualNeighbors);
    }

    // The speed-test history deletes a row under this name.
    public void delete(ThroughputMeasurement throughputMeasurement) {
        deleteThroughput(throughputMeasurement);
    }
}
