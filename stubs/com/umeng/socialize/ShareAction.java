// Stand-in for Umeng social share (com.umeng.socialize, not served): a share service; the outcome comes from the system property heli.share.result.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * No platform app is at hand, so share() hands the content to no one: it checks the content and
 * the platform's keys, then reports to the listener, on the main looper, the outcome that
 * {@code heli.share.result} names: "success" (also without the property), "cancel" or "error".
 * open() shows a plain board of the display list; the platform picked is shared to.
 */
public class ShareAction {
	public static final String PROPERTY = "heli.share.result";

	private final Activity activity;
	private SHARE_MEDIA platform;
	private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
	private UMWeb web;
	private UMShareListener listener;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... displayList) {
		this.displayList = displayList;
		return this;
	}

	public ShareAction withMedia(UMWeb web) {
		this.web = web;
		return this;
	}

	public ShareAction setCallback(UMShareListener listener) {
		this.listener = listener;
		return this;
	}

	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < displayList.length; i++) {
			names[i] = displayList[i].toSnsPlatformName();
		}
		new AlertDialog.Builder(activity)
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setPlatform(displayList[which]).share();
					}
				})
				.show();
	}

	public void share() {
		final SHARE_MEDIA target = platform;
		final Throwable problem;
		if (target == null) {
			problem = new IllegalStateException("no platform to share to");
		} else if (!PlatformConfig.isConfigured(target)) {
			problem = new IllegalStateException("no app key set for " + target);
		} else if (web == null || TextUtils.isEmpty(web.getUrl())) {
			problem = new IllegalArgumentException("nothing to share");
		} else if ("error".equals(System.getProperty(PROPERTY))) {
			problem = new IllegalStateException("share to " + target + " failed");
		} else {
			problem = null;
		}
		final boolean cancelled = problem == null && "cancel".equals(System.getProperty(PROPERTY));
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (problem != null) {
					listener.onError(target, problem);
				} else if (cancelled) {
					listener.onCancel(target);
				} else {
					listener.onResult(target);
				}
			}
		});
	}
}
