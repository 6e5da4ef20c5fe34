/*
 * Declares two form-encoded POSTs, one binding a bank card and one withdrawing, each answered by a
 * body-less BaseResponse; all callers share one client through getInstance.
 */
package com.belvodex.syh.network.api

import com.belvodex.syh.api.ServiceInitializer
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The wallet's bank side: binding a card and withdrawing to it. */
interface BindCardService {

    @FormUrlEncoded
    @POST("app/v2/bank-card")
    fun bindCard(@Field("name") name: String, @Field("cardNo") cardNo: String,
                 @Field("bankName") bankName: String?, @Field("branch") branch: String?): Flowable<BaseResponse<Void>>

    /** amount in hundredths */
    @FormUrlEncoded
    @POST("app/v2/withdraw")
    fun withdraw(@Field("amount") amount: Long): Flowable<BaseResponse<Void>>

    companion object {
        // Built by ServiceInitializer on first use; Kotlin's lazy is synchronized by default, so
        // concurrent first calls still get one instance.
        private val service: BindCardService by lazy { ServiceInitializer.create(BindCardService::class.java) }

        @JvmStatic
        fun getInstance(): BindCardService = service
    }
}
