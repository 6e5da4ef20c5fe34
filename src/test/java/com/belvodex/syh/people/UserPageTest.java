/*
 * Robolectric tests of another user's homepage, as seen by the logged-in account me. They cover
 * adding and removing the user as a contact, setting a remark name, calls paid in beans, the
 * contact limit and reporting the user. setUp creates me and a fully filled profile lei, then logs
 * in as me. Each test opens the page through page, which waits for the content to show, and uses
 * menu for the "more" popup. Results are checked on the screen, in the backend's contacts, beans
 * and reports, and in the local DBHelper friend list.
 */
package com.belvodex.syh.people;

import static com.belvodex.syh.people.People.await;
import static com.belvodex.syh.people.People.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.ContactInfo;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageRemarkActivity;
import com.belvodex.syh.ui.activity.ReportActivity;
import com.belvodex.syh.ui.dialog.CallBeanNoDialogFragment;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A user's homepage, adding/removing a contact with a remark name, a paid call, a report. */
@RunWith(RobolectricTestRunner.class)
public class UserPageTest extends People {
	private int me;
	/**
	 * lei has realName, company, products, industry, haunt and areaCode set, so every field
	 * checked on the page has a value.
	 */
	private int lei;

	@Before
	public void setUp() throws Exception {
		me = People.user(backend, "13900000001", "nickName", "王小明");
		lei = People.user(backend, "13900000002", "nickName", "李雷", "realName", "李雷", "company", "合力科技有限公司",
				"positionCode", "2", "positionName", "总经理", "products", "钢材,水泥", "industry", "1", "haunt", "440100",
				"areaCode", "440300");
		People.login("13900000001");
	}

	/**
	 * Starts the homepage with page 1 and the user id. It returns only after sv_page becomes
	 * visible, so the user's data has loaded before any assertion.
	 */
	private PageActivity page(int user) throws Exception {
		final PageActivity page = People.start(PageActivity.class, "page", 1, "user", user);
		assertTrue(await(() -> page.findViewById(R.id.sv_page).getVisibility() == View.VISIBLE));
		return page;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Picks a row of the page's "more" menu (remark, recommend, remove, report). */
	private static void menu(PageActivity page, int row) throws Exception {
		// iv_right is visible only once the user is a contact, so this helper works only on a
		// contact's page.
		page.findViewById(R.id.iv_right).performClick();
		idle();
		ListView lv = (ListView) People.popup().getContentView().findViewById(R.id.lv_more);
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		idle();
	}

	@Test
	public void viewPageAddContactSetRemarkAndRemove() throws Exception {
		PageActivity page = page(lei);
		// the other user's page as the server has it
		assertEquals("李雷", text(page, R.id.tv_name));
		assertEquals("合力科技有限公司", text(page, R.id.tv_company));
		assertEquals("钢材,水泥", text(page, R.id.tv_product));
		assertEquals("互联网", text(page, R.id.tv_industry));
		// tv_where shows the city for haunt 440100, not for areaCode 440300.
		assertEquals("广州市", text(page, R.id.tv_where));
		assertEquals(String.valueOf(lei), text(page, R.id.tv_id));
		assertEquals(View.VISIBLE, page.findViewById(R.id.layout_bottom).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_add).getVisibility());
		// Before the user is added, the add button shows and the "more" menu button is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.iv_right).getVisibility());

		// add as a contact
		page.findViewById(R.id.tv_add).performClick();
		assertTrue(await(() -> backend.contacts(me).contains(lei)));
		assertTrue(await(() -> page.findViewById(R.id.iv_right).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, page.findViewById(R.id.tv_add).getVisibility());
		// Adding also writes the user into the local friend table, not only to the backend.
		assertTrue(friend(lei) != null);

		// remark name: a name of more than 8 letters is refused, then "老李" is saved
		menu(page, 0);
		Intent toRemark = People.started(page, PageRemarkActivity.class);
		PageRemarkActivity remark = People.start(toRemark, PageRemarkActivity.class);
		assertEquals("李雷", text(remark, R.id.tv_nick));
		ClearEditText et = (ClearEditText) remark.findViewById(R.id.et_remark);
		// Nine characters, one over the limit, are refused with register_remark_wrong.
		et.setEditText("一二三四五六七八九");
		remark.findViewById(R.id.tv_right).performClick();
		idle();
		assertEquals(remark.getString(R.string.register_remark_wrong), People.toast());
		et.setEditText("老李");
		remark.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> remark.isFinishing()));
		// The remark replaces the nickname stored in the local friend table; the open page and a
		// newly opened page both show it.
		assertEquals("老李", friend(lei).getNickname());
		assertTrue(await(() -> "老李".equals(text(page, R.id.tv_name))));
		PageActivity again = page(lei);
		assertEquals("老李", text(again, R.id.tv_name));

		// remove the contact: confirm, and the page (opened from the contacts) closes
		menu(again, 2);
		DialogFragment confirm = People.dialog(again);
		assertNotNull(confirm);
		confirm.getView().findViewById(R.id.btn_right).performClick();
		// Removing deletes the contact on the backend and in the local friend table, and the page
		// closes.
		assertTrue(await(() -> !backend.contacts(me).contains(lei)));
		assertTrue(await(() -> again.isFinishing()));
		assertNull(friend(lei));
	}

	/**
	 * Linear search of the local friend table for the id; returns null when the user is not a
	 * contact.
	 */
	private static ContactInfo friend(int id) {
		for (ContactInfo c : DBHelper.getInstance().getFriend()) {
			if (c.getId() == id) {
				return c;
			}
		}
		return null;
	}

	@Test
	public void phoneIsPaidOnceInBeans() throws Exception {
		backend.addContact(me, lei);
		backend.setBeans(me, 15);
		// A stored call price of 0 means the price is not yet known, so the first call goes
		// through a pay dialog that states the price.
		SharedPreferencesUtil.setSharedInt("call", 0);
		final PageActivity page = page(lei);

		// the first call asks to pay 10 beans, then dials
		page.findViewById(R.id.iv_phone).performClick();
		assertTrue(await(() -> People.dialog(page) != null));
		DialogFragment pay = People.dialog(page);
		assertTrue(((TextView) pay.getView().findViewById(R.id.tv_content)).getText().toString().contains("10"));
		pay.getView().findViewById(R.id.btn_right).performClick();
		// 15 beans minus the 10-bean call leaves 5.
		assertTrue(await(() -> backend.beans(me) == 5));
		Intent dial = null;
		// Polls up to 100 times, idling each time, for the next started intent, since the dial
		// starts only after the payment answer arrives.
		for (int i = 0; i < 100 && dial == null; i++) {
			idle();
			dial = People.next(page);
		}
		assertNotNull(dial);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:13900000002", dial.getDataString());

		// paid once: the next call dials at once and costs nothing
		page.findViewById(R.id.iv_phone).performClick();
		dial = null;
		for (int i = 0; i < 100 && dial == null; i++) {
			idle();
			dial = People.next(page);
		}
		assertNotNull(dial);
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals(5, backend.beans(me));
	}

	@Test
	public void callRulesBeansShortAndContactsOnly() throws Exception {
		int han = People.user(backend, "13900000003", "nickName", "韩梅梅");
		int lucy = People.user(backend, "13900000004", "nickName", "露西");
		backend.addContact(me, han);
		backend.setBeans(me, 5);

		// known price, 5 beans for a 10-bean call: the beans-short dialog, no request to call
		SharedPreferencesUtil.setSharedInt("call", 10);
		final PageActivity page = page(han);
		page.findViewById(R.id.iv_phone).performClick();
		assertTrue(await(() -> People.dialog(page) instanceof CallBeanNoDialogFragment));
		assertEquals(5, backend.beans(me));
		assertNull(People.next(page));

		// first call confirmed with too few beans: the server answers 20020010 and the same dialog shows
		People.dialog(page).dismiss();
		idle();
		// Resetting the price to 0 brings back the pay dialog; confirming it lets the backend
		// refuse, and the same beans-short dialog follows.
		SharedPreferencesUtil.setSharedInt("call", 0);
		page.findViewById(R.id.iv_phone).performClick();
		assertTrue(await(() -> People.dialog(page) != null && !(People.dialog(page) instanceof CallBeanNoDialogFragment)));
		People.dialog(page).getView().findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> People.dialog(page) instanceof CallBeanNoDialogFragment));
		assertEquals(5, backend.beans(me));

		// not a contact: the page asks to add the user first, and nothing is checked with the server
		final PageActivity other = page(lucy);
		other.findViewById(R.id.iv_phone).performClick();
		idle();
		DialogFragment add = People.dialog(other);
		assertNotNull(add);
		assertEquals(other.getString(R.string.attention_no), ((TextView) add.getView().findViewById(R.id.tv_content)).getText().toString());
		assertNull(People.next(other));
	}

	@Test
	public void contactLimitOffersMembership() throws Exception {
		int han = People.user(backend, "13900000003", "nickName", "韩梅梅");
		backend.addContact(me, han);
		// With a limit of 1 and han already a contact, adding lei goes over the limit; the dialog
		// text is expected to contain the limit, and no contact is added.
		backend.setContactLimit(1);
		final PageActivity page = page(lei);
		page.findViewById(R.id.tv_add).performClick();
		assertTrue(await(() -> People.dialog(page) != null));
		String content = ((TextView) People.dialog(page).getView().findViewById(R.id.tv_content)).getText().toString();
		assertTrue(content, content.contains("1"));
		assertFalse(backend.contacts(me).contains(lei));
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_add).getVisibility());
	}

	@Test
	public void reportUser() throws Exception {
		backend.addContact(me, lei);
		PageActivity page = page(lei);
		// report from the page's menu
		menu(page, 3);
		final ReportActivity report = People.start(People.started(page, ReportActivity.class), ReportActivity.class);
		final ListView reasons = (ListView) report.findViewById(R.id.lv_reason);
		// A user report offers 5 reasons, one more than the project report.
		assertTrue(await(() -> reasons.getAdapter() != null && reasons.getAdapter().getCount() == 5));

		// sending without a reason only asks for one
		report.findViewById(R.id.tv_right).performClick();
		idle();
		assertEquals(report.getString(R.string.report_no),
				((TextView) People.dialog(report).getView().findViewById(R.id.tv_content)).getText().toString());
		// btn_one only closes the dialog; the form keeps its state for the next steps.
		People.dialog(report).getView().findViewById(R.id.btn_one).performClick();
		idle();

		// the second reason and an explanation written on its own screen
		reasons.getAdapter().getView(1, null, reasons).performClick();
		report.findViewById(R.id.layout_explain).performClick();
		idle();
		assertTrue(People.shown(report) instanceof InputMoreFragment);
		((EditText) report.findViewById(R.id.et_detail)).setText("冒用他人名义");
		report.findViewById(R.id.tv_right).performClick();
		idle();
		// Saving the input screen copies the explanation into tv_explain on the report form.
		assertEquals("冒用他人名义", ((TextView) report.findViewById(R.id.tv_explain)).getText().toString());
		report.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> !backend.reports().isEmpty()));
		Map<String, Object> r = backend.reports().get(0);
		assertEquals("user", r.get("kind"));
		assertEquals(String.valueOf(lei), r.get("targetUserId"));
		// The reason at position 1 is sent as accuseType "2", and by records the reporter's id,
		// me.
		assertEquals("2", r.get("accuseType"));
		assertEquals("冒用他人名义", r.get("content"));
		assertEquals(me, r.get("by"));
	}
}
