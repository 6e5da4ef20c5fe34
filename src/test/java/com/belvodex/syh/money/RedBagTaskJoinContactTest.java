/*
 * Walks the answerer's participation screen after the answer was accepted. The server state is
 * built first by direct posts: submit an answer, switch to the publisher, read the answer id,
 * adopt it, then switch back to the answerer. The screen is then driven through the contact
 * dialog's two choices, which are checked by the intents they start, and through the rating
 * dialog, which is checked by the backend's stored profile values.
 */
package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.RedBagTaskJoinActivity;
import com.belvodex.syh.ui.dialog.AppraiseDialogFragment;
import com.belvodex.syh.ui.dialog.RedBagTaDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** From the participation screen the answerer calls or chats with the publisher and rates them once the answer is accepted. */
@RunWith(RobolectricTestRunner.class)
public class RedBagTaskJoinContactTest extends MoneyTestBase {

	@Test
	public void callChatAndRateThePublisher() throws Exception {
		int publisher = newUser();
		backend.recharge(publisher, "100.00");
		int id = publish("找办公家具客户", 2, 15);
		int answerer = newUser();
		// This post follows the answerer's creation with no loginAs in between. Its code must be
		// 10000000, the value every other post in these tests is also checked against.
		assertEquals("10000000", post("/app/missionReward/submitAnswer", "missionRewardId", String.valueOf(id), "answer", "我认识三家公司").getCode());
		loginAs(publisher);
		// The waiting answer's id is dug out of the JSON as dataList[0].answerId; this assumes
		// exactly one waiting answer, the one just submitted.
		String answerId = (String) ((Map<?, ?>) ((java.util.List<?>) com.belvodex.syh.http.GsonUtil.fromJson(post(
				"/app/missionReward/getWaitApplyAnswerListByMissionRewardId", "missionRewardId", String.valueOf(id)).getJson(),
				Map.class).get("dataList")).get(0)).get("answerId");
		// Its response is not checked. It is posted for the same task and answer just before the
		// adoption.
		post("/app/missionReward/canCheckAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", answerId);
		assertEquals("10000000", post("/app/missionReward/adoptionAnswer", "missionRewardId", String.valueOf(id), "missionRewardAnswerId", answerId).getCode());

		// The participation screen is opened as the answerer, since the calls and the rating
		// target the publisher.
		loginAs(answerer);
		RedBagTaskJoinActivity join = open(RedBagTaskJoinActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RedBagTaskJoinActivity.class).putExtra("task", id));
		final GridView mine = join.findViewById(R.id.redbag_joiner_me);
		// The answerer's own grid holds one row, the adopted answer; settle then lets any
		// remaining async work finish before the buttons are clicked.
		assertTrue(await(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1));
		settle();

		// call: the server says the publisher takes calls, the choice "call" dials the publisher's number
		click(join.getWindow().getDecorView(), R.id.btn_call);
		RedBagTaDialogFragment ta = dialog(join, RedBagTaDialogFragment.class);
		assertNotNull(ta);
		// Choice 0 is the call; the dialed number must be "tel:" followed by the publisher's
		// cellphone as the backend stores it.
		itemClick((ListView) ta.getView().findViewById(R.id.list), 0);
		Intent call = nextStarted();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + backend.account(publisher).get("cellphone"), call.getDataString());

		// chat: the choice "message" opens the chat with the publisher
		click(join.getWindow().getDecorView(), R.id.btn_call);
		// The dialog is looked up again after the second click on btn_call, and this time its
		// second choice is clicked.
		ta = dialog(join, RedBagTaDialogFragment.class);
		itemClick((ListView) ta.getView().findViewById(R.id.list), 1);
		Intent chat = nextStarted();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// The chat intent carries the publisher's id in the "user" extra; 0 is the fallback, so a
		// missing extra fails.
		assertEquals(publisher, chat.getIntExtra("user", 0));

		// rating: the accepted answer offers it; all stars taken off is refused by the server, four stars are stored
		View row = mine.getAdapter().getView(0, null, mine);
		// The accepted badge is visible because adoptionAnswer succeeded above.
		assertEquals(View.VISIBLE, row.findViewById(R.id.tv_state_accept).getVisibility());
		click(row, R.id.layout_join_appraise);
		AppraiseDialogFragment rate = dialog(join, AppraiseDialogFragment.class);
		((EditText) rate.getView().findViewById(R.id.et_content)).setText("回复及时");
		((RatingBar) rate.getView().findViewById(R.id.rb_rating)).setRating(0);
		click(rate.getView(), R.id.btn_one);
		assertTrue(await(() -> "请选择评分".equals(toast())));
		// A zero-star rating shows the "请选择评分" toast, and evaluationNum stays null, so nothing was
		// stored for the publisher.
		assertNull(backend.profile(publisher, "evaluationNum"));

		click(row, R.id.layout_join_appraise);
		rate = dialog(join, AppraiseDialogFragment.class);
		((RatingBar) rate.getView().findViewById(R.id.rb_rating)).setRating(4);
		click(rate.getView(), R.id.btn_one);
		// One stored rating of four stars gives evaluationNum 1 and evaluationScore 4.0, compared
		// with a tolerance of 0.001.
		assertTrue(await(() -> Integer.valueOf(1).equals(backend.profile(publisher, "evaluationNum"))));
		assertEquals(4.0, ((Number) backend.profile(publisher, "evaluationScore")).doubleValue(), 0.001);
		// the publisher's user page shows it
		Map<?, ?> page = com.belvodex.syh.http.GsonUtil.fromJson(post("/app/user/getOtherUser", "targetUserId", String.valueOf(publisher)).getJson(), Map.class);
		assertEquals(1, ((Number) page.get("evaluationNum")).intValue());
		// The row view is fetched fresh from the adapter on each poll, because the one taken
		// earlier does not reflect the refreshed data; the rate entry hides once rated.
		assertTrue(await(() -> mine.getAdapter().getView(0, null, mine).findViewById(R.id.layout_join_appraise).getVisibility() == View.GONE));
	}
}
