/*
 * A red rounded badge that sits in the top-right corner of a target view, with sizes and padding
 * in density-independent pixels. setTargetView puts it in the target's FrameLayout parent, or
 * wraps the target in a new FrameLayout at the same index. setBadgeCount switches between hidden,
 * a small dot and a numeric pill by changing the text, padding, minimum size and layout params
 * together.
 */
package com.belvodex.syh.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：叠在目标View右上角（可改位置）的红色圆标。
 * setBadgeCount：大于0显示数字（超过99显示99+），-1显示小红点，0隐藏
 */
public class BadgeView extends TextView {

    private static final int DOT_SIZE_DP = 8;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout params are set up front because setBadgeCount and setBadgeGravity read and
        // change them before the badge is attached anywhere.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.RIGHT | Gravity.TOP;
        setLayoutParams(params);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setPadding(dip2Px(4), 0, dip2Px(4), 0);
        setMinWidth(dip2Px(16));
        setMinHeight(dip2Px(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // A corner radius of half the 16dp minimum height makes a one-digit badge a circle and
        // longer text a pill.
        background.setCornerRadius(dip2Px(8));
        setBackgroundDrawable(background);
        setBadgeCount(0);
    }

    public void setBadgeCount(int count) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (count == 0) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (count < 0) {
            // 小红点
            setText("");
            setMinWidth(0);
            setMinHeight(0);
            setPadding(0, 0, 0, 0);
            // The dot is a fixed 8dp square with no text. The numeric branch restores the minimum
            // size, padding and wrap-content sizing when a count follows.
            params.width = dip2Px(DOT_SIZE_DP);
            params.height = dip2Px(DOT_SIZE_DP);
        } else {
            // For example, 7 shows "7" and 100 shows "99+".
            setText(count > 99 ? "99+" : String.valueOf(count));
            setMinWidth(dip2Px(16));
            setMinHeight(dip2Px(16));
            setPadding(dip2Px(4), 0, dip2Px(4), 0);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        setLayoutParams(params);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 把角标放到目标View上：目标不在FrameLayout中时，用一个FrameLayout在原位置包住目标
     */
    public void setTargetView(View target) {
        // The badge leaves any previous parent first, so calling this again moves it instead of
        // attaching it twice.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target, or one not yet inside a ViewGroup, leaves the badge detached.
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof FrameLayout) {
            parent.addView(this);
        } else {
            // The wrapper takes the target's index and layout params, so the surrounding layout
            // sees the same size and place. The target then fills the wrapper, and the badge is
            // added last so it draws above the target.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this);
        }
    }

    private int dip2Px(float dip) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4dp at density 2.625 is 10.5,
        // which gives 11.
        return (int) (dip * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
