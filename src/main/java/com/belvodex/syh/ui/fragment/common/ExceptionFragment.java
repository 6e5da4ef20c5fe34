/*
 * Displays a notice screen whose message, back arrow and appeal link are chosen by three arguments
 * that newInstance stores in a bundle and getIntentExtra reads back before initViews applies them.
 * When the back arrow is hidden, the back key also exits the whole app through ScreenManager
 * instead of only leaving this screen. The appeal link opens AppealFragment.
 */
package com.belvodex.syh.ui.fragment.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.ui.base.BaseFragment;

public class ExceptionFragment extends BaseFragment {

    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_appeal)
    TextView appealIv;

    /**
     * Starts true but is overwritten in getIntentExtra; Bundle.getBoolean returns false for a
     * missing key, so a bundle without "back" hides the arrow and makes the back key exit the app.
     */
    private boolean isBack = true;
    private String content;
    private boolean isAppeal;

    /**
     * The keys written here must match the ones read in getIntentExtra; comment becomes the
     * displayed message.
     */
    public static ExceptionFragment newInstance(boolean back, String comment, boolean appeal) {
        ExceptionFragment fragment = new ExceptionFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("back", back);
        bundle.putString("content", comment);
        bundle.putBoolean("appeal", appeal);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_exception;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        isBack = bundle.getBoolean("back");
        isAppeal = bundle.getBoolean("appeal");
        content = bundle.getString("content");
    }

    @Override
    protected void initViews() {
        if (isBack) {
            ivBack.setVisibility(View.VISIBLE);
        } else {
            ivBack.setVisibility(View.GONE);
        }
        contentTv.setText(content);
        // The appeal link and the centre heading change together: heli_center1 goes with a visible
        // link, heli_center with a hidden one.
        if (isAppeal) {
            appealIv.setVisibility(View.VISIBLE);
            tvCenter.setText(R.string.heli_center1);
        } else {
            appealIv.setVisibility(View.GONE);
            tvCenter.setText(R.string.heli_center);
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.tv_appeal)
    void appealClick() {
        startFragment(AppealFragment.newInstance());
    }

    @Override
    public boolean onBack() {
        // Exits the app first when no back arrow is shown, then still defers to the base class's
        // back handling.
        if (!isBack) {
            ScreenManager.getScreenManager().exitApp();
        }
        return super.onBack();
    }
}
