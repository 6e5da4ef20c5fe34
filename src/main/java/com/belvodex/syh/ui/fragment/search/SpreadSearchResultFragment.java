/*
 * Shows paged search results for the keyword and type given to newInstance, fetching ten entries
 * per page from a server endpoint. initViews fills the search box, then acts on
 * VariableUtil.getSign(). It either requests page one directly or first starts a location fix,
 * whose callback stores coordinates, province and city for every later request. getSpread posts
 * the current page, key and location, and lisSpread adds the returned entries to listSpread,
 * replacing the list when page is 1. Load-more stays enabled only after a full page, and scrolling
 * to the end, a new search or onStart with isRefresh set all adjust page before calling getSpread.
 */
package com.belvodex.syh.ui.fragment.search;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.SpreadAdapter;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SpreadInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class SpreadSearchResultFragment extends BaseFragment {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_clear)
    ClearEditText layoutClear;
    @BindView(R.id.lv_spread)
    LoadMoreListView lvSpread;
    @BindView(R.id.tv_null)
    TextView tvNull;
    /**
     * One-based page index sent as pageNum; a new search resets it to 1 and load-more increments
     * it.
     */
    private int page = 1;
    /**
     * These coordinate strings are sent as they are until a location fix that reports a city
     * replaces them.
     */
    private String strLongitude = "500";
    private String strLatitude = "500";
    /**
     * Province and city stay null unless the location callback gets a city, and in that case null
     * is what goes into the request map.
     */
    private String strProvince;
    private String strCity;

    /**
     * Current search text; a search replaces it, and the edit listener empties it when the box is
     * cleared.
     */
    private String strKey;
    /**
     * Type code from the caller; it picks the hint in initViews and is sent as the "type"
     * parameter.
     */
    private int intType;

    private List<SpreadInfo> listSpread = new ArrayList<>();
    private SpreadAdapter mAdapter = null;

    /**
     * When true, the next onStart reloads page one (only when getSign() is 2) and clears the flag.
     */
    private boolean isRefresh = false;

    /**
     * The key and type travel in a Bundle under "content" and "type", and getIntentExtra reads
     * them back.
     */
    public static SpreadSearchResultFragment newInstance(String key, int type) {
        SpreadSearchResultFragment fra = new SpreadSearchResultFragment();
        Bundle b = new Bundle();
        b.putString("content", key);
        b.putInt("type", type);
        fra.setBundle(b);
        return fra;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strKey = b.getString("content");
        // getInt returns 0 when "type" is absent, which matches none of the hint cases below.
        intType = b.getInt("type");
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_spread_search_result;
    }

    @Override
    protected void initViews() {
        tvSearch.setVisibility(View.GONE);
        layoutClear.setEditText(strKey);
        layoutClear.setSearch();
        // Types 1, 2, 3, 5 and 6 each get their own hint; any other value sets no hint here.
        switch (intType){
            case 1:
                layoutClear.setHint(R.string.spread_name_hint);
                break;
            case 2:
                layoutClear.setHint(R.string.spread_id_hint);
                break;
            case 3:
                layoutClear.setHint(R.string.spread_phone_hint);
                break;
            case 5:
                layoutClear.setHint(R.string.spread_supply_hint);
                break;
            case 6:
                layoutClear.setHint(R.string.spread_dynamic_hint);
                break;
        }

        mAdapter = new SpreadAdapter(getMActivity(), listSpread);
        lvSpread.setAdapter(mAdapter);

        // When getSign() is 2, the request goes out without a location and only if a key is
        // present. Otherwise a location fix is started whether or not there is a key, and the
        // progress indicator appears only when there is a key to search for.
        if (VariableUtil.getSign() == 2){

            if (!TextUtils.isEmpty(strKey)) {
                if (getNet()){
                    progressShow(getFragmentTag());
                    getSpread();
                }
            }
        }else{
            if (TextUtils.isEmpty(strKey)) {
                if (getNet()){
                    // With no key, the callback only stores the location, so a later search sends
                    // it.
                    BDLocationManager.getInstance(getMActivity()).start(new ReceiveLocation());
                }
            } else {
                if (getNet()){
                    progressShow(getFragmentTag());
                    BDLocationManager.getInstance(getMActivity()).start(new ReceiveLocation());
                }
            }
        }

        lvSpread.setOnLoadMoreListener(new loadListener());
        layoutClear.setEditTextListener(new editchangeListener());
        layoutClear.setOnSearchListener(new searchListener());
    }

    private class ReceiveLocation implements BDLocationManager.OnReceiveLocation {

        @Override
        public void onReceive(BDLocation bdLocation) {
            // Location values are adopted only when a city is reported; either way the manager is
            // stopped, so updates end after this first callback.
            if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
                strLongitude = String.valueOf(bdLocation.getLongitude());
                strLatitude = String.valueOf(bdLocation.getLatitude());
                strProvince = bdLocation.getProvince();
                strCity = bdLocation.getCity();
                BDLocationManager.getInstance(getMActivity()).stop();
            } else {
                BDLocationManager.getInstance(getMActivity()).stop();
            }
            // The request still runs when the fix failed, using whatever coordinate and place
            // values the fields hold.
            if (!TextUtils.isEmpty(strKey)) {
                getSpread();
            }
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        back();
    }

    @Override
    public boolean onBack() {
        HeliUtil.setHideInput(getMActivity(), layoutClear);
        return super.onBack();
    }

    @OnItemClick(R.id.lv_spread)
    void itemClick(int positon){
        // Opens PageActivity for the tapped entry's user id, passing the value 6 under "page".
        SpreadInfo info = listSpread.get(positon);
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("user",info.getUserId());
        map.put("page",6);
        startActivity(PageActivity.class,map);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isRefresh){
            // The flag is cleared at once, so one refresh request triggers at most one reload.
            isRefresh = false;
            if (VariableUtil.getSign() == 2){
                page = 1;
                progressShow(getFragmentTag());
                getSpread();
            }
        }
    }

    private class editchangeListener implements ClearEditText.EditTextInter {

        @Override
        public void onEditTextInter(String key) {
            // Clearing the box empties the results, hides the empty-state text and disables
            // load-more, so no page is requested for an empty key. Non-empty edits do nothing
            // here; searching happens only through searchListener.
            if (TextUtils.isEmpty(key)) {
                tvNull.setVisibility(View.GONE);
                strKey = "";
                listSpread.clear();
                mAdapter.notifyDataSetChanged();
                lvSpread.setCanLoadMore(false);
            }
        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {

        @Override
        public void onLoadMore() {
            // Page advances only when the network is available; offline, load-more is turned off
            // instead and page stays unchanged.
            if (getNet()){
                page++;
                getSpread();
            }else{
                lvSpread.setCanLoadMore(false);
            }
        }
    }

    private class searchListener implements ClearEditText.SearchListener {

        @Override
        public void OnSearchListener(String key) {
            strKey = key;
            page = 1;
            // With page back at 1, the response replaces the whole list instead of appending to
            // it.
            getSpread();
        }
    }

    private void getSpread() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("pageNum", String.valueOf(page));
        // The page size of 10 must match the threshold of 10 in lisSpread, which treats any
        // shorter page as the last one.
        map.put("pageSize", String.valueOf(10));
        map.put("latitude", strLatitude);
        map.put("longitude", strLongitude);
        map.put("cityName", strCity);
        map.put("provinceName", strProvince);
        map.put("content", strKey);
        map.put("type",String.valueOf(intType));
        RequestUtil.postRequest(this, "http://mobile.sample-app.example/app/user/searchyFutureContactsN", map, getFragmentTag(), lisSpread);
    }

    private RequestUtil.OnResponseListener lisSpread = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo request) {
            TypeToken<List<SpreadInfo>> type = new TypeToken<List<SpreadInfo>>() {
            };
            List<SpreadInfo> listInfo = request.fromJson(request.getJson(), "dataList", type);
            // A missing or unparsable "dataList" becomes an empty page instead of a null list.
            if (listInfo == null) {
                listInfo = new ArrayList<>();
            }
            // Example: 10 returned entries keep load-more on, while 7 switch it off so no further
            // page is requested.
            if (listInfo.size() < 10) {
                lvSpread.setCanLoadMore(false);
            }else{
                lvSpread.setCanLoadMore(true);
            }

            // Only the first page sets the empty-state text and replaces old entries. A later page
            // appends, so an empty later page leaves the earlier rows and the text as they were.
            if (page == 1) {
                if (listInfo.isEmpty()){
                    tvNull.setVisibility(View.VISIBLE);
                }else {
                    tvNull.setVisibility(View.GONE);
                }
                listSpread.clear();
            }
            listSpread.addAll(listInfo);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCodeResponse(RequestInfo request) {
            // A response carrying an error code stops further load-more attempts without a toast.
            if (lvSpread.getCanLoadMore()) {
                lvSpread.setCanLoadMore(false);
            }
        }

        @Override
        public void onErrorResponse() {
            // A network failure also stops load-more, and in addition shows the net_wrong toast.
            if (lvSpread.getCanLoadMore()) {
                lvSpread.setCanLoadMore(false);
            }
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    @Override
    public void destory() {
        // Releases the loaded entries when the fragment is torn down.
        listSpread.clear();
    }
}
