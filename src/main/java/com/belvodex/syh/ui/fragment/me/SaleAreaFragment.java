/*
 * Lets the user pick up to six areas: the whole country, whole provinces or single cities. The
 * choice is posted as matching comma-separated code and name strings. The left list holds a
 * whole-country row followed by provinces and shows how many entries are selected in each
 * province. The right list holds the highlighted province's own row followed by its cities. Row
 * clicks and tag removals all edit the one selection list listSel, adjust province counts and
 * redraw both adapters, and setTag rebuilds the tag picker from it. getSelArea sorts the list and
 * posts an event chosen by intType before closing.
 */
package com.belvodex.syh.ui.fragment.me;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.entites.ProjectTagInfo;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.event.PageEvent;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.CollectionPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * <>感兴趣的地区选择</>
 */
public class SaleAreaFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.lv_left)
    ListView lvLeft;
    @BindView(R.id.lv_right)
    ListView lvRight;
    @BindView(R.id.cp_product)
    CollectionPicker cpArea;
    @BindView(R.id.tv_count)
    TextView tvCount;

    /**
     * A value of 1 selects the where-title, its own empty-selection toast and a PageEvent. A value
     * of 2 posts a RedBagTaskEvent, and any other value a HelpReleaseEvent.
     */
    private int intType;

    /**
     * Cap on the size of listSel. Adding beyond it shows a toast and leaves the selection
     * unchanged.
     */
    private int max = 6;

    /**
     * Index 0 is the whole-country row with code 0, and the rest are provinces. A row's count is
     * the number of selected entries in that province, and its check flag marks the highlighted
     * row.
     */
    private List<AreaInfo> listArea = new ArrayList<>();
    private AreaAdapter areaAdapter = null;
    /**
     * Index of the highlighted row in listArea. It starts at 0, matching the country row that
     * initViews checks.
     */
    private int selProPos;

    /**
     * Rebuilt by getCity. Index 0 always stands for the whole highlighted province or the whole
     * country, and the remaining rows are its cities.
     */
    private List<AreaInfo> listCity = new ArrayList<>();
    private CityAdapter cityAdapter = null;

    /**
     * Holds the areas preselected from the bundle and everything picked since. When the country
     * entry is chosen, it is the only element.
     */
    private List<AreaInfo> listSel = new ArrayList<>();

    public static SaleAreaFragment newInstance(int type, String name, String code) {
        SaleAreaFragment fragment = new SaleAreaFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("code", code);
        b.putString("name", name);
        fragment.setBundle(b);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("type");
        String strCode = b.getString("code");
        String strName = b.getString("name");

        // code and name hold matching comma-separated lists, and each pair becomes a checked
        // entry. name needs at least as many parts as code, and a non-numeric code makes parseInt
        // throw NumberFormatException.
        if (!TextUtils.isEmpty(strCode)) {
            String[] code = strCode.split(",");
            String[] name = strName.split(",");
            int len = code.length;
            for (int i = 0; i < len; i++) {
                int c = Integer.parseInt(code[i]);
                AreaInfo info = new AreaInfo();
                info.setCheck(true);
                info.setCode(c);
                info.setName(name[i]);
                listSel.add(info);
            }
        }
    }

    @Override
    protected void initViews() {
        if (intType == 1) {
            tvTitle.setText(R.string.page_where);
        } else {
            tvTitle.setText(R.string.task_area);
        }
        tvRight.setText(R.string.page_save);

        // getProvince must run before listArea.get(0), because the list starts empty.
        getProvince();
        listArea.get(0).setCheck(true);

        if (!listSel.isEmpty()) {
            final List<ProjectTagInfo> listTag = new ArrayList<>();
            for (AreaInfo area : listSel) {
                ProjectTagInfo tag = new ProjectTagInfo();
                tag.setName(area.getName());
                tag.setId(String.valueOf(area.getCode()));
                tag.setType(2);
                listTag.add(tag);

                // Raises the count of the province that each preselected code maps to, so the left
                // list shows counts from the start.
                addProSelNum(area.getCode());
            }

            // The initial tags are applied 280 ms later through a Handler on the current thread
            // rather than at once. Unlike setTag, they are not sorted and keep the bundle order.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvCount.setText(HeliUtil.getFormatString(R.string.product_count, String.valueOf(listSel.size())));
                    cpArea.setTags(listTag);
                    cpArea.drawItemView();
                }
            }, 280L);
        }

        setAreaAdaper();
        // The screen starts on the country row, so the right list at first holds only the
        // whole-country entry.
        getCity(listArea.get(0).getCode(), listArea.get(0).getName());
        setCityAdapter();

        cpArea.setOnIconClickListener(new iconListener());
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        getSelArea();
    }

    @OnItemClick(R.id.lv_left)
    void leftItemClick(int position) {
        // Clicking the row that is already highlighted does nothing. Otherwise the highlight
        // moves, and the right list is refilled for the new province and given a fresh adapter.
        if (position != selProPos) {
            listArea.get(selProPos).setCheck(false);
            AreaInfo province = listArea.get(position);
            province.setCheck(true);
            areaAdapter.notifyDataSetChanged();

            getCity(province.getCode(), province.getName());
            setCityAdapter();
            selProPos = position;
        }
    }

    @OnItemClick(R.id.lv_right)
    void rightItemClick(int position) {
        boolean check = listCity.get(position).isCheck();
        // A checked row is removed from listSel by code, unchecked, and its province count is
        // lowered. An unchecked row goes to itemClickAll. The tags are rebuilt in both cases.
        if (check) {
            int selCode = -1;
            final Iterator<AreaInfo> iterator = listSel.iterator();
            AreaInfo area = listCity.get(position);
            while (iterator.hasNext()) {
                AreaInfo sel = iterator.next();
                if (sel.getCode() == area.getCode()) {
                    selCode = sel.getCode();
                    iterator.remove();

                    area.setCheck(false);
                    areaAdapter.notifyDataSetChanged();
                    cityAdapter.notifyDataSetChanged();
                    break;
                }
            }

            if (selCode > -1) {
                removeProSelNum(selCode);
            }
        } else {
            itemClickAll(position);
        }
        setTag();
    }

    //设置省级选中数量
    private void selCountry() {
        // Used when the whole country is chosen. The country row gets count 1 and the highlight,
        // and every province has its count and highlight reset.
        for (AreaInfo info : listArea) {
            if (info.getCode() == 0) {
                info.setCount(1);
                info.setCheck(true);
            } else {
                info.setCount(0);
                info.setCheck(false);
            }
        }
    }

    //去除全国选择
    private void removeCountry() {
        // Acts only when the country entry is first in listSel, which means it is the sole entry.
        // The selection is then emptied so a province or city can replace it.
        if (!listSel.isEmpty()) {
            if (listSel.get(0).getCode() == 0) {
                listArea.get(0).setCount(0);
                listArea.get(0).setCheck(false);
                listSel.clear();
            }
        }
    }

    private void addProSelNum(int code) {
        // AreaHelper maps the city code to its province code, and the first matching row is
        // incremented. If no row matches, nothing changes.
        int pro = AreaHelper.getInstance(getMActivity()).getProCodeForCityCode(code);
        for (AreaInfo info : listArea) {
            if (info.getCode() == pro) {
                info.setCount(info.getCount() + 1);
                return;
            }
        }
    }

    private void removeProSelNum(int code) {
        int pro = AreaHelper.getInstance(getMActivity()).getProCodeForCityCode(code);
        for (AreaInfo info : listArea) {
            if (info.getCode() == pro) {
                // Counts never drop below zero.
                if (info.getCount() > 0)
                    info.setCount(info.getCount() - 1);
                return;
            }
        }
    }

    //点击项目：0，表示全省
    private void itemClickAll(int position) {
        // Picking a city drops any country choice and this province's whole-province entry, then
        // adds the city if the list is under max. Example: the province entry plus 5 others make
        // 6; clicking a city first removes the province entry, leaving 5, so the city becomes the
        // sixth.
        if (position != 0) {
            //去掉全国选择
            removeCountry();

            //单个城市
            //1.去除全省选项
            final Iterator<AreaInfo> iterator = listSel.iterator();
            AreaInfo pro = listCity.get(0);
            while (iterator.hasNext()) {
                AreaInfo sel = iterator.next();
                if (sel.getCode() == pro.getCode()) {
                    iterator.remove();
                    pro.setCheck(false);
                    removeProSelNum(pro.getCode());
                    break;
                }
            }
            //2.添加当前选项
            if (listSel.size() >= max) {
                HeliUtil.setToast(R.string.industry_max);
                return;
            }
            listSel.add(listCity.get(position));
            listCity.get(position).setCheck(true);

            //3.添加省选中数量
            addProSelNum(listCity.get(position).getCode());
        } else {
            //全省
            final AreaInfo city = listCity.get(0);
            // Row 0 with code 0 means the country list is shown, so the whole selection is
            // replaced by the country entry alone.
            if (city.getCode() == 0) {
                //全国
                listSel.clear();
                listSel.add(city);
                selCountry();
                city.setCheck(true);
            } else {
                //全省
                removeCountry();

                // Walks the rows from last to first. For each city row, the matching selection is
                // removed and unchecked, and continue breakLoop moves on to the next row. Row 0
                // comes last, so the province entry is added only after its cities are cleared.
                // Example: with 3 of its cities among 5 selected entries, the loop frees 3,
                // leaving 2, and the province entry makes 3.
                int len = listCity.size();
                breakLoop:
                for (int i = len - 1; i > -1; i--) {
                    if (i > 0) {
                        final Iterator<AreaInfo> iterator = listSel.iterator();
                        AreaInfo info = listCity.get(i);
                        while (iterator.hasNext()) {
                            AreaInfo sel = iterator.next();
                            if (sel.getCode() == info.getCode()) {
                                iterator.remove();

                                info.setCheck(false);
                                continue breakLoop;
                            }
                        }
                    } else {
                        if (listSel.size() >= max) {
                            HeliUtil.setToast(R.string.industry_max);
                            return;
                        }

                        // The province's code goes through the same city-to-province lookup. Its
                        // count is set to 1 rather than incremented, because the single
                        // whole-province entry replaces the cities removed above.
                        int pro = AreaHelper.getInstance(getMActivity()).getProCodeForCityCode(city.getCode());
                        for (AreaInfo info : listArea) {
                            if (info.getCode() == pro) {
                                info.setCount(1);
                                break;
                            }
                        }

                        city.setCheck(true);
                        listSel.add(city);
                    }
                }
            }
        }
        areaAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();
    }

    private void setTag() {
        final List<ProjectTagInfo> listTag = new ArrayList<>();
        for (AreaInfo info : listSel) {
            ProjectTagInfo tag = new ProjectTagInfo();
            tag.setName(info.getName());
            tag.setId(String.valueOf(info.getCode()));
            tag.setType(2);
            listTag.add(tag);
        }
        // Tags are sorted by ProjectTagInfo's own ordering before they are shown.
        Collections.sort(listTag);

        tvCount.setText(HeliUtil.getFormatString(R.string.product_count, String.valueOf(listSel.size())));
        cpArea.setTags(listTag);
        cpArea.drawItemView();
    }

    private void getProvince() {
        // listArea is filled only once, so calling initViews again does not duplicate rows.
        if (listArea.isEmpty()) {
            final AreaInfo info = new AreaInfo();
            info.setCode(0);
            info.setName(getString(R.string.mutual_area));
            info.setCheck(false);
            listArea.add(info);

            //never refresh
            listArea.addAll(AreaHelper.getInstance(getMActivity()).getArea(0));
        }
    }

    private void getCity(int code, String name) {
        // Row 0 repeats the province's own code and name and means the whole province. Code 0, the
        // country row, adds no cities.
        listCity.clear();

        final AreaInfo info = new AreaInfo();
        info.setCode(code);
        info.setName(name);
        listCity.add(info);

        if (code > 0) {
            listCity.addAll(AreaHelper.getInstance(getMActivity()).getArea(code));
        }
    }

    private void getSelArea() {
        if (listSel.isEmpty()) {
            if (intType == 1) {
                HeliUtil.setToast(R.string.page_sale_null);
            } else {
                HeliUtil.setToast(R.string.task_area_null);
            }
            return;
        }
        // listSel is sorted in place by AreaInfo's ordering before the strings are joined.
        Collections.sort(listSel);

        String strName = "";
        String strCode = "";
        // Each entry adds a leading comma that substring(1) later strips: codes 11 and 12 give
        // ",11,12" and then "11,12". listSel is non-empty at this point, so each string has a
        // comma to drop.
        for (AreaInfo info : listSel) {
            strName += "," + info.getName();
            strCode += "," + info.getCode();
        }
        if (intType == 1) {
            PageEvent event = new PageEvent(6);
            event.setWhereCode(strCode.substring(1, strCode.length()));
            event.setWhereName(strName.substring(1, strName.length()));
            RxBusHelper.getInstance().post(event);
        } else if (intType == 2) {
            RedBagTaskEvent event = new RedBagTaskEvent(3);
            event.setAreaCode(strCode.substring(1, strCode.length()));
            event.setAreaName(strName.substring(1, strName.length()));
            RxBusHelper.getInstance().post(event);
        } else {
            HelpReleaseEvent event = new HelpReleaseEvent(5);
            event.setAreaCode(strCode.substring(1, strCode.length()));
            event.setAreaName(strName.substring(1, strName.length()));
            RxBusHelper.getInstance().post(event);
        }
        // The screen closes only after the event is posted.
        back();
    }

    private void setAreaAdaper() {
        // The adapter is built once. listArea's contents stay fixed, so later changes only need
        // notifyDataSetChanged.
        if (areaAdapter == null) {
            areaAdapter = new AreaAdapter(R.layout.item_mutual_area, listArea);
            lvLeft.setAdapter(areaAdapter);
        }
    }

    private void setCityAdapter() {
        // A new adapter is set on every call, after getCity has refilled listCity.
        cityAdapter = new CityAdapter(R.layout.item_sale_city, listCity);
        lvRight.setAdapter(cityAdapter);
    }

    private class AreaAdapter extends ArrayAdapter<AreaInfo> {
        int resourceId = 0;

        public AreaAdapter(int resource, List<AreaInfo> list) {
            super(getMActivity(), resource, list);
            resourceId = resource;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is ignored.
            final RelativeLayout layout = new RelativeLayout(getMActivity());
            LayoutInflater.from(getMActivity()).inflate(resourceId, layout, true);

            TextView tv = (TextView) layout.findViewById(R.id.tv_name);
            View v = layout.findViewById(R.id.divider);

            AreaInfo info = listArea.get(position);
            // A row with selections shows its name formatted with the count, in green. For rows
            // that are not highlighted, the branch below replaces that colour with the selector
            // colours.
            if (getItem(position).getCount() > 0) {
                tv.setText(getString(R.string.province_code_count, info.getName(), String.valueOf(info.getCount())));
                tv.setTextColor(getResources().getColor(R.color.text_green_nor));
            } else {
                tv.setText(info.getName());
            }
            // The highlighted province gets the list background, and its divider is hidden.
            if (info.isCheck()) {
                tv.setBackgroundColor(getResources().getColor(R.color.bg_mutual_list));
                tv.setTextColor(getResources().getColor(R.color.text_green_nor));
                v.setVisibility(View.GONE);
            } else {
                tv.setBackgroundColor(Color.TRANSPARENT);
                ColorStateList color = getResources().getColorStateList(R.color.text_list_item_selector);
                tv.setTextColor(color);
                v.setVisibility(View.VISIBLE);
            }
            return layout;
        }
    }

    private class CityAdapter extends ArrayAdapter<AreaInfo> {

        public CityAdapter(int resource, List<AreaInfo> list) {
            super(getMActivity(), resource, list);
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView inflates the row from the resource or reuses it.
            final View view = super.getView(position, convertView, parent);
            CheckedTextView tv = (CheckedTextView) view.findViewById(R.id.tv_city);

            tv.setText(getItem(position).getName());

            AreaInfo info = listCity.get(position);
            // The check flag is re-derived from listSel while drawing: a row whose code is
            // selected is marked checked. This loop never clears a flag.
            for (AreaInfo sel : listSel) {
                if (sel.getCode() == info.getCode()) {
                    info.setCheck(true);
                    break;
                }
            }

            if (info.isCheck()) {
                // The ListView's own checked state is kept in line with the row's flag.
                lvRight.setItemChecked(position, true);
                tv.setCheckMarkDrawable(R.drawable.single_sel);
                tv.setBackgroundColor(getResources().getColor(R.color.bg_white_sel));
                tv.setTextColor(getResources().getColor(R.color.text_green_nor));
            } else {
                lvRight.setItemChecked(position, false);
                tv.setCheckMarkDrawable(R.drawable.dialog_single_selector);
                tv.setBackgroundResource(R.drawable.item_mutual_city_selector);
                ColorStateList color = getResources().getColorStateList(R.color.text_list_item_selector);
                tv.setTextColor(color);
            }
            return view;
        }
    }

    private class iconListener implements CollectionPicker.OnIconClickListener {

        @Override
        public void onClick(ProjectTagInfo info, int position) {
            // A tag id holds the area code as a string, as built in setTag and initViews.
            int code = Integer.parseInt(info.getId());
            removeProSelNum(code);
            for (AreaInfo area : listCity) {
                if (code == area.getCode())
                    area.setCheck(false);
            }
            areaAdapter.notifyDataSetChanged();
            cityAdapter.notifyDataSetChanged();

            final Iterator<AreaInfo> iterator = listSel.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getCode() == code) {
                    iterator.remove();
                    break;
                }
            }
            // The tag is removed from the picker by its position, while listSel is matched by
            // code.
            cpArea.getTags().remove(position);
            cpArea.drawItemView();
            tvCount.setText(HeliUtil.getFormatString(R.string.product_count, String.valueOf(listSel.size())));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_page_sale;
    }
}
