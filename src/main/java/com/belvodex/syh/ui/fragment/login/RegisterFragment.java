/*
 * Runs phone registration as three server calls. First a verification code is requested from the
 * SMS button or the voice link, then the entered code is checked, and once the check succeeds the
 * account is created. The click and focus handlers copy form values into strPhone, strVerify and
 * strPwd, and each request reads them from there. The TimeCount built in initViews starts on every
 * code request and is cancelled when that request fails, before validation and when the view is
 * destroyed. After creation the page either closes or opens login, depending on the type given to
 * newInstance, and posts a LoginEvent carrying the phone.
 */
package com.belvodex.syh.ui.fragment.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.TimeCount;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 功能：注册页面
 */

public class RegisterFragment extends BaseFragment {

    /**
     * 0 注册成功后返回
     * 其他 注册成功后进入登录页面
     */
    private int intType;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.et_verify)
    EditText etVerify;

    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.layout_vefify)
    RelativeLayout layoutVefify;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.tv_voice)
    TextView tvVoice;

    @BindView(R.id.btn_register)
    Button btnRegister;

    @BindView(R.id.cb_agreemnet)
    CheckBox cbAgreemnet;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.tv_tel)
    TextView tvTel;

    /**
     * Created in initViews, so the handlers and listeners that use it rely on initViews having run
     * first; onDestroyView null-checks it for the case where it never did.
     */
    private TimeCount time = null;

    /**
     * Written only by verifyClick, voiceClick and focusChange; the register click path reads it
     * without refreshing it.
     */
    private String strPhone = "";// 手机号
    private String strVerify = "";// 验证码
    private String strPwd = "";// 密码

    /**
     * 1:短信验证
     * 2：语音验证
     */
    private int verifyType = 0;

    /**
     * 传给登录页面的来源
     */
    private int loginFrom;


    /**
     * 获取验证码
     */
    private RequestUtil.OnResponseListener lisGet = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {

        }

        // Stops the countdown started in verifyClick or voiceClick when the send request ends
        // through this callback or onErrorResponse; a plain onResponse leaves it running.
        @Override
        public void onCodeResponse(RequestInfo info) {
            time.cancelTimer();
        }

        @Override
        public void onErrorResponse() {
            time.cancelTimer();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 效验验证码
     */
    private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {
            // Account creation starts only after the code check reaches onResponse, reusing the
            // phone, code and password stored when next() ran.
            register();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 注册
     */
    private RequestUtil.OnResponseListener lisRegister = new RequestUtil.OnResponseListener() {

        @Override
        public void onResponse(RequestInfo info) {

            // intType comes from the type argument of newInstance: 0 returns to the previous page,
            // while any other value, for example 1, opens a LoginFragment built from loginFrom and
            // an empty string.
            if (intType == 0) {
                back();
            } else {
                startFragment(LoginFragment.newInstance(loginFrom,""));
            }

            // Posted after navigating, carrying the phone number just registered, taken from
            // strPhone.
            LoginEvent event = new LoginEvent();
            event.setEvent(7);
            event.setPhone(strPhone);
            RxBusHelper.getInstance().post(event);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * The two ints travel in the bundle under the keys type and login, which getIntentExtra reads
     * back, so the key names in both places must stay identical.
     */
    public static RegisterFragment newInstance(int type,int login) {
        RegisterFragment mFragment = new RegisterFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putInt("login", login);
        mFragment.setBundle(b);
        return mFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        intType = b.getInt("type");
        loginFrom = b.getInt("login");
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.login_register);

        etPhone.requestFocus();
        // The timer is given the SMS button and the voice link, the two views that start code
        // requests.
        time = new TimeCount(getMActivity(), btnVerify, tvVoice);

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap sends one validation request, not two.
        RxView.clicks(btnRegister)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the code and password are re-read here; the phone stays whatever
                        // was last stored in strPhone.
                        strVerify = etVerify.getText().toString().trim();
                        strPwd = etPwd.getText().toString().trim();
                        next();
                    }
                });
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }



    @OnClick(R.id.btn_verify)
    void verifyClick() {
        strPhone = etPhone.getText().toString().trim();
        // phoneMatch is tested before getNet, so an invalid number skips the network check; the
        // countdown starts only when both pass.
        if (HeliUtil.phoneMatch(strPhone) && getNet()) {
            time.start();
            verifyType = 1;
            strPhone = etPhone.getText().toString().trim();
            getVerify();
        }
    }

    @OnClick(R.id.tv_agreement)
    void agreementClick(){
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.app.example/app/unionalipay/agreement");
        startActivity(WebActivity.class, map);
    }

    @OnClick(R.id.tv_voice)
    void voiceClick() {
        strPhone = etPhone.getText().toString().trim();
        if (HeliUtil.phoneMatch(strPhone) && getNet()) {

            time.start();
            // Same flow as verifyClick but with verifyType 2, which getVerify sends as the type
            // parameter.
            verifyType = 2;
            strPhone = etPhone.getText().toString().trim();
            getVerify();
        }
    }

    @OnClick(R.id.tv_tel)
    void telClick(){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-0000-000"));
        getMActivity().startActivity(intent);
    }

    @OnFocusChange({R.id.et_verify, R.id.et_pwd})
    void focusChange(boolean hasFocus) {
        // Runs for both the code and password fields: when either gains focus while the phone
        // number fails phoneMatch, focus is sent back to the phone field.
        if (hasFocus) {
            strPhone = etPhone.getText().toString().trim();
            if (!HeliUtil.phoneMatch(strPhone)) {
                etPhone.setFocusable(true);
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
                etPhone.findFocus();
            }
        }
    }

    @OnCheckedChanged(R.id.cb_agreemnet)
    void checkChanged(boolean isChecked){
        // The register button is enabled only while the agreement box is checked, and its
        // background swaps between the two drawables to match.
        if (isChecked){
            btnRegister.setEnabled(true);
            btnRegister.setBackgroundResource(R.drawable.btn_green_selector);
        }else{
            btnRegister.setEnabled(false);
            btnRegister.setBackgroundResource(R.drawable.btn_green_sel);
        }
    }

    /**
     * 手机号和密码的判断
     */
    private void next() {
        // A failing phone or password gets no toast here, only an empty code does; the countdown
        // is cancelled just before the code check is sent.
        if (HeliUtil.phoneMatch(strPhone) && HeliUtil.pwdMatch(strPwd)) {
            if (!TextUtils.isEmpty(strVerify)) {
                if (getNet()) {
                    time.cancelTimer();
                    validateVerify();
                }
            } else {
                HeliUtil.setToast(R.string.register_verify_null);
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getVerify() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cellphone", strPhone);
        // type is 1 for SMS or 2 for voice, as set by the click handler just before this call.
        map.put("type", String.valueOf(verifyType));
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/sendSmsCode/register", map, getFragmentTag(), lisGet);
    }

    /**
     * 效验验证码
     */
    private void validateVerify() {
        // Progress is shown under this fragment's tag, the same tag the check request is posted
        // with.
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cellphone", strPhone);
        map.put("smsCode", strVerify);
        map.put("type", String.valueOf(verifyType));
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/checkSmsCode/register", map, getFragmentTag(), lisVali);
    }

    /**
     * 注册
     */
    private void register() {

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cellphone", strPhone);
        map.put("pwd", strPwd);
        map.put("smsCode", strVerify);
        // The password is sent together with the code that validateVerify has already checked.
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/simpleRegister", map, getFragmentTag(), lisRegister);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_register;
    }

    @Override
    public void onDestroyView() {
        // Guarded because time is set only once initViews has run.
        if (time != null) {
            time.cancelTimer();
        }
        super.onDestroyView();
    }
}
