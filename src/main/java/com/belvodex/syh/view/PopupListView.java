/*
 * A ListView for popups. When its width is not fixed, it measures every adapter row with no limits
 * and takes the widest row plus padding, capped by an AT_MOST bound. Its height is always measured
 * to fit every row.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 弹出菜单中的列表：宽度为最宽的一项（宽度不固定时），高度为全部内容
 */
public class PopupListView extends ListView {

    public PopupListView(Context context) {
        super(context);
    }

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopupListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (widthMode != MeasureSpec.EXACTLY && adapter != null) {
            int maxWidth = 0;
            // The same view is passed back to getView as convertView. An adapter that recycles it
            // therefore measures all rows with one view.
            View child = null;
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < adapter.getCount(); i++) {
                child = adapter.getView(i, child, this);
                // Rows inflated without layout params get the list's defaults before they are
                // measured.
                if (child.getLayoutParams() == null) {
                    child.setLayoutParams(generateDefaultLayoutParams());
                }
                child.measure(unspecified, unspecified);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            }
            maxWidth += getPaddingLeft() + getPaddingRight();
            // Under AT_MOST the width is capped: for example, widest row 300 plus padding 20 with
            // a bound of 280 gives 280. Under UNSPECIFIED it is kept as is.
            if (widthMode == MeasureSpec.AT_MOST) {
                maxWidth = Math.min(maxWidth, MeasureSpec.getSize(widthMeasureSpec));
            }
            // The width is forced to EXACTLY, so the superclass uses it as given.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY);
        }
        // AT_MOST with a very large bound makes the list measure tall enough for every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
