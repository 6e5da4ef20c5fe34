/*
 * Binds the sales of one help resource to rows showing the buyer's avatar and nickname, the update
 * time, the sale price and its state text. It only displays data and sets no click handling.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpReleaseSaleInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class HelpReleaseSaleAdapter extends CommonAdapter<HelpReleaseSaleInfo> {

    public HelpReleaseSaleAdapter(Context context, List<HelpReleaseSaleInfo> datas) {
        super(context, R.layout.item_help_detail_sale, datas);
    }

    @Override
    protected void convert(ViewHolder holder, HelpReleaseSaleInfo info, int position) {
        holder.setImageUrl(R.id.iv_avatar, info.getBuyerAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_name, info.getBuyerNickName());
        holder.setText(R.id.tv_time, info.getUpdateTimeStr());
        // The price is filled into the me_balance template through HeliUtil.getFormatString.
        holder.setText(R.id.tv_price, HeliUtil.getFormatString(R.string.me_balance, info.getResourceSellPrice()));
        holder.setText(R.id.tv_type, info.getStateDesc());
    }
}
