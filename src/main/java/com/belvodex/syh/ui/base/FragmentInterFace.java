/*
 * Declares what a base fragment or its host provides: opening fragments, activities and dialogs,
 * showing and hiding progress, going back (optionally by tag), a fragment tag and bundle, a
 * network check, reading intent extras, and teardown.
 */
package com.belvodex.syh.ui.base;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;

public interface FragmentInterFace {
	public void startFragment(BaseFragment fragment);

	public void startActivity(Class<?> activity, ArrayMap<String, Object> map);

	public void startDialog(BaseDialogFragment dialog);

	public void progressShow(String content);

	public void progressDimiss();

	public int getLayout();

	public void back(String tag);

	public void back();

	public void backActivity();

	public void setFragmentTag();

	public String getFragmentTag();

	public Bundle getBundle();

	public void setBundle(Bundle bundle);

	public boolean getNet();

	public void getIntentExtra();

	public void destory();

}
