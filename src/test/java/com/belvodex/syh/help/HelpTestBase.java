package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.HelpBusinessDetailActivity;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.http.HttpHelp;
import com.belvodex.syh.http.ServerPerTest;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.util.VariableUtil;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The help jobs' common setup: the replacement server, accounts registered and logged in through the app's own
 * request code (as BackendRequestTest does), helps published through the server's save path, and the running
 * activity reported as the task's top one (BaseFragment.startActivity starts screens only from the top activity).
 */
public abstract class HelpTestBase extends ServerPerTest {
	static final String APP = "http://mobile.app.example";
	protected Context ctx;

	@Before
	public void context() {
		ctx = RuntimeEnvironment.getApplication();
	}

	/** Posts through the app's HttpHelp as the logged-in user and returns the answer. */
	RequestInfo post(String path, String... kv) throws Exception {
		return request(APP + path, kv).info;
	}

	/** Registers an account with its SMS code and logs it in (session key, user id, sign 2, a nickname). */
	int login(String phone, String nick) throws Exception {
		VariableUtil.setSign(0);
		registerPhone(backend, phone, "pw1");
		appLogin(phone, "pw1");
		SharedPreferencesUtil.setSharedString("name", nick);
		// the user's IM kit, as the app's login sets it up
		com.belvodex.syh.im.IMloginHelper.getInstance().initIMKit(String.valueOf(VariableUtil.getUser()));
		// the profile is complete (the publish entries ask for it first)
		SharedPreferencesUtil.setSharedInt("page_edit", 1);
		return VariableUtil.getUser();
	}

	/** Publishes a help as the logged-in user through the server's save path; returns its id. */
	String publish(String title, String price, String categoryId, String help) throws Exception {
		RequestInfo r = post("/app/resourceSell/save", "title", title, "myPromise", "", "isShared", String.valueOf("share".equals(help)),
				"isAssort", String.valueOf("assort".equals(help)), "isProxy", String.valueOf("proxy".equals(help)), "supportHelpOther", "",
				"categoryId", categoryId, "areaIds", "110000", "description", title + "，详见面谈", "price", price, "shareType", "-1",
				"stageId", "", "isFromPartnerApplication", "false");
		assertEquals(r.getMessage(), "10000000", r.getCode());
		return GsonUtil.fromJson(r.getJson(), "resourceId");
	}

	/** Starts an activity as BaseFragment.startActivity would and reports it as the task's top activity. */
	<T extends Activity> T open(Class<T> cls, Intent intent) throws Exception {
		ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(ctx, cls) : intent);
		T a = top(c.get());
		c.setup();
		idle();
		return a;
	}

	/** The next activity the given one started, built and made top. */
	<T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
		return open(cls, started(cls));
	}

	/** The fragment shown in the activity's R.id.fragment container. */
	static Fragment shown(FragmentActivity a) throws InterruptedException {
		idle();
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? null : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.content))
				.getText().toString();
	}

	/** The dialog fragment of the class that the activity shows (after idling), or null. */
	static <T extends Fragment> T dialog(FragmentActivity a, Class<T> cls) throws InterruptedException {
		idle();
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (cls.isInstance(f) && f.isAdded()) {
				return cls.cast(f);
			}
		}
		return null;
	}

	/** Taps the right button ("ok") of the two-button dialog the activity shows. */
	static String confirm(FragmentActivity a) throws InterruptedException {
		com.belvodex.syh.ui.base.BaseTwoDialogFragment d = dialog(a, com.belvodex.syh.ui.base.BaseTwoDialogFragment.class);
		assertNotNull("no two-button dialog", d);
		String content = text(d.getView(), R.id.tv_content);
		d.getView().findViewById(R.id.btn_right).performClick();
		idle();
		return content;
	}

	/** Taps the item with the given text in the fragment's more-menu (its MoreWindow field popWindow). */
	static void more(Fragment f, int text) throws Exception {
		java.lang.reflect.Field w = f.getClass().getDeclaredField("popWindow");
		w.setAccessible(true);
		Object window = w.get(f);
		java.lang.reflect.Field l = window.getClass().getDeclaredField("lvMore");
		l.setAccessible(true);
		android.widget.ListView list = (android.widget.ListView) l.get(window);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((com.belvodex.syh.entites.MoreInfo) list.getAdapter().getItem(i)).getText() == text) {
				list.performItemClick(null, i, i);
				idle();
				return;
			}
		}
		throw new AssertionError("no such menu item");
	}

	int seller;
	int buyer;

	/** The seller publishes, the buyer (with money in the wallet) buys; returns the order id. */
	String bought(String price) throws Exception {
		seller = login("13900000041", "老王");
		String id = publish("代理华东区渠道", price, "10", "proxy");
		buyer = login("13900000042", "小李");
		backend.recharge(buyer, "1000");
		return GsonUtil.fromJson(post("/app/resourceSell/buy", "resourceId", id).getJson(), "resourceOrderId");
	}

	/** Opens the trade as MeHelpFragment does (type 1 buy, 0 sale) and waits for its detail. */
	HelpBusinessDetailActivity trade(int type, String orderId) throws Exception {
		Intent i = new Intent(ctx, HelpBusinessDetailActivity.class).putExtra("type", type).putExtra("id", orderId);
		HelpBusinessDetailActivity a = open(HelpBusinessDetailActivity.class, i);
		View page = a.findViewById(R.id.fragment);
		assertTrue(await(() -> page.findViewById(R.id.sv_detail).getVisibility() == View.VISIBLE));
		return a;
	}

	static View page(HelpBusinessDetailActivity a) {
		return a.findViewById(R.id.fragment);
	}

	static boolean shows(View page, int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

}
