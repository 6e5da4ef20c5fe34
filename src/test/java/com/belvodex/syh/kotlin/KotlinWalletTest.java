package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.BindBankCardActivity;
import com.belvodex.syh.ui.activity.BindBankCardSuccessActivity;
import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.ui.activity.ToBindBankCardActivity;
import com.belvodex.syh.ui.activity.TransactionsActivity;
import com.belvodex.syh.ui.activity.WithdrawActivity;
import com.belvodex.syh.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Bind a bank card, withdraw to it, see the transactions. */
@RunWith(RobolectricTestRunner.class)
public class KotlinWalletTest extends KotlinTestBase {

	/** Binds the card through the three screens; answers the success screen's account refresh done. */
	private static void bindCard(String name, String typedCardNo) throws Exception {
		ToBindBankCardActivity to = start(ToBindBankCardActivity.class, intent(ToBindBankCardActivity.class));
		to.onBindBankCardClick(to.getWindow().getDecorView());
		BindBankCardActivity bind = start(BindBankCardActivity.class, next(BindBankCardActivity.class));
		android.view.View root = bind.getWindow().getDecorView();
		((EditText) root.findViewWithTag("binding_1")).setText(name);
		((EditText) root.findViewWithTag("binding_2")).setText(typedCardNo);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(root.findViewWithTag("binding_3").isEnabled());
		root.findViewWithTag("binding_3").performClick();
		assertTrue("bind: " + ShadowToast.getTextOfLatestToast(), await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		BindBankCardSuccessActivity success = start(BindBankCardSuccessActivity.class, next(BindBankCardSuccessActivity.class));
		success.onCloseClick(success.getWindow().getDecorView());
		assertTrue(await(() -> success.isFinishing()));
		// the home screen it returns to fetches the wallet settings (the withdraw minimum)
		start(MainActivity.class, next(MainActivity.class));
		assertTrue(await(() -> com.belvodex.syh.utils.AppConfig.getMinWithdrawAmount(org.robolectric.RuntimeEnvironment.getApplication()) == 10000L));
	}

	@Test
	public void bindCardThenWithdrawAndSeeTransactions() throws Exception {
		String me = login("王五");
		account(me);
		backend.credit(me, 50000, "充值");
		bindCard("王五", "6222 0000 1111 2222");
		// the server holds the card without separators, and the app's account now carries it and the balance
		List<?> cards = (List<?>) account(me).get("bankCard");
		assertEquals("6222000011112222", ((Map<?, ?>) cards.get(0)).get("cardNo"));
		assertEquals("6222000011112222", AccountUtils.getCurrentAccount().getBankCard().get(0).getCardNo());
		assertEquals(50000L, AccountUtils.getCurrentAccount().getWallet());

		WithdrawActivity w = start(WithdrawActivity.class, intent(WithdrawActivity.class));
		EditText amount = w.findViewById(id("edit_amount"));
		// below the minimum (100 yuan): refused on the screen, nothing sent
		amount.setText("50");
		w.onWithdrawClick(amount);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("100"));
		assertEquals(50000.0, ((Number) account(me).get("wallet")).doubleValue(), 0);
		// more than the balance: the server refuses, its message shows and the screen stays
		amount.setText("600");
		w.onWithdrawClick(amount);
		assertTrue(await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(w.isFinishing());
		amount.setText("200");
		w.onWithdrawClick(amount);
		assertTrue(await(() -> w.isFinishing()));
		assertEquals(30000.0, ((Number) account(me).get("wallet")).doubleValue(), 0);

		TransactionsActivity t = start(TransactionsActivity.class, intent(TransactionsActivity.class));
		assertShows(t, "提现");
		assertShows(t, "-200.00");
		assertShows(t, "+500.00");
	}

	@Test
	public void withdrawTipFollowsTheBalance() throws Exception {
		String me = login("赵六");
		account(me);
		backend.credit(me, 20000, "充值");
		bindCard("赵六", "6222000011113333");
		WithdrawActivity w = start(WithdrawActivity.class, intent(WithdrawActivity.class));
		EditText amount = w.findViewById(id("edit_amount"));
		android.widget.TextView tip = w.findViewById(id("text_wallet_tip"));
		assertTrue(tip.getText().toString().contains("200.00"));
		amount.setText("250");
		assertFalse(tip.isEnabled());
		amount.setText("150");
		assertTrue(tip.isEnabled());
		// exactly the whole balance is allowed, and a lone "." reads as nothing yet
		amount.setText("200");
		assertTrue(tip.isEnabled());
		amount.setText(".");
		assertTrue(tip.isEnabled());
		// a card number too short keeps the bind button off
		BindBankCardActivity bind = start(BindBankCardActivity.class, intent(BindBankCardActivity.class));
		android.view.View root = bind.getWindow().getDecorView();
		((EditText) root.findViewWithTag("binding_1")).setText("赵六");
		((EditText) root.findViewWithTag("binding_2")).setText("6222 0000");
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(root.findViewWithTag("binding_3").isEnabled());
	}
}
