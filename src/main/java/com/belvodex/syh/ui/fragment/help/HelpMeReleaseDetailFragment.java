/*
 * Shows the detail of one "help me sell" listing and the paged list of sale orders placed against
 * it, in a single list whose header shows the listing. On setup, the header is inflated first,
 * then a detail request fills the header and a list request fills the rows below it. The overflow
 * menu edits, takes down, reopens, deletes, shares or recommends the listing, and most of these go
 * through POST requests whose listeners update the shared helpInfo and header. Events on the RxBus
 * trigger reloads, and on leaving, the fragment posts HelpEvents that depend on intType, action
 * and isRefresh so other screens can sync.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HelpReleaseSaleAdapter;
import com.belvodex.syh.entites.HelpReleaseInfo;
import com.belvodex.syh.entites.HelpReleaseSaleInfo;
import com.belvodex.syh.entites.MoreInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.ui.window.MoreWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NoMoveGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 帮我发布详情
 */
public class HelpMeReleaseDetailFragment extends BaseFragment {

    @BindView(R.id.iv_right)
    ImageView ivRight;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    @BindView(R.id.lv_help)
    LoadMoreListView lvHelp;

    /**
     * Views inside the list header, looked up once in getHeader; the response listeners write into
     * them, so getHeader must run before any request is sent.
     */
    TextView tvHeader, tvPrice, tvStage, tvPromise, tvArea, tvType, tvDescribe, tvCount, tvOther;
    LinearLayout layoutProxy, layoutAssort, layoutShare, layoutDescribe, layoutOther;
    RelativeLayout layoutStage;
    ImageView ivProxy, ivAssort, ivShare, ivTag;
    NoMoveGridView gvImg;
    View viewHeader, vLine;

    /**
     * isCreate limits initViews to one setup per onCreate; isRefresh records that the listing
     * changed here, so leaving the screen posts a sync event.
     */
    private boolean isCreate, isRefresh;

    private MoreWindow popWindow;
    private Subscription subDelete;
    private HelpReleaseSaleAdapter mAdapter;

    /**
     * strOrderId holds the order tapped most recently and is read by validateOrder; strPrice is
     * copied from the last detail response and sent in the edit event on exit.
     */
    private String strId, strOrderId, strPrice;
    /**
     * page is the 1-based page requested from the order list, ten rows at a time; intComplete and
     * intIng are the counts shown in tvCount.
     */
    private int page = 1, intType, intComplete, intIng;
    private List<HelpReleaseSaleInfo> listSale = new ArrayList<>();
    private HelpReleaseInfo helpInfo;

    /**
     * action records the last change made here, edit or invalid, and picks which HelpEvent the
     * back handlers post; it stays 0 until one of them happens.
     */
    private int action, ACTION_EDIT = 1, ACTION_INVALID = 2;

    /**
     * Packs the listing id and the type code into the bundle that getIntentExtra reads back under
     * the same keys.
     */
    public static HelpMeReleaseDetailFragment newInstance(String id, int type) {
        HelpMeReleaseDetailFragment fragment = new HelpMeReleaseDetailFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putInt("type", type);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strId = b.getString("id");
        intType = b.getInt("type");
    }

    /**
     * isCreate is set before the view exists, so the next initViews does the one-time setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Listens on the shared bus for two kinds of event; the subscription goes to addSub for
        // the base class to hold.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {
                if (e instanceof HelpEvent) {
                    HelpEvent event = (HelpEvent) e;
                    // HelpEvent code 2 reloads the detail and restarts the order list from page 1
                    // without marking the screen as changed.
                    if (event.getEvent() == 2) {
                        if (getNet()) {
                            getDetail();
                            page = 1;
                            getList();
                        }
                    }
                } else if (e instanceof HelpReleaseEvent) {
                    HelpReleaseEvent event = (HelpReleaseEvent) e;
                    // HelpReleaseEvent code 7 also reloads, and it additionally sets isRefresh and
                    // ACTION_EDIT, so leaving posts the edit event with the newly loaded price.
                    if (event.getEvent() == 7) {
                        isRefresh = true;
                        action = ACTION_EDIT;
                        if (getNet()) {
                            getDetail();
                            page = 1;
                            getList();
                        }
                    }
                }
            }
        });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Skipped when the view is rebuilt later in the same fragment instance, so the header is
        // not added to the list twice and the data is not fetched again.
        if (isCreate) {
            //创建
            tvTitle.setText(R.string.help_detail);
            ivRight.setImageResource(R.drawable.more);
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);

            //添加头布局
            getHeader();

            //获取数据
            if (getNet()) {
                // Both requests run together; the header views already exist because getHeader ran
                // just above.
                getDetail();
                getList();
            }

            layoutRefresh.setOnRefreshListener(new refreshListener());
            lvHelp.setOnLoadMoreListener(new loadListener());

            isCreate = false;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // Same sync logic as onBack. Nothing is posted unless an edit, invalidate, open or delete
        // happened here. With intType 2, code 3 is posted in any of those cases. With intType 1,
        // the event depends on action.
        if (isRefresh) {
            if (intType == 2) {
                RxBusHelper.getInstance().post(new HelpEvent(3));
            } else if (intType == 1) {
                if (action == ACTION_EDIT) {
                    HelpEvent event = new HelpEvent(5);
                    event.setResId(strId);
                    event.setPrice(strPrice);
                    RxBusHelper.getInstance().post(event);
                } else if (action == ACTION_INVALID) {
                    // The invalid event is sent only if the listing is still invalid. If it was
                    // taken down and then reopened, state is back to 1 while action stays
                    // ACTION_INVALID, so nothing is posted.
                    if (helpInfo.getState() == 2) {
                        HelpEvent event = new HelpEvent(8);
                        event.setResId(strId);
                        RxBusHelper.getInstance().post(event);
                    }
                }
            }
        }
        back();
    }

    @Override
    public boolean onBack() {
        // Mirrors backClick for the system back path, then lets the base class decide whether to
        // consume the press.
        if (isRefresh) {
            if (intType == 2) {
                RxBusHelper.getInstance().post(new HelpEvent(3));
            } else if (intType == 1) {
                if (action == ACTION_EDIT) {
                    HelpEvent event = new HelpEvent(5);
                    event.setResId(strId);
                    event.setPrice(strPrice);
                    RxBusHelper.getInstance().post(event);
                } else if (action == ACTION_INVALID) {
                    if (helpInfo.getState() == 2) {
                        HelpEvent event = new HelpEvent(8);
                        event.setResId(strId);
                        RxBusHelper.getInstance().post(event);
                    }
                }
            }
        }
        return super.onBack();
    }

    @OnClick(R.id.iv_right)
    void rightClick() {
        //弹出菜单窗口
        if (helpInfo != null) {
            List<MoreInfo> listMore = new ArrayList<>();
            listMore.add(new MoreInfo(R.drawable.pop_remark, R.string.page_edit));
            // The second menu item toggles on state: 1 offers to take the listing down, and any
            // other state offers to reopen it.
            if (helpInfo.getState() == 1) {
                listMore.add(new MoreInfo(R.drawable.pop_invalid, R.string.help_invalid));
            } else {
                listMore.add(new MoreInfo(R.drawable.pop_open, R.string.help_open));
            }
            listMore.add(new MoreInfo(R.drawable.pop_delete, R.string.project_delete));
            listMore.add(new MoreInfo(R.drawable.project_share, R.string.share));
            listMore.add(new MoreInfo(R.drawable.pop_recommend, R.string.page_recommend));
            popWindow = new MoreWindow(getMActivity());
            popWindow.showWindow(ivRight, listMore);
            popWindow.setOnWindowClickListener(new windowListener());
        }
    }

    @OnItemClick(R.id.lv_help)
    void itemClick(int position) {
        // Position 0 is the header view, so list row n maps to listSale index n-1; a tap at
        // position 3 reads listSale.get(2).
        if (position != 0) {
            strOrderId = listSale.get(position - 1).getResourceSellOrderId();
            // The order detail opens only after the server confirms the order is not deleted.
            if (getNet()) {
                validateOrder();
            }
        }
    }

    /**
     * 设置失效
     */
    private void setInvalid() {
        // Rebuilds the header title's layout params each time, so it can toggle between the two
        // states. State 2 widens the right margin to four_margin to leave room for the visible
        // ivTag. Any other state restores item_margin and hides the tag.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (helpInfo.getState() == 2) {
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.four_margin);
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            tvHeader.setLayoutParams(params);
            ivTag.setImageResource(R.drawable.help_over);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.topMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.item_margin);
            tvHeader.setLayoutParams(params);
            ivTag.setVisibility(View.GONE);
        }
    }

    /**
     * 获取详情信息
     */
    private void getDetail() {
        // The progress indicator is keyed by the fragment tag, which is also passed as the request
        // tag.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/queryDetail", map, getFragmentTag(), lisDetail);
    }

    private RequestUtil.OnResponseListener lisDetail = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
            // Replaces the shared helpInfo that the menu, back handlers and image viewer read.
            helpInfo = info.fromJson(json, HelpReleaseInfo.class);
            tvHeader.setText(helpInfo.getTitle());
            // setInvalid runs only for state 2; other states keep the header layout as it was.
            if (helpInfo.getState() == 2) {
                setInvalid();
            }
            tvPromise.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(helpInfo.getMyPromise())) {
                tvPromise.setText(helpInfo.getMyPromise());
                tvPromise.setVisibility(View.VISIBLE);
            }

            //区域
            StringBuffer sb = new StringBuffer();
            // Joins areas with commas, e.g. ["A","B","C"] becomes "A,B,C"; an empty list gives an
            // empty string.
            for (String str : helpInfo.getAreaList()) {
                if (sb.length() == 0) {
                    sb.append(str);
                } else {
                    sb.append(",").append(str);
                }
            }
            tvArea.setText(sb.toString());

            //类型
            if (!TextUtils.isEmpty(helpInfo.getCategoryId())) {
                String[] zuText = getResources().getStringArray(R.array.help_type_text);
                String[] zuValue = getResources().getStringArray(R.array.category_value);
                // help_type_text and category_value are read as parallel arrays. The id is matched
                // against the value array and the text at the same index is shown. If the id
                // equals the last value, the free-text categoryContent is shown instead. If
                // nothing matches, tvType keeps its previous text.
                for (int i = 0, len = zuValue.length; i < len; i++) {
                    String value = zuValue[i];
                    if (value.equals(helpInfo.getCategoryId())) {
                        if (value.equals(zuValue[zuValue.length - 1])) {
                            tvType.setText(helpInfo.getCategoryContent());
                        } else {
                            tvType.setText(zuText[i]);
                        }
                        break;
                    }
                }
            }

            //概念阶段
            layoutStage.setVisibility(View.GONE);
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

            // Everything is hidden first, so a reload clears flags that the previous response had
            // set.
            layoutProxy.setVisibility(View.GONE);
            ivProxy.setVisibility(View.GONE);
            layoutAssort.setVisibility(View.GONE);
            ivAssort.setVisibility(View.GONE);
            layoutShare.setVisibility(View.GONE);
            ivShare.setVisibility(View.GONE);
            layoutOther.setVisibility(View.GONE);
            if (helpInfo.isProxy()) {
                layoutProxy.setVisibility(View.VISIBLE);
                ivProxy.setVisibility(View.VISIBLE);
            }
            // Several sections can show, but only one tag icon does: the first set flag in the
            // order proxy, assort, shared. With proxy false and assort and shared true, only
            // ivAssort is shown.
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

            //描述
            if (TextUtils.isEmpty(helpInfo.getDescription())) {
                tvDescribe.setVisibility(View.GONE);
            } else {
                tvDescribe.setText(helpInfo.getDescription());
                tvDescribe.setVisibility(View.VISIBLE);
            }
            // The image grid is filled even when the list is empty; the two checks below then show
            // or hide the whole describe block.
            HeliUtil.initMaxPic(getMActivity(), gvImg, helpInfo.getPicList());
            // The two conditions are exact opposites, so the block is visible if there is text or
            // at least one picture, and hidden only when both are empty.
            if (!TextUtils.isEmpty(helpInfo.getDescription()) || !helpInfo.getPicList().isEmpty()) {
                layoutDescribe.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(helpInfo.getDescription()) && helpInfo.getPicList().isEmpty()) {
                layoutDescribe.setVisibility(View.GONE);
            }
            // Kept for the edit event posted on exit.
            strPrice = helpInfo.getPrice();
            tvPrice.setText(HeliUtil.getTextWithColor(R.string.help_yuan, R.color.text_red, strPrice));
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 下架帮我卖信息
     */
    private void invalidHelp() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/pull", map, getFragmentTag(), lisInvalid);
    }

    /**
     * Only updates local state after success: state 2 and ACTION_INVALID make the back handlers
     * post the invalid event, and setInvalid shows the tag.
     */
    private RequestUtil.OnResponseListener lisInvalid = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            helpInfo.setState(2);

            action = ACTION_INVALID;
            setInvalid();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 开启帮我卖信息
     */
    private void openHelp() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/putaway", map, getFragmentTag(), lisOpen);
    }

    /**
     * Reverts the header to the normal layout; action is left unchanged.
     */
    private RequestUtil.OnResponseListener lisOpen = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.help_open_tip);
            helpInfo.setState(1);
            setInvalid();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 获取帮我卖已预约列表
     */
    private void getList() {
        // Page size 10 here must match the size < 10 check in lisList that ends paging.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellId", strId);
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/getResourceSellOrderByResourceSellId", map, getFragmentTag(), lisList);
    }

    private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
            // Both counts come from the nested additionalDataMap object and feed the tvCount text.
            String count = info.fromJson(json, "additionalDataMap");
            intComplete = info.fromJson(count, "makeDealCount", Integer.class);
            intIng = info.fromJson(count, "progressCount", Integer.class);
            TypeToken<List<HelpReleaseSaleInfo>> token = new TypeToken<List<HelpReleaseSaleInfo>>() {
            };
            List<HelpReleaseSaleInfo> list = info.fromJson(json, "dataList", token);
            // A missing dataList is treated as an empty page.
            if (list == null) {
                list = new ArrayList<>();
            }

            //判断是否还可以再加载
            if (lvHelp != null) {
                // A page shorter than ten ends paging; for example, page 2 returning 7 rows
                // disables load more, and exactly ten leaves it on.
                if (list.size() < 10) {
                    lvHelp.setCanLoadMore(false);
                } else {
                    lvHelp.setCanLoadMore(true);
                }
            }

            //为lv添加适配器或刷新数据
            if (page == 1) {
                layoutRefresh.setRefreshing(false);
                listSale.clear();
                if (list.isEmpty()) {
                    // With no orders, pull to refresh is turned off; the next non-empty first page
                    // turns it back on.
                    layoutRefresh.setEnabled(false);
                } else {
                    listSale.addAll(list);
                    layoutRefresh.setEnabled(true);
                }
                mAdapter = new HelpReleaseSaleAdapter(getMActivity(), listSale);
                lvHelp.setAdapter(mAdapter);
            } else {
                listSale.addAll(list);
                mAdapter.notifyDataSetChanged();
            }

            // The counts line and divider under the header show only while at least one order is
            // listed.
            if (listSale.isEmpty()) {
                vLine.setVisibility(View.GONE);
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setText(HeliUtil.getFormatString(R.string.help_detail_sale_tip, String.valueOf(intComplete), String.valueOf(intIng)));
                tvCount.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
            layoutRefresh.setRefreshing(false);
            // Undoes the page++ from loadListener so the next load asks for the same page again;
            // for example, a failed page 3 resets page to 2, and the next load requests 3. Page 1
            // is never decremented.
            if (page > 1) {
                page--;
            }
        }
    };

    /**
     * 删除帮我卖信息
     */
    private void deleteHelp() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/delete", map, getFragmentTag(), lisDelete);
    }

    private RequestUtil.OnResponseListener lisDelete = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // For intType 1 the close is delayed by a 1000 ms timer whose callback runs on the
            // main thread. It posts code 6 with the deleted id and then goes back; addSub keeps
            // the timer subscription. Other types go back at once with no event.
            if (intType == 1) {
                HeliUtil.setToast(R.string.heli_ing);
                subDelete = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        HelpEvent event = new HelpEvent(6);
                        event.setResId(strId);
                        RxBusHelper.getInstance().post(event);
                        back();
                    }
                });
                addSub(subDelete);
            } else {
                back();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 验证帮卖单详情是否可用
     */
    private void validateOrder() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strOrderId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/isResourceOrderDeleted", map, getFragmentTag(), lisOrder);
    }

    private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // isDeleted decides between a toast and opening the order detail with type 0 and the
            // order id.
            boolean delete = info.fromJson(info.getJson(), "isDeleted", Boolean.class);
            if (delete) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                ArrayMap<String, Object> mapBuy = new ArrayMap<>();
                mapBuy.put("type", 0);
                mapBuy.put("id", strOrderId);
                startActivity(HelpBusinessDetailActivity.class, mapBuy);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 下拉刷新控件监听事件
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // Refresh reloads only the order list from page 1, not the detail. Without a network
            // the spinner is stopped here, since no response will arrive to stop it.
            if (getNet()) {
                page = 1;
                getList();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 上拉加载控件监听事件
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Without a network, load more is turned off so the list stops firing it; a later
            // page-1 response turns it back on if the page is full.
            if (getNet()) {
                page++;
                getList();
            } else {
                lvHelp.setCanLoadMore(false);
            }
        }
    }

    /**
     * 弹出菜单点击监听事件
     */
    private class windowListener implements MoreWindow.OnWindowClickListener {
        @Override
        public void onWindowClick(int text) {
            // Menu items are identified by the string resource of their label, as built in
            // rightClick.
            switch (text) {
                case R.string.help_invalid:
                    BaseTwoDialogFragment dialogInvalid = BaseTwoDialogFragment.getInstance().setContent(R.string.help_invalid_tip).setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            // Only the right dialog button confirms; isRefresh is set even if the
                            // network check then fails.
                            if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                isRefresh = true;
                                if (getNet()) {
                                    invalidHelp();
                                }
                            }
                        }
                    });
                    startDialog(dialogInvalid);
                    break;
                // Reopening needs no confirmation.
                case R.string.help_open:
                    isRefresh = true;
                    if (getNet()) {
                        openHelp();
                    }
                    break;
                case R.string.page_edit:
                    // Opens the release screen in type 2 with the listing id. Any reload after the
                    // edit comes through the bus events handled in onCreate.
                    ArrayMap<String, Object> edit = new ArrayMap<>();
                    edit.put("type", 2);
                    edit.put("id", helpInfo.getId());
                    startActivity(HelpReleaseActivity.class, edit);
                    break;
                case R.string.project_delete:
                    BaseTwoDialogFragment dialogDelete = BaseTwoDialogFragment.getInstance().setContent(R.string.help_invalid_tip).setCallBack(new BaseTwoDialogFragment.CallBack() {
                        @Override
                        public void onClick(BaseTwoDialogFragment.ButtonType type) {
                            if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                                isRefresh = true;
                                if (getNet()) {
                                    deleteHelp();
                                }
                            }
                        }
                    });
                    startDialog(dialogDelete);
                    break;
                case R.string.share:
                    // Sign 2 gates sharing and recommending; otherwise login opens with code 6.
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", HeliUtil.getFormatString("http://mobile.app.example/app/resources/forward/%1$s", strId));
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
                        // The recommendation carries the first area, and a single help label
                        // chosen in the same priority as the tag icons. Without any flag, the
                        // other-support text is shortened with maxLen(…, 4), or sent empty.
                        map.put("area", helpInfo.getAreaList().get(0));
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

    /**
     * 获取头布局
     */
    private View getHeader() {
        // Inflated once and cached; later calls return the same view without looking up the
        // children or adding a header again.
        if (viewHeader == null) {
            viewHeader = LayoutInflater.from(getMActivity()).inflate(R.layout.include_help_detail, null);

            tvHeader = (TextView) viewHeader.findViewById(R.id.tv_header);
            tvPrice = (TextView) viewHeader.findViewById(R.id.tv_price);
            layoutStage = (RelativeLayout) viewHeader.findViewById(R.id.layout_stage);
            tvStage = (TextView) viewHeader.findViewById(R.id.tv_stage);
            tvPromise = (TextView) viewHeader.findViewById(R.id.tv_promise);
            tvArea = (TextView) viewHeader.findViewById(R.id.tv_area);
            tvType = (TextView) viewHeader.findViewById(R.id.tv_type);
            layoutProxy = (LinearLayout) viewHeader.findViewById(R.id.layout_proxy);
            layoutAssort = (LinearLayout) viewHeader.findViewById(R.id.layout_assort);
            layoutShare = (LinearLayout) viewHeader.findViewById(R.id.layout_share);
            layoutOther = (LinearLayout) viewHeader.findViewById(R.id.layout_other);
            tvOther = (TextView) viewHeader.findViewById(R.id.tv_other);
            ivProxy = (ImageView) viewHeader.findViewById(R.id.iv_tag_proxy);
            ivAssort = (ImageView) viewHeader.findViewById(R.id.iv_tag_assort);
            ivShare = (ImageView) viewHeader.findViewById(R.id.iv_tag_share);
            tvDescribe = (TextView) viewHeader.findViewById(R.id.tv_describe);
            layoutDescribe = (LinearLayout) viewHeader.findViewById(R.id.layout_describe);
            gvImg = (NoMoveGridView) viewHeader.findViewById(R.id.gv_img);

            vLine = viewHeader.findViewById(R.id.v_line);
            tvCount = (TextView) viewHeader.findViewById(R.id.tv_count);
            ivTag = (ImageView) viewHeader.findViewById(R.id.iv_tag);

            layoutProxy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("url", "http://mobile.app.example/app/resources/help");
                    startActivity(WebActivity.class, map);
                }
            });
            layoutAssort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("url", "http://mobile.app.example/app/resources/help");
                    startActivity(WebActivity.class, map);
                }
            });
            layoutShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("url", "http://mobile.app.example/app/resources/help");
                    startActivity(WebActivity.class, map);
                }
            });

            gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the full-size viewer at the tapped picture, anchored to the title
                    // view, using the picture list from the current helpInfo.
                    new ImageShowWindow(getMActivity()).showWindow(tvTitle, helpInfo.getPicList(), position);
                }
            });

            // Added before lisList first calls setAdapter, which older ListView versions require
            // for header views.
            lvHelp.addHeaderView(viewHeader);
        }
        return viewHeader;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_release_detail;
    }
}
