/*
 * Offers two face lock actions. Disable asks for confirmation in a dialog and then empties the
 * stored set of face-lock-protected apps. Reset needs a network connection: with one it sets
 * resetRequested to 1, and without one it shows a toast. The dialog is kept in a field so onStop
 * can dismiss it.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.LockSettings;
import advanced.applock.applocker.view.DisableFacelockDialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;

public class FaceLockResetDisableFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * Created on each disable click and dismissed in onStop; it stays null until the first click.
     */
    private DisableFacelockDialog dialog;

    private int resetRequested;

    public static FaceLockResetDisableFragment newInstance() {

        // The arguments bundle is empty; it is set only so the fragment has arguments.
        Bundle arguments = new Bundle();
        FaceLockResetDisableFragment fragment = new FaceLockResetDisableFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_facelock_reset_disable_disable:

                dialog = new DisableFacelockDialog.DisableFacelockBuilder(activity, R.style.MyDialogTheme).
                        setListener(new DisableFacelockDialog.DisableFacelockBuilder.DisableFacelockListener() {
                            @Override
                            public void onConfirm() {

                                // The set is cleared and written back, so the empty set is what
                                // gets stored.
                                HashSet<String> facelockLockedAppSet = LockSettings.getFacelockLockedAppSet(activity);
                                facelockLockedAppSet.clear();
                                LockSettings.setFacelockLockedAppSet(activity, facelockLockedAppSet);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).create();

                dialog.show();
                break;

            case R.id.tv_facelock_reset_disable_reset:

                // With no network available the reset does nothing except show the toast.
                if(AppLockUtils.isNetworkAvailable(activity)){

                    resetRequested = 1;

                } else {

                    Toast.makeText(activity , R.string.text_facelock_no_network_facelock_unable , Toast.LENGTH_SHORT).show();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_face_lock_reset_disable, container, false);

        TextView disable = root.findViewById(R.id.tv_facelock_reset_disable_disable);
        TextView reset = root.findViewById(R.id.tv_facelock_reset_disable_reset);

        disable.setOnClickListener(this);
        reset.setOnClickListener(this);

        return root;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Dismissing here keeps the dialog from staying on screen after the fragment stops; if
        // disable was never clicked, there is nothing to dismiss.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
