/*
 * Called when a retry button bound by MainFrameLayout is clicked.
 */
package advanced.applock.applocker.statusmanager;

public interface RetryListener {

    void onRetry();
}
