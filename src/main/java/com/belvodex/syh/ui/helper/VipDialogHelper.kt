/*
 * Shows a one-button dialog whose message depends on whether the cached account's isVip equals 1.
 * No signed-in account counts as not VIP.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.utils.AccountUtils

/** Tells the user their VIP state after the account was refreshed. */
class VipDialogHelper(private val activity: Activity) {

    private var dialog: AlertDialog? = null

    fun show() {
        if (activity.isFinishing || dialog?.isShowing == true) return
        val isVip = AccountUtils.current()?.isVip == 1
        dialog = AlertDialog.Builder(activity)
                .setTitle("VIP")
                .setMessage(if (isVip) "您已是VIP会员。" else "您还不是VIP会员。")
                .setPositiveButton("知道了", null)
                .show()
    }
}
