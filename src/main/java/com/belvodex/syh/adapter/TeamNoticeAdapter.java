/*
 * Binds team notices to item_team_notice rows and turns two taps into RxBusHelper events. Tapping
 * the notice text posts TeamEvent 13 with the row's position. Tapping the author area posts
 * TeamEvent 12 with the author's user id.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.TeamNoticeInfo;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 
 * 团队公告
 * 
 * 
 */
public class TeamNoticeAdapter extends CommonAdapter<TeamNoticeInfo> {

	public TeamNoticeAdapter(Context context, List<TeamNoticeInfo> datas) {
		super(context, R.layout.item_team_notice, datas);
	}

	@Override
	protected void convert(ViewHolder holder, TeamNoticeInfo info,
			final int position) {
		holder.setImageUrl(R.id.iv_img, info.getAvatarUrl(),
				R.drawable.avatar_default);
		holder.setText(R.id.tv_name, info.getName());
		holder.setText(R.id.tv_time, info.getShowDate());
		holder.setText(R.id.tv_notice, info.getContent());
		holder.setOnClickListener(R.id.tv_notice, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TeamEvent event = new TeamEvent(13);
				// The receiver gets only the position, not the notice itself, so it has to look
				// the entry up in its own list.
				event.setPosition(position);
				RxBusHelper.getInstance().post(event);
			}
		});
		// Copied into a final local so the anonymous listener keeps the id read at bind time.
		final int userId = info.getUserId();
		holder.setOnClickListener(R.id.layout_user, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TeamEvent event = new TeamEvent(12);
				event.setUserid(userId);
				RxBusHelper.getInstance().post(event);
			}
		});
	}
}
