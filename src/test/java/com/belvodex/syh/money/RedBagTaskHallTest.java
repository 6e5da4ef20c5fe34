/*
 * Runs the red-bag task hall in Robolectric against the backend of MoneyTestBase: tasks are
 * published, the hall activity is opened, and its list rows are read and clicked. The two tests
 * differ in who views the hall. A user other than the publisher gets the task dialog from a row's
 * right button. The publisher gets RedBagTaskSendActivity for the task instead.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.RedBagTaskActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.dialog.RedBagTaskDialogFragment;
import com.belvodex.syh.view.LoadMoreListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The red-bag task hall lists the tasks under way; a task is taken up from its row. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskHallTest extends MoneyTestBase {

	@Test
	public void hallListsTasksAndOpensTheTaskDialog() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "500.00");
		publish("找办公家具客户", 3, 10);
		int second = publish("找装修项目", 2, 20);
		// A second user is created after publishing and this test never calls loginAs, so the hall
		// is seen by someone other than the publisher; that is what the dialog branch below
		// depends on.
		newUser();

		RedBagTaskActivity hall = open(RedBagTaskActivity.class, null);
		final LoadMoreListView list = hall.findViewById(R.id.lv_redbag);
		// The list fills asynchronously, so the count is polled until both tasks are rows;
		// together they cost 3×10 + 2×20 = 70 of the 500 recharged.
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("红包任务", text(hall, R.id.tv_title));
		ListAdapter rows = list.getAdapter();
		// newest first: the 20-yuan task heads the list
		assertEquals("20", text(rows.getView(0, null, list), R.id.tv_money));
		// A row shows the per-bag money passed to publish, not the task total: 2 bags of 20 show
		// "20", and 3 bags of 10 show "10".
		assertEquals("10", text(rows.getView(1, null, list), R.id.tv_money));

		// "do the task" on the first row: the server says it is under way, the task dialog opens
		rows.getView(0, null, list).findViewById(R.id.btn_right).performClick();
		// The dialog's content must equal the app's redbag_task_ing string, and its money must
		// match the clicked row's 20.
		RedBagTaskDialogFragment dialog = dialog(hall, RedBagTaskDialogFragment.class);
		assertNotNull(dialog);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.redbag_task_ing), text(dialog.getView(), R.id.tv_content));
		assertEquals("20元", text(dialog.getView(), R.id.tv_money));
		assertTrue(second > 0);
	}

	@Test
	public void ownTaskOpensItsAnswerScreen() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "100.00");
		int own = publish("找渠道", 1, 10);
		// No user is created after publishing, so the publisher views the hall; one row is enough
		// because only the own task is clicked.
		RedBagTaskActivity hall = open(RedBagTaskActivity.class, null);
		final LoadMoreListView list = hall.findViewById(R.id.lv_redbag);
		assertTrue(await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 1));
		list.getAdapter().getView(0, null, list).findViewById(R.id.btn_right).performClick();
		Intent send = nextStarted();
		assertEquals(RedBagTaskSendActivity.class.getName(), send.getComponent().getClassName());
		// -1 is the default for the task extra, so a missing extra fails against the id publish
		// returned.
		assertEquals(own, send.getIntExtra("task", -1));
	}
}
