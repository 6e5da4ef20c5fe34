/*
 * Draws one segment of a vertical timeline: a line down the horizontal center and a filled circle
 * of radius 11 px. init derives a default size of 25 by 28 dp and the circle offsets from a 16 sp
 * text size. onMeasure keeps those defaults unless a dimension is EXACTLY. onDraw picks lines and
 * circle position from isFirst and isLast, whose setters redraw the view.
 */
package com.belvodex.syh.ui.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.belvodex.syh.R
import com.ralmebex.utilities.ScreenUtils
import com.loopeer.android.librarys.imagegroupview.utils.DisplayUtils

/**
 * 自定义Y轴上动态添加的圆形
 *
 */
class DynamicCircleView : View {
    private var mwidth: Int = 0
    private var mheight: Int = 0

    private val mPaint = Paint()
    var circlePaddingTopFirst: Int = 0
    var circlePaddingTop: Int = 0

    var isFirst: Boolean = false
        set(first) {
            field = first
            invalidate()
        }
    var isLast: Boolean = false
        set(last) {
            field = last
            invalidate()
        }
    var isSelect: Boolean = false
        set(select) {
            field = select
            invalidate()
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init()
    }


    private fun init() {

        mwidth = DisplayUtils.dpToPx(context, 25f)
        mheight = DisplayUtils.dpToPx(context, 28f)
        // The context must be an Activity, or this cast fails during construction.
        circlePaddingTopFirst = ScreenUtils.spToPx(16f, context as Activity) / 2
        circlePaddingTop = ScreenUtils.dpToPx(8f, context)
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = 3f
        mPaint.style = Paint.Style.FILL
        mPaint.isAntiAlias = true// 设置画笔的锯齿效果。 true是去除
        mPaint.textSize = ScreenUtils.spToPx(16f, context as Activity).toFloat()
        mPaint.color = resources.getColor(R.color.text_color_ee)
        // Must run after textSize is set, because fontMetrics depends on it; for example, with 16
        // sp = 48 px and a bottom of 10 px, circlePaddingTopFirst becomes 24 + 10 = 34, and with 8
        // dp = 24 px circlePaddingTop becomes 58.
        circlePaddingTopFirst += mPaint.fontMetrics.bottom.toInt()
        circlePaddingTop += circlePaddingTopFirst

    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        // In other modes the previous width stays: the dp default or an earlier exact size.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            mwidth = View.MeasureSpec.getSize(widthMeasureSpec)
        }

        if (heightMode == View.MeasureSpec.EXACTLY) {
            mheight = View.MeasureSpec.getSize(heightMeasureSpec)

        }
        setMeasuredDimension(mwidth, mheight)
    }

    override fun onDraw(canvas: Canvas?) {
        // 当为第一个时不绘制，最后时不绘制拉伸线
        if (!isLast) {
            mPaint.color = resources.getColor(R.color.text_color_ee)
            // Runs from the first circle's center down to the bottom edge, joining the next item.
            canvas?.drawLine((mwidth / 2).toFloat(), circlePaddingTopFirst.toFloat(), (mwidth / 2).toFloat(), measuredHeight.toFloat(), mPaint)
        }
        if (!isFirst) {
            mPaint.color = resources.getColor(R.color.text_color_ee)
            // Runs from 5.5 px below the circle's center up to the top edge, joining the previous
            // item.
            canvas?.drawLine((mwidth / 2).toFloat(), circlePaddingTop + 5.5f, (mwidth / 2).toFloat(), 0f, mPaint)
            canvas?.drawCircle((mwidth / 2).toFloat(), circlePaddingTop.toFloat(), 11f, mPaint)
        } else {
            // isSelect only changes the color of the first item's circle.
            mPaint.color = resources.getColor(if (isSelect) R.color.theme_primary_dark else R.color.text_color_ee)
            canvas?.drawCircle((mwidth / 2).toFloat(), circlePaddingTopFirst.toFloat(), 11f, mPaint)
        }

        super.onDraw(canvas)
    }
}
