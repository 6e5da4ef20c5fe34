/*
 * Shows a team roster as one list that mixes two header rows with member rows, choosing the
 * delegate from MemberInfo.getType(): 3 gives the captain header, 2 the member header, and 0 or 1
 * the member card. Headers only set a fixed string resource. Member cards fill an AvatarView and a
 * PageInfoView from the avatar, name and permission object, then build two text lines with
 * HeliUtil format strings. No row sets a click listener.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.MemberInfo;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.PageInfoView;

import java.util.List;

public class MemberAdapter extends MultiItemTypeAdapter<MemberInfo> {
    private Context ctx;

    public MemberAdapter(Context context, List<MemberInfo> datas) {
        super(context, datas);
        this.ctx = context;
        addItemViewDelegate(new captainTitle());
        addItemViewDelegate(new memberTitle());
        addItemViewDelegate(new Caption());
    }

    class Caption implements ItemViewDelegate<MemberInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_contact_spread;
        }

        @Override
        public boolean isForViewType(MemberInfo item, int position) {
            // Types 0 and 1 get the same card; the two header delegates claim types 2 and 3.
            return item.getType() == 1 || item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, MemberInfo info, int position) {
            AvatarView avatarView = (AvatarView) holder.getView(R.id.layout_avatar);
            avatarView.setAvatar(info.getAvatar());
            avatarView.setType(info.getUserPermissionVO());
            PageInfoView pageTop = (PageInfoView) holder.getView(R.id.page_top);
            pageTop.setInfo(info.getName(), info.getUserPermissionVO());
            // With no area name the line is just the position; otherwise area and position are
            // both passed to the spread_area format string.
            if (TextUtils.isEmpty(info.getAreaName())) {
                holder.setText(R.id.tv_area, info.getPositionName());
            } else {
                holder.setText(R.id.tv_area, HeliUtil.getFormatString(R.string.spread_area, info.getAreaName(), info.getPositionName()));
            }
            // The second line follows the same pattern: the login date alone when the distance is
            // empty, otherwise distance and login date through the same spread_area format.
            if (TextUtils.isEmpty(info.getDistance())) {
                holder.setText(R.id.tv_line, info.getLoginDate());
            } else {
                holder.setText(R.id.tv_line, HeliUtil.getFormatString(R.string.spread_area, info.getDistance(), info.getLoginDate()));
            }
            holder.setText(R.id.tv_industry, HeliUtil.getFormatString(R.string.spread_product, info.getProductName()));

        }
    }

    class memberTitle implements ItemViewDelegate<MemberInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.view_item_header;
        }

        @Override
        public boolean isForViewType(MemberInfo item, int position) {
            return item.getType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, MemberInfo info, int position) {
            // Header rows carry no member data; only the fixed team_member title is set.
            holder.setText(R.id.tv_title, R.string.team_member);
        }
    }

    class captainTitle implements ItemViewDelegate<MemberInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.view_item_header;
        }

        @Override
        public boolean isForViewType(MemberInfo item, int position) {
            return item.getType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, MemberInfo info, int position) {
            holder.setText(R.id.tv_title, R.string.team_caption);
        }
    }
}
