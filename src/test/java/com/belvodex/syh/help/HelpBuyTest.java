/*
 * Checks buying a published help with wallet money. Each test publishes under one login, then logs
 * in as the buyer and recharges. The first test goes from the hall list to the detail, pays and
 * confirms, and follows the trade activity that starts; the second runs short of money, is offered
 * the top-up page, and then calls the buy endpoint directly to see the server's codes in each
 * case.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A help opened from the hall is bought from the wallet; the trade opens for its buyer. */
@RunWith(RobolectricTestRunner.class)
public class HelpBuyTest extends HelpTestBase {

	@Test
	public void viewAndBuyFromTheHall() throws Exception {
		login("13900000021", "老王");
		// A proxy help priced 300; the buyer's 500 top-up below leaves 200.00 after the purchase.
		String id = publish("代理华东区渠道", "300", "10", "proxy");
		int buyer = login("13900000022", "小李");
		// a top-up paid earlier
		backend.recharge(buyer, "500");

		HelpListActivity hall = open(HelpListActivity.class, null);
		ListView list = hall.findViewById(R.id.lv_help);
		assertTrue(await(() -> HelpHallTest.titles(list).size() == 1));
		// Position 1 is tapped, the same index HelpHallTest reads as the first help row.
		list.performItemClick(list.getChildAt(1), 1, 0);
		// next(...) is called only after an activity has been started, so it has an intent to
		// take.
		assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		HelpSimpleActivity detail = next(hall, HelpSimpleActivity.class);
		View page = detail.findViewById(R.id.fragment);
		// sv_detail becomes visible once the detail has loaded; the fields are read only after
		// that.
		assertTrue(await(() -> page.findViewById(R.id.sv_detail).getVisibility() == View.VISIBLE));
		assertEquals("代理华东区渠道", text(page, R.id.tv_header));
		assertEquals("300元", text(page, R.id.tv_price));
		assertEquals("北京市", text(page, R.id.tv_area));
		// layout_proxy shows because this help was published with the proxy kind.
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_proxy).getVisibility());

		// pay → confirm → the trade opens
		page.findViewById(R.id.btn_right).performClick();
		// The pay button asks for confirmation first; only confirm(...) triggers the purchase.
		confirm(detail);
		assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent trade = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		String orderId = trade.getStringExtra("id");
		// The trade intent carries the order id and type 1, the buyer's view; the order is in
		// trading and the balance has dropped from 500.00 by the 300 price.
		assertEquals(1, trade.getIntExtra("type", -1));
		assertEquals("trading", backend.helpOrderStage(orderId));
		assertEquals("200.00", backend.balance(buyer));
		HelpBusinessDetailActivity buy = next(detail, HelpBusinessDetailActivity.class);
		View t = buy.findViewById(R.id.fragment);
		assertTrue(await(() -> t.findViewById(R.id.sv_detail).getVisibility() == View.VISIBLE));
		assertEquals("交易中", text(t, R.id.tv_title));
		// A buyer in a running trade is offered confirm_pay on the right and apply_cancel_order on
		// the left.
		assertEquals(ctx.getString(R.string.confirm_pay), text(t, R.id.btn_right));
		assertEquals(ctx.getString(R.string.apply_cancel_order), text(t, R.id.btn_left));
		assertTrue(backend.help(id) != null);
	}

	@Test
	public void shortBalanceOffersTheTopUp() throws Exception {
		login("13900000023", "老王");
		String id = publish("协助办理工商注册", "200", "90", "assort");
		int buyer = login("13900000024", "小李");
		// 50 is below the 200 price, so paying must not buy.
		backend.recharge(buyer, "50");

		Intent intent = new Intent(ctx, HelpSimpleActivity.class).putExtra("id", id);
		HelpSimpleActivity detail = open(HelpSimpleActivity.class, intent);
		View page = detail.findViewById(R.id.fragment);
		assertTrue(await(() -> page.findViewById(R.id.sv_detail).getVisibility() == View.VISIBLE));
		page.findViewById(R.id.btn_right).performClick();
		// the dialog tells the balance and its right button opens the top-up page; nothing is bought
		assertEquals(ctx.getString(R.string.help_less, "50.00"), confirm(detail));
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The top-up URL carries amount=200, the full price rather than the 150 shortfall, and the
		// balance stays 50.00.
		assertTrue(web.getStringExtra("url").contains("amount=200"));
		assertEquals("50.00", backend.balance(buyer));

		// bought meanwhile on another device: the server refuses a second purchase, and one beyond the balance
		assertEquals("99070035", post("/app/resourceSell/buy", "resourceId", id).getCode());
		backend.recharge(buyer, "150");
		assertEquals("10000000", post("/app/resourceSell/buy", "resourceId", id).getCode());
		assertEquals("99010207", post("/app/resourceSell/buy", "resourceId", id).getCode());
	}
}
