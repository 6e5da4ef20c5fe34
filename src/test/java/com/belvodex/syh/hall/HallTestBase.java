package com.belvodex.syh.hall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.http.ServerPerTest;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.util.VariableUtil;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The replacement server, a logged-in account and the steps a user takes on the hall and team screens. */
public abstract class HallTestBase extends ServerPerTest {
	/** the screens a test started, closed after it as the system would */
	private final java.util.List<org.robolectric.android.controller.ActivityController<?>> started = new java.util.ArrayList<>();

	@After
	public void closeScreens() {
		close(started);
		VariableUtil.setSign(1);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs the account in the way the login screen does: URL_LOGIN, then the session key, user id and sign 2. */
	protected int login(String phone, String pwd) throws Exception {
		Map<?, ?> info = loginInfo(phone, pwd);
		session(info);
		// the login screen then signs in to IM with the account
		IMloginHelper.getInstance().initIMKit(String.valueOf(VariableUtil.getUser()));
		IMloginHelper.getInstance().loginIn(String.valueOf(VariableUtil.getUser()), (String) info.get("openImPassword"), true);
		idle();
		return VariableUtil.getUser();
	}

	/** A registered account with a complete profile, logged in. */
	protected int member(String phone, String name) throws Exception {
		backend.addMember(phone, "pw" + phone, name);
		return login(phone, "pw" + phone);
	}

	/** Starts an activity with the intent its caller builds, as the device would, and makes it the top task. */
	protected <A extends Activity> A start(Class<A> cls, Intent intent) {
		intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), cls));
		org.robolectric.android.controller.ActivityController<A> c = launch(cls, intent);
		started.add(c);
		return c.get();
	}

	/** The next activity the app started, started in turn. */
	@SuppressWarnings("unchecked")
	protected <A extends Activity> A next(Class<A> cls) {
		return start(cls, started(cls));
	}

	/** The fragment shown in the host's R.id.fragment. */
	protected static Fragment shown(FragmentActivity a) {
		idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	protected static View view(FragmentActivity a, int id) {
		Fragment f = shown(a);
		View v = f.getView().findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		return v;
	}

	protected static void click(FragmentActivity a, int id) {
		view(a, id).performClick();
		idle();
	}

	protected static void type(FragmentActivity a, int id, String text) {
		((EditText) view(a, id)).setText(text);
	}

	protected static String text(FragmentActivity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/** The number of data rows a list shows (footers such as the load-more one left out). */
	protected static int rows(AdapterView<?> list) {
		android.widget.Adapter a = list.getAdapter();
		if (a instanceof android.widget.HeaderViewListAdapter) {
			a = ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	/** Taps row i of a list (ListView, GridView) of the shown fragment. */
	protected static void tapRow(AdapterView<?> list, int i) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
		idle();
	}

	/** The dialog fragment added with this class, its view shown. */
	@SuppressWarnings("unchecked")
	protected static <D extends Fragment> D dialog(FragmentActivity a, Class<D> cls) {
		idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.isAdded()) {
				return (D) f;
			}
		}
		throw new AssertionError("no " + cls.getSimpleName());
	}

	/** Types into a search box and presses the keyboard's search key. */
	protected static void search(View box, String text) {
		EditText et = (EditText) box.findViewById(R.id.et);
		et.setText(text);
		et.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
		idle();
	}

	/** The text of the latest toast (HeliUtil.setToast shows R.layout.toast_text). */
	protected static String toast() {
		idle();
		android.widget.Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.content)).getText().toString();
	}

	protected static String str(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	/** The chat tab → the system account's (-100) conversation → its message showing text, tapped: the screen it opens. */
	protected <A extends Activity> A openSystemMessage(String text, Class<A> cls) throws Exception {
		com.belvodex.syh.ui.activity.MainHomeActivity home = start(com.belvodex.syh.ui.activity.MainHomeActivity.class, new Intent());
		assertTrue(await(() -> home.findViewById(R.id.aliwx_listview) != null));
		android.widget.ListView list = (android.widget.ListView) home.findViewById(R.id.aliwx_listview);
		int[] system = {-1};
		assertTrue(await(() -> {
			for (int i = 0; i < list.getCount(); i++) {
				if ("p2p-100".equals(((com.alibaba.mobileim.conversation.YWConversation) list.getItemAtPosition(i)).getConversationId())) {
					system[0] = i;
				}
			}
			return system[0] >= 0;
		}));
		tapRow(list, system[0]);
		com.belvodex.syh.ui.activity.ChatActivity chat = next(com.belvodex.syh.ui.activity.ChatActivity.class);
		android.widget.ListView messages = (android.widget.ListView) chat.findViewById(R.id.chat_list);
		assertTrue(await(() -> messages != null && messages.getCount() > 0));
		for (int i = 0; i < messages.getCount(); i++) {
			// a row of the chat: the sender's head, then the bubble holding the message's view
			View bubble = ((android.view.ViewGroup) ((android.view.ViewGroup) messages.getAdapter().getView(i, null, messages)).getChildAt(1)).getChildAt(0);
			if (bubble instanceof TextView && text.equals(((TextView) bubble).getText().toString())) {
				bubble.performClick();
				idle();
				return next(cls);
			}
		}
		throw new AssertionError("no message " + text);
	}
}
