/*
 * Shows a single start button. When a network connection is available it opens face lock
 * registration and finishes the host activity; otherwise it shows a toast and stays on this
 * screen.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.drawer.FaceLockRegisterActivity;
import advanced.applock.applocker.util.AppLockUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class FaceLockStartFragment extends AbstractFragment implements View.OnClickListener {

    public static FaceLockStartFragment newInstance() {

        Bundle arguments = new Bundle();
        FaceLockStartFragment fragment = new FaceLockStartFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_facelock_start:

                if(AppLockUtils.isNetworkAvailable(activity)){

                    FaceLockRegisterActivity.start(activity);
                    // The host is finished so this start screen is not left behind the
                    // registration screen. The custom transition is set right after start and
                    // finish so it replaces the default animation.
                    activity.finish();
                    activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);

                } else {

                    Toast.makeText(activity , R.string.text_facelock_no_network_facelock_unable , Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_face_lock_start, container, false);

        TextView getStarted = root.findViewById(R.id.tv_facelock_start);
        getStarted.setOnClickListener(this);

        return root;
    }
}
