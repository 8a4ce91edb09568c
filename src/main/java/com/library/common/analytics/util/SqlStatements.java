package com.library.common.analytics.util;

/**
 * SQL pieces that AnalyticsDatabase and AnalyticsUploader join with table and column names. The
 * insert templates take the table and columns through String.format and the values as ?.
 */
public class SqlStatements {
    public static final String analyticsDbName = "analytics";
    public static final String createTableIfNotExistsPrefix = "CREATE TABLE IF NOT EXISTS ";
    public static final String autoIncrementKeySuffix = " INTEGER PRIMARY KEY AUTOINCREMENT, ";
    public static final String deleteFromPrefix = "DELETE FROM ";
    /**
     * The caller appends the table name and a closing quote.
     */
    public static final String updateSequenceSql = "UPDATE sqlite_sequence SET seq = 0 WHERE name = '";
    public static final String dropTableIfExistsPrefix = "DROP TABLE IF EXISTS ";
    public static final String insertRowSql = "INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
    public static final String insertRowAltSql = "INSERT INTO %s (%s, %s, %s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?, ?, ?)";
    public static final String insertFourColumnsSql = "INSERT INTO %s (%s, %s, %s, %s) VALUES (?, ?, ?, ?)";
}
