/*
 * Lets the user write a project survey and hands it back to the screen that opened it. newInstance
 * puts a name and the starting text in a bundle on one shared instance, getIntentExtra copies them
 * into fields, and initViews sets the labels, builds a hint line led by an icon, and fills the
 * edit box. Saving trims the text and rejects it if it is empty or too short. Valid text is posted
 * as a ReleaseEvent on the RxBus and the screen closes. Going back only hides the keyboard and
 * closes.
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
 * 项目调研
 */

public class ReleaseSurveyFragment extends BaseFragment {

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
    private String strName = "";
    private String strContent = "";

    /**
     * All calls to newInstance return this one cached object.
     */
    private static ReleaseSurveyFragment mReleaseSurveyFragment = null;

    public static ReleaseSurveyFragment newInstance(String name, String content) {
        if (null == mReleaseSurveyFragment) {
            mReleaseSurveyFragment = new ReleaseSurveyFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("content", content);
        // Replacing the bundle means getIntentExtra reads the values from the most recent call,
        // even on an instance that was built earlier.
        mReleaseSurveyFragment.setBundle(bundle);
        return mReleaseSurveyFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_release_survey;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        strName = bundle.getString("name");
        // getString returns null if the key was never put, and that null is then passed to the
        // edit box.
        strContent = bundle.getString("content");
    }

    @Override
    public void initViews() {
        tvSave.setText(R.string.page_save);
        tvTitle.setText(R.string.project_long_survey);
        tvTop.setText(R.string.project_long_survey_top);
        tvPrompt.setText(R.string.project_long_survey_prompt);

        //添加图标
        Drawable drawable = getResources().getDrawable(R.drawable.release_toast);
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable) ;
        SpannableString spanString = new SpannableString("icon");
        // The image span replaces the whole four-character placeholder, and the hint string is
        // appended after it outside the span.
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
        // Whitespace is trimmed before validation, so input made of spaces alone counts as empty.
        strInput = etName.getText().toString().trim();
        save();
    }

    private void setEditText() {
        etName.setText(strContent);
    }

    private void save() {
        if (TextUtils.isEmpty(strInput)) {
            HeliUtil.setToast(R.string.project_long_survey_null);
        } else if(strInput.length() < 20){
            HeliUtil.setToast(R.string.project_long_survey_less);
        } else {
            // The code 7 separates this survey event from the overview screen's event, which uses
            // 6.
            ReleaseEvent event = new ReleaseEvent(7);
            event.setSurvey(strInput);
            RxBusHelper.getInstance().post(event);
            // The screen closes only after a successful post; both rejection branches leave it
            // open.
            back();
        }
    }
}
