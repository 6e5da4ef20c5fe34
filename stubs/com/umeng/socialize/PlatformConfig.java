// Stand-in for Umeng social share (com.umeng.socialize, not served): the app keys of each platform, kept as set.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class PlatformConfig {
	private static final Map<SHARE_MEDIA, String> APP_IDS = new EnumMap<>(SHARE_MEDIA.class);

	public static void setWeixin(String appId, String appSecret) {
		APP_IDS.put(SHARE_MEDIA.WEIXIN, appId);
		APP_IDS.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
	}

	public static void setQQZone(String appId, String appKey) {
		APP_IDS.put(SHARE_MEDIA.QQ, appId);
		APP_IDS.put(SHARE_MEDIA.QZONE, appId);
		APP_IDS.put(SHARE_MEDIA.TENCENT, appId);
	}

	public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
		APP_IDS.put(SHARE_MEDIA.SINA, appKey);
	}

	static boolean isConfigured(SHARE_MEDIA platform) {
		return APP_IDS.containsKey(platform);
	}
}
