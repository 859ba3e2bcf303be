// Plain stand-in for the Baidu Location SDK's com.baidu.location.LocationClient: no device; start() reports ONE location taken from setStandInLocation(...) to the registered listeners, on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    // 替身的定位设置：默认北京天安门
    private static double standInLatitude = 39.915119;
    private static double standInLongitude = 116.403963;
    private static String standInProvince = "北京市";
    private static String standInCity = "北京市";
    private static String standInDistrict = "东城区";
    private static String standInStreet = "东长安街";
    private static String standInAddrStr = "中国北京市东城区东长安街";

    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    /**
     * 替身专用：设定之后 start() 报告的位置（测试或启动命令调用）。
     * 省市区街道传 null 即报告一个没有地址的位置。
     */
    public static void setStandInLocation(double latitude, double longitude, String province, String city,
                                          String district, String street, String addrStr) {
        standInLatitude = latitude;
        standInLongitude = longitude;
        standInProvince = province;
        standInCity = city;
        standInDistrict = district;
        standInStreet = street;
        standInAddrStr = addrStr;
    }

    public LocationClient(Context context) {
        // 替身不读设备，无需保留 context
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    /** 开始定位：在主线程上报告一次设定的位置 */
    public void start() {
        started = true;
        final BDLocation location = new BDLocation();
        location.setLatitude(standInLatitude);
        location.setLongitude(standInLongitude);
        if (option.isNeedAddress()) {
            location.setAddress(standInAddrStr, "中国", standInProvince, standInCity,
                    standInDistrict, standInStreet);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
