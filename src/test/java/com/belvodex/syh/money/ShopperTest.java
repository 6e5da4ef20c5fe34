package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ShopperActivity;
import com.belvodex.syh.ui.activity.WalletActivity;
import com.belvodex.syh.ui.fragment.me.MeShopperFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the wallet to the one-yuan draws: the value held and the records of a tab, as the server has them. */
@RunWith(RobolectricTestRunner.class)
public class ShopperTest extends MoneyTestBase {

	@Test
	public void drawsShowTheValueAndTheRecordsOfATab() throws Exception {
		backend.addDraw(newUser(), 1, "抽奖", "别人抽中", 9);
		int me = newUser();
		backend.addDraw(me, 1, "抽奖", "一元抽中 智能手环", 5);
		backend.addDraw(me, 1, "任务", "完成每日签到", 2);
		backend.addDraw(me, 2, "兑换", "兑换 话费10元", -3);
		WalletActivity wallet = open(WalletActivity.class, null);
		click(wallet.findViewById(R.id.fragment), R.id.layout_shopper);
		android.content.Intent next = nextStarted();
		assertEquals(ShopperActivity.class.getName(), next.getComponent().getClassName());

		ShopperActivity shopper = open(ShopperActivity.class, next);
		assertEquals("梦想淘金", text(shopper, R.id.tv_title));
		assertTrue(await(() -> "4".equals(text(shopper, R.id.tv_num))));

		// the first tab lists all of my records, none of another user's
		MeShopperFragment f = shown(shopper);
		ListView all = (ListView) shopper.findViewById(R.id.id_lv_all);
		assertTrue(await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3));

		// the tab of what was won: the two records, newest first, with their kind and sign
		((ViewPager) shopper.findViewById(R.id.vp_shopper)).setCurrentItem(1);
		ListView won = (ListView) shopper.findViewById(R.id.id_lv_in);
		assertTrue(await(() -> f.curListView == won && won.getAdapter() != null && won.getAdapter().getCount() == 2));
		assertEquals("完成每日签到 任务 2", row(won, 0));
		assertEquals("一元抽中 智能手环 抽奖 5", row(won, 1));
		// the first tab still lists its own three records
		assertEquals(3, all.getAdapter().getCount());
	}

	private static String row(ListView list, int position) {
		android.view.View v = list.getAdapter().getView(position, null, list);
		return text(v, R.id.tv_content) + " " + text(v, R.id.tv_type) + " " + text(v, R.id.tv_num);
	}
}
