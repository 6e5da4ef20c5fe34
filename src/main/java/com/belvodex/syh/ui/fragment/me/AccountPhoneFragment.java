/*
 * Changes the account's phone number through three chained server calls. Tapping the SMS or voice
 * button checks the new number, starts the countdown and requests a code. The OK button then
 * checks the entered code against the number. Only if that check succeeds does it send the
 * password, new number and code to update the account. On success the new number is written to the
 * "phone" preference, an AccountEvent with code 1 is posted so AccountFragment refreshes, and a
 * one-button dialog leads back. strPhone, strPwd and strVerify carry the entered values between
 * these callbacks.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.AccountEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.TimeCount;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

/**
 * <p>
 * 类描述：手机号
 * </p>
 */
public class AccountPhoneFragment extends BaseFragment {
    /**
     * Cached by newInstance, so every caller after the first receives the same fragment object.
     */
    private static AccountPhoneFragment mAccountPhoneFragment = null;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_bind)
    TextView tvBind;

    /**
     * Countdown built on btnVerify and tvVoice. It is created in initViews, so both code buttons
     * depend on initViews having run.
     */
    private TimeCount time = null;
    private String strPhone = "";
    private String strPwd = "";
    private String strVerify = "";
    /**
     * Number currently stored in the "phone" preference. A new number equal to it is refused with
     * a phone_same toast before any code is requested.
     */
    private String strOldPhone = "";

    // 1:短信 2：语音
    private int verifyType = 0;
    /**
     * Set in onCreate and cleared by the first onStart, so the three inputs are wiped once after
     * creation and kept on later starts.
     */
    private boolean isRefresh = false;

    public static AccountPhoneFragment newInstance() {
        if (mAccountPhoneFragment == null) {
            mAccountPhoneFragment = new AccountPhoneFragment();
        }
        return mAccountPhoneFragment;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        HeliUtil.setHideInput(getMActivity(), etPhone);
        back();
    }

    @OnClick(R.id.btn_verify)
    void verifyClick() {
        // The number is re-read and trimmed on each tap because the user may have edited it since
        // the last request. If phoneMatch rejects it, nothing happens.
        strPhone = etPhone.getText().toString().trim();
        if (HeliUtil.phoneMatch(strPhone)) {
            if (strOldPhone.equals(strPhone)) {
                HeliUtil.setToast(R.string.phone_same);
            } else if (getNet()) {
                // The countdown starts before the request goes out, and lisGet cancels it if the
                // request fails or the server answers with a code.
                time.start();
                verifyType = 1;
                getVerify();
            }
        }
    }

    @OnClick(R.id.tv_voice)
    void voiceClick() {
        // Same checks as verifyClick. Only verifyType differs, and getVerify sends it as the
        // "type" parameter.
        strPhone = etPhone.getText().toString().trim();
        if (HeliUtil.phoneMatch(strPhone)) {
            if (strOldPhone.equals(strPhone)) {
                HeliUtil.setToast(R.string.phone_same);
            } else if (getNet()) {
                time.start();
                verifyType = 2;
                getVerify();
            }
        }
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        validate();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_account_phone;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRefresh = true;
    }

    @Override
    protected void initViews() {
        time = new TimeCount(getMActivity(), btnVerify, tvVoice);
        tvTitle.setText(R.string.phone_change);
        strOldPhone = SharedPreferencesUtil.getSharedString("phone");
        if (!TextUtils.isEmpty(strOldPhone))
            tvBind.setText(HeliUtil.getFormatString(R.string.find_bind, HeliUtil.getHidePhone(strOldPhone)));
    }

    @Override
    public boolean onBack() {
        HeliUtil.setHideInput(getMActivity(), etPhone);
        return super.onBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh) {
            etPwd.setText("");
            etPhone.setText("");
            etVerify.setText("");
            isRefresh = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Guards against initViews never having created the countdown. It is cancelled here while
        // the views it was built with still exist.
        if (time != null) {
            time.cancelTimer();
        }
        super.onDestroyView();
    }

    /**
     * Handles the code request. Success needs no action, so the countdown keeps running; on
     * failure or a server code the countdown is cancelled.
     */
    private RequestUtil.OnResponseListener lisGet = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
        }

        @Override
        public void onErrorResponse() {
            time.cancelTimer();
            HeliUtil.setToast(R.string.net_wrong);
        }

        @Override
        public void onCodeResponse(RequestInfo response) {
            time.cancelTimer();
        }
    };

    private void getVerify() {
        ArrayMap<String, String> paramsPost = new ArrayMap<>();
        paramsPost.put("cellphone", strPhone);
        paramsPost.put("type", String.valueOf(verifyType));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/sendSmsCode/changePhone", paramsPost,
                getFragmentTag(), lisGet);
    }

    /**
     * Result of the code check. Only success moves on to changePhone, so a rejected code never
     * reaches the update call.
     */
    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            changePhone();
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }

        @Override
        public void onCodeResponse(RequestInfo response) {

        }
    };

    private void validatePhone() {
        // Shows progress under the fragment tag, then posts the number together with the entered
        // code.
        progressShow(getFragmentTag());
        ArrayMap<String, String> paramsPost = new ArrayMap<>();
        paramsPost.put("cellphone", strPhone);
        paramsPost.put("smsCode", strVerify);
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/checkSmsCode/changePhone", paramsPost,
                getFragmentTag(), lisVali);
    }

    /**
     * On success the preference is written before the event is posted, because AccountFragment
     * re-reads the preference when it receives AccountEvent code 1.
     */
    private RequestUtil.OnResponseListener lisChange = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            SharedPreferencesUtil.setSharedString("phone", strPhone);

            AccountEvent event = new AccountEvent(1);
            RxBusHelper.getInstance().post(event);

            // The dialog's only button leaves this screen through back().
            BaseOneDialogFragment dialog = BaseOneDialogFragment.getInstance().setContent(R.string.phone_change_dialog)
                    .setBtnText(R.string.phone_change_dialog_btn).setCallBack(new BaseOneDialogFragment.CallBack() {
                        @Override
                        public void onClick() {
                            back();
                        }
                    });

            startDialog(dialog);
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }

        @Override
        public void onCodeResponse(RequestInfo response) {

        }
    };

    /**
     * Sends strPwd, strPhone and strVerify as validate captured them, not the current input text.
     */
    private void changePhone() {
        ArrayMap<String, String> paramsPost = new ArrayMap<>();
        paramsPost.put("password", strPwd);
        paramsPost.put("newPhone", strPhone);
        paramsPost.put("smsCode", strVerify);
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/updatePhone", paramsPost, getFragmentTag(),
                lisChange);
    }

    /**
     * All three inputs are captured first, so the later changePhone call uses the values that were
     * checked. Each matcher must accept its field, and getNet must return true, before anything is
     * sent.
     */
    private void validate() {
        strVerify = etVerify.getText().toString().trim();
        strPwd = etPwd.getText().toString().trim();
        strPhone = etPhone.getText().toString().trim();
        if (HeliUtil.verifyMatch(strVerify) && HeliUtil.pwdMatch(strPwd) && HeliUtil.phoneMatch(strPhone)) {
            if (getNet()) {
                validatePhone();
            }
        }
    }
}
