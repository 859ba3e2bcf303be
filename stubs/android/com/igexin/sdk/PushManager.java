// Plain stand-in for the Getui push SDK's com.igexin.sdk.PushManager: records the initialize call; no network, no push.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private Class<? extends Service> userServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 初始化推送：替身只记下应用的推送服务类 */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        this.context = context;
        this.userServiceClass = userServiceClass;
    }

    /** 替身专用：是否已初始化（测试读取） */
    public boolean isStandInInitialized() {
        return context != null;
    }

    /** 替身专用：初始化时给的推送服务类（测试读取） */
    public Class<? extends Service> getStandInServiceClass() {
        return userServiceClass;
    }
}
