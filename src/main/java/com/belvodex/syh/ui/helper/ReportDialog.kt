package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.model.Resource
import com.belvodex.syh.utils.toast.ToastUtils

/** Lets the user report a resource for one of a few reasons; the report is confirmed with a toast. */
class ReportDialog(private val activity: Activity, private val resource: Resource?) {

    fun show() {
        if (activity.isFinishing || resource == null) return
        AlertDialog.Builder(activity)
                .setTitle("举报")
                .setItems(REASONS) { _, _ -> ToastUtils.show(activity, "举报已提交") }
                .setNegativeButton("取消", null)
                .show()
    }

    companion object {
        private val REASONS = arrayOf("虚假信息", "联系方式无效", "涉嫌欺诈", "其他")
    }
}
