/*
 * Edits one search filter value as a number typed by the user, with an "unlimited" toggle as the
 * alternative. The current value arrives through the bundle. initViews and onStart either mark
 * unlimited and clear the input or show the value. Touching the input turns unlimited off, and
 * tapping unlimited turns it back on and clears the text. Save posts a SubscribeEvent with code 5
 * on the RxBus, carrying the chosen value, where an empty value means no limit.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.belvodex.syh.R;
import com.belvodex.syh.event.SubscribeEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

public class SearchBuildFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_unlimit)
    CheckedTextView tvUnlimit;
    @BindView(R.id.et_build)
    EditText etBuild;


    /**
     * A single shared instance: newInstance reuses it and only swaps its bundle, so the instance's
     * state carries over between uses.
     */
    private static SearchBuildFragment mSearchBuildFragment = null;
    private String strBuild;

    public static SearchBuildFragment newInstance(String build) {
        if (mSearchBuildFragment == null) {
            mSearchBuildFragment = new SearchBuildFragment();
        }
        Bundle b = new Bundle();
        b.putString("build", build);
        mSearchBuildFragment.setBundle(b);
        return mSearchBuildFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        strBuild = b.getString("build");

    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.detail_area);
        tvRight.setText(R.string.page_save);
        // An empty value and the unlimited label string both mean no limit, e.g. strBuild equal to
        // the near_search_unlimit text checks the toggle and blanks the input.
        if (TextUtils.isEmpty(strBuild)||strBuild.equals(getString(R.string.near_search_unlimit))) {
            tvUnlimit.setChecked(true);
            tvUnlimit.setCheckMarkDrawable(R.drawable.single_sel);
            tvUnlimit.setTextColor(getResources().getColor(R.color.text_green_nor));
            etBuild.setText("");
        } else {
            etBuild.setText(strBuild);
        }
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(),etBuild);
        back();
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        HeliUtil.setHideInput(getMActivity(),etBuild);
        back();
        SubscribeEvent event = new SubscribeEvent(5);
        // A checked unlimited toggle wins over any text still in the input.
        if (tvUnlimit.isChecked()) {
            event.setBuild("");
        }else{
            String str=etBuild.getText().toString().trim();
            if (TextUtils.isEmpty(str)) {
                event.setBuild("");
            }else {
                // Only a positive number is kept, e.g. "12.5" is sent as is, while "0", "-3" or
                // "abc" are sent as empty, the same as unlimited.
                try {
                    if (Double.parseDouble(str)>0) {
                        event.setBuild(str);
                    }else{
                        event.setBuild("");
                    }
                } catch (NumberFormatException e) {
                    event.setBuild("");
                }
            }
        }
        RxBusHelper.getInstance().post(event);
    }

    @OnClick(R.id.tv_unlimit)
    void unClick() {
        // Does nothing when already checked; tapping cannot uncheck the toggle, only touching the
        // input can.
        if (!tvUnlimit.isChecked()) {
            tvUnlimit.setChecked(true);
            tvUnlimit.setCheckMarkDrawable(R.drawable.single_sel);
            tvUnlimit.setTextColor(getResources().getColor(R.color.text_green_nor));
            etBuild.setText("");
            HeliUtil.setHideInput(getMActivity(),etBuild);
        }
    }

    @OnTouch(R.id.et_build)
    boolean etTouch() {
        if (tvUnlimit.isChecked()) {
            tvUnlimit.setChecked(false);
            tvUnlimit.setCheckMarkDrawable(R.drawable.single_nor);
            tvUnlimit.setTextColor(getResources().getColor(R.color.text_gray_sel));
        }
        // Returning false leaves the touch unconsumed, so the EditText still gets focus and can
        // open the keyboard.
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Repeats the blank-input rule on each start, so a reused instance shows no stale text
        // when the value means unlimited.
        if (TextUtils.isEmpty(strBuild)||strBuild.equals(getString(R.string.near_search_unlimit))) {
            etBuild.setText("");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_search_build;
    }

}
