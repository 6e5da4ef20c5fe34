/*
 * Shows the user's saved items on two tabs: position 0 lists saved projects (NearInfo) and
 * position 1 lists saved help resources (HelpCollectInfo), each in a paged load-more list.
 * Requests go out through RequestUtil. The listener objects fill the shared lists and refresh the
 * adapters, and a page counter per tab moves up on load-more and back down on failure. One edit
 * button, shared by both tabs, toggles a check mode, and checked rows are removed in a single
 * request, after which page 1 is reloaded. CollectionEvents arriving on RxBusHelper trigger
 * reloads, server checks before a detail screen opens, or in-place changes to the help list.
 */
package com.belvodex.syh.ui.fragment.me;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.CollectHelpAdapter;
import com.belvodex.syh.adapter.CollectNearAdapter;
import com.belvodex.syh.entites.HelpCollectInfo;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.CollectionEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.fragment.found.NearProjectFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * State is shared by the click handlers, the bus subscriber, the pager listener and the response
 * listeners, all of which read tabType to decide which tab's list they act on.
 */
public class MeCollectFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvEdit;
    @BindView(R.id.tab_collection)
    PagerSlidingTabStrip tabCollection;
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;
    @BindView(R.id.layout_cancel)
    LinearLayout layoutCancel;

    /**
     * Both tab pages are inflated from the same layout in addViews, so their lists start with the
     * same id.
     */
    private View viewNear = null;
    private View viewHelp = null;

    private LoadMoreListView lvNear = null;
    private LoadMoreListView lvHelp = null;

    /**
     * The adapters wrap listNear and listHelp directly, so changing those lists and then calling
     * update is how rows get refreshed.
     */
    private CollectNearAdapter nearAdapter = null;
    private CollectHelpAdapter helpAdapter = null;

    /**
     * The order here fixes the tab positions: index 0 is the project page and index 1 is the help
     * page, matching the values of tabType.
     */
    private List<View> listViews = new ArrayList<>();
    private List<HelpCollectInfo> listHelp = new ArrayList<>();
    private List<NearInfo> listNear = new ArrayList<>();

    private int tabType = 0;
    /**
     * Page numbers start at 1. A value of 1 makes a response replace its list, and any higher
     * value makes it append.
     */
    private int pageNear = 1;
    private int pageMutual = 1;
    /**
     * Filled in initViews before the pager adapter is set, because getPageTitle indexes it by
     * position.
     */
    private String[] titles;

    /**
     * The edit flag is passed to both adapters. It is kept in step with the text of tvEdit, which
     * most handlers compare instead of reading this flag.
     */
    private boolean isEdit = false;
    /**
     * Holds comma-joined ids of the rows to remove. cancelClick builds it, or resDelete sets it to
     * a single resId.
     */
    private String selProject;
    /**
     * These ids are copied from the last event so the asynchronous validation listeners can still
     * read them when the response arrives.
     */
    private String projectId;
    private String resId;
    private String orderId;

    private EmptyLayout layoutEmpty;
    /**
     * Set in onCreate and cleared by the first initViews, so later initViews calls on the same
     * instance keep the existing pager and data.
     */
    private boolean isCreate;

    public static MeCollectFragment newInstance() {
        return new MeCollectFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription is handed to addSub right after it is created.
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Every Event posted on the bus reaches this subscriber. Only CollectionEvent is handled,
        // dispatched on its code 1 to 6, and any other code is ignored.
        Subscription subCollect = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof CollectionEvent) {
                            CollectionEvent event = (CollectionEvent) e;
                            switch (event.getEvent()) {
                                // Codes 1 and 2 reset their tab to page 1 and refetch it, which
                                // replaces that tab's list.
                                case 1:
                                    if (getNet()) {
                                        pageNear = 1;
                                        getNear();
                                    }
                                    break;
                                case 2:
                                    if (getNet()) {
                                        pageMutual = 1;
                                        getHelp();
                                    }
                                    break;
                                case 3:
                                    // The id is stored before the network check, and validateNear
                                    // reads it from the field rather than taking a parameter.
                                    projectId = event.getProjectId();
                                    if (getNet()) {
                                        validateNear();
                                    }
                                    break;
                                case 4:
                                    resId = event.getResId();
                                    if (getNet()) {
                                        validateRes();
                                    }
                                    break;
                                case 5:
                                    // Both ids are needed: orderId is sent in the request, and
                                    // resId is used by lisOrder when the order turns out to be
                                    // deleted.
                                    orderId = event.getOrderId();
                                    resId = event.getResId();
                                    if (getNet()) {
                                        validateOrder();
                                    }
                                    break;
                                // Code 6 edits listHelp in place without a request. A collect
                                // event marks the matching item as purchased only when an order id
                                // is present. Otherwise the matching item is removed. Either way
                                // the loop stops at the first id match.
                                case 6:
                                    if (event.isCollect()) {
                                        for (HelpCollectInfo info : listHelp) {
                                            if (info.getId().equals(event.getResId())) {
                                                if (!TextUtils.isEmpty(event.getOrderId())) {
                                                    info.setPurchased(true);
                                                    info.setResourceOrderId(event.getOrderId());
                                                    helpAdapter.update(isEdit);
                                                }
                                                break;
                                            }
                                        }
                                    } else {
                                        // An explicit Iterator is used because removing from
                                        // listHelp inside a for-each loop would throw
                                        // ConcurrentModificationException.
                                        Iterator<HelpCollectInfo> iterator = listHelp.iterator();
                                        while (iterator.hasNext()) {
                                            HelpCollectInfo info = iterator.next();
                                            if (info.getId().equals(event.getResId())) {
                                                iterator.remove();
                                                helpAdapter.update(isEdit);
                                                break;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
        addSub(subCollect);
    }

    @Override
    protected void initViews() {
        // Only the project tab is fetched here. The help tab is first fetched lazily when it is
        // selected in onPageSelected.
        if (isCreate) {
            tvTitle.setText(R.string.me_collect);
            tvEdit.setText(R.string.page_edit);
            addViews();
            titles = getResources().getStringArray(R.array.collection_tab);
            // The adapter must be attached before setViewPager, so the strip can read the page
            // count and titles from it.
            vpCollection.setAdapter(new CollectionAdapter());
            tabCollection.setViewPager(vpCollection);
            if (getNet()) {
                pageNear = 1;
                progressShow(getFragmentTag());
                getNear();
            }
            tabCollection.setOnPageChangeListener(new pageListener());
            isCreate = false;
        }
    }

    private void addViews() {
        // Both pages use the same layout, so each list is found by the same id and then given its
        // own id, so the two lists no longer share one.
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewNear = mInflater.inflate(R.layout.view_tab_list_more, null);
        viewHelp = mInflater.inflate(R.layout.view_tab_list_more, null);
        listViews.clear();
        listViews.add(viewNear);
        listViews.add(viewHelp);

        lvNear = (LoadMoreListView) viewNear.findViewById(R.id.list);
        lvNear.setId(R.id.id_lv_near);
        lvNear.setDivider(new ColorDrawable(getResources().getColor(R.color.layout_divider)));
        lvNear.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.item_margin));

        lvHelp = (LoadMoreListView) viewHelp.findViewById(R.id.list);
        lvHelp.setId(R.id.id_lv_help);
        lvHelp.setDivider(new ColorDrawable(getResources().getColor(R.color.layout_divider)));
        lvHelp.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.item_margin));

        // The adapters get the field lists themselves. Those lists are only cleared and refilled,
        // never reassigned, so the adapters always see the current data.
        helpAdapter = new CollectHelpAdapter(getMActivity(), listHelp, isEdit);
        lvHelp.setAdapter(helpAdapter);

        nearAdapter = new CollectNearAdapter(getMActivity(), listNear, isEdit);
        lvNear.setAdapter(nearAdapter);

        // A single listener instance serves both lists. It picks which tab to page by reading
        // tabType.
        loadListener load = new loadListener();
        lvNear.setOnLoadMoreListener(load);
        lvHelp.setOnLoadMoreListener(load);

        // The empty view is attached to lvNear and shown before any data arrives. lisNear and
        // lisMutual later build a new EmptyLayout for whichever list comes back empty.
        layoutEmpty = new EmptyLayout(getMActivity(), lvNear);
        layoutEmpty.setEmpty(R.drawable.project_empty, R.string.collection_project_null);
        layoutEmpty.showEmpty();
    }

    /**
     * Before going back, this leaves edit mode and unchecks every row on the current tab. The
     * reset is skipped when that tab's list is empty, but back() is called either way.
     */
    @OnClick(R.id.tv_back)
    void clickBack() {
        if (tabType == 0) {
            if (!listNear.isEmpty()) {
                // The button text acts as the edit-mode state: it reads cancel only while editing.
                if (tvEdit.getText().equals(getString(R.string.cancel))) {
                    isEdit = false;
                    tvEdit.setText(getString(R.string.page_edit));
                    layoutCancel.setVisibility(View.GONE);
                }
                for (NearInfo info : listNear) {
                    info.setChecked(false);
                }
                if (nearAdapter != null) {
                    nearAdapter.update(isEdit);
                }
            }
        } else {
            if (!listHelp.isEmpty()) {
                if (tvEdit.getText().equals(getString(R.string.cancel))) {
                    isEdit = false;
                    tvEdit.setText(getString(R.string.page_edit));
                    layoutCancel.setVisibility(View.GONE);
                }
                for (HelpCollectInfo info : listHelp) {
                    info.setChecked(false);
                }
                if (helpAdapter != null) {
                    helpAdapter.update(isEdit);
                }
            }
        }
        back();
    }

    @OnClick(R.id.tv_right)
    void clickEdit() {
        if (tabType == 0) {
            if (!listNear.isEmpty()) {
                // For example, if the button reads page_edit, a tap turns editing on, the button
                // changes to cancel and the bottom bar with the remove action appears.
                if (tvEdit.getText().equals(getString(R.string.page_edit))) {
                    isEdit = true;
                    tvEdit.setText(getString(R.string.cancel));
                    layoutCancel.setVisibility(View.VISIBLE);
                } else {
                    isEdit = false;
                    tvEdit.setText(getString(R.string.page_edit));
                    layoutCancel.setVisibility(View.GONE);
                }
                for (NearInfo info : listNear) {
                    info.setChecked(false);
                }
                if (nearAdapter != null) {
                    nearAdapter.update(isEdit);
                }
            }
        } else {
            if (!listHelp.isEmpty()) {
                if (tvEdit.getText().equals(getString(R.string.page_edit))) {
                    isEdit = true;
                    tvEdit.setText(getString(R.string.cancel));
                    layoutCancel.setVisibility(View.VISIBLE);
                } else {
                    isEdit = false;
                    tvEdit.setText(getString(R.string.page_edit));
                    layoutCancel.setVisibility(View.GONE);
                }
                for (HelpCollectInfo info : listHelp) {
                    info.setChecked(false);
                }
                if (helpAdapter != null) {
                    helpAdapter.update(isEdit);
                }
            }
        }
    }

    @OnClick(R.id.tv_cancel)
    void cancelClick() {
        selProject = "";
        if (tabType == 0) {
            for (NearInfo info : listNear) {
                if (info.isChecked()) {
                    selProject = selProject + "," + info.getId();
                }
            }
        } else {
            for (HelpCollectInfo info : listHelp) {
                if (info.isChecked()) {
                    selProject = selProject + "," + info.getId();
                }
            }
        }
        // An empty string means no row was checked, so a toast is shown instead of a request.
        if (TextUtils.isEmpty(selProject)) {
            HeliUtil.setToast(R.string.collection_cancel);
        } else {
            // Drops the leading comma that the loop adds before every id.
            selProject = selProject.substring(1);
            if (getNet()) {
                rmFavorites();
            }
        }
    }

    @Override
    public boolean onBack() {
        if (tabType == 0) {
            if (!listNear.isEmpty()) {
                if (tvEdit.getText().equals(getString(R.string.cancel))) {
                    isEdit = false;
                    tvEdit.setText(getString(R.string.page_edit));
                    layoutCancel.setVisibility(View.GONE);
                }
                for (NearInfo info : listNear) {
                    info.setChecked(false);
                }
                if (nearAdapter != null) {
                    nearAdapter.update(isEdit);
                }
            }
        } else {
            if (!listHelp.isEmpty()) {
                if (tvEdit.getText().equals(getString(R.string.cancel))) {
                    isEdit = false;
                    tvEdit.setText(getString(R.string.page_edit));
                    layoutCancel.setVisibility(View.GONE);
                }
                for (HelpCollectInfo info : listHelp) {
                    info.setChecked(false);
                }
                if (helpAdapter != null) {
                    helpAdapter.update(isEdit);
                }
            }
        }
        return super.onBack();
    }

    /**
     * Sends selProject to one of two endpoints, each with its own parameter key. Which one is
     * chosen depends on tabType at call time. The result goes to lisRemove.
     */
    public void rmFavorites() {
        ArrayMap<String, String> map = new ArrayMap<>();
        String url;
        if (tabType == 0) {
            map.put("projectIds", selProject);
            url = "https://mobile.api.example/app/projectSecond/removeFavorites";
        } else {
            map.put("resourceSellIds", selProject);
            url = "https://mobile.api.example/app/resourceSell/cancelCollect";
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisRemove);
    }

    /**
     * Requests 10 items per page under the key "count". lisMutual uses the same 10 to decide when
     * there is no next page.
     */
    private void getHelp() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(pageMutual));
        map.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "https://mobile.api.example/app/resourceSell/myCollect", map, getFragmentTag(), lisMutual);
    }

    /**
     * Uses the same page size of 10, under the key "dataNum". This must match the threshold in
     * lisNear.
     */
    private void getNear() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(pageNear));
        map.put("dataNum", String.valueOf(10));
        RequestUtil.postRequest(this, "https://mobile.api.example/app/projectSecond/getFavorites", map, getFragmentTag(), lisNear);
    }

    /**
     * Checks with the server whether the project in projectId may be opened. lisVali handles the
     * answer.
     */
    private void validateNear() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "https://mobile.api.example/app/projectSecond/isCheckProjectDetail", map, getFragmentTag(), lisVali);
    }

    /**
     * Asks whether the resource in resId has been deleted. lisRes handles the answer.
     */
    private void validateRes() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceId", resId);
        RequestUtil.postRequest(this, "https://mobile.api.example/app/resourceSell/isResourceDeleted", map, getFragmentTag(), lisRes);
    }

    /**
     * Asks whether the order in orderId has been deleted. lisOrder handles the answer.
     */
    private void validateOrder() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("resourceOrderId", orderId);
        RequestUtil.postRequest(this, "https://mobile.api.example/app/resourceSell/isResourceOrderDeleted", map, getFragmentTag(), lisOrder);
    }

    /**
     * After a successful removal, page 1 of the current tab is fetched again, so the removed rows
     * disappear. A coded response does nothing and shows no message.
     */
    private RequestUtil.OnResponseListener lisRemove = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.quxiaosc);
            if (tabType == 0) {
                pageNear = 1;
                if (getNet()) {
                    progressShow(getFragmentTag());
                    getNear();
                }
            } else {
                pageMutual = 1;
                if (getNet()) {
                    progressShow(getFragmentTag());
                    getHelp();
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
     * Handles the help-tab list response. The items are parsed from the "dataList" field of the
     * response JSON.
     */
    private RequestUtil.OnResponseListener lisMutual = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<HelpCollectInfo>> tt = new TypeToken<List<HelpCollectInfo>>() {
            };
            List<HelpCollectInfo> list = info.fromJson(info.getJson(), "dataList", tt);
            // Fewer than 10 items marks the last page. For example, if page 3 returns 4 items,
            // load-more is turned off. A full page of 10 leaves it on, and if that was the end,
            // the next page returns 0 items and turns it off.
            if (list.size() < 10) {
                lvHelp.setCanLoadMore(false);
            } else {
                lvHelp.setCanLoadMore(true);
            }
            // Page 1 replaces the list. An empty first page detaches the adapter, puts up the
            // empty view for this list and leaves edit mode, since there is nothing left to check.
            if (pageMutual == 1) {
                listHelp.clear();
                if (list.isEmpty()) {
                    lvHelp.setAdapter(null);
                    layoutEmpty = new EmptyLayout(getMActivity(), lvHelp);
                    layoutEmpty.setEmpty(R.drawable.project_empty, R.string.collection_help_null);
                    layoutEmpty.showEmpty();
                    if (tvEdit.getText().equals(getString(R.string.cancel))) {
                        isEdit = false;
                        tvEdit.setText(getString(R.string.page_edit));
                        layoutCancel.setVisibility(View.GONE);
                    }
                } else {
                    listHelp.addAll(list);
                    // The adapter is attached again here because an earlier empty result may have
                    // detached it.
                    lvHelp.setAdapter(helpAdapter);
                }
            } else {
                listHelp.addAll(list);
            }
            // Runs for every page so new or cleared rows show up, keeping the current edit flag.
            helpAdapter.update(isEdit);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            if (pageMutual > 1)
                pageMutual--;
        }

        @Override
        public void onErrorResponse() {
            if (pageMutual > 1)
                pageMutual--;
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Mirrors lisMutual for the project tab, reading items from the "projects" field and using the
     * project empty text.
     */
    private RequestUtil.OnResponseListener lisNear = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<NearInfo>> tt = new TypeToken<List<NearInfo>>() {
            };
            List<NearInfo> list = info.fromJson(info.getJson(), "projects", tt);
            if (list.size() < 10) {
                lvNear.setCanLoadMore(false);
            } else {
                lvNear.setCanLoadMore(true);
            }
            if (pageNear == 1) {
                listNear.clear();
                if (list.isEmpty()) {
                    lvNear.setAdapter(null);
                    layoutEmpty = new EmptyLayout(getMActivity(), lvNear);
                    layoutEmpty.setEmpty(R.drawable.project_empty, R.string.collection_project_null);
                    layoutEmpty.showEmpty();
                    if (tvEdit.getText().equals(getString(R.string.cancel))) {
                        isEdit = false;
                        tvEdit.setText(getString(R.string.page_edit));
                        layoutCancel.setVisibility(View.GONE);
                    }
                } else {
                    listNear.addAll(list);
                    lvNear.setAdapter(nearAdapter);
                }
            } else {
                listNear.addAll(list);
            }
            nearAdapter.update(isEdit);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            if (pageNear > 1)
                pageNear--;
        }

        @Override
        public void onErrorResponse() {
            if (pageNear > 1)
                pageNear--;
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {
        // Only an isPermitted value of 1 opens the project screen with projectId. Any other value
        // shows NearBeanDialogFragment instead.
        @Override
        public void onResponse(RequestInfo info) {
            NearValidateInfo validate = info.fromJson(info.getJson(), NearValidateInfo.class);
            if (validate.getIsPermitted() == 1) {
                int num = validate.getNum();
                // A positive num is formatted into a toast before the screen opens. Zero or a
                // negative num opens the screen silently.
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume, String.valueOf(num)));
                }
                startFragment(NearProjectFragment.newInstance(2, projectId));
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

    private RequestUtil.OnResponseListener lisRes = new RequestUtil.OnResponseListener() {
        // If the resource was deleted, the user is asked whether to remove it from the list.
        // Otherwise HelpSimpleActivity opens with resId and type 1.
        @Override
        public void onResponse(RequestInfo info) {
            boolean delete = info.fromJson(info.getJson(), "isDeleted", Boolean.class);
            if (delete) {
                resDelete();
            } else {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("id", resId);
                map.put("type", 1);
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

    private RequestUtil.OnResponseListener lisOrder = new RequestUtil.OnResponseListener() {
        // A deleted order falls back to the resource page for resId. Otherwise the order detail
        // page opens with orderId. Both use type 1.
        @Override
        public void onResponse(RequestInfo info) {
            boolean delete = info.fromJson(info.getJson(), "isDeleted", Boolean.class);
            if (delete) {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("id", resId);
                map.put("type", 1);
                startActivity(HelpSimpleActivity.class, map);
            } else {
                ArrayMap<String, Object> mapBuy = new ArrayMap<>();
                mapBuy.put("type", 1);
                mapBuy.put("id", orderId);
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
     * Asks for confirmation before removing. Only the right button acts: it sets selProject to the
     * single resId and calls rmFavorites, which picks its endpoint from tabType.
     */
    private void resDelete() {
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance()
                .setContent(R.string.help_collection_delete).setRight(R.string.member_delete)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_RIGHT) {
                            selProject = resId;
                            rmFavorites();
                        }
                    }
                });
        startDialog(dialog);
    }

    private class pageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            tabType = position;
            switch (tabType) {
                case 0:
                    // An empty list triggers a page-1 fetch, which is how the help tab first
                    // loads. A list that already has rows is scrolled to the top and synced with
                    // the shared edit button.
                    if (listNear.isEmpty()) {
                        if (getNet()) {
                            pageNear = 1;
                            progressShow(getFragmentTag());
                            getNear();
                        }
                    } else {
                        lvNear.setSelection(0);
                        // The edit button is shared by both tabs. If it still reads cancel, the
                        // newly shown tab enters edit mode too and the bottom bar stays visible.
                        if (tvEdit.getText().equals(getString(R.string.page_edit))) {
                            isEdit = false;
                            layoutCancel.setVisibility(View.GONE);
                            nearAdapter.update(isEdit);
                        } else {
                            layoutCancel.setVisibility(View.VISIBLE);
                            nearAdapter.update(isEdit);
                        }
                    }
                    break;
                case 1:
                    if (listHelp.isEmpty()) {
                        if (getNet()) {
                            pageMutual = 1;
                            progressShow(getFragmentTag());
                            getHelp();
                        }
                    } else {
                        lvHelp.setSelection(0);
                        if (tvEdit.getText().equals(getString(R.string.page_edit))) {
                            isEdit = false;
                            layoutCancel.setVisibility(View.GONE);
                            helpAdapter.update(isEdit);
                        } else {
                            layoutCancel.setVisibility(View.VISIBLE);
                            helpAdapter.update(isEdit);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        /**
         * The counter goes up before the request. The response listeners roll it back if the page
         * fails to load.
         */
        @Override
        public void onLoadMore() {
            if (tabType == 0) {
                if (getNet()) {
                    pageNear++;
                    progressShow(getFragmentTag());
                    getNear();
                }
            } else {
                if (getNet()) {
                    pageMutual++;
                    progressShow(getFragmentTag());
                    getHelp();
                }
            }
        }
    }

    /**
     * Serves the two prebuilt pages from listViews instead of creating views. instantiateItem
     * returns the view itself, so isViewFromObject is a simple identity check.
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
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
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

    @Override
    public void destory() {
        listHelp.clear();
        listNear.clear();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_me_collection;
    }

}
