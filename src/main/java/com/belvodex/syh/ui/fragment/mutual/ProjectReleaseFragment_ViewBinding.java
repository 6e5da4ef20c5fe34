/*
 * Connects the views of a project release screen to the fields and click handlers of a
 * ProjectReleaseFragment, using Butter Knife's runtime helpers. The constructor finds each view by
 * resource id in the source view and stores it in a fragment field. It also attaches debouncing
 * click listeners that forward to the fragment's handler methods, and keeps each clicked view in a
 * private field. unbind reverses this: it nulls the fragment's view fields, detaches every
 * listener and drops the stored views, and it may succeed only once per binding.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvodex.syh.R;
import com.belvodex.syh.view.NoMoveGridView;

/**
 * The type parameter lets subclasses of ProjectReleaseFragment reuse this binding, since the
 * listeners only call methods declared on the fragment type.
 */
public class ProjectReleaseFragment_ViewBinding<T extends ProjectReleaseFragment> implements Unbinder {
    /**
     * The bound fragment stays non-null from construction until unbind, which sets it to null and
     * treats null as "bindings already cleared".
     */
    protected T target;

    /**
     * These views received click listeners and are held only so unbind can remove those listeners;
     * each is set once in the constructor and cleared once in unbind.
     */
    private View viewQz;
    private View viewQq;
    private View viewSina;
    private View viewWx;
    private View viewCircle;
    private View viewBack;
    private View viewOwner;
    private View viewName;
    private View viewType;
    private View viewStage;
    private View viewWhere;
    private View viewHelp;
    private View viewOverview;

    /**
     * Must run on the main thread because it touches views and sets listeners. A missing id, or a
     * view of the wrong class, makes the lookup throw, so the layout must contain every id named
     * here; the quoted string only names the field or method in that error message.
     */
    @UiThread
    public ProjectReleaseFragment_ViewBinding(final T target, View source) {
        this.target = target;
        
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_project_owner, "field 'tvOwner'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvName'", TextView.class);
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_project_type, "field 'tvType'", TextView.class);
        target.tvStage = Utils.findRequiredViewAsType(source, R.id.tv_project_stage, "field 'tvStage'", TextView.class);
        target.tvWhere = Utils.findRequiredViewAsType(source, R.id.tv_project_where, "field 'tvWhere'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_project_money, "field 'etMoney'", EditText.class);
        target.tvProjectMoneyValue = Utils.findRequiredViewAsType(source, R.id.tv_project_money_value, "field 'tvProjectMoneyValue'", TextView.class);
        target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_project_help, "field 'tvHelp'", TextView.class);
        target.tvOverview = Utils.findRequiredViewAsType(source, R.id.tv_project_overview, "field 'tvOverview'", TextView.class);
        // The layout's gv_img must be an instance of the app's NoMoveGridView, or the typed lookup
        // fails.
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", NoMoveGridView.class);
        
        // Each share checkbox is both a field and clickable, so it is found once as a plain View
        // and then cast; the same instance carries the field and the listener.
        View view = Utils.findRequiredView(source, R.id.cb_qz, "field 'cbQz' and method 'qzClick'");
        target.cbQz = Utils.castView(view, R.id.cb_qz, "field 'cbQz'", CheckBox.class);
        viewQz = view;
        // Butter Knife's debouncing listener ignores a click that arrives while an earlier
        // debounced click is still pending on the main thread, so a fast double tap calls qzClick
        // once. The anonymous class captures target, which is why unbind has to remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qzClick();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_qq, "field 'cbQq' and method 'qqClick'");
        target.cbQq = Utils.castView(view, R.id.cb_qq, "field 'cbQq'", CheckBox.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.qqClick();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_sina, "field 'cbSina' and method 'sinaClick'");
        target.cbSina = Utils.castView(view, R.id.cb_sina, "field 'cbSina'", CheckBox.class);
        viewSina = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sinaClick();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'wxClick'");
        target.cbWx = Utils.castView(view, R.id.cb_wx, "field 'cbWx'", CheckBox.class);
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.wxClick();
            }
        });
        
        view = Utils.findRequiredView(source, R.id.cb_circle, "field 'cbCircle' and method 'circleClick'");
        target.cbCircle = Utils.castView(view, R.id.cb_circle, "field 'cbCircle'", CheckBox.class);
        viewCircle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.circleClick();
            }
        });
        
        // These two views are bound only as typed fields; btnOk gets no listener from this
        // binding.
        target.layoutShare = Utils.findRequiredViewAsType(source, R.id.layout_long_share, "field 'layoutShare'", RelativeLayout.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);

        // From here on, views are bound only for their click handlers, and no fragment field
        // receives them.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_owner, "method 'ownerClick'");
        viewOwner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ownerClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_name, "method 'nameClick'");
        viewName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.nameClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_type, "method 'typeClick'");
        viewType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.typeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_stage, "method 'stageClick'");
        viewStage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.stageClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_where, "method 'whereClick'");
        viewWhere = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.whereClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_help, "method 'helpClick'");
        viewHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.helpClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_overview, "method 'overviewClick'");
        viewOverview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.overviewClick();
            }
        });
        
    }

    /**
     * Subclasses that override this must call super, as CallSuper requires. A second call throws
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields lets the old view tree be released, and any later use
        // of these fields sees null until a new binding is made.
        target.tvTitle = null;
        target.tvOwner = null;
        target.tvName = null;
        target.tvType = null;
        target.tvStage = null;
        target.tvWhere = null;
        target.tvMoney = null;
        target.etMoney = null;
        target.tvProjectMoneyValue = null;
        target.tvHelp = null;
        target.tvOverview = null;
        target.gvImg = null;
        target.cbQz = null;
        target.cbQq = null;
        target.cbSina = null;
        target.cbWx = null;
        target.cbCircle = null;
        target.layoutShare = null;
        target.btnOk = null;
        
        // Removing each listener breaks the view-to-listener-to-fragment chain created in the
        // constructor. Every stored view is non-null here, because the constructor either set all
        // thirteen or threw before this object existed.
        viewQz.setOnClickListener(null);
        viewQz = null;

        viewQq.setOnClickListener(null);
        viewQq = null;

        viewSina.setOnClickListener(null);
        viewSina = null;

        viewWx.setOnClickListener(null);
        viewWx = null;

        viewCircle.setOnClickListener(null);
        viewCircle = null;

        viewBack.setOnClickListener(null);
        viewBack = null;

        viewOwner.setOnClickListener(null);
        viewOwner = null;

        viewName.setOnClickListener(null);
        viewName = null;

        viewType.setOnClickListener(null);
        viewType = null;

        viewStage.setOnClickListener(null);
        viewStage = null;

        viewWhere.setOnClickListener(null);
        viewWhere = null;

        viewHelp.setOnClickListener(null);
        viewHelp = null;

        viewOverview.setOnClickListener(null);
        viewOverview = null;

        // This is cleared last, so the guard above makes a repeat call fail at once instead of
        // touching views that are already null.
        this.target = null;
    }
}
