/*
 * Checks the circle of another user's projects, opened as MutualActivity type 1 with that user's
 * id. Two projects are added a few milliseconds apart so newest-first order is fixed. The title
 * must be the user-circle string and the release button hidden. A like on the newest row and a
 * share of the older one are then checked on the backend.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MutualActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;
import java.util.Set;

/** A user's project circle (MutualActivity type 1 with the user, as the profile page opens it): like and share. */
@RunWith(RobolectricTestRunner.class)
public class HallCircleTest extends HallTestBase {

	@Test
	public void likeAndShareAUsersProjects() throws Exception {
		int owner = backend.addMember("13800000071", "pw", "蒋六");
		backend.addHallProject(owner, "南京地铁五号线站点装修", "五个站点的装修工程");
		// The pause gives the second project a later time, so the Suzhou project is listed first.
		Thread.sleep(5);
		backend.addHallProject(owner, "苏州工业园区厂房扩建", "厂房扩建，需要钢结构单位");
		int me = member("13800000072", "沈七");

		MutualActivity a = start(MutualActivity.class, new Intent().putExtra("type", 1).putExtra("user", owner));
		assertEquals(str(R.string.user_mutual), text(a, R.id.tv_title));
		// Viewing someone else's circle hides the release button.
		assertEquals(View.GONE, view(a, R.id.iv_release).getVisibility());
		ListView list = (ListView) view(a, R.id.lv_mutual);
		assertTrue(await(() -> rows(list) == 2));
		// newest first
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("苏州工业园区厂房扩建", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());

		row.findViewById(R.id.tv_praise).performClick();
		// The backend keeps projects in the order they were added, so the Suzhou project shown at
		// row 0 is index 1 there.
		assertTrue(await(() -> ((Set<?>) backend.hallProjects().get(1).get("praisedBy")).contains(me)));

		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_share).performClick();
		idle();
		AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
		// Picks the first entry of the share board.
		board.getListView().performItemClick(null, 0, 0);
		Map<String, Object> shared = backend.hallProjects().get(0);
		// String.valueOf makes the check work whether the backend stores shareNum as a number or a
		// string.
		assertTrue(await(() -> "1".equals(String.valueOf(backend.hallProjects().get(0).get("shareNum")))));
		assertEquals("南京地铁五号线站点装修", shared.get("projectName"));
	}
}
