/*
 * Shows four lock-time options that behave like a radio group. Each option view is tagged with its
 * array index, and a click checks the clicked option and unchecks the other three. Each item loads
 * its own initial checked state before any click listener is attached.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;
import advanced.applock.applocker.view.SetLockTimeItemView;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SetLockTimeFragment extends AbstractFragment implements View.OnClickListener {

    /**
     * The index of each option here must match the tag set in bindViews, because onClick compares
     * the tag with the index.
     */
    private SetLockTimeItemView[] timeItems = new SetLockTimeItemView[4];

    public static SetLockTimeFragment newInstance() {

        Bundle arguments = new Bundle();
        SetLockTimeFragment fragment = new SetLockTimeFragment();

        fragment.setArguments(arguments);
        return fragment;
    }

    private void bindViews(View root) {
        timeItems[0] = root.findViewById(R.id.setlocktimeitemview_after_screen_goes_off);
        timeItems[1] = root.findViewById(R.id.setlocktimeitemview_every_time);
        timeItems[2] = root.findViewById(R.id.setlocktimeitemview_after_3_minutes);
        timeItems[3] = root.findViewById(R.id.setlocktimeitemview_after_15_minutes);

        // The tags are boxed Integers, which onClick unboxes with an (int) cast.
        timeItems[0].setTag(0);
        timeItems[1].setTag(1);
        timeItems[2].setTag(2);
        timeItems[3].setTag(3);
    }

    private void setupItems() {

        // loadCheckedState runs on every item before listeners are attached.
        for (SetLockTimeItemView v : timeItems) {
            // Loading state before listeners are attached means no click handling runs during
            // setup.
            v.loadCheckedState();
        }

        timeItems[0].setOnClickListener(this);
        timeItems[1].setOnClickListener(this);
        timeItems[2].setOnClickListener(this);
        timeItems[3].setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Every view wired to this listener carries an Integer tag from bindViews. Clicking the
        // option tagged 2 checks item 2 and unchecks items 0, 1 and 3.
        int tag = (int) v.getTag();

        for (int i = 0; i < timeItems.length; i++) {
            if (tag == i) {
                timeItems[i].setChecked(true);
            } else {
                timeItems[i].setChecked(false);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_set_lock_time, container, false);

        bindViews(root);
        setupItems();

        return root;
    }

}
