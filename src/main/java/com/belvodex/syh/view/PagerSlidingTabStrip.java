/*
 * Builds a horizontally scrolling row of TextView tabs, one per page of a ViewPager adapter, and
 * draws an indicator bar, an underline and dividers. setViewPager attaches an inner page listener
 * and calls notifyDataSetChanged. That method rebuilds the tabs from the adapter's titles and
 * scrolls to the current page after the next layout. As the pager moves, the inner listener
 * updates the position and offset that onDraw uses to slide the indicator, keeps the strip
 * scrolled to follow, and recolours tabs on selection. Each event is then passed to an optional
 * delegate. notifyDataSetChanged reads the pager, so setViewPager must come first.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;

/**
 * ViewPager 的标签条：每页一个标题（adapter.getPageTitle），选中页的标题变色，下方指示线随滑动移动。
 * 属性见 R.styleable.PagerSlidingTabStrip；setTabClick 选中某一页
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * Optional listener that PageListener forwards each page event to, after the strip has updated
     * itself.
     */
    private ViewPager.OnPageChangeListener delegatePageListener;
    /**
     * There is one final instance, so setViewPager can remove it before adding it and never
     * registers it twice on the same pager.
     */
    private final PageListener pageListener = new PageListener();

    private int tabCount;
    /**
     * The page on the left side of the current scroll, as reported by onPageScrolled. Together
     * with currentPositionOffset it places the indicator between this tab and the next.
     */
    private int currentPosition = 0;
    /**
     * The last selected page. Only this value drives text colour, so tabs change colour on
     * selection and not in the middle of a swipe.
     */
    private int selectedPosition = 0;
    /**
     * A fraction from 0 to 1 of the way from currentPosition to the next page.
     */
    private float currentPositionOffset = 0f;

    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerWidth;
    private int dividerPadding;
    /**
     * Pixels kept visible to the left of the tab being scrolled to, 52dp by default, so part of
     * the previous tab stays in view.
     */
    private int scrollOffset;
    /**
     * When true, each tab gets zero width and weight 1, which splits the strip evenly. Otherwise
     * tabs wrap their text.
     */
    private boolean shouldExpand = false;
    private int tabPadding;
    private int tabBackground = 0;
    private int tabTextSize;
    private ColorStateList tabTextColor;
    private ColorStateList tabSelTextColor;
    private int tabTextStyle = Typeface.NORMAL;
    private boolean textAllCaps = false;
    private String fontFamily;
    /**
     * The last x passed to scrollTo, used to skip repeated scrolls to the same place.
     */
    private int lastScrollX = 0;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab container to the strip's width when the tabs are
        // narrower, which expanded tabs rely on.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; this turns it back on so the indicator, underline and
        // dividers are drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are in pixels, converted from dp, or from sp for the text size. Any attribute
        // set in XML overrides them below.
        float density = getResources().getDisplayMetrics().density;
        indicatorHeight = (int) (2 * density);
        underlineHeight = (int) (1 * density);
        dividerWidth = (int) (1 * density);
        dividerPadding = (int) (12 * density);
        scrollOffset = (int) (52 * density);
        tabPadding = (int) (12 * density);
        tabTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        dividerWidth = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerWidth, dividerWidth);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        tabTextSize = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabTextSize, tabTextSize);
        // These colour lists are null when the attributes are absent; the fallbacks are applied
        // after recycle.
        tabTextColor = a.getColorStateList(R.styleable.PagerSlidingTabStrip_pstsTabTextColor);
        tabSelTextColor = a.getColorStateList(R.styleable.PagerSlidingTabStrip_pstsTabSelTextColor);
        tabTextStyle = a.getInt(R.styleable.PagerSlidingTabStrip_pstsTabTextStyle, Typeface.NORMAL);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTabTextAllCaps, false);
        fontFamily = a.getString(R.styleable.PagerSlidingTabStrip_pstsTabTextFontFamily);
        a.recycle();
        if (tabTextColor == null) {
            tabTextColor = ColorStateList.valueOf(0xFF666666);
        }
        if (tabSelTextColor == null) {
            // Selected text falls back to the indicator colour, read after the XML override so the
            // two match.
            tabSelTextColor = ColorStateList.valueOf(indicatorColor);
        }
        dividerPaint.setStrokeWidth(dividerWidth);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter must already be set, because its count and titles are what build the tabs.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing before adding keeps repeated calls with the same pager from registering the
        // listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    /**
     * 选中第 position 页（同点击该标签）
     */
    public void setTabClick(int position) {
        // Out-of-range positions and calls before setViewPager are ignored. A valid call goes
        // through the pager, so colours update in onPageSelected like any other page change.
        if (pager != null && position >= 0 && position < tabCount) {
            pager.setCurrentItem(position);
        }
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Tabs are rebuilt from scratch each time; a null title shows as an empty tab.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            CharSequence title = pager.getAdapter().getPageTitle(i);
            addTab(i, title == null ? "" : title.toString());
        }
        // Positions reset to the pager's current page with no partial offset, so onDraw puts the
        // indicator under that tab.
        currentPosition = pager.getCurrentItem();
        selectedPosition = currentPosition;
        currentPositionOffset = 0f;
        updateTabStyles();
        // Tab positions are unknown until layout, so the scroll waits for the next global layout
        // and the listener removes itself after running once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        // toUpperCase without a Locale uses the default locale.
        tab.setText(textAllCaps ? title.toUpperCase() : title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        // Clicking only moves the pager; colours and the indicator follow from the pager's
        // callbacks.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, params);
    }

    private void updateTabStyles() {
        // With a font family set, one Typeface built from it and the style is shared by all tabs.
        // Otherwise only the style is applied to the default face.
        Typeface typeface = fontFamily == null ? null : Typeface.create(fontFamily, tabTextStyle);
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
                if (typeface != null) {
                    tab.setTypeface(typeface);
                } else {
                    tab.setTypeface(null, tabTextStyle);
                }
                tab.setTextColor(i == selectedPosition ? tabSelTextColor : tabTextColor);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        // Returns early before any tabs exist or for a position past the last tab.
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        // The offset is how far the pager has moved into the next page, scaled to this tab's
        // width, so the strip scrolls smoothly during a swipe.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Except for the first tab at rest, scrollOffset pixels are kept to the left. For example,
        // tab left 300, offset 0 and scrollOffset 156 give scrollTo(144). HorizontalScrollView
        // clamps values outside its scroll range.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();
        // getChildAt returns null for a position past the last tab, and nothing is drawn then.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // During a swipe, the indicator edges are interpolated toward the next tab. For example,
        // offset 0.25 from a tab spanning 0–100 to one spanning 100–220 gives 25 to 130.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);
        rectPaint.setColor(underlineColor);
        // The underline spans the whole tab container, drawn in the same content coordinates as
        // the tabs, so it scrolls with them.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
        dividerPaint.setColor(dividerColor);
        // Draws one divider at the right edge of every tab except the last, inset dividerPadding
        // from the top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page on the left of the scroll and positionOffset is how far into
            // the next page; both feed onDraw directly.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                scrollToChild(position, (int) (positionOffset * tab.getWidth()));
            }
            // Redraws on every scroll step so the indicator tracks the finger.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the current page with no partial offset.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Text colours change only here, never in onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
