// Stand-in for the maker's library com.valvanor: the delegate of a WebHost; it runs the WebView of valvanor_layout_web.
package com.valvanor.delegate.web;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralmebex.R;
import com.valvanor.delegate.ActivityDelegate;
import com.valvanor.host.WebHost;

public class WebDelegate extends ActivityDelegate implements Web {

    private final WebHost host;
    private WebView webView;
    private ProgressBar progress;

    public WebDelegate(Activity activity, WebHost host) {
        super(activity);
        this.host = host;
    }

    @Override
    public void init() {
        webView = (WebView) activity.findViewById(R.id.valvanor_web_view);
        progress = (ProgressBar) activity.findViewById(R.id.valvanor_web_progress);
        if (webView == null) return;
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progress != null) progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void loadUrl(String url) {
        if (webView == null) return;
        if (progress != null) progress.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    @Override
    public void onResume() {
        if (webView != null) webView.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) webView.onPause();
    }

    @Override
    public void onDestroy() {
        if (webView != null) webView.destroy();
    }
}
