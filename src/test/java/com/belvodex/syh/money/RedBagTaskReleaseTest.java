/*
 * Fills in the release form of the task hall step by step and publishes a task paid from the
 * wallet. Each field row opens its own fragment or dialog, which is shown, filled, confirmed with
 * tv_right or btn_ok and settled. The test then returns to the release fragment's view, where the
 * chosen values must appear. The send button is tried three times: with nothing filled in, with a
 * total above the balance, and with an affordable total.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;

import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.ui.activity.RedBagTaskActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagSendOkDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaskTermDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.common.ReleaseTypeFragment;
import com.belvodex.syh.ui.fragment.me.SaleAreaFragment;
import com.belvodex.syh.ui.fragment.redbag.RedBadTaskReleaseFragment;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskDescribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publish a red-bag task from the hall, paid from the balance. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskReleaseTest extends MoneyTestBase {

	@Test
	public void publishFromTheHallPaysFromTheBalance() throws Exception {
		int me = newUser();
		backend.recharge(me, "100.00");
		RedBagTaskActivity hall = open(RedBagTaskActivity.class, null);
		settle();
		click(hall.getWindow().getDecorView(), R.id.iv_right);
		settle();
		RedBadTaskReleaseFragment release = shown(hall);
		android.view.View form = release.getView();
		// The hint of the amount field is filled asynchronously, so it is polled until it is
		// non-null.
		assertTrue(await(() -> ((EditText) form.findViewById(R.id.et_amount)).getHint() != null));
		assertEquals("不少于10元", ((EditText) form.findViewById(R.id.et_amount)).getHint().toString());

		// sending with nothing filled in: the title is asked for first
		click(form, R.id.tv_task_send);
		// Title is the first field checked, so an empty form reports the title and nothing else.
		assertEquals("请填写任务标题", toast());

		click(form, R.id.rl_title);
		InputMoreFragment title = shown(hall);
		((EditText) title.getView().findViewById(R.id.et_detail)).setText("寻找需要办公家具的客户");
		// another app comes to the front and goes again: the typed title stays
		getInstrumentation().callActivityOnStop(hall);
		// Stopping and restarting the activity must not clear the text already typed into the
		// title fragment.
		getInstrumentation().callActivityOnStart(hall);
		assertEquals("寻找需要办公家具的客户", ((EditText) title.getView().findViewById(R.id.et_detail)).getText().toString());
		click(title.getView(), R.id.tv_right);
		settle();

		click(release.getView(), R.id.rl_type);
		ReleaseTypeFragment type = shown(hall);
		// The first type in the list is the one shown later as "找客户".
		itemClick((ListView) type.getView().findViewById(R.id.lv_type), 0);
		click(type.getView(), R.id.tv_right);
		settle();

		click(release.getView(), R.id.rl_area);
		SaleAreaFragment area = shown(hall);
		settle();
		// The first area on the right list is the one shown later as "全国".
		itemClick((ListView) area.getView().findViewById(R.id.lv_right), 0);
		click(area.getView(), R.id.tv_right);
		settle();

		click(release.getView(), R.id.rl_term);
		RedBagTaskTermDialogFragment term = dialog(hall, RedBagTaskTermDialogFragment.class);
		// Confirming the term dialog without choosing anything leaves "1天".
		click(term.getView(), R.id.btn_ok);
		settle();

		click(release.getView(), R.id.rl_detail);
		RedBagTaskDescribeFragment detail = shown(hall);
		((EditText) detail.getView().findViewById(R.id.et_detail)).setText("家具公司，需要办公室装修的客户名单");
		click(detail.getView(), R.id.tv_right);
		settle();

		form.getClass();
		// The release fragment's view is fetched again after all the sub-screens before the values
		// are read.
		android.view.View f = release.getView();
		assertEquals("寻找需要办公家具的客户", text(f, R.id.tv_task_title));
		assertEquals("找客户", text(f, R.id.tv_type));
		assertEquals("全国", text(f, R.id.tv_area));
		assertEquals("1天", text(f, R.id.tv_term));
		((EditText) f.findViewById(R.id.et_count)).setText("20");
		((EditText) f.findViewById(R.id.et_amount)).setText("10");
		// The total is count × amount: 20 × 10 = 200.
		assertEquals("200", text(f, R.id.tv_total));

		// 200 yuan is more than the 100 in the wallet: the recharge prompt, nothing is sent
		click(f, R.id.tv_task_send);
		BaseOneDialogFragment recharge = dialog(hall, BaseOneDialogFragment.class);
		// The recharge prompt formats redbag_chat_less with the balance "100.00".
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.redbag_chat_less, "100.00"), text(recharge.getView(), R.id.tv_content));
		recharge.dismiss();
		settle();

		((EditText) f.findViewById(R.id.et_count)).setText("3");
		// With 3 bags the total drops to 3 × 10 = 30, within the balance.
		assertEquals("30", text(f, R.id.tv_total));
		click(f, R.id.tv_task_send);
		BaseTwoDialogFragment confirm = dialog(hall, BaseTwoDialogFragment.class);
		assertEquals("确定发布任务并从钱包支付红包金额吗？", text(confirm.getView(), R.id.tv_content));
		click(confirm.getView(), R.id.btn_right);
		assertNotNull(dialog(hall, RedBagSendOkDialogFragment.class));
		// 100.00 − 30 = 70.00 is left after paying for the task.
		assertEquals("70.00", backend.balance(me));
		RequestInfo mine = post("/app/missionReward/queryLatest");
		// queryLatest is read as the publisher, and its JSON must contain the new title.
		assertTrue(mine.getJson().contains("寻找需要办公家具的客户"));
	}
}
