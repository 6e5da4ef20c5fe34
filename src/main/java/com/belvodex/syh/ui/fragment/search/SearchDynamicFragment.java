/*
 * Runs a keyword search screen over a paged project list, and shows saved search history from the
 * local database while no keyword is active. The keyword comes from the bundle through
 * getIntentExtra. On first setup, initViews either shows the history panel or requests page 0.
 * After that, the search, history-item, refresh and load-more listeners all call getMutual, which
 * asks for 10 items starting at page*10. The lisProject listener then replaces or extends
 * listMutual. Bus events subscribed in onCreate change the counters on rows in listMutual and open
 * other activities. They share projectId and selPosition with projectPraise and projectShare,
 * which must run after those fields are set.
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
import com.belvodex.syh.adapter.MutualProjectAdapter;
import com.belvodex.syh.adapter.SearchHistoryAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.HallProjectInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ProjectEvent;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MutualProjectActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchDynamicFragment extends BaseFragment {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.lv_search)
    LoadMoreListView lvSearch;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.layout)
    LinearLayout layoutAll;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.layout_search)
    LinearLayout layoutHistory;
    @BindView(R.id.lv_history)
    ListView lvHistory;

    /**
     * Set in onCreate and cleared by the first initViews, so view setup, the initial request and
     * listener registration happen once per fragment creation even if initViews runs again.
     */
    private boolean isCreate;

    private String strKey;

    /**
     * Zero-based page index. The request start index is page*10, so page 3 asks for items 30 to
     * 39. Every new search or refresh resets it to 0, and a failed load-more steps it back.
     */
    private int page = 0;
    /**
     * Same list instance handed to mMutualAdapter in initViews. It is only changed in place and
     * followed by notifyDataSetChanged, so replacing the reference would detach it from the
     * adapter.
     */
    private List<HallProjectInfo> listMutual = new ArrayList<>();
    private MutualProjectAdapter mMutualAdapter = null;
    /**
     * Replaced by every showHistory call. historyItemClick indexes into it by row position, so it
     * must be the list the current history adapter shows.
     */
    private List<SearchInfo> listSearch = new ArrayList<>();
    private SearchHistoryAdapter mAdapter = null;

    /**
     * The keyword is stored under "key" and read back into strKey by getIntentExtra. An empty or
     * null keyword makes initViews show history instead of searching.
     */
    public static SearchDynamicFragment newInstance(String key) {
        SearchDynamicFragment fragment = new SearchDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        strKey = getBundle().getString("key");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isCreate = true;

        // Handles every Event posted on the bus. Search, share and image events act only when
        // their tag equals this fragment's tag. Project events are not tag-filtered and index or
        // look up rows in listMutual directly.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof SearchEvent) {
                            SearchEvent e = (SearchEvent) event;
                            if (e.getEvent() == 1 && e.getTag().equals(getFragmentTag())) {
                                showHistory();
                            }
                        } else if (event instanceof ProjectEvent) {
                            ProjectEvent e = (ProjectEvent) event;
                            switch (e.getEvent()) {
                                // Marks the first project whose id matches as praised and adds one
                                // to its praise count. No request is sent for this case.
                                case 1:
                                    projectId = e.getProjectId();
                                    for (HallProjectInfo project : listMutual) {
                                        if (project.getProjectId().equals(projectId)) {
                                            project.setPraised(true);
                                            project.setPraiseNum(project.getPraiseNum() + 1);
                                            mMutualAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                // Updates the row at the event position before calling
                                // projectPraise, which reads the projectId assigned here.
                                // lisPraise ignores the outcome, so the raised count stays even if
                                // the request fails. When getSign is not 2, opens LoginActivity
                                // with login 6 instead.
                                case 2:
                                    if (VariableUtil.getSign() == 2) {
                                        selPosition = e.getPosition();
                                        HallProjectInfo info = listMutual.get(selPosition);
                                        info.setPraised(true);
                                        info.setPraiseNum(info.getPraiseNum() + 1);
                                        projectId = info.getProjectId();
                                        mMutualAdapter.notifyDataSetChanged();
                                        if (getNet()) projectPraise();
                                    } else {
                                        ArrayMap<String, Object> map = new ArrayMap<>();
                                        map.put("login", 6);
                                        startActivity(LoginActivity.class, map);
                                    }
                                    break;
                                // Adds one comment to the first project whose id matches, without
                                // any request.
                                case 3:
                                    projectId = e.getProjectId();
                                    for (HallProjectInfo project : listMutual) {
                                        if (project.getProjectId().equals(projectId)) {
                                            project.setCommentNum(project.getCommentNum() + 1);
                                            mMutualAdapter.notifyDataSetChanged();
                                            break;
                                        }
                                    }
                                    break;
                                // Codes 4 and 8 share one branch. It opens MutualProjectActivity
                                // with the row's project id, from 1 and this fragment's tag, or
                                // opens LoginActivity with login 6 when getSign is not 2.
                                case 4:
                                case 8:
                                    if (VariableUtil.getSign() == 2) {
                                        HallProjectInfo info = listMutual.get(e.getPosition());
                                        ArrayMap<String, Object> map = new ArrayMap<>();
                                        map.put("project_id", info.getProjectId());                                //项目id
                                        map.put("from", 1);
                                        map.put("fragment_tag", getFragmentTag());
                                        startActivity(MutualProjectActivity.class, map);
                                    } else {
                                        ArrayMap<String, Object> map = new ArrayMap<>();
                                        map.put("login", 6);
                                        startActivity(LoginActivity.class, map);
                                    }
                                    break;
                                // Copies the row's share fields into a ShareInfo and passes this
                                // fragment's tag, so a later ShareEvent carrying the same tag is
                                // handled by the branch below.
                                case 5:
                                    selPosition = e.getPosition();
                                    HallProjectInfo info = listMutual.get(selPosition);
                                    ShareInfo shareInfo = new ShareInfo();
                                    shareInfo.setImgUrl(info.getShareImage());
                                    shareInfo.setTitle(info.getShareTitle());
                                    shareInfo.setContent(info.getShareContent());
                                    shareInfo.setId(info.getProjectId());
                                    shareInfo.setShareUrl(info.getShareUrl());
                                    new ShareHelper(getMActivity()).dynamicShare(shareInfo, getFragmentTag());
                                    break;
                                // Opens PageActivity for the author of the row at the event
                                // position, with page 3.
                                case 6:
                                    int userid = listMutual.get(e.getPosition()).getUserId();
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("user", userid);
                                    map.put("page", 3);
                                    startActivity(PageActivity.class, map);
                                    break;
                            }
                        } else if (event instanceof ShareEvent) {
                            ShareEvent e = (ShareEvent) event;
                            // For share code 5 with this tag, adds one share to the matching
                            // project and then reports the channel. projectShare reads the
                            // projectId assigned just above, so that order must stay.
                            if (e.getEvent() == 5 && getFragmentTag().equals(e.getTag())) {
                                projectId = e.getId();
                                for (HallProjectInfo item : listMutual) {
                                    if (item.getProjectId().equals(projectId)) {
                                        item.setShareNum(item.getShareNum() + 1);
                                        mMutualAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                if (getNet()) projectShare(e.getChannel());
                            }
                        } else if (event instanceof DynamicEvent) {
                            DynamicEvent e = (DynamicEvent) event;
                            // Code 4 with this tag opens the event's image list at its index, with
                            // the refresh layout as the anchor view.
                            if (e.getEvent() == 4 && e.getTag().equals(getFragmentTag())) {
                                int index = e.getIndex();
                                List<String> list = e.getListImg();
                                new ImageShowWindow(getMActivity()).showWindow(layoutRefresh, list, index);
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            isCreate = false;
            layoutClear.setFilters(30);
            layoutClear.setEditText(strKey);
            layoutClear.setHint(R.string.mutual_search);
            layoutClear.setSearch();
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
            tvSearch.setVisibility(View.GONE);
            layoutAll.setBackgroundResource(R.color.bg_layout);
            // The adapter must exist before the first getMutual, because lisProject calls
            // notifyDataSetChanged on it.
            lvSearch.setType(LoadMoreListView.LOAD_NORMAL);
            mMutualAdapter = new MutualProjectAdapter(getMActivity(), listMutual, getFragmentTag());
            lvSearch.setAdapter(mMutualAdapter);
            // With no keyword, the input gets focus and history is shown. Otherwise page 0 is
            // fetched, but only when getNet allows it.
            if (TextUtils.isEmpty(strKey)) {
                layoutClear.setFocus();
                showHistory();
            } else {
                if (getNet()) {
                    progressShow(getFragmentTag());
                    getMutual();
                }
            }
            lvSearch.setOnLoadMoreListener(new loadListener());
            layoutClear.setEditTextListener(new editchangeListener());
            layoutClear.setOnSearchListener(new searchListener());
            layoutRefresh.setOnRefreshListener(new refreshListener());
            layoutClear.setEditClickListener(new editClickListener());
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // A back press first closes an open history panel. Only a press while the panel is hidden
        // calls back().
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            back();
        }
    }

    @Override
    public boolean onBack() {
        // Returns true only when the history panel was already hidden. When the panel was visible,
        // it hides it and returns false.
        boolean close = false;
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            close = true;
        }
        return close;
    }

    @OnClick(R.id.tv_delete)
    void deleteClick() {
        // Deletes the stored searches under category 2, the same category read by getSearchList
        // and written by insertSearch.
        DBHelper.getInstance().deleteSearch(2);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        layoutHistory.setVisibility(View.GONE);
    }

    @OnItemClick(R.id.lv_history)
    void historyItemClick(int position) {
        // Puts the chosen history entry into the input and resets page to 0, so the response
        // replaces the list instead of appending.
        strKey = listSearch.get(position).getSearch();
        layoutClear.setEditText(strKey);
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        layoutHistory.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(strKey) && getNet()) {
            page = 0;
            progressShow(getFragmentTag());
            getMutual();
        }
    }

    private void showHistory() {
        listSearch = DBHelper.getInstance().getSearchList(2);
        // An empty history hides the panel and keeps the old adapter. Otherwise a fresh adapter is
        // built over the newly loaded list.
        if (listSearch.isEmpty()) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            mAdapter = new SearchHistoryAdapter(getMActivity(), listSearch, getFragmentTag());
            lvHistory.setAdapter(mAdapter);
        }
    }

    private void getMutual() {
        progressShow(getFragmentTag());
        // Turns pull-to-refresh back on, since clearing the input turns it off. Example: page 2
        // sends startIndex 20 and dataNum 10.
        layoutRefresh.setEnabled(true);
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("word", strKey);
        map.put("startIndex", String.valueOf(page * 10));
        map.put("dataNum", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.example/app/project/getProjects", map, getFragmentTag(), lisProject);
    }

    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo request) {
            TypeToken<List<HallProjectInfo>> type = new TypeToken<List<HallProjectInfo>>() {
            };
            List<HallProjectInfo> list = request.fromJson(request.getJson(), "projects", type);
            // A short page marks the end. For example, 7 results disable load-more. Exactly 10
            // results keep it on, and if the next page then returns 0 items, load-more turns off.
            if (list.size() < 10) {
                lvSearch.setCanLoadMore(false);
            } else {
                lvSearch.setCanLoadMore(true);
            }
            // Page 0 clears the list and shows tvNull when nothing matched. Later pages only
            // append.
            if (page == 0) {
                listMutual.clear();
                if (list.isEmpty()) {
                    tvNull.setVisibility(View.VISIBLE);
                } else {
                    tvNull.setVisibility(View.GONE);
                    listMutual.addAll(list);
                }
            } else {
                listMutual.addAll(list);
            }
            mMutualAdapter.notifyDataSetChanged();
            layoutRefresh.setRefreshing(false);
            if (layoutAll.getVisibility() == View.GONE) {
                layoutAll.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            layoutRefresh.setRefreshing(false);
            // A response carrying a server code stops the spinner and turns off load-more, but
            // leaves page unchanged.
            if (lvSearch.getCanLoadMore()) {
                lvSearch.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            // Undoes the increment made by onLoadMore, so the next load-more asks for the same
            // page again. For example, a failed move from page 1 to page 2 leaves page at 1.
            if (page > 0) {
                page--;
            }
            lvSearch.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Written by the bus handler and read by projectPraise and projectShare, so each must be set
     * before those requests are built.
     */
    private String projectId;
    private int selPosition;
    private void projectPraise() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.example/app/project/praiseSuccess", map, getFragmentTag(), lisPraise);
    }

    private RequestUtil.OnResponseListener lisPraise = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo request) {
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            // Clears the response code on the request. Success and network failure are both
            // ignored.
            request.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };

    private void projectShare(int channel) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        map.put("channel", String.valueOf(channel));
        RequestUtil.postRequest(this, "http://mobile.example/app/project/shareSuccess", map, getFragmentTag(), lisShare);
    }

    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo request) {
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            // Same handling as the praise listener: the code is cleared and nothing else reacts.
            request.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };

    @Override
    public void destory() {
        // Resets the paging state and empties the shared list, without notifying the adapter.
        page = 0;
        listMutual.clear();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_dynamic;
    }

    // 上拉加载
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // When offline, load-more is switched off and page is left unchanged. When online,
            // page is increased before the request and rolled back on error.
            if (getNet()) {
                page++;
                getMutual();
            } else {
                lvSearch.setCanLoadMore(false);
            }
        }
    }

    // 搜索
    private class searchListener implements ClearEditText.SearchListener {

        @Override
        public void OnSearchListener(String str) {
            // Saves the keyword to history category 2 before searching. Resetting page to 0 makes
            // the result replace the list.
            strKey = str;
            DBHelper.getInstance().insertSearch(strKey, 2);
            layoutHistory.setVisibility(View.GONE);
            if (getNet()) {
                page = 0;
                getMutual();
            }
        }
    }

    // 刷新
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // When offline, the spinner is stopped at once, so it does not stay on.
            if (getNet()) {
                page = 0;
                getMutual();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    // 搜索框改变
    private class editchangeListener implements ClearEditText.EditTextInter {

        @Override
        public void onEditTextInter(String str) {
            // Clearing the text drops all results and turns off both load-more and
            // pull-to-refresh. Non-empty text changes do nothing until a search is submitted.
            if (TextUtils.isEmpty(str)) {
                tvNull.setVisibility(View.GONE);
                strKey = "";
                page = 0;
                listMutual.clear();
                mMutualAdapter.notifyDataSetChanged();
                lvSearch.setCanLoadMore(false);
                layoutRefresh.setEnabled(false);
            }
        }
    }

    // 搜索框点击
    private class editClickListener implements ClearEditText.EditClickInter {

        @Override
        public void onEditClickInter() {
            showHistory();
        }
    }
}
