/*
 * Stand-in for LitePal's LitePal entry point: initialize(Context) hands the library the
 * application context; the rows of DataSupport classes live in the app's SQLite file litepal.db.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashSet;
import java.util.Set;

public class LitePal {

    private static Helper helper;

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        helper = new Helper(context.getApplicationContext());
    }

    /** The database with the table for this class created on first use. */
    public static synchronized SQLiteDatabase getDatabase(String table, String columns) {
        if (helper == null) {
            throw new IllegalStateException("LitePal is not initialized: call LitePal.initialize(context) first");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (helper.tables.add(table)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT" + columns + ")");
        }
        return db;
    }

    private static class Helper extends SQLiteOpenHelper {
        final Set<String> tables = new HashSet<String>();

        Helper(Context context) {
            super(context, "litepal.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
