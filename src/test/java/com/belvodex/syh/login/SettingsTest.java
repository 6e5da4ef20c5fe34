/*
 * Exercises the settings screens of a logged-in user: logging out, changing the password and the
 * bound phone, cache cleaning, the incoming-call switch, the version check and the about page.
 * Each test seeds its own accounts on the test backend, logs in and opens SettingActivity through
 * openSettings. It then checks the screen together with what the backend, the shared preferences
 * and the app's static state hold afterwards.
 */
package com.belvodex.syh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;

import com.belvodex.syh.R;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.SettingActivity;
import com.belvodex.syh.ui.dialog.VersionDialogFragment;
import com.belvodex.syh.ui.fragment.me.AccountFragment;
import com.belvodex.syh.ui.fragment.me.AccountPhoneFragment;
import com.belvodex.syh.ui.fragment.me.AccountPwdFragment;
import com.belvodex.syh.ui.fragment.me.SettingAboutFragment;
import com.belvodex.syh.ui.fragment.me.SettingFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** From the Me tab's settings: log out, change the password or the bound phone, incoming calls, version, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends LoginSupport {

	/**
	 * Starts SettingActivity, waits for its first fragment and checks the title, so every test
	 * begins on the same settings list.
	 */
	private SettingActivity openSettings() throws Exception {
		SettingActivity s = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		assertTrue(awaitShown(s, SettingFragment.class));
		assertEquals(string(R.string.me_setting), text(s, R.id.tv_title));
		return s;
	}

	@Test
	public void logOutFallsBackToAGuest() throws Exception {
		int me = backend.addUser("13900000071", "secret1", (String) null);
		login("13900000071", "secret1");
		// After login the IM helper holds the account id as its user, and the guest check below
		// expects that to be replaced.
		assertEquals(String.valueOf(me), IMloginHelper.USER_ID);

		final SettingActivity s = openSettings();
		tap(s, R.id.tv_exit);
		// Waiting for the activity to finish is the only wait here, and every check below reads
		// the logout state right away.
		assertTrue(await(() -> s.isFinishing()));
		assertEquals(false, backend.account(me).get("session"));
		assertEquals(1, VariableUtil.getSign());
		assertEquals(0, VariableUtil.getUser());
		assertEquals("", SharedPreferencesUtil.getSharedString("phone"));
		assertEquals(2, SharedPreferencesUtil.getSharedInt("chat_change"));
		// the device's guest IM account
		assertTrue("IM user " + IMloginHelper.USER_ID + ", last toast " + toast(), IMloginHelper.USER_ID.startsWith("guest"));
		assertNull(AccountUtils.getCurrentAccount());
	}

	@Test
	public void changeThePasswordAndTheBoundPhone() throws Exception {
		int me = backend.addUser("13900000081", "secret1", (String) null);
		backend.addUser("13900000089", "other01", (String) null);
		login("13900000081", "secret1");
		final SettingActivity s = openSettings();
		tap(s, R.id.tv_account);
		assertTrue(awaitShown(s, AccountFragment.class));
		assertEquals("139****0081", text(s, R.id.tv_phone));

		tap(s, R.id.tv_pwd);
		assertTrue(awaitShown(s, AccountPwdFragment.class));
		// A wrong old password with a matching new pair, so only the old-password check can refuse
		// it, and that answer comes as a literal message, not a string resource.
		type(s, R.id.et_old, "secret9");
		type(s, R.id.et_new, "newpass1");
		type(s, R.id.et_re, "newpass1");
		tap(s, R.id.btn_ok);
		awaitToast("原密码错误");
		type(s, R.id.et_old, "secret1");
		// Fields keep their text between taps, so only the confirmation is retyped, and a mismatch
		// is refused with find_pwd_diff.
		type(s, R.id.et_re, "newpass2");
		tap(s, R.id.btn_ok);
		awaitToast(string(R.string.find_pwd_diff));
		type(s, R.id.et_re, "newpass1");
		tap(s, R.id.btn_ok);
		awaitToast(string(R.string.pwd_change_suc));
		assertTrue(awaitShown(s, AccountFragment.class));
		assertEquals("newpass1", backend.account(me).get("pwd"));

		tap(s, R.id.tv_phone);
		assertTrue(awaitShown(s, AccountPhoneFragment.class));
		assertEquals(string(R.string.find_bind, "139****0081"), text(s, R.id.tv_bind));
		// The number already bound to this account is refused with phone_same.
		type(s, R.id.et_phone, "13900000081");
		tap(s, R.id.btn_verify);
		awaitToast(string(R.string.phone_same));
		// a number another account has
		type(s, R.id.et_phone, "13900000089");
		tap(s, R.id.btn_verify);
		awaitToast("该手机号已注册");
		type(s, R.id.et_phone, "13900000082");
		tap(s, R.id.btn_verify);
		assertTrue(await(() -> backend.smsCode("changePhone", "13900000082") != null));
		type(s, R.id.et_pwd, "newpass1");
		// The code is read back from the backend under the "changePhone" purpose, and the password
		// typed is the new one set above.
		type(s, R.id.et_verify, backend.smsCode("changePhone", "13900000082"));
		tap(s, R.id.btn_ok);
		// Both the server record and the app's stored phone change, and each is awaited
		// separately.
		assertTrue(await(() -> "13900000082".equals(backend.account(me).get("cellphone"))));
		assertTrue(await(() -> "13900000082".equals(SharedPreferencesUtil.getSharedString("phone"))));
	}

	@Test
	public void incomingCallsVersionAndAbout() throws Exception {
		int me = backend.addUser("13900000091", "secret1", (String) null);
		login("13900000091", "secret1");
		// 2 KB of cached images
		java.io.File cached = new java.io.File(FileUtil.getFile(RuntimeEnvironment.getApplication()).getImageFile(), "cached.jpg");
		// 2048 bytes make the 2K the settings list shows, as 2048 / 1024 = 2.
		java.nio.file.Files.write(cached.toPath(), new byte[2048]);
		final SettingActivity s = openSettings();
		assertTrue(await(() -> text(s, R.id.tv_clean).equals("2K")));
		tap(s, R.id.layout_clean);
		// Advances the main looper's clock by two seconds, so any delayed main-thread work of the
		// clean step runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(await(() -> !cached.exists()));
		assertEquals("0K", text(s, R.id.tv_clean));
		awaitToast(string(R.string.setting_clean_none));

		// what the server holds: not verified, calls allowed
		assertTrue(await(() -> text(s, R.id.tv_author).equals(string(R.string.id_author_no))));
		final CompoundButton receive = (CompoundButton) view(s, R.id.sb_receive);
		// The switch starts checked because the backend's account allows calls, and one click
		// turns it off and sends false.
		assertTrue(receive.isChecked());
		receive.performClick();
		assertTrue(await(() -> Boolean.FALSE.equals(backend.account(me).get("isReceiveCall"))));

		assertEquals(string(R.string.setting_version_value, "5.01.20170410"), text(s, R.id.tv_version));
		tap(s, R.id.layout_version);
		// While the backend's version equals the app's 5.01.20170410, the check only raises the
		// version_new toast.
		awaitToast(string(R.string.version_new));
		// A newer version makes the same tap add a VersionDialogFragment instead.
		backend.setVersion("6.0.0", "更快更稳", "http://127.0.0.1/heli.apk");
		try {
			tap(s, R.id.layout_version);
			assertTrue(await(() -> {
				// Waits until a VersionDialogFragment exists and has created its view, which the
				// findViewById below needs.
				for (android.support.v4.app.Fragment f : s.getSupportFragmentManager().getFragments()) {
					if (f instanceof VersionDialogFragment && f.getView() != null) {
						return true;
					}
				}
				return false;
			}));
			VersionDialogFragment dialog = null;
			for (android.support.v4.app.Fragment f : s.getSupportFragmentManager().getFragments()) {
				if (f instanceof VersionDialogFragment) {
					dialog = (VersionDialogFragment) f;
				}
			}
			assertNotNull(dialog);
			// not forced: it can be closed
			assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.iv_close).getVisibility());
		} finally {
			// Restores the backend's version in finally, so a failing assertion does not leave the
			// newer version for later steps or tests on the same backend.
			backend.setVersion("5.01.20170410", "", "");
		}

		tap(s, R.id.tv_about);
		assertTrue(awaitShown(s, SettingAboutFragment.class));
		assertEquals(string(R.string.about_version, "5.01.20170410"), text(s, R.id.tv_version));
		// The about page is a fragment inside the same activity, so the activity is still running.
		assertFalse(s.isFinishing());
	}
}
