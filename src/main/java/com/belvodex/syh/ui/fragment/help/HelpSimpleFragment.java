/*
 * Shows the detail of one resource offered for sale and lets the user buy it, collect or uncollect
 * it, report, share or recommend it. initViews sends three POST requests once (ad, wallet balance,
 * detail), and each has its own RequestUtil.OnResponseListener that fills the views; the detail
 * listener reveals the scroll view and the bottom buttons. Buying compares the item price with a
 * cached balance and either confirms and posts a buy request or offers a recharge page. A bus
 * subscription made in onCreate restarts balance polling after web or login events, and the
 * isBalance flag, cleared by the back, page, share and pay handlers and in onStop, ends that
 * polling. A successful purchase posts a bus event carrying the new order id, opens the order
 * detail and leaves.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpSimpleInfo;
import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.CollectionEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.WebEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.PageSimpleActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * ButterKnife binds the views from fragment_help_buy_before, and all network results arrive
 * through listener fields. helpInfo stays null until the detail response, so handlers that read it
 * depend on the detail having loaded.
 */
public class HelpSimpleFragment extends BaseFragment {
    @BindView(R.id.sv_detail)
    ScrollView svDetail;
    @BindView(R.id.tv_ad)
    TextView tvAd;
    @BindView(R.id.btn_left)
    Button btnLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.layout_btns)
    LinearLayout layoutBtns;

    @BindView(R.id.iv_avatar) RoundImageView ivAvatar;
    @BindView(R.id.iv_identity) ImageView ivIdentity;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_time) TextView tvTime;
    @BindView(R.id.tv_post) TextView tvPost;
    @BindView(R.id.tv_stage) TextView tvStage;
    @BindView(R.id.tv_area) TextView tvArea;

    @BindView(R.id.tv_header) TextView tvHeader;
    @BindView(R.id.layout_stage) RelativeLayout layoutStage;
    @BindView(R.id.tv_price) TextView tvPrice;
    @BindView(R.id.tv_promise) TextView tvPromise;
    @BindView(R.id.tv_type) TextView tvType;

    @BindView(R.id.layout_assort) LinearLayout layoutAssort;
    @BindView(R.id.layout_share) LinearLayout layoutShare;
    @BindView(R.id.layout_other) LinearLayout layoutOther;
    @BindView(R.id.tv_other) TextView tvOther;

    @BindView(R.id.iv_tag_proxy) ImageView ivProxy;
    @BindView(R.id.iv_tag_share) ImageView ivShare;
    @BindView(R.id.iv_tag_assort) ImageView ivAssort;
    @BindView(R.id.layout_proxy) LinearLayout layoutProxy;

    @BindView(R.id.layout_describe) LinearLayout layoutDescribe;
    @BindView(R.id.tv_describe) TextView tvDescribe;
    @BindView(R.id.gv_img) NoMoveGridView gvImg;
    @BindView(R.id.layout_tip) LinearLayout layoutTip;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Resource id and caller type, read from the arguments by getIntentExtra; intType 1 selects
     * CollectionEvent over HelpEvent when results are reported.
     */
    private String strId;
    private int intType;
    /**
     * isCreate is set in onCreate and cleared at the end of initViews, so the one-time setup and
     * the three requests run once per fragment instance. adLogin mirrors the ad's loginCheck flag.
     */
    private boolean isCreate;
    private boolean adLogin;

    /**
     * adUrl comes from the ad response; orderId stays null until a buy succeeds and is then passed
     * along in the back-navigation event.
     */
    private String adUrl, orderId;
    private HelpSimpleInfo helpInfo;
    /**
     * -1 marks a balance not loaded yet; the first balance response replaces it and later
     * responses are compared against it. While it is -1, rightClick treats any non-negative price
     * as more than the balance.
     */
    private float floatBalance = -1;
    private MoreWindow popWindow;
    /**
     * Gate for getBalance: a request is sent only while this is true, so setting it false stops
     * the one-second poll at its next tick. It starts true so the initial balance request goes
     * out.
     */
    private boolean isBalance = true;
    /**
     * Holds the latest poll timer; each timer is also registered through addSub.
     */
    private Subscription subBalance;

    /**
     * Stores id and type in a Bundle through setBundle; getIntentExtra reads the same keys back,
     * so the key names in both places must stay in step.
     */
    public static HelpSimpleFragment newInstance(String id, int type) {
        HelpSimpleFragment fragment = new HelpSimpleFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putInt("type", type);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        // A missing "type" reads as 0 from Bundle.getInt, which takes the non-1 branches
        // everywhere.
        Bundle b = getBundle();
        strId = b.getString("id");
        intType = b.getInt("type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribes to the app-wide bus for every Event type; only WebEvent 1 and LoginEvent 6
        // are acted on, and the subscription is handed to addSub.
        super.onCreate(savedInstanceState);
        isCreate = true;

        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
            .subscribe(new Action1<Event>() {
                @Override
                public void call(Event e) {
                    if (e instanceof WebEvent) {
                        WebEvent event = (WebEvent)e;
                        switch (event.getEvent()) {
                            case 1:
                                if (getNet()) {
                                    // The gate is re-armed before calling getBalance, because
                                    // rightClick and leftClick clear it before opening other
                                    // screens; the next response is compared against the stored
                                    // balance.
                                    isBalance = true;
                                    getBalance();
                                }
                                break;
                        }
                    } else if (e instanceof LoginEvent) {
                        LoginEvent event = (LoginEvent)e;
                        switch (event.getEvent()) {
                            case 6:
                                // The login event must carry this fragment's tag, the same value
                                // rightClick passes as fragment_tag, so events meant for other
                                // instances are ignored.
                                if (getFragmentTag().equals(event.getTag())) {
                                    if (getNet()) {
                                        isBalance = true;
                                        getBalance();
                                    }
                                }
                                break;
                        }
                    }
                }
            });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // The setup runs only on the first call after onCreate. Title, menu icon and button labels
        // are set first, and all three requests are skipped when getNet() returns false.
        if (isCreate) {
            tvTitle.setText(R.string.help_detail);
            ivRight.setImageResource(R.drawable.more);

            btnLeft.setText(R.string.help_share);
            btnRight.setText(R.string.help_pay);
            btnRight.setBackgroundResource(R.drawable.btn_green_selector);
            btnRight.setTextColor(getResources().getColor(R.color.text_white_nor));

            if (getNet()) {
                getAd();
                // The balance is requested here so floatBalance holds a baseline for rightClick
                // and for later polling.
                getBalance();
                getDetail();
            }

            isCreate = false;
        }
    }

    @OnClick(R.id.iv_left)
    void backClick() {
        // Both back paths clear the polling gate. For type 1 callers, once the detail has loaded,
        // they post CollectionEvent 6 with the resource id, the order id (null unless a purchase
        // happened here) and the current collected flag.
        isBalance = false;
        if (intType == 1 && helpInfo != null) {
            CollectionEvent event = new CollectionEvent(6);
            event.setResId(helpInfo.getId());
            event.setOrderId(orderId);
            event.setCollect(helpInfo.isCollected());
            RxBusHelper.getInstance().post(event);
        }
        back();
    }

    @Override
    public boolean onBack() {
        isBalance = false;
        if (intType == 1 && helpInfo != null) {
            CollectionEvent event = new CollectionEvent(6);
            event.setResId(helpInfo.getId());
            event.setOrderId(orderId);
            event.setCollect(helpInfo.isCollected());
            RxBusHelper.getInstance().post(event);
        }
        return super.onBack();
    }

    @OnClick(R.id.iv_right)
    void popClick() {
        // Does nothing until the detail has loaded. The first entry toggles on the collected flag,
        // so after a collect request succeeds the next menu offers the cancel entry. A new
        // MoreWindow is built per tap and reports the chosen string resource id to windowListener.
        if (helpInfo != null) {
            List<MoreInfo> listMore = new ArrayList<>();
            if (helpInfo.isCollected()) {
                listMore.add(new MoreInfo(R.drawable.fav, R.string.quxiaoshoucang));
            } else {
                listMore.add(new MoreInfo(R.drawable.fav, R.string.collection));
            }
            listMore.add(new MoreInfo(R.drawable.report, R.string.report));
            listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
            listMore.add(new MoreInfo(R.drawable.pop_recommend, R.string.page_recommend));

            popWindow = new MoreWindow(getMActivity());
            popWindow.showWindow(ivRight, listMore);
            popWindow.setOnWindowClickListener(new windowListener());
        }
    }

    @OnClick(R.id.tv_page)
    void pageClick() {
        // Opens PageSimpleActivity for the detail's id, so helpInfo must already be loaded.
        isBalance = false;
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", helpInfo.getId());
        startActivity(PageSimpleActivity.class, map);
    }

    @OnClick(R.id.btn_left)
    void leftClick() {
        isBalance = false;
        // When VariableUtil.getSign() returns 2, the share web page for strId opens; otherwise
        // LoginActivity opens with login 6.
        if (VariableUtil.getSign() == 2) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", HeliUtil.getFormatString("http://mobile.portal.example/app/resources/forward/%1$s", strId));
            map.put("id", strId);
            startActivity(WebActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    @OnClick(R.id.btn_right)
    void rightClick() {
        isBalance = false;
        if (VariableUtil.getSign() == 2) {
            // Requires a numeric price string, since Float.valueOf throws on anything else.
            // Example: price "25" against a balance of 30 opens the confirm dialog; against 10 the
            // dialog text is help_less filled with the balance 10 through HeliUtil.getDouble.
            if (Float.valueOf(helpInfo.getPrice()) <= floatBalance) {
                confirmDialog();
            } else {
                String less = HeliUtil.getFormatString(R.string.help_less, HeliUtil.getDouble(floatBalance));
                balanceDialog(less);
            }
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 5);
            // fragment_tag carries getFragmentTag(), the value the bus handler compares LoginEvent
            // tags against before refreshing the balance.
            map.put("fragment_tag", getFragmentTag());
            startActivity(LoginActivity.class, map);
        }
    }

    @OnClick({R.id.tv_pay_suc, R.id.tv_pay_help, R.id.tv_how})
    void helpClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.portal.example/app/resources/help");
        startActivity(WebActivity.class, map);
    }

    @OnClick(R.id.tv_ad)
    void adClick() {
        // The ad opens directly when it needs no login or getSign() returns 2; otherwise
        // LoginActivity opens. adUrl is only set when the ad response had isShow 1, the same case
        // that makes tvAd visible.
        if (!adLogin || VariableUtil.getSign() == 2) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("url", adUrl);
            startActivity(WebActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    @OnItemClick(R.id.gv_img)
    void imgItem(int position) {
        // position indexes helpInfo.getPicListN(), the same list the grid was filled from in the
        // detail response; tvTitle only anchors the window.
        new ImageShowWindow(getMActivity()).showWindow(tvTitle, helpInfo.getPicListN(), position);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping also clears the polling gate, so a pending timer tick sends nothing until
        // WebEvent 1 or a matching LoginEvent 6 re-arms it.
        isBalance = false;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_buy_before;
    }

    /**
     * Dispatches on the string resource id each menu entry was built with in popClick. Every
     * action first checks that getSign() returns 2 and otherwise opens LoginActivity with login 6;
     * collect and uncollect also require getNet().
     */
    private class windowListener implements MoreWindow.OnWindowClickListener {
        @Override
        public void onWindowClick(int text) {
            switch (text) {
                case R.string.collection:
                    if (VariableUtil.getSign() == 2) {
                        if (getNet()) {
                            addCollect();
                        }
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.string.quxiaoshoucang:
                    if (VariableUtil.getSign() == 2) {
                        if (getNet()) {
                            rmCollect();
                        }
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.string.report:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("type", 2);
                        // report_id is the owner's user id as a string, id is the resource id, and
                        // type is 2.
                        map.put("report_id", String.valueOf(helpInfo.getUserId()));
                        map.put("id", helpInfo.getId());
                        startActivity(ReportActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.string.share:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", HeliUtil.getFormatString("http://mobile.portal.example/app/resources/forward/%1$s", strId));
                        map.put("id", strId);
                        startActivity(WebActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.string.page_recommend:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("type", 4);
                        map.put("id", strId);
                        map.put("title", helpInfo.getTitle());
                        // Takes the first area, so the detail must have a non-empty area list.
                        map.put("area", helpInfo.getAreaList().get(0));
                        // One help label is chosen with priority proxy, then assort, then shared,
                        // then the free-text support cut by HeliUtil.maxLen to 4, else an empty
                        // string. Example: proxy false and assort true gives help_type_assort even
                        // when shared is also true.
                        if (helpInfo.isProxy()) {
                            map.put("help", getString(R.string.help_type_proxy));
                        } else if (helpInfo.isAssort()) {
                            map.put("help", getString(R.string.help_type_assort));
                        } else if (helpInfo.isShared()) {
                            map.put("help", getString(R.string.help_type_share));
                        } else if (TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                            map.put("help", "");
                        } else {
                            map.put("help", HeliUtil.maxLen(helpInfo.getSupportHelOther(), 4));
                        }
                        map.put("price", helpInfo.getPrice());
                        startActivity(RecommendActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 6);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
            }
        }
    }

    private void getDetail() {
        // Shows the progress indicator under this fragment's tag and posts the resource id;
        // lisProject then fills the page.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.portal.example/app/resourceSell/querySimpleDetail", map,
                getFragmentTag(), lisProject);
    }

    private RequestUtil.OnResponseListener lisProject
        = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // helpInfo is replaced wholesale, and every later handler reads this object.
            helpInfo = info.fromJson(info.getJson(), HelpSimpleInfo.class);

            ImageLoaderHelper.setImageLoader(helpInfo.getAvatarUrl(), ivAvatar, R.drawable.avatar_default);
            // An identity value of 2 picks the card icon; any other value picks the phone icon.
            if (helpInfo.getIdentityAuthentication() == 2) {
                ivIdentity.setImageResource(R.drawable.redbag_identity_card);
            } else {
                ivIdentity.setImageResource(R.drawable.redbag_identity_phone);
            }

            tvName.setText(helpInfo.getNickName());
            tvTime.setText(helpInfo.getLastLoginTime());

            tvPost.setText(helpInfo.getPositionName());
            tvHeader.setText(helpInfo.getTitle());

            tvPrice.setText(HeliUtil.getTextWithColor(R.string.help_yuan, R.color.text_red, helpInfo.getPrice()));
            // Optional fields are made visible only when non-empty. Nothing here hides them, so
            // their initial visibility comes from the layout.
            if (!TextUtils.isEmpty(helpInfo.getMyPromise())) {
                tvPromise.setText(helpInfo.getMyPromise());
                tvPromise.setVisibility(View.VISIBLE);
            }

            StringBuffer sb = new StringBuffer();
            // Joins the areas with commas and no spaces: ["A","B","C"] gives "A,B,C", and an empty
            // list gives an empty text.
            for (String str : helpInfo.getAreaList()) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            tvArea.setText(sb.toString());

            if (!TextUtils.isEmpty(helpInfo.getCategoryId())) {
                // Maps the category id to a label by index, so help_type_text and category_value
                // must have the same length and order. If no value matches, tvType is left
                // untouched.
                String[] zuText = getResources().getStringArray(R.array.help_type_text);
                String[] zuValue = getResources().getStringArray(R.array.category_value);
                for (int i = 0, len = zuValue.length; i < len; i++) {
                    String value = zuValue[i];
                    if (value.equals(helpInfo.getCategoryId())) {
                        // the last value stands for a free-text category
                        if (value.equals(zuValue[zuValue.length - 1])) {
                            tvType.setText(helpInfo.getCategoryContent());
                        } else {
                            tvType.setText(zuText[i]);
                        }
                        break;
                    }
                }
            }
            // Same lookup for the stage. layoutStage is shown only on a match, and the last stage
            // value takes its text from getStageNameOther.
            if (!TextUtils.isEmpty(helpInfo.getStageId())) {
                String[] zuText = getResources().getStringArray(R.array.help_stage_text);
                String[] zuValue = getResources().getStringArray(R.array.stage_value);
                for (int i = 0, len = zuValue.length; i < len; i++) {
                    String value = zuValue[i];
                    if (value.equals(helpInfo.getStageId())) {
                        if (value.equals(zuValue[zuValue.length - 1])) {
                            tvStage.setText(helpInfo.getStageNameOther());
                        } else {
                            tvStage.setText(zuText[i]);
                        }
                        layoutStage.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            // Each support layout shows independently, but at most one tag icon appears: proxy
            // first, then assort, then share. Example: assort and shared true with proxy false
            // shows both layouts and only ivAssort.
            if (helpInfo.isProxy()) {
                layoutProxy.setVisibility(View.VISIBLE);
                ivProxy.setVisibility(View.VISIBLE);
            }
            if (helpInfo.isAssort()) {
                layoutAssort.setVisibility(View.VISIBLE);
                if (!helpInfo.isProxy()) {
                    ivAssort.setVisibility(View.VISIBLE);
                }
            }
            if (helpInfo.isShared()) {
                layoutShare.setVisibility(View.VISIBLE);
                if (!helpInfo.isProxy() && !helpInfo.isAssort()) {
                    ivShare.setVisibility(View.VISIBLE);
                }
            }
            if (!TextUtils.isEmpty(helpInfo.getSupportHelOther())) {
                layoutOther.setVisibility(View.VISIBLE);
                tvOther.setText(helpInfo.getSupportHelOther());
            }

            if (!TextUtils.isEmpty(helpInfo.getDescription())) {
                tvDescribe.setText(helpInfo.getDescription());
                tvDescribe.setVisibility(View.VISIBLE);
            }
            // The grid is filled even when the list is empty. The describe block shows when there
            // is a description or at least one picture.
            HeliUtil.initMaxPic(getMActivity(), gvImg, helpInfo.getPicListN());
            if (!TextUtils.isEmpty(helpInfo.getDescription())
                    || !helpInfo.getPicListN().isEmpty()) {
                layoutDescribe.setVisibility(View.VISIBLE);
            }
            layoutTip.setVisibility(View.VISIBLE);

            // The page and both buttons are revealed only here, so after a failed detail request
            // they keep whatever visibility the layout gave them.
            svDetail.setVisibility(View.VISIBLE);
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            layoutBtns.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void getAd() {
        // Requests the ad for the detail placement; lisAd shows or hides tvAd.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("adType", "DETAIL");
        RequestUtil.postRequest(getMActivity(), "http://mobile.portal.example/app/setting/getResourceAD", map,
                getFragmentTag(), lisAd);
    }

    private RequestUtil.OnResponseListener lisAd
        = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            LoadingAdInfo adInfo = info.fromJson(info.getJson(), LoadingAdInfo.class);
            // isShow 1 shows the text and records the click target and whether a login is needed
            // (loginCheck 1). Any other value, a non-success code or a network error hides tvAd
            // and leaves adUrl as it was.
            if (adInfo.getIsShow() == 1) {
                adUrl = adInfo.getClickUrl();
                tvAd.setText(adInfo.getAdContent());
                tvAd.setVisibility(View.VISIBLE);
                if (adInfo.getLoginCheck() == 1) {
                    adLogin = true;
                } else {
                    adLogin = false;
                }
            } else {
                tvAd.setVisibility(View.GONE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            tvAd.setVisibility(View.GONE);
        }

        @Override
        public void onErrorResponse() {
            tvAd.setVisibility(View.GONE);
        }
    };

    public void addCollect() {
        // Collects by resourceSellId. On success only the local flag changes, which flips the
        // first menu entry the next time popClick runs.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellId", strId);
        RequestUtil.postRequest(this, "http://mobile.portal.example/app/resourceSell/collect", map,
                getFragmentTag(), lisAdd);
    }

    private RequestUtil.OnResponseListener lisAdd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            helpInfo.setCollected(true);
            HeliUtil.SetImgToast(R.string.collection_suc, R.drawable.fav_suc);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    public void rmCollect() {
        // Uncollect sends the same id, but under the plural key resourceSellIds.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellIds", strId);
        RequestUtil.postRequest(this, "http://mobile.portal.example/app/resourceSell/cancelCollect", map,
                getFragmentTag(), lisRemove);
    }

    private RequestUtil.OnResponseListener lisRemove = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            helpInfo.setCollected(false);
            HeliUtil.SetImgToast(R.string.quxiaosc, R.drawable.fav_suc);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void getBalance() {
        // Sends a request with no parameters, and only while isBalance is true. Both the initial
        // load and every poll tick go through here.
        if (isBalance) {
            RequestUtil.postRequest(getMActivity(), "http://mobile.portal.example/app/bean/queryWalletRemainingSum",
                    null, getFragmentTag(), lisBalance);
        }
    }

    // First response stores the balance; later ones poll every second until it grows, then buy.
    private RequestUtil.OnResponseListener lisBalance = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Example: the first response 10.0 sets the baseline. After a recharge, a poll returns
            // 10.0 and a timer calls getBalance one second later; the next reply, 30.0, is greater
            // than 10.0, so buyHelp runs. floatBalance is never updated after the first reply.
            if (floatBalance == -1) {
                floatBalance = info.fromJson(info.getJson(), "amount", Float.class);
            } else {
                float balance = info.fromJson(info.getJson(), "amount", Float.class);
                if (balance > floatBalance) {
                    buyHelp();
                } else {
                    // The timer waits on the io scheduler and calls back on the main thread; it
                    // joins the fragment's subscriptions through addSub.
                    subBalance = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                getBalance();
                            }
                        });
                    addSub(subBalance);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // A non-success code resets the code and schedules no timer, so polling stops until a
            // bus event calls getBalance again.
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    private void buyHelp() {
        // Posts the resource id to buy. This is called from the confirm dialog, or directly when
        // polling sees the balance grow, so a recharge leads straight to a purchase without a
        // second confirmation.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.portal.example/app/resourceSell/buy", map,
                getFragmentTag(), lisBuy);
    }

    private RequestUtil.OnResponseListener lisBuy
        = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.pay_suc);
            // The server's resourceOrderId becomes orderId, which is used in the bus event and as
            // the id of the order detail that opens next.
            orderId = info.fromJson(info.getJson(), "resourceOrderId", String.class);
            // Type 1 callers get CollectionEvent 6 with the current collected flag, others get
            // HelpEvent 9 with strId. The fragment then opens HelpBusinessDetailActivity with type
            // 1 and from 1 and goes back.
            if (intType == 1) {
                CollectionEvent event = new CollectionEvent(6);
                event.setResId(helpInfo.getId());
                event.setOrderId(orderId);
                event.setCollect(helpInfo.isCollected());
                RxBusHelper.getInstance().post(event);
            } else {
                HelpEvent event = new HelpEvent(9);
                event.setResId(strId);
                event.setOrderId(orderId);
                RxBusHelper.getInstance().post(event);
            }

            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("type", 1);
            map.put("id", orderId);
            map.put("from", 1);
            startActivity(HelpBusinessDetailActivity.class, map);
            back();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // insufficient balance
            if (info.getCode().equals(RequestCode.BALANCE_NOT_ENOUGH)) {
                // Only the balance-shortage code is handled: the server's message is shown in the
                // recharge dialog and the code is then reset. Other codes are left untouched.
                balanceDialog(info.getMessage());
                info.setCode("");
            }
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void balanceDialog(String less) {
        // less is the dialog text, built either locally in rightClick or taken from the server's
        // message. Only the right button acts: it opens WebActivity on the recharge page with the
        // user id and the item's price as the amount.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
            .setLeft(R.string.cancel).setRight(R.string.recharge)
            .setContentText(less)
            .setCallBack(new BaseTwoDialogFragment.CallBack() {
                @Override
                public void onClick(BaseTwoDialogFragment.ButtonType type) {
                    if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        String url = HeliUtil.getFormatString(
                            "http://mobile.portal.example/app/unionalipay/package?userId=%1$s&amount=%2$s",
                            String.valueOf(VariableUtil.getUser()), helpInfo.getPrice());
                        map.put("url", url);
                        startActivity(WebActivity.class, map);
                    }
                }
            });
        startDialog(dialog);
    }

    private void confirmDialog() {
        // Uses the default button labels of BaseTwoDialogFragment. The right button buys when
        // getNet() is true; the left button triggers nothing here.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
            .setContent(R.string.help_pay_tip)
            .setCallBack(new BaseTwoDialogFragment.CallBack() {
                @Override
                public void onClick(BaseTwoDialogFragment.ButtonType type) {
                    if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                        if (getNet()) {
                            buyHelp();
                        }
                    }
                }
            });
        startDialog(dialog);
    }
}
