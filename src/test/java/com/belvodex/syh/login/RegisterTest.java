/*
 * Drives the sign-up and forgotten-password screens with taps and typed text against a test
 * backend, then checks what the backend recorded. Each test seeds accounts with backend.addUser
 * and walks the screens from invalid input to valid input. Each rejection is read from the toast
 * it raises before the next value is tried.
 */
package com.belvodex.syh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.FindPwdActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.fragment.login.FindPwdAccountFragment;
import com.belvodex.syh.ui.fragment.login.FindPwdPhoneFragment;
import com.belvodex.syh.ui.fragment.login.FindPwdResetFragment;
import com.belvodex.syh.ui.fragment.login.LoginFragment;
import com.belvodex.syh.ui.fragment.login.RegisterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Registering with an SMS code, and resetting a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends LoginSupport {

	@Test
	public void registerFromTheMeTab() throws Exception {
		// A number that already has an account, so the duplicate check further down has something
		// to refuse.
		backend.addUser("13900000041", "secret1", (String) null);
		// the Me tab's register button: LoginActivity with type 1
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		i.putExtra("login", 3);
		i.putExtra("type", 1);
		final LoginActivity a = start(LoginActivity.class, i);
		assertTrue(awaitShown(a, RegisterFragment.class));
		assertEquals(string(R.string.login_register), text(a, R.id.tv_title));

		// the agreement opens as a web page
		tap(a, R.id.tv_agreement);
		WebActivity web = startNext(WebActivity.class);
		assertTrue(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl()
				.startsWith("http://mobile.app.example/app/unionalipay/agreement?"));
		web.finish();
		top(a);

		// Nine digits, one short of a phone number, so the app's own format check refuses it and
		// the toast is a string resource.
		type(a, R.id.et_phone, "139000000");
		tap(a, R.id.btn_verify);
		awaitToast(string(R.string.login_phone_wrong));
		// a number that already has an account
		type(a, R.id.et_phone, "13900000041");
		tap(a, R.id.btn_verify);
		awaitToast("该手机号已注册");

		type(a, R.id.et_phone, "13900000042");
		tap(a, R.id.btn_verify);
		// Polls until the backend has stored a code for the "register" purpose and this number,
		// which shows the request reached it.
		assertTrue(await(() -> backend.smsCode("register", "13900000042") != null));
		type(a, R.id.et_pwd, "pw");
		// The code field is still empty here, yet the toast is the password one, so the password
		// is checked before the verification code.
		tap(a, R.id.btn_register);
		awaitToast(string(R.string.login_pwd_wrong));
		Thread.sleep(1100);
		type(a, R.id.et_pwd, "newpass1");
		tap(a, R.id.btn_register);
		awaitToast(string(R.string.register_verify_null));
		Thread.sleep(1100);
		// Types the very code the backend issued for this number and purpose.
		type(a, R.id.et_verify, backend.smsCode("register", "13900000042"));
		tap(a, R.id.btn_register);

		// registered; the login screen comes next
		assertTrue(awaitShown(a, LoginFragment.class));
		int id = backend.userId("13900000042");
		assertTrue(id > 0);
		// The backend's record holds the password exactly as it was typed.
		assertEquals("newpass1", backend.account(id).get("pwd"));
	}

	@Test
	public void resetAForgottenPassword() throws Exception {
		// addUser returns the new account's id, which is used at the end to read the reset
		// password.
		int id = backend.addUser("13900000051", "oldpass1", (String) null);
		final LoginActivity login = openLogin(3);
		assertTrue(awaitShown(login, LoginFragment.class));
		tap(login, R.id.tv_forget);
		final FindPwdActivity a = startNext(FindPwdActivity.class);
		assertTrue(awaitShown(a, FindPwdAccountFragment.class));

		type(a, R.id.et_user, "13900000059");
		tap(a, R.id.btn_next);
		awaitToast(string(R.string.phone_null));
		type(a, R.id.et_user, "13900000051");
		tap(a, R.id.btn_next);
		assertTrue(awaitShown(a, FindPwdPhoneFragment.class));
		// The bound number is masked to its first three and last four digits: 13900000051 shows as
		// 139****0051.
		assertEquals(string(R.string.find_bind, "139****0051"), text(a, R.id.tv_bind));

		tap(a, R.id.btn_verify);
		assertTrue(await(() -> backend.smsCode("findPwd", "13900000051") != null));
		String code = backend.smsCode("findPwd", "13900000051");
		// Five digits are refused with the app's own string resource, while the six-digit wrong
		// code below gets a literal message instead.
		type(a, R.id.et_verify, "12345");
		tap(a, R.id.btn_ok);
		awaitToast(string(R.string.register_verify_wrong));
		// Picks a six-digit code that surely differs from the issued one: 000000, or 111111 if the
		// issued code happens to be 000000.
		type(a, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
		tap(a, R.id.btn_ok);
		awaitToast("验证码错误");
		type(a, R.id.et_verify, code);
		tap(a, R.id.btn_ok);
		assertTrue(awaitShown(a, FindPwdResetFragment.class));

		type(a, R.id.et_new, "newpass1");
		type(a, R.id.et_re, "newpass2");
		tap(a, R.id.btn_ok);
		awaitToast(string(R.string.find_pwd_diff));
		type(a, R.id.et_re, "newpass1");
		tap(a, R.id.btn_ok);
		awaitToast(string(R.string.find_reset_ok));
		// Only FindPwdActivity finishes after the reset, and the LoginActivity underneath stays
		// open.
		assertTrue(a.isFinishing());
		assertEquals("newpass1", backend.account(id).get("pwd"));
		assertFalse(login.isFinishing());
	}
}
