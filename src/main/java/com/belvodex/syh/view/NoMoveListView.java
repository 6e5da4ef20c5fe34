/*
 * A ListView that ignores the height it is offered and measures tall enough for all its rows. A
 * parent such as a ScrollView then sees the full content height rather than a clipped one.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：按全部内容的高度测量，用于放在ScrollView等可滚动的布局中
 */
public class NoMoveListView extends ListView {

    public NoMoveListView(Context context) {
        super(context);
    }

    public NoMoveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoMoveListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can hold makes the list measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec is passed through unchanged; only the height is replaced.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
