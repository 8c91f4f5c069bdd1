/*
 * Provides one process-wide Room database for the log DAO, built lazily on first request. Static
 * getDatabase forwards to the Companion, which reads the volatile INSTANCE and only when it is
 * null takes LOCK, checks again and builds, so later calls skip the lock.
 */
package com.ixdenia.accentnetwork.database;

import android.content.Context;

import app.logfile.db.BaseDao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class LogfileDatabase extends RoomDatabase {
    public abstract BaseDao getLogfileDao();

    /**
     * Volatile so a thread that skips the lock sees a fully published instance.
     */
    private static volatile LogfileDatabase INSTANCE;
    private static final Object LOCK = new Object();

    public static final LogfileDatabase.Companion Companion = new LogfileDatabase.Companion(null);

    // Static form of Companion.getDatabase, as the Kotlin callers name it.
    public static LogfileDatabase getDatabase(Context context) {
        return Companion.getDatabase(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Returns the shared instance, creating it once under the lock.
        public final LogfileDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");

            LogfileDatabase instance = LogfileDatabase.INSTANCE;
            if (instance == null) {
                synchronized (LogfileDatabase.LOCK) {
                    // Another thread may have built the database while this one waited for the
                    // lock, so without this second check two instances could be created.
                    LogfileDatabase checked = LogfileDatabase.INSTANCE;
                    if (checked == null) {
                        LogfileDatabase logfileDatabase = this.buildDatabase(context);
                        LogfileDatabase.INSTANCE = logfileDatabase;
                        checked = logfileDatabase;
                    }

                    return checked;
                }
            } else {
                return instance;
            }
        }

        private LogfileDatabase buildDatabase(Context context) {
            // When the schema version changes with no migration given, Room drops and recreates
            // the tables, so stored rows are lost.
            return Room.databaseBuilder(context, LogfileDatabase.class, "logfile-database.db").fallbackToDestructiveMigration().build();
        }

        private Companion() {
        }
    }
}
