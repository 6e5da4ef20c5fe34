/*
 * Binds saved help requests to rows showing price, title, help type, area and date, and switches
 * between a browse mode and an edit mode set by the constructor or by update. In edit mode a
 * checkbox appears and taps only record the checked state on the HelpCollectInfo objects, so the
 * caller can read the chosen items from the same list. In browse mode a row tap posts a
 * CollectionEvent over RxBusHelper: event 5 with the resource and order ids for purchased items,
 * or event 4 with the resource id alone.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpCollectInfo;
import com.belvodex.syh.event.CollectionEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

/**
 * 描    述：求助收藏list的adapter
 */
public class CollectHelpAdapter extends CommonAdapter<HelpCollectInfo> {
    /**
     * Same list as passed to CommonAdapter, kept so update can check whether there is anything to
     * redraw; it must not be null.
     */
    private List<HelpCollectInfo> list = null;
    private Context ctx;
    private boolean isEdit;

    public CollectHelpAdapter(Context context, List<HelpCollectInfo> datas, boolean edit) {
        super(context, R.layout.item_collect_help, datas);
        ctx = context;
        list = datas;
        isEdit = edit;
    }

    /**
     * Redraws only when the list has items; with an empty list the new mode is simply used at the
     * next bind.
     */
    public void update(boolean edit) {
        isEdit = edit;
        if (list.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, final HelpCollectInfo info, int position) {
        holder.setText(R.id.tv_price, HeliUtil.getFormatString(R.string.redbag_chat_total, info.getPrice()));
        holder.setText(R.id.tv_title, info.getTitle());
        //购买的资源添加标志
        if (info.isPurchased()) {
            holder.setVisible(R.id.iv_tag, true);
            holder.setImageResource(R.id.iv_tag, R.drawable.me_buy);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.four_margin);
            params.leftMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.topMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.bottomMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            holder.setLayoutParams(R.id.tv_title, params);
        } else {
            holder.setVisible(R.id.iv_tag, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.leftMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.topMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            params.bottomMargin = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            holder.setLayoutParams(R.id.tv_title, params);
        }
        // The help type is picked by priority: proxy first, then assort, then shared; only when
        // none is set does the row show other, with the supporting text cut by HeliUtil.maxLen to
        // a limit of 4.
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
            if (TextUtils.isEmpty(info.getSupportHelOther())) {
                holder.setText(R.id.tv_help, "");
            } else {
                holder.setText(R.id.tv_help, HeliUtil.maxLen(info.getSupportHelOther(), 4));
            }
        }
        // An empty or null area name hides tv_area instead of showing it blank.
        if (TextUtils.isEmpty(info.getAreaName())) {
            holder.setVisible(R.id.tv_area, false);
        } else {
            holder.setText(R.id.tv_area, info.getAreaName());
            holder.setVisible(R.id.tv_area, true);
        }
        holder.setText(R.id.tv_time, info.getShowDate());

        if (isEdit) {
            holder.setVisible(R.id.cb_check, true);
        } else {
            holder.setVisible(R.id.cb_check, false);
        }
        // The checkbox state is copied from info on each bind, so it follows the data and not a
        // previously bound row.
        if (info.isChecked()) {
            holder.setChecked(R.id.cb_check, true);
        } else {
            holder.setChecked(R.id.cb_check, false);
        }

        if (isEdit) {
            final CheckBox cb = (CheckBox) holder.getView(R.id.cb_check);
            // A direct tap has already toggled the box, so the listener only copies its new state
            // into info.
            holder.setOnClickListener(R.id.cb_check, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCheck = cb.isChecked();
                    info.setChecked(isCheck);
                }
            });
            // A row tap toggles the box by hand and then stores the result in info, so tapping the
            // row or the box ends in the same state.
            holder.setOnClickListener(R.id.layout_collect, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cb.isChecked()) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                    boolean isCheck = cb.isChecked();
                    info.setChecked(isCheck);
                }
            });
        } else {
            // Outside edit mode the tap leaves the checked state alone and only posts an event.
            holder.setOnClickListener(R.id.layout_collect, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectionEvent event = new CollectionEvent();
                    if (info.isPurchased()) {
                        event.setEvent(5);
                        event.setResId(info.getId());//resId
                        event.setOrderId(info.getResourceOrderId());//orderId
                    } else {
                        event.setEvent(4);
                        event.setResId(info.getId());
                    }
                    RxBusHelper.getInstance().post(event);
                }
            });
        }
    }
}
