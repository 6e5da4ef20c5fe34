package com.belvodex.syh.network

import android.app.Activity
import android.app.ProgressDialog
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.http.BaseResponse
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs an API call off the main thread and delivers on the main thread. The transform/withLoading/
 * request(source) forms unwrap a successful response to its data and drop a failed one (with a
 * toast when an Activity is given); transformWithActivity passes the response itself on, and
 * request(activity, …) passes a successful response itself on and drops a failed one with the
 * server's message. "Loading" forms show a progress dialog while the call runs.
 */
object NetworkTransformer {

    private const val FAILED = "请求失败"
    private const val LOADING = "加载中…"

    @JvmStatic
    fun <T> transform(source: Flowable<out BaseResponse<T>>): Flowable<T> =
            unwrap(null, onMain(source))

    @JvmStatic
    fun <T> transform(activity: Activity, source: Flowable<out BaseResponse<T>>): Flowable<T> =
            unwrap(activity, onMain(source))

    @JvmStatic
    fun <T> withLoading(activity: Activity, source: Flowable<out BaseResponse<T>>): Flowable<T> =
            unwrap(activity, loading(activity, onMain(source)))

    @JvmStatic
    fun <T> request(source: Flowable<out BaseResponse<T>>): Flowable<T> =
            unwrap(null, onMain(source))

    @JvmStatic
    fun <R : BaseResponse<*>> request(activity: Activity, source: Flowable<R>): Flowable<R> =
            loading(activity, onMain(source)).doOnError { toastError(activity, it) }
                    .filter { r -> r.isSuccessed().also { if (!it) ToastUtils.show(activity, r.mMessage ?: FAILED) } }

    @JvmStatic
    fun <R> transformWithActivity(activity: Activity, source: Flowable<R>): Flowable<R> =
            onMain(source).doOnError { toastError(activity, it) }

    private fun <R> onMain(source: Flowable<R>): Flowable<R> =
            source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    private fun <T> unwrap(activity: Activity?, source: Flowable<out BaseResponse<T>>): Flowable<T> =
            source.doOnError { if (activity != null) toastError(activity, it) }
                    .filter { response ->
                        val ok = response.isSuccessed() && response.mData != null
                        if (!ok && activity != null) {
                            ToastUtils.show(activity, FAILED)
                        }
                        ok
                    }
                    .map { it.mData!! }

    private fun <R> loading(activity: Activity, source: Flowable<R>): Flowable<R> {
        var dialog: ProgressDialog? = null
        return source
                .doOnSubscribe {
                    if (!activity.isFinishing) {
                        dialog = ProgressDialog.show(activity, null, LOADING, true, false)
                    }
                }
                .doFinally {
                    dialog?.dismiss()
                    dialog = null
                }
    }

    private fun toastError(activity: Activity, error: Throwable) {
        if (!activity.isFinishing) {
            ToastUtils.show(activity, error.message ?: FAILED)
        }
    }
}
