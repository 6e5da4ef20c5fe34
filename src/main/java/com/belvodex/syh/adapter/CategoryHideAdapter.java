/*
 * Binds each SingleInfo to an item_category row, setting only its text on tv_tag.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 描    述：类别list的adapter(隐藏list)
 */
public class CategoryHideAdapter extends CommonAdapter<SingleInfo> {

    public CategoryHideAdapter(Context context, List<SingleInfo> datas) {
        super(context, R.layout.item_category, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, SingleInfo item, int position) {
        // Unlike CategoryShowAdapter, no click handling, colours or delete icon are set here.
        viewHolder.setText(R.id.tv_tag, item.getText());
    }
}
