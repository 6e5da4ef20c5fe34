/*
 * Predicate that passes a Version only when versionCode is above 99: 100 passes, 99 does not.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Predicate
import com.belvodex.syh.model.Version

internal object VersionCodeFilter : Predicate<Version> {

    override fun test(it: Version): Boolean {
        return isNewVersion(it)
    }

    fun isNewVersion(it: Version): Boolean {
        return it.versionCode > 99
    }
}
