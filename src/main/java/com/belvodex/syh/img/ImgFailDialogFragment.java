/*
 * A two-button dialog labelled with the re_upload and project_delete string resources; layout and
 * click handling come from BaseBtnsDialogFragment.
 */
package com.belvodex.syh.img;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.BaseBtnsDialogFragment;

public class ImgFailDialogFragment extends BaseBtnsDialogFragment {

	public static ImgFailDialogFragment newInstance(){
		return new ImgFailDialogFragment();
	}
	
	@Override
	public int getTop() {
		return R.string.re_upload;
	}

	@Override
	public int getBottom() {
		return R.string.project_delete;
	}
	
}
