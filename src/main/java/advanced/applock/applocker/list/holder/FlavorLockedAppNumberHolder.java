/*
 * A header row showing how many apps are locked, using the count held by LockedNumberItem. The
 * count is formatted into a string resource, and its digits are highlighted in white.
 */
package advanced.applock.applocker.list.holder;

import advanced.applock.applocker.R;
import advanced.applock.applocker.list.item.LockedNumberItem;
import advanced.applock.applocker.util.AppLockUtils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class FlavorLockedAppNumberHolder extends AbstractViewHolder<LockedNumberItem> {

    private TextView countView;

    public FlavorLockedAppNumberHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void findViews() {
        countView = itemView.findViewById(R.id.tv_style_locked_number);
    }

    @Override
    public void onBind(List<LockedNumberItem> items, int position, Context context) {
        // For example, a count of 12 is formatted into the resource text, and the highlight then
        // looks for "12" in the result.
        int count = items.get(position).getCount();
        String display = context.getString(R.string.text_applist_how_many_app_locked, count);
        // Highlights the first match of the count from index 1 on, in white.
        countView.setText(AppLockUtils.highlight(display,
                String.valueOf(count), 1, Color.WHITE));
    }
}
