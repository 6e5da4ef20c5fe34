package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.fragment.found.NearFragment;
import com.belvodex.syh.ui.fragment.found.NearItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The project library by category (Found tab → NearActivity), and the paid view of a project. */
@RunWith(RobolectricTestRunner.class)
public class ProjectLibraryTest extends ProjectsTestBase {

	/** The list of the category page the pager shows at a position. */
	private static ListView page(NearFragment near, String category) {
		for (Fragment f : near.getChildFragmentManager().getFragments()) {
			if (f instanceof NearItemFragment && category.equals(f.getArguments() == null ? ((NearItemFragment) f).getBundle().getString("category") : null)
					&& f.getView() != null) {
				return (ListView) f.getView().findViewById(R.id.lv_near);
			}
		}
		return null;
	}

	private static int count(ListView list) {
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	@Test
	public void browseByCategoryAndOpenAProject() throws Exception {
		login("13900000301");
		backend.addNearProject("滨江花园住宅一期", "1", "住宅", "3", "施工", 0, 30.25, 120.16, "outline", "32栋高层住宅");
		backend.addNearProject("市中心医院扩建", "5", "医院", "2", "设计", 0, 30.27, 120.15, "outline", "门诊楼与住院楼");
		String home = backend.addNearProject("西湖区安置房", "1", "住宅", "1", "前期准备", 0, 30.26, 120.13, "outline", "安置房12万平米");

		// Found tab → "项目库": FoundFragment starts NearActivity without extras
		NearActivity activity = Robolectric.buildActivity(NearActivity.class).setup().get();
		top(activity);
		NearFragment near = (NearFragment) shown(activity);
		ViewPager pager = (ViewPager) near.getView().findViewById(R.id.vp_item);
		// no subscription: "推荐" and the eight categories
		assertTrue(await(() -> pager.getAdapter() != null));
		assertEquals(9, pager.getAdapter().getCount());
		assertEquals("推荐", pager.getAdapter().getPageTitle(0));
		assertEquals("住宅", pager.getAdapter().getPageTitle(1));

		// "推荐" lists every project, newest first
		assertTrue(await(() -> count(page(near, "-1")) >= 3));
		ListView all = page(near, "-1");
		assertEquals("西湖区安置房", ((com.belvodex.syh.entites.NearInfo) all.getAdapter().getItem(0)).getName());

		// the 住宅 tab asks for categoryId 1 and lists its two projects
		pager.setCurrentItem(1);
		assertTrue(await(() -> count(page(near, "1")) == 2));
		pager.setCurrentItem(5);
		assertTrue(await(() -> count(page(near, "5")) == 1));

		// a free project opens at once
		all.performItemClick(null, 0, 0);
		assertTrue(await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		Intent open = started(activity);
		assertEquals(NearProjectActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(home, open.getStringExtra("project_id"));
		assertEquals(1, open.getIntExtra("from", 0));
	}

	@Test
	public void paidProjectCostsBeansOnceAndShortBeansOfferVipOrTasks() throws Exception {
		int me = login("13900000302");
		String paid = backend.addNearProject("高新区产业园", "7", "厂房", "3", "施工", 5, 30.3, 120.2);
		NearActivity activity = Robolectric.buildActivity(NearActivity.class).setup().get();
		top(activity);
		NearFragment near = (NearFragment) shown(activity);
		// the newest project comes first
		assertTrue(await(() -> count(page(near, "-1")) >= 1));
		assertEquals(paid, ((com.belvodex.syh.entites.NearInfo) page(near, "-1").getAdapter().getItem(0)).getId());
		ListView all = page(near, "-1");

		// no beans: the bean dialog (VIP / tasks), nothing opens, nothing is charged
		all.performItemClick(null, 0, 0);
		assertTrue(await(() -> near.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NearBeanDialogFragment)));
		assertNull(org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity());
		assertEquals(0, backend.beans(me));

		// 8 beans: 5 are taken, the toast says so, the project opens
		backend.setBeans(me, 8);
		all.performItemClick(null, 0, 0);
		assertTrue(await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(paid, started(activity).getStringExtra("project_id"));
		assertEquals(3, backend.beans(me));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.near_bean_consume, "5"), ShadowToast.getTextOfLatestToast() == null ? toastText() : ShadowToast.getTextOfLatestToast());

		// seen once: free from then on
		all.performItemClick(null, 0, 0);
		assertTrue(await(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		assertNotNull(started(activity));
		assertEquals(3, backend.beans(me));
	}

	/** HeliUtil's toasts carry their text in a custom view. */
	private static String toastText() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		return ((android.widget.TextView) t.getView().findViewById(R.id.content)).getText().toString();
	}
}
