/*
 * Callback that LoadingWebView calls after every finished page, including failed ones.
 */
package com.belvodex.syh.view.webview;

public interface LoadingFinishListener {

    public void onFinsh();
}
