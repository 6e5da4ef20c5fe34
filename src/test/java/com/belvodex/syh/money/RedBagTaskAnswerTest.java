/*
 * Covers answering a red-bag task and the publisher's handling of answers, once through the
 * screens and once through raw server requests. Both tests switch the app's session with newUser
 * and loginAs from MoneyTestBase, so each post and each opened screen act as whichever user logged
 * in last. backend.taskAnswers lists each answer as the answerer's id and a state number. The
 * tests follow that state from submission to opening, acceptance and refusal.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.ui.activity.RedBagTaskAnswerActivity;
import com.belvodex.syh.ui.activity.RedBagTaskDetailActivity;
import com.belvodex.syh.ui.activity.RedBagTaskSendActivity;
import com.belvodex.syh.ui.fragment.redbag.RedBagTaskDescribeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** One user answers a task from its detail screen, the publisher opens and accepts the answer. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskAnswerTest extends MoneyTestBase {

	private static Intent task(Class<?> screen, int id) {
		return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("task", id);
	}

	@Test
	public void answerThenPublisherAcceptsAndPays() throws Exception {
		int publisher = newUser();
		// 100 in the wallet and two packets of 15 published account for the 70.00 checked at the
		// end, as 100 − 2 × 15 = 70.
		backend.recharge(publisher, "100.00");
		int id = publish("找办公家具客户", 2, 15);
		// The answerer becomes the session, so the detail screen opened next acts as this user.
		int answerer = newUser();

		// the detail screen, "do the task", a too short answer, then a real one
		RedBagTaskDetailActivity detail = open(RedBagTaskDetailActivity.class, task(RedBagTaskDetailActivity.class, id));
		// The header shows the packet price and the two packets left, matching the publish call
		// above.
		assertTrue(await(() -> text(detail, R.id.tv_header_one).equals("15元/个")));
		assertEquals("剩余2个", text(detail, R.id.tv_header_leave));
		click(detail.getWindow().getDecorView(), R.id.btn_right);
		assertTrue(await(() -> shown(detail) instanceof RedBagTaskDescribeFragment));
		RedBagTaskDescribeFragment describe = shown(detail);
		((EditText) describe.getView().findViewById(R.id.et_detail)).setText("有");
		// The one-character answer set just above is below the six-character minimum the toast
		// states.
		click(describe.getView(), R.id.tv_right);
		assertEquals("答案需要6到500个字", toast());
		((EditText) describe.getView().findViewById(R.id.et_detail)).setText("我认识三家正在装修办公室的公司");
		click(describe.getView(), R.id.tv_right);
		assertTrue(await(() -> detail.isFinishing()));
		assertEquals("答案已提交，等待发布者确认", toast());
		// A single entry in state 1 right after submission; opening turns it into 6 and accepting
		// into 2 below.
		assertEquals(Arrays.asList(answerer + ":1"), backend.taskAnswers(id));

		// the publisher's answer list, opening the answer, accepting it
		loginAs(publisher);
		// Opened as the publisher, whom loginAs just made the session again, since the server
		// shows waiting answers only to the publisher.
		RedBagTaskSendActivity send = open(RedBagTaskSendActivity.class, task(RedBagTaskSendActivity.class, id));
		final ListView waiting = send.findViewById(R.id.id_lv_confirm);
		assertTrue(await(() -> waiting.getAdapter() != null && waiting.getAdapter().getCount() == 1));
		itemClick(waiting, 0);
		// shadowNext keeps the intent it sees, because Robolectric's getNextStartedActivity
		// removes it from the queue and a later call would return null.
		assertTrue(await(() -> shadowNext() != null));
		Intent answer = lastStarted;
		assertEquals(RedBagTaskAnswerActivity.class.getName(), answer.getComponent().getClassName());
		// Tapping the list item already opened the answer on the server, before the answer screen
		// is even started.
		assertEquals(Arrays.asList(answerer + ":6"), backend.taskAnswers(id));

		RedBagTaskAnswerActivity screen = open(RedBagTaskAnswerActivity.class, answer);
		assertTrue(await(() -> text(screen, R.id.tv_content_desc).equals("我认识三家正在装修办公室的公司")));
		click(screen.getWindow().getDecorView(), R.id.btn_red_right);
		// Accepting moves the answer to state 2 and credits one 15.00 packet to the answerer.
		assertTrue(await(() -> backend.taskAnswers(id).equals(Arrays.asList(answerer + ":2"))));
		assertEquals("15.00", backend.balance(answerer));
		assertEquals("70.00", backend.balance(publisher));
		assertTrue(await(() -> screen.findViewById(R.id.tv_state_accept).getVisibility() == android.view.View.VISIBLE));
	}

	/**
	 * Holds the last started intent seen by shadowNext, for use after the await that polls for it.
	 */
	private Intent lastStarted;

	private Intent shadowNext() {
		Intent i = nextStarted();
		if (i != null) {
			lastStarted = i;
		}
		return i;
	}

	@Test
	public void answerRulesOfTheServer() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "40.00");
		// 5 × 10 = 50 yuan is more than the 40 in the wallet: the balance-short code, nothing is taken
		RequestInfo tooMuch = post("/app/missionReward/publishN", "title", "t", "redPacketNum", "5", "redPacketAmount", "10",
				"missionRewardType", "1", "areaIds", "0", "period", "3", "description", "d", "shareType", "2");
		assertEquals("99070035", tooMuch.getCode());
		assertEquals("40.00", backend.balance(publisher));
		// a packet below the minimum price is refused
		assertEquals("99010207", post("/app/missionReward/publishN", "title", "t", "redPacketNum", "1", "redPacketAmount", "5",
				"missionRewardType", "1", "areaIds", "0", "period", "3", "description", "d", "shareType", "2").getCode());
		// Publishing one packet of 10 leaves 30 of the 40, which the 25.00 check below builds on.
		int id = publish("一个红包", 1, 10);
		// the publisher may not answer the own task
		assertEquals("99070036", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(id), "answer", "自己的答案").getCode());

		// newUser makes this answerer the session, so the next post submits as them; the second
		// newUser's id is not kept, and its answer sits at index 1.
		int first = newUser();
		assertEquals("10000000", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(id), "answer", "第一个答案").getCode());
		// A second answer from the same user is refused with the same code as the low-priced
		// packet.
		assertEquals("99010207", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(id), "answer", "再答一次").getCode());
		newUser();
		assertEquals("10000000", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(id), "answer", "第二个答案").getCode());
		// only the publisher sees the answers
		assertEquals("99070036", post("/app/missionReward/getWaitApplyAnswerListByMissionRewardId", "missionRewardId", String.valueOf(id)).getCode());

		loginAs(publisher);
		// a1 and a2 are the first two waiting answers in list order, the first user's and then the
		// second's.
		String a1 = answerId(id, 0), a2 = answerId(id, 1);
		assertEquals("10000000", post("/app/missionReward/canCheckAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a1).getCode());
		// an opened answer must be dealt with before the next one is opened
		assertEquals("99070037", post("/app/missionReward/canCheckAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a2).getCode());
		// an unopened answer can be neither accepted nor refused
		assertEquals("99070036", post("/app/missionReward/adoptionAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a2).getCode());
		assertEquals("10000000", post("/app/missionReward/adoptionAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a1).getCode());
		assertEquals("10.00", backend.balance(first));
		// the one packet is paid out: the task is complete and the free views are used up
		assertEquals(Integer.valueOf(2), com.belvodex.syh.http.GsonUtil.fromJson(
				post("/app/missionReward/checkMakeMissionFlag", "missionRewardId", String.valueOf(id)).getJson(), "flag", Integer.class));
		// With the task complete, opening another answer one at a time gets 99070077 instead of
		// the 99070037 seen above.
		assertEquals("99070077", post("/app/missionReward/canCheckAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a2).getCode());
		// paying to open all answers takes the price from the balance and opens the rest
		assertEquals("10000000", post("/app/missionReward/applyCheckAllAnswer", "missionRewardId", String.valueOf(id)).getCode());
		// 40 − 10 for the packet − 5 for opening all answers leaves 25.00.
		assertEquals("25.00", backend.balance(publisher));
		assertEquals("10000000", post("/app/missionReward/canCheckAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a2).getCode());
		assertEquals("10000000", post("/app/missionReward/refuseAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", a2, "reason", "不符合要求").getCode());
		assertTrue(backend.taskAnswers(id).get(1).endsWith(":3"));
	}

	/**
	 * Fetches the waiting-answer list as the current session, first page of up to ten, and returns
	 * the answerId string at the given index of dataList. It asserts success, so calling it as a
	 * non-publisher fails the test.
	 */
	private static String answerId(int task, int index) throws Exception {
		RequestInfo list = post("/app/missionReward/getWaitApplyAnswerListByMissionRewardId", "missionRewardId", String.valueOf(task), "page", "1", "count", "10");
		assertEquals("10000000", list.getCode());
		java.util.Map<?, ?> d = com.belvodex.syh.http.GsonUtil.fromJson(list.getJson(), java.util.Map.class);
		return (String) ((java.util.Map<?, ?>) ((java.util.List<?>) d.get("dataList")).get(index)).get("answerId");
	}
}
