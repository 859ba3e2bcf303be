// Plain stand-in for the QQ SDK's com.tencent.open.utils.Global: answers the running app's package name.
package com.tencent.open.utils;

import android.app.ActivityThread;
import android.app.Application;

public class Global {

    public static String getPackageName() {
        Application app = ActivityThread.currentApplication();
        return app == null ? null : app.getPackageName();
    }
}
