/*
 * Binds help business entries to rows with state text, date, title and a formatted price. The type
 * passed to the constructor is fixed for the adapter's life and only decides whether avatars are
 * shown.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpBusinessInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class HelpBusinessAdapter extends CommonAdapter<HelpBusinessInfo> {

    private int intType;

    public HelpBusinessAdapter(Context context, List<HelpBusinessInfo> datas, int type) {
        super(context, R.layout.item_help_business, datas);
        intType = type;
    }

    @Override
    protected void convert(ViewHolder holder, HelpBusinessInfo info, int position) {
        holder.setText(R.id.tv_type, info.getStateDesc());
        holder.setText(R.id.tv_time, info.getShowDate());
        holder.setText(R.id.tv_title, info.getTitle());
        holder.setText(R.id.tv_price, HeliUtil.getFormatString(R.string.redbag_chat_total, info.getPrice()));

        // Only type 0 loads and shows the avatar; for any other type this method leaves the avatar
        // view's image and visibility as they are.
        if (intType == 0) {
            holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
            holder.setVisible(R.id.iv_avatar, true);
        }
    }
}
