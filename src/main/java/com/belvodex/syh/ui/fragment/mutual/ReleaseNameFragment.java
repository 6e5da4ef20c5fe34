/*
 * Lets the user enter one text value for a project release, choosing between owner, name and long
 * name by the integer passed to newInstance. getIntentExtra reads that type and any existing
 * content from the bundle. initViews then sets the title, hint and prompt for the type, builds a
 * toast line with a leading icon and prefills the edit box. The save button trims the input and
 * validates it. A value that is non-empty, at least six characters and accepted by
 * HeliUtil.releaseMatch is posted on the RxBus as a ReleaseEvent and the screen closes; anything
 * else shows an error toast.
 */
package com.belvodex.syh.ui.fragment.mutual;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ReleaseNameFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvSave;
    @BindView(R.id.et_owner)
    EditText etName;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.tv_toast)
    TextView tvToast;

    /**
     * Filled only by saveClick, holding the trimmed text at the moment of saving.
     */
    private String strInput = "";//输入
    /**
     * 0 selects the owner strings and saveOwner, 1 the name ones, 2 the long-name ones; any other
     * value leaves title, hint and prompt unset and makes save do nothing.
     */
    private int intType = 0;//类型
    /**
     * Null if the caller passed null; setEditText treats that like an empty string.
     */
    private String strContent = "";

    /**
     * Arguments go through setBundle under the keys "input" and "content", which getIntentExtra
     * reads back.
     */
    public static ReleaseNameFragment newInstance(int input, String content) {
        ReleaseNameFragment fragment = new ReleaseNameFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("input", input);
        bundle.putString("content", content);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        intType = bundle.getInt("input");
        strContent = bundle.getString("content");
    }

    @Override
    protected void initViews() {
        tvSave.setText(R.string.page_save);
        etName.requestFocus();
        Drawable drawable = getResources().getDrawable(R.drawable.release_toast);
        VerticalImageSpan imgSpan = new VerticalImageSpan(drawable);
        // The four characters of "icon" are covered by the image span over range 0 to 4, so the
        // icon is drawn in their place; the toast text is appended after it, outside the span.
        SpannableString spanString = new SpannableString("icon");
        spanString.setSpan(imgSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvToast.setText(spanString);
        tvToast.append(getString(R.string.project_owner_toast));
        // Case 2 takes its title and hint from the long-name resources but reuses the owner prompt
        // text.
        switch (intType) {
            case 0:
                tvTitle.setText(R.string.project_owner);
                etName.setHint(R.string.project_owner_hint);
                tvPrompt.setText(R.string.project_owner_prompt);
                break;
            case 1:
                tvTitle.setText(R.string.project_name);
                etName.setHint(R.string.project_name_hint);
                tvPrompt.setText(R.string.project_name_prompt);
                break;
            case 2:
                tvTitle.setText(R.string.project_long_name);
                etName.setHint(R.string.project_long_name_hint);
                tvPrompt.setText(R.string.project_owner_prompt);
                break;
        }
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
        // Trimming means "  abc  " counts as three characters and whitespace-only input counts as
        // empty.
        strInput = etName.getText().toString().trim();
        save(intType);
    }

    /**
     * Sets the passed-in content once, when the view is built. The cursor goes after the last
     * character, e.g. position 3 for "abc".
     */
    private void setEditText() {
        if (TextUtils.isEmpty(strContent)) {
            etName.setText("");
        } else {
            etName.setText(strContent);
            etName.setSelection(strContent.length());
        }
    }

    private void save(int type) {
        switch (type) {
            case 0:
                saveOwner();
                break;
            case 1:
                saveName();
                break;
            case 2:
                saveLongName();
                break;
        }
    }

    /**
     * Checks stop at the first failure: "abcde" fails the length check with five characters, while
     * "abcdef" goes on to releaseMatch. Only a match posts a ReleaseEvent with code 1 carrying the
     * owner, then closes the screen.
     */
    private void saveOwner() {
        if (TextUtils.isEmpty(strInput)) {
            HeliUtil.setToast(R.string.project_owner_null);
        } else if (strInput.length() < 6) {
            HeliUtil.setToast(R.string.project_owner_less);
        } else if (HeliUtil.releaseMatch(strInput)) {
            ReleaseEvent event = new ReleaseEvent(1);
            event.setOwner(strInput);
            RxBusHelper.getInstance().post(event);
            back();
        } else {
            HeliUtil.setToast(R.string.project_owner_wrong);
        }
    }

    /**
     * Same checks as saveOwner with the name messages; success posts a ReleaseEvent with code 2
     * and the value set as its name.
     */
    private void saveName() {
        if (TextUtils.isEmpty(strInput)) {
            HeliUtil.setToast(R.string.project_name_null);
        } else if (strInput.length() < 6) {
            HeliUtil.setToast(R.string.project_name_less);
        } else if (HeliUtil.releaseMatch(strInput)) {
            ReleaseEvent event = new ReleaseEvent(2);
            event.setName(strInput);
            RxBusHelper.getInstance().post(event);
            back();
        } else {
            HeliUtil.setToast(R.string.project_name_wrong);
        }
    }

    /**
     * Uses the long-name messages, but on success posts the same event as saveName, code 2 with
     * the value as name, so receivers cannot tell the two types apart.
     */
    private void saveLongName() {
        if (TextUtils.isEmpty(strInput)) {
            HeliUtil.setToast(R.string.project_long_name_null);
        } else if (strInput.length() < 6) {
            HeliUtil.setToast(R.string.project_long_name_less);
        } else if (HeliUtil.releaseMatch(strInput)) {
            ReleaseEvent event = new ReleaseEvent(2);
            event.setName(strInput);
            RxBusHelper.getInstance().post(event);
            back();
        } else {
            HeliUtil.setToast(R.string.project_long_name_wrong);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_release_name;
    }
}
