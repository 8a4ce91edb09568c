/*
 * Receives the finished list of launcher apps built for lock recommendations.
 */
package advanced.applock.applocker.callback;

import advanced.applock.applocker.applist.AppInfo;

import java.util.List;

public interface AppListCallback {

    void onAppsLoaded(List<AppInfo> appList);
}
