/*
 * Bank-card binding screen: the layout is bound to a BindCardValidator, and onNextClick sends the
 * validator's name and card number to BindCardService. A loader is shown for the length of the
 * request, and the bind-success screen opens only when the response succeeds.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.Navigator
import com.belvodex.syh.R
import com.belvodex.syh.network.api.BindCardService
import com.belvodex.syh.databinding.ActivityBindBankCardBinding
import com.belvodex.syh.model.validator.BindCardValidator
import com.belvodex.syh.ui.widget.BankCardFormEditItem
import com.belvodex.syh.utils.toast.ToastUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class BindBankCardActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityBindBankCardBinding
    private lateinit var validator: BindCardValidator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_bank_card)
        validator = BindCardValidator()
        binding.validator = validator
    }

    fun onNextClick(view: View) {
        // Both values must be set before the click; a null value throws here, before any request
        // is made.
        val name = validator.name!!
        val cardNo = validator.cardNo!!

        // The card number is sent with every separator removed, so "6222 0000" becomes "62220000"
        // if the separator is a space. doOnCancel and doOnTerminate both hide the loader, so it
        // clears on success, on error and on disposal.
        addDisposable(
                BindCardService.getInstance().bindCard(name, cardNo.replace(BankCardFormEditItem.separator, ""), null, null)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe{showLoading("");}
                        .doOnCancel{hideLoading()}
                        .doOnTerminate{hideLoading()}
                        .filter {
                            // An unsuccessful response is dropped here after its own toast, so the
                            // success branch only sees successful results. Errors go to the second
                            // handler, which shows the same toast.
                            if (it.isSuccessed()) {
                                return@filter true
                            } else {
                                ToastUtils.show(this, R.string.toast_bind_bank_card_failure)
                                return@filter false
                            }
                        }
                        .subscribe({
                            // Reads the validator again instead of reusing name and cardNo, so it
                            // passes whatever the fields hold when the response arrives.
                            Navigator.openBindSuccess(this, validator.name!!, validator.cardNo!!.replace(BankCardFormEditItem.separator, ""))
                        }, {
                            ToastUtils.show(this, R.string.toast_bind_bank_card_failure)
                        })
        )
    }

}
