/*
 * Shows a list of fixed report reasons for one resource and sends the chosen reason to
 * ResourceApi.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.app.AlertDialog
import com.belvodex.syh.model.Resource
import com.belvodex.syh.network.api.ResourceApi
import com.belvodex.syh.utils.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Lets the user report a resource for one of a few reasons; the server takes the report, confirmed with a toast. */
class ReportDialog(private val activity: Activity, private val resource: Resource?) {

    fun show() {
        // Nothing opens when the activity is closing or the resource is null.
        if (activity.isFinishing || resource == null) return
        AlertDialog.Builder(activity)
                .setTitle("举报")
                .setItems(REASONS) { _, i -> report(REASONS[i]) }
                .setNegativeButton("取消", null)
                .show()
    }

    private fun report(reason: String) {
        // The request runs on an IO thread and its result on the main thread, where the toast
        // shows the fixed success text, else the server message, else a failure text; errors get
        // the failure text too.
        ResourceApi.get().report(resource?.id, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    ToastUtils.show(activity, if (it.isSuccessed()) "举报已提交" else it.message ?: "举报失败")
                }, { ToastUtils.show(activity, "举报失败") })
    }

    companion object {
        private val REASONS = arrayOf("虚假信息", "联系方式无效", "涉嫌欺诈", "其他")
    }
}
