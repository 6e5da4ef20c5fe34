/*
 * Last step of password recovery: the user types a new password twice. Once both pass pwdMatch and
 * agree, the password is posted with the phone number and verification code carried over from
 * FindPwdPhoneFragment. On success it shows a toast, leaves through backActivity, and posts a
 * LoginEvent with event 7 and the phone number on the RxBus. onStart empties both fields on every
 * start, so no typed password survives a return to this screen.
 */
package com.belvodex.syh.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * 忘记密码第三步，重置密码；
 */
public class FindPwdResetFragment extends BaseFragment {

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.et_new)
	EditText etNew;

	@BindView(R.id.et_re)
	EditText etNewRe;

	private String strPhone = "";
	private String strNew = "";
	private String strNewRe = "";
	private String strVerify = "";

	public static FindPwdResetFragment newInstance(String phone, String verify) {
		FindPwdResetFragment fragment = new FindPwdResetFragment();
		Bundle b = new Bundle();
		b.putString("phone", phone);
		b.putString("verify", verify);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		strPhone = b.getString("phone");
		strVerify = b.getString("verify");
	}

	@Override
	public void initViews() {
		tvTitle.setText(R.string.find_reset_title);
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.btn_ok)
	void okClick() {
		strNew = etNew.getText().toString().trim();
		strNewRe = etNewRe.getText().toString().trim();

		// Each field is checked by pwdMatch on its own before the two are compared. A mismatch
		// shows find_pwd_diff and sends nothing.
		if (!HeliUtil.pwdMatch(strNew) || !HeliUtil.pwdMatch(strNewRe)) {
			return;
		}

		if (!strNew.equals(strNewRe)) {
			HeliUtil.setToast(R.string.find_pwd_diff);
			return;
		}

		if (getNet()) {
			reset();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		etNew.setText("");
		etNewRe.setText("");
	}

	private void reset() {
		progressShow(getFragmentTag());

		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("cellphone", strPhone);
		map.put("newPwd", strNew);
		// The code checked in the previous step is sent again with the reset.
		map.put("smsCode", strVerify);
		RequestUtil.postRequest(this, "https://mobile.account-service.example/app/user/resetPwd", map,
				getFragmentTag(), lisReset);
	}

	private RequestUtil.OnResponseListener lisReset = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			HeliUtil.setToast(R.string.find_reset_ok);
			backActivity();

			// The event is built and posted after backActivity has been called.
			LoginEvent event = new LoginEvent();
			event.setEvent(7);
			event.setPhone(strPhone);
			RxBusHelper.getInstance().post(event);
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			
		}

	};

	@Override
	public int getLayout() {
		return R.layout.fragment_find_pwd_reset;
	}
}
