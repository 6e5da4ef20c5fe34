/*
 * Collects text and up to ImageHelper.IMG_NINE pictures, then posts them with an order id as an
 * arbitration request. newInstance puts the id and type in a Bundle, and getIntentExtra reads them
 * back. Type 2 changes the title and skips the HelpEvent post after success. The ImageInterface
 * methods configure imgHelper as an ordered grid. imgAdd and onActivityResult add and upload each
 * new photo under request code 9.
 */
package com.belvodex.syh.ui.fragment.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.event.HelpEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.img.ImageHelper;
import com.belvodex.syh.img.ImageInterface;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.FileUtil;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.view.NoMoveGridView;

public class WantArbitrateFragment extends BaseFragment implements ImageInterface {
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.et_detail)
	EditText etDetail;
	@BindView(R.id.gv_img)
	NoMoveGridView gvImg;
	@BindView(R.id.tv_num)
	TextView tvNum;

	private String strId;
	private String strContent;
	/**
	 * Filled by imgAdd before the image source opens, and read in onActivityResult when the result
	 * comes back.
	 */
	private String photoPath;
	private int intType;

	private ImageHelper imgHelper;

	public static WantArbitrateFragment newInstance(String id, int type) {
		WantArbitrateFragment fragment = new WantArbitrateFragment();
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putInt("type", type);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		strId = b.getString("id");
		intType = b.getInt("type");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so it exists before initViews binds it to the grid. Its event
		// subscription is handed to addSub.
		imgHelper = new ImageHelper(this);
		addSub(imgHelper.addEvent());
	}

	@Override
	protected void initViews() {
		if (intType == 2) {
			tvTitle.setText(R.string.arbitrate_title);
		} else {
			tvTitle.setText(R.string.want_arbitrate_title);
		}
		tvRight.setText(R.string.mutual_release);
		tvNum.setText("0");

		imgHelper.setAdapter(gvImg, R.drawable.iv_add_page);

		etDetail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returns true only for hardware Enter key events, so Enter does not act on the
				// detail field. Editor actions arriving with a null event fall through.
				return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
			}
		});
		etDetail.addTextChangedListener(new watch());
	}

	@OnClick(R.id.iv_back)
	void backClick() {
		HeliUtil.setHideInput(getMActivity(), etDetail);
		back();
	}

	@Override
	public boolean onBack() {
		HeliUtil.setHideInput(getMActivity(), etDetail);
		return super.onBack();
	}

	@OnClick(R.id.tv_right)
	void submitClick() {
		HeliUtil.setHideInput(getMActivity(), etDetail);

		// The text is trimmed, so input made only of spaces counts as empty and shows the
		// content_null toast.
		strContent = etDetail.getText().toString().trim();

		if (TextUtils.isEmpty(strContent)) {
			HeliUtil.setToast(R.string.content_null);
		} else if (getNet()) {
			arbitrate();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 9 matches the one imgAdd passes to openImg. The photo is added to the list,
		// the grid is refreshed and the selection synced before uploading, so it shows even when
		// offline.
		if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
			if (photoPath != null) {
				PhotoInfo info = new PhotoInfo();
				info.setPath(photoPath);
				info.setState(2);
				imgHelper.getListImg().add(info);

				imgHelper.imgUpdate();
				imgHelper.getPhotoHelper().setSelPhoto(imgHelper.getListImg());

				if (getNet()) {
					imgHelper.uploadSingle(photoPath);
				}
			}
		}
	}

	private class watch implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// The counter uses the trimmed length, so "  ab " shows 2.
			int len = etDetail.getText().toString().trim().length();
			tvNum.setText(String.valueOf(len));
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	//仲裁/申述
	private void arbitrate() {
		progressShow(getFragmentTag());

		ArrayMap<String, String> map = new ArrayMap<>();
		map.put("resourceOrderId", strId);
		map.put("content", strContent);

		// Image URLs are joined with commas, for example "u1,u2,u3". When no images are attached,
		// the pics parameter is left out.
		if (!imgHelper.getListImg().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (PhotoInfo info : imgHelper.getListImg()) {
				if (sb.length() == 0) {
					sb.append(info.getUrl());
				} else {
					sb.append(",").append(info.getUrl());
				}
			}
			map.put("pics", sb.toString());
		}

		RequestUtil.postRequest(this, "http://mobile.sample-service.example/app/resourceSell/submitArbitrationContent", map,
				getFragmentTag(), lisArbi);
	}

	private RequestUtil.OnResponseListener lisArbi = new RequestUtil.OnResponseListener() {
		@Override
		public void onResponse(RequestInfo info) {
			// Only non-type-2 submissions notify listeners with HelpEvent(4). Both types close the
			// screen.
			if (intType != 2) {
				RxBusHelper.getInstance().post(new HelpEvent(4));
			}

			back();
		}

		@Override
		public void onCodeResponse(RequestInfo info) {
		}

		@Override
		public void onErrorResponse() {
			HeliUtil.setToast(R.string.net_wrong);
		}
	};

	@Override
	public int getLayout() {
		return R.layout.fragment_want_arbitrate;
	}

	@Override
	public BaseFragment getFragment() {
		return this;
	}

	@Override
	public int getMaxCount() {
		return ImageHelper.IMG_NINE;
	}

	@Override
	public int getImgType() {
		return ImageHelper.IMG_GRID;
	}

	@Override
	public int getImgArrange() {
		return ImageHelper.IMG_ORDER;
	}

	@Override
	public void imgAdd() {
		// Each add gets a new file name, so an earlier photo's path is not reused.
		photoPath = FileUtil.getFile(getMActivity()).getImgName();
		imgHelper.openImg(9, photoPath, false, 0);
	}
}
