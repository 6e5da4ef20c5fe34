/*
 * Lets the current account join a conference passed in the intent. It pre-fills the name and
 * phone, picks a pay way, sends a join request and shows a success page or hands off to an outside
 * payment. onCreate builds the binding, validator and pay-way helper before parseIntent, which
 * reads the conference and sets the starting pay way. onJoinClick checks the balance for wallet
 * pay and sends the request. A free join or a wallet payment moves the flipper to its success
 * view. Other pay ways go to Pingpp, whose result returns through onActivityResult. Each step
 * needs a current account.
 */
package com.belvodex.syh.ui.activity

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.belvodex.syh.R
import com.belvodex.syh.network.AccountRepository
import com.belvodex.syh.data.api.JoinRequestFactory
import com.belvodex.syh.databinding.ActivityJoinConfBinding
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.model.HeliConf
import com.belvodex.syh.model.PayType
import com.belvodex.syh.model.PayWay
import com.belvodex.syh.model.validator.JoinConfValidator
import com.belvodex.syh.Navigator
import com.belvodex.syh.ui.helper.SelectPayWayHelper
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.toast.ToastUtils
import com.pingplusplus.android.Pingpp

class JoinConfActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityJoinConfBinding
    /**
     * Holds the form values bound to the layout. amount is the display string that onJoinClick
     * later parses back into a number.
     */
    private lateinit var validator: JoinConfValidator

    private lateinit var payWayHelper: SelectPayWayHelper

    /**
     * Stays null until parseIntent reads it, and onJoinClick does nothing while it is null.
     */
    private var conf: HeliConf? = null
    private var payWay = PayWay.WALLETPAY

    /**
     * Keeps the field and the layout in step. The helper's selection callback also comes here.
     */
    private fun setPayWay(payChannel: PayWay) {
        payWay = payChannel
        binding.payWay = payWay
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_join_conf)

        validator = JoinConfValidator()
        // The `!!` throws if no account is current, so this screen needs a logged-in user.
        val account = AccountUtils.getCurrentAccount()!!

        validator.name = account.name
        validator.phone = account.phone

        binding.validator = validator

        payWayHelper = SelectPayWayHelper(this) { setPayWay(it) }

        // Runs after payWayHelper is created because parseIntent writes payWayHelper.payWay.
        parseIntent()
    }

    private fun parseIntent() {
        // 会议
        conf = intent.getSerializableExtra("extra_conf") as HeliConf?

        if (conf == null) {
            // 参数错误
            finish()
            // finish() does not stop this method, so the return keeps the `conf!!` reads below
            // from running.
            return
        }

        validator.price = conf!!.price
        // 会议价格
        validator.amount = String.format(java.util.Locale.US, "%.2f", conf!!.price / 100F)
        // 支付方式
        // 余额够, 优先使用余额支付, 否则为微信支付
        val account = AccountUtils.getCurrentAccount()!!
        // Balance and price are compared directly: a wallet of 800 against a price of 1250 selects
        // WXPAY.
        val wallet = account.wallet

        setPayWay(if (wallet >= conf!!.price) PayWay.WALLETPAY else PayWay.WXPAY)
        // 数据响应绑定
        binding.payWay = payWay
        // 显示价格使用
        binding.price = conf!!.price
        // Tells the helper the starting choice so its selection shows the same pay way.
        payWayHelper.payWay = payWay
    }

    fun onJoinClick(view: View) {
        if (conf == null) return

        val repository = AccountRepository

        AccountManager.joinConf(
                AccountUtils.getCurrentAccount()!!.id,
                conf!!.id)
        // 只有余额支付才需要余额足够
        if (conf!!.price != 0L && payWay == PayWay.WALLETPAY) {
            // The amount string is scaled back by 100: "12.50" gives 1250.0. A missing account
            // counts as a balance of 0.
            val walletLack = (AccountUtils.getCurrentAccount()?.wallet ?: 0L) < validator.amount!!.toDouble() * 100
            // 检查钱是否足够
            if (walletLack) {
                ToastUtils.show(this, getString(R.string.toast_wallet_less))
                return
            }
        }

        // 进行支付
        showLoading("")

        // A free conference sends 0. Otherwise BigDecimal shifts the decimal point without float
        // rounding: "12.50" becomes 1250.
        addDisposable(repository
                .transform(JoinRequestFactory.getInstance().create(
                        PayType.PAY_CONF.value,
                        conf!!.id,
                        if (conf!!.price == 0L) 0L else java.math.BigDecimal(validator.amount!!).movePointRight(2).toLong(),
                        payWay.value,
                        validator.name,
                        validator.phone
                ))
                .doOnNext {
                    // A refused join (wrong sum, balance short) says why and leaves the form as it was.
                    if (!it.isSuccessed()) {
                        ToastUtils.show(this, it.mMessage)
                        return@doOnNext
                    }
                    // A free join and a wallet payment both end on the success page. Only the
                    // wallet path, through doPaySuccess, also hides the toolbar.
                    if (conf!!.price == 0L) {
                        ToastUtils.show(this, R.string.toast_join_success)
                        binding.flipper.showNext()
                        showSuccessPage()
                    } else if (payWay == PayWay.WALLETPAY) doPaySuccess()
                    else {
                        // The response data is serialized as the payment charge. The outcome comes
                        // back later in onActivityResult, not in this stream.
                        val json = Gson().toJson(it.mData)
                        Pingpp.createPayment(this, json)
                    }
                }
                .doOnError {
                    // Loading must be hidden here too, because doOnComplete does not run after an
                    // error.
                    hideLoading()
                    ToastUtils.show(this, "error: ${it.message}")
                }
                .doOnComplete { hideLoading() }
                .subscribe({}, {})
        )
    }

    fun onSelectPayWayClick(view: View) {
        payWayHelper.show()
    }

    fun onCloseClick(view: View) {
        // Restarts the app's entry screen, then closes this one.
        Navigator.restartApp(this)
        finish()
    }

    // 支付成功通知
    private fun doPaySuccess() {
        ToastUtils.show(this, R.string.common_pay_success)
        toolbar?.visibility = View.GONE

        // Moves the flipper from the form to its next child, the success view.
        binding.flipper.showNext()
        showSuccessPage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only Pingpp results are handled. Only a "success" result shows the success page, and any
        // other result leaves the form open.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                val result = data?.extras?.getString("pay_result")
                val errorMsg = data?.extras?.getString("error_msg") // 错误信息
                val extraMsg = data?.extras?.getString("extra_msg")
                if (result == "success") {
                    doPaySuccess()
                }
            }
        }
    }
}
