/*
 * Shows the strings from ExpressHelper as a paged grid picker, 28 per page in a grid of seven
 * columns. The constructor sizes the cells from the screen width. After each size change, a posted
 * task builds one grid per page, posts an ExpressEvent of type 1 carrying the page count on the
 * RxBus, and then installs the pager adapter. Tapping a cell posts an ExpressEvent of type 2
 * carrying that cell's string.
 */
package com.belvodex.syh.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.belvodex.syh.R;
import com.belvodex.syh.adapter.ExpressAdapter;
import com.belvodex.syh.event.ExpressEvent;
import com.belvodex.syh.helper.ExpressHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.util.HeliUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressViewPager extends ViewPager {
    private Context ctx = null;
    private int page = 0;
    private int numColum = 7;
    private int screenWidth = 0;
    private int itemSize = 0;
    private int space = 0;
    private int margin = 0;
    private String[] expressText = null;
    private List<View> views = new ArrayList<View>();

    public ExpressViewPager(Context context) {
        this(context,null);
    }

    public ExpressViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
        expressText = ExpressHelper.getInstance(ctx).getText();
        // The context must be an Activity; any other context fails this cast.
        screenWidth = HeliUtil.getWidthPixels(((Activity) ctx));
        space = getResources().getDimensionPixelOffset(R.dimen.half_margin);
        margin = getResources().getDimensionPixelOffset(R.dimen.double_margin);
        // Cell width fills the screen minus both side margins and the six gaps between seven
        // columns. For example, width 1080, margin 32 and space 8 give (1080 - 64 - 48) / 7 = 138
        // with integer division.
        itemSize = (screenWidth - 2 * margin - (space * (numColum - 1))) / numColum;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting runs loadExpress later on the UI thread, outside the size-change callback.
        post(new Runnable() {
            @Override
            public void run() {
                loadExpress();
            }
        });
    }

    private void loadExpress() {
        int len = expressText.length;
        // Rounds up to whole pages of 28: 60 strings give (60 + 27) / 28 = 3 pages holding 28, 28
        // and 4.
        page = (len + 27) / 28;
        for (int i = 0; i < page; i++) {
            List<String> facestring = new ArrayList<String>();
            for (int j = i * 28; j < (i + 1) * 28 && j < len; j++) {
                facestring.add(expressText[j]);
            }
            ExpressAdapter mAdapter = new ExpressAdapter(ctx, facestring, i, itemSize);

            NoMoveGridView gv = new NoMoveGridView(ctx);
            gv.setPadding(margin, margin, margin, 0);
            gv.setCacheColorHint(android.R.color.transparent);
            gv.setSelector(android.R.color.transparent);
            gv.setColumnWidth(itemSize);
            gv.setGravity(Gravity.CENTER);
            gv.setHorizontalSpacing(space);
            gv.setVerticalSpacing(space);
            gv.setNumColumns(numColum);


            gv.setAdapter(mAdapter);
            // Each grid gets a listener over its own slice, because a tap position is counted
            // within the page.
            gv.setOnItemClickListener(new itemClick(facestring));
            views.add(gv);
        }
        ExpressEvent event = new ExpressEvent(1);
        event.setPage(page);
        RxBusHelper.getInstance().post(event);


        setAdapter(new pageAdapter());
    }

    private class itemClick implements AdapterView.OnItemClickListener {
        private List<String> partString = new ArrayList<String>();
        public itemClick(List<String> facestring) {
            partString = facestring;
        }

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
            ExpressEvent event = new ExpressEvent(2);
            // The grid position indexes this page's slice, not the whole string array, so position
            // 3 on page 1 is string 31.
            event.setText(partString.get(position));
            RxBusHelper.getInstance().post(event);
        }
    }


    /**
     * Pages are the prebuilt grids in views. instantiateItem returns the view itself as the key,
     * which is why isViewFromObject compares by identity. destroyItem only detaches the view, so
     * it stays in the list and can be added again.
     */
    private class pageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }
    }
}
