/*
 * Shows one project's location on a Baidu map. newInstance puts the project and its id in the
 * bundle, getIntentExtra reads them back, and initViews fills the title and address before placing
 * a marker at the project's latitude and longitude and centring the map there. The map setup runs
 * in a Handler message posted from a short-lived thread. The map view's lifecycle is forwarded
 * from onResume, onPause and onDestroy. The around button is enabled by the map-loaded callback
 * and opens NearAroundProjectFragment for the same project and coordinates.
 */
package com.belvodex.syh.ui.fragment.found;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.belvodex.syh.entites.NearProjectInfo;
import com.belvodex.syh.ui.base.BaseFragment;

public class ProjectAddrFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_around)
    TextView tvAround;
    @BindView(R.id.tv_map_title)
    TextView tv_map_title;

    private String projectId = "";

    private TextureMapView mMapView;
    private BaiduMap mBaiduMap = null;
    private BitmapDescriptor bd = null;
    /**
     * getIntentExtra overwrites this with the bundle's "project" entry, which is null when
     * newInstance was given null.
     */
    private NearProjectInfo projectInfo = new NearProjectInfo();

    /**
     * The keys "project_id" and "project" are read back by getIntentExtra, so both places must
     * change together.
     */
    public static ProjectAddrFragment newInstance(String projectid, NearProjectInfo list) {
        ProjectAddrFragment mProjectTagFragment = new ProjectAddrFragment();
        Bundle b = new Bundle();
        b.putString("project_id", projectid);
        b.putParcelable("project", list);
        mProjectTagFragment.setBundle(b);
        return mProjectTagFragment;
    }

    @Override
    public void getIntentExtra() {
        Bundle b = getBundle();
        projectId = b.getString("project_id");
        projectInfo = b.getParcelable("project");
    }


    @Override
    public void onResume() {
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
        super.onResume();
    }


    @Override
    public void onPause() {
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        // 回收 bitmap 资源
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
        // Relies on initViews having set mMapView; the reference is dropped once the view is
        // destroyed.
        mMapView.onDestroy();
        mMapView = null;
        // The marker bitmap is recycled after the map's overlays were cleared above, so no marker
        // still uses it.
        if (bd != null) {
            bd.recycle();
        }
    }

    @Override
    protected void initViews() {
        // 获取地图控件引用
        mMapView = (TextureMapView) getMActivity().findViewById(R.id.mv_map);
        tvTitle.setText(R.string.detail_addr);
        // The address comes from the project passed to newInstance, so projectInfo must be
        // non-null by now.
        tv_map_title.setText(projectInfo.getAddr());
        // 初始化地图
        if (mBaiduMap == null) {

            // The handler uses the looper of the thread running initViews, so the map setup runs
            // on that same thread one message later.
            final Handler handler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // mBaiduMap is assigned only here; until this message arrives it stays null
                    // and onDestroy skips clear().
                    mBaiduMap = mMapView.getMap();
                    //设置地图缩放的级别
                    MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(14.0f);
                    //设置地图的缩放级别
                    mBaiduMap.setMapStatus(status);
                    LatLng ll = new LatLng(Double.valueOf(projectInfo.getProjectLatitude()),
                            Double.valueOf(projectInfo.getProjectLongitude()));
                    // icon(bd) sees the descriptor built at the end of initViews, because this
                    // message is handled on the same thread only after initViews returns.
                    MarkerOptions mo = new MarkerOptions()
                            .position(ll).icon(bd);
                    mBaiduMap.addOverlay(mo);
                    // The centre uses the same latitude and longitude as the marker, so the marker
                    // sits in the middle of the view at zoom 14.
                    MapStatus ms = new MapStatus.Builder().target(new LatLng(Double.valueOf(projectInfo.getProjectLatitude()),
                            Double.valueOf(projectInfo.getProjectLongitude()))).build();
                    // 改变地图状态
                    MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(ms);
                    mBaiduMap.setMapStatus(u);
                    mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
                        @Override
                        public void onMapLoaded() {
                            tvAround.setEnabled(true);
                        }
                    });
                }
            };
            // The thread waits 10 ms and posts an empty message, which defers the map setup until
            // after initViews has finished.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.sendMessage(new Message());
                }
            });
            thread.start();
            // Built once per fragment instance and recycled in onDestroy.
            if (bd == null) {
                // 构建Marker图标
                bd = BitmapDescriptorFactory.fromResource(R.drawable.iv_gcoding);
            }
        }

    }


    @OnClick(R.id.iv_back)
    void clickBack() {
        back();
    }

    @OnClick(R.id.tv_around)
    void clickAround() {
        // Passes the same project id and coordinates that the map shows.
        startFragment(NearAroundProjectFragment.newInstance(projectId, projectInfo.getProjectLongitude(), projectInfo.getProjectLatitude()));
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_near_project_addr;
    }


}
