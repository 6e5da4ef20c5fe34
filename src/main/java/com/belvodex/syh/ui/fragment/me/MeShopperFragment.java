/*
 * Shows a titled screen with four swipeable tabs, each holding its own list of shopper orders,
 * plus a banner ad and a numeric total fetched from the server. initViews inflates the four tab
 * pages and wires them to the pager and tab strip. When the network is available it then fires
 * three independent posts: the order list, the total and the ad. Switching tabs updates the shared
 * type, curListView and curEmpty fields and requests the list again, so the current tab decides
 * the query type, the list that receives rows and the empty-state message. A response for a tab
 * the user has since left is dropped by comparing the captured tab index with type.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ShopperListAdapter;
import com.belvodex.syh.entites.LoadingAdInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShopperInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 梦想淘金
 */
public class MeShopperFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.vp_shopper)
    ViewPager vpShopper;
    @BindView(R.id.tab_shopper)
    PagerSlidingTabStrip tabShopper;
    @BindView(R.id.iv_ad)
    ImageView ivAd;
    @BindView(R.id.tv_num)
    TextView tvNum;

    /**
     * The four tab pages are all inflated from the same layout, so each page's list is found by
     * the shared list id and then given its own id.
     */
    private View viewAll = null;
    private View viewIn = null;
    private View viewOut = null;
    private View viewOverdue = null;
    private ListView lvAll = null;
    private ListView lvIn = null;
    private ListView lvOut = null;
    private ListView lvOverdue = null;
    /**
     * The list the next order response fills. It is always one of the four tab lists, starts at
     * the first and is changed only by onPageSelected.
     */
    public ListView curListView;
    /**
     * String resource shown when the current tab's list comes back empty; it is kept in step with
     * curListView.
     */
    private int curEmpty;
    /**
     * Pages in position order; the pager adapter reads pages by position, so this order must match
     * the titles array.
     */
    private List<View> listViews = new ArrayList<>();
    private String[] titles = null;

    /**
     * 当前标签页序号，作为查询类型上传
     */
    private int type = 0;

    /**
     * Set from the first ad returned and null until then, which adClick checks before opening
     * anything.
     */
    private LoadingAdInfo adInfo = null;

    /**
     * Keeps a copy of the last non-empty result; the adapter itself is built from the response
     * list.
     */
    private List<ShopperInfo> listShopper = new ArrayList<>();
    private ShopperListAdapter mAdapter = null;

    public static MeShopperFragment newInstance() {
        return new MeShopperFragment();
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.me_shopper);
        tvRight.setText(R.string.shopper_rule);
        addViews();
        // Titles are indexed by page position, so the array needs an entry for each of the four
        // pages.
        titles = MeShopperFragment.this.getResources().getStringArray(R.array.shopper_list);
        vpShopper.setAdapter(new ShopperAdapter());
        tabShopper.setViewPager(vpShopper);
        // Without network nothing is fetched here; a tab's list is requested again only on a later
        // tab switch with network.
        if (getNet()) {
            getShopperList();
            getShopperNum();
            getAd();
        }
        tabShopper.setOnPageChangeListener(new pageListener());
    }

    /**
     * Clearing listViews first keeps the pager at exactly four pages if this runs again.
     */
    private void addViews() {
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewAll = mInflater.inflate(R.layout.view_tab_list, null);
        viewIn = mInflater.inflate(R.layout.view_tab_list, null);
        viewOut = mInflater.inflate(R.layout.view_tab_list, null);
        viewOverdue = mInflater.inflate(R.layout.view_tab_list, null);
        listViews.clear();
        listViews.add(viewAll);
        listViews.add(viewIn);
        listViews.add(viewOut);
        listViews.add(viewOverdue);
        lvAll = (ListView) viewAll.findViewById(R.id.list);
        // Giving each list its own id is needed because all four inflated pages share the same
        // list id.
        lvAll.setId(R.id.id_lv_all);
        lvIn = (ListView) viewIn.findViewById(R.id.list);
        lvIn.setId(R.id.id_lv_in);
        lvOut = (ListView) viewOut.findViewById(R.id.list);
        lvOut.setId(R.id.id_lv_out);
        lvOverdue = (ListView) viewOverdue.findViewById(R.id.list);
        lvOverdue.setId(R.id.id_lv_overdue);
        // The defaults match tab 0, so the first response lands in the first tab's list with the
        // first tab's empty message.
        curListView = lvAll;
        curEmpty = R.string.shopper_null;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        ArrayMap<String, Object> mapParams = new ArrayMap<>();
        mapParams.put("url", "http://mobile.app.example/app/groupbuying/huodongguize");
        startActivity(WebActivity.class, mapParams);
    }

    @OnClick(R.id.iv_ad)
    void adClick() {
        // 广告尚未加载时不跳转
        if (adInfo == null) {
            return;
        }
        ArrayMap<String, Object> mapParams = new ArrayMap<>();
        mapParams.put("url", adInfo.getClickUrl());
        startActivity(WebCopartnerActivity.class, mapParams);
    }

    /**
     * 获取梦想淘值
     */
    private void getShopperNum() {
        // Posts with no parameters; lisNum writes the returned cashNum string straight into tvNum.
        RequestUtil.postRequest(this, "http://mobile.app.example/app/bean/getCashNum", null, getFragmentTag(), lisNum);
    }

    private RequestUtil.OnResponseListener lisNum = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo requestInfo) {
            String num = requestInfo.fromJson(requestInfo.getJson(), "cashNum", String.class);
            tvNum.setText(num);
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            // Only blanks the code on the response object; tvNum keeps whatever it showed before.
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * 获取梦想淘金订单
     */
    private void getShopperList() {
        // Progress is shown under the fragment tag, the same tag the request is posted with.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("type", String.valueOf(type));
        map.put("num", "1");
        map.put("page", "1");
        // Captures the tab at send time. Example: a request is sent on tab 0 and the user swipes
        // to tab 2 before it returns; reqType 0 differs from type 2, so the old rows are not
        // written into tab 2's list, and tab 2's own request fills it.
        final int reqType = type;
        RequestUtil.postRequest(this, "http://mobile.app.example/app/bean/queryCashs", map, getFragmentTag(),
                new RequestUtil.OnResponseListener() {
                    @Override
                    public void onResponse(RequestInfo requestInfo) {
                        if (reqType == type) {
                            lisShopper.onResponse(requestInfo);
                        }
                    }

                    @Override
                    public void onCodeResponse(RequestInfo requestInfo) {
                        // Code and error callbacks are forwarded whatever the current tab is; only
                        // successful responses are filtered.
                        lisShopper.onCodeResponse(requestInfo);
                    }

                    @Override
                    public void onErrorResponse() {
                        lisShopper.onErrorResponse();
                    }
                });
    }

    /**
     * Shared handler for order results. It renders into whichever list is current when it runs,
     * which is why getShopperList filters responses from a previous tab first.
     */
    private RequestUtil.OnResponseListener lisShopper = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            TypeToken<List<ShopperInfo>> token = new TypeToken<List<ShopperInfo>>() {
            };
            List<ShopperInfo> list = requestInfo.fromJson(requestInfo.getJson(), "dataList", token);
            // An empty result detaches the adapter and shows an empty view carrying the
            // tab-specific message held in curEmpty.
            if (list.isEmpty()) {
                curListView.setAdapter(null);
                EmptyLayout layoutEmpty = new EmptyLayout(getMActivity(), curListView);
                layoutEmpty.setEmpty(R.drawable.project_empty, curEmpty);
                layoutEmpty.showEmpty();
            } else {
                listShopper.clear();
                listShopper.addAll(list);
                // A new adapter is created for each response, replacing the list's contents rather
                // than appending to them.
                mAdapter = new ShopperListAdapter(getMActivity(), list);
                curListView.setAdapter(mAdapter);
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

    private void getAd() {
        RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getTaskPageBannerAD", null,
                getFragmentTag(), lisAd);
    }

    private RequestUtil.OnResponseListener lisAd = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo requestInfo) {
            TypeToken<List<LoadingAdInfo>> token = new TypeToken<List<LoadingAdInfo>>() {
            };
            // The ad response is parsed whole as a list, not from a named field. Only the first
            // entry is used, and a null or empty list leaves adInfo unchanged.
            List<LoadingAdInfo> list = requestInfo.fromJson(requestInfo.getJson(), token);
            if (list != null && !list.isEmpty()) {
                adInfo = list.get(0);
                ImageLoaderHelper.setTaskAdLoader(adInfo.getPicUrl(), ivAd);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo requestInfo) {
            requestInfo.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * Serves the four prebuilt pages; the pages are never recreated, only attached to and detached
     * from the pager.
     */
    private class ShopperAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listViews.size();
        }

        /**
         * Removes by position from listViews; this is the same view as the passed object, because
         * instantiateItem returns the page itself.
         */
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
            // Works because instantiateItem returns the page view itself as its key.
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

    private class pageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The page index doubles as the query type sent with the list request, 0 to 3.
            type = position;
            switch (position) {
                case 0:
                    curListView = lvAll;
                    curEmpty = R.string.shopper_null;
                    break;
                case 1:
                    curListView = lvIn;
                    curEmpty = R.string.shopper_in_null;
                    break;
                case 2:
                    curListView = lvOut;
                    curEmpty = R.string.shopper_out_null;
                    break;
                case 3:
                    curListView = lvOverdue;
                    curEmpty = R.string.shopper_overdue_null;
                    break;
                // A position outside 0 to 3 keeps the previous list and message but still changes
                // type.
                default:
                    break;
            }
            // Every tab switch fetches the list again, even for a tab visited before.
            if (getNet()) {
                getShopperList();
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_shopper;
    }
}
