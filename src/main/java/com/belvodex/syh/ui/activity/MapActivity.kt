/*
 * Shows a single place on a Baidu map. The latitude, longitude and title come as intent strings.
 * The SDK is initialized before the layout with the map view is inflated. parseIntent then adds a
 * marker, shows the title as a disabled button in an info window and animates the camera to the
 * point. The lifecycle callbacks forward resume, pause and destroy to the map view.
 */
package com.belvodex.syh.ui.activity

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.baidu.mapapi.SDKInitializer
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.InfoWindow
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.belvodex.syh.R
import com.belvodex.syh.databinding.ActivityMapBinding

class MapActivity : HeliBaseActivity() {

    private lateinit var binding: ActivityMapBinding
    private lateinit var map: BaiduMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContentView, which inflates the MapView.
        SDKInitializer.initialize(applicationContext)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_map)
        map = binding.mapView.map
        map.mapType = BaiduMap.MAP_TYPE_NORMAL

        parseIntent()
    }

    private fun parseIntent() {
        // 从 intent 中拿到位置相关信息
        val latitude = intent.getStringExtra("extra_latitude")
        val longitude = intent.getStringExtra("extra_longitude")
        val title = intent.getStringExtra("extra_title")

        if (latitude != null && longitude != null) {
            val latLng = LatLng(latitude.toDouble(), longitude.toDouble())

            val bitmap = BitmapDescriptorFactory
                    .fromResource(R.drawable.ic_map_location)
            // An anchor of 0.62 horizontally and 1 vertically puts the icon's bottom edge on the
            // point, slightly right of centre.
            map.addOverlay(MarkerOptions()
                    .icon(bitmap)
                    .anchor(0.62F, 1F)
                    .position(latLng))

            // 地理名称显示
            val button = View.inflate(this, R.layout.view_map_info_window, null) as Button
            button.text = title
            // Disabled so the label only displays text and does not react to taps.
            button.isEnabled = false

            // The negative y offset lifts the window by the dimension's pixel size, above the
            // marker icon.
            val window = InfoWindow(button, latLng,
                    -resources.getDimensionPixelSize(R.dimen.map_info_window_offset))

            // Pans to the point over 400 ms.
            map.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng), 400)
            map.showInfoWindow(window)
        }
    }

    override fun onResume() {
        super.onResume()
        // The map view needs these lifecycle calls forwarded from the activity.
        binding.mapView.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.mapView.onDestroy()
    }
}
