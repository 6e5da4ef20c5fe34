/*
 * Collects guide settings into one Configuration and the components into a list. createGuide
 * passes both to a new Guide, drops its own references, and sets mBuilt. After that, every setter
 * and createGuide throws through checkBuilt, so each builder produces at most one Guide.
 */
package com.belvodex.syh.view.GuideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 构造引导遮罩：指定高亮的目标View、遮罩透明度、高亮圆角和内边距，加入提示组件，createGuide 得到 Guide
 */
public class GuideBuilder {

    private Configuration mConfiguration = new Configuration();
    private List<Component> mComponents = new ArrayList<>();
    private boolean mBuilt = false;

    public GuideBuilder() {
    }

    public GuideBuilder setTargetView(android.view.View v) {
        checkBuilt();
        mConfiguration.mTargetView = v;
        return this;
    }

    /**
     * 遮罩透明度 0-255
     */
    public GuideBuilder setAlpha(int alpha) {
        checkBuilt();
        // Out-of-range values are not clamped but reset to 0, a fully transparent mask; both 300
        // and -5 become 0.
        if (alpha < 0 || alpha > 255) {
            alpha = 0;
        }
        mConfiguration.mAlpha = alpha;
        return this;
    }

    /**
     * 高亮区域的圆角（px）
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        checkBuilt();
        // Negative corners become 0, a square-cornered highlight.
        mConfiguration.mCorner = Math.max(0, corner);
        return this;
    }

    /**
     * 高亮区域比目标View大出的边距（px）
     */
    public GuideBuilder setHighTargetPadding(int padding) {
        checkBuilt();
        // Negative padding becomes 0, so the highlight is never smaller than the target.
        mConfiguration.mPadding = Math.max(0, padding);
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        checkBuilt();
        mConfiguration.mGraphStyle = style;
        return this;
    }

    /**
     * true：遮罩也盖住目标（不挖空）
     */
    public GuideBuilder setOverlayTarget(boolean b) {
        checkBuilt();
        mConfiguration.mOverlayTarget = b;
        return this;
    }

    /**
     * true：点击遮罩以外（高亮区域）时触摸传给下面的View
     */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        checkBuilt();
        mConfiguration.mOutsideTouchable = touchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkBuilt();
        mComponents.add(component);
        return this;
    }

    public Guide createGuide() {
        checkBuilt();
        Guide guide = new Guide();
        // The array keeps the order components were added, which is the order they are added to
        // the mask.
        guide.setComponents(mComponents.toArray(new Component[mComponents.size()]));
        guide.setConfiguration(mConfiguration);
        // The same Configuration object goes to the Guide. Dropping it here means the builder can
        // no longer change it.
        mComponents = null;
        mConfiguration = null;
        mBuilt = true;
        return guide;
    }

    private void checkBuilt() {
        if (mBuilt) {
            throw new IllegalStateException("Already created. rebuild a new one.");
        }
    }
}
