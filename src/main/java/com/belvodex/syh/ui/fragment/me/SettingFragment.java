/*
 * Drives the settings screen: it shows the cache size, the version, an identity-state label and a
 * receive-call switch, and keeps them in step with the server. onCreate subscribes to the RxBus,
 * and a SettingEvent with code 2 forces identityState to 1 and redraws the label. initViews
 * measures the cache in the background and, when online, queries user info to fill the label and
 * the switch. A switch change goes through checkListener to updateCall, and a failed update
 * reverts the switch. The exit text logs out and then requests a fresh device-based login, and
 * every reply to that request returns to the activity.
 */
package com.belvodex.syh.ui.fragment.me;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.app.HeliApplication;
import com.belvodex.syh.entites.RandomLoginInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.VersionInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.SettingEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.im.IMloginHelper;
import com.belvodex.syh.im.NotificationHelper;
import com.belvodex.syh.ui.activity.ChatActivity;
import com.belvodex.syh.ui.activity.MeAuthorActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.VersionDialogFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.SharedPreferencesUtil;
import com.belvodex.syh.view.SwitchButton.SwitchButton;
import com.jakewharton.rxbinding.view.RxView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class SettingFragment extends BaseFragment{
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_author)
	TextView tvAuthor;
	@BindView(R.id.sb_receive)
	SwitchButton sbReceive;
	@BindView(R.id.tv_clean)
	TextView tvClean;
	@BindView(R.id.layout_clean)
	RelativeLayout layoutClean;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.tv_exit)
	TextView tvExit;
	
	/**
	 * receiveCall mirrors the switch and is the value updateCall sends; identityState picks the
	 * label in setViewState.
	 */
	private boolean receiveCall;
	private int identityState;

	public static SettingFragment newInstance (){
		SettingFragment fragment = new SettingFragment();
		return fragment;
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_setting;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subscription sub = RxBusHelper.getInstance().toObserverable(Event.class).subscribe(new Action1<Event>() {
            @Override
            public void call(Event event) {
                if(event instanceof SettingEvent){
                	SettingEvent settingEvent = (SettingEvent) event;
                	if(settingEvent.getEvent() == 2){
                		identityState = 1;
    					setViewState();
                	}
                }
            }
        });
		addSub(sub);
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.me_setting);
		// sizeTask reads the cache size off the UI thread and writes it into tvClean when it
		// finishes.
		new sizeTask().execute();
		// The shown version is the same literal that lisVersion compares against, so both must
		// change together.
		tvVersion.setText(HeliUtil.getFormatString(R.string.setting_version_value, new Object[]{"5.01.20170410"}));
		if (getNet()) {
			progressShow(getFragmentTag());
			getIdentityState();
		}
		// throttleFirst keeps only the first tap in each 1000 ms window, so repeated taps do not
		// start several logout and login rounds.
		RxView.clicks(tvExit).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
			@Override
			public void call(Void aVoid) {
				if(getNet()){
					progressShow(getFragmentTag());
					// loginOut posts the logout and calls the application's loginOut before
					// randomLogin asks for a new device-based login.
					loginOut();
					randomLogin();
				}
			}
		});
		sbReceive.setOnCheckedChangeListener(new checkListener());
	}

	@OnClick(R.id.iv_back)
	void backClick (){
		back();
	}
	
	@OnClick(R.id.tv_account)
	void accountClick(){
		startFragment(AccountFragment.newInstance());
	}
	
	@OnClick(R.id.layout_clean)
	void cleanClick(){
		// Nothing happens when the cache already reports "0K". Otherwise the label is set to "0K"
		// and the progress is closed after a fixed 2000 ms, while deleteTask runs on its own.
		if (!FileUtil.getFile(getMActivity()).getCacheSize().equals("0K")) {
			progressShow(getFragmentTag());
			layoutClean.postDelayed(new Runnable() {
				@Override
				public void run() {
					tvClean.setText("0K");
					HeliUtil.setToast(R.string.setting_clean_none);
					progressDimiss();
				}
			}, 2000);
			new deleteTask().execute();
		}
		
	}
	
	@OnClick(R.id.layout_version)
	void versionClick(){
		if(getNet()){
			getVersion();
		}
	}
	
	@OnClick(R.id.layout_author)
	void authorClick(){
		startActivity(MeAuthorActivity.class, null);
	}
	
	@OnClick(R.id.tv_feedback)
	void feedClick(){
		ArrayMap<String, Object> mapParam = new ArrayMap<>();
		mapParam.put("user", -1);
		mapParam.put("from", 3);
		mapParam.put("type", 1);
		startActivity(ChatActivity.class, mapParam);
	}
	
	@OnClick(R.id.tv_about)
	void aboutClick(){
		startFragment(SettingAboutFragment.newInstance());
	}
	
	private void getIdentityState(){
		progressShow(getFragmentTag());
		RequestUtil.postRequest(this, "http://mobile.app.example/app/user/queryUserInfo", null, getFragmentTag(), lisIdentity); 
	}
	
	private RequestUtil.OnResponseListener lisIdentity = new RequestUtil.OnResponseListener() {
		
		@Override
		public void onResponse(RequestInfo info) {
			String result = info.getJson();
			identityState = (Integer) info.fromJson(result, "identityState", Integer.class);
			receiveCall = (Boolean) info.fromJson(result, "isReceiveCall", Boolean.class);
			setViewState();
			// The listener is removed around setChecked so that loading the stored value does not
			// fire checkListener and post that same value back through updateCall.
			sbReceive.setOnCheckedChangeListener(null);
			if(receiveCall){
				sbReceive.setChecked(true);
			}else {		
				sbReceive.setChecked(false);
			}
			sbReceive.setOnCheckedChangeListener(new checkListener());
		}
		
		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			
		}
	};
	
	private void updateCall(){
		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("isReceiveCall", String.valueOf(receiveCall));
		RequestUtil.postRequest(HeliApplication.getContext(), "http://mobile.app.example/app/user/updateReceiveCallSetting", map, "", lisUpdate);
	}
	
	/**
	 * On success it posts a SettingEvent with code 1 carrying the new receiveCall. On failure it
	 * flips receiveCall back and resets the switch with its listener detached, so the UI matches
	 * the server again without sending another request.
	 */
	private RequestUtil.OnResponseListener lisUpdate = new RequestUtil.OnResponseListener() {
		
		@Override
		public void onResponse(RequestInfo info) {
			SettingEvent event = new SettingEvent(1);
			event.setReceive(receiveCall);
			RxBusHelper.getInstance().post(event);
		}
		
		@Override
		public void onErrorResponse() {
			receiveCall = !receiveCall;
			// This reply can arrive after unbind has nulled the views, hence the null check.
			if (sbReceive != null) {
				sbReceive.setOnCheckedChangeListener(null);
				sbReceive.setChecked(receiveCall);
				sbReceive.setOnCheckedChangeListener(new checkListener());
			}
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			info.setCode("");
		}
	};
	
	/**
	 * The values -1, 1, 2 and 3 each select their own string and color; any other value, such as
	 * 0, leaves tvAuthor unchanged.
	 */
	private void setViewState(){
		switch (identityState) {
		case -1:
			tvAuthor.setText(getString(R.string.id_author_no));
			tvAuthor.setTextColor(getResources().getColor(R.color.text_gray_nor));
			break;
		case 1:
			tvAuthor.setText(getString(R.string.id_athoring));
			tvAuthor.setTextColor(getResources().getColor(R.color.text_dynamic));
			break;
		case 2:
			tvAuthor.setText(getString(R.string.id_authored));
			tvAuthor.setTextColor(getResources().getColor(R.color.text_green_nor));
			break;
		case 3:
			tvAuthor.setText(getString(R.string.id_authors));
			tvAuthor.setTextColor(getResources().getColor(R.color.text_orange));
			break;

		default:
			break;
		}
	}
	
	private void getVersion(){
		progressShow(getFragmentTag());
		RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/getLastVersion", null, getFragmentTag(), lisVersion); 
	}
	
	/**
	 * This is an exact string comparison with the hard-coded version, so any difference, even an
	 * older name from the server, opens VersionDialogFragment with the name, content and URL.
	 */
	private RequestUtil.OnResponseListener lisVersion = new RequestUtil.OnResponseListener() {
		
		@Override
		public void onResponse(RequestInfo info) {
			VersionInfo data = info.fromJson(info.getJson(), "getLastVersion", VersionInfo.class);
			if("5.01.20170410".equals(data.getVersionName())){
				HeliUtil.setToast(R.string.version_new);
			}else {
				startDialog(VersionDialogFragment.newInstance(false, data.getVersionName(), data.getVersionConent(), data.getUrl()));
			}
		}
		
		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			
		}
	};
	
	private void randomLogin(){
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		map.put("deviceId", HeliUtil.getIMEI());
		RequestUtil.postRequest(this, "https://mobile.app.example/app/im/pushSecondProjectReport", map, getFragmentTag(),
				lisRandom);
	}

	/**
	 * Every outcome ends in backActivity, so the screen closes even if the new login fails. On
	 * success it stores 2 under chat_change, initialises the IM kit for the returned user id and
	 * sets up notifications before calling loginIn.
	 */
	private RequestUtil.OnResponseListener lisRandom = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			SharedPreferencesUtil.setSharedInt("chat_change", 2);
			RandomLoginInfo data = info.fromJson(info.getJson(), RandomLoginInfo.class);
			IMloginHelper.getInstance().initIMKit(data.getUserId());
			NotificationHelper.init();
			IMloginHelper.getInstance().loginIn(data.getUserId(), data.getPassword(), false);
			backActivity();
		}
		
		@Override
		public void onErrorResponse() {
			backActivity();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
			info.setCode("");
			backActivity();
		}
	};
	
	private void loginOut(){
		// With a null listener the server's logout reply is ignored, and the application-side
		// loginOut runs at once without waiting for it.
		RequestUtil.postRequest(getMActivity(), "http://mobile.app.example/app/user/logout", null, getFragmentTag(), null);
		HeliApplication.getContext().loginOut();
	}
	
	/**
	 * Clears the image loader's memory and disk caches and deletes the app's cache files in the
	 * background. It then clears both image caches again on the UI thread and passes the image
	 * file to HeliUtil.refreshImg.
	 */
	class deleteTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			FileUtil.getFile(getMActivity()).deleteFile();
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			HeliUtil.refreshImg(getMActivity(), FileUtil.getFile(getMActivity()).getImageFile());
		}
		
	}
	
	class sizeTask extends AsyncTask<Void, Void, String>{

		@Override
		protected String doInBackground(Void... params) {
			return FileUtil.getFile(getMActivity()).getCacheSize();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			tvClean.setText(result);
		}
	}
	
	/**
	 * Each toggle updates receiveCall, but the server hears of it only when online; an offline
	 * change stays local and is not reverted.
	 */
	private class checkListener implements CompoundButton.OnCheckedChangeListener{

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			receiveCall = isChecked;
			if(getNet()){
				updateCall();
			}
		}
		
	}
}
