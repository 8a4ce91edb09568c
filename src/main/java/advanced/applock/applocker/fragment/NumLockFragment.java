/*
 * Numeric-code lock screen built on AbstractLockFragment. It differs from the pattern version only
 * in its layout and hint strings. The layout reports password events to this fragment through
 * setOnPasswordOperateListener.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.view.numlock.NumLockLayout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class NumLockFragment extends AbstractLockFragment {

    /**
     * Builds a fragment for a lock type and the package being unlocked. The argument keys are the
     * same literals used by PatternLockFragment.
     */
    public static NumLockFragment newInstance(String type, String unlockPackageName) {

        Bundle args = new Bundle();
        args.putString("advanced.applock.applocker.arg_type", type);
        args.putString("advanced.applock.applocker.arg_unlock_app_packagename" , unlockPackageName);

        NumLockFragment numLockFragment = new NumLockFragment();
        numLockFragment.setArguments(args);

        return numLockFragment;
    }

    /**
     * Builds a fragment that carries only the modify-password flag; the type and package arguments
     * are not set.
     */
    public static NumLockFragment newModifyInstance(boolean isModifyPassword){

        Bundle args = new Bundle();
        args.putBoolean("advanced.applock.applocker.arg_is_modify_password" , isModifyPassword);

        NumLockFragment numLockFragment = new NumLockFragment();
        numLockFragment.setArguments(args);

        return numLockFragment;
    }

    @Override
    public void showVerifyHint() {
        AppLockUtils.showToast(getContext(), R.string.text_toast_num_hint_verify);
    }

    @Override
    public void showShortPasswordHint() {
        AppLockUtils.showToast(getContext(), R.string.text_toast_num_pw_short);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout root must be a NumLockLayout for this cast to succeed.
        NumLockLayout view = (NumLockLayout) inflater.inflate(R.layout.fragment_num_lock, container, false);
        view.setOnPasswordOperateListener(this);

        return view;
    }
}
