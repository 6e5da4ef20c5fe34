/*
 * getItemOffsets reserves size pixels below each item in a vertical list, or to its right in a
 * horizontal one. onDraw fills a strip of that size for each attached child with the paint. Any
 * orientation value other than VERTICAL is treated as horizontal.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

/** A line of [size] px in [color] after every item, across a vertical list or down a horizontal one. */
class DividerItemDecoration @JvmOverloads constructor(
        context: Context,
        private val orientation: Int,
        private val size: Int = 1,
        @ColorRes color: Int = android.R.color.darker_gray) : RecyclerView.ItemDecoration() {

    /**
     * The color resource is resolved once here, and the paint keeps that color.
     */
    private val paint = Paint().apply { this.color = ContextCompat.getColor(context, color) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The gap is added after every item, including the last one.
        if (orientation == LinearLayoutManager.VERTICAL) outRect.set(0, 0, 0, size) else outRect.set(0, 0, size, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only children that are currently attached get a line drawn.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The strip starts past the child's bottom margin. A child bottom of 200, margin 8
                // and size 1 fill from 208 to 209.
                val top = child.bottom + params.bottomMargin
                // The line spans the list's width inside its left and right padding. The
                // horizontal branch below does the same with top and bottom padding.
                c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(),
                        (parent.width - parent.paddingRight).toFloat(), (top + size).toFloat(), paint)
            } else {
                val left = child.right + params.rightMargin
                c.drawRect(left.toFloat(), parent.paddingTop.toFloat(),
                        (left + size).toFloat(), (parent.height - parent.paddingBottom).toFloat(), paint)
            }
        }
    }

    companion object {
        /**
         * Lets Java callers that have no orientation of their own pass VERTICAL.
         */
        @JvmStatic
        fun defaultOrientation(): Int = LinearLayoutManager.VERTICAL
    }
}
