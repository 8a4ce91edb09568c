/*
 * Callbacks a pattern view uses to report that a gesture started, progressed, was cleared or
 * completed; the progress and completion callbacks carry the dots as a list.
 */
package advanced.applock.applocker.view.patternlock.listener;

import advanced.applock.applocker.view.patternlock.PatternLockView;

import java.util.List;

public interface PatternLockListener {

    void onPatternStarted();

    void onPatternProgress(List<PatternLockView.Dot> ids);

    void onPatternCleared();

    void onPatternCompleted(List<PatternLockView.Dot> ids);

}
