/*
 * A phone-verification screen that links a third-party account (identified by an open ID) to a
 * phone number and then logs in with it. The user requests an SMS or voice code, enters it, and
 * taps the register button. That starts a chain of posts, each fired from the success callback of
 * the one before: check the code to get a user ID, bind the open ID to that user, do the
 * third-party login, then fetch contacts. The response listeners share the fragment's fields
 * (phone, code, userId, paramsInfo, isFirst), so each step reads what the earlier ones stored. The
 * last step posts a login event keyed by loginFrom and closes the activity.
 */
package com.belvodex.syh.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.LoginInfo;
import com.belvodex.syh.entites.LoginParam;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.helper.TimeCount;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.im.NotificationHelper;
import com.belvodex.syh.ui.activity.ImportContactActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * The fragment is built through newInstance so the open ID, location and device parameters survive
 * in the arguments bundle.
 */
public class ThirdBindFragment extends BaseFragment {
    private static final String USER_INFO = "userInfo";
    private static final String LOGIN_INFO = "loginInfo";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify)
    EditText etVerify;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.layout_vefify)
    RelativeLayout layoutVefify;
    @BindView(R.id.btn_verify)
    Button btnVerify;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.btn_register)
    Button btnRegister;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.cb_agreemnet)
    TextView cbAgreemnet;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    /**
     * The map of third-party info passed in; in this class it is only read for logging.
     */
    private Map<String, String> userInfo;
    /**
     * Holds the login parameters rebuilt in newInstance; bindOpenId and thirdLogin read the open
     * ID and location fields from it.
     */
    LoginParam paramsInfo;
    private TimeCount time = null;
    /**
     * Set only by the SMS and voice clicks, so next() and the later requests use the number last
     * used to ask for a code.
     */
    private String strPhone = "";
    private String strVerify = "";
    private String strPwd = "";
    /**
     * 1 when the code is sent by SMS, 2 when it is sent by voice; it is sent to the server as the
     * "type" field.
     */
    private int verifyType = 0;
    private String userId;
    /**
     * Filled from the login response and read later by the contacts listener to decide whether to
     * open the contact import screen.
     */
    boolean isFirst;
    /**
     * Chooses how the contacts callback finishes: 6 just closes the activity, and 0 to 5 map to
     * login events 1 to 6.
     */
    private int loginFrom;
    String strTag;

    /**
     * 创建实例并传递参数
     *
     * @param thirdInfo 第三方信息
     * @param paramsMap 登录参数
     * @param strTag    标签
     * @param loginFrom 登录来源
     */
    public static ThirdBindFragment newInstance(Map<String, String> thirdInfo, Map<String, String> paramsMap, String strTag, int loginFrom) {
        // Only eight keys are copied from paramsMap, and any key that is absent becomes null
        // through Map.get.
        ThirdBindFragment fragment = new ThirdBindFragment();
        LoginParam params = new LoginParam();
        params.setOpenId(paramsMap.get("openId"));
        params.setFlag(paramsMap.get("flag"));
        params.setLongitude(paramsMap.get("longitude"));
        params.setLatitude(paramsMap.get("latitude"));
        params.setProvinceName(paramsMap.get("provinceName"));
        params.setCityName(paramsMap.get("cityName"));
        params.setDeviceId(paramsMap.get("deviceId"));
        params.setdName(paramsMap.get("dName"));
        Bundle args = new Bundle();
        // The cast needs thirdInfo to be a Serializable map implementation, or it throws
        // ClassCastException.
        args.putSerializable(USER_INFO, (Serializable) thirdInfo);
        args.putSerializable(LOGIN_INFO, params);
        args.putString("strTag", strTag);
        args.putInt("loginFrom", loginFrom);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the values written by newInstance; without arguments every field keeps its
            // default value.
            userInfo = (Map<String, String>) getArguments().getSerializable(USER_INFO);
            paramsInfo = (LoginParam) getArguments().getSerializable(LOGIN_INFO);
            loginFrom = getArguments().getInt("loginFrom");
            strTag = getArguments().getString("strTag");
            isFirst = false;
            LogUtil.d("-----:" + userInfo.toString());
        }
    }

    @Override
    protected void initViews() {
        tvTitle.setText(R.string.login_bind);
        etPhone.requestFocus();
        time = new TimeCount(getMActivity(), btnVerify, tvVoice);
        // throttleFirst drops further taps within one second, so one tap cannot start two
        // verification chains.
        RxView.clicks(btnRegister).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Only the code is read here; the phone number comes from the last code
                        // request.
                        strVerify = etVerify.getText().toString().trim();
                        next();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_bind, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_third_bind;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        back();
    }

    @OnClick(R.id.btn_verify)
    void verifyClick() {
        strPhone = etPhone.getText().toString().trim();
        // The countdown starts and the request goes out only when the number matches the phone
        // pattern and the network check passes.
        if (HeliUtil.phoneMatch(strPhone) && getNet()) {
            time.start();
            verifyType = 1;
            strPhone = etPhone.getText().toString().trim();
            getVerify();
        }
    }

    @OnClick(R.id.tv_agreement)
    void agreementClick() {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("url", "http://mobile.app.example/app/unionalipay/agreement");
        startActivity(WebActivity.class, map);
    }

    @OnClick(R.id.tv_voice)
    void voiceClick() {
        strPhone = etPhone.getText().toString().trim();
        if (HeliUtil.phoneMatch(strPhone) && getNet()) {
            time.start();
            // Same flow as the SMS button, except type 2 asks for a voice code.
            verifyType = 2;
            strPhone = etPhone.getText().toString().trim();
            getVerify();
        }
    }

    private void getVerify() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cellphone", strPhone);
        map.put("type", String.valueOf(verifyType));
        // The reply goes to sendSMSCode, which stops the countdown if the server answers with an
        // error code or the request fails.
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/sendSmsCode/bindOpenId", map, getFragmentTag(), sendSMSCode);
    }

    /**
     * 下一步
     */
    private void next() {
        // An invalid or empty phone number makes this return without any message; an empty code
        // shows the verify hint.
        if (HeliUtil.phoneMatch(strPhone)) {
            if (!TextUtils.isEmpty(strVerify)) {
                if (getNet()) {
                    // The countdown is stopped before the code is checked, so the resend buttons
                    // are reset while verification runs.
                    time.cancelTimer();
                    validateVerify();
                }
            } else {
                HeliUtil.setToast(R.string.register_verify_hint);
            }
        }
    }

    /**
     * 验证码验证
     */
    private void validateVerify() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("cellphone", strPhone);
        map.put("smsCode", strVerify);
        // On success, getUserId stores the returned userId and moves on to binding.
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/checkSmsCodeAndReturnUserId", map, getFragmentTag(), getUserId);
    }

    private void bindOpenId() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("uId", userId);
        map.put("openId", paramsInfo.getOpenId());
        // The flag is always sent as "1" here and in thirdLogin, whatever flag value was passed in
        // through paramsMap.
        map.put("flag", "1");
        map.put("avatar", "");
        map.put("nickName", "");
        map.put("smsCode", strVerify);
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/bindOpenId", map, getFragmentTag(), bindLis);
    }

    /**
     * 第三方登录
     */
    private void thirdLogin() {
        progressShow(getFragmentTag());
        ArrayMap<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("openId", paramsInfo.getOpenId());
        paramsMap.put("flag", "1");
        paramsMap.put("longitude", paramsInfo.getLongitude());
        paramsMap.put("latitude", paramsInfo.getLatitude());
        paramsMap.put("provinceName", paramsInfo.getProvinceName());
        paramsMap.put("cityName", paramsInfo.getCityName());
        paramsMap.put("deviceId", paramsInfo.getDeviceId());
        paramsMap.put("dName", paramsInfo.getdName());
        // Location and device fields come from the parameters saved at creation; the reply is
        // handled by lisLogin.
        RequestUtil.postRequest(this, "http://mobile.app.example/app/user/thirdPartyLogin", paramsMap, getFragmentTag(), lisLogin);
    }

    private RequestUtil.OnResponseListener sendSMSCode = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // Stopping the timer on an error code re-enables the request buttons so the user can
            // try again.
            time.cancelTimer();
        }

        @Override
        public void onErrorResponse() {
            time.cancelTimer();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
    private RequestUtil.OnResponseListener getUserId = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // The data is expected to be a string map holding "userId"; binding starts only once
            // that value is stored.
            Map<String, String> result = (Map<String, String>) info.getData();
            userId = result.get("userId");
            LogUtil.d("=================userId:" + userId);
            bindOpenId();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener bindLis = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // Binding succeeded, so the same open ID can now log in through the third-party
            // endpoint.
            thirdLogin();
        }

        @Override
        public void onCodeResponse(RequestInfo info) {

        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };
    private RequestUtil.OnMsgListener lisLogin = new RequestUtil.OnMsgListener() {
        @Override
        public void onResponse(RequestInfo result, String tag) {
            // The data is decoded with the response tag first, and an empty result skips the whole
            // session setup.
            String strList = result.encode(tag, result.getData().toString());
            if (!TextUtils.isEmpty(strList)) {
                LoginInfo strLo = result.fromJson(strList, LoginInfo.class);
                SharedPreferencesUtil.setSharedString("phone", strPhone);
                SharedPreferencesUtil.setSharedString("pwd", strPwd);
                VariableUtil.setToken(strLo.getToken());
                VariableUtil.setKey(strLo.getKey());
                VariableUtil.setSign(2);
                // Compares the stored user with the one just logged in before setUser overwrites
                // it: the same user gives change flags 1, a different user gives 2.
                if (VariableUtil.getUser() == strLo.getUserid()) {
                    SharedPreferencesUtil.setSharedInt("user_change", 1);
                    SharedPreferencesUtil.setSharedInt("chat_change", 1);
                } else {
                    SharedPreferencesUtil.setSharedInt("user_change", 2);
                    SharedPreferencesUtil.setSharedInt("chat_change", 2);
                }
                // The open ID is saved under "uid" as the stored third-party identity.
                SharedPreferencesUtil.setSharedString("uid", paramsInfo.getOpenId());
                VariableUtil.setUser(strLo.getUserid());
                SharedPreferencesUtil.setSharedString("name", strLo.getName());
                // A stored push token is uploaded once, then cleared so later logins do not send
                // it again.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getSharedString("push"))) {
                    push();
                    SharedPreferencesUtil.setSharedString("push", "");
                }

                // getContact is asynchronous, and isFirst is assigned below after the request has
                // been issued; lisContact reads it when the contacts reply comes back.
                getContact();
                String strUid = String.valueOf(strLo.getUserid());
                IMloginHelper.getInstance().initIMKit(strUid);
                NotificationHelper.init();
                IMloginHelper.getInstance().loginIn(strUid, strLo.getOpenImPassword(), true);
                isFirst = strLo.isFirstLogin();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo result, String tag) {
            // Clears the code before showing the server message, the same pattern used in lisPush
            // and lisContact.
            result.setCode("");
            HeliUtil.setToast(result.getMessage());
        }

        @Override
        public void onErrorResponse(String tag) {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener lisPush = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {

        }

        @Override
        public void onCodeResponse(RequestInfo result) {
            // The push upload runs with no feedback, and only the code is reset on an error reply.
            result.setCode("");
        }

        @Override
        public void onErrorResponse() {

        }
    };

    /**
     * 上传推送token
     */
    private void push() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", SharedPreferencesUtil.getSharedString("push"));
        // A "mi" brand field is added only on MIUI devices so the server can tell that push
        // channel apart.
        if (HeliUtil.isMiUi()) {
            map.put("deviceBrand", "mi");
        }
        map.put("device", "Android");
        RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.app.example/app/im/sendToken", map, "tag", lisPush);
    }

    private RequestUtil.OnResponseListener lisContact = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo result) {
            String strName = result.getJson();
            // The team count and the contact list are read from the same JSON; the contacts are
            // stored locally through DBHelper.
            int count = result.fromJson(strName, "teamCount", Integer.class);
            SharedPreferencesUtil.setSharedInt("team_count", count);
            TypeToken<List<ContactInfo>> token = new TypeToken<List<ContactInfo>>() {
            };
            List<ContactInfo> liContat = result.fromJson(strName, "contacts", token);
            DBHelper.getInstance().insertAllFriend(liContat);
            // For example, loginFrom 3 posts an event with value 4 and then closes. Any value
            // other than 0 to 6 posts an event whose value is never set.
            if (loginFrom == 6) {
                backActivity();
            } else {
                LoginEvent event = new LoginEvent();
                switch (loginFrom) {
                    case 0:
                        event.setEvent(1);
                        break;
                    case 1:
                        event.setEvent(2);
                        break;
                    case 2:
                        event.setEvent(3);
                        break;
                    case 3:
                        event.setEvent(4);
                        break;
                    case 4:
                        event.setEvent(5);
                        break;
                    case 5:
                        event.setEvent(6);
                        // Only the case-5 event carries the tag passed into newInstance.
                        event.setTag(strTag);
                        break;
                }
                RxBusHelper.getInstance().post(event);
                backActivity();
            }
            // On a first login the contact import screen is opened after the activity has been
            // asked to close.
            if (isFirst) {
                startActivity(ImportContactActivity.class, null);
            }
        }

        @Override
        public void onCodeResponse(RequestInfo result) {
            // Both failure paths log the session out, because the token and IM login were already
            // set up by lisLogin.
            HeliApplication.getContext().loginOut();
            result.setCode("");
            HeliUtil.setToast(result.getMessage());
        }

        @Override
        public void onErrorResponse() {
            HeliApplication.getContext().loginOut();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 登陆后拉取人脉
     */
    private void getContact() {
        progressShow(getFragmentTag());
        // It posts with the application context and a fixed "tag" and no parameters, like push(),
        // instead of using this fragment's tag.
        RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.app.example/app/user/getContactsN", null, "tag", lisContact);
    }

    @Override
    public void onDestroyView() {
        // time is null if initViews never ran; cancelling here stops the countdown once its button
        // views are gone.
        if (time != null) {
            time.cancelTimer();
        }
        super.onDestroyView();
    }
}
