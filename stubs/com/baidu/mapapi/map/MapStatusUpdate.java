// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): a change of the map camera.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final LatLng target;
	private final Float zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	MapStatus applyTo(MapStatus status) {
		return new MapStatus(target != null ? target : status.target, zoom != null ? zoom : status.zoom);
	}
}
