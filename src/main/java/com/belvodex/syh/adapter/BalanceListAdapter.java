/*
 * Binds each BalanceInfo to an item_me_trans row, filling the description, payment time, amount
 * and action description text views.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.BalanceInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 描    述：余额列表的adapter
 */
public class BalanceListAdapter extends CommonAdapter<BalanceInfo> {

    public BalanceListAdapter(Context context, List<BalanceInfo> datas) {
        // Every row uses the single item_me_trans layout, so CommonAdapter needs no view-type
        // choice.
        super(context, R.layout.item_me_trans, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BalanceInfo info, int position) {
        holder.setText(R.id.tv_name, info.getDesc());
        holder.setText(R.id.tv_date, info.getPayTime());
        holder.setText(R.id.tv_money, info.getMoney());
        // A null action description clears tv_action.
        if (info.getActionDesc() != null) {
            holder.setText(R.id.tv_action, info.getActionDesc());
        } else {
            // Writing empty text rather than skipping the call keeps a row bound earlier from
            // showing its previous action.
            holder.setText(R.id.tv_action, "");
        }
    }
}
