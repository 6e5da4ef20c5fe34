/*
 * Binds RedBagTaskInfo entries to item_redbag_task rows, showing name, date, avatar, an identity
 * icon and at most one of four state labels. The label is picked by comparing the entry's state
 * name with four localized string resources read through the stored Context. A state name that
 * equals none of them leaves all four labels hidden.
 */
package com.belvodex.syh.adapter;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagTaskInfo;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;

import java.util.List;

public class RedBagListTaskAdapter extends
        CommonAdapter<RedBagTaskInfo.DataListEntity> {
    private Context ctx;

    public RedBagListTaskAdapter(Context context,
            List<RedBagTaskInfo.DataListEntity> datas) {
        super(context, R.layout.item_redbag_task, datas);
        ctx = context;
    }

    @Override
    protected void convert(ViewHolder holder,
            RedBagTaskInfo.DataListEntity info, int position) {
    	// All four labels are hidden first so a recycled row never keeps the label of its previous
    	// entry.
    	holder.setVisible(R.id.tv_state_confirm, false);
    	holder.setVisible(R.id.tv_state_accept, false);
    	holder.setVisible(R.id.tv_state_no_accept, false);
    	holder.setVisible(R.id.tv_state_share, false);
    	
    	holder.setText(R.id.tv_title, info.getNickName());
    	holder.setText(R.id.tv_time, info.getShowDate());
		holder.setImageUrl(R.id.iv_avatar, info.getAvaterUrl(), R.drawable.avatar_default);
		// Reset before the checks, since identity 1 and 2 each switch on only their own icon.
		holder.setVisible(R.id.iv_phone, false);
		holder.setVisible(R.id.iv_id, false);
		if (info.getIdentity() == 1) {
			holder.setVisible(R.id.iv_phone, true);
		}
		if (info.getIdentity() == 2) {
			holder.setVisible(R.id.iv_id, true);
		}
		
		// getStateName() must be non-null here, because equals is called on it directly.
		if (info.getStateName().equals(ctx.getString(R.string.redbag_state_confirm))) {// 胜
			holder.setVisible(R.id.tv_state_confirm, true);
		} else if (info.getStateName().equals(ctx.getString(R.string.redbag_state_accept))) {// 采纳
			holder.setVisible(R.id.tv_state_accept, true);
		} else if (info.getStateName().equals(ctx.getString(R.string.redbag_state_no_accept))) {// 未采纳
			holder.setVisible(R.id.tv_state_no_accept, true);
		} else if (info.getStateName().equals(ctx.getString(R.string.redbag_state_share))) {// 分成
			holder.setVisible(R.id.tv_state_share, true);
		}

    }

}
