/*
 * Picks a team location from the device's current position on a Baidu map. initViews finds the map
 * and the place label, then after a 100 ms delay starts location updates and gets the map and the
 * marker icon. The first usable fix fills the address text and asks AreaHelper to turn province
 * and city into an area code. It also drops a marker and centres the map there. The code comes
 * back into strCode through the bus subscription. Confirming posts TeamEvent 3 only once both code
 * and address are known, and the right button opens manual entry with the values first passed in.
 */
package com.belvodex.syh.ui.fragment.team;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.belvodex.syh.R;
import com.belvodex.syh.event.AreaEvent;
import com.belvodex.syh.event.Event;
import com.belvodex.syh.event.TeamEvent;
import com.belvodex.syh.helper.AreaHelper;
import com.belvodex.syh.helper.RxBusHelper;
import com.belvodex.syh.map.BDLocationManager;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.util.HeliUtil;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 通过地图获取地点定位
 */
public class TeamPlaceLocationFragment extends BaseFragment {
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_right)
	TextView tvRight;

	private TextView tvPlace;
	private TextureMapView mapView;

	/**
	 * Values passed in by the caller; they are never changed here and are handed as they are to
	 * the manual-entry screen.
	 */
	private String strCodeLast;
	private String strNameLast;
	private String strPlaceLast;

	/**
	 * Results of locating: strCode arrives through AreaEvent 1, while strAddress and strCity come
	 * from the first valid fix.
	 */
	private String strCode;
	private String strAddress;
	private String strCity;

	private BaiduMap mBaiduMap = null;
	/**
	 * Marker icon created once in the delayed task and recycled in onDestroy.
	 */
	private BitmapDescriptor bd = null;

	// 是否首次定位
	private boolean isFirstLoc = true;

	public static TeamPlaceLocationFragment newInstance(String code, String name, String place) {
		TeamPlaceLocationFragment fragment = new TeamPlaceLocationFragment();
		Bundle b = new Bundle();
		b.putString("name", name);
		b.putString("code", code);
		b.putString("place", place);
		fragment.setBundle(b);
		return fragment;
	}

	@Override
	public void getIntentExtra() {
		Bundle b = getBundle();
		strCodeLast = b.getString("code");
		strNameLast = b.getString("name");
		strPlaceLast = b.getString("place");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Subscription subArea = RxBusHelper.getInstance().toObserverable(Event.class)
				.subscribe(new Action1<Event>() {
					@Override
					public void call(Event o) {
						if (o instanceof AreaEvent) {
							AreaEvent event = (AreaEvent) o;
							if (event.getEvent() == 1) {
								strCode = String.valueOf(event.getCode());
							}
						}
					}
				});
		addSub(subArea);
	}

	@Override
	protected void initViews() {
		// These views are looked up on the activity rather than bound, so they must be in its view
		// tree when initViews runs.
		tvPlace = (TextView) getMActivity().findViewById(R.id.tv_place);
		mapView = (TextureMapView) getMActivity().findViewById(R.id.map);
		tvTitle.setText(R.string.team_place);
		tvRight.setText(R.string.place_enter);
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The delayed task does nothing if onDestroy has already set mapView to null.
				if (mapView == null) {
					return;
				}
				// 开始定位
				BDLocationManager.getInstance(getMActivity()).start(new ReceiveLocation());
				// 地图初始化
				if (mBaiduMap == null) {
					// The map and icon are fetched only once, so running the task again reuses
					// them.
					mBaiduMap = mapView.getMap();
					if (bd == null) {
						bd = BitmapDescriptorFactory.fromResource(R.drawable.iv_gcoding);
					}
				}
			}
		};
		// Defers startup by 100 ms through a Handler created on the calling thread.
		handler.postDelayed(runnable, 100);
	}

	@OnClick(R.id.tv_back)
	void backClick() {
		back();
	}

	@OnClick(R.id.tv_right)
	void rightClick() {
		// Passes this fragment's tag so that TeamPlaceFragment can go back by it after saving.
		startFragment(TeamPlaceFragment.newInstance(
				strCodeLast, strNameLast, strPlaceLast, getFragmentTag()));
	}

	@OnClick(R.id.tv_ok)
	void okClick() {
		// strAddress is set by the first fix, but strCode is set only after the area lookup posts
		// its AreaEvent; until both are present a toast is shown.
		if (TextUtils.isEmpty(strCode) || TextUtils.isEmpty(strAddress)) {
			HeliUtil.setToast(R.string.location_ing);
			return;
		}
		TeamEvent event = new TeamEvent(3);
		event.setPlace(strAddress);
		event.setAreaCode(strCode);
		event.setAreaName(strCity);
		RxBusHelper.getInstance().post(event);
		back();
	}

	@Override
	public void onResume() {
		// Forwards the lifecycle to the map view; mapView must not be null here.
		mapView.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Setting mapView to null here is what makes the delayed task and the location callback
		// stop working.
		mapView.onDestroy();
		mapView = null;
		if (mBaiduMap != null) {
			mBaiduMap.clear();
		}
		if (bd != null) {
			bd.recycle();
		}
		super.onDestroy();
	}

	@Override
	public int getLayout() {
		return R.layout.fragment_place_location;
	}

	/**
	 * 监听定位
	 */
	private class ReceiveLocation implements BDLocationManager.OnReceiveLocation {
		@Override
		public void onReceive(BDLocation location) {
			//mapView 销毁后或定位无效时停止定位
			if (mapView == null || location == null || TextUtils.isEmpty(location.getCity())) {
				BDLocationManager.getInstance(getMActivity()).stop();
				return;
			}
			// Only the first valid fix is used. Later fixes are ignored, although updates keep
			// running until a callback sees a null mapView or a fix without a city.
			if (isFirstLoc) {
				isFirstLoc = false;
				Address address = location.getAddress();
				strCity = address.city;
				// Null parts become empty, so a street of "X Road" with a null number gives "X
				// Road".
				strAddress = (address.street == null ? "" : address.street)
						+ (address.streetNumber == null ? "" : address.streetNumber);
				tvPlace.setText(address.province + address.city + strAddress);
				// The area code is not returned here; strCode is set only when the onCreate
				// handler receives the AreaEvent.
				AreaHelper.getInstance(getMActivity()).getAreaCodeForName(
						location.getProvince(), location.getCity(), getFragmentTag());
				//地图
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MarkerOptions mo = new MarkerOptions().position(ll).icon(bd);
				mBaiduMap.addOverlay(mo);
				// Centres on the same coordinates as the marker at zoom level 16.
				MapStatus status = new MapStatus.Builder()
						.target(new LatLng(location.getLatitude(), location.getLongitude()))
						.zoom(16.0f)
						.build();
				MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(status);
				mBaiduMap.setMapStatus(update);
			}
		}
	}
}
