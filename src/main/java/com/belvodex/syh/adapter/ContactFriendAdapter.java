/*
 * Builds a contact screen from one list of ContactInfo with four row delegates chosen by
 * getType(). Types 0, 1 and 2 share one layout and differ only in their fixed icon. Type 2 also
 * greys itself out when the fans permission is off. Type 3 rows are friends: they show avatar,
 * duty, origin and name, and a sort title with a divider on the first friend of each sort group.
 * The friend delegate holds the same list that is passed to the superclass, so its positions match
 * the adapter's.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.PageInfoView;

import java.util.List;

public class ContactFriendAdapter  extends MultiItemTypeAdapter<ContactInfo>{

    public ContactFriendAdapter(Context context, List<ContactInfo> datas) {
        super(context, datas);

        // The isForViewType tests check distinct type values 0 to 3, so each of those values
        // matches one delegate only.
        addItemViewDelegate(new contactWho());
        addItemViewDelegate(new contactTeam());
        addItemViewDelegate(new contactFans());
        // Shares the adapter's list so the title scan below indexes the same rows the adapter
        // binds.
        addItemViewDelegate(new contactFriend(datas));
    }

    class contactWho implements ItemViewDelegate<ContactInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_contact_team;
        }

        @Override
        public boolean isForViewType(ContactInfo item, int position) {

            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, ContactInfo info, int position) {

            holder.setText(R.id.tv_name, info.getNickname());
            holder.setImageResource(R.id.iv_avatar, R.drawable.contact_who);
        }
    }

    class contactTeam implements ItemViewDelegate<ContactInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_contact_team;
        }

        @Override
        public boolean isForViewType(ContactInfo item, int position) {

            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, ContactInfo info, int position) {

            holder.setText(R.id.tv_name, info.getNickname());
            holder.setImageResource(R.id.iv_avatar, R.drawable.contact_team);
        }
    }

    class contactFans implements ItemViewDelegate<ContactInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_contact_team;
        }

        @Override
        public boolean isForViewType(ContactInfo item, int position) {

            return item.getType() == 2;
        }

        @Override
        public void convert(ViewHolder holder, ContactInfo info, int position) {

            holder.setText(R.id.tv_name, info.getNickname());
            // getUserPermissionVO() must be non-null here. When fans are visible the row uses the
            // colored icon, hides the tv_content hint and uses the selected name color; otherwise
            // it uses the grey icon, shows the hint and uses the normal color.
            if (info.getUserPermissionVO().isSeeFans()) {
                holder.setImageResource(R.id.iv_avatar, R.drawable.contact_fans);
                holder.setVisible(R.id.tv_content, false);
                holder.setTextColorRes(R.id.tv_name, R.color.text_gray_sel);
            } else {
                holder.setImageResource(R.id.iv_avatar, R.drawable.contact_fans_gray);
                holder.setVisible(R.id.tv_content, true);
                holder.setTextColorRes(R.id.tv_name, R.color.text_gray_nor);
            }
            holder.setText(R.id.tv_name, info.getNickname());
        }
    }

    class contactFriend implements ItemViewDelegate<ContactInfo> {

        private List<ContactInfo> list;

        contactFriend(List<ContactInfo> list) {
            this.list = list;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_contact;
        }

        @Override
        public boolean isForViewType(ContactInfo item, int position) {

            return item.getType() == 3;
        }

        @Override
        public void convert(ViewHolder holder, ContactInfo info, int position) {

            String section = info.getSort();
            // Positions count every row, including the type 0 to 2 rows. For example, with rows
            // who, team, fans, friend "A", friend "A", friend "B", position 3 finds index 3 and
            // shows "A", position 4 also finds 3 and hides the title, and position 5 shows "B".
            if (position == getPositionForSection(section)) {
                holder.setVisible(R.id.tv_title, true);
                holder.setVisible(R.id.divider, true);
                holder.setText(R.id.tv_title, info.getSort());
            } else {
                holder.setVisible(R.id.tv_title, false);
                holder.setVisible(R.id.divider, false);
            }
            AvatarView avatarView = holder.getView(R.id.av_avatar);
            avatarView.setAvatar(info.getAvatar());
            avatarView.setType(info.getUserPermissionVO());

            holder.setText(R.id.tv_duty, info.getDuty());
            holder.setText(R.id.tv_from, info.getFrom());

            PageInfoView pageTop = holder.getView(R.id.page_top);
            pageTop.setInfo(info.getNickname(), info.getUserPermissionVO());
        }

        /**
         * Returns the first index with an equal sort value, or -1 when none matches. The fans, team
         * and "who" rows carry no sort value and never match.
         */
        public int getPositionForSection(String section) {

            int count = list.size();
            for (int i = 0; i < count; i++) {
                String sortStr = list.get(i).getSort();
                // equals is called on the section, so the bound friend must have a non-null sort
                // value.
                if (section.equals(sortStr)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
