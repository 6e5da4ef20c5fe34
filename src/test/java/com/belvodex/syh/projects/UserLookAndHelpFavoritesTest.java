/*
 * Tests two screens whose content comes from another account's actions: UserLookActivity's list of
 * projects a given user viewed, and the helps tab of CollectActivity. The test logs in as one user
 * to view projects and publish a help offer, then as a second user who collects that help. The
 * screens are then driven with clicks and waits. The help row opens HelpSimpleActivity outside
 * edit mode. In edit mode it is checked and removed, and the removal is confirmed at the server as
 * well.
 */
package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpCollectInfo;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.ui.activity.CollectActivity;
import com.belvodex.syh.ui.activity.HelpSimpleActivity;
import com.belvodex.syh.ui.activity.UserLookActivity;
import com.belvodex.syh.ui.fragment.me.MeCollectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

/** The projects a user viewed (UserLookActivity) and my favorite helps (CollectActivity's second tab). */
@RunWith(RobolectricTestRunner.class)
public class UserLookAndHelpFavoritesTest extends ProjectsTestBase {

	/**
	 * Subtracts header views as well as footers, so only data rows count. A list with no adapter
	 * yet gives 0, so an await keeps polling.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	@Test
	public void projectsAUserViewedAndHelpFavorites() throws Exception {
		// Three projects are seeded, but the other user opens only a and b, so the third must not
		// appear in the viewed list.
		String a = backend.addNearProject("江北物流园", "7", "厂房", "3", "施工", 0, 30.2, 120.1);
		String b = backend.addNearProject("滨海酒店", "4", "酒店", "2", "设计", 0, 30.2, 120.1);
		backend.addNearProject("城南学校", "8", "学校", "1", "前期准备", 0, 30.2, 120.1);
		// another user opens two projects and publishes a help offer
		int other = login("13900000343");
		// These detail checks, made while logged in as the other user, are what UserLookActivity
		// later lists for that user.
		post("http://mobile.app.example/app/projectSecond/isCheckProjectDetail", "projectId", a);
		post("http://mobile.app.example/app/projectSecond/isCheckProjectDetail", "projectId", b);
		// The resourceId in the save answer is the help's id. It is used for the collect post and
		// to check the extra that HelpSimpleActivity receives.
		String help = GsonUtil.fromJson(post("http://mobile.app.example/app/resourceSell/save", "title", "代理建材渠道", "categoryId", "1",
				"areaIds", "110000", "description", "详见面谈", "price", "50", "isProxy", "true", "isShared", "false", "isAssort", "false").getJson(), "resourceId");
		// From here on, 13900000344 is the collecting user, and CollectActivity shows that user's
		// favorites.
		login("13900000344");
		// "10000000" is the same code that People's login treats as success.
		assertEquals("10000000", post("http://mobile.app.example/app/resourceSell/collect", "resourceSellId", help).getCode());

		// the other user's page → "viewed": the two projects they opened
		Intent look = new Intent(RuntimeEnvironment.getApplication(), UserLookActivity.class).putExtra("user", other);
		// The viewed user is passed as the int extra "user".
		UserLookActivity lookActivity = Robolectric.buildActivity(UserLookActivity.class, look).setup().get();
		ListView seen = (ListView) shown(lookActivity).getView().findViewById(R.id.lv_look);
		assertTrue(await(() -> seen.getAdapter() != null && seen.getAdapter().getCount() == 2));
		// Compared as sets because the order of the two projects is not checked.
		assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(Arrays.asList(((NearInfo) seen.getAdapter().getItem(0)).getId(),
				((NearInfo) seen.getAdapter().getItem(1)).getId())));

		// my favorites, helps tab: the help, which opens its page
		CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
		top(activity);
		MeCollectFragment collect = (MeCollectFragment) shown(activity);
		((ViewPager) collect.getView().findViewById(R.id.vp_collection)).setCurrentItem(1);
		// The helps list sits on the pager's second page, which was selected just above.
		ListView helps = (ListView) collect.getView().findViewById(R.id.id_lv_help);
		assertTrue(await(() -> rows(helps) == 1));
		assertEquals("代理建材渠道", ((HelpCollectInfo) helps.getAdapter().getItem(0)).getTitle());
		// getAdapter().getView builds a fresh row for position 0. Clicking its layout_collect
		// outside edit mode opens the help.
		helps.getAdapter().getView(0, null, helps).findViewById(R.id.layout_collect).performClick();
		assertTrue(await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		Intent open = started(activity);
		assertEquals(HelpSimpleActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(help, open.getStringExtra("id"));

		// edit, nothing checked: a hint and nothing removed; then check it and remove it
		settle();
		// tv_right enters edit mode. tv_cancel with nothing checked must leave the one row in
		// place.
		collect.getView().findViewById(R.id.tv_right).performClick();
		settle();
		collect.getView().findViewById(R.id.tv_cancel).performClick();
		settle();
		assertEquals(1, rows(helps));
		// In edit mode, the same row click checks the help instead of opening it, so the next
		// tv_cancel removes it.
		helps.getAdapter().getView(0, null, helps).findViewById(R.id.layout_collect).performClick();
		settle();
		collect.getView().findViewById(R.id.tv_cancel).performClick();
		assertTrue(await(() -> rows(helps) == 0));
		// and at the server
		assertEquals("[]", String.valueOf(GsonUtil.fromJson(post("http://mobile.app.example/app/resourceSell/myCollect").getJson(), java.util.Map.class).get("dataList")));
	}
}
