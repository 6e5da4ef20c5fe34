/*
 * A grid cell for a project photo list that shows either an add icon or a photo styled by the
 * upload state of its PhotoInfo, and reports taps as ImageEvent posts on the RxBus rather than
 * handling them itself. Callers build it with a tag and an add-icon resource, size it with
 * setParams, bind data with setImgInfo, then call imgPhoto to redraw. imgPhoto and the click
 * handler both read the bound info, so setImgInfo must run before either.
 */
package com.belvodex.syh.img;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.view.roundimg.RoundImageView;

public class ProjectImgItem extends RelativeLayout {
	private ImageView ivAdd=null;
	private RoundImageView ivPhoto=null;
	private ProgressBar pBar=null;
	
	private ImageView ivBtn=null;
	
	private PhotoInfo info=null;
	private String strTag;
	private int position=0;
	
	/**
	 * A resource of 0 hides the add icon entirely. One shared listener serves both clickable views
	 * and tells them apart by view id.
	 */
	public ProjectImgItem(Context context,String tag,int resource) {
		super(context);
		strTag=tag;
		LayoutInflater.from(context).inflate(R.layout.item_img_project, this, true);
		ivAdd=(ImageView)findViewById(R.id.iv_add);
		ivPhoto=(RoundImageView)findViewById(R.id.iv_photo);
		pBar=(ProgressBar)findViewById(R.id.pb);
		ivBtn=(ImageView)findViewById(R.id.iv_btn);
		if (resource==0) {
			ivAdd.setVisibility(View.GONE);
		}else
			ivAdd.setImageResource(resource);
		clickListener click=new clickListener();
		ivAdd.setOnClickListener(click);
		ivBtn.setOnClickListener(click);
	}
	
	/**
	 * Only stores the data, and nothing is redrawn until imgPhoto is called. pos and the
	 * constructor's tag go into every event this item posts.
	 */
	public void setImgInfo(PhotoInfo i,int pos) {
		info=i;
		position=pos;
	}
	
	/**
	 * Both image views become squares of the given width minus the item margin, e.g. 200 px with a
	 * 10 px margin gives 190 x 190.
	 */
	public void setParams(int with) {
		int margin=getResources().getDimensionPixelOffset(R.dimen.item_margin);
		int singleImgpWidth=with-margin;
		ivAdd.setLayoutParams(new LayoutParams(singleImgpWidth, singleImgpWidth));
		ivPhoto.setLayoutParams(new LayoutParams(singleImgpWidth, singleImgpWidth));
	}
	
	/**
	 * State 0: add button, 1: local image, 2: uploading, 3: uploaded/online, 4: upload failed
	 */
	public void imgPhoto() {
		// info starts null, so this needs setImgInfo to have been called first.
		int state=info.getState();
		if (state==0) {
			ivAdd.setVisibility(View.VISIBLE);
			ivPhoto.setVisibility(View.GONE);
			pBar.setVisibility(View.GONE);
			ivBtn.setVisibility(View.GONE);
		}else{
			ivAdd.setVisibility(View.GONE);
			ivPhoto.setVisibility(View.VISIBLE);
			ivBtn.setVisibility(View.VISIBLE);
			switch (state) {
			case 2:
				if (!TextUtils.isEmpty(info.getPath())) {//从本地添加的图片
					setImageDrawable(info.getPath());
				}
				ivBtn.setImageResource(R.drawable.img_delete);
				pBar.setVisibility(View.VISIBLE);
				// Uploading dims the photo with a gray multiply filter, and every other state
				// clears it.
				setDrawingable(true);
				break;
			case 4:
				if (!TextUtils.isEmpty(info.getPath())) {//从本地添加的图片
					setImageDrawable(info.getPath());
				}
				ivBtn.setImageResource(R.drawable.img_fail);
				pBar.setVisibility(View.GONE);
				setDrawingable(false);
				break;
			// State 1 loads no picture here, so the photo view keeps whatever it showed before.
			case 1:
				ivBtn.setImageResource(R.drawable.img_delete);
				pBar.setVisibility(View.GONE);
				setDrawingable(false);
				break;
			case 3:
				// Online photos prefer the local path, then the large URL, then the plain URL,
				// with iv_default as the placeholder.
				if (TextUtils.isEmpty(info.getPath())) {
					if (TextUtils.isEmpty(info.getMaxUrl())) {
						ImageLoaderHelper.setImageLoader(info.getUrl(), ivPhoto, R.drawable.iv_default);
					}else {
						ImageLoaderHelper.setImageLoader(info.getMaxUrl(), ivPhoto,R.drawable.iv_default);
					}
				}else{
					setImageDrawable(info.getPath());
				}
				ivBtn.setImageResource(R.drawable.img_delete);
				pBar.setVisibility(View.GONE);
				setDrawingable(false);
				break;
			// Unknown states still hide the add icon and show the photo and button, but leave
			// their images and the progress bar as they were.
			default:
				break;
			}
		}
	}
	
	private void setDrawingable(boolean isupload) {
		if (isupload) {
			ivPhoto.setDrawingCacheEnabled(true);
			ivPhoto.buildDrawingCache();
			ivPhoto.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		}else{
			ivPhoto.clearColorFilter();
		}
	}
	
	public void setImageDrawable(String path) {
		ImageLoaderHelper.setImageLocal(path, ivPhoto);
	}
	
	private class clickListener implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_add:
				// Event 1 asks the listener to add a photo at this position.
				ImageEvent eventAdd=new ImageEvent(1);
				eventAdd.setPosition(position);
				eventAdd.setTag(strTag);
				RxBusHelper.getInstance().post(eventAdd);
				break;
			case R.id.iv_btn:
				// The same button retries when the upload failed (event 2) and deletes otherwise
				// (event 3), and the icon set in imgPhoto shows which.
				if (info.getState()==4) {
					// upload failed: retry
					ImageEvent event=new ImageEvent(2);
					event.setPosition(position);
					event.setTag(strTag);
					RxBusHelper.getInstance().post(event);
				}else{
					// delete
					ImageEvent event=new ImageEvent(3);
					event.setPosition(position);
					event.setTag(strTag);
					RxBusHelper.getInstance().post(event);
				}
				break;

			default:
				break;
			}
		}
		
	}

}
