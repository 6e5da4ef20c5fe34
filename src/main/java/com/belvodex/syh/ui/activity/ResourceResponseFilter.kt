/*
 * Predicate that keeps a BaseResponse<Resource> only when isSuccessed() returns true; unlike
 * VersionResponseFilter it does not check that mData is non-null.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Predicate
import com.belvodex.syh.model.Resource
import com.ralmebex.http.BaseResponse

internal object ResourceResponseFilter : Predicate<BaseResponse<Resource>> {

    override fun test(it: BaseResponse<Resource>): Boolean {
        return isSuccessful(it)
    }

    fun isSuccessful(it: BaseResponse<Resource>): Boolean {
        return it.isSuccessed()
    }
}
