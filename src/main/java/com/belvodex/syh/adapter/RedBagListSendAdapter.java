/*
 * Binds each sent-answer entry to an item_redbag_send row. Two display flags are set by the
 * constructor and changed by update(). convert() first resets every optional view to a neutral
 * state. It then switches on the forwarding note, the state-6 highlight, the identity icon and the
 * appraise button only where the entry calls for them. Taps on the appraise button and the avatar
 * are not handled here; they are posted as RedBagEvent objects on the RxBusHelper bus.
 */
package com.belvodex.syh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RedBagSendInfo;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.adapter.CommonAdapter;
import com.belvodex.syh.ui.base.adapter.ViewHolder;
import com.belvodex.syh.util.HeliUtil;

import java.util.List;

/**
 * 发出的回答列表
 * 
 * 
 */
public class RedBagListSendAdapter extends CommonAdapter<RedBagSendInfo.DataListEntity> {
	/**
	 * When true, rows whose entry is remarkable show the appraise button; when false, it is hidden
	 * on every row.
	 */
	private boolean isAccept;
	/**
	 * Chooses between the full answer in up to three lines and a shortened one-line preview.
	 */
	private boolean isCheckAll;

	public RedBagListSendAdapter(Context context, List<RedBagSendInfo.DataListEntity> datas,
			boolean accept, boolean checkall) {
		super(context, R.layout.item_redbag_send, datas);
		isAccept = accept;
		isCheckAll = checkall;
	}

	/**
	 * Rows are rebound only on notifyDataSetChanged, so without it the new flags would appear only
	 * on rows that are bound again later.
	 */
	public void update(boolean accept, boolean checkall) {
		isAccept = accept;
		isCheckAll = checkall;
		this.notifyDataSetChanged();
	}

	@Override
	protected void convert(ViewHolder holder, final RedBagSendInfo.DataListEntity info,
			int position) {
		holder.setText(R.id.tv_title, info.getAnswerUserNickName());
		TextView tvContent = (TextView) holder.getView(R.id.tv_content);
		// Both branches set the line limit because a recycled view keeps whatever limit the
		// previous row left on it.
		if (isCheckAll) {
			tvContent.setMaxLines(3);
			tvContent.setText(info.getAnswer());
		} else {
			tvContent.setMaxLines(1);
			// The collapsed preview passes the answer through HeliUtil.maxLen with a limit of 5.
			tvContent.setText(HeliUtil.maxLen(info.getAnswer(), 5));
		}
		holder.setImageUrl(R.id.iv_avatar, info.getAnswerUserAvaterUrl(),
				R.drawable.avatar_default);
		// Recycled views keep earlier visibility, color and background, so these defaults are
		// restored first and the checks below only switch things on.
		holder.setVisible(R.id.tv_time2, false);
		holder.setVisible(R.id.tv_content_read, false);
		holder.setVisible(R.id.iv_phone, false);
		holder.setVisible(R.id.iv_id, false);
		holder.setVisible(R.id.tv_appraise, false);
		holder.setText(R.id.tv_time, info.getAnswerShowDate());

		holder.setTextColorRes(R.id.tv_content_read, R.color.text_gray_nor);
		holder.setBackgroundRes(R.id.layout_item,
				R.drawable.layout_white_selector);

		// A forwarded entry shows the forwarder's nickname inside the redbag_me_tips text, in
		// black.
		if (info.getIsTransmit()) {
			holder.setVisible(R.id.tv_content_read, true);
			CharSequence withColor = HeliUtil.getTextWithColor(
					R.string.redbag_me_tips, R.color.black,
					info.getTransmitUserNickName());
			holder.setText(R.id.tv_content_read, withColor);
		}

		// parseInt throws NumberFormatException if the state string is not an integer. Only state
		// 6 changes the row: it shows the read text in orange on the orange background, replacing
		// the forwarding note if both apply.
		int state = Integer.parseInt(info.getAnswerState());
		switch (state) {
		case 1:
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			break;
		case 5:
			break;
		case 6:
			holder.setVisible(R.id.tv_content_read, true);
			holder.setText(R.id.tv_content_read, R.string.redbag_me_read);
			holder.setTextColorRes(R.id.tv_content_read, R.color.text_orange);
			holder.setBackgroundRes(R.id.layout_item,
					R.drawable.bg_orange_item_selector);
			break;

		default:
			break;
		}
		// Identity 1 shows iv_phone, 2 shows iv_id, and any other value leaves both hidden.
		if (info.getAnswerUserIdentity() == 1) {
			holder.setVisible(R.id.iv_phone, true);
		} else if (info.getAnswerUserIdentity() == 2) {
			holder.setVisible(R.id.iv_id, true);
		}
		if (isAccept) {
			if (info.getRemarkable()) {
				holder.setVisible(R.id.tv_appraise, true);
				// The listener captures this row's entry through the final parameter, so the
				// posted event carries the entry bound to this row.
				holder.setOnClickListener(R.id.tv_appraise,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								RedBagEvent redEvent = new RedBagEvent(3);
								redEvent.setObject(info);
								RxBusHelper.getInstance().post(redEvent);
							}
						});
			} else {
				holder.setVisible(R.id.tv_appraise, false);
			}
		} else {
			holder.setVisible(R.id.tv_appraise, false);
		}
		// The avatar tap posts only the answering user's id, not the whole entry.
		holder.setOnClickListener(R.id.iv_avatar, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				RedBagEvent redEvent = new RedBagEvent(5);
				redEvent.setUserId(info.getAnswerUserId());
				RxBusHelper.getInstance().post(redEvent);
			}
		});
	}
}
