/*
 * Supplies the password-change screen with its server request and its success handling. The binder
 * takes this activity as both event handler and request source. requestModify returns the server
 * call, and doEvent reacts when the success event arrives.
 */
package com.belvodex.syh.ui.activity

import android.os.Bundle
import com.belvodex.syh.manager.AccountManager
import com.belvodex.syh.network.api.ApiClient
import com.belvodex.syh.utils.AccountUtils
import com.loopeer.library.base.IResponse
import com.loopeer.library.templatekit.ModifyPasswordBinder
import com.loopeer.library.templatekit.tk.EventTag
import com.loopeer.library.templatekit.tk.interfaces.IEventInvoke
import com.loopeer.library.templatekit.tk.interfaces.IModifyPassword
import com.belvodex.syh.utils.toast.ToastUtils
import io.reactivex.Flowable
import java.util.HashMap

class ChangePwdActivity : HeliBaseActivity(), IEventInvoke, IModifyPassword {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Registers this activity as event and password handler before the base setup runs
        ModifyPasswordBinder.bind(this, this, this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Sends the old password and the repeated new password, and returns the call as a Flowable for
     * the caller to subscribe to.
     */
    override fun requestModify(oldPassword: String, newPassword: String, newPasswordAgain: String): Flowable<out IResponse> {
        return ApiClient.service().modifyPassword(oldPassword, newPasswordAgain)
    }

    override fun doEvent(tag: String, data: HashMap<String, String>?) {
        // Only the success tag is handled and every other tag is ignored; the !! throws if no
        // account is current when the event arrives.
        if (tag == EventTag.modifyPasswordSuccess) {
            AccountManager.onPasswordChanged(AccountUtils.getCurrentAccount()!!.id)
            ToastUtils.show(this, "修改密码成功")
        }
    }
}
