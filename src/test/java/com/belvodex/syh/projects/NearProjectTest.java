/*
 * Exercises a library project's page in two tests. The first posts an empty and a real comment,
 * favorites and shares through the more menu, opens the related help, and opens the viewers' list.
 * The second goes from the project's map to the projects around it and checks the paid one there:
 * with no beans it shows the bean dialog and charges nothing, and with enough beans it charges the
 * price and opens the project. open starts NearProjectActivity with the same extras the library
 * passes, and find locates fragments that have a view.
 */
package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.GuideInfo;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.fragment.found.NearAroundProjectFragment;
import com.belvodex.syh.ui.fragment.found.NearProjectFragment;
import com.belvodex.syh.ui.fragment.found.ProjectAddrFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A library project's page — comment, favorite, who viewed, its map and the projects around it. */
@RunWith(RobolectricTestRunner.class)
public class NearProjectTest extends ProjectsTestBase {

	/**
	 * Passes from = 1 and project_id, the same extras ProjectLibraryTest sees when the library
	 * opens a project.
	 */
	private static NearProjectActivity open(String projectId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearProjectActivity.class);
		intent.putExtra("from", 1);
		intent.putExtra("project_id", projectId);
		NearProjectActivity a = Robolectric.buildActivity(NearProjectActivity.class, intent).setup().get();
		top(a);
		return a;
	}

	/**
	 * This overload takes NearProjectActivity, so calls here pick it over the base class's
	 * FragmentActivity version. Unlike the base version it does not check isAdded, only that the
	 * fragment has a view.
	 */
	private static <T extends Fragment> T find(NearProjectActivity a, Class<T> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f) && f.getView() != null) {
				return type.cast(f);
			}
		}
		return null;
	}

	@Test
	public void commentFavoriteAndWhoViewed() throws Exception {
		int me = login("13900000311");
		// The trailing arguments pair a field with its value. The addr value, 杭州滨江, is what the
		// page must show in tv_addr.
		String id = backend.addNearProject("滨江花园住宅一期", "1", "住宅", "3", "施工", 0, 30.25, 120.16, "outline", "32栋高层住宅", "addr", "杭州滨江");
		// The help is saved with categoryId 1, matching the project's category "1", so the page
		// can show it as related. Its resourceId is kept to compare with the extra of the help
		// page's intent.
		String help = com.belvodex.syh.http.GsonUtil.fromJson(post("http://mobile.app.example/app/resourceSell/save", "title", "住宅精装分包", "categoryId", "1",
				"areaIds", "330100", "description", "详见面谈", "price", "80", "isProxy", "false", "isShared", "true", "isAssort", "false").getJson(), "resourceId");
		NearProjectActivity activity = open(id);
		NearProjectFragment page = (NearProjectFragment) shown(activity);
		assertTrue(await(() -> "滨江花园住宅一期".equals(((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString())));
		assertEquals("杭州滨江", ((TextView) page.getView().findViewById(R.id.tv_addr)).getText().toString());

		// an empty comment is refused on the spot
		page.getView().findViewById(R.id.tv_send).performClick();
		// settle, not await, because the check is that nothing is stored; there is no condition to
		// wait for.
		settle();
		assertTrue(backend.nearCommentsOf(id).isEmpty());

		// a comment is stored and listed under the project
		((EditText) page.getView().findViewById(R.id.et_input)).setText("还在招标吗");
		settle();
		page.getView().findViewById(R.id.tv_send).performClick();
		assertTrue(await(() -> backend.nearCommentsOf(id).size() == 1));
		// The stored userId is text, so the numeric user id is converted before the comparison.
		assertEquals(String.valueOf(me), backend.nearCommentsOf(id).get(0).get("userId"));
		ListView guide = (ListView) page.getView().findViewById(R.id.lv_guide);
		assertTrue(await(() -> guide.getAdapter() != null && guide.getAdapter().getCount() >= 1));
		// The new comment must be the first entry of the guide list.
		assertEquals("还在招标吗", ((GuideInfo.DataListEntity) guide.getAdapter().getItem(0)).getContent());

		// more → favorite: stored at the server
		settle();
		page.getView().findViewById(R.id.iv_right).performClick();
		// The more menu is a popup window. Its row 0 is favorite and row 1 is share.
		ListView more = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more);
		// The null view and the zero id are enough for the list's item-click listener, which here
		// relies only on the position.
		more.performItemClick(null, 0, 0);
		assertTrue(await(() -> backend.nearFavoritesOf(me).contains(id)));

		// more → share: the share board
		settle();
		page.getView().findViewById(R.id.iv_right).performClick();
		((ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_more))
				.performItemClick(null, 1, 0);
		settle();
		// The share board is an AlertDialog. It is dismissed so it does not cover the page for the
		// following taps.
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().isShowing());
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// the related help of the same category, which opens its page
		assertEquals("住宅精装分包", ((TextView) page.getView().findViewById(R.id.tv_help_title)).getText().toString());
		page.getView().findViewById(R.id.rsmHelp).performClick();
		Intent helpPage = started(activity);
		assertEquals(com.belvodex.syh.ui.activity.HelpSimpleActivity.class.getName(), helpPage.getComponent().getClassName());
		assertEquals(help, helpPage.getStringExtra("id"));

		// who viewed: the viewers' list of this project
		settle();
		page.getView().findViewById(R.id.layout_seen).performClick();
		Intent seen = started(activity);
		assertEquals(SpreadActivity.class.getName(), seen.getComponent().getClassName());
		assertEquals(id, seen.getStringExtra("project_id"));
		// type 1 is the extra SpreadActivity receives for a project's viewers. A missing extra
		// would read as the default 0 and fail here.
		assertEquals(1, seen.getIntExtra("type", 0));
	}

	@Test
	public void projectsAroundOpenFreeOnesAndAskBeansForPaidOnes() throws Exception {
		int me = login("13900000312");
		// far sits at 39.9, 116.4, far from here at 30.25, 120.16. paid at 30.26, 120.17 is close
		// to here and costs 5 beans.
		String far = backend.addNearProject("北京机场物流园", "7", "厂房", "3", "施工", 0, 39.9, 116.4);
		String paid = backend.addNearProject("钱江新城写字楼", "6", "办公", "2", "设计", 5, 30.26, 120.17);
		String here = backend.addNearProject("滨江花园住宅一期", "1", "住宅", "3", "施工", 0, 30.25, 120.16, "addr", "杭州滨江");
		NearProjectActivity activity = open(here);
		NearProjectFragment page = (NearProjectFragment) shown(activity);
		assertTrue(await(() -> !((TextView) page.getView().findViewById(R.id.tv_name)).getText().toString().isEmpty()));

		// the location map, then the projects around it: only the near one
		page.getView().findViewById(R.id.layout_addr).performClick();
		// "around" is enabled once the map has loaded
		assertTrue(await(() -> find(activity, ProjectAddrFragment.class) != null
				&& find(activity, ProjectAddrFragment.class).getView().findViewById(R.id.tv_around).isEnabled()));
		find(activity, ProjectAddrFragment.class).getView().findViewById(R.id.tv_around).performClick();
		assertTrue(await(() -> find(activity, NearAroundProjectFragment.class) != null));
		NearAroundProjectFragment around = find(activity, NearAroundProjectFragment.class);
		ListView list = (ListView) around.getView().findViewById(R.id.lv_near);
		assertTrue(await(() -> list.getAdapter() != null));
		// Exactly one row: far is out of range and the current project is not listed around
		// itself.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(paid, ((NearInfo) list.getAdapter().getItem(0)).getId());
		assertTrue(!far.equals(paid));

		// no beans: the bean dialog, nothing opens, nothing is charged
		list.performItemClick(null, 0, 0);
		// The bean dialog may be added to the around fragment's child manager or to the activity's
		// manager, so both are polled.
		assertTrue(await(() -> around.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NearBeanDialogFragment)
				|| activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NearBeanDialogFragment)));
		// A null here means tapping with zero beans started no screen.
		assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
		assertEquals(0, backend.beans(me));

		// enough beans: the price is taken and the project opens
		backend.setBeans(me, 6);
		settle();
		list.performItemClick(null, 0, 0);
		// peek leaves the intent in place so started() can consume it on the next line.
		assertTrue(await(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(paid, started(activity).getStringExtra("project_id"));
		// 6 − 5 = 1 bean left after opening the paid project once.
		assertEquals(1, backend.beans(me));
	}
}
