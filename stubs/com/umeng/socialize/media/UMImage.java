// Stand-in for Umeng social share (com.umeng.socialize, not served): an image of shared content, by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}
}
