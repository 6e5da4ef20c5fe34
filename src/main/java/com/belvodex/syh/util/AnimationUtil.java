/*
 * Loads an Animation from a resource once. The setters change that same instance and return this,
 * so calls can be chained before startAnimation applies it to a view. The one listener attached at
 * construction forwards only the end callback, to whatever OnAnimationEndListener is current at
 * that moment. The end listener can therefore be set or replaced at any point before the animation
 * ends.
 */
package com.belvodex.syh.util;

import android.content.Context;
import android.support.annotation.AnimRes;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * 动画工具：加载动画资源，链式设置后作用于View
 */
public class AnimationUtil {

    private Animation animation;
    private OnAnimationEndListener endListener;

    public AnimationUtil(Context context, @AnimRes int animRes) {
        animation = AnimationUtils.loadAnimation(context, animRes);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                // With no listener set, the end passes unnoticed.
                if (endListener != null) {
                    endListener.onAnimationEnd(a);
                }
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
    }

    public AnimationUtil setInterpolator(Interpolator interpolator) {
        animation.setInterpolator(interpolator);
        return this;
    }

    public AnimationUtil setFillAfter(boolean fillAfter) {
        animation.setFillAfter(fillAfter);
        return this;
    }

    /**
     * Replaces any earlier listener. Passing null turns the end callback off.
     */
    public AnimationUtil setOnAnimationEndLinstener(OnAnimationEndListener listener) {
        this.endListener = listener;
        return this;
    }

    /**
     * Starting on several views shares one Animation object and one end listener.
     */
    public AnimationUtil startAnimation(View view) {
        view.startAnimation(animation);
        return this;
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd(Animation animation);
    }
}
