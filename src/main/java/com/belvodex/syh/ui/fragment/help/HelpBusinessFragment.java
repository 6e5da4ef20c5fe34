/*
 * Shows two tabbed, pull-to-refresh, paged lists of help business entries: page 0 holds sold
 * entries and page 1 holds bought entries. Both lists are filtered by the flag passed in the
 * bundle, and each tab title carries its count of underway entries. initViews builds both pages
 * once and fires a count request and a first-page list request. A tab switch, a pull, a scroll to
 * the end, or a bus event with code 2 fires them again. The fields type, page, curRefresh,
 * curListView and layoutEmpty always describe the selected tab, and both tabs share the single
 * listBusiness. Tapping an entry first asks the server whether its order was deleted, and only
 * opens the detail screen if it was not.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.HelpBusinessAdapter;
import com.belvodex.syh.entites.HelpBusinessInfo;
import com.belvodex.syh.entites.HelpCountInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HelpBusinessFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_bean)
    PagerSlidingTabStrip tabHelp;
    @BindView(R.id.vp_bean)
    ViewPager vpHelp;


    /**
     * The two pager pages are inflated from the same layout; listViews holds them in page order,
     * sold first and bought second.
     */
    private View viewSale = null;
    private View viewBuy = null;
    private SwipeRefreshLayout refreshSale = null;
    private SwipeRefreshLayout refreshBuy = null;
    private LoadMoreListView lvSale = null;
    private LoadMoreListView lvBuy = null;
    private List<View> listViews = new ArrayList<>();
    private EmptyLayout layoutEmpty;
    /**
     * These point at the refresh layout and list of the selected page, are swapped in
     * onPageSelected, and are what every response handler updates.
     */
    private SwipeRefreshLayout curRefresh;
    public LoadMoreListView curListView;
    /**
     * Loaded from R.array.help_type and indexed by page position in getPageTitle.
     */
    private String[] titles = null;


    /**
     * Bundle value sent as "flag" with both the count and the list requests; initViews also uses
     * it to pick the title.
     */
    private int intType;
    /**
     * Underway counts shown in the tab titles; zero hides the "(n)" suffix.
     */
    private int buyCount;
    private int saleCount;
    private HelpAdapter tabAdapter;
    /**
     * One-based page number; page 1 means the response replaces the list, and any higher page
     * appends to it.
     */
    private int page = 1;
    /**
     * Selected tab: 0 requests the sold list and 1 the bought list, matching the page position.
     */
    private int type = 0;
    /**
     * One list backs whichever tab is visible; each page-1 response clears it, so it only ever
     * holds the current tab's rows.
     */
    private List<HelpBusinessInfo> listBusiness = new ArrayList<>();
    private HelpBusinessAdapter mAdapter;
    /**
     * Set by an item click just before validateOrder, then read again when lisOrder opens the
     * detail screen.
     */
    private String orderId;
    /**
     * True from onCreate until the end of the first initViews, so views and listeners are set up
     * once per onCreate.
     */
    private boolean isCreate;
    /**
     * False from a tab switch until that tab's first page arrives, so clicks cannot index into
     * rows left over from the other tab.
     */
    private boolean isListCurrent;
    /**
     * Reads both underway counts and notifies the pager adapter so the titles can be rebuilt from
     * them.
     */
    private RequestUtil.OnResponseListener lisCount = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            HelpCountInfo intCountInfo = requestInfo.fromJson(requestInfo.getJson(), HelpCountInfo.class);
            buyCount = intCountInfo.getBought().getUnderway();
            saleCount = intCountInfo.getSold().getUnderway();
            tabAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // A failure code or network error resets both counts to 0, so the titles fall back to
            // the plain names.
            buyCount = 0;
            saleCount = 0;
            tabAdapter.notifyDataSetChanged();
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {
            buyCount = 0;
            saleCount = 0;
            tabAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Handles list responses, but is only reached through the wrapper in buninessList, which drops
     * responses for a tab that is no longer selected.
     */
    private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            TypeToken<List<HelpBusinessInfo>> taskToken = new TypeToken<List<HelpBusinessInfo>>() {
            };
            // Rows are read from the "dataList" key; a missing list is treated as empty.
            List<HelpBusinessInfo> list = requestInfo.fromJson(requestInfo.getJson(), "dataList", taskToken);
            if (list == null) {
                list = new ArrayList<>();
            }
            if (curListView != null) {
                // Ten is the page size sent as "count", so a short page is the last one. For
                // example, 7 rows turns load-more off, while 10 rows leaves it on and the next
                // page may come back empty.
                if (list.size() < 10) {
                    curListView.setCanLoadMore(false);
                } else {
                    curListView.setCanLoadMore(true);
                }
            }
            if (page == 1) {
                curRefresh.setRefreshing(false);
                listBusiness.clear();
                // An empty first page disables pulling and shows the empty layout of the current
                // tab.
                if (list.isEmpty()) {
                    curRefresh.setEnabled(false);
                    layoutEmpty.showEmpty();
                } else {
                    listBusiness.addAll(list);
                    curRefresh.setEnabled(true);
                    if (layoutEmpty != null)
                        layoutEmpty.removeView();
                }
                // Each first page gets a fresh adapter built with the current type and set on the
                // visible list; isListCurrent then re-enables clicks.
                mAdapter = new HelpBusinessAdapter(getMActivity(), listBusiness, type);
                curListView.setAdapter(mAdapter);
                isListCurrent = true;
            } else {
                // Later pages append to the shared list and notify the adapter created by the last
                // page-1 response.
                listBusiness.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // On a failure code the spinner stops and load-more is turned off; rows already shown
            // stay.
            curRefresh.setRefreshing(false);
            if (curListView.getCanLoadMore()) {
                curListView.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            curRefresh.setRefreshing(false);
            if (curListView.getCanLoadMore()) {
                curListView.setCanLoadMore(false);
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
    /**
     * If the server reports the order as deleted, shows a tip; otherwise opens the detail screen
     * with the current type and orderId.
     */
    private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            boolean isOrder = requestInfo.fromJson(requestInfo.getJson(), "isDeleted", Boolean.class).booleanValue();
            if (isOrder) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                ArrayMap<String, Object> overMap = new ArrayMap<>();
                overMap.put("type", type);
                overMap.put("id", orderId);
                startActivity(HelpBusinessDetailActivity.class, overMap);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };


    /**
     * Stores the flag under "type", which getIntentExtra reads back into intType.
     */
    public static HelpBusinessFragment newInstance(int type) {
        HelpBusinessFragment f = new HelpBusinessFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        f.setBundle(b);
        return f;
    }

    @Override
    public void getIntentExtra() {
        intType = getBundle().getInt("type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Any HelpEvent with code 2 reloads the counts and the first page of the selected tab, but
        // only when the network is available. The subscription is handed to addSub.
        Subscription subHelp = RxBusHelper.getInstance()
                .toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof HelpEvent) {
                            HelpEvent helpEvent = (HelpEvent) event;
                            if (helpEvent.getEvent() == 2 && getNet()) {
                                getCount();
                                page = 1;
                                buninessList();
                            }
                        }
                    }
                });
        addSub(subHelp);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            // Flags 1 to 3 pick the title; any other value leaves the layout's text.
            switch (intType) {
                case 1:
                    tvTitle.setText(R.string.help_complete);
                    break;
                case 2:
                    tvTitle.setText(R.string.help_ing);
                    break;
                case 3:
                    tvTitle.setText(R.string.other);
                    break;
            }
            titles = getResources().getStringArray(R.array.help_type);
            addViews();
            // The pager starts on page 0, so type is set to 0 to request the sold list that
            // matches curListView.
            if (getNet()) {
                getCount();
                type = 0;
                buninessList();
            }
            tabHelp.setOnPageChangeListener(new pageListener());
            // One instance of each listener serves both pages, because they act through the cur
            // fields rather than a fixed view.
            refreshListener refresh = new refreshListener();
            refreshSale.setOnRefreshListener(refresh);
            refreshBuy.setOnRefreshListener(refresh);
            loadListener load = new loadListener();
            lvSale.setOnLoadMoreListener(load);
            lvBuy.setOnLoadMoreListener(load);
            itemListener item = new itemListener();
            lvSale.setOnItemClickListener(item);
            lvBuy.setOnItemClickListener(item);
            isCreate = false;
        }
    }

    /**
     * Both pages come from one layout, so their inner views share ids. Each view is looked up by
     * the layout id first and only then given a distinct id; setting the id earlier would break
     * the lookup.
     */
    private void addViews() {
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewSale = mInflater.inflate(R.layout.view_tab_refresh, null);
        viewBuy = mInflater.inflate(R.layout.view_tab_refresh, null);
        listViews.clear();
        listViews.add(viewSale);
        listViews.add(viewBuy);
        // The adapter is set on the pager before the tab strip is bound to it.
        tabAdapter = new HelpAdapter();
        vpHelp.setAdapter(tabAdapter);
        tabHelp.setViewPager(vpHelp);
        refreshSale = (SwipeRefreshLayout) viewSale.findViewById(R.id.layout_refresh);
        refreshSale.setId(R.id.id_refresh_sale);
        refreshBuy = (SwipeRefreshLayout) viewBuy.findViewById(R.id.layout_refresh);
        refreshBuy.setId(R.id.id_refresh_buy);
        lvSale = (LoadMoreListView) viewSale.findViewById(R.id.lv_more);
        lvSale.setId(R.id.id_lv_sale);
        lvBuy = (LoadMoreListView) viewBuy.findViewById(R.id.lv_more);
        lvBuy.setId(R.id.id_lv_buy);
        refreshSale.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        refreshBuy.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        // Starts on the sold page, with the sold empty image and text.
        curRefresh = refreshSale;
        curListView = lvSale;
        layoutEmpty = new EmptyLayout(getMActivity(), curListView);
        layoutEmpty.setEmpty(R.drawable.help_sale_null, R.string.help_sale_null);
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    private void getCount() {
        ArrayMap<String, String> countMap = new ArrayMap<>();
        // The server replies with underway counts for both sold and bought under this flag.
        countMap.put("flag", String.valueOf(intType));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/queryFlagNum", countMap, getFragmentTag(), lisCount);
    }

    private void buninessList() {
        ArrayMap<String, String> listMap = new ArrayMap<>();
        // Requests page size 10, the same number lisList uses to detect the last page.
        listMap.put("page", String.valueOf(page));
        listMap.put("count", String.valueOf(10));
        listMap.put("flag", String.valueOf(intType));
        String url;
        if (type == 0) {
            url = "http://mobile.app.example/app/resourceSell/querySoldList";
        } else {
            url = "http://mobile.app.example/app/resourceSell/queryBoughtList";
        }
        // The tab is captured at send time. If the user moves from page 0 to page 1 before a sold
        // response arrives, reqType is 0 and type is 1, so that response is ignored.
        final int reqType = type;
        RequestUtil.postRequest(this, url, listMap, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo requestInfo) {
                if (reqType == type) lisList.onResponse(requestInfo);
            }

            @Override
            public void onCodeResponse(RequestInfo requestInfo) {
                if (reqType == type) lisList.onCodeResponse(requestInfo);
            }

            @Override
            public void onErrorResponse() {
                if (reqType == type) lisList.onErrorResponse();
            }
        });
    }

    private void validateOrder() {
        // The progress indicator is shown before the request; orderId must already be set by the
        // click.
        progressShow(getFragmentTag());
        ArrayMap<String, String> orderMap = new ArrayMap<>();
        orderMap.put("resourceOrderId", orderId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/isResourceOrderDeleted", orderMap, getFragmentTag(), lisOrder);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bean_list;
    }

    private class pageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            type = position;
            // Stops the old page's spinner before the cur fields move to the new page.
            curRefresh.setRefreshing(false);
            // Clicks stay ignored until the new tab's first page replaces listBusiness.
            isListCurrent = false;
            switch (position) {
                case 0:
                    curRefresh = refreshSale;
                    curListView = lvSale;
                    // Each switch builds a new empty layout bound to the new list, with that tab's
                    // own image and text.
                    layoutEmpty = new EmptyLayout(getMActivity(), curListView);
                    layoutEmpty.setEmpty(R.drawable.help_sale_null, R.string.help_sale_null);
                    break;
                case 1:
                    curRefresh = refreshBuy;
                    curListView = lvBuy;
                    layoutEmpty = new EmptyLayout(getMActivity(), curListView);
                    layoutEmpty.setEmpty(R.drawable.help_buy_null, R.string.help_buy_null);
                    break;
            }
            // Every switch reloads counts and page 1. Offline nothing is requested, so clicks on
            // the new tab stay disabled.
            if (getNet()) {
                getCount();
                page = 1;
                buninessList();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Serves the two pre-inflated pages. instantiateItem adds the page view and returns it as its
     * key, so isViewFromObject can compare by identity.
     */
    private class HelpAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // For example, with saleCount 3, page 0 shows titles[0] followed by "(3)".
            if (position == 0) {
                if (saleCount > 0) {
                    return titles[position] + "(" + saleCount + ")";
                }
            } else {
                if (buyCount > 0) {
                    return titles[position] + "(" + buyCount + ")";
                }
            }
            return titles[position];
        }
    }

    /**
     * Advances page and appends the next batch, also refreshing counts; offline it turns load-more
     * off instead.
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                getCount();
                page++;
                buninessList();
            } else {
                curListView.setCanLoadMore(false);
            }
        }
    }

    /**
     * The click position indexes listBusiness directly, which is valid only once isListCurrent
     * says the rows belong to this tab.
     */
    private class itemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!isListCurrent) {
                return;
            }
            orderId = listBusiness.get(position).getOrderId();
            if (getNet()) {
                validateOrder();
            }
        }
    }

    /**
     * A pull resets to page 1 and reloads; offline it just stops the spinner.
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getNet()) {
                getCount();
                page = 1;
                buninessList();
            } else {
                curRefresh.setRefreshing(false);
            }
        }
    }
}
