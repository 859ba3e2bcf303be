/*
 * Runs a one-to-one video call screen on the TRTC SDK, for either the caller (callUserId extra) or
 * the callee (inviteUserId extra). onCreate reads the intent extras, registers HangupReceiver,
 * builds the views and starts the local camera preview, then shows the waiting or incoming UI.
 * Room entry goes through a worker thread that fetches a user signature and posts message 19 to
 * messageHandler, which configures TRTC and enters the room. When the peer's video first arrives,
 * cloudListener switches to the in-call UI and starts a one-second timer whose ticks come back as
 * message 101. Worker threads write shipinInfo, commonResult and read elapsedTime, which the main
 * thread also uses.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppSession;
import app.api.RecruitApi2;
import app.util.DisplayUtils;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.TenxunShipinInfo;
import com.quanolin.zpy.view.CircleImageView;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class TRTCVideoActivity extends AppCompatActivity {
    private TXCloudVideoView remoteVideoView;
    private TXCloudVideoView localVideoView;
    private FrameLayout maxContainer;
    private Timer timer;
    private TimerTask timerTask;
    private TextView timeText;
    /**
     * Count of timer ticks since the peer's video first appeared; updateCallTime adds one per
     * tick.
     */
    private int seconds;
    /**
     * Last formatted hh:mm:ss duration, read by the duration-reporting tasks on their worker
     * threads; it stays "00:00:00" if no tick has happened yet.
     */
    private String elapsedTime = "00:00:00";
    private DecimalFormat timeFormat;
    private TextView waitingTipText;
    private LinearLayout waitingBottomLayout;
    private LinearLayout hangupLayout;
    private TextView hangupText;
    private LinearLayout micToggleLayout;
    private ImageView micIcon;
    /**
     * Each mic button keeps its own flag, so the in-call button and the incoming-call button
     * toggle independently even though both call muteLocalAudio.
     */
    private boolean micMuted = false;
    private boolean incomingMicMuted = false;
    /**
     * Set right after enterRoom in message 19; hangup and reject use it to pick signal type "2"
     * over "3".
     */
    private boolean roomEntered = false;
    private LinearLayout cameraSwitchLayout;
    private LinearLayout incomingTopLayout;
    private CircleImageView inviterAvatar;
    private TextView inviterNameText;
    private LinearLayout incomingBottomLayout;
    private LinearLayout rejectLayout;
    private TextView rejectText;
    private LinearLayout answerLayout;
    private LinearLayout incomingMicLayout;
    private ImageView incomingMicIcon;
    private LinearLayout incomingCameraLayout;
    private TextView incomingCameraText;
    /**
     * Starts as an unprepared player so the isPlaying checks in onBackPressed, onDestroy and
     * cloudListener have an object even if playRingtone never ran; playRingtone replaces it.
     */
    private MediaPlayer ringtonePlayer = new MediaPlayer();
    private JSONObject signalJson;
    private HangupReceiver hangupReceiver;
    private KeyguardManager.KeyguardLock keyguardLock;
    private int screenWidth;
    private int screenHeight;
    /**
     * Filled from the init JSON, then overwritten in onCreate by callUserId or inviteUserId.
     */
    private String peerUserId = "";
    private TRTCCloud trtcCloud;
    /**
     * Taken from the intent extra and possibly overwritten by parseInitData; message 19 needs it
     * to parse as an int.
     */
    private String roomId = "";
    private String callUserId;
    private String inviteUserId;
    private String nickName = "";
    private String headImg = "";
    private String videoCallType;
    /**
     * Guards the one-time switch into the in-call UI inside onUserVideoAvailable.
     */
    private boolean remoteVideoShown = false;
    private String initJson;
    private RecruitApi2 apiClient;
    private TenxunShipinInfo shipinInfo;
    private CommonJsonResult commonResult;
    private boolean videoReady = false;
        /**
         * Runs on a worker thread when a userType 1 caller hangs up before the peer answers; posts
         * message 1 only when the server replies "Y", and any exception is logged so no broadcast
         * follows.
         */
        private Runnable callInviteTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(TRTCVideoActivity.this)) {
                    // Message 100 has no case in messageHandler, so an offline device just skips
                    // the request.
                    messageHandler.sendEmptyMessage(100);
                } else {
                    Log.i("callUserId", callUserId);
                    commonResult = apiClient.sendApplicationDirect(callUserId, "视频", "对方已取消", "new");
                    if (commonResult != null) {
                        // A null getSuccess() would throw here and land in the catch below.
                        if (commonResult.getSuccess().equals("Y")) {
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送给企业", e.toString());
            }

        }
    };
    /**
     * Counterpart of callInviteTask for non-type-1 users; it uses sendJobApplication with the
     * arguments in a different order and posts message 2 on success.
     */
    private Runnable callCancelTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(TRTCVideoActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    commonResult = apiClient.sendJobApplication(callUserId, "对方已取消", "视频");
                    if (commonResult != null) {
                        if (commonResult.getSuccess().equals("Y")) {
                            messageHandler.sendEmptyMessage(2);
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("企业发送给求职", e.toString());
            }

        }
    };
    /**
     * Same flow as callInviteTask, but the text carries elapsedTime as read at the moment this
     * thread runs, after the peer's video was shown.
     */
    private Runnable callInviteWithDurationTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(TRTCVideoActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    Log.i("callUserId", callUserId);
                    // elapsedTime is written on the main thread by updateCallTime; this read sees
                    // whatever value was last stored, e.g. "00:01:05" after 65 ticks.
                    commonResult = apiClient.sendApplicationDirect(callUserId, "视频", "通话时长 " + elapsedTime, "new");
                    if (commonResult != null) {
                        if (commonResult.getSuccess().equals("Y")) {
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("求职发送给企业", e.toString());
            }

        }
    };
    /**
     * Duration-reporting counterpart of callCancelTask for non-type-1 users; posts message 2 on
     * success.
     */
    private Runnable callHangupWithDurationTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(TRTCVideoActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    commonResult = apiClient.sendJobApplication(callUserId, "通话时长 " + elapsedTime, "视频");
                    if (commonResult != null) {
                        if (commonResult.getSuccess().equals("Y")) {
                            messageHandler.sendEmptyMessage(2);
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("企业发送给求职", e.toString());
            }

        }
    };
    /**
     * Fetches the TRTC signature on a worker thread: userType 1 uses bindTencentVideo2, userType 2
     * uses bindTencentVideo, and any other type does nothing. A null result returns without
     * posting 19, so the room is never entered.
     */
    private Runnable bindPushTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(TRTCVideoActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    switch (AppSession.userType) {
                        case 1:
                            shipinInfo = apiClient.bindTencentVideo2(AppSession.userId);
                            if (shipinInfo == null) {
                                return;
                            }
                            messageHandler.sendEmptyMessage(19);
                            break;
                        case 2:
                            shipinInfo = apiClient.bindTencentVideo(AppSession.userId);
                            if (shipinInfo == null) {
                                return;
                            }
                            messageHandler.sendEmptyMessage(19);
                            break;
                    }
                }
            } catch (Exception e) {
                Log.v("绑定个推失败", e.toString());
            }

        }
    };
    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that builds the activity, the main thread; workers and the TimerTask post here so that views
     * and TRTC are touched on that thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Cases 1 and 2 both broadcast hangupSendAction; they differ only in the log
                    // line.
                    Intent broadcastIntent = new Intent(AppSession.hangupSendAction);
                    sendBroadcast(broadcastIntent);
                    break;
                case 2:
                    Log.i("企业发送", "企业发送");
                    broadcastIntent = new Intent(AppSession.hangupSendAction);
                    sendBroadcast(broadcastIntent);
                    break;
                case 101:
                    updateCallTime();
                    break;
                case 19:
                    // shipinInfo was written by bindPushTask before it posted 19, so the signature
                    // read here is the one just fetched.
                    AppSession.userSig = shipinInfo.getSign();
                    Log.i("sign", AppSession.userId);
                    // An empty signature skips all setup, leaving the screen in its waiting or
                    // answered state without a room.
                    if (AppSession.userSig.length() > 0) {
                        trtcCloud.setListener(cloudListener);
                        TXBeautyManager beautyManager = trtcCloud.getBeautyManager();
                        beautyManager.setBeautyStyle(TXBeautyManager.TXBeautyStyleNature);
                        beautyManager.setBeautyLevel(6);
                        // Encoder is set to 15 fps and 1000 kbps with resolution code 110 and mode
                        // 1 passed as raw ints; enableAdjustRes lets the SDK lower resolution
                        // under poor network.
                        TRTCCloudDef.TRTCVideoEncParam videoEncParam = new TRTCCloudDef.TRTCVideoEncParam();
                        videoEncParam.videoResolution = 110;
                        videoEncParam.videoFps = 15;
                        videoEncParam.videoBitrate = 1000;
                        videoEncParam.videoResolutionMode = 1;
                        videoEncParam.enableAdjustRes = true;
                        trtcCloud.setVideoEncoderParam(videoEncParam);
                        // Falls back to the user's own id as the room when no roomId came from the
                        // intent or the init JSON.
                        if (roomId == null) {
                            roomId = AppSession.userId;
                            Log.i("roomId", roomId + "...");
                        }
                        // roomId must be decimal text within int range, e.g. "1024" gives room
                        // 1024; anything else throws NumberFormatException here on the main
                        // thread.
                        int roomNumber = Integer.parseInt(roomId);
                        // The user joins as anchor so it can both send and receive audio and
                        // video.
                        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams(0 /* SDKAppID */, AppSession.userId, AppSession.userSig, roomNumber, "", "");
                        params.role = TRTCCloudDef.TRTCRoleAnchor;
                        // Volume callbacks arrive every 300 ms; audio goes to the speaker with
                        // speech quality and the microphone starts before enterRoom.
                        trtcCloud.enableAudioVolumeEvaluation(300);
                        trtcCloud.setAudioRoute(TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER);
                        trtcCloud.setAudioQuality(TRTCCloudDef.TRTC_AUDIO_QUALITY_SPEECH);
                        trtcCloud.startLocalAudio();
                        // roomEntered is set as soon as enterRoom is called, not when the SDK
                        // confirms entry.
                        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
                        roomEntered = true;
                    }
                    break;
            }
        }

        ;
    };
    /**
     * Only onUserVideoAvailable is overridden; the first time the peer's video becomes available
     * marks the call as connected.
     */
    private TRTCCloudListener cloudListener = new TRTCCloudListener() {
        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            Log.i("对方接受啦", "对方接受啦");
            Log.i("对方接受啦", available + "");
            // The in-call setup runs once because remoteVideoShown stays true afterwards; a later
            // true does nothing, while false stops rendering and shows a toast.
            if (available) {
                if (!remoteVideoShown) {
                    if (ringtonePlayer.isPlaying()) {
                        ringtonePlayer.stop();
                    }
                    remoteVideoShown = true;
                    trtcCloud.startRemoteView(userId, remoteVideoView);
                    micToggleLayout.setVisibility(View.VISIBLE);
                    cameraSwitchLayout.setVisibility(View.VISIBLE);
                    incomingMicLayout.setVisibility(View.VISIBLE);
                    incomingCameraLayout.setVisibility(View.VISIBLE);
                    rejectText.setText("挂断");
                    hangupText.setText("挂断");
                    // Replaces the waiting-state hangup listener with one that reports the call
                    // duration instead of a cancel.
                    hangupLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i("挂断", "挂断");
                            if (AppSession.userType == 1) {
                                Thread thread = new Thread(callInviteWithDurationTask);
                                thread.start();
                            } else {
                                Log.i("企业发送", "ssss");
                                Thread thread = new Thread(callHangupWithDurationTask);
                                thread.start();
                            }
                            if (roomEntered) {
                                Log.i("111", "111");
                                buildCallSignal("2", AppSession.userId);
                            } else {
                                Log.i("222", "222");
                                buildCallSignal("3", AppSession.userId);
                            }
                            exitCall();
                            finish();
                        }
                    });
                    waitingTipText.setVisibility(View.GONE);
                    int width = DisplayUtils.getScreenWidth(TRTCVideoActivity.this);
                    int height = DisplayUtils.getScreenHeight(TRTCVideoActivity.this);
                    Log.i("widthsss", width + "");
                    Log.i("heightsss", height + "");
                    // Local preview shrinks to a 400x800 px window and the remote view takes the
                    // full screen size read just above.
                    localVideoView.getLayoutParams().width = 400;
                    localVideoView.getLayoutParams().height = 800;
                    remoteVideoView.getLayoutParams().width = width;
                    remoteVideoView.getLayoutParams().height = height;
                    // Called once per activity because remoteVideoShown blocks re-entry, so only
                    // one Timer is created from here.
                    startTimer();
                }
            } else {
                trtcCloud.stopRemoteView(userId);
                ToastUtil.show(TRTCVideoActivity.this, "当前通话对\u2f45信号不佳");
            }
        }
    };

    /**
     * Caller-side waiting UI: hangup before answer sends the cancel text (callInviteTask for
     * userType 1, callCancelTask otherwise), exits and finishes. The signature is requested at
     * once, so the caller enters the room while still waiting.
     */
    private void showWaitingForAnswer() {
        waitingBottomLayout.setVisibility(View.VISIBLE);
        waitingTipText.setVisibility(View.VISIBLE);
        hangupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppSession.userType == 1) {
                    Thread thread = new Thread(callInviteTask);
                    thread.start();
                } else {
                    Log.i("企业发送", "ssss");
                    Thread thread = new Thread(callCancelTask);
                    thread.start();
                }
                buildCallSignal("3", AppSession.userId);
                exitCall();
                finish();
            }
        });
        requestVideoSign();
    }

    /**
     * User ids of length 0 or 1 skip the fetch, so no room is entered for them.
     */
    private void requestVideoSign() {
        if (AppSession.userId.length() > 1) {
            Thread thread = new Thread(bindPushTask);
            thread.start();
        }
    }

    /**
     * Splits total seconds into zero-padded fields; for example 3725 gives 1 h, 2 min, 5 s and
     * returns "01:02:05". The "00" pattern sets a minimum of two digits, so 100 hours prints as
     * "100".
     */
    private String formatTime(int totalSeconds) {
        if (timeFormat == null) {
            timeFormat = new DecimalFormat("00");
        }
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        return timeFormat.format(hours) + ":" + timeFormat.format(minutes) + ":" + timeFormat.format(secs);
    }

    /**
     * Runs on the main thread for message 101; besides updating the label it refreshes elapsedTime
     * for the duration-reporting tasks.
     */
    private void updateCallTime() {
        Log.i("开启定时器了", "333");
        seconds++;
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(formatTime(seconds));
        Log.i("time", formatTime(seconds));
        elapsedTime = formatTime(seconds);
    }

    /**
     * Reads the "str" extra's JSON; getString throws on a missing key and the empty catch swallows
     * it, so fields before the missing key keep their new values and later ones keep their old
     * ones. For example a missing "nickName" still sets peerUserId and roomId but leaves nickName,
     * headImg and videoCallType unchanged. A roomId read here replaces the intent extra's value.
     */
    private void parseInitData() {
        if (initJson != null) {
            Log.i("初始化数据", initJson);
            try {
                JSONObject jsonObject = new JSONObject(initJson);
                peerUserId = jsonObject.getString("useId");
                roomId = jsonObject.getString("roomId");
                nickName = jsonObject.getString("nickName");
                headImg = jsonObject.getString("headImg");
                videoCallType = jsonObject.getString("videoCallType");
                Log.i("useId", peerUserId);
                Log.i("roomId", roomId);
                Log.i("nickName", nickName);
                Log.i("headImg", headImg + "");
                Log.i("videoCallType", videoCallType + "");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads the looping ringtone from assets and prepares it synchronously before starting; an
     * IOException leaves the new player unprepared, so isPlaying stays false and the later stop
     * calls are skipped.
     */
    private void playRingtone() {
        try {
            ringtonePlayer = new MediaPlayer();
            AssetManager am = getResources().getAssets();
            try {
                AssetFileDescriptor afd = am.openFd("VideoChatSound1.mp3");
                ringtonePlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
                ringtonePlayer.setLooping(true);
                ringtonePlayer.prepare();
                if (!ringtonePlayer.isPlaying()) {
                    ringtonePlayer.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rings and wakes the screen only once the storage permission is held; otherwise it asks with
     * request code 1 and continues in onRequestPermissionsResult.
     */
    private void checkPermissionAndRing() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            playRingtone();
            wakeUpScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a denial means no ringtone and no screen wake, while
        // the call flow itself continues.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            playRingtone();
            wakeUpScreen();
        }
    }

    /**
     * Stops the ringtone and the timer before the default back handling finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
        }
        stopTimer();
        super.onBackPressed();
    }

    /**
     * Looks up the views, starts the local preview full screen, and wires the camera, mic and
     * view-swap buttons. The listeners read trtcCloud when clicked, so it may still be unset here
     * because onCreate assigns it after this method.
     */
    private void initView() {
        remoteVideoView = (TXCloudVideoView) findViewById(R.id.her);
        localVideoView = (TXCloudVideoView) findViewById(R.id.my);
        maxContainer = (FrameLayout) findViewById(R.id.max);
        localVideoView.getLayoutParams().width = screenWidth;
        localVideoView.getLayoutParams().height = screenHeight;
        waitingTipText = findViewById(R.id.video_dengdai_tv);
        timeText = findViewById(R.id.video_time_tv);
        waitingBottomLayout = findViewById(R.id.dengdaiyaoqing_bottom_ll);
        hangupLayout = findViewById(R.id.dengdaiyaoqing_bottom_lls);
        hangupText = findViewById(R.id.dengdaiyaoqing_bottom_tvs);
        micToggleLayout = findViewById(R.id.dengdaiyaoqing_bottom_ll_maikefeng_ll);
        micIcon = findViewById(R.id.dengdaiyaoqing_bottom_ll_maikefeng_iv);
        TextView micToggleText = findViewById(R.id.dengdaiyaoqing_bottom_ll_maikefeng_tv);
        cameraSwitchLayout = findViewById(R.id.dengdaiyaoqing_bottom_ll_shexiangtou_ll);
        TextView cameraSwitchText = findViewById(R.id.dengdaiyaoqing_bottom_ll_shexiangtou_tv);
        incomingTopLayout = findViewById(R.id.shoudaoyaoqing_top_ll);
        inviterAvatar = findViewById(R.id.video_shoudaoyaoqing_iv);
        inviterNameText = findViewById(R.id.video_shoudaoyaoqing_name_tv);
        incomingBottomLayout = findViewById(R.id.shoudaoyaoqing_bottom_ll);
        rejectLayout = findViewById(R.id.shoudaoyaoqing_jujue_ll);
        rejectText = findViewById(R.id.shoudaoyaoqing_jujue_tv);
        answerLayout = findViewById(R.id.shoudaoyaoqing_jieting_ll);
        incomingMicLayout = findViewById(R.id.shoudaoyaoqing_maikefeng_ll);
        incomingMicIcon = findViewById(R.id.shoudaoyaoqing_maikefeng_iv);
        TextView incomingMicText = findViewById(R.id.shoudaoyaoqing_maikefeng_tv);
        incomingCameraLayout = findViewById(R.id.shoudaoyaoqing_shexiangtou_ll);
        incomingCameraText = findViewById(R.id.shoudaoyaoqing_shexiangtou_tv);
        // Both camera controls call switchCamera on the shared TRTC instance.
        cameraSwitchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trtcCloud.switchCamera();
            }
        });
        incomingCameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trtcCloud.switchCamera();
            }
        });
        // Flips mute state and swaps the icon; the flag and the SDK call change together.
        micToggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!micMuted) {
                    micIcon.setImageResource(R.drawable.maikefenhui);
                    trtcCloud.muteLocalAudio(true);
                    micMuted = true;
                } else {
                    micIcon.setImageResource(R.drawable.maikefengbai);
                    trtcCloud.muteLocalAudio(false);
                    micMuted = false;
                }
            }
        });
        incomingMicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!incomingMicMuted) {
                    incomingMicIcon.setImageResource(R.drawable.maikefenhui);
                    trtcCloud.muteLocalAudio(true);
                    incomingMicMuted = true;
                } else {
                    incomingMicIcon.setImageResource(R.drawable.maikefengbai);
                    trtcCloud.muteLocalAudio(false);
                    incomingMicMuted = false;
                }
            }
        });
        // A width below screenWidth marks the local view as the small window. Removing and
        // re-adding children in the FrameLayout sets the drawing order, since later children draw
        // on top: full-screen local view first, then the controls and timer, then the small remote
        // view.
        localVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ssss", "sssssssss");
                Log.i("ssss", videoReady + "");
                if (localVideoView.getLayoutParams().width < screenWidth) {
                    localVideoView.getLayoutParams().width = screenWidth;
                    localVideoView.getLayoutParams().height = screenHeight;
                    remoteVideoView.getLayoutParams().width = 400;
                    remoteVideoView.getLayoutParams().height = 800;
                    maxContainer.removeView(localVideoView);
                    maxContainer.addView(localVideoView);
                    waitingBottomLayout.setVisibility(View.VISIBLE);
                    maxContainer.removeView(waitingBottomLayout);
                    maxContainer.addView(waitingBottomLayout);
                    timeText.setVisibility(View.VISIBLE);
                    maxContainer.removeView(timeText);
                    maxContainer.addView(timeText);
                    maxContainer.removeView(remoteVideoView);
                    maxContainer.addView(remoteVideoView);
                }
            }
        });
        // Mirror of the local-view swap: the remote view goes full screen at the bottom and the
        // local view becomes the small window on top.
        remoteVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("ssss", "sssssssss");
                Log.i("ssss", videoReady + "");
                if (remoteVideoView.getLayoutParams().width < screenWidth) {
                    remoteVideoView.getLayoutParams().width = screenWidth;
                    remoteVideoView.getLayoutParams().height = screenHeight;
                    localVideoView.getLayoutParams().width = 400;
                    localVideoView.getLayoutParams().height = 800;
                    maxContainer.removeView(remoteVideoView);
                    maxContainer.addView(remoteVideoView);
                    waitingBottomLayout.setVisibility(View.VISIBLE);
                    maxContainer.removeView(waitingBottomLayout);
                    maxContainer.addView(waitingBottomLayout);
                    timeText.setVisibility(View.VISIBLE);
                    maxContainer.removeView(timeText);
                    maxContainer.addView(timeText);
                    maxContainer.removeView(localVideoView);
                    maxContainer.addView(localVideoView);
                }
            }
        });
    }

    /**
     * 结束视频对话
     */
    private void exitCall() {
        trtcCloud.stopLocalAudio();    // 关闭麦克风
        trtcCloud.stopLocalPreview();    // 停止摄像头预览
        // Only leaves the room; the shared TRTCCloud instance from sharedInstance stays alive, and
        // this is also called when the room was never entered.
        trtcCloud.exitRoom();
    }

    /**
     * 组装通话状态数据并打印日志
     */
    private void buildCallSignal(String type, String uid) {
        // The signal uses uid as both user id and room id; the result is kept in signalJson and
        // logged here.
        signalJson = new JSONObject();
        try {
            signalJson.put("useId", uid);
            signalJson.put("roomId", uid);
            signalJson.put("nickName", AppSession.nickname);
            signalJson.put("headImg", AppSession.headImageUrl);
            signalJson.put("videoCallType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.i("send", signalJson.toString());
    }

    /**
     * Callee-side UI showing the inviter's avatar and name. Reject before answering exits and
     * finishes without any server message. Answer hides the invite controls, shrinks the local
     * preview and requests the signature; the in-call UI follows when cloudListener sees the
     * caller's video.
     */
    private void showIncomingCall() {
        answerLayout.setVisibility(View.VISIBLE);
        incomingBottomLayout.setVisibility(View.VISIBLE);
        incomingTopLayout.setVisibility(View.VISIBLE);
        GlideUtils.loadAvatar(this, headImg, inviterAvatar);
        inviterNameText.setText(nickName);
        rejectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // roomEntered is true only after an answer led to message 19, so reject before
                // answering builds type "3".
                if (roomEntered) {
                    Log.i("111", "111");
                    buildCallSignal("2", AppSession.userId);
                } else {
                    Log.i("222", "222");
                    buildCallSignal("3", AppSession.userId);
                }
                exitCall();
                finish();
            }
        });
        answerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                incomingTopLayout.setVisibility(View.GONE);
                answerLayout.setVisibility(View.GONE);
                rejectText.setText("挂断");
                localVideoView.getLayoutParams().width = 400;
                localVideoView.getLayoutParams().height = 800;
                requestVideoSign();
            }
        });
    }

    /**
     * TimerTask runs on the Timer's own thread, so it posts message 101 instead of touching views.
     * The first tick comes after 1000 ms and then every 1000 ms; fixed-rate scheduling runs late
     * ticks back to back to catch up.
     */
    private void startTimer() {
        Log.i("开启定时器了", "111");
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                Log.i("开启定时器了", "222");
                Message message = new Message();
                message.what = 101;
                messageHandler.sendMessage(message);
            }
        };
        if (timer != null) {
            timer.scheduleAtFixedRate(timerTask, 1000, 1000);
        }
    }

    /**
     * cancel stops future ticks, but 101 messages already queued on messageHandler are still
     * handled.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * With ACQUIRE_CAUSES_WAKEUP the screen turns on when the lock is acquired, so the lock can be
     * released right away; the 10000 ms timeout caps it otherwise. The keyguard is then disabled,
     * and onDestroy re-enables it.
     */
    public void wakeUpScreen() {
        Log.i("醒了", "醒了");
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (!pm.isScreenOn()) {
            @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
            wl.acquire(10000);
            wl.release();
        }

        KeyguardManager manager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        keyguardLock = manager.newKeyguardLock("unLock");
        keyguardLock.reenableKeyguard();
        keyguardLock.disableKeyguard();
    }

    /**
     * Consuming KEYCODE_BACK stops the back key from reaching the default handling, so the screen
     * is left through hangup, reject or the hangup broadcast.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Order matters here: screen size is read before initView, which sizes the local view from it,
     * and TRTC is obtained before the preview starts in localVideoView. The caller and callee
     * branches are independent checks, so both run if both extras are non-empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = new RecruitApi2();
        setContentView(R.layout.play_video);
        initJson = getIntent().getStringExtra("str");
        String msgType = getIntent().getStringExtra("isSend");
        callUserId = getIntent().getStringExtra("callUserId");
        inviteUserId = getIntent().getStringExtra("inviteUserId");
        roomId = getIntent().getStringExtra("roomId");
        String chatMessageKey = getIntent().getStringExtra("jid");
        hangupReceiver = new HangupReceiver();
        IntentFilter receiverIntent = new IntentFilter();
        receiverIntent.addAction(AppSession.hangupReceiveAction);
        registerReceiver(hangupReceiver, receiverIntent);
        screenWidth = DisplayUtils.getScreenWidth(this);
        screenHeight = DisplayUtils.getScreenHeight(this);
        Log.i("width", screenWidth + "");
        Log.i("height", screenHeight + "");
        initView();
        parseInitData();
        trtcCloud = TRTCCloud.sharedInstance(this);
        trtcCloud.startLocalPreview(true, localVideoView);
        // Caller path: ring, mark the peer, build an invite signal of type "0", then show the
        // waiting UI, which also starts room entry.
        if (callUserId != null && !callUserId.equals("")) {
            checkPermissionAndRing();
            peerUserId = callUserId;
            buildCallSignal("0", AppSession.userId);
            showWaitingForAnswer();
            Log.i("邀请对方，等待对方接听", "邀请对方，等待对方接听");
        }
        // Callee path: ring and show the incoming UI; room entry waits for the answer button.
        if (inviteUserId != null && !inviteUserId.equals("")) {
            checkPermissionAndRing();
            peerUserId = inviteUserId;
            showIncomingCall();
            Log.i("被邀请方，等待接听对方", "被邀请方，等待接听对方");
        }
    }

    /**
     * Undoes onCreate's setup: stops the ringtone and timer, unregisters the receiver registered
     * there, and re-enables the keyguard if wakeUpScreen disabled it.
     */
    @Override
    public void onDestroy() {
        if (ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
        }
        stopTimer();
        unregisterReceiver(hangupReceiver);
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }

    /**
     * Registered in onCreate for hangupReceiveAction; the broadcast ends the call by leaving the
     * room and finishing, without sending any server message.
     */
    public class HangupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("对方拒绝或取消了", "对方拒绝或取消了");
            exitCall();
            finish();
        }
    }
}
