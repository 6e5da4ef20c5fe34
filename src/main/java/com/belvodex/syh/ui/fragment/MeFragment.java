/*
 * Shows a profile and menu screen whose state depends on whether VariableUtil.getSign() returns 2:
 * in that case it shows the user layout and fetches the user record, and otherwise it shows the
 * login stub and posts MainEvents that turn the subscribe and copartner indicators off. A bus
 * subscription made in onCreate reacts to login, setting, subscribe, page and share events by
 * updating views or flags. The flag isUser asks the next onStart to refetch, and isInUser records
 * that a user record has loaded, which gates some menu items. lisUser spreads the fetched UserInfo
 * across the views, the badges, shared preferences and further MainEvents. All clicks go through
 * one listener that opens an activity or falls back to LoginActivity with login=3.
 */
package com.belvodex.syh.ui.fragment;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.UserInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.SettingEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.CollectActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MeHelpActivity;
import com.belvodex.syh.ui.activity.MeHistoryActivity;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.SettingActivity;
import com.belvodex.syh.ui.activity.TaskActivity;
import com.belvodex.syh.ui.activity.WalletActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.BadgeView;
import com.belvodex.syh.view.PageInfoView;

import rx.Subscription;
import rx.functions.Action1;

public class MeFragment extends BaseFragment {
    @BindView(R.id.sv_me)
    ScrollView svMe;
    @BindView(R.id.layout_me)
    LinearLayout layoutMe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_tip)
    Button btnTip;
    @BindView(R.id.layout_tip)
    RelativeLayout layoutTip;
    @BindView(R.id.page_top)
    PageInfoView pageTop;
    @BindView(R.id.layout_vip)
    RelativeLayout layoutVip;
    @BindView(R.id.layout_information)
    RelativeLayout layoutInfo;
    @BindView(R.id.layout_copartner)
    RelativeLayout layoutCopartner;
    @BindView(R.id.layout_task)
    RelativeLayout layoutTask;
    @BindView(R.id.layout_wallet)
    RelativeLayout layoutWallet;


    @BindView(R.id.iv_task_title)
    ImageView ivTask;
    @BindView(R.id.iv_copartner_title)
    ImageView ivCopartner;
    @BindView(R.id.iv_mine_activityhistory_title)
    ImageView iv_mine_activityhistory_title;
    @BindView(R.id.tv_mine_activityhistory)
    TextView tv_mine_activityhistory;
    @BindView(R.id.layout_mine_activityhistory)
    RelativeLayout layout_mine_activityhistory;

    @BindView(R.id.layout_setting)
    RelativeLayout layoutSetting;

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.tv_task)
    TextView tvTask;
    /**
     * These badges are created in initViews rather than bound, so they stay null until it runs;
     * onStart and the response listeners dereference them and rely on initViews having run first.
     */
    BadgeView bvMine_activityhistory, bvCopartner, bvTask;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.vs_login)
    ViewStub vsLogin;
    @BindView(R.id.layout_avatar)
    AvatarView layoutAvatar;

    /**
     * Holds the view inflated from vsLogin so that the stub is inflated once; a ViewStub can be
     * inflated only one time, because inflation replaces it in its parent.
     */
    View viewLogin;
    Button btnLogin, btnRegister;

    /**
     * Starts as an empty UserInfo so that SettingEvent handling and click checks have an object
     * before the first fetch; lisUser replaces it wholesale, which drops any local changes such as
     * setReceiveCall.
     */
    private UserInfo userInfo = new UserInfo();
    /**
     * isUser is set by LoginEvent 4, PageEvent 9 or 10, the user_change preference and
     * updateRedbagState, and onStart consumes it by clearing it and refetching; isInUser is true
     * after a successful user response or LoginEvent 4 and false after a code or error response.
     */
    private boolean isUser = false, isInUser = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to every Event on the bus and dispatches on its concrete subclass; the same
        // Subscription is handed to addSub.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if (event instanceof LoginEvent) {
                    LoginEvent loginEvent = (LoginEvent) event;
                    // Code 4 hides the login stub and sets both flags, so the next onStart
                    // refetches and the items gated by isInUser open straight away.
                    if (loginEvent.getEvent() == 4) {
                        // Once the stub has been inflated, ViewStub.setVisibility applies to the
                        // inflated view, so this hides the login buttons.
                        vsLogin.setVisibility(View.GONE);
                        isUser = true;
                        isInUser = true;
                    }
                } else if (event instanceof SettingEvent) {
                    SettingEvent settingEvent = (SettingEvent) event;
                    if (settingEvent.getEvent() == 1) {
                        // Only copies the receive flag into the current userInfo; the next lisUser
                        // response overwrites it with the server value.
                        userInfo.setReceiveCall(settingEvent.isReceive());
                    }
                } else if (event instanceof SubscribeEvent) {
                    SubscribeEvent subscribeEvent = (SubscribeEvent) event;
                    // Code 8 refreshes only the subscription count through numSubscribe, not the
                    // full user record, and only when getNet() is true.
                    if (subscribeEvent.getEvent() == 8) {
                        if (getNet()) {
                            numSubscribe();
                        }
                    }
                } else if (event instanceof PageEvent) {
                    PageEvent pageEvent = (PageEvent) event;
                    switch (pageEvent.getEvent()) {
                        // Codes 9 and 10 share one branch that only marks isUser; the fetch itself
                        // waits for the next onStart.
                        case 9:
                        case 10:
                            isUser = true;
                            break;
                    }
                } else if (event instanceof ShareEvent) {
                    ShareEvent shareEvent = (ShareEvent) event;
                    if (shareEvent.getEvent() == 2) {
                        // Code 2 writes the event total straight into tvTask; a later lisUser
                        // response replaces it with userInfo.getTask().
                        tvTask.setText(shareEvent.getTotal());
                    }
                }
            }
        });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.main_tab_me);
        // The history and copartner badges are built without a count; the task badge starts at -1
        // before any fetch has run.
        bvMine_activityhistory = new BadgeView(getMActivity());
        bvMine_activityhistory.setTargetView(iv_mine_activityhistory_title);
        bvCopartner = new BadgeView(getMActivity());
        bvCopartner.setTargetView(ivCopartner);
        bvTask = new BadgeView(getMActivity());
        bvTask.setBadgeCount(-1);
        bvTask.setTargetView(ivTask);
        // The null check keeps the stub from being inflated twice if initViews runs again on the
        // same instance.
        if (viewLogin == null) {
            viewLogin = vsLogin.inflate();
            btnLogin = (Button) viewLogin.findViewById(R.id.btn_login);
            btnRegister = (Button) viewLogin.findViewById(R.id.btn_register);
        }
        // One listener instance serves every clickable view and dispatches on the view id.
        clickListener click = new clickListener();
        btnTip.setOnClickListener(click);
        layoutInfo.setOnClickListener(click);
        layoutCopartner.setOnClickListener(click);
        layoutTask.setOnClickListener(click);
        layoutSetting.setOnClickListener(click);
        layoutWallet.setOnClickListener(click);
        layoutVip.setOnClickListener(click);
        btnLogin.setOnClickListener(click);
        btnRegister.setOnClickListener(click);
        layout_mine_activityhistory.setOnClickListener(click);
        // init runs last because it uses the badges and login views created above.
        init();
    }

    /**
     * Chooses the screen state on first display; unlike onStart it always fetches the user when
     * sign is 2 and getNet() is true, without checking isUser.
     */
    public void init() {
        if (VariableUtil.getSign() == 2) {
            vsLogin.setVisibility(View.GONE);
            // Swaps in the user layout only if it is hidden and shows the avatar cached by
            // lisUser, so a picture appears before the network reply.
            if (layoutMe.getVisibility() == View.GONE) {
                tvLogin.setVisibility(View.GONE);
                layoutMe.setVisibility(View.VISIBLE);
                String avatar = SharedPreferencesUtil.getSharedString("avatar");
                layoutAvatar.setAvatar(avatar);
            }
            if (getNet()) {
                getUser();
            }

        } else {
            // Resets every user view, then posts subscribe=false and copartner=false so that other
            // subscribers clear their indicators too.
            vsLogin.setVisibility(View.VISIBLE);
            tvLogin.setVisibility(View.VISIBLE);
            layoutMe.setVisibility(View.GONE);
            tvLogin.setText(R.string.me_login);
            layoutAvatar.setAvatar(R.drawable.avatar_default);
            tvTask.setText("");
            bvTask.setBadgeCount(0);
            MainEvent subscribeEvent = new MainEvent(MainEvent.SUBSCRIBE);
            subscribeEvent.setSubscribe(false);
            RxBusHelper.getInstance().post(subscribeEvent);
            MainEvent mainEvent = new MainEvent(MainEvent.COPARTNER);
            mainEvent.setCopartner(false);
            RxBusHelper.getInstance().post(mainEvent);
        }
    }

    /**
     * Runs on each start: it updates the history badge from preferences, scrolls to the top, and
     * refetches only when isUser was set.
     */
    @Override
    public void onStart() {
        super.onStart();
        // vip_blue defaults to true, so the badge is -1 while the key has never been written; it
        // is 0 only after the key is stored as false.
        if (SharedPreferencesUtil.getSharedBool("vip_blue", true)) {
            bvMine_activityhistory.setBadgeCount(-1);
        } else {
            bvMine_activityhistory.setBadgeCount(0);
        }
        svMe.scrollTo(0, 0);
        // A user_change value of 2 is consumed by writing 1 back, so that value triggers exactly
        // one refetch.
        if (SharedPreferencesUtil.getSharedInt("user_change") == 2) {
            SharedPreferencesUtil.setSharedInt("user_change", 1);
            isUser = true;
        }
        if (VariableUtil.getSign() == 2) {
            vsLogin.setVisibility(View.GONE);
            // isUser is cleared before the request, so a second onStart does not send a duplicate
            // request unless some other path sets it again.
            if (isUser) {
                isUser = false;
                if (layoutMe.getVisibility() == View.GONE) {
                    tvLogin.setVisibility(View.GONE);
                    layoutMe.setVisibility(View.VISIBLE);
                }
                if (getNet()) {
                    getUser();
                }
            }
        } else {
            vsLogin.setVisibility(View.VISIBLE);
            // Resets only when layoutMe is still visible, which makes repeated starts in this
            // state no-ops; unlike init, this path posts no MainEvents.
            if (layoutMe.getVisibility() == View.VISIBLE) {
                tvLogin.setVisibility(View.VISIBLE);
                layoutMe.setVisibility(View.GONE);
                tvLogin.setText(R.string.me_login);
                layoutAvatar.setAvatar(R.drawable.avatar_default);
                tvTask.setText("");
                bvTask.setBadgeCount(0);
            }
        }
    }

    /**
     * 去合伙人页面
     */
    private void toCopartner() {
        // Passes the page address under the url key to WebCopartnerActivity; it is called only
        // from the success callback of updateCopartnerState.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://m.company.example/copartner/self");
        startActivity(WebCopartnerActivity.class, map);
    }

    /**
     * Handles the getUser reply: it fills userInfo, sets the tip, the badges, the header and the
     * avatar, posts copartner and subscribe MainEvents, and persists several values to
     * preferences.
     */
    private RequestUtil.OnResponseListener lisUser = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            userInfo = requestInfo.fromJson(requestInfo.getJson(), UserInfo.class);

            // User state 4 shows the edit tip and stores page_edit as 2; any other state hides the
            // tip and stores 1.
            if (userInfo.getUserState() == 4) {
                tvTip.setText(R.string.txt_page_to_edit);
                btnTip.setText(R.string.btn_page_to_edit);
                layoutTip.setVisibility(View.VISIBLE);
                SharedPreferencesUtil.setSharedInt("page_edit", 2);
            } else {
                layoutTip.setVisibility(View.GONE);
                SharedPreferencesUtil.setSharedInt("page_edit", 1);
            }
            // The copartner event mirrors bvCopartner, so both sides agree on whether a new
            // partner message exists.
            MainEvent mainEvent = new MainEvent(MainEvent.COPARTNER);
            if (userInfo.isHavePartnerNewMsg()) {
                bvCopartner.setBadgeCount(-1);
                mainEvent.setCopartner(true);
            } else {
                bvCopartner.setBadgeCount(0);
                mainEvent.setCopartner(false);
            }
            RxBusHelper.getInstance().post(mainEvent);
            int num = userInfo.getSubscribeCount();
            // For example, with vip_blue stored false and a count of 0 the badge is 0, and with
            // vip_blue false and a count of 3 it is -1; vip_blue true gives -1 whatever the count.
            if (SharedPreferencesUtil.getSharedBool("vip_blue", true) || num > 0) {
                bvMine_activityhistory.setBadgeCount(-1);
            } else {
                bvMine_activityhistory.setBadgeCount(0);
            }
            // The task badge is -1 until the task is reported complete, then 0.
            if (userInfo.isCompleteTask()) {
                bvTask.setBadgeCount(0);
            } else {
                bvTask.setBadgeCount(-1);
            }
            // Subscribe is true exactly when the count is above zero, which matches the condition
            // lisNum uses.
            MainEvent subscribeEvent = new MainEvent(MainEvent.SUBSCRIBE);
            if (num > 0) {
                subscribeEvent.setSubscribe(true);
            } else {
                subscribeEvent.setSubscribe(false);
            }
            RxBusHelper.getInstance().post(subscribeEvent);
            String name;
            // TextUtils.isEmpty treats null and "" alike, so the user number is shown whenever the
            // nickname is missing or blank.
            if (TextUtils.isEmpty(userInfo.getNickName())) {
                name = userInfo.getUserNum();
            } else {
                name = userInfo.getNickName();
            }
            pageTop.setInfo(name, userInfo.getUserPermissionVO());
            layoutAvatar.setAvatar(userInfo.getAvatar());
            layoutAvatar.setType(userInfo.getUserPermissionVO());
            // tvVip keeps its previous text when the activity string is empty.
            if (!TextUtils.isEmpty(userInfo.getActivity())) {
                tvVip.setText(userInfo.getActivity());
            }
            // The avatar stored here is what init shows before the next fetch returns.
            SharedPreferencesUtil.setSharedString("avatar", userInfo.getAvatar());
            SharedPreferencesUtil.setSharedString("name", userInfo.getNickName());
            // release_first becomes 1 when the user has any moments and 2 otherwise.
            if (userInfo.getMomentNum() > 0) {
                SharedPreferencesUtil.setSharedInt("release_first", 1);
            } else {
                SharedPreferencesUtil.setSharedInt("release_first", 2);
            }
            tvId.setText(HeliUtil.getFormatString(R.string.me_id_num, userInfo.getUserNum()));
            tvTask.setText(userInfo.getTask());
            // Set last, after every view update has run, so the gated menu items open only once
            // the record is applied.
            isInUser = true;
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            isInUser = false;
            if (requestInfo.getCode().equals(RequestCode.SIGNATURE_IS_ERROR) || requestInfo.getCode().equals(RequestCode.USER_LOGIN_ERROR)) {
                HeliApplication.getContext().loginOut();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("login", 3);
                startActivity(LoginActivity.class, map);
                HeliUtil.setToast(requestInfo.getMessage());
                requestInfo.setCode("");
                MainEvent event = new MainEvent(MainEvent.LOGIN_RANDOM);
                RxBusHelper.getInstance().post(event);
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
            isInUser = false;
        }
    };

    /**
     * 查询用户信息
     */
    private void getUser() {
        // Posts with no parameters and tags the request with the fragment tag; lisUser handles all
        // three outcomes.
        RequestUtil.postRequest(getMActivity(), "http://mobile.company.example/app/user/getSimpleUser", null, getFragmentTag(), lisUser);
    }

    /**
     * Handles the count-only reply, reading the num field and applying the same history-badge and
     * subscribe rules as lisUser; it neither replaces userInfo nor touches isInUser.
     */
    private RequestUtil.OnResponseListener lisNum = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            int num = requestInfo.fromJson(requestInfo.getJson(), "num", Integer.class);
            if (SharedPreferencesUtil.getSharedBool("vip_blue", true) || num > 0) {
                bvMine_activityhistory.setBadgeCount(-1);
            } else {
                bvMine_activityhistory.setBadgeCount(0);
            }
            MainEvent subscribeEvent = new MainEvent(MainEvent.SUBSCRIBE);
            if (num > 0) {
                subscribeEvent.setSubscribe(true);
            } else {
                subscribeEvent.setSubscribe(false);
            }
            RxBusHelper.getInstance().post(subscribeEvent);
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            if (requestInfo.getCode().equals(RequestCode.SIGNATURE_IS_ERROR) || requestInfo.getCode().equals(RequestCode.USER_LOGIN_ERROR)) {
                HeliApplication.getContext().loginOut();
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("login", 3);
                startActivity(LoginActivity.class, map);
                HeliUtil.setToast(requestInfo.getMessage());
                MainEvent event = new MainEvent(MainEvent.LOGIN_RANDOM);
                RxBusHelper.getInstance().post(event);
            }
            bvMine_activityhistory.setBadgeCount(0);
            userInfo.setSubscribeCount(0);
            MainEvent subscribeEvent = new MainEvent(MainEvent.SUBSCRIBE);
            subscribeEvent.setSubscribe(false);
            RxBusHelper.getInstance().post(subscribeEvent);

            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * 查询是否有新订阅
     */
    private void numSubscribe() {
        // Called from the SubscribeEvent handler when its code is 8 and getNet() is true.
        RequestUtil.postRequest(getMActivity(), "http://mobile.company.example/app/projectSecond/getNewSubscribeNum", null, getFragmentTag(), lisNum);
    }

    /**
     * 更新任务奖励查看时间
     */
    private void updateRedbagState() {
        // On success it only sets isUser, so the changed task state appears after the next onStart
        // fetch; code responses just clear the code.
        RequestUtil.postRequest(getMActivity(), "http://mobile.company.example/app/missionReward/updateCheckTime", null, getFragmentTag(),
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo requestInfo) {
                        isUser = true;
                    }

                    @Override
                    public void onCodeResponse(RequestInfo requestInfo) {
                        requestInfo.setCode("");
                    }

                    @Override
                    public void onErrorResponse() {

                    }
                });
    }


    /**
     * 设置合伙人消息已读
     */
    private void updateCopartnerState() {
        // Marks partner messages read on the server and clears the badge, the local flag and the
        // main indicator, then opens the partner page; the page opens only after success, a code
        // response does nothing and a network error shows a toast.
        RequestUtil.postRequest(this, "http://mobile.company.example/app/user/setPartnerRead", null, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo requestInfo) {
                userInfo.setHavePartnerNewMsg(false);
                bvCopartner.setBadgeCount(0);
                MainEvent mainEvent = new MainEvent(MainEvent.COPARTNER);
                mainEvent.setCopartner(false);
                RxBusHelper.getInstance().post(mainEvent);
                toCopartner();
            }

            @Override
            public void onCodeResponse(RequestInfo requestInfo) {

            }

            @Override
            public void onErrorResponse() {
                HeliUtil.setToast(R.string.net_wrong);
            }
        });
    }


    /**
     * Every branch except login and register checks that sign is 2 and otherwise opens
     * LoginActivity with login=3.
     */
    private class clickListener implements View.OnClickListener {

        public clickListener() {
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Login and register open the same activity and differ only in the type value, 0
                // or 1.
                case R.id.btn_login://登录
                    ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                    mapLogin.put("login", 3);
                    mapLogin.put("type", 0);
                    startActivity(LoginActivity.class, mapLogin);
                    break;
                case R.id.btn_register://注册
                    ArrayMap<String, Object> mapRegister = new ArrayMap<>();
                    mapRegister.put("login", 3);
                    mapRegister.put("type", 1);
                    startActivity(LoginActivity.class, mapRegister);
                    break;
                case R.id.btn_tip://编辑信息
                // The tip button and the info row fall through to one handler that opens
                // PageEditActivity with type 0.
                case R.id.layout_information:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> mapPage = new ArrayMap<>();
                        mapPage.put("type", 0);
                        startActivity(PageEditActivity.class, mapPage);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_help://帮助
                    if (2 == VariableUtil.getSign()) {
                        startActivity(MeHelpActivity.class, null);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_copartner://合伙人
                    if (VariableUtil.getSign() == 2) {
                        // Opening the partner page also needs getNet(), and navigation happens
                        // inside the success callback of updateCopartnerState rather than here.
                        if (getNet()) {
                            updateCopartnerState();
                        }
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_mine_activityhistory://活动管家
                    if (VariableUtil.getSign() == 2) {
                        // The click is silently ignored until a user record has loaded; the extra
                        // tells MeHistoryActivity whether subscribeCount was above zero.
                        if (isInUser) {
                            boolean isShow_OBSERVER = false;
                            if (userInfo.getSubscribeCount() > 0) {
                                isShow_OBSERVER = true;
                            } else {
                                isShow_OBSERVER = false;
                            }
                            ArrayMap<String, Object> map = new ArrayMap<>();
                            map.put("MEACTIVITY_OBSERVER_SHOWBADGE", isShow_OBSERVER);
                            startActivity(MeHistoryActivity.class, map);
                        }
                    } else {//未登陆--->>>登陆
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);

                    }
                    break;
                case R.id.layout_task://我的任务
                    if (2 == VariableUtil.getSign()) {
                        // Tasks, help, collect, dynamic and VIP need only sign 2, not a loaded
                        // user record.
                        startActivity(TaskActivity.class, null);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_wallet://我的钱包
                    if (VariableUtil.getSign() == 2) {
                        // Wallet and settings, like history, also require isInUser, so they do
                        // nothing while a fetch is pending or after it failed.
                        if (isInUser) {
                            startActivity(WalletActivity.class, null);
                        }
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_setting://设置
                    if (VariableUtil.getSign() == 2) {
                        if (isInUser) {
                            startActivity(SettingActivity.class, null);
                        }
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_collect://我的收藏
                    if (2 == VariableUtil.getSign()) {
                        startActivity(CollectActivity.class, null);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_dynamic://我的动态
                    if (2 == VariableUtil.getSign()) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        // Passes the user from VariableUtil and dynamic 0 to PageDynamicActivity.
                        map.put("user", VariableUtil.getUser());
                        map.put("dynamic", 0);
                        startActivity(PageDynamicActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_vip://升级vip
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        // Opens the VIP page in the same web activity used by toCopartner, passing
                        // its address under the url key.
                        map.put("url", "http://m.company.example/pay/vip");
                        startActivity(WebCopartnerActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayout() {
        // Layout resource for this fragment; the @BindView ids above must exist in it.
        return R.layout.fragment_me;
    }
}
