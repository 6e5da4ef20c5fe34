package com.belvodex.syh.ui.helper

import android.app.Activity
import android.support.v7.widget.ListPopupWindow
import android.view.View
import android.widget.ArrayAdapter

/** The search history as a drop-down list under [anchor]; tapping an entry hands it to the listener. */
class SearchHistoryHelper(activity: Activity, private val anchor: View) {

    private val history = mutableListOf<String>()
    private val adapter = ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, history)
    private val popup = ListPopupWindow(activity)
    private var listener: ((String) -> Unit)? = null

    init {
        popup.anchorView = anchor
        popup.setAdapter(adapter)
        popup.isModal = false
        popup.setOnItemClickListener { _, _, position, _ -> listener?.invoke(history[position]) }
    }

    fun setHistory(list: MutableList<String>) {
        history.clear()
        history.addAll(list)
        adapter.notifyDataSetChanged()
    }

    fun setOnHistoryClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** Shows the list when there is any history and the anchor is on screen. */
    fun show() {
        if (history.isEmpty() || anchor.windowToken == null) return
        popup.width = anchor.width
        popup.show()
    }

    fun hide() {
        popup.dismiss()
    }
}
