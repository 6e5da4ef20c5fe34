// Stand-in for the maker's library com.valvanor: what a web activity offers, its WebView.
package com.valvanor.delegate.web;

import android.webkit.WebView;

public interface Web {

    WebView getWebView();

    void loadUrl(String url);
}
