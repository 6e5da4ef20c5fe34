/*
 * Leaves a band of space px above every RecyclerView item except the first, then paints that band
 * in one color. getItemOffsets reserves the band, and onDraw fills it, using the same position
 * test so paint lands only where space was reserved.
 */
package com.belvodex.syh.ui.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View

/** A gap of [space] px above every item but the first, filled with [color]. */
class ConfSpacingDecoration(context: Context, private val space: Int, @ColorRes color: Int) : RecyclerView.ItemDecoration() {

    /**
     * The color resource is resolved once here, not on each draw.
     */
    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Position 0 gets no gap, and neither does NO_POSITION (-1), which covers views being
        // removed.
        if (parent.getChildAdapterPosition(view) > 0) outRect.top = space
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) <= 0) continue
            // The band ends at the top of the child's margin. For example, with child.top 120,
            // topMargin 10 and space 20, the rectangle spans y 90 to 110.
            val bottom = child.top - (child.layoutParams as RecyclerView.LayoutParams).topMargin
            c.drawRect(parent.paddingLeft.toFloat(), (bottom - space).toFloat(),
                    (parent.width - parent.paddingRight).toFloat(), bottom.toFloat(), paint)
        }
    }
}
