// Stand-in for Ping++ payments (com.pingplusplus.android, not served): billing stand-in that answers every payment as cancelled.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;

/**
 * createPayment starts {@link PaymentActivity}, which returns at once to the caller's
 * onActivityResult (request code {@link #REQUEST_CODE_PAYMENT}, RESULT_OK) with the extra
 * "pay_result" = "cancel". Only a test, placed in this package, may change that outcome through
 * {@link #payResult}.
 */
public class Pingpp {
	public static final int REQUEST_CODE_PAYMENT = 1;

	static String payResult = "cancel";

	public static void createPayment(Activity activity, String charge) {
		Intent intent = new Intent(activity, PaymentActivity.class);
		intent.putExtra(PaymentActivity.EXTRA_CHARGE, charge);
		activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
	}
}
