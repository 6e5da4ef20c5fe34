/*
 * First step of password recovery: the user enters a phone number, which is checked locally and
 * then posted to the account service. If the server's flag is true, the flow moves to
 * FindPwdPhoneFragment with that number. nextClick stores the trimmed number in strPhone, and
 * lisAccount reads that field when the response arrives. isRefresh is set in onCreate, so onStart
 * clears the input only on the first start after the fragment is created.
 */
package com.belvodex.syh.ui.fragment.login;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

/**
 * 忘记密码第一步，验证账号；
 */
public class FindPwdAccountFragment extends BaseFragment {

	@BindView(R.id.tv_right)
	TextView tvClosed;

	@BindView(R.id.tv_title)
	TextView tvTitle;

	@BindView(R.id.et_user)
	EditText etPhone;

	@BindView(R.id.tv_user)
	TextView tvUser;

	@BindView(R.id.btn_next)
	Button btnNext;

	/**
	 * Trimmed number from the last Next tap; lisAccount reads it later to pass on to the next
	 * step.
	 */
	private String strPhone = "";
	private boolean isRefresh = false;

	public static FindPwdAccountFragment newInstance() {
		FindPwdAccountFragment fragment = new FindPwdAccountFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isRefresh = true;
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.find_title);
		tvClosed.setText(R.string.find_closed);
	}

	@OnClick({ R.id.iv_back, R.id.tv_right })
	void backClick() {
		back();
	}

	@OnClick(R.id.btn_next)
	void nextClick() {
		strPhone = etPhone.getText().toString().trim();
		// A number rejected by phoneMatch ends the tap without a request, and getNet gates the
		// rest.
		if (!HeliUtil.phoneMatch(strPhone)) {
			return;
		}

		if (getNet()) {
			account();
		}
	}

	@Override
	public void onStart() {
		super.onStart();

		// The input is cleared once per fragment instance, so a number typed before moving on is
		// still shown when the user comes back to this screen.
		if (isRefresh) {
			etPhone.setText("");
			isRefresh = false;
		}
	}

	private void account() {
		progressShow(getFragmentTag());

		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("cellphone", strPhone);
		RequestUtil.postRequest(this, "http://mobile.account-service.example/app/user/checkCellphone", map,
				getFragmentTag(), lisAccount);
	}

	private RequestUtil.OnResponseListener lisAccount = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			boolean validate = info
					.fromJson(info.getJson(), "flag", Boolean.class);
			if (validate) {
				startFragment(FindPwdPhoneFragment.newInstance(strPhone));
			} else {
				HeliUtil.setToast(R.string.phone_null);
			}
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
		return R.layout.fragment_find_pwd_account;
	}
}
