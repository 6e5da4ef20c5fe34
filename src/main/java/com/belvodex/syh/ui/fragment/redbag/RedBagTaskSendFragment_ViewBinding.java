/*
 * Binds views from a RedBagTaskSendFragment's layout to the fragment's fields and wires click
 * handlers to its methods, then undoes both in unbind. The constructor looks up each view by
 * resource id under source and casts it to the field's type. For each view that carries a handler,
 * it keeps the view in a private field so unbind can detach the listener later. unbind works once
 * per binding: it nulls the fragment's fields, removes each listener and clears target, so a
 * second call throws IllegalStateException.
 */
package com.belvodex.syh.ui.fragment.redbag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.CountdownView.CountdownView;
import com.belvodex.syh.view.DragTopLayout.DragTopLayout;
import com.belvodex.syh.view.NoMoveGridView;
import com.belvodex.syh.view.NodeView;
import com.belvodex.syh.view.PagerSlidingTabStrip;

public class RedBagTaskSendFragment_ViewBinding<T extends RedBagTaskSendFragment> implements Unbinder
{
    /**
     * The fragment being bound; it is set in the constructor and set to null at the end of unbind,
     * which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Holds the view found at R.id.iv_right only so unbind can remove its share listener; each of
     * the private View fields below does the same for one view that has a handler.
     */
    private View view2131428064;

    private View view2131428411;

    private View view2131427922;

    private View view2131428415;

    private View view2131428402;

    private View view2131428410;

    /**
     * Holds the grid at R.id.gv_img, the only one of these views with an item-click listener
     * instead of a click listener.
     */
    private View view2131428055;

    private View view2131427418;

    @UiThread
    public RedBagTaskSendFragment_ViewBinding(final T target, View source)
    {
        this.target = target;

        // Reused for each view that needs both a field and a listener: it is looked up once, cast
        // into the field, stored in a private field and given its handler.
        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'shareClick'");
        target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
        view2131428064 = view;
        // The debouncing listener ignores a click that arrives before the previous accepted click
        // has been re-enabled on the main thread, so a fast double tap calls shareClick once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.shareClick();
            }
        });
        target.layoutTip = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layoutTip'", RelativeLayout.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_red_send_tips, "field 'tvTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_redbag_answer, "field 'layoutAnswer' and method 'allClick'");
        target.layoutAnswer = Utils.castView(view, R.id.layout_redbag_answer, "field 'layoutAnswer'", LinearLayout.class);
        view2131428411 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.allClick();
            }
        });
        target.cvTime = Utils.findRequiredViewAsType(source, R.id.cv_time, "field 'cvTime'", CountdownView.class);
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatarClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view2131427922 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.avatarClick();
            }
        });
        target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_header_tag, "field 'ivTag'", ImageView.class);
        target.btnSum = Utils.findRequiredViewAsType(source, R.id.btn_header_sum, "field 'btnSum'", Button.class);
        target.btnLeave = Utils.findRequiredViewAsType(source, R.id.btn_header_leave, "field 'btnLeave'", Button.class);
        target.btnOne = Utils.findRequiredViewAsType(source, R.id.btn_header_one, "field 'btnOne'", Button.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_header_time, "field 'tvTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_join, "field 'tvJoin' and method 'tvfloatClick'");
        target.tvJoin = Utils.castView(view, R.id.tv_join, "field 'tvJoin'", TextView.class);
        view2131428415 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.tvfloatClick();
            }
        });
        target.tvAnswer = Utils.findRequiredViewAsType(source, R.id.tv_redbag_answer, "field 'tvAnswer'", TextView.class);
        target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
        target.tvSum = Utils.findRequiredViewAsType(source, R.id.tv_header_sum, "field 'tvSum'", TextView.class);
        target.tvLeave = Utils.findRequiredViewAsType(source, R.id.tv_header_leave, "field 'tvLeave'", TextView.class);
        target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_header_one, "field 'tvOne'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_red_send, "field 'btnSend' and method 'btnRedSendClick'");
        target.btnSend = Utils.castView(view, R.id.btn_red_send, "field 'btnSend'", Button.class);
        view2131428402 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.btnRedSendClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_content_see, "field 'tvSee' and method 'seeClick'");
        target.tvSee = Utils.castView(view, R.id.tv_content_see, "field 'tvSee'", TextView.class);
        view2131428410 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.seeClick();
            }
        });
        target.tvRequire = Utils.findRequiredViewAsType(source, R.id.tv_content_require, "field 'tvRequire'", TextView.class);
        view = Utils.findRequiredView(source, R.id.gv_img, "field 'gvImg' and method 'imgClick'");
        target.gvImg = Utils.castView(view, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
        view2131428055 = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                target.imgClick(position);
            }
        });
        target.layoutRequire = Utils.findRequiredViewAsType(source, R.id.layout_require, "field 'layoutRequire'", LinearLayout.class);
        target.nodeView = Utils.findRequiredViewAsType(source, R.id.layout_node, "field 'nodeView'", NodeView.class);
        target.dragLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'dragLayout'", DragTopLayout.class);
        target.tabAnswer = Utils.findRequiredViewAsType(source, R.id.tab_answer, "field 'tabAnswer'", PagerSlidingTabStrip.class);
        target.vpAnswer = Utils.findRequiredViewAsType(source, R.id.vp_answer, "field 'vpAnswer'", ViewPager.class);
        // Only a listener is attached here; the fragment has no field for this view, so unbind
        // only removes its listener and drops the stored reference.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        view2131427418 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.backClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        // A second unbind fails here instead of reaching the stored view fields, which the first
        // call already set to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Every bound field is nulled so the fragment no longer holds views after unbinding; the
        // fragment must not use these fields again until it is bound anew.
        target.tvTitle = null;
        target.ivRight = null;
        target.layoutTip = null;
        target.tvTips = null;
        target.layoutAnswer = null;
        target.cvTime = null;
        target.ivAvatar = null;
        target.ivTag = null;
        target.btnSum = null;
        target.btnLeave = null;
        target.btnOne = null;
        target.tvTime = null;
        target.tvJoin = null;
        target.tvAnswer = null;
        target.tvHeaderTitle = null;
        target.tvSum = null;
        target.tvLeave = null;
        target.tvOne = null;
        target.btnSend = null;
        target.tvSee = null;
        target.tvRequire = null;
        target.gvImg = null;
        target.layoutRequire = null;
        target.nodeView = null;
        target.dragLayout = null;
        target.tabAnswer = null;
        target.vpAnswer = null;

        // Listeners are removed before the references are dropped because each anonymous listener
        // captures target, and the views would otherwise keep the fragment reachable.
        view2131428064.setOnClickListener(null);
        view2131428064 = null;
        view2131428411.setOnClickListener(null);
        view2131428411 = null;
        view2131427922.setOnClickListener(null);
        view2131427922 = null;
        view2131428415.setOnClickListener(null);
        view2131428415 = null;
        view2131428402.setOnClickListener(null);
        view2131428402 = null;
        view2131428410.setOnClickListener(null);
        view2131428410 = null;
        ((AdapterView<?>) view2131428055).setOnItemClickListener(null);
        view2131428055 = null;
        view2131427418.setOnClickListener(null);
        view2131427418 = null;

        // Cleared last so the check at the top of unbind rejects any later call.
        this.target = null;
    }
}
