/*
 * Runs the recommend screen. On start it creates a ShareHelper and, when online, fetches share
 * content into shareInfo; the tv_wx and tv_qq buttons pass that object to shareWX or shareQQ. The
 * other buttons open AddContactActivity or SpreadActivity with type 0.
 */
package com.belvodex.syh.ui.fragment.me;

import android.support.v4.util.ArrayMap;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.entites.ShareInfo;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.ShareHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.AddContactActivity;
import com.belvodex.syh.ui.activity.SpreadActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

public class ShareAddFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	
	/**
	 * Starts as an empty ShareInfo, so the share buttons always have an object to pass, even
	 * offline or before the reply arrives. lisShare replaces it only with a non-null parsed
	 * result.
	 */
	private ShareInfo shareInfo = new ShareInfo();
	private ShareHelper shareHelper;
	
	public ShareAddFragment() {
		
	}
	
	public static ShareAddFragment newInstance() {
		return new ShareAddFragment();
	}
	
	@Override
	public int getLayout() {
		return R.layout.fragment_share_add;
	}

	@Override
	protected void initViews() {
		tvTitle.setText(R.string.me_recommend);
		shareHelper = new ShareHelper(getMActivity());
		if (getNet()) {
			getShareContent();
		}
	} 
	
	@OnClick(R.id.iv_back)
	void backClick() {
		back();
	}
	
	@OnClick(R.id.tv_contact)
	void contactClick() {
		startActivity(AddContactActivity.class, null);
	}
	
	@OnClick(R.id.tv_wx)
	void wxClick() {
		shareHelper.shareWX(shareInfo);
	}

	@OnClick(R.id.tv_qq)
	void qqClick() {
		shareHelper.shareQQ(shareInfo);
	}
	
	@OnClick(R.id.tv_heli)
	void heliClick() {
		ArrayMap<String, Object> mapSpread= new ArrayMap<>();
		mapSpread.put("type", 0);
		startActivity(SpreadActivity.class, mapSpread);
	}
	
	private void getShareContent() {
		progressShow(getFragmentTag());
		ArrayMap<String, String> map = new ArrayMap<String, String>();
		// The map stays empty, so the request is posted without parameters.
		RequestUtil.postRequest(this, "http://mobile.app.example/app/setting/recommendApp", map, getFragmentTag(),
				lisShare);
	}
	
	private RequestUtil.OnResponseListener lisShare = new RequestUtil.OnResponseListener() {

		@Override
		public void onResponse(RequestInfo info) {
			 ShareInfo parsed = info.fromJson(info.getJson(), "recommendApp", ShareInfo.class);
			 if (parsed == null) {
				 return;
			 }
			 shareInfo = parsed;
			 // Once new content is stored, its image URL is passed to ImageLoaderHelper.downImage.
			 ImageLoaderHelper.downImage(shareInfo.getImgUrl());
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
		
		@Override
		public void onCodeResponse(RequestInfo info) {
			
		}
	};

}
