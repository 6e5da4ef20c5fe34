/*
 * Shows a paged list of projects in a swipe-to-refresh list, either as a general feed (user id 0)
 * or as one user's projects, chosen by the id passed to newInstance. Initial load, pull-to-refresh
 * and the reload after a publish all reset page to the mode's first page and call getSyhList;
 * lisProject then replaces or appends to listProject, which backs the adapter. A single bus
 * subscription made in onCreate reacts to praise, comment, share and image events that carry this
 * fragment's tag: it updates counters in listProject or opens other screens. Praise and share
 * reports read the shared projectId field, so each handler sets it before posting.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.MutualProjectAdapter;
import com.belvodex.syh.entites.HallProjectInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ProjectEvent;
import com.belvodex.syh.event.PublishEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MutualProjectActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * intType, set from the bundle in getIntentExtra, decides both the screen chrome in initViews and
 * which paging scheme every request uses.
 */
public class MutualHallFragment extends BaseFragment {

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.lv_mutual)
    LoadMoreListView lvMutual;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_release)
    ImageView ivRelease;
    /**
     * Mutated in place by the response listener (clear/addAll) and by event handlers, so positions
     * carried by events index directly into it and must match what the adapter shows.
     */
    private List<HallProjectInfo> listProject = new ArrayList<>();
    /**
     * 网络请求的页数
     */
    private int page = 0;
    /**
     * 是否是刷新标志
     */
    private boolean isRefresh;
    /**
     * 类型（1首页 ，2我的主页）
     */
    private int intType;
    /**
     * 我的主页时 某用户id
     */
    private int userId = 0;
    /**
     * 列表适配器
     */
    private MutualProjectAdapter mAdapter = null;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 点击项目条目位置
     */
    private int selPosition;


    /**
     * The id is stored under "user", the key getIntentExtra reads; passing 0 gives the general
     * feed.
     */
    public static MutualHallFragment newInstance(int userId) {
        MutualHallFragment fragment = new MutualHallFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user", userId);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        // Bundle.getInt returns 0 for a missing key, so a bundle without "user" also falls into
        // feed mode.
        userId = getBundle().getInt("user");
        if (userId == 0) {
            //首页
            intType = 1;
        } else {
            //我的主页
            intType = 2;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One observer handles every Event subclass; nearly every branch first compares the event
        // tag with this fragment's tag, so other screens posting the same event codes do not
        // change this list.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {

                if (event instanceof PublishEvent) {
                    PublishEvent e = (PublishEvent) event;
                    switch (e.getEvent()) {
                        // Flags a reload for the next onStart, then starts sharing only when the
                        // event carries share details.
                        case 1:
                            //发布
                            isRefresh = true;
                            ShareInfo shareInfo = e.getShare();
                            if (null != shareInfo)
                                new ShareHelper(getMActivity()).releaseShare1(e.getChannel(), shareInfo, getFragmentTag());
                            break;
                    }
                } else if (event instanceof ProjectEvent) {
                    ProjectEvent e = (ProjectEvent) event;
                    switch (e.getEvent()) {
                        case 1:
                            //更新列表项目点赞
                            if (e.getTag().equals(getFragmentTag())) {
                                HallProjectInfo project;
                                projectId = e.getProjectId();
                                for (int i = 0; i < listProject.size(); i++) {
                                    project = listProject.get(i);
                                    if (project.getProjectId().equals(projectId)) {
                                        project.setPraised(true);
                                        project.setPraiseNum(project.getPraiseNum() + 1);
                                        mAdapter.update();
                                        break;
                                    }
                                }
                            }
                            break;
                        case 2:
                            //列表项目点赞
                            if (e.getTag().equals(getFragmentTag())) {
                                // Actions are allowed only when the sign value is 2; any other
                                // value opens the login screen with login=6, the same gate used
                                // for comment, share and release.
                                int sign = VariableUtil.getSign();
                                if (sign == 2) {
                                    selPosition = e.getPosition();
                                    // The count is raised and the list redrawn before the server
                                    // call, so the row shows the praise even if the request later
                                    // fails; projectId is set first because projectPraise reads
                                    // it.
                                    HallProjectInfo info = listProject.get(selPosition);
                                    info.setPraised(true);
                                    info.setPraiseNum(info.getPraiseNum() + 1);
                                    projectId = info.getProjectId();
                                    mAdapter.notifyDataSetChanged();
                                    // Without a network the local count still goes up but no
                                    // report is sent.
                                    if (getNet())
                                        projectPraise();
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }
                            }
                            break;
                        case 3:
                            //更新列表项目评论
                            if (e.getTag().equals(getFragmentTag())) {
                                HallProjectInfo project;
                                projectId = e.getProjectId();
                                for (int i = 0; i < listProject.size(); i++) {
                                    project = listProject.get(i);
                                    if (project.getProjectId().equals(projectId)) {
                                        // Adds one comment to the row matching the event's project
                                        // id and redraws once, ending the search at the first
                                        // match.
                                        project.setCommentNum(project.getCommentNum() + 1);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            }
                            break;
                        case 4:
                            //列表项目评论
                            if (e.getTag().equals(getFragmentTag())) {
                                int sign = VariableUtil.getSign();
                                if (sign == 2) {
                                    int position = e.getPosition();
                                    // Opens the project screen with the same extras as a row tap:
                                    // project id, from=1 and this fragment's tag.
                                    HallProjectInfo info = listProject.get(position);
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("project_id", info.getProjectId());
                                    map.put("from", 1);
                                    map.put("fragment_tag", getFragmentTag());
                                    startActivity(MutualProjectActivity.class, map);
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }
                            }
                            break;
                        case 5:
                            //项目分享
                            if (e.getTag().equals(getFragmentTag())) {
                                int sign = VariableUtil.getSign();
                                if (sign == 2) {
                                    selPosition = e.getPosition();
                                    HallProjectInfo info = listProject.get(selPosition);
                                    // Builds the share payload from the row's own share fields,
                                    // using the project id as the share id, and hands it to
                                    // ShareHelper with this fragment's tag.
                                    ShareInfo share = new ShareInfo();
                                    share.setImgUrl(info.getShareImage());
                                    share.setTitle(info.getShareTitle());
                                    share.setContent(info.getShareContent());
                                    share.setId(info.getProjectId());
                                    share.setShareUrl(info.getShareUrl());
                                    new ShareHelper(getMActivity()).dynamicShare(share, getFragmentTag());
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }
                            }
                            break;
                        case 6:
                            if (e.getTag().equals(getFragmentTag())) {
                                // In user mode the list already belongs to one user, so this event
                                // closes the screen; in feed mode it opens the author's page with
                                // page=3.
                                if (intType == 2) back();
                                else {
                                    int position = e.getPosition();
                                    HallProjectInfo info = listProject.get(position);
                                    int userId = info.getUserId();
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("user", userId);
                                    map.put("page", 3);
                                    startActivity(PageActivity.class, map);
                                }
                            }
                            break;
                        case 8:
                            // Opens the same project screen as a row tap, keyed by the position
                            // the event carries.
                            if (e.getTag().equals(getFragmentTag())) {
                                int position = e.getPosition();
                                HallProjectInfo info = listProject.get(position);
                                ArrayMap<String, Object> map = new ArrayMap<>();
                                map.put("project_id", info.getProjectId());
                                map.put("from", 1);
                                map.put("fragment_tag", getFragmentTag());
                                startActivity(MutualProjectActivity.class, map);
                            }
                            break;
                        case 9:
                            if (e.getTag().equals(getFragmentTag())) {
                                int position = e.getPosition();
                                HallProjectInfo info = listProject.get(position);
                                ArrayMap<String, Object> map = new ArrayMap<>();
                                // Opens the team screen for the row's team id.
                                map.put("team", info.getTeamId());
                                startActivity(TeamActivity.class, map);
                            }
                            break;
                    }
                } else if (event instanceof ShareEvent) {
                    ShareEvent e = (ShareEvent) event;
                    switch (e.getEvent()) {
                        // Codes 3 and 5 are handled identically: one share is counted locally and
                        // reported. projectId is assigned before the tag check, so an event for
                        // another tag still overwrites it.
                        case 3:
                        case 5:
                            HallProjectInfo project;
                            projectId = e.getId();
                            if (getFragmentTag().equals(e.getTag())) {
                                for (int i = 0; i < listProject.size(); i++) {
                                    project = listProject.get(i);
                                    if (project.getProjectId().equals(projectId)) {
                                        project.setShareNum(project.getShareNum() + 1);
                                        mAdapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                                // The share report is posted even when the id matches no row,
                                // using the event's channel.
                                if (getNet()) projectShare(e.getChannel());
                            }
                            break;
                    }
                } else if (event instanceof DynamicEvent) {
                    DynamicEvent e = (DynamicEvent) event;
                    switch (e.getEvent()) {
                        case 4:
                            //展示图片大图
                            if (e.getTag().equals(getFragmentTag())) {
                                int index = e.getIndex();
                                List<String> listUrl = e.getListImg();
                                // The image viewer is anchored to the refresh layout and opens at
                                // the tapped index within the event's URL list.
                                new ImageShowWindow(getMActivity()).showWindow(layoutRefresh, listUrl, index);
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

        layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                R.color.refresh_color3, R.color.refresh_color4);
        // User mode hides the release and search buttons and swaps the title.
        if (intType == 2) {
            //我的主页
            ivRelease.setVisibility(View.GONE);
            ivSearch.setVisibility(View.GONE);
            tvTitle.setText(R.string.user_mutual);
        }

        // The first load runs only when there is a network; otherwise the list stays empty until a
        // pull-to-refresh succeeds.
        if (getNet()) {
            progressShow(getFragmentTag());
            if (intType == 2) page = 1;
            else page = 0;
            getSyhList();
        }
        // Listeners are attached after the first request is sent, so the initial load is not
        // started through them.
        layoutRefresh.setOnRefreshListener(new refreshListener());
        lvMutual.setOnLoadMoreListener(new loadListener());
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.iv_search)
    void searchClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 2);
        startActivity(SearchActivity.class, map);
    }

    /**
     * Only an allowed sign value opens the release screen with release_type=4; otherwise the login
     * screen opens.
     */
    @OnClick(R.id.iv_release)
    void releaseClick() {
        int sign = VariableUtil.getSign();
        if (2 == sign) {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("release_type", 4);
            startActivity(ProjectReleaseActivity.class, map);
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    @OnItemClick(R.id.lv_mutual)
    void mutualItemClick(int position) {
        // The click position is used directly as an index into listProject.
        HallProjectInfo info = listProject.get(position);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("project_id", info.getProjectId());
        map.put("from", 1);
        map.put("fragment_tag", getFragmentTag());
        startActivity(MutualProjectActivity.class, map);
    }

    private RequestUtil.OnResponseListener lisProject = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo dataSource) {
            // The "projects" array of the response is parsed; a missing or null result becomes an
            // empty list so the size checks below stay valid.
            TypeToken<List<HallProjectInfo>> token = new TypeToken<List<HallProjectInfo>>() {
            };
            List<HallProjectInfo> list = dataSource.fromJson(dataSource.getJson(), "projects", token);
            if (null == list) list = new ArrayList<>();
            // A short page means the end was reached: 7 items turn load-more off, while exactly 10
            // keep it on and the next load may return 0.
            if (list.size() < 10)
                lvMutual.setCanLoadMore(false);
            else lvMutual.setCanLoadMore(true);
            // A first page (1 in user mode, 0 in feed mode) replaces the list; any later page is
            // appended.
            if (((intType == 2) && (page == 1)) || ((intType != 2) && (page == 0))) {
                listProject.clear();
                // A non-empty first page gets a fresh adapter over listProject; an empty one only
                // redraws an existing adapter, so the list appears cleared.
                if (!list.isEmpty()) {
                    listProject.addAll(list);
                    mAdapter = new MutualProjectAdapter(getMActivity(), listProject, getFragmentTag());
                    lvMutual.setAdapter(mAdapter);
                } else if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                // The refresh spinner is stopped only on the first-page path; append responses
                // leave it as it is.
                layoutRefresh.setRefreshing(false);
            } else {
                listProject.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo dataSource) {
            // A coded response stops the spinner and turns load-more off, but page keeps any
            // increment from onLoadMore.
            layoutRefresh.setRefreshing(false);
            if (lvMutual.getCanLoadMore())
                lvMutual.setCanLoadMore(false);
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            // Undoes the increment from onLoadMore without going below the mode's first page, so
            // the next load asks for the same page again. For example, a failed feed page 3
            // returns page to 2.
            if (intType == 2) {
                if (page > 1) page--;
            } else {
                if (page > 0) page--;
            }
            // After a failure the list is scrolled back to its first item below any header.
            lvMutual.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };


    /**
     * 加载更多
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (getNet()) {
                // page is advanced before the request; onErrorResponse steps it back if the
                // request fails.
                page++;
                getSyhList();
            } else lvMutual.setCanLoadMore(false);
        }
    }

    /**
     * 刷新
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (getNet()) {
                // Pull-to-refresh restarts from the mode's first page; without a network the
                // spinner is stopped at once.
                if (intType == 2) page = 1;
                else page = 0;
                getSyhList();
            } else layoutRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the network check, so a publish seen while offline does not
        // cause a reload at a later onStart.
        if (isRefresh) {
            isRefresh = false;
            if (getNet()) {
                progressShow(getFragmentTag());
                if (intType == 2) page = 1;
                else page = 0;
                getSyhList();
            }
        }
    }

    /**
     * 获取项目列表
     */
    private void getSyhList() {
        // Both modes ask for 10 items, the same size lisProject compares with to decide whether
        // more pages exist.
        ArrayMap<String, String> map = new ArrayMap<>();
        String url;
        if (intType == 2) {
            //查询某个用户
            map.put("targetUserId", String.valueOf(userId));
            map.put("page", String.valueOf(page));
            map.put("count", String.valueOf(10));
            url = "http://mobile.app.example/app/project/getUserProjects";
        } else {
            // The feed is paged by offset: page 0 gives startIndex 0 and page 3 gives startIndex
            // 30, each with dataNum 10.
            map.put("startIndex", String.valueOf(page * 10));
            map.put("dataNum", String.valueOf(10));
            url = "http://mobile.app.example/app/project/getProjects";
        }
        // The request carries this fragment's tag and lisProject, which handles all three
        // outcomes.
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisProject);
    }

    /**
     * 项目点赞
     */
    private void projectPraise() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Sends the projectId field, which the praise handler sets just before calling this.
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/project/praiseSuccess", map, getFragmentTag(), lisPraise);
    }

    private RequestUtil.OnResponseListener lisPraise = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo dataSource) {

        }

        @Override
        public void onCodeResponse(RequestInfo dataSource) {
            // The response code is cleared; no outcome of the praise report reverses the count
            // already shown.
            dataSource.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * 项目分享
     */
    private void projectShare(int channel) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        // The channel comes from the share event; projectId was set by that event's handler.
        map.put("channel", String.valueOf(channel));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/project/shareSuccess", map, getFragmentTag(), lisShare);
    }

    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo dataSource) {

        }

        @Override
        public void onCodeResponse(RequestInfo dataSource) {
            // As with praise, the code is cleared and the local share count is left as it is.
            dataSource.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    @Override
    public void destory() {
        // Resets page to 0 and empties the shared list; initViews, refresh and onStart set page to
        // the right first page again before their requests.
        page = 0;
        listProject.clear();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_mutual_hall;
    }
}
