/*
 * Binds greeting messages to rows showing a page header, a partner badge, avatar, name, time and
 * highlighted content. Taps are not handled here: each one builds a GreetEvent carrying the
 * message id and posts it on the shared RxBusHelper bus for a subscriber to act on. The avatar
 * always posts event code 1 with the sender's user id, while a tap on the message body depends on
 * the message type.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.GreetMsgInfo;
import com.belvodex.syh.entites.UserPermissionVO;
import com.belvodex.syh.event.GreetEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.PageInfoView;

import java.util.List;

public class GreetMsgAdapter extends CommonAdapter<GreetMsgInfo> {

    private Context ctx;

    public GreetMsgAdapter(Context context, List<GreetMsgInfo> datas) {
        super(context, R.layout.item_chat_greet, datas);
        this.ctx = context;
    }

    @Override
    protected void convert(ViewHolder holder, GreetMsgInfo info, int position) {
        PageInfoView layout = holder.getView(R.id.page_top);
        layout.setInfo(info.getUserPermissionVO());

        TextView infoView = holder.getView(R.id.iv_partnerinfo);
        displayPartnerInfo(infoView, info.getUserPermissionVO());

        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_name, info.getNickName());
        holder.setText(R.id.tv_time, info.getLoginTime());
        holder.setText(R.id.tv_content, HeliUtil.getAtText(info.getContent(), R.color.text_dynamic, R.color.text_gray_nor));

        // Copied into finals so the anonymous click listeners below can capture them; they hold
        // this row's values as of this bind.
        final int userid = info.getUserId();
        final String projectId = info.getTypeId();
        final String msgId = info.getId();
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GreetEvent event = new GreetEvent(1);
                event.setUserId(userid);
                event.setMsgId(msgId);
                RxBusHelper.getInstance().post(event);
            }
        });

        final int type = info.getType();
        holder.setOnClickListener(R.id.layout_greet, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 posts event code 2 with the project id read from getTypeId; any other
                // type falls back to the same code-1 user event the avatar posts.
                if (type == 1) {
                    GreetEvent event = new GreetEvent(2);
                    event.setProjectId(projectId);
                    event.setMsgId(msgId);
                    RxBusHelper.getInstance().post(event);
                } else {
                    GreetEvent event = new GreetEvent(1);
                    event.setUserId(userid);
                    event.setMsgId(msgId);
                    RxBusHelper.getInstance().post(event);
                }
            }
        });
    }

    /**
     * Shows a coloured badge when any of the three partner flags is set and hides it for a null or
     * flagless user. The three checks are separate ifs, not else-ifs, so when several flags are
     * true the last one applied wins: with P1 and P3 both set, the P3 colour ends up on the view.
     * Visibility is set on both paths, so a reused row never keeps a badge from an earlier bind.
     */
    private void displayPartnerInfo(TextView partnerInfoView, UserPermissionVO userInfo) {
        //账号类型
        if (userInfo != null && (userInfo.isP1() || userInfo.isP2() || userInfo.isP3())) {
            partnerInfoView.setVisibility(View.VISIBLE);
            if (userInfo.isP1()) {
                partnerInfoView.setBackgroundColor(ctx.getResources().getColor(R.color.copartner_1));
                partnerInfoView.setText(R.string.copartner_1);
            }
            if (userInfo.isP2()) {
                partnerInfoView.setBackgroundColor(ctx.getResources().getColor(R.color.copartner_2));
                partnerInfoView.setText(R.string.copartner_2);
            }
            if (userInfo.isP3()) {
                partnerInfoView.setBackgroundColor(ctx.getResources().getColor(R.color.copartner_3));
                partnerInfoView.setText(R.string.copartner_2);
            }
        } else {
            partnerInfoView.setVisibility(View.GONE);
        }
    }
}
