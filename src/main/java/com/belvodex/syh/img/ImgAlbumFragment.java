/*
 * Shows the device's photo albums in a list and opens a photo grid for whichever album is tapped.
 * newInstance packs the picker options into a bundle, and getIntentExtra copies them into fields
 * that the item click listener later forwards to the next fragment. The list starts empty. It is
 * filled when the bus handler registered in onCreate receives an album event with code 10. That
 * handler writes into mAdapter, which initViews creates, so such an event has to arrive after
 * initViews has run.
 */
package com.belvodex.syh.img;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.AlbumInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class ImgAlbumFragment extends BaseFragment {

	private ImageView ivBack = null;
	private TextView tvTitle = null;
	private ListView lvAlbum = null;

	private AlbumAdapter mAdapter = null;
	private PhotoHelper photoHelper = null;

	private int imgCount = 0;
	private String strTag;
	private int arrange;
	private boolean isCut;
	private int intShape;

	/**
	 * The bundle keys must match the ones getIntentExtra reads. count decides which grid a tapped
	 * album opens, and tag is passed on so the next fragment can stamp it on the events it posts.
	 */
	public static ImgAlbumFragment newInstance(String tag, int count,
			int arrange, boolean isCut, int shape) {
		ImgAlbumFragment fragment = new ImgAlbumFragment();

		Bundle bundle = new Bundle();
		bundle.putString("fragment_tag", tag);
		bundle.putInt("count", count);
		bundle.putInt("arrange", arrange);
		bundle.putBoolean("cut", isCut);
		bundle.putInt("img_shape", shape);
		fragment.setBundle(bundle);

		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle bundle = getBundle();

		imgCount = bundle.getInt("count");
		strTag = bundle.getString("fragment_tag");
		arrange = bundle.getInt("arrange");
		isCut = bundle.getBoolean("cut");
		intShape = bundle.getInt("img_shape");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only ImageEvent instances with code 10 do anything here; every other event on the bus is
		// ignored.
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {

					@Override
					public void call(Event event) {
						if (event instanceof ImageEvent) {
							ImageEvent imageEvent = (ImageEvent) event;
							switch (imageEvent.getEvent()) {
							// album list loaded
							case 10:
								mAdapter.update(imageEvent.getAlbums());
								break;
							}
						}
					}
				});
		// The subscription is handed to addSub rather than kept in a field.
		addSub(sub);
	}

	@Override
	protected void initViews() {
		ivBack = (ImageView) getMActivity().findViewById(R.id.iv_back);
		tvTitle = (TextView) getMActivity().findViewById(R.id.tv_title);
		lvAlbum = (ListView) getMActivity().findViewById(R.id.list);

		tvTitle.setText(R.string.img_title);

		// The adapter starts with an empty list and is only refreshed by the code-10 event.
		mAdapter = new AlbumAdapter(getMActivity(), new ArrayList<AlbumInfo>());
		lvAlbum.setAdapter(mAdapter);
		photoHelper = PhotoHelper.getInstance(getMActivity());

		// No result is used here; the album list reaches the adapter through the code-10 event
		// handled in onCreate.
		photoHelper.updateAlbum();

		ivBack.setOnClickListener(new clickListener());
		lvAlbum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The item comes from the adapter, so it is whatever AlbumInfo the last code-10
				// update placed at this position.
				AlbumInfo info = (AlbumInfo) parent.getItemAtPosition(position);
				// A count equal to IMG_ONE opens the single-pick grid, which takes the cut flag
				// and shape. Any other count opens the multi-pick grid, which takes the count as
				// its limit and the arrange order.
				if (imgCount == ImageHelper.IMG_ONE) {
					startFragment(ImgPhotoFragment.newInstance(info.getName(),
							strTag, isCut, intShape));
				} else {
					startFragment(ImgPhotosFragment.newInstance(info.getName(),
							imgCount, strTag, arrange));
				}
			}
		});
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_listview;
	}

	/**
	 * Only the back arrow is wired to this listener; a click on any other id matches no case and
	 * does nothing.
	 */
	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				backActivity();
			}
		}
	}
}
