package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.event.VipEvent
import com.ralmebex.rx.RxBus

/** Offers the user to become VIP; accepting posts a [VipEvent] (the main screen then fetches the VIP account). */
class ToVipDialogHelper(private val activity: Activity) {

    private var dialog: AlertDialog? = null

    fun show() {
        if (activity.isFinishing || dialog?.isShowing == true) return
        dialog = AlertDialog.Builder(activity)
                .setTitle("开通VIP")
                .setMessage("开通VIP，查看全部资源和供应商联系方式。")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("开通") { _, _ -> RxBus.getDefault().post(VipEvent()) }
                .show()
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
    }
}
