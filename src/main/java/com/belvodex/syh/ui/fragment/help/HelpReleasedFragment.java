/*
 * Shows a paged list of help items the user has published, filtered by the type passed to
 * newInstance, under a header line of counts. Two POST requests feed it: releaseCount fills the
 * header from the "normal" and "pulled" counts through lisCount, and releaseList fetches pages of
 * 10 into listReleased through lisList. The field page is shared state: pull-to-refresh, RxBus
 * HelpEvent 3 and returning from the publish screen reset it to 1, while load-more increments it.
 * initViews runs its setup once per creation, guarded by isCreate, which onCreate sets.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HelpReleasedAdapter;
import com.belvodex.syh.entites.HelpReleasedInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HelpReleasedFragment extends BaseFragment {

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.lv_help)
    LoadMoreListView lvReleased;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    private EmptyLayout layoutEmpty;

    private TextView tvHeader;

    /**
     * List flag read from the bundle and sent as "flag" with both requests; -1, 1 and 2 select
     * which header string is shown, and any other value leaves the header text unset.
     */
    private int intType;
    private String strNormal, strOver;
    /**
     * isCreate limits initViews setup to once per onCreate; isRefresh is set when the publish
     * screen opens, so that onStart reloads once on return.
     */
    private boolean isCreate, isRefresh;
    /**
     * One-based number of the page last requested; releaseList also compares it against its
     * captured copy to drop stale replies.
     */
    private int page = 1;
    private HelpReleasedAdapter mAdapter;
    private List<HelpReleasedInfo> listReleased = new ArrayList<>();

    /**
     * Applies a list reply: the page size decides whether load-more stays on, page 1 replaces the
     * list and rebuilds the adapter, and later pages append and notify.
     */
    private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            TypeToken<List<HelpReleasedInfo>> token = new TypeToken<List<HelpReleasedInfo>>() {
            };
            // A missing or unparsable "dataList" becomes an empty list, so the size and empty
            // checks below never see null.
            List<HelpReleasedInfo> list = requestInfo.fromJson(requestInfo.getJson(), "dataList", token);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (lvReleased != null) {
                // 10 is the count requested, so a shorter page is the last one. For example, 7
                // items turns load-more off; exactly 10 leaves it on, and if nothing follows, the
                // next reply has 0 items and turns it off.
                if (list.size() < 10) {
                    lvReleased.setCanLoadMore(false);
                } else {
                    lvReleased.setCanLoadMore(true);
                }
            }
            // On a first page the old items are cleared even when the reply is empty, so a refresh
            // that returns nothing shows the empty layout and disables swipe refresh.
            if (page == 1) {
                layoutRefresh.setRefreshing(false);
                listReleased.clear();
                if (list.isEmpty()) {
                    layoutRefresh.setEnabled(false);
                    layoutEmpty.showEmpty();
                } else {
                    listReleased.addAll(list);
                    layoutRefresh.setEnabled(true);
                    if (layoutEmpty != null) {
                        layoutEmpty.removeView();
                    }
                }
                // Each first-page reply builds a fresh adapter over the same listReleased; later
                // pages rely on this adapter already existing.
                mAdapter = new HelpReleasedAdapter(getMActivity(), listReleased);
                lvReleased.setAdapter(mAdapter);
            } else {
                listReleased.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        // On a non-success code or a network error, the spinner stops and load-more is switched
        // off, so the list does not keep firing requests at the bottom.
        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            layoutRefresh.setRefreshing(false);
            if (lvReleased.getCanLoadMore()) {
                lvReleased.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            if (lvReleased.getCanLoadMore()) {
                lvReleased.setCanLoadMore(false);
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Fills the header from the count reply; "normal" and "pulled" are read as strings and
     * formatted into the resource chosen by intType.
     */
    private RequestUtil.OnResponseListener lisCount = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            String json = requestInfo.getJson();
            strNormal = requestInfo.fromJson(json, "normal", String.class);
            strOver = requestInfo.fromJson(json, "pulled", String.class);
            // -1 shows both counts, 1 shows only the normal count, and 2 shows only the pulled
            // count.
            switch (intType) {
                case -1:
                    tvHeader.setText(HeliUtil.getFormatString(R.string.help_released_all,
                            new Object[]{strNormal, strOver}));
                    break;
                case 1:
                    tvHeader.setText(HeliUtil.getFormatString(R.string.help_released_ing,
                            new Object[]{strNormal}));
                    break;
                case 2:
                    tvHeader.setText(HeliUtil.getFormatString(R.string.help_released_invalid,
                            new Object[]{strOver}));
                    break;
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * The type travels in a bundle under "type", and getIntentExtra reads it back; Bundle.getInt
     * yields 0 if the key is absent.
     */
    public static HelpReleasedFragment newInstance(int type) {
        HelpReleasedFragment fragment = new HelpReleasedFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        intType = getBundle().getInt("type");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_released;
    }

    /**
     * Listens on the app-wide RxBus; a HelpEvent with code 3 reloads the counts and page 1 when
     * the network is available. The subscription is handed to addSub rather than kept here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        Subscription sub = RxBusHelper.getInstance()
                .toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof HelpEvent) {
                            HelpEvent helpEvent = (HelpEvent) event;
                            if(helpEvent.getEvent() == 3) {
                                if (getNet()) {
                                    releaseCount();
                                    // page is reset before releaseList so the request asks for
                                    // page 1 and its reply takes lisList's first-page branch.
                                    page = 1;
                                    releaseList();
                                }
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Runs only while isCreate is true; the flag is cleared at the end, so the header view and
        // listeners are added once per creation.
        if (isCreate) {
            tvTitle.setText(R.string.help_released);
            ivRight.setImageResource(R.drawable.release);
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                    R.color.refresh_color3, R.color.refresh_color4);
            layoutEmpty = new EmptyLayout(getMActivity(), lvReleased);
            layoutEmpty.setEmpty(R.drawable.help_released_null, R.string.help_released_null);
            // Without a network the first load is skipped and the list stays empty until a refresh
            // or an event triggers one.
            if (getNet()) {
                releaseCount();
                progressShow(getFragmentTag());
                releaseList();
            }
            View header = LayoutInflater.from(getMActivity()).inflate(R.layout.view_tab_list_header, null);
            tvHeader = (TextView) header.findViewById(R.id.tv_list_header);
            // The header occupies adapter position 0, which is why itemClick subtracts one.
            lvReleased.addHeaderView(header);
            layoutRefresh.setOnRefreshListener(new refreshListener());
            lvReleased.setOnLoadMoreListener(new loadListener());
            isCreate = false;
        }
    }


    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    /**
     * A "page_edit" preference of 1 opens the publish screen and marks isRefresh so onStart
     * reloads on return; any other value shows the pageEdit dialog instead.
     */
    @OnClick(R.id.iv_right)
    void releaseClick() {
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            isRefresh = true;
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("type", 1);
            startActivity(HelpReleaseActivity.class, map);
        } else {
            pageEdit();
        }
    }

    /**
     * Item positions are offset by the header: position 3 reads listReleased index 2. The detail
     * screen gets that item's resourceId and type 2.
     */
    @OnItemClick(R.id.lv_help)
    void itemClick(int position) {
        // position 0 is the list header
        if (position != 0) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("id", listReleased.get(position - 1).getResourceId());
            map.put("type", 2);
            startActivity(HelpReleaseDetailActivity.class, map);
        }
    }

    /**
     * Reloads at most once after the publish screen; isRefresh is cleared first, so later starts
     * do nothing.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh) {
            isRefresh = false;
            if (getNet()) {
                page = 1;
                releaseCount();
                progressShow(getFragmentTag());
                releaseList();
            }
        }
    }

    /**
     * The current page is captured in reqPage, and each callback forwards to lisList only if page
     * still matches. For example, if page 2 is loading and a pull-to-refresh sets page to 1, the
     * page-2 reply sees 2 != 1 and is ignored.
     */
    private void releaseList() {
        final int reqPage = page;
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // Must stay equal to the threshold of 10 in lisList, which treats a shorter reply as the
        // last page.
        map.put("count", String.valueOf(10));
        map.put("flag", String.valueOf(intType));
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/queryPublishedList", map,
                getFragmentTag(), new RequestUtil.OnResponseListener() {
                    // A reply for a page that is no longer current is dropped.
                    @Override
                    public void onResponse(RequestInfo requestInfo) {
                        if (reqPage == page) {
                            lisList.onResponse(requestInfo);
                        }
                    }

                    @Override
                    public void onCodeResponse(RequestInfo requestInfo) {
                        if (reqPage == page) {
                            lisList.onCodeResponse(requestInfo);
                        }
                    }

                    @Override
                    public void onErrorResponse() {
                        if (reqPage == page) {
                            lisList.onErrorResponse();
                        }
                    }
                });
    }

    /**
     * Counts depend only on the flag, so this reply is not checked against page and goes straight
     * to lisCount.
     */
    private void releaseCount() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("flag", String.valueOf(intType));
        RequestUtil.postRequest(this, "http://mobile.service.example/app/resourceSell/queryPublishedData", map,
                getFragmentTag(), lisCount);
    }

    /**
     * A two-button prompt; only the right button opens PageEditActivity with type 1, and the other
     * button triggers nothing here.
     */
    private void pageEdit() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.page_lack_redbag_task)
                .setRight(R.string.page_perfect)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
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

    /**
     * Without a network the spinner is stopped at once; otherwise counts and page 1 are reloaded.
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (getNet()) {
                releaseCount();
                page = 1;
                releaseList();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * page is incremented before the request, so the stale-reply check in releaseList compares
     * against the new number; without a network, load-more is turned off instead.
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                page++;
                releaseList();
            } else {
                lvReleased.setCanLoadMore(false);
            }
        }
    }
}
