/*
 * Retrofit endpoint for paging conferences; page and pageSize go as query strings.
 */
package com.belvodex.syh.net.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.HeliConf
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** Conferences open for joining. */
interface ConfApi {

    @GET("app/v2/confs")
    fun getConfs(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<HeliConf>>>

    companion object {
        // Built once by ServiceInitializer on the first service() call, then reused.
        private val api: ConfApi by lazy { ServiceInitializer.create(ConfApi::class.java) }

        @JvmStatic
        fun service(): ConfApi = api
    }
}
