/*
 * Draws a row of dots that marks the current page, aligned right and centred vertically.
 * updateCount rebuilds one ImageView per page and re-selects the remembered position.
 * updatePosition swaps the selected drawable from the old dot to the new one. The drawables and
 * margin only reach existing dots when the row is rebuilt or reselected.
 */
package com.loopeer.library.templatekit.tk.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import com.loopeer.library.templatekit.R

/**
 * 页脚
 */
class PageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int =
0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Index of the dot that last got the selected drawable; kept across rebuilds so resetView can
     * re-select it.
     */
    private var mPreSelectPosition: Int = 0
    private var mUnSelectDrawable: Drawable? = null
    private var mSelectDrawable: Drawable? = null
    private var mItemMargin: Int = 0
    private var mCount: Int = 0
    init {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        // Both drawable fields are still null when init runs, so the default circle shapes are
        // loaded here.
        mUnSelectDrawable = if (mUnSelectDrawable == null) createUnSelectDefaultDrawable() else null
        mSelectDrawable = if (mSelectDrawable == null) createSelectDefaultDrawable() else null
        mItemMargin = context.getResources().getDimensionPixelSize(R.dimen.tk_guide_indicator_drawable_margin)
    }

    private fun createUnSelectDefaultDrawable() = createDefaultDrawable(false)

    private fun createSelectDefaultDrawable() = createDefaultDrawable(true)

    private fun createDefaultDrawable(selected: Boolean): Drawable {
        val drawable = ContextCompat.getDrawable(getContext(), if (selected) R.drawable
                .tk_shape_guide_circle_selected else R.drawable.tk_shape_guide_circle)
        return drawable
    }

    /**
     * A null argument keeps the current drawable; dots already added keep their old images until a
     * rebuild or reselection.
     */
    fun updateDrawable(unSelectDrawable: Drawable?, selectDrawable: Drawable?) {
        if (unSelectDrawable != null) {
            mUnSelectDrawable = unSelectDrawable
        }

        if (selectDrawable != null) {
            mSelectDrawable = selectDrawable
        }
    }

    fun updateCount(realCount: Int) {
        mCount = realCount
        resetView()
    }

    private fun resetView() {
        removeAllViews()
        // A count of zero or less gives an empty range, leaving no dots.
        for (i in 0..mCount-1) {
            val image = ImageView(context)
            image.setImageDrawable(mUnSelectDrawable)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT)
            params.rightMargin = mItemMargin
            // The last dot gets no right margin so the right-aligned row ends flush with the edge.
            if (i == mCount - 1) {
                params.rightMargin = 0
            }
            addView(image, params)
        }
        // If the count shrank below the remembered index, this selects nothing.
        updatePosition(mPreSelectPosition)
    }

    fun updatePosition(realPosition: Int) {
        // Clears the previously selected child when it exists.
        if (getChildAt(mPreSelectPosition) != null) {
            val previous = getChildAt(mPreSelectPosition) as ImageView
            previous.setImageDrawable(mUnSelectDrawable)
        }
        // An index with no child returns after the old dot is cleared, so with 3 dots, selection 1
        // and updatePosition(5), no dot is selected and mPreSelectPosition stays 1.
        val current = getChildAt(realPosition) as? ImageView ?: return
        current.setImageDrawable(mSelectDrawable)
        mPreSelectPosition = realPosition
    }

    /**
     * Value is in pixels and only takes effect through the rebuild below.
     */
    fun setIndicatorMargin(indicatorMargin: Int) {
        mItemMargin = indicatorMargin
        resetView()
    }

}
