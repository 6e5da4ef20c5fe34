/*
 * Receives link URLs that LoadingWebView takes over instead of loading itself.
 */
package com.belvodex.syh.view.webview;

public interface LoadingListener {

     void loading(String url);
}
