/*
 * A ListView that lays out all of its rows at once, with a loading footer that setCanLoadMore
 * shows or hides. It has no scroll handling of its own, so the footer changes only through
 * setCanLoadMore.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;

public class NearProjectListView extends ListView{
	private Context ctx;
	private RelativeLayout mFooterView;
	private LinearLayout layoutFooter;

	private boolean mCanLoadMore = true;
	public interface OnLoadMoreListener {
		void onLoadMore();
	}
	
	public NearProjectListView(Context context) {
		this(context, null);
	}
	
	public NearProjectListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public NearProjectListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ctx = context;

		layoutFooter = new LinearLayout(ctx);
		mFooterView = (RelativeLayout) LayoutInflater.from(context).inflate( R.layout.view_more_loader, null);
		layoutFooter.addView(mFooterView);
	}

	/**
	 * MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
	 * Integer.MAX_VALUE >> 2 is 536870911, a bound no list height reaches, so AT_MOST lets the
	 * list take its whole content height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measure with the full content height so the list can sit inside a scroll container
		int expandSpec = MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}


	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setCanLoadMore(boolean canLoadMore) {
		mCanLoadMore = canLoadMore;
		if (mCanLoadMore) {
			if (getFooterViewsCount() == 0) {
				addFooterView(layoutFooter, null, false);
			} else if (mFooterView != null) {
				setVisible();
			}
		} else {
			// Disabling hides the inner layout with GONE, while the wrapper stays attached as the
			// footer.
			if (getFooterViewsCount() > 0) {
				setGone();
			}
		}
	}

	private void setVisible() {
		mFooterView.setVisibility(View.VISIBLE);
	}

	private void setGone() {
		mFooterView.setVisibility(View.GONE);
	}

	public boolean getCanLoadMore() {
		return mCanLoadMore;
	}
}
