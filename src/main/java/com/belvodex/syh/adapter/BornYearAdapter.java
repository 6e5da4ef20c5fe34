/*
 * Lists year strings and highlights the one equal to the selected year; update changes that year
 * and redraws every row.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 描    述：生辰年份adapter
 */
public class BornYearAdapter extends CommonAdapter<String> {
    /**
     * Must not be null, since convert calls equals on it for every row.
     */
    private String selYear;

    public BornYearAdapter(Context context, List<String> datas, String year) {
        super(context, R.layout.item_born_date, datas);
        selYear = year;
    }

    public void update(String year) {
        selYear = year;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, String item, int position) {
        viewHolder.setText(R.id.tv_date, item);
        // Exact string match only, so a year string with extra spaces is not highlighted.
        if (selYear.equals(item))
            viewHolder.setTextColorRes(R.id.tv_date, R.color.text_gray_sel);
        else
            viewHolder.setTextColorRes(R.id.tv_date, R.color.text_gray_nor);
    }
}
