package com.belvodex.syh.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.db.DBHelper;
import com.belvodex.syh.event.HelpReleaseEvent;
import com.belvodex.syh.event.RegisterEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.GsonUtil;
import com.belvodex.syh.ui.activity.HelpQrActivity;
import com.belvodex.syh.ui.activity.HelpReleaseActivity;
import com.belvodex.syh.ui.activity.HelpReleaseDetailActivity;
import com.belvodex.syh.ui.base.BaseOneDialogFragment;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/** A help published from the form reaches the server and my published list; an edit stores its changes; the QR boost. */
@RunWith(RobolectricTestRunner.class)
public class HelpPublishTest extends HelpTestBase {

	/** What the title, promise, kind and area screens hand back to the form. */
	static void fill(String title) {
		HelpReleaseEvent t = new HelpReleaseEvent(1);
		t.setTitle(title);
		RxBusHelper.getInstance().post(t);
		HelpReleaseEvent p = new HelpReleaseEvent(2);
		p.setProxy(true);
		p.setPromise("");
		RxBusHelper.getInstance().post(p);
		HelpReleaseEvent k = new HelpReleaseEvent(4);
		k.setTypeValue("10");
		k.setTypeText("渠道");
		RxBusHelper.getInstance().post(k);
		RegisterEvent area = new RegisterEvent(2);
		area.setCityName("北京市");
		area.setCityCode(110000);
		RxBusHelper.getInstance().post(area);
	}

	@Test
	public void publishReachesMyPublishedList() throws Exception {
		int me = login("13900000061", "老王");
		HelpReleaseActivity release = open(HelpReleaseActivity.class,
				new Intent(ctx, HelpReleaseActivity.class).putExtra("type", 1));
		View form = release.findViewById(R.id.fragment);
		assertTrue(await(() -> text(form, R.id.tv_price_tip).contains("10%")));
		fill("代理华东区渠道");
		idle();
		((TextView) form.findViewById(R.id.et_price)).setText("300");
		// the moments share is ticked at the start; untick it
		CheckBox circle = form.findViewById(R.id.cb_circle);
		assertTrue(circle.isChecked());
		circle.performClick();
		// ButterKnife takes one click per main-looper turn
		idle();
		form.findViewById(R.id.btn_help).performClick();
		assertTrue(await(() -> ctx.getString(R.string.heli_ing).equals(toast())));
		assertTrue(await(release::isFinishing));
		Map<String, Object> help = backend.help("1");
		assertEquals("代理华东区渠道", help.get("title"));
		assertEquals("300", help.get("price"));
		assertEquals("-1", help.get("shareType"));
		assertEquals(me, help.get("userId"));
		assertTrue(post("/app/resourceSell/queryPublishedList", "page", "1", "count", "10").getJson().contains("代理华东区渠道"));
	}

	@Test
	public void editFromMyPublishedHelp() throws Exception {
		login("13900000062", "老王");
		// the start seeds the area table from assets/area.json
		AreaHelper.getInstance(ctx).addArea();
		assertTrue(await(() -> !DBHelper.getInstance().areaNull()));
		String id = publish("协助办理工商注册", "200", "90", "assort");
		HelpReleaseDetailActivity detail = open(HelpReleaseDetailActivity.class,
				new Intent(ctx, HelpReleaseDetailActivity.class).putExtra("id", id).putExtra("type", 2));
		View page = detail.findViewById(R.id.fragment);
		assertTrue(await(() -> "协助办理工商注册".equals(text(page, R.id.tv_header))));
		detail.findViewById(R.id.iv_right).performClick();
		more(detail.getSupportFragmentManager().findFragmentById(R.id.fragment), R.string.page_edit);
		HelpReleaseActivity edit = next(detail, HelpReleaseActivity.class);
		View form = edit.findViewById(R.id.fragment);
		TextView price = form.findViewById(R.id.et_price);
		assertTrue(await(() -> "200".equals(price.getText().toString())));
		assertEquals("协助办理工商注册", text(form, R.id.tv_help_title));
		// an emptied price is refused; then a new price and description
		price.setText("");
		form.findViewById(R.id.btn_help).performClick();
		idle();
		assertEquals(ctx.getString(R.string.help_price_null), toast());
		HelpReleaseEvent d = new HelpReleaseEvent(6);
		d.setDescribe("三个工作日办结");
		d.setListImg(new ArrayList<>());
		RxBusHelper.getInstance().post(d);
		price.setText("260");
		form.findViewById(R.id.btn_help).performClick();
		assertTrue(await(edit::isFinishing));
		assertEquals("260", backend.help(id).get("price"));
		assertEquals("三个工作日办结", backend.help(id).get("description"));
		assertEquals("协助办理工商注册", backend.help(id).get("title"));
		// the detail reloads what was stored
		assertTrue(await(() -> text(page, R.id.tv_price).contains("260")));
	}

	@Test
	public void qrBoostFromTheForm() throws Exception {
		int me = login("13900000063", "老王");
		SharedPreferencesUtil.setSharedInt("first", 10);
		HelpReleaseActivity release = open(HelpReleaseActivity.class,
				new Intent(ctx, HelpReleaseActivity.class).putExtra("type", 1));
		release.findViewById(R.id.iv_right).performClick();
		HelpQrActivity qr = next(release, HelpQrActivity.class);
		ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) qr.findViewById(R.id.content_frame)).getChildAt(0);
		String key = backend.issueQrKey();
		// a code that is no key: the scanner stays open
		scan(scanner, "http://127.0.0.1/other");
		assertTrue(await(() -> ctx.getString(R.string.help_qr_dialog_error).equals(toast())));
		assertTrue(!qr.isFinishing());
		// the key shown on the computer: boosted by me, the scanner closes and the form says so
		scan(scanner, key);
		assertTrue(await(qr::isFinishing));
		assertEquals(Integer.valueOf(me), backend.qrKeyUser(key));
		BaseOneDialogFragment done = dialog(release, BaseOneDialogFragment.class);
		assertEquals(ctx.getString(R.string.help_qr_dialog), text(done.getView(), R.id.tv_content));
		// a key is used once
		assertEquals(Boolean.FALSE, GsonUtil.fromJson(post("/app/user/checkQrCodeKey", "key", key).getJson(), Boolean.class));
	}

	/** Hands a decoded code on as the scanner does: to its result handler, on the main thread. */
	static void scan(ZXingScannerView scanner, String text) throws Exception {
		Field f = ZXingScannerView.class.getDeclaredField("mResultHandler");
		f.setAccessible(true);
		ZXingScannerView.ResultHandler handler = (ZXingScannerView.ResultHandler) f.get(scanner);
		new Handler(Looper.getMainLooper()).post(() -> handler.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE)));
		idle();
	}
}
