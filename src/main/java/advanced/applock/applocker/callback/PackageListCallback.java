/*
 * Receives the locked and the excluded package lists from separate loader tasks.
 */
package advanced.applock.applocker.callback;

import java.util.List;

public interface PackageListCallback {

    void onLockedPackagesLoaded(List<String> packageList);
    void onExcludedPackagesLoaded(List<String> packageList);
}
