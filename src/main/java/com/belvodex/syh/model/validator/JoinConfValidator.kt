package com.belvodex.syh.model.validator

import android.databinding.BaseObservable

/** The join form of a conference: who joins, and the sum shown (amount, e.g. "12.50"; price in hundredths). */
class JoinConfValidator : BaseObservable() {
    var name: String? = null
        set(value) {
            field = value
            notifyChange()
        }
    var phone: String? = null
        set(value) {
            field = value
            notifyChange()
        }
    var price: Long = 0L
        set(value) {
            field = value
            notifyChange()
        }
    var amount: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun isValid(): Boolean = !name.isNullOrBlank() && !phone.isNullOrBlank()
}
