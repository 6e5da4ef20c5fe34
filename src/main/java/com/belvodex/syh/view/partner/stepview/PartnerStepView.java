/*
 * Pairs a PartnerStepsViewIndicator, which draws the circles and bars, with a layout of text
 * labels. The indicator works out each circle's centre x and calls ondrawIndicator, which rebuilds
 * one TextView per step centred on that x. setStepViewTexts hands the list to the indicator, which
 * requests a new layout. The setters return this so calls can be chained.
 */
package com.belvodex.syh.view.partner.stepview;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.syh.R;

import java.util.List;

/**
 * <pre>
 *     自定义合伙人进度显示view
 * </pre>
 */

public class PartnerStepView extends LinearLayout implements PartnerStepsViewIndicator.OnDrawIndicatorListener {

    private TextView mTextView;
    private List<StepBean> mStepBeanList;
    private PartnerStepsViewIndicator mStepsViewIndicator;
    private RelativeLayout layoutText;
    /**
     * This holds a color resource id, not a color value; it is resolved each time the labels are
     * rebuilt.
     */
    private int mTextColor = R.color.text_white_nor;
    /**
     * The size is in sp.
     */
    private int mTextSize = 14;

    public PartnerStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PartnerStepView(Context context) {
        this(context, null);
    }

    public PartnerStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_partner_stepsview, this);
        mStepsViewIndicator = (PartnerStepsViewIndicator) view.findViewById(R.id.steps_indicator);
        // Registering as listener right after inflation means the indicator's first size change
        // already rebuilds the labels.
        mStepsViewIndicator.setOnDrawListener(this);
        layoutText = (RelativeLayout) view.findViewById(R.id.layout_text);
    }

    /**
     * 设置StepsView将要显示的文字
     *
     * @param stepsBeanList 注意StepsBean的顺序
     */
    public PartnerStepView setStepViewTexts(List<StepBean> stepsBeanList) {
        // The same list object is stored here and in the indicator, and it must be non-null
        // because the indicator calls size() on it.
        mStepBeanList = stepsBeanList;
        mStepsViewIndicator.setStepNum(mStepBeanList);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param textColor 颜色资源id
     */
    public PartnerStepView setStepViewTextColor(int textColor) {
        // A new color takes effect only when the labels are next rebuilt, which happens on the
        // indicator's next size change or draw.
        mTextColor = textColor;
        return this;
    }

    /**
     * 已经完成和未完成的字体大小一样大， sp为单位
     *
     * @param textSize
     */
    public PartnerStepView setStepViewTextSize(int textSize) {
        // Zero or negative sizes are ignored, so the previous size (14 by default) stays.
        if (textSize > 0) {
            mTextSize = textSize;
        }
        return this;
    }

    /**
     * 设置已经完成和未完成线条的颜色
     *
     * @param color
     */
    public PartnerStepView setLineColor(@ColorRes int color) {
        // A value of zero or less is ignored; the indicator does not redraw here, so the new color
        // appears at its next draw.
        if (color > 0) {
            mStepsViewIndicator.setLineColor(color);
        }
        return this;
    }

    @Override
    public void ondrawIndicator() {
        if (layoutText != null) {
            // Clearing first keeps exactly one label per step, since this runs on every indicator
            // size change and every draw.
            layoutText.removeAllViews();
            List<Float> complectedXPosition = mStepsViewIndicator.getCircleCenterPointPositionList();
            if (mStepBeanList != null && complectedXPosition != null && complectedXPosition.size() > 0) {
                // The loop runs over the beans but indexes the centre list, so it relies on the
                // indicator having computed one centre per bean.
                for (int i = 0; i < mStepBeanList.size(); i++) {
                    mTextView = new TextView(getContext());
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    mTextView.setText(mStepBeanList.get(i).getName());
                    // An UNSPECIFIED spec gives the label its natural width. For example, a centre
                    // at 200 px and a width of 60 give setX(170), which centres the label under
                    // its circle.
                    int spec = MeasureSpec.makeMeasureSpec(0,
                            MeasureSpec.UNSPECIFIED);
                    mTextView.measure(spec, spec);
                    int measuredWidth = mTextView.getMeasuredWidth();
                    mTextView.setX(complectedXPosition.get(i) - (measuredWidth / 2));

                    mTextView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    mTextView.setTextColor(getResources().getColor(mTextColor));
                    layoutText.addView(mTextView);
                }
            }
        }
    }
}
