/*
 * Lets the user attach one image, from the camera or the gallery, plus a text note, and uploads
 * both through RecruitApi2.addCompanyImage. Tapping the add icon opens a full-screen popup whose
 * buttons call takePhoto or launchAlbum. Their results come back through onActivityResult with
 * request code 1 or 2, which appends the path to pathList and swaps the add icon for a preview and
 * a close icon. Confirm checks the text and pathList, shows the loading overlay, disables itself
 * and runs uploadTask on a new thread. That task stores the server reply in resultFlag, which
 * resultHandler reads on the UI thread to finish or show the reply.
 */
package com.quanolin.zpy.activity;

import androidx.core.content.ContextCompat;

import android.Manifest;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import app.base.PopupMenuActivity;
import app.util.GlideEngine;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;
import app.api.RecruitApi2;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的企业形象图片
 * */
public class MyEnterpriseAddVisualizePicActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;

    public ClearEditText explainEdit;

    public ImageView addImageView;

    public ImageView picImageView;

    public ImageView closeImageView;

    public TextView confirmTv;

    /**
     * Read from the edit box on the UI thread when confirm is tapped, then read by uploadTask on
     * its own thread.
     */
    public String explainText ="";

    public RecruitApi2 service;

    public PopupWindow popupWindow;
    public View popupView;
    public TextView takePhotoTv, selectPhotoTv, cancelTv;
    public LinearLayout popupLayout;

    /**
     * Filled by onActivityResult and emptied by the close icon; uploadTask sends the whole list.
     */
    public List<String> pathList = new ArrayList<>();
    /**
     * Holds the server reply; "Y" means success, and any other reply becomes the toast text in
     * resultHandler case 102.
     */
    public String resultFlag = "";

    @Override
    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_my_enterprise_add_visualize_pic);
        service = new RecruitApi2();

        initPicViews();
        initViews();
        initPopup();

        // The overlay and its popup are created once here and reused for every upload.
        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.createLoadingPopup();
    }

    public final void initPicViews() {
        titleView =(TitleView) this.findViewById(R.id.add_visualize_pic_titleview);
        titleView.setTitleText("添加企业形象图片");

        explainEdit = (ClearEditText) this.findViewById(R.id.add_visualize_pic_explain_et);
        addImageView = (ImageView) this.findViewById(R.id.visualize_add_iv);
        picImageView = (ImageView) this.findViewById(R.id.visualize_pic_iv);
        closeImageView = (ImageView) this.findViewById(R.id.visualize_close_iv);
        confirmTv = (TextView) this.findViewById(R.id.add_visualize_confrim_tv);

        addImageView.setOnClickListener(this);
        picImageView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String showStr = "";
        switch (v.getId()) {
            case R.id.visualize_add_iv:
                popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            case R.id.visualize_close_iv:
                // Clearing the list means the next pick becomes index 0, the entry that case 2 of
                // onActivityResult previews.
                pathList.clear();
                closeImageView.setVisibility(View.GONE);
                picImageView.setVisibility(View.GONE);
                addImageView.setVisibility(View.VISIBLE);
                break;
            case R.id.add_visualize_confrim_tv:
                // The text is trimmed, so a note of only spaces is rejected like an empty one.
                explainText = explainEdit.getText().toString().trim();
                if (explainText.equals("")) {
                    showStr = "请输入文字说明";
                    ToastUtil.showToast(MyEnterpriseAddVisualizePicActivity.this, showStr);
                } else if (pathList == null || pathList.isEmpty()) {
                    showStr = "请选择图片";
                    ToastUtil.showToast(MyEnterpriseAddVisualizePicActivity.this, showStr);
                } else {
                    loadingOverlay.showLoading(loadingPopup, v);
                    // The button stays disabled until resultHandler handles 101 or 102, so
                    // repeated taps cannot start a second upload meanwhile.
                    confirmTv.setEnabled(false);
                    new Thread(uploadTask).start();
                }
                break;
        }
    }

    /**
     * 图片选择相关
     * */
    public final void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        takePhotoTv = (TextView) popupView.findViewById(R.id.pw_select_picture_take_tv);
        selectPhotoTv = (TextView) popupView.findViewById(R.id.pw_select_picture_select_tv);
        cancelTv = (TextView) popupView.findViewById(R.id.pw_select_picture_cancel_tv);
        popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_select_picture_ll);

        takePhotoTv.setOnClickListener(popupClickListener);
        selectPhotoTv.setOnClickListener(popupClickListener);
        cancelTv.setOnClickListener(popupClickListener);
        // A listener on the popup's root layout makes a tap on the area around the buttons dismiss
        // the popup too.
        popupLayout.setOnClickListener(popupClickListener);
    }

    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each listed id falls through to dismiss; take and select first start their pickers,
            // while cancel and the root layout only close the popup.
            switch (v.getId()) {
                case R.id.pw_select_picture_take_tv:
                    takePhoto();
                    break;
                case R.id.pw_select_picture_select_tv:
                    launchAlbum();
                    break;
                case R.id.pw_select_picture_cancel_tv:
                    break;
                case R.id.pw_select_picture_ll:
                    break;
                default:
                    // Clicks from any other view return without dismissing.
                    return;
            }
            popupWindow.dismiss();
        }
    };

    public final void launchAlbum() {
        PictureSelectionModel pictureSelectionModel;
        // On Android Q and later, isAndroidQTransform(true) is added so the result carries
        // getAndroidQToPath, which onActivityResult reads on those versions; the two chains are
        // otherwise the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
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
            pictureSelectionModel = PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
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

        pictureSelectionModel.compress(false);

        // Request code 2 routes the result to case 2 in onActivityResult.
        pictureSelectionModel.forResult(2);
    }

    public final void takePhoto() {
        String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        // From Android M on, both storage and camera must be granted; otherwise both are requested
        // with code 1 and the camera is not opened in this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeStoragePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            if (writeStoragePermission == PackageManager.PERMISSION_GRANTED
                    && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                launchCamera();
            } else {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 1);
            }
        } else {
            // Before M, permissions come from the install, so the camera opens directly.
            launchCamera();
        }
    }

    public final void launchCamera() {
        PictureSelectionModel pictureSelectionCameraModel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pictureSelectionCameraModel = PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage())
                    .isAndroidQTransform(true);
        } else {
            pictureSelectionCameraModel = PictureSelector.create(this)
                    .openCamera(PictureMimeType.ofImage());
        }

        pictureSelectionCameraModel
                .imageEngine(GlideEngine.createGlideEngine())
                .forResult(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks return here, leaving pathList and the preview unchanged.
        if (resultCode !=RESULT_OK) return;
        List<com.luck.picture.lib.entity.LocalMedia> selectList;
        switch (requestCode) {
            case 1:
                // 拍照结果回调
                selectList = PictureSelector.obtainMultipleResult(data);
                String takePath;
                // On Q and later the path is the one produced by the Q transform asked for in
                // launchCamera; earlier versions use the plain path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pathList.add(selectList.get(0).getAndroidQToPath());
                    Log.i("video_path1", selectList.get(0).getAndroidQToPath());
                    takePath = selectList.get(0).getAndroidQToPath();
                } else {
                    pathList.add(selectList.get(0).getPath());
                    Log.i("video_path2", selectList.get(0).getPath());
                    takePath = selectList.get(0).getPath();
                }
                // Unlike case 2, this previews the path just taken rather than the first entry of
                // pathList.
                GlideUtils.loadAvatar(this, takePath, picImageView);
                addImageView.setVisibility(View.GONE);
                picImageView.setVisibility(View.VISIBLE);
                closeImageView.setVisibility(View.VISIBLE);
                break;
            case 2:
                selectList = PictureSelector.obtainMultipleResult(data);
                String showPath;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    pathList.add(selectList.get(0).getAndroidQToPath());
                    showPath = selectList.get(0).getAndroidQToPath();
                    Log.v("选择后图片路径1", showPath);
                } else {
                    pathList.add(selectList.get(0).getPath());
                    showPath = selectList.get(0).getPath();
                    Log.v("选择后图片路径", showPath);
                }
                // The check and the preview use pathList.get(0), the oldest entry. After the close
                // icon has emptied the list, that entry is the pick just added.
                if (pathList.get(0).equals("")) return;
                GlideUtils.loadAvatar(this, pathList.get(0).toString(), picImageView);
                addImageView.setVisibility(View.GONE);
                picImageView.setVisibility(View.VISIBLE);
                closeImageView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Built on the main thread, so upload results are shown on the UI thread. Exceptions thrown
     * while updating the views are logged and swallowed.
     */
    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101:
                        loadingOverlay.dismissLoading(loadingPopup);
                        confirmTv.setEnabled(true);
                        String showStr = "添加成功";
                        ToastUtil.showToast(MyEnterpriseAddVisualizePicActivity.this, showStr);
                        // Success closes this screen after the toast.
                        finish();
                        break;
                    case 102:
                        loadingOverlay.dismissLoading(loadingPopup);
                        confirmTv.setEnabled(true);
                        // The toast shows the server's reply string as it is.
                        ToastUtil.showToast(MyEnterpriseAddVisualizePicActivity.this, resultFlag);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };

    public Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // With no network, message 100 is sent and addCompanyImage is skipped. resultFlag
                // then keeps its earlier value, and the check below still posts 101 or 102 from
                // it.
                if (!NetUtils.isNetworkAvailable(MyEnterpriseAddVisualizePicActivity.this)) {
                    resultHandler.sendEmptyMessage(100);
                } else {
                    resultFlag = service.addCompanyImage(pathList, explainText);
                }

                // A null reply or anything other than "Y" leads to 102. An exception from the call
                // also leads to 102, without changing resultFlag.
                if (resultFlag != null && resultFlag.equals("Y")) {
                    resultHandler.sendEmptyMessage(101);
                } else {
                    resultHandler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("企业形象图片", e.toString());
                resultHandler.sendEmptyMessage(102);
            }
        }
    };
}
