/*
 * Shows a map centred on one point, with a marker on it. newInstance puts the longitude and
 * latitude strings in the bundle, getIntentExtra reads them back, and initViews defers the map
 * setup: a short-lived thread sleeps 10 ms and then posts a message to a Handler bound to the
 * thread that ran initViews, where the marker and camera are set. onResume creates the marker
 * icon, and the lifecycle methods forward to the MapView. onDestroy also clears the overlays and
 * frees the icon.
 */
package com.belvodex.syh.ui.fragment.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.BaseFragment;

public class ChatLocationFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.map)
	MapView mapView;
	private BaiduMap mBaiduMap = null; // 地图
	/**
	 * Kept as strings and parsed with Double.valueOf each time they are used, so a null or
	 * non-numeric value throws when the handler runs.
	 */
	private String strLongitude, strLatitude;

	/**
	 * Marker icon, created lazily in onResume and recycled in onDestroy.
	 */
	BitmapDescriptor bd = null;

	public static ChatLocationFragment newInstance(String longitude,
			String latitude) {
		ChatLocationFragment fragment = new ChatLocationFragment();
		Bundle b = new Bundle();
		b.putString("longitude", longitude);
		b.putString("latitude", latitude);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = this.getBundle();
		strLatitude = b.getString("latitude");
		strLongitude = b.getString("longitude");
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.chat_location);
		// mBaiduMap is only set inside the handler, so this guard skips the delayed setup once the
		// map has been fetched.
		if (mBaiduMap == null) {
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// onDestroy sets mapView to null, so a message that arrives after destruction
					// returns here without touching the map.
					if (mapView == null) {
						return;
					}
					mBaiduMap = mapView.getMap();
					LatLng ll = new LatLng(Double.valueOf(strLatitude),
							Double.valueOf(strLongitude));
					// 构建MarkerOption，用于在地图上添加Marker
					MarkerOptions options = new MarkerOptions().position(ll)
							.icon(bd);

					// 在地图上添加Marker，并显示
					mBaiduMap.addOverlay(options);
					// Centres the camera on the same point as the marker, at zoom level 14.
					MapStatus mMapStatus = new MapStatus.Builder()
							.target(new LatLng(Double.valueOf(strLatitude),
									Double.valueOf(strLongitude))).zoom(14)
							.build();// 设置地图中心点以及缩放级别
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
							.newMapStatus(mMapStatus);
					mBaiduMap.setMapStatus(mMapStatusUpdate);
				}
			};
			// The thread only supplies a 10 ms delay. All map calls happen in handleMessage, on
			// the Handler's thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendMessage(new Message());
				}
			}).start();
		}
	}

	@OnClick(R.id.btn_back)
	void backClick() {
		backActivity();
	}

	@Override
	public void onResume() {
		if (bd == null) {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.iv_gcoding);
		}
		// Forwards the resume to the MapView so the map pauses and resumes with the fragment.
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// 退出时销毁地图
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		mapView.onDestroy();
		mapView = null;
		bd.recycle();
		super.onDestroy();
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_chat_location;
	}
}
