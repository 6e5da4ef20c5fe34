/*
 * Builds a plain-text ACTION_SEND intent from what setShareContent stored and opens the system
 * chooser with it, so setShareContent has to come first. Title, description and link become lines
 * of the shared text. The type and id travel as extras under the companion's keys. After release
 * the activity is gone and show does nothing.
 */
package com.belvodex.syh.ui.helper

import android.app.Activity
import android.content.Intent

/**
 * Shares a link through the system share sheet. [type] tells what is shared (3 = resource,
 * 4 = invite) and goes with the text as an extra.
 */
class ShareDialogHelper(private var activity: Activity?, private val type: Int) {

    private var title: String? = null
    private var description: String? = null
    private var image: String? = null
    private var link: String? = null
    private var id: String? = null

    fun setShareContent(title: String?, description: String?, image: String?, link: String?, id: String?) {
        this.title = title
        this.description = description
        this.image = image
        this.link = link
        this.id = id
    }

    fun show() {
        // With no activity, including after release, show returns without sharing.
        val a = activity ?: return
        if (a.isFinishing) return
        // Null parts are dropped. Title "A" and link "L" with no description give "A\nL". If all
        // three are null the text is empty.
        val text = listOfNotNull(title, description, link).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, text)
                .putExtra(EXTRA_SHARE_TYPE, type)
                .putExtra(EXTRA_SHARE_ID, id)
        // Without a title the chooser heading falls back to "分享".
        a.startActivity(Intent.createChooser(send, title ?: "分享"))
    }

    fun dismiss() {}

    fun release() {
        activity = null
    }

    companion object {
        const val EXTRA_SHARE_TYPE = "extra_share_type"
        const val EXTRA_SHARE_ID = "extra_share_id"
    }
}
