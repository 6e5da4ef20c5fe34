/*
 * Function that unwraps the mData of a BaseResponse<Version>; the declared result is nullable, and
 * VersionResponseFilter's check screens out null payloads.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Function
import com.belvodex.syh.model.Version
import com.ralmebex.http.BaseResponse

internal object VersionExtractor : Function<BaseResponse<Version>, Version?> {

    override fun apply(it: BaseResponse<Version>): Version? {
        return extractVersion(it)
    }

    fun extractVersion(it: BaseResponse<Version>): Version? {
        return it.mData
    }
}
