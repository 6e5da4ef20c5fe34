/*
 * Declares three accessors a view supplies: a boolean flag, a user id and its hosting fragment.
 */
package com.belvodex.syh.ui.fragment.redbag;

import com.belvodex.syh.ui.base.BaseFragment;

public interface IRedBagView {

	boolean getUserReceiveCall();

	int getUserId();

	BaseFragment getFragment();
}
