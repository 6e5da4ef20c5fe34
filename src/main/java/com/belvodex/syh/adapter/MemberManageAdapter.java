/*
 * Lists team members for management with a type-based split: 3 and 2 are header rows, 1 is a
 * member card whose checkbox is always hidden, and 0 is a member card that becomes selectable in
 * edit mode. Selection lives on the MemberInfo objects themselves. In edit mode, checkbox and row
 * taps write the new state into list, and each bind reads isChecked back, so recycled views show
 * the right state. Callers switch modes through update, which refreshes the rows so the checkboxes
 * and listeners follow isEdit.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.MemberInfo;
import com.belvodex.syh.ui.base.adapter.ItemViewDelegate;
import com.belvodex.syh.ui.base.adapter.MultiItemTypeAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.PageInfoView;

import java.util.List;

public class MemberManageAdapter extends MultiItemTypeAdapter<MemberInfo> {
    private Context ctx;
    /**
     * Holds the datas reference given to the constructor; selection flags are written into its
     * elements.
     */
    private List<MemberInfo> list;
    /**
     * Read by Member.convert on each bind, so a change has no effect on shown rows until they are
     * bound again.
     */
    private boolean isEdit;

    public MemberManageAdapter(Context context, List<MemberInfo> datas, boolean edit) {
        super(context, datas);
        list = datas;
        isEdit = edit;
        this.ctx = context;
        addItemViewDelegate(new captainTitle());
        addItemViewDelegate(new memberTitle());
        addItemViewDelegate(new Caption());
        addItemViewDelegate(new Member());
    }

    public void update(boolean edit) {
        isEdit = edit;
        // An empty list has no rows to redraw, so no refresh is requested; the new isEdit still
        // applies to later binds.
        if (!list.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    class Caption implements ItemViewDelegate<MemberInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_member_manage;
        }

        @Override
        public boolean isForViewType(MemberInfo item, int position) {
            return item.getType() == 1;
        }

        @Override
        public void convert(ViewHolder holder, MemberInfo info, int position) {
            holder.setImageUrl(R.id.iv_avatar, info.getAvatar(), R.drawable.avatar_default);
            holder.setText(R.id.tv_name, info.getName());
            if (TextUtils.isEmpty(info.getAreaName())) {
                holder.setText(R.id.tv_area, info.getPositionName());
            } else {
                holder.setText(R.id.tv_area, HeliUtil.getFormatString(R.string.spread_area, info.getAreaName(), info.getPositionName()));
            }

            if (TextUtils.isEmpty(info.getDistance())) {
                holder.setText(R.id.tv_line, info.getLoginDate());
            } else {
                holder.setText(R.id.tv_line, HeliUtil.getFormatString(R.string.spread_area, info.getDistance(), info.getLoginDate()));
            }
            // Type 1 rows are never selectable, so the checkbox is hidden regardless of isEdit.
            holder.setVisible(R.id.cb_check, false);

            PageInfoView pageTop = (PageInfoView) holder.getView(R.id.page_top);
            pageTop.setInfo(info.getUserPermissionVO());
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

    class Member implements ItemViewDelegate<MemberInfo> {

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_member_manage;
        }

        @Override
        public boolean isForViewType(MemberInfo item, int position) {
            return item.getType() == 0;
        }

        @Override
        public void convert(ViewHolder holder, MemberInfo info, final int position) {

            holder.setImageUrl(R.id.iv_avatar, info.getAvatar(), R.drawable.avatar_default);
            holder.setText(R.id.tv_name, info.getName());
            if (TextUtils.isEmpty(info.getAreaName())) {
                holder.setText(R.id.tv_area, info.getPositionName());
            } else {
                holder.setText(R.id.tv_area, HeliUtil.getFormatString(R.string.spread_area, info.getAreaName(), info.getPositionName()));
            }

            if (TextUtils.isEmpty(info.getDistance())) {
                holder.setText(R.id.tv_line, info.getLoginDate());
            } else {
                holder.setText(R.id.tv_line, HeliUtil.getFormatString(R.string.spread_area, info.getDistance(), info.getLoginDate()));
            }
            if (isEdit) {
                holder.setVisible(R.id.cb_check, true);
            } else {
                holder.setVisible(R.id.cb_check, false);
            }

            // The checked state is reapplied from the model on every bind because a recycled
            // checkbox keeps the state of the row it last showed.
            if (info.isChecked()) {
                holder.setChecked(R.id.cb_check, true);
            } else {
                holder.setChecked(R.id.cb_check, false);
            }
            PageInfoView pageTop = (PageInfoView) holder.getView(R.id.page_top);
            pageTop.setInfo(info.getUserPermissionVO());

            if (isEdit) {
                // Captured so both listeners act on the same checkbox instance of this holder.
                final CheckBox cb = (CheckBox) holder.getView(R.id.cb_check);
                holder.setOnClickListener(R.id.cb_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // By the time onClick runs, the CheckBox has already toggled itself, so
                        // isChecked is the new state to store.
                        boolean check = cb.isChecked();
                        // position is the value bound at this moment and is used directly as an
                        // index into list.
                        list.get(position).setChecked(check);
                    }
                });

                holder.setOnClickListener(R.id.layout_member, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row tap toggles the checkbox by hand and then stores the result, so
                        // tapping anywhere on the row has the same effect as tapping the box.
                        if (cb.isChecked()) {
                            cb.setChecked(false);
                        } else {
                            cb.setChecked(true);
                        }
                        boolean check = cb.isChecked();
                        list.get(position).setChecked(check);

                    }
                });
            } else {
                // Outside edit mode both listeners are removed, so a recycled row cannot change
                // the selection.
                holder.setOnClickListener(R.id.cb_check, null);
                holder.setOnClickListener(R.id.layout_member, null);
            }
        }
    }
}
