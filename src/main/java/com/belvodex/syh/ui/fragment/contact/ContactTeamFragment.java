/*
 * Shows a paged list of project teams for the user from VariableUtil.getUser(), fetched by POST
 * ten at a time into listTeam, which TeamAdapter displays. initViews connects the adapter and
 * loads page 1. Pull-to-refresh resets page to 1, load-more increments it, and lisTeam either
 * replaces or appends depending on page at response time, so page is state shared by the
 * listeners, the request and the response. A bus subscription made in onCreate handles permission,
 * share and team events: it opens the release or search screen, reports a finished share to the
 * server, or starts a share and sets isRefresh so onStart reloads page 1.
 */
package com.belvodex.syh.ui.fragment.contact;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.TeamAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.TeamInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.MutualActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.TeamAddDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * ClassName:ContactTeamFragment<br/>
 * Function: 查看用户项目团队<br/>
 */

public class ContactTeamFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.lv_team)
    LoadMoreListView lvTeam;
    @BindView(R.id.layout_null)
    LinearLayout layoutNull;
    /**
     * One-based page sent with each request; the listeners change it before calling getTeam, and
     * onErrorResponse steps it back on failure.
     */
    private int page = 1;
    /**
     * TeamAdapter is built on this same list, so it is only changed in place with clear and
     * addAll, each followed by notifyDataSetChanged.
     */
    private List<TeamInfo> listTeam = new ArrayList<TeamInfo>();
    private TeamAdapter mAdapter = null;
    /**
     * One-shot flag: team event 7 sets it, and the next onStart clears it and reloads page 1.
     */
    private boolean isRefresh;

    public static ContactTeamFragment newInstance() {
        return new ContactTeamFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription is passed to addSub. Events of any other type fall through all three
        // branches untouched.
        super.onCreate(savedInstanceState);
        // 事件订阅
        Subscription rxSub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof TeamPermissionEvent) {
                            TeamPermissionEvent e = (TeamPermissionEvent) event;
                            // Only codes 2 and 3 act; any other code is ignored.
                            switch (e.getEvent()) {
                                case 2://发布项目
                                    ArrayMap<String, Object> map = new ArrayMap<String, Object>();
                                    map.put("release_type", 1);
                                    startActivity(ProjectReleaseActivity.class, map);
                                    break;
                                // Opens MutualActivity with the same type 0 extra that searchClick
                                // uses.
                                case 3:
                                    ArrayMap<String, Object> mapIn = new ArrayMap<String, Object>();
                                    mapIn.put("type", 0);
                                    startActivity(MutualActivity.class, mapIn);
                                    break;
                            }
                        } else if (event instanceof ShareEvent) {
                            ShareEvent e = (ShareEvent) event;
                            // Reacts only to code 3 carrying this fragment's tag, the tag this
                            // fragment gives releaseShare1, so shares started by other screens are
                            // not reported from here.
                            if (e.getEvent() == 3 && getFragmentTag().equals(e.getTag())) {
                                if (getNet()) {
                                    dynamicShare(e.getId(), e.getChannel());
                                }
                            }
                        } else if (event instanceof TeamEvent) {//分享
                            TeamEvent e = (TeamEvent) event;
                            if (e.getEvent() == 7) {// 分享
                                // Set before the null check, so a page-1 reload happens on the
                                // next onStart even when no share is started.
                                isRefresh = true;
                                ShareInfo share = e.getShare();
                                if (share != null) {
                                    new ShareHelper(getMActivity()).releaseShare1(
                                            e.getChannel(), e.getShare(),getFragmentTag());
                                }
                            }
                        }
                    }
                });
        addSub(rxSub);
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.me_team);
        ivRight.setImageResource(R.drawable.release);
        layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
                R.color.refresh_color2, R.color.refresh_color3,
                R.color.refresh_color4);
        mAdapter = new TeamAdapter(getMActivity(), listTeam);
        lvTeam.setAdapter(mAdapter);
        lvTeam.setOnLoadMoreListener(new loadListener());
        layoutRefresh.setOnRefreshListener(new refreshListener());
        // Without a network the first load is skipped and the list stays empty until a refresh.
        if (getNet()) {
            getTeam();
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.iv_right)
    void releaseClick() {
        startDialog(TeamAddDialogFragment.newInstance());
    }

    @OnClick(R.id.btn_search)
    void searchClick() {
        ArrayMap<String, Object> map = new ArrayMap<String, Object>();
        map.put("type", 0);
        startActivity(MutualActivity.class, map);
    }

    @OnItemClick(R.id.lv_team)
    void itemClick(int position) {
        // The clicked position indexes listTeam directly.
        TeamInfo info = listTeam.get(position);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("team", info.getTeamId());
        startActivity(TeamActivity.class, map);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared first, so the reload happens once per share event and not on every
        // onStart.
        if (isRefresh) {
            isRefresh = false;
            if (getNet()) {
                page = 1;
                getTeam();
            }
        }
    }

    /**
     * getTeam: 获取项目团队<br/>
     */
    private void getTeam() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        // The page size of 10 matches the size-10 checks in lisTeam that decide whether more pages
        // can be loaded.
        map.put("targetUserId", String.valueOf(VariableUtil.getUser()));
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.example/app/team/otherUser", map, getFragmentTag(), lisTeam);
    }

    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<TeamInfo>> type = new TypeToken<List<TeamInfo>>() {
            };
            // A missing dataList comes back as null and is treated as an empty page.
            List<TeamInfo> list = info.fromJson(info.getJson(), "dataList", type);
            if (list == null) {
                list = new ArrayList<TeamInfo>();
            }
            // Page 1 replaces the list and later pages append to it. An empty first page clears the
            // list, shows the empty view and turns off pull-to-refresh.
            if (page == 1) {
                if (list.isEmpty()) {
                    layoutRefresh.setRefreshing(false);
                    listTeam.clear();
                    mAdapter.notifyDataSetChanged();
                    layoutNull.setVisibility(View.VISIBLE);
                    layoutRefresh.setEnabled(false);
                } else {
                    layoutRefresh.setEnabled(true);
                    layoutNull.setVisibility(View.GONE);
                    // For example, a reply of 7 items turns load-more off, while exactly 10 leaves
                    // it on. If the real last page holds exactly 10 items, the next request
                    // returns 0, appends nothing and then turns load-more off.
                    if (list.size() < 10) {
                        lvTeam.setCanLoadMore(false);
                    } else {
                        lvTeam.setCanLoadMore(true);
                    }
                    layoutRefresh.setRefreshing(false);
                    listTeam.clear();
                    listTeam.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                // Same rule for later pages. An empty later page leaves the list as it is and only
                // disables load-more.
                if (list.size() < 10) {
                    lvTeam.setCanLoadMore(false);
                } else {
                    lvTeam.setCanLoadMore(true);
                }
                layoutRefresh.setRefreshing(false);
                listTeam.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Stops the spinner and blocks further loading but leaves page and listTeam as they
            // were.
            layoutRefresh.setRefreshing(false);
            if (lvTeam.getCanLoadMore()) {
                lvTeam.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            // Undoes the increment from onLoadMore so a retry asks for the same page. For example,
            // a failed page 3 sets page back to 2, and the next load-more requests 3 again. Page 1
            // never drops below 1.
            if (page > 1) {
                page--;
            }
            layoutRefresh.setRefreshing(false);
            lvTeam.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * ClassName:refreshListener<br/>
     * Function: 下拉刷新监听<br/>
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // With no network no response will arrive to stop the spinner, so it is stopped here.
            if (getNet()) {
                page = 1;
                getTeam();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * ClassName:loadListener<br/>
     * Function: 上拉加载监听<br/>
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                // Incremented before the request. The response handler reads this new value to
                // choose append over replace.
                page++;
                getTeam();
            } else {
                // Load-more stays off until a page-1 response with at least 10 items turns it back
                // on.
                lvTeam.setCanLoadMore(false);
            }
        }
    }

    /**
     * 项目团队分享<br/>
     */
    private void dynamicShare(String dynamicId, int channel) {
        // Tells the server which team project was shared and on which channel. The request uses
        // the application context, not this fragment.
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        map.put("teamProjectId", dynamicId);
        map.put("shareChannel", String.valueOf(channel));
        RequestUtil.postRequest(HeliApplication.getContext(),
                "http://mobile.example/app/team/shareProjectSuccess", map, getFragmentTag(), lisShare);
    }

    /**
     * The share report's outcome is ignored. Only the code path touches the response, by calling
     * setCode on it.
     */
    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {

        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_contact_team;
    }
}
