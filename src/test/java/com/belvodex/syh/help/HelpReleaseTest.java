/*
 * Drives the help publish form as a user would, starting from the hall's publish button in a
 * logged-in session. Each field is filled on its own input screen, and the test checks that the
 * form comes back after each one. The area is not picked on screen: it arrives as a posted RxBus
 * event. The form's button is tapped three times to check the order of its checks, from a missing
 * title to a missing price to a price over the maximum. Finally it checks the buyer's total shown
 * in the fee tip.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.HelpInfo;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.fragment.common.InputMoreFragment;
import com.belvodex.syh.ui.fragment.common.ReleaseTypeFragment;
import com.belvodex.syh.ui.fragment.help.HelpPromiseFragment;
import com.belvodex.syh.ui.fragment.help.HelpReleaseFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The publish form opened from the hall, filled through its input screens, and its checks of title and price. */
@RunWith(RobolectricTestRunner.class)
public class HelpReleaseTest extends HelpTestBase {

	@Test
	public void publishFromTheHallWithPriceChecks() throws Exception {
		// The phone's account is registered and logged in first, because the publish entry asks
		// for a complete profile and a session.
		login("13900000051", "老王");
		// the publish guide was seen before
		SharedPreferencesUtil.setSharedInt("first", 10);
		// The hall is built and reported as top, so its publish button can start the next screen.
		HelpListActivity hall = open(HelpListActivity.class, null);
		hall.findViewById(R.id.iv_release).performClick();
		idle();
		// The release screen is not built by the click itself: it is built from the intent the
		// hall started.
		HelpReleaseActivity release = next(hall, HelpReleaseActivity.class);
		View form = release.findViewById(R.id.fragment);
		// The fee tip is filled asynchronously, so the test polls until it names the platform's
		// 10% share.
		assertTrue(await(() -> text(form, R.id.tv_price_tip).contains("10%")));

		// nothing filled in: the title is asked for first
		form.findViewById(R.id.btn_help).performClick();
		idle();
		assertEquals(ctx.getString(R.string.help_title_null), toast());

		// title
		form.findViewById(R.id.layout_title).performClick();
		idle();
		// Switching to the input screen happens through fragment transactions, so the test waits
		// first. The assertion message lists the manager's fragments to show what was on screen if
		// the switch did not happen.
		await(() -> shown(release) instanceof InputMoreFragment);
		assertTrue(String.valueOf(shown(release)) + release.getSupportFragmentManager().getFragments(), shown(release) instanceof InputMoreFragment);
		((TextView) shown(release).getView().findViewById(R.id.et_detail)).setText("代理华东区渠道");
		shown(release).getView().findViewById(R.id.tv_right).performClick();
		idle();
		// The title screen's right button saves and returns, so the form fragment must be back in
		// the container before the next field is tapped.
		assertTrue(await(() -> shown(release) instanceof HelpReleaseFragment));
		// promise: proxy
		release.findViewById(R.id.layout_promise).performClick();
		idle();
		assertTrue(await(() -> shown(release) instanceof HelpPromiseFragment));
		// Choosing the proxy option and confirming sets the promise that the form needs before it
		// will publish.
		shown(release).getView().findViewById(R.id.tv_help_proxy).performClick();
		idle();
		shown(release).getView().findViewById(R.id.tv_right).performClick();
		idle();
		assertTrue(await(() -> shown(release) instanceof HelpReleaseFragment));
		// type: the first kind
		release.findViewById(R.id.layout_type).performClick();
		idle();
		assertTrue(await(() -> shown(release) instanceof ReleaseTypeFragment));
		ListView kinds = shown(release).getView().findViewById(R.id.lv_type);
		// The type list's first row is chosen by a direct item click, because Robolectric lays out
		// its children without a touch.
		kinds.performItemClick(kinds.getChildAt(0), 0, 0);
		shown(release).getView().findViewById(R.id.tv_right).performClick();
		idle();
		assertTrue(await(() -> shown(release) instanceof HelpReleaseFragment));
		// area: what the province list (RegisterProvinceFragment) hands back
		RegisterEvent area = new RegisterEvent(2);
		area.setCityName("北京市");
		area.setCityCode(110000);
		RxBusHelper.getInstance().post(area);
		idle();

		View f = release.findViewById(R.id.fragment);
		// The title typed on the input screen must have reached the form's title view.
		assertEquals("代理华东区渠道", text(f, R.id.tv_help_title));
		f.findViewById(R.id.btn_help).performClick();
		idle();
		// With title, promise, type and area set, price is the next empty field, so its toast
		// comes next.
		assertEquals(ctx.getString(R.string.help_price_null), toast());
		((TextView) f.findViewById(R.id.et_price)).setText("60000");
		f.findViewById(R.id.btn_help).performClick();
		idle();
		// 60000 is above the 50000 limit that the toast's format argument names, so publishing is
		// refused.
		assertEquals(ctx.getString(R.string.help_price_max, "50000"), toast());
		((TextView) f.findViewById(R.id.et_price)).setText("300");
		// Typing 300 updates the tip with no tap: 300 plus the platform's 10% (30) gives 330 for
		// the buyer.
		assertTrue(text(f, R.id.tv_price_tip).contains("330"));
		assertEquals("平台收取10%服务费，买家需支付330元", text(f, R.id.tv_price_tip));
	}
}
