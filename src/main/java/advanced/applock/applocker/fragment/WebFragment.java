/*
 * Shows one web page in a WebView built in code. newInstance stores the URL in the arguments
 * bundle, onCreate reads it back, and onCreateView makes a fresh WebView, sets it up and starts
 * loading that URL. The lifecycle methods share the WebView field: onPause and onResume forward to
 * it, and onDestroy destroys it and clears the field.
 */
package advanced.applock.applocker.fragment;

import advanced.applock.applocker.R;

import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebFragment extends AbstractFragment {

    /**
     * Built anew in each onCreateView and released in onDestroy.
     */
    private WebView webView;
    private String url;

    /**
     * The URL is kept in the arguments bundle, so it is still there when the system recreates the
     * fragment.
     */
    public static WebFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("advanced.applock.applocker.arg_url", url);
        WebFragment fragment = new WebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("advanced.applock.applocker.arg_url");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // If the view is recreated while the fragment lives, this releases the WebView made for
        // the previous view.
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(activity);
        // With no URL, the host activity is closed with its custom exit animation.
        if (url == null) {
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_activity_in, R.anim.anim_activity_out);
        }
        webView.getSettings().setDomStorageEnabled(true);
        // These three settings make pages lay out in one column at the screen width instead of the
        // page's declared desktop width.
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the WebView load clicked links itself rather than handing
                // them to another app.
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default handling cancels the load, so a page with a certificate error is not
                // shown.
                super.onReceivedSslError(view, handler, error);
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        webView.onResume();
        super.onResume();
    }
}
