/*
 * Opens a moment's detail from the circle in PageDynamicActivity and acts on it. The backend holds
 * one moment of mine, then a friend's posted a little later, so the circle shows the friend's
 * first and mine second. On the friend's moment the delete button is hidden and the avatar opens
 * their page. An empty comment is refused and a real one is stored with commentNum 1, and a like
 * is recorded. Going back and opening my own moment shows delete, and confirming it removes the
 * moment and returns to the circle.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.PageActivity;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.base.BaseTwoDialogFragment;
import com.belvodex.syh.ui.fragment.me.PageDynamicFragment;
import com.belvodex.syh.ui.fragment.team.DynamicDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

/** A moment's detail opened from the circle: comment and like a friend's, delete my own. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest extends HallTestBase {

	@Test
	public void commentLikeAndDelete() throws Exception {
		int friend = backend.addMember("13800000211", "pw", "严七");
		int me = member("13800000212", "华八");
		backend.addContact(me, friend);
		backend.addMoment(me, "周末去工地看进度");
		// The pause makes the friend's moment the newer one, so it is row 0 and mine is row 1.
		Thread.sleep(5);
		String theirs = backend.addMoment(friend, "新开了一家建材门店");

		PageDynamicActivity a = start(PageDynamicActivity.class, new Intent().putExtra("user", me).putExtra("dynamic", 2));
		ListView circle = (ListView) view(a, R.id.lv_near);
		assertTrue(await(() -> rows(circle) == 2));
		// Comments opens the detail in the same activity, replacing the circle fragment, so the
		// later view() calls read the detail's views.
		circle.getAdapter().getView(0, null, circle).findViewById(R.id.tv_comments).performClick();
		assertTrue(await(() -> shown(a) instanceof DynamicDetailFragment));
		assertTrue(await(() -> view(a, R.id.layout_show).getVisibility() == View.VISIBLE));
		ListView detail = (ListView) view(a, R.id.lv_near);
		View header = detail.getAdapter().getView(0, null, detail);
		assertEquals("新开了一家建材门店", ((TextView) header.findViewById(R.id.tv_content)).getText().toString());
		// Delete is offered only on the viewer's own moment; this one belongs to the friend.
		assertEquals(View.GONE, header.findViewById(R.id.tv_delete).getVisibility());
		// the poster's avatar opens their page
		header.findViewById(R.id.av_avatar).performClick();
		// The avatar starts PageActivity with the poster's id as the "user" extra.
		assertEquals(friend, started(PageActivity.class).getIntExtra("user", 0));

		click(a, R.id.tv_send);
		assertEquals(str(R.string.review_null), toast());
		type(a, R.id.et_input, "恭喜开业");
		click(a, R.id.tv_send);
		// rows() skips the header, so the one comment is the only row counted.
		assertTrue(await(() -> rows(detail) == 1));
		assertEquals("恭喜开业", backend.comments(theirs).get(0).get("content"));
		// The server's count for the moment rises to 1.
		assertEquals(1, ((Number) backend.moments(friend).get(0).get("commentNum")).intValue());

		header.findViewById(R.id.tv_praise).performClick();
		assertTrue(await(() -> ((Set<?>) backend.moments(friend).get(0).get("praisedBy")).contains(me)));

		// back to the circle; my own moment's detail offers deleting it
		click(a, R.id.iv_back);
		assertTrue(await(() -> shown(a) instanceof PageDynamicFragment));
		ListView again = (ListView) view(a, R.id.lv_near);
		assertTrue(await(() -> rows(again) == 2));
		// After going back, row 1 is my own, older moment.
		again.getAdapter().getView(1, null, again).findViewById(R.id.tv_comments).performClick();
		assertTrue(await(() -> shown(a) instanceof DynamicDetailFragment));
		assertTrue(await(() -> view(a, R.id.layout_show).getVisibility() == View.VISIBLE));
		ListView own = (ListView) view(a, R.id.lv_near);
		View ownHeader = own.getAdapter().getView(0, null, own);
		assertEquals(View.VISIBLE, ownHeader.findViewById(R.id.tv_delete).getVisibility());
		ownHeader.findViewById(R.id.tv_delete).performClick();
		// The delete asks for confirmation in a BaseTwoDialogFragment; btn_right confirms it.
		dialog(a, BaseTwoDialogFragment.class).getView().findViewById(R.id.btn_right).performClick();
		assertTrue(await(() -> backend.moments(me).isEmpty()));
		assertTrue(await(() -> shown(a) instanceof PageDynamicFragment));
	}
}
