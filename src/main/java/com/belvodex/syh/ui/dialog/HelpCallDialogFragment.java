/*
 * A single-choice dialog whose item texts and item values both come from the one array resource id
 * passed to newInstance. It has no preselected entry. A callback stored with setItemCallBack is
 * handed to the base class in onActivityCreated, so the callback must be set before that point.
 * Each call to newInstance creates a new fragment.
 */
package com.belvodex.syh.ui.dialog;

import android.os.Bundle;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.SingleInfo;
import com.belvodex.syh.ui.base.BaseSingleDialogFragment;

import java.util.List;

public class HelpCallDialogFragment extends BaseSingleDialogFragment{
	/**
	 * Nothing ever assigns this field, so getSelection always returns -1.
	 */
	private int position = -1;
	private int arrayHelp;
	private CallBack callback;

	public static HelpCallDialogFragment newInstance(int help){
		HelpCallDialogFragment fragment = new HelpCallDialogFragment();
		Bundle b = new Bundle();
		b.putInt("help",help);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		arrayHelp = getBundle().getInt("help");
	}

	public HelpCallDialogFragment setItemCallBack(CallBack callback){
		this.callback = callback;
		return this;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without a stored callback, the base class's callback is left unset.
		if (callback != null) {
			setCallBack(callback);
		}
	}

	@Override
	public int getTitle() {
		return R.string.redbag_ta;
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
		// getText and getValue return the same id, so each item's value is drawn from the same
		// array as its text.
		return arrayHelp;
	}

	@Override
	public int getValue() {
		return arrayHelp;
	}

	@Override
	public boolean getType() {
		return false;
	}
}
