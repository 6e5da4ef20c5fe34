/*
 * Binds help posts the user has released to rows with title, formatted price and date. State 2
 * adds the help_over tag icon beside the title, and the title's margins are rebuilt on each bind
 * to match whether that tag is shown.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpReleasedInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class HelpReleasedAdapter extends CommonAdapter<HelpReleasedInfo> {

    private Context ctx;

    public HelpReleasedAdapter(Context context, List<HelpReleasedInfo> datas) {
        super(context, R.layout.item_help_me_release, datas);
        this.ctx = context;
    }

    @Override
    protected void convert(ViewHolder holder, HelpReleasedInfo info, int position) {
        holder.setText(R.id.tv_title, info.getTitle());
        holder.setText(R.id.tv_price, HeliUtil.getFormatString(R.string.redbag_chat_total, info.getPrice()));
        holder.setText(R.id.tv_time, info.getShowDate());

        // Only state 2 shows the tag and sets the title's right margin to four_margin; any other
        // state hides the tag and uses item_margin on all four sides. Both branches set visibility
        // and margins, so a reused row never carries the other branch's look.
        if (info.getState() == 2) {
            holder.setVisible(R.id.iv_tag, true);
            holder.setImageResource(R.id.iv_tag, R.drawable.help_over);
            // Margins are read from dimension resources as whole pixels via
            // getDimensionPixelOffset, which truncates rather than rounds.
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
    }
}
