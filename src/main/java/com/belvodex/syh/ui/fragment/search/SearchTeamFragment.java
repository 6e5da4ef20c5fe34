/*
 * Searches teams by keyword and shows the results as a paged list, with a panel of past searches
 * drawn from the local database under category 3. A search starts from the initial key, a history
 * row, the keyboard search action or a pull to refresh; each path resets page to 1 and calls
 * getTeam, while scrolling to the end increments page. The shared lisTeam callback replaces the
 * list on page 1 and appends on later pages, and a failure moves page back one. An event-bus
 * subscription made in onCreate either opens the history panel or sets isRefresh, which makes
 * onStart run the search again.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SearchHistoryAdapter;
import com.belvodex.syh.adapter.TeamAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.entites.TeamInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchTeamFragment extends BaseFragment {

    /**
     * One-based page number sent with each request, paired with a fixed page size of 10.
     */
    private int page = 1;
    private TeamAdapter mAdapter = null;
    /**
     * The adapter is built over this exact list, so changes made to it followed by
     * notifyDataSetChanged appear on screen, and clickItem indexes into it by row position.
     */
    private List<TeamInfo> listTeam = new ArrayList<>();
    /**
     * Replaced rather than refilled by showHistory, so it is always the same list the history
     * adapter was last built with.
     */
    private List<SearchInfo> listSearch = new ArrayList<>();
    private SearchHistoryAdapter searchAdapter = null;
    /**
     * Set only in onCreate and cleared on the first initViews, so the view setup runs once after
     * each onCreate.
     */
    private boolean isCreate;
    /**
     * Set by a team event with code 7 and used once in onStart to reload page 1.
     */
    private boolean isRefresh;
    /**
     * Current search text; it is empty when the field has been cleared, and it is the value sent
     * as content in each request.
     */
    private String strKey;

    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.lv_team)
    LoadMoreListView lvTeam;
    @BindView(R.id.layout_search)
    LinearLayout layoutHistory;
    @BindView(R.id.lv_history)
    ListView lvHistory;

    /**
     * The key is passed through a bundle and read back in getIntentExtra, so it survives however
     * the base fragment restores its arguments.
     */
    public static SearchTeamFragment newInstance(String key) {
        SearchTeamFragment mFragment = new SearchTeamFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("key", key);
        mFragment.setBundle(mBundle);
        return mFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_team;
    }

    @Override
    public void getIntentExtra() {
        strKey = getBundle().getString("key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;

        // The subscription is handed to addSub; a SearchEvent opens the history panel only when
        // its code is 1 and its tag equals this fragment's tag, so other fragments' events are
        // ignored.
        Subscription sub = RxBusHelper.getInstance()
                .toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event o) {
                        if (o instanceof SearchEvent) {
                            SearchEvent mEvent = (SearchEvent) o;
                            if (mEvent.getEvent() == 1 &&
                                    mEvent.getTag().equals(getFragmentTag())) {
                                showHistory();
                            }
                        } else if (o instanceof TeamEvent) {
                            TeamEvent mEvent = (TeamEvent) o;
                            if (mEvent.getEvent() == 7) {
                                isRefresh = true;
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Later calls skip all of this, so listeners are not attached twice.
        if (isCreate) {
            isCreate = false;
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                    R.color.refresh_color3, R.color.refresh_color4);
            // Pull to refresh stays off until a first page returns at least one team.
            layoutRefresh.setEnabled(false);

            tvSearch.setVisibility(View.GONE);

            layoutClear.setFilters(30);
            layoutClear.setSearch();
            layoutClear.setHint(R.string.mutual_search);
            layoutClear.setEditText(strKey);

            // With no initial key the field takes focus and history is shown; with a key the
            // search starts at once, but only if getNet reports a connection.
            if (TextUtils.isEmpty(strKey)) {
                layoutClear.setFocus();
                showHistory();
            } else {
                if (getNet()) {
                    page = 1;
                    progressShow(getFragmentTag());
                    getTeam();
                }
            }
            layoutClear.setEditTextListener(new editchangeListener());
            layoutClear.setOnSearchListener(new editsearchListener());

            lvTeam.setOnLoadMoreListener(new loadListener());
            layoutRefresh.setOnRefreshListener(new refreshListener());
            layoutClear.setEditClickListener(new editClickListener());
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // The first back press only closes an open history panel; the fragment leaves only when
        // the panel is already hidden.
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            back();
        }
    }

    @Override
    public boolean onBack() {
        // Returns false after only closing the history panel and true otherwise, so a back press
        // made while the panel is open does not go any further.
        boolean isBack = false;
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            isBack = true;
        }
        return isBack;
    }

    @OnItemClick(R.id.lv_team)
    void clickItem(int position) {
        // Opens TeamActivity with the team id under the "team" key.
        TeamInfo mInfo = listTeam.get(position);
        ArrayMap<String, Object> mMap = new ArrayMap<>();
        mMap.put("team", mInfo.getTeamId());
        startActivity(TeamActivity.class, mMap);
    }

    @OnClick(R.id.tv_delete)
    void deleteClick() {
        // Deletes the category 3 history from the database and hides the panel.
        DBHelper.getInstance().deleteSearch(3);
        if (searchAdapter != null) {
            searchAdapter.notifyDataSetChanged();
        }
        layoutHistory.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.lv_history)
    void historyItemClick(int position) {
        // Puts the chosen entry into the search field, hides the keyboard and the panel, then
        // searches page 1 when the entry is not empty and a network is available.
        strKey = listSearch.get(position).getSearch();
        layoutClear.setEditText(strKey);

        HeliUtil.setHideInput(getMActivity(), layoutClear);
        layoutHistory.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(strKey)) {
            if (getNet()) {
                page = 1;
                progressShow(getFragmentTag());
                getTeam();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isRefresh is cleared before the network check, so with no connection the pending reload
        // is dropped, not retried on the next onStart.
        if (isRefresh) {
            isRefresh = false;
            if (getNet()) {
                page = 1;
                progressShow(getFragmentTag());
                getTeam();
            }
        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                // Increments before the request; a failed response moves it back, so for example
                // page 3 failing returns to 2, and the next load-more asks for 3 again.
                page += 1;
                getTeam();
            } else {
                // With no network, load-more is turned off so the list stops asking.
                lvTeam.setCanLoadMore(false);
            }
        }
    }

    private class refreshListener implements
            SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getNet()) {
                // Restarts at page 1; the spinner is stopped by the response callback, or at once
                // here when offline.
                page = 1;
                getTeam();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    private class editsearchListener implements ClearEditText.SearchListener {

        @Override
        public void OnSearchListener(String str) {
            strKey = str;
            // Each submitted search is saved to history category 3 before the request is made,
            // even when no network is available.
            DBHelper.getInstance().insertSearch(strKey, 3);
            layoutHistory.setVisibility(View.GONE);
            if (getNet()) {
                page = 1;
                getTeam();
            }
        }
    }

    private class editchangeListener implements ClearEditText.EditTextInter {

        @Override
        public void onEditTextInter(String tmp) {
            // Clearing the text empties the results, hides the empty message and turns off paging
            // and refresh; non-empty changes do nothing until a search is submitted.
            if (TextUtils.isEmpty(tmp)) {
                tvNull.setVisibility(View.GONE);
                strKey = "";
                listTeam.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                lvTeam.setCanLoadMore(false);
                layoutRefresh.setEnabled(false);
            }
        }
    }

    private class editClickListener implements ClearEditText.EditClickInter {

        @Override
        public void onEditClickInter() {
            showHistory();
        }
    }

    /**
     * Shared by every request from getTeam and reads the page field when the reply arrives, so
     * page must still hold the value that was sent.
     */
    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo mInfo) {
            TypeToken<List<TeamInfo>> token = new TypeToken<List<TeamInfo>>() {
            };
            // A missing or null dataList becomes an empty list, so the steps below never see null.
            List<TeamInfo> list = mInfo.fromJson(mInfo.getJson(), "dataList", token);
            if (list == null) {
                list = new ArrayList<>();
            }
            // A short page, for example 7 results for a count of 10, means there is nothing more
            // to load; a full page of 10 keeps loading on.
            if (list.size() < 10) {
                lvTeam.setCanLoadMore(false);
            } else {
                lvTeam.setCanLoadMore(true);
            }
            // Page 1 replaces the contents and builds a new adapter, or removes the adapter and
            // shows the empty message when nothing matched.
            if (page == 1) {
                if (list.isEmpty()) {
                    tvNull.setVisibility(View.VISIBLE);
                    listTeam.clear();
                    mAdapter = null;
                    lvTeam.setAdapter(null);
                    layoutRefresh.setEnabled(false);
                } else {
                    tvNull.setVisibility(View.GONE);
                    listTeam.clear();
                    listTeam.addAll(list);
                    mAdapter = new TeamAdapter(getMActivity(), listTeam);
                    lvTeam.setAdapter(mAdapter);
                    layoutRefresh.setEnabled(true);
                }
                layoutRefresh.setRefreshing(false);
            } else {
                // Later pages append to listTeam and refresh the adapter that page 1 created.
                listTeam.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo mInfo) {
            // Handles a reply carrying a non-success code: page moves back like an error,
            // refreshing stops and load-more is turned off.
            if (page > 1) {
                page -= 1;
            }
            layoutRefresh.setRefreshing(false);
            if (lvTeam.getCanLoadMore()) {
                lvTeam.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            // Page 1 is never moved below 1; only later pages step back so the same page can be
            // asked for again.
            if (page > 1) {
                page -= 1;
            }
            layoutRefresh.setRefreshing(false);
            // Moves the list selection to the first row after any header and shows a network error
            // toast.
            lvTeam.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void getTeam() {
        // Sends page, a fixed count of 10 and the current key, tagged with this fragment's tag;
        // the reply goes to lisTeam.
        ArrayMap<String, String> mMap = new ArrayMap<>();
        mMap.put("page", String.valueOf(page));
        mMap.put("count", String.valueOf(10));
        mMap.put("content", strKey);
        RequestUtil.postRequest(this, "http://mobile.example/app/team/search",
                mMap, getFragmentTag(), lisTeam);
    }

    private void showHistory() {
        // Rebuilds the adapter from a fresh read each time; when there is no history the panel is
        // hidden and the old adapter is kept.
        listSearch = DBHelper.getInstance().getSearchList(3);
        if (listSearch.isEmpty()) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            searchAdapter = new SearchHistoryAdapter(getMActivity(), listSearch, getFragmentTag());
            lvHistory.setAdapter(searchAdapter);
        }
    }
}
