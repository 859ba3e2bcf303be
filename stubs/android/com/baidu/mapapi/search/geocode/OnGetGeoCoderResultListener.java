// Plain stand-in for the Baidu Map search SDK's com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener: receives geocoding results.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
