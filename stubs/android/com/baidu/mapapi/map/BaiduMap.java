// Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BaiduMap: renders nothing; keeps the overlays, info window, map status and my-location data it is given, and calls its click listeners only when asked.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MAX_ZOOM_LEVEL = 21f;

    private int mapType = MAP_TYPE_NORMAL;
    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private InfoWindow infoWindow;
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private MyLocationData locationData;
    private boolean myLocationEnabled;
    private OnMapClickListener mapClickListener;

    /** 地图点击回调 */
    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        void onMapPoiClick(MapPoi poi);
    }

    /** 地图加载完成回调 */
    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    BaiduMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** 清除地图上的覆盖物和信息窗 */
    public void clear() {
        overlays.clear();
        infoWindow = null;
    }

    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM_LEVEL;
    }

    // 没有动画可放：直接换到新的状态
    public void animateMapStatus(MapStatusUpdate update) {
        mapStatus = update.applyTo(mapStatus);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** 没有要加载的图块：在主线程上随即回报加载完成 */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapLoaded();
            }
        });
    }

    /** 替身专用：地图上现有的覆盖物（测试读取） */
    public List<OverlayOptions> getStandInOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    /** 替身专用：当前显示的信息窗（测试读取） */
    public InfoWindow getStandInInfoWindow() {
        return infoWindow;
    }

    /** 替身专用：模拟用户点了地图空白处 */
    public void standInClick(LatLng point) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(point);
        }
    }

    /** 替身专用：模拟用户点了地图上的标注点 */
    public void standInPoiClick(MapPoi poi) {
        if (mapClickListener != null) {
            mapClickListener.onMapPoiClick(poi);
        }
    }
}
