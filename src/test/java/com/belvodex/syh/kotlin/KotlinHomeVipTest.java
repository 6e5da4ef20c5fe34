package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's VIP prompt follows the account's beans (heliBean) as the server keeps them. */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeVipTest extends KotlinTestBase {

	/** Whether a shown dialog has this title. */
	private static boolean dialogShown(String title) {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d instanceof android.app.AlertDialog
					&& title.contentEquals(String.valueOf(((ShadowAlertDialog) shadowOf(d)).getTitle()))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void vipPromptOnlyForAnAccountWithBeans() throws Exception {
		backend.setAppVersion(99999, "9.9.9", "发现新版本", "修复问题", "http://127.0.0.1/heli.apk");

		// no beans: the refreshed account brings none, so no prompt; the update check runs
		String poor = login("没有豆的用户");
		start(MainActivity.class, intent(MainActivity.class));
		assertTrue(await(() -> AccountUtils.getCurrentAccount().getInviteLink() != null));
		assertTrue(await(() -> dialogShown("发现新版本")));
		assertFalse(dialogShown("开通VIP"));
		assertEquals(0.0, ((Number) account(poor).get("heliBean")).doubleValue(), 0);
		ShadowDialog.reset();

		// beans kept for the user (the Java paths' balance): the refreshed account brings them and the prompt shows
		String rich = login("有豆的用户");
		backend.setBeans(Integer.parseInt(rich), 30);
		start(MainActivity.class, intent(MainActivity.class));
		assertTrue(await(() -> dialogShown("开通VIP")));
		assertEquals(30, AccountUtils.getCurrentAccount().getHeliBean());
		ShadowDialog.reset();

		// started again with the stored account: the prompt shows at once and the update check is left out
		start(MainActivity.class, intent(MainActivity.class));
		assertTrue(dialogShown("开通VIP"));
		assertFalse(dialogShown("发现新版本"));
	}
}
