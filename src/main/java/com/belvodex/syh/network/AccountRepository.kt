package com.belvodex.syh.network

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Where the Kotlin screens run their account-side requests. [transform] runs a call off the main
 * thread and delivers the whole response on the main thread; [NetworkTransformer] is the
 * unwrapping helper, reachable from here as well.
 */
object AccountRepository {

    @JvmField
    val NetworkTransformer = com.belvodex.syh.network.NetworkTransformer

    @JvmStatic
    fun <R> transform(source: Flowable<R>): Flowable<R> =
            source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
