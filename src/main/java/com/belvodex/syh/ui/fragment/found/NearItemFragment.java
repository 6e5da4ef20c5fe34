/*
 * Shows a server-fetched project list in one of two modes chosen by the bundle "type": a
 * pull-to-refresh, load-more list (type 1) or a short fixed list of projects a given user browsed
 * (type 2) with a "more" button. Start-up in initViews may fetch an ad first, and that ad listener
 * then starts the first project request. The refresh and load-more listeners change the shared
 * page counter before calling getProject, and lisNear merges each response into listNear, which
 * backs whichever adapter is shown. Tapping a project needs sign 2, then validateNear asks the
 * server whether entry is allowed before opening the project screen or a dialog.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.NearAdapter;
import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.NoMoveListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近项目列表Fragment
 */

public class NearItemFragment extends BaseFragment {
    /** title */
    @BindView(R.id.title)
    RelativeLayout layoutTop;
    /**
     * Title text, set only in the type 2 layout to the browsed-by-user caption.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /** 顶部列表 */
    @BindView(R.id.lv_look)
    NoMoveListView lvLook;
    /** 下拉刷新列表 */
    @BindView(R.id.lv_near)
    LoadMoreListView lvNear;
    /** 下拉刷新布局 */
    @BindView(R.id.layout_refresh)
    SwipeRefreshLayout layoutRefresh;
    /** 更多 */
    @BindView(R.id.btn_more)
    Button btnMore;
    /** 判断Fragment是否被创建 */
    private boolean isCreate;
    /** 新项目分类 */
    private String categoryId = "-1";
    /** 项目类型 */
    private int intType;
    /** 用户id */
    private int userId;
    /** 第几页 */
    private int page = 1;
    /** 项目列表集合 */
    private List<NearInfo> listNear = new ArrayList<>();
    /** 是否包含广告 */
    private boolean isAd;
    /** 广告 */
    private NearInfo nearAd = new NearInfo();
    /** 项目进入字段 */
    private String projectId;
    /** 项目适配器 */
    private NearAdapter mAdapter = null;
    /** 空布局 */
    private EmptyLayout layoutEmpty;

    /** fragment初始化 */
    public static NearItemFragment newInstance(int type, String categoryid, boolean isAd) {
        // Builds the list-mode instance; categoryid "-1" means no filter, "-2" selects subscribed
        // projects, and any other value is sent as a category filter by getProject. isAd decides
        // whether getAd runs before the first page; no "user" key is stored, so userId reads back
        // as 0.
        NearItemFragment fragment = new NearItemFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("category", categoryid);
        b.putBoolean("ad", isAd);
        fragment.setBundle(b);
        return fragment;
    }

    /**
     * Builds the browsed-by-user instance; no "category" or "ad" key is stored, so categoryId
     * reads back as null and isAd as false. getProject does not read categoryId when type is 2.
     */
    public static NearItemFragment newInstance(int type, int userId) {
        NearItemFragment fragment = new NearItemFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("user", userId);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_item;
    }

    @Override
    public void getIntentExtra() {
        // Missing keys fall back to Bundle defaults (0, false, null), so the field default "-1"
        // for categoryId is overwritten even when no category was passed.
        Bundle b = getBundle();
        categoryId = b.getString("category");
        intType = b.getInt("type");
        userId = b.getInt("user");
        isAd = b.getBoolean("ad");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews clears this flag, so its setup runs only on the first call after onCreate.
        isCreate = true;
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            isCreate = false;
            layoutRefresh.setColorSchemeResources(R.color.refresh_color1, R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);
            // Type 2 shows the title bar and the non-scrolling lvLook; every other type shows the
            // swipe list instead.
            if (intType == 2) {
                layoutTop.setVisibility(View.VISIBLE);
                tvTitle.setText(R.string.project_look_user);
                layoutRefresh.setVisibility(View.GONE);
                lvLook.setVisibility(View.VISIBLE);
            } else {
                layoutRefresh.setVisibility(View.VISIBLE);
                lvLook.setVisibility(View.GONE);
            }
            // With an ad, getAd runs first and its listener shows progress and loads page 1 in
            // every outcome except an error while offline; without one, page 1 is requested
            // directly.
            if (getNet()) {
                if (isAd) {
                    getAd();
                } else {
                    progressShow(getFragmentTag());
                    page = 1;
                    getProject();
                }
            }
            // Listeners are attached only inside the first-run block, so they are not added twice.
            layoutRefresh.setOnRefreshListener(new refreshListener());
            lvNear.setOnLoadMoreListener(new loadListener());
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.btn_more)
    void moreClick() {
        startActivity(NearActivity.class, null);
    }

    @OnItemClick(R.id.lv_near)
    void itemClick(int position) {
        // position indexes listNear directly, which already contains the ad entry inserted at
        // index 1 when one is shown. Ads with loginCheck 1 open only for sign 2; others open their
        // click URL at once.
        NearInfo info = listNear.get(position);
        if (info.isAd()) {
            if (info.getNearAd().getLoginCheck() == 1) {
                if (VariableUtil.getSign() == 2) {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("url", info.getNearAd().getClickUrl());
                    startActivity(WebCopartnerActivity.class, map);
                } else {
                    ArrayMap<String, Object> map = new ArrayMap<>();
                    map.put("login", 6);
                    startActivity(LoginActivity.class, map);
                }
            } else {
                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("url", info.getNearAd().getClickUrl());
                startActivity(WebCopartnerActivity.class, map);
            }
        } else {
            // A project row needs sign 2; its id is kept in projectId because validateNear and
            // lisVali both read it from there.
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
    }

    @OnItemClick(R.id.lv_look)
    void lookItemClick(int position) {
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

    /** 刷新控件逻辑 */
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (getNet()) {
                page = 1;
                getProject();
            } else {
                layoutRefresh.setRefreshing(false);
            }
        }
    }

    /**
     * 底部加载更多
     */
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (getNet()) {
                page++;
                getProject();
            } else {
                lvNear.setCanLoadMore(false);
            }
        }
    }

    /**
     * Every callback goes on to request page 1, so a missing or failed ad never blocks the list.
     * nearAd is one NearInfo reused across loads and is marked as an ad only when isShow is 1.
     */
    private RequestUtil.OnResponseListener lisAd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            LoadingAdInfo adInfo = info.fromJson(info.getJson(), LoadingAdInfo.class);
            if (adInfo.getIsShow() == 1) {
                nearAd.setAd(true);
                nearAd.setNearAd(adInfo);
            } else {
                nearAd.setAd(false);
            }
            // Progress is shown here rather than in getAd, right before the project request
            // starts.
            progressShow(getFragmentTag());
            page = 1;
            getProject();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");
            progressShow(getFragmentTag());
            page = 1;
            getProject();
        }

        @Override
        public void onErrorResponse() {
            if (getNet()) {
                progressShow(getFragmentTag());
                page = 1;
                getProject();
            }
        }
    };

    /**
     * 获取项目广告
     */
    private void getAd() {
        RequestUtil.postRequest(getMActivity(), "http://mobile.app-server.example/app/setting/getProjectListAD", null, getFragmentTag(), lisAd);
    }

    private RequestUtil.OnResponseListener lisNear = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // For the subscribed category ("-2") the list sits under "projects"; otherwise the
            // whole JSON is the list. A null result becomes an empty list.
            String json = info.getJson();
            TypeToken<List<NearInfo>> type = new TypeToken<List<NearInfo>>() {
            };
            List<NearInfo> list;
            if ("-2".equals(categoryId)) {
                list = info.fromJson(json, "projects", type);
            } else {
                list = info.fromJson(info.getJson(), type);
            }
            if (null == list) {
                list = new ArrayList<>();
            }
            if (intType == 1) {
                // A full page is 10 items, matching getProject's count: 7 results disable
                // load-more, while exactly 10 keep it on even if the next page turns out empty.
                if (list.size() < 10) {
                    lvNear.setCanLoadMore(false);
                } else {
                    lvNear.setCanLoadMore(true);
                }
                // An empty first page shows the empty layout and leaves listNear as it was.
                // Otherwise contents are replaced and a new adapter is built, with the ad inserted
                // as the second row when isAd is set and the server chose to show it.
                if (page == 1) {
                    if (list.isEmpty()) {
                        layoutEmpty = new EmptyLayout(getMActivity(), lvNear);
                        layoutEmpty.setEmpty(R.drawable.project_empty, R.string.near_category_null);
                        layoutEmpty.showEmpty();
                    } else {
                        listNear.clear();
                        listNear.addAll(list);
                        if (isAd && nearAd.isAd()) {
                            listNear.add(1, nearAd);
                        }
                        mAdapter = new NearAdapter(getMActivity(), listNear);
                        lvNear.setAdapter(mAdapter);
                    }
                } else {
                    // Later pages append and refresh the adapter created for page 1.
                    listNear.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
                layoutRefresh.setRefreshing(false);
            } else {
                // Any type other than 1 replaces the browsed list each time, reveals the "more"
                // button and does not touch the refresh spinner.
                listNear.clear();
                listNear.addAll(list);
                mAdapter = new NearAdapter(getMActivity(), listNear);
                lvLook.setAdapter(mAdapter);
                btnMore.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Any error code stops the spinner and load-more. In list mode a signature or login
            // error toasts the message, marks the parent NearFragment and posts LOGIN_RANDOM on
            // the RxBus.
            layoutRefresh.setRefreshing(false);
            if (lvNear.getCanLoadMore()) {
                lvNear.setCanLoadMore(false);
            }
            if (intType == 1 && (info.getCode().equals(RequestCode.SIGNATURE_IS_ERROR) || info.getCode().equals(RequestCode.USER_LOGIN_ERROR))) {
                HeliUtil.setToast(info.getMessage());
                NearFragment fragment = (NearFragment) getParentFragment();
                fragment.setReturn(true);
                info.setCode("");
                MainEvent event = new MainEvent(MainEvent.LOGIN_RANDOM);
                RxBusHelper.getInstance().post(event);
            }
        }

        @Override
        public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            // Undoes the page++ from a failed load-more; page 1 is never decremented.
            if (page > 1) {
                page--;
            }
            lvNear.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 项目列表请求
     */
    private void getProject() {
        // Reads the shared page field. Type 2 asks for 3 projects of userId; other types ask for
        // 10, using the subscribe endpoint for "-2" and adding categoryId unless it is "-1".
        // Example: categoryId "5", page 2 sends page=2, count=10, categoryId=5 to getProjects.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("page", String.valueOf(page));
        String url;
        if (intType == 2) {
            map.put("count", "3");
            map.put("targetUserId", String.valueOf(userId));
            url = "http://mobile.app-server.example/app/projectSecond/getUserBrowProjects";
        } else {
            map.put("count", String.valueOf(10));
            if (categoryId.equals("-2")) {
                url = "http://mobile.app-server.example/app/projectSecond/getSubscribeProjects";
            } else if (!categoryId.equals("-1")) {
                map.put("categoryId", categoryId);
                url = "http://mobile.app-server.example/app/projectSecond/getProjects";
            } else {
                url = "http://mobile.app-server.example/app/projectSecond/getProjects";
            }
        }
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisNear);
    }

    /**
     * 验证进入项目
     */
    private void validateNear() {
        // Relies on projectId having been set by the click handler just before; the result goes to
        // lisVali.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app-server.example/app/projectSecond/isCheckProjectDetail", map, getFragmentTag(), lisVali);
    }

    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            NearValidateInfo validate = info.fromJson(info.getJson(), NearValidateInfo.class);
            // When entry is allowed, a positive num is formatted into the near_bean_consume toast,
            // then the project screen opens with from 1 and the project id. Otherwise
            // NearBeanDialogFragment is shown.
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
            // Same login-error handling as in lisNear, without list state to reset, since this
            // flow has no spinner or paging.
            if (intType == 1 && (info.getCode().equals(RequestCode.SIGNATURE_IS_ERROR) || info.getCode().equals(RequestCode.USER_LOGIN_ERROR))) {
                HeliUtil.setToast(info.getMessage());
                NearFragment fragment = (NearFragment) getParentFragment();
                fragment.setReturn(true);
                info.setCode("");
                MainEvent event = new MainEvent(MainEvent.LOGIN_RANDOM);
                RxBusHelper.getInstance().post(event);
            }
        }

        @Override
        public void onErrorResponse() {
            // A network failure only shows a toast; projectId keeps its value until the next tap.
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
}
