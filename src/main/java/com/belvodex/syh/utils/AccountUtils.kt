/*
 * init loads the stored JSON into the in-memory field once, and every getter returns that field
 * without touching storage. saveAccount sets memory, writes or removes the stored JSON, then posts
 * the event. save and clear both route through saveAccount. Before init, the getters return null
 * and saves stay in memory only, because prefs is still null.
 */
package com.belvodex.syh.utils

import android.content.Context
import android.content.SharedPreferences
import com.belvodex.syh.event.AccountChangedEvent
import com.belvodex.syh.model.Account
import com.google.gson.Gson
import com.ralmebex.rx.RxBus

/**
 * The signed-in account of the Kotlin screens, kept in memory and in the "account" preferences
 * (as JSON). Saving posts an [AccountChangedEvent].
 */
object AccountUtils {

    private const val PREFS = "account"
    private const val KEY_ACCOUNT = "current_account"

    private val gson = Gson()
    private var prefs: SharedPreferences? = null
    /**
     * Volatile, so an account saved on one thread is seen by readers on other threads.
     */
    @Volatile
    private var account: Account? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        account = prefs?.getString(KEY_ACCOUNT, null)?.let {
            try {
                gson.fromJson(it, Account::class.java)
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    @JvmStatic
    fun getCurrentAccount(): Account? = account

    @JvmStatic
    fun current(): Account? = account

    @JvmStatic
    fun currentAccount(): Account? = account

    @JvmStatic
    fun getAccount(): Account? = account

    @JvmStatic
    fun getCurrentUser(): Account? = account

    val isLoggedIn: Boolean
        /**
         * The JVM name keeps this getter from clashing with the isLoggedIn() function below.
         * Signed in means an account with a non-null id.
         */
        @JvmName("isLoggedInNow") get() = account?.id != null

    @JvmStatic
    fun isLoggedIn(): Boolean = isLoggedIn

    @JvmStatic
    fun saveAccount(account: Account?) {
        this.account = account
        // The editor's apply writes in the background, and the event is posted at once. Listeners
        // can rely on the in-memory account, which was set first.
        prefs?.edit()?.apply {
            if (account == null) remove(KEY_ACCOUNT) else putString(KEY_ACCOUNT, gson.toJson(account))
        }?.apply()
        RxBus.getDefault().post(AccountChangedEvent())
    }

    @JvmStatic
    fun save(account: Account?) = saveAccount(account)

    /** Signs out of the Kotlin screens. */
    @JvmStatic
    fun clear() = saveAccount(null)
}
