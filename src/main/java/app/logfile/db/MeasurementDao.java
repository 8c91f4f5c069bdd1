package app.logfile.db;

import a7.u_2;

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

import f3.h_2;
import f3.i_2;
import f3.q_2;
import f3.t_2;

import g3.e_2;

import i3.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import throughput.ThroughputMeasurement;

/**
 * Data access for logfiles, their measurements and neighbors, and throughput measurements.
 * Measurements and neighbors exist as two parallel sets, Measurement/Neighbor and
 * DualMeasurement/DualNeighbor, with identical columns. Reads build each logfile with both child
 * trees, and each measurement with its own neighbors.
 */
public final class MeasurementDao extends BaseDao {

    // Konvertierungsklassen
    private final UriConverter uriConverter = new UriConverter();
    /**
     * The same converter instances write and read the date and floorplan columns, so stored values
     * round-trip through one pair of methods.
     */
    private final DateConverter dateConverter = new DateConverter();

    private final q_2 database;
    private final i_2 logfileInsertAdapter;
    private final i_2 measurementInsertAdapter;
    private final i_2 neighborInsertAdapter;
    private final i_2 dualMeasurementInsertAdapter;
    private final i_2 dualNeighborInsertAdapter;
    private final i_2 throughputInsertAdapter;
    private final h_2 logfileDeleteAdapter;
    private final h_2 measurementDeleteAdapter;
    private final h_2 neighborDeleteAdapter;
    private final h_2 dualMeasurementDeleteAdapter;
    private final h_2 dualNeighborDeleteAdapter;
    private final h_2 throughputDeleteAdapter;
    private final h_2 logfileUpdateAdapter;
    private final h_2 throughputUpdateAdapter;

    public MeasurementDao(q_2 database) {
        this.database = database;

        /* ************************************************************************************************
                                                INSERT
         ************************************************************************************************ */

        logfileInsertAdapter = new i_2(database) {
            @Override
            protected String e() {
                // With INSERT OR ABORT, a constraint conflict such as an existing logfileId aborts
                // this statement, undoes its changes and surfaces as an exception.
                return "INSERT OR ABORT INTO `Logfile` (`indoor`,`dual`,`name`,`floorplan`,`floorplan_database`,`date`,`isUploaded`,`noUnknown`,`noGsm`,`noWcdma`,`noLte`,`no5G`,`logfileId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindValues(statement, (Logfile) entity);
            }

            // Position numbers follow the column list in the SQL above, so adding or reordering a
            // column means renumbering every later position. Booleans go in as 1 or 0 and are read
            // back with != 0, so any non-zero stored value reads as true.
            protected void bindValues(k_2 statement, Logfile logfile) {
                statement.O(1, logfile.getIndoor() ? 1 : 0);
                statement.O(2, logfile.getDual() ? 1 : 0);
                statement.o(3, logfile.getName());
                statement.o(4, uriConverter.fromUri(logfile.getFloorplan()));
                statement.o(5, logfile.getFloorplanDatabase());

                Long timestamp = dateConverter.toTimestamp(logfile.getDate());
                if (timestamp == null) statement.w(6);
                else statement.O(6, timestamp);

                statement.O(7, logfile.getUploaded() ? 1 : 0);
                statement.O(8, logfile.getNoUnknown());
                statement.O(9, logfile.getNoGsm());
                statement.O(10, logfile.getNoWcdma());
                statement.O(11, logfile.getNoLte());
                statement.O(12, logfile.getNo5G());

                if (logfile.getRowId() == null) statement.w(13);
                else statement.O(13, logfile.getRowId());
            }
        };

        measurementInsertAdapter = new i_2(database) {
            @Override
            protected String e() {
                // measurementId and logfileCreatorId come last, at positions 16 and 17. They
                // correspond to cursor indices 15 and 16 in loadMeasurements, which is 0-based.
                return "INSERT OR ABORT INTO `Measurement` (`systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindValues(statement, (Measurement) entity);
            }

            protected void bindValues(k_2 statement, Measurement measurement) {
                statement.o(1, measurement.getSystemValueShort());

                Long timestamp = dateConverter.toTimestamp(measurement.getCurrentTimeStamp());
                if (timestamp == null) statement.w(2);
                else statement.O(2, timestamp);

                statement.y(3, measurement.getCurrentLatitude());
                statement.y(4, measurement.getCurrentLongitude());
                statement.o(5, measurement.getMccValue());
                statement.o(6, measurement.getMncValue());
                statement.o(7, measurement.getRncValue());
                statement.o(8, measurement.getLacValue());
                statement.o(9, measurement.getNetworkType());
                statement.o(10, measurement.getCellIdValue());
                statement.o(11, measurement.getPscValue());
                statement.o(12, measurement.getLogfileChannelValue());
                statement.O(13, measurement.getCurrentSnr());
                statement.O(14, measurement.getCurrentRssi());
                statement.O(15, measurement.getCurrentRsrq());

                if (measurement.getRowId() == null) statement.w(16);
                else statement.O(16, measurement.getRowId());

                if (measurement.getRemoteId() == null) statement.w(17);
                else statement.O(17, measurement.getRemoteId());
            }
        };

        neighborInsertAdapter = new i_2(database) {
            @Override
            protected String e() {
                // neighborId and measurementCreatorId are at positions 14 and 15. They correspond
                // to cursor indices 13 and 14 in loadNeighbors.
                return "INSERT OR ABORT INTO `Neighbor` (`system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindValues(statement, (Neighbor) entity);
            }

            protected void bindValues(k_2 statement, Neighbor neighbor) {
                statement.o(1, neighbor.getSystem());
                statement.O(2, neighbor.getServing() ? 1 : 0);
                statement.o(3, neighbor.getCellId());
                statement.O(4, neighbor.getBsic());
                statement.O(5, neighbor.getBcch());
                statement.O(6, neighbor.getRssi());
                statement.O(7, neighbor.getPsc());
                statement.O(8, neighbor.getUarfcn());
                statement.O(9, neighbor.getRscp());
                statement.O(10, neighbor.getPci());
                statement.O(11, neighbor.getEarfcn());
                statement.O(12, neighbor.getRsrp());
                statement.O(13, neighbor.getRsrq());

                if (neighbor.getRowId() == null) statement.w(14);
                else statement.O(14, neighbor.getRowId());

                if (neighbor.getRemoteId() == null) statement.w(15);
                else statement.O(15, neighbor.getRemoteId());
            }
        };

        dualMeasurementInsertAdapter = new i_2(database) {
            @Override
            protected String e() {
                // Same columns and order as the Measurement insert. loadDualMeasurements reads
                // this table with the same index layout as loadMeasurements.
                return "INSERT OR ABORT INTO `DualMeasurement` (`systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindValues(statement, (DualMeasurement) entity);
            }

            protected void bindValues(k_2 statement, DualMeasurement dualMeasurement) {
                statement.o(1, dualMeasurement.getSystemValueShort());

                Long timestamp = dateConverter.toTimestamp(dualMeasurement.getCurrentTimeStamp());
                if (timestamp == null) statement.w(2);
                else statement.O(2, timestamp);

                statement.y(3, dualMeasurement.getCurrentLatitude());
                statement.y(4, dualMeasurement.getCurrentLongitude());
                statement.o(5, dualMeasurement.getMccValue());
                statement.o(6, dualMeasurement.getMncValue());
                statement.o(7, dualMeasurement.getRncValue());
                statement.o(8, dualMeasurement.getLacValue());
                statement.o(9, dualMeasurement.getNetworkType());
                statement.o(10, dualMeasurement.getCellIdValue());
                statement.o(11, dualMeasurement.getPscValue());
                statement.o(12, dualMeasurement.getLogfileChannelValue());
                statement.O(13, dualMeasurement.getCurrentSnr());
                statement.O(14, dualMeasurement.getCurrentRssi());
                statement.O(15, dualMeasurement.getCurrentRsrq());

                if (dualMeasurement.getRowId() == null) statement.w(16);
                else statement.O(16, dualMeasurement.getRowId());

                if (dualMeasurement.getRemoteId() == null) statement.w(17);
                else statement.O(17, dualMeasurement.getRemoteId());
            }
        };

        dualNeighborInsertAdapter = new i_2(database) {
            @Override
            protected String e() {
                // Same columns and order as the Neighbor insert, read back by loadDualNeighbors
                // with indices 0 to 14.
                return "INSERT OR ABORT INTO `DualNeighbor` (`system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindValues(statement, (DualNeighbor) entity);
            }

            protected void bindValues(k_2 statement, DualNeighbor dualNeighbor) {
                statement.o(1, dualNeighbor.getSystem());
                statement.O(2, dualNeighbor.getServing() ? 1 : 0);
                statement.o(3, dualNeighbor.getCellId());
                statement.O(4, dualNeighbor.getBsic());
                statement.O(5, dualNeighbor.getBcch());
                statement.O(6, dualNeighbor.getRssi());
                statement.O(7, dualNeighbor.getPsc());
                statement.O(8, dualNeighbor.getUarfcn());
                statement.O(9, dualNeighbor.getRscp());
                statement.O(10, dualNeighbor.getPci());
                statement.O(11, dualNeighbor.getEarfcn());
                statement.O(12, dualNeighbor.getRsrp());
                statement.O(13, dualNeighbor.getRsrq());

                if (dualNeighbor.getRowId() == null) statement.w(14);
                else statement.O(14, dualNeighbor.getRowId());

                if (dualNeighbor.getRemoteId() == null) statement.w(15);
                else statement.O(15, dualNeighbor.getRemoteId());
            }
        };

        throughputInsertAdapter = new i_2(database) {
            @Override
            protected String e() {
                return "INSERT OR ABORT INTO `ThroughputMeasurement` (`isUploaded`,`date`,`latitude`,`longitude`,`latency`,`upload`,`download`,`throughputId`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindValues(statement, (ThroughputMeasurement) entity);
            }

            protected void bindValues(k_2 statement, ThroughputMeasurement throughputMeasurement) {
                statement.O(1, throughputMeasurement.isUploaded() ? 1 : 0);

                Long timestamp = dateConverter.toTimestamp(throughputMeasurement.getDate());
                if (timestamp == null) statement.w(2);
                else statement.O(2, timestamp);

                statement.y(3, throughputMeasurement.getLatitude());
                statement.y(4, throughputMeasurement.getLongitude());
                statement.O(5, throughputMeasurement.getLatency());
                statement.y(6, throughputMeasurement.getUpload());
                statement.y(7, throughputMeasurement.getDownload());

                if (throughputMeasurement.getThroughputId() == null) statement.w(8);
                else statement.O(8, throughputMeasurement.getThroughputId());
            }
        };



        /* ************************************************************************************************
                                                DELETE
         ************************************************************************************************ */

        logfileDeleteAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `Logfile` WHERE `logfileId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (Logfile) entity);
            }

            protected void bindKey(k_2 statement, Logfile logfile) {
                // With a null rowId the condition `logfileId = NULL` is never true in SQL, so
                // nothing is deleted. The same holds for every delete adapter below.
                if (logfile.getRowId() == null) statement.w(1);
                else statement.O(1, logfile.getRowId());
            }
        };

        measurementDeleteAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `Measurement` WHERE `measurementId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (Measurement) entity);
            }

            protected void bindKey(k_2 statement, Measurement measurement) {
                if (measurement.getRowId() == null) statement.w(1);
                else statement.O(1, measurement.getRowId());
            }
        };

        neighborDeleteAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `Neighbor` WHERE `neighborId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (Neighbor) entity);
            }

            protected void bindKey(k_2 statement, Neighbor neighbor) {
                if (neighbor.getRowId() == null) statement.w(1);
                else statement.O(1, neighbor.getRowId());
            }
        };

        dualMeasurementDeleteAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `DualMeasurement` WHERE `measurementId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (DualMeasurement) entity);
            }

            protected void bindKey(k_2 statement, DualMeasurement dualMeasurement) {
                if (dualMeasurement.getRowId() == null) statement.w(1);
                else statement.O(1, dualMeasurement.getRowId());
            }
        };

        dualNeighborDeleteAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `DualNeighbor` WHERE `neighborId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (DualNeighbor) entity);
            }

            protected void bindKey(k_2 statement, DualNeighbor dualNeighbor) {
                if (dualNeighbor.getRowId() == null) statement.w(1);
                else statement.O(1, dualNeighbor.getRowId());
            }
        };

        throughputDeleteAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "DELETE FROM `ThroughputMeasurement` WHERE `throughputId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (ThroughputMeasurement) entity);
            }

            protected void bindKey(k_2 statement, ThroughputMeasurement throughputMeasurement) {
                if (throughputMeasurement.getThroughputId() == null) statement.w(1);
                else statement.O(1, throughputMeasurement.getThroughputId());
            }
        };



        /* ************************************************************************************************
                                                UPDATE
         ************************************************************************************************ */

        logfileUpdateAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "UPDATE OR ABORT `Logfile` SET `indoor` = ?,`dual` = ?,`name` = ?,`floorplan` = ?,`floorplan_database` = ?,`date` = ?,`isUploaded` = ?,`noUnknown` = ?,`noGsm` = ?,`noWcdma` = ?,`noLte` = ?,`no5G` = ?,`logfileId` = ? WHERE `logfileId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (Logfile) entity);
            }

            // Binds the full row for the SET clause as well as the key for the WHERE clause.
            // Positions 1 to 12 mirror the insert adapter exactly.
            protected void bindKey(k_2 statement, Logfile logfile) {
                statement.O(1, logfile.getIndoor() ? 1 : 0);
                statement.O(2, logfile.getDual() ? 1 : 0);
                statement.o(3, logfile.getName());
                statement.o(4, uriConverter.fromUri(logfile.getFloorplan()));
                statement.o(5, logfile.getFloorplanDatabase());

                Long timestamp = dateConverter.toTimestamp(logfile.getDate());
                if (timestamp == null) statement.w(6);
                else statement.O(6, timestamp);

                statement.O(7, logfile.getUploaded() ? 1 : 0);
                statement.O(8, logfile.getNoUnknown());
                statement.O(9, logfile.getNoGsm());
                statement.O(10, logfile.getNoWcdma());
                statement.O(11, logfile.getNoLte());
                statement.O(12, logfile.getNo5G());

                if (logfile.getRowId() == null) statement.w(13);
                else statement.O(13, logfile.getRowId());

                // Positions 13 and 14 both come from getRowId(). The SET writes logfileId back
                // unchanged, and the WHERE selects the row by it. With a null rowId the WHERE
                // compares against NULL, which SQL never treats as equal, so no row changes.
                if (logfile.getRowId() == null) statement.w(14);
                else statement.O(14, logfile.getRowId());
            }
        };

        throughputUpdateAdapter = new h_2(database) {
            @Override
            protected String e() {
                return "UPDATE OR ABORT `ThroughputMeasurement` SET `isUploaded` = ?,`date` = ?,`latitude` = ?,`longitude` = ?,`latency` = ?,`upload` = ?,`download` = ?,`throughputId` = ? WHERE `throughputId` = ?";
            }

            @Override
            protected void i(k_2 statement, Object entity) {
                bindKey(statement, (ThroughputMeasurement) entity);
            }

            protected void bindKey(k_2 statement, ThroughputMeasurement throughputMeasurement) {
                statement.O(1, throughputMeasurement.isUploaded() ? 1 : 0);

                Long timestamp = dateConverter.toTimestamp(throughputMeasurement.getDate());
                if (timestamp == null) statement.w(2);
                else statement.O(2, timestamp);

                statement.y(3, throughputMeasurement.getLatitude());
                statement.y(4, throughputMeasurement.getLongitude());
                statement.O(5, throughputMeasurement.getLatency());
                statement.y(6, throughputMeasurement.getUpload());
                statement.y(7, throughputMeasurement.getDownload());

                if (throughputMeasurement.getThroughputId() == null) statement.w(8);
                else statement.O(8, throughputMeasurement.getThroughputId());

                // Positions 8 and 9 both come from getThroughputId(), so the key column is
                // rewritten with its own value. A null id makes the WHERE match no row.
                if (throughputMeasurement.getThroughputId() == null) statement.w(9);
                else statement.O(9, throughputMeasurement.getThroughputId());
            }
        };
    }

    /**
     * Returns the shared immutable empty list from Collections, so callers cannot add to it.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }



    /* ************************************************************************************************
                                        INSERT / DELETE / UPDATE
     ************************************************************************************************ */

    @Override
    public void deleteLogfile(Logfile logfile) {
        // i() sits in the finally, so it runs whether or not the adapter call throws. A() is
        // reached only when that call returns normally.
        database.d();
        database.e();
        try {
            logfileDeleteAdapter.j(logfile);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public void deleteThroughput(ThroughputMeasurement throughputMeasurement) {
        database.d();
        database.e();
        try {
            throughputDeleteAdapter.j(throughputMeasurement);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public long insertDualMeasurement(DualMeasurement dualMeasurement) {
        database.d();
        database.e();
        // id is assigned only inside the try. If the insert throws, the exception propagates after
        // i() runs, and no value is returned.
        long id;
        try {
            id = dualMeasurementInsertAdapter.l(dualMeasurement);
            database.A();
        } finally {
            database.i();
        }
        return id;
    }

    @Override
    public void insertDualNeighbors(List dualNeighbors) {
        database.d();
        database.e();
        try {
            dualNeighborInsertAdapter.j(dualNeighbors);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public long insertLogfile(Logfile logfile) {
        database.d();
        database.e();
        long id;
        try {
            id = logfileInsertAdapter.l(logfile);
            database.A();
        } finally {
            database.i();
        }
        return id;
    }

    @Override
    public long insertMeasurement(Measurement measurement) {
        database.d();
        database.e();
        long id;
        try {
            id = measurementInsertAdapter.l(measurement);
            database.A();
        } finally {
            database.i();
        }
        return id;
    }

    @Override
    public void insertNeighbors(List neighbors) {
        database.d();
        database.e();
        try {
            neighborInsertAdapter.j(neighbors);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public void insertThroughput(ThroughputMeasurement throughputMeasurement) {
        database.d();
        database.e();
        try {
            throughputInsertAdapter.k(throughputMeasurement);
            database.A();
        } finally {
            database.i();
        }
    }

    @Override
    public void updateLogfile(Logfile logfile) {
        database.d();
        database.e();
        try {
            logfileUpdateAdapter.j(logfile);
            database.A();
        } finally {
            database.i();
        }
    }



    /* ************************************************************************************************
                                            SELECT
     ************************************************************************************************ */

    @Override
    public LiveData getAllLogfiles() {
        // SQLite table names are case-insensitive, so `logfile` here matches the `Logfile` table
        // the adapters write. Rows come highest logfileId first.
        String query = "SELECT * FROM logfile ORDER BY logfileId DESC";
        final t_2 statement = t_2.c(query, 0);

        // The array names every table the result is built from, the child tables included.
        return database.l().e(new String[]{"Neighbor", "Measurement", "DualNeighbor", "DualMeasurement", "logfile"}, true, new Callable<List<LogfileAndMeasurements>>() {
            @Override
            public List<LogfileAndMeasurements> call() {
                database.e();
                try {
                    Cursor cursor = g3.b_2.b(database, statement, true, null);
                    try {
                        int indoor = g3.a_2.e(cursor, "indoor");
                        int dual = g3.a_2.e(cursor, "dual");
                        int name = g3.a_2.e(cursor, "name");
                        int floorplan = g3.a_2.e(cursor, "floorplan");
                        int floorplanDatabase = g3.a_2.e(cursor, "floorplan_database");
                        int date = g3.a_2.e(cursor, "date");
                        int isUploaded = g3.a_2.e(cursor, "isUploaded");
                        int noUnknown = g3.a_2.e(cursor, "noUnknown");
                        int noGsm = g3.a_2.e(cursor, "noGsm");
                        int noWcdma = g3.a_2.e(cursor, "noWcdma");
                        int noLte = g3.a_2.e(cursor, "noLte");
                        int no5G = g3.a_2.e(cursor, "no5G");
                        int logfileId = g3.a_2.e(cursor, "logfileId");


                        final p.i_2 mapMeasurements = new p.i_2();
                        final p.i_2 mapDualMeasurements = new p.i_2();

                        // First pass: every non-null logfileId gets an empty list in both maps
                        // before anything is loaded. A logfile without measurements therefore
                        // still ends up with an empty list rather than a missing one. Both maps
                        // receive the same keys, because both read the same column.
                        while (cursor.moveToNext()) {
                            final Long tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            if (tmpKey != null) {
                                if (!mapMeasurements.e(tmpKey)) mapMeasurements.k(tmpKey, new ArrayList<MeasurementAndNeighbors>());
                            }
                            final Long tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            if (tmpKeyDual != null) {
                                if (!mapDualMeasurements.e(tmpKeyDual)) mapDualMeasurements.k(tmpKeyDual, new ArrayList<DualMeasurementAndNeighbors>());
                            }
                        }
                        // Rewinds so the second loop starts again at the first row. The first loop
                        // has already consumed every row, so without this rewind the second pass
                        // would see nothing.
                        cursor.moveToPosition(-1);
                        // The child loads must finish before the second pass, because that pass
                        // only reads the filled lists back by key.
                        loadMeasurements(mapMeasurements);
                        loadDualMeasurements(mapDualMeasurements);

                        final ArrayList<LogfileAndMeasurements> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final boolean _tmpIndoor = cursor.getInt(indoor) != 0;
                            final boolean _tmpDual = cursor.getInt(dual) != 0;
                            final String _tmpName = cursor.getString(name);
                            final String _tmp = cursor.getString(floorplan);
                            final Uri _tmpFloorplan = uriConverter.toUri(_tmp);
                            // A null floorplan or date in any row throws IllegalStateException,
                            // which fails the whole list, not just that logfile.
                            if (_tmpFloorplan == null) throw new IllegalStateException("Expected NON-NULL 'android.net.Uri', but it was NULL.");

                            final String _tmpFloorplanDatabase = cursor.getString(floorplanDatabase);
                            final Long _tmp_1 = cursor.isNull(date) ? null : cursor.getLong(date);
                            final Date _tmpDate = dateConverter.fromTimestamp(_tmp_1);
                            if (_tmpDate == null) throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            final boolean _tmpUploaded = cursor.getInt(isUploaded) != 0;
                            final int _tmpNoUnknown = cursor.getInt(noUnknown);
                            final int _tmpNoGsm = cursor.getInt(noGsm);
                            final int _tmpNoWcdma = cursor.getInt(noWcdma);
                            final int _tmpNoLte = cursor.getInt(noLte);
                            final int _tmpNo5G = cursor.getInt(no5G);

                            final Logfile _item = new Logfile(_tmpIndoor, _tmpDual, _tmpName, _tmpFloorplan, _tmpFloorplanDatabase, _tmpDate, _tmpUploaded, _tmpNoUnknown, _tmpNoGsm, _tmpNoWcdma, _tmpNoLte, _tmpNo5G);

                            final Long _tmpId = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            _item.setRowId(_tmpId);

                            final Long _tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            // A null logfileId gets a fresh empty list, since such rows were never
                            // registered in the first pass.
                            ArrayList<MeasurementAndNeighbors> tmpCollMeasurement;
                            if (_tmpKey != null) tmpCollMeasurement = (ArrayList<MeasurementAndNeighbors>) mapMeasurements.f(_tmpKey);
                            else tmpCollMeasurement = new ArrayList<>();

                            final Long _tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                            ArrayList<DualMeasurementAndNeighbors> tmpCollDualMeasurement;
                            if (_tmpKeyDual != null) tmpCollDualMeasurement = (ArrayList<DualMeasurementAndNeighbors>) mapDualMeasurements.f(_tmpKeyDual);
                            else tmpCollDualMeasurement = new ArrayList<>();

                            result.add(new LogfileAndMeasurements(_item, tmpCollMeasurement, tmpCollDualMeasurement));
                        }
                        database.A();
                        return result;
                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.i();
                }
            }

            // The same statement serves every call() of this Callable, so statement.j() is left to
            // finalize instead of running after each read.
            @Override
            protected void finalize() {
                statement.j();
            }
        });
    }

    @Override
    public LiveData getAllThroughputs() {
        // Lowercase `throughputmeasurement` matches the `ThroughputMeasurement` table because
        // SQLite table names are case-insensitive. Rows come highest throughputId first.
        String query = "SELECT * FROM throughputmeasurement ORDER BY throughputId DESC";
        final t_2 statement = t_2.c(query, 0);

        return database.l().e(new String[]{"throughputmeasurement"}, true, new Callable<List<ThroughputMeasurement>>() {
            @Override
            public List<ThroughputMeasurement> call() {
                database.e();
                try {
                    Cursor cursor = g3.b_2.b(database, statement, false, null);
                    try {
                        int isUploaded = g3.a_2.e(cursor, "isUploaded");
                        int date = g3.a_2.e(cursor, "date");
                        int latitude = g3.a_2.e(cursor, "latitude");
                        int longitude = g3.a_2.e(cursor, "longitude");
                        int latency = g3.a_2.e(cursor, "latency");
                        int upload = g3.a_2.e(cursor, "upload");
                        int download = g3.a_2.e(cursor, "download");
                        int throughputId = g3.a_2.e(cursor, "throughputId");

                        // The capacity equals the row count, so the list does not need to grow
                        // during the loop.
                        final ArrayList<ThroughputMeasurement> result = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            final boolean _tmpIsUploaded = cursor.getInt(isUploaded) != 0;
                            final Long _tmp = cursor.isNull(date) ? null : cursor.getLong(date);
                            final Date _tmpDate = dateConverter.fromTimestamp(_tmp);
                            // A throughput row without a usable date throws IllegalStateException
                            // and fails the whole list.
                            if (_tmpDate == null) throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
                            final double _tmpLatitude = cursor.getDouble(latitude);
                            final double _tmpLongitude = cursor.getDouble(longitude);
                            final long _tmpLatency = cursor.getLong(latency);
                            final float _tmpUpload = cursor.getFloat(upload);
                            final float _tmpDownload = cursor.getFloat(download);

                            final ThroughputMeasurement _item = new ThroughputMeasurement(_tmpIsUploaded, _tmpDate, _tmpLatitude, _tmpLongitude, _tmpLatency, _tmpUpload, _tmpDownload);

                            final Long _tmpId = cursor.isNull(throughputId) ? null : cursor.getLong(throughputId);
                            _item.setThroughputId(_tmpId);

                            result.add(_item);
                        }
                        database.A();
                        return result;

                    } finally {
                        cursor.close();
                    }
                } finally {
                    database.i();
                }
            }

            @Override
            protected void finalize() {
                statement.j();
            }
        });
    }

    @Override
    public LogfileAndMeasurements getLogfileById(long id) {
        String query = "SELECT * FROM logfile WHERE logfileId = ?";
        final t_2 statement = t_2.c(query, 1);

        // The single placeholder matches the 1 passed to t_2.c above. It is bound before the calls
        // that follow.
        statement.O(1, id);

        database.d();
        database.e();
        try {
            Cursor cursor = g3.b_2.b(database, statement, true, null);
            try {
                final int indoor = g3.a_2.e(cursor, "indoor");
                final int dual = g3.a_2.e(cursor, "dual");
                final int name = g3.a_2.e(cursor, "name");
                final int floorplan = g3.a_2.e(cursor, "floorplan");
                final int floorplanDatabase = g3.a_2.e(cursor, "floorplan_database");
                final int date = g3.a_2.e(cursor, "date");
                final int isUploaded = g3.a_2.e(cursor, "isUploaded");
                final int noUnknown = g3.a_2.e(cursor, "noUnknown");
                final int noGsm = g3.a_2.e(cursor, "noGsm");
                final int noWcdma = g3.a_2.e(cursor, "noWcdma");
                final int noLte = g3.a_2.e(cursor, "noLte");
                final int no5G = g3.a_2.e(cursor, "no5G");
                final int logfileId = g3.a_2.e(cursor, "logfileId");

                final p.i_2 mapMeasurements = new p.i_2();
                final p.i_2 mapDualMeasurements = new p.i_2();
                while (cursor.moveToNext()) {
                    final Long tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    if (tmpKey != null) {
                        if (!mapMeasurements.e(tmpKey)) {
                            mapMeasurements.k(tmpKey, new ArrayList<MeasurementAndNeighbors>());
                        }
                    }

                    final Long tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    if (tmpKeyDual != null) {
                        if (!mapDualMeasurements.e(tmpKeyDual)) {
                            mapDualMeasurements.k(tmpKeyDual, new ArrayList<DualMeasurementAndNeighbors>());
                        }
                    }
                }

                cursor.moveToPosition(-1);
                loadMeasurements(mapMeasurements);
                loadDualMeasurements(mapDualMeasurements);

                final LogfileAndMeasurements result;
                // Only the first row is used. An id with no row returns null rather than throwing.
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

                    final Long tmpKey = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);

                    ArrayList<MeasurementAndNeighbors> tmpCollMeasurement;
                    if (tmpKey != null) tmpCollMeasurement = (ArrayList<MeasurementAndNeighbors>) mapMeasurements.f(tmpKey);
                    else tmpCollMeasurement = new ArrayList<>();

                    final Long tmpKeyDual = cursor.isNull(logfileId) ? null : cursor.getLong(logfileId);
                    ArrayList<DualMeasurementAndNeighbors> tmpCollDualMeasurement;
                    if (tmpKeyDual != null) tmpCollDualMeasurement = (ArrayList<DualMeasurementAndNeighbors>) mapDualMeasurements.f(tmpKeyDual);
                    else tmpCollDualMeasurement = new ArrayList<>();

                    result = new LogfileAndMeasurements(_item, tmpCollMeasurement, tmpCollDualMeasurement);
                } else result = null;

                database.A();
                return result;

            } finally {
                cursor.close();
                // Here statement.j() runs right after the single read, because this statement is
                // not reused.
                statement.j();
            }
        } finally {
            database.i();
        }
    }

    /* ************************************************************************************************
                                          HILFSMETHODEN
     ************************************************************************************************ */

    // Hilfsmethode für getLogfileById und getAllLogfiles
    private void loadMeasurements(p.i_2 map) {
        // An empty map has no keys to put in the IN list, so no query is sent at all.
        if (map.i()) return;

        // Mehr als 999 Schlüssel: über g3.d_2.a rekursiv laden
        if (map.o() > 999) {
            // 999 matches SQLite's long-standing default limit on bound parameters per statement.
            // The IN list below binds one parameter per key, so larger maps cannot be sent in one
            // query.
            g3.d_2.a(map, true, param -> {
                loadMeasurements((p.i_2) param);
                return u_2.a;
            });

            return;
        }

        final StringBuilder stringBuilder = e_2.b();
        stringBuilder.append("SELECT `systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId` FROM `Measurement` WHERE `logfileCreatorId` IN (");

        final int _inputSize = map.o();
        e_2.a(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String sql = stringBuilder.toString();
        final int _argCount = _inputSize;
        final t_2 statement = t_2.c(sql, _argCount);

        int _argIndex = 1;
        // Binds positions 1 to _inputSize, one key each, in map order. The count passed to t_2.c
        // above must equal this number of bindings.
        for (int i = 0; i < map.o(); i++) {
            final long _item = map.j(i);
            statement.O(_argIndex, _item);
            _argIndex ++;
        }

        final Cursor cursor = g3.b_2.b(database, statement, true, null);
        try {
            final int itemKeyIndex = g3.a_2.d(cursor, "logfileCreatorId");
            // With itemKeyIndex at -1 the method returns before reading any row, so every list in
            // the map stays empty. The finally still closes the cursor.
            if (itemKeyIndex == -1) return;

            final p.i_2 mapNeighbors = new p.i_2();
            while (cursor.moveToNext()) {
                // Index 15 is `measurementId` in the SELECT above, so this map is keyed by
                // measurement id. itemKeyIndex is looked up by name and points at
                // `logfileCreatorId` instead. Every hard-coded index from 0 to 16 in this method
                // follows the SELECT column order and must move with it.
                final Long tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);
                if (tmpKey != null) {
                    if (!mapNeighbors.e(tmpKey)) {
                        mapNeighbors.k(tmpKey, new ArrayList<Neighbor>());
                    }
                }
            }

            cursor.moveToPosition(-1);
            loadNeighbors(mapNeighbors);

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    final ArrayList<MeasurementAndNeighbors> tmp = (ArrayList<MeasurementAndNeighbors>) map.f(tmpKey);
                    // Rows whose logfileCreatorId is null, or is not among the requested keys, are
                    // skipped.
                    if (tmp != null) {
                        final String tmpSystemValueShort;
                        tmpSystemValueShort = cursor.getString(0);

                        final Long _tmp;
                        _tmp = cursor.isNull(1) ? null : cursor.getLong(1);
                        final Date tmpCurrentTimeStamp = dateConverter.fromTimestamp(_tmp);
                        // A measurement row without a usable timestamp throws
                        // IllegalStateException. This fails the whole logfile read, not just that
                        // row.
                        if (tmpCurrentTimeStamp == null) {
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
                        _tmpId = cursor.isNull(15) ? null : cursor.getLong(15);
                        _item_1.setRowId(_tmpId);
                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(16) ? null : cursor.getLong(16);
                        _item_1.setRemoteId(_tmpRemoteId);
                        // Column 15 is the same key the first pass registered, so a measurement
                        // with a non-null id always finds its list here. A null id gets a fresh
                        // empty list.
                        final Long _tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);

                        ArrayList<Neighbor> tmpCollNeighbor;
                        if (_tmpKey != null) tmpCollNeighbor = (ArrayList<Neighbor>) mapNeighbors.f(_tmpKey);
                        else tmpCollNeighbor = new ArrayList<>();

                        tmp.add(new MeasurementAndNeighbors(_item_1, tmpCollNeighbor));
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

    // Hilfsmethode für loadMeasurements
    private void loadNeighbors(p.i_2 map) {
        // An empty map means no measurement ids were collected, so no neighbor query is run.
        if (map.i()) return;

        // Mehr als 999 Schlüssel: über g3.d_2.a rekursiv laden
        if (map.o() > 999) {
            g3.d_2.a(map, true, param -> {
                loadNeighbors((p.i_2) param);
                return u_2.a;
            });

            return;
        }

        final StringBuilder sb = e_2.b();
        sb.append("SELECT `system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId` FROM `Neighbor` WHERE `measurementCreatorId` IN (");

        final int sliceLength = map.o();
        e_2.a(sb, sliceLength);

        sb.append(")");
        final String sql = sb.toString();
        final int argCount = sliceLength;
        final t_2 statement = t_2.c(sql, argCount);

        int stringCount = 1;
        for (int i = 0; i < map.o(); i ++) {
            final long item = map.j(i);
            statement.O(stringCount, item);
            stringCount ++;
        }

        final Cursor cursor = g3.b_2.b(database, statement, false, null);
        try {
            final int itemKeyIndex = g3.a_2.d(cursor, "measurementCreatorId");
            // With itemKeyIndex at -1 no neighbors are read, and every list registered by
            // loadMeasurements stays empty.
            if (itemKeyIndex == -1) return;

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    final ArrayList<Neighbor> tmp = (ArrayList<Neighbor>) map.f(tmpKey);
                    // Neighbors whose measurementCreatorId is null, or is not among the requested
                    // ids, are skipped.
                    if (tmp != null) {
                        final String tmpSystem;
                        tmpSystem = cursor.getString(0);
                        final boolean tmpServing;
                        final int tmpServing_1;
                        tmpServing_1 = cursor.getInt(1);
                        // Any non-zero stored value reads as serving.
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
                        _tmpId = cursor.isNull(13) ? null : cursor.getLong(13);
                        _item_1.setRowId(_tmpId);

                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(14) ? null : cursor.getLong(14);
                        _item_1.setRemoteId(_tmpRemoteId);

                        tmp.add(_item_1);
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

    // Hilfsmethode für getLogfileById und getAllLogfiles
    private void loadDualMeasurements(p.i_2 map) {
        if (map.i()) return;

        // Mehr als 999 Schlüssel: über g3.d_2.a rekursiv laden
        if (map.o() > 999) {
            g3.d_2.a(map, true, param -> {
                loadDualMeasurements((p.i_2) param);
                return u_2.a;
            });

            return;
        }

        final StringBuilder stringBuilder = e_2.b();
        stringBuilder.append("SELECT `systemValueShort`,`currentTimeStamp`,`currentLatitude`,`currentLongitude`,`MCCValue`,`MNCValue`,`RNCValue`,`LACValue`,`networkType`,`cellIDValue`,`PSCValue`,`logfileChannelValue`,`currentSNR`,`currentRSSI`,`currentRSRQ`,`measurementId`,`logfileCreatorId` FROM `DualMeasurement` WHERE `logfileCreatorId` IN (");

        final int _inputSize = map.o();
        e_2.a(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String sql = stringBuilder.toString();
        final int _argCount = _inputSize;

        final t_2 statement = t_2.c(sql, _argCount);

        int _argIndex = 1;
        for (int i = 0; i < map.o(); i ++) {
            final long _item = map.j(i);
            statement.O(_argIndex, _item);
            _argIndex ++;
        }

        final Cursor cursor = g3.b_2.b(database, statement, true, null);
        try {
            final int itemKeyIndex = g3.a_2.d(cursor, "logfileCreatorId");
            // With itemKeyIndex at -1 the method returns early, and every dual list in the map
            // stays empty.
            if (itemKeyIndex == -1) return;

            final p.i_2 mapNeighbors = new p.i_2();
            while (cursor.moveToNext()) {
                // Index 15 is `measurementId` in the SELECT above, so dual neighbors are grouped
                // by measurement id, not by logfile. The hard-coded indices 0 to 16 rely on the
                // SELECT column order.
                final Long tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);
                if (tmpKey != null) {
                    if (!mapNeighbors.e(tmpKey)) {
                        mapNeighbors.k(tmpKey, new ArrayList<DualNeighbor>());
                    }
                }
            }

            cursor.moveToPosition(-1);
            loadDualNeighbors(mapNeighbors);

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    final ArrayList<DualMeasurementAndNeighbors> tmp = (ArrayList<DualMeasurementAndNeighbors>) map.f(tmpKey);
                    // Rows whose logfileCreatorId is null, or is not a requested key, are skipped.
                    if (tmp != null) {
                        final String tmpSystemValueShort;
                        tmpSystemValueShort = cursor.getString(0);

                        final Long _tmp;
                        _tmp = cursor.isNull(1) ? null : cursor.getLong(1);
                        final Date tmpCurrentTimeStamp = dateConverter.fromTimestamp(_tmp);
                        if (tmpCurrentTimeStamp == null) {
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
                        _item_1.setRowId(_tmpId);

                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(16) ? null : cursor.getLong(16);
                        _item_1.setRemoteId(_tmpRemoteId);

                        final Long _tmpKey = cursor.isNull(15) ? null : cursor.getLong(15);
                        ArrayList<DualNeighbor> tmpCollDualNeighbor;

                        // Column 15 holds the same key registered in the first pass, so a non-null
                        // id always finds its list.
                        if (_tmpKey != null) tmpCollDualNeighbor = (ArrayList<DualNeighbor>) mapNeighbors.f(_tmpKey);
                        else tmpCollDualNeighbor = new ArrayList<>();

                        tmp.add(new DualMeasurementAndNeighbors(_item_1, tmpCollDualNeighbor));
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

    // Hilfsmethode für loadDualMeasurements
    private void loadDualNeighbors(p.i_2 map) {
        if (map.i()) return;

        // Mehr als 999 Schlüssel: über g3.d_2.a rekursiv laden
        if (map.o() > 999) {
            g3.d_2.a(map, true, param -> {
                loadDualNeighbors((p.i_2) param);
                return u_2.a;
            });

            return;
        }

        final StringBuilder stringBuilder = e_2.b();
        stringBuilder.append("SELECT `system`,`serving`,`cellid`,`bsic`,`bcch`,`rssi`,`psc`,`uarfcn`,`rscp`,`pci`,`earfcn`,`rsrp`,`rsrq`,`neighborId`,`measurementCreatorId` FROM `DualNeighbor` WHERE `measurementCreatorId` IN (");

        final int _inputSize = map.o();
        e_2.a(stringBuilder, _inputSize);
        stringBuilder.append(")");

        final String sql = stringBuilder.toString();
        final int _argCount = _inputSize;
        final t_2 statement = t_2.c(sql, _argCount);

        int _argIndex = 1;
        for (int i = 0; i < map.o(); i ++) {
            final long _item = map.j(i);
            statement.O(_argIndex, _item);
            _argIndex ++;
        }

        final Cursor cursor = g3.b_2.b(database, statement, false, null);
        try {
            final int itemKeyIndex = g3.a_2.d(cursor, "measurementCreatorId");
            // With itemKeyIndex at -1 no dual neighbors are read, and the lists stay empty.
            if (itemKeyIndex == -1) return;

            while (cursor.moveToNext()) {
                final Long tmpKey = cursor.isNull(itemKeyIndex) ? null : cursor.getLong(itemKeyIndex);
                if (tmpKey != null) {
                    final ArrayList<DualNeighbor> tmp = (ArrayList<DualNeighbor>) map.f(tmpKey);
                    // Dual neighbors whose measurementCreatorId is null, or is not a requested id,
                    // are skipped.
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
                        _item_1.setRowId(_tmpId);

                        final Long _tmpRemoteId;
                        _tmpRemoteId = cursor.isNull(14) ? null : cursor.getLong(14);
                        _item_1.setRemoteId(_tmpRemoteId);

                        tmp.add(_item_1);
                    }
                }
            }

        } finally {
            cursor.close();
        }
    }

}
