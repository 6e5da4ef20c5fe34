// Stand-in for Umeng social share (com.umeng.socialize, not served): platform sign-in; the signed-in user comes from the system property heli.wx.user.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * getPlatformInfo signs in with WeChat as the user that {@code heli.wx.user} describes, as
 * key=value pairs split by ';' (for example "unionid=u-1;openid=o-1;name=Li Lei;iconurl=http://..."),
 * and hands those pairs to the listener on the main looper. Without the property, or for another
 * platform, no sign-in app is at hand and the listener gets an error.
 */
public class UMShareAPI {
	public static final String PROPERTY = "heli.wx.user";
	private static final int ACTION_GET_PROFILE = 2;

	private static UMShareAPI instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized UMShareAPI get(Context context) {
		if (instance == null) {
			instance = new UMShareAPI();
		}
		return instance;
	}

	/** Results come straight to the listeners here; nothing returns through an activity. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
		String setting = System.getProperty(PROPERTY);
		final Map<String, String> user = new HashMap<>();
		if (platform == SHARE_MEDIA.WEIXIN && !TextUtils.isEmpty(setting)) {
			for (String pair : setting.split(";")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					user.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (user.isEmpty()) {
					listener.onError(platform, ACTION_GET_PROFILE,
							new IllegalStateException("no signed-in " + platform + " user"));
				} else {
					listener.onComplete(platform, ACTION_GET_PROFILE, user);
				}
			}
		});
	}
}
