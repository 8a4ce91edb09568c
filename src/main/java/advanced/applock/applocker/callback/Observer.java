/*
 * Marker interface that declares no methods for implementers to provide.
 */
package advanced.applock.applocker.callback;

public interface Observer {
}
