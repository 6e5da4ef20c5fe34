/*
 * Shows bean records in four pager tabs, each a LoadMoreListView fed by the same paged request.
 * The selected tab sets type, the tab index sent to the server. It also sets curListView and
 * curEmpty, the list and empty-state text that lisBean fills. Selecting a tab resets page to 0 and
 * reloads; reaching the end of a list advances page and appends. Pages hold 10 records, and a
 * reply shorter than that ends loading more.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.BeanListAdapter;
import com.belvodex.syh.entites.BeanInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.EmptyLayout;
import com.belvodex.syh.view.LoadMoreListView;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class BeanListFragment extends BaseFragment {
    @BindView(R.id.tab_bean)
    PagerSlidingTabStrip tabBean;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vp_bean)
    ViewPager viewPager;

    /**
     * The four tab pages, inflated from one layout and held in listViews in pager order.
     */
    private View viewAll = null;
    private View viewBuy = null;
    private View viewEarn = null;
    private View viewUse = null;

    private LoadMoreListView lvAll = null;
    private LoadMoreListView lvBuy = null;
    private LoadMoreListView lvEarn = null;
    private LoadMoreListView lvUse = null;

    private List<View> listViews = new ArrayList<>();
    private String[] titles = null;
    /**
     * Records shown in the current tab. They are replaced on each non-empty first page and
     * extended by later pages.
     */
    private List<BeanInfo> listBean = new ArrayList<>();
    private BeanListAdapter mAdapter;
    /**
     * Zero-based page of the current tab; the request offset is page * 10.
     */
    private int page = 0;
    /**
     * Index of the selected tab, sent as "type". It is 0 at creation, so initViews loads the first
     * tab.
     */
    private int type = 0;
    /**
     * The list that the next reply fills and whose load-more flag is toggled; onPageSelected
     * switches it.
     */
    public LoadMoreListView curListView;
    /**
     * String resource shown when the current tab's first page is empty.
     */
    private int curEmpty;

    public static BeanListFragment newInstance() {
        BeanListFragment mBeanListFragment = new BeanListFragment();
        return mBeanListFragment;
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.bean_list_title);
        addViews();
        // getPageTitle indexes this array by pager position, so it needs an entry for each page in
        // listViews.
        titles = getResources().getStringArray(R.array.bean_list);
        viewPager.setAdapter(new BeanAdapter());
        tabBean.setViewPager(viewPager);
        // Only the first tab is requested here; the other tabs load when they are selected.
        if (type == 0) {
            if (getNet())
                getBeanList();
        }
        tabBean.setOnPageChangeListener(new pageListener());

        // One listener serves all four lists. It acts on the current tab, not on the list that
        // triggered it.
        loadListener load = new loadListener();
        lvAll.setOnLoadMoreListener(load);
        lvBuy.setOnLoadMoreListener(load);
        lvEarn.setOnLoadMoreListener(load);
        lvUse.setOnLoadMoreListener(load);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_bean_list;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    private void addViews() {
        LayoutInflater mInflater = LayoutInflater.from(getMActivity());
        viewAll = mInflater.inflate(R.layout.view_tab_list_more, null);
        viewBuy = mInflater.inflate(R.layout.view_tab_list_more, null);
        viewEarn = mInflater.inflate(R.layout.view_tab_list_more, null);
        viewUse = mInflater.inflate(R.layout.view_tab_list_more, null);
        listViews.clear();
        listViews.add(viewAll);
        listViews.add(viewBuy);
        listViews.add(viewEarn);
        listViews.add(viewUse);

        lvAll = (LoadMoreListView) viewAll.findViewById(R.id.list);
        // Each inflated view holds a list with the same R.id.list, so each list gets its own ID to
        // keep the four apart in one hierarchy.
        lvAll.setId(R.id.id_lv_all);
        lvBuy = (LoadMoreListView) viewBuy.findViewById(R.id.list);
        lvBuy.setId(R.id.id_lv_buy);
        lvEarn = (LoadMoreListView) viewEarn.findViewById(R.id.list);
        lvEarn.setId(R.id.id_lv_earn);
        lvUse = (LoadMoreListView) viewUse.findViewById(R.id.list);
        lvUse.setId(R.id.id_lv_use);

        // Starts on the first tab's list and empty text, matching type 0.
        curListView = lvAll;
        curEmpty = R.string.bean_null;
    }

    private class BeanAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return listViews.size();
        }

        /**
         * destroyItem and instantiateItem move the same pre-inflated views in and out of the pager
         * rather than building new ones, and isViewFromObject matches them by identity.
         */
        @Override
        public void destroyItem(ViewGroup view, int position, Object object) {
            ((ViewPager) view).removeView(listViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            ((ViewPager) view).addView(listViews.get(position));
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

    private class pageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Example: choosing the third tab sets type 2, targets lvEarn with bean_earn_null,
            // resets page to 0 and requests start 0, count 10. Without a connection the tab still
            // switches, but nothing is requested.
            type = position;
            switch (type) {
                case 0:
                    curListView = lvAll;
                    curEmpty = R.string.bean_null;
                    break;
                case 1:
                    curListView = lvBuy;
                    curEmpty = R.string.bean_buy_null;
                    break;
                case 2:
                    curListView = lvEarn;
                    curEmpty = R.string.bean_earn_null;
                    break;
                case 3:
                    curListView = lvUse;
                    curEmpty = R.string.bean_use_null;
                    break;
                default:
                    break;
            }
            if (getNet()) {
                page = 0;
                getBeanList();
            }
        }
    }

    private class loadListener implements LoadMoreListView.OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            // Example: from page 1, a load moves to page 2 and requests start 20. Without a
            // connection, load-more is switched off for the current list instead.
            if (getNet()) {
                page++;
                getBeanList();
            } else {
                curListView.setCanLoadMore(false);
            }
        }
    }

    private RequestUtil.OnResponseListener lisBean = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            TypeToken<List<BeanInfo>> mToken = new TypeToken<List<BeanInfo>>() {
            };
            List<BeanInfo> list = response.fromJson(response.getJson(), "detail", mToken);
            // A short reply is taken as the last page: 7 records turn load-more off, while exactly
            // 10 leave it on for another request.
            if (list.size() < 10) {
                curListView.setCanLoadMore(false);
            } else {
                curListView.setCanLoadMore(true);
            }
            if (page == 0) {
                // An empty first page clears the adapter and shows the tab's empty message over
                // the list.
                if (list.isEmpty()) {
                    curListView.setAdapter(null);
                    EmptyLayout layoutEmpty = new EmptyLayout(getMActivity(), curListView);
                    layoutEmpty.setEmpty(R.drawable.project_empty, curEmpty);
                    layoutEmpty.showEmpty();
                } else {
                    // The first page replaces listBean with a copy and rebuilds the adapter for
                    // the current tab, so records from the previously viewed tab are dropped.
                    listBean = new ArrayList<>(list);
                    mAdapter = new BeanListAdapter(getMActivity(), listBean);
                    curListView.setAdapter(mAdapter);
                }
            } else {
                // Later pages append to listBean, the list the current adapter was built on.
                listBean.addAll(list);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onErrorResponse() {
            // Undoes the increment from onLoadMore so the next load retries the same offset. For
            // example, a failed page 3 goes back to 2, and the next load asks for page 3 again; a
            // failed first page stays at 0.
            if (page > 0)
                page--;
            // Scrolls the current list back to its first item after the failure.
            curListView.setSelectionAfterHeaderView();
            HeliUtil.setToast(R.string.net_wrong);
        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            // A server code stops further loading on the current list.
            if (curListView.getCanLoadMore())
                curListView.setCanLoadMore(false);
        }
    };

    private void getBeanList() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> paramsPost = new ArrayMap<>();
        paramsPost.put("type", String.valueOf(type));
        // Offset and size are fixed at 10 per page, matching the size check in lisBean.
        paramsPost.put("start", String.valueOf(page * 10));
        paramsPost.put("count", String.valueOf(10));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/bean/detail", paramsPost, getFragmentTag(), lisBean);
    }
}
