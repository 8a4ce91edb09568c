/*
 * Keeps one writable SQLite database for analytics in static fields, opened through a lazily
 * created singleton. DbHelper creates three tables, status, app and app_op, at schema version 2,
 * and any upgrade drops and recreates all three. query returns a cursor, or null after logging an
 * error, and deleteRows empties a table and resets its autoincrement sequence. The nested table
 * classes hold the table and column names and the CREATE statements built from them;
 * AnalyticsUploader uses them for its inserts and reads.
 */
package com.library.common.analytics.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.library.common.analytics.util.ErrorLogger;
import com.library.common.analytics.util.SqlStatements;

/**
 * Wrapper used to interact with the SQLite database
 */
public class AnalyticsDatabase {
    /**
     * Shared by every caller; AnalyticsUploader's insert methods use this field directly, so it
     * must have been opened through getInstance first.
     */
    public static SQLiteDatabase database = null;
    public static DbHelper dbHelper = null;
    public static AnalyticsDatabase instance = null;

    private AnalyticsDatabase(Context context) {
        // The database is opened only once per process because these fields are static; a later
        // constructor call keeps the existing connection.
        if (database == null) {
            dbHelper = new DbHelper(context);
            // getWritableDatabase creates or upgrades the file when needed, which runs
            // DbHelper.onCreate or onUpgrade before it returns.
            database = dbHelper.getWritableDatabase();
        }
    }

    /**
     * Creates an instance that is attached to the given context
     *
     * @param context Context used by the database opener
     * @return An instance of the database for the given context
     */
    public synchronized static AnalyticsDatabase getInstance(Context context) {
        // Synchronized so that two threads cannot build two instances; the context from the first
        // call opens the database for the rest of the process.
        if (instance == null) {
            instance = new AnalyticsDatabase(context);
        }

        return instance;
    }

    /**
     * Query the database
     *
     * @param table   Table name
     * @param columns Columns to be returned in the result
     * @param where   Limiting case for the inclusion of rows
     * @param params  Parameterized query
     * @param orderBy Column used for sorting the data
     * @return A cursor over the matching rows, or null if the query failed
     */
    public Cursor query(String table, String[] columns, String where, String[] params, String orderBy) {
        Cursor cursor = null;
        try {
            // The distinct flag is passed as true, but with null columns every row includes its
            // unique id, so no rows are removed.
            cursor = database.query(true, table, columns, where, params, null, null, orderBy, null);
        } catch (Exception e) {
            // On failure the error is logged and null is returned, so callers must check for null
            // and close any cursor they get back.
            ErrorLogger.logException(e);
        }
        return cursor;
    }

    /**
     * Deletes all of the rows in a table
     *
     * @param tableName Name of the table whose rows should be deleted
     */
    public void deleteRows(String tableName) {
        // tableName is concatenated into the SQL, not bound, so it must be a plain table name such
        // as the constants below; SQL errors propagate to the caller.
        AnalyticsDatabase.database.execSQL(SqlStatements.deleteFromPrefix + tableName);
        // The appended quote closes a string literal left open by updateSequenceSql, so that
        // prefix must end with an opening quote.
        AnalyticsDatabase.database.execSQL(SqlStatements.updateSequenceSql + tableName + "\'");
    }

    /**
     * Schema of app_op: id key, one TEXT, two INTEGER, three TEXT, four TEXT.
     */
    public static class OpTable {
        /**
         * The character arrays spell "app_op", "id", "one", "two", "three" and "four".
         */
        public final static String tableName = String.valueOf(new char[] { 'a', 'p', 'p', '_', 'o', 'p' });
        public final static String idColumn = String.valueOf(new char[] { 'i', 'd' });
        public final static String oneColumn = String.valueOf(new char[] { 'o', 'n', 'e' });
        public final static String twoColumn = String.valueOf(new char[] { 't', 'w', 'o' });
        public final static String threeColumn = String.valueOf(new char[] { 't', 'h', 'r', 'e', 'e' });
        public final static String fourColumn = String.valueOf(new char[] { 'f', 'o', 'u', 'r' });

        /**
         * autoIncrementKeySuffix must end with a column separator, because the next column name
         * follows it directly.
         */
        public final static String createSql = SqlStatements.createTableIfNotExistsPrefix + tableName +
                " (" +
                idColumn + SqlStatements.autoIncrementKeySuffix +
                oneColumn + " TEXT, " +
                twoColumn + " INTEGER, " +
                threeColumn + " TEXT, " +
                fourColumn + " TEXT) ";
    }

    /**
     * Schema of app: id key followed by seven TEXT columns, one through seven.
     */
    public static class AppTable {
        public final static String tableName = String.valueOf(new char[] { 'a', 'p', 'p' });
        public final static String idColumn = String.valueOf(new char[] { 'i', 'd' });
        public final static String oneColumn = String.valueOf(new char[] { 'o', 'n', 'e' });
        public final static String twoColumn = String.valueOf(new char[] { 't', 'w', 'o' });
        public final static String threeColumn = String.valueOf(new char[] { 't', 'h', 'r', 'e', 'e' });
        public final static String fourColumn = String.valueOf(new char[] { 'f', 'o', 'u', 'r' });
        public final static String fiveColumn = String.valueOf(new char[] { 'f', 'i', 'v', 'e' });
        public final static String sixColumn = String.valueOf(new char[] { 's', 'i', 'x' });
        public final static String sevenColumn = String.valueOf(new char[] { 's', 'e', 'v', 'e', 'n' });

        public final static String createSql = SqlStatements.createTableIfNotExistsPrefix + tableName +
                " (" +
                idColumn + SqlStatements.autoIncrementKeySuffix +
                oneColumn + " TEXT, " +
                twoColumn + " TEXT, " +
                threeColumn + " TEXT, " +
                fourColumn + " TEXT, " +
                fiveColumn + " TEXT, " +
                sixColumn + " TEXT, " +
                sevenColumn + " TEXT)";
    }

    /**
     * Schema of status: id key and columns one through eight; seven is INTEGER and the rest are
     * TEXT.
     */
    public static class StatusTable {
        public final static String tableName = String.valueOf(new char[] { 's', 't', 'a', 't', 'u', 's' });
        public final static String idColumn = String.valueOf(new char[] { 'i', 'd' });
        public final static String oneColumn = String.valueOf(new char[] { 'o', 'n', 'e' });
        public final static String twoColumn = String.valueOf(new char[] { 't', 'w', 'o' });
        public final static String threeColumn = String.valueOf(new char[] { 't', 'h', 'r', 'e', 'e' });
        public final static String fourColumn = String.valueOf(new char[] { 'f', 'o', 'u', 'r' });
        public final static String fiveColumn = String.valueOf(new char[] { 'f', 'i', 'v', 'e' });
        public final static String sixColumn = String.valueOf(new char[] { 's', 'i', 'x' });
        public final static String sevenColumn = String.valueOf(new char[] { 's', 'e', 'v', 'e', 'n' });
        public final static String eightColumn = String.valueOf(new char[] { 'e', 'i', 'g', 'h', 't' });

        public final static String createSql = SqlStatements.createTableIfNotExistsPrefix + tableName +
                " (" +
                idColumn + SqlStatements.autoIncrementKeySuffix +
                oneColumn + " TEXT, " +
                twoColumn + " TEXT, " +
                threeColumn + " TEXT, " +
                fourColumn + " TEXT, " +
                fiveColumn + " TEXT, " +
                sixColumn + " TEXT, " +
                sevenColumn + " INTEGER, " +
                eightColumn + " TEXT)";
    }

    /**
     * Database helper
     */
    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 2 is the schema version; raising it runs onUpgrade on existing files.
            super(context, SqlStatements.analyticsDbName, null, 2);
        }

        /**
         * The three tables are independent, so the order of creation does not matter.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(StatusTable.createSql);
            db.execSQL(AppTable.createSql);
            db.execSQL(OpTable.createSql);
        }

        /**
         * SQLiteOpenHelper's default onDowngrade throws, so opening a file with a higher version
         * than 2 fails.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            super.onDowngrade(db, oldVersion, newVersion);
        }

        /**
         * Every upgrade, whatever oldVersion is, drops all three tables and recreates them, which
         * discards every stored row.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL(SqlStatements.dropTableIfExistsPrefix + StatusTable.tableName);
            db.execSQL(SqlStatements.dropTableIfExistsPrefix + AppTable.tableName);
            db.execSQL(SqlStatements.dropTableIfExistsPrefix + OpTable.tableName);
            onCreate(db);
        }
    }
}
