// Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory: makes marker icons from drawable ids.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
