// Stand-in for the Alipay SDK (com.alipay.sdk, not served): billing stand-in that answers every payment as cancelled by the user.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * payV2 answers {"resultStatus": "6001"} (cancelled by the user). Only a test, placed in this
 * package, may change that outcome through {@link #resultStatus} ("9000" = paid).
 */
public class PayTask {
	static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	/** Blocks as a payment would, so it must not be called on the main thread. */
	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		Map<String, String> result = new HashMap<>();
		result.put("resultStatus", resultStatus);
		result.put("result", "9000".equals(resultStatus) ? orderInfo : "");
		result.put("memo", "9000".equals(resultStatus) ? "" : "cancelled");
		return result;
	}
}
