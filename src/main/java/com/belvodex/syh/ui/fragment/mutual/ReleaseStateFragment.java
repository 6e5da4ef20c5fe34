/*
 * Shows the project kind choices and opens the matching release screen. newInstance stores a
 * release type and a team id in a bundle, and getIntentExtra reads them back. initViews uses the
 * type to show or hide the choice block and to pick the hint text. Each click handler passes the
 * same type and team id on to the screen it opens.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.BaseFragment;

/**
 * 选择 众筹/跟投/长期项目/一次性
 */

public class ReleaseStateFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.layout_choose)
    LinearLayout layoutChoose;

    /**
     * A single cached instance is shared by all calls to newInstance; each call replaces its
     * bundle rather than creating a new fragment.
     */
    private static ReleaseStateFragment mReleaseStateFragment = null;

    private int releaseType;

    private int teamId;

    public static ReleaseStateFragment newInstance(int releasetype, int teamid) {
        if (mReleaseStateFragment == null) {
            mReleaseStateFragment = new ReleaseStateFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("release_type", releasetype);
        bundle.putInt("team", teamid);
        mReleaseStateFragment.setBundle(bundle);
        return mReleaseStateFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_release_state;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        // getInt returns 0 when a key is absent; a type of 0 leaves the choice block visible and
        // matches no case below.
        releaseType = bundle.getInt("release_type");
        teamId = bundle.getInt("team");
    }

    @Override
    protected void initViews() {

        // Types 3 and 4 hide the choice block; any other value, including 0, shows it.
        if (!(releaseType == 4 || releaseType == 3)) {
            layoutChoose.setVisibility(View.VISIBLE);
        } else {
            layoutChoose.setVisibility(View.GONE);
        }

        tvTitle.setText(R.string.project_state_title);
        // There is no default branch, so any type other than 1 to 4 keeps whatever text the layout
        // already holds.
        switch (releaseType){
            case 1:
                tvToast.setText(R.string.project_state_toast_create);
                break;
            case 2:
                tvToast.setText(R.string.project_state_toast_in);
                break;
            case 3:
                tvToast.setText("");
                break;
            case 4:
                tvToast.setText(R.string.project_state_toast_hall);
                break;
        }
    }

    @OnClick(R.id.iv_back)
    void backClick(){
        back();
    }

    @Override
    public boolean onBack() {
        return super.onBack();
    }

    @OnClick(R.id.layout_together)
    void togetherClick() {
        // This call differs from followClick only in its first argument, 0 here and 1 there.
        startFragment(ProjectReleaseFragment.newInstance(0, null, releaseType, teamId));
    }

    @OnClick(R.id.layout_follow)
    void followClick() {
        startFragment(ProjectReleaseFragment.newInstance(1, null, releaseType, teamId));
    }

    @OnClick(R.id.layout_long)
    void longClick() {
        startFragment(ProjectReleaseLongFragment.newInstance(null, releaseType, teamId));
    }

    @OnClick(R.id.tv_once)
    void onceClick() {
        // The arguments here are teamId then releaseType, the reverse of the order used by the
        // other handlers.
        startFragment(ReleaseOnceFragment.newInstance(teamId, releaseType));
    }

}
