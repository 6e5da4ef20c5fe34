/*
 * Shows a pull-to-refresh list of teams, fetched from the server ten per page, and reacts to share
 * and release events that arrive on an Rx event bus. initViews and onStart load the first page,
 * the refresh listener reloads page 1, and the load-more listener advances page. Each response is
 * checked against a round counter before it reaches lisTeam, which fills or extends listTeam and
 * the adapter. The page field and listTeam are shared by request, response and item-click code, so
 * page must match the request in flight when its response arrives. Row clicks and the search and
 * release buttons open other activities with small argument maps.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;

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
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.ProjectReleaseActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class MutualTeamFragment extends BaseFragment {

  @BindView(R.id.lv_team)
  LoadMoreListView lvTeam;
  @BindView(R.id.layout_refresh)
  SwipeRefreshLayout layoutRefresh;

  /**
   * One-based page of the current or next request; reset to 1 for every full reload.
   */
  private int page = 1;
  /**
   * Set by a release event so that the list reloads the next time the fragment starts.
   */
  private boolean isRefresh;
  /**
   * Backing list shared with the adapter; clickItem indexes into it by row position.
   */
  private List<TeamInfo> listTeam = new ArrayList<>();
  /**
   * Created when a page-1 response arrives; later pages only notify it of the appended rows.
   */
  private TeamAdapter mAdapter = null;
  /**
   * Advanced each time page 1 is requested; responses from an earlier round are ignored.
   */
  private int teamRequestRound;

  public static MutualTeamFragment newInstance(){
    MutualTeamFragment fragment = new MutualTeamFragment();
    return fragment;
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_mutual_team;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //分享
    Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
      @Override
      public void call(Event event) {
        if (event instanceof ShareEvent) {
          ShareEvent shareEvent = (ShareEvent) event;
          // Only share events with code 3 whose tag equals this fragment's tag are reported, and
          // only while getNet returns true.
          if(shareEvent.getEvent() == 3 && getFragmentTag().equals(shareEvent.getTag())){//团队动态分享
            if(getNet()){
              dynamicShare(shareEvent.getId(),shareEvent.getChannel());
            }
          }
        }else if(event instanceof TeamEvent){
          TeamEvent teamEvent = (TeamEvent)event;
          if(teamEvent.getEvent() == 7){//团队项目发布后分享
            // Setting isRefresh leaves the reload to the next onStart instead of loading now.
            isRefresh = true;
            ShareInfo shareInfo = teamEvent.getShare();
            if(shareInfo != null){
              ShareHelper helper = new ShareHelper(getMActivity());
              helper.releaseShare1(teamEvent.getChannel(),teamEvent.getShare(),getFragmentTag());
            }
          }
        }
      }
    });
    addSub(sub);
  }

  @Override
  protected void initViews() {
    layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3,
            R.color.refresh_color4);
    // With no network nothing loads here, and the list stays empty until a pull-to-refresh
    // succeeds.
    if (getNet()) {
      progressShow(getFragmentTag());
      page = 1;
      getTeam();
    }
    layoutRefresh.setOnRefreshListener(new refreshListener());
    lvTeam.setOnLoadMoreListener(new loadListener());
  }

  @OnClick(R.id.iv_back)
  void backClick() {
    back();
  }

  //搜索
  @OnClick(R.id.iv_search)
  void searchClick(){
    ArrayMap<String,Object> map =new ArrayMap<>();
    map.put("type",3);
    startActivity(SearchActivity.class,map);
  }

  //发布
  @OnClick(R.id.iv_release)
  void releaseClick(){
    // A sign value of 2 opens the release screen; any other value sends the user to login.
    int sign = VariableUtil.getSign();
    if(2 == sign) {
      ArrayMap<String, Object> map = new ArrayMap<>();
      map.put("release_type", 1);
      startActivity(ProjectReleaseActivity.class, map);
    }else{
      ArrayMap<String,Object> map =new ArrayMap<>();
      map.put("login",6);
      startActivity(LoginActivity.class,map);
    }
  }


  @OnItemClick(R.id.lv_team)
  void clickItem(int position){
    // Only the team id is passed on to TeamActivity.
    TeamInfo info = listTeam.get(position);
    ArrayMap<String,Object> map =new ArrayMap<>();
    map.put("team",info.getTeamId());
    startActivity(TeamActivity.class,map);
  }

  @Override
  public void onStart() {
    super.onStart();
    if(isRefresh){
      // Cleared before loading, so each flagged event causes one reload even if onStart runs
      // again.
      isRefresh = false;
      if(getNet()){
        progressShow(getFragmentTag());
        page = 1;
        getTeam();
      }
    }
  }

  private void getTeam(){
    // Each page-1 request starts a new round, and load-more requests reuse the current round.
    // Example: page 1 is sent as round 1, the user pulls to refresh before it answers, and the
    // round becomes 2. The late round-1 response then fails the checks below and is dropped, so it
    // cannot overwrite the fresh list.
    if(page == 1){
      teamRequestRound++;
    }
    final int round = teamRequestRound;
    ArrayMap<String,String> map =new ArrayMap<>();
    map.put("page",String.valueOf(page));
    // Page size is fixed at 10, matching the size check in lisTeam that decides whether more pages
    // may exist.
    map.put("count",String.valueOf(10));
    RequestUtil.postRequest(this,"http://mobile.app.example/app/team/search",map,getFragmentTag(),new RequestUtil.OnResponseListener() {
      @Override
      public void onResponse(RequestInfo info) {
        if(round == teamRequestRound){
          lisTeam.onResponse(info);
        }
      }

      @Override
      public void onCodeResponse(RequestInfo info) {
        if(round == teamRequestRound){
          lisTeam.onCodeResponse(info);
        }
      }

      @Override
      public void onErrorResponse() {
        if(round == teamRequestRound){
          lisTeam.onErrorResponse();
        }
      }
    });
  }
  private RequestUtil.OnResponseListener lisTeam=new RequestUtil.OnResponseListener() {
    @Override
    public void onResponse(RequestInfo info) {
      TypeToken<List<TeamInfo>> type=new TypeToken<List<TeamInfo>>(){};
      // A null parse result is treated as an empty page.
      List<TeamInfo> list = info.fromJson(info.getJson(),"dataList",type);
      if(list == null){
        list = new ArrayList<>();
      }
      // Fewer than 10 rows marks the last page; for example, 7 rows on page 3 turns load-more off.
      // Exactly 10 rows leaves it on even when nothing follows, which costs one more request that
      // returns an empty page.
      if(list.size() < 10){
        lvTeam.setCanLoadMore(false);
      }else{
        lvTeam.setCanLoadMore(true);
      }
      // Page 1 replaces the whole list and installs a new adapter; later pages append rows and
      // notify the existing adapter.
      if(page == 1){
        listTeam.clear();
        listTeam.addAll(list);
        mAdapter = new TeamAdapter(getMActivity(),listTeam);
        lvTeam.setAdapter(mAdapter);
      }else{
        listTeam.addAll(list);
        mAdapter.notifyDataSetChanged();
      }
      layoutRefresh.setRefreshing(false);
    }

    @Override
    public void onCodeResponse(RequestInfo info) {
      // A response with a non-success code stops the spinner and turns further loading off,
      // leaving page unchanged.
      layoutRefresh.setRefreshing(false);
      if(lvTeam.getCanLoadMore()){
        lvTeam.setCanLoadMore(false);
      }
    }

    @Override
    public void onErrorResponse() {
      layoutRefresh.setRefreshing(false);
      // The failed page number is stepped back so the next load-more asks for the same page again;
      // page 1 stays at 1.
      if(page > 1){
        page--;
      }
      // Scrolls the list back to the first item after the header.
      lvTeam.setSelectionAfterHeaderView();
      HeliUtil.setToast(R.string.net_wrong);
    }
  };
  private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh() {
      if(getNet()){
        page = 1;
        getTeam();
      }else{
        layoutRefresh.setRefreshing(false);
      }
    }
  }
  private class loadListener implements LoadMoreListView.OnLoadMoreListener {
    @Override
    public void onLoadMore() {
      if(getNet()){
        // page is advanced before the request, and onErrorResponse steps it back if the request
        // fails.
        page++;
        getTeam();
      }else{
        // When offline, load-more is switched off instead of sending a request.
        lvTeam.setCanLoadMore(false);
      }
    }
  }

  //动态分享
  private void dynamicShare(String id,int channel){
    // Reports a completed share of a team project together with its channel, passing the
    // application context rather than the fragment.
    ArrayMap<String,String> map =new ArrayMap<>();
    map.put("teamProjectId",id);
    map.put("shareChannel",String.valueOf(channel));
    RequestUtil.postRequest(HeliApplication.getContext(),"http://mobile.app.example/app/team/shareProjectSuccess",map,getFragmentTag(),lisShare);
  }
  /**
   * The success and error callbacks do nothing, so a failed report is neither retried nor shown to
   * the user.
   */
  private RequestUtil.OnResponseListener lisShare=new RequestUtil.OnResponseListener() {
    @Override
    public void onResponse(RequestInfo info) {

    }

    @Override
    public void onCodeResponse(RequestInfo info) {
      info.setCode("");
    }

    @Override
    public void onErrorResponse() {
    }
  };
}
