/*
 * Application subclass that sets up the app's shared services once per process and holds the
 * logged-in session's state in memory. onCreate stores the instance as a static singleton, then
 * checks whether this is the IM service process; only in other processes does it start logging,
 * the image loader, the map and location SDKs, IM, analytics and sharing keys. Other code reads
 * and writes the user id, timestamps, key, token and sign through getContext(), and loginOut
 * clears the stored login data.
 */
package com.belvodex.syh.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.util.DisplayMetrics;

import com.alibaba.wxlib.util.SysUtil;
import com.baidu.mapapi.SDKInitializer;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.FoundNewInfo;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.im.OpenIMHelper;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

public class HeliApplication extends MultiDexApplication {

	/**
	 * Set only by the first onCreate call, so getContext() returns null until the application has
	 * been created.
	 */
	private static HeliApplication mAppcation = null;
	public FoundNewInfo newInfo = new FoundNewInfo();
	// 登录的userId，这是好理解的；
	private int userId = 0;

	// 服务器端的时间戳，以及本应用程序运行中自己所维护的时间戳；
	private long serverStamp = 0;
	private long localStamp = 0;

	private String strKey = "";
	private String strToken = "";

	/**
	 * Starts at -1 until setSign stores a value.
	 */
	private int sign = -1;

	@Override
	public void onCreate() {
		super.onCreate();
		// Keeps the first instance if onCreate were ever to run again.
		if (mAppcation == null) {
			mAppcation = this;
		}
		// 如果返回true，说明该进程是TCMS服务进程，不做初始化
		if (!mustRunFirstInsideApplicationOnCreate()) {
			Logger.init("com.belvodex");
			initImageLoader(getContext());
			SDKInitializer.initialize(getContext());
			BDLocationManager.getInstance(getContext());
			OpenIMHelper.initSDK(getContext());

			// Analytics debug mode and capture of uncaught exceptions are switched on for every
			// run.
			MobclickAgent.setDebugMode(true);
			MobclickAgent.setCatchUncaughtExceptions(true);
			ShareHelper.initKey();

		}
	}

	public static HeliApplication getContext() {
		return mAppcation;
	}

	/**
	 * 注册application，并判断当前进程是否为TCMS服务进程
	 */
	private boolean mustRunFirstInsideApplicationOnCreate() {
		// Registers this application with SysUtil before asking it which process is running, since
		// both steps happen in this method in that order.
		SysUtil.setApplication(this);
		if (SysUtil.isTCMSServiceProcess(getContext()))
			return true;
		return false;
	}

	private void initImageLoader(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, which halves bitmap
		// memory. Each load waits 50 ms and is cached both in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder().considerExifParams(true)
				.resetViewBeforeLoading(false).delayBeforeLoading(50).cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new SimpleBitmapDisplayer()).build();
		// memoryCache is set twice, and the later LRU cache of 5 * 1024 * 1024 = 5,242,880 bytes
		// replaces the weak cache. Five download threads run at priority NORM_PRIORITY - 2 = 3,
		// with a 10,000 ms connect timeout and a 20,000 ms read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.defaultDisplayImageOptions(options).memoryCache(new WeakMemoryCache())
				.diskCache(new UnlimitedDiskCache(FileUtil.getFile(context).getImageFile(), null,
						new HashCodeFileNameGenerator()))
				.diskCacheFileCount(100)
				.memoryCacheExtraOptions(metrics.widthPixels, metrics.heightPixels)
				.threadPoolSize(5).memoryCache(new LruMemoryCache(5 * 1024 * 1024))
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.imageDownloader(new BaseImageDownloader(getContext(), 10 * 1000, 20 * 1000))
				.build();
		// ImageLoader is a process-wide singleton, so this configuration applies to every later
		// image request.
		ImageLoader.getInstance().init(config);
	}

	public int getLoginUserId() {
		return this.userId;
	}

	public void setLoginUserId(int userId) {
		this.userId = userId;
	}

	public long getServerStamp() {
		return this.serverStamp;
	}

	public void setServerStamp(long serverTime) {
		this.serverStamp = serverTime;
	}

	public long getLocalStamp() {
		return this.localStamp;
	}

	public void setLocalStamp(long localTime) {
		this.localStamp = localTime;
	}

	public String getStrKey() {
		return this.strKey;
	}

	public void setStrKey(String strKey) {
		this.strKey = strKey;
	}

	public String getToken() {
		return this.strToken;
	}

	public void setToken(String strToken) {
		this.strToken = strToken;
	}

	public int getSign() {
		return this.sign;
	}

	public void setSign(int sign) {
		this.sign = sign;
	}

	/**
	 * Logs out of IM, deletes saved searches, sets the sign in VariableUtil to 1, and clears the
	 * user, token and key there and the stored uid, name, phone, password and push values. The
	 * fields of this instance are not reset here.
	 */
	public void loginOut() {
		IMloginHelper.getInstance().loginOut();
		DBHelper.getInstance().deleteSearch();
		VariableUtil.setSign(1);
		VariableUtil.setUser(0);
		VariableUtil.setToken("");
		VariableUtil.setKey("");
		SharedPreferencesUtil.setSharedString("uid", "");
		SharedPreferencesUtil.setSharedString("name", "");
		SharedPreferencesUtil.setSharedString("phone", "");
		SharedPreferencesUtil.setSharedString("pwd", "");
		SharedPreferencesUtil.setSharedString("push", "");
	}
}
