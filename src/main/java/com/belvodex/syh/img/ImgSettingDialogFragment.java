/*
 * A two-button dialog labelled with the img_photo and img_album string resources; layout and click
 * handling come from BaseBtnsDialogFragment.
 */
package com.belvodex.syh.img;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.BaseBtnsDialogFragment;

public class ImgSettingDialogFragment extends BaseBtnsDialogFragment {

	public static ImgSettingDialogFragment newInstance(){
		return new ImgSettingDialogFragment();
	}
	
	@Override
	public int getTop() {
		return R.string.img_photo;
	}

	@Override
	public int getBottom() {
		return R.string.img_album;
	}

}
