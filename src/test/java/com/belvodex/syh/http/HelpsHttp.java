package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;

/** Test access to the app's own (package-private) HttpHelp.postRequest for the help tests' accounts and seeds. */
public final class HelpsHttp {
	private HelpsHttp() {
	}

	public static void post(Context ctx, String url, ArrayMap<String, String> map, HttpHelp.OnResponseListener listener) {
		HttpHelp.postRequest(ctx, url, map, "test", RequestInfo.class, listener);
	}
}
