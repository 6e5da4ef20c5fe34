// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served): the map engine needs no set-up here.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
