/*
 * Binds each review to the item_guide layout: nickname, content passed through HeliUtil.getAtText
 * with two color resources, avatar with a default drawable, and display date. Only the avatar is
 * clickable; a tap posts a LetterEvent with code 2 carrying the reviewer's user id on the
 * RxBusHelper bus and leaves the response to the subscriber.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.LetterReviewInfo;
import com.belvodex.syh.event.LetterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class LetterReviewAdapter extends CommonAdapter<LetterReviewInfo> {
    public LetterReviewAdapter(Context context, List<LetterReviewInfo> datas) {
        super(context, R.layout.item_guide, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final LetterReviewInfo info, int position) {
        holder.setText(R.id.tv_name, info.getNickName());
        holder.setText(R.id.tv_duty, HeliUtil.getAtText(info.getContent(), R.color.text_dynamic, R.color.text_gray_nor));
        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_from, info.getShowDate());
        // info is final, so the listener reads the user id of the review bound when this listener
        // was set.
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LetterEvent event = new LetterEvent(2);
                event.setUserId(info.getUserId());
                RxBusHelper.getInstance().post(event);

            }
        });
    }
}
