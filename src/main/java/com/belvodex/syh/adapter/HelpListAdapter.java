/*
 * Binds help listings to rows with price, title, a published-or-bought tag, a help category, area
 * and date. The tag decides the title's right margin, the category flags pick two labels, and a
 * tap on the share view posts a HelpEvent on the RxBusHelper bus carrying the listing id and the
 * tag string given to the constructor. That tag string is the same for every row of one adapter.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpInfo;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class HelpListAdapter extends CommonAdapter<HelpInfo> {

    private Context ctx;
    private String strTag;

    public HelpListAdapter(Context context, List<HelpInfo> datas, String tag) {
        super(context, R.layout.item_help, datas);
        this.ctx = context;
        this.strTag = tag;
    }

    @Override
    protected void convert(ViewHolder holder, final HelpInfo info, int position) {
        holder.setText(R.id.tv_price, HeliUtil.getFormatString(R.string.redbag_chat_total, info.getPrice()));
        holder.setText(R.id.tv_title, info.getTitle());

        //我发的，我买的
        if (info.getMyPublish() || info.getPurchased()) {
            holder.setVisible(R.id.iv_tag, true);
            if (info.getMyPublish()) {
                holder.setImageResource(R.id.iv_tag, R.drawable.me_send);
            }
            if (info.getPurchased()) {
                holder.setImageResource(R.id.iv_tag, R.drawable.me_buy);
            }
            // A new params object is built on every bind so the title's margins always match this
            // row's branch, not whatever a reused view had.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.four_margin);
            params.leftMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.topMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.bottomMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            holder.setLayoutParams(R.id.tv_title, params);
        } else {
            holder.setVisible(R.id.iv_tag, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.leftMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.topMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.bottomMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            holder.setLayoutParams(R.id.tv_title, params);
        }

        //代理 协助 分享 其他
        if (info.isProxy()) {
            holder.setText(R.id.tv_type, R.string.help_icon_proxy);
            holder.setText(R.id.tv_help, R.string.help_type_proxy);
        } else if (info.isAssort()) {
            holder.setText(R.id.tv_type, R.string.help_icon_assort);
            holder.setText(R.id.tv_help, R.string.help_type_assort);
        } else if (info.isShared()) {
            holder.setText(R.id.tv_type, R.string.help_icon_share);
            holder.setText(R.id.tv_help, R.string.help_type_share);
        } else {
            holder.setText(R.id.tv_type, R.string.other);
            // An empty custom text is written as an empty string rather than skipped, so the view
            // never keeps text from an earlier bind; otherwise the text is passed through
            // HeliUtil.maxLen with a limit of 4.
            if (TextUtils.isEmpty(info.getSupportHelOther())) {
                holder.setText(R.id.tv_help, "");
            } else {
                holder.setText(R.id.tv_help, HeliUtil.maxLen(info.getSupportHelOther(), 4));
            }
        }

        // Null and empty area names are treated alike by TextUtils.isEmpty and both hide the view.
        if (TextUtils.isEmpty(info.getAreaName())) {
            holder.setVisible(R.id.tv_area, false);
        } else {
            holder.setText(R.id.tv_area, info.getAreaName());
            holder.setVisible(R.id.tv_area, true);
        }

        holder.setText(R.id.tv_time, info.getShowDate());

        holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpEvent event = new HelpEvent(1);
                event.setResId(info.getId());
                event.setTag(strTag);
                RxBusHelper.getInstance().post(event);
            }
        });
    }
}
