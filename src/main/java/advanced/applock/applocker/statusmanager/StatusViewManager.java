/*
 * A status page controller. The Builder collects layout resources, stubs and listeners, and
 * build() copies them into final fields and creates a MainFrameLayout wired to them at once.
 * Everything must therefore be set on the Builder before build(). The show methods only delegate
 * to the frame, and the caller adds getFrameLayout() to its own hierarchy. The Builder exposes
 * setters only for the content, loading and empty layouts, so every other field keeps its default
 * of 0 or null.
 */
package advanced.applock.applocker.statusmanager;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

public class StatusViewManager {

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    final int contentLayoutRes;
    final int emptyLayoutRes;
    final int emptyViewId;
    final int loadingViewId;
    final int errorViewId;
    final int extraIdOne;
    final int extraIdTwo;
    final int iconId;
    final int textId;
    final int retryButtonId;
    final Context context;

    final StatusView errorInflateListener;
    final StatusView loadingInflateListener;

    final ViewStub errorStub;
    final ViewStub emptyStub;
    final ViewStub loadingStub;
    final ViewGroup emptyContainer;
    final StatusChangeListener statusListener;
    final RetryListener retryListener;

    final MainFrameLayout frameLayout;

    /**
     * All fields are assigned before the frame is created, because setLayoutStatusManager
     * immediately reads them in addInitialViews.
     */
    public StatusViewManager(Builder builder) {
        context = builder.context;
        contentLayoutRes = builder.contentLayoutRes;
        emptyStub = builder.emptyStub;
        emptyViewId = builder.emptyViewId;
        loadingStub = builder.loadingStub;
        loadingViewId = builder.loadingViewId;
        errorStub = builder.errorStub;
        errorViewId = builder.errorViewId;
        emptyLayoutRes = builder.emptyLayoutRes;
        emptyContainer = builder.emptyContainer;
        statusListener = builder.statusListener;
        retryButtonId = builder.retryButtonId;
        retryListener = builder.retryListener;
        iconId = builder.iconId;
        textId = builder.textId;
        extraIdOne = builder.extraIdOne;
        extraIdTwo = builder.extraIdTwo;
        errorInflateListener = builder.errorInflateListener;
        loadingInflateListener = builder.loadingInflateListener;

        // The frame is built with the builder's context, which is also used for later stub
        // inflation.
        frameLayout = new MainFrameLayout(context);
        // The frame fills whatever parent the caller adds it to.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        frameLayout.setLayoutStatusManager(this);
    }

    public void showContent() {
        frameLayout.showContentView();
    }

    /**
     * 显示状态页面
     * @param iconRes : 显示状体页面的图标，如果为0，则不显示
     * @param text : 显示状态页面的文本，如果为空，则不显示
     */
    public void showStatus(int iconRes, String text) {
        frameLayout.showStatus(iconRes, text);
    }

    public void showEmpty() {
        frameLayout.showEmptyView();
    }

    /**
     * Both 0 and "" are skipped by showIconAndText, so this shows the loading page (inflating it
     * if needed) while keeping its previous icon and text.
     */
    public void resetStatus() {
        showStatus(0, "");
    }

    /**
     * The frame must be added to a parent by the caller before any status can be seen.
     */
    public View getFrameLayout() {
        return frameLayout;
    }

    public static final class Builder {

        private Context context;

        /**
         * Unset ints stay 0, which the frame treats as "not configured".
         */
        private int contentLayoutRes;
        private int loadingViewId;
        private int emptyViewId;
        private int errorViewId;
        private int retryButtonId;
        private int iconId;
        private int textId;
        private int extraIdOne;
        private int extraIdTwo;
        private int emptyLayoutRes;

        private ViewGroup emptyContainer;
        private StatusView errorInflateListener;
        private StatusView loadingInflateListener;
        private ViewStub errorStub;
        private ViewStub emptyStub;
        private ViewStub loadingStub;
        private StatusChangeListener statusListener;
        private RetryListener retryListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The content layout is inflated eagerly at build time under status code 1.
         */
        public Builder setContentLayout(@LayoutRes int layoutId) {
            contentLayoutRes = layoutId;
            return this;
        }

        public StatusViewManager build() {
            return new StatusViewManager(this);
        }

        /**
         * A new ViewStub is created on each call, and the last one wins. It is added to the frame
         * at build time and inflated on the first showStatus.
         */
        public Builder setLoadingLayout(@LayoutRes int layoutId) {
            loadingStub = new ViewStub(context);
            loadingStub.setLayoutResource(layoutId);
            return this;
        }

        /**
         * Unlike the loading page, the empty layout is inflated at build time under status code 2.
         */
        public Builder setEmptyLayout(@LayoutRes int layoutId) {
            emptyLayoutRes = layoutId;
            return this;
        }
    }

}
