/*
 * Builds and queues the app's Volley requests. Each POST helper draws a random string. It passes
 * the caller's parameters through safeParams, except in dangerPostRequest, which skips that step.
 * unChanged then adds the fixed fields, stamp, echo and signature, and serverUrl rewrites the url.
 * The helper then hands a PostRequest or MultiPartRequest to the VolleyUtil or VolleyImageUtil
 * queue under the given tag. Replies go on to OnResponseListener with the random string, the
 * caller's uuid or an empty string as the call's identifier. getRequest sends only the url.
 */
package com.belvodex.syh.http;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvodex.syh.http.safe.SafeUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.VariableUtil;

import java.util.Map;

public class HttpHelp {
	/**
	 * Receives the outcome of each helper call. The string argument is the random value drawn for
	 * that call, the uuid passed in, or an empty string for getRequest. isNull is true when the
	 * parsed body is null.
	 */
	public interface OnResponseListener {
		<T> void onResponse(boolean isNull, T response, String random);

		void onErrorResponse(String random);
	}

	/**
	 * With the system property heli.server (scheme://host:port) set, the scheme and host of the url
	 * are replaced by it; without it the url stays as it is. Web pages of the server go through it too.
	 */
	public static String serverUrl(String url) {
		String server = System.getProperty("heli.server");
		int i = url == null ? -1 : url.indexOf("://");
		if (server == null || server.isEmpty() || i < 0) {
			return url;
		}
		int j = url.indexOf('/', i + 3);
		return server.replaceAll("/+$", "") + (j < 0 ? "" : url.substring(j));
	}

	/**
	 * 基本参数验证
	 */
	private static ArrayMap<String, String> unChanged(ArrayMap<String, String> map, final String random) {
		// A null map is replaced by a new one. Otherwise the caller's map itself receives the
		// fields below and is returned, and entries of the same names are overwritten.
		if (map == null) {
			map = new ArrayMap<>();
		}

		final String stamp = SafeUtil.getStamp();
		map.put("mobile", "Android");
		LogUtil.d("mobile = Android");

		map.put("appVersion", "5.01.20170410");
		LogUtil.d("appVersion = 5.01.20170410");

		map.put("timeStamp", stamp);
		LogUtil.d("timeStamp = " + stamp);

		map.put("echostr", random);
		LogUtil.d("echostr = " + random);

		map.put("signature", SafeUtil.getH(random, stamp));
		LogUtil.d("signature = " + SafeUtil.getH(random, stamp));

		// userId is added only when VariableUtil.getSign() returns 2, and the same check in
		// safeParams picks the key.
		if (VariableUtil.getSign() == 2) {
			map.put("userId", String.valueOf(VariableUtil.getUser()));
			LogUtil.d("userId = " + String.valueOf(VariableUtil.getUser()));
		}
		return map;
	}

	/**
	 * 参数加密
	 */
	private static ArrayMap<String, String> safeParams(ArrayMap<String, String> map, String random) {
		// Always returns a new map, which is empty for null input; the caller's map is only read.
		ArrayMap<String, String> tempMap = new ArrayMap<>();
		if (map != null) {
			String key;
			// When getSign() returns 2, the key comes from VariableUtil.getKey(). Otherwise it
			// comes per call from this request's random string through SafeUtil.getKeyK.
			if (VariableUtil.getSign() == 2) {
				key = VariableUtil.getKey();
			} else {
				key = SafeUtil.getKeyK(random);
			}
			for (int i = 0, len = map.size(); i < len; i++) {
				String k = map.keyAt(i);
				String v = map.valueAt(i);
				// Null values are processed as an empty string rather than dropped, so every
				// caller key is still sent.
				if (v == null) {
					v = "";
				}
				LogUtil.d("Safe Before " + k);
				v = SafeUtil.getParam(key, v);
				LogUtil.d("Safe After " + k + " = " + v);
				tempMap.put(k, v);
			}
		}
		return tempMap;
	}

	/**
	 * 不安全使用接口
	 *
	 * @param ctx           上下文
	 * @param url           地址
	 * @param params        参数
	 * @param tag           标识
	 * @param clazz         对象
	 * @param responseListener 监听接口
	 */
	static <T> void dangerPostRequest(Context ctx, String url, ArrayMap<String, String> params, String tag, Class<T> clazz, final OnResponseListener responseListener) {
		final String random = HeliUtil.getRandomString();
		// Parameters here bypass safeParams and go out as given, alongside the fields unChanged
		// adds, and the caller's map is modified in place.
		Map<String, String> map = unChanged(params, random);
		url = serverUrl(url);
		LogUtil.d(url);
		Response.Listener<T> listener = new Response.Listener<T>() {

			@Override
			public void onResponse(T t) {
				if (responseListener != null) {
					responseListener.onResponse(t == null, t, random);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				LogUtil.d(err.getMessage());
				if (responseListener != null) {
					responseListener.onErrorResponse(random);
				}
			}
		};
		// Volley reads getParams when it builds the body, so the anonymous subclass returns the
		// prepared map; PostRequest itself keeps no parameters.
		final Map<String, String> mapParams = map;
		PostRequest<T> mReq = new PostRequest<T>(Request.Method.POST, url, clazz, listener, errorListener) {
			@Override
			public Map<String, String> getParams() {
				return mapParams;
			}
		};
		VolleyUtil.getVolley(ctx).addRequest(mReq, tag);
	}

	static <T> void postRequest(Context ctx, String url, ArrayMap<String, String> params, String tag, Class<T> clazz, final OnResponseListener responseListener) {
		final String random = HeliUtil.getRandomString();
		// safeParams runs before unChanged, so only the caller's entries pass through
		// SafeUtil.getParam. The fixed fields, stamp and signature are added afterwards and go out
		// as plain values.
		Map<String, String> map = unChanged(safeParams(params, random), random);
		url = serverUrl(url);
		LogUtil.d(url);
		Response.Listener<T> listener = new Response.Listener<T>() {

			@Override
			public void onResponse(T t) {
				if (responseListener != null) {
					responseListener.onResponse(t == null, t, random);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				LogUtil.d(err.getMessage());
				if (responseListener != null) {
					responseListener.onErrorResponse(random);
				}
			}
		};
		final Map<String, String> mapParams = map;
		PostRequest<T> mReq = new PostRequest<T>(Request.Method.POST, url, clazz, listener, errorListener) {
			@Override
			public Map<String, String> getParams() {
				return mapParams;
			}
		};
		VolleyUtil.getVolley(ctx).addRequest(mReq, tag);
	}

	/**
	 * Works like the previous overload, except that both callbacks report the caller's uuid
	 * instead of the random string, which is still used for signing.
	 */
	static <T> void postRequest(Context ctx, String url, ArrayMap<String, String> params, final String uuid, String tag, Class<T> clazz, final OnResponseListener responseListener) {
		final String random = HeliUtil.getRandomString();
		Map<String, String> map = unChanged(safeParams(params, random), random);
		url = serverUrl(url);
		LogUtil.d(url);
		Response.Listener<T> listener = new Response.Listener<T>() {

			@Override
			public void onResponse(T t) {
				if (responseListener != null) {
					responseListener.onResponse(t == null, t, uuid);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				LogUtil.d(err.getMessage());
				if (responseListener != null) {
					responseListener.onErrorResponse(uuid);
				}
			}
		};
		final Map<String, String> mapParams = map;
		PostRequest<T> mReq = new PostRequest<T>(Request.Method.POST, url, clazz, listener, errorListener) {
			@Override
			public Map<String, String> getParams() {
				return mapParams;
			}
		};
		VolleyUtil.getVolley(ctx).addRequest(mReq, tag);
	}

	/**
	 * Text fields are prepared as in postRequest. The image map is returned by getImg as it is,
	 * and the request goes to the queue from VolleyImageUtil.
	 */
	static <T> void uploadImg(Context ctx, String url, final ArrayMap<String, byte[]> img, ArrayMap<String, String> params, String tag, Class<T> clazz, final OnResponseListener responseListener) {
		final String random = HeliUtil.getRandomString();
		Map<String, String> map = unChanged(safeParams(params, random), random);
		url = serverUrl(url);
		LogUtil.d(url);
		Response.Listener<T> listener = new Response.Listener<T>() {

			@Override
			public void onResponse(T t) {
				if (responseListener != null) {
					responseListener.onResponse(t == null, t, random);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				LogUtil.d(err.getMessage());
				if (responseListener != null) {
					responseListener.onErrorResponse(random);
				}
			}
		};
		final Map<String, String> mapParams = map;
		MultiPartRequest<T> mReq = new MultiPartRequest<T>(Request.Method.POST, url, clazz, listener, errorListener) {
			@Override
			public Map<String, String> getParams() {
				return mapParams;
			}

			@Override
			public Map<String, byte[]> getImg() {
				return img;
			}
		};
		VolleyImageUtil.getVolley(ctx).addRequest(mReq, tag);
	}

	/**
	 * Upload variant that reports the caller's uuid to both callbacks, as in the uuid overload of
	 * postRequest.
	 */
	static <T> void uploadImg(Context ctx, String url, final String uuid, final ArrayMap<String, byte[]> img, ArrayMap<String, String> params, String tag, Class<T> clazz, final OnResponseListener responseListener) {
		final String random = HeliUtil.getRandomString();
		Map<String, String> map = unChanged(safeParams(params, random), random);
		url = serverUrl(url);
		LogUtil.d(url);
		Response.Listener<T> listener = new Response.Listener<T>() {

			@Override
			public void onResponse(T t) {
				if (responseListener != null) {
					responseListener.onResponse(t == null, t, uuid);
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				LogUtil.d(err.getMessage());
				if (responseListener != null) {
					responseListener.onErrorResponse(uuid);
				}
			}
		};
		final Map<String, String> mapParams = map;
		MultiPartRequest<T> mReq = new MultiPartRequest<T>(Request.Method.POST, url, clazz, listener, errorListener) {
			@Override
			public Map<String, String> getParams() {
				return mapParams;
			}

			@Override
			public Map<String, byte[]> getImg() {
				return img;
			}
		};
		VolleyImageUtil.getVolley(ctx).addRequest(mReq, tag);
	}

	/**
	 * Sends no signing fields and no parameters; the url is only rewritten by serverUrl, and both
	 * callbacks get an empty string as the identifier.
	 */
	public static <T> void getRequest(Context ctx, String url, Class<T> clazz, String tag, final OnResponseListener responseListener) {
		url = serverUrl(url);
		LogUtil.d(url);
		Response.Listener<T> listener = new Response.Listener<T>() {

			@Override
			public void onResponse(T t) {
				if (responseListener != null) {
					responseListener.onResponse(t == null, t, "");
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError err) {
				LogUtil.d(err.getMessage());
				if (responseListener != null) {
					responseListener.onErrorResponse("");
				}
			}
		};
		GetRequest<T> mReq = new GetRequest<>(url, clazz, listener, errorListener);
		VolleyUtil.getVolley(ctx).addRequest(mReq, tag);
	}
}
