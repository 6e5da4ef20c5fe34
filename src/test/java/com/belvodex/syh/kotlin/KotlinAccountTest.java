/*
 * Checks a supplier's profile page, the saving of profile fields, sale areas and the job, and the
 * password change, each against the server's copy of the account read through account(id). Each
 * test logs in by a display name and gets back an account id string. Server answers arrive on
 * other threads, so results are waited for with await. Local state is also checked through
 * AccountUtils.getCurrentAccount.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belvodex.syh.R;
import com.belvodex.syh.http.KotlinSession;
import com.belvodex.syh.model.Account;
import com.belvodex.syh.ui.activity.AccountActivity;
import com.belvodex.syh.ui.activity.ChangePwdActivity;
import com.belvodex.syh.ui.activity.SelectJobActivity;
import com.belvodex.syh.ui.activity.TextInputActivity;
import com.belvodex.syh.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A supplier's profile, the profile fields, the password. */
@RunWith(RobolectricTestRunner.class)
public class KotlinAccountTest extends KotlinTestBase {

	@Test
	public void supplierProfileFavoriteCallAndVipPrompt() throws Exception {
		String supplier = login("供应商王");
		// Read right after the supplier's login and before the buyer's, so it is the number the
		// dial intent must carry.
		String supplierPhone = lastPhone();
		account(supplier);
		String me = login("采购李");
		// The extra carries only the id; the name asserted below reaches the screen from the
		// server.
		Account shown = new Account();
		shown.setId(supplier);
		AccountActivity a = start(AccountActivity.class, intent(AccountActivity.class).putExtra("extra_account", shown));
		assertShows(a, "供应商王");

		// favorite, then unfavorite: the server keeps the caller's favorites
		a.findViewById(id("favorite_icon")).performClick();
		// Waits for the server's list to hold the one favorite; the icon's selected state is
		// checked only after that, since the UI follows the answer.
		assertTrue(await(() -> ((List<?>) account(me).get("supplierFavorite")).size() == 1));
		assertTrue(await(() -> a.findViewById(id("favorite_icon")).isSelected()));
		assertEquals(a.getString(R.string.toast_add_fav), ShadowToast.getTextOfLatestToast());
		a.findViewById(id("favorite_icon")).performClick();
		// The second tap removes it: the list goes back to empty and the icon is deselected.
		assertTrue(await(() -> ((List<?>) account(me).get("supplierFavorite")).isEmpty()));
		assertTrue(await(() -> !a.findViewById(id("favorite_icon")).isSelected()));

		// call: the dialer with the supplier's number
		a.callSupplier(a.findViewById(id("phone_text")));
		// callSupplier is invoked directly with the phone view, so the dial intent is the next
		// started activity.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + supplierPhone, dial.getDataString());

		// a user who is not VIP is offered VIP when looking at the number
		a.findViewById(id("phone_text")).performClick();
		// Tapping the same view instead goes through the click handler, which for this non-VIP
		// caller shows a dialog rather than dialing.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/**
	 * Opens the text screen for a field type and types into it without saving; the caller either
	 * saves through the menu or presses back.
	 */
	private static TextInputActivity input(int type, String title, String typed) throws Exception {
		TextInputActivity t = start(TextInputActivity.class, intent(TextInputActivity.class)
				.putExtra("extra_text_input_type", type).putExtra("extra_title", title));
		((EditText) t.findViewById(id("text_input"))).setText(typed);
		return t;
	}

	@Test
	public void profileFieldsAreSaved() throws Exception {
		String me = login("旧名字");
		// Each row holds the input type, the screen title, the typed text and the server key it
		// must be stored under; for example, type 1 types "合力建设" and expects it under "company".
		String[][] fields = {{"0", "姓名", "李雷", "name"}, {"1", "公司", "合力建设", "company"},
				{"2", "简介", "十年幕墙经验", "bio"}, {"3", "产品", "铝板、玻璃", "product"}};
		for (String[] f : fields) {
			TextInputActivity t = input(Integer.parseInt(f[0]), f[1], f[2]);
			shadowOf(t).clickMenuItem(R.id.menu_save);
			assertTrue(await(t::isFinishing));
			// Checked only after the screen finished, so the server's copy already holds the saved
			// text.
			assertEquals(f[2], account(me).get(f[3]));
		}
		assertEquals("李雷", AccountUtils.getCurrentAccount().getName());
		assertEquals("铝板、玻璃", AccountUtils.getCurrentAccount().getProduct());

		// the company may not be left empty
		TextInputActivity company = input(1, "公司", "  ");
		company.onBackPressed();
		assertFalse(company.isFinishing());
		assertEquals("公司不能为空", ShadowToast.getTextOfLatestToast());

		// the job, saved from its list
		SelectJobActivity job = start(SelectJobActivity.class, intent(SelectJobActivity.class).putExtra("extra_from", 6));
		shadowOf(job).clickMenuItem(R.id.menu_save);
		// Saving before any job is picked leaves the screen open.
		assertFalse(job.isFinishing());
		tapText(job, "项目经理");
		shadowOf(job).clickMenuItem(R.id.menu_save);
		assertTrue(await(job::isFinishing));
		assertEquals("项目经理", account(me).get("title"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void saleAreasAreSaved() throws Exception {
		String me = login("销售员");
		// the home screen stores the server's areas that the picker lists
		start(com.belvodex.syh.ui.activity.MainActivity.class, intent(com.belvodex.syh.ui.activity.MainActivity.class));
		com.belvodex.syh.ui.activity.SaleLocationSelectedActivity s = start(com.belvodex.syh.ui.activity.SaleLocationSelectedActivity.class,
				intent(com.belvodex.syh.ui.activity.SaleLocationSelectedActivity.class));
		// The first list (provinces) must have more than one row before tapping; the view tree is
		// searched again on each pass because the lists fill in later.
		assertTrue(await(() -> lists(s.getWindow().getDecorView(), new java.util.ArrayList<>()).size() == 2
				&& lists(s.getWindow().getDecorView(), new java.util.ArrayList<>()).get(0).getAdapter().getCount() > 1));
		java.util.List<android.widget.ListView> l = lists(s.getWindow().getDecorView(), new java.util.ArrayList<>());
		tapRow(l.get(0), "北京市");
		// Both districts are picked from the second list after the province, and the server keeps
		// them in tap order, as the expected list below shows.
		tapRow(l.get(1), "西城区");
		tapRow(l.get(1), "朝阳区");
		shadowOf(s).clickMenuItem(R.id.menu_save);
		assertTrue(await(s::isFinishing));
		java.util.List<String> names = new java.util.ArrayList<>();
		// Each saleArea entry is a map whose "area" map holds the district name.
		for (Object o : (List<?>) account(me).get("saleArea")) {
			names.add((String) ((java.util.Map<String, Object>) ((java.util.Map<String, Object>) o).get("area")).get("name"));
		}
		assertEquals(java.util.Arrays.asList("西城区", "朝阳区"), names);
		assertEquals(2, AccountUtils.getCurrentAccount().getSaleArea().size());
	}

	@Test
	public void passwordIsChanged() throws Exception {
		String me = login("张三");
		String phone = lastPhone();
		ChangePwdActivity c = start(ChangePwdActivity.class, intent(ChangePwdActivity.class));
		((EditText) c.findViewById(com.loopeer.library.templatekit.R.id.tk_edit_old_password)).setText("pw1");
		((EditText) c.findViewById(com.loopeer.library.templatekit.R.id.tk_edit_new_password)).setText("pw2");
		((EditText) c.findViewById(com.loopeer.library.templatekit.R.id.tk_edit_new_password_again)).setText("pw3");
		c.findViewById(com.loopeer.library.templatekit.R.id.tk_btn_modify_password).performClick();
		// The mismatch is caught locally: the toast is there at once, with no await.
		assertEquals(c.getString(com.loopeer.library.templatekit.R.string.tk_modify_password_mismatch), ShadowToast.getTextOfLatestToast());
		((EditText) c.findViewById(com.loopeer.library.templatekit.R.id.tk_edit_new_password_again)).setText("pw2");
		c.findViewById(com.loopeer.library.templatekit.R.id.tk_btn_modify_password).performClick();
		// With matching new passwords the request goes to the server, and the success toast
		// arrives later.
		assertTrue(await(() -> "修改密码成功".equals(ShadowToast.getTextOfLatestToast())));
		// the Java login takes the new password
		assertEquals(Integer.parseInt(me), KotlinSession.relogin(phone, "pw2"));
	}
}
