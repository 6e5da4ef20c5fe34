/*
 * Fills each row of the red packet task list from a RedBagListTaskInfo and turns the row's three
 * tap targets into RedBagTaskEvent posts on the shared RxBusHelper bus. The adapter starts no
 * screen itself and keeps no state beyond the list it was given.
 */
package com.belvodex.syh.adapter;

import android.app.Activity;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagListTaskInfo;
import com.belvodex.syh.event.RedBagTaskEvent;
import com.belvodex.syh.helper.OnClickListener;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 功能：列表--红包任务大厅。每行的按钮只发 RedBagTaskEvent，由 RedBadTaskFragment 处理：
 * 6 分享，7 做任务，8 查看详情。
 */
public class RedBagTaskAdapter extends CommonAdapter<RedBagListTaskInfo> {

    public RedBagTaskAdapter(Activity context, List<RedBagListTaskInfo> datas) {
        // Every row is inflated from R.layout.item_redbag.
        super(context, R.layout.item_redbag, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final RedBagListTaskInfo info, int position) {
        // avatar_default is passed as the fallback drawable for the avatar image.
        holder.setImageUrl(R.id.iv_avatar, info.getAvatarUrl(), R.drawable.avatar_default);
        holder.setText(R.id.tv_name, info.getUserShowName());
        holder.setText(R.id.tv_money, info.getRedPacketAmount());
        // Each bind installs fresh listeners that capture this row's info, so a recycled view
        // posts the task it was last bound to.
        holder.setOnClickListener(R.id.btn_left, new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                post(6, info);
            }
        });
        holder.setOnClickListener(R.id.btn_right, new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                post(7, info);
            }
        });
        holder.setOnClickListener(R.id.layout_item, new OnClickListener() {
            @Override
            public void onValidClick(View v) {
                post(8, info);
            }
        });
    }

    /**
     * Both the id and the whole info travel in the event, so a subscriber can act on the id alone
     * or reuse the row's data without another lookup.
     */
    private void post(int type, RedBagListTaskInfo info) {
        RedBagTaskEvent event = new RedBagTaskEvent(type);
        event.setTaskId(info.getId());
        event.setTaskInfo(info);
        RxBusHelper.getInstance().post(event);
    }

    /**
     * No row shows a running time (RedBagListTaskInfo carries no end date), so no refresh is
     * scheduled and there is nothing to stop; the fragment calls this when it is destroyed.
     */
    public void cancelRefreshTime() {
    }
}
