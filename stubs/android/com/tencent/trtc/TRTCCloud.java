// Plain stand-in for the Tencent TRTC SDK's com.tencent.trtc.TRTCCloud: records the calls made on it; enterRoom answers onEnterRoom, exitRoom answers onExitRoom (on the main looper); no audio or video.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> calls = new ArrayList<>();
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCVideoEncParam videoEncParam;
    private TXCloudVideoView localView;
    private boolean inRoom;
    private boolean localAudioMuted;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        record("setListener");
        this.listener = listener;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        record("setVideoEncoderParam");
        videoEncParam = param;
    }

    public void enableAudioVolumeEvaluation(int intervalMs) {
        record("enableAudioVolumeEvaluation " + intervalMs);
    }

    public void setAudioRoute(int route) {
        record("setAudioRoute " + route);
    }

    public void setAudioQuality(int quality) {
        record("setAudioQuality " + quality);
    }

    public void startLocalAudio() {
        record("startLocalAudio");
    }

    public void stopLocalAudio() {
        record("stopLocalAudio");
    }

    public void muteLocalAudio(boolean mute) {
        record("muteLocalAudio " + mute);
        localAudioMuted = mute;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        record("startLocalPreview " + frontCamera);
        localView = view;
    }

    public void stopLocalPreview() {
        record("stopLocalPreview");
        localView = null;
    }

    public void switchCamera() {
        record("switchCamera");
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        record("startRemoteView " + userId);
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        record("stopRemoteView " + userId);
        remoteViews.remove(userId);
    }

    /** 进房：记下参数，随后在主线程回调 onEnterRoom（正数为进房耗时） */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        record("enterRoom " + params.roomId + " " + scene);
        roomParams = params;
        inRoom = true;
        final long start = System.currentTimeMillis();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onEnterRoom(Math.max(1, System.currentTimeMillis() - start));
                }
            }
        });
    }

    /** 退房：随后在主线程回调 onExitRoom */
    public void exitRoom() {
        record("exitRoom");
        inRoom = false;
        remoteViews.clear();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            }
        });
    }

    private void record(String call) {
        calls.add(call);
    }

    /** 替身专用：按顺序记下的调用（测试读取） */
    public List<String> getStandInCalls() {
        return Collections.unmodifiableList(calls);
    }

    /** 替身专用：当前所在房间的进房参数，未进房时为 null */
    public TRTCCloudDef.TRTCParams getStandInRoomParams() {
        return inRoom ? roomParams : null;
    }

    public TRTCCloudDef.TRTCVideoEncParam getStandInVideoEncParam() {
        return videoEncParam;
    }

    public TXCloudVideoView getStandInLocalView() {
        return localView;
    }

    public TXCloudVideoView getStandInRemoteView(String userId) {
        return remoteViews.get(userId);
    }

    public boolean isStandInLocalAudioMuted() {
        return localAudioMuted;
    }

    /** 替身专用：模拟远端用户的视频画面有/无（没有真实对端，只在测试要求时回调） */
    public void standInRemoteUserVideo(final String userId, final boolean available) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onUserVideoAvailable(userId, available);
                }
            }
        });
    }
}
