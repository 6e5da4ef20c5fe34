/*
 * Shows a list of items, each with a checkbox whose checked flag is stored in the entry itself.
 * Tapping the checkbox or anywhere on the row marks that entry as checked and ticks the box on
 * screen. It then posts TeamEvent 17 on the RxBusHelper bus.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ReleaseOnceInfo;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

public class ReleaseOnceAdapter extends CommonAdapter<ReleaseOnceInfo> {
	/**
	 * Holds the list reference given to the constructor; both click handlers write the check flag
	 * through it by position.
	 */
	private List<ReleaseOnceInfo> list;

	public ReleaseOnceAdapter(Context context, List<ReleaseOnceInfo> datas) {
		super(context, R.layout.item_release_once, datas);
		list = datas;
	}

	@Override
	protected void convert(ViewHolder holder, ReleaseOnceInfo info,
			final int position) {
		holder.setText(R.id.tv_time, info.getShowDate());
		holder.setText(
				R.id.tv_from,
				HeliUtil.getFormatString(R.string.release_once_from,
						info.getSourceName()));
		holder.setText(R.id.tv_title, info.getTitle());
		holder.setText(R.id.tv_content, info.getOutline());
		// The box is set on every bind so a recycled row shows this entry's flag rather than the
		// previous one's.
		if (info.isCheck()) {
			holder.setChecked(R.id.cb_check, true);
		} else {
			holder.setChecked(R.id.cb_check, false);
		}
		// Taps only ever set the flag to true; nothing in this adapter clears it.
		holder.setOnClickListener(R.id.cb_check, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.get(position).setCheck(true);
				((CheckBox) v).setChecked(true);
				RxBusHelper.getInstance().post(new TeamEvent(17));
			}
		});
		// Kept in a final local so the row listener below can tick the same box.
		final CheckBox cbCheck = (CheckBox) holder.getView(R.id.cb_check);
		holder.setOnClickListener(R.id.layout_once, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				list.get(position).setCheck(true);
				cbCheck.setChecked(true);
				RxBusHelper.getInstance().post(new TeamEvent(17));
			}
		});
	}

}
