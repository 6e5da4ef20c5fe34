/*
 * Binds comments to item_dynamic_review rows: avatar with a default image, user name and time, and
 * the content passed through HeliUtil.getAtText for coloring. Tapping the avatar posts a
 * DynamicEvent with code 11 and the commenter's user id.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ReviewInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class DynamicReviewAdapter extends CommonAdapter<ReviewInfo> {

    public DynamicReviewAdapter(Context context, List<ReviewInfo> datas) {
        super(context, R.layout.item_dynamic_review, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ReviewInfo info, int position) {

        holder.setImageUrl(R.id.iv_avatar, info.getAvatar(), R.drawable.avatar_default);
        holder.setText(R.id.tv_name, info.getUserName());
        holder.setText(R.id.tv_time, info.getShowDate());

        CharSequence content = HeliUtil.getAtText(info.getContent(), R.color.text_dynamic, R.color.text_gray_nor);
        holder.setText(R.id.tv_content, content);

        // Read at bind time, so a recycled row's new listener posts the current commenter's id.
        final int userId = info.getUserId();
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                // This event carries only the user id, with no tag or position, unlike the events
                // from DynamicAdapter.
                bus.setEvent(11);
                bus.setUserid(userId);
                RxBusHelper.getInstance().post(bus);
            }
        });
    }


}
