/*
 * Renders an arbitration conversation as a list whose rows use one of two layouts, chosen per item
 * by comparing the item's user id with VariableUtil.getUser(). The constructor registers the left
 * and right delegates with MultiItemTypeAdapter, which asks each delegate's isForViewType to pick
 * a layout and then calls that delegate's convert to fill it. Both delegates fill a row the same
 * way: type 1 shows the content as text, any other type loads the content as an image URL, and the
 * time is always set.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ArbitrateInfo;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.VariableUtil;

import java.util.List;

/**
 * 描    述：仲裁详情页Adapter
 */
public class ArbitrateAdapter extends MultiItemTypeAdapter<ArbitrateInfo.ContentListEntity> {

    /**
     * Registers both delegates; their tests are negations of each other, so every item matches one
     * of them.
     */
    public ArbitrateAdapter(Context context, List<ArbitrateInfo.ContentListEntity> datas) {
        super(context, datas);
        addItemViewDelegate(new left());
        addItemViewDelegate(new right());
    }

    class left implements ItemViewDelegate<ArbitrateInfo.ContentListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_arbitrate_left;
        }

        @Override
        public boolean isForViewType(ArbitrateInfo.ContentListEntity item, int position) {
            // Items whose user id differs from VariableUtil.getUser() take the left layout.
            return item.getUserId() != VariableUtil.getUser();
        }

        @Override
        public void convert(ViewHolder holder, ArbitrateInfo.ContentListEntity info, int position) {
            // Both content views are set on every bind, one shown and one hidden, so a row bound
            // earlier to the other kind of item does not keep its old view visible.
            if (info.getType() == 1) {
                holder.setVisible(R.id.iv_content, false);
                holder.setText(R.id.tv_content, info.getContent());
                holder.setVisible(R.id.tv_content, true);
            } else {
                holder.setVisible(R.id.tv_content, false);
                holder.setImageUrl(R.id.iv_content, info.getContent(), R.drawable.iv_default);
                holder.setVisible(R.id.iv_content, true);
            }
            holder.setText(R.id.tv_time, info.getShowDate());
        }
    }

    class right implements ItemViewDelegate<ArbitrateInfo.ContentListEntity> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_arbitrate_right;
        }

        @Override
        public boolean isForViewType(ArbitrateInfo.ContentListEntity item, int position) {
            // Items whose user id equals VariableUtil.getUser() take the right layout.
            return item.getUserId() == VariableUtil.getUser();
        }

        @Override
        public void convert(ViewHolder holder, ArbitrateInfo.ContentListEntity info, int position) {
            // Same text-or-image switch as in left, applied to the right layout.
            if (info.getType() == 1) {
                holder.setVisible(R.id.iv_content, false);
                holder.setText(R.id.tv_content, info.getContent());
                holder.setVisible(R.id.tv_content, true);
            } else {
                holder.setVisible(R.id.tv_content, false);
                holder.setImageUrl(R.id.iv_content, info.getContent(), R.drawable.iv_default);
                holder.setVisible(R.id.iv_content, true);
            }
            holder.setText(R.id.tv_time, info.getShowDate());
        }
    }
}
