/*
 * Binds project posts into item_project cards and turns every tap into a bus event instead of
 * acting on it directly. ProjectEvent codes go out with strTag and the row position, and image
 * taps go out as a DynamicEvent carrying the image list and the tapped index. Counters show the
 * number when above zero and a label otherwise, and the praise icon and color follow getPraised.
 * The change flag links update to convert: update clears the flag and refreshes, and the next row
 * with images to be bound skips rebuilding its grid and sets the flag back.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HallProjectInfo;
import com.belvodex.syh.event.DynamicEvent;
import com.belvodex.syh.event.ProjectEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.NineGridlayout;

import java.util.List;

public class MutualProjectAdapter extends CommonAdapter<HallProjectInfo> {
    /**
     * Attached, together with the row position, to every event this adapter posts.
     */
    private String strTag;
    private Context ctx;
    /**
     * False only between a call to update and the next bind of a row that has images.
     */
    private boolean change = true;

    public MutualProjectAdapter(Context context, List<HallProjectInfo> datas, String tag) {
        super(context, R.layout.item_project, datas);
        this.ctx = context;
        strTag = tag;
    }

    /**
     * Refreshes all rows and marks that the next row with images should keep its current grid;
     * rows without images do not consume the flag.
     */
    public void update() {
        change = false;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final HallProjectInfo info, final int position) {

        //判断cell里是否有图片
        if (info.getImageList() != null && !info.getImageList().isEmpty()) {
            holder.setVisible(R.id.layout_imgs, true);
            // When change is false, the grid and its listener are left as the holder already had
            // them, and the flag is reset so all later rows rebuild normally.
            if (change) {
                //处理九宫格图片
                NineGridlayout layoutImgs = (NineGridlayout) holder.getView(R.id.layout_imgs);
                layoutImgs.setImg(info.getImageList());

                layoutImgs.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                    @Override
                    public void onItemClick(View view, int pos) {
                        DynamicEvent event = new DynamicEvent();
                        event.setEvent(4);
                        event.setTag(strTag);
                        // pos is the index inside this post's images and position is the row, so
                        // the event identifies both.
                        event.setIndex(pos);
                        event.setPosition(position);
                        event.setListImg(info.getImageList());
                        RxBusHelper.getInstance().post(event);
                    }
                });
            } else {
                change = true;
            }
        } else {
            holder.setVisible(R.id.layout_imgs, false);
        }

        holder.setText(R.id.tv_name, info.getUserName());
        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_time, info.getPublishDate());
        //处理地理位置
        if (VariableUtil.getUser() == info.getUserId()) {
            // Reached when the post's user id equals VariableUtil.getUser(). Otherwise the area
            // line shows the area name, with the distance appended after a space when present; for
            // example, area "A" and distance "3km" give "A 3km".
            holder.setVisible(R.id.tv_area, false);
        } else {
            holder.setVisible(R.id.tv_area, true);
            if (TextUtils.isEmpty(info.getUserDistance())) {
                holder.setText(R.id.tv_area, info.getUserAreaName());
            } else {
                holder.setText(R.id.tv_area, info.getUserAreaName() + " " + info.getUserDistance());
            }
        }

        holder.setText(R.id.tv_title, info.getNTitle());
        holder.setText(R.id.tv_content, info.getOutline());
        holder.setText(R.id.tv_position, info.getPositionName());

        // Zero praises show the dynamic_praise label instead of the digit 0; comments and shares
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
        if (info.getPraised()) {
            drawable = ctx.getResources().getDrawable(R.drawable.dynamic_praise_sel);
            holder.setTextColorRes(R.id.tv_praise, R.color.text_green_nor);
        } else {
            drawable = ctx.getResources().getDrawable(R.drawable.dynamic_praise_nor);
            holder.setTextColorRes(R.id.tv_praise, R.color.text_gray_nor);
        }
        // Places the icon chosen above on the left of the praise text, matching the text color set
        // from getPraised.
        holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_praise, drawable, null, null, null);

        // The team section is shown only for team posts, and both its image and its name post
        // ProjectEvent code 9.
        if (info.isFromTeam()) {
            holder.setVisible(R.id.layout_from, true);
            holder.setImageUrl(R.id.iv_img, info.getTeamImageUrl(), R.drawable.iv_default);
            holder.setText(R.id.tv_from, info.getTeamName());
            holder.setOnClickListener(R.id.iv_img, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectEvent bus = new ProjectEvent(9);
                    bus.setTag(strTag);
                    bus.setPosition(position);
                    RxBusHelper.getInstance().post(bus);
                }
            });
            holder.setOnClickListener(R.id.tv_from, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProjectEvent bus = new ProjectEvent(9);
                    bus.setTag(strTag);
                    bus.setPosition(position);
                    RxBusHelper.getInstance().post(bus);
                }
            });
        } else {
            holder.setVisible(R.id.layout_from, false);
        }

        // The avatar and the header layout both post code 6, so either tap target behaves the
        // same.
        holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectEvent bus = new ProjectEvent(6);
                bus.setTag(strTag);
                bus.setPosition(position);
                RxBusHelper.getInstance().post(bus);
            }
        });

        //点击用户的信息（用户头部）
        holder.setOnClickListener(R.id.layout_page, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectEvent bus = new ProjectEvent(6);
                bus.setTag(strTag);
                bus.setPosition(position);
                RxBusHelper.getInstance().post(bus);
            }
        });
        //点赞
        holder.setOnClickListener(R.id.tv_praise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praised flag is read when the tap happens, so only an unpraised post sends
                // code 2.
                if (!info.getPraised()) {
                    ProjectEvent event = new ProjectEvent(2);
                    event.setTag(strTag);
                    event.setPosition(position);
                    RxBusHelper.getInstance().post(event);
                }
            }
        });
        //分享
        holder.setOnClickListener(R.id.tv_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectEvent event = new ProjectEvent(5);
                event.setTag(strTag);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });
        holder.setOnClickListener(R.id.tv_comments, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comment and share taps send codes 4 and 5 without any condition, unlike praise.
                ProjectEvent event = new ProjectEvent(4);
                event.setTag(strTag);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });

        //点击cell跳转详情
        holder.setOnClickListener(R.id.layout_project, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProjectEvent event = new ProjectEvent(8);
                event.setTag(strTag);
                event.setPosition(position);
                RxBusHelper.getInstance().post(event);
            }
        });
    }
}
