package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.model.Account;
import com.belvodex.syh.ui.activity.AccountActivity;
import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.ui.activity.SaleLocationSelectedActivity;
import com.belvodex.syh.ui.activity.SelectJobActivity;
import com.belvodex.syh.ui.activity.TextInputActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Each kind of profile editor (text, one pick, several picks) stores its field, and the profile shows it. */
@RunWith(RobolectricTestRunner.class)
public class KotlinProfileEditTest extends KotlinTestBase {

	private static List<ListView> areaLists(SaleLocationSelectedActivity s) throws Exception {
		assertTrue(await(() -> lists(s.getWindow().getDecorView(), new ArrayList<>()).size() == 2
				&& lists(s.getWindow().getDecorView(), new ArrayList<>()).get(0).getAdapter().getCount() > 1));
		return lists(s.getWindow().getDecorView(), new ArrayList<>());
	}

	@Test
	public void editedFieldsShowOnTheProfile() throws Exception {
		String me = login("赵工");
		// the home screen stores the server's areas that the pickers and the profile read
		start(MainActivity.class, intent(MainActivity.class));

		// text: the intro, opened with its current text
		TextInputActivity t = start(TextInputActivity.class, intent(TextInputActivity.class).putExtra("extra_text_input_type", 2)
				.putExtra("extra_title", "简介").putExtra("extra_text_input_default_text", "旧简介"));
		EditText input = t.findViewById(id("text_input"));
		assertEquals("旧简介", input.getText().toString());
		input.setText("专注幕墙十年");
		shadowOf(t).clickMenuItem(R.id.menu_save);
		assertTrue(await(t::isFinishing));

		// one pick: the job, starting from the one passed in
		SelectJobActivity job = start(SelectJobActivity.class, intent(SelectJobActivity.class)
				.putExtra("extra_from", 6).putExtra("extra_job", "工程师"));
		tapText(job, "设计师");
		shadowOf(job).clickMenuItem(R.id.menu_save);
		assertTrue(await(job::isFinishing));

		// several picks: sale areas in two provinces
		SaleLocationSelectedActivity s = start(SaleLocationSelectedActivity.class, intent(SaleLocationSelectedActivity.class));
		List<ListView> l = areaLists(s);
		tapRow(l.get(0), "北京市");
		tapRow(l.get(1), "朝阳区");
		tapRow(l.get(0), "上海市");
		tapRow(l.get(1), "浦东新区");
		shadowOf(s).clickMenuItem(R.id.menu_save);
		assertTrue(await(s::isFinishing));

		assertEquals("专注幕墙十年", account(me).get("bio"));
		assertEquals("设计师", account(me).get("title"));
		Account self = new Account();
		self.setId(me);
		AccountActivity profile = start(AccountActivity.class, intent(AccountActivity.class).putExtra("extra_account", self));
		assertShows(profile, "赵工");
		assertShows(profile, "专注幕墙十年");
		assertShows(profile, "设计师");
		assertShows(profile, "朝阳区、浦东新区");

		// opened again, the picker holds the saved areas; "全部" replaces them with the whole country
		SaleLocationSelectedActivity again = start(SaleLocationSelectedActivity.class, intent(SaleLocationSelectedActivity.class));
		l = areaLists(again);
		tapRow(l.get(0), "上海市");
		assertTrue(l.get(1).isItemChecked(1));
		tapRow(l.get(0), "全部");
		tapRow(l.get(1), "全部");
		shadowOf(again).clickMenuItem(R.id.menu_save);
		assertTrue(await(again::isFinishing));
		AccountActivity after = start(AccountActivity.class, intent(AccountActivity.class).putExtra("extra_account", self));
		assertShows(after, "全国");
	}
}
