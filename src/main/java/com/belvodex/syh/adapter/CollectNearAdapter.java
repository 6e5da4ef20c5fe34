/*
 * Binds saved status posts to rows with title, content, time, a stage label styled by
 * HeliUtil.setStage, and a strip of viewer avatars with a count. Like CollectHelpAdapter it has an
 * edit mode, where a checkbox records selection on each NearInfo, and a browse mode, where a row
 * tap posts CollectionEvent 3 with the project id over RxBusHelper. update switches the mode and
 * redraws only when the list is not empty.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.event.CollectionEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.List;

/**
 * 描    述：近况收藏list的adapter
 */
public class CollectNearAdapter extends CommonAdapter<NearInfo> {
    /**
     * Same list handed to CommonAdapter; update reads its size, so it must not be null.
     */
    private List<NearInfo> list = null;
    private Context ctx;
    private boolean isEdit;

    public CollectNearAdapter(Context context, List<NearInfo> datas, boolean edit) {
        super(context, R.layout.item_collect_near, datas);
        ctx = context;
        isEdit = edit;
        list = datas;
    }

    public void update(boolean edit) {
        isEdit = edit;
        if (list.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(ViewHolder holder, final NearInfo info, int position) {
        holder.setText(R.id.tv_title, info.getName());
        holder.setText(R.id.tv_content, info.getContent());
        holder.setText(R.id.tv_time, info.getShowdate());
        holder.setText(R.id.tv_stage, info.getStage());
        final TextView tvStage = (TextView) holder.getView(R.id.tv_stage);
        final View vStage = holder.getView(R.id.v_stage);
        HeliUtil.setStage(ctx, tvStage, vStage, info.getStage());
        LinearLayout layoutAvatar = (LinearLayout) holder.getView(R.id.layout_avatar);
        // Avatars are rebuilt on each bind: old children are removed, then one padded image view
        // is added per viewer, loaded through ImageLoaderHelper with avatar_default as the
        // fallback.
        if (info.getViewUserList() != null && !info.getViewUserList().isEmpty()) {
            layoutAvatar.removeAllViews();
            for (NearInfo.ViewUserListEntity entity : info.getViewUserList()) {
                View view = LayoutInflater.from(ctx).inflate(R.layout.item_dynamic_praise_img, new LinearLayout(ctx), false);
                RoundImageView img = (RoundImageView) view.findViewById(R.id.iv_img);
                ImageLoaderHelper.setImageLoader(entity.getAvatarUrl(), img, R.drawable.avatar_default);
                int padding = ctx.getResources().getDimensionPixelOffset(R.dimen.half_margin);
                view.setPadding(0, padding, padding, padding);
                layoutAvatar.addView(view);
            }
            String total;
            // Counts above 99 are capped, so 150 viewers show as "99+" while 42 shows as "42"; the
            // count comes from getViewUserTotal, not from the size of the avatar list.
            if (info.getViewUserTotal() > 99) {
                total = "99+";
            } else {
                total = String.valueOf(info.getViewUserTotal());
            }
            holder.setText(R.id.tv_arrow, HeliUtil.getFormatString(R.string.project_seen_count, total));
            holder.setVisible(R.id.layout_avatar_all, true);
        } else {
            // With no viewers the whole avatar block is hidden, so avatars added for an earlier
            // item are not seen.
            holder.setVisible(R.id.layout_avatar_all, false);
        }

        // tv_content, already set in full above, is overwritten with a shortened copy: limit 30 in
        // edit mode, 35 otherwise.
        if (isEdit) {
            holder.setVisible(R.id.cb_check, true);
            holder.setText(R.id.tv_content, HeliUtil.maxLen(info.getContent(), 30));
        } else {
            holder.setVisible(R.id.cb_check, false);
            holder.setText(R.id.tv_content, HeliUtil.maxLen(info.getContent(), 35));
        }
        if (info.isChecked()) {
            holder.setChecked(R.id.cb_check, true);
        } else {
            holder.setChecked(R.id.cb_check, false);
        }

        if (isEdit) {
            final CheckBox cb = (CheckBox) holder.getView(R.id.cb_check);
            // A direct tap has toggled the box already, so only its new state is copied into info.
            holder.setOnClickListener(R.id.cb_check, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean isCheck = cb.isChecked();
                    info.setChecked(isCheck);
                }
            });
            // A row tap toggles the box by hand and stores the result, matching the outcome of a
            // direct tap.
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
            // Browse mode posts event 3 carrying only the project id.
            holder.setOnClickListener(R.id.layout_collect, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectionEvent event = new CollectionEvent(3);
                    event.setProjectId(info.getId());//projectId
                    RxBusHelper.getInstance().post(event);
                }
            });
        }
    }
}
