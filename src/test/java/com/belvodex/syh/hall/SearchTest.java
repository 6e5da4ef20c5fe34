/*
 * Checks the global search page and the search history kept in the local database. The first test
 * seeds two hall projects, clears the history, searches from SearchFragment and follows the
 * moments type. The second writes history rows straight through DBHelper and reads them back by
 * type and in order.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.SearchInfo;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.fragment.search.SearchDynamicFragment;
import com.belvodex.syh.ui.fragment.search.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The global search (SearchActivity type 0, as the chat and found tabs open it) and its history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends HallTestBase {

	@Test
	public void searchProjectsAndRemember() throws Exception {
		int owner = backend.addMember("13800000101", "pw", "许二");
		backend.addHallProject(owner, "青岛港码头装修工程", "码头办公楼装修");
		backend.addHallProject(owner, "济南高铁站扩建", "站房扩建");
		member("13800000102", "何三");
		// History is cleared so that getSearchList(2) below holds only this search.
		DBHelper.getInstance().deleteSearch();

		SearchActivity a = start(SearchActivity.class, new Intent().putExtra("type", 0));
		assertTrue(shown(a) instanceof SearchFragment);
		// One search fills both type rows with the word and makes the type list sv_type visible.
		search(view(a, R.id.layout_clear), "装修");
		assertEquals(View.VISIBLE, view(a, R.id.sv_type).getVisibility());
		assertEquals("装修", text(a, R.id.tv_search_project));
		assertEquals("装修", text(a, R.id.tv_search_dynamic));

		click(a, R.id.layout_dynamic);
		assertTrue(shown(a) instanceof SearchDynamicFragment);
		ListView found = (ListView) view(a, R.id.lv_search);
		// Only one of the two seeded projects has the word in its title, so only that one is
		// listed.
		assertTrue(await(() -> rows(found) == 1));
		View row = found.getAdapter().getView(0, null, found);
		assertEquals("青岛港码头装修工程", ((android.widget.TextView) row.findViewById(R.id.tv_title)).getText().toString());

		// the hall search is remembered as its own type, apart from the global list
		List<SearchInfo> moments = DBHelper.getInstance().getSearchList(2);
		assertEquals("装修", moments.get(0).getSearch());
	}

	/** The global history: newest first, one row per text and type (a repeat moves up), hall searches kept apart. */
	@Test
	public void historyOrderAndTypes() throws Exception {
		DBHelper db = DBHelper.getInstance();
		db.deleteSearch();
		db.insertSearch("幕墙", 1);
		Thread.sleep(5);
		db.insertSearch("王总", 4);
		Thread.sleep(5);
		db.insertSearch("装修", 2);
		Thread.sleep(5);
		db.insertSearch("监理", 5);
		Thread.sleep(5);
		// Repeating 幕墙 under type 1 moves it up instead of adding a row. Type 2's 装修 stays out of
		// getSearchList(), which leaves three rows: 幕墙, 监理, 王总.
		db.insertSearch("幕墙", 1);

		List<SearchInfo> all = db.getSearchList();
		assertEquals(3, all.size());
		assertEquals("幕墙", all.get(0).getSearch());
		assertEquals(1, all.get(0).getType());
		assertEquals("监理", all.get(1).getSearch());
		assertEquals("王总", all.get(2).getSearch());
		assertEquals(1, db.getSearchList(5).size());

		// deleteSearch(type, text) removes one row, and deleteSearch(type) removes every row of
		// that type, which leaves 监理 on top.
		db.deleteSearch(4, "王总");
		assertEquals(2, db.getSearchList().size());
		db.deleteSearch(1);
		assertEquals("监理", db.getSearchList().get(0).getSearch());
	}
}
