/*
 * Shows one team's members in a paged, searchable list and lets the user select and remove
 * members. initViews builds the adapter over the shared listMember list and runs the first query.
 * Search input, pull-to-refresh and load-more each set page, and sometimes strKey, before calling
 * queryMember, whose listener lisMember either rebuilds listMember from page 1 or appends a later
 * page. Edit mode, toggled by the right title button, shows the delete bar. deleteClick gathers
 * the checked members into memberIds, confirms through a dialog and calls removeMember; a
 * successful removal sets isRefresh and reloads page 1, and leaving the screen then posts a
 * TeamEvent once.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.MemberManageAdapter;
import com.belvodex.syh.entites.MemberInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.MemberDeleteDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示/修改 成员信息
 */
public class MemberManageFragment extends BaseFragment {
    @BindView(R.id.tv_right) TextView tvEdit;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.layout_clear) ClearEditText layoutClear;
    @BindView(R.id.layout_refresh) SwipeRefreshLayout layoutRefresh;
    @BindView(R.id.lv_member) LoadMoreListView lvMember;
    @BindView(R.id.tv_null) TextView tvNull;
    @BindView(R.id.layout_delete) RelativeLayout layoutDelete;

    private int teamId;// 团队ID
    /**
     * Starts at 1; in lisMember a value of 1 means rebuild the list, and anything higher means
     * append.
     */
    private int page = 1;// 页码

    private boolean isEdit;// 是否处在编辑状态
    /**
     * Set after a successful removal and cleared once the TeamEvent has been posted on leaving.
     */
    private boolean isRefresh;// 成员修改后刷新团队信息
    private String strKey;// 搜索关键字
    /**
     * Comma-separated user ids built by deleteClick and sent by removeMember; it carries the
     * selection across the confirmation dialog.
     */
    private String memberIds;

    private MemberManageAdapter mAdapter = null;// 成员数据适配器
    // 成员数据集
    private List<MemberInfo> listMember = new ArrayList<>();

    /**
     * The team id travels in the bundle under "team" and is read back in getIntentExtra.
     */
    public static MemberManageFragment newInstance(int id) {
        MemberManageFragment fragment = new MemberManageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("team", id);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override public void getIntentExtra() {
        teamId = getBundle().getInt("team");
    }

    @Override protected void initViews() {
        tvTitle.setText(R.string.member_manger_title);
        tvEdit.setText(R.string.page_edit);
        layoutClear.setHint(R.string.member_search_hint);
        layoutClear.setSearch();
        layoutRefresh.setColorSchemeResources(R.color.refresh_color1,
                R.color.refresh_color2, R.color.refresh_color3, R.color.refresh_color4);

        // The adapter is given listMember itself, so later code changes that list in place (clear,
        // addAll) and calls update instead of replacing it.
        mAdapter = new MemberManageAdapter(getMActivity(), listMember, isEdit);
        lvMember.setAdapter(mAdapter);

        // The first page loads only when getNet() is true; otherwise the list stays empty until a
        // refresh or search.
        if(getNet()) queryMember();
    }

    @Override public int getLayout() {
        return R.layout.fragment_member_manage;
    }

    @Override public boolean onBack() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // isRefresh is reset after posting so the event goes out once per batch of removals,
        // whether the user leaves through onBack or backClick.
        if(isRefresh) {
            RxBusHelper.getInstance().post(new TeamEvent(9));
            isRefresh = false;
        }
        return super.onBack();
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(),layoutClear);
        if(isRefresh) {
            RxBusHelper.getInstance().post(new TeamEvent(9));
            isRefresh = false;
        }
        back();
    }

    @OnClick(R.id.tv_right)
    void editClick() {
        // One button serves as both edit and cancel; the adapter is told the new mode on every
        // toggle.
        if(isEdit) {// 点击了取消
            layoutDelete.setVisibility(View.GONE);
            isEdit = false;
            tvEdit.setText(R.string.page_edit);
        } else {// 点击了编辑
            layoutDelete.setVisibility(View.VISIBLE);
            isEdit = true;
            tvEdit.setText(R.string.cancel);
        }
        mAdapter.update(isEdit);
    }

    @OnClick(R.id.layout_delete)
    void deleteClick() {
        // Builds ",id" for each checked item: checked users 5 and 8 give ",5,8", and substring(1)
        // below gives "5,8". A string still empty means nothing was checked, so only a toast is
        // shown.
        memberIds = "";
        for (MemberInfo item : listMember) {
            if(item.isChecked()) memberIds += "," + item.getUserId();
        }

        if(TextUtils.isEmpty(memberIds)) HeliUtil.setToast(R.string.member_delete_null);
        else {
            memberIds = memberIds.substring(1);
            MemberDeleteDialogFragment dialog = MemberDeleteDialogFragment.newInstance();
            dialog.setCallBack(new MemberDeleteDialogFragment.CallBack() {
                @Override public void onClick(int accept) {
                    // The value chosen in the dialog is sent as notAcceptApplication, and the
                    // request goes out only when getNet() is true.
                    if(getNet()) removeMember(accept);
                }
            });
            startDialog(dialog);
        }
    }

    public void setListeners() {
        layoutClear.setEditTextListener(new editchangeListener());
        layoutClear.setOnSearchListener(new editsearchListener());
        layoutRefresh.setOnRefreshListener(new refreshListener());
        lvMember.setOnLoadMoreListener(new loadListener());
    }

    // 输入框监听
    private class editchangeListener implements ClearEditText.EditTextInter {
        @Override public void onEditTextInter(String str) {
            // Clearing the box reloads page 1 without a keyword; non-empty text does nothing here
            // until a search is submitted.
            if(TextUtils.isEmpty(str) && getNet()) {
                page = 1;
                strKey = "";
                queryMember();
            }
        }
    }

    // 软键盘搜索监听
    private class editsearchListener implements ClearEditText.SearchListener {
        @Override public void OnSearchListener(String str) {
            // The keyword is used only when HeliUtil.keyMatch accepts it; otherwise the current
            // results stay on screen.
            boolean flag = HeliUtil.keyMatch(str);
            if(flag && getNet()) {
                page = 1;
                strKey = str;
                queryMember();
            }
        }
    }

    // 滑动刷新监听
    private class refreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override public void onRefresh() {
            // Without network the spinner is stopped at once, since no response will arrive to
            // stop it.
            if(getNet()) {
                page = 1;
                queryMember();
            } else layoutRefresh.setRefreshing(false);
        }
    }

    // 触底加载
    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override public void onLoadMore() {
            // page is advanced before the query; without network load-more is switched off
            // instead, and page is left unchanged.
            if (getNet()) {
                page++;
                queryMember();
            } else lvMember.setCanLoadMore(false);
        }
    }

    /**
     * Puts a type-3 item at the head of the list; lisMember inserts it as the caption row above
     * the leader.
     */
    private void addCaption(List<MemberInfo> list) {
        MemberInfo user = new MemberInfo();
        user.setType(3);
        list.add(0, user);
    }

    /**
     * size is the insertion index: 0 puts the separator first, while 2 puts it after the caption
     * and the leader.
     */
    private void addMember(List<MemberInfo> list, int size) {
        MemberInfo member = new MemberInfo();// 添加一个"分隔器"快速实现将"团队管理员"从"团队成员"分类开
        member.setType(2);// 为"分隔器"设置类型，声明其类型为"分隔器"
        list.add(size, member);
    }

    // 查询成员信息
    private void queryMember() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("teamId", String.valueOf(teamId));
        map.put("page", String.valueOf(page));
        // Page size is 10; lisMember treats fewer than 10 returned rows as the last page.
        map.put("count", String.valueOf(10));
        map.put("name", strKey);
        final String REQUEST_URL = "https://mobile.team.example/app/team/members";
        RequestUtil.postRequest(this, REQUEST_URL, map, getFragmentTag(), lisMember);
    }

    /**
     * Updates the title with the total, types each returned item, and on page 1 inserts the
     * caption and separator rows and replaces listMember; later pages are appended.
     */
    private RequestUtil.OnResponseListener lisMember = new RequestUtil.OnResponseListener() {
        @Override public void onResponse(RequestInfo info) {
            String count = info.fromJson(info.getJson(), "total", String.class);
            tvTitle.setText(HeliUtil.getFormatString(R.string.member_manger_title_num, count));

            /*处理获取后的成员数据*/

            // 返回的数据集
            TypeToken<List<MemberInfo>> token = new TypeToken<List<MemberInfo>>() {};
            // A missing dataList counts as an empty page, which also turns load-more off below.
            List<MemberInfo> list = info.fromJson(info.getJson(), "dataList", token);
            if(list == null) list = new ArrayList<>();
            // 触底加载判断
            if(list.size() < 10) lvMember.setCanLoadMore(false);
            else lvMember.setCanLoadMore(true);

            // 对数据集中的每个item设置类型，标记处"管理者"
            for (MemberInfo item : list) {
                // 1 marks a leader and 0 a regular member; types 2 and 3 are the separator and
                // caption rows added below.
                if(item.getIsLeader() == 1) item.setType(1);
                else item.setType(0);
            }
            // 数据刷新的情况
            if(page == 1){
                layoutRefresh.setRefreshing(false);
                if(list.size() == 1) {// 团队里只有一位成员
                    if(list.get(0).getIsLeader() == 1) {
                        addCaption(list);
                    } else addMember(list, 0);// 若没有管理者
                } else if(list.size() > 1) {// 团队里不只有一位成员
                    if(list.get(0).getIsLeader() == 1) {
                        addCaption(list);
                        addMember(list, 2);
                    } else addMember(list, 0);// 若没有管理者
                }
                // listMember is cleared only for page 1, and only after the inserts, so later
                // pages append directly after the rows already shown.
                listMember.clear();
                // An empty first page disables pull-to-refresh and shows the empty text; a
                // non-empty one restores both.
                if(list.isEmpty()) {
                    layoutRefresh.setEnabled(false);
                    tvNull.setVisibility(View.VISIBLE);
                }else {
                    layoutRefresh.setEnabled(true);
                    tvNull.setVisibility(View.GONE);
                }
            }
            listMember.addAll(list);
            mAdapter.update(isEdit);
        }
        // Both failure paths stop the spinner and turn off load-more; only the error path also
        // shows a toast.
        @Override public void onCodeResponse(RequestInfo info) {
            layoutRefresh.setRefreshing(false);
            if(lvMember.getCanLoadMore()) lvMember.setCanLoadMore(false);
        }
        @Override public void onErrorResponse() {
            layoutRefresh.setRefreshing(false);
            if(lvMember.getCanLoadMore()) lvMember.setCanLoadMore(false);
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    // 删除成员
    private void removeMember(int accept) {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("teamId", String.valueOf(teamId));
        map.put("memberIds", memberIds);
        map.put("notAcceptApplication", String.valueOf(accept));
        final String REQUEST_URL = "https://mobile.team.example/app/team/removeMembers";
        RequestUtil.postRequest(this, REQUEST_URL, map, getFragmentTag(), lisRemove);
    }

    /**
     * After a removal the list reloads from page 1 with the current strKey, and isRefresh makes
     * the next exit post the TeamEvent.
     */
    private RequestUtil.OnResponseListener lisRemove = new RequestUtil.OnResponseListener() {
        @Override public void onResponse(RequestInfo info) {
            HeliUtil.setToast(R.string.member_delete_suc);
            isRefresh = true;
            page = 1;
            queryMember();
        }
        @Override public void onCodeResponse(RequestInfo info) {}
        @Override public void onErrorResponse () {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
}
