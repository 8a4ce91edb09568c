/*
 * Joins a list of integers into one string behind a fixed "num" prefix.
 */
package advanced.applock.applocker.view.numlock.util;

import java.util.List;

public class NumLockFormatter {

    /**
     * Example: [1, 2, 3] gives "num123" and an empty list gives "num". A null list throws when the
     * loop starts, and a null element is appended as "null".
     */
    public static String joinNumbers(List<Integer> numList) {
        StringBuilder password = new StringBuilder("num");
        for (Integer num : numList) {
            password.append(num);
        }
        return password.toString();
    }
}
