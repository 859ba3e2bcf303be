// Plain stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer: keeps the context and coordinate type it is given; no licence check, no network.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context ctx) {
        context = ctx;
    }

    public static void setCoordType(CoordType type) {
        coordType = type;
    }

    public static CoordType getCoordType() {
        return coordType;
    }

    /** 替身专用：是否已初始化（测试读取） */
    public static boolean isStandInInitialized() {
        return context != null;
    }
}
