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
        val cents = amount?.toDoubleOrNull()?.let { (it * 100).toLong() } ?: return false
        return cents in 1..maxAmount
    }
}
