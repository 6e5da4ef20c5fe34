package com.belvodex.syh.utils

import android.support.annotation.LayoutRes
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView

/**
 * Edits a list of labels inside [container]: each item is a [labelLayout] TextView (tapping it
 * removes the item), followed by one [editLayout] EditText where a typed label is added on the
 * keyboard's action key. [items] is changed in place; [onChanged] hears of every change.
 */
class EditLabelsHelper<T>(
        private val container: ViewGroup,
        @LayoutRes private val labelLayout: Int,
        @LayoutRes private val editLayout: Int,
        private val items: MutableList<T>,
        private val bind: (TextView, T) -> Unit,
        private val toItem: (String) -> T,
        private val onChanged: (() -> Unit)?) {

    private val inflater = LayoutInflater.from(container.context)
    private val editText: EditText = inflater.inflate(editLayout, container, false) as EditText

    init {
        editText.setOnEditorActionListener { v, actionId, event ->
            val isAction = actionId != EditorInfo.IME_NULL ||
                    (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isAction) addTyped(v.text.toString())
            isAction
        }
        render()
    }

    fun getItems(): List<T> = items

    fun add(item: T) {
        items.add(item)
        render()
        onChanged?.invoke()
    }

    fun remove(item: T) {
        if (items.remove(item)) {
            render()
            onChanged?.invoke()
        }
    }

    private fun addTyped(text: String) {
        val label = text.trim()
        if (label.isEmpty()) return
        editText.setText("")
        val item = toItem(label)
        if (!items.contains(item)) add(item)
    }

    private fun render() {
        container.removeAllViews()
        items.forEach { item ->
            val label = inflater.inflate(labelLayout, container, false) as TextView
            bind(label, item)
            label.setOnClickListener { remove(item) }
            container.addView(label)
        }
        container.addView(editText)
    }
}
