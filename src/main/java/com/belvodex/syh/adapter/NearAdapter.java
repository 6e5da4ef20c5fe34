/*
 * Binds a mixed list of NearInfo rows, where each item's isAd flag picks one of two delegates. Ad
 * rows show one full-width banner image. Other rows show title, content, date, a stage label and a
 * strip of viewer avatars with a capped count. The constructor registers both delegates, and their
 * isForViewType checks are exact complements, so every item matches exactly one. Both delegates
 * use the adapter's stored context for resources, inflation and screen width.
 */
package com.belvodex.syh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.roundimg.RoundImageView;

import java.util.List;

public class NearAdapter extends MultiItemTypeAdapter<NearInfo> {
    /**
     * The ad delegate casts this to Activity, so the adapter must be built with an Activity
     * context or binding an ad row throws ClassCastException.
     */
    private Context ctx;

    public NearAdapter(Context context, List<NearInfo> datas) {
        super(context, datas);
        ctx = context;
        addItemViewDelegate(new AdItemDelegate());
        addItemViewDelegate(new near());
    }

    class AdItemDelegate implements ItemViewDelegate<NearInfo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_near_ad;
        }

        @Override
        public boolean isForViewType(NearInfo item, int position) {
            return item.isAd();
        }

        @Override
        public void convert(ViewHolder holder, NearInfo nearInfo, int position) {
            int spec = ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin);
            int width = HeliUtil.getWidthPixels((Activity) ctx);
            width = width - spec * 2;
            // Banner width is the screen width less an item margin on each side, and height is a
            // third of that less one margin. For example, width 1080 and margin 30 give 1020 wide
            // by 340 − 30 = 310 high.
            int height = width / 3 - spec;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, height);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            holder.setLayoutParams(R.id.iv_ad, layoutParams);
            holder.setImageUrl(R.id.iv_ad, nearInfo.getNearAd().getPicUrl(), R.drawable.iv_default);
        }
    }

    class near implements ItemViewDelegate<NearInfo> {
        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_near;
        }

        @Override
        public boolean isForViewType(NearInfo item, int position) {
            return !item.isAd();
        }

        @Override
        public void convert(ViewHolder holder, NearInfo info, int position) {
            holder.setText(R.id.tv_title, info.getName());
            holder.setText(R.id.tv_content, info.getContent());
            holder.setText(R.id.tv_time, info.getShowdate());
            TextView tvStage = holder.getView(R.id.tv_stage);
            View viewStage = holder.getView(R.id.v_stage);
            holder.setText(R.id.tv_stage, info.getStage());
            HeliUtil.setStage(ctx, tvStage, viewStage, info.getStage());

            LinearLayout layoutAvatar = holder.getView(R.id.layout_avatar);
            if (info.getViewUserList() != null && !info.getViewUserList().isEmpty()) {
                // Rows are recycled, so avatars added for an earlier item are cleared first;
                // without this they would pile up across binds.
                layoutAvatar.removeAllViews();
                for (NearInfo.ViewUserListEntity entity : info.getViewUserList()) {
                    // Inflating against a throwaway LinearLayout without attaching gives the
                    // avatar LinearLayout params from its XML, while layoutAvatar stays the real
                    // parent.
                    View avatar = LayoutInflater.from(ctx).inflate(R.layout.item_dynamic_praise_img, new LinearLayout(ctx), false);
                    RoundImageView iv_img = (RoundImageView) avatar.findViewById(R.id.iv_img);
                    ImageLoaderHelper.setImageLoader(entity.getAvatarUrl(), iv_img, R.drawable.avatar_default);
                    int pading = ctx.getResources().getDimensionPixelOffset(R.dimen.half_margin);
                    avatar.setPadding(0, pading, pading, pading);
                    layoutAvatar.addView(avatar);
                }

                String newUser = "";
                // Totals above 99 collapse to "99+": 99 shows "99" and 100 shows "99+". The number
                // comes from viewUserTotal, not from the size of the avatar list.
                if (info.getViewUserTotal() > 99) {
                    newUser = "99+";
                } else {
                    newUser = String.valueOf(info.getViewUserTotal());
                }
                holder.setText(R.id.tv_arrow, HeliUtil.getFormatString(R.string.project_seen_count, newUser));
                holder.setVisible(R.id.layout_avatar_all, true);
            } else {
                // With no viewers the whole avatar block is hidden; children left from an earlier
                // bind stay in place but are not shown.
                holder.setVisible(R.id.layout_avatar_all, false);
            }
        }
    }
}
