/*
 * Checks that a user's favorite library projects are listed newest first and that removing a
 * checked row removes it both on the server and in the list. It seeds two projects and favorites
 * both through the server, then opens CollectActivity's collect fragment. It enters edit mode,
 * checks row 0 and taps remove, polling the server and the list until each keeps only the earlier
 * project.
 */
package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.ui.activity.CollectActivity;
import com.belvodex.syh.ui.fragment.me.MeCollectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** My favorite projects (Me → activity butler → collect → CollectActivity): list, remove the checked ones. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest extends ProjectsTestBase {

	private static int rows(ListView list) {
		// Returns 0 while no adapter is set, so the polling in await can start before data
		// arrives. Header and footer views are subtracted because a ListView's wrapping adapter
		// counts them as items; for example, two projects plus one footer gives 3 − 1 = 2 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	@Test
	public void favoritesListRemoveCheckedAndOpen() throws Exception {
		int me = login("13900000341");
		String first = backend.addNearProject("江北物流园", "7", "厂房", "3", "施工", 0, 30.2, 120.1);
		String second = backend.addNearProject("滨海酒店", "4", "酒店", "2", "设计", 0, 30.2, 120.1);
		// favorites the user added on the two projects' pages
		assertEquals("10000000", post("http://mobile.app.example/app/projectSecond/addFavorites", "projectId", first).getCode());
		// Both adds must succeed before CollectActivity is built, so its list already finds the
		// two favorites.
		assertEquals("10000000", post("http://mobile.app.example/app/projectSecond/addFavorites", "projectId", second).getCode());

		CollectActivity activity = Robolectric.buildActivity(CollectActivity.class).setup().get();
		top(activity);
		MeCollectFragment collect = (MeCollectFragment) shown(activity);
		ListView near = (ListView) collect.getView().findViewById(R.id.id_lv_near);
		// the latest favorite first
		assertTrue(await(() -> rows(near) == 2));
		// The second project was favorited last, so it must sit at row 0.
		assertEquals(second, ((NearInfo) near.getAdapter().getItem(0)).getId());

		// edit, check the first row, remove
		collect.getView().findViewById(R.id.tv_right).performClick();
		assertTrue(collect.getView().findViewById(R.id.layout_cancel).isShown());
		// getView with a null convertView builds a fresh row from the adapter. Clicking its
		// collect layout toggles the item's checked flag, which the next line reads on the
		// NearInfo model rather than on the view.
		near.getAdapter().getView(0, null, near).findViewById(R.id.layout_collect).performClick();
		assertTrue(((NearInfo) near.getAdapter().getItem(0)).isChecked());
		// ButterKnife takes one click per frame
		settle();
		collect.getView().findViewById(R.id.tv_cancel).performClick();
		// The server list must equal exactly [first], so the removal sent only the checked
		// project.
		assertTrue(await(() -> backend.nearFavoritesOf(me).equals(Collections.singletonList(first))));
		assertTrue(await(() -> rows(near) == 1));
		assertEquals(first, ((NearInfo) near.getAdapter().getItem(0)).getId());
	}
}
