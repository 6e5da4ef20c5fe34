/*
 * Exercises the people features end to end against the backend: the contacts tab reached through
 * the start screen, the pinyin comparator on its own, recommending one contact to another as an IM
 * card, the invite screen, the fans and nearby lists, and people search. Every test runs as the
 * account setUp creates. contact() makes another account and adds it to my contacts, while
 * backend.addContact(x, me) makes x one of my fans. Data is put on the backend before
 * People.login, because login copies the server's contacts into the local Friend table.
 */
package com.belvodex.syh.people;

import static com.belvodex.syh.people.People.await;
import static com.belvodex.syh.people.People.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.entites.SpreadInfo;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.event.ShareEvent;
import com.belvodex.syh.helper.PinyinComparator;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.RecommendActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.activity.ShareAppActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Subscription;

/** The contacts tab, recommending a user as an IM card, inviting friends, fans and people search. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends People {
	/**
	 * My user id, made fresh by setUp before each test and used as the owner of contacts and fans.
	 */
	private int me;

	@Before
	public void setUp() throws Exception {
		// My coordinates are what the nearby list measures distance from.
		me = People.user(backend, "13900000001", "nickName", "王小明", "latitude", "39.915", "longitude", "116.404");
	}

	/**
	 * Adds the new account to my contacts, not me to theirs, so it lists as a contact rather than
	 * as a fan.
	 */
	private int contact(String phone, String nick) {
		int id = People.user(backend, phone, "nickName", nick);
		backend.addContact(me, id);
		return id;
	}

	/**
	 * Keeps only type-3 rows, the contact entries, and drops null items and other row types such
	 * as the fans row (type 2).
	 */
	private static List<ContactInfo> people(ListAdapter adapter) {
		List<ContactInfo> list = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			ContactInfo c = (ContactInfo) adapter.getItem(i);
			if (c != null && c.getType() == 3) {
				list.add(c);
			}
		}
		return list;
	}

	@Test
	public void contactsTabInPinyinOrderWithIndexLetters() throws Exception {
		// Six names covering Chinese characters, a Latin name and digits, so every ordering rule
		// shows in one list; the kept id finds the row to click later.
		int aimi = contact("13900000011", "艾米");
		contact("13900000012", "张三");
		contact("13900000013", "周杰");
		contact("13900000014", "Bob");
		contact("13900000015", "李雷");
		contact("13900000016", "007");
		// two users follow me without being my contacts: my fans
		backend.addContact(People.user(backend, "13900000017", "nickName", "粉丝甲"), me);
		backend.addContact(People.user(backend, "13900000018", "nickName", "粉丝乙"), me);
		// Login comes after all contacts exist, since it copies them into the local Friend table.
		People.login("13900000001");

		// the app starts and the user opens the contacts tab
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("860000000000001");
		final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// LogoActivity finishes on its own, and the next activity it starts must be
		// MainHomeActivity.
		assertTrue(await(() -> logo.isFinishing()));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainHomeActivity.class.getName(), next.getComponent().getClassName());
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
		People.top(home);
		idle();
		((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(1).findViewById(R.id.layout_container).performClick();
		// The second bottom-bar entry (index 1) is the contacts tab; idling lets its list load.
		idle();
		final ListView list = (ListView) home.findViewById(R.id.list_contact);
		// Exactly six contact rows are expected, so the two fans must not be among them.
		assertTrue(await(() -> list.getAdapter() != null && people(list.getAdapter()).size() == 6));

		List<String> names = new ArrayList<>();
		for (ContactInfo c : people(list.getAdapter())) {
			names.add(c.getNickname());
		}
		// 艾米 (ai) sorts before Bob, 李雷 (li) before 张三 (zhang) before 周杰 (zhou), and 007, having no
		// letter, ends the list.
		assertEquals(Arrays.asList("艾米", "Bob", "李雷", "张三", "周杰", "007"), names);
		// the fans row shows the server's count
		assertTrue(await(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				ContactInfo c = (ContactInfo) list.getAdapter().getItem(i);
				if (c != null && c.getType() == 2) {
					// The first type-2 row decides; its text carries the count, 2 for the two
					// followers added above.
					return "粉丝（2）".equals(c.getNickname());
				}
			}
			return false;
		}));

		// a letter heads the first contact of its group only
		List<String> heads = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ContactInfo c = (ContactInfo) list.getAdapter().getItem(i);
			if (c == null || c.getType() != 3) {
				continue;
			}
			View row = list.getAdapter().getView(i, null, list);
			TextView title = (TextView) row.findViewById(R.id.tv_title);
			// A hidden head is recorded as "-" so the gaps show in the expected list.
			heads.add(title.getVisibility() == View.VISIBLE ? title.getText().toString() : "-");
		}
		// Heads are lowercase. 周杰 shares z with 张三 and so shows none, and 007 heads the # group.
		assertEquals(Arrays.asList("a", "b", "l", "z", "-", "#"), heads);
		assertEquals(View.VISIBLE, home.findViewById(R.id.sidrbar).getVisibility());

		// a contact row opens the user's page
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ContactInfo c = (ContactInfo) list.getAdapter().getItem(i);
			// There is no break, so if the id appeared twice the last matching row would be used.
			if (c != null && c.getId() == aimi) {
				row = i;
			}
		}
		// The row's position doubles as its id in the click.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
		Intent page = People.started(home, PageActivity.class);
		assertEquals(aimi, page.getIntExtra("user", 0));
		// Page 1 is what a contact row passes along with the user id.
		assertEquals(1, page.getIntExtra("page", 0));
	}

	@Test
	public void pinyinOrderRules() {
		List<ContactInfo> list = new ArrayList<>();
		// Each pair is a full pinyin and its sort letter, given out of order; an empty pinyin goes
		// with "#".
		for (String[] s : new String[][] {{"zhou", "z"}, {"", "#"}, {"zhang", "z"}, {"zhan", "z"}, {"", "#"}, {"a", "a"}}) {
			ContactInfo c = new ContactInfo();
			c.setQuanpin(s[0]);
			c.setSort(s[1]);
			list.add(c);
		}
		Collections.sort(list, new PinyinComparator());
		List<String> order = new ArrayList<>();
		for (ContactInfo c : list) {
			order.add(c.getQuanpin());
		}
		// letter by letter, a shorter prefix first, names without pinyin ("#") last
		assertEquals(Arrays.asList("a", "zhan", "zhang", "zhou", "", ""), order);
		ContactInfo none1 = list.get(4);
		ContactInfo none2 = list.get(5);
		// Two "#" entries compare equal, so nothing orders names without pinyin among themselves.
		assertEquals(0, new PinyinComparator().compare(none1, none2));
	}

	@Test
	public void recommendUserAsImCard() throws Exception {
		int lei = contact("13900000002", "李雷");
		int han = contact("13900000003", "韩梅梅");
		People.login("13900000001");

		// from 李雷's page, recommend him to 韩梅梅
		final PageActivity page = People.start(PageActivity.class, "page", 1, "user", lei);
		// The right menu icon shows once the page has loaded the user.
		assertTrue(await(() -> page.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE));
		page.findViewById(R.id.iv_right).performClick();
		idle();
		ListView more = (ListView) People.popup().getContentView().findViewById(R.id.lv_more);
		// Entry 1 of the popup's more list is the recommend action.
		more.performItemClick(more.getAdapter().getView(1, null, more), 1, 1);
		idle();
		// The started intent is launched by hand, since Robolectric only records started
		// activities and does not create them.
		final RecommendActivity rec = People.start(People.started(page, RecommendActivity.class), RecommendActivity.class);
		ListView list = (ListView) rec.findViewById(R.id.list_contact);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Finds the receiver's row by id; the last match wins.
			if (((ContactInfo) list.getAdapter().getItem(i)).getId() == han) {
				row = i;
			}
		}
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
		idle();
		DialogFragment confirm = People.dialog(rec);
		// The confirm dialog names the receiver before anything is sent.
		assertTrue(((TextView) confirm.getView().findViewById(R.id.tv_content)).getText().toString().contains("韩梅梅"));
		confirm.getView().findViewById(R.id.btn_right).performClick();
		// Confirming sends the card and closes the recommend screen.
		assertTrue(await(() -> rec.isFinishing()));

		// the card reaches 韩梅梅's conversation with me
		YWConversation conv = YWAPI.getIMKitInstance(String.valueOf(han), "YOUR_ALI_APP_KEY").getIMCore()
				.getConversationService().getConversationByUserId(String.valueOf(me));
		// The card is looked up from the receiver's side, in that account's conversation with me.
		assertNotNull(conv);
		List<YWMessage> msgs = conv.getMessageLoader().loadMessage(20, null);
		// The last loaded message is taken as the card, so the card must be the newest of up to
		// 20.
		String content = msgs.get(msgs.size() - 1).getMessageBody().getContent();
		assertTrue(content, content.contains("\"type\":\"person\""));
		// The card's JSON marks it as a person card and links the recommended user's id.
		assertTrue(content, content.contains("\"link\":\"" + lei + "\""));
	}

	@Test
	public void inviteFriendsByWeChat() throws Exception {
		People.login("13900000001");
		final List<ShareEvent> shared = new ArrayList<>();
		// Collects every ShareEvent posted on the bus singleton; the finally block unsubscribes so
		// events do not reach later tests.
		Subscription sub = RxBusHelper.getInstance().toObserverable(ShareEvent.class).subscribe(shared::add);
		try {
			// the contacts tab's "+" opens the invite screen; WeChat shares the app's link
			ShareAppActivity share = People.start(ShareAppActivity.class);
			idle();
			share.findViewById(R.id.tv_wx).performClick();
			assertTrue(await(() -> !shared.isEmpty()));
			// WeChat sharing reports success with channel 5 and the id "app", the app's own link
			// rather than any other item.
			assertEquals(ShareEvent.SHARE_SUC, shared.get(0).getEvent());
			assertEquals(5, shared.get(0).getChannel());
			assertEquals("app", shared.get(0).getId());

			// "future contacts" opens the people-nearby list
			share.findViewById(R.id.tv_heli).performClick();
			idle();
			Intent spread = People.started(share, SpreadActivity.class);
			// type 0 is the same list that fansAndPeopleSearch uses for future contacts.
			assertEquals(0, spread.getIntExtra("type", -1));
		} finally {
			sub.unsubscribe();
		}
	}

	@Test
	public void fansAndPeopleSearch() throws Exception {
		int lei = People.user(backend, "13900000002", "nickName", "李雷", "products", "钢材", "latitude", "39.95", "longitude", "116.40");
		int han = People.user(backend, "13900000003", "nickName", "韩梅梅", "products", "水泥", "latitude", "39.92", "longitude", "116.41");
		// Both follow me without being my contacts, so they are my two fans and also both appear
		// among future contacts.
		backend.addContact(lei, me);
		backend.addContact(han, me);
		People.login("13900000001");
		// my profile is complete (saving it sets this), so my own fans list shows
		SharedPreferencesUtil.setSharedInt("page_edit", 1);

		// my fans
		final SpreadActivity fans = People.start(SpreadActivity.class, "type", 5, "user", me);
		final ListView lv = (ListView) fans.findViewById(R.id.lv_spread);
		// Header and footer views are subtracted so that only the two fans are counted.
		assertTrue(await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2));
		assertEquals(fans.getString(R.string.me_fans_num, "2"), ((TextView) fans.findViewById(R.id.tv_title)).getText().toString());

		// future contacts: people who are not yet my contacts, nearest first (from where I logged in)
		final SpreadActivity future = People.start(SpreadActivity.class, "type", 0);
		final ListView near = (ListView) future.findViewById(R.id.lv_spread);
		assertTrue(await(() -> near.getAdapter() != null && near.getAdapter().getCount() - near.getHeaderViewsCount() - near.getFooterViewsCount() == 2));
		// Nearest first: from 39.915,116.404 the second user is 0.005 and 0.006 degrees away and
		// the first is 0.035 and 0.004, so the second comes first; the index skips the header
		// views.
		assertEquals(han, ((SpreadInfo) near.getAdapter().getItem(near.getHeaderViewsCount())).getUserId());

		// search by name, then by product
		final SearchActivity search = People.start(SearchActivity.class, "type", 4);
		EditText et = (EditText) search.findViewById(R.id.et);
		et.setText("李");
		// Firing the search action starts the query as the keyboard's search key would.
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(await(() -> search.findViewById(R.id.sv_all).getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, search.findViewById(R.id.layout_name).getVisibility());
		ListView names = (ListView) search.findViewById(R.id.lv_name);
		assertEquals(1, names.getAdapter().getCount());
		// Only the name section shows for this query, since no product matches it.
		assertEquals(View.GONE, search.findViewById(R.id.layout_product).getVisibility());

		et.setText("水泥");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(await(() -> search.findViewById(R.id.layout_product).getVisibility() == View.VISIBLE));
		ListView products = (ListView) search.findViewById(R.id.lv_product);
		// Only one account lists this product, so the product list holds one row.
		assertEquals(1, products.getAdapter().getCount());

		// nobody: the empty note
		et.setText("没有这个人");
		et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A query that matches no one shows the empty note.
		assertTrue(await(() -> search.findViewById(R.id.tv_null).getVisibility() == View.VISIBLE));
	}
}
