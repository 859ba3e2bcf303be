/*
 * Lets the user see and replace a profile picture that goes through an audit. On creation it binds
 * the layout views, builds a full-screen chooser popup and starts a worker thread that fetches the
 * current picture and its audit state. Picking "take" or "select" in the popup opens the
 * PictureSelector library for a single image. onActivityResult stores that image's path in
 * picturePaths, shows a preview and starts an upload thread. Both worker threads report only by
 * sending integer codes to handler, which updates the views; after a successful upload it
 * broadcasts AppSession.ACTION_PICTURE_UPLOADED and closes the screen.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import app.AppSession;
import app.base.PopupMenuActivity;
import app.api.RecruitApi2;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.GlideEngine;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AutoauditLoadPicturesActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public CircleImageView pictureImage;
    public TextView stateText,selectText;
    //dialog
    public PopupWindow popupWindow;//创建popupWindow
    public View popupView;
    public LinearLayout selectLayout;
    public TextView takeText,selectPictureText,cancelText;//拍照、从相册中选择、取消
    /**
     * Written by loadHeadRunnable on a worker thread and read by handler case 101. The assignment
     * happens before message 101 is sent, so the handler sees the fetched value.
     */
    public CommonJsonResult jsonResult;//基本接口信息
    public RecruitApi2 pictureService;//网络请求对象

    /**
     * Holds at most one path, because each picker result clears the list before adding. The whole
     * list is passed to uploadPhoto.
     */
    public List<String> picturePaths = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autoaudit_load_pictures);

        initContentViews();

        //网络请求对象
        pictureService = new RecruitApi2();
        //初始化视图
        initContentViews();
        initViews();
        initPopupWindow();

        // loadingLayout is made visible before the fetch thread starts, and handler hides it again
        // on codes 100, 101 and 102. The upload path does not show it.
        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.createPopup();
        //让加载窗口显示出来
        loadingLayout.setVisibility(View.VISIBLE);
        //获取头像
        new Thread(loadHeadRunnable).start();
    }
    public final void initPopupWindow() {
        //创建popupwindow显示的界面，并设置其事件监听
        popupView = getLayoutInflater().inflate(R.layout.pw_select_picture, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //设置焦点
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        takeText = (TextView) popupView.findViewById(R.id.pw_select_picture_take_tv);
        selectPictureText = (TextView) popupView.findViewById(R.id.pw_select_picture_select_tv);
        cancelText = (TextView) popupView.findViewById(R.id.pw_select_picture_cancel_tv);
        selectLayout = (LinearLayout) popupView.findViewById(R.id.pw_select_picture_ll);
        takeText.setOnClickListener(popupClickListener);
        selectPictureText.setOnClickListener(popupClickListener);
        selectLayout.setOnClickListener(popupClickListener);
        cancelText.setOnClickListener(popupClickListener);

    }
    /**
     * Take and select launch the picker and then fall through to dismiss. Tapping the outer layout
     * or cancel only dismisses. Any other view id returns without dismissing.
     */
    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.pw_select_picture_take_tv:
                    checkPermissionsThenCapture();
                    break;
                case R.id.pw_select_picture_select_tv:
                    openGallery();
                    break;
                case R.id.pw_select_picture_ll:
                case R.id.pw_select_picture_cancel_tv:
                    break;
                default:
                    return;
            }
            popupWindow.dismiss();
        }
    };
    /**
     * selectText is the only view here wired to this activity's onClick, which opens the chooser
     * popup.
     */
    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.load_pictures_titleview);
        titleView.setTitleText("上传相片");
        pictureImage = (CircleImageView) findViewById(R.id.load_pictures_iv);
        stateText = (TextView) findViewById(R.id.load_pictures_state_tv);
        selectText = (TextView) findViewById(R.id.load_pictures_select_tv);
        selectText.setOnClickListener(this);
    }

    /**
     * Both branches set the same single-image options: min and max are 1, selection mode 1, no
     * camera tile, and 4 columns. On Q and above, isAndroidQTransform is added, so
     * onActivityResult reads getAndroidQToPath instead of getPath. Request code 2 matches case 2
     * in onActivityResult.
     */
    public final void openGallery() {
        PictureSelectionModel selector;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selector = PictureSelector.create(this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
            selector.loadImageEngine(GlideEngine.createGlideEngine());
            selector.theme(R.style.picture_default_style);
            selector.maxSelectNum(1);
            selector.minSelectNum(1);
            selector.imageSpanCount(4);
            selector.selectionMode(1);
            selector.previewImage(true);
            selector.isCamera(false);
            selector.isZoomAnim(true);
            selector.isAndroidQTransform(true);
        } else {
            selector = PictureSelector.create(this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage());
            selector.loadImageEngine(GlideEngine.createGlideEngine());
            selector.theme(R.style.picture_default_style);
            selector.maxSelectNum(1);
            selector.minSelectNum(1);
            selector.imageSpanCount(4);
            selector.selectionMode(1);
            selector.previewImage(true);
            selector.isCamera(false);
            selector.isZoomAnim(true);
        }
        selector.compress(false);
        selector.forResult(2);//选择

    }

    /**
     * On M and above, if either storage or camera is not granted, both are requested with code 1
     * and the method returns without opening the camera. Below M there is no runtime check, so the
     * camera opens directly.
     */
    public final void checkPermissionsThenCapture() {
        //权限动态申请
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            if (storePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                }, 1);
                return;
            }
        }
        openCamera();
    }

    /**
     * Request code 1 pairs with the "拍照" case in onActivityResult. On Q and above, the transform
     * flag makes getAndroidQToPath the path to read.
     */
    public final void openCamera() {
        PictureSelectionModel selector;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            selector = PictureSelector.create(this).openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage());
            selector.isAndroidQTransform(true);
        } else {
            selector = PictureSelector.create(this).openCamera(com.luck.picture.lib.config.PictureMimeType.ofImage());
        }
        selector.imageEngine(GlideEngine.createGlideEngine());
        selector.forResult(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker leaves picturePaths and the preview as
        // they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    List<com.luck.picture.lib.entity.LocalMedia> resultList1 = PictureSelector.obtainMultipleResult(data);
                    //只保留本次选择的图片
                    picturePaths.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        picturePaths.add(resultList1.get(0).getAndroidQToPath());//获取图片路径
                        Log.i("video_path1",resultList1.get(0).getAndroidQToPath());
                    } else {
                        picturePaths.add(resultList1.get(0).getPath());
                        Log.i("video_path2",resultList1.get(0).getPath());
                    }
                    // An empty path stops here, before any preview or upload.
                    if(picturePaths.get(0).equals("")){
                        return;
                    }
                    // The preview shows the local file right away, while the upload continues in
                    // the background.
                    GlideUtils.loadAvatar(this, picturePaths.get(0), pictureImage);
                    //上传图片
                    new Thread(uploadRunnable).start();
                    break;
                case 2://相册选择
                    List<com.luck.picture.lib.entity.LocalMedia> resultList2 = PictureSelector.obtainMultipleResult(data);
                    //只保留本次选择的图片
                    picturePaths.clear();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        picturePaths.add(resultList2.get(0).getAndroidQToPath());//获取图片路径
                        Log.v("选择后图片路径1",resultList2.get(0).getAndroidQToPath());
                    } else {
                        picturePaths.add(resultList2.get(0).getPath());
                        Log.v("选择后图片路径",resultList2.get(0).getPath());
                    }
                    if(picturePaths.get(0).equals("")){
                        return;
                    }
                    GlideUtils.loadAvatar(this, picturePaths.get(0), pictureImage);
                    //上传图片
                    new Thread(uploadRunnable).start();
                    break;
                default:
            }
        }
    }
    @Override
    public void onClick(View view) {
        // Only load_pictures_select_tv is registered with this listener. It shows the chooser
        // popup centred over the window.
        switch (view.getId()){
            case R.id.load_pictures_select_tv:
                popupWindow.showAtLocation(view, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
    /**
     * Set by uploadRunnable. "Y" means success; any other text is shown as the failure toast in
     * handler case 4.
     */
    public String uploadResult = "";//上传头像返回的结果
    public Runnable loadHeadRunnable = new Runnable(){//获取头像
        public void run() {
            try {
                // Codes sent: 100 for no network, 101 when fetchAvatar returns success "Y", and
                // 102 otherwise.
                if (!NetUtils.isNetworkAvailable(AutoauditLoadPicturesActivity.this)) {
                    handler.sendEmptyMessage(100);//无网络时的处理
                }else {
                    //通过网络设置头像
                    jsonResult = pictureService.fetchAvatar();
                    if (jsonResult != null && jsonResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(101);
                    }else {
                        handler.sendEmptyMessage(102);
                    }
                }
            }catch(Exception e){
                Log.v("获取头像",e.toString());
                // Exceptions also map to 102, so the loading layout is still hidden when the fetch
                // throws.
                handler.sendEmptyMessage(102);
            }
        }
    };
    public Runnable uploadRunnable = new Runnable(){//上传图片
        public void run() {
            try {
                if(!NetUtils.isNetworkAvailable(AutoauditLoadPicturesActivity.this)){
                    handler.sendEmptyMessage(100);//无网络时的处理
                }else{
                    //上传图片
                    uploadResult = pictureService.uploadPhoto(picturePaths);
                }
                // This check runs after either branch. Any value other than "Y", null included,
                // sends 4.
                if(uploadResult!=null && uploadResult.equals("Y")){
                    handler.sendEmptyMessage(3);
                }else{
                    handler.sendEmptyMessage(4);
                }
            }catch(Exception e){
                Log.v("上传头像",e.toString());
                // A thrown exception is reported as failure code 4, and uploadResult keeps
                // whatever value it held before.
                handler.sendEmptyMessage(4);
            }
        }
    };
    /**
     * Created without a Looper argument, so it binds to the thread that constructs the activity's
     * fields. That makes every view change in this activity happen on the main thread. Any
     * exception while handling a message is caught and only logged.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100://无网络
                        ToastUtil.showToast(AutoauditLoadPicturesActivity.this,"网络不可用，请检查网络连接");
                        //让加载窗口消失
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 101://请求获取头像成功
                        // getMsg holds fields split on a literal pipe, with the status first and
                        // the picture second. The pipe is escaped because split takes a regex.
                        // Java's split drops trailing empty strings, so "X|" yields just ["X"].
                        String[] msgs = jsonResult.getMsg().split("\\|");
                        Log.i("msgs.length", "" + msgs.length);
                        if(msgs.length>=1){//状态
                            // Matching the reviewed status shows that label. Otherwise, one field
                            // hides the status, and two or more fields show the unreviewed label.
                            // For example, "X" hides it, while "X|p" shows the unreviewed label.
                            if(msgs[0].equals("已审核")){
                                stateText.setVisibility(View.VISIBLE);
                                stateText.setText("已审核");
                            }else{
                                if(msgs.length==1){
                                    stateText.setVisibility(View.GONE);
                                }else{
                                    stateText.setVisibility(View.VISIBLE);
                                    stateText.setText("未审核");
                                }
                            }
                        }
                        if(msgs.length>=2){//图片
                            // An empty second field only survives the split when a later field
                            // follows, as in "X||Z". In that case the status is hidden and the
                            // label prompts to choose a picture. A non-empty field loads that
                            // picture and the label changes to re-select.
                            if(!msgs[1].equals("")){
                                GlideUtils.loadAvatar(AutoauditLoadPicturesActivity.this, msgs[1], pictureImage);
                                selectText.setText("重新选择");
                            }else{
                                stateText.setVisibility(View.GONE);
                                selectText.setText("选择图片");
                            }
                        }
                        //让加载窗口消失
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102://请求获取头像失败
                        //让加载窗口消失
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 3://上传图片成功
                        ToastUtil.showToast(AutoauditLoadPicturesActivity.this,"上传成功");
                        //发送广播
                        Intent intent = new Intent(AppSession.ACTION_PICTURE_UPLOADED);
                        AutoauditLoadPicturesActivity.this.sendBroadcast(intent);
                        AutoauditLoadPicturesActivity.this.finish();
                        break;
                    case 4://上传图片失败
                        // The toast shows uploadResult's raw text, which may be empty.
                        ToastUtil.showToast(AutoauditLoadPicturesActivity.this,uploadResult);
                        break;
                }
            }catch(Exception e){
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };
}
