/*
 * Shows a tabbed pager of category pages together with a sliding drawer where the user reorders,
 * hides and restores those categories. The visible and hidden categories are saved as
 * comma-separated value strings in shared preferences under "category_show" and "category_hide".
 * getCategory turns these strings into listShow and listHide. The pager adapter and tab strip read
 * listShow directly. Category events from the Rx bus and clicks in the drawer change both lists in
 * place. saveTab writes the lists back and sets isChange, so drawerClose knows to rebuild the
 * pager. When VariableUtil.getSign() is 2, a subscription request decides whether a "-2"
 * subscription tab leads the list, and closing the drawer posts the shown categories.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.CategoryHideAdapter;
import com.belvodex.syh.adapter.CategoryShowAdapter;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.entites.SubscribeInfo;
import com.belvodex.syh.event.CategoryEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.DragGridView;
import com.belvodex.syh.view.MultiDirectionSlidingDrawer;
import com.belvodex.syh.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class NearFragment extends BaseFragment {
    @BindView(R.id.tab_near) PagerSlidingTabStrip tabNear;
    @BindView(R.id.iv_arrow) ImageView ivArrow;
    @BindView(R.id.vp_item) ViewPager vpItem;
    @BindView(R.id.tv_show) TextView tvShow;
    @BindView(R.id.layout_show) RelativeLayout layoutShow;
    @BindView(R.id.gv_show) DragGridView gvShow;
    @BindView(R.id.gv_hide) GridView gvHide;
    @BindView(R.id.drawer) MultiDirectionSlidingDrawer mDrawer;

    /**
     * Set by saveTab only when the saved show string differs from the previous one; drawerClose
     * reads it to decide whether to rebuild the pager, then resets it to false.
     */
    private boolean isChange;//list是否改变
    /**
     * Decides three things: whether getCategory puts a "-2" entry first, which drag start constant
     * the show grid gets, and which page ItemPagerAdapter flags with true.
     */
    private boolean isSubscribe;//是否有订阅项目
    /**
     * The same list object is handed to the show adapter and to every ItemPagerAdapter, so
     * in-place changes appear after a notifyDataSetChanged call.
     */
    private List<SingleInfo> listShow = new ArrayList<>();
    private List<SingleInfo> listHide = new ArrayList<>();
    private CategoryShowAdapter mShowAdapter = null;
    private CategoryHideAdapter mHideAdapter = null;
    private ItemPagerAdapter mPagerAdapter = null;
    /**
     * Holds the last saved show string, which never contains "-1" or "-2"; saveTab compares
     * against it and uploadCategory sends it.
     */
    private String categoryShow = "";
    private String categoryHide = "";

    public static NearFragment newInstance() {
        return new NearFragment();
    }

    @Override public int getLayout() {
        return R.layout.fragment_near;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is registered through addSub. Cases 1 (in drag mode) and 2 use
        // mShowAdapter and mHideAdapter, which are only assigned when arrowClick opens the drawer.
        Subscription subCategory =
                RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
                    @Override public void call(Event event) {
                        if (event instanceof CategoryEvent) {
                            CategoryEvent e = (CategoryEvent) event;
                            int position = e.getPosition();
                            switch (e.getEvent()) {
                                // While dragging, tapping a fixed entry ("-2" or "-1") closes the
                                // drawer and selects that tab; tapping any other entry moves it to
                                // the end of the hidden list. When not dragging, any tap closes
                                // the drawer and selects the tab at the same position.
                                case 1://在显示页点击
                                    if (gvShow.isDrag()) {
                                        if (e.getValue().equals("-2") || e.getValue().equals("-1")) {
                                            drawerClose();
                                            ivArrow.setImageResource(R.drawable.arrow_down);
                                            tabNear.setTabClick(position);
                                        } else {
                                            gvShow.setDrag(false);
                                            SingleInfo info = listShow.get(position);
                                            listShow.remove(position);
                                            mShowAdapter.notifyDataSetChanged();
                                            listHide.add(info);
                                            mHideAdapter.notifyDataSetChanged();
                                            gvShow.setDrag(true);
                                        }
                                    } else {
                                        drawerClose();
                                        ivArrow.setImageResource(R.drawable.arrow_down);
                                        tabNear.setTabClick(position);
                                    }
                                    break;
                                // Moves the entry at position to the end of the hidden list.
                                // Nothing is persisted here; the new order is saved when dragClose
                                // or hideItemClick calls saveTab.
                                case 2://删除
                                    gvShow.setDrag(false);
                                    SingleInfo info = listShow.get(position);
                                    listShow.remove(position);
                                    mShowAdapter.notifyDataSetChanged();
                                    listHide.add(info);
                                    mHideAdapter.notifyDataSetChanged();
                                    gvShow.setDrag(true);
                                    break;
                                // Replaces the shown entry in place with the event's category,
                                // keeping its tab position.
                                case 4://刷新
                                    listShow.set(position, e.getCategory());
                                    break;
                                default:
                                    break;
                            }
                            // Runs for every CategoryEvent, including unknown event codes. Because
                            // getItemPosition returns POSITION_NONE, this makes the pager recreate
                            // its pages.
                            mPagerAdapter.notifyDataSetChanged();
                        }
                    }
                });
        addSub(subCategory);
    }

    @Override protected void initViews() {
        // The saved strings must be loaded before getCategory runs, since it parses them.
        categoryShow = SharedPreferencesUtil.getSharedString("category_show");
        categoryHide = SharedPreferencesUtil.getSharedString("category_hide");
        // With sign 2, the lists and pager are built only in lisSub once the request finishes.
        // When getNet() returns false, no pager adapter is set here.
        if (VariableUtil.getSign() == 2) {
            if (getNet()) {
                getSubscribe();
            }
        } else {
            isSubscribe = false;
            getCategory();
            mPagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), listShow);
            vpItem.setAdapter(mPagerAdapter);
            tabNear.setViewPager(vpItem);
        }
    }

    /**
     * Returns false after closing an open drawer, and true when the drawer was already closed.
     */
    @Override public boolean onBack() {
        if (mDrawer.isOpened()) {//分类抽屉已打开
            // Drag mode ends first because dragClose calls saveTab, which sets isChange before
            // drawerClose reads it.
            if (gvShow.isDrag()) {
                dragClose();
            }
            drawerClose();
            ivArrow.setImageResource(R.drawable.arrow_down);
            if (VariableUtil.getSign() == 2) {
                if (getNet()) {
                    uploadCategory();
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Same steps as onBack, except that it calls back() when the drawer is closed.
     */
    @OnClick(R.id.iv_back) void backClick() {
        if (mDrawer.isOpened()) {//分类抽屉已打开
            if (gvShow.isDrag()) {
                dragClose();
            }
            drawerClose();
            ivArrow.setImageResource(R.drawable.arrow_down);
            if (VariableUtil.getSign() == 2) {
                if (getNet()) {
                    uploadCategory();
                }
            }
        } else {
            back();
        }
    }

    /**
     * Opens SearchActivity with a "type" extra of 6; ivrightClick below passes 1.
     */
    @OnClick(R.id.tv_right) void tvrightClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 6);
        startActivity(SearchActivity.class, map);
    }

    @OnClick(R.id.iv_right) void ivrightClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("type", 1);
        startActivity(SearchActivity.class, map);
    }

    /**
     * Toggles the drawer. On each opening, fresh grid adapters are built around the current
     * listShow and listHide.
     */
    @OnClick(R.id.iv_arrow) void arrowClick() {
        if (mDrawer.isOpened()) {//分类抽屉已打开
            if (gvShow.isDrag()) {
                dragClose();
            }
            drawerClose();
            ivArrow.setImageResource(R.drawable.arrow_down);
            if (VariableUtil.getSign() == 2) {
                if (getNet()) {
                    uploadCategory();
                }
            }
        } else {//分类抽屉未打开
            mShowAdapter = new CategoryShowAdapter(getMActivity(), listShow);
            gvShow.setAdapter(mShowAdapter);
            mHideAdapter = new CategoryHideAdapter(getMActivity(), listHide);
            gvHide.setAdapter(mHideAdapter);
            drawerShow();
            ivArrow.setImageResource(R.drawable.arrow_up);
        }
    }

    /**
     * Toggles drag mode; leaving drag mode saves the order through dragClose.
     */
    @OnClick(R.id.tv_show) void showClick() {
        if (gvShow.isDrag()) {
            dragClose();
        } else {
            dragShow();
        }
    }

    /**
     * Moves the tapped hidden entry to the end of the show list and saves at once, so isChange is
     * already set when the drawer later closes.
     */
    @OnItemClick(R.id.gv_hide) void hideItemClick(int position) {
        SingleInfo info = listHide.get(position);
        listHide.remove(position);
        mHideAdapter.notifyDataSetChanged();
        listShow.add(info);
        mShowAdapter.notifyDataSetChanged();
        saveTab();
    }

    /**
     * Rebuilds both lists from the fixed entries and the saved strings. "-2" (only when
     * subscribed) and then "-1" always lead listShow. The text and value arrays are read in
     * parallel by index. Saved values are matched against the value array in saved order; for
     * value array {a,b,c} and saved "c,a", the entries with ids 2 and 0 follow the fixed ones.
     * Unknown values are skipped, and the first match wins.
     */
    private void getCategory() {
        listShow.clear();
        listHide.clear();
        if (isSubscribe) {
            SingleInfo sub = new SingleInfo();
            sub.setText(getString(R.string.project_subscribe));
            sub.setValue("-2");
            sub.setChecked(true);
            listShow.add(sub);
        }
        SingleInfo all = new SingleInfo();
        all.setText(getString(R.string.category_recom));
        all.setValue("-1");
        all.setChecked(true);
        listShow.add(all);
        String[] text = getResources().getStringArray(R.array.category_text);
        String[] value = getResources().getStringArray(R.array.category_value);
        SingleInfo info;
        if (TextUtils.isEmpty(categoryShow)) {//显示没有数据
            // With nothing saved, every category is shown in resource order and only the first is
            // checked.
            if (TextUtils.isEmpty(categoryHide)) {//都没有数据
                for (int i = 0, len = text.length; i < len; i++) {
                    info = new SingleInfo();
                    info.setId(i);
                    info.setText(text[i]);
                    info.setValue(value[i]);
                    if (i == 0) {
                        info.setChecked(true);
                    } else {
                        info.setChecked(false);
                    }
                    listShow.add(info);
                }
            } else {//只有隐藏数据
                if (!TextUtils.isEmpty(categoryHide)) {
                    String[] hide = categoryHide.split(",");
                    for (int i = 0, len = hide.length; i < len; i++) {
                        for (int j = 0, size = value.length; j < size; j++) {
                            if (hide[i].equals(value[j])) {
                                info = new SingleInfo();
                                info.setId(j);
                                info.setText(text[j]);
                                info.setValue(value[j]);
                                listHide.add(info);
                                break;
                            }
                        }
                    }
                }
            }
        } else {//显示有数据
            String[] show = categoryShow.split(",");
            for (int i = 0, len = show.length; i < len; i++) {
                for (int j = 0, size = value.length; j < size; j++) {
                    if (show[i].equals(value[j])) {
                        info = new SingleInfo();
                        info.setId(j);
                        info.setText(text[j]);
                        info.setValue(value[j]);
                        listShow.add(info);
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(categoryHide)) {
                String[] hide = categoryHide.split(",");
                for (int i = 0, len = hide.length; i < len; i++) {
                    for (int j = 0, size = value.length; j < size; j++) {
                        if (hide[i].equals(value[j])) {
                            info = new SingleInfo();
                            info.setId(j);
                            info.setText(text[j]);
                            info.setValue(value[j]);
                            listHide.add(info);
                            break;
                        }
                    }
                }
            }
        }
        // The start constant given to the drag grid follows whether the "-2" entry was added
        // above.
        if (isSubscribe) {
            gvShow.setStart(DragGridView.MOVE_START_1);
        } else {
            gvShow.setStart(DragGridView.MOVE_START_0);
        }
    }

    private void drawerShow() {
        layoutShow.setVisibility(View.VISIBLE);
        tabNear.setVisibility(View.GONE);
        mDrawer.animateOpen();
        mDrawer.setClickable(true);
    }

    /**
     * Recreates the pager adapter only when saveTab recorded a change, then clears the flag so the
     * next close does not rebuild again.
     */
    private void drawerClose() {
        layoutShow.setVisibility(View.GONE);
        tabNear.setVisibility(View.VISIBLE);
        mDrawer.animateClose();
        mDrawer.setClickable(false);
        if (isChange) {
            mPagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), listShow);
            vpItem.setAdapter(mPagerAdapter);
            tabNear.setViewPager(vpItem);
            isChange = false;
        }
    }

    /**
     * Switches the grid into drag mode and changes the label to the end text.
     */
    private void dragShow() {
        gvShow.setDrag(true);
        tvShow.setText(R.string.end);
        mShowAdapter.setChange(true);
    }

    private void dragClose() {
        gvShow.setDrag(false);
        tvShow.setText(R.string.near_type_change);
        mShowAdapter.setChange(false);
        saveTab();
    }

    /**
     * Joins non-fixed show values with commas. For example, [-1, a, b] gives ",a,b", and dropping
     * the first character yields "a,b". "category_show" is written, and isChange set, only when
     * this differs from categoryShow. "category_hide" is always written, as an empty string for an
     * empty list.
     */
    private void saveTab() {
        String show = "";
        for (SingleInfo info : listShow) {
            if (!info.getValue().equals("-1") && !info.getValue().equals("-2")) {
                show += "," + info.getValue();
            }
        }
        if (!TextUtils.isEmpty(show)) {
            show = show.substring(1);
        }
        if (categoryShow.equals(show)) {
            isChange = false;
        } else {
            isChange = true;
            categoryShow = show;
            SharedPreferencesUtil.setSharedString("category_show", show);
        }

        String hide = "";
        for (SingleInfo info : listHide) {
            hide += "," + info.getValue();
        }
        if (!TextUtils.isEmpty(hide)) {
            hide = hide.substring(1);
        }
        SharedPreferencesUtil.setSharedString("category_hide", hide);
    }

    /**
     * Posts the shown values under "ids" with no response listener.
     */
    private void uploadCategory() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("ids", categoryShow);
        RequestUtil.postRequest(getMActivity(), "http://mobile.app.example/app/projectSecond/saveCategories", map,
                getFragmentTag(), null);
    }

    /**
     * The response arrives in lisSub, which finishes building the lists and pager.
     */
    private void getSubscribe() {
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/getSubscription", null,
                getFragmentTag(), lisSub);
    }

    /**
     * All three outcomes rebuild the lists and pager the same way; only a successful response with
     * a non-null SubscribeInfo sets isSubscribe to true.
     */
    private RequestUtil.OnResponseListener lisSub = new RequestUtil.OnResponseListener() {
        @Override public void onResponse(RequestInfo info) {
            SubscribeInfo subscribeInfo = info.fromJson(info.getJson(), SubscribeInfo.class);
            if (subscribeInfo == null) {
                isSubscribe = false;
            } else {
                isSubscribe = true;
            }
            getCategory();
            mPagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), listShow);
            vpItem.setAdapter(mPagerAdapter);
            tabNear.setViewPager(vpItem);
        }

        @Override public void onCodeResponse(RequestInfo info) {
            info.setCode("");
            isSubscribe = false;
            getCategory();
            mPagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), listShow);
            vpItem.setAdapter(mPagerAdapter);
            tabNear.setViewPager(vpItem);
        }

        @Override public void onErrorResponse() {
            isSubscribe = false;
            getCategory();
            mPagerAdapter = new ItemPagerAdapter(getChildFragmentManager(), listShow);
            vpItem.setAdapter(mPagerAdapter);
            tabNear.setViewPager(vpItem);
        }
    };

    /**
     * Keeps a reference to the list it is given, so its count and titles follow later changes to
     * that list.
     */
    public class ItemPagerAdapter extends FragmentStatePagerAdapter {

        private List<SingleInfo> list;

        public ItemPagerAdapter(FragmentManager fm, List<SingleInfo> list) {
            super(fm);
            this.list = list;
        }

        /**
         * Returning null hands back no saved page state for restoring.
         */
        @Override public Parcelable saveState() {
            return null;
        }

        @Override public CharSequence getPageTitle(int position) {
            return list.get(position).getText();
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged discard and recreate all pages, so
         * reordered or replaced entries get fresh fragments.
         */
        @Override public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override public int getCount() {
            return list.size();
        }

        /**
         * Each page gets first argument 1 and its value. The boolean is true only for "-2" when
         * subscribed, and only for "-1" otherwise.
         */
        @Override public Fragment getItem(int position) {
            String value = list.get(position).getValue();
            if (isSubscribe) {
                if (value.equals("-2")) {
                    return NearItemFragment.newInstance(1, list.get(position).getValue(), true);
                } else {
                    return NearItemFragment.newInstance(1, list.get(position).getValue(), false);
                }
            } else {
                if (value.equals("-1")) {
                    return NearItemFragment.newInstance(1, list.get(position).getValue(), true);
                } else {
                    return NearItemFragment.newInstance(1, list.get(position).getValue(), false);
                }
            }
        }
    }
}
