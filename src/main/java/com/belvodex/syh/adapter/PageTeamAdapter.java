/*
 * Binds team rows with an image, a name and a leader caption. When the list has more than four
 * rows, image loads are delayed 200 ms, so a row rebound before then cancels its pending load.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ImageView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.UserInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

/**
 * 功能：首页--部门列表adapter
 */

public class PageTeamAdapter extends CommonAdapter<UserInfo.QueryTeamVOListEntity> {
    /**
     * The no-argument constructor uses the constructing thread's Looper, so the adapter must be
     * created on a Looper thread. Each post uses its ImageView as the token.
     */
    private final Handler mHandler = new Handler();

    public PageTeamAdapter(Context context, List<UserInfo.QueryTeamVOListEntity> datas) {
        super(context, R.layout.item_team_page, datas);
    }

    @Override
    protected void convert(ViewHolder holder, UserInfo.QueryTeamVOListEntity info, int position) {
        ImageView iv_team = holder.getView(R.id.iv_team);
        mHandler.removeCallbacksAndMessages(iv_team);	//取消该imageview上一次绑定的延时加载
        // A null tag or a different URL means the image must be loaded. For example, a recycled
        // view tagged with another team's URL fails the equals check and loads the new one.
        if (holder.getTag(R.id.iv_team) == null || !holder.getTag(R.id.iv_team).equals(info.getImageUrl())) {	//当前图片地址未加载过
            if (getCount() > 4) {	//当部门数量多于4个的时候,图片延时加载
                String url = info.getImageUrl();
                mHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        ImageLoaderHelper.setImageLoader(url, iv_team, R.drawable.iv_default);
                        iv_team.setTag(url);	//给imageview设置图片url,判断该图片是否已加载过
                    }
                }, iv_team, SystemClock.uptimeMillis() + 200);
            } else {
                holder.setImageUrl(R.id.iv_team, info.getImageUrl(), R.drawable.iv_default);
            }
        }
        holder.setText(R.id.tv_team, info.getTeamName());
        // Only isLeader 1 shows the caption; any other value hides it, which also resets a
        // recycled row.
        if (info.getIsLeader() == 1) {
            holder.setVisible(R.id.tv_caption, true);
        } else {
            holder.setVisible(R.id.tv_caption, false);
        }
    }
}
