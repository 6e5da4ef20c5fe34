package com.belvodex.syh.network

import android.content.Context

/**
 * How the Kotlin API client talks to the server: [logEnabled] writes each request and its status
 * to the log, [cacheEnabled] keeps an HTTP cache in the app's cache folder.
 */
class DefaultNetworkConfig(context: Context, val logEnabled: Boolean, val cacheEnabled: Boolean) {

    val context: Context = context.applicationContext ?: context
}
