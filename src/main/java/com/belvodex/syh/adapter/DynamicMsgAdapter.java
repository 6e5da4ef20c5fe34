/*
 * Binds message entries to item_dynamic_msg rows. Each row shows an avatar with a default image,
 * the time, the moment text, and a "name: content" line that HeliUtil.getAtText colors with two
 * color resources.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.DynamicMsgInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class DynamicMsgAdapter extends CommonAdapter<DynamicMsgInfo> {

    public DynamicMsgAdapter(Context context, List<DynamicMsgInfo> datas) {
        super(context, R.layout.item_dynamic_msg, datas);
    }

    @Override
    protected void convert(ViewHolder holder, DynamicMsgInfo info, int position) {

        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_time, info.getShowDate());
        holder.setText(R.id.tv_content, info.getMoment());

        StringBuilder sb = new StringBuilder();
        // Name "A" and content "B" give "A: B"; StringBuilder writes a null part as "null".
        sb.append(info.getName()).append(": ").append(info.getContent());

        CharSequence content = HeliUtil.getAtText(sb.toString(), R.color.text_dynamic, R.color.aliwx_common_text_color);
        holder.setText(R.id.tv_name, content);
    }
}
