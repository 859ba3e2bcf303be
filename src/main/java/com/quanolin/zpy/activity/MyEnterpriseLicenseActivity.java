/*
 * Lets a user view and submit an enterprise business license made up of a document type, a company
 * name, a credit code and one photo. onCreate builds the views and two popups, then starts
 * loadRunnable on a new thread. That thread fetches any stored license through RecruitApi2 and
 * posts a result code to messageHandler, which fills the form on the UI thread. A photo from the
 * camera or album arrives through PictureSelector in onActivityResult, which records its path in
 * imagePaths and sets hasNewPicture. On confirm, a non-empty picturePath starts updateRunnable and
 * an empty one starts addRunnable; both post codes back to messageHandler, which re-enables the
 * button and shows the outcome in knowPopup.
 */
package com.quanolin.zpy.activity;

import androidx.core.content.ContextCompat;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.GlideEngine;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseBusinesslicenseInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseLicenseActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Holds "0" when the chosen type is the first entry of licenseTypes and "1" for any other; set
     * by showTypePicker and by message 101. Empty means nothing has been chosen yet, which confirm
     * rejects.
     */
    public String licenseType = "";
    public String companyName = "";
    public String creditCode = "";
    /**
     * Local paths of photos picked in this screen, sent to addBusinessLicense. Each camera or
     * album result appends one entry, and only the close icon clears the list.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Stored picture value taken from the loaded license; while it is non-empty, confirm takes the
     * update route instead of the add route.
     */
    public String picturePath = "";
    /**
     * Server reply from addBusinessLicense; "Y" means success, and any other text is shown to the
     * user by message 4.
     */
    public String addStatus = "";
    /**
     * Server reply from updateBusinessLicense; "Y" means success, and any other text is shown by
     * message 6.
     */
    public String updateStatus = "";
    /**
     * True whenever a picture is on screen, whether it was loaded from the server or newly picked;
     * confirm refuses to submit while it is false.
     */
    public boolean hasNewPicture = false;
    /**
     * Static, so it is shared by every instance; initTitleAndViews rebuilds it, and its order
     * fixes the picker indices: index 0 maps to "0" and index 1 maps to "1".
     */
    public static final List<String> licenseTypes = new ArrayList<>();


    public TitleView titleView;
    public LinearLayout licenseTypeLayout;
    public TextView licenseTypeText;
    public ClearEditText nameEdit;
    public ClearEditText codeEdit;
    public ImageView addImage;
    public ImageView picImage;
    public ImageView closeImage;
    public TextView confirmText;

    public PopupWindow pickerPopup;
    public View pickerView;
    public TextView takePhotoText;
    public TextView selectPhotoText;
    public TextView cancelText;
    public LinearLayout pickerLayout;

    public PopupWindow knowPopup;
    public View knowView;
    public TextView knowTitleText;
    public TextView knowConfirmText;
    public LinearLayout knowLayout;

    public RecruitApi2 licenseManager;
    public EnterpriseBusinesslicenseInfo licenseInfo;



    /**
     * Handles taps in the picture-source popup, and every branch dismisses it. Tapping the
     * full-screen background layout also closes it without opening the camera or the album.
     */
    public View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_select_picture_take_tv:
                    ensurePermissionsThenTakePhoto();
                    MyEnterpriseLicenseActivity.this.pickerPopup.dismiss();
                    break;
                case R.id.pw_select_picture_select_tv:
                    openAlbum();
                    MyEnterpriseLicenseActivity.this.pickerPopup.dismiss();
                    break;
                case R.id.pw_select_picture_cancel_tv:
                    MyEnterpriseLicenseActivity.this.pickerPopup.dismiss();
                    break;
                case R.id.pw_select_picture_ll:
                    MyEnterpriseLicenseActivity.this.pickerPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * The confirm button closes the popup and finishes the activity, which is how a submitted form
     * is left. Tapping the background only closes the popup and keeps the user on the form.
     */
    public View.OnClickListener knowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_know_confirm_tv:
                    knowPopup.dismiss();
                    finish();
                    break;
                case R.id.pw_know_ll:
                    knowPopup.dismiss();
                    break;
            }
        }
    };

    /**
     * Built during construction on the main thread, so handleMessage runs there and may touch
     * views. Codes: 100 no network, 101 license loaded, 102 nothing loaded or load failed, 3 and 5
     * add or update succeeded, 4 and 6 add or update failed.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    // Maps the stored type label back to the code the server expects; any label
                    // other than the first type becomes "1".
                    if (licenseInfo.getCinfo12().equals("营业执照")) {
                        licenseType = "0";
                    } else {
                        licenseType = "1";
                    }
                    licenseTypeText.setText(licenseInfo.getCinfo12());
                    nameEdit.setText(licenseInfo.getCinName());
                    codeEdit.setText(licenseInfo.getCcardnumber());
                    // The image shown comes from getCcardpics, while picturePath keeps
                    // getCcardpic, the value later passed to updateBusinessLicense. Setting
                    // hasNewPicture here lets an existing license be resubmitted without picking a
                    // new photo.
                    if (!licenseInfo.getCcardpics().equals("")) {
                        closeImage.setVisibility(View.VISIBLE);
                        addImage.setVisibility(View.GONE);
                        picturePath = licenseInfo.getCcardpic();
                        hasNewPicture = true;
                        GlideUtils.loadAvatar(MyEnterpriseLicenseActivity.this, licenseInfo.getCcardpics(),picImage);
                    } else {
                        picturePath = "";
                        hasNewPicture = false;
                    }
                    Log.i("获取",licenseType);
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 102:
                    // When nothing was loaded and no user is logged in, the screen moves to the
                    // main tab instead of only hiding the loading layer.
                    if(AppSession.currentUser==null){
                        openMainTab();
                        break;
                    }
                    loadingLayout.setVisibility(View.GONE);
                    break;
                // Any of the three runnables can send this code, so it resets both the loading
                // layer and the confirm button and closes the overlay.
                case 100:
                    loadingLayout.setVisibility(View.GONE);
                    confirmText.setEnabled(true);
                    loadingOverlay.dismiss(loadingPopup);
                    ToastUtil.show(MyEnterpriseLicenseActivity.this, "网络不可用，请检查网络连接");
                    break;
                // Codes 3 and 5 show the same text; confirming the popup then finishes the
                // activity.
                case 3:
                    confirmText.setEnabled(true);
                    loadingOverlay.dismiss(loadingPopup);
                    knowTitleText.setText("营业执照信息提交成功，等待系统审核!");
                    knowPopup.showAtLocation(licenseTypeLayout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 4:
                    confirmText.setEnabled(true);
                    loadingOverlay.dismiss(loadingPopup);
                    knowTitleText.setText(addStatus);
                    knowPopup.showAtLocation(licenseTypeLayout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 5:
                    confirmText.setEnabled(true);
                    loadingOverlay.dismiss(loadingPopup);
                    knowTitleText.setText("营业执照信息提交成功，等待系统审核!");
                    knowPopup.showAtLocation(licenseTypeLayout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
                case 6:
                    confirmText.setEnabled(true);
                    loadingOverlay.dismiss(loadingPopup);
                    knowTitleText.setText(updateStatus);
                    knowPopup.showAtLocation(licenseTypeLayout, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    break;
            }
        }
    };

    /**
     * Runs on the background thread started in onCreate, which keeps the network call off the main
     * thread. licenseInfo is written before message 101 is sent, so the handler reads the fetched
     * value. A null result or any exception sends 102.
     */
    public Runnable loadRunnable = new Runnable() {
        public void run() {
            try {
                boolean ret = NetUtils.isNetworkAvailable(MyEnterpriseLicenseActivity.this);
                if (!ret) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    licenseInfo = licenseManager.getBusinessLicense();
                    if (licenseInfo != null) {
                        messageHandler.sendEmptyMessage(101);
                    } else {
                        messageHandler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("获取营业执照",e.toString());
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Sends the picked local paths together with the form fields. A reply of "Y" sends 3. A null
     * reply, any other text, or an exception sends 4; after an exception, addStatus keeps whatever
     * value it held before.
     */
    public Runnable addRunnable = new Runnable() {
        public void run() {
            try {
                boolean ret = NetUtils.isNetworkAvailable(MyEnterpriseLicenseActivity.this);
                if (!ret) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    addStatus = licenseManager.addBusinessLicense(imagePaths, companyName, licenseType, creditCode);
                    if (addStatus != null && addStatus.equals("Y")) {
                        messageHandler.sendEmptyMessage(3);
                    } else {
                        messageHandler.sendEmptyMessage(4);
                    }
                }
            } catch (Exception e) {
                Log.v("添加营业执照",e.toString());
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * Sends picturePath, the stored picture value, together with the form fields. A reply of "Y"
     * sends 5, and anything else, including an exception, sends 6 with updateStatus shown as the
     * message.
     */
    public Runnable updateRunnable = new Runnable() {
        public void run() {
            try {
                boolean ret = NetUtils.isNetworkAvailable(MyEnterpriseLicenseActivity.this);
                if (!ret) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    updateStatus = licenseManager.updateBusinessLicense(picturePath, companyName, licenseType, creditCode);
                    if (updateStatus != null && updateStatus.equals("Y")) {
                        messageHandler.sendEmptyMessage(5);
                        Log.i("update",licenseType);
                    } else {
                        messageHandler.sendEmptyMessage(6);
                    }
                }
            } catch (Exception e) {
                Log.v("修改营业执照",e.toString());
                messageHandler.sendEmptyMessage(6);
            }
        }
    };

    /**
     * Binds the form views and sends their clicks to this activity's onClick. The static type list
     * is cleared before it is filled, so creating the screen again does not duplicate its entries.
     */
    public final void initTitleAndViews() {

        titleView = (TitleView) findViewById(R.id.license_titleview);
        titleView.setTitleText("营业执照图片");
        licenseTypeLayout = (LinearLayout) findViewById(R.id.license_type_ll);
        licenseTypeText = (TextView) findViewById(R.id.license_type_tv);
        nameEdit = (ClearEditText) findViewById(R.id.license_name_et);
        codeEdit = (ClearEditText) findViewById(R.id.license_code_et);
        addImage = (ImageView) findViewById(R.id.license_add_iv);
        picImage = (ImageView) findViewById(R.id.license_pic_iv);
        closeImage = (ImageView) findViewById(R.id.license_close_iv);
        confirmText = (TextView) findViewById(R.id.license_confrim_tv);


        licenseTypeLayout.setOnClickListener(MyEnterpriseLicenseActivity.this);
        addImage.setOnClickListener(MyEnterpriseLicenseActivity.this);
        picImage.setOnClickListener(MyEnterpriseLicenseActivity.this);
        closeImage.setOnClickListener(MyEnterpriseLicenseActivity.this);
        confirmText.setOnClickListener(MyEnterpriseLicenseActivity.this);
        licenseTypes.clear();
        licenseTypes.add("营业执照");
        licenseTypes.add("其它证件");

    }

    /**
     * Opens a single-image album picker whose result returns to onActivityResult with request code
     * 2. Both branches set the same options, except that on Android Q and later
     * isAndroidQTransform is enabled, so the result carries the getAndroidQToPath path that
     * onActivityResult reads there. The in-grid camera is hidden, since the camera has its own
     * path.
     */
    public final void openAlbum() {
        PictureSelectionModel pictureSelectionModel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pictureSelectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            pictureSelectionModel.loadImageEngine(GlideEngine.createGlideEngine());
            pictureSelectionModel.theme(R.style.picture_default_style);
            pictureSelectionModel.maxSelectNum(1);
            pictureSelectionModel.minSelectNum(1);
            pictureSelectionModel.imageSpanCount(4);
            pictureSelectionModel.selectionMode(1);
            pictureSelectionModel.previewImage(true);
            pictureSelectionModel.isCamera(false);
            pictureSelectionModel.isZoomAnim(true);
            pictureSelectionModel.isAndroidQTransform(true);
        } else {
            pictureSelectionModel = PictureSelector.create(this).openGallery(PictureMimeType.ofImage());
            pictureSelectionModel.loadImageEngine(GlideEngine.createGlideEngine());
            pictureSelectionModel.theme(R.style.picture_default_style);
            pictureSelectionModel.maxSelectNum(1);
            pictureSelectionModel.minSelectNum(1);
            pictureSelectionModel.imageSpanCount(4);
            pictureSelectionModel.selectionMode(1);
            pictureSelectionModel.previewImage(true);
            pictureSelectionModel.isCamera(false);
            pictureSelectionModel.isZoomAnim(true);
        }
        // No compression is requested, so the selected image is used as it is.
        pictureSelectionModel.compress(false);
        pictureSelectionModel.forResult(2);
    }




    /**
     * Shows a wheel picker over licenseTypes; options1 is the row index. For example, choosing the
     * second row gives options1 = 1, the text 其它证件 and licenseType "1", and the chosen label is
     * shown in licenseTypeText.
     */
    public final void showTypePicker() {
        com.bigkoo.pickerview.OptionsPickerView.Builder optionPickerBuilder = new com.bigkoo.pickerview.OptionsPickerView.Builder(this, new com.bigkoo.pickerview.OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3, View v) {
                String tx = licenseTypes.get(options1);
                licenseTypeText.setText(tx);
                if (tx.equals("营业执照")) {
                    licenseType = "0";
                } else {
                    licenseType = "1";
                }
            }
        });
        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setTitleSize(18);
        optionPickerBuilder.setTitleColor(Color.parseColor("#333333"));
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(R.color.common_nine);
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2.0f);
        com.bigkoo.pickerview.OptionsPickerView optionPicker = optionPickerBuilder.build();
        optionPicker.setPicker(licenseTypes);
        optionPicker.show();
    }

    //6.0或以上才需要动态申请权限
    public final void ensurePermissionsThenTakePhoto() {
        // From API 23 both permissions are checked at runtime. If either one is missing, both are
        // requested with request code 1 and the camera is not opened in this call. Below API 23,
        // or when both are granted, the photo is taken at once.
        final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            int cameraPermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            //检查权限的状态，已授权则拍照，未授权则申请权限
            if (writePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 1);
            } else {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    /**
     * Opens the camera through PictureSelector with request code 1. On Android Q and later
     * isAndroidQTransform is set, so the result offers the getAndroidQToPath path that
     * onActivityResult uses.
     */
    public final void takePhoto() {
        PictureSelectionModel pictureSelectionModel;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            pictureSelectionModel = PictureSelector.create(this).openCamera(PictureMimeType.ofImage());
            pictureSelectionModel.isAndroidQTransform(true);
        } else {
            pictureSelectionModel = PictureSelector.create(this).openCamera(PictureMimeType.ofImage());
        }
        pictureSelectionModel.imageEngine(GlideEngine.createGlideEngine());
        pictureSelectionModel.forResult(1);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves every field as it was. Request code 1
     * is the camera and 2 is the album; each takes the first item of the result list and appends
     * its path to imagePaths.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 拍照
                case 1:
                    Log.i("video_path", ".");
                    List<LocalMedia> pics = PictureSelector.obtainMultipleResult(data);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imagePaths.add(pics.get(0).getAndroidQToPath());
                        Log.i("video_path", pics.get(0).getAndroidQToPath() + "..");
                        hasNewPicture=true;
                        GlideUtils.loadAvatar(this, pics.get(0).getAndroidQToPath(), picImage);
                    } else {
                        imagePaths.add(pics.get(0).getPath());
                        Log.i("video_path", pics.get(0).getPath() + "...");
                        hasNewPicture=true;
                        GlideUtils.loadAvatar(this, pics.get(0).getPath(), picImage);
                    }

                    // Swaps the add icon for the preview and the close icon, which is the same
                    // on-screen state that message 101 produces for a stored picture.
                    addImage.setVisibility(View.GONE);
                    picImage.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.VISIBLE);

                    break;
                // 相册选择
                case 2:
                    hasNewPicture = true;
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        imagePaths.add(selectList.get(0).getAndroidQToPath());
                        Log.v("选择后图片路径1", selectList.get(0).getAndroidQToPath());
                        // The emptiness check and the preview use the first entry of imagePaths,
                        // which is the new path only when the list was empty before this result.
                        // An empty path returns early, leaving hasNewPicture true while the add
                        // icon stays visible.
                        if(imagePaths.get(0).equals("")){
                            return;
                        }
                        GlideUtils.loadAvatar(this, imagePaths.get(0),picImage);
                    } else {
                        imagePaths.add(selectList.get(0).getPath());
                        Log.v("选择后图片路径", selectList.get(0).getPath());
                        if(imagePaths.get(0).equals("")){
                            return;
                        }
                        GlideUtils.loadAvatar(this, imagePaths.get(0),picImage);
                    }
                    addImage.setVisibility(View.GONE);
                    picImage.setVisibility(View.VISIBLE);
                    closeImage.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.license_type_ll:
                showTypePicker();
                break;
            case R.id.license_add_iv:
                pickerPopup.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                break;
            // Clears both the picked and the stored picture. The next confirm then needs a new
            // pick, and because picturePath is now empty it takes the add route.
            case R.id.license_close_iv:
                hasNewPicture = false;
                imagePaths.clear();
                picturePath = "";
                closeImage.setVisibility(View.GONE);
                picImage.setVisibility(View.GONE);
                addImage.setVisibility(View.VISIBLE);
                break;
            case R.id.license_confrim_tv:
                // When there is no picture at all, licenseType is replaced by the label shown on
                // screen. The type check then passes whenever the label has text, and the picture
                // check below still stops the submission.
                if(picturePath.equals("")&&! hasNewPicture){
                    licenseType = licenseTypeText.getText().toString().trim();
                }
                companyName = nameEdit.getText().toString().trim();
                creditCode = codeEdit.getText().toString().trim();
                // Checks run in the order type, name, code, then picture; the first one that fails
                // shows a toast and nothing is sent.
                if (licenseType.equals("")) {
                    ToastUtil.show(MyEnterpriseLicenseActivity.this, "请选择证件类型");
                } else if (companyName.equals("")) {
                    ToastUtil.show(MyEnterpriseLicenseActivity.this, "请输入公司名称");
                } else if (creditCode.equals("")) {
                    ToastUtil.show(MyEnterpriseLicenseActivity.this, "请输入证件注册号或统一社会信用代码");
                } else {


                    // The overlay is shown and the button disabled before the thread starts, which
                    // blocks a second tap. Every result code that add or update can send enables
                    // the button again.
                    if(hasNewPicture){
                        loadingOverlay.show(loadingPopup, v);
                        confirmText.setEnabled(false);
                        // 已有图片地址则修改，否则新增
                        if(! picturePath.equals("")&& hasNewPicture){
                            Thread updateProcess = new Thread(updateRunnable);
                            updateProcess.start();
                        }else if(picturePath.equals("")&&hasNewPicture){
                            Thread addProcess = new Thread(addRunnable);
                            addProcess.start();
                        }
                }else{
                        ToastUtil.show(MyEnterpriseLicenseActivity.this, "请选择图片");
                    }
                }
                break;
        }

    }

    /**
     * The order matters. The layout must be set before views are found, and the popups and
     * loadingOverlay must exist before the load thread starts, because messages 100 and 102 from
     * that thread use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_license);
        licenseManager = new RecruitApi2();
        initTitleAndViews();
        initViews();
        initPickerPopup();
        initKnowPopup();
        loadingOverlay = new PopupHelper(this);
        loadingPopup = loadingOverlay.create();
        loadingLayout.setVisibility(View.VISIBLE);
        Thread loadProcess = new Thread(loadRunnable);
        loadProcess.start();
    }

    public final void initPickerPopup() {
        // The popup fills the screen, so pickerLayout acts as a background that catches taps
        // outside the three options. Its focusable flag and background drawable are set before it
        // is ever shown.
        this.pickerView = getLayoutInflater().inflate(R.layout.pw_select_picture, null, Boolean.valueOf(false));
        this.pickerPopup = new PopupWindow(this.pickerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.pickerPopup.setFocusable(true);
        this.pickerPopup.setOutsideTouchable(false);
        this.pickerPopup.setBackgroundDrawable(new BitmapDrawable());
        this.takePhotoText = (TextView) this.pickerView.findViewById(R.id.pw_select_picture_take_tv);
        this.selectPhotoText = (TextView) this.pickerView.findViewById(R.id.pw_select_picture_select_tv);
        this.cancelText = (TextView) this.pickerView.findViewById(R.id.pw_select_picture_cancel_tv);
        this.pickerLayout = (LinearLayout) this.pickerView.findViewById(R.id.pw_select_picture_ll);
        this.takePhotoText.setOnClickListener(this.pickerClickListener);
        this.selectPhotoText.setOnClickListener(this.pickerClickListener);
        this.cancelText.setOnClickListener(this.pickerClickListener);
        this.pickerLayout.setOnClickListener(this.pickerClickListener);
    }

    /**
     * Builds the result popup in the same full-screen way as the picker popup. knowTitleText is
     * filled in by messageHandler just before each showAtLocation call, and the confirm button's
     * label is fixed here.
     */
    public final void initKnowPopup() {
        this.knowView = getLayoutInflater().inflate(R.layout.pw_know, null, Boolean.valueOf(false));
        this.knowPopup = new PopupWindow(this.knowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.knowPopup.setFocusable(true);
        this.knowPopup.setOutsideTouchable(false);
        this.knowPopup.setBackgroundDrawable(new BitmapDrawable());
        this.knowTitleText = (TextView) this.knowView.findViewById(R.id.pw_know_title_tv);
        this.knowConfirmText = (TextView) this.knowView.findViewById(R.id.pw_know_confirm_tv);
        this.knowLayout = (LinearLayout) this.knowView.findViewById(R.id.pw_know_ll);
        this.knowConfirmText.setText("我知道了");
        this.knowConfirmText.setOnClickListener(this.knowClickListener);
        this.knowLayout.setOnClickListener(this.knowClickListener);
    }
}
