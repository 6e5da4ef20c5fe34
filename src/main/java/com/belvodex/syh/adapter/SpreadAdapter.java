/*
 * Binds user entries to item_contact_spread rows. The custom AvatarView and PageInfoView receive
 * the avatar, nickname and permission data. Two text lines are built from optional fields. Each
 * line joins both values through the spread_area format when both are present, shows the single
 * value when only one is, and is blank when neither is.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SpreadInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.PageInfoView;

import java.util.List;

/**
 * 
 * 广撒网
 * 
 * 
 */
public class SpreadAdapter extends CommonAdapter<SpreadInfo> {
	private Context ctx;

	public SpreadAdapter(Context context, List<SpreadInfo> datas) {
		super(context, R.layout.item_contact_spread, datas);
		ctx = context;
	}

	@Override
	protected void convert(ViewHolder holder, SpreadInfo info, int position) {
		AvatarView avatarView = (AvatarView) holder.getView(R.id.layout_avatar);
		avatarView.setAvatar(info.getAvatarUrl());
		avatarView.setType(info.getUserPermissionVO());
		PageInfoView pageTop = (PageInfoView) holder.getView(R.id.page_top);
		pageTop.setInfo(info.getNickName(), info.getUserPermissionVO());
		// For example, an empty city with a position set shows just the position, and both set
		// show them joined through spread_area.
		if (TextUtils.isEmpty(info.getCity())) {// 没地区
			if (TextUtils.isEmpty(info.getPositionName())) {// 没职业
				holder.setText(R.id.tv_area, "");
			} else {
				holder.setText(R.id.tv_area, info.getPositionName());
			}
		} else {
			if (TextUtils.isEmpty(info.getPositionName())) {// 没职业
				holder.setText(R.id.tv_area, info.getCity());
			} else {
				holder.setText(
						R.id.tv_area,
						HeliUtil.getFormatString(R.string.spread_area,
								info.getCity(), info.getPositionName()));
			}
		}
		// The second line stays blank on the signed-in user's own entry, matched by comparing user
		// ids with VariableUtil.getUser().
		if (info.getUserId() == VariableUtil.getUser()) {// 自己
			holder.setText(R.id.tv_line, "");
		} else {
			// Same rule as the area line, with distance first and login time second, reusing the
			// spread_area format.
			if (TextUtils.isEmpty(info.getDistance())) {// 没距离
				if (TextUtils.isEmpty(info.getLoginTime())) {// 没活跃时间
					holder.setText(R.id.tv_line, "");
				} else {
					holder.setText(R.id.tv_line, info.getLoginTime());
				}
			} else {
				if (TextUtils.isEmpty(info.getLoginTime())) {// 没活跃时间
					holder.setText(R.id.tv_line, info.getDistance());
				} else {
					holder.setText(
							R.id.tv_line,
							HeliUtil.getFormatString(R.string.spread_area,
									info.getDistance(), info.getLoginTime()));
				}
			}
		}
		// The product name is always shown through the spread_product format.
		holder.setText(
				R.id.tv_industry,
				HeliUtil.getFormatString(R.string.spread_product,
						info.getProductName()));
	}
}
