/*
 * Checks the global search's people, help and project types against the test backend, then the
 * history each type leaves. Setup logs in a member and publishes two helps as them. It then adds a
 * second member whose name also holds the people search word, a moment by a third member that
 * mentions that name, logs in a fourth member and seeds two nearby projects. Searches from
 * SearchFragment open SearchSpreadFragment, SearchHelpFragment and SearchProjectFragment in turn,
 * with onBackPressed returning to SearchFragment between types. words(...) and get(...) read back
 * the history and the project page's HTML.
 */
package com.belvodex.syh.hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.fragment.search.SearchFragment;
import com.belvodex.syh.ui.fragment.search.SearchHelpFragment;
import com.belvodex.syh.ui.fragment.search.SearchProjectFragment;
import com.belvodex.syh.ui.fragment.search.SearchSpreadFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The global search's people and help types show what the server finds; each is remembered under its type. */
@RunWith(RobolectricTestRunner.class)
public class SearchTypesTest extends HallTestBase {

	@Test
	public void peopleAndHelps() throws Exception {
		member("13800000221", "王建材");
		// Both helps are published as the member created on the line above.
		helpOf("建材供应渠道对接", "300");
		helpOf("工商注册代办", "200");
		backend.addMember("13800000222", "pw", "王建国");
		backend.addMoment(backend.addMember("13800000224", "pw", "陶一"), "和王建国谈妥了合作");
		member("13800000223", "邹九");
		backend.addNearProject("建材城二期", "1", "住宅", "1", "前期准备", 0, 39.9, 116.4);
		backend.addNearProject("滨江花园", "1", "住宅", "1", "前期准备", 0, 39.9, 116.4);
		DBHelper.getInstance().deleteSearch();

		SearchActivity a = start(SearchActivity.class, new Intent().putExtra("type", 0));
		// "王建" matches both member names, so two rows appear with no "more" entry. The phone
		// section stays hidden, and one moment mentions the word.
		search(view(a, R.id.layout_clear), "王建");
		click(a, R.id.layout_spread);
		assertTrue(shown(a) instanceof SearchSpreadFragment);
		assertTrue(await(() -> view(a, R.id.sv_all).getVisibility() == View.VISIBLE));
		assertEquals(View.VISIBLE, view(a, R.id.layout_name).getVisibility());
		ListView names = (ListView) view(a, R.id.lv_name);
		assertEquals(2, rows(names));
		assertEquals(View.GONE, view(a, R.id.layout_name_more).getVisibility());
		assertEquals(View.GONE, view(a, R.id.layout_phone).getVisibility());
		// whose moments mention the words
		assertEquals(View.VISIBLE, view(a, R.id.layout_dynamic).getVisibility());
		assertEquals(1, rows((ListView) view(a, R.id.lv_dynamic)));
		assertEquals(View.GONE, view(a, R.id.tv_null).getVisibility());

		// nothing found: the empty note
		search(view(a, R.id.layout_clear), "不存在的人");
		// A word that matches nothing swaps the result scroll view for the empty note. It is still
		// remembered under the people type.
		assertTrue(await(() -> view(a, R.id.tv_null).getVisibility() == View.VISIBLE));
		assertEquals(View.GONE, view(a, R.id.sv_all).getVisibility());

		a.onBackPressed();
		idle();
		assertTrue(shown(a) instanceof SearchFragment);
		search(view(a, R.id.layout_clear), "建材");
		click(a, R.id.layout_help);
		assertTrue(shown(a) instanceof SearchHelpFragment);
		ListView helps = (ListView) view(a, R.id.lv_search);
		// Only the help whose title contains 建材 is listed.
		assertTrue(await(() -> rows(helps) == 1));
		View row = helps.getAdapter().getView(0, null, helps);
		assertEquals("建材供应渠道对接", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

		// the project library's search page, with the word
		a.onBackPressed();
		idle();
		click(a, R.id.layout_project);
		assertTrue(shown(a) instanceof SearchProjectFragment);
		// The project type loads a web page instead of a list, and its URL carries the word
		// between & separators.
		String page = shadowOf((WebView) view(a, R.id.web_view)).getLastLoadedUrl();
		assertTrue(page, page.contains("&word=建材&"));
		// The page is fetched again from the test backend: the path from /app/ on is kept and
		// backend.url() is put in front of it.
		String html = get(backend.url() + page.substring(page.indexOf("/app/")));
		// Both near projects were seeded with the same values apart from the name, so only the
		// name decides the match: 建材城二期 is in and 滨江花园 is out.
		assertTrue(html, html.contains("建材城二期") && !html.contains("滨江花园"));

		// each type remembers its own words, newest first
		assertEquals("[不存在的人, 王建]", words(4));
		// People searches are stored as type 4, help as type 5 and project as type 1. The people
		// list holds both of its words, newest first.
		assertEquals("[建材]", words(5));
		assertEquals("[建材]", words(1));
	}

	/**
	 * Joins one type's remembered texts in the order DBHelper returns them, for example "[建材]".
	 */
	private static String words(int type) {
		java.util.List<String> list = new java.util.ArrayList<>();
		for (com.belvodex.syh.entites.SearchInfo i : DBHelper.getInstance().getSearchList(type)) {
			list.add(i.getSearch());
		}
		return list.toString();
	}

	/**
	 * Only the word 建材 is replaced by its percent-encoded form before the URL is opened. The whole
	 * body is read and decoded as UTF-8.
	 */
	private static String get(String url) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url.replace("建材", "%E5%BB%BA%E6%9D%90")).openConnection();
		try (java.io.InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/** Publishes a help as the logged-in user through the server's save path. */
	private void helpOf(String title, String price) throws Exception {
		// Only the title and price vary between calls, and the description is built from the
		// title. The answer's info must carry code 10000000 for the help to count as saved.
		RequestInfo answer = request("http://mobile.app.example/app/resourceSell/save", "title", title, "myPromise", "", "isShared", "false",
				"isAssort", "false", "isProxy", "true", "supportHelpOther", "", "categoryId", "10", "areaIds", "110000",
				"description", title + "，详见面谈", "price", price, "shareType", "-1", "stageId", "", "isFromPartnerApplication", "false").info;
		assertEquals("10000000", answer.getCode());
	}
}
