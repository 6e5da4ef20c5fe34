/*
 * A Volley request for multipart uploads. It parses the UTF-8 reply with GsonUtil.fromJson, like
 * PostRequest, and exposes text fields and byte parts through MultiPartRequestImp for the body
 * builder.
 */
package com.belvodex.syh.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class MultiPartRequest<T> extends Request<T> implements MultiPartRequestImp {

	private Class<T> clazz = null;
	private Response.Listener<T> mListener;

	public MultiPartRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.clazz = clazz;
		mListener = listener;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		try {
			String json = new String(response.data, "UTF-8");
			T t = GsonUtil.fromJson(json, clazz);
			return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		}
	}

	/**
	 * With a null listener, successful replies are dropped; errors still go to the error listener
	 * passed to super.
	 */
	@Override
	protected void deliverResponse(T response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	/**
	 * Both getters return null here, so a plain instance yields a body with no parts; HttpHelp
	 * overrides them with the prepared maps.
	 */
	@Override
	public Map<String, String> getParams() {
		return null;
	}

	@Override
	public Map<String, byte[]> getImg() {
		return null;
	}
}
