/*
 * Holds one shared Volley RequestQueue built over a MultiPartStack, reached through getVolley.
 * Requests are added with fixed cache, timeout and retry settings and can be cancelled by tag, and
 * the queue's cache can be read or invalidated by key.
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

public class VolleyImageUtil {
	private static RequestQueue mRequestQueue;
	private static VolleyImageUtil instance;
	
	public VolleyImageUtil(Context ctx){
		// The queue is a static field, so each constructor call replaces the queue that every
		// instance uses.
		mRequestQueue = Volley.newRequestQueue(ctx,new MultiPartStack());//上传图片
	}
	
	/**
	 * Double-checked locking creates the instance once; after that, the ctx argument is ignored.
	 */
	public static VolleyImageUtil getVolley(Context ctx){
		if(instance == null){
			synchronized(VolleyImageUtil.class){
				if(instance == null){
					instance = new VolleyImageUtil(ctx);
				}
			}
		}
		return instance;
	}
	
	public void addRequest(Request<?> request,String tag){
        request.setShouldCache(false);
        // Volley's DefaultRetryPolicy: a 10000 ms timeout, one retry, and a backoff multiplier of
        // 1.0, so the retry also waits 10000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f)); // 连接超时和重试
        request.setTag(tag);
		mRequestQueue.add(request);
	}
	
	public void cancelRequest(String tag){
		mRequestQueue.cancelAll(tag);
	}
	
	/**
	 * 获取缓存图片
	 * @param url
	 * @return
	 */
	public byte[] getCache(String url) {
		Cache.Entry mCache = mRequestQueue.getCache().get(url);
		// Returns null for a missing, empty or expired entry, so callers only need a null check.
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
			// Passing true fully expires the entry rather than soft-expiring it; keys with no data
			// are left untouched.
			mRequestQueue.getCache().invalidate(cacheKey, useExpired);
		}
	}
}
