// Plain stand-in for the Getui push SDK's com.igexin.sdk.PushManager: no network, no push; initialize() starts the app's push service with the client id taken from setStandInClientId(...).
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    // 替身的设置：初始化后交给应用推送服务的 clientid
    private static String standInClientId = "standin-getui-cid";

    private Context context;
    private Class<? extends Service> userServiceClass;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** 替身专用：设定初始化后交给应用的 clientid（测试或启动命令调用） */
    public static void setStandInClientId(String clientId) {
        standInClientId = clientId;
    }

    /** 初始化推送：替身记下应用的推送服务类，并像 SDK 一样启动它，把 clientid 交给它（extra "clientid"） */
    public <T extends Service> void initialize(Context context, Class<T> userServiceClass) {
        this.context = context;
        this.userServiceClass = userServiceClass;
        Intent intent = new Intent(context, userServiceClass);
        intent.putExtra("clientid", standInClientId);
        context.startService(intent);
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
