/*
 * Shows a pull-to-refresh list of recommendation messages, loaded page by page from a server, and
 * opens a detail screen for a recommendation announced on an event bus. onCreate subscribes to bus
 * events. A RecommMsgEvent either opens a web page or stores a resource id and asks the server
 * about that resource, and the reply decides which activity to start or which toast to show.
 * initViews marks a conversation read on every call, but sets up the refresh layout and loads page
 * 1 only on its first call after onCreate. Each pull raises page and requests that page, and its
 * results are prepended to the list. An empty or failed reply lowers page again.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.RecommMsgAdapter;
import com.belvodex.syh.entites.RecommMsgInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ResUserInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.RecommMsgEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RecommFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.lv_recomm)
    ListView lvRecomm;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;

    /**
     * One-based number of the page last requested. It goes up by one per pull and comes back down
     * when that page returns nothing or fails.
     */
    private int page = 1;
    /**
     * The adapter shares this list. Page 1 replaces its contents, and later pages are inserted at
     * its front.
     */
    private List<RecommMsgInfo> listRecomm = new ArrayList<>();
    private RecommMsgAdapter mAdapter;
    /**
     * Set from the latest RecommMsgEvent and read again when the status reply arrives, so a newer
     * event that comes before that reply changes the id the reply uses.
     */
    private String strResId;
    /**
     * True from onCreate until the first initViews, so that view setup and the first load run once
     * per creation even if initViews runs again.
     */
    private boolean isCreate;

    public static RecommFragment newInstance() {
        return new RecommFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_msg_recommend;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Every Event posted on the bus reaches this callback, but only a RecommMsgEvent is acted
        // on and other types are ignored.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof RecommMsgEvent) {
                            RecommMsgEvent event = (RecommMsgEvent) e;
                            // A vip2 event opens the event's URL under the key "url". Any other
                            // event stores its id and checks the resource only when a network is
                            // available.
                            if (event.isVip2()) {
                                ArrayMap<String, Object> map = new ArrayMap<>();
                                map.put("url", event.getVipUrl());
                                startActivity(WebActivity.class, map);
                            } else {
                                strResId = event.getRecommId();
                                if (getNet()) validateHelp();
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        // Runs outside the isCreate guard, so the mark is repeated on every initViews.
        IMHelper.markReaded(String.valueOf(-91));
        if (isCreate) {
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                    R.color.refresh_color3, R.color.refresh_color4);
            tvTitle.setText(R.string.msg_recomm);
            layoutRefresh.setOnRefreshListener(new refreshListener());
            if (getNet()) getList();
            isCreate = false;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    private void getList() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // The page size is fixed at 10 items.
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/queryRecommendList", map,
                getFragmentTag(), lisList);
    }

    private RequestUtil.OnResponseListener lisList = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<RecommMsgInfo>> token = new TypeToken<List<RecommMsgInfo>>() {
            };
            // An absent or unparsable dataList is treated as an empty page.
            List<RecommMsgInfo> list = info.fromJson(info.getJson(), "dataList", token);
            if (list == null) {
                list = new ArrayList<>();
            }
            layoutRefresh.setRefreshing(false);
            // Page 1 rebuilds the adapter around the cleared list. If that page is empty, the pull
            // gesture is turned off, so no later page can be requested.
            if (page == 1) {
                listRecomm.clear();
                if (list.isEmpty()) {
                    layoutRefresh.setEnabled(false);
                } else {
                    listRecomm.addAll(list);
                    layoutRefresh.setEnabled(true);
                }
                mAdapter = new RecommMsgAdapter(getMActivity(), listRecomm);
                lvRecomm.setAdapter(mAdapter);
                if (!listRecomm.isEmpty()) lvRecomm.setSelection(130);
            } else {
                if (list.isEmpty()) {
                    // Example: if page 3 comes back empty, page drops to 2, so the next pull asks
                    // for page 3 again.
                    page--;
                } else {
                    // New items go in at index 0, above the ones already shown. The existing
                    // adapter wraps this same list, so notifying it is enough.
                    listRecomm.addAll(0, list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // The spinner is stopped and a later page is asked for again on the next pull. The
            // list is left unchanged.
            layoutRefresh.setRefreshing(false);
            if (page > 1) page--;
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            // Same rollback as onCodeResponse, and it also shows a network-error toast.
            if (page > 1) page--;
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 验证资源
     */
    private void validateHelp() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strResId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/queryUserResourceInfo", map,
                getFragmentTag(), lisHelp);
    }

    private RequestUtil.OnResponseListener lisHelp = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The checks run in this order. If the user published the resource, the release detail
            // opens with type 3. A deleted resource shows a toast. If the user bought it, either a
            // toast is shown because the buyer's order was deleted, or the business detail opens
            // with type 1 and the order id rather than the resource id. In every other case the
            // simple view opens with the resource id.
            ResUserInfo resInfo = info.fromJson(info.getJson(), ResUserInfo.class);
            if (resInfo.isIsUserPublished()) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("type", 3);
                map.put("id", strResId);
                startActivity(HelpReleaseDetailActivity.class, map);
            } else if (resInfo.isIsResourceDeleted()) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else if (resInfo.isIsUserBought()) {
                if (resInfo.isIsResourceOrderBuyerDeleted()) {
                    HeliUtil.setToast(R.string.help_delete_already_tip);
                } else {
                    ArrayMap<String, Object> mapBuy = new ArrayMap<>();
                    mapBuy.put("type", 1);
                    mapBuy.put("id", resInfo.getResourcOrderId());
                    startActivity(HelpBusinessDetailActivity.class, mapBuy);
                }
            } else if (resInfo.isIsResourceDeleted()) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("id", strResId);
                startActivity(HelpSimpleActivity.class, map);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * desc   :下拉刷新监听器
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            // page is raised before the request and lowered again on an empty or failed reply.
            // Without a network the spinner stops and page stays as it was.
            if (getNet()) {
                page++;
                getList();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }
}
