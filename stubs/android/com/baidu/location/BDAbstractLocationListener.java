// Plain stand-in for the Baidu Location SDK's com.baidu.location.BDAbstractLocationListener: receives the location a LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
