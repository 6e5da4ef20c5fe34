/*
 * Starts secondary screens directly with intent extras against the stub backend and checks both
 * the screen and what the server recorded. The screens covered are contact graph lookups for a
 * reachable phone, the user's own phone and an unreachable phone, then a project correction that
 * is refused while empty and then posted. The message centre and its official and system lists
 * follow, then invite sharing and income, feedback gated by its validator, and the about hotline
 * and map centring. Where one screen opens the next, the test launches the intent that screen
 * actually started, so the real navigation is exercised.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.mapapi.map.MapView;
import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.AboutActivity;
import com.belvodex.syh.ui.activity.ContactGraphActivity;
import com.belvodex.syh.ui.activity.CorrectProjectActivity;
import com.belvodex.syh.ui.activity.FeedbackActivity;
import com.belvodex.syh.ui.activity.InviteActivity;
import com.belvodex.syh.ui.activity.InviteListActivity;
import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.ui.activity.MapActivity;
import com.belvodex.syh.ui.activity.MessageActivity;
import com.belvodex.syh.ui.activity.OfficialMessageActivity;
import com.belvodex.syh.ui.activity.OfficialMsgDetailActivity;
import com.belvodex.syh.ui.widget.ContactGraphView;
import com.belvodex.syh.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Contact graph, project corrections, message centre, invites, feedback, about, map. */
@RunWith(RobolectricTestRunner.class)
public class KotlinMoreTest extends KotlinTestBase {

	@Test
	public void contactGraphThroughAFriend() throws Exception {
		// lastPhone right after each login captures that user's phone, which is the key the graph
		// is looked up by.
		String target = login("目标人");
		String targetPhone = lastPhone();
		String friend = login("中间人");
		login("陌生人");
		String strangerPhone = lastPhone();
		String me = login("我自己");
		// Contacts run both ways for me–friend and friend–target, giving a two-hop path from me
		// through the friend to the target; the stranger has no contacts at all.
		backend.addContact(Integer.parseInt(me), Integer.parseInt(friend));
		backend.addContact(Integer.parseInt(friend), Integer.parseInt(target));
		backend.addContact(Integer.parseInt(friend), Integer.parseInt(me));
		backend.addContact(Integer.parseInt(target), Integer.parseInt(friend));
		// The phone drives the lookup, and the name feeds the header string checked on the next
		// line.
		ContactGraphActivity g = start(ContactGraphActivity.class, intent(ContactGraphActivity.class)
				.putExtra("extra_name", "目标人").putExtra("extra_phone", targetPhone));
		assertShows(g, g.getString(R.string.text_contact_user_by_contacts, "目标人"));
		ContactGraphView view = g.findViewById(id("contact_graph"));
		assertTrue(view.isShown());
		// my own number: nothing to look up
		ContactGraphActivity self = start(ContactGraphActivity.class, intent(ContactGraphActivity.class)
				.putExtra("extra_name", "我自己").putExtra("extra_phone", AccountUtils.getCurrentAccount().getPhone()));
		assertShows(self, self.getString(R.string.text_contact_user_is_account));
		// no path to me: the empty page says so
		ContactGraphActivity none = start(ContactGraphActivity.class, intent(ContactGraphActivity.class)
				.putExtra("extra_name", "陌生人").putExtra("extra_phone", strangerPhone));
		assertShows(none, "没有找到你与对方之间的联系人");
	}

	@Test
	public void reportWrongProjectInformation() throws Exception {
		String project = backend.addProject("体育馆改造", null, null, null, "");
		login("纠错人");
		CorrectProjectActivity c = start(CorrectProjectActivity.class, intent(CorrectProjectActivity.class).putExtra("extra_project_id", project));
		// Submitting with the field empty shows the empty toast and leaves the activity open; the
		// single post counted below shows nothing was sent here.
		c.onSubmitClick(c.findViewById(id("edit_content")));
		assertEquals(c.getString(R.string.toast_correct_project_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(c.isFinishing());
		((EditText) c.findViewById(id("edit_content"))).setText("业主单位写错了，应为市体育局");
		c.onSubmitClick(c.findViewById(id("edit_content")));
		// Finishing is awaited because it happens only after the asynchronous post completes.
		assertTrue(await(c::isFinishing));
		List<Map<String, Object>> posted = backend.kotlinPosted("corrections");
		assertEquals(1, posted.size());
		assertEquals(project, posted.get(0).get("projectId"));
		assertEquals("业主单位写错了，应为市体育局", posted.get(0).get("content"));
	}

	@Test
	public void messageCentreListsAndOpensOfficialMessages() throws Exception {
		backend.addOfficialMessage("系统升级通知", "今晚十点升级", "");
		backend.addOfficialMessage("新功能上线", "资源发布已开放", "");
		String me = login("读消息的人");
		// Publishing gives this user a system message, which the system list is later expected to
		// show as 资源已发布.
		publishResource(me, "我的第一个资源", 1000);
		MessageActivity m = start(MessageActivity.class, intent(MessageActivity.class));
		// the newest of each kind: my system message, and the newest official one
		assertShows(m, "我的第一个资源");
		// The official message added second is the one expected as the newest.
		assertShows(m, "资源发布已开放");
		// The decor view is passed as the clicked view, and the handler then starts the official
		// list.
		m.onOfficialMessageClick(m.getWindow().getDecorView());
		// next() supplies the intent that the message centre started, so this runs its real
		// navigation.
		OfficialMessageActivity list = start(OfficialMessageActivity.class, next(OfficialMessageActivity.class));
		assertShows(list, "系统升级通知");
		assertShows(list, "新功能上线");
		tapText(list, "系统升级通知");
		OfficialMsgDetailActivity detail = start(OfficialMsgDetailActivity.class, next(OfficialMsgDetailActivity.class));
		assertShows(detail, "今晚十点升级");
		// the system row lists my system messages
		m.onSystemMessageClick(m.getWindow().getDecorView());
		OfficialMessageActivity system = start(OfficialMessageActivity.class, next(OfficialMessageActivity.class));
		assertShows(system, "资源已发布");
		// The system list must hold only this user's system messages and not the official ones.
		assertFalse(shows(system, "系统升级通知"));
	}

	@Test
	public void inviteAndSeeIncome() throws Exception {
		String friend = login("被邀请人");
		account(friend);
		String me = login("邀请人");
		account(me);
		// The invite is worth 1000 and shows as "+10.00", so amounts are in cents: 1000 / 100 =
		// 10.00.
		backend.addInvite(me, friend, 1000);
		// the home screen brings the account up to date (invite link, wallet)
		start(MainActivity.class, intent(MainActivity.class));
		assertTrue(await(() -> AccountUtils.getCurrentAccount().getInviteLink() != null));
		InviteActivity i = start(InviteActivity.class, intent(InviteActivity.class));
		i.onInviteClick(i.getWindow().getDecorView());
		// The share goes out as a chooser whose EXTRA_INTENT carries the send intent; its text
		// must contain the invite link that the home screen fetched.
		Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AccountUtils.getCurrentAccount().getInviteLink()));
		i.onIncomeClick(i.getWindow().getDecorView());
		InviteListActivity list = start(InviteListActivity.class, next(InviteListActivity.class));
		assertShows(list, "被邀请人");
		assertShows(list, "+10.00");
	}

	@Test
	public void feedbackIsSentOnlyWhenWritten() throws Exception {
		login("提意见的人");
		FeedbackActivity f = start(FeedbackActivity.class, intent(FeedbackActivity.class));
		// The validator reports invalid before anything is typed.
		assertFalse(f.getValidator().isValid());
		((EditText) f.getWindow().getDecorView().findViewWithTag("binding_1")).setText("希望增加按地区筛选资源的功能");
		((EditText) f.findViewById(id("edit_contact"))).setText("13900009999");
		assertTrue(f.getValidator().isValid());
		shadowOf(f).clickMenuItem(R.id.menu_submit);
		assertTrue(await(f::isFinishing));
		List<Map<String, Object>> posted = backend.kotlinPosted("feedback");
		// The last posted entry is the one checked, and both content and contact must match what
		// was typed.
		assertEquals("希望增加按地区筛选资源的功能", posted.get(posted.size() - 1).get("content"));
		assertEquals("13900009999", posted.get(posted.size() - 1).get("contact"));
	}

	@Test
	public void aboutDialsTheHotlineAndMapShowsThePlace() throws Exception {
		AboutActivity a = start(AboutActivity.class, intent(AboutActivity.class));
		a.dial(a.getWindow().getDecorView());
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial intent only fills in the number, as tel: followed by the hotline string
		// resource.
		assertEquals("tel:" + a.getString(R.string.about_phone_number), dial.getDataString());

		// Latitude and longitude arrive as strings, and the map's centre must match their parsed
		// values to within 1e-6.
		MapActivity m = start(MapActivity.class, intent(MapActivity.class).putExtra("extra_latitude", "31.2304")
				.putExtra("extra_longitude", "121.4737").putExtra("extra_title", "上海市人民广场"));
		MapView map = m.findViewById(id("map_view"));
		assertEquals(31.2304, map.getMap().getMapStatus().target.latitude, 1e-6);
		assertEquals(121.4737, map.getMap().getMapStatus().target.longitude, 1e-6);
	}
}
