/*
 * Lets the user write a project overview and hands it back to the screen that opened it.
 * newInstance puts the starting text in a bundle, getIntentExtra copies it into strContent, and
 * initViews sets the labels, builds a hint line that starts with an icon, and fills the edit box.
 * Saving trims the text and checks it. Valid text is posted as a ReleaseEvent on the RxBus before
 * the screen closes. Going back only hides the keyboard and closes, and posts nothing.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.event.ReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.VerticalImageSpan;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * 项目概述
 */

public class ReleaseOverviewFragment extends BaseFragment {

    @BindView(R.id.tv_right)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.et_owner)
    EditText etName;

    private String strInput = "";
    private String strContent = "";


    /**
     * Each call builds a new fragment, so the text passed here belongs to this instance alone.
     */
    public static ReleaseOverviewFragment newInstance(String content) {
        ReleaseOverviewFragment mReleaseOverviewFragment = new ReleaseOverviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content", content);
        mReleaseOverviewFragment.setBundle(bundle);
        return mReleaseOverviewFragment;
    }

    @Override
    public int getLayout() {
        // Uses the same layout as the survey screen; only the title string set in initViews
        // differs.
        return R.layout.fragment_release_survey;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        strContent = bundle.getString("content");
    }

    @Override
    public void initViews() {
        tvSave.setText(R.string.page_save);
        tvTitle.setText(R.string.project_overview);
        tvTop.setText(R.string.project_long_survey_top);
        tvPrompt.setText(R.string.project_long_survey_prompt);

        //添加图标
        Drawable drawable = getResources().getDrawable(R.drawable.release_toast);
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable) ;
        SpannableString spanString = new SpannableString("icon");
        // The span covers all four placeholder characters, so the drawable is drawn in their
        // place; the exclusive flags keep the text appended next from joining the span.
        spanString.setSpan(imgSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvToast.setText(spanString) ;
        tvToast.append(getString(R.string.project_owner_toast));
        // Set once when the view is built, so a return from another app keeps unsaved edits.
        setEditText();
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), etName);
        back();
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        HeliUtil.setHideInput(getMActivity(), etName);
        // Trimming comes before both checks, so blank padding does not count toward the length or
        // make the input non-empty.
        strInput = etName.getText().toString().trim();
        save();
    }

    private void setEditText() {
        etName.setText(strContent);
    }

    private void save() {
        // Empty input and short input each get their own toast, and the screen stays open so the
        // user can keep editing.
        if (TextUtils.isEmpty(strInput)) {
            HeliUtil.setToast(R.string.project_long_survey_null);
        } else if (strInput.length() < 20) {
            HeliUtil.setToast(R.string.project_long_survey_less);
        } else {
            // The code 6 is what separates this overview event from the survey screen's event,
            // which uses 7.
            ReleaseEvent event = new ReleaseEvent(6);
            event.setOverview(strInput);
            RxBusHelper.getInstance().post(event);
            // Closes only after the post, so a rejected save leaves the screen open.
            back();
        }
    }
}
