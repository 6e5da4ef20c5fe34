/*
 * Builds in code a vertical LinearLayout holding a 16sp dark title over a 13sp grey detail, padded
 * on all sides; bind fills both texts.
 */
package com.belvodex.syh.ui.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/** A list row of a title over a grey detail line, the item view of the Kotlin lists. */
class TwoLineHolder(context: Context) : RecyclerView.ViewHolder(LinearLayout(context)) {

    val title = TextView(context)
    val detail = TextView(context)

    init {
        val root = itemView as LinearLayout
        root.orientation = LinearLayout.VERTICAL
        // 12dp converted to pixels; for example, density 2.0 gives 24 px of padding.
        val pad = (12 * context.resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        // Full width and content height, set as RecyclerView params because the view is a list
        // item.
        root.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        title.setTextColor(0xFF333333.toInt())
        detail.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        detail.setTextColor(0xFF888888.toInt())
        root.addView(title)
        root.addView(detail)
    }

    fun bind(title: CharSequence?, detail: CharSequence?) {
        this.title.text = title ?: ""
        this.detail.text = detail ?: ""
        // An empty or null detail hides the line, so one-line rows such as SetJobAdapter's have no
        // blank gap.
        this.detail.visibility = if (detail.isNullOrEmpty()) android.view.View.GONE else android.view.View.VISIBLE
    }
}
