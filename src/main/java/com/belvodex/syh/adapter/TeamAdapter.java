/*
 * Binds team entries to item_team rows. Each row shows the avatar, a membership badge, name,
 * industry and area. Member and moments counts are shown through the team_detail format, and a
 * caption appears when isLeader is 1.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.TeamInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

/**
 * 
 * 我的团队
 * 
 * 
 */
public class TeamAdapter extends CommonAdapter<TeamInfo> {

	public TeamAdapter(Context context, List<TeamInfo> datas) {
		super(context, R.layout.item_team, datas);
	}

	@Override
	protected void convert(ViewHolder holder, TeamInfo info, int position) {
		holder.setImageUrl(R.id.iv_avatar, info.getImageUrl(),
				R.drawable.avatar_default);
		// Either the partner or the vip flag gives the team_list_vip badge; the normal badge
		// appears only when both are false.
		if (info.isPartner() || info.isVip()) {// 会员
			holder.setImageResource(R.id.iv_type, R.drawable.team_list_vip);
		} else {
			holder.setImageResource(R.id.iv_type, R.drawable.team_list_normal);
		}
		holder.setText(R.id.tv_name, info.getTeamName());
		holder.setText(R.id.tv_industry, info.getIndustryName());
		holder.setText(R.id.tv_area, info.getAreaName());
		holder.setText(
				R.id.tv_detail,
				HeliUtil.getFormatString(R.string.team_detail,
						info.getMemberNum(), info.getMomentsNum())); 
		// Only isLeader equal to 1 shows tv_caption; any other value hides it.
		if (info.getIsLeader() == 1) {
			holder.setVisible(R.id.tv_caption, true);
		} else {
			holder.setVisible(R.id.tv_caption, false);
		}
	}
}
