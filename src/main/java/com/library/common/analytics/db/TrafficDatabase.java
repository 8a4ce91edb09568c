/*
 * Owns the process-wide SQLite handle for the traffic statistics database. It exposes it as a
 * static field that TrafficDao uses directly once getInstance has run. The database opens lazily
 * on the first getInstance call, which creates the table through the helper if needed. Small
 * wrappers add a DISTINCT query, a table wipe and raw SQL execution.
 */
package com.library.common.analytics.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.library.common.analytics.util.ErrorLogger;

public class TrafficDatabase {

    /**
     * These fields stay null until the first getInstance call, so code that reads database
     * directly must call getInstance beforehand.
     */
    public static TrafficDatabase instance = null;

    public static DbHelper helper = null;
    public static SQLiteDatabase database = null;

    /**
     * The database == null guard stops a second writable handle from being opened if the field was
     * already set.
     */
    private TrafficDatabase(Context context) {
        if (database == null) {
            helper = new DbHelper(context);
            database = helper.getWritableDatabase();
        }
    }

    /**
     * Locking on the class stops two threads from both seeing a null instance and building the
     * singleton twice.
     */
    public static TrafficDatabase getInstance(Context context) {
        synchronized (TrafficDatabase.class) {
            if (instance == null) {
                instance = new TrafficDatabase(context);
            }
            return instance;
        }
    }

    /**
     * Passing true makes the query DISTINCT, and the group, having and limit clauses are always
     * null. It returns null rather than throwing on failure, so callers must check the cursor.
     */
    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = database.query(true, table, columns, selection,
                    selectionArgs, null, null, orderBy, null);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return cursor;
    }

    /**
     * Clearing sqlite_sequence afterwards restarts the AUTOINCREMENT counter, so the next inserted
     * id is 1 again.
     */
    public void clearTable(String table) {
        database.execSQL("delete from " + table);
        database.execSQL("update sqlite_sequence SET seq = 0 where name = ?", new Object[]{table});
    }

    /**
     * A null params array runs the statement with no bind arguments. Errors are only printed.
     */
    public void execRaw(String sql, Object[] params) {
        try {
            if (params == null) {
                database.execSQL(sql);
            } else {
                database.execSQL(sql, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // The version is 1. Raising it runs onUpgrade, and lowering it runs onDowngrade.
            super(context, "traficStatistics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE IF NOT EXISTS trafic (id INTEGER PRIMARY KEY AUTOINCREMENT, one TEXT, two INTEGER, three LONG, four LONG, five LONG, six LONG, seven LONG, eight LONG, nine LONG, ten TEXT)");
        }

        @Override
        public void onDowngrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            // Deferring to the SQLiteOpenHelper default means a downgrade throws instead of
            // opening the database.
            super.onDowngrade(sqliteDatabase, oldVersion, newVersion);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqliteDatabase, int oldVersion, int newVersion) {
            // An upgrade drops the table and recreates it, so every stored traffic row is lost.
            sqliteDatabase.execSQL("DROP TABLE IF EXISTS trafic");
            onCreate(sqliteDatabase);
        }
    }
}
