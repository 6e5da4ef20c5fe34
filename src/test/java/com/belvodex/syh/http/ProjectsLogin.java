package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;

/** Test access to HttpHelp's package-level post for the project screens' tests (logging a user in first). */
public final class ProjectsLogin {
	private ProjectsLogin() {
	}

	public static void post(Context ctx, String url, ArrayMap<String, String> map, HttpHelp.OnResponseListener listener) {
		HttpHelp.postRequest(ctx, url, map, "test", RequestInfo.class, listener);
	}
}
