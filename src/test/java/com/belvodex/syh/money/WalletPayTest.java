package com.belvodex.syh.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belvodex.syh.R;
import com.belvodex.syh.ui.activity.MoneyActivity;
import com.belvodex.syh.ui.activity.WalletActivity;
import com.belvodex.syh.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Top up and buy beans through the web checkout; the billing stand-ins answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class WalletPayTest extends MoneyTestBase {

	/** The checkout page the web view was asked to show, fetched from the server as the web view would. */
	private static String page(WebView web) throws Exception {
		String url = shadowOf(web).getLastLoadedUrl();
		return get(backend.url() + url.substring(url.indexOf('/', url.indexOf("://") + 3)), false);
	}

	private static String get(String url, boolean location) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		if (location) {
			return c.getHeaderField("Location");
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Taps the page's link for the payment way: the order link answers with the zlhl://pay call the page hands the app. */
	private static void payOn(WebView web, String html, String way) throws Exception {
		Matcher m = Pattern.compile("href=\"([^\"]*way=" + way + ")\"").matcher(html);
		assertTrue(m.find());
		String call = get(backend.url() + m.group(1).replace("&amp;", "&"), true);
		assertTrue(call, call.startsWith("zlhl://pay?type=" + way));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, call);
		settle();
	}

	@Test
	public void unpaidTopUpAndBeans() throws Exception {
		int me = newUser();
		backend.recharge(me, "20.00");
		int beans = backend.beans(me);

		// top up from the balance screen, paid with Alipay: the stand-in answers "cancelled", nothing is booked
		MoneyActivity money = open(MoneyActivity.class, null);
		assertTrue(await(() -> text(money, R.id.tv_money).equals("20.00")));
		settle();
		click(money.getWindow().getDecorView(), R.id.btn_top);
		Intent checkout = nextStarted();
		assertEquals(WebActivity.class.getName(), checkout.getComponent().getClassName());
		WebActivity topUp = open(WebActivity.class, checkout);
		WebView web = topUp.findViewById(R.id.web_view);
		String html = page(web);
		assertTrue(html.contains("余额20.00元"));
		payOn(web, html, "alipay");
		assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_suc), toast());
		assertEquals(Arrays.asList("recharge 50.00 alipay unpaid"), backend.orders(me));
		assertEquals("20.00", backend.balance(me));
		assertTrue(!topUp.isFinishing());

		// beans from the wallet screen, paid with WeChat: no WeChat app here, the app says so
		WalletActivity wallet = open(WalletActivity.class, null);
		settle();
		click(wallet.getWindow().getDecorView(), R.id.layout_bean);
		WebActivity buy = open(WebActivity.class, nextStarted());
		WebView beansWeb = buy.findViewById(R.id.web_view);
		payOn(beansWeb, page(beansWeb), "wxpay");
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pay_wx_no), toast());
		assertEquals(Arrays.asList("recharge 50.00 alipay unpaid", "bean 10.00 wxpay unpaid"), backend.orders(me));
		assertEquals(beans, backend.beans(me));
	}
}
