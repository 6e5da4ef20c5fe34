/*
 * Binds ShopperInfo entries to item_shopper rows. Each row shows content, type name, a formatted
 * time and the amount, colored by its sign.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ShopperInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

/**
 * 代币流水
 * 
 * 
 */
public class ShopperListAdapter extends CommonAdapter<ShopperInfo> {
	public ShopperListAdapter(Context context, List<ShopperInfo> datas) {
		super(context, R.layout.item_shopper, datas);
	}

	@Override
	protected void convert(ViewHolder holder, ShopperInfo info, int position) {
		holder.setText(R.id.tv_content, info.getContent());
		holder.setText(R.id.tv_type, info.getTypeName());
		holder.setText(R.id.tv_time,
				HeliUtil.getFormatString(R.string.shopper_time, info.getShowDate()));
		holder.setText(R.id.tv_num, info.getCashNum());
		// The amount is a string: "-20" is drawn orange, while "15" or "+15" is drawn green.
		// getCashNum() must be non-null since startsWith is called on it.
		if (info.getCashNum().startsWith("-")) {
			holder.setTextColorRes(R.id.tv_num, R.color.text_orange);
		} else {
			holder.setTextColorRes(R.id.tv_num, R.color.text_green_nor);
		}
	}
}
