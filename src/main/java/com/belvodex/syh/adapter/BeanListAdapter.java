/*
 * Binds each BeanInfo to a row showing content, time and a bean amount, drawing the amount in the
 * HeliUtil typeface and colouring it by its sign.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.BeanInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

/**
 * 描    述：账户全明细列表的adapter
 */
public class BeanListAdapter extends CommonAdapter<BeanInfo> {
    /**
     * Kept from the constructor to load the typeface and the colour resources in convert.
     */
    private Context ctx;
    public BeanListAdapter(Context context, List<BeanInfo> datas) {
        super(context, R.layout.item_bean_list, datas);
        ctx = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, BeanInfo item, int position) {
        viewHolder.setText(R.id.tv_content, item.getContent());
        viewHolder.setText(R.id.tv_time, item.getTime());
        viewHolder.setText(R.id.tv_bean, String.valueOf(item.getBean()));
        viewHolder.setTypeface(HeliUtil.getTypeface(ctx), R.id.tv_bean);
        // Negative amounts turn orange and zero or positive ones green, so -5 is orange and 0 is
        // green.
        if (item.getBean() < 0) {
            viewHolder.setTextColor(R.id.tv_bean, ctx.getResources().getColor(R.color.text_orange));
        } else {
            viewHolder.setTextColor(R.id.tv_bean, ctx.getResources().getColor(R.color.text_green_nor));
        }
    }
}
