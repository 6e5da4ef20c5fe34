// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a marker image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;
	private boolean recycled;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	/** Frees the image; a recycled descriptor is not drawn. */
	public void recycle() {
		recycled = true;
	}
}
