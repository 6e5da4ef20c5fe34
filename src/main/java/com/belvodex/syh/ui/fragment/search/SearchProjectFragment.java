/*
 * Runs a project search screen: a clearable search box, a panel of saved search terms, and a web
 * view that loads results from a URL built from the typed term and the filter fields of a
 * SubscribeInfo. newInstance packs the term and filters into a bundle that getIntentExtra unpacks,
 * and the first initViews call then either loads results or shows history. Searches from the box
 * or from a history row go through getNear, which loads the result page into layoutWeb. When that
 * page reports a URL, validateNear sends the project id taken from it to the server, and the reply
 * either opens NearProjectActivity or shows NearBeanDialogFragment. The history panel is refreshed
 * directly and also by SearchEvent messages on the Rx bus that carry this fragment's tag.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SearchHistoryAdapter;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.entites.SubscribeInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.SearchEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.HttpHelp;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.webview.LoadingListener;
import com.belvodex.syh.view.webview.LoadingWebLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class SearchProjectFragment extends BaseFragment {

    /**
     * Current search term, sent as the word parameter by getNear; it is reset to an empty string
     * whenever the box is emptied.
     */
    private String strKey;
    /**
     * Set in onCreate and cleared on the first initViews call, so the view setup and first load
     * run once per fragment instance.
     */
    private boolean isCreate;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.layout_search)
    LinearLayout layoutHistory;
    @BindView(R.id.lv_history)
    ListView lvHistory;
    @BindView(R.id.layout_web)
    LoadingWebLayout layoutWeb;

    /**
     * Filter values for the results URL; it is null when opened without filters, and getNear then
     * replaces it with an empty SubscribeInfo that stays in place for later searches.
     */
    private SubscribeInfo subscribeInfo = null;

    /**
     * Project id taken from the last URL reported by the result page, and posted by validateNear.
     */
    private String projectId;
    /**
     * Rows of the history list; showHistory replaces it and builds the adapter from the same list,
     * so positions in historyItemClick match the rows shown.
     */
    private List<SearchInfo> listSearch = new ArrayList<>();
    private SearchHistoryAdapter mAdapter = null;

    /**
     * Uses the bundle keys "key" and "subscribe", which getIntentExtra reads back; either value
     * may be null.
     */
    public static SearchProjectFragment newInstance(String key, SubscribeInfo subscribeInfo) {
        SearchProjectFragment searchPro = new SearchProjectFragment();
        Bundle data = new Bundle();
        data.putString("key", key);
        data.putSerializable("subscribe", subscribeInfo);
        searchPro.setBundle(data);
        return searchPro;
    }

    @Override
    public void getIntentExtra() {
        Bundle data = getBundle();
        strKey = data.getString("key");
        subscribeInfo = (SubscribeInfo) data.getSerializable("subscribe");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_search_project;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        // Listens for bus events while the fragment lives; addSub keeps the subscription with the
        // base fragment.
        Subscription rxSub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event e) {
                if (e instanceof SearchEvent) {
                    SearchEvent event = (SearchEvent) e;
                    // Only a SearchEvent with code 1 and this fragment's own tag reloads history,
                    // so other search fragments sharing the bus are ignored.
                    if (event.getEvent() == 1 && event.getTag().equals(getFragmentTag())) {
                        //加载历史
                        showHistory();
                    }
                }
            }
        });
        addSub(rxSub);
    }

    @Override
    protected void initViews() {
        if (isCreate) {
            isCreate = false;
            layoutClear.setFilters(30);
            layoutClear.setEditText(strKey);
            layoutClear.setHint(R.string.mutual_search);
            layoutClear.setSearch();
            tvSearch.setVisibility(View.GONE);
            // With filters present, results load even for an empty term; without filters, an empty
            // term focuses the box and shows history instead of loading.
            if (subscribeInfo != null) {
                if (getNet()) {
                    getNear();
                }
            } else {
                if (TextUtils.isEmpty(strKey)) {
                    layoutClear.setFocus();
                    showHistory();
                } else {
                    if (getNet()) {
                        getNear();
                    }
                }
            }

            layoutClear.setEditTextListener(new editchangeListener());
            layoutClear.setOnSearchListener(new searchListener());
            layoutClear.setEditClickListener(new editClickListener());

            layoutWeb.addLoadingInterceptor(new LoadingListener() {
                @Override
                public void loading(String url) {
                    // Only when VariableUtil.getSign() is 2 is the project checked; any other
                    // value opens LoginActivity with login set to 6.
                    if (VariableUtil.getSign() == 2) {
                        if (!TextUtils.isEmpty(url)) {
                            // The id is the text between the first and second "=", so a URL ending
                            // "detail?id=42" gives "42".
                            String[] ids = url.split("=");
                            projectId = ids[1];
                            if (getNet()) {
                                validateNear();
                            }
                        }
                    } else {
                        ArrayMap<String, Object> data = new ArrayMap<>();
                        data.put("login", 6);
                        startActivity(LoginActivity.class, data);
                    }
                }
            });
        }
    }

    /**
     * 返回
     */
    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // A visible history panel is closed first, and a second press then leaves the screen.
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            back();
        }
    }

    @Override
    public boolean onBack() {
        // Returns false only when it closed the history panel, and true when nothing was left
        // open.
        boolean isBack = true;
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        if (layoutHistory.getVisibility() == View.VISIBLE) {
            isBack = false;
            layoutHistory.setVisibility(View.GONE);
        }
        return isBack;
    }

    /**
     * 删除历史搜索纪录
     */
    @OnClick(R.id.tv_delete)
    void deleteClick() {
        // Removes stored searches of type 1, the same type that searchListener stores and
        // showHistory reads, then hides the panel.
        DBHelper.getInstance().deleteSearch(1);
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        layoutHistory.setVisibility(View.GONE);
    }

    /**
     * 历史搜索条目点击
     */
    @OnItemClick(R.id.lv_history)
    void historyItemClick(int position) {
        strKey = listSearch.get(position).getSearch();
        layoutClear.setEditText(strKey);
        layoutHistory.setVisibility(View.GONE);
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        // Follows the same rule as initViews: with filters, any term loads results; without
        // filters, only a non-empty term does.
        if (subscribeInfo != null) {
            if (getNet()) {
                getNear();
            }
        } else {
            if (!TextUtils.isEmpty(strKey)) {
                if (getNet()) {
                    getNear();
                }
            }
        }
    }

    /**
     * editClick监听
     */
    private class editClickListener implements ClearEditText.EditClickInter {

        @Override
        public void onEditClickInter() {
            showHistory();
        }
    }

    /**
     * 输入框内容变化监听
     */
    private class editchangeListener implements ClearEditText.EditTextInter {

        @Override
        public void onEditTextInter(String strEdit) {
            // Only an empty box changes strKey here; typed text reaches strKey when a search is
            // submitted.
            if (TextUtils.isEmpty(strEdit)) {
                strKey = "";
            }
        }
    }

    /**
     * 搜索点击
     */
    private class searchListener implements ClearEditText.SearchListener {

        @Override
        public void OnSearchListener(String strKey) {
            SearchProjectFragment.this.strKey = strKey;
            // The term is saved to history before the page loads, so it appears the next time
            // showHistory runs.
            DBHelper.getInstance().insertSearch(SearchProjectFragment.this.strKey, 1);
            layoutHistory.setVisibility(View.GONE);
            if (getNet()) {
                getNear();
            }
        }
    }

    /**
     * 加载历史纪录
     */
    private void showHistory() {
        listSearch = DBHelper.getInstance().getSearchList(1);
        // An empty history hides the panel and keeps the previous adapter; otherwise a new adapter
        // is built from the fresh list.
        if (listSearch.isEmpty()) {
            layoutHistory.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.VISIBLE);
            mAdapter = new SearchHistoryAdapter(getMActivity(), listSearch, getFragmentTag());
            lvHistory.setAdapter(mAdapter);
        }
    }

    /**
     * 精准雷达验证
     */
    private void validateNear() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> jsonMap = new ArrayMap<>();
        jsonMap.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://api.example/app/projectSecond/isCheckProjectDetail", jsonMap,
                getFragmentTag(), lisVali);
    }

    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo request) {
            NearValidateInfo validate = request.fromJson(request.getJson(), NearValidateInfo.class);
            // An isPermitted value of 1 opens the project, and any other value shows the dialog
            // instead.
            if (validate.getIsPermitted() == 1) {
                //有权限
                int num = validate.getNum();
                // A positive num shows a toast with that count before the project opens; a zero
                // count opens it with no message.
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(R.string.near_bean_consume, String.valueOf(num)));
                }
                ArrayMap<String, Object> data = new ArrayMap<>();
                data.put("from", 1);
                data.put("project_id", projectId);
                startActivity(NearProjectActivity.class, data);
            } else {
                //没权限
                startDialog(NearBeanDialogFragment.newInstance());
            }
        }

        // Code responses are ignored, so the progress shown by validateNear is left to
        // RequestUtil.
        @Override
        public void onCodeResponse(RequestInfo request) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 获取精准雷达
     */
    private void getNear() {
        // An empty SubscribeInfo stands in when no filters were given, so every getter below can
        // be called.
        if (subscribeInfo == null) {
            subscribeInfo = new SubscribeInfo();
        }
        // userId stays empty unless getSign() is 2, so the userId parameter is then sent blank.
        String userId = "";
        if (VariableUtil.getSign() == 2) {
            userId = String.valueOf(VariableUtil.getUser());
        }
        // Ten positional arguments fill %1$s to %10$s in order, and the last is the subscribe flag
        // turned into a string.
        String url = String.format("http://api.example/app/projectSecond/searchWap?userId=%1$s&word=%2$s&categoryId=%3$s&areaId=%4$s&stageId=%5$s&updateTime=%6$s&startTime=%7$s&areaMeasure=%8$s&investmentAmount=%9$s&isSaveSubscription=%10$s",
                userId, this.strKey, subscribeInfo.getCategoryId(),
                subscribeInfo.getAreaId(), subscribeInfo.getStageId(), subscribeInfo.getUpdateTime(),
                subscribeInfo.getStartTime(), subscribeInfo.getAreaMeasure(), subscribeInfo.getInvestmentAmount(),
                String.valueOf(subscribeInfo.getSubscribe()));
        LogUtil.d(url);
        layoutWeb.loadUrl(HttpHelp.serverUrl(url));
    }

}
