/*
 * Shows a paged list of help entries under a header that holds a counter badge and an optional ad
 * line, and sends taps to detail, purchase, release or login screens. initViews does its setup
 * once per instance, guarded by isCreate: it attaches the header, starts the ad, list and count
 * requests, and installs the refresh and load-more listeners. Each request goes through
 * RequestUtil.postRequest with a listener field, and that listener writes the result into
 * listHelp, the adapter or the header views. An RxBus subscription made in onCreate edits listHelp
 * in place when HelpEvent or LoginEvent posts arrive. onStart reloads the list or the count when
 * flags set before leaving the screen ask for it.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HelpListAdapter;
import com.belvodex.syh.entites.HelpCountInfo;
import com.belvodex.syh.entites.HelpInfo;
import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpConditionActivity;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MeHelpActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.BadgeView;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 需求列表的fragment
 */

public class HelpListFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_help)
    LoadMoreListView lvHelp;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /**
     * Header views. They are assigned only by getHeader, so the ad and count listeners depend on
     * initViews having added the header first.
     */
    private RelativeLayout layoutHelp;
    private TextView tvAd;
    private View viewHeader = null;
    private TextView tvCount;
    private BadgeView bvHelp;
    private LinearLayout layoutCount;
    /**
     * The 1-based page sent by helpList. Refresh and onStart reset it to 1, and load-more
     * increments it. lisList reads it to decide whether to replace the list or append to it.
     */
    private int page = 1;
    /**
     * The same list instance is handed to every HelpListAdapter, so in-place edits become visible
     * after notifyDataSetChanged.
     */
    private List<HelpInfo> listHelp = new ArrayList<>();
    private HelpListAdapter mAdapter;
    /**
     * Set by lisAd from loginCheck. When it is true, tapping the ad opens adUrl only if sign is 2.
     */
    private boolean adLogin;
    /**
     * resId and orderId carry the tapped entry from itemClick to the validate listeners, which
     * read them when the reply arrives.
     */
    private String adUrl, resId, orderId;
    /**
     * releaseClick sets isRefresh and the header tap sets refreshCount; onStart consumes each flag
     * once and clears it.
     */
    private boolean isRefresh, isCreate, refreshCount;

    public HelpListFragment() {
    }

    public static HelpListFragment newInstance() {
        return new HelpListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks a fresh instance so that initViews performs its setup only on its first call after
        // onCreate.
        isCreate = true;
        // Receives every Event posted on the bus and handles only HelpEvent and LoginEvent; other
        // types fall through untouched. The subscription is passed to addSub below.
        Subscription subHelp = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {

                    @Override
                    public void call(Event event) {
                        if (event instanceof HelpEvent) {
                            HelpEvent helpEvent = (HelpEvent) event;
                            // Codes 9 and 7 set or clear purchase state, 5 updates the price, 6
                            // and 8 remove an entry, and 1 opens a page. Each loop stops at its
                            // first match, so at most one entry changes even if ids repeat.
                            switch (helpEvent.getEvent()) {
                                case 1:
                                    // Code 1 is acted on only by the fragment whose tag the event
                                    // carries, so other receivers of the same post ignore it.
                                    if (helpEvent.getTag().equals(getFragmentTag())) {
                                        // With sign 2, WebActivity opens the forward address, with
                                        // the resource id filled into %1$s. Otherwise the login
                                        // screen opens with login code 6.
                                        if (VariableUtil.getSign() == 2) {
                                            ArrayMap<String, Object> mapId = new ArrayMap<>();
                                            mapId.put("url", HeliUtil
                                                    .getFormatString("http://mobile.app" +
                                                            ".example/app/resources/forward/%1$s", helpEvent.getResId()));
                                            mapId.put("id", helpEvent.getResId());
                                            startActivity(WebActivity.class, mapId);
                                        } else {
                                            ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                                            mapLogin.put("login", 6);
                                            startActivity(LoginActivity.class, mapLogin);
                                        }
                                    }
                                    break;
                                case 9:
                                    // Marks the matching entry as purchased and stores its order
                                    // id, so a later tap on it goes through validateOrder instead
                                    // of validateRes.
                                    for (HelpInfo info : listHelp) {
                                        if (info.getId().equals(helpEvent.getResId())) {
                                            info.setOrderId(helpEvent.getOrderId());
                                            info.setPurchased(true);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                case 6:
                                    // Removes through the iterator so the element can be dropped
                                    // mid-loop without a ConcurrentModificationException. The
                                    // adapter is notified even when no id matched.
                                    for (Iterator<HelpInfo> iterator = listHelp.iterator(); iterator.hasNext(); ) {
                                        HelpInfo help = iterator.next();
                                        if (help.getId().equals(helpEvent.getResId())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    break;
                                // Copies the new price onto the entry whose resource id matches.
                                case 5:
                                    for (HelpInfo info : listHelp) {
                                        if (info.getId().equals(helpEvent.getResId())) {
                                            info.setPrice(helpEvent.getPrice());
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                case 7:
                                    // Matches on order id rather than resource id. It clears the
                                    // order id to an empty string and resets purchased, so the
                                    // next tap on that entry goes back through validateRes.
                                    for (HelpInfo info : listHelp) {
                                        if (helpEvent.getOrderId().equals(info.getOrderId())) {
                                            info.setOrderId("");
                                            info.setPurchased(false);
                                            mAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                case 8:
                                    // Same removal as code 6, by resource id.
                                    for (Iterator<HelpInfo> iterator = listHelp.iterator(); iterator.hasNext(); ) {
                                        HelpInfo help = iterator.next();
                                        if (help.getId().equals(helpEvent.getResId())) {
                                            iterator.remove();
                                            break;
                                        }
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    break;
                            }
                        } else if (event instanceof LoginEvent) {
                            LoginEvent loginEvent = (LoginEvent) event;
                            // A LoginEvent with code 6 addressed to this fragment's tag reloads
                            // the header count when the network is available.
                            if (loginEvent.getEvent() == 6) {
                                if (getFragmentTag().equals(loginEvent.getTag())) {
                                    if (getNet()) {
                                        getCount();
                                    }
                                }
                            }
                        }
                    }
                });
        addSub(subHelp);
    }


    @Override
    protected void initViews() {
        if (isCreate) {
            tvTitle.setText(R.string.business_help);
            // Adds the header at most once. The header sits at list position 0, which is why
            // itemClick subtracts one.
            if (lvHelp.getHeaderViewsCount() == 0) {
                lvHelp.addHeaderView(getHeader());
            }
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R
                    .color.refresh_color3, R.color.refresh_color4);

            // Without a network the ad and the first page are not requested, and the list stays
            // empty until a refresh succeeds.
            if (getNet()) {
                getAd();
                // 需求list
                progressShow(getFragmentTag());
                helpList();
            }
            // The header count is only requested when sign is 2.
            if (VariableUtil.getSign() == 2 && getNet()) {
                getCount();
            }
            layoutRefresh.setOnRefreshListener(new refreshListener());
            lvHelp.setOnLoadMoreListener(new loadListener());
            isCreate = false;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    /**
     * 搜索
     */
    @OnClick(R.id.iv_search)
    void searchClick() {
        startActivity(HelpConditionActivity.class, null);
    }

    /**
     * 发布
     */
    @OnClick(R.id.iv_release)
    void releaseClick() {
        // With sign 2 and page_edit equal to 1, this opens the release screen with type 1 and sets
        // isRefresh, so the list reloads from page 1 in onStart. With sign 2 and any other
        // page_edit value, it shows the pageEdit dialog. Otherwise it opens login with code 6.
        if (VariableUtil.getSign() == 2) {
            // 是否完善了企业信息
            if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
                ArrayMap<String, Object> mapRelease = new ArrayMap<>();
                mapRelease.put("type", 1);
                startActivity(HelpReleaseActivity.class, mapRelease);
                isRefresh = true;
            } else {
                pageEdit();
            }
        } else {
            ArrayMap<String, Object> mapLogin = new ArrayMap<>();
            mapLogin.put("login", 6);
            startActivity(LoginActivity.class, mapLogin);
        }
    }

    /**
     * 需求list点击
     */
    @OnItemClick(R.id.lv_help)
    void itemClick(int position) {
        // Position 0 is the header, so list position n maps to listHelp index n-1; for example,
        // position 3 reads listHelp.get(2).
        if (position > 0) {
            HelpInfo info = listHelp.get(position - 1);
            // An entry published by the user opens its release detail directly. A purchased entry
            // is first checked with validateOrder, and any other entry with validateRes. Without a
            // network the tap does nothing.
            if (info.getMyPublish()) {
                ArrayMap<String, Object> mapHelp = new ArrayMap<>();
                mapHelp.put("id", info.getId());
                mapHelp.put("type", 1);
                startActivity(HelpReleaseDetailActivity.class, mapHelp);
            } else {
                if (info.getPurchased()) {
                    orderId = info.getOrderId();
                    if (getNet()) {
                        validateOrder();
                    }
                } else {
                    resId = info.getId();
                    if (getNet()) {
                        validateRes();
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets page to 1 before reloading, so lisList replaces the list instead of appending the
        // first page again.
        if (isRefresh) {
            page = 1;
            progressShow(getFragmentTag());
            helpList();
            isRefresh = false;
        }
        if (refreshCount) {
            if (getNet()) {
                getCount();
            }
            refreshCount = false;
        }
    }

    /**
     * 统计
     */
    private void getCount() {
        // Sends flag "2". lisCount sums the underway counts of the bought and sold parts of the
        // reply.
        ArrayMap<String, String> mapFlag = new ArrayMap<>();
        mapFlag.put("flag", String.valueOf(2));
        RequestUtil.postRequest(getMActivity(), "http://mobile.app.example/app/resourceSell/queryFlagNum",
                mapFlag, getFragmentTag(), lisCount);
    }

    private RequestUtil.OnResponseListener lisCount = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            HelpCountInfo countInfo = result.fromJson(result.getJson(),
                    HelpCountInfo.class);
            // For example, 2 bought and 3 sold underway show a badge of 5. A sum of 0 hides
            // layoutCount entirely instead of showing a zero badge.
            int count = countInfo.getBought().getUnderway() + countInfo.getSold
                    ().getUnderway();
            // A new BadgeView is created and attached to tvCount on every successful reply.
            bvHelp = new BadgeView(getMActivity());
            bvHelp.setTargetView(tvCount);
            bvHelp.setBadgeGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (count == 0) {
                layoutCount.setVisibility(View.GONE);
            } else {
                bvHelp.setBadgeCount(count);
                layoutCount.setVisibility(View.VISIBLE);
            }
        }

        // A non-success code or a failure leaves the header as it was.
        @Override
        public void onCodeResponse(RequestInfo result) {

        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * 获得ad
     */
    private void getAd() {
        ArrayMap<String, String> mapAD = new ArrayMap<>();
        mapAD.put("adType", "LIST");
        RequestUtil.postRequest(getMActivity(), "http://mobile.app" + "" +
                ".example/app/setting/getResourceAD", mapAD, getFragmentTag(), lisAd);
    }

    private RequestUtil.OnResponseListener lisAd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            LoadingAdInfo adInfo = result.fromJson(result.getJson(),
                    LoadingAdInfo.class);
            // An isShow of 1 fills the ad text, stores the click address and shows tvAd; any other
            // value hides it. A loginCheck of 1 makes the ad require sign 2 when tapped.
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

        // Hides the ad on a non-success code or a failure, so no old text stays visible.
        @Override
        public void onCodeResponse(RequestInfo result) {
            tvAd.setVisibility(View.GONE);
        }

        @Override
        public void onErrorResponse() {
            tvAd.setVisibility(View.GONE);
        }
    };

    /**
     * 需求列表
     */
    private void helpList() {
        ArrayMap<String, String> mapList = new ArrayMap<>();
        mapList.put("page", String.valueOf(page));
        // Pages hold 10 entries, and lisList compares against that same 10 to detect the last
        // page.
        mapList.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/searchResourceSell", mapList,
                getFragmentTag(), lisList);
    }

    private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            TypeToken<List<HelpInfo>> listTypeToken = new TypeToken<List<HelpInfo>>() {
            };
            // Reads the "dataList" field of the reply. A missing list is treated as empty, so the
            // code below never sees null.
            List<HelpInfo> list = result.fromJson(result.getJson(), "dataList", listTypeToken);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (lvHelp != null) {
                // A page shorter than 10 is taken as the last one. For example, 10 entries keep
                // load-more on and 7 turn it off. An exactly full final page leaves it on, and the
                // next load, returning 0, then turns it off.
                if (list.size() < 10) {
                    lvHelp.setCanLoadMore(false);
                } else {
                    lvHelp.setCanLoadMore(true);
                }
            }
            // 赋值
            if (page == 1) {
                layoutRefresh.setRefreshing(false);
                listHelp.clear();
                if (list.isEmpty()) {
                    layoutRefresh.setEnabled(false);
                } else {
                    listHelp.addAll(list);
                    layoutRefresh.setEnabled(true);
                }
                mAdapter = new HelpListAdapter(getMActivity(), listHelp, getFragmentTag());
                lvHelp.setAdapter(mAdapter);
            } else {
                listHelp.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo result) {
            // A non-success code stops the spinner and turns load-more off, so the list stops
            // asking for further pages.
            layoutRefresh.setRefreshing(false);
            if (lvHelp.getCanLoadMore()) {
                lvHelp.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            // Same as a non-success code, plus a network-error toast.
            layoutRefresh.setRefreshing(false);
            if (lvHelp.getCanLoadMore()) {
                lvHelp.setCanLoadMore(false);
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 校验需求是否已删除
     */
    private void validateRes() {
        // Before opening an entry that is not purchased, asks the server whether resource resId
        // has been deleted.
        progressShow(getFragmentTag());
        ArrayMap<String, String> mapDelete = new ArrayMap<>();
        mapDelete.put("resourceId", resId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/isResourceDeleted", mapDelete,
                getFragmentTag(), lisRes);
    }

    private RequestUtil.OnResponseListener lisRes = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            // When isDeleted is true, a toast is shown and nothing opens. When it is false,
            // HelpSimpleActivity opens with the id stored in resId.
            boolean isDelete = result.fromJson(result.getJson(), "isDeleted", Boolean.class);
            if (isDelete) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                ArrayMap<String, Object> mapId = new ArrayMap<>();
                mapId.put("id", resId);
                startActivity(HelpSimpleActivity.class, mapId);
            }
        }

        // On a non-success code nothing is opened or shown here.
        @Override
        public void onCodeResponse(RequestInfo result) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 校验订单是否已删除
     */
    private void validateOrder() {
        // Same check as validateRes, but for the purchase order of the tapped entry, keyed by
        // orderId.
        progressShow(getFragmentTag());
        ArrayMap<String, String> mapDelete = new ArrayMap<>();
        mapDelete.put("resourceOrderId", orderId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/isResourceOrderDeleted",
                mapDelete, getFragmentTag(), lisOrder);
    }

    private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            // When the order still exists, the business detail screen opens with type 1, the order
            // id and from 1.
            boolean isDelete = result.fromJson(result.getJson(), "isDeleted", Boolean.class);
            if (isDelete) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                ArrayMap<String, Object> mapId = new ArrayMap<>();
                mapId.put("type", 1);
                mapId.put("id", orderId);
                mapId.put("from", 1);
                startActivity(HelpBusinessDetailActivity.class, mapId);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo result) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 页面完善
     */
    private void pageEdit() {
        // A two-button dialog. Only the right button opens PageEditActivity with type 1; any other
        // button leads to no action here.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R
                .string.page_lack_redbag_task).setRight(R.string.page_perfect).setCallBack(new
                BaseTwoDialogFragment.CallBack() {
            @Override
            public void onClick(BaseTwoDialogFragment.ButtonType buttonType) {
                if (buttonType == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                    ArrayMap<String, Object> mapPage = new ArrayMap<>();
                    mapPage.put("type", 1);
                    startActivity(PageEditActivity.class, mapPage);
                }
            }
        });
        startDialog(dialog);
    }


    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getNet()) {
                getCount();
                page = 1;
                helpList();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 加载更多
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                page++;
                helpList();
            } else {
                lvHelp.setCanLoadMore(false);
            }
        }
    }

    /**
     * 初始化（设置）header
     */
    private View getHeader() {
        // The header is inflated once and cached. Its child views are looked up again and its
        // listeners re-attached on every call.
        if (viewHeader == null) {
            viewHeader = LayoutInflater.from(getMActivity()).inflate(R.layout.view_help_header, null);
        }
        layoutHelp = (RelativeLayout) viewHeader.findViewById(R.id.layout_help);
        tvCount = (TextView) viewHeader.findViewById(R.id.tv_count);
        layoutCount = (LinearLayout) viewHeader.findViewById(R.id.layout_count);
        tvAd = (TextView) viewHeader.findViewById(R.id.tv_ad);

        layoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With sign 2, refreshCount is set so that onStart reloads the count after
                // MeHelpActivity returns. Otherwise login opens with code 5 and this fragment's
                // tag.
                if (2 == VariableUtil.getSign()) {
                    refreshCount = true;
                    startActivity(MeHelpActivity.class, null);
                } else {
                    ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                    mapLogin.put("login", 5);
                    mapLogin.put("fragment_tag", getFragmentTag());
                    startActivity(LoginActivity.class, mapLogin);
                }
            }
        });

        tvAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When adLogin is set, the ad opens only with sign 2 and otherwise leads to login
                // with code 6. When it is not set, adUrl opens directly.
                if (adLogin) {
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> mapUrl = new ArrayMap<>();
                        mapUrl.put("url", adUrl);
                        startActivity(WebActivity.class, mapUrl);
                    } else {
                        ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                        mapLogin.put("login", 6);
                        startActivity(LoginActivity.class, mapLogin);
                    }
                } else {
                    ArrayMap<String, Object> mapUrl = new ArrayMap<>();
                    mapUrl.put("url", adUrl);
                    startActivity(WebActivity.class, mapUrl);
                }
            }
        });
        return viewHeader;
    }

    /**
     * The layout resource used for this fragment's view.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_help;
    }
}
