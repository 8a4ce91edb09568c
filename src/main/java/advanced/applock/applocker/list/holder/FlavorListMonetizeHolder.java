/*
 * A row that hosts a monetize view, built by MonetizeViewFactory, inside a FrameLayout. Each bind
 * first collapses the row. It is shown again only when monetizing is enabled and adLoaded is set;
 * otherwise the container gets a new label view, or is hidden.
 */
package advanced.applock.applocker.list.holder;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.Observer;
import advanced.applock.applocker.list.item.ListMonetizeItem;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.MonetizeViewFactory;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class FlavorListMonetizeHolder extends AbstractViewHolder<ListMonetizeItem> {

    private FrameLayout container;
    private boolean adLoaded;

    public FlavorListMonetizeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {
        container = itemView.findViewById(R.id.framelayout_flavor_list_monetize_layout);
    }

    @Override
    public void onBind(List<ListMonetizeItem> items, int position, Context context) {
        // Starts collapsed, so a recycled row shows no stale content before the checks below.
        setItemVisible(false);
        if (AppLockUtils.isMonetizeEnabled(context)) {
            if (adLoaded) {
                setItemVisible(true);
            } else {
                // Clearing first stops repeated binds from stacking label views in the container.
                container.removeAllViews();
                container.addView(MonetizeViewFactory.getInstance()
                        .createLabelView(items.get(position).getActivity(), new Observer() {
                        }));
            }
        } else {
            // With monetizing off, only the container is hidden; the row stays collapsed from the
            // first step.
            container.setVisibility(View.GONE);
        }
    }
}
