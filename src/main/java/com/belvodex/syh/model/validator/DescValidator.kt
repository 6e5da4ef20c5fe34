package com.belvodex.syh.model.validator

import android.databinding.BaseObservable

/** A single text being edited (a title or a description). */
class DescValidator : BaseObservable() {
    var desc: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun isValid(): Boolean = !desc.isNullOrBlank()
}
