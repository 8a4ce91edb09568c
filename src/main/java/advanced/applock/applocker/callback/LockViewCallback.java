/*
 * Events a lock input view reports: completed, cleared, or changed with its pattern.
 */
package advanced.applock.applocker.callback;

public interface LockViewCallback {

    void onInputComplete();

    void onInputCleared();

    void onInputChanged(String pattern);
}
