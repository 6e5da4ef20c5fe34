/*
 * GuideBuilder hands Guide a Configuration and a component array. show builds one MaskView from
 * them and adds it full-size over the Activity's content view. The target's window position is
 * converted to mask coordinates, grown by the padding, and given to the mask, and each component
 * is added in array order. Any click the mask receives calls dismiss, which detaches the mask and
 * lets show be used again.
 */
package com.belvodex.syh.view.GuideView;

import android.app.Activity;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导遮罩：show 时在 Activity 的内容区上盖一层半透明遮罩，挖出目标View的高亮区域并放置提示组件，点击遮罩关闭
 */
public class Guide implements View.OnClickListener {

    private Configuration mConfiguration;
    private Component[] mComponents;
    private MaskView mMaskView;
    /**
     * The mask sits inside the content view, so its coordinates start at the content view's origin
     * rather than the window's.
     */
    private boolean mShouldCheckLocInWindow = true;

    Guide() {
    }

    void setConfiguration(Configuration configuration) {
        mConfiguration = configuration;
    }

    void setComponents(Component[] components) {
        mComponents = components;
    }

    /**
     * true：目标位置减去内容区在窗口中的偏移（状态栏、标题栏）
     */
    public void setShouldCheckLocInWindow(boolean set) {
        mShouldCheckLocInWindow = set;
    }

    public void show(Activity activity) {
        // Repeated calls while shown add nothing. A guide with no configuration or target is never
        // shown.
        if (mMaskView != null || mConfiguration == null || mConfiguration.mTargetView == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        mMaskView = onCreateView(activity, content);
        content.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        // Clearing the field is what allows show to build a new mask later.
        mMaskView = null;
    }

    private MaskView onCreateView(Activity activity, ViewGroup content) {
        MaskView maskView = new MaskView(activity);
        maskView.setAlpha255(mConfiguration.mAlpha);
        maskView.setCorner(mConfiguration.mCorner);
        maskView.setOverlayTarget(mConfiguration.mOverlayTarget);
        maskView.setStyle(mConfiguration.mGraphStyle);

        View target = mConfiguration.mTargetView;
        int[] loc = new int[2];
        // getWidth and getHeight are 0 until the target has been laid out, so the rectangle needs
        // a laid-out target.
        target.getLocationInWindow(loc);
        int offsetX = 0;
        int offsetY = 0;
        // For example, a target at window position (40, 300) with the content view at (0, 75) gets
        // a top of 225 in mask coordinates. With the flag off, the raw window position is used.
        if (mShouldCheckLocInWindow) {
            int[] parentLoc = new int[2];
            content.getLocationInWindow(parentLoc);
            offsetX = parentLoc[0];
            offsetY = parentLoc[1];
        }
        Rect rect = new Rect(loc[0] - offsetX, loc[1] - offsetY,
                loc[0] - offsetX + target.getWidth(), loc[1] - offsetY + target.getHeight());
        // A negative inset grows the rectangle: a padding of 10 turns a 100x50 target into a
        // 120x70 highlight.
        rect.inset(-mConfiguration.mPadding, -mConfiguration.mPadding);
        maskView.setTargetRect(rect);

        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component c : mComponents) {
            maskView.addComponent(c.getView(inflater), c.getAnchor(), c.getFitPosition(),
                    c.getXOffset(), c.getYOffset());
        }
        maskView.setOnClickListener(this);
        maskView.setOutsideTouchable(mConfiguration.mOutsideTouchable);
        return maskView;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
