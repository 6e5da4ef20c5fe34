/*
 * Drives MainActivity under Robolectric against the stub backend that the base class seeds. The
 * first test seeds data for one account, including resources, projects and an app version, then
 * logs in a second user. It walks the bottom bar from Home to Discover to Me and checks the
 * visible fragment, the update dialog, the colour of the selected label and the stored selections.
 * The second test starts the activity with intent extras that pick a tab or hand off to
 * MessageActivity. The RxJava error handler is process-wide: the first test sets it at its start
 * and clears it at its end.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.ui.activity.MessageActivity;
import com.belvodex.syh.ui.fragment.DiscoverFragment;
import com.belvodex.syh.ui.fragment.HomeFragment;
import com.belvodex.syh.ui.fragment.MeFragment;
import com.belvodex.syh.ui.widget.BottomTabBar;
import com.belvodex.syh.utils.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Kotlin home with its Home, Discover and Me tabs, the update check and the message deep link. */
@RunWith(RobolectricTestRunner.class)
public class KotlinHomeTest extends KotlinTestBase {

	/**
	 * Returns the first fragment in the manager's list that is added, not hidden and has a view,
	 * or null when none does; instanceof on null is false, so the awaits below keep polling rather
	 * than throwing.
	 */
	private static Fragment shown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f.isAdded() && !f.isHidden() && f.getView() != null) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void tabsShowResourcesProjectsAndMe() throws Exception {
		// errors no chain handles: Robolectric only prints them, a device ends the app
		List<Throwable> uncaught = new CopyOnWriteArrayList<>();
		// Errors collect here instead of only being printed, so the assertion at the end can fail
		// the test on them.
		RxJavaPlugins.setErrorHandler(uncaught::add);
		// The first login's id is used only to publish; the later login switches to a user who
		// sees these resources as someone else's.
		String other = login("供应商甲");
		publishResource(other, "钢结构安装资源", 5000);
		publishResource(other, "幕墙设计资源", 8000);
		backend.addProject("会展中心项目", null, null, null, "新建会展中心");
		backend.addProject("地铁站装修项目", null, null, null, "地铁三号线");
		// The version code 99999 is taken to be newer than the app's own, which is why the update
		// dialog is expected below.
		backend.setAppVersion(99999, "9.9.9", "发现新版本", "修复问题", "http://127.0.0.1/heli.apk");
		login("用户乙");

		MainActivity main = start(MainActivity.class, intent(MainActivity.class));
		// Home is checked at once, without await, so it must be visible as soon as start returns.
		assertTrue(shown(main) instanceof HomeFragment);
		assertShows(main, "钢结构安装资源");
		assertShows(main, "幕墙设计资源");
		// the update check offers the newer release
		assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));

		BottomTabBar bar = main.findViewById(id("bottom_tab_bar"));
		// Selecting by menu id goes through the bar's own selection path; the fragment switch is
		// awaited rather than assumed to be immediate.
		bar.setSelectedItemId(R.id.nav_discover);
		assertTrue(await(() -> shown(main) instanceof DiscoverFragment));
		assertShows(main, "会展中心项目");
		assertShows(main, "地铁站装修项目");

		bar.setSelectedItemId(R.id.nav_me);
		assertTrue(await(() -> shown(main) instanceof MeFragment));
		// the selected tab's label reads apart from the plain ones and from the white bar
		ColorStateList labels = bar.getItemTextColor();
		// The colour for the checked state falls back to 0 when the list has none; it must differ
		// from both the unchecked default and white.
		int selected = labels.getColorForState(new int[] {android.R.attr.state_checked}, 0);
		assertNotEquals(labels.getDefaultColor(), selected);
		assertNotEquals(Color.WHITE, selected);
		// the server's selections were stored, with no error on the way
		assertTrue(await(() -> CacheManager.getInstance().getSelections() != null));
		assertTrue("uncaught: " + uncaught, uncaught.isEmpty());
		// This line is reached only when every assertion above passes.
		RxJavaPlugins.setErrorHandler(null);
	}

	@Test
	public void linksOpenTheirTabAndTheMessageCentre() throws Exception {
		login("用户丙");
		// With extra_tab_tag set to "discover", the activity opens straight on the Discover tab.
		MainActivity main = start(MainActivity.class, intent(MainActivity.class).putExtra("extra_tab_tag", "discover"));
		assertTrue(await(() -> shown(main) instanceof DiscoverFragment));
		// A message type of 0, as a push would carry, makes this instance start MessageActivity,
		// which next() then expects.
		MainActivity fromPush = start(MainActivity.class, intent(MainActivity.class).putExtra("EXTRA_MSG_type", 0));
		assertNotNull(fromPush);
		next(MessageActivity.class);
	}
}
