package com.belvodex.syh.data.api

import com.belvodex.syh.api.ServiceInitializer
import com.google.gson.JsonElement
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** Joining a conference; for an online payment the response data is the charge to pay. */
interface JoinRequestFactory {

    /** amount in hundredths */
    @FormUrlEncoded
    @POST("app/v2/confs/join")
    fun create(@Field("payType") payType: Int, @Field("confId") confId: String?, @Field("amount") amount: Long,
               @Field("payWay") payWay: Int, @Field("name") name: String?, @Field("phone") phone: String?): Flowable<BaseResponse<JsonElement>>

    companion object {
        private val factory: JoinRequestFactory by lazy { ServiceInitializer.create(JoinRequestFactory::class.java) }

        @JvmStatic
        fun getInstance(): JoinRequestFactory = factory
    }
}
