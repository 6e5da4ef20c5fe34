package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.PageDynamicActivity;
import com.belvodex.syh.ui.fragment.me.PageDynamicFragment;
import com.belvodex.syh.ui.fragment.me.PageDynamicReleaseFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Post a moment from my moments page; browse the circle and like a friend's moment. */
@RunWith(RobolectricTestRunner.class)
public class MomentTest extends HallTestBase {

	/** My moments (PageDynamicActivity with my id, as the me tab opens it) → the release screen → the server's moment. */
	@Test
	public void postAMoment() throws Exception {
		int me = member("13800000081", "韩八");
		PageDynamicActivity a = start(PageDynamicActivity.class, new Intent().putExtra("user", me).putExtra("dynamic", 0));
		assertTrue(shown(a) instanceof PageDynamicFragment);
		click(a, R.id.iv_right);
		assertTrue(shown(a) instanceof PageDynamicReleaseFragment);
		// nothing written and no photo: refused
		click(a, R.id.tv_right);
		assertEquals(str(R.string.release_null), toast());
		type(a, R.id.et_detail, "今天签下了第二个幕墙项目");
		click(a, R.id.cb_circle);
		Thread.sleep(1100);
		click(a, R.id.tv_right);
		assertTrue(await(() -> backend.moments(me).size() == 1));
		assertEquals("今天签下了第二个幕墙项目", backend.moments(me).get(0).get("content"));
		assertTrue(await(() -> shown(a) instanceof PageDynamicFragment));
	}

	/** With the share box ticked (the default) and no picture: the moment is stored, the page closes and my list shows it. */
	@Test
	public void postAndShareAMomentWithoutPictures() throws Exception {
		int me = member("13800000082", "韩九");
		PageDynamicActivity a = start(PageDynamicActivity.class, new Intent().putExtra("user", me).putExtra("dynamic", 0));
		click(a, R.id.iv_right);
		assertTrue(shown(a) instanceof PageDynamicReleaseFragment);
		type(a, R.id.et_detail, "幕墙项目今天封顶");
		click(a, R.id.tv_right);
		assertTrue(await(() -> backend.moments(me).size() == 1));
		assertTrue(await(() -> shown(a) instanceof PageDynamicFragment));
		ListView list = (ListView) view(a, R.id.lv_near);
		assertTrue(await(() -> rows(list) == 1));
	}

	/** The circle lists my moments and my contacts', newest first; a like reaches the server. */
	@Test
	public void browseTheCircleAndLike() throws Exception {
		int friend = backend.addMember("13800000091", "pw", "杨九");
		int stranger = backend.addMember("13800000092", "pw", "朱十");
		int me = member("13800000093", "秦一");
		backend.addContact(me, friend);
		backend.addMoment(me, "我的第一条动态");
		Thread.sleep(5);
		String liked = backend.addMoment(friend, "朋友的新项目开工了");
		Thread.sleep(5);
		backend.addMoment(stranger, "陌生人的动态");

		PageDynamicActivity a = start(PageDynamicActivity.class, new Intent().putExtra("user", me).putExtra("dynamic", 2));
		assertEquals(str(R.string.dynamic_circle), text(a, R.id.tv_title));
		ListView list = (ListView) view(a, R.id.lv_near);
		assertTrue(await(() -> rows(list) == 2));
		View row = list.getAdapter().getView(0, null, list);
		row.findViewById(R.id.tv_praise).performClick();
		assertTrue(await(() -> ((Set<?>) backend.moments(friend).get(0).get("praisedBy")).contains(me)));
		assertEquals(liked, backend.moments(friend).get(0).get("id"));

		// sharing my own moment: the board, then WeChat
		list.getAdapter().getView(1, null, list).findViewById(R.id.tv_share).performClick();
		idle();
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		assertTrue(await(() -> "1".equals(String.valueOf(backend.moments(me).get(0).get("shareNum")))));
	}
}
