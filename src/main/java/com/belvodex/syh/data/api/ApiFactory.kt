/*
 * Declares the app-wide GET and form POST requests and exposes one lazily created implementation
 * through two identical accessors.
 */
package com.belvodex.syh.data.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.ResourceSelections
import com.belvodex.syh.model.StartupConfig
import com.belvodex.syh.model.Version
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** App-wide requests: version, start-up settings, selections, feedback. */
interface ApiFactory {

    @GET("app/v2/version")
    fun version(): Flowable<BaseResponse<Version>>

    @GET("app/v2/selections")
    fun selections(): Flowable<BaseResponse<ResourceSelections>>

    @GET("app/v2/config")
    fun favorite(): Flowable<BaseResponse<StartupConfig>>

    /**
     * Retrofit leaves a null content or contact out of the form body. The Void data is read as
     * null by ServiceInitializer's Gson adapter, so only the response wrapper carries the outcome.
     */
    @FormUrlEncoded
    @POST("app/v2/feedback")
    fun feedback(@Field("content") content: String?, @Field("contact") contact: String?): Flowable<BaseResponse<Void>>

    companion object {
        private val factory: ApiFactory by lazy { ServiceInitializer.create(ApiFactory::class.java) }

        // getInstance() and instance() return the same object, built by the first call to either.
        @JvmStatic
        fun getInstance(): ApiFactory = factory

        @JvmStatic
        fun instance(): ApiFactory = factory
    }
}
