/*
 * Drives the Found tab from a cold start. It seeds a partner-dialog ad, two banners and one
 * library project, fakes the device id, runs LogoActivity and replays the intent it started into
 * MainHomeActivity, then taps the third bottom tab. On FoundFragment it checks these steps in
 * order: the partner prompt, the project badge, the banners' targets, the task centre page, and
 * opening the library. It ends by checking that the badge is gone and that the server reports zero
 * unread for the device. The helpers pager, badged and prompt locate the views and dialog that
 * these checks poll.
 */
package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.belvodex.syh.LogoActivity;
import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.activity.RedBagTaskActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.dialog.PartnerPromptDialogFragment;
import com.belvodex.syh.ui.fragment.FoundFragment;
import com.belvodex.syh.view.BadgeView;
import com.belvodex.syh.view.banner.CycleViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Found tab — partner prompt, banners, the task centre, and the badge of a new library project. */
@RunWith(RobolectricTestRunner.class)
public class FoundTabTest extends ProjectsTestBase {

	/**
	 * Set as the telephony device id before the app starts and sent again as deviceId at the end,
	 * so the server's read state is checked for the same device the app used.
	 */
	private static final String DEVICE = "860000000000351";

	/**
	 * Searches only direct children and returns the first ViewPager found, or null if there is
	 * none.
	 */
	private static ViewPager pager(ViewGroup v) {
		for (int i = 0; i < v.getChildCount(); i++) {
			if (v.getChildAt(i) instanceof ViewPager) {
				return (ViewPager) v.getChildAt(i);
			}
		}
		return null;
	}

	/** The badge the fragment put beside a section's icon. */
	private static boolean badged(View icon) {
		// The badge is looked for among the icon's siblings. Only a VISIBLE BadgeView counts, so a
		// badge that is hidden or gone reads as false.
		ViewGroup box = (ViewGroup) icon.getParent();
		for (int i = 0; i < box.getChildCount(); i++) {
			if (box.getChildAt(i) instanceof BadgeView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void foundTabPromptBannersTaskCentreAndProjectBadge() throws Exception {
		backend.addAd("partnerDialog", "", "", "成为合伙人", "发布一条帮助即可申请成为合伙人");
		backend.addAd("banner", backend.url() + "/files/none1.png", "http://m.appsite.example/ad/spring", "春季活动", "");
		backend.addAd("banner", backend.url() + "/files/none2.png", "zlhl://mission/main", "红包任务", "");
		backend.addNearProject("滨江花园住宅一期", "1", "住宅", "3", "施工", 0, 30.25, 120.16);
		login("13900000351");

		// the app starts; the user taps the Found tab
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// The permission and the device id are in place before LogoActivity is built, so anything
		// it reads during setup sees them.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(DEVICE);
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// getNextStartedActivity removes the intent LogoActivity launched. Building
		// MainHomeActivity from it starts home with whatever extras the splash passed.
		assertTrue(await(() -> logo.isFinishing()));
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class, next).setup().get();
		top(home);
		((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(2).findViewById(R.id.layout_container).performClick();
		// Polls until a FoundFragment exists and is visible, since the tab switch may finish after
		// the click returns.
		assertTrue(await(() -> home.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FoundFragment && f.isVisible())));
		FoundFragment found = (FoundFragment) home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FoundFragment).findFirst().get();
		View v = found.getView();

		// not a partner yet: the partner prompt
		assertTrue(await(() -> prompt(home, found) != null));
		// The prompt is dismissed so it does not stand over the fragment during the later clicks.
		prompt(home, found).dismiss();

		// a new project in the library: the project entry carries a badge
		assertTrue(await(() -> badged(v.findViewById(R.id.iv_project))));

		// two banners; the first opens its page, the second the red-bag tasks
		ViewPager banners = pager((CycleViewPager) v.findViewById(R.id.layout_ad));
		// The adapter counts 4 pages for the two banners. The first banner is reached at position
		// 1 and the second at position 2.
		assertTrue(await(() -> banners.getAdapter() != null && banners.getAdapter().getCount() == 4));
		((View) banners.getAdapter().instantiateItem(banners, 1)).performClick();
		// started() consumes the intent, so the next started() call sees only the intent of the
		// following click.
		Intent ad = started(home);
		assertEquals(WebCopartnerActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("http://m.appsite.example/ad/spring", ad.getStringExtra("url"));
		((View) banners.getAdapter().instantiateItem(banners, 2)).performClick();
		// The second banner's link uses the app's own scheme and must open RedBagTaskActivity, not
		// a web page.
		assertEquals(RedBagTaskActivity.class.getName(), started(home).getComponent().getClassName());

		// the task centre's page
		settle();
		v.findViewById(R.id.layout_task_center).performClick();
		Intent task = started(home);
		assertEquals(WebCopartnerActivity.class.getName(), task.getComponent().getClassName());
		// Only the suffix is checked, so the base address the app prepends may differ.
		assertTrue(task.getStringExtra("url").endsWith("/h5/#/task"));

		// the project library: opened, its badge read at the server and gone
		settle();
		v.findViewById(R.id.layout_project).performClick();
		assertEquals(NearActivity.class.getName(), started(home).getComponent().getClassName());
		// Opening the library must hide the badge without the screen being rebuilt.
		assertTrue(await(() -> !badged(v.findViewById(R.id.iv_project))));
		com.belvodex.syh.entites.RequestInfo read = post("http://mobile.app.example/app/user/queryFindReadedInfo", "deviceId", DEVICE);
		// The value is read as text that may carry a decimal, such as "0.0", so it is parsed as a
		// double and then cast.
		assertEquals(0, (int) Double.parseDouble(read.fromJson(read.getJson(), "GongchengInfo")));
	}

	/**
	 * Looks in the activity's fragment manager first and then in FoundFragment's child manager,
	 * because the dialog may be added through either. It returns null while the dialog is in
	 * neither, which keeps the await polling.
	 */
	private static PartnerPromptDialogFragment prompt(MainHomeActivity home, FoundFragment found) {
		for (Fragment f : home.getSupportFragmentManager().getFragments()) {
			if (f instanceof PartnerPromptDialogFragment) {
				return (PartnerPromptDialogFragment) f;
			}
		}
		for (Fragment f : found.getChildFragmentManager().getFragments()) {
			if (f instanceof PartnerPromptDialogFragment) {
				return (PartnerPromptDialogFragment) f;
			}
		}
		return null;
	}
}
