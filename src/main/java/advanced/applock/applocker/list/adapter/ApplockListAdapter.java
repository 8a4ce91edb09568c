/*
 * Feeds a list of ListItemType rows to a RecyclerView, where each item supplies both its layout
 * resource and its holder. The layout id serves as the view type. getItemViewType records the
 * position it was asked about, so the next onCreateViewHolder can ask that item to build the
 * holder. Binding is passed to the holder, which gets the whole list and the position.
 */
package advanced.applock.applocker.list.adapter;

import advanced.applock.applocker.list.holder.AbstractViewHolder;
import advanced.applock.applocker.list.item.ListItemType;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ApplockListAdapter extends RecyclerView.Adapter {

    private List<ListItemType> items;
    private Context context;
    /**
     * The position last passed to getItemViewType. It stays -1 until the first call, and
     * createHolder returns null while it does.
     */
    private int currentPosition = -1;

    public ApplockListAdapter(Context context) {
        this.context = context;
    }

    // The holder is created by the item whose view type was requested last.
    public AbstractViewHolder createHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        return currentPosition != -1 ? items.get(currentPosition).createViewHolder(itemView)
                : null;
    }

    public void bindHolder(AbstractViewHolder holder, int position) {
        holder.bind(items, position, context);
    }

    public void setItems(List<ListItemType> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        currentPosition = position;
        return items.get(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AbstractViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
