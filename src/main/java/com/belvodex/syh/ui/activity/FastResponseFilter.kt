/*
 * Predicate that passes a Timed value only when its time() is below 2000, so 1999 passes and 2000
 * is dropped.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Timed

internal object FastResponseFilter : Predicate<Timed<Boolean>> {

    override fun test(it: Timed<Boolean>): Boolean {
        return isFast(it)
    }

    fun isFast(it: Timed<Boolean>): Boolean {
        return it.time() < 2000
    }
}
