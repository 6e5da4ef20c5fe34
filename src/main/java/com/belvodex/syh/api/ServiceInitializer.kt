/*
 * Lazily builds and caches a single Retrofit instance that every create() call shares. Its OkHttp
 * client sends each request to the host and port that heli.server names at that moment and stamps
 * the current account id on it. setNetworkConfig changes the cache and logging settings by
 * dropping the cached instance, so the next create() rebuilds it. The Gson instance is built once,
 * when the object loads.
 */
package com.belvodex.syh.api

import android.content.Context
import android.util.Log
import com.belvodex.syh.network.DefaultNetworkConfig
import com.belvodex.syh.utils.AccountUtils
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import okhttp3.Cache
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the one Retrofit client behind every *Api of the Kotlin screens. The server is the
 * system property `heli.server` (scheme://host:port) when set, [DEFAULT_SERVER] otherwise.
 */
object ServiceInitializer {

    const val DEFAULT_SERVER = "http://mobile.app.example/"

    /** The header that tells the server whose request it is. */
    const val HEADER_ACCOUNT_ID = "X-Account-Id"

    private const val TAG = "ServiceInitializer"

    private var context: Context? = null
    private var config: DefaultNetworkConfig? = null
    @Volatile
    private var retrofit: Retrofit? = null

    @JvmStatic
    fun init(context: Context) {
        // Falls back to the given context only when it has no application context.
        this.context = context.applicationContext ?: context
    }

    /** Takes effect for the services created after it. */
    @JvmStatic
    fun setNetworkConfig(config: DefaultNetworkConfig) {
        this.config = config
        // Clearing the cached instance makes the next retrofit() call build a new client from this
        // config.
        retrofit = null
    }

    @JvmStatic
    fun baseUrl(): String {
        val server = System.getProperty("heli.server")?.trim()
        val url = if (server.isNullOrEmpty()) DEFAULT_SERVER else server
        return if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic
    fun <T> create(service: Class<T>): T = retrofit().create(service)

    private fun retrofit(): Retrofit {
        // Double-checked locking: once the client is built, the volatile read skips the lock, and
        // the second check inside the lock stops two threads from each building a client.
        retrofit?.let { return it }
        synchronized(this) {
            retrofit?.let { return it }
            val built = Retrofit.Builder()
                    .baseUrl(baseUrl())
                    .client(buildClient())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
            retrofit = built
            return built
        }
    }

    /** Reads any "data" of a response typed Void as null (Gson cannot build a Void). */
    private val gson = GsonBuilder()
            .registerTypeAdapter(Void::class.java, object : TypeAdapter<Void?>() {
                override fun write(out: JsonWriter, value: Void?) {
                    out.nullValue()
                }

                override fun read(reader: JsonReader): Void? {
                    // Skipping the value leaves the reader positioned after the field, whatever
                    // JSON it held.
                    reader.skipValue()
                    return null
                }
            })
            .create()

    private fun buildClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor { chain ->
                    // the server as the setting names it now (the services keep the address they were built with)
                    val server = HttpUrl.parse(baseUrl())
                    var request = chain.request()
                    // The rewrite runs when the host or the port differs, and then it copies
                    // scheme, host and port while keeping path and query. An unparsable setting
                    // makes HttpUrl.parse return null and leaves the request untouched.
                    if (server != null && server.host() != request.url().host() || server != null && server.port() != request.url().port()) {
                        request = request.newBuilder().url(request.url().newBuilder()
                                .scheme(server.scheme()).host(server.host()).port(server.port()).build()).build()
                    }
                    // The header is added per request, so switching accounts needs no rebuild.
                    // With no account, or with an empty id, the request goes out without it.
                    val accountId = AccountUtils.getCurrentAccount()?.id
                    chain.proceed(if (accountId.isNullOrEmpty()) request
                    else request.newBuilder().header(HEADER_ACCOUNT_ID, accountId).build())
                }
        val config = config
        if (config != null && config.cacheEnabled) {
            // Responses are cached in a 10 MiB (10 × 1024 × 1024 bytes) directory named api under
            // the config context's cache dir.
            builder.cache(Cache(config.context.cacheDir.resolve("api"), 10L * 1024 * 1024))
        }
        if (config != null && config.logEnabled) {
            // This interceptor is added after the rewriting one, so the log shows the final URL,
            // and the status is logged once the whole call returns.
            builder.addInterceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                Log.d(TAG, "${request.method()} ${request.url()} -> ${response.code()}")
                response
            }
        }
        return builder.build()
    }
}
