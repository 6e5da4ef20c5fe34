/*
 * Lists the cities of one province from AreaHelper and, when one is tapped, returns to the
 * fragment named by the passed tag and posts a RegisterEvent of code 2 with the city code, city
 * name and province name. With type 0 the province's own area entry is placed first. CitesAdapter
 * draws each row with the list colour and background selectors.
 */
package com.belvodex.syh.ui.fragment.login;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

// 市级列表
public class RegisterCityFragment extends BaseFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    ListView mListView;
    private List<AreaInfo> listCity = new ArrayList<>();
    private CitesAdapter mAdapter = null;
    /**
     * Stays -1 until getIntentExtra reads the "code" argument; it is the key for both AreaHelper
     * lookups.
     */
    private int provinceCode = -1;
    private String provinceName = "";
    private String strTag = "";
    /**
     * Read from the "from" argument; only 0 changes anything, adding the province entry at
     * position 0.
     */
    private int type = 1;


    public static RegisterCityFragment newInstance(String name, int code, String tag, int type) {
        RegisterCityFragment fragment = new RegisterCityFragment();
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putInt("code", code);
        b.putString("fragment_tag", tag);
        b.putInt("from", type);
        fragment.setBundle(b);
        return fragment;
    }


    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        provinceName = b.getString("name");
        provinceCode = b.getInt("code");
        strTag = b.getString("fragment_tag");
        type = b.getInt("from");

    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.register_title_city);
        // Cleared first so a rebuilt view does not add the cities a second time.
        listCity.clear();
        if (type == 0) {
            listCity.add(AreaHelper.getInstance(getMActivity()).getAreaForCode(provinceCode));
        }
        listCity.addAll(AreaHelper.getInstance(getMActivity()).getArea(provinceCode));
        mAdapter = new CitesAdapter(getMActivity(), R.layout.item_textview, listCity);
        mListView.setAdapter(mAdapter);

    }

    // 返回点击
    @OnClick(R.id.ibtn_back)
    void backClick() {
        back();
    }

    // ListView的点击
    @OnItemClick(R.id.list)
    void itemClick(int position) {
        // The position indexes listCity directly, which matches because no header is added to the
        // list and the adapter wraps the same list.
        AreaInfo info = listCity.get(position);
        // The fragment returns to the tagged one before the event goes out, and the province name
        // comes from the arguments rather than from the tapped item.
        back(strTag);
        RegisterEvent event = new RegisterEvent(2);
        event.setCityCode(info.getCode());
        event.setCityName(info.getName());
        event.setProvinceName(provinceName);
        RxBusHelper.getInstance().post(event);
    }

    @Override
    public void destory() {
        // Moves the list selection back to the first row.
        mListView.setSelectionAfterHeaderView();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_listview;
    }

    private class CitesAdapter extends ArrayAdapter<AreaInfo> {

        public CitesAdapter(Context context, int resource, List<AreaInfo> list) {
            super(context, resource, list);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // super.getView reuses convertView or inflates item_textview; the text is then set
            // from getName, and the colour and background selectors are applied to every row.
            View view = super.getView(position, convertView, parent);
            TextView text = (TextView) view.findViewById(R.id.tv);
            ColorStateList color = getResources().getColorStateList(R.color.text_list_item_selector);
            text.setTextColor(color);
            text.setBackgroundResource(R.drawable.layout_white_selector);
            text.setText(getItem(position).getName());

            return view;
        }

    }
}
