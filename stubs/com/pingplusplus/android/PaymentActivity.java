// Stand-in for Ping++ payments (com.pingplusplus.android, not served): the payment screen, which returns the (unpaid) result at once.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
	static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = Pingpp.payResult;
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		data.putExtra("error_msg", "success".equals(result) ? "" : "user_cancelled");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
