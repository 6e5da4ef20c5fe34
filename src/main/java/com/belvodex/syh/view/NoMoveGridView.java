/*
 * Grid view that measures tall enough for all its rows and refuses drags, so it can sit inside
 * another scrolling container while item taps still work.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NoMoveGridView extends GridView {
	
	public NoMoveGridView(Context context) {
		super(context);
	}

	public NoMoveGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 
	public NoMoveGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
	    // Shifting MAX_VALUE right by two keeps the size inside the bits a measure spec can hold,
	    // and AT_MOST lets the grid take whatever height its rows need.
	    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
	            MeasureSpec.AT_MOST);
	    super.onMeasure(widthMeasureSpec, expandSpec);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) { 
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// Returning true here drops every move before the grid sees it, so it never starts a
			// scroll.
			return true;//禁止GridView滚动
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;		
		if (!isEnabled()) {
			// A disabled grid still reports the event as consumed when it is clickable or long
			// clickable.
			ret = isClickable() || isLongClickable();//条目点击重写 旧Gridview SuperOnTouchEvent事件其实是消费了的
		}
		else {
			int position = pointToPosition((int) event.getX(),
					(int) event.getY());
			// A touch outside every item still goes to the grid, but the method then returns
			// false.
			if (position == INVALID_POSITION) {
				super.onTouchEvent(event);
			} else {
				ret = super.onTouchEvent(event);
			}
		}
		return ret;
	}

}
