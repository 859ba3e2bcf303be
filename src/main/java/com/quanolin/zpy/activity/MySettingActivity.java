/*
 * Runs the settings screen: it shows the cache size and app version, and each row either opens
 * another screen or shows one of three confirmation popups built from the same pw_common layout.
 * Network work (the update check and push unbinding) runs on plain threads that report back only
 * through integer codes sent to the shared handler, which does the UI work on the main thread.
 * Confirming an upgrade goes through a storage-permission check before DownloadService is started,
 * and confirming exit unbinds push first, then logs out whether the unbind succeeded or failed.
 * onCreate must build all three popups before any click arrives, because the click handlers show
 * them without null checks.
 */
package com.quanolin.zpy.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.prefs.SpUtils;
import app.util.CacheUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.NewVersionInfo;
import com.quanolin.zpy.service.DownloadService;
import com.quanolin.zpy.view.TitleView;

/**
 * 系统设置界面
 */
public class MySettingActivity extends PopupMenuActivity implements View.OnClickListener{

    public TitleView titleView;
    public LinearLayout clearLl;
    public TextView clearTv;
    public LinearLayout detectionLl;
    public TextView detectionTv;
    public LinearLayout aboutLl;
    public LinearLayout helpLl;
    public LinearLayout feedLl;
    public LinearLayout feedLls;
    public TextView exitTv ;

    public View clearPopupView;
    public PopupWindow clearPopup;
    public TextView clearDialogText;
    public TextView clearCancelTv;
    public TextView clearConfirmTv;
    public LinearLayout clearBoxLl;

    public View upgradePopupView;
    public PopupWindow upgradePopup;
    public TextView upgradeDialogText;
    public TextView upgradeCancelTv;
    public TextView upgradeConfirmTv;
    public LinearLayout upgradeBoxLl;

    public View exitPopupView;
    public PopupWindow exitPopup;
    public TextView exitDialogText;
    public TextView exitCancelTv;
    public TextView exitConfirmTv;
    public LinearLayout exitBoxLl;

    /**
     * Created in onCreate and used only from the worker threads below.
     */
    public RecruitApi2 dataService;
    /**
     * Holds the raw reply of the last unbind call; only "Y" counts as success.
     */
    public String unbindResult = "";
    /**
     * Written by the update-check thread; its download URL is copied into AppSession before the
     * upgrade popup is asked for.
     */
    public NewVersionInfo newVersionInfo;

    public final void initViews() {

        titleView = (TitleView) findViewById(R.id.setting_titleview);
        titleView.setTitleText("设置");

        clearLl = (LinearLayout) findViewById(R.id.setting_clear_ll);
        clearTv = (TextView) findViewById(R.id.setting_clear_tv);

        detectionLl = (LinearLayout) findViewById(R.id.setting_detection_ll);
        detectionTv = (TextView) findViewById(R.id.setting_detection_tv);

        aboutLl = (LinearLayout) findViewById(R.id.setting_about_ll);
        helpLl = (LinearLayout) findViewById(R.id.setting_help_ll);
        feedLl = (LinearLayout) findViewById(R.id.setting_feed_ll);
        feedLls = (LinearLayout) findViewById(R.id.setting_feed_lls);
        exitTv = (TextView) findViewById(R.id.setting_exit_tv);

        clearLl.setOnClickListener(this);
        detectionLl.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        aboutLl.setOnClickListener(this);
        helpLl.setOnClickListener(this);
        feedLl.setOnClickListener(this);
        feedLls.setOnClickListener(this);

        // Shows the size text as CacheUtils formats it; the label is reset to "0.0Byte" only after
        // a successful clear.
        clearTv.setText(CacheUtils.getInstance().getCacheSize());
        try {
            // If the package lookup throws, the exception is only printed and detectionTv keeps
            // its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            detectionTv.setText("当前版本V" + packageInfo.versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void initClearPopup() {
        // Inflated with no parent; the popup fills the parent in both directions, so its
        // pw_common_ll root covers the screen and a tap outside the dialog box lands on that root,
        // whose listener dismisses the popup.
        clearPopupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        clearPopup = new PopupWindow(clearPopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        clearPopup.setFocusable(true);
        // Outside touches do not close the popup by themselves; the full-screen pw_common_ll click
        // handler does that instead.
        clearPopup.setOutsideTouchable(false);
        // An empty background drawable lets this focusable popup close on the back key on older
        // platform versions.
        clearPopup.setBackgroundDrawable(new BitmapDrawable());
        clearDialogText = (TextView) clearPopupView.findViewById(R.id.pw_common_dialog_box);
        clearDialogText.setText("确定要清除缓存吗？");
        clearCancelTv = (TextView) clearPopupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        clearConfirmTv = (TextView) clearPopupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        clearBoxLl = (LinearLayout) clearPopupView.findViewById(R.id.pw_common_ll);
        clearCancelTv.setOnClickListener(clearClickListener);
        clearConfirmTv.setOnClickListener(clearClickListener);
        clearBoxLl.setOnClickListener(clearClickListener);
    }

    public final void initExitPopup() {
        exitPopupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        exitPopup = new PopupWindow(exitPopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        exitPopup.setFocusable(true);
        exitPopup.setOutsideTouchable(false);
        exitPopup.setBackgroundDrawable(new BitmapDrawable());
        exitDialogText = (TextView) exitPopupView.findViewById(R.id.pw_common_dialog_box);
        exitDialogText.setText("确定要退出登录吗？");
        exitCancelTv = (TextView) exitPopupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        exitConfirmTv = (TextView) exitPopupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        exitBoxLl = (LinearLayout) exitPopupView.findViewById(R.id.pw_common_ll);
        exitCancelTv.setOnClickListener(exitClickListener);
        exitConfirmTv.setOnClickListener(exitClickListener);
        exitBoxLl.setOnClickListener(exitClickListener);
    }

    public final void initUpgradePopup() {
        upgradePopupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
        upgradePopup = new PopupWindow(upgradePopupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        upgradePopup.setFocusable(true);
        upgradePopup.setOutsideTouchable(false);
        upgradePopup.setBackgroundDrawable(new BitmapDrawable());
        upgradeDialogText = (TextView) upgradePopupView.findViewById(R.id.pw_common_dialog_box);
        upgradeDialogText.setText("发现了新版本，是否立即升级？");
        upgradeCancelTv = (TextView) upgradePopupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
        upgradeConfirmTv = (TextView) upgradePopupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
        upgradeBoxLl = (LinearLayout) upgradePopupView.findViewById(R.id.pw_common_ll);
        // Only the upgrade popup relabels its confirm button; the other two keep the layout's
        // text.
        upgradeConfirmTv.setText("升级");
        upgradeCancelTv.setOnClickListener(upgradeClickListener);
        upgradeBoxLl.setOnClickListener(upgradeClickListener);
        upgradeConfirmTv.setOnClickListener(upgradeClickListener);
    }

    /**
     * Dismisses first, then clears; when clearCache returns false the label keeps the old size and
     * only a failure toast is shown.
     */
    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pw_common_dialog_box_confirm_tv:
                    clearPopup.dismiss() ;
                    if(CacheUtils.getInstance().clearCache()){
                        ToastUtil.show(MySettingActivity.this , "清除缓存成功") ;
                        clearTv.setText("0.0Byte") ;
                    }else{
                        ToastUtil.show(MySettingActivity.this , "清除缓存失败") ;
                    }
                    break ;
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    clearPopup.dismiss() ;
                    break ;
            }
        }
    };

    public View.OnClickListener upgradeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Confirm has no break: it starts the permission check and shows the toast, then
                // falls through to the dismiss below so the popup closes as well.
                case R.id.pw_common_dialog_box_confirm_tv:
                    checkPermissionAndDownload();
                    ToastUtil.show(MySettingActivity.this , "正在下载") ;
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    upgradePopup.dismiss() ;
                    break ;
            }
        }
    };
    public View.OnClickListener exitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.pw_common_dialog_box_confirm_tv:
                    // Same fall-through as the upgrade listener: the unbind thread is started,
                    // then the popup is dismissed at once without waiting for its result.
                    new Thread(unbindRunnable).start();
                case R.id.pw_common_dialog_box_cancel_tv:
                case R.id.pw_common_ll:
                    exitPopup.dismiss() ;
                    break ;
            }
        }
    };

    /**
     * Runs on the main thread and maps the worker codes: 100 no network, 101 unbind returned "Y",
     * 102 unbind returned anything else or threw, 108 server has a newer version, 109 already
     * current or no version info came back.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
                    Log.i("取消绑定成功", "取消绑定成功");
                    logout();
                    break;
                // Failure codes still call logout, so exit goes through even when push unbinding
                // fails.
                case 100:
                case 102:
                    Log.i("取消绑定失败", "取消绑定失败");
                    logout();
                    break;
                case 108:
                    // clearTv only supplies a window token; the popup is centred with offsets of
                    // -1.
                    upgradePopup.showAtLocation(clearTv, Gravity.CENTER, -1, -1);
                    break;
                case 109:
                    ToastUtil.show(MySettingActivity.this, "当前版本已是最新版本");
                    break;
            }
        }
    } ;

    /**
     * Drops the in-memory session, broadcasts the logout action, returns to MainTabActivity and
     * then blanks the stored login data.
     */
    public final void logout(){
        AppSession.currentUser = null;
        AppSession.userId = null;
        ToastUtil.show(this, "退出登录成功");
        sendBroadcast(new Intent(AppSession.logoutAction));
        // Touches MainTabActivity's static badge view directly, so that view must already be set
        // when logout runs.
        MainTabActivity.badgeTextView.setVisibility(View.GONE);
        // Resets userType to 1, the value unbindRunnable treats as the cancelPushBinding case.
        AppSession.userType = 1;
        Intent intent = new Intent(this, MainTabActivity.class);
        // fragment_id 1 tells MainTabActivity which tab to open.
        intent.putExtra("fragment_id", 1);
        startActivity(intent);
        // Stored login values are overwritten with empty strings, not removed; "openid" and
        // "Openid" are separate keys and both are blanked.
        SpUtils.put(this, "account", "");
        SpUtils.put(this, "password", "");
        SpUtils.put(this, "login_type", "");
        SpUtils.put(this, "openid", "");
        SpUtils.put(this, "Openid", "");
        SpUtils.put(this, "Unionid", "");
        SpUtils.put(this, "loginType", "");
        SpUtils.put(this, "Uid", "");
    }

    /**
     * 取消绑定
     */
    public Runnable unbindRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs on a worker thread and picks the endpoint by AppSession.userType: 1 calls
            // cancelPushBinding, any other value calls cancelPersonalPushBinding. When no user is
            // in the session no message is sent, so the handler never calls logout.
            try {
                if (!NetUtils.isNetworkAvailable(MySettingActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    if (AppSession.currentUser != null) {
                        if (AppSession.userType==1) {
                            unbindResult = dataService.cancelPushBinding();
                        } else {
                            unbindResult = dataService.cancelPersonalPushBinding();
                        }
                        // A null reply throws here and is caught below, which sends 102.
                        if (unbindResult.equals("Y")) {
                            handler.sendEmptyMessage(101);
                        } else {
                            handler.sendEmptyMessage(102);
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("取消绑定个推", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable checkUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            // Installed versionCode 12 and server nver_no "13" gives 12 < 13, so the URL is stored
            // and 108 is posted after 1000 ms; an equal or lower server number posts 109, and a
            // null reply posts 109 after 100 ms. Any exception, such as a non-numeric nver_no or a
            // failed request, ends the thread with no message, so nothing is shown.
            try {
                PackageManager packageManager = MySettingActivity.this.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(MySettingActivity.this.getPackageName(), 0);
                AppSession.currentVersionCode = packageInfo.versionCode;
                newVersionInfo = dataService.checkAppUpdate("安卓更新包");
                int nver_no = 0;//服务器版本号
                if (newVersionInfo != null) {
                    nver_no = Integer.parseInt(newVersionInfo.getNver_no());
                    AppSession.serverVersionCode = nver_no;
                    Log.i("当前版本为:", AppSession.currentVersionCode + "服务器版本为:" + nver_no);
                    if (AppSession.currentVersionCode < nver_no) {
                        AppSession.downloadUrl = newVersionInfo.getSurl();
                        handler.sendEmptyMessageDelayed(108, 1000L);
                        return;
                    } else {
                        handler.sendEmptyMessageDelayed(109, 1000L);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(109, 100);
                }

            } catch (Exception e) {
            }
        }
    };

    //检查权限读写
    public final void checkPermissionAndDownload(){
        // Runtime permissions exist only from API 23; below that the install-time grant applies
        // and the download starts directly.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // When the permission is missing, request code 3 is sent and the method returns; the
            // download then starts from onRequestPermissionsResult once the user grants it.
            if(checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //申请WRITE_EXTERNAL_STORAGE权限
                requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE},3);
                Log.i("申请权限","申请权限");
                return;
            }else{
                Log.i("已经申请权限","已经申请权限");
            }
        }
        startDownloadService();
    }

    public void startDownloadService(){
        Intent intent = new Intent(this, DownloadService.class);
        startService(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 3 is handled here; other codes go to the superclass. An empty grantResults
        // array, as when the request is cancelled, counts as a denial.
        if(requestCode==3){
            if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                Log.i("申请成功","申请成功");
                startDownloadService();
            }else {
                Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
            }
            return ;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    @Override
    public void onClick(View v) {
        // Stays null for rows that show a popup or start a thread; those cases return early
        // instead of starting an activity.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.setting_clear_ll:
                // The last two arguments are x/y offsets from the centre, not sizes.
                clearPopup.showAtLocation(v , Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                return;
            case R.id.setting_detection_ll:
                // Each tap starts a new check thread; its result comes back through the handler as
                // 108 or 109.
                new Thread(checkUpdateRunnable).start();
                return ;
            case R.id.setting_exit_tv:
                exitPopup.showAtLocation(v , Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                return;
            case R.id.setting_about_ll:
                intent = new Intent(this, MyAboutActivity.class);
                break;
            case R.id.setting_help_ll:
                intent = new Intent(this, MyHelpCenterActivity.class);
                break;
            case R.id.setting_feed_ll:
                intent = new Intent(MySettingActivity.this, MyFeedbackActivity.class);
                break;
            case R.id.setting_feed_lls:
                intent = new Intent(MySettingActivity.this, MyJobseekerDataPrivacyActivitys.class);
                break;
        }
        if (intent == null)
            return ;
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_setting);
        // dataService must exist before any click can start a worker thread, and all three popups
        // are built here before the user can tap a row.
        dataService = new RecruitApi2();
        initViews();
        initClearPopup();
        initUpgradePopup();
        initExitPopup();
        initBaseViews();
    }

}
