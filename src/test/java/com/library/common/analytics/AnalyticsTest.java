/*
 * Checks what the analytics database holds for the device report. Analytics.checkSales writes one
 * row into the "status" table, with the Mid device id in column "two" and status 1 as read back
 * through AnalyticsUploader. A second test builds an old version-1 database by hand and checks
 * that reopening it through AnalyticsDatabase gives a "status" table that has column "two".
 */
package com.library.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.mid.Mid;
import com.library.common.analytics.db.AnalyticsDatabase;
import com.library.common.analytics.db.AnalyticsUploader;
import com.library.common.analytics.helpers.Analytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * The device report recorded at app start.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appStartRecordsOneDeviceReport() {
        Analytics.checkSales(app);
        Cursor cursor = AnalyticsDatabase.getInstance(app).query("status", null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Column "two" of the report row must hold the same id that Mid returns.
        assertEquals(Mid.getMid(app), cursor.getString(cursor.getColumnIndex("two")));
        cursor.close();
        assertEquals(1, new AnalyticsUploader(app).queryStatuses().get(0).status);
    }

    @Test
    public void upgradeReplacesTheOldTables() {
        // Creates the databases folder first, since openOrCreateDatabase is given a path under it.
        app.getDatabasePath("analytics").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("analytics"), null);
        // The old "status" table has only an id column, so column "two" can exist later only if
        // the table is replaced.
        old.execSQL("CREATE TABLE status (id INTEGER PRIMARY KEY)");
        old.setVersion(1);
        old.close();
        // Clears both static fields so getInstance opens the database file again instead of
        // returning the instance already cached.
        AnalyticsDatabase.instance = null;
        AnalyticsDatabase.database = null;
        Cursor cursor = AnalyticsDatabase.getInstance(app).query("status", null, null, null, null);
        // getColumnIndex returns -1 for a column that does not exist, so any other value means
        // "two" is present.
        assertNotEquals(-1, cursor.getColumnIndex("two"));
        cursor.close();
    }
}
