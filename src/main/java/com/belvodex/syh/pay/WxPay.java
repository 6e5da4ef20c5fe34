/*
 * Builds a payment request from order fields in PayInfo and sends it to the installed WeChat app
 * through its SDK, after checking that the app is present and supports the API.
 */
package com.belvodex.syh.pay;

import android.content.Context;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PayInfo;
import com.belvodex.syh.util.HeliUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxPay {
	
	private IWXAPI api;
	public WxPay(Context context) {
		api=WXAPIFactory.createWXAPI(context, null);
		api.registerApp("YOUR_WX_APP_ID");
	}
	
	public void pay(PayInfo info) {
		// When the check fails, a toast says why and nothing is sent.
		if (judgeWX()) {
			PayReq req=new PayReq();
			req.appId="YOUR_WX_APP_ID";
			req.partnerId="YOUR_WX_PARTNER_ID";
			// The order number from PayInfo is used as the prepay id.
			req.prepayId=info.getOrderno();
			req.nonceStr=info.getNonceStr();
			req.timeStamp=info.getTimeStamp();
			req.packageValue="Sign=WXPay";
			req.sign=info.getSign();
			api.sendReq(req);
		}
	}
	
	private boolean judgeWX() {
		if (!api.isWXAppInstalled()) {
			HeliUtil.setToast(R.string.pay_wx_no);
			return false;
		}else if (!api.isWXAppSupportAPI()) {
			HeliUtil.setToast(R.string.pay_wx_low);
			return false;
		}
		return true;
	}
	
}
