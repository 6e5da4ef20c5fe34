/*
 * Invite screen whose click handlers are bound from the layout. Sharing and income are gated on
 * login, and each tap is recorded for the current user when one exists. onCreate must run first,
 * because it inflates the binding and creates the rules dialog and the share dialog that the
 * handlers reuse. Sharing fills the share dialog with the current account's invite link just
 * before showing it.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import com.belvodex.syh.R
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.AppUtils
import com.belvodex.syh.databinding.ActivityInviteBinding
import com.belvodex.syh.ui.helper.InviteDialogHelper
import com.belvodex.syh.ui.helper.ShareDialogHelper
import com.belvodex.syh.utils.AccountUtils
import com.belvodex.syh.utils.MoneyFormatter
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils

class InviteActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityInviteBinding
    private lateinit var inviteHelper: InviteDialogHelper
    private lateinit var shareHelper: ShareDialogHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite)
        inviteHelper = InviteDialogHelper(this)
        shareHelper = ShareDialogHelper(this, 4)
        // The invite text resource is passed through MoneyFormatter before it is shown.
        binding.tvContent.text = MoneyFormatter.format(this, getString(R.string.content_invite))
    }

    /**
     * If checkLogin returns false, nothing is shared or tracked.
     */
    fun onInviteClick(view: View) {
        if (AppUtils.checkLogin(this@InviteActivity)) {
            // Content has to be set before show so the dialog carries the current account's invite
            // link.
            setShareData()
            shareHelper.show()

            val account = AccountUtils.getCurrentUser()
            if (account != null) {
                val userId = account.id
                // Tracking is skipped when there is no account or the account has no id.
                if (userId != null) {
                    AccountManager.trackInviteClick(userId)
                }
            }
        }
    }

    fun onIncomeClick(view: View) {
        if (AppUtils.checkLogin(this)) {
            AppUtils.openIncome(this)
        }
        val account = AccountUtils.getCurrentUser()
        if (account != null) {
            val userId = account.id
            if (userId != null) {
                AccountManager.trackIncomeClick(userId)
            }
        }
    }

    fun onRulesClick(view: View) {
        // The offset is the content bottom minus the header bottom minus 8dp. For example, with
        // the header bottom at 300px, the content bottom at 900px and 8dp at 24px on a 3x screen,
        // 576px is passed to the rules dialog.
        val offset = binding.layoutContent.bottom - binding.layoutHeader.bottom - DisplayUtils.dpToPx(this, 8f)
        inviteHelper.show(offset)

        val account = AccountUtils.getCurrentUser()
        if (account != null) {
            val userId = account.id
            if (userId != null) {
                AccountManager.trackRulesClick(userId)
            }
        }
    }

    private fun setShareData() {
        val account = AccountUtils.getCurrentUser()
        if (account != null) {
            // Nothing is set when there is no account; the third argument is passed as null and
            // the account id goes last.
            shareHelper.setShareContent(getString(R.string.title_share_invite), getString(R.string.desc_share_invite),
                    null, account.inviteLink, account.id)
        }
    }
}
