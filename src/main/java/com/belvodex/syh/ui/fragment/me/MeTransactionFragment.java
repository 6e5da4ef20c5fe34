/*
 * Shows a paged list of either trading records or balance details, chosen by an integer type
 * stored in the fragment's bundle. initViews sets the title and the refresh and load-more
 * listeners, and it starts the first request only when VariableUtil.getSign() is 2 and the network
 * is up. getInitDatas posts the current page with a count of 10, and lisSpread fills or extends
 * the matching list and adapter. Pull-to-refresh resets page to 1, and load-more increments it. A
 * reply shorter than 10 items turns load-more off.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.BalanceListAdapter;
import com.belvodex.syh.adapter.TradingListAdapter;
import com.belvodex.syh.entites.BalanceInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.TradingInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class MeTransactionFragment extends BaseFragment {

    @BindView(R.id.lv_transation)
    LoadMoreListView mListView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_null)
    TextView tvNull;

    /**
     * One-based page number sent with each request, shared by both listeners and the response
     * handler.
     */
    private int page = 1;
    private String url;
    /**
     * These lists are the backing data of the adapters, so they are cleared and appended in place
     * rather than replaced.
     */
    private List<BalanceInfo> listBalance = new ArrayList<>();
    private List<TradingInfo> listTrad = new ArrayList<>();
    private BalanceListAdapter balanceAdapter;
    private TradingListAdapter tradingAdapter;
    /**
     * Type 1 selects trading records and type 2 selects balance details; it also picks the title
     * and which JSON key is parsed.
     */
    private int intType;

    /**
     * The type travels through the bundle and is read back in getIntentExtra.
     */
    public static MeTransactionFragment newInstance(int type) {
        MeTransactionFragment mMeTransactionFragment = new MeTransactionFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        mMeTransactionFragment.setBundle(b);
        return mMeTransactionFragment;
    }

    @Override
    public void getIntentExtra() {
        intType = getBundle().getInt("type");
    }

    @Override
    protected void initViews() {
        if (intType == 2) {
            tvTitle.setText(R.string.my_money_content);
        } else {
            tvTitle.setText(R.string.me_transaction);
        }
        mRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
        mRefresh.setOnRefreshListener(new refreshListener());
        mListView.setOnLoadMoreListener(new loadListener());
        if (VariableUtil.getSign() == 2 && getNet()) {
            progressShow(getFragmentTag());
            getInitDatas();
        }
    }


    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    private void getInitDatas() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // The fixed count of 10 is the page size that the size check in onResponse compares
        // against.
        map.put("count", String.valueOf(10));
        if (intType == 2) {
            url = "https://mobile.wallet-service.example/app/bean/queryBalanceDetail";
        } else if (intType == 1) {
            url = "https://mobile.wallet-service.example/app/bean/queryTradingRecordsN";
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisSpread);
    }

    private RequestUtil.OnResponseListener lisSpread = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // Type 1 parses "orderList" into TradingInfo, and any other type falls through to the
            // balance branch, which parses "dataList".
            if (intType == 1) {
                TypeToken<List<TradingInfo>> token = new TypeToken<List<TradingInfo>>() {
                };
                List<TradingInfo> list = info.fromJson(info.getJson(), "orderList", token);
                // A short page means there is nothing more to fetch: for example, a reply with 7
                // items on page 3 turns load-more off, while 10 items leave it on.
                if (list.size() < 10) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }
                // Page 1 replaces the contents, whether it comes from a refresh or from the first
                // load.
                if (page == 1) {
                    listTrad.clear();
                    if (list.isEmpty()) {
                        // An empty first page keeps any old adapter but notifies it, so the list
                        // that was just cleared shows no rows.
                        if (tradingAdapter != null) {
                            tradingAdapter.notifyDataSetChanged();
                        }
                        tvNull.setVisibility(View.VISIBLE);
                    } else {
                        tvNull.setVisibility(View.GONE);
                        listTrad.addAll(list);
                        // A fresh adapter is made over the same list object each time page 1 has
                        // data.
                        tradingAdapter = new TradingListAdapter(getMActivity(), listTrad);
                        mListView.setAdapter(tradingAdapter);
                    }
                    mRefresh.setRefreshing(false);
                } else {
                    // Load-more is enabled only after a full page, and a non-empty page 1 has
                    // already created the adapter, so the adapter exists when later pages are
                    // appended.
                    listTrad.addAll(list);
                    tradingAdapter.notifyDataSetChanged();
                }
            } else {
                TypeToken<List<BalanceInfo>> token = new TypeToken<List<BalanceInfo>>() {
                };
                List<BalanceInfo> list = info.fromJson(info.getJson(), "dataList", token);
                if (list.size() < 10) {
                    mListView.setCanLoadMore(false);
                } else {
                    mListView.setCanLoadMore(true);
                }
                if (page == 1) {
                    listBalance.clear();
                    if (list.isEmpty()) {
                        if (balanceAdapter != null) {
                            balanceAdapter.notifyDataSetChanged();
                        }
                        mRefresh.setRefreshing(false);
                        tvNull.setVisibility(View.VISIBLE);
                    } else {
                        tvNull.setVisibility(View.GONE);
                        listBalance.addAll(list);
                        balanceAdapter = new BalanceListAdapter(getMActivity(), listBalance);
                        mListView.setAdapter(balanceAdapter);
                    }
                    mRefresh.setRefreshing(false);
                } else {
                    listBalance.addAll(list);
                    balanceAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            mRefresh.setRefreshing(false);
            if (mListView.getCanLoadMore()) {
                mListView.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            mRefresh.setRefreshing(false);
            if (mListView.getCanLoadMore()) {
                mListView.setCanLoadMore(false);
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Refreshing restarts from page 1, or it stops the spinner at once when there is no network.
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getNet()) {
                page = 1;
                getInitDatas();
            } else {
                mRefresh.setRefreshing(false);
            }
        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (getNet()) {
                // The page number is advanced before the request, so the response is handled as a
                // later page and appended.
                page++;
                getInitDatas();
            } else {
                mListView.setCanLoadMore(false);
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_me_transation;
    }
}
