/*
 * Shows a list of ImageViews in a ViewPager with a row of dots and optional auto-advance. setData
 * installs the views and ad infos, builds one dot per ad when there are at least two, and selects
 * the start page. infoIndex maps a page to its ad, accounting for the extra page at the front when
 * cycling is on. When a swipe settles on an extra page at either end, the pager jumps without
 * animation to the real page it repeats. Auto-advance reposts a Runnable every time milliseconds
 * while the view is attached. setCycle must come before setData, because both the start page and
 * infoIndex read it.
 */
package com.belvodex.syh.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belvodex.syh.entites.LoadingAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告。setData 的图片列表比广告多两张：首位是最后一张广告、末位是第一张广告，用于循环（setCycle(true)）。
 * setWheel(true) 时每 time 毫秒自动翻到下一张；下方圆点指示当前广告；点击回调 ImageCycleViewListener
 */
public class CycleViewPager extends FrameLayout {

    private ViewPager viewPager;
    private LinearLayout layoutDots;
    private List<ImageView> imageViews = new ArrayList<>();
    private List<LoadingAdInfo> infos = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean isCycle = false;
    private boolean isWheel = false;
    /**
     * True while the user drags, so auto-advance skips a tick instead of moving the page under the
     * finger.
     */
    private boolean isScrolling = false;
    private int time = 5000;
    /**
     * The page last selected, counted in imageViews and not in infos.
     */
    private int currentPosition = 0;
    /**
     * The time a swipe last settled; auto-advance waits until nearly a full period has passed
     * since then.
     */
    private long releaseTime = 0;
    private CycleViewPagerHandler handler;

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops when wheeling is off, there are fewer than two pages, or the view has
            // no window. Otherwise it posts itself again every time milliseconds.
            if (isWheel && imageViews.size() > 1 && getWindowToken() != null) {
                // With time 5000, a swipe that settled 4600 ms ago passes the check below because
                // 4600 > 4500. One that settled 4000 ms ago waits for the next tick.
                long now = System.currentTimeMillis();
                // Wait a whole period after the user last touched the pager.
                if (!isScrolling && now - releaseTime > time - 500) {
                    // Without cycling, stepping past the last page wraps to page 0. With cycling,
                    // the next page may be the extra one at the end, which the idle handler then
                    // swaps for page 1.
                    int next = currentPosition + 1;
                    if (!isCycle && next >= imageViews.size()) {
                        next = 0;
                    }
                    viewPager.setCurrentItem(next, true);
                }
                handler.postDelayed(this, time);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new CycleViewPagerHandler(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layoutDots = new LinearLayout(context);
        layoutDots.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        dotsParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        dotsParams.bottomMargin = dip(8);
        addView(layoutDots, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // Dots follow the ad index, so each extra page lights the dot of the ad it
                // repeats.
                setDots(infoIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isScrolling = true;
                    return;
                }
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    releaseTime = System.currentTimeMillis();
                    isScrolling = false;
                    // Index of the last page; with cycling and two ads there are four pages, so
                    // max is 3.
                    int max = imageViews.size() - 1;
                    // The two extra pages stand for the real last and first ads: jump to those.
                    if (isCycle && max > 1) {
                        if (currentPosition == 0) {
                            // Page 0 repeats the last ad, which sits at max - 1. Jumping without
                            // animation hides the switch.
                            viewPager.setCurrentItem(max - 1, false);
                        } else if (currentPosition == max) {
                            // Page max repeats the first ad, which sits at page 1.
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                }
            }
        });
    }

    public void setData(List<ImageView> views, List<LoadingAdInfo> list, ImageCycleViewListener listener) {
        // The caller's lists are stored as given, and null becomes an empty list.
        this.imageViews = views == null ? new ArrayList<ImageView>() : views;
        this.infos = list == null ? new ArrayList<LoadingAdInfo>() : list;
        this.listener = listener;
        for (int i = 0; i < imageViews.size(); i++) {
            // index is the page number, which infoIndex turns into an ad index. With cycling,
            // clicking the first extra page reports the last ad.
            final int index = i;
            imageViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int infoIndex = infoIndex(index);
                    if (CycleViewPager.this.listener != null && infoIndex >= 0 && infoIndex < infos.size()) {
                        CycleViewPager.this.listener.onImageClick(infos.get(infoIndex), infoIndex, v);
                    }
                }
            });
        }
        layoutDots.removeAllViews();
        int count = infos.size();
        // No dots are made for a single ad or none, because count > 1 is part of the loop
        // condition.
        for (int i = 0; i < count && count > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip(6), dip(6));
            params.leftMargin = dip(3);
            params.rightMargin = dip(3);
            layoutDots.addView(dot, params);
        }
        // A fresh adapter is set on every call, so the pager reads the new imageViews.
        viewPager.setAdapter(new ViewPagerAdapter());
        // With cycling and more than two pages, the first real ad is page 1; otherwise it is page
        // 0.
        currentPosition = isCycle && imageViews.size() > 2 ? 1 : 0;
        viewPager.setCurrentItem(currentPosition, false);
        setDots(infoIndex(currentPosition));
    }

    private int infoIndex(int position) {
        // Without cycling, or with two pages or fewer, pages and ads share one index.
        if (!isCycle || imageViews.size() <= 2) {
            return position;
        }
        int count = infos.size();
        if (count == 0) {
            return -1;
        }
        // Shifts by one for the leading extra page and wraps. Java's % keeps the sign of the
        // dividend, so count is added before the second %. For example, with 3 ads, page 0 gives
        // 2, page 1 gives 0 and page 4 gives 0.
        return ((position - 1) % count + count) % count;
    }

    private void setDots(int selected) {
        for (int i = 0; i < layoutDots.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // A new drawable is made for each dot on every call: white for the selected ad and
            // translucent white for the rest. A selected value of -1 highlights none.
            shape.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            layoutDots.getChildAt(i).setBackgroundDrawable(shape);
        }
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        // Removing first leaves at most one pending tick, however often this is called.
        handler.removeCallbacks(runnable);
        if (wheel) {
            handler.postDelayed(runnable, time);
        }
    }

    public boolean isWheel() {
        return isWheel;
    }

    /**
     * 自动翻页的间隔（毫秒）
     */
    public void setTime(int time) {
        // A running loop restarts so the new interval counts from now.
        this.time = time;
        if (isWheel) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, time);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts auto-advance on reattach, because detaching removes the pending tick.
        if (isWheel) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, time);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick stops the runnable from driving the pager once the view has left the
        // window.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private int dip(float value) {
        // Rounds to the nearest pixel: 8dp at density 1.5 is 12 + 0.5, which truncates to 12.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view from the pager; the ImageView stays in imageViews to be added
            // again later.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the caller's own ImageViews, so one still attached to a container is
            // detached first, because addView throws for a view that already has a parent.
            ImageView v = imageViews.get(position);
            if (v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
            container.addView(v);
            return v;
        }
    }

    public interface ImageCycleViewListener {
        void onImageClick(LoadingAdInfo info, int position, View imageView);
    }
}
