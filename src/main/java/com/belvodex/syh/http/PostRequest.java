/*
 * A Volley POST whose reply is read as UTF-8 and parsed with GsonUtil.fromJson into the given
 * class; charset or JSON syntax failures become a ParseError. It defines no parameters, so a form
 * body is sent only when a subclass, such as the ones in HttpHelp, overrides getParams.
 */
package com.belvodex.syh.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class PostRequest<T> extends Request<T> {

	private Class<T> clazz = null;
	private Response.Listener<T> mListener;

	public PostRequest(int method, String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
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
	 * A success is delivered only if a listener was given.
	 */
	@Override
	protected void deliverResponse(T response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
