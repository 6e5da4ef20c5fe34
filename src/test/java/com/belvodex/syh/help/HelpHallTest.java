/*
 * Checks the help hall list and its filter by kind. Two helps are published under one login, and
 * the hall, opened under another, is read through titles(). The search icon leads to the condition
 * screen, where picking the first kind and searching must leave only the matching help.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpInfo;
import com.belvodex.syh.ui.activity.HelpConditionActivity;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.dialog.HelpHelpDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The help hall lists the published helps, newest first, and the filter narrows them by the kind of help. */
@RunWith(RobolectricTestRunner.class)
public class HelpHallTest extends HelpTestBase {

	/**
	 * Collects titles in adapter order, skipping any item that is not HelpInfo, so it does not
	 * depend on what is laid out; it throws if the list has no adapter yet.
	 */
	static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof HelpInfo) {
				titles.add(((HelpInfo) item).getTitle());
			}
		}
		return titles;
	}

	@Test
	public void browseAndFilterByHelp() throws Exception {
		login("13900000011", "卖家");
		publish("代理华东区渠道", "300", "10", "proxy");
		publish("协助办理工商注册", "200", "90", "assort");
		int buyer = login("13900000012", "买家");

		HelpListActivity hall = open(HelpListActivity.class, null);
		ListView list = hall.findViewById(R.id.lv_help);
		// The wait checks for an adapter first because titles(...) cannot run without one.
		assertTrue(await(() -> list.getAdapter() != null && titles(list).size() == 2));
		// The later-published help comes first.
		assertEquals("[协助办理工商注册, 代理华东区渠道]", titles(list).toString());
		// the first row shows its price and kind
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("¥200", text(row, R.id.tv_price));
		assertEquals(ctx.getString(R.string.help_type_assort), text(row, R.id.tv_help));
		assertTrue(buyer > 0);

		// search → the condition screen → pick the kind "proxy" → search
		hall.findViewById(R.id.iv_search).performClick();
		HelpConditionActivity condition = next(hall, HelpConditionActivity.class);
		condition.findViewById(R.id.layout_help).performClick();
		idle();
		// The kind dialog is taken from the fragment manager; get() throws if it was not shown.
		HelpHelpDialogFragment dialog = (HelpHelpDialogFragment) condition.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f instanceof HelpHelpDialogFragment).findFirst().get();
		ListView choices = dialog.getDialog().findViewById(R.id.list);
		// Choice 0 must set the kind text to help_type_proxy, which keeps only the proxy help in
		// the search results.
		choices.performItemClick(choices.getChildAt(0), 0, 0);
		idle();
		assertEquals(ctx.getString(R.string.help_type_proxy), text(condition.findViewById(R.id.fragment), R.id.tv_help));
		condition.findViewById(R.id.tv_search).performClick();
		SearchActivity search = next(condition, SearchActivity.class);
		ListView found = search.findViewById(R.id.lv_search);
		assertTrue(await(() -> titles(found).size() == 1));
		assertEquals("[代理华东区渠道]", titles(found).toString());
	}
}
