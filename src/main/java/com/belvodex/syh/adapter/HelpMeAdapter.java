/*
 * Lists help records with two row layouts chosen per item by state: state 10 uses the delete
 * delegate and every other state the normal one, and since the two tests are exact opposites each
 * item matches exactly one. The normal row takes its type label, title template and time template
 * from three string arrays indexed by state, filling the templates with names and times. The
 * delete row offers a phone link that opens the dialer.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpMeInfo;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class HelpMeAdapter extends MultiItemTypeAdapter<HelpMeInfo> {

    private Context ctx;
    private String[] types;
    private String[] titles;
    private String[] times;

    public HelpMeAdapter(Context context, List<HelpMeInfo> datas) {
        super(context, datas);
        this.ctx = context;
        addItemViewDelegate(new normalItem());
        addItemViewDelegate(new deleteItem());
    }

    /**
     * Loads the array on first use and caches it in the field. The index is state - 1, so state 1
     * maps to the first entry and state 8 to index 7; a state of 0 or above the array length
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getType(int state) {
        if (types == null) {
            types = ctx.getResources().getStringArray(R.array.help_me_title);
        }
        return types[state - 1];
    }

    private String getTitle(int state) {
        if (titles == null) {
            titles = ctx.getResources().getStringArray(R.array.help_me_content);
        }
        return titles[state - 1];
    }

    private String getTime(int state) {
        if (times == null) {
            times = ctx.getResources().getStringArray(R.array.help_me_time);
        }
        return times[state - 1];
    }

    class normalItem implements ItemViewDelegate<HelpMeInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_me_help;
        }

        @Override
        public boolean isForViewType(HelpMeInfo item, int position) {
            return item.getState() != 10;
        }

        @Override
        public void convert(ViewHolder holder, HelpMeInfo info, int position) {
            holder.setText(R.id.tv_header, info.getTime2());
            holder.setText(R.id.tv_type, getType(info.getState()));

            holder.setText(R.id.tv_content, info.getResourceSellTitle());
            // State 8 fills the title template with the me string, states 15 and 16 show the
            // template as is, and every other state fills it with the other party's name before
            // colouring.
            if (info.getState() == 8) {
                holder.setText(R.id.tv_title, HeliUtil.getTextWithColor(HeliUtil.getFormatString(
                        getTitle(info.getState()), ctx.getString(R.string.me)), R.color.text_dynamic, R.color.text_gray_nor));
            } else if (info.getState() == 15 || info.getState() == 16) {
                holder.setText(R.id.tv_title, getTitle(info.getState()));
            } else {
                holder.setText(R.id.tv_title, HeliUtil.getTextWithColor(HeliUtil.getFormatString(
                        getTitle(info.getState()), info.getShowName()), R.color.text_dynamic, R.color.text_gray_nor));
            }

            if (TextUtils.isEmpty(info.getArbitrationInfo())) {
                holder.setVisible(R.id.tv_result, false);
            } else {
                holder.setText(R.id.tv_result, info.getArbitrationInfo());
                // States 6, 7 and 8 style the result text and border in green, every other state
                // in orange.
                if (info.getState() == 6
                        || info.getState() == 7
                        || info.getState() == 8) {
                    holder.setTextColorRes(R.id.tv_result, R.color.text_green_nor);
                    holder.setBackgroundRes(R.id.tv_result, R.drawable.border_green);
                } else {
                    holder.setTextColorRes(R.id.tv_result, R.color.text_orange);
                    holder.setBackgroundRes(R.id.tv_result, R.drawable.border_orange);
                }
                holder.setVisible(R.id.tv_result, true);
            }

            // Set visible on every bind, unlike tv_result, whose visibility follows whether
            // arbitration info exists.
            holder.setVisible(R.id.tv_time, true);
            holder.setText(R.id.tv_time, HeliUtil.getFormatString(getTime(info.getState()), info.getTime1()));
        }
    }

    class deleteItem implements ItemViewDelegate<HelpMeInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_me_help_delete;
        }

        @Override
        public boolean isForViewType(HelpMeInfo item, int position) {
            return item.getState() == 10;
        }

        @Override
        public void convert(ViewHolder holder, HelpMeInfo info, int position) {
            holder.setText(R.id.tv_header, info.getTime2());
            holder.setText(R.id.tv_content, info.getResourceSellTitle());

            holder.setText(R.id.tv_tel, HeliUtil.getTextWithColor(
                    ctx.getString(R.string.help_delete_tel),
                    R.color.text_green_nor, R.color.text_gray_nor));
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            holder.setOnClickListener(R.id.tv_tel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
                    ctx.startActivity(intent);
                }
            });
        }
    }
}
