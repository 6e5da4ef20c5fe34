/*
 * Drives SubscribeActivity under Robolectric against the shared test server. Each test logs a
 * newly registered phone in, seeds projects on the backend, works the screens by clicks, and
 * checks both the views and what the backend stored. The first test adds a subscription by
 * category and keyword, checks its matching project and the read marks through the new-count
 * endpoint, then deletes it after the confirm dialog. The second saves an amount typed in 亿 and
 * checks that it is stored in 万 and shown again in 亿. The private helpers find fragments, count
 * list rows and read the badge count; the base class's logOut resets the session after each test.
 */
package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.ui.activity.SubscribeActivity;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.fragment.found.SearchMoneyFragment;
import com.belvodex.syh.ui.fragment.me.MeSubscribeFragment;
import com.belvodex.syh.ui.fragment.me.SubscribeEditFragment;
import com.belvodex.syh.view.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My project subscription (Me → activity butler → observer → SubscribeActivity): add, its projects and read marks, delete. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest extends ProjectsTestBase {

	/**
	 * Unlike the base class's find, this one does not require the fragment to have a view, so it
	 * also returns dialog fragments and fragments not yet laid out. Callers that touch the view
	 * also wait for getView() to be non-null. Overload resolution picks this one for
	 * SubscribeActivity arguments, while the base class's amountInYi keeps using its own find.
	 */
	private static <T extends Fragment> T find(SubscribeActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.isAdded()) {
				return type.cast(f);
			}
		}
		return null;
	}

	/**
	 * Counts data rows only. For example, one project plus a loading footer gives 2 - 1 = 1. A
	 * list with no adapter yet counts as 0, so an await keeps polling instead of throwing. Header
	 * views are not subtracted here.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/**
	 * The number of unread matching projects for whoever is logged in. The endpoint is posted
	 * twice: one answer supplies fromJson and the other supplies the JSON it reads. The value is
	 * parsed as a double and truncated, so "1" and "1.0" both give 1.
	 */
	private static int newCount() throws Exception {
		return (int) Double.parseDouble(post("http://mobile.app.example/app/projectSecond/getNewSubscribeNum").fromJson(
				post("http://mobile.app.example/app/projectSecond/getNewSubscribeNum").getJson(), "num"));
	}

	@Test
	public void addSubscriptionSeeItsProjectsAndDeleteIt() throws Exception {
		int me = login("13900000331");
		// Of the two seeded projects, only this one is in category 1 and has 安置 in its name and
		// outline. The list later holds exactly this id.
		String a = backend.addNearProject("城东安置房二期", "1", "住宅", "3", "施工", 0, 30.2, 120.1, "outline", "安置房");
		backend.addNearProject("儿童医院新院区", "5", "医院", "2", "设计", 0, 30.2, 120.1);

		// setup() runs create, start and resume, so the list fragment is already in the container
		// when shown reads it.
		SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
		MeSubscribeFragment list = (MeSubscribeFragment) shown(activity);
		View v = list.getView();
		// no subscription yet: only "add"
		assertTrue(await(() -> v.findViewById(R.id.layout_add).isShown()));
		assertEquals(View.GONE, v.findViewById(R.id.layout_yes).getVisibility());

		// add: category 住宅 from the category dialog, keyword 安置, save
		v.findViewById(R.id.tv_add).performClick();
		assertTrue(await(() -> find(activity, SubscribeEditFragment.class) != null && find(activity, SubscribeEditFragment.class).getView() != null));
		SubscribeEditFragment edit = find(activity, SubscribeEditFragment.class);
		edit.getView().findViewById(R.id.layout_category).performClick();
		assertTrue(await(() -> find(activity, ProjectCategoryDialogFragment.class) != null));
		ListView categories = (ListView) find(activity, ProjectCategoryDialogFragment.class).getDialog().findViewById(R.id.list);
		// Position 1 of the category dialog is taken as 住宅; the stored categoryId of "1" checked
		// below confirms it.
		categories.performItemClick(null, 1, 0);
		// shadowIdle only delegates to settle. Here it lets the category pick reach the edit
		// screen before the keyword is typed.
		shadowIdle();
		((ClearEditText) edit.getView().findViewById(R.id.layout_clear)).setEditText("安置");
		edit.getView().findViewById(R.id.tv_right).performClick();

		// saved as the server expects, and the list now shows the one matching project, marked new
		assertTrue(await(() -> backend.subscriptionOf(me) != null));
		assertEquals("1", backend.subscriptionOf(me).get("categoryId"));
		assertEquals("安置", backend.subscriptionOf(me).get("word"));
		// No stage was picked, so the stored stage is an empty string rather than absent.
		assertEquals("", backend.subscriptionOf(me).get("stageId"));
		ListView lv = (ListView) v.findViewById(R.id.lv_near);
		// Waits until the edit screen has closed and the list fragment is back and filled.
		assertTrue(await(() -> shown(activity) == list && rows(lv) == 1));
		assertEquals(a, ((NearInfo) lv.getAdapter().getItem(0)).getId());
		assertEquals(1, ((NearInfo) lv.getAdapter().getItem(0)).getIsNew());
		assertTrue(v.findViewById(R.id.layout_yes).isShown());

		// read marks: what was listed is no longer new; only a new matching project counts for the Me badge
		assertEquals(0, newCount());
		// This hospital has 安置 only in its outline and is in category 5, so it must not raise the
		// count. The next project is 住宅 with 安置 in its name, which takes the count from 0 to 1.
		backend.addNearProject("口腔医院", "5", "医院", "3", "施工", 0, 30.2, 120.1, "outline", "安置");
		String c = backend.addNearProject("安置小区三期", "1", "住宅", "1", "前期准备", 0, 30.2, 120.1);
		assertEquals(1, newCount());

		// delete after confirming: back to "add"
		v.findViewById(R.id.tv_delete).performClick();
		assertTrue(await(() -> find(activity, BaseTwoDialogFragment.class) != null));
		// btn_right of the two-button dialog is the confirming choice. After it, the subscription
		// disappears at the server and the screen falls back to add, with an empty list and a zero
		// count.
		find(activity, BaseTwoDialogFragment.class).getDialog().findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> backend.subscriptionOf(me) == null));
		assertTrue(await(() -> v.findViewById(R.id.layout_add).isShown()));
		assertEquals(0, rows(lv));
		assertEquals(0, newCount());
		assertTrue(c != null);
	}

	/** An amount in 亿 is saved in 万, as the search sends it: 1.5亿 does not match a 50万 project; editing shows 1.5亿 again. */
	@Test
	public void amountInYiSavedInWan() throws Exception {
		int me = login("13900000332");
		// Amounts here are in 万. 50 is below the saved 15000 and 30000 is above it, so only the
		// second project should be listed.
		backend.addNearProject("市一医院门诊楼", "5", "医院", "3", "施工", 0, 30.2, 120.1, "investmentAmount", "50");
		String big = backend.addNearProject("市中心医院新院区", "5", "医院", "3", "施工", 0, 30.2, 120.1, "investmentAmount", "30000");

		SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class).setup().get();
		View v = shown(activity).getView();
		assertTrue(await(() -> v.findViewById(R.id.layout_add).isShown()));
		v.findViewById(R.id.tv_add).performClick();
		assertTrue(await(() -> find(activity, SubscribeEditFragment.class) != null && find(activity, SubscribeEditFragment.class).getView() != null));
		SubscribeEditFragment edit = find(activity, SubscribeEditFragment.class);
		// amountInYi touches the field to turn unlimited off, types 1.5, picks 亿 and confirms. The
		// following wait makes sure the amount screen is gone and the editor is back before
		// saving.
		amountInYi(activity, edit.getView(), "1.5");
		assertTrue(await(() -> find(activity, SearchMoneyFragment.class) == null && edit.getView() != null));
		edit.getView().findViewById(R.id.tv_right).performClick();

		assertTrue(await(() -> backend.subscriptionOf(me) != null));
		// 1.5亿 × 10000 = 15000万. The value is compared as a number with zero tolerance, so "15000"
		// and "15000.0" both pass.
		assertEquals(15000.0, Double.parseDouble((String) backend.subscriptionOf(me).get("investmentAmount")), 0);
		ListView lv = (ListView) v.findViewById(R.id.lv_near);
		assertTrue(await(() -> rows(lv) == 1));
		assertEquals(big, ((NearInfo) lv.getAdapter().getItem(0)).getId());

		// Reopening the editor must convert back: 15000万 ÷ 10000 shows as 1.5 followed by the
		// money_yi text.
		v.findViewById(R.id.tv_edit).performClick();
		assertTrue(await(() -> find(activity, SubscribeEditFragment.class) != null && find(activity, SubscribeEditFragment.class).getView() != null));
		assertEquals("1.5" + activity.getString(R.string.money_yi),
				((TextView) find(activity, SubscribeEditFragment.class).getView().findViewById(R.id.tv_money)).getText().toString());
	}

	private static void shadowIdle() throws Exception {
		settle();
	}
}
