// Stand-in for MagicWindow deep links (cn.magicwindow, not served): the SDK's settings.
package cn.magicwindow;

import android.content.Context;

public class MWConfiguration {
	boolean debugMode;

	public MWConfiguration(Context context) {
	}

	public MWConfiguration setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
		return this;
	}
}
