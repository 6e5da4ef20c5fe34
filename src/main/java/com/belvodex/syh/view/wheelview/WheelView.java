/*
 * Draws two horizontal lines framing TosGallery's centre slot, after the children so the lines sit
 * on top of the rows.
 */
package com.belvodex.syh.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * 滚轮选择器：在 TosGallery 的基础上，在选中项上下画两条分隔线
 */
public class WheelView extends TosGallery {

    private Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(0xFFDDDDDD);
        // The line is one dp thick: at density 3 the stroke is 3px.
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (getChildCount() > 0) {
            int itemHeight = getChildAt(0).getHeight();
            // The same slot that TosGallery's padding centres: with a list height of 300 and a row
            // height of 60, the lines fall at 120 and 180.
            float top = (getHeight() - itemHeight) / 2f;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
