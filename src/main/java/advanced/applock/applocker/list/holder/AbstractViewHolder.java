/*
 * Base for the list's holders. bind looks up the child views and then fills them from the item at
 * the given position. setItemVisible lets a subclass collapse or restore the whole row.
 */
package advanced.applock.applocker.list.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

public abstract class AbstractViewHolder<T> extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public AbstractViewHolder(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public abstract void findViews();

    public abstract void onBind(List<T> items, int position, Context context);

    public void bind(List<T> items, int position, Context context) {
        // Views are looked up again on every bind, so findViews must work when called repeatedly.
        findViews();
        onBind(items, position, context);
    }

    public void setItemVisible(boolean visible) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (visible) {
            // Restores the full-width, content-height row size that hiding set to zero.
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
            // Zeroing the size as well as hiding the view makes the row take no space in the list.
            param.height = 0;
            param.width = 0;
        }
        itemView.setLayoutParams(param);
    }
}
