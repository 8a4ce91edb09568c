/*
 * Reads and writes per-app traffic rows in the "trafic" table through the TrafficDatabase
 * singleton. Columns one to ten map in order to the bean's packName, uid, curRecord,
 * trafficMobile, trafficWifi, lastOpenWifi, lastCloseWifi, lastShutDown, offset and tag, and the
 * same mapping is repeated by hand in every method. Each method calls TrafficDatabase.getInstance
 * first, because that call is what fills the static database field the other methods then use.
 * Rows are found by package name, so hasRecord is the check a caller can use to choose between
 * update and insert.
 */
package com.library.common.analytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.library.common.analytics.beans.TrafficBean;
import com.library.common.analytics.util.ErrorLogger;

import java.util.ArrayList;
import java.util.List;

public class TrafficDao {

    /**
     * Returns every row as a bean, or an empty or partial list if the query fails or a read
     * throws. An empty cursor stops the loop at once, because isAfterLast is true when the count
     * is zero.
     */
    public static List<TrafficBean> loadAll(Context context) {
        List<TrafficBean> traffics = new ArrayList<TrafficBean>();
        // TrafficDatabase.query runs a DISTINCT query and returns null on error, which is why the
        // cursor is null-checked below.
        Cursor cursor = TrafficDatabase.getInstance(context).query("trafic", null, null, null, null);
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                // The indexes are looked up once, outside the loop, and reused for every row.
                int columnId = cursor.getColumnIndex("id");
                int columnPackageName = cursor.getColumnIndex("one");
                int columnUid = cursor.getColumnIndex("two");
                int columnCurr = cursor.getColumnIndex("three");
                int columnMob = cursor.getColumnIndex("four");
                int columnWifi = cursor.getColumnIndex("five");
                int columnOpenWiFi = cursor.getColumnIndex("six");
                int columnCloseWiFi = cursor.getColumnIndex("seven");
                int columnShutdown = cursor.getColumnIndex("eight");
                int columnDelta = cursor.getColumnIndex("nine");
                int columnTag = cursor.getColumnIndex("ten");

                while (!cursor.isAfterLast()) {
                    TrafficBean traffic = new TrafficBean();
                    traffic.id = cursor.getInt(columnId);
                    traffic.packName = cursor.getString(columnPackageName);
                    traffic.uid = cursor.getInt(columnUid);
                    traffic.curRecord = cursor.getLong(columnCurr);
                    traffic.trafficMobile = cursor.getLong(columnMob);
                    traffic.trafficWifi = cursor.getLong(columnWifi);
                    traffic.lastOpenWifi = cursor.getLong(columnOpenWiFi);
                    traffic.lastCloseWifi = cursor.getLong(columnCloseWiFi);
                    traffic.lastShutDown = cursor.getLong(columnShutdown);
                    traffic.offset = cursor.getLong(columnDelta);
                    traffic.tag = cursor.getString(columnTag);

                    traffics.add(traffic);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return traffics;
    }

    /**
     * Unlike the other methods, this one does not catch exceptions, so a SQL failure reaches the
     * caller.
     */
    public static void insert(Context context, TrafficBean bean) {
        TrafficDatabase.getInstance(context);
        // The id column is left out so that AUTOINCREMENT assigns it. The order of args must match
        // the column list: one to ten.
        String sql = String.format("insert into %s (%s, %s, %s, %s, %s, %s, %s, %s, %s, %s) values(?,?,?,?,?,?,?,?,?,?)", "trafic", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten");
        Object[] args = new Object[]{bean.packName, bean.uid, bean.curRecord, bean.trafficMobile, bean.trafficWifi,
                bean.lastOpenWifi, bean.lastCloseWifi, bean.lastShutDown, bean.offset, bean.tag};
        TrafficDatabase.database.execSQL(sql, args);
    }

    /**
     * Returns true if at least one row has this package name in column one, and false on an error.
     */
    public static boolean hasRecord(Context context, String packagename) {
        Cursor cursor = null;
        try {
            TrafficDatabase.getInstance(context);
            cursor = TrafficDatabase.database.query("trafic", null, "one=?",
                    new String[]{packagename}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Updates only the counters and timestamps in columns three to eight of the rows matching the
     * package name. The uid, offset and tag are left as they were. If no row matches, nothing is
     * written, and errors are logged rather than thrown.
     */
    public static void update(Context context, TrafficBean bean) {
        try {
            TrafficDatabase.getInstance(context);
            ContentValues cv = new ContentValues();
            cv.put("three", bean.curRecord);
            cv.put("four", bean.trafficMobile);
            cv.put("five", bean.trafficWifi);
            cv.put("eight", bean.lastShutDown);
            cv.put("six", bean.lastOpenWifi);
            cv.put("seven", bean.lastCloseWifi);
            String[] args = {bean.packName};
            TrafficDatabase.database.update("trafic", cv, "one=?", args);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
