package com.belvodex.syh.model.validator

import android.databinding.BaseObservable

/** The bank card form: holder name and card number (as typed, with separators). */
class BindCardValidator : BaseObservable() {
    var name: String? = null
        set(value) {
            field = value
            notifyChange()
        }
    var cardNo: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun isValid(): Boolean = !name.isNullOrBlank() && (cardNo?.count { it.isDigit() } ?: 0) >= 12
}
