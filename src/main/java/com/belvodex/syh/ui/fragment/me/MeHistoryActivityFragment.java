/*
 * Shows an activity-history page made of rows. Each row opens another activity. It puts badges on
 * the VIP and subscribe icons, and a login/register panel comes from a view stub. newInstance
 * stores the subscribe-badge flag in a bundle, and getIntentExtra reads it back. initViews creates
 * the badges, inflates the stub once and attaches one shared listener to every row. Each onStart
 * recomputes both badge counts, scrolls to the top, and shows or hides the login panel based on
 * VariableUtil.getSign(). Most rows open their screen only when getSign() returns 2; otherwise
 * they open LoginActivity with "login" set to 3.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.CollectActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.MeHelpActivity;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.activity.SubscribeActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.view.BadgeView;

public class MeHistoryActivityFragment extends BaseFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_observer)
    RelativeLayout layoutObserver;
    @BindView(R.id.iv_observer)
    ImageView ivObserver;
    @BindView(R.id.layout_dynamic)
    RelativeLayout layoutDynamic;
    @BindView(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @BindView(R.id.tv_dynamic)
    TextView tvDynamic;
    @BindView(R.id.layout_help)
    RelativeLayout layoutHelp;
    @BindView(R.id.layout_collect)
    RelativeLayout layoutCollect;
    @BindView(R.id.sv_me)
    ScrollView svMe;
    @BindView(R.id.vs_login)
    ViewStub vsLogin;
    @BindView(R.id.layout_tip)
    RelativeLayout layoutTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.btn_tip)
    Button btnTip;
    @BindView(R.id.layout_vip2)
    RelativeLayout layoutVip2;
    @BindView(R.id.iv_vip2_title)
    ImageView ivVip2;
    @BindView(R.id.tv_vip2)
    TextView tvVip2;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_me_activity)
    RelativeLayout layout_meactivity;
    @BindView(R.id.layout_circle)
    RelativeLayout layout_circle;
    @BindView(R.id.layout_mine_task)
    RelativeLayout layout_mine_task;

    /**
     * Badge attached to ivVip2. Its count is -1 while the "vip_blue" preference is true and 0 once
     * it is false.
     */
    BadgeView bvVip2;
    /**
     * Badge attached to ivObserver. Its count follows isShow_OBSERVER: -1 when true, 0 when false.
     */
    BadgeView bvSubscribe;
    /**
     * Set true in onStart when the "user_change" preference reads 2, and reset to false in the
     * same onStart when getSign() is 2.
     */
    private boolean isUser = false;
    Button btnLogin;
    Button btnRegister;
    /**
     * Holds the view inflated from vsLogin. It stays non-null afterwards, which keeps initViews
     * from inflating the stub a second time; a ViewStub can only be inflated once.
     */
    View viewLogin;
    /**
     * Starts from the bundle value. It is cleared when the subscribe row is tapped, so the next
     * onStart sets that badge to 0.
     */
    private boolean isShow_OBSERVER = false;

    /**
     * The key written here must match the one getIntentExtra reads. The argument must not be null,
     * because putBoolean unboxes it.
     */
    public static MeHistoryActivityFragment newInstance(Boolean isShowOBSERVER) {
        MeHistoryActivityFragment mFragment = new MeHistoryActivityFragment();
        Bundle b = new Bundle();
        b.putBoolean("MEACTIVITY_OBSERVER_SHOWBADGE", isShowOBSERVER);
        mFragment.setBundle(b);
        return mFragment;
    }

    @Override
    public void getIntentExtra() {
        // getBoolean returns false when the key is absent, so a fragment built without newInstance
        // shows no subscribe badge.
        isShow_OBSERVER = getBundle().getBoolean("MEACTIVITY_OBSERVER_SHOWBADGE");
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.me_activityhistory);

        bvVip2 = new BadgeView(getMActivity());
        bvVip2.setTargetView(ivVip2);
        // "vip_blue" defaults to true, so the count stays -1 until the VIP row is tapped, which
        // stores false.
        if (SharedPreferencesUtil.getSharedBool("vip_blue", true)) {
            bvVip2.setBadgeCount(-1);
        } else {
            bvVip2.setBadgeCount(0);
        }

        bvSubscribe = new BadgeView(getMActivity());
        bvSubscribe.setTargetView(ivObserver);
        if (isShow_OBSERVER)
            bvSubscribe.setBadgeCount(-1);
        else
            bvSubscribe.setBadgeCount(0);

        // Inflation must happen before the listener wiring below, because btnLogin and btnRegister
        // only exist inside the inflated layout.
        if (viewLogin == null) {
            viewLogin = vsLogin.inflate();
            btnLogin = (Button) viewLogin.findViewById(R.id.btn_login);
            btnRegister = (Button) viewLogin.findViewById(R.id.btn_register);
        }

        // One listener instance serves every row and dispatches on the clicked view's id.
        clickListener click = new clickListener();
        btnTip.setOnClickListener(click);
        layoutHelp.setOnClickListener(click);
        layoutCollect.setOnClickListener(click);
        layoutDynamic.setOnClickListener(click);
        btnLogin.setOnClickListener(click);
        btnRegister.setOnClickListener(click);
        layoutVip2.setOnClickListener(click);
        layoutObserver.setOnClickListener(click);
        layout_meactivity.setOnClickListener(click);
        layout_circle.setOnClickListener(click);
        layout_mine_task.setOnClickListener(click);
    }


    @Override
    public void onStart() {
        super.onStart();

        // Repeats the badge logic from initViews so that changes made while the user was away show
        // up when the fragment starts again. Examples are "vip_blue" being set false or
        // isShow_OBSERVER being cleared.
        if (SharedPreferencesUtil.getSharedBool("vip_blue", true)) {
            bvVip2.setBadgeCount(-1);
        } else {
            bvVip2.setBadgeCount(0);
        }
        if (isShow_OBSERVER)
            bvSubscribe.setBadgeCount(-1);
        else
            bvSubscribe.setBadgeCount(0);

        // Resets the scroll position to the top on every start.
        svMe.scrollTo(0, 0);

        // A value of 2 is consumed here: it is rewritten to 1, so only the first onStart after the
        // change sets isUser.
        if (SharedPreferencesUtil.getSharedInt("user_change") == 2) {
            SharedPreferencesUtil.setSharedInt("user_change", 1);
            isUser = true;

        }

        // When getSign() is 2 the login panel is hidden. Any other value shows it and replaces the
        // dynamic count text with the first-dynamic prompt and an empty caption.
        if (VariableUtil.getSign() == 2) {
            vsLogin.setVisibility(View.GONE);
            if (isUser) {
                isUser = false;
            }
        } else {
            vsLogin.setVisibility(View.VISIBLE);
            tvDynamicNum.setText(R.string.public_first_dynamic);
            tvDynamic.setText("");
        }

    }


    @Override
    public int getLayout() {
        return R.layout.fragment_me_historyactivity;
    }

    /**
     * Routes row clicks by view id. The login and register buttons always go to LoginActivity; the
     * other handled rows check getSign() first.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_help:
                    if (2 == VariableUtil.getSign()) {
                        startActivity(MeHelpActivity.class, null);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;

                // Differs from the register button only in the "type" extra: 0 here, 1 there.
                case R.id.btn_login:
                    ArrayMap<String, Object> mapLogin = new ArrayMap<>();
                    mapLogin.put("login", 3);
                    mapLogin.put("type", 0);
                    startActivity(LoginActivity.class, mapLogin);
                    break;

                case R.id.layout_dynamic:
                    if (2 == VariableUtil.getSign()) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        // Passes the current user with "dynamic" 0. The circle row opens the same
                        // activity with "dynamic" 2 and no user.
                        map.put("user", VariableUtil.getUser());
                        map.put("dynamic", 0);
                        startActivity(PageDynamicActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;

                case R.id.layout_vip2:
                    // The preference is cleared before the sign check. The VIP badge therefore
                    // drops to 0 on the next onStart even when the user is sent to login instead.
                    if (SharedPreferencesUtil.getSharedBool("vip_blue", true)) {
                        SharedPreferencesUtil.setSharedBool("vip_blue", false);
                    }
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", "http://mobile.app.example//app/resources/vip2/list");
                        startActivity(WebActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;

                case R.id.btn_register:
                    ArrayMap<String, Object> mapRegister = new ArrayMap<>();
                    mapRegister.put("login", 3);
                    mapRegister.put("type", 1);
                    startActivity(LoginActivity.class, mapRegister);
                    break;
                case R.id.layout_collect:
                    if (2 == VariableUtil.getSign()) {
                        startActivity(CollectActivity.class, null);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_observer:
                    // Cleared before the sign check, like "vip_blue" above, so the subscribe badge
                    // clears even when login is required.
                    isShow_OBSERVER = false;
                    if (VariableUtil.getSign() == 2) {
                        startActivity(SubscribeActivity.class, null);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }

                    break;
                case R.id.layout_me_activity:
                    if (2 == VariableUtil.getSign()) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", "http://m.app.example/team/activity/mine");
                        startActivity(WebCopartnerActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_circle:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("dynamic", 2);
                        startActivity(PageDynamicActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;
                case R.id.layout_mine_task:
                    if (VariableUtil.getSign() == 2) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("url", "http://m.app.example/h5/#/activity");
                        startActivity(WebCopartnerActivity.class, map);
                    } else {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("login", 3);
                        startActivity(LoginActivity.class, map);
                    }
                    break;

            }
        }
    }
}
