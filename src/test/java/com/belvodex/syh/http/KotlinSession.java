package com.belvodex.syh.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.model.Account;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.utils.AccountUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * The signed-in user of the Kotlin screens' tests: registered and logged in on the replacement
 * server through the app's own request code, then its session stored as the Java login stores it
 * (VariableUtil, preferences) and the Kotlin account filled from it as the Java login fills it.
 */
public final class KotlinSession {
	private KotlinSession() {
	}

	/** Idles the main looper until the condition holds (answers come from other threads), at most 10 s. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	private static final class Answer implements HttpHelp.OnResponseListener {
		RequestInfo info;
		String random;
		boolean error;

		@Override
		public <T> void onResponse(boolean isNull, T response, String random) {
			this.info = (RequestInfo) response;
			this.random = random;
		}

		@Override
		public void onErrorResponse(String random) {
			error = true;
		}
	}

	private static Answer post(String url, String... kv) throws Exception {
		ArrayMap<String, String> map = new ArrayMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		Context ctx = RuntimeEnvironment.getApplication();
		Answer a = new Answer();
		HttpHelp.postRequest(ctx, url, map, "test", RequestInfo.class, a);
		assertTrue(await(() -> a.info != null || a.error));
		assertNotNull("no answer from " + url, a.info);
		return a;
	}

	/** Logs in again through the Java login request; answers the user id, -1 when refused. */
	public static int relogin(String phone, String pw) throws Exception {
		Answer login = post("http://mobile.app.example/app/user/login", "identity", phone, "password", pw);
		if (!"10000000".equals(login.info.getCode())) {
			return -1;
		}
		Map<?, ?> info = GsonUtil.fromJson(login.info.encode(login.random, login.info.getData().toString()), Map.class);
		return ((Number) info.get("userid")).intValue();
	}

	/** Registers the phone with password pw and logs in; answers the user id. */
	public static int login(Backend backend, String phone, String pw, String name) throws Exception {
		// registering a new user starts logged out
		VariableUtil.setSign(1);
		assertEquals("10000000", post("http://mobile.app.example/app/user/sendSmsCode/register", "cellphone", phone, "type", "0").info.getCode());
		String code = backend.smsCode("register", phone);
		assertEquals("10000000", post("http://mobile.app.example/app/user/simpleRegister", "cellphone", phone, "pwd", pw, "smsCode", code).info.getCode());
		Answer login = post("http://mobile.app.example/app/user/login", "identity", phone, "password", pw);
		assertEquals("10000000", login.info.getCode());
		Map<?, ?> info = GsonUtil.fromJson(login.info.encode(login.random, login.info.getData().toString()), Map.class);
		int userId = ((Number) info.get("userid")).intValue();
		SharedPreferencesUtil.setSharedString("phone", phone);
		SharedPreferencesUtil.setSharedString("pwd", pw);
		VariableUtil.setToken((String) info.get("token"));
		VariableUtil.setKey((String) info.get("key"));
		VariableUtil.setSign(2);
		VariableUtil.setUser(userId);
		SharedPreferencesUtil.setSharedString("name", name);
		Account account = new Account();
		account.setId(String.valueOf(userId));
		account.setName(name);
		account.setPhone(phone);
		AccountUtils.saveAccount(account);
		return userId;
	}
}
