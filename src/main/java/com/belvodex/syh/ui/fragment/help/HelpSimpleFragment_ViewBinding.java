/*
 * Connects HelpSimpleFragment's view fields and click handlers to views found under a source view,
 * and disconnects them in unbind. The constructor looks up each required id, casts it to the
 * field's type, and for clickable views keeps the view in a view-numbered field and attaches a
 * listener that calls the matching method on target. unbind nulls the fields, detaches each kept
 * listener and clears target, so it can run only once; a second call throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.help;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.roundimg.RoundImageView;

/**
 * Fragment视图绑定
 * {@link HelpSimpleFragment}
 */
public class HelpSimpleFragment_ViewBinding<T extends HelpSimpleFragment> implements Unbinder {
    /**
     * The fragment being bound; it is null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * These fields keep only the views that received a listener, so unbind can detach them; views
     * bound solely as fields are not kept here.
     */
    private View view2131428064;
    private View view2131428686;
    private View view2131428690;
    private View view2131428091;
    private View view2131428055;
    private View view2131427911;
    private View view2131427912;
    private View view2131428052;
    private View view2131427418;
    private View view2131428699;

    @UiThread
    public HelpSimpleFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Butter Knife's findRequiredView throws if the id is absent; the description string names
        // the field and method for that error message.
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'popClick'");
        // castView checks that the found view is an ImageView before assigning it to the field.
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view2131428064 = view;
        // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the main
        // thread has run again after the previous one, so a quick double tap calls popClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.popClick();
            }
        });
        // For fields without a handler, lookup and cast happen in one call and the view is not
        // kept for unbind.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", TextView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
        target.layoutStage = Utils.findRequiredViewAsType(source, R.id.layout_stage, "field 'layoutStage'", RelativeLayout.class);
        target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_stage, "field 'tvStage'", TextView.class);
        target.tvPromise = Utils.findRequiredViewAsType(source, R.id.tv_promise, "field 'tvPromise'", TextView.class);
        // The proxy, assort and share layouts all call helpClick with no argument, so helpClick
        // cannot learn from the call which one was tapped.
        view = Utils.findRequiredView(source, R.id.layout_proxy, "field 'layoutProxy' and method 'helpClick'");
        target.layoutProxy = Utils.castView(view, R.id.layout_proxy, "field 'layoutProxy'", LinearLayout.class);
        view2131428686 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_assort, "field 'layoutAssort' and method 'helpClick'");
        target.layoutAssort = Utils.castView(view, R.id.layout_assort, "field 'layoutAssort'", LinearLayout.class);
        view2131428690 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'helpClick'");
        target.layoutShare = Utils.castView(view, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
        view2131428091 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpClick();
            }
        });
        target.layoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layoutOther'", LinearLayout.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tvOther'", TextView.class);
        target.ivProxy = Utils.findRequiredViewAsType(source, R.id.iv_tag_proxy, "field 'ivProxy'", ImageView.class);
        target.ivAssort = Utils.findRequiredViewAsType(source, R.id.iv_tag_assort, "field 'ivAssort'", ImageView.class);
        target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_tag_share, "field 'ivShare'", ImageView.class);
        target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_tip, "field 'layoutTip'", LinearLayout.class);
        target.layoutDescribe = Utils.findRequiredViewAsType(source, R.id.layout_describe, "field 'layoutDescribe'", LinearLayout.class);
        target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
        // The grid needs an item listener, which is declared on AdapterView, hence the cast. The
        // position p2 is passed to imgItem, and this listener is not debounced.
        view = Utils.findRequiredView(source, R.id.gv_img, "field 'gvImg' and method 'imgItem'");
        target.gvImg = Utils.castView(view, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
        view2131428055 = view;
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                target.imgItem(p2);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'leftClick'");
        target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
        view2131427911 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.leftClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'rightClick'");
        target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
        view2131427912 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });
        target.layoutBtns = Utils.findRequiredViewAsType(source, R.id.layout_btns, "field 'layoutBtns'", LinearLayout.class);
        target.svDetail = Utils.findRequiredViewAsType(source, R.id.sv_detail, "field 'svDetail'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_ad, "field 'tvAd' and method 'adClick'");
        target.tvAd = Utils.castView(view, R.id.tv_ad, "field 'tvAd'", TextView.class);
        view2131428052 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.adClick();
            }
        });
        // iv_back and layout_anonymous get handlers but no field on target; only the local
        // reference kept here lets unbind detach them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_anonymous, "method 'pageClick'");
        view2131428699 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of this method, so a second call fails here before touching
        // any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields stops the fragment from holding views of a layout it no longer uses.
        target.ivRight = null;
        target.tvTitle = null;
        target.ivAvatar = null;
        target.tvName = null;
        target.ivIdentity = null;
        target.tvTime = null;
        target.tvPost = null;
        target.tvHeader = null;
        target.tvPrice = null;
        target.tvArea = null;
        target.tvType = null;
        target.layoutStage = null;
        target.tvStage = null;
        target.tvPromise = null;
        target.layoutProxy = null;
        target.layoutAssort = null;
        target.layoutShare = null;
        target.layoutOther = null;
        target.tvOther = null;
        target.ivProxy = null;
        target.ivAssort = null;
        target.ivShare = null;
        target.layoutTip = null;
        target.layoutDescribe = null;
        target.tvDescribe = null;
        target.gvImg = null;
        target.btnLeft = null;
        target.btnRight = null;
        target.layoutBtns = null;
        target.svDetail = null;
        target.tvAd = null;

        // Each listener captured target, so removing them breaks the path from the views back to
        // the fragment.
        view2131428064.setOnClickListener(null);
        view2131428064 = null;
        view2131428686.setOnClickListener(null);
        view2131428686 = null;
        view2131428690.setOnClickListener(null);
        view2131428690 = null;
        view2131428091.setOnClickListener(null);
        view2131428091 = null;
        ((AdapterView<?>) view2131428055).setOnItemClickListener(null);
        view2131428055 = null;
        view2131427911.setOnClickListener(null);
        view2131427911 = null;
        view2131427912.setOnClickListener(null);
        view2131427912 = null;
        view2131428052.setOnClickListener(null);
        view2131428052 = null;
        view2131427418.setOnClickListener(null);
        view2131427418 = null;
        view2131428699.setOnClickListener(null);
        view2131428699 = null;

        // Clearing target last marks this binder as spent for the check at the top.
        this.target = null;
    }
}
