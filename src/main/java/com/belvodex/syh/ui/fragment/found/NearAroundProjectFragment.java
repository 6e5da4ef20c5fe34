/*
 * Shows projects near a given project as a list and as numbered markers on a Baidu map, and lets a
 * logged-in user open a nearby project's details. newInstance packs the project id and coordinates
 * into a bundle, which getIntentExtra unpacks, and initViews uses them to centre the map. The
 * fragment fetches the nearby list once, and aroundListener then fills the adapter and calls
 * initMap for the markers. A list click first asks the server through validateNear, and
 * validateListener either opens the project or shows a dialog. The marker icons are created in
 * onResume and recycled in onDestroy.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.belvodex.syh.R;
import com.belvodex.syh.adapter.NearAdapter;
import com.belvodex.syh.entites.NearInfo;
import com.belvodex.syh.entites.NearValidateInfo;
import com.belvodex.syh.entites.RequestInfo;
import com.belvodex.syh.http.RequestUtil;
import com.belvodex.syh.ui.activity.LoginActivity;
import com.belvodex.syh.ui.activity.NearProjectActivity;
import com.belvodex.syh.ui.base.BaseFragment;
import com.belvodex.syh.ui.dialog.NearBeanDialogFragment;
import com.belvodex.syh.util.HeliUtil;
import com.belvodex.syh.util.VariableUtil;

import java.util.ArrayList;
import java.util.List;

public class NearAroundProjectFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mv_map)
    TextureMapView mMapView;
    @BindView(R.id.lv_near)
    ListView lvNear;
    //百度地图
    private BaiduMap mBaiduMap = null;
    //配置
    private String projectId = "";
    private String strLongitude = "";
    private String strLatitude = "";
    //适配器
    private NearAdapter mAdapter = null;
    //附近列表
    private List<NearInfo> listNear = new ArrayList<>();
    //是否需要加载数据
    private boolean isRefresh = false;

    /**
     * 获得实例，并传递intent
     */
    public static NearAroundProjectFragment newInstance(String id, String longitude, String latitude) {
        NearAroundProjectFragment mNearAroundProjectFragment = new NearAroundProjectFragment();
        Bundle b = new Bundle();
        b.putString("project_id", id);
        b.putString("longitude", longitude);
        b.putString("latitude", latitude);
        mNearAroundProjectFragment.setBundle(b);
        return mNearAroundProjectFragment;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_around;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        projectId = b.getString("project_id");
        strLongitude = b.getString("longitude");
        strLatitude = b.getString("latitude");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isRefresh = true;
    }

    //初始化布局
    @Override
    protected void initViews() {
        tvTitle.setText(R.string.detail_around);
        // The map is looked up and centred only once per instance, on the given latitude and
        // longitude at zoom 10.
        if (mBaiduMap == null) {
            mBaiduMap = mMapView.getMap();

            MapStatus status = new MapStatus.Builder()
                    .target(new LatLng(Double.valueOf(strLatitude), Double.valueOf(strLongitude)))
                    .zoom(10).build();
            MapStatusUpdate update = MapStatusUpdateFactory
                    .newMapStatus(status);
            mBaiduMap.setMapStatus(update);

            mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    // The list is enabled only once the map has loaded.
                    lvNear.setEnabled(true);
                }
            });
        }
        if (isRefresh) {//只加载一次
            // The flag is cleared even when getNet() is false, so no fetch happens on a later
            // initViews either.
            if (getNet()) {
                getAround();
            }
            isRefresh = false;
        }
    }

    //点击返回
    @OnClick(R.id.ll_back)
    void clickBack() {
        back();
    }

    //列表的点击
    @OnItemClick(R.id.lv_near)
    void itemClick(int position) {
        // A sign value of 2 is treated as logged in. Any other value sends the user to
        // LoginActivity instead of checking the project.
        if (VariableUtil.getSign() == 2) {//登录
            projectId = listNear.get(position).getId();
            if (getNet()) {//验证是否可以付费查看项目详情
                validateNear();
            }
        } else {//未登录先登录
            ArrayMap<String, Object> map = new ArrayMap<>();
            map.put("login", 6);
            startActivity(LoginActivity.class, map);
        }
    }

    //获得附近的项目
    private void getAround() {
        progressShow(getFragmentTag());

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/getNearbyProjects",
                map, getFragmentTag(), aroundListener);
    }

    //获得送出判断是否可查看项目
    private void validateNear() {
        progressShow(getFragmentTag());

        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("projectId", projectId);
        RequestUtil.postRequest(this, "http://mobile.app.example/app/projectSecond/isCheckProjectDetail",
                map, getFragmentTag(), validateListener);
    }

    /**
     * Handles the nearby-project response by rebuilding the list, so this replaces listNear and
     * the adapter on each call.
     */
    private RequestUtil.OnResponseListener aroundListener = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            TypeToken<List<NearInfo>> type = new TypeToken<List<NearInfo>>() {
            };
            listNear = info.fromJson(info.getJson(), type);

            int len = listNear.size();
            for (int i = 0; i < len; i++) {
                NearInfo near = listNear.get(i);

                // Numbers each name from 1 so it matches its marker, for example the item at index
                // 0 named "A" becomes "1.A".
                near.setName(i + 1 + "." + near.getName());
                if (!TextUtils.isEmpty(near.getLatitude())
                        && !TextUtils.isEmpty(near.getLongitude())) {
                    double lat = Double.parseDouble(near.getLatitude());
                    double lon = Double.parseDouble(near.getLongitude());
                    // Shifts each project by 0.01 degrees per index so the markers do not sit on
                    // top of each other. For example, latitude 30.0 at index 2 becomes 30.02, and
                    // longitude 120.0 becomes 120.02. Items without both coordinates keep their
                    // values and get no marker.
                    lat = lat + i * 0.01;
                    lon = lon + i * 0.01;
                    near.setLatitude(String.valueOf(lat));
                    near.setLongitude(String.valueOf(lon));
                }
            }
            mAdapter = new NearAdapter(getMActivity(), listNear);
            lvNear.setAdapter(mAdapter);

            initMap(listNear);
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    private RequestUtil.OnResponseListener validateListener = new RequestUtil.OnResponseListener() {
        @Override
        public void onResponse(RequestInfo info) {
            // A permitted value of 1 opens the project, and any other value shows
            // NearBeanDialogFragment.
            NearValidateInfo validate = info.fromJson(info.getJson(), NearValidateInfo.class);

            if (validate.getIsPermitted() == 1) {//可以查看
                int num = validate.getNum();
                // When num is greater than 0, a toast formatted with num is shown before the
                // activity opens.
                if (num > 0) {
                    HeliUtil.setToast(HeliUtil.getFormatString(
                            R.string.near_bean_consume, String.valueOf(num)));
                }

                ArrayMap<String, Object> map = new ArrayMap<>();
                map.put("from", 1);
                // Passes the clicked project's id, which itemClick stored in projectId.
                map.put("project_id", projectId);
                startActivity(NearProjectActivity.class, map);
            } else {//不能查看
                startDialog(NearBeanDialogFragment.newInstance());
            }
        }

        @Override
        public void onCodeResponse(RequestInfo info) {
        }

        @Override
        public void onErrorResponse() {
            HeliUtil.setToast(R.string.net_wrong);
        }
    };

    /**
     * Marker icons for list positions 0 to 5, created in onResume and recycled in onDestroy.
     */
    BitmapDescriptor bd1 = null;
    BitmapDescriptor bd2 = null;
    BitmapDescriptor bd3 = null;
    BitmapDescriptor bd4 = null;
    BitmapDescriptor bd5 = null;
    BitmapDescriptor bd6 = null;

    //定位范围内所有项目, 并初始化地图显示
    private void initMap(List<NearInfo> list) {
        int len = list.size();
        for (int i = 0; i < len; i++) {
            NearInfo info = list.get(i);
            //没有坐标的项目不显示标记
            if (TextUtils.isEmpty(info.getLatitude())
                    || TextUtils.isEmpty(info.getLongitude())) {
                continue;
            }
            LatLng ll = new LatLng(Double.valueOf(info.getLatitude()),
                    Double.valueOf(info.getLongitude()));

            // The icon for each index matches the number prefixed to that item's name in
            // aroundListener.
            switch (i) {
                case 0:
                    MarkerOptions mo1 = new MarkerOptions().position(ll).icon(bd1);
                    mo1.animateType(MarkerOptions.MarkerAnimateType.grow);
                    mBaiduMap.addOverlay(mo1);
                    break;
                case 1:
                    MarkerOptions mo2 = new MarkerOptions().position(ll).icon(bd2);
                    mo2.animateType(MarkerOptions.MarkerAnimateType.grow);
                    mBaiduMap.addOverlay(mo2);
                    break;
                case 2:
                    MarkerOptions mo3 = new MarkerOptions().position(ll).icon(bd3);
                    mo3.animateType(MarkerOptions.MarkerAnimateType.grow);
                    mBaiduMap.addOverlay(mo3);
                    break;
                case 3:
                    MarkerOptions mo4 = new MarkerOptions().position(ll).icon(bd4);
                    mo4.animateType(MarkerOptions.MarkerAnimateType.grow);
                    mBaiduMap.addOverlay(mo4);
                    break;
                case 4:
                    MarkerOptions mo5 = new MarkerOptions().position(ll).icon(bd5);
                    mo5.animateType(MarkerOptions.MarkerAnimateType.grow);
                    mBaiduMap.addOverlay(mo5);
                    break;
                case 5:
                    MarkerOptions mo6 = new MarkerOptions().position(ll).icon(bd6);
                    mo6.animateType(MarkerOptions.MarkerAnimateType.grow);
                    mBaiduMap.addOverlay(mo6);
                    break;
            }

        }
    }

    //加载标记图标
    @Override
    public void onResume() {
        // Each icon is created only while its field is null, so repeated resumes reuse the same
        // descriptors.
        if (null == bd1) {
            bd1 = BitmapDescriptorFactory.fromResource(R.drawable.iv_mark1);
        }
        if (null == bd2) {
            bd2 = BitmapDescriptorFactory.fromResource(R.drawable.iv_mark2);
        }
        if (null == bd3) {
            bd3 = BitmapDescriptorFactory.fromResource(R.drawable.iv_mark3);
        }
        if (null == bd4) {
            bd4 = BitmapDescriptorFactory.fromResource(R.drawable.iv_mark4);
        }
        if (null == bd5) {
            bd5 = BitmapDescriptorFactory.fromResource(R.drawable.iv_mark5);
        }
        if (null == bd6) {
            bd6 = BitmapDescriptorFactory.fromResource(R.drawable.iv_mark6);
        }
        // The map view is resumed together with the fragment, as the Baidu SDK expects.
        mMapView.onResume();
        super.onResume();
    }

    //暂停地图
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    //释放资源
    @Override
    public void onDestroy() {
        // Clears the markers and destroys the map view before the icons they use are recycled.
        mBaiduMap.clear();
        mMapView.onDestroy();
        mMapView = null;

        bd1.recycle();
        bd2.recycle();
        bd3.recycle();
        bd4.recycle();
        bd5.recycle();
        bd6.recycle();
        super.onDestroy();
    }
}
