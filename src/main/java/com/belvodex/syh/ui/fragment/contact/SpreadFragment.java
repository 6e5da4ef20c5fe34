/*
 * Shows a paged, pull-to-refresh list of users, fetched from one of several server lists chosen by
 * the type argument: nearby contacts for type 0, and for other types project viewers, praise users
 * or a user's fans. newInstance packs type, project id and user id into a bundle that
 * getIntentExtra reads back. initViews sets up the list and sends the first request once per
 * creation. getSpread builds each request from the shared page counter and location fields, and
 * lisSpread parses the reply, puts totals into the title, and then either replaces or extends
 * listSpread. An event-bus subscription made in onCreate flags a reload for onStart, records
 * shares through dynamicShare, or opens a share dialog.
 */
package com.belvodex.syh.ui.fragment.contact;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SpreadAdapter;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.entites.SpreadInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.event.TeamPermissionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.fragment.me.PageDynamicReleaseFragment;
import com.belvodex.syh.ui.fragment.search.SearchSpreadFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * @function:传播
 */
public class SpreadFragment extends BaseFragment {
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.lv_spread)
    LoadMoreListView mListView;
    @BindView(R.id.layout_page)
    LinearLayout layoutPage;
    @BindView(R.id.btn_page)
    Button btnPage;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Besides 0 and 1, getSpread also handles 3, 4 and 5, and any other value falls to its
     * team-praise branch; the title switches treat 5 as a fans list.
     */
    private int intType;//0，首页订阅，1项目
    private int userId;
    private String projectId;
    /**
     * Inflated once by getHeader and reused, so the same view is added to the list and never
     * inflated twice.
     */
    private View viewHeader = null;     //列表头部
    private List<SpreadInfo> listSpread = new ArrayList<>();//传播信息
    private SpreadAdapter mAdapter = null;
    private int spreadId = 0;
    /**
     * Set in onCreate and cleared in initViews, so the setup block and the first request there run
     * only once after each onCreate.
     */
    private boolean isCreate;
    /**
     * A 1-based page number shared by refresh, load-more and lisSpread; lisSpread replaces the
     * list when it is 1 and appends otherwise.
     */
    private int page = 1;
    /**
     * Both coordinates are sent as these strings until ReceiveLocation stores a fix.
     */
    private String strLongitude = "500";//用户经度
    private String strLatitude = "500";//用户纬度
    /**
     * Province and city stay null until a fix with a non-empty city arrives; type 0 requests send
     * them as they are.
     */
    private String strProvince;
    private String strCity;
    /**
     * Set by a team permission event and used in onStart, so the reload waits until the fragment
     * is started again.
     */
    private boolean isRefresh = false;//返回上级页面是否刷新

    /**
     * @param type 0，首页订阅，1项目
     */
    public static SpreadFragment newInstance(int type, String projectid, int userid) {
        SpreadFragment fragment = new SpreadFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("project_id", projectid);
        bundle.putInt("user", userid);
        // The keys "type", "project_id" and "user" must match the ones getIntentExtra reads.
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        intType = bundle.getInt("type");
        projectId = bundle.getString("project_id");
        userId = bundle.getInt("user");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        //注册fragment总线
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        //重新请求数据
                        if (event instanceof TeamPermissionEvent) {
                            TeamPermissionEvent result = (TeamPermissionEvent) event;
                            // Event code 4 only marks the list stale; the request itself is
                            // deferred to onStart.
                            if (result.getEvent() == 4) {
                                isRefresh = true;
                            }
                            //动态列表的分享
                        } else if (event instanceof ShareEvent) {
                            ShareEvent result = (ShareEvent) event;
                            // The tag check means only a share started from this fragment is
                            // recorded, since every subscriber receives the same bus events.
                            if (result.getEvent() == 3 &&
                                    getFragmentTag().equals(result.getTag())) {
                                if (getNet()) {
                                    dynamicShare(result.getId(), result.getChannel());
                                }
                            }
                            //动态发布传值
                        } else if (event instanceof DynamicEvent) {
                            DynamicEvent result = (DynamicEvent) event;
                            // Event code 8 carries a ShareInfo; this fragment's tag is handed to
                            // the share helper along with the channel.
                            if (result.getEvent() == 8) {
                                ShareInfo info = result.getShare();
                                if (info != null) {
                                    ShareHelper shareHelper = new ShareHelper(getMActivity());
                                    shareHelper.releaseShare1(result.getChannel(), info, getFragmentTag());
                                }
                            }
                        }
                    }
                });
        // addSub keeps the subscription with the base fragment's other subscriptions.
        addSub(sub);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            page = 1;
            isCreate = false;
            mRefresh.setColorSchemeResources(R.color.refresh_color1,
                    R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
            if (intType == 0) {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(R.drawable.search);
                // A header has to be added before an adapter is set; the count check stops a
                // second copy being added.
                if (mListView.getHeaderViewsCount() == 0) {//添加头部必须在Adapter之前
                    mListView.addHeaderView(getHeader());
                }
                // When the sign value is 2, the location step is skipped and the query goes out at
                // once with the default coordinates; otherwise the first query waits for
                // ReceiveLocation.
                if (VariableUtil.getSign() == 2) {
                    if (getNet()) {
                        progressShow(getFragmentTag());
                        getSpread();
                    }
                } else {
                    if (getNet()) {
                        progressShow(getFragmentTag());
                        BDLocationManager.getInstance(getMActivity()).start(new ReceiveLocation());
                    }
                }
            } else {
                if (intType == 5) {//粉丝
                    if (userId == VariableUtil.getUser()) {//我的主页
                        // On one's own fans page, the list is loaded only when the page_edit
                        // preference is 1; otherwise the list is hidden and a prompt panel is
                        // shown instead, and no request is sent.
                        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
                            ivRight.setVisibility(View.GONE);
                            if (getNet()) {
                                progressShow(getFragmentTag());
                                getSpread();
                            }
                        } else {
                            mRefresh.setVisibility(View.GONE);
                            layoutPage.setVisibility(View.VISIBLE);
                            tvContent.setText(R.string.fans_page_content);
                            btnPage.setText(R.string.page_perfect);
                        }
                    } else {//他人的主页
                        ivRight.setVisibility(View.GONE);
                        if (getNet()) {
                            progressShow(getFragmentTag());
                            getSpread();
                        }
                    }
                } else {
                    ivRight.setVisibility(View.GONE);
                    if (getNet()) {
                        progressShow(getFragmentTag());
                        getSpread();
                    }
                }
            }
            // This title is only the starting text; lisSpread later replaces it with a count for
            // types 1 to 5.
            switch (intType) {
                case 0:
                    tvTitle.setText(R.string.contact_spread);
                    break;
                case 1:
                    tvTitle.setText(R.string.project_seen);
                    break;
                case 5://粉丝
                    if (userId == VariableUtil.getUser()) {
                        tvTitle.setText(R.string.me_fans);
                    } else {
                        tvTitle.setText(R.string.user_fans);
                    }
                    break;
                default:
                    tvTitle.setText(R.string.praise_seen);
                    break;
            }
            // Both listeners change page before they call getSpread, so lisSpread can tell a
            // refresh from an append.
            mRefresh.setOnRefreshListener(new refreshListener());
            mListView.setOnLoadMoreListener(new loadListener());
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.iv_right)
    void searchClick() {
        startFragment(SearchSpreadFragment.newInstance(""));
    }

    @OnClick(R.id.btn_page)
    void btnClick() {
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            startFragment(PageDynamicReleaseFragment.newInstance());
        } else {
            ArrayMap<String, Object> mapPage = new ArrayMap<>();
            mapPage.put("type", 2);
            startActivity(PageEditActivity.class, mapPage);
        }
    }

    @OnItemClick(R.id.lv_spread)
    void itemClick(int position) {
        // For type 0 the header holds position 0, so a tap at position 3 maps to listSpread index
        // 2, and a tap on the header itself is ignored.
        if (intType == 0) {
            if (position > 0) {
                SpreadInfo info = listSpread.get(position - 1);
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("user", info.getUserId());
                map.put("page", 6);
                startActivity(PageActivity.class, map);
            }
        } else {
            SpreadInfo info = listSpread.get(position);
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("user", info.getUserId());
            // Tapping one's own entry opens PageActivity with page value 7; tapping anyone else's
            // uses 6.
            if (VariableUtil.getUser() == info.getUserId()) {
                map.put("page", 7);
            } else {
                map.put("page", 6);
            }
            startActivity(PageActivity.class, map);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is cleared before the check, so the pending reload is dropped when the sign
        // value is not 2.
        if (isRefresh) {
            isRefresh = false;
            if (VariableUtil.getSign() == 2) {
                page = 1;
                progressShow(getFragmentTag());
                getSpread();
            }
        }
    }

    private class ReceiveLocation implements BDLocationManager.OnReceiveLocation {
        @Override
        public void onReceive(BDLocation location) {
            // Only a fix with a non-empty city updates the fields; location updates stop in both
            // branches.
            if (location != null && !TextUtils.isEmpty(location.getCity())) {
                strLongitude = String.valueOf(location.getLongitude());
                strLatitude = String.valueOf(location.getLatitude());
                strProvince = location.getProvince();
                strCity = location.getCity();
                BDLocationManager.getInstance(getMActivity()).stop();
            } else {
                BDLocationManager.getInstance(getMActivity()).stop();
            }
            // The query runs even after a failed fix, using whatever coordinates and city were
            // stored before (the "500" defaults and null at first).
            page = 1;
            getSpread();
        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (getNet()) {
                // The page is advanced before the request, so getSpread asks for the next page and
                // lisSpread appends the result.
                page++;
                getSpread();
            } else {
                // Without a network, load-more is turned off instead of requesting.
                mListView.setCanLoadMore(false);
            }
        }
    }

    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (getNet()) {
                page = 1;
                getSpread();
            } else {
                // Without a network, only the spinner is stopped; the list is left as it was.
                mRefresh.setRefreshing(false);
            }
        }
    }

    private void getSpread() {
        String url = "";
        ArrayMap<String, String> map = new ArrayMap<>();
        // Type 0 pages with pageNum/pageSize and sends the location, while every other type pages
        // with page/count and sends one id whose key depends on the type.
        if (intType == 0) {
            map.put("pageNum", String.valueOf(page));
            map.put("pageSize", String.valueOf(10));
            map.put("latitude", strLatitude);
            map.put("longitude", strLongitude);
            map.put("cityName", strCity);
            map.put("provinceName", strProvince);
            url = "http://app-server.example/app/user/queryFutureContacts";
        } else {
            map.put("page", String.valueOf(page));
            map.put("count", String.valueOf(10));
            if (intType == 1) {//观看
                map.put("projectId", projectId);
                url = "http://app-server.example/app/projectSecond/getVisitedUsers";
            } else if (intType == 3) {//点赞
                map.put("momentId", projectId);
                url = "http://app-server.example/app/user/getPraiseUserListByMomentId";
            } else if (intType == 4) {//项目点赞
                map.put("projectId", projectId);
                url = "http://app-server.example/app/project/getPraiseUserListByProjectId";
            } else if (intType == 5) {
                map.put("targetUserId", String.valueOf(userId));
                url = "http://app-server.example/app/user/queryFans";
            } else {//团队点赞
                map.put("projectId", projectId);
                url = "http://app-server.example/app/team/getPraiseUserListByProjectId";
            }
        }
        if (!TextUtils.isEmpty(url)) {
            RequestUtil.postRequest(this, url, map, getFragmentTag(), lisSpread);
        }

    }

    private RequestUtil.OnResponseListener lisSpread = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            TypeToken<List<SpreadInfo>> typeToken = new TypeToken<List<SpreadInfo>>() {
            };
            List<SpreadInfo> list=null;
            String json = requestInfo.getJson();
            // A type 0 reply is a bare array; other replies wrap the list in dataList with a total
            // beside it.
            if (intType == 0) {
                list = requestInfo.fromJson(json, typeToken);
            } else {
                list = requestInfo.fromJson(json, "dataList", typeToken);
                // The total is read as a string and placed straight into the formatted title.
                String strNum = requestInfo.fromJson(json, "total", String.class);
                switch (intType) {
                    case 1:
                        tvTitle.setText(HeliUtil.getFormatString(R.string.project_seen_num, strNum));
                        break;
                    case 2:
                    case 3:
                    case 4:
                        String strNum1 = requestInfo.fromJson(json, "total", String.class);
                        tvTitle.setText(HeliUtil.getFormatString(R.string.praise_seen_num, strNum1));
                        break;
                    case 5://粉丝
                        if (userId == VariableUtil.getUser()) {//我的主页
                            // A total of "0" shows the plain title with no number; any other
                            // total, such as "12", is formatted into the count title.
                            if (strNum.equals("0")) {
                                tvTitle.setText(R.string.me_fans);
                            } else {
                                tvTitle.setText(HeliUtil.getFormatString(R.string.me_fans_num, strNum));
                            }
                        } else {
                            if (strNum.equals("0")) {
                                tvTitle.setText(R.string.user_fans);
                            } else {
                                tvTitle.setText(HeliUtil.getFormatString(R.string.user_fans_num, strNum));

                            }
                        }
                        break;
                }
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            // A full page has 10 items, so load-more stays on only when 10 came back; for example,
            // a page of 7 turns it off.
            if (list.size() < 10) {
                mListView.setCanLoadMore(false);
            } else {
                mListView.setCanLoadMore(true);
            }
            // A first page replaces the list, whether it came from a refresh, a location fix or an
            // onStart reload.
            if (page == 1) {
                mRefresh.setRefreshing(false);
                listSpread.clear();
                if (list.isEmpty()) {
                    // Notifying the old adapter makes it show the now-cleared list.
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    // One's own fans page with no fans swaps the list for a prompt to release a
                    // dynamic.
                    if (intType == 5) {//粉丝,但是没有粉丝
                        if (userId == VariableUtil.getUser()) {//我的主页
                            mRefresh.setVisibility(View.GONE);
                            layoutPage.setVisibility(View.VISIBLE);
                            tvContent.setText(R.string.fans_dynamic_content);
                            btnPage.setText(R.string.release_dynamic);
                        }
                    }
                } else {
                    mRefresh.setRefreshing(false);
                    listSpread.clear();
                    listSpread.addAll(list);
                    // Each non-empty first page builds a new adapter over listSpread and sets it
                    // on the list.
                    mAdapter = new SpreadAdapter(getMActivity(), listSpread);
                    mListView.setAdapter(mAdapter);
                }
            } else {
                // Later pages append to listSpread and notify the adapter built for the first
                // page.
                listSpread.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // When the server answers with a result code, the spinner stops and load-more is
            // turned off, so the list does not keep paging.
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
            // A network failure turns off load-more just as a code response does, and also shows a
            // toast.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 统计分享
     */
    private void dynamicShare(String dynamicId, int shareChannel) {
        // Sends the moment id and channel to the share statistics endpoint; lisShare does nothing
        // with a successful or failed reply.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("momentId", dynamicId);
        map.put("channel", String.valueOf(shareChannel));
        RequestUtil.postRequest(this, "http://app-server.example/app/user/shareMoment", map, getFragmentTag(), lisShare);
    }

    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };


    private View getHeader() {
        if (viewHeader == null) {
            // Inflated with a null parent, so the header is not attached until addHeaderView adds
            // it.
            viewHeader = LayoutInflater.from(getMActivity()).inflate(R.layout.view_contact_spread_header, null);
        }
        return viewHeader;
    }

    @Override
    public void destory() {
        // Clears the shared list that the adapter was built on.
        listSpread.clear();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_contact_spread;
    }

}
