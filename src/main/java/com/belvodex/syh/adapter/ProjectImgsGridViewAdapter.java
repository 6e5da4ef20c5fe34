/*
 * Shows a grid of images, one per cell, loading each URL with iv_default as the placeholder.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 功能：招商详情--图片Grid
 */

public class ProjectImgsGridViewAdapter extends CommonAdapter<String> {

    public ProjectImgsGridViewAdapter(Context context,
                                      List<String> datas) {
        super(context, R.layout.item_project_img, datas);

    }

    @Override
    protected void convert(ViewHolder holder, String info, int position) {
        // Each list entry is used directly as the image URL.
        holder.setImageUrl(R.id.project_img, info, R.drawable.iv_default);

    }

}
