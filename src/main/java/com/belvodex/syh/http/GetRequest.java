/*
 * Issues a Volley GET and turns the UTF-8 response body into an object of the given class with
 * GsonUtil.fromJson; a charset or JSON syntax failure becomes a ParseError for the error listener.
 */
package com.belvodex.syh.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

public class GetRequest<T> extends JsonRequest<T> {
	private Class<T> clazz = null;

	public GetRequest(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		// A null body means the GET sends no payload, and JsonRequest keeps and calls the success
		// listener.
		super(Method.GET, url, null, listener, errorListener);
		this.clazz = clazz;

	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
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
}
