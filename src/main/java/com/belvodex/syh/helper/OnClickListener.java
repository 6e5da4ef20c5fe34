/*
 * Drops a click within 800 ms of the last accepted click by any instance, since the timestamp is
 * static.
 */
package com.belvodex.syh.helper;

import android.view.View;

public abstract class OnClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (!ExcessiveClickBlocker.isExcessiveClick()) {
			onValidClick(v);
		}
	}

	public abstract void onValidClick(View v);

	public static class ExcessiveClickBlocker {
		private static long sLastClickTime;

		public static boolean isExcessiveClick() {
			long cur = System.currentTimeMillis();
			long dif = cur - sLastClickTime;
			// Rejected clicks leave the time unchanged: accepted at 1000, 1500 is dropped, 1900
			// passes.
			if (dif > 0 && dif < 800) {
				return true;
			} else {
				sLastClickTime = cur;
				return false;
			}
		}
	}
}
