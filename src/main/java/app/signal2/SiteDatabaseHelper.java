/*
 * Manages one SQLite file, SiteDatabase.db, at schema version 1, with a single cells table that
 * holds one site, position and cell record per row. getInstance returns one shared helper per
 * process. Any version change, up or down, drops the table and recreates it empty, so stored rows
 * are lost.
 */
package app.signal2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SiteDatabaseHelper extends SQLiteOpenHelper {

    private static SiteDatabaseHelper instance;

    private SiteDatabaseHelper(Context context) {
        // The application context is used, so the shared instance does not hold on to a
        // short-lived caller context.
        super(context.getApplicationContext(), "SiteDatabase.db", null, 1);
    }

     /**
      * Synchronized on the class, so concurrent first calls create only one helper; later calls
      * ignore their context argument.
      */
     synchronized public static SiteDatabaseHelper getInstance(Context context) {

        if (instance == null) {

            instance = new SiteDatabaseHelper(context);

        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so an id is assigned when an insert
        // leaves it out.
        db.execSQL("CREATE TABLE cells (_id INTEGER PRIMARY KEY," +
                        "sitename TEXT," +
                        "latitude REAL," +
                        "longitude REAL," +
                        "cellid TEXT," +
                        "cellcode INTEGER," +
                        "cellname TEXT," +
                        "cellsystem TEXT," +
                        "azimuth INTEGER" +
            " )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS cells");
        onCreate(db);

    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // A downgrade also drops and recreates the table.
        onUpgrade(db, oldVersion, newVersion);

    }
}
