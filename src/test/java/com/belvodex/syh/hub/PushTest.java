package com.belvodex.syh.hub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.helper.ScreenManager;
import com.belvodex.syh.service.PushReceiver;
import com.belvodex.syh.service.XiaoMiReceiver;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.PushMsgActivity;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** What each push payload does, and the screen a notification opens with and without the app running. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends HubTestBase {

	private static Intent push(int action, String clientId) {
		Intent i = new Intent("com.igexin.sdk.action");
		i.putExtra("action", action);
		if (clientId != null) {
			i.putExtra("clientid", clientId);
		}
		new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), i);
		return nextStarted();
	}

	@Test
	public void payloadTypesRegisterTheClientOrOpenTheApp() throws Exception {
		int me = newUser();
		// 10002: the client id is kept and registered for the account
		assertNull(push(10002, "getui-cid-1"));
		assertEquals("getui-cid-1", SharedPreferencesUtil.getSharedString("push"));
		assertTrue(await(() -> backend.pushClient(me) != null));
		assertArrayEquals(new String[] {"getui-cid-1", ""}, backend.pushClient(me));
		// MiPush registration: the same, marked as MiPush's; an empty result changes nothing
		new XiaoMiReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
				new MiPushCommandMessage(Collections.<String>emptyList()));
		assertEquals("getui-cid-1", SharedPreferencesUtil.getSharedString("push"));
		new XiaoMiReceiver().onReceiveRegisterResult(RuntimeEnvironment.getApplication(),
				new MiPushCommandMessage(Arrays.asList("mi-reg-1")));
		assertTrue(await(() -> "mi-reg-1".equals(backend.pushClient(me)[0])));
		assertEquals("mi", backend.pushClient(me)[1]);
		assertEquals("mi-reg-1", SharedPreferencesUtil.getSharedString("push"));
		// another action: nothing
		assertNull(push(10003, null));

		// 10001 (a message) and a MiPush notification click both open PushMsgActivity in a task of its own
		Intent message = push(10001, null);
		new XiaoMiReceiver().onNotificationMessageClicked(RuntimeEnvironment.getApplication(), new MiPushMessage());
		Intent clicked = nextStarted();
		for (Intent i : new Intent[] {message, clicked}) {
			assertEquals(PushMsgActivity.class.getName(), i.getComponent().getClassName());
			assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		}

		// cold: the app starts from the launcher screen and reaches the home screen
		assertTrue(!ScreenManager.getScreenManager().isThere(MainHomeActivity.class));
		PushMsgActivity cold = open(PushMsgActivity.class, message);
		Intent start = nextStarted();
		assertEquals(LogoActivity.class.getName(), start.getComponent().getClassName());
		assertTrue(cold.isFinishing());
		MainHomeActivity home = home(start);

		// warm: the home screen is there, so the notification only closes its own screen
		PushMsgActivity warm = open(PushMsgActivity.class, clicked);
		assertTrue(warm.isFinishing());
		assertNull(nextStarted());
		assertTrue(!home.isFinishing());
	}
}
