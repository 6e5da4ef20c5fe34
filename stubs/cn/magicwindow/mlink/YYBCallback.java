// Stand-in for MagicWindow deep links (cn.magicwindow, not served): the outcome of an app-store link.
package cn.magicwindow.mlink;

import android.content.Context;

public interface YYBCallback {
	void onSuccess();

	void onFailed(Context context);
}
