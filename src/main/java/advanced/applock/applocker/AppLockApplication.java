/*
 * Fills in the main-process setup hook. It publishes the application as a static context, then
 * runs the analytics check, AppLockUtils setup and the MonetizeViewFactory preload, in that order.
 */
package advanced.applock.applocker;

import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.MonetizeViewFactory;

import android.content.Context;

import com.library.common.analytics.helpers.Analytics;

public class AppLockApplication extends AbstractApplication {

    /**
     * Stays null until initLockServices runs, which happens only in the main process.
     */
    public static Context appContext = null;

    @Override
    protected void initLockServices() {
        appContext = this;

        Analytics.checkSales(this);

        AppLockUtils.init(this);
        MonetizeViewFactory.getInstance().preload(this);
    }

    @Override
    protected void onCreateExtras() {
        //empty intentionly
    }

}
