// Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor: names the drawable a marker would show.
package com.baidu.mapapi.map;

public class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
