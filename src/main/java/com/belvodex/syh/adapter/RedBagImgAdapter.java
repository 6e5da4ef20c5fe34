/*
 * Shows a red packet's detail images, loading each URL into iv_detail with iv_default as the
 * placeholder.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 功能：红包详情--图片
 */

public class RedBagImgAdapter extends CommonAdapter<String> {
    public RedBagImgAdapter(Context context,
                            List<String> datas)  {
        super(context,R.layout.item_img, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String url, int position) {
        holder.setImageUrl(R.id.iv_detail, url, R.drawable.iv_default);
    }
}
