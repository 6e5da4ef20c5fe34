/*
 * Reports the connection type from ConnectivityManager, checking wifi before mobile, and whether
 * any active network is available. getNetworkState keeps the last wifi extra info in a static
 * field, so its answer depends on earlier calls.
 */
package com.belvodex.syh.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil 
{
	public enum NetState
	{
		NETWORK_NONE,
		NETWORK_WIFI,
		NETWORK_MOBILE,
	}

	private static String wifiName = "";

	public static NetState getNetworkState(Context context) 
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Example: the first call on wifi X returns NETWORK_WIFI and stores X's extra info, and
		// the next call on X returns NETWORK_NONE. The field is not cleared while on mobile or
		// offline, so a return to X still gives NETWORK_NONE.
		if (wifiState.isConnectedOrConnecting()) 
		{
			try {
				// same wifi as last time is reported as no change
				if(wifiName != null && wifiName.equals(wifiState.getExtraInfo())){
					return NetState.NETWORK_NONE;
				}else{
					wifiName = wifiState.getExtraInfo();
				}
				return NetState.NETWORK_WIFI;
			} catch (Exception e) {
				return NetState.NETWORK_NONE;
			}
		} 
		else 
		{
			NetworkInfo mobileState = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (mobileState != null && mobileState.isConnectedOrConnecting())
				return NetState.NETWORK_MOBILE;
			else
				return NetState.NETWORK_NONE;
		}
	}

	/**
	 * 获取当前网络类型
	 * 可用请先检测 当前是否有网络可用
	 */
	public static String getNetType(Context ctx) {
		String type;
		NetState netState = getNetworkState(ctx);
		switch (netState) {
			case NETWORK_WIFI:
				type = "wifi";
				break;
			case NETWORK_MOBILE:
				type = "mobile";
				break;
			default:
				type = "none";
				break;
		}
		return type;
	}

	/**
	 * Does not use the stored wifi name. Returns true only when an active network exists and
	 * reports itself available, and false for a null context.
	 */
	public static boolean isNetworkConnected(Context ctx) {
		if (ctx != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
}
