/*
 * Robolectric tests that seed the inherited backend with users, moments, offers, teams and
 * contacts, log in as the account made in setUp, start a people screen with intent extras, and
 * then check what the screen shows and what reached the backend. Asynchronous loading is handled
 * by asserting on await with a condition and by calling idle after taps that open dialogs,
 * fragments or other activities. The private helpers read list rows and text views, and send
 * drives the recommend screen through its contact pick and confirm dialog. send then reads the
 * delivered message back through the IM SDK.
 */
package com.belvodex.syh.people;

import static com.belvodex.syh.people.People.await;
import static com.belvodex.syh.people.People.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.SpreadInfo;
import com.belvodex.syh.ui.activity.PageSimpleActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.activity.TeamActivity;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.ChatSeed;

/** The people screens' other views: my teams, who liked, the short user page, the other reports and cards. */
@RunWith(RobolectricTestRunner.class)
public class PeopleListsTest extends People {
	/**
	 * Id of the user created in setUp with phone 13900000001; each test logs in with that number,
	 * so the screens act as this user.
	 */
	private int me;

	@Before
	public void setUp() throws Exception {
		// Runs before each test, so every test starts with exactly one known account and adds any
		// other users it needs under different phone numbers.
		me = People.user(backend, "13900000001", "nickName", "王小明");
	}

	/**
	 * Returns the adapter items that are instances of type, in adapter order. Items of other
	 * classes, such as header or footer rows, are skipped. A null adapter gives an empty list, so
	 * it is safe to poll before the screen has loaded its data.
	 */
	private static <T> List<T> rows(ListView lv, Class<T> type) {
		List<T> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (type.isInstance(a.getItem(i))) {
				out.add(type.cast(a.getItem(i)));
			}
		}
		return out;
	}

	/**
	 * Reads the current text of a TextView by id; it throws if the id is absent or is not a
	 * TextView.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void whoLikedMyMoment() throws Exception {
		// Four users exist in this test, but only the second and third like the moment, so the
		// liker list must hold exactly 2 rows; the fourth user checks that non-likers are left
		// out.
		String moment = backend.addMoment(me, "新到一批钢材");
		backend.likeMoment(moment, People.user(backend, "13900000002", "nickName", "李雷"));
		backend.likeMoment(moment, People.user(backend, "13900000003", "nickName", "韩梅梅"));
		People.user(backend, "13900000004", "nickName", "路人");
		People.login("13900000001");
		// the moment's likers, as DynamicDetailFragment opens them
		final SpreadActivity liked = People.start(SpreadActivity.class, "type", 3, "project_id", moment, "user", me);
		final ListView lv = (ListView) liked.findViewById(R.id.lv_spread);
		assertTrue(await(() -> rows(lv, SpreadInfo.class).size() == 2));
		// The title is the praise_seen_num format filled with the liker count as a string, here
		// "2".
		assertEquals(liked.getString(R.string.praise_seen_num, "2"), text(liked, R.id.tv_title));
		// The first row is the first like recorded, so the list keeps the order in which likes
		// were added.
		assertEquals("李雷", rows(lv, SpreadInfo.class).get(0).getNickName());
	}

	@Test
	public void sellerPageShowsRatingAndReportsTheOffer() throws Exception {
		// evaluationNum "3" feeds the rating text checked below, and evaluationScore gives the
		// rating bar a value, which is why it is expected to be visible.
		int seller = People.user(backend, "13900000002", "nickName", "李雷", "positionName", "经理",
				"evaluationNum", "3", "evaluationScore", "4.5");
		String offer = new ChatSeed(backend).addResource(seller, "求购钢材", "100", "1", "1", "北京", false);
		People.login("13900000001");
		// the short user page of a help offer's publisher
		final PageSimpleActivity page = People.start(PageSimpleActivity.class, "id", offer);
		assertTrue(await(() -> "李雷".equals(text(page, R.id.tv_name))));
		assertEquals(page.getString(R.string.rating_body, "3"), text(page, R.id.tv_rating));
		assertEquals(View.VISIBLE, page.findViewById(R.id.rb_rating).getVisibility());

		// its report names the offer
		page.findViewById(R.id.tv_right).performClick();
		idle();
		final ReportActivity report = People.start(People.started(page, ReportActivity.class), ReportActivity.class);
		final ListView reasons = (ListView) report.findViewById(R.id.lv_reason);
		assertTrue(await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() > 0));
		// The first reason row is clicked through its own view, and layout_explain then opens the
		// explanation input.
		reasons.getAdapter().getView(0, null, reasons).performClick();
		report.findViewById(R.id.layout_explain).performClick();
		idle();
		((TextView) report.findViewById(R.id.et_detail)).setText("虚假求购");
		// The first tv_right tap saves the explanation and returns to the report form; the second
		// tap sends the report.
		report.findViewById(R.id.tv_right).performClick();
		idle();
		report.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> !backend.reports().isEmpty()));
		Map<String, Object> r = backend.reports().get(0);
		// A report made from this page names the offer's publisher, with flag "2" and the offer id
		// in flagId.
		assertEquals(String.valueOf(seller), r.get("targetUserId"));
		assertEquals("2", r.get("flag"));
		assertEquals(offer, r.get("flagId"));
	}

	@Test
	public void projectReport() throws Exception {
		People.login("13900000001");
		// a project's report, as MutualProjectFragment opens it
		final ReportActivity report = People.start(ReportActivity.class, "type", 0, "report_id", "p7");
		final ListView reasons = (ListView) report.findViewById(R.id.lv_reason);
		assertTrue(await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 4));
		// Picking the row at position 1 is expected to send reportReasonId "2".
		reasons.getAdapter().getView(1, null, reasons).performClick();
		// a reason without its explanation is not sent
		report.findViewById(R.id.tv_right).performClick();
		idle();
		// Without an explanation the send tap only shows a dialog with explain_hint; btn_one
		// closes it before the explanation is written.
		assertEquals(report.getString(R.string.explain_hint),
				((TextView) People.dialog(report).getView().findViewById(R.id.tv_content)).getText().toString());
		People.dialog(report).getView().findViewById(R.id.btn_one).performClick();
		People.freshTaps();
		report.findViewById(R.id.layout_explain).performClick();
		idle();
		((TextView) report.findViewById(R.id.et_detail)).setText("重复发了三次");
		report.findViewById(R.id.tv_right).performClick();
		idle();
		report.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> !backend.reports().isEmpty()));
		Map<String, Object> r = backend.reports().get(0);
		assertEquals("project", r.get("kind"));
		assertEquals("p7", r.get("projectId"));
		assertEquals("2", r.get("reportReasonId"));
		assertEquals("重复发了三次", r.get("description"));
	}

	@Test
	public void teamReport() throws Exception {
		int other = People.user(backend, "13900000002", "nickName", "李雷");
		// me is added as a member of a team owned by another user, so the team page shows the
		// member's view with its report entry.
		int team = backend.addTeam(other, "钢材联盟", "1", "1");
		backend.addTeamMember(team, me);
		People.login("13900000001");
		// a team's report, from its detail screen
		final TeamActivity page = People.start(TeamActivity.class, "team", team);
		assertTrue(await(() -> "钢材联盟".equals(text(page, R.id.tv_title))));
		page.findViewById(R.id.layout_report).performClick();
		idle();
		assertTrue(People.shown(page) instanceof InputMoreFragment);
		// an empty report is not sent
		page.findViewById(R.id.tv_right).performClick();
		idle();
		// Sending with an empty detail only shows the team_report_null toast, and nothing is
		// recorded.
		assertEquals(page.getString(R.string.team_report_null), People.toast());
		((TextView) page.findViewById(R.id.et_detail)).setText("冒充官方团队");
		People.freshTaps();
		page.findViewById(R.id.tv_right).performClick();
		// After the detail is filled, a single tap sends; no explanation step comes in between,
		// unlike the project and offer reports.
		assertTrue(await(() -> !backend.reports().isEmpty()));
		Map<String, Object> r = backend.reports().get(0);
		assertEquals("team", r.get("kind"));
		assertEquals(String.valueOf(team), r.get("teamId"));
		assertEquals("冒充官方团队", r.get("content"));
	}

	/** Sends the card to the contact and returns what reached the contact's conversation with me. */
	private String send(RecommendActivity rec, int to) throws Exception {
		// Looks for the adapter row whose ContactInfo id matches to; if the id occurs more than
		// once, the last match is kept.
		ListView list = (ListView) rec.findViewById(R.id.list_contact);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((ContactInfo) list.getAdapter().getItem(i)).getId() == to) {
				row = i;
			}
		}
		// Clicking the row opens a confirm dialog; btn_right sends the card and the recommend
		// activity finishes, which the await waits for.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
		DialogFragment confirm = People.dialog(rec);
		confirm.getView().findViewById(R.id.btn_right).performClick();
		assertTrue(await(rec::isFinishing));
		// Reads the recipient's side: the IM instance logged in as to, and its conversation with
		// me.
		YWConversation conv = YWAPI.getIMKitInstance(String.valueOf(to), "YOUR_ALI_APP_KEY").getIMCore()
				.getConversationService().getConversationByUserId(String.valueOf(me));
		List<YWMessage> msgs = conv.getMessageLoader().loadMessage(20, null);
		// Loads up to 20 messages and returns the body of the last one in the loaded list, which
		// is taken as the card just sent.
		return msgs.get(msgs.size() - 1).getMessageBody().getContent();
	}

	@Test
	public void helpAndTeamInviteCards() throws Exception {
		int han = People.user(backend, "13900000003", "nickName", "韩梅梅");
		// The target must be a contact of me, because send picks it from the recommend screen's
		// contact list.
		backend.addContact(me, han);
		People.login("13900000001");
		// a help offer's card (as the help detail screens start it)
		RecommendActivity rec = People.start(RecommendActivity.class, "type", 4, "id", "r9", "title", "求购钢材",
				"help", "", "area", "北京", "price", "100");
		String help = send(rec, han);
		// Type 4 builds a help card whose content is JSON with type ressimple, the offer id as
		// link, and the price.
		assertTrue(help, help.contains("\"type\":\"ressimple\"") && help.contains("\"link\":\"r9\"") && help.contains("\"price\":\"100\""));

		// the web page's team invitation: the link's parameters go into the card
		People.freshTaps();
		// Type 6 takes only a URL; teamId and teamName are read from its query string, and the
		// card is expected to hold the name in plain characters rather than percent-encoded.
		rec = People.start(RecommendActivity.class, "type", 6, "url", "http://m.example/team/invite.html?teamId=12&teamName=%E9%92%A2%E6%9D%90");
		String invite = send(rec, han);
		assertTrue(invite, invite.contains("\"type\":\"inviteTeam\"") && invite.contains("\"teamId\":\"12\"") && invite.contains("钢材"));
	}
}
