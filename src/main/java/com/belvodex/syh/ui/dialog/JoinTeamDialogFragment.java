/*
 * A single-choice list built from the join_list arrays, with the title and the divider hidden. It
 * preselects an entry from a one-based saved code, and when an entry is picked it posts a type 20
 * TeamEvent that uses the item's text as the name and its value as the area code. newInstance
 * reuses one static instance, and onDestroy clears it.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class JoinTeamDialogFragment extends BaseSingleDialogFragment {
	private static JoinTeamDialogFragment mJoinTeamDialogFragment = null;
	/**
	 * The code is one-based; getSelection converts it to a list index.
	 */
	private int saveCode;
	public static JoinTeamDialogFragment newInstance(int val) {
		if (mJoinTeamDialogFragment == null) {
			mJoinTeamDialogFragment = new JoinTeamDialogFragment();
		}

		Bundle b = new Bundle();
		b.putInt("key", val);
		mJoinTeamDialogFragment.setBundle(b);

		return mJoinTeamDialogFragment;
	}

	@Override
	public int getTitle() {
		return R.string.empty;
	}

	@Override
	public void getIntentExtra() {
		saveCode = getBundle().getInt("key");
	}

	@Override
	public void setTitleVisibale() {
		// Both the title text and its divider line are hidden, so the empty title string is never
		// shown.
		tvTitle.setVisibility(View.GONE);
		vLine.setVisibility(View.GONE);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setCallBack(new CallBack() {
			@Override
			public void onClick(SingleInfo info, int position) {
				TeamEvent event = new TeamEvent(20);
				// The item's display text becomes the event name, and its value becomes the area
				// code.
				event.setName(info.getText());
				event.setAreaCode(info.getValue());
				RxBusHelper.getInstance().post(event);
			}
		});
	}

	@Override
	public int getText() {
		return R.array.join_list_text;
	}

	@Override
	public int getValue() {
		return R.array.join_list_value;
	}

	@Override
	public boolean getType() {
		return true;
	}

	@Override
	public List<SingleInfo> getListData() {
		return null;
	}

	@Override
	public int getSelection() {
		// For example, saveCode 3 selects index 2, and both 0 and 1 select index 0.
		return saveCode == 0 ? 0:(saveCode -1);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static field is cleared only while it still points to this instance.
		if (mJoinTeamDialogFragment == this) {
			mJoinTeamDialogFragment = null;
		}
	}
}
