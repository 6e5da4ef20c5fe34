/*
 * Consumer that wraps each response's mData, which may be null, in a ResourceEvent and posts it on
 * the bus returned by RxBus.of().
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Consumer
import com.belvodex.syh.event.ResourceEvent
import com.belvodex.syh.model.Resource
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus

internal object ResourceEventPoster : Consumer<BaseResponse<Resource>> {

    override fun accept(it: BaseResponse<Resource>) {
        post(it)
    }

    fun post(it: BaseResponse<Resource>) {
        RxBus.of().post(ResourceEvent(it.mData))
    }
}
