/*
 * Drives the withdraw flow of the balance screen under Robolectric against the test backend, and
 * checks both what the screens show and the balance the backend books. user() makes a new
 * logged-in account on each call and tops it up. When asked, it also submits and approves a
 * real-name check. cashForm() then walks MoneyActivity into MeCashFragment's first pager page.
 * withdrawToAlipay follows one accepted request through, while withdrawRules checks each refusal
 * in the app, then posts the same bad amounts straight to the server and expects the balance not
 * to move.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MoneyActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.fragment.me.MeCashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Withdraw cash from the balance screen to an Alipay account, and the withdraw rules. */
@RunWith(RobolectricTestRunner.class)
public class WalletCashTest extends MoneyTestBase {
	/**
	 * Counter shared by every user() call in the JVM, so each account gets its own phone number;
	 * it is never reset between tests.
	 */
	private static int phones;

	/** A logged-in user with a complete profile and the balance; verified: a real-name check that passed. */
	private static int user(String balance, boolean verified) throws Exception {
		// Pre-increment makes the first number 13655000001; %06d pads the count to six digits.
		String phone = "13655" + String.format("%06d", ++phones);
		Map<String, String> profile = new HashMap<>();
		profile.put("nickName", "老张");
		profile.put("realName", "张三");
		profile.put("company", "合力装饰");
		profile.put("positionName", "经理");
		int me = backend.addUser(phone, "pw1", profile);
		// Login comes before the identity post, which the server takes as the logged-in user's
		// request.
		login(phone);
		backend.recharge(me, balance);
		if (verified) {
			assertEquals("10000000", post("/app/user/saveIdentityInfo", "name", "张三", "cardNum", "110101199001011234",
					"frontPicUrl", "f.jpg", "backPicUrl", "b.jpg", "fullPicUrl", "h.jpg", "cerifyPicUrl", "c.jpg").getCode());
			// The backend then sets the check's state itself; withdrawRules shows that an account
			// without this pair is asked for a check instead of getting the form.
			backend.setIdentityState(me, 2, "");
		}
		return me;
	}

	/** The balance screen, then the withdraw button; the Alipay tab once its limits are in. */
	private View cashForm(MoneyActivity money, String balance) throws Exception {
		// The balance reaches the screen from the server after it opens; assertTrue fails if the
		// wait gives up before it matches.
		assertTrue(await(() -> text(money, R.id.tv_money).equals(balance)));
		settle();
		click(money.getWindow().getDecorView(), R.id.btn_bottom);
		assertTrue(await(() -> shown(money) instanceof MeCashFragment));
		MeCashFragment cash = shown(money);
		// Page 0 of the vp_cash pager is the Alipay form; the et_pay_id check below fails if the
		// pager order changes.
		View pay = ((ViewPager) cash.getView().findViewById(R.id.vp_cash)).getChildAt(0);
		assertNotNull(pay.findViewById(R.id.et_pay_id));
		// Waiting on the minimum-amount line keeps the rule checks from running before the form's
		// withdraw limits have arrived.
		assertTrue(await(() -> text(pay, R.id.tv_cash_min).equals("最低提现金额10.0元")));
		return pay;
	}

	/** A tap after the app's click blocker (800 ms between taps) lets it through. */
	private static void tap(View form, int id) throws InterruptedException {
		// 900 ms is just past the 800 ms window, so a tap that follows another click is not
		// swallowed.
		Thread.sleep(900);
		click(form, id);
	}

	private static void fill(View form, int id, String value) {
		((EditText) form.findViewById(id)).setText(value);
	}

	@Test
	public void withdrawToAlipay() throws Exception {
		int me = user("100.00", true);
		MoneyActivity money = open(MoneyActivity.class, null);
		View pay = cashForm(money, "100.00");
		fill(pay, R.id.et_pay_id, "zhangsan@example.com");
		fill(pay, R.id.et_pay_name, "张三");
		fill(pay, R.id.et_pay_num, "110101199001011234");
		fill(pay, R.id.et_money, "30");
		// Worked example: 30 at a 1% rate gives a 0.30 fee, so 29.70 arrives; the tip follows the
		// typed amount before any commit.
		assertEquals("手续费0.30元，实际到账29.70元（手续费率1%）", text(pay, R.id.tv_cash_tip));
		click(pay, R.id.btn_commit);
		BaseOneDialogFragment done = dialog(money, BaseOneDialogFragment.class);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cash_draw_success), text(done.getView(), R.id.tv_title));
		// The balance drops by the full 30, fee included: 100.00 - 30 = 70.00.
		assertEquals("70.00", backend.balance(me));
		// After success the form refreshes its available amount and shows it with one decimal.
		assertEquals("可提现余额70.0元", text(pay, R.id.tv_cash_count));
	}

	@Test
	public void withdrawRules() throws Exception {
		// without a real-name check the balance screen asks for one
		user("50.00", false);
		// This account has no passed check, so the withdraw button opens a two-button dialog
		// instead of MeCashFragment.
		MoneyActivity unverified = open(MoneyActivity.class, null);
		assertTrue(await(() -> text(unverified, R.id.tv_money).equals("50.00")));
		settle();
		click(unverified.getWindow().getDecorView(), R.id.btn_bottom);
		BaseTwoDialogFragment ask = dialog(unverified, BaseTwoDialogFragment.class);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.edit_id_info_no), text(ask.getView(), R.id.tv_content));

		// A second, verified account logs in over the first one, and the rest of the test runs as
		// this user.
		int me = user("50.00", true);
		MoneyActivity money = open(MoneyActivity.class, null);
		View pay = cashForm(money, "50.00");
		fill(pay, R.id.et_pay_id, "zhangsan@example.com");
		fill(pay, R.id.et_pay_name, "张三");
		fill(pay, R.id.et_pay_num, "110101199001011234");
		// an empty amount
		click(pay, R.id.btn_commit);
		// An empty amount is refused with a toast, not with the dialog used for the cases below.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cash_num_please), toast());
		// more than the balance, then less than the minimum
		String[][] cases = {{"60", "提现金额不能超过可提现余额"}, {"5", "提现金额不能少于10.0元"}};
		for (String[] c : cases) {
			fill(pay, R.id.et_money, c[0]);
			// tap waits out the click blocker, since the previous commit was too recent for a
			// second click to register.
			tap(pay, R.id.btn_commit);
			BaseOneDialogFragment tip = dialog(money, BaseOneDialogFragment.class);
			// The dialog text carries braces inside the message; they are stripped before
			// comparing.
			assertEquals(c[1], text(tip.getView(), R.id.tv_content).replace("{", "").replace("}", ""));
			// Dismissing and settling lets dialog() find the next case's dialog rather than this
			// one.
			tip.dismiss();
			settle();
		}
		assertEquals("50.00", backend.balance(me));
		// the server holds the same rules
		assertEquals("99070035", post("/app/bean/withdrawDeposit", "amount", "60", "type", "1", "name", "张三",
				"cardNum", "110101199001011234", "alipayAccount", "zhangsan@example.com").getCode());
		// Posting straight to the endpoint skips the app's checks; each bad amount gets its own
		// answer code, different from the code accepted for the identity post in user().
		assertEquals("99010207", post("/app/bean/withdrawDeposit", "amount", "5", "type", "1", "name", "张三",
				"cardNum", "110101199001011234", "alipayAccount", "zhangsan@example.com").getCode());
		// Neither the app's refusals nor the server's booked anything, so the balance is still the
		// 50.00 topped up.
		assertEquals("50.00", backend.balance(me));
	}
}
