/*
 * Binds hall review entries to rows with avatar, date and highlighted content. The only
 * interaction is the avatar: tapping it posts a ProjectEvent on the RxBusHelper bus so a
 * subscriber elsewhere can react.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HallReviewInfo;
import com.belvodex.syh.event.ProjectEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class HallReviewAdapter extends CommonAdapter<HallReviewInfo> {

    public HallReviewAdapter(Context context, List<HallReviewInfo> datas) {
        super(context, R.layout.item_hall_review, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HallReviewInfo info, int position) {
        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_time, info.getShowDate());
        holder.setText(R.id.tv_content, HeliUtil.getAtText(info.getContent(), R.color.text_dynamic, R.color.text_gray_nor));

        // Final so the anonymous listener can capture it; each tap posts event code 7 carrying
        // this row's user id.
        final int userId = info.getUserId();
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectEvent bus = new ProjectEvent(7);
                bus.setUserId(userId);
                RxBusHelper.getInstance().post(bus);
            }
        });
    }
}
