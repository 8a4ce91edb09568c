/*
 * Works like the list monetize row, but builds its content with createFlavorView and uses its own
 * container id. Each bind collapses the row. It is then shown if monetizing is on and adLoaded is
 * set; otherwise the container content is replaced with a new view, or the container is hidden
 * when monetizing is off.
 */
package advanced.applock.applocker.list.holder;

import advanced.applock.applocker.R;
import advanced.applock.applocker.callback.Observer;
import advanced.applock.applocker.list.item.TopMonetizeItem;
import advanced.applock.applocker.util.AppLockUtils;
import advanced.applock.applocker.util.MonetizeViewFactory;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

public class FlavorTopMonetizeHolder extends AbstractViewHolder<TopMonetizeItem> {

    private FrameLayout container;
    private boolean adLoaded;

    public FlavorTopMonetizeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {
        container = itemView.findViewById(R.id.framelayout_flavor_top_monetize_layout);
    }

    @Override
    public void onBind(List<TopMonetizeItem> items, int position, Context context) {
        // Collapsed first, so the row stays hidden in every branch except the adLoaded one.
        setItemVisible(false);
        if (AppLockUtils.isMonetizeEnabled(context)) {
            if (adLoaded) {
                setItemVisible(true);
            } else {
                // Removing the old views before adding keeps one monetize view in the container.
                container.removeAllViews();
                container.addView(MonetizeViewFactory.getInstance()
                        .createFlavorView(items.get(position).getActivity(), new Observer() {
                        }));
            }
        } else {
            container.setVisibility(View.GONE);
        }
    }
}
