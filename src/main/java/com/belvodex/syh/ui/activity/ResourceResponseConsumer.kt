/*
 * Consumer for BaseResponse<Resource> whose accept forwards to consume, which returns without
 * reading or changing the response.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Consumer
import com.belvodex.syh.model.Resource
import com.ralmebex.http.BaseResponse

internal object ResourceResponseConsumer : Consumer<BaseResponse<Resource>> {
    override fun accept(it: BaseResponse<Resource>) {
        consume(it)
    }

    fun consume(it: BaseResponse<Resource>) {

    }
}
