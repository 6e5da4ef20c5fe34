// Stand-in for Umeng social share (com.umeng.socialize, not served): the platforms to share to or sign in with.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("微信"),
	WEIXIN_CIRCLE("朋友圈"),
	QQ("QQ"),
	QZONE("QQ空间"),
	SINA("新浪微博"),
	TENCENT("腾讯微博");

	private final String label;

	SHARE_MEDIA(String label) {
		this.label = label;
	}

	/** The name the share board shows. */
	public String toSnsPlatformName() {
		return label;
	}
}
