package com.belvodex.syh.view.GuideView;

import android.view.LayoutInflater;
import android.view.View;

/**
 * @描述 ： 所有提示组件必须实现该接口
 */
public interface Component {
    /**
     * 组件锚点，相对与{@link Highlight}的位置
     * 共四种左上右下
     */
    int ANCHOR_LEFT = 0x1;
    /**
     * Anchors run from 0x1 to 0x4, with ANCHOR_OVER as 0x5. Fit values use the next hex digit
     * (0x10 to 0x30), so the two sets never share a value.
     */
    int ANCHOR_TOP = 0x2;
    int ANCHOR_RIGHT = 0x3;
    int ANCHOR_BOTTOM = 0x4;
    /**
     * 组件内容相对于锚点的位置，如果组件的锚点是左右，那么只能设置上中下，反之同理
     */
    int FIT_START = 0x10;
    int FIT_CENTER = 0x20;
    int FIT_END = 0x30;
    /**
     * 组件内容以{@link Highlight}的外中心为中心对称
     */
    int ANCHOR_OVER = 0x5;
    /**
     * 组件的X轴偏移量
     *
     * @return
     */
    int getXOffset();

    /**
     * 组件的Y轴偏移量
     *
     * @return
     */
    int getYOffset();

    /**
     * 组件的View实例
     *
     * @param inflater
     * @return
     */
    View getView(LayoutInflater inflater);

    /**
     * 组件的外部锚点
     *
     * @return
     */
    int getAnchor();

    /**
     * 组件内容于锚点的位置
     *
     * @return
     */
    int getFitPosition();

    /**
     * 全屏高亮形状
     */
    int CIRCLE = 0x1;//圆形
    /**
     * Shapes are a separate set. CIRCLE shares 0x1 with ANCHOR_LEFT, so a shape value must not be
     * compared with anchor values.
     */
    int ROUNDRECT = 0x0;//矩形
}
