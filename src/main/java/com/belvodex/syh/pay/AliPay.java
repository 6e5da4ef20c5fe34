/*
 * Builds an Alipay order string from a server-supplied PayInfo, appends its URL-encoded signature,
 * and hands it to the Alipay SDK's PayTask on a new thread. The result status is read on that
 * thread and posted back to the main looper. Only the paid code shows a success toast, and any
 * other status shows nothing.
 */
package com.belvodex.syh.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.belvodex.syh.R;
import com.belvodex.syh.entites.PayInfo;
import com.belvodex.syh.util.HeliUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Alipay counterpart of WxPay: the order and its signature come from the web page (PayInfo); the
 * payment runs off the main thread and only a paid result ("9000") is announced.
 */
public class AliPay {
	private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	private static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
	private static final String RESULT_PAID = "9000";

	private Activity activity;
	/**
	 * Bound to the main looper, so the toast runs on the UI thread whichever thread pay() finishes
	 * on.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public AliPay(Activity activity) {
		this.activity = activity;
	}

	public void pay(PayInfo info) {
		// The order fields come first, then the encoded signature and its type, each in quotes
		// like the fields.
		final String payInfo = getOrderInfo(info) + "&sign=\"" + encode(info.getSign()) + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// payV2 blocks until the payment flow finishes, so it must not run on the main
				// thread.
				Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
				final String status = result.get("resultStatus");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// TextUtils.equals tolerates null, so a missing resultStatus simply counts
						// as not paid.
						if (TextUtils.equals(status, RESULT_PAID)) {
							HeliUtil.setToast(R.string.pay_suc);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * The order in Alipay's key="value" form; the server signed exactly these fields.
	 */
	private String getOrderInfo(PayInfo info) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"").append(PARTNER).append("\"");
		sb.append("&seller_id=\"").append(SELLER).append("\"");
		sb.append("&out_trade_no=\"").append(info.getOrderno()).append("\"");
		sb.append("&subject=\"").append(info.getOrdername()).append("\"");
		sb.append("&body=\"").append(info.getOrdercontent()).append("\"");
		sb.append("&total_fee=\"").append(info.getPrice()).append("\"");
		sb.append("&notify_url=\"").append(info.getNotify_url()).append("\"");
		sb.append("&service=\"mobile.securitypay.pay\"");
		sb.append("&payment_type=\"1\"");
		sb.append("&_input_charset=\"utf-8\"");
		return sb.toString();
	}

	private String encode(String sign) {
		// A null signature becomes an empty sign value rather than the text null.
		if (sign == null) {
			return "";
		}
		try {
			return URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return sign;
		}
	}
}
