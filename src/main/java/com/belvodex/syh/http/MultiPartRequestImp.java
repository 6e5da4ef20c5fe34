/*
 * Lets a request supply text fields and named byte parts for a multipart body.
 */
package com.belvodex.syh.http;

import java.util.Map;

public interface MultiPartRequestImp {
	Map<String, String> getParams();

	Map<String, byte[]> getImg();
}
