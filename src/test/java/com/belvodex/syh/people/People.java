package com.belvodex.syh.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.PopupWindow;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.http.ServerPerTest;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;

/** What the people tests share: the server per test, accounts, the app's own login, the screens' dialogs and windows. */
abstract class People extends ServerPerTest {
	@Before
	public void tapsAgain() throws Exception {
		freshTaps();
	}

	@After
	public void loggedOut() {
		logout();
	}

	/** A registered account with a profile given as key, value pairs. */
	static int user(Backend backend, String phone, String... kv) {
		Map<String, String> profile = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			profile.put(kv[i], kv[i + 1]);
		}
		return backend.addUser(phone, "secret1", profile);
	}

	/**
	 * Logs in as LoginFragment does: the login request, the session in VariableUtil and the preferences,
	 * the IM session, then the contacts into the Friend table.
	 */
	static void login(String phone) throws Exception {
		Map<?, ?> login = loginInfo(phone, "secret1");
		SharedPreferencesUtil.setSharedString("phone", phone);
		VariableUtil.setToken((String) login.get("token"));
		int id = session(login);
		SharedPreferencesUtil.setSharedString("name", (String) login.get("name"));
		IMloginHelper.getInstance().initIMKit(String.valueOf(id));
		IMloginHelper.getInstance().loginIn(String.valueOf(id), (String) login.get("openImPassword"), true);
		idle();

		Answer c = request("http://mobile.app.example/app/user/getContactsN");
		assertEquals("10000000", c.info.getCode());
		List<ContactInfo> list = c.info.fromJson(c.info.getJson(), "contacts", new TypeToken<List<ContactInfo>>() {
		});
		DBHelper.getInstance().insertAllFriend(list);
	}

	static void logout() {
		VariableUtil.setSign(1);
		VariableUtil.setUser(0);
		VariableUtil.setKey("");
		DBHelper.getInstance().insertAllFriend(null);
	}

	/** Starts an activity with the extras the app's BaseFragment.startActivity would put. */
	static <T extends Activity> T start(Class<T> type, Object... kv) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof Integer) {
				intent.putExtra((String) kv[i], (Integer) v);
			} else if (v instanceof Boolean) {
				intent.putExtra((String) kv[i], (Boolean) v);
			} else {
				intent.putExtra((String) kv[i], (String) v);
			}
		}
		return start(intent, type);
	}

	static <T extends Activity> T start(Intent intent, Class<T> type) throws Exception {
		T a = launch(type, intent).get();
		idle();
		return a;
	}

	/** The activity the screen asked for last (its intent), checked to be of the given class. */
	static Intent started(Activity from, Class<?> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null) {
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertTrue("nothing started", next != null);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The next intent the screen started (any kind), or null. */
	static Intent next(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** The dialog fragment shown on the screen, if any. */
	static DialogFragment dialog(FragmentActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof DialogFragment && f.isAdded()) {
				return (DialogFragment) f;
			}
			if (f.isAdded()) {
				for (Fragment c : f.getChildFragmentManager().getFragments()) {
					if (c instanceof DialogFragment && c.isAdded()) {
						return (DialogFragment) c;
					}
				}
			}
		}
		return null;
	}

	/** The fragment shown in the activity's R.id.fragment. */
	static Fragment shown(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The text of the app's last toast (HeliUtil puts it in the toast view's R.id.content). */
	static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t == null || t.getView() == null) {
			return null;
		}
		return String.valueOf(((android.widget.TextView) t.getView().findViewById(R.id.content)).getText());
	}

	static List<String> list(String... s) {
		return Arrays.asList(s);
	}

	/** Takes a photo with the camera the picker offers: the camera writes a picture where it is asked to. */
	static void camera(FragmentActivity a) throws Exception {
		assertTrue(await(() -> People.dialog(a) != null));
		People.dialog(a).getView().findViewById(R.id.btn_top).performClick();
		idle();
		takePhoto(a);
		idle();
	}
}
