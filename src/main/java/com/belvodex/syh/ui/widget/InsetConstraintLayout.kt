/*
 * A ConstraintLayout that passes itself to b_2.a and, if a styled flag is set, to c_2.a during
 * construction. It calls b_2.c once attached and sends the system insets through b_2.a before the
 * standard fitSystemWindows handling.
 */
package com.belvodex.syh.ui.widget

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import com.loopeer.compatinset.R
import com.loopeer.compatinset.b_2
import com.loopeer.compatinset.c_2

class InsetConstraintLayout @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        b_2.a(this)
        val typedArray = context?.obtainStyledAttributes(
                attrs, R.styleable.InsetHolderView, defStyleAttr,
                com.belvodex.syh.R.style.Widget_CompatInset_InsetHolderView)
        // Reads the boolean at index 3 of the InsetHolderView styleable, default false, using
        // Widget_CompatInset_InsetHolderView as the default style.
        if (typedArray?.getBoolean(3,
                false)!!) {
            c_2.a(this)
        }
        typedArray?.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        b_2.c(this)
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun fitSystemWindows(insets: Rect): Boolean {
        // The superclass applies the Rect returned by b_2.a, not the incoming insets.
        return super.fitSystemWindows(b_2.a(insets))
    }

}
