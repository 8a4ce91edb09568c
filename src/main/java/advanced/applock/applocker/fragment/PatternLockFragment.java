/*
 * Pattern lock screen built on AbstractLockFragment, matching NumLockFragment except for its
 * layout and hint strings. Its two factory methods fill different argument sets: one with the lock
 * type and the package to unlock, the other with only the modify-password flag. The inflated
 * PatternLockLayout sends password events to this fragment as its listener.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.view.patternlock.PatternLockLayout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 九宫图案界面
 */
public class PatternLockFragment extends AbstractLockFragment {

    /**
     * Uses the same argument keys as NumLockFragment, so the shared base class sees the same
     * arguments from either screen.
     */
    public static PatternLockFragment newInstance(String type , String unlockPackageName) {
        Bundle args = new Bundle();
        args.putString("advanced.applock.applocker.arg_type", type);
        args.putString("advanced.applock.applocker.arg_unlock_app_packagename" , unlockPackageName);

        PatternLockFragment patternLockFragment = new PatternLockFragment();
        patternLockFragment.setArguments(args);

        return patternLockFragment;
    }

    /**
     * Sets only the modify flag; the type and package keys are left absent.
     */
    public static PatternLockFragment newModifyInstance(boolean isModifyPassword){

        Bundle args = new Bundle();
        args.putBoolean("advanced.applock.applocker.arg_is_modify_password" , isModifyPassword);

        PatternLockFragment patternLockFragment = new PatternLockFragment();
        patternLockFragment.setArguments(args);

        return patternLockFragment;
    }


    @Override
    public void showVerifyHint() {
        AppLockUtils.showToast(getContext(), R.string.text_toast_pattern_hint_verify);
    }

    @Override
    public void showShortPasswordHint() {
        AppLockUtils.showToast(getContext(), R.string.text_toast_pattern_pw_short);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a PatternLockLayout for this cast to succeed.
        PatternLockLayout view = (PatternLockLayout) inflater.inflate(R.layout.fragment_pattern_lock, container, false);
        view.setOnPasswordOperateListener(this);

        return view;
    }
}
