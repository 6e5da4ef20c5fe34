/*
 * Callbacks from LoadingWebView, where errors always arrive and start, progress and finish arrive
 * only for loads begun from STOP.
 */
package com.belvodex.syh.view.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;

public interface  WebViewStateListener {
    void onStartLoading(String url, Bitmap favicon);
    void onError(int errorCode, String description, String failingUrl);
    void onProgressChanged(WebView view, int progress);
    void onFinishLoaded(String url);
}
