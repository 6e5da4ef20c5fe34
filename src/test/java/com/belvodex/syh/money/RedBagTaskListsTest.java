/*
 * Covers two list screens from one server state. The publisher has two tasks, and one answer waits
 * on the first of them. The answerer's participation screen is opened while the answerer is
 * current. The test then switches to the publisher and opens RedBagTaskPageListActivity twice,
 * once with the publisher's id, whose sent tab is read, and once with the answerer's id, whose
 * joined tab is read.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.RedBagTaskJoinActivity;
import com.belvodex.syh.ui.activity.RedBagTaskPageListActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A user's sent tasks on the user page list, and the answerer's own participation screen. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskListsTest extends MoneyTestBase {

	@Test
	public void sentTasksListAndMyParticipation() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "100.00");
		int id = publish("找办公家具客户", 2, 15);
		publish("找装修项目", 1, 10);
		int answerer = newUser();
		// Posted right after the answerer is created, with no loginAs in between.
		assertEquals("10000000", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(id), "answer", "我认识三家公司").getCode());

		// the answerer's participation screen shows the answer waiting for the publisher
		RedBagTaskJoinActivity join = open(RedBagTaskJoinActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedBagTaskJoinActivity.class).putExtra("task", id));
		final GridView mine = join.findViewById(R.id.redbag_joiner_me);
		// One row: the answer just submitted.
		assertTrue(await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1));
		View row = mine.getAdapter().getView(0, null, mine);
		// The waiting-for-confirmation badge shows, because the publisher has not acted yet.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state_confirm).getVisibility());
		assertEquals("我认识三家公司", text(row, R.id.tv_content));

		// the publisher's own list of sent tasks
		loginAs(publisher);
		RedBagTaskPageListActivity page = open(RedBagTaskPageListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedBagTaskPageListActivity.class).putExtra("user", publisher));
		final ListView sent = page.findViewById(R.id.id_lv_send);
		// Three rows: a summary row at index 0, then the two tasks.
		assertTrue(await(() -> sent.getAdapter() != null && sent.getAdapter().getCount() == 3));
		// The summary adds up both tasks: 2×15 + 1×10 = 40.00 yuan in 2 + 1 = 3 bags.
		assertEquals("我一共发出40.00元，共3个红包", text(sent.getAdapter().getView(0, null, sent), R.id.id_tv_send));
		// Index 2 is the task with the waiting answer; the intent checked below proves it carries
		// that task's id.
		View first = sent.getAdapter().getView(2, null, sent);
		// The counts are 0 adopted, 1 waiting for confirmation and 0 shares, matching the single
		// submitted answer.
		assertEquals("已采纳0 · 待确认1 · 分享0", text(first, R.id.tv_time));
		itemClick(sent, 2);
		Intent next = nextStarted();
		assertEquals(RedBagTaskSendActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getIntExtra("task", -1));

		// the answerer's joined tasks: the answer still waits, so no successful recommendation yet
		RedBagTaskPageListActivity other = open(RedBagTaskPageListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedBagTaskPageListActivity.class).putExtra("user", answerer));
		((android.support.v4.view.ViewPager) other.findViewById(R.id.vp_red)).setCurrentItem(1);
		// The joined list is looked up only after the pager moves to page 1.
		final ListView joined = other.findViewById(R.id.id_lv_join);
		// Two rows here as well; the second one is the task that was answered.
		assertTrue(await(() -> joined.getAdapter() != null && joined.getAdapter().getCount() == 2));
		assertEquals("推荐成功0次", text(joined.getAdapter().getView(1, null, joined), R.id.tv_num));
	}
}
