/*
 * Covers publishing a resource in steps, then unlocking one as a buyer. home() starts MainActivity
 * and waits until the industry table is filled, because step 1's pickers read from it; io() runs
 * those DAO queries off the test's main thread. After publishing, the result is checked through
 * the mine and bought API calls and on MyPublishActivity. The buyer test checks the wallet balance
 * before and after paying, and the dial target once the resource is unlocked.
 */
package com.belvodex.syh.kotlin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DbInitializer;
import com.belvodex.syh.ui.activity.MainActivity;
import com.belvodex.syh.ui.activity.MyPublishActivity;
import com.belvodex.syh.ui.activity.PublishRes1Activity;
import com.belvodex.syh.ui.activity.PublishRes3Activity;
import com.belvodex.syh.ui.activity.ResourceDetailActivity;
import com.belvodex.syh.ui.widget.ResServiceCardView;
import com.belvodex.syh.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Publish a resource in its steps, view and unlock one, my publishes. */
@RunWith(RobolectricTestRunner.class)
public class KotlinResourceTest extends KotlinTestBase {

	/**
	 * Runs the work on a fresh single-thread executor and blocks for its result, shutting the
	 * executor down whether the work returns or throws; get() rethrows failures wrapped in
	 * ExecutionException.
	 */
	private static <T> T io(Callable<T> work) throws Exception {
		ExecutorService e = Executors.newSingleThreadExecutor();
		try {
			return e.submit(work).get();
		} finally {
			e.shutdown();
		}
	}

	/** The home screen stores the server's selections (industries, areas) that the publish screens pick from. */
	private static void home() throws Exception {
		start(MainActivity.class, intent(MainActivity.class));
		// await repeats the query until the industry list is non-empty.
		assertTrue(await(() -> !io(() -> DbInitializer.Database.industryDao().getAll()).isEmpty()));
	}

	private static void fillService(ResServiceCardView card, String name, String price, String desc) {
		card.getNameEdit().setText(name);
		card.getPriceEdit().setText(price);
		card.getDescEdit().setText(desc);
	}

	/** Taps item i of the list dialog on screen. */
	private static void pick(int i) {
		// The latest dialog must be a support-library AlertDialog, or the cast fails; idling the
		// main looper afterwards runs the pending tasks so the pick takes effect before the next
		// step.
		android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
		d.getListView().performItemClick(null, i, i);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void publishInStepsThenSeeItInMyPublishes() throws Exception {
		String me = login("发布者");
		home();
		PublishRes1Activity p1 = start(PublishRes1Activity.class, intent(PublishRes1Activity.class));
		View v = p1.getWindow().getDecorView();
		// nothing filled in: told what is missing
		p1.onSubmitClick(v);
		// With nothing filled in, the first field missing is the name.
		assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
		((EditText) v.findViewWithTag("binding_1")).setText("塔吊租赁资源");
		// The condition never holds, so this only waits, and its result is ignored.
		await(() -> false);
		p1.onAreaClick(v);
		// Confirming the area dialog at once accepts whatever it preselects.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		p1.onIndustryClick(v);
		pick(0);
		p1.onStageClick(v);
		// Stage position 3 is saved as "BIDDING", as the check below expects.
		pick(3);
		p1.onSubmitClick(v);

		PublishRes3Activity p3 = start(PublishRes3Activity.class, next(PublishRes3Activity.class));
		ViewGroup services = p3.findViewById(id("layout_services"));
		// An empty first service card blocks submission with the service-name toast.
		p3.onSubmitClick(services);
		assertEquals("请填写服务名称", ShadowToast.getTextOfLatestToast());
		fillService((ResServiceCardView) services.getChildAt(0), "塔吊出租", "1200", "按月计费");
		p3.onAddClick(services);
		assertEquals(2, services.getChildCount());
		fillService((ResServiceCardView) services.getChildAt(1), "司机配备", "19.99", "持证上岗");
		p3.onSubmitClick(services);
		// Success is detected by any activity start, after which the success toast is checked.
		assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertEquals(p3.getString(R.string.publish_res_success_toast), ShadowToast.getTextOfLatestToast());

		List<Map<String, Object>> mine = (List<Map<String, Object>>) api("GET", "resources/mine?page=1&pageSize=20", me).get("data");
		assertEquals(1, mine.size());
		Map<String, Object> r = mine.get(0);
		assertEquals("塔吊租赁资源", r.get("name"));
		// The price is the sum of the service prices in cents: "1200" gives 120000 and "19.99"
		// gives 1999, so 120000 + 1999 = 121999.
		assertEquals(121999.0, ((Number) r.get("price")).doubleValue(), 0);
		assertEquals(2, ((List<?>) r.get("services")).size());
		assertEquals("BIDDING", r.get("stage"));

		// After publishing, the next started activity is the list of my publishes.
		MyPublishActivity my = start(MyPublishActivity.class, next(MyPublishActivity.class));
		assertShows(my, "塔吊租赁资源");
	}

	@Test
	@SuppressWarnings("unchecked")
	public void payToUnlockThenCallAndShare() throws Exception {
		String author = login("资源作者");
		String authorPhone = lastPhone();
		String id = publishResource(author, "商场保洁资源", 5000);
		String buyer = login("买家");
		account(buyer);
		backend.credit(buyer, 8000, "充值");
		home();
		// The balance of 8000 reaches the local account only after the home screen refreshes it,
		// hence the await.
		assertTrue(await(() -> AccountUtils.getCurrentAccount().getWallet() == 8000L));

		ResourceDetailActivity d = start(ResourceDetailActivity.class, intent(ResourceDetailActivity.class).putExtra("extra_resource_id", id));
		assertShows(d, "商场保洁资源");
		View phone = d.findViewById(id("btn_phone"));
		d.onPhoneClick(phone);
		// Before buying, the phone button only shows the not-bought toast.
		assertEquals(d.getString(R.string.resource_account_not_buy), ShadowToast.getTextOfLatestToast());

		// pay from the wallet, as the voice button offers
		d.findViewById(id("voice_view")).performClick();
		AlertDialog pay = ShadowAlertDialog.getLatestAlertDialog();
		pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The phone button becomes activated once the purchase unlocks the resource.
		assertTrue(await(() -> phone.isActivated()));
		// The wallet started at 8000 and the resource costs 5000, so 8000 − 5000 = 3000 is left.
		assertEquals(3000.0, ((Number) account(buyer).get("wallet")).doubleValue(), 0);
		d.onPhoneClick(phone);
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// Once unlocked, dialling targets the author's phone.
		assertEquals("tel:" + authorPhone, dial.getDataString());

		shadowOf(d).clickMenuItem(R.id.menu_share);
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

		// my bought resources
		MyPublishActivity my = start(MyPublishActivity.class, intent(MyPublishActivity.class).putExtra("extra_tab_poi", 1));
		assertShows(my, "商场保洁资源");
		assertFalse(((List<?>) api("GET", "resources/bought?page=1&pageSize=20", buyer).get("data")).isEmpty());
	}
}
