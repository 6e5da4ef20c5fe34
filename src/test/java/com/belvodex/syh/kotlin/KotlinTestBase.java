package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.syh.http.KotlinSession;
import com.belvodex.syh.http.ServerPerClass;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/** The Kotlin screens' tests: the replacement server, a user logged in through the app's login requests, and small view helpers. */
abstract class KotlinTestBase extends ServerPerClass {
	private static final AtomicInteger phones = new AtomicInteger(100);

	/** Logs out again, as the app's log out does, so no later test starts signed in. */
	@org.junit.After
	public void logOut() {
		com.belvodex.syh.util.VariableUtil.setSign(1);
		com.belvodex.syh.utils.AccountUtils.clear();
	}

	/** Registers a new user and logs in as it; answers its id. */
	static String login(String name) throws Exception {
		String phone = "139" + String.format("%08d", phones.incrementAndGet());
		String id = String.valueOf(KotlinSession.login(backend, phone, "pw1", name));
		// the name the user gives on the profile screen
		assertEquals(Backend.OK, api("POST", "account/profile", id, java.util.Collections.singletonMap("name", name)).get("code"));
		return id;
	}

	static String lastPhone() {
		return "139" + String.format("%08d", phones.get());
	}

	/** A view id by its name (the hand-written bindings find their views by name too). */
	static int id(String name) {
		int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.belvodex.syh");
		assertTrue("no id " + name, id != 0);
		return id;
	}

	static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	static <T extends Activity> T start(Class<T> screen, Intent intent) throws Exception {
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return a;
	}

	/** The next activity the app asked to start, checked to be the given screen. */
	static Intent next(Class<?> screen) {
		return started(screen);
	}

	/** Whether a shown TextView under root holds the text. */
	static boolean shows(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return true;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				if (shows(g.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static View find(View root, String text) {
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().contains(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = find(g.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/** Taps the list row (or the view itself, outside a list) that shows the text. */
	static void tapText(Activity a, String text) throws Exception {
		assertShows(a, text);
		View v = find(a.getWindow().getDecorView(), text);
		View row = v;
		while (row.getParent() instanceof View && !(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
			row = (View) row.getParent();
		}
		(row.getParent() instanceof android.support.v7.widget.RecyclerView ? row : v).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The list views under v, in layout order. */
	static java.util.List<android.widget.ListView> lists(android.view.View v, java.util.List<android.widget.ListView> out) {
		if (v instanceof android.widget.ListView) {
			out.add((android.widget.ListView) v);
		} else if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				lists(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	/** Taps the row of the list that shows the name. */
	static void tapRow(android.widget.ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
				list.performItemClick(null, i, i);
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no row " + name);
	}

	static boolean shows(Activity a, String text) {
		return shows(a.getWindow().getDecorView(), text);
	}

	/** A Kotlin API call as the given account, straight to the server (to seed or inspect its state). */
	@SuppressWarnings("unchecked")
	static Map<String, Object> api(String method, String pathAndQuery, String accountId) throws Exception {
		return api(method, pathAndQuery, accountId, null);
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> api(String method, String pathAndQuery, String accountId, Object json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "/app/v2/" + pathAndQuery).openConnection();
		c.setRequestMethod(method);
		if (accountId != null) {
			c.setRequestProperty("X-Account-Id", accountId);
		}
		if ("POST".equals(method)) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", json == null ? "application/x-www-form-urlencoded" : "application/json");
			try (java.io.OutputStream o = c.getOutputStream()) {
				if (json != null) {
					o.write(new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return new Gson().fromJson(out.toString(StandardCharsets.UTF_8.name()), Map.class);
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> account(String id) throws Exception {
		Map<String, Object> m = api("GET", "account", id);
		assertEquals(Backend.OK, m.get("code"));
		return (Map<String, Object>) m.get("data");
	}

	/** A resource published as the account would publish it (name, one service at the price in hundredths). */
	static String publishResource(String accountId, String name, long price) throws Exception {
		Map<String, Object> service = new java.util.LinkedHashMap<>();
		service.put("name", "代理服务");
		service.put("description", "全程跟进");
		service.put("price", price);
		Map<String, Object> body = new java.util.LinkedHashMap<>();
		body.put("name", name);
		body.put("description", name + "的介绍");
		body.put("service", java.util.Collections.singletonList(service));
		Map<String, Object> m = api("POST", "resources", accountId, body);
		assertEquals(Backend.OK, m.get("code"));
		return (String) ((Map<String, Object>) m.get("data")).get("id");
	}

	static void assertShows(Activity a, String text) throws Exception {
		assertTrue("not shown: " + text, await(() -> shows(a, text)));
	}
}
