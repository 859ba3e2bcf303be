package com.quanolin.zpy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.AppSession;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本安装包（AppSession.downloadUrl）到 files 目录，
 * 以广播 AppSession.downloadAction 报告进度（pro：1-100，失败为 0）
 */
public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    public final void download() {
        int lastProgress = -1;
        try {
            File dir = getExternalFilesDir("files");
            if (dir == null) {
                dir = getFilesDir();
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File apkFile = new File(dir, "zpy.apk");
            HttpURLConnection conn = (HttpURLConnection) new URL(AppSession.downloadUrl).openConnection();
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(apkFile);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                if (total > 0) {
                    int progress = (int) (done * 100 / total);
                    if (progress > 0 && progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        sendProgress(progress);
                    }
                }
            }
            out.close();
            in.close();
            sendProgress(100);
        } catch (Exception e) {
            Log.v("下载新版本", e.toString());
            sendProgress(0);
        }
    }

    public final void sendProgress(int progress) {
        Intent intent = new Intent(AppSession.downloadAction);
        intent.putExtra("pro", progress);
        sendBroadcast(intent);
    }
}
