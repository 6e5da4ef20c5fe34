/*
 * Runs the startup screen and moves on to the home screen once three steps have finished: the
 * version check, the launch ad with its countdown, and the IM login. onCreate starts them together
 * with a server-time request; each callback sets its step's flag and calls toHome, which goes
 * ahead only when all three flags are set, and only once. A VersionEvent on the event bus can also
 * complete the version step, offline all steps are marked done at once, and clicking the ad can
 * open its page instead of home.
 */
package com.belvodex.syh;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.RandomLoginInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SystemInfo;
import com.belvodex.syh.entites.VersionInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.VersionEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.ExceptionHandler;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.NetUtil;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.im.NotificationHelper;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.dialog.VersionDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 启动页：服务器时间、启动广告（倒计时）、版本检查、IM登录，然后进入首页
 */
public class LogoActivity extends FragmentActivity {
    @BindView(R.id.iv_load_ad)
    ImageView ivLoadAd;
    @BindView(R.id.layout_load_time)
    View layoutLoadTime;
    @BindView(R.id.tv_load_time)
    TextView tvLoadTime;

    private static final String TAG = "LogoActivity";
    /**
     * Collects the event bus listener and the countdown so that onDestroy can stop both in one
     * call.
     */
    private CompositeSubscription subList = new CompositeSubscription();
    /**
     * The running countdown, null until an ad is shown; adClick treats a live subscription as
     * meaning the ad is still counting.
     */
    private Subscription subTime;
    private LoadingAdInfo adInfo;
    // 版本检查、广告和IM登录都结束后才进入首页
    private boolean isVersion = false, isAd = false, isIm = false, isHome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        setContentView(R.layout.fragment_ad);
        ButterKnife.bind(this);
        layoutLoadTime.setVisibility(View.GONE);

        // Replaces the default uncaught exception handler for every thread of the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(ExceptionHandler.getInstance(this));
        AreaHelper.getInstance(this).addArea();
        subList.add(RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                // Only a VersionEvent whose event is 1 counts as the version step being done, and
                // it is the only way past a shown version dialog; other events are ignored.
                if (event instanceof VersionEvent && event.getEvent() == 1) {
                    isVersion = true;
                    toHome();
                }
            }
        }));

        // With a network the requests start together and may answer in any order, so every answer
        // ends in toHome; without one the three flags are set directly and toHome runs once.
        if (NetUtil.isNetworkConnected(this)) {
            ExceptionHandler.getInstance(this).uploadError();
            getSystem();
            getVersion();
            getAd();
            imLogin();
        } else {
            HeliUtil.setToast(R.string.net_null);
            isVersion = true;
            isAd = true;
            isIm = true;
            toHome();
        }
    }

    /**
     * 服务器时间：请求的时间戳以此为准
     */
    private void getSystem() {
        // Server time sets no flag, so startup never waits for it; a failed or empty answer leaves
        // the stored stamps as they were.
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getIpAndDateTime", null, TAG,
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo info) {
                        SystemInfo data = info.fromJson(info.getJson(), SystemInfo.class);
                        if (data == null) {
                            return;
                        }
                        VariableUtil.setServerStamp(data.getTick());
                        VariableUtil.setLocalStamp(System.currentTimeMillis() / 1000);
                        SharedPreferencesUtil.setSharedString("ip", data.getIp());
                    }

                    @Override
                    public void onCodeResponse(RequestInfo info) {
                    }

                    @Override
                    public void onErrorResponse() {
                    }
                });
    }

    /**
     * 版本检查：有新版本时必须更新
     */
    private void getVersion() {
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getLastVersion", null, TAG,
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo info) {
                        VersionInfo data = info.fromJson(info.getJson(), "getLastVersion", VersionInfo.class);
                        // A missing answer, an empty version name, or a name equal to the fixed
                        // string in this condition counts as no update needed.
                        if (data == null || TextUtils.isEmpty(data.getVersionName())
                                || "5.01.20170410".equals(data.getVersionName())) {
                            isVersion = true;
                            toHome();
                        } else {
                            // A newer version stops the countdown, which also marks the ad done,
                            // but leaves isVersion false, so home waits for the VersionEvent; the
                            // true passed to the dialog is the only argument not taken from the
                            // answer.
                            stopTime();
                            VersionDialogFragment.newInstance(true, data.getVersionName(), data.getVersionConent(),
                                    data.getUrl()).show(getSupportFragmentManager(), TAG);
                        }
                    }

                    @Override
                    public void onCodeResponse(RequestInfo info) {
                        // An error code or a failed request lets startup go on as if no update
                        // were needed.
                        isVersion = true;
                        toHome();
                    }

                    @Override
                    public void onErrorResponse() {
                        isVersion = true;
                        toHome();
                    }
                });
    }

    /**
     * 启动广告
     */
    private void getAd() {
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getBeforeFrontPageAD", null, TAG,
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo info) {
                        adInfo = info.fromJson(info.getJson(), LoadingAdInfo.class);
                        // The ad is shown only when isShow is 1 and a picture address is present;
                        // in every other case the ad step is done at once.
                        if (adInfo != null && adInfo.getIsShow() == 1 && !TextUtils.isEmpty(adInfo.getPicUrl())) {
                            ImageLoaderHelper.setImageLoader(adInfo.getPicUrl(), ivLoadAd, 0);
                            startTime(adInfo.getShowTime());
                        } else {
                            isAd = true;
                            toHome();
                        }
                    }

                    @Override
                    public void onCodeResponse(RequestInfo info) {
                        isAd = true;
                        toHome();
                    }

                    @Override
                    public void onErrorResponse() {
                        isAd = true;
                        toHome();
                    }
                });
    }

    /**
     * Counts down from time seconds: with time 3 the label shows 3, then ticks 0, 1 and 2 show 2,
     * 1 and 0, and the tick reaching 0 marks the ad done and calls toHome.
     */
    private void startTime(final int time) {
        layoutLoadTime.setVisibility(View.VISIBLE);
        tvLoadTime.setText(String.valueOf(time));
        // interval ticks on a background scheduler, so observeOn moves each tick to the main
        // thread before the label is touched.
        subTime = Observable.interval(1, TimeUnit.SECONDS).take(time).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        int left = time - aLong.intValue() - 1;
                        tvLoadTime.setText(String.valueOf(left));
                        if (left <= 0) {
                            isAd = true;
                            toHome();
                        }
                    }
                });
        subList.add(subTime);
    }

    private void stopTime() {
        if (subTime != null && !subTime.isUnsubscribed()) {
            subTime.unsubscribe();
        }
        isAd = true;
    }

    @OnClick(R.id.layout_load_time)
    void skipClick() {
        // The skip button is only visible while counting, and skipping behaves like the countdown
        // reaching 0.
        stopTime();
        toHome();
    }

    @OnClick(R.id.iv_load_ad)
    void adClick() {
        // Clicks do nothing until the version step is done, without a click address, or once the
        // countdown has ended or been skipped.
        if (!isVersion || adInfo == null || TextUtils.isEmpty(adInfo.getClickUrl()) || subTime == null || subTime.isUnsubscribed()) {
            return;
        }
        stopTime();
        // When the ad needs a login and sign is not 2, home starts if the other steps allow and
        // the login screen opens; a pending IM step starts home later instead.
        if (adInfo.getLoginCheck() == 1 && VariableUtil.getSign() != 2) {
            toHome();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("login", 6);
            startActivity(intent);
            return;
        }
        // 广告页关闭时自己回到首页
        isHome = true;
        // The web page gets the ad flag, and this screen finishes right away instead of waiting
        // for the other steps.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", adInfo.getClickUrl());
        intent.putExtra("ad", true);
        startActivity(intent);
        finish();
    }

    /**
     * 已登录的用户由OpenIM自动登录恢复会话，游客用设备号换一个IM账号登录
     */
    private void imLogin() {
        // With sign 2 and an IM kit already present no request is made; isIm is set without
        // calling toHome, leaving that to the version and ad callbacks.
        if (VariableUtil.getSign() == 2 && IMloginHelper.getInstance().getIMKit() != null) {
            NotificationHelper.init();
            IMloginHelper.getInstance().initConversationListListener();
            isIm = true;
            return;
        }
        ArrayMap<String, String> map = new ArrayMap<>();
        // Otherwise the device id is exchanged for an IM user id and password, the kit is set up
        // for that user and the login started.
        map.put("deviceId", HeliUtil.getIMEI());
        RequestUtil.postRequest(this, "https://mobile.app.example/app/im/pushSecondProjectReport", map, TAG,
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo info) {
                        RandomLoginInfo data = info.fromJson(info.getJson(), RandomLoginInfo.class);
                        if (data == null) {
                            isIm = true;
                            toHome();
                            return;
                        }
                        SharedPreferencesUtil.setSharedInt("chat_change", 2);
                        IMloginHelper.getInstance().initIMKit(data.getUserId());
                        NotificationHelper.init();
                        IMloginHelper.getInstance().loginIn(data.getUserId(), data.getPassword(), false);
                        // The step counts as done right after loginIn is called, without waiting
                        // on any result from it.
                        isIm = true;
                        toHome();
                    }

                    @Override
                    public void onCodeResponse(RequestInfo info) {
                        isIm = true;
                        toHome();
                    }

                    @Override
                    public void onErrorResponse() {
                        isIm = true;
                        toHome();
                    }
                });
    }

    private void toHome() {
        // Many callbacks call this; isHome makes the start happen once, and adClick sets it too so
        // leaving for the ad page never also opens home.
        if (isVersion && isAd && isIm && !isHome) {
            isHome = true;
            startActivity(new Intent(this, MainHomeActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Back never returns to a previous screen; it exits through ScreenManager.
        ScreenManager.getScreenManager().exitApp();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the bus listener so neither touches this screen after it is
        // destroyed.
        subList.unsubscribe();
        ScreenManager.getScreenManager().popActivity(this);
    }
}
