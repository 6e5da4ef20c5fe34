/*
 * A single-choice dialog over the help_help and help_help_value arrays. It preselects the position
 * passed to newInstance, and when an entry is picked it posts a type 10 SubscribeEvent with the
 * item and its position. Each call creates a new fragment.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class HelpHelpDialogFragment extends BaseSingleDialogFragment {
	private int position = -1;

	public static HelpHelpDialogFragment newInstance(int position) {
		HelpHelpDialogFragment dialog = new HelpHelpDialogFragment();
		Bundle b = new Bundle();
		b.putInt("help", position);
		dialog.setBundle(b);
		return dialog;
	}

	@Override
	public void getIntentExtra() {
		// Here the "help" key holds a list position rather than an array id.
		position = getBundle().getInt("help");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The handler is installed after the activity is created and forwards every pick on the
		// RxBus.
		setCallBack(new CallBack() {
			@Override
			public void onClick(SingleInfo info, int position) {
				SubscribeEvent event = new SubscribeEvent(10);
				event.setInfo(info);
				event.setPosition(position);
				RxBusHelper.getInstance().post(event);
			}
		});
	}

	@Override
	public int getTitle() {
		return R.string.project_help_title;
	}

	@Override
	public List<SingleInfo> getListData() {
		return null;
	}

	@Override
	public int getSelection() {
		return position;
	}

	@Override
	public int getText() {
		return R.array.help_help;
	}

	@Override
	public int getValue() {
		return R.array.help_help_value;
	}

	@Override
	public boolean getType() {
		return true;
	}
}
