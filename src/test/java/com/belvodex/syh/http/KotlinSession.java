package com.belvodex.syh.http;

import static org.junit.Assert.assertTrue;

import com.belvodex.syh.model.Account;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.belvodex.syh.utils.AccountUtils;

import java.util.Map;

import backend.Backend;

/**
 * The signed-in user of the Kotlin screens' tests: registered and logged in on the replacement
 * server through the app's own request code, then its session stored as the Java login stores it
 * (VariableUtil, preferences) and the Kotlin account filled from it as the Java login fills it.
 */
public final class KotlinSession {
	private KotlinSession() {
	}

	/** Logs in again through the Java login request; answers the user id, -1 when refused. */
	public static int relogin(String phone, String pw) throws Exception {
		TestSupport.Answer login = TestSupport.request(TestSupport.APP + "/app/user/login", "identity", phone, "password", pw);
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
		assertTrue(TestSupport.registerPhone(backend, phone, pw));
		Map<?, ?> info = TestSupport.loginInfo(phone, pw);
		SharedPreferencesUtil.setSharedString("phone", phone);
		SharedPreferencesUtil.setSharedString("pwd", pw);
		VariableUtil.setToken((String) info.get("token"));
		int userId = TestSupport.session(info);
		SharedPreferencesUtil.setSharedString("name", name);
		Account account = new Account();
		account.setId(String.valueOf(userId));
		account.setName(name);
		account.setPhone(phone);
		AccountUtils.saveAccount(account);
		return userId;
	}
}
