package com.ixdenia.accentnetwork.database;

import android.content.Context;

import app.logfile.db.BaseDao;

import f3.p_2;
import f3.q_2;

import o7.g_2;
import o7.n_2;

public abstract class LogfileDatabase extends q_2 {
    public abstract BaseDao getLogfileDao();

    /**
     * Volatile so a thread reading this outside the lock sees a fully built database, never a
     * partly constructed one.
     */
    private static volatile LogfileDatabase INSTANCE;
    private static final Object LOCK = new Object();

    public static final LogfileDatabase.Companion Companion = new LogfileDatabase.Companion((g_2)null);

    public static final class Companion {
        public Companion(g_2 g_) {
            this();
        }

        // Returns the shared instance, creating it once under the lock.
        public final LogfileDatabase getDatabase(Context context) {
            n_2.e(context, "context");

            // Local copy means the common path reads the volatile field once.
            LogfileDatabase instance = LogfileDatabase.INSTANCE;
            if (instance == null) {
                Object o = LogfileDatabase.LOCK;
                synchronized (o) {
                    // Checked again under the lock because another thread may have built the
                    // instance while this one waited; skipping it would build a second database.
                    LogfileDatabase i = LogfileDatabase.INSTANCE;
                    if (i == null) {
                        LogfileDatabase logfileDatabase = (LogfileDatabase)this.buildDatabase(context);
                        LogfileDatabase.INSTANCE = logfileDatabase;
                        i = logfileDatabase;
                    }

                    return i;
                }
            } else {
                return instance;
            }
        }

        private LogfileDatabase buildDatabase(Context context) {
            return (LogfileDatabase) p_2.a(context, LogfileDatabase.class, "logfile-database.db").b().a();
        }

        private Companion() {
        }
    }
}
