/*
 * Declares a single callback that hands a listener a list of integers.
 */
package advanced.applock.applocker.view.numlock.listener;

import java.util.List;

public interface NumLockListener {
    void onNumbersChanged(List<Integer> numList);
}
