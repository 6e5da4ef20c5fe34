/*
 * Signs a user in either with phone and password or through a WEIXIN authorization obtained via
 * UMShareAPI, and both routes post to the server with lisLogin as the listener. A Baidu location
 * fix that carries a city fills the coordinate and region fields that both request builders copy;
 * until one arrives, longitude and latitude go out as "500". On a successful login the token, key,
 * user id and change flags are stored, a pending push token is sent, IM is started, and getContact
 * loads the contact list. Only when that second request succeeds does lisContact close the screen,
 * posting a LoginEvent chosen from loginFrom, and open contact import on a first login.
 */
package com.belvodex.syh.ui.fragment.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.LoginInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestCode;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.im.NotificationHelper;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.activity.FindPwdActivity;
import com.belvodex.syh.ui.activity.ImportContactActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.LogUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 登录页面
 */
public class LoginFragment extends BaseFragment implements BDLocationManager.OnReceiveLocation {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    private String strUser = "";                // 用户名
    private String strPwd = "";                 // 密码
    /**
     * Stays -1 until getIntentExtra reads the "login" argument; the values 0 to 6 decide what
     * backClick, onBack and lisContact post or do when the screen closes.
     */
    private int loginFrom = -1;                // 登录来源界面
    /**
     * "500" is what the server receives while no location with a city has arrived; onReceive
     * replaces both coordinates together.
     */
    private String strLongitude = "500";// 经度
    private String strLatitude = "500";// 纬度
    private String strProvinceName = "";// 省级名称
    private String strCityName = "";//城市名称
    /**
     * Set from the login response in lisLogin and read later in lisContact to decide whether to
     * open ImportContactActivity.
     */
    private boolean isFirst;

    /**
     * Platform map from the last completed UMAuthListener.onComplete; once non-null, lisLogin
     * stores its unionid and ThirdBindFragment receives it.
     */
    private Map<String, String> thirdInfo;
    /**
     * Request body for postThirdLogin, also handed to ThirdBindFragment when the server reports
     * the account is not bound.
     */
    private ArrayMap<String, String> paramsMap;
    private String strTag;


    /**
     * The source goes under "login" and the tag under "fragment_tag"; getIntentExtra reads them
     * back with the same keys.
     */
    public static LoginFragment newInstance(int login, String tag) {
        LoginFragment mLoginFragment = new LoginFragment();
        Bundle b = new Bundle();
        b.putInt("login", login);
        b.putString("fragment_tag", tag);
        mLoginFragment.setBundle(b);
        return mLoginFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        loginFrom = b.getInt("login");
        strTag = b.getString("fragment_tag");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the phone number of any LoginEvent with code 7 in strUser; initViews copies it
        // into etUser when it is non-empty, and addSub hands the subscription to BaseFragment.
        Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class)
                .subscribe(new Action1<Event>() {
                    @Override
                    public void call(Event e) {
                        if (e instanceof LoginEvent) {
                            LoginEvent event = (LoginEvent) e;
                            if (event.getEvent() == 7) {
                                strUser = event.getPhone();
                            }
                        }
                    }
                });
        addSub(sub);
    }

    @Override
    protected void initViews() {

        // 开启定位
        BDLocationManager.getInstance(getMActivity()).start(this);

        tvTitle.setText(R.string.login_login);
        // 展示注册界面获取到的手机号
        if (!TextUtils.isEmpty(strUser)) {
            // Goes through handler, which puts strUser into etUser and places the cursor after its
            // last character.
            handler.sendEmptyMessage(0);
        }
        // 提交按钮按下
        RxView.clicks(btnLogin)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 隐藏键盘
                        HeliUtil.setHideInput(getMActivity(), etPwd);
                        strUser = etUser.getText().toString().trim();
                        strPwd = etPwd.getText().toString().trim();
                        // Both fields are read fresh on each tap; login only runs when the phone
                        // and password pass HeliUtil's checks and getNet reports a connection,
                        // otherwise nothing is sent.
                        if (HeliUtil.phoneMatch(strUser)
                                && HeliUtil.pwdMatch(strPwd)) {
                            if (getNet()) {
                                login();
                            }
                        }
                    }
                });
    }

    // 返回点击
    @OnClick(R.id.ibtn_back)
    void backClick() {
        // Source 3 gets event 4 when the user leaves without logging in, the same code lisContact
        // posts for that source after a successful login.
        if (loginFrom == 3) {
            LoginEvent event = new LoginEvent();
            event.setEvent(4);
            RxBusHelper.getInstance().post(event);
        }
        backActivity();
    }

    // 忘记密码
    @OnClick(R.id.tv_forget)
    void forgetClick() {
        startActivity(FindPwdActivity.class, null);
    }

    // 联系客服
    @OnClick(R.id.tv_tel)
    void telClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-555-0100"));
        getMActivity().startActivity(intent);
    }

    // 注册点击
    @OnClick(R.id.tv_register)
    void registerClick() {
        startFragment(RegisterFragment.newInstance(0, 0));

    }

    private RequestUtil.OnMsgListener lisLogin = new RequestUtil.OnMsgListener() {
        @Override
        public void onResponse(RequestInfo info, String uuid) {
            // The payload is passed through info.encode with the request uuid before parsing; an
            // empty result skips every step below, so nothing is saved and IM is not started.
            String content = info.getData().toString();
            String data = info.encode(uuid, content);
            if (!TextUtils.isEmpty(data)) {
                LoginInfo loginInfo = info.fromJson(data, LoginInfo.class);
                // 登录成功，保存用户名和密码到本地
                SharedPreferencesUtil.setSharedString("phone", strUser);
                SharedPreferencesUtil.setSharedString("pwd", strPwd);
                // token
                VariableUtil.setToken(loginInfo.getToken());
                // key
                VariableUtil.setKey(loginInfo.getKey());
                // 登录标记
                VariableUtil.setSign(2);
                // 保存登录用户的id
                int userid = loginInfo.getUserid();
                // Compares with the user id kept from the previous login before it is overwritten
                // below: the same id (say 42 then 42) stores 1 in user_change and chat_change, a
                // different id stores 2.
                if (VariableUtil.getUser() == userid) {
                    SharedPreferencesUtil.setSharedInt("user_change", 1);
                    SharedPreferencesUtil.setSharedInt("chat_change", 1);
                } else {
                    SharedPreferencesUtil.setSharedInt("user_change", 2);
                    SharedPreferencesUtil.setSharedInt("chat_change", 2);
                }
                if (thirdInfo != null) {
                    //保存用户的unionid
                    SharedPreferencesUtil.setSharedString("uid", thirdInfo.get("unionid"));

                }
                // Must come after the comparison above, which needs the old value.
                VariableUtil.setUser(userid);
                // 保存登录用户的姓名
                SharedPreferencesUtil.setSharedString("name", loginInfo.getName());
                // A non-empty "push" value is a pending push token; it is sent once and then
                // cleared, so a later login does not send it again.
                if (!TextUtils.isEmpty(SharedPreferencesUtil.getSharedString("push"))) {
                    push();
                    SharedPreferencesUtil.setSharedString("push", "");
                }
                // 获取联系人
                getContact();
                // The IM account id is the user id in decimal, so user 1024 logs into IM as
                // "1024".
                String imId = String.valueOf(loginInfo.getUserid());
                // 初始化IMkit
                IMloginHelper.getInstance().initIMKit(imId);
                // 初始化IM通知栏
                NotificationHelper.init();
                // 登录IM
                IMloginHelper.getInstance().loginIn(imId, loginInfo.getOpenImPassword(), true);
                // Read by lisContact when the contact request finishes.
                isFirst = loginInfo.isFirstLogin();
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info, String uuid) {
            // ACCOUNT_NOT_BIND_HELI opens ThirdBindFragment with the authorization map, the
            // request parameters, the tag and the source; any other code only shows the server
            // message.
            if (RequestCode.ACCOUNT_NOT_BIND_HELI.equals(info.getCode())) {
                startFragment(ThirdBindFragment.newInstance(thirdInfo, paramsMap, strTag, loginFrom));
            } else {
                HeliUtil.setToast(info.getMessage());
            }
            info.setCode("");
        }

        @Override
        public void onErrorResponse(String uuid) {
            // 提示联网失败
            HeliUtil.setToast(R.string.net_wrong);
        }
    };


    @Override
    public boolean onBack() {
        // Same event as backClick: source 3 is told the screen was left.
        if (loginFrom == 3) {
            LoginEvent event = new LoginEvent();
            event.setEvent(4);
            RxBusHelper.getInstance().post(event);
        }
        backActivity();
        return super.onBack();
    }

    /**
     * Sends the phone, password, last known location and device identity; a progress dialog is
     * shown under this fragment's tag, and the reply goes to lisLogin.
     */
    private void login() {
        // 加载对话框
        progressShow(getFragmentTag());
        // 提交参数
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("identity", strUser);
        map.put("password", strPwd);
        map.put("longitude", strLongitude);
        map.put("latitude", strLatitude);
        map.put("provinceName", strProvinceName);
        map.put("cityName", strCityName);
        map.put("deviceId", HeliUtil.getIMEI());
        map.put("dName", Build.MODEL);
        String url = "https://mobile.app.example/app/user/login";
        RequestUtil.postRequest(this, url, map, getFragmentTag(), lisLogin);
    }

    private void getContact() {
        // 加载对话框
        progressShow(getFragmentTag());
        String url = "http://mobile.app.example/app/user/getContactsN";
        // Posted with the application context and the fixed tag "tag" instead of this fragment,
        // with lisContact handling the reply.
        RequestUtil.postRequest(HeliApplication.getContext(), url, null, "tag", lisContact);
    }

    private RequestUtil.OnResponseListener lisContact = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            String data = info.getJson();
            // teamCount is unboxed into an int, so the JSON has to contain it.
            int teamcount = info.fromJson(data, "teamCount", Integer.class);
            SharedPreferencesUtil.setSharedInt("team_count", teamcount);
            TypeToken<List<ContactInfo>> token = new TypeToken<List<ContactInfo>>() {
            };
            List<ContactInfo> list = info.fromJson(data, "contacts", token);
            // 保存联系人信息到数据库
            DBHelper.getInstance().insertAllFriend(list);
            // 关闭login页面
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
                        event.setTag(strTag);
                        break;
                }
                RxBusHelper.getInstance().post(event);
                backActivity();
            }
            // Runs after the screen has been closed, using isFirst from the login response.
            if (isFirst) {
                // 跳转到导入联系人页面
                startActivity(ImportContactActivity.class, null);
            }

        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            // A failed contact load logs the user out again even though the login request itself
            // succeeded.
            HeliApplication.getContext().loginOut();
            info.setCode("");
            HeliUtil.setToast(info.getMessage());
        }

        @Override
        public void onErrorResponse() {
            HeliApplication.getContext().loginOut();
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * 提交push token到服务器
     */
    private void push() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("token", SharedPreferencesUtil.getSharedString("push"));
        if (HeliUtil.isMiUi()) {
            map.put("deviceBrand", "mi");
        }
        map.put("device", "Android");
        String url = "http://mobile.app.example/app/im/sendToken";
        RequestUtil.postRequest(HeliApplication.getContext(), url, map, "tag", lisPush);
    }

    private RequestUtil.OnResponseListener lisPush = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {

        }

        @Override
        public void onCodeResponse(RequestInfo info) {
            info.setCode("");

        }

        @Override
        public void onErrorResponse() {

        }
    };

    @Override
    public void onReceive(BDLocation location) {
        // Fixes without a city are ignored, so the previous values, or the "500" defaults, stay in
        // use.
        if (!TextUtils.isEmpty(location.getCity())) {
            strLongitude = String.valueOf(location.getLongitude());
            strLatitude = String.valueOf(location.getLatitude());
            strProvinceName = location.getProvince();
            strCityName = location.getCity();

        }
    }

    @Override
    public void onStop() {
        // Location updates started in initViews are stopped here.
        super.onStop();
        // 定位结束
        BDLocationManager.getInstance(getMActivity()).stop();
    }

    /**
     * Ignores the message contents; any message copies strUser into etUser.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            etUser.setText(strUser);
            etUser.setSelection(strUser.length());
        }

    };
    UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            // The whole map is kept for lisLogin and ThirdBindFragment; its unionid is sent as
            // openId with flag "1" and the same location and device fields as a password login.
            thirdInfo = map;
            String key = "unionid";
            String openid = map.get(key);
            paramsMap = new ArrayMap<>();
            paramsMap.put("openId", openid);
            paramsMap.put("flag", "1");
            paramsMap.put("longitude", strLongitude);
            paramsMap.put("latitude", strLatitude);
            paramsMap.put("provinceName", strProvinceName);
            paramsMap.put("cityName", strCityName);
            paramsMap.put("deviceId", HeliUtil.getIMEI());
            paramsMap.put("dName", Build.MODEL);
            // paramsMap is built even when the unionid is missing, but it is only sent when the
            // value is non-empty.
            if (openid != null && !TextUtils.isEmpty(openid)) {
                postThirdLogin();
            } else {
                HeliUtil.setToast(R.string.wx_auth_error);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            LogUtil.d("maperror");
            HeliUtil.setToast(R.string.wx_auth_error);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            LogUtil.d("mapCancel:");
        }
    };

    @Override
    public int getLayout() {
        return R.layout.fragment_login;
    }

    @OnClick(R.id.tv_wx)
    public void wxLogin() {
        // From API 23 on, storage permission is checked first; if it is missing the list is
        // requested with code 123 and authorization resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                //先判断有没有权限 ，没有就在这里进行权限的申请
                {
                    //如果没有授予该权限，就去提示用户请求
                    String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};

                    requestPermissions(mPermissionList, 123);
                }
            } else {
                //已经获取到存储权限
                UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
                umShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
            }
        } else {
            //这个说明系统版本在6.0之下，不需要动态获取权限。
            UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
            umShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
        }

    }

    /**
     * 提交第三方登录的信息到服务器
     */
    private void postThirdLogin() {
        // Unlike login this shows no progress dialog; the reply goes to the same lisLogin.
        String url = "http://mobile.app.example/app/user/thirdPartyLogin";
        RequestUtil.postRequest(this, url, paramsMap, getFragmentTag(), lisLogin);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first WRITE_EXTERNAL_STORAGE entry is looked at: if it was granted the WEIXIN
        // authorization starts, and either way the loop stops there.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].contentEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    UMShareAPI umShareAPI = UMShareAPI.get(getActivity());
                    umShareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, umAuthListener);
                }
                break;
            }
        }
    }
}
