/*
 * Base for the app's activities. onCreate registers the activity with ScreenManager, sets the
 * subclass layout and binds ButterKnife views, then calls the getIntentExtra and initViews hooks
 * in that order. Each resume and pause reports a page named by getMobclickAgent to the analytics
 * agent. onDestroy cancels RxJava subscriptions collected through addSub and Volley requests
 * tagged with getTag, then removes the activity from ScreenManager.
 */
package com.belvodex.syh.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.http.VolleyImageUtil;
import com.belvodex.syh.http.VolleyUtil;
import com.belvodex.syh.util.HeliUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * activity基类
 */
public abstract class BaseActivity extends Activity {
    /**
     * Empty until first read through getTag, then fixed for the activity's life, so requests
     * queued under it can be cancelled as a group in onDestroy.
     */
    private String strTag = "";
    /**
     * Created lazily by addSub, so it stays null for activities that never add a subscription;
     * onDestroy's null check covers that case.
     */
    private CompositeSubscription subList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        //布局
        setContentView(getLayout());
        // Binding must follow setContentView, since the annotated views are looked up in the
        // layout just set.
        ButterKnife.bind(this);
        //获取数据
        getIntentExtra();
        //初始化组件
        initViews();
    }

    /**
     * 获取初始化数据，整体数据
     */
    protected void getIntentExtra() {
    }


    /**
     * 初始化组件
     */
    protected void initViews() {
    }

    /**
     * 设置标签
     */
    public void setTag() {
        if (TextUtils.isEmpty(strTag)) {
            strTag = HeliUtil.getRandomString();
        }
    }

    /**
     * 获取标签
     *
     * @return 标签
     */
    public String getTag() {
        setTag();
        return strTag;
    }


    /**
     * 获取网络连接
     *
     * @return boolean
     */
    public boolean getNet() {
        // With no connection a toast is shown and false is returned, so callers can simply skip
        // the request.
        if (NetUtil.isNetworkConnected(this)) {
            return true;
        } else {
            HeliUtil.setToast(R.string.net_null);
            return false;
        }
    }

    /**
     * YOUMENG
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getMobclickAgent());
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getMobclickAgent());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subList != null && !subList.isUnsubscribed()) {
            subList.unsubscribe();
        }
        // If no tag was ever requested, getTag creates a fresh random one here, which matches no
        // queued request, so nothing is cancelled.
        VolleyUtil.getVolley(this).cancelRequest(getTag());
        VolleyImageUtil.getVolley(this).cancelRequest(getTag());
        ScreenManager.getScreenManager().popActivity(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share library receives results from the screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    protected void addSub(Subscription sub) {
        if (subList == null) subList = new CompositeSubscription();
        subList.add(sub);
    }

    /**
     * YOUMENG
     *
     * @return String
     */
    public abstract String getMobclickAgent();

    /**
     * 获取布局
     *
     * @return 布局文件
     */
    public abstract int getLayout();
}
