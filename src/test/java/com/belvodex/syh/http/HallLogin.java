package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;

/** For the hall tests: posts URL_LOGIN through HttpHelp and hands back the reply with its request key. */
public final class HallLogin {
	private HallLogin() {
	}

	/** answer[0] = the RequestInfo, answer[1] = the request's random (or "error") once it has come */
	public static void post(Context ctx, String phone, String pwd, final Object[] answer) {
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("identity", phone);
		map.put("password", pwd);
		HttpHelp.postRequest(ctx, "http://mobile.app.example/app/user/login", map, "test", RequestInfo.class,
				new HttpHelp.OnResponseListener() {
					@Override
					public <T> void onResponse(boolean isNull, T response, String random) {
						answer[0] = response;
						answer[1] = random;
					}

					@Override
					public void onErrorResponse(String random) {
						answer[1] = "error";
					}
				});
	}
}
