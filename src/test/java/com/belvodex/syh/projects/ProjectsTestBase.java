package com.belvodex.syh.projects;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.ServerPerClass;
import com.belvodex.syh.ui.fragment.found.SearchMoneyFragment;
import com.belvodex.syh.util.VariableUtil;

import java.util.ArrayList;
import java.util.List;

/** The server, the app pointed at it, a logged-in user and the device's task list for the project screens' tests. */
public abstract class ProjectsTestBase extends ServerPerClass {
	/** Logs the app out again: VariableUtil keeps the session in memory across tests. */
	@org.junit.After
	public void logOut() {
		VariableUtil.setSign(0);
		VariableUtil.setUser(0);
		VariableUtil.setKey("");
	}

	/** Lets answers that may still come in arrive (for checks that something did not happen). */
	static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/**
	 * The amount screen, opened from a page's money row: a touch on the amount turns "unlimited" off, then the
	 * amount in 亿, confirmed.
	 */
	static void amountInYi(FragmentActivity a, View page, String value) throws Exception {
		page.findViewById(R.id.layout_money).performClick();
		assertTrue(await(() -> find(a, SearchMoneyFragment.class) != null));
		SearchMoneyFragment money = find(a, SearchMoneyFragment.class);
		EditText amount = (EditText) money.getView().findViewById(R.id.et_money);
		amount.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		amount.setText(value);
		money.getView().findViewById(R.id.tv_yi).performClick();
		settle();
		money.getView().findViewById(R.id.tv_right).performClick();
	}

	/** The fragment of that type the activity shows with its view, or null. */
	static <T extends Fragment> T find(FragmentActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null && f.isAdded()) {
				return type.cast(f);
			}
		}
		return null;
	}

	static RequestInfo post(String url, String... kv) throws Exception {
		return request(url, kv).info;
	}

	/** Registers a phone with the SMS code the server issued and logs it in as the app's login does; returns the user id. */
	static int login(String phone) throws Exception {
		VariableUtil.setSign(0);
		registerPhone(backend, phone, "pw1");
		return appLogin(phone, "pw1");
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
