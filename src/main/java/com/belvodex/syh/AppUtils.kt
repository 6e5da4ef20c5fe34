package com.belvodex.syh

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.belvodex.syh.event.PaySuccessEvent
import com.belvodex.syh.model.Account
import com.belvodex.syh.model.PayType
import com.belvodex.syh.model.PayWay
import com.belvodex.syh.model.validator.PublishResValidator
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.ui.activity.AccountActivity
import com.belvodex.syh.ui.activity.BindBankCardActivity
import com.belvodex.syh.ui.activity.InviteListActivity
import com.belvodex.syh.ui.activity.MyPublishActivity
import com.belvodex.syh.ui.activity.OfficialMessageActivity
import com.belvodex.syh.ui.activity.PublishRes3Activity
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.PriceFormatter
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Screen routes and small actions the Kotlin screens share. */
object AppUtils {

    @JvmStatic
    fun isLoggedIn(context: Context): Boolean = AccountUtils.isLoggedIn()

    /** True when signed in; otherwise opens the sign-in screen and answers false. */
    @JvmStatic
    fun checkLogin(context: Context): Boolean {
        if (AccountUtils.isLoggedIn()) return true
        Navigator.start(context, Intent().setClassName(context, "com.belvodex.syh.ui.activity.LoginActivity")
                .putExtra("login", 6))
        return false
    }

    /** Opens the dialer with the number filled in; nothing for an empty number. */
    @JvmStatic
    fun callPhone(context: Context, phone: String) {
        if (phone.isNotEmpty()) Navigator.dial(context, phone)
    }

    @JvmStatic
    fun openBindBankCard(context: Context) {
        Navigator.start(context, Intent(context, BindBankCardActivity::class.java))
    }

    /** The invite income: the list of people invited and what each earned. */
    @JvmStatic
    fun openIncome(context: Context) {
        Navigator.start(context, Intent(context, InviteListActivity::class.java))
    }

    @JvmStatic
    fun openWeb(context: Context, title: String, url: String) {
        Navigator.start(context, Intent().setClassName(context, "com.belvodex.syh.ui.activity.WebActivity")
                .putExtra("url", url)
                .putExtra("title", title))
    }

    @JvmStatic
    fun toWebView(context: Context, title: String, url: String) = openWeb(context, title, url)

    /** The message list; system and official messages share it, the extra picks the system ones. */
    @JvmStatic
    fun openSystemMessage(context: Context) {
        Navigator.start(context, Intent(context, OfficialMessageActivity::class.java).putExtra("extra_system", true))
    }

    @JvmStatic
    fun openOfficialMessage(context: Context) {
        Navigator.start(context, Intent(context, OfficialMessageActivity::class.java))
    }

    /** The next publishing step after area, industry and stage: the services of the resource. */
    @JvmStatic
    fun toPublishRes2(context: Context, validator: PublishResValidator) {
        Navigator.start(context, Intent(context, PublishRes3Activity::class.java)
                .putExtra("extra_publish_res_validator", validator))
    }

    /** After publishing: the user's published resources. */
    @JvmStatic
    fun navigateAfterPublish(context: Context) {
        Navigator.start(context, Intent(context, MyPublishActivity::class.java)
                .putExtra("extra_tab_poi", 0)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    @JvmStatic
    fun startProfile(context: Context, account: Account) {
        Navigator.start(context, Intent(context, AccountActivity::class.java).putExtra("extra_account", account))
    }

    /** The project's detail page (a screen of the main version). */
    @JvmStatic
    fun startProjectDetail(context: Context, projectId: String?) {
        Navigator.start(context, Intent().setClassName(context, "com.belvodex.syh.ui.activity.NearProjectActivity")
                .putExtra("project_id", projectId)
                .putExtra("from", 1))
    }

    /**
     * Asks to pay [price] (hundredths) for [name] from the wallet; once the server took it, a
     * [PaySuccessEvent] goes out. Needs a signed-in account.
     */
    @JvmStatic
    fun startPay(context: Context, payType: PayType, id: String?, price: Long, name: String?) {
        if (!checkLogin(context)) return
        AlertDialog.Builder(context)
                .setTitle(name)
                .setMessage("钱包支付 " + PriceFormatter.format(price))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ApiClient.getInstance().pay(payType.value, id, price, PayWay.WALLETPAY.value)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (it.isSuccessed()) {
                                    RxBus.getDefault().post(PaySuccessEvent(payType, id))
                                } else {
                                    ToastUtils.show(context, "支付失败")
                                }
                            }, { ToastUtils.show(context, it.message ?: "支付失败") })
                }
                .show()
    }
}
