/*
 * Lets the user view and replace their profile picture. On creation a worker thread fetches the
 * current picture info, and a main-thread Handler turns the pipe-separated reply into a
 * review-status label and an image. Tapping the select text opens a full-screen chooser for camera
 * or album. The picked image's path lands in picturePaths and is previewed locally, then a second
 * worker thread uploads it; success triggers a fresh fetch. The worker threads write result,
 * uploadStatus and picturePaths before posting a message code (100 no network, 101/102 fetch
 * ok/failed, 3/4 upload ok/failed), so the Handler reads them only after they are set.
 */
package com.quanolin.zpy.activity;

import androidx.core.content.ContextCompat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import app.base.PopupMenuActivity;
import app.api.RecruitApi2;
import app.util.GlideEngine;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the activity itself receives clicks from the picture view and
 * the select text.
 */
public class MyJobseekerupLoadPicturesActivity extends PopupMenuActivity implements View.OnClickListener {


    //上传或更换头像类型为求职者
    private TitleView titleView;
    private CircleImageView pictureView;
    private TextView pictureSelectText;
    private TextView stateText;
    private RecruitApi2 picService;
    /**
     * Last fetch response; written by loadPictureRunnable and read by the Handler's case 101.
     */
    private CommonJsonResult result;
    private PopupWindow popupWindow;
    /**
     * Upload reply from the server; "Y" means success, and any other value is shown as the toast
     * text in case 4.
     */
    private String uploadStatus = "";

    /**
     * Holds at most one path per pick, because onActivityResult clears it before adding; the whole
     * list is handed to uploadAvatar.
     */
    private List<String> picturePaths = new ArrayList<>();

    private View popupView;
    /**
     * Builds a popup that fills the window, with outside touches disabled, so a tap on the blank
     * area reaches the pw_select_picture_ll listener instead of falling outside. All four views
     * share one listener that dispatches on view id.
     */
    private void initPopupWindow() {
        //初始化PopupWindow
        popupView = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        popupWindow = new PopupWindow(popupView, width, height);
        popupWindow.setFocusable(true); //获取焦点
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        takeText = popupView.findViewById(R.id.pw_select_picture_take_tv);
        albumText = popupView.findViewById(R.id.pw_select_picture_select_tv);
        cancelText = popupView.findViewById(R.id.pw_select_picture_cancel_tv);
        popupLayout = popupView.findViewById(R.id.pw_select_picture_ll);

        takeText.setOnClickListener(                //选择拍照或相册按钮的监听器
                popupClickListener);
        albumText.setOnClickListener(
                popupClickListener);
        popupLayout.setOnClickListener(
                popupClickListener);
        cancelText.setOnClickListener(
                popupClickListener);
    }

    private TextView takeText;
    private TextView albumText;
    private TextView cancelText;
    private LinearLayout popupLayout;
    private View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {        //根据id来筛选选择的是什么
            switch (v.getId()) {

                case R.id.pw_select_picture_take_tv:    // 拍照按钮监听
                    checkCameraPermission();
                    break;
                case R.id.pw_select_picture_select_tv:  // 从本地获取图片按钮监听
                    openAlbum();
                    break;
                case R.id.pw_select_picture_cancel_tv:  // 取消按钮监听
                case R.id.pw_select_picture_ll:     // 空白区域监听
                    break;
                default:
                    return;
            }
            popupWindow.dismiss();
        }
    };

    private void initContentViews() {   //初始化UI

        titleView = findViewById(R.id.load_picture_titleview);
        titleView.setTitleText("上传图片");

        pictureView = findViewById(R.id.load_picture_iv);
        stateText = findViewById(R.id.load_picture_state_tv);
        pictureSelectText = findViewById(R.id.load_picture_select_tv);

        pictureView.setOnClickListener(this);
        pictureSelectText.setOnClickListener(this);
    }

    /**
     * Order matters: the popup is built before any click can show it, and the loading layout is
     * shown before the fetch thread starts, so the Handler's 100, 101 and 102 cases can hide it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseekerup_load_pictures);
        picService = new RecruitApi2();
        initContentViews();
        initViews();
        initPopupWindow();

        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.createPopup();
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadPictureRunnable).start();
    }

    // 加载头像
    private Runnable loadPictureRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerupLoadPicturesActivity.this)) {
                    handler.sendEmptyMessage(100);
                } else {
                    result = picService.getAvatarInfo();
                    if (result == null || !result.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(102);
                    } else {
                        handler.sendEmptyMessage(101);
                    }
                }
            } catch (Exception e) {
                Log.v("获取头像", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    // 上传图片
    private Runnable uploadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerupLoadPicturesActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    uploadStatus = picService.uploadAvatar(picturePaths);
                }
                if (uploadStatus == null || !uploadStatus.equals("Y")) {
                    handler.sendEmptyMessage(4);
                } else {
                    handler.sendEmptyMessage(3);
                }
            } catch (Exception e) {
                Log.v("上传头像", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };

    //加载图片，更新UI
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {try {
            String[] msgs;
            switch (msg.what) {
                case 101: // 加载头像成功
                    // The "|" is escaped because split takes a regular expression, and trailing
                    // empty pieces are dropped. For example, "已审核|" gives ["已审核"], so the reviewed
                    // label shows and the image step is skipped. "|u" gives ["", "u"], which shows
                    // "未审核" and loads u. Plain "x" gives ["x"], which hides the label.
                    msgs = result.getMsg().split("\\|");
                    Log.i("msgs.length",""+msgs.length);
                    if (msgs.length >= 1) { // 显示头像状态
                        if (msgs[0].equals("已审核")) {
                            stateText.setVisibility(View.VISIBLE);
                            stateText.setText("已审核");
                        } else if (msgs.length == 1) {
                            stateText.setVisibility(View.GONE);
                        } else {
                            stateText.setVisibility(View.VISIBLE);
                            stateText.setText("未审核");
                        }
                    }
                    if (msgs.length >= 2) { // 显示头像图片
                        // An empty second field (e.g. "a||b") hides the status even if the step
                        // above made it visible, because there is no picture to describe.
                        if (!msgs[1].equals("")) {
                            GlideUtils.loadAvatar(MyJobseekerupLoadPicturesActivity.this, msgs[1], pictureView);
                            pictureSelectText.setText("重新选择");
                        } else {
                            stateText.setVisibility(View.GONE);
                            pictureSelectText.setText("选择图片");
                        }
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 100: // 网络不可用
                case 102: // 加载头像失败
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 3: // 修改图片成功
                    // Re-fetches from the server so the status label reflects the newly uploaded
                    // picture.
                    new Thread(loadPictureRunnable).start();
                    ToastUtil.show(MyJobseekerupLoadPicturesActivity.this, "上传成功");
                    break;
                case 4: // 修改图片失败
                    ToastUtil.show(MyJobseekerupLoadPicturesActivity.this, uploadStatus);
                    break;
            }
        } catch (Exception e) {
            Log.i("Exception", "handleMessage: " + e.toString());
        }
        }
    };

    private List<com.luck.picture.lib.entity.LocalMedia> select = new ArrayList<>();

    /**
     * Requires exactly one image, with no camera tile in the grid. On Q and later the transform
     * flag is set, and onActivityResult case 2 reads getAndroidQToPath on those versions to match
     * it.
     */
    private void openAlbum() {
        PictureSelectionModel Selector;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Selector = PictureSelector.create(MyJobseekerupLoadPicturesActivity.this).openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true)
                    .isAndroidQTransform(true);
        } else {
            Selector = PictureSelector.create(MyJobseekerupLoadPicturesActivity.this).openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .theme(R.style.picture_default_style)
                    .maxSelectNum(1)
                    .minSelectNum(1)
                    .imageSpanCount(4)
                    .selectionMode(1)
                    .previewImage(true)
                    .isCamera(false)
                    .isZoomAnim(true);
        }
        // 请求码2，结果在onActivityResult中处理
        Selector.compress(false)
                .forResult(2);
    }

    /**
     * 检查相机权限
     */
    private void checkCameraPermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int storagePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions (new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 1);
                return;
            }
        }
        openCamera();
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        PictureSelectionModel Selector;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){//Android 10 适配
            Selector =  PictureSelector.create(MyJobseekerupLoadPicturesActivity.this)
                    .openCamera(PictureMimeType.ofImage())
                    .isAndroidQTransform(true);
        }else{
            Selector = PictureSelector.create(MyJobseekerupLoadPicturesActivity.this)
                    .openCamera(PictureMimeType.ofImage());
        }
        // 请求码5，结果在onActivityResult中处理
        Selector.imageEngine(GlideEngine.createGlideEngine())
                .forResult(5);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick is handled; a cancelled picker leaves the previous path list and
        // preview untouched.
        if (resultCode== RESULT_OK){
            // Clearing first keeps the list at a single entry, so get(0) below is always the new
            // pick.
            picturePaths.clear(); // 新选的图片替换之前选的
            //图片选择结果回调
            switch (requestCode) {
                // Unlike cases 2 and 5, this branch reads getPath on every SDK version.
                case 1:
                    List<com.luck.picture.lib.entity.LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    picturePaths.add(list.get(0).getPath());
                    String takePath = list.get(0).getPath();
                    Log.i("takePath",takePath);
                    if (takePath.equals("")) {
                        break;
                    }
                    GlideUtils.loadAvatar(MyJobseekerupLoadPicturesActivity.this, list.get(0).getPath(), pictureView);
                    new Thread(uploadRunnable).start();
                    break;
                case 2:
                    //选择相册后的图片路径
                    List<com.luck.picture.lib.entity.LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){//Android 10 适配
                        picturePaths.add(selectList.get(0).getAndroidQToPath());
                        Log.v("选择后图片路径1",selectList.get(0).getAndroidQToPath());
                    }else{
                        picturePaths.add(selectList.get(0).getPath());
                        Log.v("选择后图片路径",selectList.get(0).getPath());
                    }
                    // An empty path stops here, before any preview or upload starts.
                    if (picturePaths.get(0).equals("")) {
                        return;
                    }
                    // The local file is previewed immediately, while the upload's outcome arrives
                    // later through the Handler as code 3 or 4.
                    GlideUtils.loadAvatar(MyJobseekerupLoadPicturesActivity.this, picturePaths.get(0), pictureView);
                    new Thread(uploadRunnable).start();
                    break;
                case 5:
                    List<com.luck.picture.lib.entity.LocalMedia> selectLists = PictureSelector.obtainMultipleResult(data);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){//Android 10 适配
                        picturePaths.add(selectLists.get(0).getAndroidQToPath());
                        Log.i("video_path1",selectLists.get(0).getAndroidQToPath());
                    }else{
                        picturePaths.add(selectLists.get(0).getPath());
                        Log.i("video_path2",selectLists.get(0).getPath());
                    }
                    if (picturePaths.size() == 0){
                        break;
                    }
                    // Same flow as the album case: preview the local file, then upload it on a
                    // worker thread.
                    GlideUtils.loadAvatar(MyJobseekerupLoadPicturesActivity.this, picturePaths.get(0).toString(),pictureView);
                    new Thread(uploadRunnable).start();
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        // Only the select text opens the chooser; a click on the picture view matches no case and
        // does nothing.
        switch (view.getId()) {
            case R.id.load_picture_select_tv: // 点击更换头像
                // The popup fills the window, so centering it covers the whole screen with the
                // chooser.
                popupWindow.showAtLocation(view, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                break;
        }
    }

}
