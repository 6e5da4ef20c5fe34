/*
 * Shows a fixed appeal screen: the layout's title is set from a string resource in initViews, and
 * the back arrow pops this fragment through the base class's back().
 */
package com.belvodex.syh.ui.fragment.common;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.base.BaseFragment;

public class AppealFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public static AppealFragment newInstance() {
        return new AppealFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_appeal;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.me_appeal);
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }
}
