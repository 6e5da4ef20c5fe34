/*
 * Walks a new user from the launcher to the home screen's Me tab and its activity hub, then taps
 * each hub entry and checks the screen it starts and the extra it carries. Each started screen is
 * opened with the app's own intent and must stay open, and the hub is put back on top before the
 * next tap.
 */
package com.belvodex.syh.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.CollectActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.MeHelpActivity;
import com.belvodex.syh.ui.activity.MeHistoryActivity;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.activity.SubscribeActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab's activity hub and the screen each of its entries opens. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHubTest extends HubTestBase {

	@Test
	public void hubEntriesOpenTheirScreens() throws Exception {
		int me = newUser();
		MainHomeActivity home = home(null);
		((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(3).findViewById(R.id.layout_container).performClick();
		// the Me tab shows the user's id
		assertTrue(await(() -> ("ID：" + me).equals(text(home, R.id.tv_id))));
		// the entry answers once the Me tab has the user's data
		final Intent[] started = new Intent[1];
		// The click is retried inside await because a tap before the Me tab has the user's data
		// starts nothing; each pass idles the main looper first.
		assertTrue(await(() -> {
			home.findViewById(R.id.layout_mine_activityhistory).performClick();
			started[0] = nextStarted();
			return started[0] != null;
		}));
		assertEquals(MeHistoryActivity.class.getName(), started[0].getComponent().getClassName());
		MeHistoryActivity hub = open(MeHistoryActivity.class, started[0]);
		assertEquals("活动管家", text(hub, R.id.tv_title));
		// The default true means a missing key also reads as true, so this only fails if the mark
		// was already cleared.
		assertTrue(SharedPreferencesUtil.getSharedBool("vip_blue", true));

		// Each row holds the entry's view id, the screen class it must start, the extra key to
		// check (null: none) and the expected value; for example, the dynamic row expects the
		// extra "user" to equal the new user's id as an Integer.
		Object[][] entries = {
				{R.id.layout_observer, SubscribeActivity.class, null, null},
				{R.id.layout_dynamic, PageDynamicActivity.class, "user", me},
				{R.id.layout_circle, PageDynamicActivity.class, "dynamic", 2},
				{R.id.layout_me_activity, WebCopartnerActivity.class, "url", "http://m.app.example/team/activity/mine"},
				{R.id.layout_mine_task, WebCopartnerActivity.class, "url", "http://m.app.example/h5/#/activity"},
				{R.id.layout_vip2, WebActivity.class, "url", "http://mobile.app.example//app/resources/vip2/list"},
				{R.id.layout_collect, CollectActivity.class, null, null},
				{R.id.layout_help, MeHelpActivity.class, null, null},
		};
		for (Object[] e : entries) {
			// Taps are made inside the hub's fragment view, so an id shared with the opened
			// screens cannot match there.
			click(hub.findViewById(R.id.fragment), (Integer) e[0]);
			Intent next = nextStarted();
			assertEquals(((Class<?>) e[1]).getName(), next.getComponent().getClassName());
			if (e[2] != null) {
				assertEquals(e[3], next.getExtras().get((String) e[2]));
			}
			// the screen opens with that intent, then the hub is on top again
			@SuppressWarnings("unchecked")
			android.app.Activity opened = open((Class<android.app.Activity>) e[1], next);
			settle();
			// A screen that rejects the intent it was given and finishes itself fails here.
			assertFalse(opened.isFinishing());
			// Without this, the opened screen would be reported as the top one while the next
			// entry is tapped from the hub.
			onTop(hub);
		}
		// the members' page was seen: its "new" mark goes
		assertFalse(SharedPreferencesUtil.getSharedBool("vip_blue", true));
	}
}
