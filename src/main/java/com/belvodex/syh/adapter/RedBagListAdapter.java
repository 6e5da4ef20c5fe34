/*
 * Binds red-packet rows whose layout depends on two constructor choices. One is whether the page
 * belongs to the signed-in user, meaning userId equals VariableUtil.getUser(). The other is
 * whether the list holds joined rather than published packets. Every row shows the title and an
 * amount line with the amount enlarged; the branches then fill the time and count fields and pick
 * the corner tag image. Tapping a publisher avatar posts RedBagEvent type 5 with that user's id on
 * the RxBus.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagInfo;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;

import java.util.List;

/**
 * 功能：列表--红包
 */
public class RedBagListAdapter extends CommonAdapter<RedBagInfo.DataListEntity> {

    private Context ctx;
    /**
     * True for packets the user joined, false for packets the user published; fixed for the
     * adapter's lifetime.
     */
    private boolean isJoin;
    /**
     * Owner of the page being listed, compared with the signed-in user on every bind.
     */
    private int userId;

    public RedBagListAdapter(Context context,
                             List<RedBagInfo.DataListEntity> datas, boolean join, int user) {
        super(context, R.layout.item_redbag_list, datas);
        ctx = context;
        isJoin = join;
        userId = user;
    }

    @Override
    protected void convert(ViewHolder holder, final RedBagInfo.DataListEntity info, int position) {
        holder.setText(R.id.tv_title, info.getTitle());

        String str = info.getAmount();
        CharSequence content = HeliUtil.getTextWithColor(R.string.red_cash_num, R.color.text_red, str, info.getRedPacketNum());
        SpannableString ss = new SpannableString(content);
        // The amount is enlarged to 160% only if it appears in the formatted text. The span runs
        // from index 1 to 1 plus its length, so it matches the amount only when the format puts it
        // right after one leading character. For example, amount "50" spans [1, 3).
        if (content.toString().contains(str)) {
            int link_str = str.length();
            RelativeSizeSpan span = new RelativeSizeSpan(1.6f); // 字占160%
            ss.setSpan(span, 1, 1 + link_str, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.setText(R.id.tv_content, ss);
        // Rows are recycled, so the optional views are hidden first and each branch below shows
        // only what it needs.
        holder.setVisible(R.id.tv_time2, false);
        holder.setVisible(R.id.iv_redbag_tag, false);	//我的发布和我的参与的右上角图标
        holder.setVisible(R.id.iv_avatar, false);

        if (userId == VariableUtil.getUser()) {	//个人主页的红包列表
            if (isJoin) {	//我的参与
                holder.setVisible(R.id.iv_avatar, true);
                holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);	//显示红包发布者的头像
                final int uid = info.getUserId();
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedBagEvent event = new RedBagEvent(5);
                        event.setUserId(uid);
                        RxBusHelper.getInstance().post(event);
                    }
                });
                String time = ctx.getString(R.string.until_date) + info.getEndDateShow();	//红包截至日期
                holder.setText(R.id.tv_time, time);
                CharSequence tvNum = HeliUtil.getTextWithColor(R.string.red_jion_num, R.color.text_green_nor, info.getTimes() + "");	//显示对方推荐成功的次数
                holder.setText(R.id.tv_num, tvNum);
                if (info.getIsNew()) {	//红包有新推荐
                    holder.setVisible(R.id.iv_redbag_tag, true);
                    holder.setImageResource(R.id.iv_redbag_tag, R.drawable.redbag_me_join_new);
                }
            } else {	//我的发布
                // The tips format takes the accepted, unconfirmed and shared counts in that order,
                // and tv_num shows the creation date instead of a count.
                CharSequence tvTime = HeliUtil.getFormatString(R.string.redbag_me_send_tips, info.getAcceptNum(), info.getUnconfirmedNum(), info.getShareNum());
                holder.setText(R.id.tv_time, tvTime);
                holder.setText(R.id.tv_num, info.getCreateDateShow());
                // Flag "1" also shows the deadline in tv_time2, while "2" and "3" only switch the
                // tag image. A null or any other flag leaves the tag hidden.
                if (info.getFlag() != null && info.getFlag().equals("1")) {    //发布的任务进行中
                    holder.setVisible(R.id.tv_time2, true);
                    String time = ctx.getString(R.string.until_date) + info.getEndDateShow();    //红包截至日期
                    holder.setText(R.id.tv_time2, time);
                    holder.setVisible(R.id.iv_redbag_tag, true);
                    holder.setImageResource(R.id.iv_redbag_tag, R.drawable.redbag_task_ing);
                } else if (info.getFlag() != null && info.getFlag().equals("2")) {	//发布的任务已结束
                    holder.setVisible(R.id.iv_redbag_tag, true);
                    holder.setImageResource(R.id.iv_redbag_tag, R.drawable.redbag_task_ed);
                } else if (info.getFlag() != null && info.getFlag().equals("3")) {	//发布的任务已成功
                    holder.setVisible(R.id.iv_redbag_tag, true);
                    holder.setImageResource(R.id.iv_redbag_tag, R.drawable.redbag_task_s);
                }
            }
        } else {	//别人的个人主页
            // On another user's page the deadline always goes in tv_time, for both list types.
            String tvTime = ctx.getString(R.string.until_date) + info.getEndDateShow();
            holder.setText(R.id.tv_time, tvTime);
            if (isJoin) {
                holder.setVisible(R.id.iv_avatar, true);
                holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
                final int uid = info.getUserId();
                holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RedBagEvent event = new RedBagEvent(5);
                        event.setUserId(uid);
                        RxBusHelper.getInstance().post(event);
                    }
                });
                CharSequence tvNum = HeliUtil.getTextWithColor(R.string.red_jion_num, R.color.text_green_nor, info.getTimes());
                holder.setText(R.id.tv_num, tvNum);
            }
            // Both flags can be true at once; the joined tag is set second, so it is the one
            // shown.
            if (info.getIsMine()) {	//个人主页的发布
                holder.setVisible(R.id.iv_redbag_tag, true);
                holder.setImageResource(R.id.iv_redbag_tag, R.drawable.redbag_me_send);
            }
            if (info.getIsParticipatedIn()) {	//个人主页的参与
                holder.setVisible(R.id.iv_redbag_tag, true);
                holder.setImageResource(R.id.iv_redbag_tag, R.drawable.redbag_me_join);
            }
        }
    }
}
