/*
 * Builds a centred image-and-text hint in code and lays it over the list's area on demand.
 * setEmpty fills in the image and text. showEmpty attaches the hint the first time it is called
 * and only re-shows it after that. removeView detaches it again. To attach, showEmpty climbs from
 * the list's parent past containers that canHold rejects. It then overlays the hint in one of
 * three ways: by swapping the list's branch into a FrameLayout wrapper, by RelativeLayout
 * alignment rules, or by a plain full-size add.
 */
package com.belvodex.syh.view;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvodex.syh.R;

/**
 * 列表为空时的提示（图片加文字），叠放在列表所在的位置上。不拦截触摸，下拉刷新照常可用
 */
public class EmptyLayout {

    private Activity activity;
    private ListView listView;
    private LinearLayout layoutEmpty;
    private ImageView ivEmpty;
    private TextView tvEmpty;

    public EmptyLayout(Activity activity, ListView listView) {
        this.activity = activity;
        this.listView = listView;
        layoutEmpty = new LinearLayout(activity);
        layoutEmpty.setOrientation(LinearLayout.VERTICAL);
        layoutEmpty.setGravity(Gravity.CENTER);
        ivEmpty = new ImageView(activity);
        tvEmpty = new TextView(activity);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvEmpty.setTextColor(activity.getResources().getColor(R.color.text_gray_nor));
        // 12dp is converted to pixels for the gap between image and text; at density 3.0 this
        // gives 36 px.
        int margin = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvParams.topMargin = margin;
        layoutEmpty.addView(ivEmpty);
        layoutEmpty.addView(tvEmpty, tvParams);
    }

    /**
     * Both arguments are resource ids. This only updates the two existing child views, so it works
     * before or after showEmpty.
     */
    public void setEmpty(@DrawableRes int drawable, @StringRes int text) {
        ivEmpty.setImageResource(drawable);
        tvEmpty.setText(text);
    }

    /**
     * 显示空提示；已显示时只更新内容
     */
    public void showEmpty() {
        // A non-null parent means the hint is already in the tree. Adding it again would throw
        // IllegalStateException, so only its visibility is restored.
        if (layoutEmpty.getParent() != null) {
            layoutEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // branch is always the direct child of container that holds the list; it is what gets
        // wrapped or aligned to.
        View branch = listView;
        // A refresh layout or scroll view holds only one child, so the hint goes beside it, higher up.
        ViewGroup container = (ViewGroup) listView.getParent();
        // The climb stops at the first container that can hold the hint, or at the topmost
        // ViewGroup even if that one can't. For example, a ListView inside a refresh layout inside
        // a LinearLayout ends with branch set to the refresh layout and container set to the
        // LinearLayout.
        while (container != null && !canHold(container) && container.getParent() instanceof ViewGroup) {
            branch = container;
            container = (ViewGroup) container.getParent();
        }
        // container is null when the list has no parent yet; nothing is shown in that case.
        if (container == null) {
            return;
        }
        // A LinearLayout stacks its children, so a sibling can't overlap the list. Instead, the
        // branch is replaced at the same index by a FrameLayout holding both the branch and the
        // hint, and the wrapper takes the branch's original params so it keeps the same slot.
        if (container instanceof LinearLayout) {
            int index = container.indexOfChild(branch);
            ViewGroup.LayoutParams branchParams = branch.getLayoutParams();
            FrameLayout wrapper = new FrameLayout(activity);
            // The branch must leave the container before wrapper.addView, because a view can have
            // only one parent.
            container.removeViewAt(index);
            wrapper.addView(branch, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            wrapper.addView(layoutEmpty, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(wrapper, index, branchParams);
        } else if (container instanceof RelativeLayout) {
            // Width and height are forced to MATCH_PARENT, while the ALIGN_TOP and ALIGN_BOTTOM
            // rules clip the hint vertically to the branch's edges.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(branch.getLayoutParams());
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.addRule(RelativeLayout.ALIGN_TOP, branch.getId());
            params.addRule(RelativeLayout.ALIGN_BOTTOM, branch.getId());
            // Alignment rules need an id to refer to, so a branch without one falls back to the
            // hint filling the whole container.
            if (branch.getId() == View.NO_ID) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            container.addView(layoutEmpty, params);
        } else {
            // Adding the hint as the last child draws it above the list in a FrameLayout.
            container.addView(layoutEmpty, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Scroll containers subclass FrameLayout, so they are rejected first; otherwise the
     * FrameLayout test would accept them.
     */
    private boolean canHold(ViewGroup group) {
        if (group instanceof android.widget.ScrollView || group instanceof android.widget.HorizontalScrollView
                || group instanceof android.support.v4.widget.NestedScrollView) {
            return false;
        }
        return group instanceof FrameLayout || group instanceof RelativeLayout || group instanceof LinearLayout;
    }

    /**
     * 去掉空提示
     */
    public void removeView() {
        // In the LinearLayout case only the hint is detached and the wrapper stays around the
        // list. A later showEmpty then finds that FrameLayout wrapper as the first container that
        // can hold the hint and adds directly to it.
        if (layoutEmpty.getParent() != null) {
            ((ViewGroup) layoutEmpty.getParent()).removeView(layoutEmpty);
        }
    }
}
