/*
 * Shows the user's followed projects as a paged, pull-to-refresh list, with a bottom bar that
 * holds either an add layout or an edit/delete layout. Each request posts the current page and a
 * count of 10. lisPro reads subscribeId and the project list from the reply, switches the bottom
 * bar through initBottom, and replaces the list on page 1 or appends to it on later pages. Tapping
 * a project checks the sign value, then asks the server whether the project may be opened before
 * starting the detail activity or a dialog. An Rx bus event with code 7 resets paging to page 1,
 * and leaving the screen posts event 8.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SubscrbeAdabpter;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的关注
 */
public class MeSubscribeFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_near)
    LoadMoreListView lvNear;
    @BindView(R.id.layout_add)
    RelativeLayout layoutAdd;
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.layout_yes)
    LinearLayout layoutYes;
    @BindView(R.id.layout_bottom)
    FrameLayout layoutBottom;

    /**
     * Next page to request, starting at 1. Refresh and event 7 reset it to 1, load-more increments
     * it before requesting, and a failed request rolls it back.
     */
    private int page = 1;
    private List<NearInfo> listNear = new ArrayList<>();
    private SubscrbeAdabpter mAdapter = null;
    private EmptyLayout layoutEmpty;
    /**
     * Id of the tapped project. It is set just before validateNear and read again when the
     * validation response opens the project.
     */
    private String projectId;
    /**
     * Empty when there is no subscription. It decides which bottom layout and which empty message
     * appear, and it is the id sent when deleting.
     */
    private String subscribeId;

    /**
     * True only from onCreate until the first initViews, so the one-time view setup runs once per
     * creation while the fetch below runs on every initViews call.
     */
    private boolean isCreate = false;

    public static MeSubscribeFragment newInstance() {
        return new MeSubscribeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // The subscription is handed to addSub. Event 7 only resets the page and does not start a
        // request by itself.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event event) {
                        if (event instanceof SubscribeEvent) {
                            SubscribeEvent subscribeEvent = (SubscribeEvent) event;
                            if (subscribeEvent.getEvent() == 7) {
                                page = 1;
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            tvTitle.setText(R.string.me_observer);
            // The empty view is shown before any data arrives and is removed once a non-empty
            // first page is bound.
            layoutEmpty = new EmptyLayout(getMActivity(), lvNear);
            layoutEmpty.setEmpty(R.drawable.project_empty, R.string.subscribe_me_null);
            layoutEmpty.showEmpty();
            layoutRefresh.setOnRefreshListener(new refreshListener());
            lvNear.setOnLoadMoreListener(new loadListener());
            isCreate = false;
        }
        if (getNet()) {
            getSubscribeProject();
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
        // Event 8 is posted both from the back button and from onBack.
        SubscribeEvent event = new SubscribeEvent(8);
        RxBusHelper.getInstance().post(event);
    }

    @OnClick(R.id.tv_delete)
    void deleteClick() {
        deleteSubscribe();
    }

    @OnClick(R.id.tv_edit)
    void editClick() {
        startFragment(SubscribeEditFragment.newInstance(1));
    }

    @OnClick(R.id.tv_add)
    void addClick() {
        startFragment(SubscribeEditFragment.newInstance(0));
    }

    @Override
    public boolean onBack() {
        SubscribeEvent event = new SubscribeEvent(8);
        RxBusHelper.getInstance().post(event);
        return super.onBack();
    }

    @OnItemClick(R.id.lv_near)
    void itemClick(int position) {
        // The project is validated only when getSign returns 2; any other value starts login with
        // 6 under the "login" key.
        if (VariableUtil.getSign() == 2) {
            projectId = listNear.get(position).getId();
            if (getNet()) {
                validateNear();
            }
        } else {
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }


    private RequestUtil.OnResponseListener lisPro = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            TypeToken<List<NearInfo>> type = new TypeToken<List<NearInfo>>() {
            };
            String json = requestInfo.getJson();
            // subscribeId is read before the list, so the bottom bar is updated even when the list
            // is empty.
            subscribeId = requestInfo.fromJson(json, "subscribeId", String.class);
            initBottom();
            List<NearInfo> list = requestInfo.fromJson(json, "projects", type);
            // Fewer rows than the 10 requested means there are no more pages. Example: 10 rows
            // keeps load-more on, 7 rows turns it off.
            if (list.size() < 10) {
                lvNear.setCanLoadMore(false);
            } else {
                lvNear.setCanLoadMore(true);
            }
            // Page 1 replaces the data. Later pages append to listNear in place and notify the
            // adapter built when page 1 was bound.
            if (page == 1) {
                listNear.clear();
                if (list.isEmpty()) {
                    lvNear.setAdapter(null);
                    // Two different empty messages are used: one for no subscription and one for a
                    // subscription that returned zero projects.
                    if (TextUtils.isEmpty(subscribeId)) {
                        layoutEmpty.setEmpty(R.drawable.project_empty, R.string.subscribe_me_null);
                    } else {
                        layoutEmpty.setEmpty(R.drawable.project_empty, R.string.subscribe_null);
                    }
                    layoutEmpty.showEmpty();
                } else {
                    listNear.addAll(list);
                    mAdapter = new SubscrbeAdabpter(getMActivity(), listNear);
                    lvNear.setAdapter(mAdapter);
                    if (layoutEmpty != null) {
                        layoutEmpty.removeView();
                    }
                }
            } else {
                listNear.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
            layoutRefresh.setRefreshing(false);
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // A non-success code stops further load-more and ends the refresh spinner.
            if (lvNear.getCanLoadMore()) {
                lvNear.setCanLoadMore(false);
            }
            layoutRefresh.setRefreshing(false);
        }

        @Override
        public void onErrorResponse() {
            // Undoes the increment made by onLoadMore so the same page is asked for again.
            // Example: page 3 fails, page returns to 2, and the next load-more requests 3 again.
            if (page > 1) {
                page -= 1;
            }
            lvNear.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
            layoutRefresh.setRefreshing(false);
        }
    };


    private void getSubscribeProject() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        // This count of 10 is the same threshold lisPro uses to decide whether more pages exist.
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/getSubscribeProjects", map,
                getFragmentTag(), lisPro);
    }

    /**
     * 验证附近项目是否可以查看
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
        public void onResponse(RequestInfo requestInfo) {
            NearValidateInfo validateInfo = requestInfo.fromJson(requestInfo.getJson(), NearValidateInfo.class);
            // An isPermitted value of 1 opens the project, with a toast showing num when it is
            // positive; any other value opens the bean dialog instead.
            if (validateInfo.getIsPermitted() == 1) {
                int num = validateInfo.getNum();
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume,
                            new Object[]{String.valueOf(num)}));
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
        public void onCodeResponse(RequestInfo requestInfo) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisDel = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            // After a successful delete the screen is reset locally to the no-subscription state,
            // without fetching the list again.
            subscribeId = "";
            initBottom();
            listNear.clear();
            lvNear.setAdapter(null);
            layoutEmpty.setEmpty(R.drawable.project_empty, R.string.subscribe_me_null);
            layoutEmpty.showEmpty();
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 删除关注
     */
    private void delSubscribe() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("subscribeId", subscribeId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/deleteSubscription", map,
                getFragmentTag(), lisDel);
    }

    /**
     * 删除关注
     */
    private void deleteSubscribe() {
        // Deletion runs only on the right button, and only when the network is available.
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.subscribe_delete_tip)
                .setLeft(R.string.cancel)
                .setRight(R.string.ok)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType buttonType) {
                        if (buttonType == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            if (getNet()) {
                                delSubscribe();
                            }
                        }
                    }
                });
        startDialog(dialog);
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            if (getNet()) {
                // The page is incremented only when a request will actually go out, so offline
                // attempts don't skip pages.
                page++;
                getSubscribeProject();
            }
        }

    }

    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (getNet()) {
                page = 1;
                getSubscribeProject();
            } else {
                // Without network the spinner is stopped at once, because no response will arrive
                // to clear it.
                layoutRefresh.setRefreshing(false);
            }
        }

    }

    /**
     * 加载底部
     */
    private void initBottom() {
        // The bottom bar stays hidden until the first response or delete. After that, exactly one
        // of the two layouts is visible.
        layoutBottom.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(subscribeId)) {
            layoutYes.setVisibility(View.GONE);
            layoutAdd.setVisibility(View.VISIBLE);
        } else {
            layoutYes.setVisibility(View.VISIBLE);
            layoutAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void destory() {
        // Resets paging so the next load starts from page 1.
        page = 1;
    }


    @Override
    public int getLayout() {
        return R.layout.fragment_me_subscribe;
    }
}
