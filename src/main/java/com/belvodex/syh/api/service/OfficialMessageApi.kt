/*
 * Declares the official message list request and hands out one Retrofit implementation of it.
 */
package com.belvodex.syh.api.service

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.OfficialMessage
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The list of official messages, newest first. */
interface OfficialMessageApi {

    /**
     * Retrofit leaves a null page or pageSize out of the query.
     */
    @GET("app/v2/messages/official")
    fun getMessages(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<OfficialMessage>>>

    companion object {
        // Created on the first api() call; later calls return the same instance.
        private val api: OfficialMessageApi by lazy { ServiceInitializer.create(OfficialMessageApi::class.java) }

        @JvmStatic
        fun api(): OfficialMessageApi = api
    }
}
