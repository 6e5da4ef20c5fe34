/*
 * Retrofit definition of the account-side endpoints: reading accounts, editing the profile, paging
 * invites, wallet transactions and conference applications, changing the password and paying from
 * the wallet. Each call returns a Flowable of the server's BaseResponse, which NetworkTransformer
 * can move off the main thread and unwrap.
 */
package com.belvodex.syh.network.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.Account
import com.belvodex.syh.model.ConfApply
import com.belvodex.syh.model.Invite
import com.belvodex.syh.model.TransactionRecord
import com.belvodex.syh.model.body.ProfileBody
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The account side of the server API. get(), getInstance(), create() and service() give the same client. */
interface ApiClient {

    /** The account with this id; null means the signed-in account. */
    @GET("app/v2/account")
    fun getAccount(@Query("accountId") accountId: String?): Flowable<BaseResponse<Account>>

    /**
     * Same endpoint and query as getAccount, so the two give the same result.
     */
    @GET("app/v2/account")
    fun fetchAccount(@Query("accountId") accountId: String?): Flowable<BaseResponse<Account>>

    /** The signed-in account after it became VIP. */
    @GET("app/v2/account/vip")
    fun getVipInfo(): Flowable<BaseResponse<Account>>

    /**
     * The ProfileBody is sent as the request body, and the reply is read as an Account.
     */
    @POST("app/v2/account/profile")
    fun updateProfile(@Body body: ProfileBody): Flowable<BaseResponse<Account>>

    @GET("app/v2/invites")
    fun getInviteList(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<Invite>>>

    /**
     * page and pageSize are strings; Retrofit drops a null one from the query.
     */
    @GET("app/v2/transactions")
    fun getTransactions(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<MutableList<TransactionRecord>>>

    @GET("app/v2/confs/applies")
    fun confApplies(@Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<ConfApply>>>

    /**
     * Form-encoded, so both passwords travel as form fields rather than in the URL.
     */
    @FormUrlEncoded
    @POST("app/v2/password")
    fun modifyPassword(@Field("oldPassword") oldPassword: String, @Field("newPassword") newPassword: String): Flowable<BaseResponse<Void>>

    /** Pays for something from the wallet; amount in hundredths. */
    @FormUrlEncoded
    @POST("app/v2/pay")
    fun pay(@Field("payType") payType: Int, @Field("targetId") targetId: String?, @Field("amount") amount: Long,
            @Field("payWay") payWay: Int): Flowable<BaseResponse<Void>>

    companion object {
        // Created by ServiceInitializer on first access through any of the four accessors below
        // and kept for later calls.
        private val client: ApiClient by lazy { ServiceInitializer.create(ApiClient::class.java) }

        @JvmStatic
        fun get(): ApiClient = client

        @JvmStatic
        fun getInstance(): ApiClient = client

        @JvmStatic
        fun create(): ApiClient = client

        @JvmStatic
        fun service(): ApiClient = client
    }
}
