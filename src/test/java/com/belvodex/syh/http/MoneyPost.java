package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;

/** For the money tests: the app's own signed POST (HttpHelp is package-private). */
public final class MoneyPost {
	private MoneyPost() {
	}

	public static void post(Context ctx, String url, ArrayMap<String, String> map, HttpHelp.OnResponseListener listener) {
		HttpHelp.postRequest(ctx, url, map, "test", RequestInfo.class, listener);
	}
}
