/*
 * Animates this frame's height between a small folded height and the tallest height it has been
 * measured at. The folded height comes from a styled attribute, and onMeasure raises the full
 * height as it sees taller measurements. collapse and expand each flip foldState, tell
 * foldListener about the new state, then run a ValueAnimator that writes every frame's value into
 * layoutParams.height. On each frame, animListener gets a progress fraction computed from
 * dxFoldHeight.
 */
package com.belvodex.syh.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.belvodex.syh.R

/**
 * A layout whose height is animated between a folded height and its full measured height.
 */

class FoldLayout @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
)
    : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val STATE_COLLAPSE = 1
        const val STATE_EXPAND = 2
    }

    /**
     * Stays 0 until init reads attribute index 0, which defaults to STATE_EXPAND; because collapse
     * and expand check it first, asking again for the current state does nothing.
     */
    var foldState = 0

    var foldHeight = 0
        set(value) {
            if (field != value) {
                field = value
                dxFoldHeight = (foldMaxHeight - field).toFloat()
            }
        }
    
    /**
     * Target height for expanding; onMeasure only ever raises it.
     */
    var foldMaxHeight = 0
        set(value) {
            if (field != value) {
                field = value
                dxFoldHeight = (foldMaxHeight - foldHeight).toFloat()
            }
        }

    // Distance between the full and the folded height, used to report animation progress
    private var dxFoldHeight = 0f

    /**
     * Gets a fraction that is 1 at foldMaxHeight and 0 at foldHeight.
     */
    var animListener:((Float) -> Unit)? = null
    /**
     * Called once per state change with the new state, before the animation starts.
     */
    var foldListener:((Int) -> Unit)? = null

    init {
        val a = context!!.obtainStyledAttributes(attrs, R.styleable.FoldLayout)
        foldState = a.getInt(0, Companion.STATE_EXPAND)
        foldHeight = a.getDimensionPixelSize(1,
                resources.getDimensionPixelSize(R.dimen.medium_padding))
        a.recycle()
        // foldMaxHeight is still 0 when foldHeight is set, so dxFoldHeight is briefly negative;
        // matching the two heights resets it to 0 until the first measure.
        foldMaxHeight = foldHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Keeps the largest value seen: once collapse pins the height to foldHeight, later
        // measures report that small height, and keeping the maximum preserves the expand target.
        // Example: foldHeight 20 and a measured 300 give 300, so dxFoldHeight is 280.
        foldMaxHeight = if (foldMaxHeight < measuredHeight) measuredHeight else foldMaxHeight
    }

    fun collapse(useAnim: Boolean) {
        synchronized(this) {
            if (foldState != FoldLayout.Companion.STATE_COLLAPSE) {
                foldState = FoldLayout.Companion.STATE_COLLAPSE
                foldListener?.invoke(foldState)
                val animator = ValueAnimator.ofInt(foldMaxHeight, foldHeight)
                animator.interpolator = AccelerateInterpolator()
                // A zero duration still delivers an update, so the height jumps straight to
                // foldHeight.
                animator.duration = if (useAnim) 400L else 0L
                animator.addUpdateListener { animation ->
                    val params = layoutParams
                    // Writes into the existing layoutParams, so the view must already have them,
                    // as it does once added to a parent.
                    params.height = animation.animatedValue as Int
                    requestLayout()
                    // Example: a frame value of 160 with foldHeight 20 and dxFoldHeight 280 gives
                    // (160 - 20) / 280 = 0.5; when both heights are equal it reports 0 rather than
                    // dividing by zero.
                    animListener?.invoke(
                            if (dxFoldHeight == 0f) 0f else ((animation.animatedValue as Int - foldHeight) / dxFoldHeight))
                }
                animator.start()
            }
        }
    }

    fun expand(userAnim: Boolean) {
        synchronized(this) {
            if (foldState != FoldLayout.Companion.STATE_EXPAND) {
                foldState = FoldLayout.Companion.STATE_EXPAND
                foldListener?.invoke(foldState)
                // Grows back to the largest height recorded by onMeasure rather than measuring the
                // children again.
                val animator = ValueAnimator.ofInt(foldHeight, foldMaxHeight)
                animator.interpolator = DecelerateInterpolator()
                animator.duration = if (userAnim) 400L else 0L
                animator.addUpdateListener { animation ->
                    val params = layoutParams
                    params.height = animation.animatedValue as Int
                    requestLayout()
                    // Same fraction as in collapse, here rising from 0 to 1.
                    animListener?.invoke(
                            (if (dxFoldHeight == 0f) 0f else ((animation.animatedValue as Int - foldHeight) / dxFoldHeight).toFloat()))
                }
                animator.start()
            }
        }
    }
}
