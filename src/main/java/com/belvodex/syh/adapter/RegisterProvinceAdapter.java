/*
 * Binds area entries to item_area_register rows in three layouts chosen by list position. Position
 * 0 is a titled header row, and position 1 opens the province section with its own title. Every
 * later row is a plain name with an arrow, unless the entry's type is 1. The constructor's type
 * value changes only how row 0 is drawn.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 注册省份列表
 * 
 * 
 */
public class RegisterProvinceAdapter extends CommonAdapter<AreaInfo> {
	private Context ctx;
	private int type;

	public RegisterProvinceAdapter(Context context, List<AreaInfo> datas,
			int type) {
		super(context, R.layout.item_area_register, datas);
		ctx = context;
		this.type = type;
	}

	@Override
	protected void convert(ViewHolder holder, final AreaInfo info, int position) {
		if (position == 0) {
			holder.setVisible(R.id.tv_title, true);
			holder.setVisible(R.id.divider, true);
			// With type 0, row 0 is titled with near_search_unlimit_area and always shows the
			// entry's name.
			if (type == 0) {
				holder.setText(R.id.tv_title, R.string.near_search_unlimit_area);
				holder.setText(R.id.tv_name, info.getName());
				holder.setVisible(R.id.tv_name, true);
				holder.setVisible(R.id.layout_progress, false);
			} else {
				holder.setText(R.id.tv_title, R.string.area_title_location);
				// For any other type row 0 is the location row; while its name equals the
				// area_progress string it shows the progress layout instead of the name.
				if (info.getName()
						.equals(ctx.getString(R.string.area_progress))) {
					holder.setVisible(R.id.tv_name, false);
					holder.setVisible(R.id.layout_progress, true);
				} else {
					holder.setText(R.id.tv_name, info.getName());
					holder.setVisible(R.id.tv_name, true);
					holder.setVisible(R.id.layout_progress, false);
				}
			}
			// Neither header row shows an arrow.
			holder.setVisible(R.id.iv_arrow, false);
		} else if (position == 1) {
			holder.setVisible(R.id.tv_title, true);
			holder.setVisible(R.id.layout_progress, false);
			holder.setVisible(R.id.iv_arrow, false);
			holder.setVisible(R.id.divider, true);
			holder.setText(R.id.tv_title, R.string.area_title_province);
			holder.setVisible(R.id.tv_name, true);
			holder.setText(R.id.tv_name, info.getName());
		} else {
			holder.setVisible(R.id.tv_title, false);
			holder.setVisible(R.id.layout_progress, false);
			holder.setVisible(R.id.tv_name, true);
			holder.setVisible(R.id.divider, false);
			// Rows past the headers show an arrow for every entry type except 1.
			if (info.getType() == 1) {// 直辖市
				holder.setVisible(R.id.iv_arrow, false);
			} else {
				holder.setVisible(R.id.iv_arrow, true);
			}
			holder.setText(R.id.tv_name, info.getName());
		}
	}
}
