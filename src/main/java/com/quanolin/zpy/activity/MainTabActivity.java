/*
 * Runs the app's main tabbed screen: it hosts five fragments behind four bottom tabs, and the "my"
 * tab shows either a jobseeker or an enterprise fragment depending on AppSession.userType.
 * Runnables started on new threads call RecruitApi2, store results in fields of this activity or
 * in AppSession, and post integer codes to messageHandler, which makes every view change on the UI
 * thread. onCreate sets up push, views, the home fragment, the version check, system parameters,
 * an optional auto login, two broadcast receivers and three popups. The update path runs from
 * checkVersionRunnable to message 108, the update popup, the storage permission, then
 * startApkDownload or DownloadService, with progress shown by DownloadProgressReceiver.
 */
package com.quanolin.zpy.activity;

import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentTransaction;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import app.core.ApiPaths;
import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.callback.FragmentCallback;
import app.home.HomeFragment;
import app.home.InfoFragment;
import app.home.MyEnterpriseFragment;
import app.home.MyJobseekerFragment;
import app.home.NearbyFragment;
import app.prefs.SpUtils;
import app.util.DesUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.igexin.sdk.PushManager;
import com.quanolin.zpy.DemoPushService;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.NewVersionInfo;
import com.quanolin.zpy.model.TenxunShipinInfo;
import com.quanolin.zpy.service.DownloadService;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class MainTabActivity extends PopupMenuActivity implements FragmentCallback {
    public LinearLayout homeTabLayout, nearbyTabLayout, infoTabLayout, myTabLayout;
    public ImageView homeTabIcon, nearbyTabIcon, infoTabIcon, myTabIcon;
    public TextView homeTabText, nearbyTabText, infoTabText, myTabText;
    /**
     * Static, so any code can reach it through the class. It holds the view found by the latest
     * initViews call, and handler cases 4 and 6 both write to it.
     */
    public static TextView badgeTextView;
    /**
     * Created in onCreate before any runnable is started; worker threads then use it for every
     * network call.
     */
    public RecruitApi2 apiClient;
    /**
     * Written on a worker thread by checkVersionRunnable; only that runnable reads it, right after
     * assigning it.
     */
    public NewVersionInfo newVersionInfo;
    /**
     * Each result is assigned on a worker thread before message 4 or 6 is posted, so the handler
     * reads the value that was just fetched.
     */
    public CommonJsonResult jobseekerMsgResult, employerMsgResult;

    /**
     * Set by bindPushRunnable, and read by handler case 19 only after a non-null value has been
     * stored.
     */
    public TenxunShipinInfo videoInfo;

    /**
     * Both receivers are registered in onCreate and unregistered in onDestroy, so they only get
     * broadcasts while this activity exists.
     */
    public LoginSuccessReceiver loginReceiver;//定义登录成功的广播接收器
    public DownloadProgressReceiver downloadReceiver;//定义dowloadapk的广播接收器

    /**
     * Fragment控制
     */
    public Fragment homeFragment, nearbyFragment, infoFragment, myFragment,enterpriseFragment,currentFragment;
    /**
     * Stays null until onCreate assigns it; setInitialFragment and switchFragment both need it to
     * be set first.
     */
    public FragmentManager fragmentManager = null;
    /**
     * Only written from the "fragment_id" extra in onNewIntent, which yields -1 when the extra is
     * missing; it keeps the last value it received.
     */
    public int currentTabId = 0;
    /**
     * Ranges over 1 to 5, where 4 is the jobseeker fragment and 5 the enterprise fragment. It
     * starts at 1 to match the home fragment that onCreate adds.
     */
    public int currentTabIndex = 1;

    /**
     * Flag for the press-back-twice exit: exitApp sets it, and message 10, sent 2000 ms later,
     * clears it.
     */
    public boolean exitPending = false;
    /**
     * Created in startRefreshTimer and cancelled in onPause and onDestroy. A cancelled Timer
     * cannot be scheduled again, so a new one is built on each start.
     */
    public Timer refreshTimer = null;
    /**
     * Written by checkVersionRunnable on a worker thread. While it is true, onKeyDown finishes the
     * activity on any key.
     */
    public boolean forceUpdate = false;

    /**
     * Copy of the "baiduditu" preference read in onCreate. Empty means the location prompt has not
     * been confirmed, so the prompt is scheduled; any other value starts the Baidu SDK directly.
     */
    public String baiduMapEnabled = "";
    /**
     * 定位对话框
     */
    public PopupWindow locationPopup;
    /**
     * Views of the location prompt, filled in by initLocationPopup.
     */
    public View locationDialogView;
    public TextView locationDialogText;
    public TextView locationCancelText;
    public TextView locationConfirmText;
    public LinearLayout locationLayout;

    /**
     * The confirm case has no break: after it stores "Y" and starts the SDK it falls through to
     * dismiss, the same as cancel and a tap on the background layout. The stored "Y" makes the
     * next onCreate skip the prompt.
     */
    public View.OnClickListener locationDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_confirm_tv:
                    SpUtils.put(MainTabActivity.this,"baiduditu","Y");
                    initBaiduSdk();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    locationPopup.dismiss();
            }
        }
    };

    /**
     * 升级对话框
     */
    public View downloadDialogView;
    /**
     * Shown and updated only by DownloadProgressReceiver.
     */
    public PopupWindow downloadPopup;
    public TextView  downloadProgressText;
    public ProgressBar  downloadProgressBar;

    /**
     * Built once in onCreate. The receiver later only changes its text and progress and shows it,
     * so this must run before any download broadcast is handled, or the receiver would use null
     * fields.
     */
    public final void initDownloadPopup() {
        downloadDialogView = this.getLayoutInflater().inflate(R.layout.pw_dowload, null, false);
        downloadPopup = new PopupWindow(downloadDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadPopup.setFocusable(false);
        downloadPopup.setOutsideTouchable(false);
        downloadPopup.setBackgroundDrawable(new BitmapDrawable());
        // 初始化对话框内容
        downloadProgressText = (TextView) downloadDialogView.findViewById(R.id.pw_common_tv);
        downloadProgressBar = (ProgressBar) downloadDialogView.findViewById(R.id.pw_common_pv);
    }

    /**
     * 开始下载APK
     */
    public void startApkDownload() {
        // Does nothing below API 26. On 26 or higher without install permission, it shows a toast
        // and opens the unknown-sources settings with request 13, and onActivityResult continues
        // from there. With permission it opens the store page on API 30 or higher, or starts
        // DownloadService on 26 to 29.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            boolean hasInstallPermission = canInstallPackages(this);
            Log.i("hasInstallPermission",hasInstallPermission+"");
            if (!hasInstallPermission) {
                Toast.makeText(this, "当前设备版本大于8.0，需要开启安装未知应用权限，才能正常安装", Toast.LENGTH_LONG).show();
                openUnknownSourcesSettings(this);
            } else {
                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.R)
                {
                    // 跳转应用市场 适配 Android R 条件是手机系统是 Android R 以及以上
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The store URI is built from this app's own package name. A null
                    // resolveActivity means no installed app handles it, so the toast is shown
                    // instead of starting the intent.
                    intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                    if (intent.resolveActivity(getPackageManager()) != null) { // 开始跳转
                        startActivity(intent);
                    } else { // 找不到市场
                        Toast.makeText(this, "您的系统中没有安装应用市场", Toast.LENGTH_SHORT).show();
                    }
                }else
                {
                    // Started without extras; downloadReceiver listens on
                    // AppSession.downloadAction to show progress.
                    Intent intent = new Intent(this, DownloadService.class);
                    startService(intent);
                }

            }

        }
    }

    /**
     * 判断当前应用是否已经获得安装权限
     * @param context 上下文
     * @return 是否有安装权限
     */
    public final boolean canInstallPackages(Context context) {
        // A null context gives false instead of throwing.
        if (context == null) {
            return false;
        }
        // canRequestPackageInstalls exists from API 26; the only caller here reaches it inside
        // startApkDownload's API 26 check.
        return context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * 更新对话框
     */
    public PopupWindow updatePopup;
    public TextView updateCancelText,updateConfirmText,updateMessageText;
    public View updateDialogView;
    /**
     * Runs when message 0 arrives, 500 ms after onCreate. Message 108 comes at least 2000 ms after
     * a newer version is found, so when both are started from onCreate the popup exists by the
     * time 108 shows it.
     */
    public final void initUpdatePopup() {
        updateDialogView = this.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        updatePopup = new PopupWindow(updateDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        updatePopup.setFocusable(false);
        updatePopup.setOutsideTouchable(false);
        updatePopup.setBackgroundDrawable(new BitmapDrawable());
        // 初始化对话框内容
        updateMessageText = (TextView) updateDialogView.findViewById(R.id.pw_common_dialog_box);
        // The message text is fixed here, so the popup can be shown later with no further setup.
        updateMessageText.setText("发现了新版本，是否立即升级？");
        updateCancelText = (TextView)updateDialogView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        updateConfirmText = (TextView)updateDialogView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        LinearLayout updateLayout = (LinearLayout) updateDialogView.findViewById(R.id.pw_common_ll);
        updateConfirmText.setText("升级");
        updateCancelText.setOnClickListener(updateDialogListener);
        updateConfirmText.setOnClickListener(updateDialogListener);
    }

    /**
     * Cancel closes the popup and also finishes this activity, so declining the update leaves the
     * screen. Confirm asks for storage permission first and then closes the popup.
     */
    public View.OnClickListener updateDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_common_dialog_box_cancel_tv:
                    updatePopup.dismiss();
                    finish();
                    break;
                case R.id.pw_common_dialog_box_confirm_tv:
                    // 请求系统权限
                    requestStoragePermission();
                    updatePopup.dismiss();
                    break;
            }
        }
    };

    /**
     * On API 23 or higher without WRITE_EXTERNAL_STORAGE, it asks with request 3, and
     * onRequestPermissionsResult continues the update. If the permission is already granted, or
     * the API is below 23 where it is granted at install time, it goes straight to
     * requestInstallUpdate.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                Log.i("申请权限","申请权限");
            } else {
                Log.i("已经申请权限","已经申请权限");
                requestInstallUpdate();
            }
        } else {
            requestInstallUpdate();
        }
    }

    /**
     * Routes by API level: on 26 or higher it goes through startApkDownload's install-permission
     * and store checks; older versions start DownloadService directly.
     */
    public void requestInstallUpdate() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            startApkDownload();
        } else {
            Intent intent = new Intent(this, DownloadService.class);
            startService(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request 3 is the storage permission for the update; it returns early, so super is
        // skipped for it. Request 9 is the pair of permissions asked in onCreate.
        switch (requestCode) {
            case 3:
                // grantResults may be empty when the request is interrupted, so the length is
                // checked before index 0 is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("申请成功","申请成功");
                    // Permission Granted
                    requestInstallUpdate();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
                }
                return;

            case 9://Android 6.0动态权限申请推送功能
                // A length of 2 matches the two permissions that onCreate asks for; push starts
                // only when both are granted.
                if (grantResults.length==2
                        && grantResults[0]== PackageManager.PERMISSION_GRANTED
                        && grantResults[1]== PackageManager.PERMISSION_GRANTED) {
                    Log.i("MainTabActivity当前版本6.0","成功申请推送权限");
                    PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);

                } else {//失败
                    Log.i("MainTabActivity当前版本6.0","成功拒绝了申请推送权限");
                }
                // Written whether the permissions were granted or not, so later launches skip the
                // request and initialize push directly in onCreate.
                SpUtils.put(MainTabActivity.this,"getuiquanxian","on");
                break;
        }
        // Reached for request 9 and for any code not handled above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    //添加权限回到当前页面在此返回执行升级或其他方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues. Request 13 comes from openUnknownSourcesSettings, and on that
        // result the download service starts.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 13:
                    ToastUtil.show(this, "正在下载更新包，请稍等片刻");
                    Intent intent = new Intent(this, DownloadService.class);
                    startService(intent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds it, and the activity's
     * fields are set up on the main thread, so every case runs on the UI thread. Codes 1, 2, 5, 7,
     * 20 and 102 do nothing, and 100 falls to default.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String sign = "";
            switch (msg.what) {
                case 20:
                    break;
                case 19:
                    // Case 19 copies the sign and enable flag from videoInfo into AppSession; it
                    // is only posted after videoInfo was found non-null.
                    sign = videoInfo.getSign();
                    AppSession.sign = sign;

                    String isenble = videoInfo.getIs_enable();
                    AppSession.isEnable = isenble;
                    Log.i("sign",sign);
                    Log.i("is_enable",isenble);

                    break;

                case 2:
                    break;
                case 0:// 初始化更新对话框
                    // Builds the update popup, which message 108 needs.
                    initUpdatePopup();
                    break;
                case 1: // 检查项，获取系统参数
                    break;
                case 4: // 获取消息数量的成功回调
                    // getMsg must hold an integer string, or parseInt throws on the UI thread. For
                    // example "0" hides the badge, "37" shows "37", and "99" or more shows "99+".
                    if (Integer.parseInt(jobseekerMsgResult.getMsg()) > 0) {
                        if (Integer.parseInt(jobseekerMsgResult.getMsg()) >= 99) {
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText("99+");
                        } else {
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText(jobseekerMsgResult.getMsg());
                        }
                    } else {
                        badgeTextView.setVisibility(View.GONE);
                    }
                    break;

                case 5: // 获取消息数量的失败回调
                    break;

                case 6: // 获取企业消息数量的成功回调

                    // Same rules as case 4, applied to the employer count; both cases write the
                    // one shared badge.
                    if (Integer.parseInt(employerMsgResult.getMsg()) > 0) {
                        if (Integer.parseInt(employerMsgResult.getMsg()) >= 99) {
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText("99+");
                            Log.i("----------------","-----------------");
                        } else {
                            badgeTextView.setVisibility(View.VISIBLE);
                            badgeTextView.setText(employerMsgResult.getMsg());
                        }
                    } else {
                        badgeTextView.setVisibility(View.GONE);
                    }
                    break;

                case 7: // 获取企业消息数量的失败回调
                    break;
                case 8: // 刷新项
                    // Sent by the refresh timer every 10 s. User type 1 fetches the jobseeker
                    // count and type 2 the employer count; a logged-out user or any other type
                    // fetches nothing.
                    if (AppSession.currentUser != null && AppSession.userType == 1) {
                        Log.i("MainLogin1", "MainLogin1");
                        new Thread(jobseekerMsgCountRunnable).start();
                    } else if (AppSession.currentUser != null && AppSession.userType == 2) {
                        Log.i("MainLogin2", "MainLogin2");
                        new Thread(employerMsgCountRunnable).start();
                    }
                    break;
                // 绑定个推成功后回调
                case 11:
                    // Cases 11 and 12 only log the result of the push binding.
                    String  chenggong = "绑定个推成功";
                    Log.i(chenggong,chenggong);
                    break;
                // 绑定个推失败后回调
                case 12:
                    String  shibaique = "绑定个推失败";
                    Log.i(shibaique,shibaique);
                    break;
                // 获取个推的Cid
                case 13:
                    String quxiangetuicid = "获取个推Cid";
                    Log.i(quxiangetuicid, quxiangetuicid);
                    // Case 13 arrives 15 s after a successful login. It binds the push client id
                    // only when AppSession.cid is not empty; otherwise nothing happens.
                    if (!AppSession.cid.equals("")) {
                        Thread bindThread = new Thread(bindGeTuiRunnable);
                        bindThread.start();
                    }
                    break;
                case 10:
                    // Arrives 2000 ms after the first back press, which closes the window for the
                    // second press.
                    exitPending = false;
                    break;
                case 108:
                    Log.i("新版本","新版本");
                    // Shows the update popup centred in the window that homeTabLayout belongs to,
                    // so initViews and message 0 must both have run first.
                    updatePopup.showAtLocation(homeTabLayout, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    break;
                case 101:
                    // Case 101 follows a successful login. It fetches the video binding on a new
                    // thread, refreshes the home fragment through HomeFragment.instance, which
                    // must be set, and delays the push binding by 15000 ms.
                    Thread bindTencentVideo = new Thread(bindPushRunnable);
                    bindTencentVideo.start();

                    HomeFragment.instance.refreshLoginState(true);
                    messageHandler.sendEmptyMessageDelayed(13, 15000);

                    break;
                case 102:

                    break;
                case 123:
                    // 启动对话框
                    locationPopup.showAtLocation(homeTabLayout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                default:
                    break;
            }
        }
    };
    // 新线程绑定tencent视频
    public Runnable bindPushRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                boolean isNetworkAvailable = NetUtils.isNetworkAvailable(MainTabActivity.this);
                if (!isNetworkAvailable) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    switch (AppSession.userType) {
                        case 1:
                            videoInfo = apiClient.bindTencentVideo2(AppSession.cid);

                            if (videoInfo!=null)
                            {
                                messageHandler.sendEmptyMessage(19);
                            }else
                            {
                                messageHandler.sendEmptyMessage(20);
                            }
                            break;
                        case 2:
                            videoInfo = apiClient.bindTencentVideo(AppSession.cid);

                            if (videoInfo!=null)
                            {
                                messageHandler.sendEmptyMessage(19);
                            }else
                            {
                                messageHandler.sendEmptyMessage(20);
                            }

                            break;
                        default:
                            break;
                    }

                }
            } catch (Exception e) {
                Log.v("绑定个推失败", e.toString());
                messageHandler.sendEmptyMessage(12);
            }
        }
    };
    // 新线程加载系统参数
    public Runnable loadSystemParamsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                boolean isNetworkAvailable = NetUtils.isNetworkAvailable(MainTabActivity.this);
                if (!isNetworkAvailable) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    apiClient.loadSystemConfig("");
                    if (apiClient != null) {
                        messageHandler.sendEmptyMessage(1);
                    } else {
                        messageHandler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("获取系统参数", e.toString());
                messageHandler.sendEmptyMessage(2);
            }
        }
    };

    // 新线程检查升级更新
    public Runnable checkVersionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                AppSession.currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                // 获取服务器版本
                String apkType = "安卓更新包";
                newVersionInfo = apiClient.checkAppUpdate(apkType);
                AppSession.serverVersionCode = Integer.parseInt(newVersionInfo.getNver_no());

                Log.i("当前版本为:", AppSession.currentVersionCode + "" + "服务器版本为:" + AppSession.serverVersionCode + "");
                if (AppSession.currentVersionCode < AppSession.serverVersionCode) {
                    AppSession.downloadUrl = newVersionInfo.getSurl();
                    messageHandler.sendEmptyMessageDelayed(108, 2000);

                    forceUpdate = true;
                } else {
                    Log.v("v", AppSession.currentVersionCode + ".." + AppSession.serverVersionCode);
                    forceUpdate = false;
                }
            } catch (Exception e) {

            }
        }
    };

    // 新线程自动登录
    public Runnable autoLoginRunnable = new Runnable() {
        @Override
        public void run() {
            // "openid" and "Openid" are different preference keys: the first feeds qqLogin, the
            // second the WeChat login.
            String jobseekerAccount = (String) SpUtils.get(MainTabActivity.this,"account", "");
            String jobseekerPassword = (String) SpUtils.get(MainTabActivity.this,"password", "");
            String jobseekerLoginType = (String) SpUtils.get(MainTabActivity.this,"login_type", "");
            String openId = (String) SpUtils.get(MainTabActivity.this,"openid", "");
            String wechatOpenId = (String) SpUtils.get(MainTabActivity.this,"Openid", "");
            String wechatUnionId = (String) SpUtils.get(MainTabActivity.this,"Unionid", "");
            String wechatLoginType = (String) SpUtils.get(MainTabActivity.this,"loginType", "");
            String rong = (String) SpUtils.get(MainTabActivity.this,"Uid", "");
            Log.v("自动登录account", jobseekerAccount);
            // 密码不写入日志
            Log.v("自动登录password", jobseekerPassword.equals("") ? "" : "******");
            Log.v("自动登录login_type", jobseekerLoginType);

            // 自动登录极速登录
            if (!jobseekerAccount.equals("")&&!jobseekerPassword.equals("")&&!jobseekerLoginType.equals("")) {

                if (jobseekerLoginType.equals("1")) {
                    // The password is encrypted with DesUtils before it is sent, and the plain
                    // value is never logged.
                    apiClient.login(jobseekerAccount, DesUtils.encrypt(jobseekerPassword));
                } else {
                    apiClient.login2(jobseekerAccount, DesUtils.encrypt(jobseekerPassword));
                }

            }
            // 如果是QQ登录类型
            if (!openId.equals("")) {
                apiClient.qqLogin(openId);
            }
            // 如果是微信登录类型
            if (!wechatOpenId.equals("") && !wechatUnionId.equals("") && !wechatLoginType.equals("")) {

                //微信登录
                if (wechatLoginType.equals("1")) {
                    // Login type "1" uses the register-login call and any other value the
                    // bind-login call; the six empty strings fill the remaining parameters.
                    apiClient.wechatRegisterLogin(wechatOpenId, wechatUnionId, "", "", "", "", "", "");
                } else {
                    apiClient.wechatBindLogin(wechatOpenId, wechatUnionId, "", "", "", "", "", "");
                }

            }

            if (!rong.equals("")) {
                apiClient.loginByOpenId(rong);
            }

            // 101 starts the post-login work in the handler; 102 does nothing.
            if (AppSession.currentUser != null) {
                messageHandler.sendEmptyMessage(101);
            } else {
                messageHandler.sendEmptyMessage(102);
            }

            // Fetches the unread count at once, by the same rule as message 8, so the badge does
            // not wait for the timer.
            if (AppSession.currentUser != null && AppSession.userType == 1) {
                Log.i("MainLogin1", "MainLogin1");
                new Thread(jobseekerMsgCountRunnable).start();
            } else if (AppSession.currentUser != null && AppSession.userType == 2) {
                Log.i("MainLogin2", "MainLogin2");
                new Thread(employerMsgCountRunnable).start();
            }
        }
    };

    // 新线程获取未读消息数量(求职)
    public Runnable jobseekerMsgCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts as success only when the result is non-null and getSuccess equals "Y". A null
            // getSuccess throws inside the try and ends as code 5.
            try {
                boolean isNetworkAvailable = NetUtils.isNetworkAvailable(MainTabActivity.this);
                if (!isNetworkAvailable) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    jobseekerMsgResult = apiClient.getMessageCount2();
                    if (jobseekerMsgResult != null && jobseekerMsgResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(4);
                    } else {
                        messageHandler.sendEmptyMessage(5);
                    }
                }
            } catch (Exception e) {
                Log.v("获取消息数量(求职)", e.toString());
                messageHandler.sendEmptyMessage(5);
            }
        }
    };

    // 启动定位
    public Runnable delayedLocationRunnable = new Runnable() {
        @Override
        public void run() {
            // Only checks the network on a worker thread, then schedules the location prompt.
            // Without a network the prompt is not shown this launch, because 100 is ignored, and
            // since "baiduditu" stays empty the next launch tries again. An exception posts 5,
            // which the handler ignores.
            try {
                boolean isNetworkAvailable = NetUtils.isNetworkAvailable(MainTabActivity.this);
                if (!isNetworkAvailable) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // 延迟1500毫秒
                    messageHandler.sendEmptyMessageDelayed(123, 1500);
                }
            } catch (Exception e) {
                Log.v("获取消息数量(求职)", e.toString());
                messageHandler.sendEmptyMessage(5);
            }
        }
    };

    // 新线程获取未读消息数量(企业)
    public Runnable employerMsgCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Mirror of the jobseeker count, using getMessageCount with codes 6 and 7. The shibai
            // value is only logged.
            try {
                boolean isNetworkAvailable = NetUtils.isNetworkAvailable(MainTabActivity.this);
                if (!isNetworkAvailable) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    employerMsgResult = apiClient.getMessageCount();

                    String shibai = "Y";
                    if (employerMsgResult != null && employerMsgResult.getSuccess().equals("Y")) {
                        messageHandler.sendEmptyMessage(6);
                    } else {
                        messageHandler.sendEmptyMessage(7);
                        shibai = "N";
                    }

                    Log.i("in---------",shibai);
                }
            } catch (Exception e) {
                Log.v("获取消息数量(求职)", e.toString());
                messageHandler.sendEmptyMessage(7);
            }
        }
    };

    // 新线程绑定个推
    public Runnable bindGeTuiRunnable = new Runnable() {
        @Override
        public void run() {
            // Argument order depends on user type: type 1 passes currentUser as the second
            // argument and type 2 as the first, with "" in the other slot and the cid third. It
            // posts 11 on true, and 12 on false or on an exception.
            try {
                boolean isNetworkAvailable = NetUtils.isNetworkAvailable(MainTabActivity.this);
                if (!isNetworkAvailable) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    switch (AppSession.userType) {
                        case 1:
                            if (apiClient.bindPushClient("", AppSession.currentUser, AppSession.cid)) {
                                messageHandler.sendEmptyMessage(11);
                            } else {
                                messageHandler.sendEmptyMessage(12);
                            }
                            break;
                        case 2:
                            if (apiClient.bindPushClient(AppSession.currentUser, "", AppSession.cid)) {
                                messageHandler.sendEmptyMessage(11);
                            } else {
                                messageHandler.sendEmptyMessage(12);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                Log.v("绑定个推失败", e.toString());
                messageHandler.sendEmptyMessage(12);
            }
        }
    };

    //首页用户操作数据点击事件
    public void gozuixinzhiwei(View v){
        // Each go* method below takes the View parameter that android:onClick handlers use,
        // ignores it, and starts one screen, some with extras.
        Intent intent = new Intent(MainTabActivity.this,PositionSearchActivity.class);
        startActivity(intent);
    }

    public void  gozhiweidaohang(View v){
        Intent intent = new Intent(MainTabActivity.this,PositionNavigationActivity.class);
        startActivity(intent);
    }

    public void  goquanzhigongzuo(View v){
        Intent intent = new Intent(MainTabActivity.this,PositionSearchActivity.class);
        startActivity(intent);
    }
    public void  goxinzhifuli(View v){
        Intent intent = new Intent(MainTabActivity.this,RemunerationActivity.class);
        startActivity(intent);
    }
    public void  goquanbuzhiwei(View v){
        Intent intent = new Intent(MainTabActivity.this,PositionSearchActivity.class);
        startActivity(intent);
    }
    public void  gozhichangxunxi(View v){
        Intent intent = new Intent(MainTabActivity.this,CareerCounselingActivity.class);
        startActivity(intent);
    }
    public void  goquanburencai(View v){
        Intent intent = new Intent(MainTabActivity.this,ResumeSearchActivity.class);
        startActivity(intent);
    }
    public void  gobugongzhuanqu(View v){
        Intent intent = new Intent(MainTabActivity.this,SewingWorkerZoneActivity.class);
        startActivity(intent);
    }
    public void  gohangyefenlei(View v){
        Intent intent = new Intent(MainTabActivity.this,RecentRecruitmentActivityS.class);
        startActivity(intent);
    }
    public void  gojipinzhiwei(View v){
        Intent intent = new Intent(MainTabActivity.this,LatestRecruitmentActivity.class);
        startActivity(intent);
    }
    public void  gochaxuzhiwei(View v){
        Intent intent = new Intent(MainTabActivity.this,AdvancedSearch.class);
        // The isjobseeker extra tells AdvancedSearch which mode to open in; gochaxunrencai passes
        // false for the same screen.
        intent.putExtra("isjobseeker", true);
        startActivity(intent);
    }
    public void  gochaxunrencai(View v){
        Intent intent = new Intent(MainTabActivity.this,AdvancedSearch.class);
        intent.putExtra("isjobseeker", false);
        startActivity(intent);
    }
    public void  gogangweisousuo(View v){
        Intent intent = new Intent(MainTabActivity.this,PositionNavigationActivity.class);
        startActivity(intent);
    }
    public void  gojianzhishixi(View v){
        Intent intent;
        // A logged-in employer goes to ResumeSearchActivity, and anyone else to
        // PositionSearchActivity. The two filter extras are added in every case.
        if (AppSession.currentUser != null && AppSession.userType == 2) {//企业
            intent = new Intent(MainTabActivity.this,ResumeSearchActivity.class);//简历检索
        }else if (AppSession.currentUser != null && AppSession.userType == 1){//求职
            intent = new Intent(MainTabActivity.this,PositionSearchActivity.class);//职位检索
        }else{//未登录
            intent = new Intent(MainTabActivity.this,PositionSearchActivity.class);//职位检索
        }
        intent.putExtra("positiontype","兼职");//兼职
        intent.putExtra("jobkindto","实习");//实习
        startActivity(intent);
    }
    public void  gozhiweijinjia(View v){
        Intent intent = new Intent(MainTabActivity.this,MyEnterprisePaidListingActivity.class);
        startActivity(intent);
    }
    public void  gozhinengpipei(View v){
        Intent intent = new Intent(MainTabActivity.this,MyEnterpriseIntelligentMatchingActivity.class);
        startActivity(intent);
    }
    public void  gogaojirencai(View v){
        Intent intent;
        // An employer or a logged-out user gets ResumeSearchActivity with salary "8" and moneyUp
        // "Y"; a logged-in jobseeker gets AdvancedSearch with isjobseeker false.
        if (AppSession.currentUser != null && AppSession.userType == 2) {
            intent = new Intent(MainTabActivity.this,ResumeSearchActivity.class);
            intent.putExtra("salary","8");
            intent.putExtra("moneyUp","Y");
        }else if (AppSession.currentUser != null && AppSession.userType == 1){
            intent = new Intent(MainTabActivity.this,AdvancedSearch.class);
            intent.putExtra("isjobseeker", false);
        }else{
            intent = new Intent(MainTabActivity.this,ResumeSearchActivity.class);
            intent.putExtra("salary","8");
            intent.putExtra("moneyUp","Y");
        }
        startActivity(intent);

    }
    public void  gofabuzhiwei(View v){
        Intent intent;
        // A logged-out user goes to login with register_type 2; a logged-in user of any type goes
        // straight to the post-position screen.
        if (AppSession.currentUser == null) {
            intent = new Intent(MainTabActivity.this, LoginJobseekerActivity.class);
            intent.putExtra("register_type", 2);
        } else {
            intent = new Intent(MainTabActivity.this,MyEnterprisePostaPositionActivity.class);
        }
        startActivity(intent);
    }
    public void  gochuangjianjianli(View v){
        Intent intent;
        // Only a logged-in jobseeker reaches the create-resume screen, with id "0", no edit mode
        // and step 0. A logged-out user or an employer goes to the login screen.
        if (AppSession.currentUser != null && AppSession.userType == 1) {
            intent = new Intent(MainTabActivity.this, MyJobseekerCreateResumeActivity.class);
            intent.putExtra("id", "0");//ID为0
            intent.putExtra("isEdit", false);
            intent.putExtra("steps", 0);//初始化step为0
        } else{
            intent = new Intent(MainTabActivity.this, LoginJobseekerActivity.class);
        }
        startActivity(intent);
    }

    public class LoginSuccessReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("登录成功啦","登录成功啦");
         if (AppSession.currentUser!=null)
         {
             Thread thred = new Thread(autoLoginRunnable);
             thred.start();
         }

        }
    }

    public class DownloadProgressReceiver extends  BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("下载中","下载中");
            int pro = intent.getIntExtra("pro",0);
            Log.i("下载中", ""+pro);
            if (pro == 0) {
                downloadPopup.dismiss();
            }else {
                String message = "APP在线更新中，请勿关闭页面\n" + "当前进度" + pro + "%";
                downloadProgressText.setText(message);
                downloadProgressBar.setProgress(pro);
                downloadPopup.showAtLocation(homeTabLayout, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (pro==100)
                {
                    //下载完成
                    Log.v("pro","到这2s");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Log.v("pro","到这3s");
                        String filesDirPath = context.getExternalFilesDir("files").getAbsolutePath();
                        File filesDir = new File(filesDirPath);
                        // mkdirs reports success or failure, and both results are only logged;
                        // openApkFile is called either way.
                        if (!filesDir.exists()) {  //如果不存在，那就建立这个文件夹
                            boolean created = filesDir.mkdirs();  //创建文件夹
                            if (!created){
                                Log.v("pro","到这5s");
                            }else {
                                Log.v("pro","到这6s");
                            }
                        }
                        openApkFile(filesDir,MainTabActivity.this);   //打开文件夹
                    }else{

                        Log.v("pro","到这4s");
                    }


                }
            }
        }
    }

    public void openApkFile(File apkFile, Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent为打开文件的action
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        //兼容android7.0使用共享文件的方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            uri = FileProvider.getUriForFile(context,
                    "com.quanolin.zpy.fileProvider",//"包名"+"fileProvider"
                    apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, context.getContentResolver().getType(uri));
        }else {
            uri = Uri.fromFile(apkFile);
            // Below API 24, the plain file URI is used and the MIME type comes from the file's
            // extension.
            intent.setDataAndType(uri, getMimeType(apkFile));
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "没有找到打开此类文件的程序", Toast.LENGTH_SHORT).show();
        }
    }

    public String getMimeType(File file) {
        String fileName = file.getName();
        // Takes the text after the last dot, in lower case: "app.APK" gives "apk". With no dot,
        // lastIndexOf is -1, so the whole name is used, and an unknown extension makes the lookup
        // return null.
        String end = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()).toLowerCase();
        MimeTypeMap singleton = MimeTypeMap.getSingleton();
        return singleton.getMimeTypeFromExtension(end);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Push setup runs before the try block. Everything after it sits in a try with an empty
        // catch, so one failing step silently skips every later step.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        String getuiisOpen = (String) SpUtils.get(MainTabActivity.this,"getuiquanxian","");
        baiduMapEnabled = (String)SpUtils.get(MainTabActivity.this,"baiduditu","");
        // 推送：首次申请推送权限（在 onRequestPermissionsResult 的 9 里初始化个推），之后直接初始化
        if (getuiisOpen.equals("")) {
            // On first launch the key is empty, so it asks for both permissions with request 9,
            // and push starts in onRequestPermissionsResult.
            this.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        } else {
            PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        }
        try {
            // 实例化初始化API
            apiClient = new RecruitApi2();
            // 初始化视图
            this.initViews();
            // 获取Fragment管理器
            fragmentManager = this.getSupportFragmentManager();
            // 设置首次加载时的展示Fragment
            this.setInitialFragment(this.homeFragment);
            // 记录当前TabIndex
            this.setCurrentTabIndex(1);

            // 新线程检查升级更新
            new Thread(checkVersionRunnable).start();

            // 新线程加载系统参数
            new Thread(loadSystemParamsRunnable).start();

            // Builds the update popup 500 ms later through message 0.
            messageHandler.sendEmptyMessageDelayed(0, 500);
            String city = String.valueOf(SpUtils.get(MainTabActivity.this, "city", ""));
            String region = String.valueOf(SpUtils.get(MainTabActivity.this, "sitecode", ""));
            String area = String.valueOf(SpUtils.get(MainTabActivity.this, "sitename", ""));
            // With no stored city, site code or site name there is no auto login. Otherwise the
            // site code becomes ApiPaths.signKey before the login thread starts, so its API calls
            // see that value.
            if(city.equals("")&&region.equals("")&&area.equals(""))
            {
                Log.i("addressnull","addressnull");

            }else{
                ApiPaths.signKey = region;
                // 自动登录
                Thread thred = new Thread(autoLoginRunnable);
                thred.start();
            }
            //定义广播接收
            loginReceiver = new LoginSuccessReceiver();
            IntentFilter loginfilter = new IntentFilter();
            loginfilter.addAction(AppSession.loginAction);
            registerReceiver(loginReceiver,loginfilter);

            downloadReceiver = new DownloadProgressReceiver();
            IntentFilter downloadfilter = new IntentFilter();
            downloadfilter.addAction(AppSession.downloadAction);
            registerReceiver(downloadReceiver,downloadfilter);

            initDownloadPopup();//初始化升级更新对话框

            initLocationPopup();//定位弹框

            // An empty preference starts the delayed prompt; a stored answer starts the SDK at
            // once.
            if (baiduMapEnabled.equals(""))
            {
                Log.v("baiduisOpen","1111");
                Thread delayedLocationThread = new Thread(delayedLocationRunnable);
                delayedLocationThread.start();
            }else {
                Log.v("baiduisOpen","2222");
                initBaiduSdk();//初始化百度地图
            }


        } catch (Exception e) {

        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extras 1 to 5 switch the tab; a missing extra gives -1 and nothing changes. Unlike
        // TabClickListener, the index is used as given, with no login or user-type check.
        this.currentTabId = intent.getIntExtra("fragment_id", -1);
        Log.i("fragment_id",this.currentTabId+"");
        switch (this.currentTabId) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                this.switchTab(currentTabId);
                this.setCurrentTabIndex(currentTabId);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh timer only starts for a logged-in user; onPause cancels it.
        if (AppSession.currentUser != null) {
            // 启动消息数量更新定时器
            this.startRefreshTimer();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        Log.i("onResume","onResume");
        // Rechecks the version on every return to the screen.
        Thread checkUpdateThread = new Thread(checkVersionRunnable);
        checkUpdateThread.start();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the message-count polling while the screen is paused.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the timer and removes both receivers registered in onCreate.
        if (refreshTimer != null)
            refreshTimer.cancel();
        if (this.loginReceiver!=null)
        {
            this.unregisterReceiver(loginReceiver);
        }
        if (this.downloadReceiver!=null)
        {
            this.unregisterReceiver(downloadReceiver);
        }

    }

    /**
     * Finds all tab views and the badge, and creates all five fragments; only home is added in
     * onCreate, and the others are added on their first switch. The four listeners get indices 1
     * to 4; index 5 is reached only through tab 4 for a non-jobseeker, or through onNewIntent.
     */
    public final void initViews() {
        // 导航TAB
        homeTabLayout = (LinearLayout) this.findViewById(R.id.main_tab_home_ll);
        nearbyTabLayout = (LinearLayout) this.findViewById(R.id.main_tab_nearby_ll);
        infoTabLayout = (LinearLayout) this.findViewById(R.id.main_tab_info_ll);
        myTabLayout = (LinearLayout) this.findViewById(R.id.main_tab_my_ll);
        // Tab的图标
        homeTabIcon = (ImageView) this.findViewById(R.id.main_tab_home_iv);
        nearbyTabIcon = (ImageView) this.findViewById(R.id.main_tab_nearby_iv);
        infoTabIcon = (ImageView) this.findViewById(R.id.main_tab_info_iv);
        myTabIcon = (ImageView) this.findViewById(R.id.main_tab_my_iv);
        // Tab的文字
        homeTabText = (TextView) this.findViewById(R.id.main_tab_home_tv);
        nearbyTabText = (TextView) this.findViewById(R.id.main_tab_nearby_tv);
        infoTabText = (TextView) this.findViewById(R.id.main_tab_info_tv);
        myTabText = (TextView) this.findViewById(R.id.main_tab_my_tv);
        // 角标
        badgeTextView = (TextView) this.findViewById(R.id.main_tab_info_tvss);

        // 导航Fragment
        homeFragment = new HomeFragment();
        nearbyFragment = new NearbyFragment();
        infoFragment = new InfoFragment();
        myFragment = new MyJobseekerFragment();
        enterpriseFragment = new MyEnterpriseFragment();

        // 4个Tab的点击监听事件，使用4个不同的View.OnClickListener
        homeTabLayout.setOnClickListener(new TabClickListener((1)));
        nearbyTabLayout.setOnClickListener(new TabClickListener((2)));
        infoTabLayout.setOnClickListener(new TabClickListener((3)));
        myTabLayout.setOnClickListener(new TabClickListener((4)));
    }

    /**
     * 4个Tab的点击监听
     */
    public class TabClickListener implements View.OnClickListener {
        public int tabIndex;

        public TabClickListener(int index) {
            this.tabIndex = index;
        }

        @Override
        public void onClick(View v) {
            // 消息、我的TAB，首先判断登录Token，没有则进入登录界面
            Log.v("TOKEN", (AppSession.currentUser == null) + "");
            // The info and "my" tabs need a logged-in user, otherwise they open the jobseeker
            // login. No click creates index 5, so that part of the test never matches from a
            // click.
            if ((this.tabIndex == 3 || this.tabIndex == 4 ||this.tabIndex == 5) && AppSession.currentUser == null) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), LoginJobseekerActivity.class);
                startActivity(intent);
            } else {
                // The "my" tab switches even when it is already current, because switchFragment
                // skips identical fragments. For example, an employer on home (1) who taps it
                // moves from home to the enterprise fragment, with index 5, and the "my" icon is
                // highlighted.
                if (tabIndex == 4) {
                    if(AppSession.userType==1){
                        Log.i("求职","求职");
                        Fragment fromFragment = getFragmentForTab(currentTabIndex);
                        Fragment toFragment = getFragmentForTab(4);
                        switchFragment(fromFragment,toFragment);
                        setCurrentTabIndex(4);
                    }else {
                        Log.i("企业","企业");
                        Fragment fromFragment = getFragmentForTab(currentTabIndex);
                        Fragment toFragment = getFragmentForTab(5);
                        switchFragment(fromFragment,toFragment);
                        setCurrentTabIndex(5);
                    }
                } else {
                    // The other tabs do nothing when tapped while already current.
                    if (tabIndex != currentTabIndex) {
                        Fragment fromFragment = getFragmentForTab(currentTabIndex);
                        Fragment toFragment = getFragmentForTab(tabIndex);
                        switchFragment(fromFragment, toFragment);
                        Log.v("1", tabIndex + " " + currentTabIndex);
                        setCurrentTabIndex(tabIndex);
                        Log.v("2", tabIndex + " " + currentTabIndex);
                    }
                }

            }
        }
    }

    /**
     * Maps indices 1 to 5 to fragments and returns null for any other value; switchFragment
     * accepts a null source but needs a non-null target.
     */
    public Fragment getFragmentForTab(int tabIndex){
        Fragment fragment = null;
        switch (tabIndex) {
            case 1:
                fragment = homeFragment;
                break;
            case 2:
                fragment = nearbyFragment;
                break;
            case 3:
                fragment = infoFragment;
                break;
            case 4:
                fragment = myFragment;
                break;
            case 5:
                fragment = enterpriseFragment;
                break;
            default:
                break;
        }
        return  fragment;
    }


    public void setCurrentTabIndex(int tabIndex) {
        // Keeps the index and the highlighted icons in step; callers invoke it after switching
        // fragments.
        this.currentTabIndex = tabIndex;
        this.updateTabIcons(tabIndex);
    }

    /**
     * 切换到指定的TAB
     */
    public void switchTab(int tabIndex) {
        // Called from onNewIntent; it does nothing when the index is already current.
        Log.d("current", tabIndex + "");
        if (tabIndex != this.currentTabIndex) {
            Log.d("current", tabIndex + "");
            Fragment fromFragment = getFragmentForTab(this.currentTabIndex);
            Fragment toFragment = getFragmentForTab(tabIndex);
            switchFragment(fromFragment, toFragment);
            Log.v("1", tabIndex+" "+currentTabIndex);
            setCurrentTabIndex(tabIndex);
            Log.v("2", tabIndex+" "+currentTabIndex);
        }
    }

    /**
     * 根据Tab的Index来更新图标
     *
     * @param iconIndex Tab的Index
     */
    public final void updateTabIcons(int iconIndex) {
        // 设置默认的TAB图片
        homeTabIcon.setImageResource(R.drawable.index_home_noselct);
        nearbyTabIcon.setImageResource(R.drawable.index_nearby_noselect);
        infoTabIcon.setImageResource(R.drawable.index_info_noselect);
        myTabIcon.setImageResource(R.drawable.index_my_noselect);
        // 首页
        homeTabText.setTextColor(getResources().getColor(R.color.common_three));
        nearbyTabText.setTextColor(getResources().getColor(R.color.common_three));
        infoTabText.setTextColor(getResources().getColor(R.color.common_three));
        myTabText.setTextColor(getResources().getColor(R.color.common_three));
        // 根据Index情况更换对应的图标
        switch (iconIndex) {
            // After every tab is reset to unselected, 4 and 5 both highlight the "my" tab. Any
            // other value, such as -1, leaves all tabs unselected.
            case 5:
            case 4:
                myTabIcon.setImageResource(R.drawable.index_my_select);
                myTabText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 3:
                infoTabIcon.setImageResource(R.drawable.index_info_select);
                infoTabText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 2:
                nearbyTabIcon.setImageResource(R.drawable.index_nearby_select);
                nearbyTabText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            case 1:
                homeTabIcon.setImageResource(R.drawable.index_home_select);
                homeTabText.setTextColor(getResources().getColor(R.color.common_tone));
                break;
            default:
                break;
        }
    }

    /**
     * 首次显示的Fragment，只调用一次
     *
     * @param fragment Fragment对象
     */
    public void setInitialFragment(Fragment fragment) {
        // 使用add而不是replace
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Fragments are added and later hidden or shown rather than replaced, so each keeps its
        // views and state. This must run once, before any switchFragment call, which relies on
        // isAdded.
        ft.add(R.id.main_container, fragment);
        ft.commit();
        // 记录当前的Fragment
        currentFragment = fragment;
    }

    /**
     * 切换Fragment，跳转到指定的Fragment
     *
     * @param fromFragment 当前的Fragment
     * @param toFragment   要跳转的Fragment
     */
    public void switchFragment(Fragment fromFragment, Fragment toFragment) {
        Log.i("from",fromFragment+"");
        Log.i("to",toFragment+"");
        // The same fragment on both sides does nothing. Otherwise the source is hidden, and the
        // target is shown if it was already added or added now. commit runs the transaction
        // asynchronously.
        if (fromFragment != toFragment) {
            // 切换到指定Fragment
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (fromFragment != null) {
                ft.hide(fromFragment);
            }
            if (toFragment.isAdded()) {
                // 此处可以使用show方法，显示已经新增了的Fragment
                ft.show(toFragment);
            } else {
                ft.add(R.id.main_container, toFragment);
            }
            ft.commit();
            // 记录当前的Fragment
            currentFragment = toFragment;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While forceUpdate is true any key finishes the activity and returns false. Otherwise
        // Back goes to exitApp and is consumed, and other keys return false for default handling.
        if (forceUpdate) {
            this.finish();
        } else {
            // 退出程序
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                exitApp();
                return true;
            }
        }
        return false;
    }

    /**
     * 启动循环执行的消息数量刷新定时器
     */
    public final void startRefreshTimer() {
        // Each call builds a new Timer whose first run is immediate and then repeats every 10 s.
        // The task runs on the timer's thread, so it only posts message 8 and the handler does the
        // UI work.
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = 8;
                messageHandler.sendMessage(message);
            }
        };
        refreshTimer.schedule(task, 0, 10 * 1000); // 立即执行，之后每10s执行一次
    }

    public final void exitApp() {

        // The first press sets the flag, shows a toast and posts 10 after 2000 ms; a second press
        // inside that window ends the whole process at once instead of finishing the activity.
        if (exitPending == false) {
            exitPending = true;
            Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            messageHandler.sendEmptyMessageDelayed(10, 2000);

        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }
    /**
     * 初始化Baidu地图
     */
    public final void initBaiduSdk(){
        //定位需要用到的
        SDKInitializer.initialize(getApplicationContext());
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    public final void initLocationPopup()
    {
        // Uses the same layout as the update popup but is its own instance. It is focusable,
        // unlike the other two popups, and a tap on the background layout dismisses it. onCreate
        // builds it before starting delayedLocationRunnable, so message 123 finds it ready.
        locationDialogView = this.getLayoutInflater().inflate(R.layout.pw_common, null, false);
        locationPopup = new PopupWindow(locationDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        locationPopup.setFocusable(true);
        locationPopup.setOutsideTouchable(false);
        locationPopup.setBackgroundDrawable(new BitmapDrawable());
        // 初始化对话框内容
        locationDialogText = (TextView) locationDialogView.findViewById(R.id.pw_common_dialog_box);
        locationDialogText.setText("允许求职招聘宝使用你的位置？");
        locationCancelText = (TextView) locationDialogView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        locationConfirmText = (TextView) locationDialogView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        locationLayout = (LinearLayout) locationDialogView.findViewById(R.id.pw_common_ll);
        locationCancelText.setOnClickListener(locationDialogListener);
        locationConfirmText.setOnClickListener(locationDialogListener);
        locationConfirmText.setText("允许");
        locationLayout.setOnClickListener(locationDialogListener);
    }

    /**
     * 打开本应用的详情设置页
     */
    @Override
    public void openAppSettings() {
        // Opens the system detail page for this package through a "package" URI.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * 是否打开安装位置来源
     */

    public final void openUnknownSourcesSettings(Context context) {
        // Casts the context to Activity so it can start for a result, with request 13 handled in
        // onActivityResult. The only caller passes this activity, and only inside
        // startApkDownload's API 26 check, which this settings action requires.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        ((Activity) context).startActivityForResult(intent, 13);
    }


}
