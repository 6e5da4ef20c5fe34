/*
 * Stores each Account that an Rx stream emits via AccountUtils.save; being a singleton, it can be
 * passed straight to doOnNext.
 */
package com.belvodex.syh.ui.activity

import com.belvodex.syh.model.Account
import com.belvodex.syh.utils.AccountUtils
import io.reactivex.functions.Consumer

object AccountConsumer : Consumer<Account> {

    override fun accept(response: Account) {
        saveAccount(response)
    }

    private fun saveAccount(response: Account) {
        AccountUtils.save(response)
    }

}
