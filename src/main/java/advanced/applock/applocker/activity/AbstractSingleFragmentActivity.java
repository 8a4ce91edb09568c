/*
 * Gives a subclass a screen with a back-arrow toolbar, a title view and one fragment container.
 * onCreate builds the toolbar and lets setupContent fill in the screen. It then adds the fragment
 * from createFragment only when the container is empty, so a restored fragment after recreation is
 * kept rather than duplicated. Both the back key and the arrow play the same transition.
 */
package advanced.applock.applocker.activity;

import advanced.applock.applocker.R;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

public abstract class AbstractSingleFragmentActivity extends AbstractActivity {

    protected abstract Fragment createFragment();
    protected abstract void setupContent();
    /**
     * Bound before setupContent runs, so subclasses can set the title text there.
     */
    protected TextView titleView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_fragment);

        Toolbar toolbar = findViewById(R.id.toolbar_common);
        ViewCompat.setElevation(toolbar, getResources().getDimensionPixelSize(R.dimen.toolbar_elevation_value));

        titleView = findViewById(R.id.tv_simple_fragment_title);
        // The empty toolbar title leaves the visible title to titleView.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_common_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbstractSingleFragmentActivity.this.finish();
                overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
            }
        });

        setupContent();

        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.fragment_container_simple_fragment);

        if(fragment == null){
            fragment = createFragment();
            fm.beginTransaction().add(R.id.fragment_container_simple_fragment, fragment).commit();
        }
    }
}
