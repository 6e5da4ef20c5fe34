/*
 * Consumer that passes each Account it receives to AccountUtils.save, either through accept or by
 * calling save directly.
 */
package com.belvodex.syh.ui.activity

import io.reactivex.functions.Consumer
import com.belvodex.syh.model.Account
import com.belvodex.syh.utils.AccountUtils

internal object AccountSaver : Consumer<Account> {

    override fun accept(it: Account) {
        save(it)
    }

    fun save(it: Account) {
        AccountUtils.save(it)
    }
}
