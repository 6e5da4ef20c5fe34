/*
 * Lets the user change the login password by entering the old password and the new one twice.
 * validatePwd checks all three with pwdMatch and requires the two new entries to be equal.
 * changePwd then posts the old and new password; success shows a toast and leaves the screen. The
 * forget link opens FindPwdActivity, and the inputs are wiped only on the first onStart after
 * onCreate.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.FindPwdActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * <p>
 * 类描述：登录密码
 * </p>
 */
public class AccountPwdFragment extends BaseFragment {
    @BindView(R.id.tv_right)
    TextView tvForget;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText etNew;
    @BindView(R.id.et_re)
    EditText etNewRe;

    private String strOld = "";
    private String strNew = "";
    /**
     * Used only for the equality check and never sent to the server.
     */
    private String strNewRe = "";
    private boolean isRefresh = false;

    public static AccountPwdFragment newInstance() {
        AccountPwdFragment mAccountPwdFragment = new AccountPwdFragment();
        return mAccountPwdFragment;
    }

    @OnClick(R.id.iv_back)
    void backClick() {
        // Hides the keyboard before leaving; onBack does the same on the system back path.
        HeliUtil.setHideInput(getMActivity(), etOld);
        back();
    }

    @OnClick(R.id.tv_right)
    void rightClick() {
        startActivity(FindPwdActivity.class, null);
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        validatePwd();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_account_pwd;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRefresh = true;
    }

    @Override
    public void initViews() {
        tvTitle.setText(R.string.pwd_change);
        tvForget.setText(R.string.pwd_forget);
    }

    @Override
    public boolean onBack() {
        HeliUtil.setHideInput(getMActivity(), etOld);
        return super.onBack();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRefresh) {
            etOld.setText("");
            etNew.setText("");
            etNewRe.setText("");
            isRefresh = false;
        }
    }

    private RequestUtil.OnResponseListener lisChange = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo response) {
            HeliUtil.setToast(R.string.pwd_change_suc);
            back();
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }

        // Server code replies need no handling here, and the screen stays open.
        @Override
        public void onCodeResponse(RequestInfo response) {
        }
    };

    private void validatePwd() {
        strOld = etOld.getText().toString().trim();
        strNew = etNew.getText().toString().trim();
        strNewRe = etNewRe.getText().toString().trim();
        // Every field must pass pwdMatch before the equality check runs, so the mismatch toast
        // appears only for well-formed entries.
        if (HeliUtil.pwdMatch(strOld) && HeliUtil.pwdMatch(strNew) && HeliUtil.pwdMatch(strNewRe)) {
            if (strNew.equals(strNewRe)) {
                changePwd();
            } else {
                HeliUtil.setToast(R.string.find_pwd_diff);
            }
        }
    }

    private void changePwd() {
        // The progress indicator uses the same fragment tag as the request it accompanies.
        progressShow(getFragmentTag());
        ArrayMap<String, String> paramsPost = new ArrayMap<>();
        paramsPost.put("oldPwd", strOld);
        paramsPost.put("newPwd", strNew);
        RequestUtil.postRequest(this, "https://mobile.app.example/app/user/changePwd", paramsPost, getFragmentTag(),
                lisChange);
    }
}
