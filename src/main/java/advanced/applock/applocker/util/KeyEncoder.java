package advanced.applock.applocker.util;

/**
 * Turns LockSettings' names into preference names through Hasher's one-way digest.
 */
public class KeyEncoder {

    public static String encode(String name) {
        return Hasher.hash(name);
    }
}
