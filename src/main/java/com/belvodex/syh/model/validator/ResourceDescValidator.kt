package com.belvodex.syh.model.validator

import android.databinding.BaseObservable

/** The description text of a resource being published. */
class ResourceDescValidator : BaseObservable() {
    var desc: String? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun isValid(): Boolean = !desc.isNullOrBlank()
}
