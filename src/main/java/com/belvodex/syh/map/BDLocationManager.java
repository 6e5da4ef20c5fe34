/*
 * Wraps a location client as a process-wide singleton that delivers a position to a
 * caller-supplied callback. start stores the callback and starts the client. The inner listener
 * stops the client as soon as a result arrives and forwards it only when both the location and the
 * callback are non-null, so each start yields at most one callback even though a scan span is set.
 */
package com.belvodex.syh.map;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BDLocationManager {
	private static BDLocationManager locationManager=null;

	public LocationClient mLocationClient=null;
	public BDLocationListener bdLocationListener=null;
	
	private OnReceiveLocation mReceiveLocation=null;
	
	public BDLocationManager(Context context) {
		mLocationClient=new LocationClient(context); //声明LocationClient类
		setLocationOptions();
		bdLocationListener=new BDLocationListenerImpl();
		mLocationClient.registerLocationListener(bdLocationListener);//注册监听函数
	}
	
	/**
	 * The first call's context is kept for the life of the singleton, and contexts passed later
	 * are ignored.
	 */
	public synchronized static BDLocationManager getInstance(Context context) {
		if (locationManager==null) {
			locationManager=new BDLocationManager(context);
		}
		return locationManager;
	}
	
	/**
	 * Replaces any previous callback, so only the latest caller is notified.
	 */
	public void start(OnReceiveLocation receive){
		mReceiveLocation=receive;
		mLocationClient.start();
	}
	
	public void stop() {
		mLocationClient.stop();
	}
	
	/**
	 * BDLocationListener实现类接收异步返回的定位结果
	 */
	class BDLocationListenerImpl implements BDLocationListener{
		@Override
		public void onReceiveLocation(BDLocation location) {
			mLocationClient.stop();
			if(location != null && mReceiveLocation!=null) {
				mReceiveLocation.onReceive(location);
			}
		}
	}
	
	/**
	 * 设置相关参数
	 */
	public void setLocationOptions() {
		LocationClientOption option=new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setTimeOut(10000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		mLocationClient.setLocOption(option);
	}

	public interface OnReceiveLocation{
		public void onReceive(BDLocation location);
	}
}
