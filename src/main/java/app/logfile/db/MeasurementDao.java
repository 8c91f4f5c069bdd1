/*
 * Stores and reads logfiles, cell measurements, their neighbor cells, the dual variants of both,
 * and throughput measurements in a Room-managed SQLite database. The constructor builds one
 * insertion adapter and one key-based delete adapter for each of the six tables, plus full-row
 * update adapters for Logfile and ThroughputMeasurement; each public write method wraps a single
 * adapter call in its own transaction. Reads build a tree in two passes: a logfile query collects
 * logfileIds, loadMeasurements and loadDualMeasurements fetch child rows whose logfileCreatorId
 * matches, and those call loadNeighbors or loadDualNeighbors keyed by measurementId, all before
 * any parent object is assembled. An entity's row id maps to its table's key column, and its
 * remote id maps to the creator-id column that links it to its parent.
 */
package app.logfile.db;

import kotlin.Unit;

import android.database.Cursor;
import android.net.Uri;

import androidx.lifecycle.LiveData;

import app.logfile2.DualMeasurement;
import app.logfile2.DualMeasurementAndNeighbors;
import app.logfile2.DualNeighbor;
import app.logfile2.Logfile;
import app.logfile2.LogfileAndMeasurements;
import app.logfile2.Measurement;
import app.logfile2.MeasurementAndNeighbors;
import app.logfile2.Neighbor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.StringUtil;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.collection.LongSparseArray;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import throughput.ThroughputMeasurement;

/**
 * Implements the BaseDao operations with hand-written SQL and cursor mapping. Every statement,
 * adapter and helper works against the one RoomDatabase passed to the constructor, and the two
 * converters turn Uri and Date values into stored strings and longs and back again.
 */
public final class MeasurementDao extends BaseDao {

    // Konvertierungsklassen
    private final UriConverter uriConverter = new UriConverter();
    private final DateConverter dateConverter = new DateConverter();

    /**
     * Shared by every adapter, query and helper. Every transaction in this class is begun and
     * ended on it, so the child loaders run inside the transaction opened by their caller.
     */
    private final RoomDatabase database;
    /**
     * Insertion adapters, one per table. Each gives its SQL through createQuery and fills the
     * placeholders in bind, in exactly the column order of that SQL. Moving a column in the string
     * without moving its bind call would shift every later value.
     */
    private final EntityInsertionAdapter logfileInsertAdapter;
    private final EntityInsertionAdapter measurementInsertAdapter;
    private final EntityInsertionAdapter neighborInsertAdapter;
    private final EntityInsertionAdapter dualMeasurementInsertAdapter;
    private final EntityInsertionAdapter dualNeighborInsertAdapter;
    private final EntityInsertionAdapter throughputInsertAdapter;
    /**
     * Deletion adapters, one per table. Each binds only the entity's key into the single
     * placeholder of a DELETE ... WHERE key = ? statement.
     */
    private final EntityDeletionOrUpdateAdapter logfileDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter measurementDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter neighborDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter dualMeasurementDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter dualNeighborDeleteAdapter;
    private final EntityDeletionOrUpdateAdapter throughputDeleteAdapter;
    /**
     * Update adapters exist only for Logfile and ThroughputMeasurement. They bind every column,
     * then bind the key a second time for the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter logfileUpdateAdapter;
    private final EntityDeletionOrUpdateAdapter throughputUpdateAdapter;

    /**
     * Only sets up SQL text and binding logic for each adapter; no statement is executed here. The
     * anonymous adapters capture uriConverter and dateConverter from this instance, which is why
     * those fields are initialised before the constructor body runs.
     */
    public MeasurementDao(RoomDatabase database) {
        this.database = database;

        /* ************************************************************************************************
                                                INSERT
         ************************************************************************************************ */

        logfileInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Thirteen placeholders, with logfileId last, so bindValues must fill positions 1
                // to 13 in this order. With OR ABORT, a constraint violation aborts this statement
                // and surfaces as an exception from the adapter call.
                return "INSERT OR ABORT INTO `Logfile` (`indoor`,`dual`,`name`,`floorplan`,`floorplan_database`,`date`,`isUploaded`,`noUnknown`,`noGsm`,`noWcdma`,`noLte`,`no5G`,`logfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // The entity arrives as Object, and the cast makes passing anything other than a
                // Logfile fail with ClassCastException before any value is bound.
                bindValues(statement, (Logfile) entity);
            }

            protected void bindValues(SupportSQLiteStatement statement, Logfile logfile) {
                // Booleans are stored as 1 or 0. The readers in this class turn any non-zero
                // integer back into true.
                statement.bindLong(1, logfile.getIndoor() ? 1 : 0);
                statement.bindLong(2, logfile.getDual() ? 1 : 0);
                statement.bindString(3, logfile.getName());
                // The floorplan Uri is stored as the string uriConverter produces. getAllLogfiles
                // and getLogfileById turn it back with toUri and throw if that gives null.
                statement.bindString(4, uriConverter.fromUri(logfile.getFloorplan()));
                statement.bindString(5, logfile.getFloorplanDatabase());

                // When the converter returns null, SQL NULL is bound, and a later read of that row
                // then fails on its null-date check.
                Long timestamp = dateConverter.toTimestamp(logfile.getDate());
                if (timestamp == null) statement.bindNull(6);
                else statement.bindLong(6, timestamp);

                statement.bindLong(7, logfile.getUploaded() ? 1 : 0);
                statement.bindLong(8, logfile.getNoUnknown());
                statement.bindLong(9, logfile.getNoGsm());
                statement.bindLong(10, logfile.getNoWcdma());
                statement.bindLong(11, logfile.getNoLte());
                statement.bindLong(12, logfile.getNo5G());

                // The row id fills the logfileId key column. A null id binds NULL for the key.
                if (logfile.getRowId() == null) statement.bindNull(13);
                else statement.bindLong(13, logfile.getRowId());
            }
        };

        measurementInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Seventeen columns. measurementId comes from the entity's row id and
                // logfileCreatorId from its remote id, and that last column is what ties a
                // measurement to its logfile.
                return "INSERT OR ABORT INTO `Measurement` (`systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindValues(statement, (Measurement) entity);
            }

            protected void bindValues(SupportSQLiteStatement statement, Measurement measurement) {
                statement.bindString(1, measurement.getSystemValueShort());

                // Same null handling as the logfile date. loadMeasurements throws if it later
                // reads a NULL timestamp back.
                Long timestamp = dateConverter.toTimestamp(measurement.getCurrentTimeStamp());
                if (timestamp == null) statement.bindNull(2);
                else statement.bindLong(2, timestamp);

                statement.bindDouble(3, measurement.getCurrentLatitude());
                statement.bindDouble(4, measurement.getCurrentLongitude());
                statement.bindString(5, measurement.getMccValue());
                statement.bindString(6, measurement.getMncValue());
                statement.bindString(7, measurement.getRncValue());
                statement.bindString(8, measurement.getLacValue());
                statement.bindString(9, measurement.getNetworkType());
                statement.bindString(10, measurement.getCellIdValue());
                statement.bindString(11, measurement.getPscValue());
                statement.bindString(12, measurement.getLogfileChannelValue());
                // SNR, RSSI and RSRQ are bound as longs and read back with getInt, so they
                // round-trip as ints.
                statement.bindLong(13, measurement.getCurrentSnr());
                statement.bindLong(14, measurement.getCurrentRssi());
                statement.bindLong(15, measurement.getCurrentRsrq());

                // Example: a Measurement with row id null and remote id 5 binds NULL to
                // measurementId and 5 to logfileCreatorId. loadMeasurements later picks it up when
                // logfile 5 is in its key map.
                if (measurement.getRowId() == null) statement.bindNull(16);
                else statement.bindLong(16, measurement.getRowId());

                if (measurement.getRemoteId() == null) statement.bindNull(17);
                else statement.bindLong(17, measurement.getRemoteId());
            }
        };

        neighborInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Fifteen columns. neighborId comes from the row id and measurementCreatorId from
                // the remote id, and loadNeighbors matches that second column against measurement
                // ids.
                return "INSERT OR ABORT INTO `Neighbor` (`system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindValues(statement, (Neighbor) entity);
            }

            protected void bindValues(SupportSQLiteStatement statement, Neighbor neighbor) {
                statement.bindString(1, neighbor.getSystem());
                // serving is stored as 1 or 0, and loadNeighbors reads any non-zero value back as
                // true.
                statement.bindLong(2, neighbor.getServing() ? 1 : 0);
                statement.bindString(3, neighbor.getCellId());
                statement.bindLong(4, neighbor.getBsic());
                statement.bindLong(5, neighbor.getBcch());
                statement.bindLong(6, neighbor.getRssi());
                statement.bindLong(7, neighbor.getPsc());
                statement.bindLong(8, neighbor.getUarfcn());
                statement.bindLong(9, neighbor.getRscp());
                statement.bindLong(10, neighbor.getPci());
                statement.bindLong(11, neighbor.getEarfcn());
                statement.bindLong(12, neighbor.getRsrp());
                statement.bindLong(13, neighbor.getRsrq());

                // Row id goes to neighborId (position 14), and remote id goes to
                // measurementCreatorId (position 15). Each one binds NULL when it is null.
                if (neighbor.getRowId() == null) statement.bindNull(14);
                else statement.bindLong(14, neighbor.getRowId());

                if (neighbor.getRemoteId() == null) statement.bindNull(15);
                else statement.bindLong(15, neighbor.getRemoteId());
            }
        };

        dualMeasurementInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Uses the same column list and order as the Measurement insert, but writes to
                // DualMeasurement, so the bindValues below mirrors that one field for field.
                return "INSERT OR ABORT INTO `DualMeasurement` (`systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindValues(statement, (DualMeasurement) entity);
            }

            protected void bindValues(SupportSQLiteStatement statement, DualMeasurement dualMeasurement) {
                statement.bindString(1, dualMeasurement.getSystemValueShort());

                Long timestamp = dateConverter.toTimestamp(dualMeasurement.getCurrentTimeStamp());
                if (timestamp == null) statement.bindNull(2);
                else statement.bindLong(2, timestamp);

                statement.bindDouble(3, dualMeasurement.getCurrentLatitude());
                statement.bindDouble(4, dualMeasurement.getCurrentLongitude());
                statement.bindString(5, dualMeasurement.getMccValue());
                statement.bindString(6, dualMeasurement.getMncValue());
                statement.bindString(7, dualMeasurement.getRncValue());
                statement.bindString(8, dualMeasurement.getLacValue());
                statement.bindString(9, dualMeasurement.getNetworkType());
                statement.bindString(10, dualMeasurement.getCellIdValue());
                statement.bindString(11, dualMeasurement.getPscValue());
                statement.bindString(12, dualMeasurement.getLogfileChannelValue());
                statement.bindLong(13, dualMeasurement.getCurrentSnr());
                statement.bindLong(14, dualMeasurement.getCurrentRssi());
                statement.bindLong(15, dualMeasurement.getCurrentRsrq());

                // Row id goes to measurementId, and remote id goes to logfileCreatorId.
                // loadDualMeasurements later reads logfileCreatorId to attach the row to its
                // logfile.
                if (dualMeasurement.getRowId() == null) statement.bindNull(16);
                else statement.bindLong(16, dualMeasurement.getRowId());

                if (dualMeasurement.getRemoteId() == null) statement.bindNull(17);
                else statement.bindLong(17, dualMeasurement.getRemoteId());
            }
        };

        dualNeighborInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Same column list as the Neighbor insert, written to DualNeighbor.
                // measurementCreatorId links the row to a DualMeasurement's measurementId.
                return "INSERT OR ABORT INTO `DualNeighbor` (`system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindValues(statement, (DualNeighbor) entity);
            }

            protected void bindValues(SupportSQLiteStatement statement, DualNeighbor dualNeighbor) {
                statement.bindString(1, dualNeighbor.getSystem());
                statement.bindLong(2, dualNeighbor.getServing() ? 1 : 0);
                statement.bindString(3, dualNeighbor.getCellId());
                statement.bindLong(4, dualNeighbor.getBsic());
                statement.bindLong(5, dualNeighbor.getBcch());
                statement.bindLong(6, dualNeighbor.getRssi());
                statement.bindLong(7, dualNeighbor.getPsc());
                statement.bindLong(8, dualNeighbor.getUarfcn());
                statement.bindLong(9, dualNeighbor.getRscp());
                statement.bindLong(10, dualNeighbor.getPci());
                statement.bindLong(11, dualNeighbor.getEarfcn());
                statement.bindLong(12, dualNeighbor.getRsrp());
                statement.bindLong(13, dualNeighbor.getRsrq());

                // Row id goes to neighborId and remote id goes to measurementCreatorId, with NULL
                // bound for either one when it is missing.
                if (dualNeighbor.getRowId() == null) statement.bindNull(14);
                else statement.bindLong(14, dualNeighbor.getRowId());

                if (dualNeighbor.getRemoteId() == null) statement.bindNull(15);
                else statement.bindLong(15, dualNeighbor.getRemoteId());
            }
        };

        throughputInsertAdapter = new EntityInsertionAdapter(database) {
            @Override
            protected String createQuery() {
                // Eight columns with throughputId last. This table has no parent link, so nothing
                // like a remote id is bound.
                return "INSERT OR ABORT INTO `ThroughputMeasurement` (`isUploaded`,`date`,`latitude`,`longitude`,`latency`,`upload`,`download`,`throughputId`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindValues(statement, (ThroughputMeasurement) entity);
            }

            protected void bindValues(SupportSQLiteStatement statement, ThroughputMeasurement throughputMeasurement) {
                // isUploaded is stored as 1 or 0, and getAllThroughputs reads any non-zero value
                // back as true.
                statement.bindLong(1, throughputMeasurement.isUploaded() ? 1 : 0);

                Long timestamp = dateConverter.toTimestamp(throughputMeasurement.getDate());
                if (timestamp == null) statement.bindNull(2);
                else statement.bindLong(2, timestamp);

                statement.bindDouble(3, throughputMeasurement.getLatitude());
                statement.bindDouble(4, throughputMeasurement.getLongitude());
                statement.bindLong(5, throughputMeasurement.getLatency());
                // Upload and download are bound as doubles but read back with getFloat in
                // getAllThroughputs, so their precision on reading is that of a float.
                statement.bindDouble(6, throughputMeasurement.getUpload());
                statement.bindDouble(7, throughputMeasurement.getDownload());

                // The throughput id fills the key column, and NULL is bound when it has none.
                if (throughputMeasurement.getThroughputId() == null) statement.bindNull(8);
                else statement.bindLong(8, throughputMeasurement.getThroughputId());
            }
        };



        /* ************************************************************************************************
                                                DELETE
         ************************************************************************************************ */

        logfileDeleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Exactly one placeholder, the key. bind fills it from the entity's row id.
                return "DELETE FROM `Logfile` WHERE `logfileId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (Logfile) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, Logfile logfile) {
                // A null row id binds NULL. In SQL the test logfileId = NULL is never true, so the
                // statement then matches no row.
                if (logfile.getRowId() == null) statement.bindNull(1);
                else statement.bindLong(1, logfile.getRowId());
            }
        };

        measurementDeleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Removes by measurementId alone. The statement touches no rows in Neighbor.
                return "DELETE FROM `Measurement` WHERE `measurementId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (Measurement) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, Measurement measurement) {
                // Same null rule as the logfile delete: with no row id, nothing is deleted.
                if (measurement.getRowId() == null) statement.bindNull(1);
                else statement.bindLong(1, measurement.getRowId());
            }
        };

        neighborDeleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Removes a single Neighbor row by neighborId.
                return "DELETE FROM `Neighbor` WHERE `neighborId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (Neighbor) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, Neighbor neighbor) {
                if (neighbor.getRowId() == null) statement.bindNull(1);
                else statement.bindLong(1, neighbor.getRowId());
            }
        };

        dualMeasurementDeleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Mirrors the Measurement delete against DualMeasurement. The statement removes no
                // DualNeighbor rows.
                return "DELETE FROM `DualMeasurement` WHERE `measurementId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (DualMeasurement) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, DualMeasurement dualMeasurement) {
                if (dualMeasurement.getRowId() == null) statement.bindNull(1);
                else statement.bindLong(1, dualMeasurement.getRowId());
            }
        };

        dualNeighborDeleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Removes a single DualNeighbor row by neighborId, binding NULL when the row id is
                // missing.
                return "DELETE FROM `DualNeighbor` WHERE `neighborId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (DualNeighbor) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, DualNeighbor dualNeighbor) {
                if (dualNeighbor.getRowId() == null) statement.bindNull(1);
                else statement.bindLong(1, dualNeighbor.getRowId());
            }
        };

        throughputDeleteAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Removes by throughputId. The key comes from getThroughputId rather than a row-id
                // getter.
                return "DELETE FROM `ThroughputMeasurement` WHERE `throughputId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (ThroughputMeasurement) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, ThroughputMeasurement throughputMeasurement) {
                if (throughputMeasurement.getThroughputId() == null) statement.bindNull(1);
                else statement.bindLong(1, throughputMeasurement.getThroughputId());
            }
        };



        /* ************************************************************************************************
                                                UPDATE
         ************************************************************************************************ */

        logfileUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Fourteen placeholders: thirteen SET values, including logfileId itself, followed
                // by the WHERE key. The bindKey below fills all fourteen.
                return "UPDATE OR ABORT `Logfile` SET `indoor` = ?,`dual` = ?,`name` = ?,`floorplan` = ?,`floorplan_database` = ?,`date` = ?,`isUploaded` = ?,`noUnknown` = ?,`noGsm` = ?,`noWcdma` = ?,`noLte` = ?,`no5G` = ?,`logfileId` = ? WHERE `logfileId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                // Despite the adapter being an update, bind fills every column here, not only the
                // key.
                bindKey(statement, (Logfile) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, Logfile logfile) {
                // Positions 1 to 12 use the same conversions as the Logfile insert: booleans as 1
                // or 0, Uri as a string, Date as a timestamp or NULL.
                statement.bindLong(1, logfile.getIndoor() ? 1 : 0);
                statement.bindLong(2, logfile.getDual() ? 1 : 0);
                statement.bindString(3, logfile.getName());
                statement.bindString(4, uriConverter.fromUri(logfile.getFloorplan()));
                statement.bindString(5, logfile.getFloorplanDatabase());

                Long timestamp = dateConverter.toTimestamp(logfile.getDate());
                if (timestamp == null) statement.bindNull(6);
                else statement.bindLong(6, timestamp);

                statement.bindLong(7, logfile.getUploaded() ? 1 : 0);
                statement.bindLong(8, logfile.getNoUnknown());
                statement.bindLong(9, logfile.getNoGsm());
                statement.bindLong(10, logfile.getNoWcdma());
                statement.bindLong(11, logfile.getNoLte());
                statement.bindLong(12, logfile.getNo5G());

                // Position 13 writes the key back into itself and position 14 selects the row.
                // Example: row id 42 gives SET ... logfileId = 42 WHERE logfileId = 42. With a
                // null row id, the WHERE compares with NULL and no row changes.
                if (logfile.getRowId() == null) statement.bindNull(13);
                else statement.bindLong(13, logfile.getRowId());

                if (logfile.getRowId() == null) statement.bindNull(14);
                else statement.bindLong(14, logfile.getRowId());
            }
        };

        throughputUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            protected String createQuery() {
                // Nine placeholders: eight SET values, including throughputId, and then the WHERE
                // key.
                return "UPDATE OR ABORT `ThroughputMeasurement` SET `isUploaded` = ?,`date` = ?,`latitude` = ?,`longitude` = ?,`latency` = ?,`upload` = ?,`download` = ?,`throughputId` = ? WHERE `throughputId` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, Object entity) {
                bindKey(statement, (ThroughputMeasurement) entity);
            }

            protected void bindKey(SupportSQLiteStatement statement, ThroughputMeasurement throughputMeasurement) {
                // Positions 1 to 7 use the same conversions as the throughput insert.
                statement.bindLong(1, throughputMeasurement.isUploaded() ? 1 : 0);

                Long timestamp = dateConverter.toTimestamp(throughputMeasurement.getDate());
                if (timestamp == null) statement.bindNull(2);
                else statement.bindLong(2, timestamp);

                statement.bindDouble(3, throughputMeasurement.getLatitude());
                statement.bindDouble(4, throughputMeasurement.getLongitude());
                statement.bindLong(5, throughputMeasurement.getLatency());
                statement.bindDouble(6, throughputMeasurement.getUpload());
                statement.bindDouble(7, throughputMeasurement.getDownload());

                // Position 8 rewrites the key to its own value and position 9 selects the row.
                // Both come from getThroughputId, so both are NULL together, and then no row
                // matches.
                if (throughputMeasurement.getThroughputId() == null) statement.bindNull(8);
                else statement.bindLong(8, throughputMeasurement.getThroughputId());

                if (throughputMeasurement.getThroughputId() == null) statement.bindNull(9);
                else statement.bindLong(9, throughputMeasurement.getThroughputId());
            }
        };
    }

    /**
     * Returns an empty list. The Uri and Date converters this DAO uses are the uriConverter and
     * dateConverter fields, not converters passed in from outside.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }



    /* ************************************************************************************************
                                        INSERT / DELETE / UPDATE
     ************************************************************************************************ */

    @Override
    public void deleteLogfile(Logfile logfile) {
        // endTransaction() sits in the finally, so it runs whether or not the adapter call throws. setTransactionSuccessful() is
        // reached only when that call returns normally.
        database.assertNotSuspendingTransaction();
        // Each write opens its own transaction. If the adapter throws, setTransactionSuccessful is
        // skipped and endTransaction rolls the transaction back.
        database.beginTransaction();
        try {
            // handle runs the DELETE for this one entity and returns the affected row count, which
            // is discarded here. No delete is issued for Measurement or DualMeasurement rows.
            logfileDeleteAdapter.handle(logfile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteThroughput(ThroughputMeasurement throughputMeasurement) {
        // Room's check, made before beginTransaction, that this blocking call is not made from
        // inside a suspending transaction.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Deletes by throughputId. A measurement with a null id removes nothing.
            throughputDeleteAdapter.handle(throughputMeasurement);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertDualMeasurement(DualMeasurement dualMeasurement) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        // id is assigned only inside the try. If the insert throws, the exception propagates after
        // endTransaction() runs, and no value is returned.
        long id;
        try {
            // insertAndReturnId returns the row id SQLite assigned to the inserted row.
            id = dualMeasurementInsertAdapter.insertAndReturnId(dualMeasurement);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    @Override
    public void insertDualNeighbors(List dualNeighbors) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            dualNeighborInsertAdapter.insert(dualNeighbors);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertLogfile(Logfile logfile) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long id;
        try {
            // Same pattern as insertDualMeasurement: the id comes back only if the insert and the
            // transaction both complete.
            id = logfileInsertAdapter.insertAndReturnId(logfile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    @Override
    public long insertMeasurement(Measurement measurement) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        long id;
        try {
            id = measurementInsertAdapter.insertAndReturnId(measurement);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return id;
    }

    @Override
    public void insertNeighbors(List neighbors) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            neighborInsertAdapter.insert(neighbors);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void insertThroughput(ThroughputMeasurement throughputMeasurement) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            throughputInsertAdapter.insert(throughputMeasurement);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void updateLogfile(Logfile logfile) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            logfileUpdateAdapter.handle(logfile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }



    /* ************************************************************************************************
                                            SELECT
     ************************************************************************************************ */

    @Override
    public LiveData getAllLogfiles() {
        // Newest first, assuming higher logfileId values belong to later inserts. There are no
        // placeholders, hence the 0 passed to acquire below.
        String query = "SELECT * FROM logfile ORDER BY logfileId DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);

        // The LiveData re-runs call() whenever any listed table changes, so writes to child tables
        // also refresh the list. The true flag asks Room to run the callable inside a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Neighbor", "Measurement", "DualNeighbor", "DualMeasurement", "logfile"}, true, new Callable<List<LogfileAndMeasurements>>() {
            @Override
            public List<LogfileAndMeasurements> call() {
                // One transaction covers the logfile query and every child query made by the load
                // helpers, so all levels of the tree are read together.
                database.beginTransaction();
                try {
                    // The true flag lets DBUtil copy the rows into memory. This cursor is walked
                    // twice, once for keys and once to build objects.
                    Cursor cursor = DBUtil.query(database, statement, true, null);
                    try {
                        // Column positions are found by name once per call. getColumnIndexOrThrow
                        // fails if a column is missing rather than returning -1.
                        int indoor = CursorUtil.getColumnIndexOrThrow(cursor, "indoor");
                        int dual = CursorUtil.getColumnIndexOrThrow(cursor, "dual");
                        int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int floorplan = CursorUtil.getColumnIndexOrThrow(cursor, "floorplan");
                        int floorplanDatabase = CursorUtil.getColumnIndexOrThrow(cursor, "floorplan_database");
                        int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int isUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
                        int noUnknown = CursorUtil.getColumnIndexOrThrow(cursor, "noUnknown");
                        int noGsm = CursorUtil.getColumnIndexOrThrow(cursor, "noGsm");
                        int noWcdma = CursorUtil.getColumnIndexOrThrow(cursor, "noWcdma");
                        int noLte = CursorUtil.getColumnIndexOrThrow(cursor, "noLte");
                        int no5G = CursorUtil.getColumnIndexOrThrow(cursor, "no5G");
                        int logfileId = CursorUtil.getColumnIndexOrThrow(cursor, "logfileId");


                        // Two maps keyed by logfileId, each value an empty list that the load
                        // helpers fill with children before the second pass reads it.
                        final LongSparseArray mapMeasurements = new LongSparseArray();
                        final LongSparseArray mapDualMeasurements = new LongSparseArray();

                        while (cursor.moveToNext()) {
                            // First pass: register each non-null logfileId once. containsKey
                            // guards against adding a fresh list twice for a duplicate key.
                            final Long tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            if (tmpKey != null) {
                                if (!mapMeasurements.containsKey(tmpKey)) mapMeasurements.put(tmpKey, new ArrayList<MeasurementAndNeighbors>());
                            }
                            final Long tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            if (tmpKeyDual != null) {
                                if (!mapDualMeasurements.containsKey(tmpKeyDual)) mapDualMeasurements.put(tmpKeyDual, new ArrayList<DualMeasurementAndNeighbors>());
                            }
                        }
                        // Rewinds to before the first row so the second while loop sees every row
                        // again.
                        cursor.moveToPosition(-1);
                        // Must run before the second pass. The lists placed in each
                        // LogfileAndMeasurements are these same list objects, now filled with
                        // children.
                        loadMeasurements(mapMeasurements);
                        loadDualMeasurements(mapDualMeasurements);

                        // Sized to the row count, which equals the number of logfiles returned.
                        final ArrayList<LogfileAndMeasurements> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final boolean _tmpIndoor = cursor.getInt(indoor) != 0;
                            final boolean _tmpDual = cursor.getInt(dual) != 0;
                            final String _tmpName = cursor.getString(name);
                            final String _tmp = cursor.getString(floorplan);
                            final Uri _tmpFloorplan = uriConverter.toUri(_tmp);
                            // A floorplan that does not convert to a Uri aborts the whole call.
                            // The exception skips setTransactionSuccessful, so endTransaction
                            // rolls back.
                            if (_tmpFloorplan == null) throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");

                            final String _tmpFloorplanDatabase = cursor.getString(floorplanDatabase);
                            final Long _tmp_1 = cursor.isNull(date) ? null : cursor.getLong(date);
                            final Date _tmpDate = dateConverter.fromTimestamp(_tmp_1);
                            // A NULL date column, or one the converter cannot turn into a Date,
                            // aborts the load the same way.
                            if (_tmpDate == null) throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            final boolean _tmpUploaded = cursor.getInt(isUploaded) != 0;
                            final int _tmpNoUnknown = cursor.getInt(noUnknown);
                            final int _tmpNoGsm = cursor.getInt(noGsm);
                            final int _tmpNoWcdma = cursor.getInt(noWcdma);
                            final int _tmpNoLte = cursor.getInt(noLte);
                            final int _tmpNo5G = cursor.getInt(no5G);

                            // The constructor takes no id, so the key is attached afterwards
                            // through setRowId.
                            final Logfile _item = new Logfile(_tmpIndoor, _tmpDual, _tmpName, _tmpFloorplan, _tmpFloorplanDatabase, _tmpDate, _tmpUploaded, _tmpNoUnknown, _tmpNoGsm, _tmpNoWcdma, _tmpNoLte, _tmpNo5G);

                            final Long _tmpId = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            _item.setRowId(_tmpId);

                            final Long _tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            ArrayList<MeasurementAndNeighbors> tmpCollMeasurement;
                            // A row whose logfileId is NULL was never put into the maps, so it
                            // gets new empty lists instead of a map lookup.
                            if (_tmpKey != null) tmpCollMeasurement = (ArrayList<MeasurementAndNeighbors>) mapMeasurements.get(_tmpKey);
                            else tmpCollMeasurement = new ArrayList<>();

                            final Long _tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            ArrayList<DualMeasurementAndNeighbors> tmpCollDualMeasurement;
                            if (_tmpKeyDual != null) tmpCollDualMeasurement = (ArrayList<DualMeasurementAndNeighbors>) mapDualMeasurements.get(_tmpKeyDual);
                            else tmpCollDualMeasurement = new ArrayList<>();

                            result.add(new LogfileAndMeasurements(_item, tmpCollMeasurement, tmpCollDualMeasurement));
                        }
                        // Reached only after every row has been built without an exception.
                        database.setTransactionSuccessful();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            // The same statement serves every call() of this Callable, so statement.release() is left to
            // finalize instead of running after each read.
            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public LiveData getAllThroughputs() {
        // Newest first by throughputId, with no placeholders to bind.
        String query = "SELECT * FROM throughputmeasurement ORDER BY throughputId DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 0);

        // Observes only the throughput table, so changes to logfile or measurement tables do not
        // re-run this query.
        return database.getInvalidationTracker().createLiveData(new String[]{"throughputmeasurement"}, true, new Callable<List<ThroughputMeasurement>>() {
            @Override
            public List<ThroughputMeasurement> call() {
                database.beginTransaction();
                try {
                    // No copy is requested, because this cursor is read in a single pass.
                    Cursor cursor = DBUtil.query(database, statement, false, null);
                    try {
                        int isUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
                        int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                        int latitude = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
                        int longitude = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
                        int latency = CursorUtil.getColumnIndexOrThrow(cursor, "latency");
                        int upload = CursorUtil.getColumnIndexOrThrow(cursor, "upload");
                        int download = CursorUtil.getColumnIndexOrThrow(cursor, "download");
                        int throughputId = CursorUtil.getColumnIndexOrThrow(cursor, "throughputId");

                        final ArrayList<ThroughputMeasurement> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final boolean _tmpIsUploaded = cursor.getInt(isUploaded) != 0;
                            final Long _tmp = cursor.isNull(date) ? null : cursor.getLong(date);
                            final Date _tmpDate = dateConverter.fromTimestamp(_tmp);
                            // A row without a usable date aborts the whole list, and the
                            // transaction is rolled back.
                            if (_tmpDate == null) throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            final double _tmpLatitude = cursor.getDouble(latitude);
                            final double _tmpLongitude = cursor.getDouble(longitude);
                            final long _tmpLatency = cursor.getLong(latency);
                            // Upload and download are read as floats, matching the
                            // ThroughputMeasurement constructor's parameters.
                            final float _tmpUpload = cursor.getFloat(upload);
                            final float _tmpDownload = cursor.getFloat(download);

                            final ThroughputMeasurement _item = new ThroughputMeasurement(_tmpIsUploaded, _tmpDate, _tmpLatitude, _tmpLongitude, _tmpLatency, _tmpUpload, _tmpDownload);

                            final Long _tmpId = cursor.isNull(throughputId) ? null : cursor.getLong(throughputId);
                            // The key is set after construction, because the constructor takes no
                            // id.
                            _item.setThroughputId(_tmpId);

                            result.add(_item);
                        }
                        database.setTransactionSuccessful();
                        return result;

                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.endTransaction();
                }
            }

            @Override
            protected void finalize() {
                statement.release();
            }
        });
    }

    @Override
    public LogfileAndMeasurements getLogfileById(long id) {
        // The one placeholder is the requested logfileId.
        String query = "SELECT * FROM logfile WHERE logfileId = ?";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(query, 1);

        // The single placeholder matches the 1 passed to RoomSQLiteQuery.acquire above. It is bound before the calls
        // that follow.
        statement.bindLong(1, id);

        // Unlike the LiveData queries, this read runs on the calling thread, so it carries the
        // same suspending-transaction check as the writes.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Copy allowed, since the cursor is walked twice, as in getAllLogfiles.
            Cursor cursor = DBUtil.query(database, statement, true, null);
            try {
                final int indoor = CursorUtil.getColumnIndexOrThrow(cursor, "indoor");
                final int dual = CursorUtil.getColumnIndexOrThrow(cursor, "dual");
                final int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                final int floorplan = CursorUtil.getColumnIndexOrThrow(cursor, "floorplan");
                final int floorplanDatabase = CursorUtil.getColumnIndexOrThrow(cursor, "floorplan_database");
                final int date = CursorUtil.getColumnIndexOrThrow(cursor, "date");
                final int isUploaded = CursorUtil.getColumnIndexOrThrow(cursor, "isUploaded");
                final int noUnknown = CursorUtil.getColumnIndexOrThrow(cursor, "noUnknown");
                final int noGsm = CursorUtil.getColumnIndexOrThrow(cursor, "noGsm");
                final int noWcdma = CursorUtil.getColumnIndexOrThrow(cursor, "noWcdma");
                final int noLte = CursorUtil.getColumnIndexOrThrow(cursor, "noLte");
                final int no5G = CursorUtil.getColumnIndexOrThrow(cursor, "no5G");
                final int logfileId = CursorUtil.getColumnIndexOrThrow(cursor, "logfileId");

                final LongSparseArray mapMeasurements = new LongSparseArray();
                final LongSparseArray mapDualMeasurements = new LongSparseArray();
                // Every row matches the bound id, so each map ends up with at most one key: that
                // id.
                while (cursor.moveToNext()) {
                    final Long tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    if (tmpKey != null) {
                        if (!mapMeasurements.containsKey(tmpKey)) {
                            mapMeasurements.put(tmpKey, new ArrayList<MeasurementAndNeighbors>());
                        }
                    }

                    final Long tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    if (tmpKeyDual != null) {
                        if (!mapDualMeasurements.containsKey(tmpKeyDual)) {
                            mapDualMeasurements.put(tmpKeyDual, new ArrayList<DualMeasurementAndNeighbors>());
                        }
                    }
                }

                // Rewinds before the children are loaded, so the read of the first row below
                // starts from a fresh position.
                cursor.moveToPosition(-1);
                loadMeasurements(mapMeasurements);
                loadDualMeasurements(mapDualMeasurements);

                final LogfileAndMeasurements result;
                // Only the first row is turned into a result. With no matching row the method
                // returns null and still commits the read-only transaction.
                if (cursor.moveToFirst()) {
                    final boolean tmpIndoor = cursor.getInt(indoor) != 0;
                    final boolean tmpDual = cursor.getInt(dual) != 0;
                    final String tmpName = cursor.getString(name);
                    final String tmp = cursor.getString(floorplan);
                    final Uri tmpFloorplan = uriConverter.toUri(tmp);
                    if (tmpFloorplan == null) throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");

                    final String tmpFloorplanDatabase = cursor.getString(floorplanDatabase);
                    final Long tmp_1 = cursor.isNull(date) ? null : cursor.getLong(date);
                    final Date tmpDate = dateConverter.fromTimestamp(tmp_1);
                    if (tmpDate == null) throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                    final boolean tmpUploaded = cursor.getInt(isUploaded) != 0;
                    final int tmpNoUnknown = cursor.getInt(noUnknown);
                    final int tmpNoGsm = cursor.getInt(noGsm);
                    final int tmpNoWcdma = cursor.getInt(noWcdma);
                    final int tmpNoLte = cursor.getInt(noLte);
                    final int tmpNo5G = cursor.getInt(no5G);
                    final Logfile _item = new Logfile(tmpIndoor, tmpDual, tmpName, tmpFloorplan, tmpFloorplanDatabase, tmpDate, tmpUploaded, tmpNoUnknown, tmpNoGsm, tmpNoWcdma, tmpNoLte, tmpNo5G);

                    final Long tmpId = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    _item.setRowId(tmpId);

                    // Looks up the child lists filled by loadMeasurements and
                    // loadDualMeasurements. A NULL key falls back to empty lists.
                    final Long tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);

                    ArrayList<MeasurementAndNeighbors> tmpCollMeasurement;
                    if (tmpKey != null) tmpCollMeasurement = (ArrayList<MeasurementAndNeighbors>) mapMeasurements.get(tmpKey);
                    else tmpCollMeasurement = new ArrayList<>();

                    final Long tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    ArrayList<DualMeasurementAndNeighbors> tmpCollDualMeasurement;
                    if (tmpKeyDual != null) tmpCollDualMeasurement = (ArrayList<DualMeasurementAndNeighbors>) mapDualMeasurements.get(tmpKeyDual);
                    else tmpCollDualMeasurement = new ArrayList<>();

                    result = new LogfileAndMeasurements(_item, tmpCollMeasurement, tmpCollDualMeasurement);
                } else result = null;

                // Reached only when no conversion threw. On an exception the finally blocks still
                // close the cursor, release the statement and end the transaction.
                database.setTransactionSuccessful();
                return result;

            } finally {
                cursor.close();
                // Here statement.release() runs right after the single read, because this statement is
                // not reused.
                statement.release();
            }
        } finally {
            database.endTransaction();
        }
    }

    /* ************************************************************************************************
                                          HILFSMETHODEN
     ************************************************************************************************ */

    // Hilfsmethode für getLogfileById und getAllLogfiles
    private void loadMeasurements(LongSparseArray map) {
        // An empty map means no parent keys, so no query is run. For example, with no logfiles,
        // getAllLogfiles returns an empty list without touching Measurement.
        if (map.isEmpty()) return;

        // Mehr als 999 Schlüssel: über RelationUtil.recursiveFetchLongSparseArray rekursiv laden
        if (map.size() > 999) {
            // RelationUtil splits the keys into smaller maps of at most 999 and calls this method
            // on each one. For example, 2500 keys become calls with 999, 999 and 502 keys, each
            // below SQLite's default limit on bound variables.
            RelationUtil.recursiveFetchLongSparseArray(map, true, param -> {
                loadMeasurements((LongSparseArray) param);
                return Unit.INSTANCE;
            });

            return;
        }

        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // Columns are listed explicitly, so the positional reads below rely on this order: 0 is
        // systemValueShort, 15 is measurementId and 16 is logfileCreatorId.
        stringBuilder.append("SELECT `systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId` FROM `Measurement` WHERE `logfileCreatorId` IN (");

        final int _inputSize = map.size();
        // Appends one comma-separated placeholder per key. For example, three keys give IN
        // (?,?,?).
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String sql = stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, _argCount);

        int _argIndex = 1;
        // Binds positions 1 to _inputSize, one key each, in map order. The count passed to RoomSQLiteQuery.acquire
        // above must equal this number of bindings.
        for (int i = 0; i < map.size(); i++) {
            // LongSparseArray keeps its keys in ascending order, so keys 7, 9 and 12 bind to
            // positions 1, 2 and 3.
            final long _item = map.keyAt(i);
            statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }

        // Copy allowed, because this cursor is read twice: once for measurement ids, then to build
        // objects. It runs inside the caller's transaction.
        final Cursor cursor = DBUtil.query(database, statement, true, null);
        try {
            final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "logfileCreatorId");
            // getColumnIndex returns -1 instead of throwing. In that case the lists stay empty,
            // and the finally still closes the cursor.
            if (itemKeyIndex == -1) return;

            // Collects measurementIds, read from position 15, as keys for the neighbor lists,
            // because Neighbor rows point at measurementId through measurementCreatorId.
            final LongSparseArray mapNeighbors = new LongSparseArray();
            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);
                if (tmpKey != null) {
                    if (!mapNeighbors.containsKey(tmpKey)) {
                        mapNeighbors.put(tmpKey, new ArrayList<Neighbor>());
                    }
                }
            }

            cursor.moveToPosition(-1);
            // Neighbors are loaded before the second pass so that each MeasurementAndNeighbors
            // receives an already filled list.
            loadNeighbors(mapNeighbors);

            while (cursor.moveToNext()) {
                // logfileCreatorId chooses which logfile's list this measurement joins.
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    final ArrayList<MeasurementAndNeighbors> tmp = (ArrayList<MeasurementAndNeighbors>) map.get(tmpKey);
                    // Rows whose logfileCreatorId is not a key of this map are skipped. In a split
                    // fetch, the map is only the current chunk.
                    if (tmp != null) {
                        final String tmpSystemValueShort;
                        tmpSystemValueShort = cursor.getString(0);

                        final Long _tmp;
                        _tmp = cursor.isNull(1) ? null : cursor.getLong(1);
                        final Date tmpCurrentTimeStamp = dateConverter.fromTimestamp(_tmp);
                        if (tmpCurrentTimeStamp == null) {
                            // A measurement without a usable timestamp aborts the whole load,
                            // including the caller's transaction.
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final double tmpCurrentLatitude;
                        tmpCurrentLatitude = cursor.getDouble(2);
                        final double tmpCurrentLongitude;
                        tmpCurrentLongitude = cursor.getDouble(3);
                        final String tmpMccValue;
                        tmpMccValue = cursor.getString(4);
                        final String tmpMncValue;
                        tmpMncValue = cursor.getString(5);
                        final String tmpRncValue;
                        tmpRncValue = cursor.getString(6);
                        final String tmpLacValue;
                        tmpLacValue = cursor.getString(7);
                        final String tmpNetworkType;
                        tmpNetworkType = cursor.getString(8);
                        final String tmpCellIdValue;
                        tmpCellIdValue = cursor.getString(9);
                        final String tmpPscValue;
                        tmpPscValue = cursor.getString(10);
                        final String tmpLogfileChannelValue;
                        tmpLogfileChannelValue = cursor.getString(11);
                        final int tmpCurrentSnr;
                        tmpCurrentSnr = cursor.getInt(12);
                        final int tmpCurrentRssi;
                        tmpCurrentRssi = cursor.getInt(13);
                        final int tmpCurrentRsrq;
                        tmpCurrentRsrq = cursor.getInt(14);
                        final Measurement _item_1;
                        _item_1 = new Measurement(tmpSystemValueShort, tmpCurrentTimeStamp, tmpCurrentLatitude, tmpCurrentLongitude, tmpMccValue, tmpMncValue, tmpRncValue, tmpLacValue, tmpNetworkType, tmpCellIdValue, tmpPscValue, tmpLogfileChannelValue, tmpCurrentSnr, tmpCurrentRssi, tmpCurrentRsrq);
                        final Long _tmpId;
                        // Position 15, measurementId, becomes the row id, and position 16,
                        // logfileCreatorId, becomes the remote id, mirroring how the insert
                        // adapter binds them.
                        _tmpId = cursor.isNull(15) ? null : cursor.getLong(15);
                        _item_1.setRowId(_tmpId);
                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(16) ? null : cursor.getLong(16);
                        _item_1.setRemoteId(_tmpRemoteId);
                        final Long _tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);

                        ArrayList<Neighbor> tmpCollNeighbor;
                        // Looks up the neighbors by this measurement's id. A NULL id falls back to
                        // an empty list.
                        if (_tmpKey != null) tmpCollNeighbor = (ArrayList<Neighbor>) mapNeighbors.get(_tmpKey);
                        else tmpCollNeighbor = new ArrayList<>();

                        // Appends in cursor order. The query has no ORDER BY, so the order of
                        // measurements within a logfile is whatever SQLite returns.
                        tmp.add(new MeasurementAndNeighbors(_item_1, tmpCollNeighbor));
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

    // Hilfsmethode für loadMeasurements
    private void loadNeighbors(LongSparseArray map) {
        // Same empty-map and 999-key handling as loadMeasurements. Here the keys are
        // measurementIds instead of logfileIds.
        if (map.isEmpty()) return;

        // Mehr als 999 Schlüssel: über RelationUtil.recursiveFetchLongSparseArray rekursiv laden
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, param -> {
                loadNeighbors((LongSparseArray) param);
                return Unit.INSTANCE;
            });

            return;
        }

        final StringBuilder sb = StringUtil.newStringBuilder();
        // Positional reads below follow this order: 13 is neighborId and 14 is
        // measurementCreatorId.
        sb.append("SELECT `system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId` FROM `Neighbor` WHERE `measurementCreatorId` IN (");

        final int sliceLength = map.size();
        StringUtil.appendPlaceholders(sb, sliceLength);

        sb.append(")");
        final String sql = sb.toString();
        final int argCount = sliceLength;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, argCount);

        int stringCount = 1;
        for (int i = 0; i < map.size(); i ++) {
            final long item = map.keyAt(i);
            statement.bindLong(stringCount, item);
            stringCount ++;
        }

        // No copy needed, since neighbors are read in one pass and have no further children.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "measurementCreatorId");
            // Without the key column, no neighbor is attached, and every list stays empty.
            if (itemKeyIndex == -1) return;

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    // Picks the list created by loadMeasurements for this measurement. Keys
                    // outside this map are skipped.
                    final ArrayList<Neighbor> tmp = (ArrayList<Neighbor>) map.get(tmpKey);
                    if (tmp != null) {
                        final String tmpSystem;
                        tmpSystem = cursor.getString(0);
                        final boolean tmpServing;
                        final int tmpServing_1;
                        tmpServing_1 = cursor.getInt(1);
                        // Any non-zero stored value reads as true.
                        tmpServing = tmpServing_1 != 0;
                        final String tmpCellId;
                        tmpCellId = cursor.getString(2);
                        final int tmpBsic;
                        tmpBsic = cursor.getInt(3);
                        final int tmpBcch;
                        tmpBcch = cursor.getInt(4);
                        final int tmpRssi;
                        tmpRssi = cursor.getInt(5);
                        final int tmpPsc;
                        tmpPsc = cursor.getInt(6);
                        final int tmpUarfcn;
                        tmpUarfcn = cursor.getInt(7);
                        final int tmpRscp;
                        tmpRscp = cursor.getInt(8);
                        final int tmpPci;
                        tmpPci = cursor.getInt(9);
                        final int tmpEarfcn;
                        tmpEarfcn = cursor.getInt(10);
                        final int tmpRsrp;
                        tmpRsrp = cursor.getInt(11);
                        final int tmpRsrq;
                        tmpRsrq = cursor.getInt(12);
                        final Neighbor _item_1;
                        _item_1 = new Neighbor(tmpSystem, tmpServing, tmpCellId, tmpBsic, tmpBcch, tmpRssi, tmpPsc, tmpUarfcn, tmpRscp, tmpPci, tmpEarfcn, tmpRsrp, tmpRsrq);

                        final Long _tmpId;
                        // neighborId becomes the row id and measurementCreatorId becomes the
                        // remote id, the reverse of the insert binding.
                        _tmpId = cursor.isNull(13) ? null : cursor.getLong(13);
                        _item_1.setRowId(_tmpId);

                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(14) ? null : cursor.getLong(14);
                        _item_1.setRemoteId(_tmpRemoteId);

                        // Appends straight into the list object already held by the measurement's
                        // entry, so no copy back into the caller's map is needed.
                        tmp.add(_item_1);
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

    // Hilfsmethode für getLogfileById und getAllLogfiles
    private void loadDualMeasurements(LongSparseArray map) {
        // Mirrors loadMeasurements against DualMeasurement and DualNeighbor. The keys are
        // logfileIds, and each value is a list of DualMeasurementAndNeighbors.
        if (map.isEmpty()) return;

        // Mehr als 999 Schlüssel: über RelationUtil.recursiveFetchLongSparseArray rekursiv laden
        if (map.size() > 999) {
            // Same chunking as the other loaders: at most 999 keys per recursive call.
            RelationUtil.recursiveFetchLongSparseArray(map, true, param -> {
                loadDualMeasurements((LongSparseArray) param);
                return Unit.INSTANCE;
            });

            return;
        }

        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append("SELECT `systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId` FROM `DualMeasurement` WHERE `logfileCreatorId` IN (");

        final int _inputSize = map.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String sql = stringBuilder.toString();
        final int _argCount = _inputSize;

        // The argument count passed to acquire must equal the number of placeholders appended
        // above.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, _argCount);

        int _argIndex = 1;
        for (int i = 0; i < map.size(); i ++) {
            final long _item = map.keyAt(i);
            statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }

        // Copy allowed, because this cursor is walked twice, like the one in loadMeasurements.
        final Cursor cursor = DBUtil.query(database, statement, true, null);
        try {
            final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "logfileCreatorId");
            // If logfileCreatorId is missing from the result, the lists stay empty and the cursor
            // is still closed.
            if (itemKeyIndex == -1) return;

            final LongSparseArray mapNeighbors = new LongSparseArray();
            while (cursor.moveToNext()) {
                // Position 15 is measurementId, which DualNeighbor rows reference through
                // measurementCreatorId.
                final Long tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);
                if (tmpKey != null) {
                    if (!mapNeighbors.containsKey(tmpKey)) {
                        mapNeighbors.put(tmpKey, new ArrayList<DualNeighbor>());
                    }
                }
            }

            cursor.moveToPosition(-1);
            // Fills every DualNeighbor list before any DualMeasurementAndNeighbors is built in the
            // next pass.
            loadDualNeighbors(mapNeighbors);

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    // logfileCreatorId chooses the target logfile list. Rows outside this map are
                    // skipped.
                    final ArrayList<DualMeasurementAndNeighbors> tmp = (ArrayList<DualMeasurementAndNeighbors>) map.get(tmpKey);
                    if (tmp != null) {
                        final String tmpSystemValueShort;
                        tmpSystemValueShort = cursor.getString(0);

                        final Long _tmp;
                        _tmp = cursor.isNull(1) ? null : cursor.getLong(1);
                        final Date tmpCurrentTimeStamp = dateConverter.fromTimestamp(_tmp);
                        if (tmpCurrentTimeStamp == null) {
                            // A row without a usable timestamp aborts the load and the enclosing
                            // transaction.
                            throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                        }
                        final double tmpCurrentLatitude;
                        tmpCurrentLatitude = cursor.getDouble(2);
                        final double tmpCurrentLongitude;
                        tmpCurrentLongitude = cursor.getDouble(3);
                        final String tmpMccValue;
                        tmpMccValue = cursor.getString(4);
                        final String tmpMncValue;
                        tmpMncValue = cursor.getString(5);
                        final String tmpRncValue;
                        tmpRncValue = cursor.getString(6);
                        final String tmpLacValue;
                        tmpLacValue = cursor.getString(7);
                        final String tmpNetworkType;
                        tmpNetworkType = cursor.getString(8);
                        final String tmpCellIdValue;
                        tmpCellIdValue = cursor.getString(9);
                        final String tmpPscValue;
                        tmpPscValue = cursor.getString(10);
                        final String tmpLogfileChannelValue;
                        tmpLogfileChannelValue = cursor.getString(11);
                        final int tmpCurrentSnr;
                        tmpCurrentSnr = cursor.getInt(12);
                        final int tmpCurrentRssi;
                        tmpCurrentRssi = cursor.getInt(13);
                        final int tmpCurrentRsrq;
                        tmpCurrentRsrq = cursor.getInt(14);
                        final DualMeasurement _item_1;
                        _item_1 = new DualMeasurement(tmpSystemValueShort, tmpCurrentTimeStamp, tmpCurrentLatitude, tmpCurrentLongitude, tmpMccValue, tmpMncValue, tmpRncValue, tmpLacValue, tmpNetworkType, tmpCellIdValue, tmpPscValue, tmpLogfileChannelValue, tmpCurrentSnr, tmpCurrentRssi, tmpCurrentRsrq);

                        final Long _tmpId;
                        _tmpId = cursor.isNull(15) ? null : cursor.getLong(15);
                        // measurementId becomes the row id and logfileCreatorId the remote id,
                        // matching the dual insert adapter.
                        _item_1.setRowId(_tmpId);

                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(16) ? null : cursor.getLong(16);
                        _item_1.setRemoteId(_tmpRemoteId);

                        final Long _tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);
                        ArrayList<DualNeighbor> tmpCollDualNeighbor;

                        // A NULL measurement id gives an empty neighbor list instead of a map
                        // lookup.
                        if (_tmpKey != null) tmpCollDualNeighbor = (ArrayList<DualNeighbor>) mapNeighbors.get(_tmpKey);
                        else tmpCollDualNeighbor = new ArrayList<>();

                        // Added in cursor order, without any explicit sort.
                        tmp.add(new DualMeasurementAndNeighbors(_item_1, tmpCollDualNeighbor));
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

    // Hilfsmethode für loadDualMeasurements
    private void loadDualNeighbors(LongSparseArray map) {
        // Same empty-map and chunking rules as loadNeighbors, applied to DualNeighbor.
        if (map.isEmpty()) return;

        // Mehr als 999 Schlüssel: über RelationUtil.recursiveFetchLongSparseArray rekursiv laden
        if (map.size() > 999) {
            RelationUtil.recursiveFetchLongSparseArray(map, true, param -> {
                loadDualNeighbors((LongSparseArray) param);
                return Unit.INSTANCE;
            });

            return;
        }

        final StringBuilder stringBuilder = StringUtil.newStringBuilder();
        // Positions 13 and 14 below are neighborId and measurementCreatorId, in this column order.
        stringBuilder.append("SELECT `system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId` FROM `DualNeighbor` WHERE `measurementCreatorId` IN (");

        final int _inputSize = map.size();
        StringUtil.appendPlaceholders(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String sql = stringBuilder.toString();
        final int _argCount = _inputSize;
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, _argCount);

        int _argIndex = 1;
        for (int i = 0; i < map.size(); i ++) {
            final long _item = map.keyAt(i);
            statement.bindLong(_argIndex, _item);
            _argIndex ++;
        }

        // Single pass, so no copy is requested.
        final Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            final int itemKeyIndex = CursorUtil.getColumnIndex(cursor, "measurementCreatorId");
            // A missing key column leaves every list empty.
            if (itemKeyIndex == -1) return;

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    // Uses the list prepared by loadDualMeasurements for this measurement id.
                    // Unknown keys are skipped.
                    final ArrayList<DualNeighbor> tmp = (ArrayList<DualNeighbor>) map.get(tmpKey);
                    if (tmp != null) {
                        final String tmpSystem;
                        tmpSystem = cursor.getString(0);
                        final boolean tmpServing;
                        final int tmpServing_1;
                        tmpServing_1 = cursor.getInt(1);
                        tmpServing = tmpServing_1 != 0;
                        final String tmpCellId;
                        tmpCellId = cursor.getString(2);
                        final int tmpBsic;
                        tmpBsic = cursor.getInt(3);
                        final int tmpBcch;
                        tmpBcch = cursor.getInt(4);
                        final int tmpRssi;
                        tmpRssi = cursor.getInt(5);
                        final int tmpPsc;
                        tmpPsc = cursor.getInt(6);
                        final int tmpUarfcn;
                        tmpUarfcn = cursor.getInt(7);
                        final int tmpRscp;
                        tmpRscp = cursor.getInt(8);
                        final int tmpPci;
                        tmpPci = cursor.getInt(9);
                        final int tmpEarfcn;
                        tmpEarfcn = cursor.getInt(10);
                        final int tmpRsrp;
                        tmpRsrp = cursor.getInt(11);
                        final int tmpRsrq;
                        tmpRsrq = cursor.getInt(12);
                        final DualNeighbor _item_1;
                        _item_1 = new DualNeighbor(tmpSystem, tmpServing, tmpCellId, tmpBsic, tmpBcch, tmpRssi, tmpPsc, tmpUarfcn, tmpRscp, tmpPci, tmpEarfcn, tmpRsrp, tmpRsrq);

                        final Long _tmpId;
                        _tmpId = cursor.isNull(13) ? null : cursor.getLong(13);
                        // neighborId becomes the row id and measurementCreatorId the remote id, as
                        // the dual neighbor insert adapter binds them.
                        _item_1.setRowId(_tmpId);

                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(14) ? null : cursor.getLong(14);
                        _item_1.setRemoteId(_tmpRemoteId);

                        // Adds to the list object shared with the caller's map, so the filled
                        // lists are visible there directly.
                        tmp.add(_item_1);
                    }
                }
            }

        } finally {
            // Closed on every path, including the early return when the key column is missing.
            cursor.close();
        }
    }

}
