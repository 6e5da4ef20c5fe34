package com.belvodex.syh.helper;

import android.app.Activity;
import android.text.TextUtils;

import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.util.LogUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a ShareInfo (title, content, image, link) through Umeng share and posts a ShareEvent on
 * the RxBus when the share succeeds, carrying the shared id, the channel and the caller's tag.
 * <p>
 * Channel codes: releaseShare and taskShare take 1 QQ zone, 2 WeChat moments, 3 Tencent weibo,
 * 4 Sina weibo, 5 WeChat, 6 QQ; the share board reports the chosen platform in the same codes.
 * releaseShare1 takes the codes of the release screens: 0 WeChat, 1 WeChat moments, 2 Sina
 * weibo, 3 QQ, 4 QQ zone. The event carries the channel as the caller gave it.
 */
public class ShareHelper {
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	private static final String SINA_APP_KEY = "YOUR_SINA_APP_KEY";
	private static final String SINA_APP_SECRET = "YOUR_SINA_APP_SECRET";
	private static final String SINA_REDIRECT_URL = "YOUR_SINA_REDIRECT_URL";

	private static final SHARE_MEDIA[] CHANNELS = {null, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.TENCENT, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ};
	private static final SHARE_MEDIA[] RELEASE_CHANNELS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE};
	private static final SHARE_MEDIA[] BOARD = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
			SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};

	private Activity activity;

	public ShareHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sets the platform keys; called once from the Application.
	 */
	public static void initKey() {
		PlatformConfig.setWeixin(WX_APP_ID, WX_APP_SECRET);
		PlatformConfig.setQQZone(QQ_APP_ID, QQ_APP_KEY);
		PlatformConfig.setSinaWeibo(SINA_APP_KEY, SINA_APP_SECRET, SINA_REDIRECT_URL);
	}

	/**
	 * Share board; a success posts SHARE_SET_COUNT with the share's id and its type as tag.
	 */
	public void openShareWindow(ShareInfo info) {
		open(info, ShareEvent.SHARE_SET_COUNT, info == null ? null : info.getType());
	}

	/**
	 * Share board for a paid (promotion) share; a success posts PAID_SHARE_SUC.
	 */
	public void paidShare(ShareInfo info) {
		open(info, ShareEvent.PAID_SHARE_SUC, info == null ? null : info.getType());
	}

	/**
	 * Share board for a red-bag task; a success posts REDBAG_TASK_SUC.
	 */
	public void redbagShare(ShareInfo info) {
		open(info, ShareEvent.REDBAG_TASK_SUC, null);
	}

	/**
	 * Share board for a dynamic or project; a success posts SHARE_SUC with the tag.
	 */
	public void dynamicShare(ShareInfo info, String tag) {
		open(info, ShareEvent.SHARE_SUC, tag);
	}

	/**
	 * As dynamicShare(info, tag); type is the kind of dynamic the callers pass (0 for team
	 * dynamics), and the share is the same for every kind.
	 */
	public void dynamicShare(ShareInfo info, String tag, int type) {
		dynamicShare(info, tag);
	}

	/**
	 * Shares straight to the channel chosen on a release screen (1 QQ zone … 6 QQ); a success
	 * posts RELEASE_SUC with the tag.
	 */
	public void releaseShare(int channel, ShareInfo info, String tag) {
		share(platform(CHANNELS, channel), channel, info, ShareEvent.RELEASE_SUC, tag);
	}

	/**
	 * As releaseShare, in the release screens' codes (0 WeChat … 4 QQ zone).
	 */
	public void releaseShare1(int channel, ShareInfo info, String tag) {
		share(platform(RELEASE_CHANNELS, channel), channel, info, ShareEvent.RELEASE_SUC, tag);
	}

	/**
	 * Shares a bean task to the channel (1 QQ zone … 4 Sina weibo); a success posts TASK_COMPLETE.
	 */
	public void taskShare(int channel, ShareInfo info) {
		share(platform(CHANNELS, channel), channel, info, ShareEvent.TASK_COMPLETE, null);
	}

	public void shareWX(ShareInfo info) {
		share(SHARE_MEDIA.WEIXIN, 5, info, ShareEvent.SHARE_SUC, null);
	}

	public void shareQQ(ShareInfo info) {
		share(SHARE_MEDIA.QQ, 6, info, ShareEvent.SHARE_SUC, null);
	}

	private void open(ShareInfo info, int event, String tag) {
		if (info == null) {
			return;
		}
		new ShareAction(activity).setDisplayList(BOARD).withMedia(getWeb(info))
				.setCallback(new ShareListener(event, info.getId(), tag, -1)).open();
	}

	private void share(SHARE_MEDIA platform, int channel, ShareInfo info, int event, String tag) {
		if (info == null || platform == null) {
			return;
		}
		new ShareAction(activity).setPlatform(platform).withMedia(getWeb(info))
				.setCallback(new ShareListener(event, info.getId(), tag, channel)).share();
	}

	/**
	 * The shared link: the title, the content (the title again when there is none) and the
	 * image as thumbnail.
	 */
	private UMWeb getWeb(ShareInfo info) {
		UMWeb web = new UMWeb(info.getShareUrl());
		web.setTitle(info.getTitle());
		web.setDescription(TextUtils.isEmpty(info.getContent()) ? info.getTitle() : info.getContent());
		if (!TextUtils.isEmpty(info.getImgUrl())) {
			web.setThumb(new UMImage(activity, info.getImgUrl()));
		}
		return web;
	}

	private static SHARE_MEDIA platform(SHARE_MEDIA[] codes, int channel) {
		return channel >= 0 && channel < codes.length ? codes[channel] : null;
	}

	private static int channel(SHARE_MEDIA platform) {
		for (int i = 0; i < CHANNELS.length; i++) {
			if (CHANNELS[i] == platform) {
				return i;
			}
		}
		return -1;
	}

	private static class ShareListener implements UMShareListener {
		private int event;
		private String id;
		private String tag;
		private int channel;

		/**
		 * channel -1: the platform picked on the board gives it.
		 */
		ShareListener(int event, String id, String tag, int channel) {
			this.event = event;
			this.id = id;
			this.tag = tag;
			this.channel = channel;
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ShareEvent e = new ShareEvent(event);
			e.setId(id);
			e.setTag(tag);
			e.setChannel(channel == -1 ? channel(platform) : channel);
			RxBusHelper.getInstance().post(e);
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			LogUtil.d("share error " + platform + ": " + t.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			LogUtil.d("share cancel " + platform);
		}
	}
}
