/*
 * Predicate that keeps a BaseResponse<Account> only when isSuccessed() is true, without checking
 * whether mData is present.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Predicate
import com.belvodex.syh.model.Account
import com.ralmebex.http.BaseResponse

internal object SuccessfulResponseFilter : Predicate<BaseResponse<Account>> {

    override fun test(it: BaseResponse<Account>): Boolean {
        return isSuccessful(it)
    }

    fun isSuccessful(it: BaseResponse<Account>): Boolean {
        return it.isSuccessed()
    }
}
