/*
 * Builds both text views in code with padding of 16 dp on all sides. The title is gray and keeps
 * its natural width. The content is darker, end-aligned and fills the rest of the row after a left
 * margin equal to the padding.
 */
package com.belvodex.syh.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils

/**
 * A row with a title on the left, taken from the layout's android:text, and a content text on
 * the right that the screen sets through contentText.
 */
class ContentItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)
    private val contentView = TextView(context)

    var contentText: CharSequence?
        get() = contentView.text
        set(value) {
            contentView.text = value
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = DisplayUtils.dpToPx(context, 16f)
        setPadding(padding, padding, padding, padding)
        // The super constructor has already applied any background from the layout, so white is
        // used only when the layout gave none.
        if (background == null) setBackgroundColor(Color.WHITE)
        // Only android:text is read, at index 0 of this one-entry array. Without that attribute
        // getText returns null and the title stays empty.
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        titleView.text = a.getText(0)
        // Recycling hands the TypedArray back for reuse, so it must not be read after this line.
        a.recycle()
        titleView.setTextColor(Color.parseColor("#FF666666"))
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        contentView.setTextColor(Color.parseColor("#FF333333"))
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        contentView.gravity = Gravity.END
        addView(titleView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Zero width with weight 1 makes the content take all the space left after the title.
        addView(contentView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f).apply { leftMargin = padding })
    }
}
