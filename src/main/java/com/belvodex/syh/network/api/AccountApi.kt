package com.belvodex.syh.network.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.Account
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Suppliers: searching them and marking them as favourite. */
interface AccountApi {

    /** Adds the account to the signed-in user's favourites, or removes it when it is there. */
    @FormUrlEncoded
    @POST("app/v2/account/favorite")
    fun toggleFavorite(@Field("accountId") accountId: String?): Flowable<BaseResponse<Void>>

    @GET("app/v2/accounts")
    fun requestAccounts(@Query("page") page: String?, @Query("pageSize") pageSize: String?,
                        @Query("keyword") keyword: String?): Flowable<BaseResponse<MutableList<Account>>>

    companion object {
        private val api: AccountApi by lazy { ServiceInitializer.create(AccountApi::class.java) }

        @JvmStatic
        fun get(): AccountApi = api
    }
}
