/*
 * Runs the project, resource and supplier search screens against the replacement server and checks
 * which results show and what search history AppConfig keeps. Each search goes through one helper
 * that types into edit_query, fires the IME search action, waits and drains the main looper. The
 * subscription test stores keyword and stage rows in Room off the main thread through io, picks
 * areas on the location screen, and checks that MySubscribeActivity lists only the projects those
 * rows select.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DbInitializer;
import com.belvodex.syh.model.SubscribeEntity;
import com.belvodex.syh.ui.activity.AccountActivity;
import com.belvodex.syh.ui.activity.MySubscribeActivity;
import com.belvodex.syh.ui.activity.SearchBaseActivity;
import com.belvodex.syh.ui.activity.SearchProjectActivity;
import com.belvodex.syh.ui.activity.SearchResActivity;
import com.belvodex.syh.ui.activity.SearchSupplierActivity;
import com.belvodex.syh.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** Search projects, resources and suppliers with history; subscribe to projects and read the matches. */
@RunWith(RobolectricTestRunner.class)
public class KotlinSearchTest extends KotlinTestBase {

	private static void search(SearchBaseActivity<?> s, String keyword) throws Exception {
		EditText q = s.findViewById(id("edit_query"));
		q.setText(keyword);
		q.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// past the query's debounce
		Thread.sleep(400);
		// Drains the main looper so results posted back to the UI thread are on screen before the
		// caller asserts.
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void searchAllThreeKindsAndKeepHistory() throws Exception {
		// Only the first name contains 幕墙, so the check at 58 proves that the project search
		// filters.
		backend.addProject("滨江大厦幕墙工程", null, null, null, "");
		backend.addProject("机场航站楼", null, null, null, "");
		String supplier = login("幕墙老张");
		// The company name set here is what the supplier search at 72 must show.
		api("POST", "account/profile", supplier, java.util.Collections.singletonMap("company", "老张幕墙公司"));
		publishResource(supplier, "幕墙施工资源", 3000);
		publishResource(supplier, "电梯安装资源", 3000);
		// The session now belongs to this second user, who does the searching.
		login("找资源的人");

		// Built through a controller rather than start, so the screen can be torn down at 61 and
		// the history checked afterwards.
		ActivityController<SearchProjectActivity> pc = Robolectric.buildActivity(SearchProjectActivity.class, intent(SearchProjectActivity.class)).setup();
		search(pc.get(), "幕墙");
		assertShows(pc.get(), "滨江大厦幕墙工程");
		assertFalse(shows(pc.get(), "机场航站楼"));
		search(pc.get(), "航站楼");
		assertShows(pc.get(), "机场航站楼");
		pc.pause().stop().destroy();
		// newest first, kept when the screen closes
		assertEquals(Arrays.asList("航站楼", "幕墙"), AppConfig.getProjectSearchHistory(RuntimeEnvironment.getApplication()));

		SearchResActivity res = start(SearchResActivity.class, intent(SearchResActivity.class));
		search(res, "电梯");
		assertShows(res, "电梯安装资源");
		assertFalse(shows(res, "幕墙施工资源"));

		SearchSupplierActivity sup = start(SearchSupplierActivity.class, intent(SearchSupplierActivity.class));
		search(sup, "老张");
		assertShows(sup, "老张幕墙公司");
		// Tapping the supplier row must ask to open AccountActivity, which next checks.
		tapText(sup, "幕墙老张");
		next(AccountActivity.class);
	}

	@Test
	public void historyHoldsTenNewestFirstWithoutRepeats() throws Exception {
		login("常搜的人");
		ActivityController<SearchResActivity> c = Robolectric.buildActivity(SearchResActivity.class, intent(SearchResActivity.class)).setup();
		// Eleven distinct words leave 词11 down to 词2, with 词1 pushed out. Repeating 词5 moves it to
		// the front instead of adding a copy, so the list stays at ten.
		for (int i = 1; i <= 11; i++) {
			search(c.get(), "词" + i);
		}
		search(c.get(), "词5");
		c.pause().stop().destroy();
		List<String> h = AppConfig.getResSearchHistory(RuntimeEnvironment.getApplication());
		assertEquals(Arrays.asList("词5", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2"), h);
	}

	@Test
	public void subscribedKeywordsAreasAndStagesPickTheProjects() throws Exception {
		// 上海市 (5) and its 黄浦区 (6); 东城区 (2) is in 北京市; stages 3 = bidding, 5 = completion
		backend.addProject("黄浦办公楼招标", "6", null, "3", "");
		backend.addProject("东城学校竣工", "2", null, "5", "");
		// Area 2 and stage 1 are what later drop this project once the area and stage rows are
		// stored.
		backend.addProject("外滩酒店装修", "2", null, "1", "酒店精装修");
		login("订阅者");

		// keywords, as the stored row (no screen reaches the keyword screen, SetKeywordActivity)
		io(() -> {
			// Of the three names, only 外滩酒店装修 contains 酒店, which gives the checks at 105 and 106.
			DbInitializer.Database.subscribeDao().insert(new SubscribeEntity(SubscribeEntity.TYPE_KEYWORD, new String[] {"酒店"}));
			return null;
		});

		MySubscribeActivity m = start(MySubscribeActivity.class, intent(MySubscribeActivity.class));
		assertShows(m, "外滩酒店装修");
		assertFalse(shows(m, "黄浦办公楼招标"));

		// areas: picked on the screen the manage menu opens (the home screen stored the server's areas)
		start(com.belvodex.syh.ui.activity.MainActivity.class, intent(com.belvodex.syh.ui.activity.MainActivity.class));
		// Waits for the home screen's area rows to be stored before the picker is opened.
		assertTrue(await(() -> !io(() -> DbInitializer.Database.areaDao().getAll()).isEmpty()));
		// The manage item makes the app ask for the location screen, which is then started from
		// that very intent.
		org.robolectric.Shadows.shadowOf(m).clickMenuItem(R.id.menu_manage);
		com.belvodex.syh.ui.activity.ProjectLocationSelectedActivity areas = start(com.belvodex.syh.ui.activity.ProjectLocationSelectedActivity.class,
				next(com.belvodex.syh.ui.activity.ProjectLocationSelectedActivity.class));
		// Waits for two lists with the first one filled, so that tapping a row in the first list
		// can fill the second.
		assertTrue(await(() -> lists(areas.getWindow().getDecorView(), new java.util.ArrayList<>()).size() == 2
				&& lists(areas.getWindow().getDecorView(), new java.util.ArrayList<>()).get(0).getAdapter().getCount() > 1));
		java.util.List<android.widget.ListView> l = lists(areas.getWindow().getDecorView(), new java.util.ArrayList<>());
		tapRow(l.get(0), "上海市");
		tapRow(l.get(1), "黄浦区");
		// Calls the confirm handler directly, then waits until the area subscription row exists.
		areas.onConfirmClick(areas.findViewById(id("confirm_button")));
		assertTrue(await(() -> io(() -> DbInitializer.Database.subscribeDao().getAreaSubscribe()) != null));
		// the open list follows the new areas: nothing about 酒店 in 黄浦区
		assertShows(m, m.getString(R.string.empty_my_subscribe));
		assertFalse(shows(m, "外滩酒店装修"));
		// stages (no screen of their own here) and no keywords, as stored rows
		io(() -> {
			// The emptied keyword row lets 黄浦办公楼招标, which lacks 酒店, be chosen by area and stage
			// alone.
			DbInitializer.Database.subscribeDao().insert(new SubscribeEntity(SubscribeEntity.TYPE_KEYWORD, new String[0]));
			DbInitializer.Database.subscribeDao().insert(new SubscribeEntity(SubscribeEntity.TYPE_STAGE, new String[] {"3"}));
			return null;
		});
		// the projects of that area and stage come back
		MySubscribeActivity m2 = start(MySubscribeActivity.class, intent(MySubscribeActivity.class));
		assertShows(m2, "黄浦办公楼招标");
		// 东城学校竣工 has area 2 and stage 5, so both the area and the stage filter leave it out.
		assertFalse(shows(m2, "东城学校竣工"));
	}

	/** Room refuses the main thread: the database is used from another thread, as the screens do. */
	private static <T> T io(java.util.concurrent.Callable<T> work) throws Exception {
		// Uses a fresh single thread for each call. get blocks until the work ends and rethrows
		// any failure wrapped in an ExecutionException. The finally shuts the executor down even
		// when the work throws.
		java.util.concurrent.ExecutorService e = java.util.concurrent.Executors.newSingleThreadExecutor();
		try {
			return e.submit(work).get();
		} finally {
			e.shutdown();
		}
	}
}
