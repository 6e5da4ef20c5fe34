/*
 * Retrofit endpoints paging system and official messages. Both return the same OfficialMessage
 * list type and share one lazily built client.
 */
package com.belvodex.syh.net.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.OfficialMessage
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/** The message centre: system messages (to the signed-in user) and official messages (to all), newest first. */
interface MessageApi {

    /**
     * page and pageSize are strings; Retrofit leaves a null one out of the query.
     */
    @GET("app/v2/messages/system")
    fun systemMessages(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<OfficialMessage>>>

    @GET("app/v2/messages/official")
    fun officialMessages(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<OfficialMessage>>>

    companion object {
        // ServiceInitializer.create runs only on the first service() call; every later call gets
        // that same instance.
        private val api: MessageApi by lazy { ServiceInitializer.create(MessageApi::class.java) }

        @JvmStatic
        fun service(): MessageApi = api
    }
}
