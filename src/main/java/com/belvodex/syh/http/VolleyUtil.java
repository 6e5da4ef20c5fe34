/*
 * Holds one shared Volley RequestQueue built with Volley's default stack and reached through
 * getVolley. It adds requests with fixed cache, timeout and retry settings, cancels them by tag,
 * and reads or invalidates cache entries by key.
 */
package com.belvodex.syh.http;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * volley工具
 */

public class VolleyUtil {
	private static RequestQueue mRequestQueue;
	private static VolleyUtil instance;
	
	public VolleyUtil(Context ctx){
		// Assigns the static queue, so a second constructor call replaces the queue that every
		// instance uses.
		mRequestQueue = Volley.newRequestQueue(ctx);
	}
	
	/**
	 * Double-checked locking creates the instance once; the ctx argument matters only on that
	 * first call.
	 */
	public static VolleyUtil getVolley(Context ctx){
		if(instance == null){
			synchronized(VolleyUtil.class){
				if(instance == null){
					instance = new VolleyUtil(ctx);
				}
			}
		}
		return instance;
	}
	
	public void addRequest(Request<?> request,String tag){
        request.setShouldCache(false);
        // A 10000 ms timeout with one retry and a backoff multiplier of 1.0, so both attempts get
        // the same timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f)); // 连接超时和重试
        request.setTag(tag);
		mRequestQueue.add(request);
	}
	
	public void cancelRequest(String tag){
		mRequestQueue.cancelAll(tag);
	}
	
	/**
	 * 获取缓存
	 * @param cacheKey
	 * @return
	 */
	public byte[] getCache(String cacheKey) {
		Cache.Entry mCache = mRequestQueue.getCache().get(cacheKey);
		// Gives back the cached bytes only when the entry exists, is non-empty and has not
		// expired; otherwise it returns null.
		if (mCache != null && mCache.data != null && mCache.data.length > 0 && !mCache.isExpired()) {
			return mCache.data;
		} else {
			return null;
		}
	}

	/**
	 * 使制定请求缓存无效
	 * @param cacheKey
	 */
	public void invalidateCache(String cacheKey) {
		Cache.Entry mCache = mRequestQueue.getCache().get(cacheKey);

		boolean useExpired = true;
		if (mCache != null && mCache.data != null && mCache.data.length > 0) {
			// Invalidation with true fully expires the entry, and runs only when a non-empty entry
			// exists for the key.
			mRequestQueue.getCache().invalidate(cacheKey, useExpired);
		}
	}
}
