/*
 * Binds NearInfo entries to item_near rows with title, content, time, a stage label styled through
 * HeliUtil.setStage, and a new marker when isNew is 1. When the entry has viewers, it rebuilds a
 * strip of round avatars, inflating one item_dynamic_praise_img view per viewer. It also shows a
 * viewer count capped at "99+". With no viewers the whole strip is hidden.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.List;

public class SubscrbeAdabpter extends CommonAdapter<NearInfo> {
    private Context ctx;

    public SubscrbeAdabpter(Context context,
            List<NearInfo> datas) {
        super(context, R.layout.item_near, datas);
        ctx = context;
    }

    @Override
    protected void convert(ViewHolder holder, NearInfo info, int position) {
        holder.setText(R.id.tv_title, info.getName());
        holder.setText(R.id.tv_content, info.getContent());
        holder.setText(R.id.tv_time, info.getShowdate());
        TextView tvStage = (TextView) holder.getView(R.id.tv_stage);
        View vStage = holder.getView(R.id.v_stage);
        holder.setText(R.id.tv_stage, info.getStage());
        HeliUtil.setStage(ctx, tvStage, vStage, info.getStage());
        if (info.getIsNew() == 1) {
            holder.setVisible(R.id.iv_new, true);
        } else {
            holder.setVisible(R.id.iv_new, false);
        }
        LinearLayout layoutAvatar = (LinearLayout) holder.getView(R.id.layout_avatar);
        // A null or empty viewer list only hides layout_avatar_all, so avatars left in
        // layout_avatar from an earlier entry stay there, out of sight.
        if (info.getViewUserList() != null && !info.getViewUserList().isEmpty()) {
            // Cleared first because rows are recycled; without this, avatars from earlier entries
            // would pile up before the new ones.
            layoutAvatar.removeAllViews();
            for (NearInfo.ViewUserListEntity entity : info.getViewUserList()) {
                // A throwaway LinearLayout is passed as parent so the inflated root gets
                // LinearLayout layout params, while false keeps it from being attached to that
                // parent.
                View view = LayoutInflater.from(ctx)
                        .inflate(R.layout.item_dynamic_praise_img, new LinearLayout(ctx), false);
                RoundImageView img = (RoundImageView) view
                        .findViewById(R.id.iv_img);
                ImageLoaderHelper.setImageLoader(entity.getAvatarUrl(), img,
                        R.drawable.avatar_default);
                // Padding of half_margin on the top, right and bottom, with none on the left,
                // spaces the avatars apart.
                int padding = ctx.getResources().getDimensionPixelOffset(
                        R.dimen.half_margin);
                view.setPadding(0, padding, padding, padding);
                layoutAvatar.addView(view);
            }
            String total;
            // The shown total is capped: 150 reads "99+", while 42 reads "42".
            if (info.getViewUserTotal() > 99) {
                total = "99+";
            } else {
                total = String.valueOf(info.getViewUserTotal());
            }
            holder.setText(R.id.tv_arrow, HeliUtil.getFormatString(R.string.project_seen_count, total));
            holder.setVisible(R.id.layout_avatar_all, true);
        } else {
            holder.setVisible(R.id.layout_avatar_all, false);
        }

    }

}
