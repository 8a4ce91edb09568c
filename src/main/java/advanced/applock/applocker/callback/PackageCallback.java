/*
 * Receives the package a monitor found in the foreground, once per poll.
 */
package advanced.applock.applocker.callback;

public interface PackageCallback {

    void onForegroundPackage(String packageName);
}
