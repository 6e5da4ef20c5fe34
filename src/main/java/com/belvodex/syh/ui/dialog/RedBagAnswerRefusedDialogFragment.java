/*
 * Asks for a refusal reason in a text box and, on confirm, posts a RedBagEvent with code 6
 * carrying the trimmed text through RxBusHelper. The left button dismisses without posting. The
 * right button accepts 6 to 500 characters after trimming; otherwise it shows the type_other_hint
 * toast and leaves the dialog open. Each newInstance call creates a new fragment.
 */
package com.belvodex.syh.ui.dialog;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.event.RedBagEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseDialogFragment;
import com.belvodex.syh.util.HeliUtil;

public class RedBagAnswerRefusedDialogFragment extends BaseDialogFragment {

    private EditText etContent;

    private Button btnCancel;
    private Button btnOk;

    public static RedBagAnswerRefusedDialogFragment newInstance() {
        RedBagAnswerRefusedDialogFragment fragment = new RedBagAnswerRefusedDialogFragment();
        return fragment;
    }

    @Override
    protected void initViews(View v) {
        etContent = (EditText) v.findViewById(R.id.et_content);
        btnCancel = (Button) v.findViewById(R.id.btn_left);
        btnOk = (Button) v.findViewById(R.id.btn_right);

        clickListener click = new clickListener();
        btnCancel.setOnClickListener(click);
        btnOk.setOnClickListener(click);

        // Returning true consumes hardware Enter key events, so Enter does not run the editor's
        // default action. IME actions that arrive with no key event return false and keep their
        // default handling.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.dialog_redbag_answer_refused;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_left:
                    dismissAllowingStateLoss();
                    break;
                case R.id.btn_right:
                    // Trimming before the length check means surrounding spaces do not count: "
                    // abcde  " becomes 5 characters and is rejected.
                    String str = etContent.getText().toString().trim();
                    // String.length counts UTF-16 chars, so the 6 and 500 limits are in chars, not
                    // visible symbols.
                    if (!TextUtils.isEmpty(str) && str.length() >= 6 && str.length() <= 500) {
                        dismissAllowingStateLoss();
                        RedBagEvent event = new RedBagEvent(6);
                        event.setReason(str);
                        RxBusHelper.getInstance().post(event);
                    } else {
                        HeliUtil.setToast(R.string.type_other_hint);
                    }
                    break;
            }
        }

    }

}
