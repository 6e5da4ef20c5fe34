package com.belvodex.syh.model.validator

import android.databinding.BaseObservable

/** The feedback form; tells its listener whenever the form turns valid or invalid. */
class FeedbackValidator : BaseObservable() {
    private var enableListener: ((Boolean) -> Unit)? = null

    var feedback: String? = null
        set(value) {
            field = value
            notifyChange()
            enableListener?.invoke(isValid())
        }

    fun isValid(): Boolean = !feedback.isNullOrBlank()

    fun setEnableListener(listener: (Boolean) -> Unit) {
        enableListener = listener
    }
}
