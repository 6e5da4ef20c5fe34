/*
 * Opens a single hall project from its owner's circle and runs comment, like, favorite and share
 * on it. Tapping row 0 starts MutualProjectActivity, whose detail list has the project as a header
 * at adapter position 0. An empty comment must give the review_null toast. Text with a smiley from
 * the panel must reach the backend as the comment content. The like, favorite and share must each
 * be recorded, with the header counts showing 1.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MutualActivity;
import com.belvodex.syh.ui.activity.MutualProjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** A hall project opened from a user's circle: comment (with a smiley), like, favorite, share. */
@RunWith(RobolectricTestRunner.class)
public class HallProjectTest extends HallTestBase {

	@Test
	public void commentLikeAndFavorite() throws Exception {
		int owner = backend.addMember("13800000201", "pw", "孔五");
		String id = backend.addHallProject(owner, "合肥滨湖新区写字楼", "写字楼精装修，寻找幕墙单位");
		int me = member("13800000202", "曹六");

		MutualActivity circle = start(MutualActivity.class, new Intent().putExtra("type", 1).putExtra("user", owner));
		ListView hall = (ListView) view(circle, R.id.lv_mutual);
		assertTrue(await(() -> rows(hall) == 1));
		// Tapping the row starts MutualProjectActivity, which next() then launches.
		tapRow(hall, 0);
		MutualProjectActivity a = next(MutualProjectActivity.class);
		assertTrue(await(() -> view(a, R.id.layout_show).getVisibility() == View.VISIBLE));
		ListView list = (ListView) view(a, R.id.lv_near);
		// Position 0 of the full adapter is the header; rows() counts only the wrapped adapter, so
		// the header is never counted as a comment.
		View header = list.getAdapter().getView(0, null, list);
		assertEquals("写字楼精装修，寻找幕墙单位", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());

		// an empty comment is refused
		click(a, R.id.tv_send);
		assertEquals(str(R.string.review_null), toast());
		// a smiley from the panel goes after the text
		type(a, R.id.et_input, "价格合适可以谈");
		((android.widget.EditText) view(a, R.id.et_input)).setSelection(7);
		click(a, R.id.iv_express);
		assertTrue(await(() -> view(a, R.id.layout_express).getVisibility() == View.VISIBLE));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view(a, R.id.vp_express);
		assertTrue(await(() -> pager.getChildCount() > 0));
		android.widget.GridView smileys = (android.widget.GridView) pager.getChildAt(0);
		// The first cell of the first smiley page is the first entry of R.array.express_text, read
		// below to build the expected content.
		smileys.performItemClick(null, 0, 0);
		idle();
		String smiley = a.getResources().getStringArray(R.array.express_text)[0];
		click(a, R.id.tv_send);
		assertTrue(await(() -> rows(list) == 1));
		List<Map<String, Object>> comments = backend.comments(id);
		assertEquals("价格合适可以谈" + smiley, comments.get(0).get("content"));
		assertEquals(me, comments.get(0).get("userId"));

		header.findViewById(R.id.tv_praise).performClick();
		assertTrue(await(() -> ((Set<?>) backend.hallProjects().get(0).get("praisedBy")).contains(me)));
		// The same header view, fetched before the like, now shows the count 1.
		assertEquals("1", ((TextView) header.findViewById(R.id.tv_praise)).getText().toString());

		click(a, R.id.iv_right);
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView items = (ListView) more.getContentView().findViewById(R.id.lv_more);
		// Entry 0 of the more menu adds the project to the user's favorites (collectedBy).
		items.performItemClick(null, 0, 0);
		assertTrue(await(() -> ((Set<?>) backend.hallProjects().get(0).get("collectedBy")).contains(me)));

		// shared to WeChat from the share board
		header.findViewById(R.id.tv_share).performClick();
		idle();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// String.valueOf accepts a shareNum stored as a number or a string.
		assertTrue(await(() -> "1".equals(String.valueOf(backend.hallProjects().get(0).get("shareNum")))));
		assertEquals("1", ((TextView) header.findViewById(R.id.tv_share)).getText().toString());
	}
}
