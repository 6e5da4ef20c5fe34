/*
 * Shows a paged feed of moments, either the shared circle feed (type 2) or one user's page, loaded
 * ten items per request and shown through a DynamicAdapter. Each page-1 response replaces the list
 * and rebuilds the adapter, and later pages are appended. Most user actions arrive as bus events
 * that carry this fragment's tag. The handlers first change the shared listDynamic items in place
 * and redraw, then send the matching server request. Ids taken from an event are stored in fields
 * such as dynamicId, projectId and strResId, and the request methods and their listeners read
 * those fields. Each field must therefore be set before its request runs. Resource and order taps
 * go through a chain of checking requests, and only then does a detail screen open.
 */
package com.belvodex.syh.ui.fragment.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.DynamicAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.DynamicInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RedBagHead;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.RedBagTaskDetailActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.fragment.team.DynamicDetailFragment;
import com.belvodex.syh.ui.window.ImageShowWindow;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Views are injected by ButterKnife, so they can be used only after the base class has bound the
 * layout from getLayout.
 */
public class PageDynamicFragment extends BaseFragment {
    @BindView(R.id.layout_tip)
    RelativeLayout layoutTip;
    @BindView(R.id.btn_tip)
    Button btnTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.lv_near)
    LoadMoreListView lvDynamic;
    /**
     * Set in onCreate and cleared by the first initViews call, so the view setup, the listeners
     * and the first load run once per instance even if initViews is called again.
     */
    private boolean isCreate;
    /**
     * Set by bus events while the fragment may not be visible. onStart reads it and reloads page
     * 1, then clears it.
     */
    private boolean isRefresh;
    /**
     * Page number sent with each list request, starting at 1. Load-more raises it before the
     * request, and the failure callbacks of lisTeam lower it again.
     */
    private int page = 1;
    /**
     * Stays null until the first page-1 response arrives, and is replaced by a new adapter on
     * every page-1 response.
     */
    private DynamicAdapter mAdapter = null;
    /**
     * The adapter gets this same list object, so editing an item here and calling update changes
     * what is shown.
     */
    List<DynamicInfo> listDynamic = new ArrayList<>();
    /**
     * Id of the moment last acted on. Event handlers write it, and dynamicPraise and dynamicShare
     * read it when they build their requests.
     */
    private String dynamicId;
    private String projectId;
    /**
     * strResId, strOrderId and resUserId are filled from the comma-separated id of event 15.
     * validateRes, validateOrder, validateHelp and their listeners read them.
     */
    private String strResId;
    private String strOrderId;
    private int resUserId;
    private int userId;
    /**
     * Position taken from an event and used to index listDynamic. It is only correct while the
     * adapter shows this same list.
     */
    private int selPosition;
    /**
     * Type 2 is the circle feed. Any other value shows the page of userId. On back, type 0 and the
     * other non-circle values post different PageEvent codes.
     */
    private int intType;

    /**
     * Writes the arguments under the keys "user" and "dynamic". getIntentExtra reads them back by
     * the same keys.
     */
    public static PageDynamicFragment newInstance(int userid, int type) {
        PageDynamicFragment fragment = new PageDynamicFragment();
        Bundle b = new Bundle();
        b.putInt("user", userid);
        b.putInt("dynamic", type);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_team_dynamic;
    }

    @Override
    public void getIntentExtra() {
        // A key missing from the bundle reads as 0 from getInt, so an instance built without
        // newInstance's values gets type 0 and user 0.
        Bundle b = getBundle();
        userId = b.getInt("user");
        intType = b.getInt("dynamic");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks this instance as newly created so that initViews runs its one-time setup.
        isCreate = true;

        // Subscribes to every Event on the app bus for the life of this fragment, and addSub keeps
        // the subscription. Most branches act only when the event tag equals this fragment's tag,
        // so several open feeds do not react to one another's events. DynamicEvent codes 7, 8 and
        // 12 are handled without checking the tag.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {
                if (e instanceof LoginEvent) {
                    LoginEvent event = (LoginEvent) e;
                    switch (event.getEvent()) {
                        case 6:
                            // LoginEvent 6 with this tag turns load-more back on, which
                            // loadListener switches off when there is no network.
                            if (getFragmentTag().equals(event.getTag())) {
                                lvDynamic.setCanLoadMore(true);
                            }
                            break;
                    }
                } else if (e instanceof ShareEvent) {
                    ShareEvent event = (ShareEvent) e;
                    switch (event.getEvent()) {
                        // Share codes 3 and 5 first add one to the local share count and redraw.
                        // The server is told only when there is a network. dynamicShare reads the
                        // dynamicId stored here, which is why the field is set before the call.
                        case 3:
                        case 5:
                            if (getFragmentTag().equals(event.getTag())) {
                                dynamicId = event.getId();
                                for (DynamicInfo info : listDynamic) {
                                    if (info.getId().equals(dynamicId)) {
                                        info.setShareNum(info.getShareNum() + 1);
                                        mAdapter.update(false);
                                        break;
                                    }
                                }
                                if (getNet()){
                                    dynamicShare(event.getChannel());
                                }

                            }
                            break;
                    }
                } else if (e instanceof DynamicEvent) {
                    DynamicEvent event = (DynamicEvent) e;
                    switch (event.getEvent()) {
                        case 1:
                            if (event.getTag().equals(getFragmentTag())) {
                                // Sign value 2 lets the action go ahead. With any other value,
                                // LoginActivity opens with login set to 6 instead. Codes 2, 3, 13,
                                // 14, 15 and 16 use the same gate.
                                if (VariableUtil.getSign() == 2) {
                                    dynamicId = event.getId();
                                    // Code 1 does not praise directly. It re-posts the moment as
                                    // DynamicEvent 6 with this tag, and this same subscriber then
                                    // handles it in case 6.
                                    DynamicEvent event1 = new DynamicEvent(6);
                                    event1.setTag(PageDynamicFragment.this.getFragmentTag());
                                    event1.setId(dynamicId);
                                    RxBusHelper.getInstance().post(event1);
                                } else {
                                    ArrayMap<String, Object> map1 = new ArrayMap<>();
                                    map1.put("login", 6);
                                    startActivity(LoginActivity.class, map1);
                                }
                            }
                            break;
                        case 2:
                            if (event.getTag().equals(getFragmentTag())) {
                                if (VariableUtil.getSign() == 2) {
                                    // Opens the detail with mode 2 on the circle feed and mode 1
                                    // otherwise. Code 5 below always uses mode 2 and skips the
                                    // sign gate.
                                    if (intType == 2) {
                                        startFragment(DynamicDetailFragment.newInstance(2, event.getId(),
                                                getFragmentTag()));
                                    } else {
                                        startFragment(DynamicDetailFragment.newInstance(1, event.getId(),
                                                getFragmentTag()));
                                    }
                                } else {
                                    ArrayMap<String, Object> map1 = new ArrayMap<>();
                                    map1.put("login", 6);
                                    startActivity(LoginActivity.class, map1);
                                }

                            }
                            break;
                        case 3:
                            if (event.getTag().equals(getFragmentTag())) {
                                if (VariableUtil.getSign() == 2) {
                                    selPosition = event.getPosition();
                                    // The share data comes from the item at the event position,
                                    // not from the event id, so the position must index the
                                    // current listDynamic.
                                    DynamicInfo info = listDynamic.get(selPosition);
                                    dynamicId = info.getId();
                                    ShareInfo share = new ShareInfo();
                                    share.setImgUrl(info.getShareImageUrl());
                                    share.setTitle(info.getTitle());
                                    share.setContent(info.getShareContent());
                                    share.setId(info.getId());
                                    share.setShareUrl(info.getShareUrl());
                                    new ShareHelper(getMActivity()).dynamicShare(share, getFragmentTag());
                                } else {
                                    ArrayMap<String, Object> map1 = new ArrayMap<>();
                                    map1.put("login", 6);
                                    startActivity(LoginActivity.class, map1);
                                }
                            }
                            break;
                        case 4:
                            if (event.getTag().equals(getFragmentTag())) {
                                int index = event.getIndex();
                                List<String> list = event.getListImg();
                                // Shows the event's image list starting at its index, with the
                                // refresh layout as the anchor view.
                                new ImageShowWindow(getMActivity()).showWindow(layoutRefresh, list, index);
                            }
                            break;
                        case 5:
                            if (event.getTag().equals(getFragmentTag())) {
                                startFragment(DynamicDetailFragment.newInstance(2, event.getId(), getFragmentTag()));
                            }
                            break;
                        case 6:
                            if (event.getTag().equals(getFragmentTag())) {
                                // Marks the item praised and adds one to its count before the
                                // request, so the screen updates without waiting. If no item has
                                // the id, nothing changes on screen, but the praise request is
                                // still sent when there is a network.
                                dynamicId = event.getId();
                                for (DynamicInfo info : listDynamic) {
                                    if (info.getId().equals(dynamicId)) {
                                        info.setIsPraised(1);
                                        info.setPraiseNum(info.getPraiseNum() + 1);
                                        mAdapter.update(false);
                                        break;
                                    }
                                }
                                if (getNet()){
                                    dynamicPraise();
                                }

                            }
                            break;
                        case 7:
                            // Only flags a reload. It happens in onStart, when the fragment next
                            // becomes visible.
                            isRefresh = true;
                            break;
                        case 8:
                            // Code 8 is handled for any tag. If the event carries share data, that
                            // share is run first. Then the circle feed reloads on next start if
                            // the "page_edit" preference is 1, and otherwise shows the pageEdit
                            // dialog. Every other feed type just reloads on next start.
                            dynamicId = event.getId();
                            ShareInfo shareInfo = event.getShare();
                            if (shareInfo != null) {
                                new ShareHelper(getMActivity()).releaseShare1(event.getChannel(), shareInfo,
                                        getFragmentTag());
                            }
                            //分享后
                            if (intType == 2) {
                                if (SharedPreferencesUtil.getSharedInt("page_edit") == 1) {
                                    isRefresh = true;
                                } else {
                                    pageEdit();
                                }
                            } else {
                                isRefresh = true;
                            }
                            break;
                        case 9:
                            if (event.getTag().equals(getFragmentTag())) {
                                dynamicId = event.getId();
                                for (DynamicInfo info : listDynamic) {
                                    if (info.getId().equals(dynamicId)) {
                                        // Adds one to the local comment count of the matching item
                                        // only. No request is sent from here.
                                        info.setCommentNum(info.getCommentNum() + 1);
                                        mAdapter.update(false);
                                        break;
                                    }
                                }
                            }
                            break;
                        case 10:
                            if (event.getTag().equals(getFragmentTag())) {
                                // On a type-1 page this fragment already shows one user, so the
                                // tap goes back. Other types open PageActivity with page 4 when
                                // the author is the current user and page 5 for anyone else.
                                if (intType == 1) {
                                    back();
                                } else {
                                    selPosition = event.getPosition();
                                    // This local userId hides the field of the same name inside
                                    // this case only.
                                    int userId = listDynamic.get(selPosition).getUserId();
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("user", userId);
                                    if (userId == VariableUtil.getUser()) {
                                        map.put("page", 4);
                                    } else {
                                        map.put("page", 5);
                                    }
                                    startActivity(PageActivity.class, map);
                                }
                            }
                            break;
                        case 12:
                            int userid = event.getUserid();
                            boolean focused;
                            // Spread 1 means followed and any other value means not followed.
                            // Every item by that user is updated, because one author can have many
                            // moments in the list.
                            if (event.getSpread() == 1) {
                                focused = true;
                            } else {
                                focused = false;
                            }
                            for (DynamicInfo info : listDynamic) {
                                if (info.getUserId() == userid) {
                                    info.setFocused(focused);
                                }
                            }
                            // This case checks the adapter for null because it runs for any tag,
                            // even before the first page has loaded.
                            if (mAdapter != null) {
                                mAdapter.update(false);
                            }
                            break;
                        case 13:
                            if (event.getTag().equals(getFragmentTag())) {
                                if (VariableUtil.getSign() == 2) {
                                    // Stored in the field because lisVali reads projectId again
                                    // when it opens the project screen.
                                    projectId = event.getId();
                                    if (getNet()){
                                        validateNear();
                                    }
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }
                            }
                            break;
                        case 14:
                            if (event.getTag().equals(getFragmentTag())) {
                                if (VariableUtil.getSign() == 2) {
                                    if (getNet()){
                                        validateRedBag(event.getId());
                                    }
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }
                            }
                            break;
                        case 15:
                            if (event.getTag().equals(getFragmentTag())) {
                                if (VariableUtil.getSign() == 2) {
                                    String id = event.getId();
                                    // The id is expected as "resourceId,orderId,resourceOwnerId".
                                    // For example, "12,34,7" gives strResId "12", strOrderId "34"
                                    // and resUserId 7. If the owner is the current user, or
                                    // neither the owner nor the event user is, the resource is
                                    // checked. If only the event user is the current user, the
                                    // order is checked instead.
                                    String[] str = id.split(",");
                                    strResId = str[0];
                                    strOrderId = str[1];
                                    resUserId = Integer.parseInt(str[2]);
                                    if (resUserId == VariableUtil.getUser()) {
                                        if (getNet()){
                                            validateRes();
                                        }
                                    } else if (event.getUserid() == VariableUtil.getUser()) {
                                        if (getNet()){
                                            validateOrder();
                                        }
                                    } else {
                                        if (getNet()){
                                            validateRes();
                                        }
                                    }
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }

                            }
                            break;
                        case 16:
                            if (event.getTag().equals(getFragmentTag())) {
                                if (VariableUtil.getSign() == 2) {
                                    String url = event.getUrl();
                                    if (getNet()){
                                        // Opens the web screen with the event's url as the "url"
                                        // extra, and only when a network is available.
                                        Intent intent = new Intent(HeliApplication.getContext(), WebCopartnerActivity
                                                .class);
                                        intent.putExtra("url", url);
                                        startActivity(intent);
                                    }
                                } else {
                                    ArrayMap<String, Object> map = new ArrayMap<>();
                                    map.put("login", 6);
                                    startActivity(LoginActivity.class, map);
                                }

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
        // Later calls do nothing, so the list, the adapter and the listeners stay as they are when
        // the view is built again.
        if (isCreate) {
            isCreate = false;
            ivRight.setImageResource(R.drawable.release);
            if (intType == 2) {
                tvTitle.setText(R.string.dynamic_circle);
                // The release tip stays visible on the circle feed until the "release_first"
                // preference equals 1.
                if (SharedPreferencesUtil.getSharedInt("release_first") == 1) {
                    layoutTip.setVisibility(View.GONE);
                } else {
                    tvTip.setText(R.string.release_first);
                    btnTip.setText(R.string.release_first_btn);
                    layoutTip.setVisibility(View.VISIBLE);
                }
            } else {
                tvTitle.setText(R.string.page_dynamic);
                // The release button is only kept on the current user's own page.
                if (userId != VariableUtil.getUser()) {
                    ivRight.setVisibility(View.GONE);
                }
            }

            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2,
                    R.color.refresh_color3, R.color.refresh_color4);
            // First load: shows progress and asks for page 1. Without a network the list stays
            // empty.
            if (getNet()) {
                progressShow(getFragmentTag());
                page = 1;
                getDynamic();
            }
            layoutRefresh.setOnRefreshListener(new refreshListener());

            lvDynamic.setOnLoadMoreListener(new loadListener());
        }

    }

    /**
     * Pull-to-refresh always restarts from page 1. Without a network it stops the spinner at once,
     * because no response would arrive to stop it.
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getNet()) {
                page = 1;
                getDynamic();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * Raises page before the request, and the failure callbacks of lisTeam undo that. Without a
     * network it turns load-more off, and LoginEvent 6 can turn it on again.
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                page++;
                getDynamic();
            } else {
                lvDynamic.setCanLoadMore(false);
            }
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // Only non-circle pages of the current user post a PageEvent: code 10 for type 0 and 11
        // for any other type. The screen then closes in every case.
        if (intType != 2) {
            if (userId == VariableUtil.getUser()) {
                PageEvent event = new PageEvent();
                if (intType == 0)
                    event.setEvent(10);
                else
                    event.setEvent(11);
                RxBusHelper.getInstance().post(event);
            }
        }
        back();
    }

    @Override
    public boolean onBack() {
        // Posts the same PageEvent as backClick, so the system back key and the back icon notify
        // listeners in the same way.
        if (intType != 2) {
            if (userId == VariableUtil.getUser()) {
                PageEvent event = new PageEvent();
                if (intType == 0)
                    event.setEvent(10);
                else
                    event.setEvent(11);
                RxBusHelper.getInstance().post(event);
            }
        }
        return super.onBack();
    }

    /**
     * The tip button and the right icon share one handler. The release screen needs sign 2, and
     * any other value goes to login.
     */
    @OnClick({R.id.btn_tip, R.id.iv_right})
    void ivClick() {
        if (VariableUtil.getSign() == 2) {
            startFragment(PageDynamicReleaseFragment.newInstance());
        } else {
            ArrayMap<String, Object> map1 = new ArrayMap<>();
            map1.put("login", 6);
            startActivity(LoginActivity.class, map1);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consumes the flag set by events 7 and 8, so the reload happens once per flag and only
        // when the fragment starts.
        if (isRefresh) {
            isRefresh = false;
            if (getNet()) {
                progressShow(getFragmentTag());
                page = 1;
                getDynamic();
            }
        }
    }

    /**
     * Sends a fixed count of 10 per page, which is the threshold lisTeam uses to decide whether
     * more pages exist.
     */
    private void getDynamic() {
        ArrayMap<String, String> map = new ArrayMap<>();
        String url;
        // The two branches use the same address and differ only in whether targetUserId is sent.
        // The circle feed sends no target.
        if (intType == 2) {
            url = "http://mobile.app.example/app/user/queryMomentsN";
        } else {
            url = "http://mobile.app.example/app/user/queryMomentsN";
            map.put("targetUserId", String.valueOf(userId));
        }
        map.put("page", String.valueOf(page));
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisTeam);
    }

    /**
     * Handles every list response, using the page field to decide between replacing and appending.
     * A refresh and a load-more running at the same time would both read the same field.
     */
    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<DynamicInfo>> token = new TypeToken<List<DynamicInfo>>() {
            };
            List<DynamicInfo> list = info.fromJson(info.getJson(), "dataList", token);
            // A missing dataList is treated as an empty page, so the code below never sees null.
            if (list == null) {
                list = new ArrayList<>();
            }
            if (lvDynamic != null) {
                // Fewer than 10 items marks the last page. For example, page 3 returning 7 items
                // turns load-more off. A page of exactly 10 keeps it on, and the next request may
                // then return nothing.
                if (list.size() < 10) {
                    lvDynamic.setCanLoadMore(false);
                } else {
                    lvDynamic.setCanLoadMore(true);
                }
            }

            // Page 1 clears the list and builds a new adapter. An empty first page shows tvNull
            // and turns pull-to-refresh off. Later pages are appended and the existing adapter is
            // told to update.
            if (page == 1) {
                layoutRefresh.setRefreshing(false);
                listDynamic.clear();
                if (list.isEmpty()) {
                    layoutRefresh.setEnabled(false);
                    tvNull.setVisibility(View.VISIBLE);
                } else {
                    listDynamic.addAll(list);
                    layoutRefresh.setEnabled(true);
                    tvNull.setVisibility(View.GONE);
                }

                mAdapter = new DynamicAdapter(getMActivity(), listDynamic, getFragmentTag());
                lvDynamic.setAdapter(mAdapter);
            } else {
                listDynamic.addAll(list);
                mAdapter.update(true);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            layoutRefresh.setRefreshing(false);
            // Undoes the increment from loadListener. For example, if page 3 fails, page goes back
            // to 2, so the next load-more asks for 3 again. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
            // Stops further load-more after a rejected response until a later page-1 response or
            // LoginEvent 6 turns it back on.
            if (lvDynamic.getCanLoadMore()) {
                lvDynamic.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            if (page > 1) {
                page--;
            }
            if (lvDynamic.getCanLoadMore()) {
                lvDynamic.setCanLoadMore(false);
            }
            // Same rollback as onCodeResponse, and a network error is also shown as a toast.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Sends the current dynamicId. The local praise state was already changed in event case 6.
     */
    private void dynamicPraise() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("momentId", dynamicId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/praiseMoment", map, getFragmentTag(),
                lisPraise);
    }

    /**
     * All three callbacks leave the list alone, so a failed praise keeps the praise that was
     * already shown.
     */
    private RequestUtil.OnResponseListener lisPraise = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Only blanks the code on the response info. No other action follows a rejected
            // praise.
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };

    /**
     * Sends the moment id together with the share channel taken from the ShareEvent.
     */
    private void dynamicShare(int shareChannel) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("momentId", dynamicId);
        map.put("channel", String.valueOf(shareChannel));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/shareMoment", map, getFragmentTag(), lisShare);
    }

    /**
     * Works like lisPraise. The locally raised share count is kept whatever the server replies.
     */
    private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {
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

    /**
     * Shows progress, then asks the server whether the current user may view the project stored in
     * projectId.
     */
    private void validateNear() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/isCheckProjectDetail", map,
                getFragmentTag(), lisVali);
    }

    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            NearValidateInfo validate = info.fromJson(info.getJson(), NearValidateInfo.class);
            // A permitted value of 1 opens NearProjectActivity with from 1 and the stored project
            // id. Before that, a toast shows the consumed amount when num is above zero. Any other
            // value opens NearBeanDialogFragment instead.
            if (validate.getIsPermitted() == 1) {
                int num = validate.getNum();
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume, String.valueOf(num)));
                }
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("from", 1);
                map.put("project_id", projectId);
                startActivity(NearProjectActivity.class, map);
            } else {
                startDialog(NearBeanDialogFragment.newInstance());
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
     * Fetches summary data for the red-bag task so the right task screen can be chosen.
     */
    private void validateRedBag(String redbagId) {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("missionRewardId", redbagId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/missionReward/querySimpleInfo", map,
                getFragmentTag(), lisener);
    }

    private RequestUtil.OnResponseListener lisener = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            RedBagHead taskHead = info.fromJson(info.getJson(), RedBagHead.class);
            // The user id and task id arrive as strings and are parsed to int. The creator of the
            // task gets the send screen, and everyone else gets the detail screen.
            int taskUserId = Integer.parseInt(taskHead.getUserId());
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("task", Integer.parseInt(taskHead.getId()));
            if (taskUserId == VariableUtil.getUser()) {
                startActivity(RedBagTaskSendActivity.class, map);
            } else {
                startActivity(RedBagTaskDetailActivity.class, map);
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
     * First step of the resource chain: checks whether the resource in strResId has been deleted.
     */
    private void validateRes() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", strResId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/isResourceDeleted", map,
                getFragmentTag(), lisRes);
    }

    private RequestUtil.OnResponseListener lisRes = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // A deleted resource only shows a toast. The owner of a live resource goes to the
            // release detail with type 3. Anyone else goes on to validateHelp to check whether
            // they bought it.
            boolean delete = info.fromJson(info.getJson(), "isDeleted", Boolean.class);
            if (delete) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                if (resUserId == VariableUtil.getUser()) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("id", strResId);
                    map.put("type", 3);
                    startActivity(HelpReleaseDetailActivity.class, map);
                } else {
                    validateHelp();
                }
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
     * Checks whether the order in strOrderId has been deleted. It is reached either from event 15
     * or from lisHelp after a purchase is found.
     */
    private void validateOrder() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", strOrderId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/isResourceOrderDeleted", map,
                getFragmentTag(), lisOrder);
    }

    private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            boolean delete = info.fromJson(info.getJson(), "isDeleted", Boolean.class);
            // A deleted order only shows a toast. Otherwise the business detail opens with type 1
            // and the stored order id.
            if (delete) {
                HeliUtil.setToast(R.string.help_delete_already_tip);
            } else {
                ArrayMap<String, Object> mapBuy = new ArrayMap<>();
                mapBuy.put("type", 1);
                mapBuy.put("id", strOrderId);
                startActivity(HelpBusinessDetailActivity.class, mapBuy);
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
     * Asks whether the current user has bought the resource in strResId.
     */
    private void validateHelp() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceSellId", strResId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/resourceSell/queryResourceBoughtOrder", map,
                getFragmentTag(), lisHelp);
    }

    private RequestUtil.OnResponseListener lisHelp = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String json = info.getJson();
            boolean isBuy = info.fromJson(json, "bought", Boolean.class);
            // When bought, the order id from the server replaces the one parsed from the event,
            // and the order is checked next. For example: resource not deleted, then bought, then
            // order not deleted, then the business detail opens. When not bought, the simple
            // resource screen opens.
            if (isBuy) {
                strOrderId = info.fromJson(json, "orderId", String.class);
                validateOrder();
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
     * Shows a two-button dialog asking the user to complete their page. Only the right button does
     * something here: it opens PageEditActivity with type 1.
     */
    private void pageEdit() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.page_lack_circle)
                .setRight(R.string.page_perfect).setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            ArrayMap<String, Object> mapPage = new ArrayMap<>();
                            mapPage.put("type", 1);
                            startActivity(PageEditActivity.class, mapPage);
                        }
                    }
                });
        startDialog(dialog);
    }
}
