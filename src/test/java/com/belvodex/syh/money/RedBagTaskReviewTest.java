/*
 * Drives the publisher's task screen, RedBagTaskSendActivity. Answers are created by posting to
 * the backend directly through the answer helper, after newUser and before loginAs(publisher). The
 * first test refuses an answer from RedBagTaskAnswerActivity and checks the refusal on the
 * backend, on the answer screen, and in the participant list. The second test runs out of balance
 * when paying to open all answers, tops up the backend, and pays again.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.RedBagTaskAnswerActivity;
import com.belvodex.syh.ui.activity.RedBagTaskJoinerActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagAnswerRefusedDialogFragment;
import com.belvodex.syh.ui.fragment.redbag.RedBagOpenAllAnswerFragment;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskSendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** On the publisher's screens: refusing an answer with a reason, the participants, paying to open all answers. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskReviewTest extends MoneyTestBase {

	/**
	 * Builds the intent each task screen here is opened with: the task id goes in the "task"
	 * extra.
	 */
	private static Intent task(Class<?> screen, int id) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("task", id);
	}

	/**
	 * Submits an answer for the task and requires response code 10000000.
	 */
	private static void answer(int task, String text) throws Exception {
		assertEquals("10000000", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(task), "answer", text).getCode());
	}

	@Test
	public void refuseAnAnswerWithAReasonThenSeeTheParticipants() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "100.00");
		int id = publish("找办公家具客户", 2, 15);
		int answerer = newUser();
		// The answer is posted as the answerer just created; the publisher logs in only
		// afterwards.
		answer(id, "我认识一家公司");

		loginAs(publisher);
		RedBagTaskSendActivity send = open(RedBagTaskSendActivity.class, task(RedBagTaskSendActivity.class, id));
		final ListView waiting = send.findViewById(R.id.id_lv_confirm);
		assertTrue(await(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 1));
		itemClick(waiting, 0);
		// A one-slot array carries the intent out of the lambda, which cannot assign a local
		// variable.
		final Intent[] started = new Intent[1];
		assertTrue(await(() -> (started[0] = nextStarted()) != null));
		// The started intent is opened by hand, so the answer screen gets exactly the extras the
		// list click put in it.
		RedBagTaskAnswerActivity screen = open(RedBagTaskAnswerActivity.class, started[0]);
		assertTrue(await(() -> text(screen, R.id.tv_content_desc).equals("我认识一家公司")));

		// the reason must have 6 characters at least
		click(screen.getWindow().getDecorView(), R.id.btn_red_left);
		RedBagAnswerRefusedDialogFragment refuse = dialog(screen, RedBagAnswerRefusedDialogFragment.class);
		((EditText) refuse.getView().findViewById(R.id.et_content)).setText("不行");
		click(refuse.getView(), R.id.btn_right);
		// A two-character reason fails the six-character rule: the hint string is toasted and the
		// answer's recorded state stays 6.
		assertEquals(screen.getString(R.string.type_other_hint), toast());
		assertEquals(Arrays.asList(answerer + ":6"), backend.taskAnswers(id));
		((EditText) refuse.getView().findViewById(R.id.et_content)).setText("没有联系方式，无法核实");
		click(refuse.getView(), R.id.btn_right);
		// The longer reason reaches the server, and the answer's state changes from 6 to 3.
		assertTrue(await(() -> backend.taskAnswers(id).equals(Arrays.asList(answerer + ":3"))));
		assertTrue(await(() -> screen.findViewById(R.id.tv_state_no_accept).getVisibility() == View.VISIBLE));
		assertEquals("没有联系方式，无法核实", text(screen, R.id.tv_reason_tip));
		// Once the answer is refused, the accept button is hidden.
		assertEquals(View.GONE, screen.findViewById(R.id.btn_red_right).getVisibility());
		// The refused answerer receives nothing: the balance stays 0.00.
		assertEquals("0.00", backend.balance(answerer));

		// the participants: from "n took part" on the task screen
		onTop(send);
		click(send.getWindow().getDecorView(), R.id.tv_join);
		Intent joiners = nextStarted();
		assertEquals(RedBagTaskJoinerActivity.class.getName(), joiners.getComponent().getClassName());
		RedBagTaskJoinerActivity list = open(RedBagTaskJoinerActivity.class, joiners);
		final ListView lv = list.findViewById(R.id.lv_joiner);
		// the header row and the one participant
		assertTrue(await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		// The header counts one participant: the refused one.
		assertEquals("共1人参与", text(list, R.id.tv_list_header));
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state_no_accept).getVisibility());
	}

	@Test
	public void payToOpenAllAnswersAfterTheBalanceRunsShort() throws Exception {
		int publisher = newUser();
		// 30 yuan funds exactly 2 bags of 15, leaving the wallet at 0.
		backend.recharge(publisher, "30.00");
		int id = publish("找装修项目", 2, 15);
		newUser();
		answer(id, "城东有个商场要翻新");
		newUser();
		answer(id, "我朋友的工厂要改造");

		loginAs(publisher);
		RedBagTaskSendActivity send = open(RedBagTaskSendActivity.class, task(RedBagTaskSendActivity.class, id));
		final ListView waiting = send.findViewById(R.id.id_lv_confirm);
		// Two waiting rows, one for each answer posted by a different new user.
		assertTrue(await(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 2));

		// the whole 30 yuan went into the task: 5 yuan is more than the wallet holds
		click(send.getWindow().getDecorView(), R.id.tv_redbag_answer);
		RedBagOpenAllAnswerFragment open = shown(send);
		// The price text is polled because it loads asynchronously; opening all answers costs 5.
		assertTrue(await(() -> text(open.getView(), R.id.tv_answer_price).equals("支付5元即可查看本任务的全部答案")));
		settle();
		click(open.getView(), R.id.tv_pay);
		BaseOneDialogFragment shortDialog = dialog(send, BaseOneDialogFragment.class);
		// The dialog formats the balance as "0.0", while the backend reports "0.00".
		assertEquals("余额不足，当前余额0.0元，请先充值", text(shortDialog.getView(), R.id.tv_content));
		click(shortDialog.getView(), R.id.btn_one);
		Intent web = nextStarted();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The recharge page URL must end with the publisher's id and the missing 5 yuan; the URL
		// is used as the assertion message.
		assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith("userId=" + publisher + "&amount=5"));
		// The prompt only opens the recharge page; it takes no money.
		assertEquals("0.00", backend.balance(publisher));

		// topped up: back on the task, the answers are opened for 5 yuan
		backend.recharge(publisher, "10.00");
		// The back button of the answers fragment returns to the task fragment, which is awaited
		// before reopening.
		click(open.getView(), R.id.iv_back);
		assertTrue(await(() -> shown(send) instanceof RedBagTaskSendFragment));
		click(send.getWindow().getDecorView(), R.id.tv_redbag_answer);
		// Reopening creates a new fragment, so the earlier reference is not reused.
		RedBagOpenAllAnswerFragment again = shown(send);
		settle();
		click(again.getView(), R.id.tv_pay);
		BaseTwoDialogFragment confirm = dialog(send, BaseTwoDialogFragment.class);
		click(confirm.getView(), R.id.btn_right);
		// 10 − 5 = 5.00 left after opening the answers.
		assertTrue(await(() -> "5.00".equals(backend.balance(publisher))));
		assertTrue(await(() -> text(send, R.id.tv_redbag_answer).equals(send.getString(R.string.all_answer_open))));
		// After paying, the waiting list's text includes one of the answers.
		assertTrue(await(() -> allText(waiting).contains("城东有个商场要翻新")));
	}
}
