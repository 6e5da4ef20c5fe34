package com.belvodex.syh.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.ServerPerTest;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.fragment.login.LoginFragment;
import com.belvodex.syh.util.VariableUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/** What the login helper's tests share: the replacement server, the device, waiting, typing, tapping, toasts and events. */
public abstract class LoginSupport extends ServerPerTest {
	protected final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());
	private Subscription sub;

	@Before
	public void deviceAsGuest() throws Exception {
		device("860000000000002", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS);
		// a guest at the start, as the app is after LogoActivity
		if (VariableUtil.getSign() == 2) {
			HeliApplication.getContext().loginOut();
		}
		sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
			@Override
			public void call(Event e) {
				events.add(e);
			}
		});
	}

	@After
	public void unsubscribe() {
		sub.unsubscribe();
	}

	protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
		return launch(cls, intent).get();
	}

	/** The intent the app sent last, started as the system would. */
	protected static <T extends Activity> T startNext(Class<T> cls) {
		return start(cls, started(cls));
	}

	/** LoginActivity as a login gate opens it (BaseFragment.startActivity with "login"). */
	protected static LoginActivity openLogin(int login) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
		i.putExtra("login", login);
		return start(LoginActivity.class, i);
	}

	/** The fragment the activity shows in its one container. */
	protected static Fragment shown(FragmentActivity a) {
		shadowOf(Looper.getMainLooper()).idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	protected static <T extends Fragment> boolean awaitShown(final FragmentActivity a, final Class<T> cls) throws Exception {
		return await(() -> cls.isInstance(shown(a)) && shown(a).getView() != null);
	}

	protected static View view(FragmentActivity a, int id) {
		View v = shown(a).getView().findViewById(id);
		assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
		return v;
	}

	protected static void type(FragmentActivity a, int id, String text) {
		((EditText) view(a, id)).setText(text);
	}

	protected static void tap(FragmentActivity a, int id) {
		assertTrue(view(a, id).performClick());
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String text(FragmentActivity a, int id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	/** The text of the last toast HeliUtil.setToast showed, or null. */
	protected static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null || t.getView() == null) {
			return null;
		}
		return ((TextView) t.getView().findViewById(R.id.content)).getText().toString();
	}

	protected static String string(int res, Object... args) {
		return RuntimeEnvironment.getApplication().getString(res, args);
	}

	/** Waits for a toast with this text. */
	protected static void awaitToast(final String text) throws Exception {
		assertTrue("no toast \"" + text + "\", last: " + toast(), await(() -> text.equals(toast())));
		ShadowToast.reset();
	}

	/** Logs in through the app's own login screen (LoginFragment) and waits for it to close. */
	protected static void login(String phone, String pwd) throws Exception {
		final LoginActivity a = openLogin(6);
		assertTrue(awaitShown(a, LoginFragment.class));
		type(a, R.id.et_user, phone);
		type(a, R.id.et_pwd, pwd);
		tap(a, R.id.btn_login);
		assertTrue("login did not finish", await(() -> a.isFinishing()));
		// a first login opens the contacts import; not wanted here
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}
}
