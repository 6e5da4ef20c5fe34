/*
 * Maps a BaseResponse<Account> to its mData payload for use as an RxJava Function; the result may
 * be null.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Function
import com.belvodex.syh.model.Account
import com.ralmebex.http.BaseResponse

internal object AccountExtractor : Function<BaseResponse<Account>, Account?> {

    override fun apply(it: BaseResponse<Account>): Account? {
        return extractAccount(it)
    }

    fun extractAccount(it: BaseResponse<Account>): Account? {
        return it.mData
    }
}
