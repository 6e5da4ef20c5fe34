/*
 * A single shared listener. On a recognised editor action, or a hardware Enter key-down, it hides
 * the soft keyboard for the field's window, clears the field's focus and consumes the event.
 */
package com.belvodex.syh.utils.view

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/** Closes the soft keyboard when the keyboard's action key (done, next, search, go, send) or Enter is pressed. */
object EditorActionHandler : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val isAction = actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
        // Other action ids, such as unspecified or previous, and Enter key-up events return false,
        // so the field's default handling still runs.
        if (!isAction) return false
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
        return true
    }
}
