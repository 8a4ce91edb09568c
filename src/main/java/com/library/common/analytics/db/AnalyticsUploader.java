/*
 * Reads and writes rows in the three analytics tables, mapping each table's numbered columns to
 * bean fields. Inserts build SQL from format templates and the table constants, then bind the bean
 * values through AnalyticsDatabase.database; the constructor makes sure that database is open.
 * Each query method gets a cursor through the singleton, turns every row into a bean, and closes
 * the cursor in all paths. upload only inserts into the status table.
 */
package com.library.common.analytics.db;

import android.content.Context;
import android.database.Cursor;

import com.library.common.analytics.beans.AppOpBean;
import com.library.common.analytics.beans.TrafficReport;
import com.library.common.analytics.beans.TrafficSnapshot;
import com.library.common.analytics.util.DeviceUtils;
import com.library.common.analytics.util.SqlStatements;

import java.util.ArrayList;

/**
 * Reads and writes the analytics rows kept in the local database.
 */
public class AnalyticsUploader {
    /**
     * Kept for getInstance calls and for the app-label lookups in queryOps.
     */
    private Context context;

    public AnalyticsUploader(Context context) {
        this.context = context;
        // ensure that the database has been created and migrated
        AnalyticsDatabase.getInstance(context);
    }

    /**
     * Query the contents of the status table into a list of TrafficReport objects
     */
    public ArrayList<TrafficReport> queryStatuses() {
        // An empty table gives an empty list: moveToFirst fails and isAfterLast is already true,
        // so the loop never runs.
        ArrayList<TrafficReport> statuses = new ArrayList<TrafficReport>();

        Cursor cursor = AnalyticsDatabase.getInstance(context).query(StatusTable.tableName, null, null, null, null);
        try {
            // A failed query yields an empty list, not null.
            if (cursor == null) return statuses;

            cursor.moveToFirst();
            // Columns one and two (packName and deviceId) are written by insertStatus but never
            // read back here.
            int indexOne = cursor.getColumnIndex(StatusTable.threeColumn);
            // Columns three through eight map in order to storageUsage, ramUsage,
            // dataPartitionUsage, otherPartitionUsage, status and reportTime, matching the order
            // insertStatus binds them.
            int indexTwo = cursor.getColumnIndex(StatusTable.fourColumn);
            int indexThree = cursor.getColumnIndex(StatusTable.fiveColumn);
            int indexFour = cursor.getColumnIndex(StatusTable.sixColumn);
            int indexFive = cursor.getColumnIndex(StatusTable.sevenColumn);
            int indexSix = cursor.getColumnIndex(StatusTable.eightColumn);

            while (!cursor.isAfterLast()) {
                TrafficReport report = new TrafficReport();
                report.storageUsage = cursor.getString(indexOne);
                report.ramUsage = cursor.getString(indexTwo);
                report.dataPartitionUsage = cursor.getString(indexThree);
                report.otherPartitionUsage = cursor.getString(indexFour);
                // Column seven is the INTEGER column, so it is read with getInt.
                report.status = cursor.getInt(indexFive);
                report.reportTime = cursor.getString(indexSix);
                statuses.add(report);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            // An error partway through leaves the rows read so far in the list, which is still
            // returned after the cursor is closed.
            e.printStackTrace();
        } finally {
            // The finally block also closes the cursor on the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }

        return statuses;
    }

    /**
     * Inserts a row into the app table.
     */
    public void insertApp(TrafficSnapshot app) {
        // insertRowAltSql needs slots for a table name and seven column names plus seven bind
        // markers. accountId goes to column one, sessionId to two, sourceUrl to three, packageName
        // to four, networkType to five, carrier to six and appVersion to seven.
        String sql = (String.format(SqlStatements.insertRowAltSql, AnalyticsDatabase.AppTable.tableName, AnalyticsDatabase.AppTable.oneColumn, AnalyticsDatabase.AppTable.twoColumn, AnalyticsDatabase.AppTable.threeColumn, AnalyticsDatabase.AppTable.fourColumn, AnalyticsDatabase.AppTable.fiveColumn, AnalyticsDatabase.AppTable.sixColumn, AnalyticsDatabase.AppTable.sevenColumn));
        AnalyticsDatabase.database.execSQL(sql, new Object[]{app.accountId, app.sessionId, app.sourceUrl, app.packageName, app.networkType, app.carrier, app.appVersion});
    }

    /**
     * Inserts a row into the app_op table.
     */
    public void insertOp(AppOpBean appOp) {
        // opType is bound to column two, the INTEGER column of app_op; the other three values are
        // TEXT.
        String sql = (String.format(SqlStatements.insertFourColumnsSql, OpTable.tableName, OpTable.oneColumn, OpTable.twoColumn, OpTable.threeColumn, OpTable.fourColumn));
        AnalyticsDatabase.database.execSQL(sql, new Object[]{appOp.packageName, appOp.opType, appOp.opDetail, appOp.opExtra});
    }

    /**
     * Inserts a TrafficReport object into the status table.
     */
    public void insertStatus(TrafficReport currentStatus) {
        // packName and deviceId fill columns one and two, and the remaining six fields follow in
        // the order queryStatuses reads them back.
        String sql = (String.format(SqlStatements.insertRowSql, StatusTable.tableName, StatusTable.oneColumn, StatusTable.twoColumn, StatusTable.threeColumn, StatusTable.fourColumn, StatusTable.fiveColumn, StatusTable.sixColumn, StatusTable.sevenColumn, StatusTable.eightColumn));
        AnalyticsDatabase.database.execSQL(sql, new Object[]{currentStatus.packName, currentStatus.deviceId, currentStatus.storageUsage, currentStatus.ramUsage, currentStatus.dataPartitionUsage, currentStatus.otherPartitionUsage, currentStatus.status, currentStatus.reportTime});
    }

    /**
     * Keeps the report in the status table. No sender or server exists, so nothing is sent.
     */
    public void upload(TrafficReport report) {
        insertStatus(report);
    }

    /**
     * Reads every app row back into TrafficSnapshot objects, using the same column-to-field
     * mapping as insertApp; a failed query gives an empty list.
     */
    public ArrayList<TrafficSnapshot> queryApps() {
        ArrayList<TrafficSnapshot> list = new ArrayList<>();
        Cursor cursor = AnalyticsDatabase.getInstance(context).query(AnalyticsDatabase.AppTable.tableName, null, null, null, null);
        try {
            if (cursor == null) return list;

            cursor.moveToFirst();
            int indexOne = cursor.getColumnIndex(AnalyticsDatabase.AppTable.oneColumn);
            int indexTwo = cursor.getColumnIndex(AnalyticsDatabase.AppTable.twoColumn);
            int indexThree = cursor.getColumnIndex(AnalyticsDatabase.AppTable.threeColumn);
            int indexFour = cursor.getColumnIndex(AnalyticsDatabase.AppTable.fourColumn);
            int indexFive = cursor.getColumnIndex(AnalyticsDatabase.AppTable.fiveColumn);
            int indexSix = cursor.getColumnIndex(AnalyticsDatabase.AppTable.sixColumn);
            int indexSeven = cursor.getColumnIndex(AnalyticsDatabase.AppTable.sevenColumn);

            while (!cursor.isAfterLast()) {
                TrafficSnapshot app = new TrafficSnapshot();
                app.accountId = cursor.getString(indexOne);
                app.sessionId = cursor.getString(indexTwo);
                app.sourceUrl = cursor.getString(indexThree);
                app.packageName = cursor.getString(indexFour);
                app.networkType = cursor.getString(indexFive);
                app.carrier = cursor.getString(indexSix);
                app.appVersion = cursor.getString(indexSeven);
                list.add(app);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Reads every app_op row into AppOpBean objects; appLabel is not stored and is worked out at
     * read time.
     */
    public ArrayList<AppOpBean> queryOps() {
        ArrayList<AppOpBean> ops = new ArrayList<AppOpBean>();
        Cursor cursor = AnalyticsDatabase.getInstance(context).query(OpTable.tableName, null, null, null, null);
        try {
            if (cursor == null) return ops;
            cursor.moveToFirst();
            int indexOne = cursor.getColumnIndex(OpTable.oneColumn);
            int indexTwo = cursor.getColumnIndex(OpTable.twoColumn);
            int indexThree = cursor.getColumnIndex(OpTable.threeColumn);
            int indexFour = cursor.getColumnIndex(OpTable.fourColumn);
            while (!cursor.isAfterLast()) {
                AppOpBean appOp = new AppOpBean();
                appOp.packageName = cursor.getString(indexOne);
                appOp.opType = cursor.getInt(indexTwo);
                appOp.opDetail = cursor.getString(indexThree);
                appOp.opExtra = cursor.getString(indexFour);
                // Looked up from packageName once per row, so the label reflects the device's
                // current state, not the time of insertion.
                appOp.appLabel = DeviceUtils.getAppLabel(context, appOp.packageName);
                ops.add(appOp);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return ops;
    }

    /**
     * These private subclasses only shorten references to the inherited static constants, which
     * resolve to the parent's values; AppTable is still referred to by its full name.
     */
    private static class StatusTable extends AnalyticsDatabase.StatusTable {
    }

    private static class OpTable extends AnalyticsDatabase.OpTable {
    }

}
