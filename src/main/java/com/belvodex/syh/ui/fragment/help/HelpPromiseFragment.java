/*
 * Edits a help promise made of a detail text, three on/off choices and an optional free-text
 * "other" choice, starting from the values newInstance put in the Bundle. getIntentExtra copies
 * the Bundle into fields and initViews pushes those fields into the views, so the fields must be
 * filled first. The click handlers keep the boolean fields and the checked views in step. On save,
 * the current values are posted as a HelpReleaseEvent through RxBusHelper and the fragment goes
 * back. Type 2 opens everything read-only, while type 1 asks before leaving without saving.
 */
package com.belvodex.syh.ui.fragment.help;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.belvodex.syh.R;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.util.HeliUtil;

public class HelpPromiseFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_detail)
    EditText etDetail;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_help_share)
    CheckedTextView tvShare;
    @BindView(R.id.tv_help_assort)
    CheckedTextView tvAssort;
    @BindView(R.id.tv_help_proxy)
    CheckedTextView tvProxy;
    @BindView(R.id.tv_help_other)
    CheckedTextView tvOther;
    @BindView(R.id.et_other)
    EditText etOther;

    /**
     * Mode from the caller: 1 shows the discard dialog on leaving, 2 disables editing, and any
     * other value gets neither.
     */
    private int intType;
    private String strPromise;
    /**
     * These flags, not the checked views, are what saveClick reads and posts; the click handlers
     * mirror each flag into its view.
     */
    private boolean isShare;
    private boolean isAssort;
    private boolean isProxy;
    /**
     * A non-empty value at start checks tvOther; saveClick replaces it with the trimmed etOther
     * text.
     */
    private String strOther;

    /**
     * The keys written here must match the ones getIntentExtra reads; the share flag is stored
     * under "isShared".
     */
    public static HelpPromiseFragment newInstance(int type, String promiseDetail, boolean share, boolean assort, boolean proxy, String other) {
        HelpPromiseFragment fragment = new HelpPromiseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("promise", promiseDetail);
        bundle.putBoolean("isShared", share);
        bundle.putBoolean("isAssort", assort);
        bundle.putBoolean("isProxy", proxy);
        bundle.putString("other", other);
        fragment.setBundle(bundle);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_help_promise;
    }

    @Override
    public void getIntentExtra() {
        Bundle bundle = getBundle();
        // A missing key reads as 0, false or null, so a Bundle without "type" gives a fragment
        // that is neither read-only nor confirming.
        intType = bundle.getInt("type");
        strPromise = bundle.getString("promise");
        isShare = bundle.getBoolean("isShared");
        isAssort = bundle.getBoolean("isAssort");
        isProxy = bundle.getBoolean("isProxy");
        strOther = bundle.getString("other");
    }

    @Override
    protected void initViews() {
        // Values are still loaded below so they can be viewed; hiding tvRight removes the only way
        // to call saveClick.
        if (intType == 2) {
            etDetail.setEnabled(false);
            tvShare.setEnabled(false);
            tvAssort.setEnabled(false);
            tvProxy.setEnabled(false);
            tvOther.setEnabled(false);
            etOther.setEnabled(false);
            tvRight.setVisibility(View.GONE);
            HeliUtil.setToast(R.string.no_allow_modify);
        }
        tvTitle.setText(R.string.help_promise);
        tvRight.setText(R.string.page_save);
        etDetail.setText(strPromise);
        // The initial count is the untrimmed length, e.g. "ab " shows 3, while the watcher below
        // counts trimmed text once editing starts.
        if (TextUtils.isEmpty(strPromise)) {
            tvNum.setText("0");
        } else {
            tvNum.setText(String.valueOf(strPromise.length()));
        }
        tvShare.setChecked(isShare);
        tvAssort.setChecked(isAssort);
        tvProxy.setChecked(isProxy);
        // "Other" starts checked exactly when non-empty text was passed in.
        if (TextUtils.isEmpty(strOther)) {
            tvOther.setChecked(false);
        } else {
            tvOther.setChecked(true);
            etOther.setText(strOther);
        }
        // Added after setText so that filling the initial text does not trigger the watcher.
        etDetail.addTextChangedListener(new watchDetail());
        etOther.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Swallow the enter key; event is null for soft keyboard actions
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                // Any other action, including soft keyboard IME actions, falls through to default
                // handling.
                return false;
            }
        });
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // In mode 1, leaving goes through the confirmation dialog; in any other mode it leaves at
        // once.
        if (intType == 1) {
            saveCancel();
        } else {
            back();
        }
    }

    @Override
    public boolean onBack() {
        // In mode 1 this shows the dialog and returns false; otherwise it returns true.
        if (intType == 1) {
            saveCancel();
            return false;
        }
        return true;
    }

    @OnClick(R.id.tv_right)
    void saveClick() {
        // The keyboard is hidden before either the toast or the exit.
        HeliUtil.setHideInput(getMActivity(), etDetail);
        // strOther is updated even when the check below fails.
        strOther = etOther.getText().toString().trim();
        // At least one choice is required: any flag set or a non-empty trimmed other text. For
        // example, all three off with other "  " trims to empty and only shows a toast. An empty
        // detail text is allowed.
        if (!isShare && !isAssort && !isProxy && TextUtils.isEmpty(strOther)) {
            HeliUtil.setToast(R.string.help_promise_help_null);
        } else {
            strPromise = etDetail.getText().toString().trim();
            HelpReleaseEvent event = new HelpReleaseEvent(2);
            event.setPromise(strPromise);
            event.setShare(isShare);
            event.setAssort(isAssort);
            event.setProxy(isProxy);
            event.setOther(strOther);
            // back() runs only after the event has been posted with the trimmed texts and current
            // flags.
            RxBusHelper.getInstance().post(event);
            back();
        }
    }

    @OnClick(R.id.tv_help_share)
    void shareClick() {
        isShare = !isShare;
        tvShare.setChecked(isShare);
    }

    @OnClick(R.id.tv_help_assort)
    void assortClick() {
        isAssort = !isAssort;
        tvAssort.setChecked(isAssort);
    }

    @OnClick(R.id.tv_help_proxy)
    void proxyClick() {
        isProxy = !isProxy;
        tvProxy.setChecked(isProxy);
    }

    @OnClick(R.id.tv_help_other)
    void otherClick() {
        // "Other" has no boolean field; its state lives in tvOther and etOther's text, and
        // unchecking clears the text so that saveClick sees it empty.
        boolean isOther = tvOther.isChecked();
        if (isOther) {
            tvOther.setChecked(false);
            etOther.setText("");
        } else {
            tvOther.setChecked(true);
        }
    }

    @OnClick(R.id.iv_help)
    void helpClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.app.example/app/resources/help");
        startActivity(WebActivity.class, map);
    }

    /**
     * Touching the input checks "other"; returning false lets the EditText still take the touch
     * for focus and cursor.
     */
    @OnTouch(R.id.et_other)
    boolean otherTouch() {
        tvOther.setChecked(true);
        return false;
    }

    /**
     * The left button leaves without posting anything; any other button does nothing in this
     * callback, so editing continues.
     */
    private void saveCancel() {
        HeliUtil.setHideInput(getMActivity(), etDetail);
        BaseTwoDialogFragment dialog = BaseTwoDialogFragment.getInstance().setContent(R.string.help_title_cancel)
                .setLeft(R.string.edit_cancel)
                .setRight(R.string.edit_continue)
                .setCallBack(new BaseTwoDialogFragment.CallBack() {
                    @Override
                    public void onClick(BaseTwoDialogFragment.ButtonType type) {
                        if (type == BaseTwoDialogFragment.ButtonType.BUTTON_LEFT) {
                            back();
                        }
                    }
                });
        startDialog(dialog);
    }

    /**
     * Only onTextChanged does work. It recounts from etDetail rather than s and trims, so "ab  "
     * shows 2.
     */
    private class watchDetail implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            int len = etDetail.getText().toString().trim().length();
            tvNum.setText(String.valueOf(len));
        }
    }
}
