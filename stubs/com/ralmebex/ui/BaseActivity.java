// Stand-in for the maker's library com.ralmebex: the app's base activity; it sets up the toolbar, back button and status bar, keeps the subscriptions, shows loading dialogs, and hands out the page-loaded list of a LoaderHost.
package com.ralmebex.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralmebex.R;
import com.valvanor.UIPatternActivity;
import com.valvanor.delegate.recycler.Recycler;

import io.reactivex.disposables.Disposable;

public class BaseActivity extends UIPatternActivity {

    private boolean defaultSetupEnabled;
    private boolean backEnabled;
    private boolean toolbarVisible = true;
    private boolean statusBarLight;
    private ProgressDialog loadingDialog;

    /** When enabled, onPostCreate applies the toolbar, back and status bar settings to the layout. */
    public void setDefaultSetupEnabled(boolean enabled) {
        defaultSetupEnabled = enabled;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (defaultSetupEnabled) {
            setToolbarVisible(toolbarVisible);
            setBackEnabled(backEnabled);
            setStatusBarLight(statusBarLight);
        }
    }

    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && enabled) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
        View toolbar = findViewById(R.id.toolbar);
        if (toolbar instanceof Toolbar) toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) actionBar.show();
            else actionBar.hide();
        }
    }

    /** Dark status bar icons on a light status bar (Android 6 and later). */
    public void setStatusBarLight(boolean light) {
        statusBarLight = light;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && backEnabled) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void registerDisposable(Disposable disposable) {
        addDisposable(disposable);
    }

    public void registerSubscription(Disposable disposable) {
        addDisposable(disposable);
    }

    public void showLoading(String message) {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(message);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    public void showProgressLoading(@StringRes int message) {
        showLoading(getString(message));
    }

    public void showProgressLoading(String message) {
        showLoading(message);
    }

    public void dismissProgressLoading() {
        hideLoading();
    }

    /** Shows the success state: any loading dialog goes and the soft keyboard closes. */
    public void showSuccessPage() {
        hideLoading();
        hideSoftInput();
    }

    public void showSoftInput() {
        View focus = getCurrentFocus();
        if (focus == null) focus = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus == null) focus = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** True while the soft keyboard covers part of the window. */
    public boolean isSoftInputShown() {
        View root = getWindow().getDecorView();
        android.graphics.Rect visible = new android.graphics.Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int hidden = root.getRootView().getHeight() - visible.bottom;
        return hidden > root.getRootView().getHeight() / 4;
    }

    public Recycler getRecyclerManager() {
        return getRecycler();
    }

    public Recycler getPageDelegate() {
        return getRecycler();
    }

    public Recycler getPageHelper() {
        return getRecycler();
    }

    public Recycler getPages() {
        return getRecycler();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
