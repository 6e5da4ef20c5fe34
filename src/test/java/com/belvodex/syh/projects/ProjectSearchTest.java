/*
 * Walks the project library's filter from NearActivity into SearchActivity. It picks category 住宅
 * and a minimum investment of 1 亿, and checks that a keyword containing a sign is refused with a
 * toast. It then searches with the subscription box ticked. Because the web view only records the
 * url it was told to load, fetch requests that url directly to read the result page, and the
 * backend is checked for the saved subscription. Last, it feeds the paid result's link to the web
 * view client and expects the bean dialog, with no screen opened and no beans charged.
 */
package com.belvodex.syh.projects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.NearActivity;
import com.belvodex.syh.ui.activity.SearchActivity;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.ui.dialog.ProjectCategoryDialogFragment;
import com.belvodex.syh.ui.fragment.found.NearFragment;
import com.belvodex.syh.ui.fragment.found.NearSubscribeFragment;
import com.belvodex.syh.ui.fragment.found.SearchMoneyFragment;
import com.belvodex.syh.ui.fragment.search.SearchProjectFragment;
import com.belvodex.syh.view.ClearEditText;
import com.belvodex.syh.view.webview.LoadingWebLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The project library's filter (NearActivity → SearchActivity type 6), its search page, saved as my subscription. */
@RunWith(RobolectricTestRunner.class)
public class ProjectSearchTest extends ProjectsTestBase {

	/** What a web engine gets for the url the web view was told to load. */
	private static String fetch(String url) throws Exception {
		// the engine sends the query's Chinese percent-encoded
		HttpURLConnection c = (HttpURLConnection) new URL(new java.net.URI(url).toASCIIString()).openConnection();
		// The input stream is closed by the try-with-resources block. The body is decoded as UTF-8
		// so the Chinese project names can be searched with contains.
		try (InputStream in = c.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			in.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}

	@Test
	public void filterSearchSavedAsSubscriptionAndPaidResultAsksBeans() throws Exception {
		int me = login("13900000321");
		// With keyword 安置, category 1 and at least 10000 万: big matches with 20000, 城西安置房 fails
		// with 5000, and 安置区医院 fails on its category (5). Only big should appear.
		String big = backend.addNearProject("城东安置房二期", "1", "住宅", "3", "施工", 5, 30.2, 120.1, "investmentAmount", "20000");
		backend.addNearProject("城西安置房", "1", "住宅", "3", "施工", 0, 30.2, 120.1, "investmentAmount", "5000");
		backend.addNearProject("安置区医院", "5", "医院", "2", "设计", 0, 30.2, 120.1, "investmentAmount", "30000");

		// the project library's filter button starts the search screen
		NearActivity library = Robolectric.buildActivity(NearActivity.class).setup().get();
		top(library);
		NearFragment near = (NearFragment) shown(library);
		near.getView().findViewById(R.id.tv_right).performClick();
		// The library's filter button (tv_right) must start SearchActivity.
		Intent search = started(library);
		assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
		// The captured intent is replayed so SearchActivity receives the extras the library set.
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search).setup().get();
		top(activity);
		NearSubscribeFragment filter = (NearSubscribeFragment) shown(activity);

		// category 住宅
		filter.getView().findViewById(R.id.layout_category).performClick();
		assertTrue(await(() -> find(activity, ProjectCategoryDialogFragment.class) != null));
		((ListView) find(activity, ProjectCategoryDialogFragment.class).getDialog().findViewById(R.id.list)).performItemClick(null, 1, 0);
		settle();
		assertEquals("住宅", ((TextView) filter.getView().findViewById(R.id.tv_category)).getText().toString());
		// investment at least 1 亿
		amountInYi(activity, filter.getView(), "1");
		// Waits until the amount screen has closed and the filter page is back, before the keyword
		// field is used.
		assertTrue(await(() -> find(activity, SearchMoneyFragment.class) == null && filter.getView() != null));

		// a keyword with a sign is refused and nothing is searched
		ClearEditText key = (ClearEditText) filter.getView().findViewById(R.id.layout_clear);
		// The "!" makes the keyword invalid, so the tap below must not open a search.
		key.setEditText("安置!");
		settle();
		filter.getView().findViewById(R.id.tv_search).performClick();
		settle();
		// No results fragment exists after the refused search.
		assertNull(find(activity, SearchProjectFragment.class));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.key_wrong), lastToast());

		// keyword 安置, "save as subscription", search
		key.setEditText("安置");
		// Ticks "save as subscription" so the search request also stores the filter.
		filter.getView().findViewById(R.id.cb_subscribe).performClick();
		settle();
		filter.getView().findViewById(R.id.tv_search).performClick();
		assertTrue(await(() -> find(activity, SearchProjectFragment.class) != null));
		WebView web = ((LoadingWebLayout) find(activity, SearchProjectFragment.class).getView().findViewById(R.id.layout_web)).getLoadingWebView();
		String url = shadowOf(web).getLastLoadedUrl();
		// The url is passed as the assertion message, so a failure shows what was loaded.
		assertTrue(url, url.startsWith(backend.url() + "/app/projectSecond/searchWap?"));

		// the page lists the one match and saves the filter (1 亿 sent as 10000 万)
		String page = fetch(url);
		assertTrue(page.contains("城东安置房二期"));
		assertFalse(page.contains("城西安置房"));
		assertFalse(page.contains("安置区医院"));
		assertEquals("1", backend.subscriptionOf(me).get("categoryId"));
		assertEquals("安置", backend.subscriptionOf(me).get("word"));
		assertEquals("10000", backend.subscriptionOf(me).get("investmentAmount"));

		// tapping the paid result without beans: the bean dialog, nothing opens
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, backend.url() + "/app/projectSecond/project?id=" + big);
		// The bean dialog may be added to the activity's manager or to the results fragment's
		// child manager, so both are polled.
		assertTrue(await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NearBeanDialogFragment)
				|| find(activity, SearchProjectFragment.class).getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NearBeanDialogFragment)));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(0, backend.beans(me));
	}

	/**
	 * Uses the standard toast text when there is one. Otherwise it reads the content TextView of
	 * the toast's custom view, and it returns null when no toast was shown.
	 */
	private static String lastToast() {
		android.widget.Toast t = ShadowToast.getLatestToast();
		if (ShadowToast.getTextOfLatestToast() != null) {
			return ShadowToast.getTextOfLatestToast();
		}
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.content)).getText().toString();
	}
}
