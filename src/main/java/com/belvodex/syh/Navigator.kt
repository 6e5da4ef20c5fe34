package com.belvodex.syh

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.belvodex.syh.model.SubscribeEntity
import com.belvodex.syh.ui.activity.BindBankCardSuccessActivity
import com.belvodex.syh.ui.activity.MainActivity
import com.belvodex.syh.ui.activity.MessageActivity
import com.belvodex.syh.ui.activity.ProjectLocationSelectedActivity
import com.belvodex.syh.ui.activity.SetKeywordActivity

/** The routes between the Kotlin screens (see also [AppUtils], reachable here as Navigator.AppUtils). */
object Navigator {

    @JvmField
    val AppUtils = com.belvodex.syh.AppUtils

    /** Opens the dialer with the number filled in. */
    @JvmStatic
    fun dial(context: Context, phone: String) {
        start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    }

    @JvmStatic
    fun openBindSuccess(context: Context, name: String, cardNo: String) {
        start(context, Intent(context, BindBankCardSuccessActivity::class.java)
                .putExtra("extra_name", name)
                .putExtra("extra_card_no", cardNo))
    }

    /** The screen that edits one kind of subscription (SubscribeEntity.TYPE_*): keywords, or areas for the rest. */
    @JvmStatic
    fun openManage(context: Context, type: Int) {
        val screen = if (type == SubscribeEntity.TYPE_KEYWORD) SetKeywordActivity::class.java
        else ProjectLocationSelectedActivity::class.java
        start(context, Intent(context, screen))
    }

    /** The main screen showing the tab with this tag (MainActivity.TAG_*). */
    @JvmStatic
    fun openTab(context: Context, tag: String) {
        start(context, Intent(context, MainActivity::class.java)
                .putExtra("extra_tab_tag", tag)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    @JvmStatic
    fun startMainActivity(context: Context) {
        start(context, Intent(context, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    /** Starts the app again from its launcher screen, on a new task. */
    @JvmStatic
    fun restartApp(context: Context) {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
                ?: Intent(context, MainActivity::class.java)
        start(context, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @JvmStatic
    fun toMessageCenter(context: Context) {
        start(context, Intent(context, MessageActivity::class.java))
    }

    /** The chats: the main version's home screen, whose first tab is the conversation list. */
    @JvmStatic
    fun toPrivateMessages(context: Context) {
        start(context, Intent().setClassName(context, "com.belvodex.syh.ui.activity.MainHomeActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    }

    internal fun start(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
