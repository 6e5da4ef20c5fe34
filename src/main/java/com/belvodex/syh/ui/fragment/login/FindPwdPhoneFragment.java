/*
 * Second step of password recovery: sends a verification code to the phone number passed in by
 * FindPwdAccountFragment and checks the code the user types. On success it opens
 * FindPwdResetFragment with the number and the code. Both request taps start the shared TimeCount
 * before posting, and the send listener cancels it on an error or a code response. verifyType
 * records which control asked last and is sent with both the send request and the check request.
 * The timer is built in initViews and cancelled again in onDestroyView.
 */
package com.belvodex.syh.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.helper.TimeCount;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * 忘记密码第二步，电话验证；
 */
public class FindPwdPhoneFragment extends BaseFragment {

	@BindView(R.id.iv_back)
	ImageView ivBack;

	@BindView(R.id.tv_right)
	TextView tvClosed;

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.tv_bind)
	TextView tvBind;

	@BindView(R.id.et_verify)
	EditText etVerify;

	@BindView(R.id.btn_verify)
	Button btnVerify;

	@BindView(R.id.tv_voice)
	TextView tvVoice;

	@BindView(R.id.btn_ok)
	Button btnValidate;

	private TimeCount time = null;

	private String strPhone = "";
	private String strVerify = "";
	/**
	 * Stays 0 until a code is requested. A btn_verify tap sets 1 and a tv_voice tap sets 2, and
	 * the check request reuses whichever was set last, or 0 if neither was tapped.
	 */
	private int verifyType = 0;

	public static FindPwdPhoneFragment newInstance(String phone) {
		FindPwdPhoneFragment fragment = new FindPwdPhoneFragment();
		Bundle b = new Bundle();
		b.putString("phone", phone);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		strPhone = getBundle().getString("phone");
	}

	@Override
	protected void initViews() {
		time = new TimeCount(getMActivity(), btnVerify, tvVoice);

		tvTitle.setText(R.string.find_title);
		tvClosed.setText(R.string.find_closed);
		// The bound number is shown masked through getHidePhone inside the find_bind format
		// string.
		tvBind.setText(HeliUtil.getFormatString(R.string.find_bind,
				HeliUtil.getHidePhone(strPhone)));
	}

	@OnClick({ R.id.iv_back, R.id.tv_right })
	void backClick() {
		back();
	}

	@OnClick(R.id.btn_verify)
	void verifyClick() {
		if (getNet()) {
			time.start();
			verifyType = 1;
			getVerify();
		}
	}

	@OnClick(R.id.tv_voice)
	void voiceClick() {
		if (getNet()) {
			time.start();
			verifyType = 2;

			getVerify();
		}
	}

	@OnClick(R.id.btn_ok)
	void okClick() {
		strVerify = etVerify.getText().toString().trim();
		if (!HeliUtil.verifyMatch(strVerify)) {
			return;
		}

		// The countdown is stopped as soon as a well-formed code is submitted, before the result
		// of the check is known.
		if (getNet()) {
			time.cancelTimer();
			validateVerify();
		}
	}

	private void getVerify() {
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("cellphone", strPhone);
		map.put("type", String.valueOf(verifyType));
		RequestUtil.postRequest(this, "http://mobile.account-service.example/app/user/sendSmsCode/findPwd", map,
				getFragmentTag(), lisGet);
	}

	private RequestUtil.OnResponseListener lisGet = new RequestUtil.OnResponseListener() {

		// A successful send does nothing here, so the countdown keeps running.
		@Override
		public void onResponse(RequestInfo info) {

		}

		@Override
		public void onErrorResponse() {
			time.cancelTimer();
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			time.cancelTimer();
		}

	};

	private void validateVerify() {
		progressShow(getFragmentTag());

		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("cellphone", strPhone);
		map.put("smsCode", strVerify);
		map.put("type", String.valueOf(verifyType));
		RequestUtil.postRequest(this, "https://mobile.account-service.example/app/user/checkSmsCode/findPwd", map,
				getFragmentTag(), lisVali);
	}

	private RequestUtil.OnResponseListener lisVali = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			startFragment(FindPwdResetFragment.newInstance(strPhone, strVerify));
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
		return R.layout.fragment_find_pwd_phone;
	}

	@Override
	public void onDestroyView() {
		// time stays null until initViews runs, hence the check.
		if (time != null) {
			time.cancelTimer();
		}
		super.onDestroyView();
	}
}
