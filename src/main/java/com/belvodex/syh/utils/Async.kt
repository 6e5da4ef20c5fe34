package com.belvodex.syh.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/** The receiver of a [doAsync] task: a weak reference to what started it. */
class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val asyncExecutor: ExecutorService = Executors.newCachedThreadPool()
private val mainHandler = Handler(Looper.getMainLooper())

/** Runs [task] on a background thread; an exception goes to [exceptionHandler] (or is dropped). */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return asyncExecutor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t)
        }
    }
}

/** Runs [f] on the main thread if the receiver is still there (and, for an Activity, not finishing). */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    if (ref is Activity && ref.isFinishing) return false
    if (Looper.myLooper() == Looper.getMainLooper()) f(ref) else mainHandler.post { f(ref) }
    return true
}
