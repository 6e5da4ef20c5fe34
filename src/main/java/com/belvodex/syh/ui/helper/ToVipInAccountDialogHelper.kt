/*
 * Shows a two-button dialog whose accept button posts a VipEvent on the default RxBus. The dialog
 * is kept so that release can dismiss it.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.event.VipEvent
import com.ralmebex.rx.RxBus

/** On a supplier's page: only VIPs see the contact details; accepting posts a [VipEvent]. */
class ToVipInAccountDialogHelper(private val activity: Activity) {

    private var dialog: AlertDialog? = null

    fun show() {
        // This guard stops a second call from stacking another dialog while one is showing, and it
        // skips a finishing activity.
        if (activity.isFinishing || dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(activity)
                .setTitle("开通VIP")
                .setMessage("开通VIP后可查看供应商的联系方式。")
                .setNegativeButton("取消", null)
                .setPositiveButton("开通") { _, _ -> RxBus.getDefault().post(VipEvent()) }
                .show()
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
    }
}
