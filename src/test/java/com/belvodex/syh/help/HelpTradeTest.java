/*
 * Runs help trades end to end through the app's trade detail screen, switching between the
 * seller's and the buyer's sessions by logging in again. Each trade starts from bought, which
 * leaves the buyer logged in. After each step the test checks the screen title and buttons, and
 * checks the server's stage and wallet balances. The last test calls the server's trade paths
 * directly to show which steps each party and state may take.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.dialog.HelpCallDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A help trade carried through by its buyer and its seller, and the steps each trade state allows. */
@RunWith(RobolectricTestRunner.class)
public class HelpTradeTest extends HelpTestBase {
	/**
	 * Follows one trade through remind, apply-to-cancel, agree-to-cancel, rating and deletion.
	 */
	@Test
	public void cancelledTradeIsRatedAndDeleted() throws Exception {
		// bought leaves the buyer logged in, so the seller must log in again before opening the
		// sale.
		String order = bought("300");
		// seller: remind the buyer to pay
		login("13900000041", "老王");
		// Type 0 opens the trade as its seller. The detail is already visible when trade returns.
		HelpBusinessDetailActivity sale = trade(0, order);
		assertEquals("交易中", text(page(sale), R.id.tv_title));
		assertEquals(ctx.getString(R.string.remind_pay), text(page(sale), R.id.btn_right));
		page(sale).findViewById(R.id.btn_right).performClick();
		// Reminding moves the server stage to reminded, the title to 对接中, and hides the whole
		// button row from the seller.
		assertTrue(await(() -> "对接中".equals(text(page(sale), R.id.tv_title))));
		assertEquals("reminded", backend.helpOrderStage(order));
		assertFalse(shows(page(sale), R.id.layout_btns));

		// buyer: apply to cancel; then only paying is left
		login("13900000042", "小李");
		HelpBusinessDetailActivity buy = trade(1, order);
		// The buyer sees the same order under the buyer's own title, with cancel on the left and
		// pay on the right.
		assertEquals("待确认付款", text(page(buy), R.id.tv_title));
		page(buy).findViewById(R.id.btn_left).performClick();
		assertTrue(await(() -> "申请取消中".equals(text(page(buy), R.id.tv_title))));
		// After applying to cancel, the cancel button is gone, so paying is the buyer's only step
		// left.
		assertFalse(shows(page(buy), R.id.btn_left));
		assertEquals(ctx.getString(R.string.confirm_pay), text(page(buy), R.id.btn_right));

		// seller: agree to cancel; the buyer gets the money back
		login("13900000041", "老王");
		HelpBusinessDetailActivity sale2 = trade(0, order);
		// An open cancel request gives the seller two choices: agree on the left, or ask for
		// arbitration on the right.
		assertEquals(ctx.getString(R.string.agree_cancel_business), text(page(sale2), R.id.btn_left));
		assertEquals(ctx.getString(R.string.me_want_arbitrate), text(page(sale2), R.id.btn_right));
		page(sale2).findViewById(R.id.btn_left).performClick();
		assertTrue(await(() -> "交易已取消".equals(text(page(sale2), R.id.tv_title))));
		// The buyer recharged 1000 and paid 300. Agreeing to cancel refunds the 300, so the
		// balance is back at 1000.00.
		assertEquals("1000.00", backend.balance(buyer));

		// buyer: rate the seller (four stars), then delete the closed trade
		login("13900000042", "小李");
		HelpBusinessDetailActivity buy2 = trade(1, order);
		// A cancelled trade offers no call button.
		assertFalse(shows(page(buy2), R.id.btn_call));
		page(buy2).findViewById(R.id.btn_right).performClick();
		// The right button of a closed trade opens the rating dialog.
		AppraiseDialogFragment rate = dialog(buy2, AppraiseDialogFragment.class);
		((RatingBar) rate.getView().findViewById(R.id.rb_rating)).setRating(4);
		((TextView) rate.getView().findViewById(R.id.et_content)).setText("回复及时");
		rate.getView().findViewById(R.id.btn_one).performClick();
		// Once the rating is sent, the right button shows the appraised text and is disabled, so a
		// trade is rated only once from this screen.
		assertTrue(await(() -> ctx.getString(R.string.appraised).equals(text(page(buy2), R.id.btn_right))));
		assertFalse(page(buy2).findViewById(R.id.btn_right).isEnabled());
		page(buy2).findViewById(R.id.iv_right).performClick();
		// The delete entry sits in the fragment's more-menu, reached by reflection. Its
		// confirmation dialog must be accepted before the screen finishes.
		more(buy2.getSupportFragmentManager().findFragmentById(R.id.fragment), R.string.project_delete);
		confirm(buy2);
		assertTrue(await(() -> buy2.isFinishing()));
		// Deletion is also checked on the server, not only on the closed screen.
		assertEquals("true", GsonUtil.fromJson(post("/app/resourceSell/isResourceOrderDeleted", "resourceOrderId", order).getJson(),
				"isDeleted"));
	}

	/**
	 * Follows a paid trade: chatting, payment with the split to the seller, and the seller's call
	 * option.
	 */
	@Test
	public void paidTradeCreditsTheSellerAndBothMayChat() throws Exception {
		String order = bought("200");
		// bought left the buyer logged in, so type 1 opens the purchase without another login.
		HelpBusinessDetailActivity buy = trade(1, order);
		// contact: chat with the seller in the trade's own conversation
		page(buy).findViewById(R.id.btn_call).performClick();
		HelpCallDialogFragment call = dialog(buy, HelpCallDialogFragment.class);
		ListView items = call.getDialog().findViewById(R.id.list);
		// The second row of the call dialog is chat. It starts ChatActivity in the trade's own
		// conversation, not the seller's.
		items.performItemClick(items.getChildAt(1), 1, 1);
		assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The conversation key is help followed by the order id.
		assertEquals("help" + order, chat.getStringExtra("team"));
		// confirm the payment
		page(buy).findViewById(R.id.btn_right).performClick();
		confirm(buy);
		// The payment needs the two-button dialog's confirmation. After it the title reads 交易完成
		// and the right button turns into rating.
		assertTrue(await(() -> "交易完成".equals(text(page(buy), R.id.tv_title))));
		assertEquals(ctx.getString(R.string.appraise), text(page(buy), R.id.btn_right));
		assertEquals("paid", backend.helpOrderStage(order));
		// 200 less the platform's 10 %
		assertEquals("180.00", backend.balance(seller));

		// seller: the call button offers to dial the buyer
		login("13900000041", "老王");
		HelpBusinessDetailActivity sale = trade(0, order);
		assertTrue(shows(page(sale), R.id.btn_call));
		page(sale).findViewById(R.id.btn_call).performClick();
		HelpCallDialogFragment call2 = null;
		// The dialog may take several rounds to appear, so the test idles and looks for it up to
		// 100 times before asserting.
		for (int i = 0; i < 100 && call2 == null; i++) {
			call2 = dialog(sale, HelpCallDialogFragment.class);
		}
		assertNotNull(call2);
		ListView items2 = call2.getDialog().findViewById(R.id.list);
		// The dialog's first row dials the buyer's registered phone with ACTION_CALL.
		items2.performItemClick(items2.getChildAt(0), 0, 0);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000042", dial.getDataString());
	}

	/**
	 * Calls the trade paths directly, checking each step against the party and the stage it is
	 * allowed in.
	 */
	@Test
	public void eachStateAllowsOnlyItsSteps() throws Exception {
		String order = bought("100");
		// the buyer cannot remind, agree to cancel or rate an open trade; nor delete it
		assertEquals("99010207", post("/app/resourceSell/presentForPayment", "resourceOrderId", order).getCode());
		assertEquals("99010207", post("/app/resourceSell/agreeToCancelTrading", "resourceOrderId", order).getCode());
		assertEquals("99010207", post("/app/resourceSell/remark", "resourceSellOrderId", order, "content", "", "score", "5", "flag", "2").getCode());
		assertEquals("99010207", post("/app/resourceSell/deleteOrder", "resourceOrderId", order).getCode());
		// arbitration is refused before the buyer applies to cancel
		login("13900000041", "老王");
		// Arbitration before a cancel request gets its own code, 99070097, not the general
		// refusal.
		assertEquals("99070097", post("/app/resourceSell/applyForArbitration", "resourceOrderId", order).getCode());
		assertEquals("99010207", post("/app/resourceSell/payTheBill", "resourceOrderId", order).getCode());
		// Reminding is the seller's step on an open trade. It succeeds once, and then moves the
		// stage so that a second reminder is refused.
		assertEquals("10000000", post("/app/resourceSell/presentForPayment", "resourceOrderId", order).getCode());
		// reminding twice is not a step of a reminded trade
		assertEquals("99010207", post("/app/resourceSell/presentForPayment", "resourceOrderId", order).getCode());
		login("13900000042", "小李");
		// Paying is the buyer's step, and the reminded stage still allows it.
		assertEquals("10000000", post("/app/resourceSell/payTheBill", "resourceOrderId", order).getCode());
		// once paid there is nothing to cancel; rating is once per side
		assertEquals("99010207", post("/app/resourceSell/applyForCancelTrading", "resourceOrderId", order).getCode());
		// The same rating sent twice succeeds only the first time.
		assertEquals("10000000", post("/app/resourceSell/remark", "resourceSellOrderId", order, "content", "好", "score", "5", "flag", "2").getCode());
		assertEquals("99010207", post("/app/resourceSell/remark", "resourceSellOrderId", order, "content", "好", "score", "5", "flag", "2").getCode());
		// a third user sees nothing of the trade
		login("13900000043", "路人");
		// Someone who neither sold nor bought is refused even the detail query.
		assertEquals("99010207", post("/app/resourceSell/queryBoughtDetail", "resourceOrderId", order).getCode());
	}
}
