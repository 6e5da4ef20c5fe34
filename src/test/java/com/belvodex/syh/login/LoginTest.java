package com.belvodex.syh.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.LoginEvent;
import com.belvodex.syh.event.MainEvent;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.ui.activity.ImportContactActivity;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.SettingActivity;
import com.belvodex.syh.ui.fragment.login.LoginFragment;
import com.belvodex.syh.ui.fragment.login.ThirdBindFragment;
import com.belvodex.syh.ui.fragment.me.SettingFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.utils.AccountUtils;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Logging in with phone and password, and with WeChat (binding a phone the first time); and a session the server ended. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends LoginSupport {

	private boolean posted(int loginEvent) {
		synchronized (events) {
			for (Event e : events) {
				if (e instanceof LoginEvent && e.getEvent() == loginEvent) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void phoneLoginFromTheMeTab() throws Exception {
		int me = backend.addUser("13900000011", "secret1", "张三");
		int li = backend.addUser("13900000012", "secret2", "李四");
		int wang = backend.addUser("13900000013", "secret3", "王五");
		backend.addContact(me, li);
		backend.addContact(me, wang);

		final LoginActivity a = openLogin(3);
		assertTrue(awaitShown(a, LoginFragment.class));
		assertEquals(string(R.string.login_login), text(a, R.id.tv_title));

		// an empty phone and a short one are refused before anything is sent
		type(a, R.id.et_pwd, "secret1");
		tap(a, R.id.btn_login);
		awaitToast(string(R.string.login_phone_null));
		Thread.sleep(1100); // the button takes one tap a second
		type(a, R.id.et_user, "1390000001");
		tap(a, R.id.btn_login);
		awaitToast(string(R.string.login_phone_wrong));

		// a wrong password: the server's message, still a guest
		Thread.sleep(1100);
		type(a, R.id.et_user, "13900000011");
		type(a, R.id.et_pwd, "secret9");
		tap(a, R.id.btn_login);
		awaitToast("账号或密码错误");
		assertFalse(a.isFinishing());
		assertEquals(1, VariableUtil.getSign());
		assertEquals(0, VariableUtil.getUser());

		Thread.sleep(1100);
		type(a, R.id.et_pwd, "secret1");
		tap(a, R.id.btn_login);
		assertTrue(await(() -> a.isFinishing()));

		// the session the server issued, decrypted from the login answer
		assertEquals(2, VariableUtil.getSign());
		assertEquals(me, VariableUtil.getUser());
		assertEquals(true, backend.account(me).get("session"));
		assertEquals("13900000011", SharedPreferencesUtil.getSharedString("phone"));
		assertEquals("张三", SharedPreferencesUtil.getSharedString("name"));
		assertEquals(String.valueOf(me), IMloginHelper.USER_ID);
		// the Kotlin screens run as the same account
		assertEquals(String.valueOf(me), AccountUtils.getCurrentAccount().getId());
		// the contacts in the Friend table
		List<Integer> ids = new ArrayList<>();
		for (ContactInfo c : DBHelper.getInstance().getFriend()) {
			ids.add(c.getId());
		}
		assertTrue(ids.contains(li) && ids.contains(wang));
		assertEquals(2, ids.size());
		// the Me tab is told (origin 3 → event 4), and a first login goes on to the contacts import
		assertTrue(posted(4));
		assertEquals(ImportContactActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// a signed request works with the decrypted key
		final SettingActivity s = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		assertTrue(awaitShown(s, SettingFragment.class));
		assertTrue(await(() -> text(s, R.id.tv_author).equals(string(R.string.id_author_no))));
	}

	@Test
	public void weChatLoginBindsAPhoneTheFirstTime() throws Exception {
		final LoginActivity a = openLogin(1);
		assertTrue(awaitShown(a, LoginFragment.class));
		// WeChat refuses the sign-in
		tap(a, R.id.tv_wx);
		awaitToast(string(R.string.wx_auth_error));
		System.setProperty("heli.wx.user", "unionid=wx-union-1;name=Li Lei");
		try {
			Thread.sleep(900);
			tap(a, R.id.tv_wx);
			// not yet bound (99070107): bind a phone
			assertTrue(awaitShown(a, ThirdBindFragment.class));
			assertEquals(string(R.string.login_bind), text(a, R.id.tv_title));

			type(a, R.id.et_phone, "2390000002");
			tap(a, R.id.btn_verify);
			awaitToast(string(R.string.login_phone_wrong));
			type(a, R.id.et_phone, "13900000021");
			tap(a, R.id.btn_verify);
			assertTrue(await(() -> backend.smsCode("bindOpenId", "13900000021") != null));
			String code = backend.smsCode("bindOpenId", "13900000021");

			tap(a, R.id.btn_register);
			awaitToast(string(R.string.register_verify_hint));
			Thread.sleep(1100);
			type(a, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
			tap(a, R.id.btn_register);
			awaitToast("验证码错误");
			Thread.sleep(1100);
			type(a, R.id.et_verify, code);
			tap(a, R.id.btn_register);
			assertTrue(await(() -> a.isFinishing()));

			int id = backend.userId("13900000021");
			assertEquals("wx-union-1", ((java.util.Map<?, ?>) backend.account(id).get("openIds")).get("1"));
			assertEquals(2, VariableUtil.getSign());
			assertEquals(id, VariableUtil.getUser());
			assertEquals("wx-union-1", SharedPreferencesUtil.getSharedString("uid"));
			assertEquals(String.valueOf(id), IMloginHelper.USER_ID);
			assertTrue(posted(2));

			// the next WeChat sign-in logs straight in
			HeliApplication().loginOut();
			final LoginActivity b = openLogin(0);
			assertTrue(awaitShown(b, LoginFragment.class));
			tap(b, R.id.tv_wx);
			assertTrue(await(() -> b.isFinishing()));
			assertEquals(id, VariableUtil.getUser());
			assertTrue(posted(1));
		} finally {
			System.clearProperty("heli.wx.user");
		}
	}

	private static com.belvodex.syh.app.HeliApplication HeliApplication() {
		return com.belvodex.syh.app.HeliApplication.getContext();
	}

	@Test
	public void aSessionTheServerEndedLogsTheUserOut() throws Exception {
		int me = backend.addUser("13900000031", "secret1", (String) null);
		login("13900000031", "secret1");
		assertEquals(2, VariableUtil.getSign());
		// the session ends on the server (logged out on another device)
		com.belvodex.syh.http.RequestUtil.postRequest(RuntimeEnvironment.getApplication(),
				"http://mobile.app.example/app/user/logout", null, "test", (com.belvodex.syh.http.RequestUtil.OnResponseListener) null);
		assertTrue(await(() -> backend.account(me).get("session").equals(false)));

		events.clear();
		final SettingActivity s = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		awaitToast("登录已失效，请重新登录");
		// the home screen is told to fall back to a guest IM session
		boolean guest = false;
		for (Event e : new ArrayList<>(events)) {
			guest |= e instanceof MainEvent && e.getEvent() == MainEvent.LOGIN_RANDOM;
		}
		assertTrue(guest);
		// when the screen gets the focus back: logged out and the login screen opened (origin 6)
		s.onWindowFocusChanged(true);
		assertEquals(1, VariableUtil.getSign());
		assertEquals("", VariableUtil.getKey());
		assertTrue(s.isFinishing());
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(6, next.getIntExtra("login", -1));
	}
}
