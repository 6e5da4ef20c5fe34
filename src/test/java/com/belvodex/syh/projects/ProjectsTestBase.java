package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.HttpHelp;
import com.belvodex.syh.http.ProjectsLogin;
import com.belvodex.syh.util.VariableUtil;
import com.facebook.soloader.SoLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

/** The server, the app pointed at it, a logged-in user and the device's task list for the project screens' tests. */
public abstract class ProjectsTestBase {
	static Backend backend;

	@BeforeClass
	public static void startServer() throws Exception {
		// Fresco's native loader has no native library folder under Robolectric
		SoLoader.setInTestMode();
		backend = Backend.start();
		System.setProperty("heli.server", backend.url());
	}

	/** Logs the app out again: VariableUtil keeps the session in memory across tests. */
	@org.junit.After
	public void logOut() {
		VariableUtil.setSign(0);
		VariableUtil.setUser(0);
		VariableUtil.setKey("");
	}

	@AfterClass
	public static void stopServer() {
		backend.stop();
		System.clearProperty("heli.server");
	}

	/** Idles the main looper until the condition holds (Volley answers from its own threads), at most 10 s. */
	static boolean await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** Lets answers that may still come in arrive (for checks that something did not happen). */
	static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	static RequestInfo post(String url, String... kv) throws Exception {
		ArrayMap<String, String> map = new ArrayMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		final RequestInfo[] got = new RequestInfo[1];
		final String[] random = new String[1];
		ProjectsLogin.post(RuntimeEnvironment.getApplication(), url, map, new HttpHelp.OnResponseListener() {
			@Override
			public <T> void onResponse(boolean isNull, T response, String r) {
				got[0] = (RequestInfo) response;
				random[0] = r;
			}

			@Override
			public void onErrorResponse(String r) {
			}
		});
		assertTrue(await(() -> got[0] != null));
		lastRandom = random[0];
		return got[0];
	}

	private static String lastRandom;

	/** Registers a phone with the SMS code the server issued and logs it in as the app's login does; returns the user id. */
	static int login(String phone) throws Exception {
		VariableUtil.setSign(0);
		post("http://mobile.app.example/app/user/sendSmsCode/register", "cellphone", phone, "type", "0");
		post("http://mobile.app.example/app/user/simpleRegister", "cellphone", phone, "pwd", "pw1", "smsCode", backend.smsCode("register", phone));
		RequestInfo login = post("http://mobile.app.example/app/user/login", "identity", phone, "password", "pw1");
		assertEquals("10000000", login.getCode());
		Map<?, ?> info = GsonUtil.fromJson(login.encode(lastRandom, login.getData().toString()), Map.class);
		VariableUtil.setKey((String) info.get("key"));
		VariableUtil.setUser(((Number) info.get("userid")).intValue());
		VariableUtil.setSign(2);
		return VariableUtil.getUser();
	}

	/** The device reports this activity as the top of the task (BaseFragment.startActivity starts screens only from the top one). */
	static void top(Activity a) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = a.getComponentName();
		shadowOf((ActivityManager) a.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(new ArrayList<>(Collections.singletonList(task)));
	}

	/** The next activity the given one started. */
	static Intent started(Activity a) {
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull("no screen started", next);
		return next;
	}

	/** The fragment shown in the activity's container. */
	static Fragment shown(FragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	/** Every TextView text under a view. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v instanceof TextView && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}
}
