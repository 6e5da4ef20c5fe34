/*
 * Each accessor gets the same private preferences file through prefs and reads or writes one key.
 * Values therefore survive restarts and are shared by all callers. Writes use apply, which commits
 * in the background. Search histories are stored as JSON string lists under one key per kind,
 * through getList and putList. MessageSettings reads and writes the same file through the outer
 * prefs.
 */
package com.belvodex.syh.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** App settings kept in the "app_config" preferences. */
object AppConfig {

    private const val PREFS = "app_config"
    private const val KEY_UP_TOKEN = "up_token"
    private const val KEY_INCOME_TIP = "income_tip"
    private const val KEY_MIN_WITHDRAW = "min_withdraw_amount"
    private const val KEY_BADGE_SHOWN = "badge_shown"
    private const val KEY_FLAG = "official_message_flag"
    private const val KEY_PROJECT_HISTORY = "project_search_history"
    private const val KEY_RES_HISTORY = "res_search_history"
    private const val KEY_SUPPLIER_HISTORY = "supplier_search_history"
    private const val KEY_SYSTEM_NOTICE = "system_notice_on"
    private const val KEY_OFFICIAL_NOTICE = "official_notice_on"

    /**
     * One Gson instance serves every history list.
     */
    private val gson = Gson()

    /** This object, for callers that reach it as an instance. */
    @JvmStatic
    val instance: AppConfig
        get() = this

    /** Whether notices of each kind are shown; both are on until turned off. */
    @JvmStatic
    val messageSettings: MessageSettings = MessageSettings()

    /**
     * Asks the context each time. Android returns the same SharedPreferences object for the same
     * name within a process.
     */
    private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Putting a null string removes the key, so getUpToken returns null afterwards. saveIncomeTip
     * behaves the same way.
     */
    @JvmStatic
    fun saveUpToken(context: Context, token: String?) =
            prefs(context).edit().putString(KEY_UP_TOKEN, token).apply()

    @JvmStatic
    fun getUpToken(context: Context): String? = prefs(context).getString(KEY_UP_TOKEN, null)

    @JvmStatic
    fun saveIncomeTip(context: Context, tip: String?) =
            prefs(context).edit().putString(KEY_INCOME_TIP, tip).apply()

    @JvmStatic
    fun getIncomeTip(context: Context): String? = prefs(context).getString(KEY_INCOME_TIP, null)

    /** amount in hundredths; null keeps the stored one */
    @JvmStatic
    fun saveMinWithdrawAmount(context: Context, amount: Long?) {
        // Saving 5000 and then null still reads back 5000, which is 50.00 in whole units.
        if (amount != null) prefs(context).edit().putLong(KEY_MIN_WITHDRAW, amount).apply()
    }

    /** hundredths; 0 when the server never sent one */
    @JvmStatic
    fun getMinWithdrawAmount(context: Context): Long = prefs(context).getLong(KEY_MIN_WITHDRAW, 0L)

    /**
     * False until it is set, so on a fresh install the badge counts as not shown.
     */
    @JvmStatic
    fun isBadgeShown(context: Context): Boolean = prefs(context).getBoolean(KEY_BADGE_SHOWN, false)

    @JvmStatic
    fun setBadgeShown(context: Context, shown: Boolean) =
            prefs(context).edit().putBoolean(KEY_BADGE_SHOWN, shown).apply()

    /** Whether there are official messages not yet seen. */
    fun setFlag(context: Context, flag: Boolean) = prefs(context).edit().putBoolean(KEY_FLAG, flag).apply()

    /**
     * getFlag and setFlag lack JvmStatic, so Java callers reach them through AppConfig.INSTANCE.
     * The flag is false until it is set.
     */
    fun getFlag(context: Context): Boolean = prefs(context).getBoolean(KEY_FLAG, false)

    /**
     * Returns null when no history was ever saved, not an empty list.
     */
    @JvmStatic
    fun getProjectSearchHistory(context: Context): MutableList<String>? = getList(context, KEY_PROJECT_HISTORY)

    /**
     * The whole list is replaced by its JSON on each save, and the order given is the order read
     * back.
     */
    @JvmStatic
    fun saveProjectSearchHistory(context: Context, history: MutableList<String>) = putList(context, KEY_PROJECT_HISTORY, history)

    @JvmStatic
    fun getResSearchHistory(context: Context): MutableList<String>? = getList(context, KEY_RES_HISTORY)

    @JvmStatic
    fun saveResSearchHistory(context: Context, history: MutableList<String>) = putList(context, KEY_RES_HISTORY, history)

    @JvmStatic
    fun getSupplierSearchHistory(context: Context): MutableList<String>? = getList(context, KEY_SUPPLIER_HISTORY)

    @JvmStatic
    fun saveSupplierSearchHistory(context: Context, history: MutableList<String>) = putList(context, KEY_SUPPLIER_HISTORY, history)

    private fun getList(context: Context, key: String): MutableList<String>? =
            prefs(context).getString(key, null)?.let {
                // The anonymous TypeToken keeps the element type, so Gson builds a list of strings
                // rather than untyped objects.
                gson.fromJson<MutableList<String>>(it, object : TypeToken<MutableList<String>>() {}.type)
            }

    private fun putList(context: Context, key: String, list: MutableList<String>) =
            prefs(context).edit().putString(key, gson.toJson(list)).apply()

    /**
     * Holds no state of its own. Each call goes to the outer file, so every instance sees the same
     * values.
     */
    class MessageSettings {
        fun isSystemNoticeOn(context: Context): Boolean = prefs(context).getBoolean(KEY_SYSTEM_NOTICE, true)

        fun setSystemNoticeOn(context: Context, on: Boolean) = prefs(context).edit().putBoolean(KEY_SYSTEM_NOTICE, on).apply()

        fun isOfficialNoticeOn(context: Context): Boolean = prefs(context).getBoolean(KEY_OFFICIAL_NOTICE, true)

        fun setOfficialNoticeOn(context: Context, on: Boolean) = prefs(context).edit().putBoolean(KEY_OFFICIAL_NOTICE, on).apply()
    }
}
