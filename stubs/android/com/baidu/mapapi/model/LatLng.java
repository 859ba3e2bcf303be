// Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.model.LatLng: a latitude/longitude pair.
package com.baidu.mapapi.model;

public class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    // 调用方按 "latitude: x, longitude: y" 的格式拆分（见 MyEnterpriseCompanyAddressActivity）
    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
