package com.quanolin.zpy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.AppSession;

/**
 * 个推推送服务：由 PushManager.initialize 注册并启动，个推 SDK 在此服务中运行；
 * SDK 交来的 clientid 记入 AppSession.cid，主界面据此绑定推送（bindPushClient）
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra("clientid") != null) {
            AppSession.cid = intent.getStringExtra("clientid");
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
