/*
 * Shows a paged list of greeting messages, fetched ten per page. Pull-to-refresh resets to page 1,
 * load-more advances the page, and lisTeam merges each response into listGreet, which the adapter
 * renders in place. GreetEvent messages from the RxBus either open a user's page or, for a
 * signed-in user, mark a message read and check access to a nearby project. The event handler
 * stores msgId and projectId first, and the request callbacks read them later. Back navigation
 * makes sure the main home screen exists and then posts an OPENIM event to it.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.GreetMsgAdapter;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.GreetMsgInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.GreetEvent;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMHelper;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 打招呼页面
 */

public class GreetFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_null)
    TextView tvNull;
    @BindView(R.id.lv_greet)
    LoadMoreListView lvGreet;
    @BindView(R.id.layout_refresh_greet)
    SwipeRefreshLayout layoutRefresh;
    /**
     * 1-based page index sent with each list request. Refresh sets it to 1 and load-more
     * increments it; a failed request steps it back so the next load-more asks for the same page
     * again.
     */
    private int page = 1;
    private GreetMsgAdapter mAdapter = null;
    /**
     * Backing list shared with the adapter. It is only changed in place and then followed by
     * notifyDataSetChanged, so the adapter and this field always see the same instance.
     */
    private List<GreetMsgInfo> listGreet = new ArrayList<>();
    /**
     * Set by the event handler before validateNear runs, and read when the request is built. A
     * newer event overwrites it.
     */
    private String projectId;
    /**
     * Id of the message the user last acted on. greetRead sends it and lisRead removes the
     * matching row, so both depend on this value still being current when the reply arrives.
     */
    private String msgId;

    /**
     * 创建打招呼实例
     */
    public static GreetFragment newInstance() {
        GreetFragment fragment = new GreetFragment();
        return fragment;
    }

    /**
     * 打招呼通知接口返回
     */
    private RequestUtil.OnResponseListener lisTeam = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // The anonymous subclass keeps the generic element type, so the JSON array under
            // "dataList" is parsed as GreetMsgInfo objects.
            TypeToken<List<GreetMsgInfo>> type = new TypeToken<List<GreetMsgInfo>>() {
            };
            List<GreetMsgInfo> list = info.fromJson(info.getJson(), "dataList",
                    type);
            if (list == null) {
                list = new ArrayList<>();
            }
            // A page shorter than the requested 10 means there is nothing more to load. For
            // example, 7 rows disables load-more, while exactly 10 leaves it on even if the next
            // page turns out empty.
            if (list.size() < 10) {
                lvGreet.setCanLoadMore(false);
            } else {
                lvGreet.setCanLoadMore(true);
            }
            layoutRefresh.setRefreshing(false);
            // Only the first page clears the old rows before appending, so a refresh replaces the
            // list instead of duplicating it. The empty-state text is decided only from page 1.
            if (page == 1) {
                listGreet.clear();
                if (list.isEmpty()) {
                    tvNull.setVisibility(View.VISIBLE);
                } else {
                    tvNull.setVisibility(View.GONE);
                }
            }
            listGreet.addAll(list);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            layoutRefresh.setRefreshing(false);
            if (lvGreet.getCanLoadMore()) {
                lvGreet.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            // Undoes the increment from onLoadMore. For example, load-more moves page from 2 to 3,
            // and a failure brings it back to 2; page never drops below 1.
            if (page > 1) {
                page--;
            }
            layoutRefresh.setRefreshing(false);
            lvGreet.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }

    };

    /**
     * 标记已读接口返回
     */
    private RequestUtil.OnResponseListener lisRead = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // 标记成功后，ListView中减少一条数据，调用adapter刷新页面
            if (listGreet.size() > 0) {
                // Removing through the iterator allows deleting while looping. Only the first row
                // whose id equals msgId is removed, and the loop stops there.
                Iterator<GreetMsgInfo> iterator = listGreet.iterator();
                while (iterator.hasNext()) {
                    GreetMsgInfo del = iterator.next();
                    if (del.getId().equals(msgId)) {
                        iterator.remove();
                        break;
                    }
                }
                mAdapter.notifyDataSetChanged();
                // 在刷新页面一次后，设置不可再加载
                if (lvGreet.getCanLoadMore()) {
                    lvGreet.setCanLoadMore(false);
                }
            }
            // The empty-state text follows the list after the removal. tvNull is checked for null
            // before each use.
            if (listGreet.isEmpty()) {
                if (tvNull != null) {
                    tvNull.setVisibility(View.VISIBLE);
                }
                // When no greeting remains, the IM conversation with user id -95 has its messages
                // deleted and is taken out of the conversation list. initViews marks that same id
                // as read.
                IYWConversationService conversationService = IMloginHelper
                        .getInstance().getIMKit().getIMCore()
                        .getConversationService();
                // 获取阿里云聊天对象
                YWConversation conversation = conversationService
                        .getConversationByUserId(String.valueOf(-95));
                if (conversation != null) {
                    conversation.getMessageLoader().deleteAllMessage();
                    conversationService.getConversationList()
                            .remove(conversation);
                }
            } else {
                if (tvNull != null) {
                    tvNull.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // For a non-success code the reply's code is simply cleared, and the list is left
            // unchanged.
            info.setCode("");
        }

        @Override
        public void onErrorResponse() {
        }
    };

    /**
     * 验证附近项目接口返回
     */
    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            NearValidateInfo validate = info.fromJson(info.getJson(),
                    NearValidateInfo.class);
            // An isPermitted value of 1 opens the project. If num is positive, a toast first shows
            // the consumed amount, e.g. num 3 formats "3" into near_bean_consume. Any other value
            // opens NearBeanDialogFragment instead.
            if (validate.getIsPermitted() == 1) {
                int num = validate.getNum();
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume,
                            String.valueOf(num)));
                }
                // 有权限，进入项目详情
                ArrayMap<String, Object> map = new ArrayMap<>();
                // The "from" marker 1 and the stored projectId are passed to NearProjectActivity.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listens for every Event on the bus and reacts only to GreetEvent. The subscription is
        // handed to addSub.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {

                    @Override
                    public void call(Event e) {
                        if (e instanceof GreetEvent) {
                            GreetEvent event = (GreetEvent) e;
                            // Type 1 opens the sender's page with page code 6; type 2 handles a
                            // project greeting. In both cases only a sign value of 2 goes ahead,
                            // and any other value opens LoginActivity with login code 6.
                            switch (event.getEvent()) {
                                case 1:
                                    // 进入个人主页，记录消息id
                                    if (VariableUtil.getSign() == 2) {
                                        msgId = event.getMsgId();
                                        ArrayMap<String, Object> map = new ArrayMap<>();
                                        map.put("user", event.getUserId());
                                        map.put("page", 6);
                                        startActivity(PageActivity.class, map);
                                    } else {
                                        ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                                        mapLogin.put("login", 6);
                                        startActivity(LoginActivity.class,
                                                mapLogin);
                                    }
                                    break;
                                case 2:
                                    // 检测是否有权限进入项目详情，同时markread
                                    if (VariableUtil.getSign() == 2) {
                                        projectId = event.getProjectId();
                                        msgId = event.getMsgId();
                                        // The mark-read and validation requests are sent back to
                                        // back, and both use the fields just set. The row is
                                        // removed when the read reply arrives, whatever the
                                        // validation result.
                                        if (getNet()) {
                                            // markread
                                            greetRead();
                                            // 验证权限
                                            validateNear();
                                        }
                                    } else {
                                        ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                                        mapLogin.put("login", 6);
                                        startActivity(LoginActivity.class,
                                                mapLogin);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        /**
         * 打开打招呼页面的时候，将打招呼会话(-95)的未读数目清零。
         */
        IMHelper.markReaded(String.valueOf(-95));
        layoutRefresh
                .setColorSchemeResources(R.color.refresh_color1,
                        R.color.refresh_color2, R.color.refresh_color3,
                        R.color.refresh_color4);
        // The adapter wraps listGreet itself, which is why the response handlers change that list
        // in place.
        mAdapter = new GreetMsgAdapter(getMActivity(), listGreet);
        lvGreet.setAdapter(mAdapter);
        tvTitle.setText(R.string.greet_title);
        layoutRefresh.setOnRefreshListener(new refreshListener());
        lvGreet.setOnLoadMoreListener(new loadListener());
        // The first page loads only when there is a network connection; otherwise the list stays
        // empty and no empty-state text is shown.
        if (getNet()) {
            page = 1;
            getGreet();
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // 判断是否存在mainHomeActivity
        if (ScreenManager.getScreenManager().isThere(MainHomeActivity.class)) {
            backActivity();
            // 发送rx通知首页
            MainEvent event = new MainEvent(MainEvent.OPENIM);
            RxBusHelper.getInstance().post(event);
        } else {// 不存在，先开启再退出
            getMActivity().startActivity(
                    new Intent(HeliApplication.getContext(),
                            MainHomeActivity.class));
            backActivity();
            // 发送rx通知首页
            MainEvent event = new MainEvent(MainEvent.OPENIM);
            RxBusHelper.getInstance().post(event);
        }
    }

    /**
     * 打招呼通知接口调用
     */
    private void getGreet() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // The count of 10 must match the threshold of 10 in lisTeam, which decides whether more
        // pages exist.
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.service.example/app/user/sayHelloTaskList", map,
                getFragmentTag(), lisTeam);
    }

    /**
     * 标记已读接口调用
     */
    private void greetRead() {
        ArrayMap<String, String> map = new ArrayMap<>();
        // Sends msgId as it is at call time; lisRead later compares rows against the same field.
        map.put("id", msgId);
        RequestUtil.postRequest(getMActivity(), "http://mobile.service.example/app/user/markSayHelloTaskReaded",
                map, getFragmentTag(), lisRead);
    }

    /**
     * 验证附近项目接口调用
     */
    private void validateNear() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.service.example/app/projectSecond/isCheckProjectDetail", map,
                getFragmentTag(), lisVali);
    }

    /**
     * 下拉刷新
     */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Without a network connection the spinner that the swipe started is stopped at once,
            // because no response will ever clear it.
            if (getNet()) {
                page = 1;
                getGreet();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * 上拉加载
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // The page is incremented before the request, which is why onErrorResponse decrements
            // it on failure.
            if (getNet()) {
                page++;
                getGreet();
            } else {
                // With no network, load-more is turned off and page is left unchanged, so nothing
                // has to be rolled back.
                lvGreet.setCanLoadMore(false);
            }
        }

    }

    @Override
    public int getLayout() {
        return R.layout.fragment_greet_notice;
    }

}
