/*
 * Binds participant rows for a red packet: avatar, nickname, date, a text field, one state label
 * chosen from the numeric state, and an identity icon. isMe picks which text is shown and turns on
 * side effects. States needing follow-up post RedBagEvent type 1 on each bind, and remarkable rows
 * get a tappable appraise area that posts type 3 with the row's data.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagJoinInfo;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 功能：红包列表--参与Adapter
 */
public class RedBagListJoinAdapter extends CommonAdapter<RedBagJoinInfo> {
    /**
     * Chooses content or myInvite for tv_content, and gates the type 1 and type 3 events.
     */
    private boolean isMe;

    public RedBagListJoinAdapter(Context context,
                                 List<RedBagJoinInfo> datas, boolean me) {
        super(context, R.layout.item_redbag_join, datas);
        isMe = me;
    }

    @Override
    protected void convert(ViewHolder holder, RedBagJoinInfo info, int position) {
        holder.setImageUrl(R.id.iv_avatar, info.getAvaterUrl(), R.drawable.avatar_default);

        if (isMe) {
            holder.setText(R.id.tv_content, info.getContent());
        } else {
            holder.setText(R.id.tv_content, info.getMyInvite());
        }
        holder.setText(R.id.tv_title, info.getNickName());
        holder.setText(R.id.tv_time, info.getShowDate());

        // Everything starts hidden because rows are recycled; the switch and identity checks then
        // show at most one state label and one icon.
        holder.setVisible(R.id.layout_join_appraise, false);
        holder.setVisible(R.id.tv_state_no_accept, false);
        holder.setVisible(R.id.tv_state_share,false);
        holder.setVisible(R.id.tv_state_confirm,false);
        holder.setVisible(R.id.tv_right_arrow, false);
        holder.setVisible(R.id.tv_state_accept, false);
        holder.setVisible(R.id.iv_id,false);
        holder.setVisible(R.id.iv_phone,false);

        // The state must be a decimal integer string; null or other text throws
        // NumberFormatException. Pairs 1/6, 2/4 and 3/5 share a label, and any other number takes
        // the default.
        int state = Integer.parseInt(info.getState());
        switch (state)
        {
            case 1:	//已经接受，待推荐客户
            case 6:
                holder.setVisible(R.id.tv_state_confirm,true);
                // Posted on every bind of such a row while isMe is true, so a subscriber can
                // receive it several times.
                if (isMe)
                RxBusHelper.getInstance().post(new RedBagEvent(1));
                break;
            case 2:	//推荐成功，待评价
            case 4:
                holder.setVisible(R.id.tv_state_accept, true);
                if (isMe)
                    RxBusHelper.getInstance().post(new RedBagEvent(1));
                break;
            case 3:
            case 5:	//未分享
                holder.setVisible(R.id.tv_state_no_accept, true);
                break;
            default:	//待领取
                holder.setVisible(R.id.tv_state_share,true);
                break;
        }

        //设置右上角图标
        if (info.getIdentity() == 1)
            holder.setVisible(R.id.iv_phone,true);
        else if (info.getIdentity() == 2)
            holder.setVisible(R.id.iv_id,true);

        if (info.getClickable()) {
        }
        // 已采纳的我的答案：评价发布人（RedBagTaskJoinFragment 收 RedBagEvent(3) 打开评价框）
        if (isMe && Boolean.parseBoolean(info.getRemarkable())) {
            final RedBagJoinInfo joinInfo = info;
            holder.setVisible(R.id.layout_join_appraise, true);
            holder.setOnClickListener(R.id.layout_join_appraise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RedBagEvent event = new RedBagEvent(3);
                    event.setObject(joinInfo);
                    RxBusHelper.getInstance().post(event);
                }
            });
        }
    }
}
