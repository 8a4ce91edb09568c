/*
 * Supplies a security question and takes an answer, returning whether it was accepted.
 */
package advanced.applock.applocker.callback;

public interface SecurityCallback {

    String getQuestion();

    boolean submit(String type, String answer);
}
