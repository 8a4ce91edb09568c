/*
 * Builds the About screen. onCreateView inflates the layout, caches its views and routes clicks on
 * two of them to this fragment, then fills in the version label and the privacy policy text.
 * onClick tells the two clickable views apart by id. The privacy policy view opens
 * PrivacyPolicyActivity with the shared slide animation. The version lookup and the navigation use
 * the activity field that AbstractFragment sets in onAttach, which the fragment lifecycle runs
 * before onCreateView.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.activity.drawer.PrivacyPolicyActivity;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.view.LabelView;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AboutFragment extends AbstractFragment implements View.OnClickListener {
    private static final String TAG = AboutFragment.class.getSimpleName();
    private TextView privacyPolicyText;
    private TextView versionNameText;
    private ConstraintLayout checkUpdateLayout;
    private TextView updateTipsText;
    private LinearLayout bannerContainer;
    private LabelView labelView;
    private boolean attached;

    public AboutFragment() {
    }

    private void initToolbar() {
    }

    private void initBanner() {
    }

    private void setVersionName() {
        // Looks up the version name of this app's own package and inserts it into the text_v
        // format string as its only argument.
        this.versionNameText.setText(String.format(this.getString(R.string.text_v), new Object[]{AppLockUtils.getVersionName(this.activity, this.activity.getPackageName())}));
    }

    private void setPrivacyPolicyText() {
        Spanned html;
        // Html.fromHtml with a mode flag exists only from Android N. Older releases use the
        // one-argument form, which also parses in legacy mode, so the text renders the same way on
        // every release.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            html = Html.fromHtml(this.getString(R.string.text_about_privacy_policy), Html.FROM_HTML_MODE_LEGACY);
        } else {
            html = Html.fromHtml(this.getString(R.string.text_about_privacy_policy));
        }

        this.privacyPolicyText.setText(html);
    }

    private void checkForUpdate() {
    }

    /**
     * Attaches an empty argument bundle, so getArguments returns a non-null bundle later.
     */
    public static AboutFragment newInstance() {
        Bundle bundle = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // attached is true between onAttach and the matching onDetach.
        this.attached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.attached = false;
    }

    @Override
    public void onClick(View view) {
        // Only the two views registered in onCreateView send clicks here; any other id falls
        // through both branches and is ignored.
        int id = view.getId();
        if(id == R.id.constraintlayout_about_check_update) {
            this.checkForUpdate();
        } else if(id == R.id.tv_about_privacy_policy) {
            PrivacyPolicyActivity.start(this.activity);
            // This is called right after the activity starts so that the transition applies to
            // that launch.
            this.activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View rootView = layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);
        this.privacyPolicyText = rootView.findViewById(R.id.tv_about_privacy_policy);
        this.checkUpdateLayout = rootView.findViewById(R.id.constraintlayout_about_check_update);
        this.updateTipsText = rootView.findViewById(R.id.tv_about_update_tips);
        this.versionNameText = rootView.findViewById(R.id.tv_about_version_name);
        this.bannerContainer = rootView.findViewById(R.id.banner_container);
        this.labelView = rootView.findViewById(R.id.labelview_fragment_about);
        this.checkUpdateLayout.setOnClickListener(this);
        this.privacyPolicyText.setOnClickListener(this);
        this.setVersionName();
        this.initBanner();
        this.setPrivacyPolicyText();
        this.initToolbar();
        return rootView;
    }
}
