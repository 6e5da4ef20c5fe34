/*
 * Follows a member who becomes a partner, from the partner web page's sign-up link, through a
 * profile editor that requires an email, to a first help whose release makes the backend mark the
 * member a partner. It then checks that the instructions page's close button leads to the help
 * hall. Finally, opening the copartner page from the Me tab must clear the isHavePartnerNewMsg
 * flag that getSimpleUser returns. The member is created through addUser with a full profile, so
 * only the email is missing at the profile step.
 */
package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.ui.activity.HelpListActivity;
import com.belvodex.syh.ui.activity.MainHomeActivity;
import com.belvodex.syh.ui.activity.PageEditActivity;
import com.belvodex.syh.ui.activity.WebCopartnerActivity;
import com.belvodex.syh.ui.activity.WebActivity;
import com.belvodex.syh.ui.fragment.common.InputOneFragment;
import com.belvodex.syh.ui.fragment.help.HelpReleaseFragment;
import com.belvodex.syh.view.webview.LoadingWebLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/** The partner page's sign-up link, the profile with email, the first help, and the application at the server. */
@RunWith(RobolectricTestRunner.class)
public class HelpPartnerTest extends HelpTestBase {

	@Test
	public void applyFromThePartnerPage() throws Exception {
		// LinkedHashMap keeps the keys in the listed order; kv alternates keys and values and is
		// read in pairs, so an odd length would throw on kv[i + 1].
		Map<String, String> profile = new LinkedHashMap<>();
		String[] kv = {"nickName", "小明", "avatar", "http://127.0.0.1/a.png", "realName", "王小明", "sex", "男", "birth", "1990",
				"areaCode", "440300", "degreeCode", "4", "company", "合力科技有限公司", "industry", "1", "positionCode", "2",
				"positionName", "总经理", "haunt", "440100", "products", "钢材"};
		for (int i = 0; i < kv.length; i += 2) {
			profile.put(kv[i], kv[i + 1]);
		}
		int me = backend.addUser("13900000071", "pw1", profile);
		login("13900000071", "小明");

		// the partner page (as the Found tab's partner prompt opens it) links to the sign-up
		WebActivity web = open(WebActivity.class, new Intent(ctx, WebActivity.class)
				.putExtra("url", "http://mobile.example/app/partner/forward?userId=" + me));
		WebView page = ((LoadingWebLayout) web.findViewById(R.id.layout_web)).getLoadingWebView();
		// The sign-up link goes straight to the page's WebViewClient, which must report it
		// handled, finish the web page and start PageEditActivity.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "zlhl://partner/signup"));
		assertTrue(web.isFinishing());
		PageEditActivity edit = next(web, PageEditActivity.class);
		// The nickname from the seeded profile shows once loading is done, under the partner
		// title.
		assertTrue(await(() -> "小明".equals(text(edit.findViewById(R.id.fragment), R.id.tv_nick))));
		assertEquals(ctx.getString(R.string.page_partner_title), text(edit.findViewById(R.id.fragment), R.id.tv_title));

		// step 1: the profile; a partner must give an email
		edit.findViewById(R.id.tv_right).performClick();
		idle();
		// Without an email the first submit is refused with page_email_null.
		assertEquals(ctx.getString(R.string.page_email_null), toast());
		edit.findViewById(R.id.ll_email).performClick();
		idle();
		assertTrue(shown(edit) instanceof InputOneFragment);
		((EditText) edit.findViewById(R.id.et_input)).setText("ming@example.com");
		// The first click saves the email in InputOneFragment; after the main looper runs, the
		// second submits the profile, which stores the email and moves to HelpReleaseFragment.
		shown(edit).getView().findViewById(R.id.tv_right).performClick();
		idle();
		shown(edit).getView().findViewById(R.id.tv_right).performClick();
		assertTrue(await(() -> shown(edit) instanceof HelpReleaseFragment));
		assertEquals("ming@example.com", backend.profile(me, "email"));

		// step 2: the first help, committed
		View form = shown(edit).getView();
		// The form is filled only after the price tip shows 10%, which means the release form has
		// loaded.
		assertTrue(await(() -> text(form, R.id.tv_price_tip).contains("10%")));
		HelpPublishTest.fill("代理华南区渠道");
		idle();
		((TextView) form.findViewById(R.id.et_price)).setText("500");
		form.findViewById(R.id.tv_right).performClick();
		// Releasing the help makes the member a partner, shows apply_comment_done, and stores help
		// "1" with forPartner true.
		assertTrue(await(() -> backend.isPartner(me)));
		assertTrue(await(() -> ctx.getString(R.string.apply_comment_done).equals(toast())));
		assertEquals(Boolean.TRUE, backend.help("1").get("forPartner"));
		// step 3: the partner instructions, and the form closes after the share
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("url").endsWith("/app/partner/instructions"));
		assertTrue(await(edit::isFinishing));
		// the instructions page's close leads to the help hall
		WebActivity instructions = open(WebActivity.class, next);
		instructions.findViewById(R.id.tv_right).performClick();
		idle();
		assertTrue(instructions.isFinishing());
		assertEquals(HelpListActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

		// The partner-news flag is true before the copartner page is opened.
		assertEquals(Boolean.TRUE, GsonUtil.fromJson(post("/app/user/getSimpleUser").getJson(), "isHavePartnerNewMsg", Boolean.class));
		// the Me tab's partner row: its news is marked read and the copartner page opens
		MainHomeActivity home = open(MainHomeActivity.class, null);
		((ViewGroup) home.findViewById(R.id.layout_bottom)).getChildAt(3).findViewById(R.id.layout_container).performClick();
		idle();
		assertTrue(await(() -> home.findViewById(R.id.layout_copartner) != null && home.findViewById(R.id.layout_copartner).isShown()));
		home.findViewById(R.id.layout_copartner).performClick();
		assertTrue(await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		WebCopartnerActivity copartner = next(home, WebCopartnerActivity.class);
		// The copartner page is opened and loads the /copartner/self URL.
		assertTrue(copartner.getIntent().getStringExtra("url").endsWith("/copartner/self"));
		assertTrue(((LoadingWebLayout) copartner.findViewById(R.id.layout_web)).getUrl().contains("/copartner/self"));
		// Opening it has cleared the partner-news flag.
		assertEquals(Boolean.FALSE, GsonUtil.fromJson(post("/app/user/getSimpleUser").getJson(), "isHavePartnerNewMsg", Boolean.class));
	}
}
