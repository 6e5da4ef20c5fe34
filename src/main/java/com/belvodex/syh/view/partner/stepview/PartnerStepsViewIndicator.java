/*
 * Draws a horizontal row of step icons joined by thin bars. onMeasure records the width the parent
 * offers; onSizeChanged turns it into circle centre x positions centred in that width and notifies
 * the listener. onDraw notifies the listener again, then draws bars between neighbouring centres
 * and each step's icon in a square around its centre. Nothing appears until setStepNum supplies
 * beans, because the step count drives both measuring and the centre positions.
 */
package com.belvodex.syh.view.partner.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     合伙人进度条
 * </pre>
 */

public class PartnerStepsViewIndicator extends View {

    /**
     * A 40 dp base unit in pixels; the default height, bar height, radius and spacing all come
     * from it. getResources works here because field initialisers run after the View super
     * constructor.
     */
    private int defaultStepIndicatorNum = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    //ScreenWidth、CircleRadius Padding 是为计算圆圈中心点在一条直线上所用

    //需要显示的StepBean(包括显示文字和所显示的图标)
    private List<StepBean> mStepBeanList;
    //总的步骤数
    private int mStepNum = 0;
    //组件的宽度
    private int screenWidth;
    //画笔
    private Paint mPaint;
    //完成线的高度
    private float mCompletedLineHeight;
    //线条颜色
    private int mLineColor = android.R.color.white;
    //圆形的半径
    private float mCircleRadius;
    //需要画的线之间的间距
    private float mLinePadding;
    //中心点的y坐标(整体的中心y坐标)
    private float mCenterY;
    //线条上边的y坐标
    private float mLeftY;
    //线条下边的y坐标
    private float mRightY;
    //圆圈中心点坐标列表
    private List<Float> mCircleCenterPointPositionList;
    //监听事件
    private OnDrawIndicatorListener mOnDrawListener;

    /**
     * Called from both onSizeChanged and onDraw so a companion view can place content at the
     * current centres.
     */
    public interface OnDrawIndicatorListener {
        void ondrawIndicator();
    }

    //设置监听
    public void setOnDrawListener(OnDrawIndicatorListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    public PartnerStepsViewIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PartnerStepsViewIndicator(Context context) {
        this(context, null);
    }

    public PartnerStepsViewIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // Starting with empty lists means a draw before setStepNum draws nothing.
        mStepBeanList = new ArrayList<>();
        mCircleCenterPointPositionList = new ArrayList<>();

        // 1.定义画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(getResources().getColor(mLineColor));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);
        // The later FILL replaces STROKE, so the bars are filled. At density 2 the base is 80 px,
        // giving a bar height of 2.4, a radius of 22.4 and spacing of 184.
        mPaint.setStyle(Paint.Style.FILL);
        //完成线的高度
        mCompletedLineHeight = defaultStepIndicatorNum * 0.03f;
        //圆圈的半径
        mCircleRadius = defaultStepIndicatorNum * 0.28f;
        //两条线之间的间距
        mLinePadding = defaultStepIndicatorNum * 2.3f;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        int DoubleStepIndicatorNum = defaultStepIndicatorNum * 2;

        // 记录父控件给出的宽度，用于计算圆圈中心点位置
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // A pass with UNSPECIFIED width keeps the previous screenWidth, which starts at 0.
            screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        }

        height = defaultStepIndicatorNum;
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            // The height is the base unit, capped by the parent's size whenever the parent gives
            // one.
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }

        //宽为圆圈直径*个数+线条间距*(个数-1)
        width = (int) (mStepNum * mCircleRadius * 2 + (mStepNum - 1) * mLinePadding);
        // onSizeChanged centers the row inside screenWidth, so the view spans at least that width.
        width = Math.max(width, screenWidth);

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //计算中心点坐标
        mCenterY = getHeight() * 0.5f;
        // mLeftY and mRightY are the top and bottom of a bar of mCompletedLineHeight, centred on
        // mCenterY.
        mLeftY = mCenterY - mCompletedLineHeight / 2;
        mRightY = mCenterY + mCompletedLineHeight / 2;
        //每个圆圈中心点的坐标列表
        mCircleCenterPointPositionList.clear();
        //计算每个圆圈中心点的坐标
        for (int i = 0; i < mStepNum; i++) {
            //paddingleft
            float paddingLeft = (screenWidth - (mStepNum * mCircleRadius * 2) - ((mStepNum - 1) * mLinePadding)) / 2;
            // Centres are spread across screenWidth, not the new w. For example, with 4 steps, the
            // sizes above and screenWidth 1080, paddingLeft is (1080 - 179.2 - 552) / 2 = 174.4,
            // so the first centre is 196.8 and the second 425.6. A step count of zero leaves the
            // list empty.
            float circleCenterPointPositionX = mCircleRadius + (paddingLeft + mCircleRadius * 2 * i + (i * mLinePadding));
            //加入到圆圈中心点坐标列表中
            mCircleCenterPointPositionList.add(circleCenterPointPositionX);
        }

        //绘制不同状态下的样式
        if (mOnDrawListener != null) {
            // The listener runs after the list is refilled, so labels read the new positions.
            mOnDrawListener.ondrawIndicator();
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制不同状态下的样式
        if (mOnDrawListener != null) {
            // This runs on every draw, so the listener rebuilds its labels each time the indicator
            // redraws.
            mOnDrawListener.ondrawIndicator();
        }
        // Resolving the color on every draw lets setLineColor take effect at the next draw.
        mPaint.setColor(getResources().getColor(mLineColor));
        // n centres give n - 1 bars. Each bar reaches 10 px inside both circles so it meets the
        // icons; with centres 196.8 and 425.6 and radius 22.4 it runs from 209.2 to 413.2.
        for (int i = 0; i < mCircleCenterPointPositionList.size() - 1; i++) {
            //绘制线条
            float preComplectedXPosition = mCircleCenterPointPositionList.get(i);
            float afterComplectedXPosition = mCircleCenterPointPositionList.get(i + 1);
            canvas.drawRect(preComplectedXPosition + mCircleRadius - 10,
                    mLeftY,
                    afterComplectedXPosition - mCircleRadius + 10,
                    mRightY,
                    mPaint);
        }

        //绘制提示图标
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            float currentComplectedXPosition = mCircleCenterPointPositionList.get(i);
            //再绘制上面的icon
            Rect rect = new Rect((int) (currentComplectedXPosition - mCircleRadius), (int) (mCenterY - mCircleRadius),
                    (int) (currentComplectedXPosition + mCircleRadius), (int) (mCenterY + mCircleRadius));

            // Icons are drawn after the bars so they sit on top. Each bean's getIcon must be a
            // drawable resource id, and the bean list is indexed by centre index.
            StepBean stepsBean = mStepBeanList.get(i);
            Drawable drawable = ContextCompat.getDrawable(getContext(), stepsBean.getIcon());
            drawable.setBounds(rect);
            drawable.draw(canvas);
        }
    }

    /**
     * This returns the live list, which is cleared and refilled at every size change.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return mCircleCenterPointPositionList;
    }

    /**
     * 设置总共的步骤数
     *
     * @param stepsBeanList 将要显示的StepBean文字列表
     */
    public void setStepNum(List<StepBean> stepsBeanList) {
        mStepBeanList = stepsBeanList;
        mStepNum = mStepBeanList.size();
        // requestLayout remeasures with the new count; the centres are recomputed in
        // onSizeChanged, which runs when the view's size changes.
        requestLayout();
    }

    public void setLineColor(int color) {
        // Only the id is stored and there is no invalidate here, so the new color shows at the
        // next draw.
        mLineColor = color;
    }
}
