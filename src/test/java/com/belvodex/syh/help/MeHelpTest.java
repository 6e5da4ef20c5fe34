/*
 * Drives the seller's help center through real screens. The test opens it from the hall and reads
 * the record left by a sale. It follows the record and the under-way list to their trade screens,
 * then takes a second, untraded help off the shelf and deletes it. Each screen is built from the
 * intent its parent started, and `top` reports the center as top again before its next click. The
 * second test opens a sold help's page and reads the buyer's row in its order list.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpMeInfo;
import com.belvodex.syh.entites.HelpReleasedInfo;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.HelpMeListActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.activity.MeHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My help center lists what happened to my helps, opens the trades, and my published helps go off and on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class MeHelpTest extends HelpTestBase {

	@Test
	public void recordsTradesAndShelf() throws Exception {
		// bought leaves the buyer logged in, so the seller logs in again and publishes a second
		// help that nobody buys.
		String order = bought("300");
		login("13900000041", "老王");
		String second = publish("协助办理工商注册", "200", "90", "assort");

		// the hall's header opens my help center
		HelpListActivity hall = open(HelpListActivity.class, null);
		hall.findViewById(R.id.layout_help).performClick();
		MeHelpActivity me = next(hall, MeHelpActivity.class);
		ListView records = me.findViewById(R.id.lv_help);
		// Only the sale leaves a record, so the list holds exactly one row. Publishing the second
		// help adds none.
		assertTrue(await(() -> records.getAdapter() != null && records.getAdapter().getCount() == 1));
		HelpMeInfo bought = (HelpMeInfo) records.getAdapter().getItem(0);
		// A record of a purchase of the seller's help has state 1.
		assertEquals(1, bought.getState());
		View row = records.getAdapter().getView(0, null, records);
		assertEquals("代理华东区渠道", text(row, R.id.tv_content));
		assertTrue(text(row, R.id.tv_title).endsWith("购买了你的帮助"));
		// the record opens the sale
		records.performItemClick(null, 0, 0);
		assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		Intent sale = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HelpBusinessDetailActivity.class.getName(), sale.getComponent().getClassName());
		assertEquals(order, sale.getStringExtra("id"));
		assertEquals(0, sale.getIntExtra("type", -1));
		// The sale intent was taken without building its screen, so the center is reported as top
		// again for its next click.
		top(me);

		// under way: the sold tab lists the trade
		me.findViewById(R.id.layout_ing).performClick();
		HelpMeListActivity ing = next(me, HelpMeListActivity.class);
		ListView sold = ing.findViewById(R.id.id_lv_sale);
		assertTrue(await(() -> sold.getAdapter() != null && sold.getAdapter().getCount() >= 1 && sold.getAdapter().getItem(0) != null));
		top(me);

		// published → on the shelf: both helps; the second goes off the shelf and is deleted
		me.findViewById(R.id.layout_released).performClick();
		// The published entry opens a popup held in the fragment's popRelease field. Its second
		// row is the on-shelf list.
		Object window = field(me.getSupportFragmentManager().findFragmentById(R.id.fragment), "popRelease");
		ListView kinds = (ListView) field(window, "lvMore");
		kinds.performItemClick(null, 1, 1);
		HelpMeListActivity released = next(me, HelpMeListActivity.class);
		ListView mine = released.findViewById(R.id.lv_help);
		// released counts only HelpReleasedInfo items, so rows of other types in the adapter are
		// ignored. Both helps are on the shelf.
		assertTrue(await(() -> released(mine) == 2));
		// The second help published is the list's second item, and the detail for it is opened
		// from that row.
		assertEquals("协助办理工商注册", ((HelpReleasedInfo) mine.getAdapter().getItem(1)).getTitle());
		mine.performItemClick(null, 1, 1);
		HelpReleaseDetailActivity detail = next(released, HelpReleaseDetailActivity.class);
		ListView orders = detail.findViewById(R.id.lv_help);
		assertTrue(await(() -> orders.getAdapter() != null));
		assertTrue(await(() -> "协助办理工商注册".equals(text(detail.findViewById(R.id.fragment), R.id.tv_header))));
		detail.findViewById(R.id.iv_right).performClick();
		more(detail.getSupportFragmentManager().findFragmentById(R.id.fragment), R.string.help_invalid);
		confirm(detail);
		// Taking a help off the shelf and confirming sets its server state to pulled.
		assertTrue(await(() -> "pulled".equals(backend.help(second).get("state"))));
		// off the shelf: gone from the hall
		assertTrue(!GsonUtil.fromJson(post("/app/resourceSell/searchResourceSell", "page", "1", "count", "10").getJson(), "dataList")
				.contains("协助办理工商注册"));
		detail.findViewById(R.id.iv_right).performClick();
		more(detail.getSupportFragmentManager().findFragmentById(R.id.fragment), R.string.project_delete);
		confirm(detail);
		// Delete is offered on the pulled help. After confirming, its server state is deleted.
		assertTrue(await(() -> "deleted".equals(backend.help(second).get("state"))));
		// a help with a trade under way stays
		assertEquals("99010207", post("/app/resourceSell/delete", "resourceId", firstHelp()).getCode());
	}

	/** A published help that sold: its page (as my published list opens it) lists the buyer. */
	@Test
	public void soldHelpListsItsBuyer() throws Exception {
		bought("300");
		login("13900000041", "老王");
		// Type 2 is what the published list passes when it opens a help's page.
		Intent i = new Intent(ctx, HelpReleaseDetailActivity.class).putExtra("id", firstHelp()).putExtra("type", 2);
		HelpReleaseDetailActivity detail = open(HelpReleaseDetailActivity.class, i);
		ListView orders = detail.findViewById(R.id.lv_help);
		// Headers and footers count in the adapter, so the test waits until there are more items
		// than those.
		assertTrue(await(() -> orders.getAdapter() != null && orders.getAdapter().getCount() > orders.getHeaderViewsCount() + orders.getFooterViewsCount()));
		// The first buyer row sits just after the header views.
		View row = orders.getAdapter().getView(orders.getHeaderViewsCount(), null, orders);
		// the buyer's name on the server (the phone number until a nickname is set)
		assertEquals("13900000042", text(row, R.id.tv_name));
		assertTrue(text(row, R.id.tv_price).contains("300"));
	}

	/**
	 * Returns 0 when no adapter is set yet, so it can be polled safely during loading.
	 */
	static int released(ListView l) {
		int n = 0;
		for (int i = 0; l.getAdapter() != null && i < l.getAdapter().getCount(); i++) {
			n += l.getAdapter().getItem(i) instanceof HelpReleasedInfo ? 1 : 0;
		}
		return n;
	}

	/**
	 * Scans the server's help ids 1 through 99 for the first title published by bought. It returns
	 * an empty string when none matches.
	 */
	String firstHelp() {
		for (int i = 1; i < 100; i++) {
			java.util.Map<String, Object> h = backend.help(String.valueOf(i));
			if (h != null && "代理华东区渠道".equals(h.get("title"))) {
				return String.valueOf(i);
			}
		}
		return "";
	}

	/**
	 * getDeclaredField reads only fields declared on the object's own runtime class, not inherited
	 * ones.
	 */
	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
