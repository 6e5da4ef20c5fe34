/*
 * Shows a prompt to bind a bank card and, on click, records the current account with
 * AccountManager before opening the binding flow.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.AppUtils
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityToBindBankCardBinding
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.utils.AccountUtils

class ToBindBankCardActivity : HeliBaseActivity() {

    lateinit var binding: ActivityToBindBankCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_to_bind_bank_card)
    }

    fun onBindBankCardClick(view: View) {
        // This requires a current account. If there is none, `!!` throws a NullPointerException
        // before the binding screen opens.
        AccountManager.bindAccount(AccountUtils.getCurrentAccount()!!.id)
        AppUtils.openBindBankCard(view.context)
    }


}
