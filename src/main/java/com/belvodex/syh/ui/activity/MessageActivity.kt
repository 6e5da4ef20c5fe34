/*
 * Shows a message hub with one entry for system messages and one for official messages, driven
 * through data binding. onCreate sets the layout, clears both notice flags and starts loading the
 * newest message of each kind. onResume reloads the notice flags from AppConfig.messageSettings
 * every time the screen comes back. Each click handler marks its category read for the current
 * account before opening that category's list.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.Navigator
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityMessageBinding
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.net.api.MessageApi
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.AppConfig
import io.reactivex.android.schedulers.AndroidSchedulers

class MessageActivity : HeliBaseActivity() {
    lateinit var binding: ActivityMessageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityMessageBinding>(this, R.layout.activity_message)

        // Both flags start false so the layout has defined values until onResume reads the stored
        // settings.
        binding.systemNotice = false
        binding.officialNotice = false

        updateMsg()

    }

    override fun onResume() {
        super.onResume()
        val systemOn = AppConfig.messageSettings.isSystemNoticeOn(this)
        binding.systemNotice = systemOn

        val officialOn = AppConfig.messageSettings.isOfficialNoticeOn(this)
        binding.officialNotice = officialOn
    }

    fun onSystemMessageClick(view: View) {
        // This needs a logged-in account, because the !! throws when getCurrentAccount returns
        // null. The official handler instead skips marking read when the account or its id is
        // null.
        AccountManager.markSystemMessagesRead(AccountUtils.getCurrentAccount()!!.id)
        Navigator.AppUtils.openSystemMessage(view.context)
    }

    fun onOfficialMessageClick(view: View) {
        AccountUtils.getCurrentAccount()?.id?.let { AccountManager.markOfficialMessagesRead(it) }
        Navigator.AppUtils.openOfficialMessage(view.context)
    }

    fun updateMsg() {
        // loggedIn is set before the requests start, so the layout reflects login state even if no
        // data arrives.
        binding.loggedIn = AccountUtils.isLoggedIn
        // System messages are only loaded for a logged-in account; official messages always are.
        if (AccountUtils.isLoggedIn) {
            // The filter drops failed or empty responses, which leaves systemContent unchanged.
            // Only the first item's content is shown.
            addDisposable(MessageApi.service().systemMessages("0", "1")
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it.isSuccessed() && it.mData != null && it.mData.size > 0 }
                .map { it.mData }
                .doOnNext { binding.systemContent = it[0].content }
                .subscribe())
        }

        // This runs whether or not the user is logged in, and it uses the same filtering as the
        // system request.
        addDisposable(MessageApi.service().officialMessages("0", "1")
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it.isSuccessed() && it.mData != null && it.mData.size > 0 }
            .map { it.mData }
            .doOnNext { binding.officialContent = it[0].content }
            .subscribe())
    }

}
