/*
 * Wraps a LoadingWebView with a progress bar and an error panel that has a reload button, all
 * inflated from view_web. It switches their visibility from the web view's state callbacks.
 * Construction inflates the children and then registers one internal state listener before any
 * caller can, so that listener runs first for each event. The XML constructors then apply settings
 * from the LoadingWebView styleable to the inner view. Most remaining public methods forward to
 * the inner web view. The fade animation is a single static shared by all instances, so each
 * constructor resets the same object's duration.
 */
package com.belvodex.syh.view.webview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;

import java.util.Map;

public class LoadingWebLayout extends RelativeLayout {

    public LoadingWebView getLoadingWebView() {
        return loadingWebView;
    }

    private LoadingWebView loadingWebView;
    private ProgressBar progressBar;
    private ViewGroup errorView;
    private Button reloadButton;
    /**
     * One alpha fade from opaque to transparent, shared by every instance; onFinishLoaded starts
     * it on the progress bar.
     */
    private static final Animation animation=new AlphaAnimation(1f,0f);

    /**
     * Skips the styleable pass, so the inner view keeps only the settings it read when view_web
     * was inflated.
     */
    public LoadingWebLayout(Context context) {
        super(context);
        initialize();
    }

    public LoadingWebLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
        // Must follow initialize because loadingWebView has to be bound first; these settings
        // overwrite any the inner view took from view_web's own attributes.
        setupWebSettings(attrs);
    }

    public LoadingWebLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
        setupWebSettings(attrs);
    }

    private void setupWebSettings(AttributeSet attrs) {
        TypedArray args=getContext().obtainStyledAttributes(attrs, R.styleable.LoadingWebView);
        loadingWebView.setupWebSettings(args);
        // Recycling hands the TypedArray back to the framework, so it must not be read after this
        // line.
        args.recycle();
    }

    private void initialize(){
        // bindViews must run first, because bindWebViewState dereferences loadingWebView.
        bindViews();
        bindWebViewState();
        animation.setDuration(1000);//设置动画持续时间
    }

    private void bindWebViewState(){
        loadingWebView.addOnWebViewStateListener(new WebViewStateListener() {
            @Override
            public void onStartLoading(String url, Bitmap favicon) {
                // Cancels a leftover fade and resets to zero before showing the bar, so a new load
                // never starts from the previous page's end value; the web view's visibility is
                // left as it was.
                progressBar.clearAnimation();
                progressBar.setProgress(0);
                progressBar.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onError(int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                // After an error the web view stays GONE until a later load passes 80 percent
                // progress or finishes.
                loadingWebView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinishLoaded(String loadedUrl) {
                progressBar.startAnimation(animation);
                progressBar.setVisibility(View.GONE);
                loadingWebView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Reveals a web view hidden by an earlier error once progress exceeds 80; for
                // example, it shows at 81 but not at 80.
                if(loadingWebView.getVisibility()!=View.VISIBLE&&progress>80){
                    loadingWebView.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(progress); // 0-100
            }
        });
    }

    private void bindViews(){
        // The ids looked up below must exist in view_web with these view types, or the casts fail
        // or later calls hit null.
        inflate(getContext(), R.layout.view_web,this);
        loadingWebView=(LoadingWebView)this.findViewById(R.id.web_view);
        progressBar=(ProgressBar)this.findViewById(R.id.progress_bar);
        errorView=(ViewGroup)this.findViewById(R.id.error_view);
        reloadButton=(Button)this.findViewById(R.id.btn_reload);
        reloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingWebView!=null){
                    loadingWebView.reload();
                }
            }
        });
    }

    /**
     * Caller listeners are appended after the internal one, so they see each event after the
     * layout has already updated its children.
     */
    public void addOnWebViewStateListener(WebViewStateListener webViewStateListener){
        loadingWebView.addOnWebViewStateListener(webViewStateListener);
    }

    /**
     * Only the first interceptor ever added receives URLs; any added later are stored but never
     * called.
     */
    public void addLoadingInterceptor(LoadingListener loadingListener){
        loadingWebView.addLoadingInterceptor(loadingListener);
    }

    public void addFinishListener(LoadingFinishListener listener){
        loadingWebView.addFinishListener(listener);
    }

    public void loadUrl(String url){
        loadingWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders){
        loadingWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void reLoad(){
        loadingWebView.reload();
    }

    public boolean canGoBack(){
        return loadingWebView.canGoBack();
    }

    public void goBack(){
        loadingWebView.goBack();
    }
    public String getTitle(){
        return loadingWebView.getTitle();
    }

    /**
     * Returns the inner view's tracked URL: the last one passed to loadUrl or the last page that
     * finished.
     */
    public String getUrl() {
        return loadingWebView.getUrl();
    }

    public String getUserAgentString(){
        return  loadingWebView.getSettings().getUserAgentString();
    }

    public void setUserAgentString(String ua){
        loadingWebView.getSettings().setUserAgentString( ua );
    }

    public WebSettings getSettings(){
        return loadingWebView.getSettings();
    }
}
