/*
 * Adds conferences to the server, then joins them through the list screen and the join form,
 * checking the form's flipper and the server's list of the caller's applications. The paid
 * conference is first joined with an empty wallet, where the Ping++ screen answers unpaid and
 * nothing changes. After a wallet credit it is paid from the wallet. The second test shows the
 * submit control disabled while the phone is empty.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ViewFlipper;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ConfsActivity;
import com.belvodex.syh.ui.activity.JoinConfActivity;
import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.ui.activity.MyConfActivity;
import com.belvodex.syh.utils.AccountUtils;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Browse conferences, join one (free, from the wallet, or through Ping++, which answers unpaid), see my applications. */
@RunWith(RobolectricTestRunner.class)
public class KotlinConfTest extends KotlinTestBase {

	/**
	 * Taps the title in the conference list and opens the join screen with the intent the list
	 * started.
	 */
	private static JoinConfActivity open(String title) throws Exception {
		ConfsActivity confs = start(ConfsActivity.class, intent(ConfsActivity.class));
		tapText(confs, title);
		return start(JoinConfActivity.class, next(JoinConfActivity.class));
	}

	private static void fill(JoinConfActivity j, String name, String phone) {
		View root = j.getWindow().getDecorView();
		((EditText) root.findViewWithTag("binding_1")).setText(name);
		((EditText) root.findViewWithTag("binding_2")).setText(phone);
		// Idling lets the bound form take the typed values before the submit control is tapped or
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static List<Map<String, Object>> applies(String me) throws Exception {
		// Reads the first page of up to 20 applications from the server's answer under "data".
		return (List<Map<String, Object>>) api("GET", "confs/applies?page=1&pageSize=20", me).get("data");
	}

	@Test
	public void joinFreeAndPaidConferences() throws Exception {
		// Dated a day ahead; the free conference has price 0, the paid one 1990.
		backend.addConf("建材行业峰会", "上海", System.currentTimeMillis() + 86400000L, 0, "免费参会");
		backend.addConf("幕墙技术大会", "北京", System.currentTimeMillis() + 86400000L, 1990, "收费");
		String me = login("参会者");
		account(me);

		JoinConfActivity free = open("建材行业峰会");
		fill(free, "参会者", "13900001234");
		free.getWindow().getDecorView().findViewWithTag("binding_5").performClick();
		// The flipper's child 1 appears once joining succeeded; it stays 0 otherwise.
		assertTrue(await(() -> ((ViewFlipper) free.findViewById(id("flipper"))).getDisplayedChild() == 1));
		assertEquals(1, applies(me).size());

		// no money in the wallet: the outside payment (Ping++) is asked, and it answers unpaid
		JoinConfActivity paid = open("幕墙技术大会");
		fill(paid, "参会者", "13900001234");
		// what the list screens started before this one
		while (shadowOf(paid).getNextStartedActivityForResult() != null) {
		}
		// The loop above drained earlier start-for-result requests, so the one awaited next is the
		// payment's.
		paid.getWindow().getDecorView().findViewWithTag("binding_5").performClick();
		assertTrue(await(() -> shadowOf(paid).peekNextStartedActivityForResult() != null));
		Intent payment = shadowOf(paid).getNextStartedActivityForResult().intent;
		assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
		PaymentActivity pay = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
		// The Ping++ screen's own result is fed back; the flipper stays on 0 and the application
		// count stays 1, so an unpaid answer adds nothing.
		shadowOf(paid).receiveResult(payment, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
		assertEquals(0, ((ViewFlipper) paid.findViewById(id("flipper"))).getDisplayedChild());
		assertEquals(1, applies(me).size());

		// with money in the wallet (the home screen refreshes the account), it is paid from there
		backend.credit(me, 30000, "充值");
		start(MainActivity.class, intent(MainActivity.class));
		// The home screen reloads the account; the join screen reads the balance from
		// AccountUtils, so the test waits until it shows 30000.
		assertTrue(await(() -> AccountUtils.getCurrentAccount().getWallet() == 30000L));
		JoinConfActivity wallet = open("幕墙技术大会");
		fill(wallet, "参会者", "13900001234");
		wallet.getWindow().getDecorView().findViewWithTag("binding_5").performClick();
		assertTrue(await(() -> ((ViewFlipper) wallet.findViewById(id("flipper"))).getDisplayedChild() == 1));
		assertEquals(wallet.getString(R.string.common_pay_success), ShadowToast.getTextOfLatestToast());
		// Paid from the wallet: 30000 − 1990 leaves 28010 on the server.
		assertEquals(28010.0, ((Number) account(me).get("wallet")).doubleValue(), 0);

		MyConfActivity mine = start(MyConfActivity.class, intent(MyConfActivity.class));
		assertShows(mine, "建材行业峰会");
		assertShows(mine, "幕墙技术大会");
	}

	@Test
	public void joinNeedsNameAndPhone() throws Exception {
		// An empty phone keeps the submit control disabled, whatever the name.
		backend.addConf("装饰材料展", "广州", System.currentTimeMillis(), 0, "");
		login("游客");
		JoinConfActivity j = open("装饰材料展");
		fill(j, "游客", "");
		assertFalse(j.getWindow().getDecorView().findViewWithTag("binding_5").isEnabled());
	}
}
