/*
 * Holds the mask settings and their defaults, filled in by GuideBuilder and read by Guide when it
 * builds the MaskView.
 */
package com.belvodex.syh.view.GuideView;

import android.view.View;

/**
 * GuideBuilder 收集的遮罩参数
 */
class Configuration {

    View mTargetView = null;
    int mAlpha = 255;
    int mCorner = 0;
    int mPadding = 0;
    boolean mOverlayTarget = false;
    boolean mOutsideTouchable = false;
    int mGraphStyle = Component.ROUNDRECT;
}
