/*
 * Room database implementation for six SQLite tables: Logfile, Measurement, DualMeasurement,
 * Neighbor, DualNeighbor and ThroughputMeasurement. It hands out one lazily built data-access
 * object and a hook that empties every table. It also supplies the open helper and invalidation
 * tracker that Room's base class asks for while it initialises. The open helper's delegate creates
 * or drops the tables and turns on foreign keys each time the file opens. It checks the live
 * schema against the expected column, key and index shapes before the database is used.
 * Measurement and DualMeasurement rows belong to a Logfile, Neighbor rows to a Measurement and
 * DualNeighbor rows to a DualMeasurement, and each link cascades on delete.
 */
package com.ixdenia.accentnetwork.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.logfile.db.BaseDao;
import app.logfile.db.MeasurementDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Final subclass of LogfileDatabase that fills in the abstract DAO getter and Room's factory
 * hooks.
 */
public final class LogfileDatabase_Impl extends LogfileDatabase {
  /**
   * Null until the first getLogfileDao call, then set once and reused. Volatile so a thread that
   * reads it without the lock sees a fully constructed object.
   */
  private volatile BaseDao logfileDao;

  @Override
  public BaseDao getLogfileDao() {
    // Fast path with no lock once the DAO exists, so repeated calls pay only a volatile read.
    if (logfileDao != null) {
      return logfileDao;
    } else {
      // Double-checked locking on this database instance. If two threads both see null above, the
      // first creates the DAO inside the lock. The second then finds it non-null on the re-check
      // and returns that same instance, so only one DAO is ever built.
      synchronized(this) {
        if(logfileDao == null) {
          // The DAO receives this database so its queries run through the same open helper and
          // invalidation tracker. It is stored and returned as a BaseDao.
          logfileDao = new MeasurementDao(this);
        }
        return logfileDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since this method blocks on several deletes plus a
    // VACUUM. Room lifts that check only when main-thread queries are allowed on the builder.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed. An open can create it, migrate it or
    // validate it through the callback built in createOpenHelper.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction around all six deletes, so either every table is emptied or, on any
      // failure, none are.
      super.beginTransaction();
      // Deferred so that parent rows may go before their children inside this transaction.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      // With foreign keys on, deleting Logfile rows already cascades to their Measurement and
      // DualMeasurement rows, and from those to Neighbor and DualNeighbor rows. The explicit
      // deletes below still clear rows the cascade cannot reach. Those are child rows whose
      // creator id is null, and the whole ThroughputMeasurement table, which has no foreign key.
      // DELETE does not reset AUTOINCREMENT counters, so new ids keep counting from the old
      // highest values.
      _db.execSQL("DELETE FROM `Logfile`");
      _db.execSQL("DELETE FROM `Measurement`");
      _db.execSQL("DELETE FROM `DualMeasurement`");
      _db.execSQL("DELETE FROM `Neighbor`");
      _db.execSQL("DELETE FROM `DualNeighbor`");
      _db.execSQL("DELETE FROM `ThroughputMeasurement`");
      // Without this mark, endTransaction rolls everything back and the tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // In a finally block so the transaction is always closed, committed or rolled back, even
      // when a DELETE throws. The checkpoint and VACUUM below also run on that failure path.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM fails inside a transaction. If the caller already had an outer transaction open,
      // the endTransaction above only closed the nested level, so the file rebuild is skipped. It
      // runs only when no transaction remains, and then it shrinks the file by dropping the pages
      // freed by the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No full-text shadow tables and no views exist in this schema, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The tracker watches exactly these table names. Observers of queries on them are notified
    // after writes commit. A table missing from this list would never trigger refreshes, so any
    // new table must be added here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Logfile","Measurement","DualMeasurement","Neighbor","DualNeighbor","ThroughputMeasurement");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 8, which becomes the SQLite user version that
    // decides whether create, migrate or plain open runs. The two strings passed after the
    // delegate are the identity hash written to room_master_table and a legacy hash accepted for
    // older files. If the stored hash matches neither, Room refuses to open the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only for a brand-new file. Logfile has no foreign key and is the parent of both
        // measurement tables. Its AUTOINCREMENT key means a deleted logfile's id is never handed
        // out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Logfile` (`indoor` INTEGER NOT NULL, `dual` INTEGER NOT NULL, `name` TEXT NOT NULL, `floorplan` TEXT NOT NULL, `floorplan_database` TEXT NOT NULL, `date` INTEGER NOT NULL, `isUploaded` INTEGER NOT NULL, `noUnknown` INTEGER NOT NULL, `noGsm` INTEGER NOT NULL, `noWcdma` INTEGER NOT NULL, `noLte` INTEGER NOT NULL, `no5G` INTEGER NOT NULL, `logfileId` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // logfileCreatorId is nullable and references Logfile.logfileId with ON DELETE CASCADE.
        // Removing a logfile therefore removes its measurements, and through Neighbor's own
        // cascade, their neighbors. Updates to the parent key take no action.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Measurement` (`systemValueShort` TEXT NOT NULL, `currentTimeStamp` INTEGER NOT NULL, `currentLatitude` REAL NOT NULL, `currentLongitude` REAL NOT NULL, `MCCValue` TEXT NOT NULL, `MNCValue` TEXT NOT NULL, `RNCValue` TEXT NOT NULL, `LACValue` TEXT NOT NULL, `networkType` TEXT NOT NULL, `cellIDValue` TEXT NOT NULL, `PSCValue` TEXT NOT NULL, `logfileChannelValue` TEXT NOT NULL, `currentSNR` INTEGER NOT NULL, `currentRSSI` INTEGER NOT NULL, `currentRSRQ` INTEGER NOT NULL, `measurementId` INTEGER PRIMARY KEY AUTOINCREMENT, `logfileCreatorId` INTEGER, FOREIGN KEY(`logfileCreatorId`) REFERENCES `Logfile`(`logfileId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A non-unique index on the child key. Without it, every cascade from a Logfile delete and
        // every lookup of a logfile's measurements would scan the whole table.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `lidx` ON `Measurement` (`logfileCreatorId`)");
        // Same columns and keys as Measurement, held in a separate table with its own id sequence
        // and its own children.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DualMeasurement` (`systemValueShort` TEXT NOT NULL, `currentTimeStamp` INTEGER NOT NULL, `currentLatitude` REAL NOT NULL, `currentLongitude` REAL NOT NULL, `MCCValue` TEXT NOT NULL, `MNCValue` TEXT NOT NULL, `RNCValue` TEXT NOT NULL, `LACValue` TEXT NOT NULL, `networkType` TEXT NOT NULL, `cellIDValue` TEXT NOT NULL, `PSCValue` TEXT NOT NULL, `logfileChannelValue` TEXT NOT NULL, `currentSNR` INTEGER NOT NULL, `currentRSSI` INTEGER NOT NULL, `currentRSRQ` INTEGER NOT NULL, `measurementId` INTEGER PRIMARY KEY AUTOINCREMENT, `logfileCreatorId` INTEGER, FOREIGN KEY(`logfileCreatorId`) REFERENCES `Logfile`(`logfileId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `lidx2` ON `DualMeasurement` (`logfileCreatorId`)");
        // Neighbor rows hang off Measurement.measurementId, not DualMeasurement, so the two
        // measurement families never share neighbor rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Neighbor` (`system` TEXT NOT NULL, `serving` INTEGER NOT NULL, `cellid` TEXT NOT NULL, `bsic` INTEGER NOT NULL, `bcch` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `psc` INTEGER NOT NULL, `uarfcn` INTEGER NOT NULL, `rscp` INTEGER NOT NULL, `pci` INTEGER NOT NULL, `earfcn` INTEGER NOT NULL, `rsrp` INTEGER NOT NULL, `rsrq` INTEGER NOT NULL, `neighborId` INTEGER PRIMARY KEY AUTOINCREMENT, `measurementCreatorId` INTEGER, FOREIGN KEY(`measurementCreatorId`) REFERENCES `Measurement`(`measurementId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `midx` ON `Neighbor` (`measurementCreatorId`)");
        // DualNeighbor mirrors Neighbor but references DualMeasurement, so cascades stay within
        // the dual family.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DualNeighbor` (`system` TEXT NOT NULL, `serving` INTEGER NOT NULL, `cellid` TEXT NOT NULL, `bsic` INTEGER NOT NULL, `bcch` INTEGER NOT NULL, `rssi` INTEGER NOT NULL, `psc` INTEGER NOT NULL, `uarfcn` INTEGER NOT NULL, `rscp` INTEGER NOT NULL, `pci` INTEGER NOT NULL, `earfcn` INTEGER NOT NULL, `rsrp` INTEGER NOT NULL, `rsrq` INTEGER NOT NULL, `neighborId` INTEGER PRIMARY KEY AUTOINCREMENT, `measurementCreatorId` INTEGER, FOREIGN KEY(`measurementCreatorId`) REFERENCES `DualMeasurement`(`measurementId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `midx2` ON `DualNeighbor` (`measurementCreatorId`)");
        // Stands alone with no foreign key or index, so deleting logfiles never touches it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThroughputMeasurement` (`isUploaded` INTEGER NOT NULL, `date` INTEGER NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `latency` INTEGER NOT NULL, `upload` REAL NOT NULL, `download` REAL NOT NULL, `throughputId` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // The master table holds the schema identity hash that Room compares on every later open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A single fixed-id row, so INSERT OR REPLACE overwrites the stored hash rather than
        // adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1d03a72b879038c827d90436d8145881')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used for destructive migration when no migration path exists and the builder allows that
        // fallback. Indexes disappear with their tables. room_master_table is left here, and
        // createAllTables rewrites its row afterwards.
        _db.execSQL("DROP TABLE IF EXISTS `Logfile`");
        _db.execSQL("DROP TABLE IF EXISTS `Measurement`");
        _db.execSQL("DROP TABLE IF EXISTS `DualMeasurement`");
        _db.execSQL("DROP TABLE IF EXISTS `Neighbor`");
        _db.execSQL("DROP TABLE IF EXISTS `DualNeighbor`");
        _db.execSQL("DROP TABLE IF EXISTS `ThroughputMeasurement`");
        // mCallbacks is null when no callbacks were added on the builder. Otherwise each callback
        // learns that all data was discarded.
        if (LogfileDatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : LogfileDatabase_Impl.this.mCallbacks) {
            callback.onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables for a new file, so callbacks see the full schema and may seed
        // it.
        if (LogfileDatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : LogfileDatabase_Impl.this.mCallbacks) {
            callback.onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection on the base class for its later use.
        LogfileDatabase_Impl.this.mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares the invalidation tracker on this connection before any user callback gets a
        // chance to write through it.
        LogfileDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (LogfileDatabase_Impl.this.mCallbacks != null) {
          for (RoomDatabase.Callback callback : LogfileDatabase_Impl.this.mCallbacks) {
            callback.onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migrations run, so migrations can alter
        // tables without those triggers getting in the way.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs restoring after a migration, as this schema recreates no sync triggers.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Rebuilds the expected shape of each table and compares it with what SQLite reports,
        // stopping at the first table that differs. Each Column takes a name, an affinity, a
        // not-null flag, a primary-key position (0 when not part of the key), a default, and where
        // the definition came from. The map capacity of 13 matches Logfile's thirteen columns.
        final HashMap<String, TableInfo.Column> _columnsLogfile = new HashMap<String, TableInfo.Column>(13);
        _columnsLogfile.put("indoor", new TableInfo.Column("indoor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("dual", new TableInfo.Column("dual", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("floorplan", new TableInfo.Column("floorplan", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("floorplan_database", new TableInfo.Column("floorplan_database", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("noUnknown", new TableInfo.Column("noUnknown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("noGsm", new TableInfo.Column("noGsm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("noWcdma", new TableInfo.Column("noWcdma", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("noLte", new TableInfo.Column("noLte", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogfile.put("no5G", new TableInfo.Column("no5G", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The primary key sits at position 1 and is not marked not-null, matching "INTEGER PRIMARY
        // KEY AUTOINCREMENT" in the CREATE statement. Adding NOT NULL on only one side would fail
        // validation.
        _columnsLogfile.put("logfileId", new TableInfo.Column("logfileId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogfile = new TableInfo("Logfile", _columnsLogfile, _foreignKeysLogfile, _indicesLogfile);
        // Reads the table's actual columns, foreign keys and indexes from the open database. A
        // missing table reads back with no columns, so the comparison below fails for it.
        final TableInfo _existingLogfile = TableInfo.read(_db, "Logfile");
        // On a mismatch, Room rejects the open with this message, which prints both shapes so the
        // differing column, key or index can be found.
        if (! _infoLogfile.equals(_existingLogfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Logfile(com.ixdenia.accentnetwork.models.logfile.Logfile).\n"
                  + " Expected:\n" + _infoLogfile + "\n"
                  + " Found:\n" + _existingLogfile);
        }
        final HashMap<String, TableInfo.Column> _columnsMeasurement = new HashMap<String, TableInfo.Column>(17);
        _columnsMeasurement.put("systemValueShort", new TableInfo.Column("systemValueShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("currentTimeStamp", new TableInfo.Column("currentTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("currentLatitude", new TableInfo.Column("currentLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("currentLongitude", new TableInfo.Column("currentLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("MCCValue", new TableInfo.Column("MCCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("MNCValue", new TableInfo.Column("MNCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("RNCValue", new TableInfo.Column("RNCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("LACValue", new TableInfo.Column("LACValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("networkType", new TableInfo.Column("networkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("cellIDValue", new TableInfo.Column("cellIDValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("PSCValue", new TableInfo.Column("PSCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("logfileChannelValue", new TableInfo.Column("logfileChannelValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("currentSNR", new TableInfo.Column("currentSNR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("currentRSSI", new TableInfo.Column("currentRSSI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("currentRSRQ", new TableInfo.Column("currentRSRQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMeasurement.put("measurementId", new TableInfo.Column("measurementId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Nullable and not part of the key, so a measurement may exist without any logfile.
        _columnsMeasurement.put("logfileCreatorId", new TableInfo.Column("logfileCreatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMeasurement = new HashSet<TableInfo.ForeignKey>(1);
        // Referenced table, delete action, update action, child columns and parent columns. All
        // five must match the CREATE TABLE clause exactly, or validation fails even when the data
        // is fine.
        _foreignKeysMeasurement.add(new TableInfo.ForeignKey("Logfile", "CASCADE", "NO ACTION", Arrays.asList("logfileCreatorId"), Arrays.asList("logfileId")));
        final HashSet<TableInfo.Index> _indicesMeasurement = new HashSet<TableInfo.Index>(1);
        // Non-unique, one ascending column. The name must equal the lidx index created for a new
        // file.
        _indicesMeasurement.add(new TableInfo.Index("lidx", false, Arrays.asList("logfileCreatorId"), Arrays.asList("ASC")));
        final TableInfo _infoMeasurement = new TableInfo("Measurement", _columnsMeasurement, _foreignKeysMeasurement, _indicesMeasurement);
        final TableInfo _existingMeasurement = TableInfo.read(_db, "Measurement");
        if (! _infoMeasurement.equals(_existingMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "Measurement(com.ixdenia.accentnetwork.models.logfile.Measurement).\n"
                  + " Expected:\n" + _infoMeasurement + "\n"
                  + " Found:\n" + _existingMeasurement);
        }
        final HashMap<String, TableInfo.Column> _columnsDualMeasurement = new HashMap<String, TableInfo.Column>(17);
        _columnsDualMeasurement.put("systemValueShort", new TableInfo.Column("systemValueShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("currentTimeStamp", new TableInfo.Column("currentTimeStamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("currentLatitude", new TableInfo.Column("currentLatitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("currentLongitude", new TableInfo.Column("currentLongitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("MCCValue", new TableInfo.Column("MCCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("MNCValue", new TableInfo.Column("MNCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("RNCValue", new TableInfo.Column("RNCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("LACValue", new TableInfo.Column("LACValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("networkType", new TableInfo.Column("networkType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("cellIDValue", new TableInfo.Column("cellIDValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("PSCValue", new TableInfo.Column("PSCValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("logfileChannelValue", new TableInfo.Column("logfileChannelValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("currentSNR", new TableInfo.Column("currentSNR", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("currentRSSI", new TableInfo.Column("currentRSSI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("currentRSRQ", new TableInfo.Column("currentRSRQ", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("measurementId", new TableInfo.Column("measurementId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualMeasurement.put("logfileCreatorId", new TableInfo.Column("logfileCreatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDualMeasurement = new HashSet<TableInfo.ForeignKey>(1);
        // DualMeasurement also points at Logfile, so one logfile delete cascades into both
        // measurement tables.
        _foreignKeysDualMeasurement.add(new TableInfo.ForeignKey("Logfile", "CASCADE", "NO ACTION", Arrays.asList("logfileCreatorId"), Arrays.asList("logfileId")));
        final HashSet<TableInfo.Index> _indicesDualMeasurement = new HashSet<TableInfo.Index>(1);
        // Must match lidx2, the index name used in createAllTables for this table.
        _indicesDualMeasurement.add(new TableInfo.Index("lidx2", false, Arrays.asList("logfileCreatorId"), Arrays.asList("ASC")));
        final TableInfo _infoDualMeasurement = new TableInfo("DualMeasurement", _columnsDualMeasurement, _foreignKeysDualMeasurement, _indicesDualMeasurement);
        final TableInfo _existingDualMeasurement = TableInfo.read(_db, "DualMeasurement");
        if (! _infoDualMeasurement.equals(_existingDualMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "DualMeasurement(com.ixdenia.accentnetwork.models.logfile.DualMeasurement).\n"
                  + " Expected:\n" + _infoDualMeasurement + "\n"
                  + " Found:\n" + _existingDualMeasurement);
        }
        final HashMap<String, TableInfo.Column> _columnsNeighbor = new HashMap<String, TableInfo.Column>(15);
        _columnsNeighbor.put("system", new TableInfo.Column("system", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("serving", new TableInfo.Column("serving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("cellid", new TableInfo.Column("cellid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("bsic", new TableInfo.Column("bsic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("bcch", new TableInfo.Column("bcch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("psc", new TableInfo.Column("psc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("uarfcn", new TableInfo.Column("uarfcn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("rscp", new TableInfo.Column("rscp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("pci", new TableInfo.Column("pci", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("earfcn", new TableInfo.Column("earfcn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("rsrp", new TableInfo.Column("rsrp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("rsrq", new TableInfo.Column("rsrq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("neighborId", new TableInfo.Column("neighborId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNeighbor.put("measurementCreatorId", new TableInfo.Column("measurementCreatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNeighbor = new HashSet<TableInfo.ForeignKey>(1);
        // Links Neighbor to Measurement, so Neighbor rows depend on the Measurement table existing
        // and matching as well.
        _foreignKeysNeighbor.add(new TableInfo.ForeignKey("Measurement", "CASCADE", "NO ACTION", Arrays.asList("measurementCreatorId"), Arrays.asList("measurementId")));
        final HashSet<TableInfo.Index> _indicesNeighbor = new HashSet<TableInfo.Index>(1);
        // Must match midx on measurementCreatorId.
        _indicesNeighbor.add(new TableInfo.Index("midx", false, Arrays.asList("measurementCreatorId"), Arrays.asList("ASC")));
        final TableInfo _infoNeighbor = new TableInfo("Neighbor", _columnsNeighbor, _foreignKeysNeighbor, _indicesNeighbor);
        final TableInfo _existingNeighbor = TableInfo.read(_db, "Neighbor");
        if (! _infoNeighbor.equals(_existingNeighbor)) {
          return new RoomOpenHelper.ValidationResult(false, "Neighbor(com.ixdenia.accentnetwork.models.logfile.Neighbor).\n"
                  + " Expected:\n" + _infoNeighbor + "\n"
                  + " Found:\n" + _existingNeighbor);
        }
        final HashMap<String, TableInfo.Column> _columnsDualNeighbor = new HashMap<String, TableInfo.Column>(15);
        _columnsDualNeighbor.put("system", new TableInfo.Column("system", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("serving", new TableInfo.Column("serving", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("cellid", new TableInfo.Column("cellid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("bsic", new TableInfo.Column("bsic", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("bcch", new TableInfo.Column("bcch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("rssi", new TableInfo.Column("rssi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("psc", new TableInfo.Column("psc", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("uarfcn", new TableInfo.Column("uarfcn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("rscp", new TableInfo.Column("rscp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("pci", new TableInfo.Column("pci", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("earfcn", new TableInfo.Column("earfcn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("rsrp", new TableInfo.Column("rsrp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("rsrq", new TableInfo.Column("rsrq", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("neighborId", new TableInfo.Column("neighborId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDualNeighbor.put("measurementCreatorId", new TableInfo.Column("measurementCreatorId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDualNeighbor = new HashSet<TableInfo.ForeignKey>(1);
        // Links DualNeighbor to DualMeasurement and not to Measurement. Swapping these targets in
        // either the DDL or here causes a validation mismatch.
        _foreignKeysDualNeighbor.add(new TableInfo.ForeignKey("DualMeasurement", "CASCADE", "NO ACTION", Arrays.asList("measurementCreatorId"), Arrays.asList("measurementId")));
        final HashSet<TableInfo.Index> _indicesDualNeighbor = new HashSet<TableInfo.Index>(1);
        _indicesDualNeighbor.add(new TableInfo.Index("midx2", false, Arrays.asList("measurementCreatorId"), Arrays.asList("ASC")));
        final TableInfo _infoDualNeighbor = new TableInfo("DualNeighbor", _columnsDualNeighbor, _foreignKeysDualNeighbor, _indicesDualNeighbor);
        final TableInfo _existingDualNeighbor = TableInfo.read(_db, "DualNeighbor");
        if (! _infoDualNeighbor.equals(_existingDualNeighbor)) {
          return new RoomOpenHelper.ValidationResult(false, "DualNeighbor(com.ixdenia.accentnetwork.models.logfile.DualNeighbor).\n"
                  + " Expected:\n" + _infoDualNeighbor + "\n"
                  + " Found:\n" + _existingDualNeighbor);
        }
        // Eight columns and no keys or indexes, so only column shapes are compared for this table.
        final HashMap<String, TableInfo.Column> _columnsThroughputMeasurement = new HashMap<String, TableInfo.Column>(8);
        _columnsThroughputMeasurement.put("isUploaded", new TableInfo.Column("isUploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("upload", new TableInfo.Column("upload", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("download", new TableInfo.Column("download", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThroughputMeasurement.put("throughputId", new TableInfo.Column("throughputId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThroughputMeasurement = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThroughputMeasurement = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThroughputMeasurement = new TableInfo("ThroughputMeasurement", _columnsThroughputMeasurement, _foreignKeysThroughputMeasurement, _indicesThroughputMeasurement);
        final TableInfo _existingThroughputMeasurement = TableInfo.read(_db, "ThroughputMeasurement");
        if (! _infoThroughputMeasurement.equals(_existingThroughputMeasurement)) {
          return new RoomOpenHelper.ValidationResult(false, "ThroughputMeasurement(com.ixdenia.accentnetwork.models.throughput.ThroughputMeasurement).\n"
                  + " Expected:\n" + _infoThroughputMeasurement + "\n"
                  + " Found:\n" + _existingThroughputMeasurement);
        }
        // Reached only when all six tables match. A null message signals success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1d03a72b879038c827d90436d8145881", "1569898536569749d7cc596f6d0ff881");
    // A null name in the configuration gives an in-memory database rather than a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen on the database builder creates the helper. The callback above runs when
    // that helper actually opens the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public List getAutoMigrations(
      Map autoMigrationSpecs) {
    // No automatic migrations are declared. Upgrades from an older version must come from
    // migrations added on the builder, or from destructive fallback if that is enabled.
    return new ArrayList();
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // Empty because no automatic migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keyed by BaseDao because getLogfileDao exposes the DAO under that type. Room checks that
    // every converter class MeasurementDao reports was supplied on the builder before the DAO is
    // used.
    _typeConvertersMap.put(BaseDao.class, MeasurementDao.getRequiredConverters());
    return _typeConvertersMap;
  }
}
