/*
 * Shows a Baidu map centred on the device's position. onCreate enables the my-location layer and
 * sets up a LocationClient with GPS on, bd09ll coordinates and a 1000 ms scan span, then registers
 * LocationReceiver and starts the client. Each fix is logged, stored in latitude and longitude,
 * and pushed to the map as MyLocationData. Resume, pause and destroy are forwarded to the MapView,
 * and onDestroy stops the client before destroying the map.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.quanolin.zpy.R;

public class CeshiActivity extends AppCompatActivity {



    public MapView mapView = null;
    public BaiduMap baiduMap = null;
    public double latitude;
    public double longitude;
    public LocationClient locationClient;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi2);
        mapView = findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        // 打开定位图层
        baiduMap.setMyLocationEnabled(true);
        // 初始化定位
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Interval in milliseconds between repeated location requests.
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        LocationReceiver locationReceiver = new LocationReceiver();
//注册监听函数
        locationClient.registerLocationListener(locationReceiver);
        locationClient.start();
    }

    @Override
    public void onDestroy() {
        // The client is stopped and the layer turned off before the map is destroyed; mapView is
        // then nulled so later callbacks skip the map update.
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    public class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            String addr = location.getAddrStr();
            String country = location.getCountry();
            String province = location.getProvince();
            longitude =  location.getLongitude();
            latitude = location.getLatitude();
            Log.v("经度sss",longitude+".");
            Log.v("纬度sss",latitude+".");
            // A fix arriving after onDestroy finds mapView null and returns before touching the
            // map.
            if (location == null ||  mapView == null) {
                return;
            }
            // The fix's radius, direction and coordinates become the marker data drawn by the
            // my-location layer.
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius()) // 设置定位精度
                    .direction(location.getDirection()) // 设置方向角
                    .latitude(location.getLatitude()) // 设置纬度
                    .longitude(location.getLongitude()) // 设置经度
                    .build();
            float direction = location.getDirection();
            Log.i("location.getDirection()", direction + "");
            double lat = location.getLatitude();
            Log.i("location.getLatitude()", lat + "");
            baiduMap.setMyLocationData(locationData);
        }
    }
}
