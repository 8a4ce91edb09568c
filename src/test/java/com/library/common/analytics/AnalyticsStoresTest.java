/*
 * Checks the analytics stores: AnalyticsUploader keeps app rows and operation rows, and TrafficDao
 * keeps one traffic row per package. Each test writes through the store and reads back through it,
 * comparing field values.
 */
package com.library.common.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.library.common.analytics.beans.AppOpBean;
import com.library.common.analytics.beans.TrafficBean;
import com.library.common.analytics.beans.TrafficSnapshot;
import com.library.common.analytics.db.AnalyticsUploader;
import com.library.common.analytics.db.TrafficDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The analytics stores.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsStoresTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void uploaderStoresAppAndOpRows() {
        AnalyticsUploader uploader = new AnalyticsUploader(app);
        TrafficSnapshot snapshot = new TrafficSnapshot();
        snapshot.packageName = "com.example.one";
        snapshot.appVersion = "2.1";
        uploader.insertApp(snapshot);
        AppOpBean op = new AppOpBean();
        // Uses this app's own package, so the label stored with the op can be checked against the
        // app's name.
        op.packageName = app.getPackageName();
        op.opType = 3;
        op.opDetail = "open";
        uploader.insertOp(op);

        TrafficSnapshot storedApp = uploader.queryApps().get(0);
        assertEquals("com.example.one", storedApp.packageName);
        assertEquals("2.1", storedApp.appVersion);
        AppOpBean storedOp = uploader.queryOps().get(0);
        assertEquals(3, storedOp.opType);
        assertEquals("open", storedOp.opDetail);
        // appLabel is never set on the bean, yet the stored row is expected to carry "App Lock".
        assertEquals("App Lock", storedOp.appLabel);
    }

    @Test
    public void trafficDaoInsertsFindsAndUpdatesByPackage() {
        TrafficBean bean = new TrafficBean();
        bean.packName = "com.example.one";
        bean.uid = 10001;
        bean.trafficWifi = 100;
        // The package must be absent at first, so the insert below is what creates the row.
        assertFalse(TrafficDao.hasRecord(app, "com.example.one"));
        TrafficDao.insert(app, bean);
        assertTrue(TrafficDao.hasRecord(app, "com.example.one"));

        bean.trafficWifi = 250;
        // Both the traffic value and the uid change here, but only the traffic is expected to
        // change in the stored row.
        bean.uid = 1;
        TrafficDao.update(app, bean);
        List<TrafficBean> rows = TrafficDao.loadAll(app);
        // One row after the update shows that update changes the existing row for the package
        // rather than adding a second one.
        assertEquals(1, rows.size());
        assertEquals(250, rows.get(0).trafficWifi);
        // The uid stays 10001, so update does not write the uid.
        assertEquals(10001, rows.get(0).uid);
    }
}
