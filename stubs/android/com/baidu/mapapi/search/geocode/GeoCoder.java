// Plain stand-in for the Baidu Map search SDK's com.baidu.mapapi.search.geocode.GeoCoder: geocodes over the place list in StandInPlaces; answers on the main looper.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.core.StandInPlaces;

public class GeoCoder {

    // 逆地理编码：离最近的已知地点超过此距离（米）即视为查无结果
    private static final double MAX_REVERSE_DISTANCE = 50000;

    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /** 地理编码：在该城市的地点中找名称或地址与所给地址相符的一处 */
    public boolean geocode(GeoCodeOption option) {
        final GeoCodeResult result = new GeoCodeResult();
        StandInPlaces.Place found = null;
        String address = option.address == null ? "" : option.address.trim();
        if (!address.isEmpty()) {
            for (StandInPlaces.Place place : StandInPlaces.all()) {
                if (option.city != null && !option.city.trim().isEmpty()
                        && !StandInPlaces.sameCity(place.city, option.city)) {
                    continue;
                }
                if (place.name.equals(address) || place.address.equals(address)) {
                    found = place;
                    break;
                }
                if (found == null && (place.address.contains(address) || address.contains(place.address)
                        || place.name.contains(address) || address.contains(place.name))) {
                    found = place;
                }
            }
        }
        if (found == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = new LatLng(found.latitude, found.longitude);
            result.address = found.address;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetGeoCodeResult(result);
            }
        });
        return true;
    }

    /** 逆地理编码：取离该点最近的地点的地址 */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        StandInPlaces.Place nearest = null;
        double best = Double.MAX_VALUE;
        if (option.location != null) {
            for (StandInPlaces.Place place : StandInPlaces.all()) {
                double d = StandInPlaces.distance(option.location.latitude, option.location.longitude,
                        place.latitude, place.longitude);
                if (d < best) {
                    best = d;
                    nearest = place;
                }
            }
        }
        if (nearest == null || best > MAX_REVERSE_DISTANCE) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.location = option.location;
            result.address = nearest.address;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    // 像真实 SDK 一样异步回调：投递到主线程
    private void deliver(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    callback.run();
                }
            }
        });
    }
}
