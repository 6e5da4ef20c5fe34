// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a marker to put on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private float anchorX = 0.5f;
	private float anchorY = 1f;
	private MarkerAnimateType animateType;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;
		return this;
	}

	public MarkerOptions animateType(MarkerAnimateType animateType) {
		this.animateType = animateType;
		return this;
	}

	public enum MarkerAnimateType {
		grow
	}
}
