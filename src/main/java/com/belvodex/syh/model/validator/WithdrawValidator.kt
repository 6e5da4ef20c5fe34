package com.belvodex.syh.model.validator

import android.databinding.BaseObservable

/** The withdraw form: amount typed in units (e.g. "12.50"); maxAmount is the wallet in hundredths. */
class WithdrawValidator(val maxAmount: Long) : BaseObservable() {
    var amount: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun isValid(): Boolean {
        // exact decimal cents: 200.01 * 100 in binary floating point is 20000.99…, which would pass a 200.00 balance
        val cents = amount?.trim()?.toBigDecimalOrNull()?.movePointRight(2)?.toLong() ?: return false
        return cents in 1..maxAmount
    }
}
