package com.belvodex.syh.push

import android.content.Context
import android.util.Log
import com.belvodex.syh.utils.AccountUtils

/**
 * Registers this device for push messages of the signed-in account. The push SDK's receiver
 * (service.XiaoMiReceiver) delivers them; here the registration is recorded per account.
 */
class PushManager private constructor() {

    fun register(context: Context) {
        val accountId = AccountUtils.getCurrentAccount()?.id
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACCOUNT, accountId)
                .putLong(KEY_TIME, System.currentTimeMillis())
                .apply()
        Log.d(TAG, "push registered for account $accountId")
    }

    fun isRegistered(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains(KEY_TIME)

    companion object {
        private const val TAG = "PushManager"
        private const val PREFS = "push"
        private const val KEY_ACCOUNT = "account_id"
        private const val KEY_TIME = "registered_at"

        private val shared: PushManager by lazy { PushManager() }

        @JvmStatic
        fun getInstance(): PushManager = shared
    }
}
