/*
 * One test has a second user open another user's resource and choose report from the menu. The
 * user then taps a reason in the list dialog. The test checks the confirmation toast and that
 * exactly one report was recorded, holding the resource id, the reason text and the reporter's id.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.ResourceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A resource reported from its page reaches the server with the reason picked. */
@RunWith(RobolectricTestRunner.class)
public class KotlinReportTest extends KotlinTestBase {

	@Test
	public void reportReachesTheServer() throws Exception {
		String author = login("资源作者");
		String id = publishResource(author, "脚手架资源", 2000);
		String me = login("举报人");
		ResourceDetailActivity d = start(ResourceDetailActivity.class, intent(ResourceDetailActivity.class).putExtra("extra_resource_id", id));
		assertShows(d, "脚手架资源");
		shadowOf(d).clickMenuItem(R.id.menu_report);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Position 1 picks the second reason, which must be recorded as 联系方式无效; the view is null
		// and the id repeats the position.
		dialog.getListView().performItemClick(null, 1, 1);
		// The toast is awaited because the report is sent asynchronously.
		assertTrue(await(() -> "举报已提交".equals(ShadowToast.getTextOfLatestToast())));
		List<Map<String, Object>> reports = backend.kotlinPosted("reports");
		assertEquals(1, reports.size());
		assertEquals(id, reports.get(0).get("resourceId"));
		assertEquals("联系方式无效", reports.get(0).get("reason"));
		// The reporter comes from the logged-in account, not from the resource's author.
		assertEquals(me, reports.get(0).get("accountId"));
	}
}
