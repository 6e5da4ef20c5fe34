/*
 * Shows one page of a grid of expression images, turning each cell's position into a global index
 * and looking up its drawable through ExpressHelper. Every cell is forced to a square whose side
 * is the pixel size given to the constructor.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.widget.AbsListView;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

public class ExpressAdapter extends CommonAdapter<String> {

    private Context ctx;
    private int page = 0;
    private int itemSize;

    public ExpressAdapter(Context context, List<String> datas, int pages, int size) {
        super(context, R.layout.item_express, datas);
        this.ctx = context;
        this.page = pages;
        this.itemSize = size;
    }

    @Override
    protected void convert(ViewHolder holder, String info, int position) {
        // 28 expressions per page
        int location = page * 28 + position;
        // For page 2 and position 5 the lookup index is 2 * 28 + 5 = 61.
        int id = ExpressHelper.getInstance(ctx).getRes(location);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(itemSize, itemSize);

        holder.setLayoutParams(R.id.iv_express, params);
        holder.setImageResource(R.id.iv_express, id);
    }
}
