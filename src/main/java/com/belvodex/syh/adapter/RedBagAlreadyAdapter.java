/*
 * Lists red packets the user has received, one row each with its creation date text and title.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagAlreadyInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 功能：我的主页--领取红包Adapter
 */

public class RedBagAlreadyAdapter extends CommonAdapter<RedBagAlreadyInfo> {
    public RedBagAlreadyAdapter(Context context,
                                List<RedBagAlreadyInfo> datas) {
        super(context, R.layout.item_redbag_already, datas);
    }

    @Override
    protected void convert(ViewHolder holder, RedBagAlreadyInfo info, int position) {
        // Both strings are shown exactly as the entity supplies them; no formatting happens here.
        holder.setText(R.id.tv_time, info.getCreateDateShow());
        holder.setText(R.id.tv_content, info.getTitle());
    }
}
