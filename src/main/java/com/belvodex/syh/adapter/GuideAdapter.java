/*
 * Binds guide entries to rows with name, highlighted content, avatar and date, and turns an avatar
 * tap into a NearEvent posted on the RxBusHelper bus.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.GuideInfo;
import com.belvodex.syh.event.NearEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class GuideAdapter extends CommonAdapter<GuideInfo.DataListEntity> {

    public GuideAdapter(Context context, List<GuideInfo.DataListEntity> datas) {
        super(context, R.layout.item_guide, datas);
    }

    @Override
    protected void convert(ViewHolder holder, GuideInfo.DataListEntity info, int position) {
        holder.setText(R.id.tv_name, info.getName());
        holder.setText(R.id.tv_duty, HeliUtil.getAtText(info.getContent(), R.color.text_dynamic, R.color.text_gray_nor));

        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_from, info.getShowDate());

        // The id arrives as a String and is parsed on every bind; a null or non-numeric value
        // makes Integer.parseInt throw NumberFormatException here, before the listener is set. The
        // listener captures this parsed int and posts event code 1 with it.
        int userId = Integer.parseInt(info.getUserId());
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NearEvent event = new NearEvent(1);
                event.setUserId(userId);
                RxBusHelper.getInstance().post(event);
            }
        });
    }
}
