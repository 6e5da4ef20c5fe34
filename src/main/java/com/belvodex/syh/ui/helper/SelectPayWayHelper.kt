package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.model.PayWay

/** Lets the user pick how to pay (wallet or WeChat); the pick goes to [onSelected]. */
class SelectPayWayHelper(private val activity: Activity, private val onSelected: (PayWay) -> Unit) {

    /** The way shown as chosen when the dialog opens. */
    var payWay: PayWay = PayWay.WALLETPAY

    fun show() {
        if (activity.isFinishing) return
        val ways = arrayOf(PayWay.WALLETPAY, PayWay.WXPAY)
        AlertDialog.Builder(activity)
                .setTitle("选择支付方式")
                .setSingleChoiceItems(arrayOf("钱包余额", "微信支付"), ways.indexOf(payWay)) { d, which ->
                    payWay = ways[which]
                    onSelected(payWay)
                    d.dismiss()
                }
                .show()
    }
}
