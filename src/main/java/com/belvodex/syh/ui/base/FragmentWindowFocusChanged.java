/*
 * Declares a single callback for window focus change notifications.
 */
package com.belvodex.syh.ui.base;

public interface FragmentWindowFocusChanged {
	public void onWindowFocusChanged();
}
