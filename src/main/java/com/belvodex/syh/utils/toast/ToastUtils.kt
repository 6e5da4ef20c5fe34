/*
 * Shows short toasts and cancels the previous one first, so quick successive calls replace the
 * message instead of queuing behind it.
 */
package com.belvodex.syh.utils.toast

import android.content.Context
import android.support.annotation.StringRes
import android.widget.Toast

/** Short toasts; a new toast replaces the one still showing. */
object ToastUtils {

    private var last: Toast? = null

    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) {
        show(context, context.getString(resId))
    }

    @JvmStatic
    fun show(context: Context, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        last?.cancel()
        // The toast is built on the application context when there is one, so the stored toast
        // does not reference the caller's activity.
        last = Toast.makeText(context.applicationContext ?: context, text, Toast.LENGTH_SHORT).also { it.show() }
    }
}
