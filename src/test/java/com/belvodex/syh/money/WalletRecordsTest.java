/*
 * Builds a short money history on the backend: a 100.00 top-up, a published task and a greeting
 * task. It then reads that history back through three screens: the wallet's trading records, the
 * balance details and the beans detail. Each list fills asynchronously, so every check first waits
 * for its adapter to hold enough rows.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.BeanActivity;
import com.belvodex.syh.ui.activity.MeTransactionActivity;
import com.belvodex.syh.ui.activity.WalletActivity;
import com.belvodex.syh.ui.fragment.me.MeTransactionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet's trading records, the balance details and the beans detail, computed by the server from what happened. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest extends MoneyTestBase {

	@Test
	public void recordsAndBeansDetail() throws Exception {
		int me = newUser();
		backend.recharge(me, "100.00");
		// The published task costs 20.00 of the 100.00, which is why the wallet later shows 80.00.
		publish("找客户", 2, 10);
		assertEquals("10000000", post("/app/user/sayHelloTask").getCode());

		// the wallet's "trading records": newest first
		WalletActivity wallet = open(WalletActivity.class, null);
		assertTrue(await(() -> text(wallet, R.id.tv_money).equals("80.00元")));
		click(wallet.getWindow().getDecorView(), R.id.tv_right);
		MeTransactionFragment trades = shown(wallet);
		final ListView list = trades.getView().findViewById(R.id.lv_transation);
		// There are at least two rows, the top-up and the task payment; newest first puts the
		// payment at row 0 and the top-up at row 1.
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2));
		assertEquals("交易记录", text(trades.getView(), R.id.tv_title));
		assertEquals("-20.00", text(list.getAdapter().getView(0, null, list), R.id.tv_money));
		assertEquals("+100.00", text(list.getAdapter().getView(1, null, list), R.id.tv_money));

		// the balance details, as a chat message opens them
		MeTransactionActivity detail = open(MeTransactionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MeTransactionActivity.class).putExtra("fragment_tag", 2));
		// fragment_tag 2 opens the balance-details view of the transactions screen, titled 余额明细
		// rather than 交易记录.
		final ListView rows = detail.findViewById(R.id.lv_transation);
		assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2));
		assertEquals("余额明细", text(detail, R.id.tv_title));

		// the beans detail: all records, then the "earned" tab
		BeanActivity beans = open(BeanActivity.class, new Intent(RuntimeEnvironment.getApplication(), BeanActivity.class));
		final ListView all = beans.findViewById(R.id.id_lv_all);
		assertTrue(await(() -> all.getAdapter() != null && all.getAdapter().getCount() >= 1));
		// The greeting task's two beans are the newest bean record, so they head the all list.
		assertEquals("2", text(all.getAdapter().getView(0, null, all), R.id.tv_bean));
		assertEquals("打招呼", text(all.getAdapter().getView(0, null, all), R.id.tv_content));
		((ViewPager) beans.findViewById(R.id.vp_bean)).setCurrentItem(2);
		// Page 2 of vp_bean is the earned tab, whose own list must also hold at least the
		// greeting's record.
		final ListView earned = beans.findViewById(R.id.id_lv_earn);
		assertTrue(await(() -> earned.getAdapter() != null && earned.getAdapter().getCount() >= 1));
	}
}
