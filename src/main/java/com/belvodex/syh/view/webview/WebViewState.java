/*
 * Load states of LoadingWebView: idle, reported loading, or failed.
 */
package com.belvodex.syh.view.webview;

public enum  WebViewState {
    STOP,LOADING,ERROR
}
