// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a map renderer that keeps what is put on it and draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<MarkerOptions> overlays = new ArrayList<>();
	private int mapType = MAP_TYPE_NORMAL;
	private MapStatus mapStatus = new MapStatus(null, 12f);
	private InfoWindow infoWindow;

	BaiduMap() {
	}

	public int getMapType() {
		return mapType;
	}

	public void setMapType(int mapType) {
		this.mapType = mapType;
	}

	public void addOverlay(MarkerOptions options) {
		overlays.add(options);
	}

	public MapStatus getMapStatus() {
		return mapStatus;
	}

	public void setMapStatus(MapStatusUpdate update) {
		mapStatus = update.applyTo(mapStatus);
	}

	public void animateMapStatus(MapStatusUpdate update, int durationMs) {
		setMapStatus(update);
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void clear() {
		overlays.clear();
		infoWindow = null;
	}

	/** The stand-in has nothing to load: the callback runs on the main looper right away. */
	public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
		if (callback != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onMapLoaded();
				}
			});
		}
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}
}
