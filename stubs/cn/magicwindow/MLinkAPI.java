// Stand-in for MagicWindow deep links (cn.magicwindow, not served): the link service; no link server is at hand, so no link resolves and no callback runs.
package cn.magicwindow;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import cn.magicwindow.mlink.MLinkCallback;

public class MLinkAPI {
	private static MLinkAPI instance;

	public static synchronized MLinkAPI getInstance(Context context) {
		if (instance == null) {
			instance = new MLinkAPI();
		}
		return instance;
	}

	public void register(Activity router) {
	}

	public void parse(Context context, Uri uri) {
	}

	public void parse(Context context, MLinkCallback callback) {
	}
}
