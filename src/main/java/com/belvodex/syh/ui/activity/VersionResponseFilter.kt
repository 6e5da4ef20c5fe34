/*
 * Predicate that passes a BaseResponse<Version> only when isSuccessed() is true and mData is
 * non-null; failed responses stop before mData is read.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Predicate
import com.belvodex.syh.model.Version
import com.ralmebex.http.BaseResponse

internal object VersionResponseFilter : Predicate<BaseResponse<Version>> {

    override fun test(it: BaseResponse<Version>): Boolean {
        return isValidVersion(it)
    }

    fun isValidVersion(it: BaseResponse<Version>): Boolean {
        return it.isSuccessed() && it.mData != null
    }
}
