/*
 * Keeps an editable list of service type strings, shown as one row per type plus a trailing
 * EditText row. A tap on a type row removes it, the keyboard's done action adds the trimmed text,
 * and setItems replaces the whole list. Each of these goes through changed(), which redraws the
 * list and calls the listener.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout

/**
 * Edits the list of service types: a tap on a type removes it; the last row is a field whose
 * text is added on the keyboard's action key. Every change is reported.
 */
class SelectServiceTypesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public and mutable, so changes made to it directly skip both the redraw and the listener.
     */
    val items: ArrayList<String> = ArrayList()
    private var onDataChanged: (() -> Unit)? = null

    fun setItems(list: List<*>) {
        items.clear()
        // Nulls are dropped and other elements are stored as their toString text.
        list.filterNotNull().forEach { items.add(it.toString()) }
        changed()
    }

    fun setOnDataChanged(listener: () -> Unit) {
        onDataChanged = listener
    }

    private fun changed() {
        notifyDataSetChanged()
        onDataChanged?.invoke()
    }

    /**
     * One extra row for the add field, so an empty list still shows it.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int = if (position < items.size) TYPE_ITEM else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ITEM) return TwoLineHolder(parent.context)
        val edit = EditText(parent.context)
        edit.hint = "添加服务类型"
        edit.imeOptions = EditorInfo.IME_ACTION_DONE
        edit.setSingleLine()
        edit.layoutParams = RecyclerView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        edit.setOnEditorActionListener { v, _, _ ->
            val text = v.text.toString().trim()
            // Blank or already-listed text is ignored and stays in the field; the action still
            // returns true so the keyboard event is consumed.
            if (text.isNotEmpty() && !items.contains(text)) {
                items.add(text)
                v.text = ""
                changed()
            }
            true
        }
        return object : RecyclerView.ViewHolder(edit) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is TwoLineHolder) return
        val type = items[position]
        holder.bind(type, "点击删除")
        holder.itemView.setOnClickListener {
            items.remove(type)
            changed()
        }
    }

    companion object {
        private const val TYPE_ITEM = 0
        private const val TYPE_ADD = 1
    }
}
