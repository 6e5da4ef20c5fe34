/*
 * Binds TradingInfo entries to item_me_trans rows, showing description, pay time, amount and
 * action text exactly as the entry supplies them.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.TradingInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 
 * 交易记录
 * 
 * 
 */
public class TradingListAdapter extends CommonAdapter<TradingInfo> {
	public TradingListAdapter(Context context, List<TradingInfo> datas) {
		super(context, R.layout.item_me_trans, datas);
	}

	@Override
	protected void convert(ViewHolder holder, TradingInfo info, int position) {
		holder.setText(R.id.tv_name, info.getDesc());
		holder.setText(R.id.tv_date, info.getPayTime());
		holder.setText(R.id.tv_money, info.getMoney());
		// When the action description is null, tv_action is cleared.
		if (info.getActionDesc() != null) {
			holder.setText(R.id.tv_action, info.getActionDesc());
		} else {
			// The empty string must be set explicitly, because a recycled row would otherwise keep
			// the previous entry's action text.
			holder.setText(R.id.tv_action, "");
		}
	}
}
