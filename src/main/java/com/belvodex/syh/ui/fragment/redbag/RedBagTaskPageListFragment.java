/*
 * Shows a user's red-packet tasks in two swipeable tabs: tasks the user sent and tasks they
 * joined, each with a summary header and paged loading. initViews inflates both list pages, wires
 * the tab strip to the pager and loads page 1 of the first tab. Tab changes, load-more, a saved
 * check time and a bus event with code 2 all lead into getSend. getSend picks an endpoint from two
 * things: whether userId is the logged-in user, and tabType. Every list response passes through
 * lisSend to setDatasChange, which replaces or appends the current tab's list and refreshes its
 * header. The shared tabType, pageSend and pageJoin fields decide which list and page a response
 * belongs to, so they must be set before getSend runs.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RedBagListAdapter;
import com.belvodex.syh.entites.RedBagInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.RedBagTaskDetailActivity;
import com.belvodex.syh.ui.activity.RedBagTaskJoinActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Desription:红包任务列表
 */
public class RedBagTaskPageListFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_red)
    PagerSlidingTabStrip tabCollection;
    @BindView(R.id.vp_red)
    ViewPager vpCollection;
    @BindView(R.id.btn_red_send)
    Button btn_red_send;
    /**
     * Pages handed to the ViewPager: index 0 is the sent list and index 1 the joined list, the
     * same numbers tabType uses.
     */
    private List<View> listViews = new ArrayList<>();
    private View viewSend;
    private View viewJoin;
    private String[] titles;
    private View sendHeader;
    private View joinHeader;
    private LoadMoreListView lvSend;
    private LoadMoreListView lvJoin;
    private TextView tvSend;
    private TextView tvJoin;
    /**
     * Next 1-based page to request for each tab; reset to 1 for a full reload and raised by one on
     * load-more.
     */
    private int pageSend = 1;
    private int pageJoin = 1;

    private int userId;// 点击进来的这个用户ID
    private String url;
    private RedBagListAdapter sendAdapter;
    private RedBagListAdapter joinAdapter;
    private List<RedBagInfo.DataListEntity> listSend = new ArrayList<>();
    private List<RedBagInfo.DataListEntity> listJoin = new ArrayList<>();
    private int tabType = 0;// 0-我发送的 1-我参与的


    /**
     * Stores the profile owner's id under "user" so getIntentExtra can read it back into userId.
     * Passing the logged-in user's id turns on own-view mode: the send button, the own-list
     * endpoints and the own-view texts.
     */
    public static RedBagTaskPageListFragment newInstance(int from) {
        RedBagTaskPageListFragment fragment = new RedBagTaskPageListFragment();
        Bundle b = new Bundle();
        b.putInt("user", from);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        userId = getBundle().getInt("user");
    }

    @Override
    protected void initViews() {
        addViews();
        tvTitle.setText(R.string.me_redbag);
        // Only the logged-in user viewing their own tasks gets the button to start a new task.
        if (userId == VariableUtil.getUser()) {
            btn_red_send.setVisibility(View.VISIBLE);
        } else {
            btn_red_send.setVisibility(View.GONE);
        }
        // The tab strip forwards page changes to pageListener, which switches tabType and reloads.
        tabCollection.setOnPageChangeListener(new pageListener());
        titles = getResources().getStringArray(
                R.array.red_tab);
        vpCollection.setAdapter(new CollectionAdapter());
        tabCollection.setViewPager(vpCollection);
        // Only the first tab is fetched here; the second loads when the user first selects it.
        if (getNet()) {
            pageSend = 1;
            getSend();
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        backActivity();
    }

    @OnClick(R.id.btn_red_send)
    void sendRedBagClick() {
        // A stored "page_edit" value of 1 opens the release screen directly; any other value shows
        // the prompt to complete the page first.
        if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
            startFragment(RedBadTaskReleaseFragment.newInstance());
        } else {
            pageEdit();
        }
    }

    /**
     * Serves the fixed listViews pages; each page object is the View itself, so isViewFromObject
     * is an identity check.
     */
    private class CollectionAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    /**
     * Both tabs inflate the same list and header layouts, so each copy is given its own id
     * afterwards. The shared item listener tells the lists apart by id_lv_send and id_lv_join, and
     * tvSend and tvJoin keep the header texts for setHeaderInfo.
     */
    private void addViews() {
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewSend = mInflater.inflate(R.layout.view_tab_list_more, null);
        viewJoin = mInflater.inflate(R.layout.view_tab_list_more, null);
        sendHeader = mInflater.inflate(R.layout.view_tab_list_header, null);
        joinHeader = mInflater.inflate(R.layout.view_tab_list_header, null);
        // Clearing first keeps the pager at exactly two pages if the views are rebuilt.
        listViews.clear();
        listViews.add(viewSend);
        listViews.add(viewJoin);
        lvSend = (LoadMoreListView) viewSend.findViewById(R.id.list);
        tvSend = (TextView) sendHeader.findViewById(R.id.tv_list_header);
        tvSend.setId(R.id.id_tv_send);
        // The header takes position 0 of the list, so every data row's position is one higher than
        // its index; itemListener undoes that shift.
        lvSend.addHeaderView(sendHeader);
        lvSend.setId(R.id.id_lv_send);
        lvSend.setDivider(new ColorDrawable(getResources().getColor(R.color.layout_divider)));
        lvSend.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.item_margin));

        lvJoin = (LoadMoreListView) viewJoin.findViewById(R.id.list);
        lvJoin.setId(R.id.id_lv_join);
        tvJoin = (TextView) joinHeader.findViewById(R.id.tv_list_header);
        tvJoin.setId(R.id.id_tv_join);
        lvJoin.addHeaderView(joinHeader);
        lvJoin.setDivider(new ColorDrawable(getResources().getColor(R.color.layout_divider)));
        lvJoin.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.item_margin));

        // One listener of each kind serves both lists: item clicks are told apart by the parent's
        // id, and load-more by tabType.
        itemListener item = new itemListener();
        lvSend.setOnItemClickListener(item);
        lvJoin.setOnItemClickListener(item);
        loadListener load = new loadListener();
        lvSend.setOnLoadMoreListener(load);
        lvJoin.setOnLoadMoreListener(load);
    }

    private class pageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // Selecting a tab resets both counters and reloads the newly selected tab from page 1,
            // dropping any pages loaded earlier.
            tabType = arg0;
            if (getNet()) {
                progressShow(getFragmentTag());
                pageSend = 1;
                pageJoin = 1;
                getSend();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                progressShow(getFragmentTag());
                // Only the current tab's counter advances. For example, pageSend 2 becomes 3 and
                // page 3 of the sent list is requested; a code response then steps it back to 2.
                if (0 == tabType)
                    pageSend++;
                else
                    pageJoin++;
                getSend();
            }
        }
    }

    private class itemListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position 0 is the list header
            if (0 == position)
                return;
            // Turns a list position into a data index: tapping position 3 reads element 2.
            position = position - 1;
            ArrayMap<String, Object> mapJoin;
            ArrayMap<String, Object> mapSend;
            RedBagInfo.DataListEntity join;
            RedBagInfo.DataListEntity send;
            // Which screen opens depends on three things: which list was tapped, whether this is
            // the logged-in user's own page and, for joined tasks seen on another user's page,
            // whether the logged-in user created that task.
            switch (parent.getId()) {
                case R.id.id_lv_join:
                    join = listJoin.get(position);
                    mapJoin = new ArrayMap<>();
                    // The task id string is parsed to an int for the "task" extra.
                    mapJoin.put("task", Integer.parseInt(join.getId()));
                    if (userId == VariableUtil.getUser()) {
                        startActivity(RedBagTaskJoinActivity.class, mapJoin);
                        // Opening one of your own joined tasks also records the check time on the
                        // server; when that succeeds, the list reloads.
                        updateUserTime(join.getId());
                    } else {
                        if (join.getUserId() == VariableUtil.getUser()) {
                            startActivity(RedBagTaskSendActivity.class, mapJoin);
                        } else {
                            startActivity(RedBagTaskDetailActivity.class, mapJoin);
                        }
                    }
                    break;
                case R.id.id_lv_send:
                    send = listSend.get(position);
                    mapSend = new ArrayMap<>();
                    mapSend.put("task", Integer.parseInt(send.getId()));
                    if (userId == VariableUtil.getUser()) {
                        startActivity(RedBagTaskSendActivity.class, mapSend);
                    } else {
                        startActivity(RedBagTaskDetailActivity.class, mapSend);
                    }
                    break;
            }
        }
    }

    /**
     * Posts the task id to record when the user checked it. On success both counters reset and the
     * current tab reloads, code responses are ignored, and a failure shows the network-error
     * toast.
     */
    private void updateUserTime(String missionId) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", String.valueOf(missionId));
        RequestUtil.postRequest(this, "http://api.example/app/missionReward/updateUserCheckTime", map, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo result) {
                // After the check time is saved, both tabs restart paging at 1 and the current tab
                // is reloaded.
                pageSend = 1;
                pageJoin = 1;
                getSend();
            }

            @Override
            public void onCodeResponse(RequestInfo info) {

            }

            @Override
            public void onErrorResponse() {
                HeliUtil.setToast(R.string.net_wrong);
            }
        });
    }

    /*获取我发布的/参与的*/
    private void getSend() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        // The page size is fixed at 10, which is the threshold setDatasChange uses to decide
        // whether more pages exist.
        map.put("count", String.valueOf(10));
        // Four endpoints: the own or another user's list, each as sent or joined; queries about
        // another user also send targetUserId.
        if (userId == VariableUtil.getUser()) {
            if (tabType == 0) {
                url = "http://api.example/app/missionReward/querySent";
                map.put("page", String.valueOf(pageSend));
            } else {
                url = "http://api.example/app/missionReward/queryPartIn";
                map.put("page", String.valueOf(pageJoin));
            }
        } else {
            map.put("targetUserId", String.valueOf(userId));
            if (tabType == 0) {
                url = "http://api.example/app/missionReward/queryOtherUserSent";
                map.put("page", String.valueOf(pageSend));
            } else {
                url = "http://api.example/app/missionReward/queryOtherUserPartIn";
                map.put("page", String.valueOf(pageJoin));
            }
        }
        // url is a field overwritten on every call, and all four queries pass their results on to
        // the lisSend callback while the requesting tab is still shown.
        final int requestTab = tabType;
        RequestUtil.postRequest(this, url, map, getFragmentTag(), new RequestUtil.OnResponseListener() {
            @Override
            public void onResponse(RequestInfo result) {
                // A response for a tab the user has since left is dropped, because lisSend routes
                // by the current tabType and would put one tab's data into the other tab's list.
                // Code and error responses are forwarded whatever the tab.
                if (requestTab == tabType) {
                    lisSend.onResponse(result);
                }
            }

            @Override
            public void onCodeResponse(RequestInfo info) {
                lisSend.onCodeResponse(info);
            }

            @Override
            public void onErrorResponse() {
                lisSend.onErrorResponse();
            }
        });
    }

    /**
     * Shared handler for every list query. It reads tabType and the page counters when the
     * response arrives, not when the request was made.
     */
    private RequestUtil.OnResponseListener lisSend = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            RedBagInfo otherSent = result.fromJson(result.getJson(), RedBagInfo.class);
            if (null != otherSent) {
                // Any tabType other than 0 or 1 leaves both lists unchanged.
                switch (tabType) {
                    case 0:
                        setDatasChange(otherSent, lvSend, listSend, tvSend, pageSend);
                        break;
                    case 1:
                        setDatasChange(otherSent, lvJoin, listJoin, tvJoin, pageJoin);
                        break;
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Rolls back a load-more increment by stepping each counter above 1 back by one; both
            // counters change, whichever tab made the request.
            if (pageSend > 1)
                pageSend--;
            if (pageJoin > 1)
                pageJoin--;
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private void setDatasChange(RedBagInfo redBagInfo, LoadMoreListView lv, List<RedBagInfo.DataListEntity> listDatas, TextView tv, int page) {
        List<RedBagInfo.DataListEntity> list = redBagInfo.getDataList();
        // Fewer than 10 items means the last page was reached, so load-more is switched off. For
        // example, 7 items turn it off, while 10 keep it on.
        if (list.size() < 10) {
            lv.setCanLoadMore(false);
        } else {
            lv.setCanLoadMore(true);
        }
        // Page 1 replaces the backing list and attaches a new adapter, flagged true for the joined
        // tab. Later pages append to the same list and notify the adapter created on page 1.
        if (page == 1) {
            listDatas.clear();
            if (list.isEmpty()) {
                // An empty first page detaches the adapter and shows the empty layout. The early
                // return skips the header update, so the header keeps its previous text.
                lv.setAdapter(null);
                setEmptyInfo(lv);
                return;
            } else {
                listDatas.addAll(list);
                if (tabType == 0) {
                    sendAdapter = new RedBagListAdapter(getMActivity(), listDatas, false, userId);
                    lv.setAdapter(sendAdapter);
                } else {
                    joinAdapter = new RedBagListAdapter(getMActivity(), listDatas, true, userId);
                    lv.setAdapter(joinAdapter);
                }
            }
        } else {
            listDatas.addAll(list);
            if (tabType == 0) {
                sendAdapter.notifyDataSetChanged();
            } else {
                joinAdapter.notifyDataSetChanged();
            }
        }
        // The header summary is refreshed on every page whose response carries additional data.
        RedBagInfo.AdditionalDataMapEntity dataMap = redBagInfo.getAdditionalDataMap();
        if (null != dataMap) {
            setHeaderInfo(tv, dataMap);
        }
    }

    // 设置空信息
    private void setEmptyInfo(LoadMoreListView lv) {
        // The empty message is chosen by own or other user's page and by tab, giving four texts
        // that share one image.
        EmptyLayout layoutEmpty = new EmptyLayout(getMActivity(), lv);
        if (userId == VariableUtil.getUser()) {
            if (tabType == 0) {
                layoutEmpty.setEmpty(R.drawable.redbag_empty, R.string.redbag_list_empty_me);
            } else {
                layoutEmpty.setEmpty(R.drawable.redbag_empty, R.string.redbag_list_empty_me2);
            }
        } else {
            if (tabType == 0) {
                layoutEmpty.setEmpty(R.drawable.redbag_empty, R.string.redbag_list_empty_ta);
            } else {
                layoutEmpty.setEmpty(R.drawable.redbag_empty, R.string.redbag_list_empty_ta2);
            }
        }
        layoutEmpty.showEmpty();
    }

    // 设置头部信息
    private void setHeaderInfo(TextView tv, RedBagInfo.AdditionalDataMapEntity dataMap) {
        // The count shows numSum when it is non-zero and otherwise the times string; for example,
        // numSum 0 with times "3" shows "3". Argument order differs: the own-view strings take the
        // amount first, and the other-user strings take the count first.
        int numSum = dataMap.getRedPacketNumSum();
        String times = dataMap.getTimes();
        CharSequence cs;
        if (userId == VariableUtil.getUser()) {
            if (tabType == 0) {
                cs = HeliUtil.getFormatString(R.string.me_red_count_send, new Object[]{dataMap.getAmountSum(), numSum != 0 ? numSum + "" : times});
            } else {
                cs = HeliUtil.getFormatString(R.string.me_red_count_join, new Object[]{dataMap.getAmountSum(), numSum != 0 ? numSum + "" : times});
            }
        } else {
            if (tabType == 0) {
                cs = HeliUtil.getFormatString(R.string.ta_red_count_send, new Object[]{numSum != 0 ? numSum + "" : times, dataMap.getAmountSum()});
            } else {
                cs = HeliUtil.getFormatString(R.string.ta_red_count_join, new Object[]{numSum != 0 ? numSum + "" : times, dataMap.getAmountSum()});
            }
        }
        tv.setText(cs);
    }

    // 页面不完善
    private void pageEdit() {
        // Prompts the user to complete their page; only the right button acts, opening
        // PageEditActivity with type 1.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.page_lack_redbag_task)
                .setRight(R.string.page_perfect).setCallBack(new BaseTwoDialogFragment.CallBack() {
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

    @Override
    public int getLayout() {
        return R.layout.fragment_redbag_task_page_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens on the app event bus. A RedBagEvent with code 2 resets both counters and reloads
        // the current tab, and addSub hands the subscription to the base fragment.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event1) {
                if (event1 instanceof RedBagEvent) {
                    RedBagEvent event = (RedBagEvent) event1;
                    if (event.getEvent() == 2) {
                        pageJoin = 1;
                        pageSend = 1;
                        getSend();
                    }
                }
            }
        });
        addSub(sub);
    }
}
