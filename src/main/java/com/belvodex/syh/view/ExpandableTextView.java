/*
 * A vertical LinearLayout with a content TextView above a toggle TextView. Whether to fold is
 * decided in onMeasure: it measures the full text, and if the text runs past maxCollapsedLines, it
 * shows the toggle and caps the lines while collapsed. A click flips the state, stores it in the
 * shared table if one was given, fades the text in, and requests a layout so onMeasure applies the
 * new state.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvodex.syh.R;

/**
 * 可展开的文字：超过 maxCollapsedLines 行时折叠，下面显示"全文"/"收起"切换。
 * 列表中用 setConvertText 传入共享的状态表和位置，复用时恢复该行的折叠状态
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    private static final String TEXT_EXPAND = "全文";
    private static final String TEXT_COLLAPSE = "收起";

    private TextView tvContent;
    private TextView tvToggle;
    private int maxCollapsedLines;
    private int animDuration;
    private float animAlphaStart;
    /**
     * Starts as true, so text over the limit is folded until the first click.
     */
    private boolean collapsed = true;
    /**
     * Owned by the caller, such as a list adapter, and keyed by position. It stays null until
     * setConvertText is called, and toggles are then not remembered.
     */
    private SparseBooleanArray collapsedStatus;
    private int position;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // When the attributes are absent, the defaults are 8 lines, 300 ms and a starting alpha of
        // 0.7.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, 8);
        animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, 300);
        animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, 0.7f);
        a.recycle();

        tvContent = new TextView(context);
        tvContent.setTextColor(getResources().getColor(R.color.text_gray_nor));
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(tvContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        tvToggle = new TextView(context);
        tvToggle.setTextColor(getResources().getColor(R.color.text_green_nor));
        tvToggle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvToggle.setVisibility(GONE);
        tvToggle.setOnClickListener(this);
        addView(tvToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        tvContent.setText(text);
        // The line cap is lifted so the next measure sees the whole text. The toggle stays hidden
        // until onMeasure decides otherwise.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvToggle.setVisibility(GONE);
        requestLayout();
    }

    public void setConvertText(SparseBooleanArray collapsedStatus, int position, CharSequence text) {
        this.collapsedStatus = collapsedStatus;
        this.position = position;
        // A position never stored defaults to collapsed. The state is read before setText so the
        // layout it requests uses this row's state.
        collapsed = collapsedStatus.get(position, true);
        setText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure the whole text first to learn whether it needs folding at all.
        tvContent.setMaxLines(Integer.MAX_VALUE);
        tvToggle.setVisibility(GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the unrestricted pass, getLineCount is the full line count at this width. With a
        // limit of 8, a 5-line text returns here with the toggle GONE; a 12-line collapsed text
        // shows the expand label and is capped at 8.
        if (tvContent.getLineCount() <= maxCollapsedLines) {
            return;
        }
        tvToggle.setVisibility(VISIBLE);
        tvToggle.setText(collapsed ? TEXT_EXPAND : TEXT_COLLAPSE);
        if (collapsed) {
            tvContent.setMaxLines(maxCollapsedLines);
        }
        // A second pass is needed because the toggle's visibility and the line cap changed after
        // the first one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (collapsedStatus != null) {
            // The new state is written back under this row's position, so a recycled view restores
            // it through setConvertText.
            collapsedStatus.put(position, collapsed);
        }
        // Only the opacity animates; the height change happens at once through requestLayout.
        AlphaAnimation animation = new AlphaAnimation(animAlphaStart, 1.0f);
        animation.setDuration(animDuration);
        tvContent.startAnimation(animation);
        requestLayout();
    }
}
