/*
 * Lets the current account withdraw wallet money, showing the first bound bank card. onCreate
 * reads the wallet balance, binds a validator built from it to the layout, and adds a text watcher
 * so that each edit of the amount field reruns updateWithdrawTip. onWithdrawClick converts the
 * validator's amount to cents and rejects amounts below the configured minimum with a toast.
 * Otherwise it sends the withdraw request, and on each response it records the success, posts a
 * WithdrawSuccessEvent and closes. The tip dialog helper is shown on tap and dismissed in
 * onDestroy.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityWithdrawBinding
import com.belvodex.syh.event.WithdrawSuccessEvent
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.model.validator.WithdrawValidator
import com.belvodex.syh.network.NetworkTransformer
import com.belvodex.syh.network.api.BindCardService
import com.belvodex.syh.ui.helper.WithdrawTipDialogHelper
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.AppConfig
import com.belvodex.syh.utils.MoneyFormatter
import com.belvodex.syh.utils.toast.ToastUtils
import com.ralmebex.http.BaseResponse
import com.ralmebex.rx.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class WithdrawActivity : HeliBaseActivity() {
    private lateinit var binding: ActivityWithdrawBinding

    // Amounts are kept in cents.
    private var maxAmount = 0L
    private lateinit var validator: WithdrawValidator
    private lateinit var tipDialogHelper: WithdrawTipDialogHelper

    private var minWithDrawAmount: Long = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_withdraw)

        // Colours the range 4 to 7 of the duration tip text with the theme's primary colour.
        MoneyFormatter.setColorSpan(binding.tipWithdrawDuration, 4, 7, resources.getColor(R.color.theme_primary));

        // The !! makes the screen require a current account; without one, onCreate throws.
        maxAmount = AccountUtils.getCurrentAccount()!!.wallet
        validator = WithdrawValidator(maxAmount)
        tipDialogHelper = WithdrawTipDialogHelper(this)

        minWithDrawAmount = AppConfig.getMinWithdrawAmount(this)

        // Only the first card in the account's list is bound.
        binding.setBankCard(AccountUtils.getCurrentAccount()?.bankCard?.get(0))

        binding.setValidator(validator)

        binding.editAmount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val str = s?.toString().orEmpty()
                updateWithdrawTip(str)
            }
        })

        // An empty string selects the full-balance tip variant before any typing.
        updateWithdrawTip("")
    }

    fun updateWithdrawTip(str: String?) {
        if (str?.trim()?.isEmpty() == true) {
            binding.textWalletTip.text = resources.getString(R.string.text_wallet_money_with_tip, MoneyFormatter.format(maxAmount))
            binding.textWalletTip.isEnabled = true
        } else {
            // Converts the text to whole cents, dropping any extra digits: "12.345" becomes 1234.5
            // and then 1234, while "12.3" becomes 1230.
            val withdrawAmount = try {
                java.math.BigDecimal(str!!.trim()).movePointRight(2).toLong()
            } catch (e: NumberFormatException) {
                // Unparsable text counts as 0 cents, so it shows the normal balance text.
                0L
            }
            // Only an amount above the whole balance shows the beyond-balance tip and disables
            // the tip text.
            if (withdrawAmount <= maxAmount) {
                binding.textWalletTip.text = resources.getString(R.string.text_wallet_money, MoneyFormatter.format(maxAmount))
                binding.textWalletTip.isEnabled = true
            } else {
                binding.textWalletTip.text = resources.getString(R.string.tip_withdraw_beyond)
                binding.textWalletTip.isEnabled = false
            }
        }
    }

    fun onWithdrawClick(view: View) {

        // Assumes the validator holds an amount whenever the button can be clicked.
        val amountOfMoney = validator.amount!!

        val _amount = java.math.BigDecimal(amountOfMoney.trim()).movePointRight(2).toLong()
        if (_amount < minWithDrawAmount) {
            // Integer division shows whole units only: a minimum of 1050 cents displays as 10.
            val str = getString(R.string.toast_withdraw_less, minWithDrawAmount/100)
            ToastUtils.show(this, str)
        } else {
            addDisposable(NetworkTransformer.request(this, BindCardService.getInstance().withdraw(_amount))
                    .observeOn(AndroidSchedulers.mainThread()).doOnNext(Consumer<BaseResponse<Void>> { _ ->
                        AccountManager.onWithdrawSuccess(AccountUtils.getCurrentAccount()!!.id)

                        ToastUtils.show(this, R.string.toast_withdraw_success)
                        RxBus.getDefault().post(WithdrawSuccessEvent.create())

                        finish()
                    }).subscribe())
        }
    }

    fun onTipClick(view: View) {
        tipDialogHelper.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a dialog from staying attached to the destroyed activity.
        tipDialogHelper.dismiss()
    }
}
