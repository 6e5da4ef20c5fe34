/*
 * Multi-pick photo grid that lets the user select up to maxCount photos from one album or from
 * recent photos. listAll holds the album's photos and their checked flags. listSel holds the
 * selection in pick order, with new picks placed at the front when arrange is IMG_REVERSE.
 * Selections change either through the grid checkboxes or through PreviewMultiWindow, which
 * reports back with code-9 events. photoType records which list the preview showed, so the
 * reported position is read against that list. On load, the earlier selection stored in
 * PhotoHelper is restored. setOk writes the selection back to PhotoHelper and posts code 5 with
 * the caller's tag.
 */
package com.belvodex.syh.img;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ImgPhotosFragment extends BaseFragment {

	private ImageView ivBack = null;
	private TextView tvTitle = null;
	private Button btnOk = null;
	private GridView mGridView = null;
	private TextView tvPreview = null;

	private String strAlbum = "";
	private int maxCount = 1;
	private String strTag;
	private int arrange;

	private PhotoHelper photoHelper = null;
	private PhotoAdapter mAdapter = null;

	/**
	 * Kept apart from listSel.size(). It is set from the list size on load, stepped by one in the
	 * checkbox listener, and overwritten by the event's count on code 9. It alone drives
	 * setCountText and the maxCount check.
	 */
	private int selCount = 0;
	// 0: previewing all photos, 1: previewing selected photos
	private int photoType = 0;

	private List<PhotoInfo> listAll = new ArrayList<PhotoInfo>();
	private List<PhotoInfo> listSel = new ArrayList<PhotoInfo>();

	public static ImgPhotosFragment newInstance(String album, int count, String tag,int arrange) {
		ImgPhotosFragment fragment = new ImgPhotosFragment();

		Bundle bundle = new Bundle();
		bundle.putString("album", album);
		bundle.putInt("count", count);
		bundle.putString("fragment_tag", tag);
		bundle.putInt("arrange", arrange);
		fragment.setBundle(bundle);

		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle bundle = getBundle();

		strAlbum = bundle.getString("album");
		maxCount = bundle.getInt("count");
		strTag = bundle.getString("fragment_tag");
		arrange = bundle.getInt("arrange");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {

					@Override
					public void call(Event event) {
						if (event instanceof ImageEvent) {
							ImageEvent imageEvent = (ImageEvent) event;
							switch (imageEvent.getEvent()) {
							// photos of the album loaded
							case 7:
								// The order matters. addSelPhoto refills listSel, updateSelPhoto
								// then flags the matching listAll entries, and only then is the
								// adapter refreshed, so restored selections show as checked.
								listAll = imageEvent.getPhotos();
								addSelPhoto();
								updateSelPhoto();
								mAdapter.update(listAll);
								break;
							// check state changed in the preview window
							case 9:
								int co = imageEvent.getPosition();
								boolean isChecked = imageEvent.isCheck();

								// In all-photos mode, co indexes listAll. A listSel entry is found
								// by path rather than by object, and only the first match is
								// removed.
								if (photoType == 0) {
									PhotoInfo pinfo = listAll.get(co);
									pinfo.setChecked(isChecked);
									if (!isChecked) {
										for (Iterator<PhotoInfo> iterator = listSel
												.iterator(); iterator.hasNext();) {
											PhotoInfo info = iterator.next();
											if (info.getPath().equals(
													pinfo.getPath())) {
												iterator.remove();
												break;
											}
										}
									} else {
										if (arrange == ImageHelper.IMG_REVERSE) {
											listSel.add(0, pinfo);
										} else {
											listSel.add(pinfo);
										}
									}
								} else {
									// In selected-photos mode, co indexes listSel. Unchecking only
									// clears flags, on this entry and on the listAll item with the
									// same path, and leaves the entry in listSel. Re-checking
									// calls updateSelPhoto to flag listAll again from listSel.
									listSel.get(co).setChecked(isChecked);
									if (!isChecked) {
										String path = listSel.get(co).getPath();
										for (PhotoInfo info : listAll) {
											if (info.getPath().equals(path)) {
												info.setChecked(false);
												break;
											}
										}
									} else {
										updateSelPhoto();
									}
								}
								// The count comes from the preview window, not from listSel.
								selCount = imageEvent.getCount();
								mAdapter.update(listAll);
								setCountText();
								break;
							// Finishes the same way the OK button does; setOk removes every
							// unchecked entry from listSel.
							case 8:
								setOk();
								break;
							}
						}
					}
				});
		addSub(sub);
	}

	@Override
	protected void initViews() {
		ivBack = (ImageView) getMActivity().findViewById(R.id.iv_back);
		tvTitle = (TextView) getMActivity().findViewById(R.id.tv_title);
		btnOk = (Button) getMActivity().findViewById(R.id.btn_ok);
		mGridView = (GridView) getMActivity().findViewById(R.id.gv);
		tvPreview = (TextView) getMActivity().findViewById(R.id.tv_preview);

		mAdapter = new PhotoAdapter(getMActivity(), new ArrayList<PhotoInfo>(),
				HeliUtil.getWidthPixels(getMActivity()),
				new photoCheckedListener(), new photoClickListener());

		mGridView.setAdapter(mAdapter);
		
		photoHelper = PhotoHelper.getInstance(getMActivity());

		if(strAlbum.equals(getString(R.string.album_all))){
			photoHelper.getReccent();
		}else{
			photoHelper.getPhoto(strAlbum);
		}

		tvTitle.setText(R.string.img_title);
		setCountText();

		ivBack.setOnClickListener(new clickListener());
		tvPreview.setOnClickListener(new clickListener());
		btnOk.setOnClickListener(new clickListener());
		mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, false));
	}

	/**
	 * Only ever sets flags to true. A listAll item that is not in listSel keeps whatever flag it
	 * already had. Every pair is compared by path, so the cost is the size of listSel times the
	 * size of listAll.
	 */
	private void updateSelPhoto() {
		for (PhotoInfo photo : listSel) {
			for (PhotoInfo info : listAll) {
				if (photo.getPath().equals(info.getPath())) {
					info.setChecked(true);
				}
			}

		}
		setCountText();
	}

	private void setCountText() {
		// With nothing selected, both the preview text and OK are disabled and show their plain
		// labels. Otherwise both show the count, for example selCount 3 formats img_preview1 and
		// img_ok1 with "3".
		if (selCount == 0) {
			tvPreview.setEnabled(false);
			tvPreview.setText(R.string.img_preview);
			tvPreview.setTextColor(getResources().getColor(
					R.color.text_white_sel));

			btnOk.setEnabled(false);
			btnOk.setText(R.string.ok);
			btnOk.setBackgroundResource(R.drawable.btn_green_sel);
		} else {
			tvPreview.setEnabled(true);
			tvPreview.setText(HeliUtil.getFormatString(R.string.img_preview1,
					Integer.toString(selCount)));
			tvPreview.setTextColor(getResources().getColor(
					R.color.text_white_nor));

			btnOk.setEnabled(true);
			btnOk.setText(HeliUtil.getFormatString(R.string.img_ok1,
					Integer.toString(selCount)));
			btnOk.setBackgroundResource(R.drawable.btn_green_selector);
		}
	}

	private class photoCheckedListener implements
			PhotoItem.onPhotoItemCheckedListener {

		@Override
		public void onCheckedChanged(PhotoItem buttonView, int position,
				boolean isChecked) {
			// The position indexes listAll, matching the grid's data.
			PhotoInfo pinfo = listAll.get(position);
			if (!isChecked) {
				buttonView.setUnChecked();
				for (Iterator<PhotoInfo> iterator = listSel.iterator(); iterator
						.hasNext();) {
					PhotoInfo info = iterator.next();
					if (info.getPath().equals(pinfo.getPath())) {
						iterator.remove();
						break;
					}
				}
				selCount--;
			} else {
				// The cap is checked before anything is added. For example, with maxCount 9 and
				// selCount 9, a toast appears, the box is reset, and the return skips the flag
				// update at the end, so listAll stays unchecked.
				if (selCount >= maxCount) {
					HeliUtil.setToast(HeliUtil.getFormatString(R.string.img_max,
							String.valueOf(maxCount)));
					buttonView.setCheckBoxUn();
					buttonView.setUnChecked();
					return;
				}
				buttonView.setChecked();
				if (arrange == ImageHelper.IMG_REVERSE) {
					listSel.add(0, pinfo);
				} else {
					listSel.add(pinfo);
				}
				selCount++;
			}
			listAll.get(position).setChecked(isChecked);
			setCountText();
		}
	}

	private class photoClickListener implements
			PhotoItem.onPhotoItemClickListener {

		@Override
		public void onItemClick(int position) {
			PhotoInfo pinfo = listAll.get(position);

			// A checked photo opens the preview over listSel at its index there, using 0 if no
			// path matches. An unchecked photo opens the preview over listAll at the tapped
			// position.
			if (pinfo.isChecked()) {
				photoType = 1;
				int index = 0;
				int cSel = listSel.size();

				for (int i = 0; i < cSel; i++) {
					PhotoInfo info = listSel.get(i);
					if (info.getPath().equals(pinfo.getPath())) {
						index = i;
						break;
					}
				}
				new PreviewMultiWindow(getMActivity()).showWindow(ivBack,
						listSel, index, selCount, maxCount);
			} else {
				photoType = 0;
				new PreviewMultiWindow(getMActivity()).showWindow(ivBack,
						listAll, position, selCount, maxCount);
			}
		}

	}

	private void addSelPhoto() {
		// Replaces listSel with PhotoHelper's stored selection, marks every entry checked, and
		// resets selCount to its size.
		List<PhotoInfo> tel = photoHelper.getSelPhoto();
		listSel.clear();
		listSel.addAll(tel);
		for (PhotoInfo info : listSel) {
			info.setChecked(true);
		}
		selCount = listSel.size();
	}
	
	/**
	 * Entries unchecked from the preview are dropped here, and any state of -1 becomes 2, before
	 * the list is stored in PhotoHelper. The code-5 event is posted after backActivity, with the
	 * tag of the fragment that asked for the pick.
	 */
	private void setOk(){
		for (Iterator<PhotoInfo> iterator = listSel.iterator(); iterator.hasNext();) {
			if (!iterator.next().isChecked()) {
				iterator.remove();
			}
		}
		for (PhotoInfo info : listSel) {
			if (info.getState() == -1) {
				info.setState(2);
			}
		}
		photoHelper.setSelPhoto(listSel);
		backActivity();
		
		ImageEvent event = new ImageEvent();
		event.setEvent(5);
		event.setTag(strTag);
		RxBusHelper.getInstance().post(event);
	}
	
	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				back();
				break;
			case R.id.btn_ok:
				setOk();
				break;
			case R.id.tv_preview:
				// The preview always opens at the first selected photo. setCountText enables this
				// text only when selCount is above zero.
				photoType = 1;
				new PreviewMultiWindow(getMActivity()).showWindow(ivBack,
						listSel, 0, selCount, maxCount);
				break;
			}
		}
	}
	
	@Override
	public void destory() {
		listAll.clear();
		listSel.clear();
		mAdapter = null;
		mGridView.setAdapter(mAdapter);
		selCount = 0;
	}
	
	@Override
	public int getLayout() {
		return R.layout.fragment_img_grid_many;
	}
}
