/*
 * Covers the arbitration stage of a bought help's trade, both through the screens and directly
 * through post calls. bought(...) gives an order id, a cancel request moves it to cancelApplied,
 * and the seller's arbitration moves it to arbitrating. login(...) switches the member that the
 * following screens and posts act as. The first test follows seller, buyer and the arbiter's
 * decision through HelpBusinessDetailActivity; the second checks the server's response codes and
 * the records it returns in each state.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.ArbitrateInfo;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.fragment.help.ArbitrateDetailFragment;
import com.belvodex.syh.ui.fragment.help.HelpMeSaleDetailFragment;
import com.belvodex.syh.ui.fragment.help.WantArbitrateFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The seller answers a cancel with an arbitration, both sides submit their case, the arbiter decides. */
@RunWith(RobolectricTestRunner.class)
public class HelpArbitrateTest extends HelpTestBase {

	/**
	 * Finds the arbitration entry list on the activity's current screen; it is null while that
	 * screen is not shown.
	 */
	static ListView reasons(HelpBusinessDetailActivity a) {
		return a.findViewById(R.id.lv_arbitrate);
	}

	static int count(ListView l) {
		// Returns -1 while no adapter is set, so a wait for a count of 1 or 2 keeps failing until
		// the entries load instead of throwing.
		return l.getAdapter() == null ? -1 : l.getAdapter().getCount();
	}

	@Test
	public void applyForArbitrationAndFollowIt() throws Exception {
		// The price "400" comes back below in the arbitrate_money text.
		String order = bought("400");
		post("/app/resourceSell/applyForCancelTrading", "resourceOrderId", order);

		// seller: "apply for arbitration" → the reason (empty first: refused on the screen) → the arbitration
		login("13900000041", "老王");
		// Opened with 0 under the seller's login here, and with 1 under the buyer's login below.
		HelpBusinessDetailActivity sale = trade(0, order);
		page(sale).findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> shown(sale) instanceof WantArbitrateFragment));
		View want = shown(sale).getView();
		want.findViewById(R.id.tv_right).performClick();
		idle();
		// An empty reason is refused with the content_null toast, and the server stage stays
		// cancelApplied.
		assertEquals(ctx.getString(R.string.content_null), toast());
		assertEquals("cancelApplied", backend.helpOrderStage(order));
		((TextView) want.findViewById(R.id.et_detail)).setText("已按约定完成对接，买家无故取消");
		want.findViewById(R.id.tv_right).performClick();
		// After a real reason the trade page comes back titled 仲裁中 and the server stage becomes
		// arbitrating.
		assertTrue(await(() -> shown(sale) instanceof HelpMeSaleDetailFragment && "仲裁中".equals(text(page(sale), R.id.tv_title))));
		assertEquals("arbitrating", backend.helpOrderStage(order));
		page(sale).findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> shown(sale) instanceof ArbitrateDetailFragment && count(reasons(sale)) == 1));
		// While the case is open, iv_release, which leads to a new reply, is visible next to the
		// seller's single entry.
		assertEquals(View.VISIBLE, sale.findViewById(R.id.iv_release).getVisibility());
		assertEquals(ctx.getString(R.string.arbitrate_money, "400"), text(sale.findViewById(R.id.fragment), R.id.tv_money));

		// buyer: the arbitration from the trade, and a reply
		login("13900000042", "小李");
		HelpBusinessDetailActivity buy = trade(1, order);
		// On the buyer's side the right button is labelled me_arbitrate and opens the same record.
		assertEquals(ctx.getString(R.string.me_arbitrate), text(page(buy), R.id.btn_right));
		page(buy).findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> count(reasons(buy)) == 1));
		// the seller's text stands on the left (the other side's)
		View first = reasons(buy).getAdapter().getView(0, null, reasons(buy));
		assertEquals("已按约定完成对接，买家无故取消", text(first, R.id.tv_content));
		buy.findViewById(R.id.iv_release).performClick();
		assertTrue(await(() -> shown(buy) instanceof WantArbitrateFragment));
		((TextView) shown(buy).getView().findViewById(R.id.et_detail)).setText("对方一直没有回复");
		shown(buy).getView().findViewById(R.id.tv_right).performClick();
		// The buyer's reply makes two entries.
		assertTrue(await(() -> shown(buy) instanceof ArbitrateDetailFragment && count(reasons(buy)) == 2));

		// the arbiter decides for the buyer: the money goes back, the page shows the winner and no more replies
		backend.decideArbitration(order, buyer);
		// After a decision for the buyer, the buyer's balance reads 1000.00, and the page shows
		// 仲裁结束 with both entries but no iv_release.
		assertEquals("1000.00", backend.balance(buyer));
		HelpBusinessDetailActivity after = trade(1, order);
		assertEquals("仲裁结束", text(page(after), R.id.tv_title));
		page(after).findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> shown(after) instanceof ArbitrateDetailFragment && count(reasons(after)) == 2));
		assertEquals(View.GONE, after.findViewById(R.id.iv_release).getVisibility());
	}

	@Test
	public void arbitrationStates() throws Exception {
		String order = bought("100");
		// no arbitration yet: nothing to read, nothing to add
		assertEquals("99070097", post("/app/resourceSell/queryArbitrationRecords", "resourceOrderId", order).getCode());
		assertEquals("99070097", post("/app/resourceSell/submitArbitrationContent", "resourceOrderId", order, "content", "x").getCode());
		post("/app/resourceSell/applyForCancelTrading", "resourceOrderId", order);
		// only the seller opens one
		assertEquals("99070097", post("/app/resourceSell/submitArbitrationContent", "resourceOrderId", order, "content", "x").getCode());
		login("13900000041", "老王");
		assertEquals("10000000", post("/app/resourceSell/applyForArbitration", "resourceOrderId", order).getCode());
		assertEquals("10000000", post("/app/resourceSell/submitArbitrationContent", "resourceOrderId", order, "content", "理由",
				"pics", "http://127.0.0.1/a.png").getCode());
		assertEquals("99070097", post("/app/resourceSell/applyForArbitration", "resourceOrderId", order).getCode());
		ArbitrateInfo info = com.belvodex.syh.http.GsonUtil.fromJson(
				post("/app/resourceSell/queryArbitrationRecords", "resourceOrderId", order).getJson(), ArbitrateInfo.class);
		// Right after opening, winer is -1, there are two entries with the second of type 2, and
		// time remains.
		assertEquals(-1, info.getWiner());
		assertEquals(2, info.getContentList().size());
		assertEquals(2, info.getContentList().get(1).getType());
		assertTrue(info.getRemainTimeMills() > 0);
		// a draw splits the money, and closes the case
		backend.decideArbitration(order, 0);
		assertEquals("arbitrated", backend.helpOrderStage(order));
		assertEquals("950.00", backend.balance(buyer));
		info = com.belvodex.syh.http.GsonUtil.fromJson(
				post("/app/resourceSell/queryArbitrationRecords", "resourceOrderId", order).getJson(), ArbitrateInfo.class);
		assertEquals(0, info.getWiner());
		assertEquals(0, info.getRemainTimeMills());
		assertEquals("99070097", post("/app/resourceSell/submitArbitrationContent", "resourceOrderId", order, "content", "x").getCode());
	}

}
