package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;

/** For the people tests (com.belvodex.syh.people): the app's own HttpHelp request, whose answer keeps the request's random key. */
public final class PeopleHttp {
	private PeopleHttp() {
	}

	/** An answer: the envelope and the random key the request was sent with (login data is decoded with it). */
	public static final class Answer {
		public volatile RequestInfo info;
		public volatile String random;
		public volatile boolean error;
	}

	public static Answer post(Context ctx, String url, ArrayMap<String, String> map) {
		final Answer a = new Answer();
		HttpHelp.postRequest(ctx, url, map, "people", RequestInfo.class, new HttpHelp.OnResponseListener() {
			@Override
			public <T> void onResponse(boolean isNull, T response, String random) {
				a.random = random;
				a.info = (RequestInfo) response;
			}

			@Override
			public void onErrorResponse(String random) {
				a.error = true;
			}
		});
		return a;
	}
}
