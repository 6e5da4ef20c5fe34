package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.WalletActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wallet's first screen: the balance is the one the server computes from the wallet's records. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MoneyTestBase {

	@Test
	public void walletShowsTheBalanceAfterATaskIsPaid() throws Exception {
		int me = newUser();
		backend.recharge(me, "100.00");
		publish("找客户", 2, 10);
		WalletActivity wallet = open(WalletActivity.class, null);
		assertTrue(await(() -> text(wallet, R.id.tv_money).equals("80.00元")));
		assertEquals("我的钱包", text(wallet, R.id.tv_title));
	}
}
