/*
 * Extends WebView to track its own load state and turn WebViewClient and WebChromeClient callbacks
 * into notifications for three listener lists. A page start is reported only when the state is
 * STOP, so a second start during a load is ignored. Progress is forwarded only while the state is
 * LOADING, and a finish while LOADING sends a final progress of 100 followed by onFinishLoaded.
 * Every finish updates the tracked URL, calls each finish listener and resets the state to STOP.
 * Link navigations go to the first added LoadingListener instead of loading when one exists.
 */
package com.belvodex.syh.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belvodex.syh.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LoadingWebView extends WebView {
    public GestureDetector gestureDetector;
    /**
     * Starts at STOP so that the first onPageStarted is reported.
     */
    private WebViewState state=WebViewState.STOP;
    private List<WebViewStateListener> webViewStateListeners=new ArrayList<WebViewStateListener>();
    private List<LoadingListener> loadingListeners=new ArrayList<>();
    private List<LoadingFinishListener> finishListeners=new ArrayList<>();
    /**
     * Value returned by getUrl; it is null until either loadUrl runs or a page finishes.
     */
    private String strUrl;

    /**
     * Without attributes, WebSettings keep their defaults; only the scrollbar style and the two
     * clients are installed.
     */
    public LoadingWebView(Context context) {
        super(context);
        initialize();
    }

    public LoadingWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }


    public LoadingWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(attrs);
    }

    public void addOnWebViewStateListener(WebViewStateListener webViewStateListener){
        // Duplicates are kept, so a listener added twice is notified twice per event.
        webViewStateListeners.add(webViewStateListener);
    }

    public void addFinishListener(LoadingFinishListener listener){
        finishListeners.add(listener);
    }

    private void initialize(){
        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new WebServiceViewClient());
        setWebChromeClient(new WebServiceChromeClient());
    }

    private void initialize(AttributeSet attrs){
        TypedArray args = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingWebView);
        setupWebSettings(args);
        args.recycle();

        this.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        setWebViewClient(new WebServiceViewClient());
        setWebChromeClient(new WebServiceChromeClient());
    }

    /**
     * Reads each value by raw styleable index, falling back to the given default when the
     * attribute is absent, and writes all twenty to this view's WebSettings. The indices must
     * match the attribute order of the LoadingWebView styleable. cacheMode defaults to -1, which
     * is WebSettings.LOAD_DEFAULT. This method is protected, so LoadingWebLayout can call it with
     * its own attributes and overwrite what the constructor applied.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebSettings(TypedArray args) {
        // id:0
        boolean allowContentAccess = args.getBoolean(0, true);
        // id:1
        boolean allowFileAccess = args.getBoolean(1, true);
        // id:3
        boolean blockNetworkImage = args.getBoolean(3, false);
        // id:4
        boolean blockBlockNetworkLoads = args.getBoolean(4, false);
        // id:16
        boolean builtInZoomControls = args.getBoolean(16, false);
        // id:12
        boolean databaseEnabled = args.getBoolean(12, false);
        // id:17
        boolean displayZoomControls = args.getBoolean(17, false);
        // id:11
        boolean domStorageEnabled = args.getBoolean(11, false);
        // id:5
        boolean geolocationEnabled = args.getBoolean(5, true);
        // id:6
        boolean javaScriptCanOpenWindowsAutomatically = args.getBoolean(6, false);
        // id:10
        boolean jsEnabled = args.getBoolean(10, false);
        // id:20
        boolean loadWithOverviewMode = args.getBoolean(20, false);
        // id:7
        boolean loadsImagesAutomatically = args.getBoolean(7, true);
        // id:15
        boolean needInitialFocus = args.getBoolean(15, false);
        // id:13
        boolean saveFormEnabled = args.getBoolean(13, true);
        // id:9
        boolean supportMultipleWindows = args.getBoolean(9, false);
        // id:18
        boolean supportZoom = args.getBoolean(18, true);
        // id:19
        boolean useWideViewPort = args.getBoolean(19, true);
        // id:2
        boolean appCacheEnabled = args.getBoolean(2, false);

        // id:14
        int cacheMode = args.getInt(14, -1);

        WebSettings setting = getSettings();

        setting.setAppCacheEnabled(appCacheEnabled);
        setting.setCacheMode(cacheMode);
        setting.setAllowContentAccess(allowContentAccess);
        setting.setAllowFileAccess(allowFileAccess);
        setting.setBlockNetworkImage(blockNetworkImage);
        setting.setBlockNetworkLoads(blockBlockNetworkLoads);
        setting.setBuiltInZoomControls(builtInZoomControls);
        setting.setDatabaseEnabled(databaseEnabled);
        setting.setDisplayZoomControls(displayZoomControls);
        setting.setDomStorageEnabled(domStorageEnabled);
        setting.setGeolocationEnabled(geolocationEnabled);
        setting.setJavaScriptCanOpenWindowsAutomatically(javaScriptCanOpenWindowsAutomatically);
        setting.setJavaScriptEnabled(jsEnabled);
        setting.setLoadWithOverviewMode(loadWithOverviewMode);
        setting.setLoadsImagesAutomatically(loadsImagesAutomatically);
        setting.setNeedInitialFocus(needInitialFocus);
        setting.setSaveFormData(saveFormEnabled);
        setting.setSupportMultipleWindows(supportMultipleWindows);
        setting.setSupportZoom(supportZoom);
        setting.setUseWideViewPort(useWideViewPort);
    }

    private class WebServiceViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A start while LOADING, such as a redirect mid-load, or while ERROR changes nothing
            // and notifies no listener.
            if(state==WebViewState.STOP) {
                state=WebViewState.LOADING;
                for (WebViewStateListener item : webViewStateListeners) {
                    item.onStartLoading(url, favicon);
                }
            }
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any error replaces the state, even mid-load, so the matching onPageFinished skips
            // the state listeners.
            state=WebViewState.ERROR;
            for (WebViewStateListener item : webViewStateListeners) {
                item.onError(errorCode, description, failingUrl);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // A page that errored reaches this point in ERROR, so state listeners get neither the
            // 100 progress nor onFinishLoaded.
            if(state==WebViewState.LOADING) {
                for (WebViewStateListener item : webViewStateListeners) {
                    // Sends 100 before the finish so progress views end full, even if the chrome
                    // client never reported 100.
                    item.onProgressChanged(view,100);
                    item.onFinishLoaded(url);
                }
            }
            // getUrl follows the finished page.
            strUrl=url;
            // Finish listeners run on every finish, including one that follows an error.
            for (LoadingFinishListener item : finishListeners){
                item.onFinsh();
            }
            // Returns to STOP whatever the outcome, so the next onPageStarted is reported.
            state=WebViewState.STOP;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url != null) {
                // The list is created at construction and never replaced, so any non-null URL is
                // passed to intercept.
                if(loadingListeners!=null){
                    return intercept(url);
                }
            }

            // Returning false lets the WebView load the URL itself.
            return false;
        }
    }

    public void addLoadingInterceptor(LoadingListener loadingListener) {
        loadingListeners.add(loadingListener);
    }

    @Override
    public void loadUrl(String url) {
        // Recorded before loading, so getUrl returns the requested URL at once, before any page
        // callback fires.
        strUrl = url;
        super.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        strUrl = url;
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public String getUrl() {
        // After a redirect, this reports the finished page's URL only once onPageFinished has
        // stored it.
        return this.strUrl;
    }

    // Only the first registered interceptor is notified
    private boolean intercept(String url){
        // With an empty list this stays false and the WebView navigates normally; with any
        // listener it becomes true and the navigation is cancelled.
        boolean ret=false;
        Iterator<LoadingListener> iterator=loadingListeners.iterator();
        if(iterator.hasNext()){
            LoadingListener item=iterator.next();
            item.loading(url);
            ret=true;
        }
        return ret;
    }

    /**
     * Forwards page progress only during a load that started from STOP; progress during ERROR or
     * STOP is dropped.
     */
    private class WebServiceChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            if(state==WebViewState.LOADING) {
                for (WebViewStateListener item : webViewStateListeners) {
                    item.onProgressChanged(view,progress);
                }
            }
        }
    }
}
