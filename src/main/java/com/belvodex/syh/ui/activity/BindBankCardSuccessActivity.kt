/*
 * Final step after binding a card: back navigation is disabled, and closing reloads the account,
 * saves it, then opens the main activity and finishes this screen.
 */
package com.belvodex.syh.ui.activity

import android.os.Bundle
import android.view.View
import com.belvodex.syh.Navigator
import com.belvodex.syh.R
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.utils.AccountUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class BindBankCardSuccessActivity : HeliBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackEnabled(false)
        setContentView(R.layout.activity_bind_bank_card_success)
    }

    /**
     * Empty override swallows the back key, so onCloseClick is the only way out.
     */
    override fun onBackPressed() {
    }

    fun onCloseClick(view: View) {
        // Only a successful response with non-null data is saved and navigated past. Otherwise, or
        // on error (the handler is empty), nothing happens and the screen stays open. Saving runs
        // before observeOn, so it does not run on the main thread.
        ApiClient.getInstance().getAccount(null)
                .filter { it.isSuccessed() && it!!.mData != null }
                .map { it!!.mData }
                .doOnNext{AccountUtils.saveAccount(it)}
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    Navigator.startMainActivity(this)
                    finish()
                }, {
                })
    }
}
