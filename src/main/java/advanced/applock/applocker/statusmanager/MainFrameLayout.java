/*
 * A FrameLayout holding one child per status code in a SparseArray and making exactly one of them
 * visible at a time. setLayoutStatusManager must be called before any show method, because every
 * method reads the manager's layouts, stubs, ids and listeners. The content and empty layouts are
 * inflated up front. The loading, error and ViewStub-empty pages are added as stubs and inflated
 * only the first time they are needed.
 */
package advanced.applock.applocker.statusmanager;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class MainFrameLayout extends FrameLayout {

    public MainFrameLayout(Context context) {
        super(context);
    }

    public MainFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The target view is made visible and reported as shown on every call, even if it was already
     * visible. Other views are hidden and reported only when they were not already GONE, so each
     * hide callback fires once per change.
     */
    private void showOnlyView(int newStatus) {
        for (int i = 0; i < views.size(); i++) {
            int key = views.keyAt(i);
            View value = views.valueAt(i);
            if (key == newStatus) {
                value.setVisibility(View.VISIBLE);
                if (statusManager.statusListener != null) {
                    statusManager.statusListener.onStatusShown(value, key);
                }
            } else if (value.getVisibility() != View.GONE) {
                value.setVisibility(View.GONE);
                if (statusManager.statusListener != null) {
                    statusManager.statusListener.onStatusHidden(value, key);
                }
            }
        }
    }

    private void inflateView(@LayoutRes int layoutId, int statusCode) {
        // With a null parent, the layout_ attributes of the XML root are not applied; addView then
        // gives the child the FrameLayout's default parameters.
        View v = LayoutInflater.from(statusManager.context).inflate(layoutId, null);
        views.put(statusCode, v);
        addView(v);
    }

    private void bindRetryClick(View root, int retryButtonId) {
        // A nonzero retryButtonId on the manager overrides the per-page id passed in.
        View retryButton = root.findViewById(statusManager.retryButtonId != 0
                ? statusManager.retryButtonId : retryButtonId);
        // Without a retry listener, no click handler is set, even if the button exists.
        if ((retryButton != null) && (statusManager.retryListener != null)) {
            retryButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusManager.retryListener.onRetry();
                }
            });
        }
    }

    private void addViewGroup(ViewGroup viewGroup, int statusCode) {
        views.put(statusCode, viewGroup);
        addView(viewGroup);
    }

    private void showIconAndText(int icon, String text) {
        // Nothing changes when the icon is 0 and the text is empty, so the previous icon and text
        // stay. If only the text is given, setImageResource(0) clears the image.
        if (icon != 0 || !TextUtils.isEmpty(text)) {
            View root = views.get(5);
            View iconView = root.findViewById(statusManager.iconId);
            View textView = root.findViewById(statusManager.textId);
            if ((iconView != null) && (iconView instanceof ImageView)) {
                ((ImageView) iconView).setImageResource(icon);
            }
            if ((textView != null) && (textView instanceof TextView)) {
                ((TextView) textView).setText(text);
            }
        }
    }

    /**
     * Returns true when the view is already cached or was just inflated. It returns false when the
     * matching stub was never configured, and the caller then shows nothing. The cache check also
     * keeps each ViewStub from being inflated twice; inflating replaces the stub in this layout
     * with its content.
     */
    private boolean ensureViewInflated(int status) {
        if (views.get(status) == null) {
            switch (status) {
                case 5:
                    // Example: after Builder.setLoadingLayout, the first showStatus inflates the
                    // stub here and caches the result under 5, and later calls reuse that view.
                    if (statusManager.loadingStub != null) {
                        View v = statusManager.loadingStub.inflate();
                        if (statusManager.loadingInflateListener != null) {
                            statusManager.loadingInflateListener.setView(v);
                        }
                        bindRetryClick(v, statusManager.loadingViewId);
                        views.put(status, v);
                    } else {
                        return false;
                    }
                    break;
                case 3:
                    if (statusManager.errorStub != null) {
                        View v = statusManager.errorStub.inflate();
                        if (statusManager.errorInflateListener != null) {
                            statusManager.errorInflateListener.setView(v);
                        }
                        bindRetryClick(v, statusManager.errorViewId);
                        views.put(status, v);
                    } else {
                        return false;
                    }
                    break;
                case 4:
                    if (statusManager.emptyStub != null) {
                        View v = statusManager.emptyStub.inflate();
                        bindRetryClick(v, statusManager.emptyViewId);
                        views.put(status, v);
                    } else {
                        return false;
                    }
                    break;
                // Codes 1, 2 and any others return true without inflating anything, so callers of
                // those codes check the map themselves.
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * The order of addView calls sets the drawing order, so later children draw above earlier
     * ones.
     */
    private void addInitialViews() {
        if (statusManager.emptyLayoutRes != 0) {
            inflateView(statusManager.emptyLayoutRes, 2);
        }
        if (statusManager.emptyContainer != null) {
            addViewGroup(statusManager.emptyContainer, 2);
        }
        if (statusManager.contentLayoutRes != 0) {
            inflateView(statusManager.contentLayoutRes, 1);
        }
        // Stubs are added as children only so that inflate() can later swap in the real view at
        // the same position.
        if (statusManager.loadingStub != null) {
            addView(statusManager.loadingStub);
        }
        if (statusManager.errorStub != null) {
            addView(statusManager.errorStub);
        }
        if (statusManager.emptyStub != null) {
            addView(statusManager.emptyStub);
        }
    }

    public void showContentView() {
        // Does nothing when no content layout was configured.
        if (views.get(1) != null) {
            showOnlyView(1);
        }
    }

    public void showStatus(int icon, String text) {
        // If no loading stub was configured, the call has no effect.
        if (ensureViewInflated(5)) {
            showOnlyView(5);
            showIconAndText(icon, text);
        }
    }

    public void showEmptyView() {
        if (views.get(2) != null) {
            showOnlyView(2);
        }
    }

    /**
     * Stays null until setLayoutStatusManager runs.
     */
    private StatusViewManager statusManager;

    // 状态码：1 内容，2 空页面，3 错误，4 空页面(ViewStub)，5 加载
    private SparseArray<View> views = new SparseArray<>();

    /**
     * Each call adds the initial views again.
     */
    public void setLayoutStatusManager(StatusViewManager manager) {
        statusManager = manager;
        addInitialViews();
    }
}
