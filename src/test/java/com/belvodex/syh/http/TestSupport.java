package com.belvodex.syh.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.util.VariableUtil;
import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * What the tests of every area share: the replacement server with the app pointed at it (heli.server), the device,
 * requests and logins through the app's own HttpHelp (as BackendRequestTest does), waiting for answers, the running
 * task's top activity, ButterKnife's tap debounce and the screens the app starts. Areas extend it or call it.
 */
public abstract class TestSupport {
	/** How long a test waits for what other threads bring: long enough for a loaded machine. */
	public static final long WAIT_MILLIS = 60000;
	static final String APP = "http://mobile.app.example";

	@BeforeClass
	public static void noNativeLoader() {
		// Fresco's native loader has no native library folder under Robolectric
		SoLoader.setInTestMode();
	}

	/** Starts the replacement server and points the app at it. */
	public static Backend startBackend() throws Exception {
		noNativeLoader();
		Backend backend = Backend.start();
		System.setProperty("heli.server", backend.url());
		return backend;
	}

	public static void stopBackend(Backend backend) {
		System.clearProperty("heli.server");
		backend.stop();
	}

	/** Idles the main looper until the condition holds (Volley answers from its own threads), at most WAIT_MILLIS. */
	public static boolean await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + WAIT_MILLIS;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return true;
			}
			Thread.sleep(50);
		} while (System.currentTimeMillis() < end);
		return false;
	}

	/** Lets the main looper run what is queued and what comes in shortly after. */
	public static void idle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The device: a phone with this device id the app may read (the guest IM account is per device), and the permissions. */
	public static void device(String deviceId, String... permissions) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
	}

	/** An answer of HttpHelp: the envelope and the random key the request was sent with (login data is sealed with it). */
	public static class Answer implements HttpHelp.OnResponseListener {
		public volatile RequestInfo info;
		public volatile String random;
		public volatile boolean error;

		@Override
		public <T> void onResponse(boolean isNull, T response, String random) {
			this.random = random;
			this.info = (RequestInfo) response;
		}

		@Override
		public void onErrorResponse(String random) {
			error = true;
		}
	}

	/** A POST through the app's HttpHelp (signed, fields sealed with the session key) as the app's user now, answered. */
	public static Answer request(String url, String... kv) throws Exception {
		ArrayMap<String, String> map = new ArrayMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		Answer a = new Answer();
		HttpHelp.postRequest(RuntimeEnvironment.getApplication(), url, map, "test", RequestInfo.class, a);
		assertTrue("no answer from " + url, await(() -> a.info != null || a.error));
		assertTrue("request failed: " + url, !a.error);
		return a;
	}

	/** Registers the phone with the SMS code the server issued; false when the server sends no code (the phone is taken). */
	public static boolean registerPhone(Backend backend, String phone, String pwd) throws Exception {
		if (!"10000000".equals(request(APP + "/app/user/sendSmsCode/register", "cellphone", phone, "type", "0").info.getCode())) {
			return false;
		}
		RequestInfo r = request(APP + "/app/user/simpleRegister", "cellphone", phone, "pwd", pwd, "smsCode", backend.smsCode("register", phone)).info;
		assertEquals(r.getMessage(), "10000000", r.getCode());
		return true;
	}

	/** The login request as the login screen sends it; its data opened with the request's key. */
	public static Map<?, ?> loginInfo(String phone, String pwd) throws Exception {
		Answer a = request(APP + "/app/user/login", "identity", phone, "password", pwd);
		assertEquals("10000000", a.info.getCode());
		return GsonUtil.fromJson(a.info.encode(a.random, a.info.getData().toString()), Map.class);
	}

	/** Keeps the login as the login screen does: session key, user id, sign 2; answers the user id. */
	public static int session(Map<?, ?> info) {
		int id = ((Number) info.get("userid")).intValue();
		VariableUtil.setKey((String) info.get("key"));
		VariableUtil.setUser(id);
		VariableUtil.setSign(2);
		return id;
	}

	/** Logs the phone in through the login request and keeps the session; answers the user id. */
	public static int appLogin(String phone, String pwd) throws Exception {
		return session(loginInfo(phone, pwd));
	}

	/** The running task reports this activity on top (BaseFragment.startActivity starts screens only from the top one). */
	public static <T extends Activity> T top(T activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(activity, activity.getClass());
		task.baseActivity = task.topActivity;
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(new ArrayList<>(Collections.singletonList(task)));
		return activity;
	}

	/**
	 * Time passes between two tests as between two taps: ButterKnife takes one tap per frame and lets
	 * the next through on the following frame, which a test that ended right after a tap never reached.
	 */
	public static void freshTaps() throws Exception {
		java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
		f.setAccessible(true);
		f.setBoolean(null, true);
	}

	/** The next screen the app asked to start, checked to be of the class. */
	public static Intent started(Class<?> cls) {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("nothing started, expected " + cls.getSimpleName(), next);
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return next;
	}

	/** The camera the screen asked for takes a photo: a picture where the screen asked for it, and RESULT_OK back. */
	public static void takePhoto(Activity a) throws Exception {
		ShadowActivity.IntentForResult shot = shadowOf(a).getNextStartedActivityForResult();
		assertNotNull(shot);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		File f = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		f.getParentFile().mkdirs();
		Bitmap picture = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.rgb(200, 120, 40));
		try (FileOutputStream os = new FileOutputStream(f)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		shadowOf(a).receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
	}

	/** Starts the screen as the system does (created, started, resumed; null: its plain intent), makes it the top one. */
	public static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
		ActivityController<T> c = (intent == null ? Robolectric.buildActivity(cls) : Robolectric.buildActivity(cls, intent)).setup();
		top(c.get());
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	/** Closes the screens a test opened, last first, as leaving them would (one the app already finished is passed over). */
	public static void close(List<ActivityController<?>> opened) {
		for (int i = opened.size() - 1; i >= 0; i--) {
			try {
				opened.get(i).pause().stop().destroy();
			} catch (RuntimeException e) {
				// already finished by the app
			}
		}
		opened.clear();
	}
}
