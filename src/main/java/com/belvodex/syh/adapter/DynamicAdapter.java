/*
 * Binds feed posts to item_dynamic rows: image grid, avatar, author line, area and distance,
 * collapsible text, praise, comment and share counts, and an optional link to an attached item.
 * The adapter never changes data on a tap. Each tap builds a DynamicEvent and posts it to
 * RxBusHelper. The event holds a numeric code, the tag given to the constructor, and the row
 * position or ids. The listener must update the list and refresh. update(false) lets the next row
 * bound with images skip rebuilding its grid.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.DynamicInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.AvatarView;
import com.belvodex.syh.view.ExpandableTextView;
import com.belvodex.syh.view.NineGridlayout;
import com.belvodex.syh.view.PageInfoView;

import java.util.List;

public class DynamicAdapter extends CommonAdapter<DynamicInfo> {
    private Context ctx;
    /**
     * Copied into every posted event, so each event names the adapter that sent it.
     */
    private String strTag;
    /**
     * One-shot flag: when false, the next convert of a row with images leaves its grid as is and
     * sets the flag back to true, so only that single bind skips grid setup.
     */
    private boolean change = true;
    /**
     * Shared by all rows and keyed by position, so each post's expanded or collapsed state is
     * passed back to ExpandableTextView when the row is bound again.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();

    public DynamicAdapter(Context ctx, List<DynamicInfo> data, String tag) {
        super(ctx, R.layout.item_dynamic, data);
        this.ctx = ctx;
        this.strTag = tag;
    }

    public void update(boolean cg) {
        change = cg;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final DynamicInfo info, final int position) {
        // A null or empty image list hides the grid, and the change flag is left untouched.
        if (info.getImageUrlList() == null || info.getImageUrlList().isEmpty()) {
            holder.setVisible(R.id.layout_imgs, false);
        } else {
            holder.setVisible(R.id.layout_imgs, true);
            if (change) {
                NineGridlayout imgs = holder.getView(R.id.layout_imgs);
                imgs.setImg(info.getImageUrlList());
                imgs.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        DynamicEvent bus = new DynamicEvent();
                        bus.setEvent(4);
                        bus.setTag(strTag);
                        // pos is the tapped image's index within the grid; position is the row.
                        bus.setIndex(pos);
                        bus.setPosition(position);
                        bus.setListImg(info.getImageUrlList());
                        RxBusHelper.getInstance().post(bus);
                    }
                });
            } else change = true;
        }

        AvatarView avatar = holder.getView(R.id.layout_avatar);
        avatar.setAvatar(info.getAvatar());
        avatar.setType(info.getUserPermissionVO());
        holder.setText(R.id.tv_time, info.getPublishDateShow());

        PageInfoView infoView = holder.getView(R.id.page_top);
        infoView.setInfo(info.getUserName(), info.getUserPermissionVO());

        // The area line is hidden when the post's user id equals VariableUtil.getUser().
        if (VariableUtil.getUser() == info.getUserId()) {
            holder.setVisible(R.id.tv_area, false);
        } else {
            holder.setVisible(R.id.tv_area, true);
            // For area "X" and distance "Y" the line reads "X Y"; with no distance only "X" is
            // shown.
            if (TextUtils.isEmpty(info.getDistance())) {
                holder.setText(R.id.tv_area, info.getAreaName());
            } else {
                holder.setText(R.id.tv_area, info.getAreaName() + " " + info.getDistance());
            }
        }

        ExpandableTextView content = holder.getView(R.id.layout_content);
        content.setConvertText(mConvertTextCollapsedStatus, position, info.getOutline());

        holder.setText(R.id.tv_position, info.getPositionName());
        // A count of zero or less shows a label string instead of the number; comments and shares
        // below follow the same rule.
        if (info.getPraiseNum() > 0) {
            holder.setText(R.id.tv_praise, String.valueOf(info.getPraiseNum()));
        } else {
            holder.setText(R.id.tv_praise, R.string.dynamic_praise);
        }
        if (info.getCommentNum() > 0) {
            holder.setText(R.id.tv_comments, String.valueOf(info.getCommentNum()));
        } else {
            holder.setText(R.id.tv_comments, R.string.dynamic_review);
        }
        if (info.getShareNum() > 0) {
            holder.setText(R.id.tv_share, String.valueOf(info.getShareNum()));
        } else {
            holder.setText(R.id.tv_share, R.string.share);
        }
        Drawable drawable;
        // Only the value 1 means praised: selected icon and green text. Any other value uses the
        // normal icon and grey text.
        if (info.getIsPraised() == 1) {
            drawable = ctx.getResources().getDrawable(R.drawable.dynamic_praise_sel);
            holder.setTextColorRes(R.id.tv_praise, R.color.text_green_nor);
        } else {
            drawable = ctx.getResources().getDrawable(R.drawable.dynamic_praise_nor);
            holder.setTextColorRes(R.id.tv_praise, R.color.text_gray_nor);
        }
        // The praise icon goes on the left side of the text.
        holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_praise, drawable, null, null, null);

        // Types 1-4 link to an attached item
        final int type = info.getType();
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            if (TextUtils.isEmpty(info.getIconUrl())) {
                holder.setVisible(R.id.iv_project_img, false);
            } else {
                holder.setVisible(R.id.iv_project_img, true);
                holder.setImageUrl(R.id.iv_project_img, info.getIconUrl(), R.drawable.iv_default);
            }
            holder.setText(R.id.tv_project, info.getTypeTitle());
            // Id and url are read at bind time, so the listener posts this row's values even after
            // later rebinds replace it.
            final String strId = info.getTypeId();
            final String url = info.getWebUrl();
            holder.setOnClickListener(R.id.layout_project, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DynamicEvent bus = new DynamicEvent();
                    // Maps attachment type to event code: 1 to 13, 2 to 16, 3 to 14, 4 to 15. Only
                    // type 4 also carries the author's user id.
                    switch (type) {
                        case 1:
                            bus.setEvent(13);
                            break;
                        case 2:
                            bus.setEvent(16);
                            break;
                        case 3:
                            bus.setEvent(14);
                            break;
                        case 4:
                            bus.setEvent(15);
                            bus.setUserid(info.getUserId());
                            break;
                    }
                    bus.setTag(strTag);
                    bus.setId(strId);
                    bus.setUrl(url);
                    RxBusHelper.getInstance().post(bus);
                }
            });
            holder.setVisible(R.id.layout_project, true);
        } else {
            holder.setVisible(R.id.layout_project, false);
        }
        // Fetches the share image on every bind, whether or not it is shown.
        ImageLoaderHelper.downImage(info.getShareImageUrl());

        // The avatar and the page area post the same event 10 with only tag and position.
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                bus.setEvent(10);
                bus.setTag(strTag);
                bus.setPosition(position);
                RxBusHelper.getInstance().post(bus);
            }
        });
        holder.setOnClickListener(R.id.layout_page, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                bus.setEvent(10);
                bus.setTag(strTag);
                bus.setPosition(position);
                RxBusHelper.getInstance().post(bus);
            }
        });
        // Event 1 carries post id, row position and author id; the count and icon change only when
        // the listener refreshes the list.
        holder.setOnClickListener(R.id.tv_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                bus.setEvent(1);
                bus.setTag(strTag);
                bus.setId(info.getId());
                bus.setPosition(position);
                bus.setUserid(info.getUserId());
                RxBusHelper.getInstance().post(bus);
            }
        });
        holder.setOnClickListener(R.id.tv_comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                bus.setEvent(2);
                bus.setTag(strTag);
                bus.setPosition(position);
                bus.setId(info.getId());
                bus.setUserid(info.getUserId());
                RxBusHelper.getInstance().post(bus);
            }
        });
        // Event 3 carries position and author id but no post id, unlike praise and comments.
        holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                bus.setEvent(3);
                bus.setTag(strTag);
                bus.setPosition(position);
                bus.setUserid(info.getUserId());
                RxBusHelper.getInstance().post(bus);
            }
        });
        // A tap on the row body posts event 5 with position, post id and author id.
        holder.setOnClickListener(R.id.layout_dynamic, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DynamicEvent bus = new DynamicEvent();
                bus.setEvent(5);
                bus.setTag(strTag);
                bus.setPosition(position);
                bus.setId(info.getId());
                bus.setUserid(info.getUserId());
                RxBusHelper.getInstance().post(bus);
            }
        });
    }
}
