/*
 * Sends Volley requests through the Apache HttpClient in place of HurlStack's connection.
 * performRequest turns the request into a GET or a multipart POST, copies the headers and applies
 * the timeout. It then executes the request on a new DefaultHttpClient. The POST body is built
 * from the text fields and byte parts the request exposes through MultiPartRequestImp.
 */
package com.belvodex.syh.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class MultiPartStack extends HurlStack {

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
		HttpUriRequest httpRequest = createMultiPartRequest(request, additionalHeaders);
		// Extra headers are set first and the request's own headers after, so when names clash,
		// setHeader keeps the request's value.
		addHeaders(httpRequest, additionalHeaders);
		addHeaders(httpRequest, request.getHeaders());
		HttpParams httpParams = httpRequest.getParams();
		int timeoutMs = request.getTimeoutMs();
		// A timeout of -1 leaves the client's defaults. Any other value in milliseconds is used
		// for both the connect timeout and the socket read timeout.
		if (timeoutMs != -1) {
			HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMs);
			HttpConnectionParams.setSoTimeout(httpParams, timeoutMs);
		}
		// A new client is built for each call with these params, so no connections or settings
		// carry over between requests.
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpResponse httpResponse = httpClient.execute(httpRequest);
		return httpResponse;
	}

	private static void addHeaders(HttpUriRequest httpRequest, Map<String, String> headers) {
		for (String key : headers.keySet()) {
			httpRequest.setHeader(key, headers.get(key));
		}
	}

	static HttpUriRequest createMultiPartRequest(Request<?> request, Map<String, String> additionalHeaders) throws AuthFailureError {
		HttpUriRequest httpRequest;
		// Only GET and POST are handled; any other Volley method throws IllegalStateException, and
		// a GET carries no body.
		switch (request.getMethod()) {
			case Request.Method.GET:
				httpRequest = new HttpGet(request.getUrl());
				break;

			case Request.Method.POST:
				httpRequest = new HttpPost(request.getUrl());
				setMultiPartBody((HttpEntityEnclosingRequestBase) httpRequest, request);
				break;

			default:
				throw new IllegalStateException("Unknown request method.");

		}
		return httpRequest;
	}

	private static void setMultiPartBody(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws AuthFailureError {
		MultipartEntityBuilder builder = MultipartEntityBuilder.create();
		builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
		builder.setBoundary("--");
		builder.setCharset(Charset.forName("UTF-8"));
		ContentType contentType = ContentType.create("multipart/form-data", "UTF-8");
		// The cast requires every POST routed here to implement MultiPartRequestImp, or a
		// ClassCastException is thrown. Null or empty maps simply add no parts.
		Map<String, String> mapParams = ((MultiPartRequestImp) request).getParams();
		if (mapParams != null && !mapParams.isEmpty()) {
			Set<Map.Entry<String, String>> set = mapParams.entrySet();
			Iterator<Map.Entry<String, String>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				builder.addTextBody(entry.getKey(), entry.getValue(), contentType);
			}
		}
		Map<String, byte[]> mapByte = ((MultiPartRequestImp) request).getImg();
		if (mapByte != null && !mapByte.isEmpty()) {
			Set<Map.Entry<String, byte[]>> set = mapByte.entrySet();
			Iterator<Map.Entry<String, byte[]>> iterator = set.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, byte[]> entry = iterator.next();
				// Each byte part uses its map key as both the field name and the file name, with
				// the same multipart/form-data content type as the text parts.
				builder.addBinaryBody(entry.getKey(), entry.getValue(), contentType, entry.getKey());
			}
		}

		HttpEntity httpEntity = builder.build();
		httpRequest.setEntity(httpEntity);
	}
}
