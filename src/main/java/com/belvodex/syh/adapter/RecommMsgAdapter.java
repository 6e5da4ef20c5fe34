/*
 * Renders recommendation messages grouped by date. Each item has a header date and a list of
 * children, and convert rebuilds the item's inner layout with one inflated card per child. Premium
 * (isVip2) children get the blue card with title, area and category text; others get the standard
 * card with help type, area, time, price and category. getCategory and getStage turn ids into
 * labels through pairs of parallel string arrays, loaded on first use and cached in fields.
 * Tapping a card posts a RecommMsgEvent on the RxBus.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWChannel;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.RecommMsgInfo;
import com.belvodex.syh.event.RecommMsgEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

/**
 * 功能：消息页面--推荐消息
 */

public class RecommMsgAdapter extends CommonAdapter<RecommMsgInfo> {
    private Context ctx;
    /**
     * CategoryText and CategoryValue, like the Stage pair below, are parallel: the text at index i
     * labels the id at index i. They stay null until the first lookup with a non-empty id.
     */
    private String[] CategoryText;
    private String[] CategoryValue;
    private String[] StageText;
    private String[] StageValue;

    public RecommMsgAdapter(Context context,
                            List<RecommMsgInfo> datas) {
        super(context, R.layout.item_msg_recomm, datas);
        ctx = context;
    }

    @Override
    protected void convert(ViewHolder holder, RecommMsgInfo info, int position) {
        holder.setText(R.id.tv_header, info.getShowDate());
        final List<RecommMsgInfo.ChildrenEntity> list = info.getChildren();	//当前日期的推荐消息的数据列表
        LinearLayout view = holder.getView(R.id.layout_item);	//获取holder的itemView的布局
        // Needed because the holder is reused; otherwise cards from the previous date group would
        // remain beside the new ones.
        view.removeAllViews();	//清空数据
        // Children must be non-null; an empty list leaves just the header.
        int len = list.size();
        for (int i = 0; i < len; i++) {	//遍历推荐消息
            // Final so the click listener below can capture this child.
            final RecommMsgInfo.ChildrenEntity content = list.get(i);
            final RelativeLayout layout;
            if (content.isVip2()) {	//高级用户显示蓝色风格
                // Inflated with a null root, so the XML layout params are dropped; the
                // LinearLayout.LayoutParams built below set width, height and top margin instead.
                layout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.view_msg_recomm_blue, null);
                TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
                TextView tvCategory = (TextView) layout.findViewById(R.id.tv_category);
                TextView tvArea = (TextView) layout.findViewById(R.id.tv_area);
                tvTitle.setText(content.getTitle());
                tvArea.setText(content.getAreaName());
                String category = getCategory(content.getCategoryId(), content.getCategoryName());
                String stage = getStage(content.getStageId(), content.getStageName());
                //对项目类型与阶段有无作分别处理
                if (TextUtils.isEmpty(category)) {
                    if (TextUtils.isEmpty(stage)) {
                        tvCategory.setText("");
                    } else {
                        tvCategory.setText(stage);
                    }
                } else {
                    if (TextUtils.isEmpty(stage)) {
                        tvCategory.setText(category);
                    } else {
                        tvCategory.setText(category + " -- " + stage);
                    }
                }
            } else {	//普通用户,显示原始风格
                layout = (RelativeLayout) LayoutInflater.from(ctx).inflate(R.layout.view_msg_recomm, null);
                TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
                TextView tvType = (TextView) layout.findViewById(R.id.tv_type);
                TextView tvHelp = (TextView) layout.findViewById(R.id.tv_help);
                TextView tvArea = (TextView) layout.findViewById(R.id.tv_area);
                TextView tvTime = (TextView) layout.findViewById(R.id.tv_time);
                TextView tvPrice = (TextView) layout.findViewById(R.id.tv_price);
                TextView tvCategory = (TextView) layout.findViewById(R.id.tv_category);

                tvTitle.setText(content.getTitle());
                // The help type comes from the first true flag in the order proxy, assort, shared.
                // When none is set, the type shows the "other" string and the free-text help is
                // shortened by HeliUtil.maxLen with a limit of 4.
                if (content.isProxy()) {
                    tvType.setText(R.string.help_icon_proxy);
                    tvHelp.setText(R.string.help_type_proxy);
                } else if (content.isAssort()) {
                    tvType.setText(R.string.help_icon_assort);
                    tvHelp.setText(R.string.help_type_assort);
                } else if (content.isShared()) {
                    tvType.setText(R.string.help_icon_share);
                    tvHelp.setText(R.string.help_type_share);
                } else {
                    tvType.setText(R.string.other);
                    if (TextUtils.isEmpty(content.getSupportHelpOther())) {
                        tvHelp.setText("");
                    } else {
                        tvHelp.setText(HeliUtil.maxLen(content.getSupportHelpOther(), 4));
                    }
                }
                tvArea.setText(content.getAreaName());
                tvTime.setText(content.getShowDate());
                tvPrice.setText(HeliUtil.getFormatString(R.string.redbag_chat_total, content.getPrice()));
                String category = getCategory(content.getCategoryId(), content.getCategoryName());
                String stage = getStage(content.getStageId(), content.getStageName());
                if (TextUtils.isEmpty(category)) {
                    if (TextUtils.isEmpty(stage)) {
                        tvCategory.setText("");
                    } else {
                        tvCategory.setText(stage);
                    }
                } else {
                    if (TextUtils.isEmpty(stage)) {
                        tvCategory.setText(category);
                    } else {
                        tvCategory.setText(category + " -- " + stage);
                    }
                }
            }
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Event type 1 carries the child's resource id, premium flag and push record
                    // URL to the RxBus subscriber.
                    RecommMsgEvent event = new RecommMsgEvent(1);
                    event.setRecommId(content.getResourceId());
                    event.setVip2(content.isVip2());
                    event.setVipUrl(content.getVip2PushRecordUrl());
                    RxBusHelper.getInstance().post(event);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every card gets an item_margin top margin, spacing it from the header or the card
            // above.
            params.setMargins(0, ctx.getResources().getDimensionPixelOffset(R.dimen.item_margin), 0, 0);
            view.addView(layout, params);	//将推荐消息的展示布局layout添加到itemView
        }
    }

    //获取项目类型
    private String getCategory(String categoryId, String category) {
        // Returns "" for an empty id and for an id not found in CategoryValue. A match returns the
        // label at the same index, unless the id equals the last value; then the caller's
        // categoryName comes back unchanged. With values {"1","2","9"}, id "2" gives the second
        // label and "9" gives the supplied name. CategoryText must be at least as long as
        // CategoryValue.
        if (TextUtils.isEmpty(categoryId))
            category = "";
        else {
            if (CategoryText == null)
                CategoryText = YWChannel.getResources().getStringArray(R.array.help_type_text);
            if (CategoryValue == null)
                CategoryValue = YWChannel.getResources().getStringArray(R.array.category_value);
            int len = CategoryValue.length;
            for (int i = 0; i < len; i++) {
                if (CategoryValue[i].equals(categoryId)) {
                    //查询不是自定义类型
                    if (!CategoryValue[i].equals(CategoryValue[CategoryValue.length - 1]))
                        category = CategoryText[i];
                    return category;
                }
            }
            category = "";
        }
        return category;
    }
    //获取项目阶段
    private String getStage(String stageId, String stage) {
        // Same lookup as getCategory over the stage arrays: empty or unknown ids give "", the last
        // stage value keeps the caller's stageName, and any other match maps to the label at that
        // index.
        if (TextUtils.isEmpty(stageId))
            stage = "";
        else {
            if (StageText == null)
                StageText = YWChannel.getResources().getStringArray(R.array.help_stage_text);
            if (StageValue == null)
                StageValue = YWChannel.getResources().getStringArray(R.array.stage_value);
            int stageLen = StageValue.length;
            for (int j = 0; j < stageLen; j++) {
                if (StageValue[j].equals(stageId)) {
                    //查询不是自定义类型
                    if (!StageValue[j].equals(StageValue[StageValue.length - 1]))
                        stage = StageText[j];
                    return stage;
                }
            }
            stage = "";
        }
        return stage;
    }

}
