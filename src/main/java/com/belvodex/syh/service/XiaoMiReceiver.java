/*
 * Receives callbacks from the MiPush SDK. Tapping a notification opens PushMsgActivity. A
 * successful registration saves the first command argument as the client id under the same "push"
 * preference key and posts it to the server tagged with a "mi" brand. Pass-through messages,
 * arrivals and other command results are ignored.
 */
package com.belvodex.syh.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PushMsgActivity;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiReceiver extends PushMessageReceiver {
	
	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}
	
	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		// Opens the same screen as the generic receiver, with flags that let it start from a
		// non-activity context and reuse an instance already on top.
		Intent i=new Intent(context, PushMsgActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(i);
	}
	
	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
	
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		List<String> str=message.getCommandArguments();
		// The id is the first command argument. A null or empty list, or an empty first entry,
		// means nothing is saved or sent.
		String cmdArg1=((str!=null&&str.size()>0)?str.get(0):null);
		if (!TextUtils.isEmpty(cmdArg1)) {
			SharedPreferencesUtil.setSharedString("push", cmdArg1);
			push(cmdArg1);
		}
	}
	
	private void push(String cid){
		ArrayMap<String, String> params=new ArrayMap<>();
		params.put("token", cid);
		// The brand field is the only parameter this request adds over the generic receiver's
		// registration.
		params.put("deviceBrand", "mi");
		params.put("device", "Android");
		RequestUtil.postRequest(HeliApplication.getContext(), "https://mobile.push-api.example/app/im/sendToken", params, "tag",lisPush);
	}
	
	private RequestUtil.OnResponseListener lisPush=new RequestUtil.OnResponseListener() {
		@Override
		public void onErrorResponse() {
		}
		
		@Override
		public void onResponse(RequestInfo info) {
		}
		
		@Override
		public void onCodeResponse(RequestInfo info) {
			info.setCode("");
		}
	};
}
