/*
 * Sends requests through the app's own HttpHelp to the replacement server and checks the answers.
 * The test goes through registration with an SMS code, login, a session-only user query, a
 * multipart image upload, and logout. post collects key/value pairs and blocks in await, which
 * idles the main looper until Volley's callback fills the Answer. Login data is decoded with the
 * random recorded by the same request. The session is then stored in VariableUtil, and the later
 * calls depend on it.
 */
package com.belvodex.syh.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.util.VariableUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The app's own request code (HttpHelp → PostRequest / MultiPartRequest on Volley) reaches the replacement server through heli.server. */
@RunWith(RobolectricTestRunner.class)
public class BackendRequestTest extends ServerPerTest {
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		ctx = RuntimeEnvironment.getApplication();
	}

	/**
	 * kv holds keys and values in turns, so an odd count fails at kv[i + 1].
	 */
	private RequestInfo post(String url, String... kv) throws InterruptedException {
		ArrayMap<String, String> map = new ArrayMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		Answer a = new Answer();
		HttpHelp.postRequest(ctx, url, map, "test", RequestInfo.class, a);
		return await(a);
	}

	/**
	 * Idles the main looper every 20 ms until the answer or an error arrives, for at most 15 s. It
	 * fails on either an error or a timeout.
	 */
	private RequestInfo await(Answer a) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (a.info == null && !a.error && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue("request failed", !a.error);
		assertNotNull("no answer", a.info);
		// The random is kept because only the same request's random decodes its login data.
		lastRandom = a.random;
		return a.info;
	}

	private String lastRandom;

	@Test
	public void registerLoginAndUpload() throws Exception {
		String phone = "13900000001";
		assertEquals("10000000", post("http://mobile.app.example/app/user/sendSmsCode/register", "cellphone", phone, "type", "0").getCode());
		String code = backend.smsCode("register", phone);
		// A wrong SMS code is refused. The code read from the backend is then accepted.
		assertEquals("99010207", post("http://mobile.app.example/app/user/simpleRegister", "cellphone", phone, "pwd", "pw1", "smsCode", "x").getCode());
		assertEquals("10000000", post("http://mobile.app.example/app/user/simpleRegister", "cellphone", phone, "pwd", "pw1", "smsCode", code).getCode());

		RequestInfo login = post("http://mobile.app.example/app/user/login", "identity", phone, "password", "pw1");
		assertEquals("10000000", login.getCode());
		// The login data is decoded with that request's random into JSON holding the session key
		// and the user id.
		String json = login.encode(lastRandom, login.getData().toString());
		Map<?, ?> info = GsonUtil.fromJson(json, Map.class);
		VariableUtil.setKey((String) info.get("key"));
		VariableUtil.setUser(((Number) info.get("userid")).intValue());
		VariableUtil.setSign(2);

		// A different host also reaches the replacement server. The user query answers with the id
		// that was just stored.
		RequestInfo user = post("http://mobile.company.example/app/user/getSimpleUser");
		assertEquals("10000000", user.getCode());
		assertEquals(Integer.valueOf(VariableUtil.getUser()), GsonUtil.fromJson(user.getJson(), "userId", Integer.class));

		ArrayMap<String, byte[]> img = new ArrayMap<>();
		img.put("avatar", new byte[] {1, 2, 3, 4});
		ArrayMap<String, String> params = new ArrayMap<>();
		params.put("postfix", "png");
		params.put("flag", "7");
		Answer a = new Answer();
		// The upload goes out as multipart, with the four bytes under avatar and the two fields
		// beside them.
		HttpHelp.uploadImg(ctx, "http://mobile.service.example/fastdfs/file/thumbnail", img, params, "test", RequestInfo.class, a);
		RequestInfo up = await(a);
		assertEquals("10000000", up.getCode());
		assertEquals("7", GsonUtil.fromJson(up.getJson(), "flag"));
		// The flag comes back unchanged, and the image URL points under the backend's files path.
		assertTrue(GsonUtil.fromJson(up.getJson(), "image").startsWith(backend.url() + "/files/"));

		post("http://mobile.app.example/app/user/logout");
		// After logout, the same session query is refused with 99010061.
		assertEquals("99010061", post("http://mobile.company.example/app/user/getSimpleUser").getCode());
	}
}
