/*
 * Opens the daily-task screen against the backend and checks that each task pays its beans on the
 * server, not only on screen.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.TaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The daily tasks earn beans: a greeting and a project shared to WeChat moments. */
@RunWith(RobolectricTestRunner.class)
public class WalletTaskTest extends MoneyTestBase {

	@Test
	public void helloAndShareEarnBeans() throws Exception {
		int me = newUser();
		backend.addHallProject(me, "办公楼装修", "三层办公楼整体装修");
		int before = backend.beans(me);
		TaskActivity task = open(TaskActivity.class, null);
		// Both limits come from the server, /10 greetings and /20 beans; waiting on them means the
		// screen has loaded.
		assertTrue(await(() -> text(task, R.id.tv_hi_total).equals("/10") && text(task, R.id.total_bean_tv).equals("/20")));
		assertEquals("+2", text(task, R.id.tv_hi_count));
		assertEquals("+0", text(task, R.id.total_get_bean_tv));
		settle();

		click(task.getWindow().getDecorView(), R.id.btn_hi);
		assertTrue(await(() -> text(task, R.id.tv_hi_num).equals("+1")));
		// The greeting pays 2 beans, matching the +2 shown before it.
		assertEquals(before + 2, backend.beans(me));

		Thread.sleep(900); // one tap in 0.8 s counts
		click(task.getWindow().getDecorView(), R.id.tv_wx);
		assertTrue(await(() -> text(task, R.id.total_get_bean_tv).equals("+5")));
		// Sharing adds 5 more, so the total is 2 + 5 = 7 above the start.
		assertEquals(before + 7, backend.beans(me));
	}
}
