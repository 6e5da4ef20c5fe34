/*
 * Builds a bottom dialog showing fixed invite rules, plus an optional income tip, in a scrolling
 * white panel, and keeps the last one shown in dialog.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import com.belvodex.syh.utils.AppConfig

/** The invite rules, in a sheet [height] px tall at the bottom of the screen (below the page header). */
class InviteDialogHelper(private val activity: Activity) {

    private var dialog: Dialog? = null

    fun show(height: Int) {
        if (activity.isFinishing) return
        // Dismisses any earlier sheet so repeated calls leave only one dialog on screen.
        dialog?.dismiss()
        // 16 dp in pixels; at a density of 2.0 that is 32 px.
        val padding = (16 * activity.resources.displayMetrics.density).toInt()
        val text = TextView(activity)
        text.setPadding(padding, padding, padding, padding)
        // The tip, when present, follows the rules after a blank line.
        text.text = RULES + (AppConfig.getIncomeTip(activity)?.let { "\n\n$it" } ?: "")
        val scroll = ScrollView(activity)
        scroll.setBackgroundColor(0xFFFFFFFF.toInt())
        scroll.addView(text)
        val d = Dialog(activity)
        d.setContentView(scroll)
        d.setCanceledOnTouchOutside(true)
        d.window?.let {
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        d.show()
        dialog = d
    }

    companion object {
        private const val RULES = "邀请规则\n\n1. 通过您的邀请链接注册的用户计入您的邀请。\n" +
                "2. 被邀请人开通VIP后，您获得相应奖励，计入钱包。\n3. 奖励可在钱包中提现。"
    }
}
