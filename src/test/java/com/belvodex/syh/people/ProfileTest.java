/*
 * Robolectric tests for profile screens: editing and checking the profile fields, the business
 * card photo, the real-name check with ID photos, and the settings link to customer service. Each
 * test first calls account, which creates user 13900000001 with the given profile keys and logs
 * in. The test then starts a screen, fills its inputs and taps save. Tests check that the screen
 * refuses bad input with a named toast while the backend field stays empty, and that good input
 * reaches the backend. Camera results and location are injected through People helpers and the
 * heli.location system property.
 */
package com.belvodex.syh.people;

import static com.belvodex.syh.people.People.await;
import static com.belvodex.syh.people.People.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AreaInfo;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.MeAuthorActivity;
import com.belvodex.syh.ui.activity.PageCardActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.SettingActivity;
import com.belvodex.syh.ui.fragment.common.InputOneFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Customer service, the real-name check, my profile and my business card. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends People {
	/**
	 * Id of the account created by account; set separately in each test.
	 */
	private int me;

	@After
	public void noLocation() {
		// Runs after each test so a location set by one test does not carry over into another.
		System.clearProperty("heli.location");
	}

	/**
	 * The arguments are alternating profile keys and values passed to People.user; login then uses
	 * the same phone number.
	 */
	private void account(String... kv) throws Exception {
		me = People.user(backend, "13900000001", kv);
		People.login("13900000001");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Fills a one-line input screen and saves it. */
	private static void input(FragmentActivity a, String value) throws Exception {
		assertTrue(People.shown(a) instanceof InputOneFragment);
		((EditText) a.findViewById(R.id.et_input)).setText(value);
		a.findViewById(R.id.tv_right).performClick();
		idle();
	}

	@Test
	public void editProfileNickname() throws Exception {
		account("nickName", "小明", "avatar", "http://127.0.0.1/a.png", "realName", "王小明", "sex", "男", "birth", "1990",
				"areaCode", "440300", "degreeCode", "4", "company", "合力科技有限公司", "industry", "1", "positionCode", "2",
				"positionName", "总经理", "haunt", "440100", "products", "钢材");
		// the profile as stored
		final PageEditActivity edit = People.start(PageEditActivity.class, "type", 0);
		// The stored codes appear as names: areaCode 440300, degreeCode 4 and industry 1 are
		// expected to show as the texts asserted here.
		assertTrue(await(() -> "小明".equals(text(edit, R.id.tv_nick))));
		assertEquals("王小明", text(edit, R.id.tv_name));
		assertEquals("深圳市", text(edit, R.id.tv_area));
		assertEquals("本科", text(edit, R.id.tv_degree));
		assertEquals("总经理", text(edit, R.id.tv_duty));
		assertEquals("互联网", text(edit, R.id.tv_industry));

		// a new nickname: empty is refused, then "明哥"
		edit.findViewById(R.id.ll_nick).performClick();
		idle();
		// An empty nickname is refused by toast and the input screen stays open, so the next input
		// call finds the same fragment.
		input(edit, "");
		assertEquals(edit.getString(R.string.register_nickname_null), People.toast());
		input(edit, "明哥");
		assertEquals("明哥", text(edit, R.id.tv_nick));

		// the area the device's location offers (Hangzhou): the first row of the province list, stored with its code
		System.setProperty("heli.location", "30.274,120.155,浙江省,杭州市");
		edit.findViewById(R.id.ll_area).performClick();
		idle();
		final ListView areas = (ListView) edit.findViewById(R.id.list);
		assertTrue(await(() -> "杭州市".equals(((AreaInfo) areas.getAdapter().getItem(0)).getName())));
		// Locating also stores the city's code 330100 under areacode in shared preferences, and
		// that is the code saved with the profile.
		assertTrue(await(() -> "330100".equals(SharedPreferencesUtil.getSharedString("areacode"))));
		areas.performItemClick(areas.getAdapter().getView(0, null, areas), 0, 0);
		idle();
		assertEquals("杭州市", text(edit, R.id.tv_area));

		edit.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> "明哥".equals(backend.profile(me, "nickName"))));
		// Saving sends the whole profile: the edited fields change, and the fields not touched
		// keep their seeded values.
		assertTrue(await(() -> edit.isFinishing()));
		assertEquals("330100", backend.profile(me, "areaCode"));
		assertEquals("总经理", backend.profile(me, "positionName"));
		assertEquals("钢材", backend.profile(me, "products"));
	}

	@Test
	public void profileFieldsAreChecked() throws Exception {
		account("nickName", "小明", "avatar", "http://127.0.0.1/a.png", "realName", "王小明", "sex", "男", "birth", "1990",
				"areaCode", "440300", "degreeCode", "4", "industry", "1", "positionCode", "1000", "positionName", "采购",
				"haunt", "440100", "products", "钢材");
		final PageEditActivity edit = People.start(PageEditActivity.class, "type", 0);
		assertTrue(await(() -> "小明".equals(text(edit, R.id.tv_nick))));
		// the "other" duty shows its own text field
		assertEquals(View.VISIBLE, edit.findViewById(R.id.et_duty).getVisibility());
		assertEquals("采购", ((EditText) edit.findViewById(R.id.et_duty)).getText().toString());

		// no company: nothing is sent
		edit.findViewById(R.id.tv_right).performClick();
		idle();
		assertEquals(edit.getString(R.string.register_company_null), People.toast());
		// The refusal happens before any request, so the company field stays unset on the backend.
		assertNull(backend.profile(me, "company"));

		// a company name must have six letters or more
		edit.findViewById(R.id.ll_company).performClick();
		idle();
		// A two-character name is refused with register_company_hint.
		input(edit, "合力");
		assertEquals(edit.getString(R.string.register_company_hint), People.toast());
		input(edit, "合力科技有限公司");

		// the "other" duty needs its text
		((EditText) edit.findViewById(R.id.et_duty)).setText(" ");
		edit.findViewById(R.id.tv_right).performClick();
		idle();
		assertEquals(edit.getString(R.string.register_duty_hint), People.toast());
		assertNull(backend.profile(me, "company"));

		((EditText) edit.findViewById(R.id.et_duty)).setText("采购总监");
		edit.findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> "合力科技有限公司".equals(backend.profile(me, "company"))));
		// The free duty text is saved as positionName.
		assertEquals("采购总监", backend.profile(me, "positionName"));
	}

	@Test
	public void businessCardPhotoGoesToTheCropWindow() throws Exception {
		account("nickName", "小明");
		// saving without a card only asks for one
		final PageCardActivity card = People.start(PageCardActivity.class, "img", "");
		card.findViewById(R.id.tv_right).performClick();
		idle();
		assertEquals(card.getString(R.string.page_card_null), People.toast());

		// a photo from the camera opens in the crop window
		card.findViewById(R.id.btn_card).performClick();
		// The camera result is cropped before upload, so the crop view cv must be in the popup and
		// no businessCard value is stored yet.
		People.camera(card);
		assertTrue(await(() -> People.popup() != null && People.popup().isShowing()));
		assertNotNull(People.popup().getContentView().findViewById(R.id.cv));
		assertNull(backend.profile(me, "businessCard"));
	}

	@Test
	public void realNameChecksAndPhotoUpload() throws Exception {
		account("nickName", "小明");
		// the real-name check
		final MeAuthorActivity author = People.start(MeAuthorActivity.class, "type", 1);
		idle();
		EditText name = (EditText) author.findViewById(R.id.et_user);
		EditText id = (EditText) author.findViewById(R.id.et_pwd);

		// the name and ID number are checked first
		name.setText("王");
		author.findViewById(R.id.btn_author).performClick();
		idle();
		assertEquals(author.getString(R.string.commit_name_wrong), People.toast());
		name.setText("王小明");
		// Seventeen digits fail the ID number check.
		id.setText("11010119900307123");
		author.findViewById(R.id.btn_author).performClick();
		idle();
		assertEquals(author.getString(R.string.commit_pwd_check), People.toast());

		// the photo in hand is uploaded as taken
		author.findViewById(R.id.iv_add_id_hand).performClick();
		People.camera(author);
		// The hand-held photo skips the crop window: the upload finishes, the uploaded label shows
		// and the progress bar pb_2 hides.
		assertTrue(await(() -> author.findViewById(R.id.tv_updated_id_hand).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, author.findViewById(R.id.pb_2).getVisibility());

		// a valid number, but the front of the card is still missing: nothing is sent
		id.setText("11010119900307123X");
		author.findViewById(R.id.btn_author).performClick();
		idle();
		assertEquals(author.getString(R.string.me_author_front), People.toast());
		assertNull(backend.identity(me));

		// the front, back and card photos open in the crop window
		author.findViewById(R.id.iv_add_id_face).performClick();
		People.camera(author);
		// Unlike the hand-held photo, the front photo goes to the crop popup.
		assertTrue(await(() -> People.popup() != null && People.popup().isShowing()));
	}

	@Test
	public void customerServiceFromSettings() throws Exception {
		account("nickName", "小明");
		// the settings screen's customer service opens the chat with user -1
		SettingActivity setting = People.start(SettingActivity.class);
		setting.findViewById(R.id.tv_feedback).performClick();
		idle();
		Intent chat = People.started(setting, ChatActivity.class);
		// getIntExtra defaults to 0, and each expected value here is non-zero, so a missing extra
		// fails its assertion.
		assertEquals(-1, chat.getIntExtra("user", 0));
		assertEquals(3, chat.getIntExtra("from", 0));
		assertEquals(1, chat.getIntExtra("type", 0));
	}
}
