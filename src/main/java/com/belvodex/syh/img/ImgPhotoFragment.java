/*
 * Shows a single-pick photo grid for one album, or for recent photos when the album name equals
 * the album_all string. initViews asks PhotoHelper for the photos. The bus handler receives them
 * as a code-7 event and builds an ImageAdapter over that list. The adapter's getView, the item
 * listener and destory all index the same listAll field. Tapping a cell opens either a cut window
 * or a single preview. Cut windows report back through codes 6 and 8, which close this fragment
 * and pass this fragment's tag on with the result.
 */
package com.belvodex.syh.img;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvodex.syh.R;
import com.belvodex.syh.entites.PhotoInfo;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.ImageEvent;
import com.belvodex.syh.helper.ImageLoaderHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscription;
import rx.functions.Action1;

public class ImgPhotoFragment extends BaseFragment {

	private ImageView ivBack = null;
	private TextView tvTitle = null;
	private GridView mGridView = null;

	private String strAlbum = "";
	private PhotoHelper photoHelper = null;
	private boolean isCut;
	private int intShape;
	private String strTag;
	
	private List<PhotoInfo> listAll = new ArrayList<PhotoInfo>();
	
	/**
	 * Computed in setItemWidth when an ImageAdapter is built, and shared by every cell through
	 * itemLayoutParams.
	 */
	private int itemWidth = 0;
	private AbsListView.LayoutParams itemLayoutParams = null;

	public static ImgPhotoFragment newInstance(String album,String tag,boolean isCut,int shape) {
		ImgPhotoFragment fragment = new ImgPhotoFragment();

		Bundle bundle = new Bundle();
		bundle.putString("album", album);
		bundle.putString("fragment_tag", tag);
		bundle.putBoolean("cut", isCut);
		bundle.putInt("img_shape", shape);
		fragment.setBundle(bundle);

		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle bundle = getBundle();

		strAlbum = bundle.getString("album");
		strTag = bundle.getString("fragment_tag");
		isCut = bundle.getBoolean("cut");
		intShape = bundle.getInt("img_shape");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subscription sub = RxBusHelper.getInstance()
				.toObserverable(Event.class).subscribe(new Action1<Event>() {

					@Override
					public void call(Event event) {
						if (event instanceof ImageEvent) {
							final ImageEvent imageEvent = (ImageEvent) event;
							switch (imageEvent.getEvent()) {
							// photos of the album loaded
							case 7:
								// The field is replaced rather than filled, so the adapter,
								// getView and itemListener all work on the event's own list
								// object.
								listAll = imageEvent.getPhotos();
								mGridView.setAdapter(new ImageAdapter(R.layout.item_img_grid_single, listAll));
								break;
							case 6:
								// The event is stamped with this fragment's tag before the
								// fragment closes.
								imageEvent.setTag(strTag);
								backActivity();
								break;
							// forward as an update event to the requesting fragment
							case 8:
								// Because the code is changed to 4 before re-posting on the bus
								// this handler also listens to, the re-posted event matches no
								// case here and is not handled a second time.
								imageEvent.setEvent(4);
								imageEvent.setTag(strTag);
								RxBusHelper.getInstance().post(imageEvent);
								backActivity();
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
		mGridView = (GridView) getMActivity().findViewById(R.id.gv);
		
		tvTitle.setText(R.string.img_title);
		
		photoHelper = PhotoHelper.getInstance(getMActivity());
		// Compares against the localized album_all string, so the "all" entry loads recent photos
		// instead of looking up an album by that name.
		if(strAlbum.equals(getString(R.string.album_all))){
			photoHelper.getReccent();
		}else{
			photoHelper.getPhoto(strAlbum);
		}
		
		ivBack.setOnClickListener(new clickListener());
		mGridView.setOnItemClickListener(new itemListener());
		// With both flags false, image loading continues during scroll and fling.
		mGridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false));
	}

	private void setItemWidth(){
		int screenWidth = HeliUtil.getWidthPixels(getMActivity());
		int horizentalSpace = getResources().getDimensionPixelSize(R.dimen.img_grid_spacing);
		
		// Three columns share the screen minus two gaps; for example, a 1080 px screen with 10 px
		// spacing gives (1080 - 20) / 3 = 353 px square cells.
		itemWidth = (screenWidth - horizentalSpace*2)/3;
		itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
	}
	
	private void setImageDrawable(final ImageView iv,final String path){
		// small random delay to spread out image loading
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				ImageLoaderHelper.setImageLocal(path, iv);
			}
		}, new Random().nextInt(10));
	}

	private class ImageAdapter extends ArrayAdapter<PhotoInfo>{

		public ImageAdapter(int resource, List<PhotoInfo> list) {
			super(getMActivity(), resource, list);
			// Called in the constructor so that itemLayoutParams exists before the first getView
			// call.
			setItemWidth();
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is not reused, hence the
			// ViewHolder lint suppression.
			View view = (View)LayoutInflater.from(getMActivity()).inflate(R.layout.item_img_grid_single,parent,false);
			view.setLayoutParams(itemLayoutParams);
			ImageView iv = (ImageView)view.findViewById(R.id.iv_img);
			// Reads listAll directly instead of getItem; both give the same list, because the
			// adapter was built over listAll.
			PhotoInfo info = listAll.get(position);
			
			setImageDrawable(iv, info.getPath());
			
			return view;
		}	
	}
	
	private class itemListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			PhotoInfo info = listAll.get(position);
			// In cut mode, the path, tag and shape go to the cut window, anchored on the back
			// arrow. Otherwise the whole list is previewed, starting at the tapped position.
			if(isCut){
				new AvatarCutWindow(getMActivity()).showWindow(ivBack, info.getPath(), strTag, intShape);
			}else{
				new PreviewSingleWindow(getMActivity()).showWindow(ivBack, listAll, position);
			}	
		}	
	}
	
	private class clickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_back:
				back();
			}
		}
	}

	@Override
	public void destory() {
		listAll.clear();
	}
	
	@Override
	public int getLayout() {
		return R.layout.fragment_img_grid_single;
	}
	
	
}
