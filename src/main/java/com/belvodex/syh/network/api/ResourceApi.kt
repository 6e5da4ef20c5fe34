package com.belvodex.syh.network.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.Resource
import com.belvodex.syh.model.body.PublishResBody
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** Resources (suppliers' offers). create(), get() and getInstance() give the same client. */
interface ResourceApi {

    @GET("app/v2/resources/{id}")
    fun getResource(@Path("id") id: String?): Flowable<BaseResponse<Resource>>

    /** The resource with its voice (voiceUrl, voiceDuration). */
    @GET("app/v2/resources/{id}/voice")
    fun getVoice(@Path("id") id: String?): Flowable<BaseResponse<Resource>>

    @GET("app/v2/resources")
    fun requestResources(@Query("keyword") keyword: String?, @Query("page") page: String?,
                         @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<Resource>>>

    /** The resources the current account published (MyPublishResourceFragment). */
    @GET("app/v2/resources/mine")
    fun myResources(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<Resource>>>

    /** The resources the current account paid to unlock (MyPublishOrderFragment). */
    @GET("app/v2/resources/bought")
    fun boughtResources(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<Resource>>>

    @POST("app/v2/resources")
    fun publishRes(@Body body: PublishResBody): Flowable<BaseResponse<Resource>>

    /** Reports a resource for one of the report dialog's reasons. */
    @FormUrlEncoded
    @POST("app/v2/resources/report")
    fun report(@Field("resourceId") id: String?, @Field("reason") reason: String): Flowable<BaseResponse<Void>>

    companion object {
        private val api: ResourceApi by lazy { ServiceInitializer.create(ResourceApi::class.java) }

        @JvmStatic
        fun create(): ResourceApi = api

        @JvmStatic
        fun get(): ResourceApi = api

        @JvmStatic
        fun getInstance(): ResourceApi = api
    }
}
