package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.HttpHelp;
import com.belvodex.syh.http.ServerPerClass;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import org.junit.AfterClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The replacement server, sessions of several users through the app's own HttpHelp, and waiting for answers. */
public abstract class MoneyTestBase extends ServerPerClass {
	private static int phones;

	@AfterClass
	public static void logOutLast() {
		// leave the app logged out for tests that start it as a guest
		VariableUtil.setSign(0);
		VariableUtil.setUser(0);
		VariableUtil.setKey("");
	}

	private final java.util.List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

	/** Starts an activity as the app would with the intent (null: none) and keeps it to close after the test. */
	protected <A extends android.app.Activity> A open(Class<A> type, Intent intent) {
		org.robolectric.android.controller.ActivityController<A> c = launch(type, intent);
		opened.add(c);
		return c.get();
	}

	/** Makes the activity the task's top one (BaseFragment.startActivity asks ActivityManager for it). */
	protected static void onTop(android.app.Activity a) {
		top(a);
	}

	@org.junit.After
	public void closeActivities() {
		close(opened);
	}

	/** Lets answers that are on their way arrive. */
	protected static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A POST of the app's own kind (signed, fields encrypted with the session key) to a server path. */
	protected static RequestInfo post(String path, String... kv) throws Exception {
		return request("http://mobile.app.example" + path, kv).info;
	}

	/** Registers a new account and makes it the app's session (profile complete, as MeFragment records it); returns its id. */
	protected static int newUser() throws Exception {
		String phone = "137" + String.format("%08d", ++phones);
		VariableUtil.setSign(0);
		assertTrue(registerPhone(backend, phone, "pw1"));
		int id = login(phone);
		PHONES.put(id, phone);
		return id;
	}

	private static final Map<Integer, String> PHONES = new java.util.HashMap<>();

	/** Makes the user made by newUser the app's session again. */
	protected static void loginAs(int userId) throws Exception {
		login(PHONES.get(userId));
	}

	protected static int login(String phone) throws Exception {
		VariableUtil.setSign(0);
		int id = appLogin(phone, "pw1");
		SharedPreferencesUtil.setSharedInt("page_edit", 1);
		return id;
	}

	/** Publishes a red-bag task as the session's user the way RedBadTaskReleaseFragment posts it; returns its id. */
	protected static int publish(String title, int count, int amount) throws Exception {
		RequestInfo r = post("/app/missionReward/publishN", "title", title, "redPacketNum", String.valueOf(count),
				"redPacketAmount", String.valueOf(amount), "missionRewardType", "1", "areaIds", "0", "period", "7",
				"description", "帮我找到需要办公家具的客户", "shareType", "2");
		assertEquals(r.getMessage(), "10000000", r.getCode());
		return Integer.parseInt(GsonUtil.fromJson(r.getJson(), "id"));
	}

	/** A tap on the view with the id (after what is queued has run: ButterKnife lets one tap through per frame). */
	protected static void click(View root, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		root.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void itemClick(android.widget.AbsListView list, int position) {
		shadowOf(Looper.getMainLooper()).idle();
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The fragment shown in the activity's fragment container. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T shown(FragmentActivity a) throws Exception {
		settle();
		a.getSupportFragmentManager().executePendingTransactions();
		return (T) a.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	/** The dialog fragment with the tag, once it is shown. */
	@SuppressWarnings("unchecked")
	protected static <T extends Fragment> T dialog(FragmentActivity a, Class<T> type) throws Exception {
		final Fragment[] found = new Fragment[1];
		await(() -> {
			for (Fragment f : a.getSupportFragmentManager().getFragments()) {
				if (type.isInstance(f) && f.getView() != null) {
					found[0] = f;
					return true;
				}
			}
			return false;
		});
		return (T) found[0];
	}

	protected static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String toast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (t != null && t.getView() != null && t.getView().findViewById(R.id.content) != null) {
			return text(t.getView(), R.id.content);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** All texts under a view, joined (to find what a list shows). */
	protected static String allText(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown()) {
			sb.append(((TextView) v).getText()).append('|');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
