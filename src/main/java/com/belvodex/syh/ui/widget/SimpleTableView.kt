/*
 * setValues clears the view and adds one horizontal line per TableRow. Each line holds an 18 dp
 * icon box, a title padded by 8 dp on both sides, and a value that takes the remaining width. The
 * rows are rebuilt from scratch on every call, so an empty list leaves the table empty.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** A list of rows, each an icon, a title and a value. */
class SimpleTableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null)
    : LinearLayout(context, attrs) {

    /**
     * A null value is shown as empty text.
     */
    data class TableRow(@DrawableRes val icon: Int, val title: String, val value: String?)

    init {
        orientation = VERTICAL
    }

    fun setValues(rows: List<TableRow>) {
        removeAllViews()
        // Dp sizes are turned into pixels with the screen density. For example, 8 dp at density
        // 2.0 gives 16 px.
        val density = resources.displayMetrics.density
        val pad = (8 * density).toInt()
        rows.forEach { row ->
            val line = LinearLayout(context)
            line.orientation = HORIZONTAL
            line.gravity = Gravity.CENTER_VERTICAL
            line.setPadding(0, pad, 0, pad)
            val icon = ImageView(context)
            // With icon 0 no image is set, but the empty 18 dp box still keeps the titles lined
            // up.
            if (row.icon != 0) icon.setImageResource(row.icon)
            val iconSize = (18 * density).toInt()
            line.addView(icon, LayoutParams(iconSize, iconSize))
            val title = TextView(context)
            title.setPadding(pad, 0, pad, 0)
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            title.text = row.title
            line.addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            val value = TextView(context)
            value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            value.text = row.value ?: ""
            line.addView(value, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(line, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }
}
