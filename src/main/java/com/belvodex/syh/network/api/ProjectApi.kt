package com.belvodex.syh.network.api

import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.model.Contact
import com.belvodex.syh.model.Project
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The project library. api(), get() and instance() give the same client. */
interface ProjectApi {

    /** The subscription feed; an empty array means no filter on that field. */
    @GET("app/v2/projects")
    fun getProjects(@Query("areaIds") areaIds: Array<String>, @Query("industryIds") industryIds: Array<String>,
                    @Query("stageIds") stageIds: Array<String>, @Query("keywords") keywords: Array<String>,
                    @Query("page") page: String?, @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<Project>>>

    @GET("app/v2/projects/search")
    fun requestProjects(@Query("keyword") keyword: String?, @Query("page") page: String?,
                        @Query("pageSize") pageSize: String?): Flowable<BaseResponse<List<Project>>>

    /** The chains of contacts from the signed-in user to this person, each a list from near to far. */
    @GET("app/v2/contact-graph")
    fun contactGraph(@Query("mobile") mobile: String?, @Query("name") name: String?): Flowable<BaseResponse<List<MutableList<Contact?>>>>

    /** Reports an error in a project's details. */
    @FormUrlEncoded
    @POST("app/v2/projects/correct")
    fun correctProject(@Field("content") content: String, @Field("projectId") projectId: String?): Flowable<BaseResponse<Void>>

    companion object {
        private val api: ProjectApi by lazy { ServiceInitializer.create(ProjectApi::class.java) }

        @JvmStatic
        fun api(): ProjectApi = api

        @JvmStatic
        fun get(): ProjectApi = api

        @JvmStatic
        fun instance(): ProjectApi = api
    }
}
