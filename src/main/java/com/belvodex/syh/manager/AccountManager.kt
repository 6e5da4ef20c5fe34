/*
 * Counts user events per account in private SharedPreferences, records message-read times there,
 * and passes network settings on to ServiceInitializer. setNetworkConfig must run first because it
 * supplies the Context; until then every prefs() lookup gives null, so saves, marks and counts are
 * skipped and count returns 0. Event keys join the event name and the account id, with '-'
 * standing in for a missing account.
 */
package com.belvodex.syh.manager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.belvodex.syh.api.ServiceInitializer
import com.belvodex.syh.network.DefaultNetworkConfig

/**
 * What the user does, per account: each track/record/log/on… call counts one event of its name
 * for the account (kept in the "account_events" preferences and written to the log); the mark…Read
 * calls keep when that account last read its messages. It also hands the network settings to the
 * API client.
 */
object AccountManager {

    private const val TAG = "AccountManager"
    private const val PREFS = "account_events"
    private const val NO_ACCOUNT = "-"

    /**
     * Application context taken from the network config; null until setNetworkConfig is called.
     */
    private var context: Context? = null

    @JvmStatic
    fun setNetworkConfig(config: DefaultNetworkConfig) {
        context = config.context
        ServiceInitializer.setNetworkConfig(config)
    }

    @JvmStatic
    fun saveAccountId(accountId: String) {
        prefs()?.edit()?.putString("last_account_id", accountId)?.apply()
    }

    @JvmStatic
    fun getSavedAccountId(): String? = prefs()?.getString("last_account_id", null)

    @JvmStatic
    fun markSystemMessagesRead(accountId: String?) {
        // A null account is stored under '-', giving the key system_read_-; the value is the
        // current time in milliseconds.
        prefs()?.edit()?.putLong("system_read_${accountId ?: NO_ACCOUNT}", System.currentTimeMillis())?.apply()
    }

    @JvmStatic
    fun markOfficialMessagesRead(accountId: String) {
        prefs()?.edit()?.putLong("official_read_$accountId", System.currentTimeMillis())?.apply()
    }

    @JvmStatic
    fun trackHomeTab() = record("home_tab", null)

    @JvmStatic
    fun trackDiscoverTab() = record("discover_tab", null)

    @JvmStatic
    fun trackMeTab() = record("me_tab", null)

    @JvmStatic
    fun trackInviteClick(accountId: String?) = record("invite_click", accountId)

    @JvmStatic
    fun trackIncomeClick(accountId: String?) = record("income_click", accountId)

    @JvmStatic
    fun trackRulesClick(accountId: String?) = record("rules_click", accountId)

    /**
     * Only the account is part of the counted key; the project id is just written to the log.
     */
    @JvmStatic
    fun trackProjectClick(projectId: String?, accountId: String?) = record("project_click", accountId, projectId)

    @JvmStatic
    fun trackProfileClick(accountId: String?, resourceId: String?) = record("profile_click", accountId, resourceId)

    @JvmStatic
    fun trackResourceShare(resourceId: String?) = record("resource_share", null, resourceId)

    @JvmStatic
    fun logPublishResInstruction(accountId: String?) = record("publish_res_instruction", accountId)

    @JvmStatic
    fun logPublishResSubmit(accountId: String?) = record("publish_res_submit", accountId)

    @JvmStatic
    fun recordPublish(accountId: String?) = record("publish", accountId)

    @JvmStatic
    fun recordCall(accountId: String) = record("call", accountId)

    @JvmStatic
    fun recordLook(accountId: String) = record("look", accountId)

    @JvmStatic
    fun recordFavorite(accountId: String) = record("favorite", accountId)

    @JvmStatic
    fun onPasswordChanged(accountId: String?) = record("password_changed", accountId)

    @JvmStatic
    fun onWithdrawSuccess(accountId: String?) = record("withdraw_success", accountId)

    @JvmStatic
    fun bindAccount(accountId: String?) = record("bind_account", accountId)

    @JvmStatic
    fun joinConf(accountId: String?, confId: String?) = record("join_conf", accountId, confId)

    /** How many times this event was counted for the account. */
    @JvmStatic
    fun count(event: String, accountId: String?): Int = prefs()?.getInt(key(event, accountId), 0) ?: 0

    /**
     * Logs first, so an event still reaches the log before a context exists. The count is read and
     * written back one higher, e.g. a second home tab visit with no account turns home_tab_- from
     * 1 into 2.
     */
    private fun record(event: String, accountId: String?, target: String? = null) {
        Log.d(TAG, "$event account=$accountId target=$target")
        val prefs = prefs() ?: return
        val key = key(event, accountId)
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }

    /**
     * trackHomeTab counts under home_tab_-, and trackInviteClick("7") counts under invite_click_7.
     */
    private fun key(event: String, accountId: String?) = "${event}_${accountId ?: NO_ACCOUNT}"

    private fun prefs(): SharedPreferences? = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
