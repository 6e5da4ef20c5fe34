/*
 * Builds its message from the minimum withdraw amount stored in AppConfig, formatted by
 * MoneyFormatter. The dialog is kept so that dismiss can close it.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.utils.AppConfig
import com.belvodex.syh.utils.MoneyFormatter

/** Explains the withdraw rules: the minimum sum and when the money arrives. */
class WithdrawTipDialogHelper(private val activity: Activity) {

    private var dialog: AlertDialog? = null

    fun show() {
        if (activity.isFinishing || dialog?.isShowing == true) return
        // The stored value is in hundredths and is 0 when nothing was saved, so that case shows
        // MoneyFormatter's form of 0.
        val min = MoneyFormatter.format(AppConfig.getMinWithdrawAmount(activity))
        dialog = AlertDialog.Builder(activity)
                .setTitle("提现说明")
                .setMessage("单次提现不少于 $min 元，提现申请提交后1-3个工作日到账。")
                .setPositiveButton("知道了", null)
                .show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
