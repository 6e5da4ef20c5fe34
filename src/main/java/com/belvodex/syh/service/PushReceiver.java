/*
 * Handles broadcasts from a push service and tells them apart by the integer "action" extra. One
 * value opens PushMsgActivity. Another delivers the client id, which is saved under the "push" key
 * and posted to the server along with the device type. The response listener ignores results
 * except that it clears the code on a code response.
 */
package com.belvodex.syh.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.PushMsgActivity;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;

public class PushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle=intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001://收到的透传消息
			Intent i=new Intent(context, PushMsgActivity.class);
			// NEW_TASK is needed to start an activity from a receiver context, and SINGLE_TOP
			// reuses the activity if it is already on top.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(i);
			break;
		case 10002://获取客户端 ID
			// On devices where isMiUi is true, the id is neither stored nor sent here.
			if (!HeliUtil.isMiUi()) {
				String cid=bundle.getString("clientid");
				SharedPreferencesUtil.setSharedString("push", cid);
				push(cid);
			}
			break;
		default:
			break;
		}
	}
	
	private void push(String cid){
		ArrayMap<String, String> params=new ArrayMap<>();
		params.put("token", cid);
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
