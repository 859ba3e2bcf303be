/*
 * Runs the first step of creating or editing a job-seeker resume: picker dialogs, text fields and
 * child activities fill the on-screen form, and the next button copies the form into string
 * fields, validates them in a fixed order and submits them on a worker thread. onCreate starts
 * three worker threads that load the education and work-experience options, the job-intention
 * options and the existing resume details. Each worker stores its result in a shared public field
 * and then posts a numbered message to the handler, which runs on the main thread and hides the
 * loading layout, fills the form or opens the job-intention page. In edit mode, typing a different
 * phone number reveals an image-captcha popup that requests an SMS code, followed by a per-second
 * countdown driven by a Timer.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.DisplayUtils;
import app.util.ToastUtil;
import app.core.ApiPaths;
import app.api.RecruitApi2;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.Utils;

import com.bumptech.glide.Glide;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 创建新简历页面
 */

public class MyJobseekerCreateResumeActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Bar beside the progress indicator; setupViews sets its width from steps so that it covers
     * the part of the screen not yet reached.
     */
    public LinearLayout progressBarLayout;

    /**
     * Seconds left before a new SMS code may be requested. startCountdownTimer sets it, handler
     * message 14 decrements it on the main thread, and the timer thread reads it to decide when to
     * stop.
     */
    public int countdown;
    /**
     * Comes from the "id" extra and is passed to getResumeDetails. On submit it is sent only in
     * edit mode; in add mode "0" is sent in its place.
     */
    public String resumeId = "";
    /**
     * Text mirrors of the form. The next button refreshes most of them from the views, but the *Id
     * fields and dlId are set only by picker callbacks, child-activity results or fillDetails, and
     * those ids are what submitResumeTask sends. typedPhone tracks the phone field in edit mode,
     * and showFlag holds "1" or "0" once the checkbox or fillDetails sets it.
     */
    public String sex = "", type = "", certificateType = "", stature = "", education = "", birthdate = "", han = "",
            typedPhone = "", apartment = "", nativeplace = "", nativeplaceId = "", showFlag = "",
            schoolTag = "", major = "", computerLevel = "", englishLevel = "", workExperience = "", phoneNumber = "", tel = "", email = "",
            address = "", qq = "", index = "", apartmentId = "", educationId = "",
            dlId = "", captchaCode = "";
    /**
     * Has no initial value, so it stays null until fillDetails or the next button assigns it.
     */
    public String certificateNumber;
    /**
     * jobStatus holds a status code after fillDetails but the displayed label after the next
     * button, where only its emptiness is checked. jobIntensionId is the value that is actually
     * submitted.
     */
    public String jobStatus = "", highlights = "", jobIntensionId = "", workExperienceId = "";
    /**
     * Read from the "isEdit" extra. It selects the title text, which phone number the captcha
     * uses, and whether the submit sends "edit" or "add".
     */
    public boolean isEditMode;// 是否是编辑模式
    /**
     * Completion percentage from the "steps" extra. Zero hides the whole progress area.
     */
    public int steps = 0;
    /**
     * City selections returned by SelectCityActivity. Each list is handed back on the next launch
     * so that the earlier selection can be shown again.
     */
    public ArrayList<CityInfo> nativeplaceCityList;
    public ArrayList<CityInfo> apartmentCityList;
    /**
     * Its calls block on network I/O, so they are made only from the worker Runnables below and
     * never from the handler.
     */
    public RecruitApi2 apiService;
    /**
     * Written by resumeDetailsTask before it posts message 8, and read by fillDetails when that
     * message is handled.
     */
    public JobResumeDetailsInfo resumeDetails;
    /**
     * Result of the SMS-code request. Message 11 branches on its success code ("Y", "N" or "C"),
     * and message 12 is used when the request returned null.
     */
    public CommonJsonResult captchaJsonResult;
    /**
     * Result of submitResumeTask. On success, message 101 expects its msg to hold three
     * '|'-separated parts.
     */
    public CommonJsonResult createResult = null;
    /**
     * The popup and its views are created again on each showCaptchaPopup call, so these always
     * refer to the most recent popup.
     */
    public View captchaPopupView;
    public PopupWindow captchaPopup;
    public ClearEditText captchaEdit;
    public ImageView captchaImage;
    public TextView cancelButton;
    public TextView confirmButton;
    /**
     * Trimmed text from the popup's edit box. sendCaptchaTask sends it together with the phone
     * number.
     */
    public String captchaInput = "";
    /**
     * Handler created on the main thread, so the worker threads reach the UI only by posting
     * message codes here. Each worker writes its result field before posting, which lets the
     * handler read that field.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Codes 1, 2, 6, 7, 9 and 100 only hide the loading layout. Because three loaders
                // each post one of these, the layout disappears at the first reply rather than the
                // last. Code 8 fills the form, 11 and 12 report the SMS request, 13 and 14 drive
                // the countdown, and 101 and 102 report the submit.
                switch (msg.what) {
                    case 1:
                    case 9:
                    case 100:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 6:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 7:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    // fillDetails runs before the layout is hidden, so an exception inside it
                    // jumps to the catch below and the loading layout stays visible.
                    case 8:
                        fillDetails();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 11:
                        // A switch on a null string throws NullPointerException, which the outer
                        // catch absorbs without any toast.
                        switch (captchaJsonResult.getSuccess()) {
                            case "Y":
                                ToastUtil.show(MyJobseekerCreateResumeActivity.this, "获取验证码成功");
                                // Only the "Y" branch starts the countdown. The button is later
                                // restored by message 13.
                                startCountdownTimer(60);
                                return;
                            // "N" and "C" both show the server message and make the button
                            // clickable again, so the user can retry at once.
                            case "N":
                                ToastUtil.show(MyJobseekerCreateResumeActivity.this, captchaJsonResult.getMsg());
                                captchaButton.setClickable(true);
                                return;
                            case "C":
                                ToastUtil.show(MyJobseekerCreateResumeActivity.this, captchaJsonResult.getMsg());
                                captchaButton.setClickable(true);
                                return;
                            default:
                                return;
                        }
                    case 12:
                        // This code is posted only when the result is null, so in practice the
                        // fallback text is the one shown.
                        ToastUtil.show(MyJobseekerCreateResumeActivity.this, captchaJsonResult != null ? captchaJsonResult.getMsg() : "获取验证码失败");
                        captchaButton.setClickable(true);
                        break;
                    // Posted by the timer once countdown reaches 0. It restores the button's
                    // clickability, colours and label.
                    case 13:
                        captchaButton.setClickable(true);
                        captchaButton.setTextColor(getResources().getColor(R.color.common_tone));
                        captchaButton.setBackgroundResource(R.drawable.common_corners_20_solid_white_stroke_common_tone_1);
                        captchaButton.setText("获取验证码");
                        return;
                    // One timer tick: decrement, then show the remaining seconds. Starting from
                    // 60, the tick posted at time zero already shows 59.
                    case 14:
                        countdown--;
                        captchaButton.setTextColor(getResources().getColor(R.color.common_nine));
                        captchaButton.setBackgroundResource(R.drawable.common_corners_20_solid_common_b);
                        captchaButton.setText(countdown + "秒后重发");
                        return;
                    // The next button is re-enabled before navigating. A msg of "a|b|c" passes "a"
                    // as ressn, "b" as score and "c" as action. With fewer than three parts, the
                    // array access throws, the catch absorbs it, and no new page opens.
                    case 101:
                        nextButton.setEnabled(true);
                        String[] msgArr = createResult.getMsg().split("\\|");
                        Intent nextPageIntent = new Intent(MyJobseekerCreateResumeActivity.this, MyJobseekerCreateResumeJobintensionActivity.class);
                        nextPageIntent.putExtra("ressn", msgArr[0]);
                        nextPageIntent.putExtra("score", msgArr[1]);
                        nextPageIntent.putExtra("action", msgArr[2]);
                        nextPageIntent.putExtra("isEdit", isEditMode);
                        MyJobseekerCreateResumeActivity.this.startActivity(nextPageIntent);
                        return;
                    case 102:
                        nextButton.setEnabled(true);
                        ToastUtil.show(MyJobseekerCreateResumeActivity.this, createResult != null ? createResult.getMsg() : "保存失败");
                        return;
                }
            } catch (Exception e) {
            }
        }
    };
    /**
     * Only one countdown runs at a time; startCountdownTimer cancels the previous timer before
     * creating a new one.
     */
    public Timer countdownTimer;
    public View.OnClickListener captchaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // With empty input, break leaves the popup open so the user can type a code.
                // Otherwise the request starts on a new thread.
                case R.id.pw_yanzhengma_confirm_tv:
                    captchaInput = captchaEdit.getText().toString().trim();
                    if (captchaInput.equals("")) {
                        ToastUtil.show(MyJobseekerCreateResumeActivity.this, "请输入验证码");
                        break;
                    }
                    new Thread(sendCaptchaTask).start();
                    // once the request is started the popup closes as well
                case R.id.pw_yanzhengma_cancel_tv:
                    captchaPopup.dismiss();
                    break;
            }
        }
    };
    /**
     * Fixed string options, filled in setupViews. Each picker maps the chosen index straight back
     * to its list.
     */
    public List<String> sexOptions;
    public List<String> typeOptions;
    public List<String> certificateOptions;
    public List<String> statureOptions;
    /**
     * Server-provided options: getName is shown in the picker, and getValues becomes the id that
     * is submitted.
     */
    public List<RegisterOptionCommonInfo> educationOptions;
    public List<String> maritalOptions;
    public List<String> computerLevelOptions;
    public List<RegisterOptionCommonInfo> workExperienceOptions;
    public List<RegisterOptionCommonInfo> jobIntensionOptions;
    public TitleView titleView;
    public TextView realNameText;
    public LinearLayout sexLayout;
    public TextView sexText;
    public LinearLayout typeLayout;
    public TextView typeText;
    public LinearLayout certificateTypeLayout;
    public TextView certificateTypeText;
    public ClearEditText certificateNumberEdit;
    public LinearLayout statureLayout;
    public TextView statureText;
    public LinearLayout educationLayout;
    public TextView educationText;
    public LinearLayout birthdateLayout;
    public TextView birthdateText;
    public LinearLayout hanLayout;
    public TextView hanText;
    public LinearLayout apartmentLayout;
    public TextView apartmentText;
    public LinearLayout nativeplaceLayout;
    public TextView nativeplaceText;
    public ClearEditText schoolTagEdit;
    public ClearEditText majorEdit;
    public LinearLayout computerLevelLayout;
    public TextView computerLevelText;
    public LinearLayout englishLevelLayout;
    public TextView englishLevelText;
    public LinearLayout workExperienceLayout;
    public TextView workExperienceText;
    public ClearEditText phoneNumberEdit;
    public ClearEditText telEdit;
    public ClearEditText emailEdit;
    public ClearEditText addressEdit;
    public ClearEditText qqEdit;
    public ClearEditText indexEdit;
    public LinearLayout jobIntensionLayout;
    public TextView jobIntensionText;
    public CheckBox showCheckBox;
    public TextView nextButton;
    /**
     * Progress views, shown only when steps is non-zero.
     */
    public RelativeLayout progressBarLayoutRelative;
    public ProgressBar progressBar;
    public TextView progressBarText;
    /**
     * Opens MyJobseekerDlActivity (request 10). The returned "pkid" becomes dlId, and the returned
     * name is shown in dlText.
     */
    public LinearLayout dlLayout;
    public TextView dlText;
    /**
     * Shown only in edit mode after the phone number changes. Its text is submitted as
     * captchaCode.
     */
    public LinearLayout codeLayout;
    public ClearEditText codeEdit;
    /**
     * Opens the captcha popup. In edit mode the phone watcher controls whether it is visible.
     */
    public TextView captchaButton;
    /**
     * Runs on every launch, including add mode. Offline it posts 100; otherwise it posts 8 when
     * details arrive, and 9 on a null result or an exception.
     */
    public Runnable resumeDetailsTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerCreateResumeActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                Log.i("id", resumeId);
                // Blocking network call. The field is assigned before message 8 is posted, which
                // is what fillDetails relies on.
                resumeDetails = apiService.getResumeDetails(resumeId);
                if (resumeDetails != null) {
                    handler.sendEmptyMessage(8);
                } else {
                    handler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                Log.v("求职简历详情", e.toString());
                handler.sendEmptyMessage(9);
            }
        }
    };
    /**
     * Fetches both lists one after the other. It posts 1 only if both are non-empty and 2
     * otherwise, and an exception also posts 1. All of these only hide the loader, so the pickers
     * check the lists for null themselves.
     */
    public Runnable educationOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                educationOptions = apiService.getResumeOptions2("学历要求1");
                workExperienceOptions = apiService.getResumeOptions2("工作经验1");
                if (educationOptions != null && !educationOptions.isEmpty() && workExperienceOptions != null && !workExperienceOptions.isEmpty()) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                handler.sendEmptyMessage(1);
            }
        }
    };
    /**
     * Loads the job-intention options and posts 6 when the list is non-empty, or 7 when it is
     * null, empty or the call throws.
     */
    public Runnable jobIntensionOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                jobIntensionOptions = apiService.getResumeOptions2("求职意向");
                if (jobIntensionOptions != null && !jobIntensionOptions.isEmpty()) {
                    handler.sendEmptyMessage(6);
                } else {
                    handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                Log.v("获取简历选项-通用", e.toString());
                handler.sendEmptyMessage(7);
            }
        }
    };
    /**
     * Requests an SMS code for the phone being entered in edit mode (typedPhone) or for
     * phoneNumber otherwise. The typed captcha text is sent along with it.
     */
    public Runnable sendCaptchaTask = new Runnable() {
        @Override
        public void run() {
            captchaJsonResult = apiService.getRegisterSmsCode2(isEditMode ? typedPhone : phoneNumber, captchaInput);
            if (captchaJsonResult != null) {
                handler.sendEmptyMessage(11);
            } else {
                handler.sendEmptyMessage(12);
            }
        }
    };
    /**
     * Submits the values captured by the next button. Education, residence, native place, work
     * experience and job intention go as ids, while sex, type, certificate type and the computer
     * and English levels go as the displayed text.
     */
    public Runnable submitResumeTask = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("sex", sex);
                Log.i("type", type);
                Log.i("certificate_type", certificateType);
                Log.i("certificate_number", certificateNumber);
                Log.i("stature", stature);
                Log.i("educationId", educationId);
                Log.i("birthdate", birthdate);
                Log.i("han", han);
                Log.i("apartmentId", apartmentId);
                Log.i("nativeplaceId", nativeplaceId);
                Log.i("schooltag", schoolTag);
                Log.i("major", major);
                Log.i("computer_level", computerLevel);
                Log.i("english_level", englishLevel);
                Log.i("experienceId", workExperienceId);
                Log.i("phone_number", phoneNumber);
                Log.i("tel", tel);
                Log.i("email", email);
                Log.i("address", address);
                Log.i("qq", qq);
                Log.i("index", index);
                Log.i("xianshi", showFlag);
                Log.i("jobIntensionId", jobIntensionId);
                Log.i("isEdit1", isEditMode ? "edit" : "add");
                Log.i("isEdit2", isEditMode ? resumeId : "0");
                // The edit/add flag and the resume id are chosen together: ("edit", resumeId) when
                // editing, ("add", "0") when creating.
                createResult = apiService.createResumeStepOne(
                        sex, type, certificateType, certificateNumber,
                        stature, educationId, birthdate, han, apartmentId,
                        nativeplaceId, schoolTag, major, computerLevel, englishLevel,
                        workExperienceId, phoneNumber, tel, email, address, qq,
                        index, showFlag, jobIntensionId, isEditMode ? "edit" : "add", isEditMode ? resumeId : "0",
                        dlId, captchaCode);
                // Success requires a non-null result whose success code is exactly "Y". A null
                // success code throws here and ends in message 102.
                if (createResult != null && createResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("创建简历", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Sets up the page and starts the three background loads.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_create_resume);
        // The intent extras are read before setupViews because it uses isEditMode for the title
        // and steps for the progress bar. getStringExtra returns null when "id" is absent.
        resumeId = getIntent().getStringExtra("id");
        isEditMode = getIntent().getBooleanExtra("isEdit", false);
        steps = getIntent().getIntExtra("steps", 0);
        Log.i("isEdit", "" + isEditMode);
        Log.i("steps", "" + steps);
        // The API object must exist before the worker threads start, because each of them uses it.
        apiService = new RecruitApi2();
        setupViews();
        Utils.init(getApplication());


        initViews();
        // Shown before the threads start; the first reply message hides it again.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(educationOptionsTask).start();
        new Thread(jobIntensionOptionsTask).start();
        new Thread(resumeDetailsTask).start();
    }

    /**
     * 日期格式化
     */
    public String formatDate(Date date){
        // Formats with the default locale; for example, 5 March 1990 becomes "1990-03-05", the
        // form stored in birthdateText.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Builds a new full-screen captcha popup each time it is called. It is focusable so that the
     * edit box can take keyboard input, and outside touches do not dismiss it.
     */
    public final void showCaptchaPopup() {
        captchaPopupView = getLayoutInflater().inflate(R.layout.pw_yanzhengma, null, false);
        captchaPopup = new PopupWindow(captchaPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        captchaPopup.setFocusable(true);
        captchaPopup.setOutsideTouchable(false);
        // A background drawable is set, as PopupWindow needs one on older platform versions to
        // handle back-key dismissal.
        captchaPopup.setBackgroundDrawable(new BitmapDrawable());
        captchaEdit = (ClearEditText) captchaPopupView.findViewById(R.id.pw_yanzhengma_et);
        captchaImage = (ImageView) captchaPopupView.findViewById(R.id.pw_yanzhengma_iv);
        cancelButton = (TextView) captchaPopupView.findViewById(R.id.pw_yanzhengma_cancel_tv);
        confirmButton = (TextView) captchaPopupView.findViewById(R.id.pw_yanzhengma_confirm_tv);
        captchaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A random r from 0 to 99 gives a different URL on each tap, so Glide fetches a
                // fresh image instead of reusing its cache. For example, Math.random() = 0.4275
                // gives r = 42.
                int r = (int) (Math.random() * 100);
                String img = app.AppSession.baseUrl + "/ValidCode.aspx?sphone=" + (isEditMode ? typedPhone : phoneNumber) + "&siteid=" + ApiPaths.signKey + "&stype=修改手机&r=" + r;
                Log.v("yanzhengma", img);
                Glide.with(MyJobseekerCreateResumeActivity.this).load(img).into(captchaImage);
            }
        });
        // The first image URL has no r parameter. Both URLs carry the same phone choice that
        // sendCaptchaTask uses.
        String img = app.AppSession.baseUrl + "/ValidCode.aspx?sphone=" + (isEditMode ? typedPhone : phoneNumber) + "&siteid=" + ApiPaths.signKey + "&stype=修改手机";
        Glide.with(this).load(img).into(captchaImage);
        cancelButton.setOnClickListener(captchaClickListener);
        confirmButton.setOnClickListener(captchaClickListener);
        captchaPopup.showAtLocation(captchaPopupView, Gravity.CENTER, -2, -2);
    }

    /**
     * Binds the views, attaches the listeners, fills the fixed option lists and sizes the progress
     * area. onCreate calls it after the intent extras are read.
     */
    public final void setupViews() {
        titleView = (TitleView) findViewById(R.id.create_resume_titleview);
        titleView.setTitleText(!isEditMode ? "创建新简历" : "修改新简历");
        realNameText = (TextView) findViewById(R.id.create_resume_real_name_tv);
        sexLayout = (LinearLayout) findViewById(R.id.create_resume_sex_ll);
        sexText = (TextView) findViewById(R.id.create_resume_sex_tv);
        typeLayout = (LinearLayout) findViewById(R.id.create_resume_type_ll);
        typeText = (TextView) findViewById(R.id.create_resume_type_tv);
        certificateTypeLayout = (LinearLayout) findViewById(R.id.create_resume_certificate_type_ll);
        certificateTypeText = (TextView) findViewById(R.id.create_resume_certificate_type_tv);
        certificateNumberEdit = (ClearEditText) findViewById(R.id.create_resume_certificate_number_et);
        statureLayout = (LinearLayout) findViewById(R.id.create_resume_stature_ll);
        statureText = (TextView) findViewById(R.id.create_resume_stature_tv);
        educationLayout = (LinearLayout) findViewById(R.id.create_resume_education_ll);
        educationText = (TextView) findViewById(R.id.create_resume_education_tv);
        birthdateLayout = (LinearLayout) findViewById(R.id.create_resume_birthdate_ll);
        birthdateText = (TextView) findViewById(R.id.create_resume_birthdate_tv);
        hanLayout = (LinearLayout) findViewById(R.id.create_resume_han_ll);
        hanText = (TextView) findViewById(R.id.create_resume_han_tv);
        apartmentLayout = (LinearLayout) findViewById(R.id.create_resume_apartment_ll);
        apartmentText = (TextView) findViewById(R.id.create_resume_apartment_tv);
        nativeplaceLayout = (LinearLayout) findViewById(R.id.create_resume_nativeplace_ll);
        nativeplaceText = (TextView) findViewById(R.id.create_resume_nativeplace_tv);
        schoolTagEdit = (ClearEditText) findViewById(R.id.create_resume_schooltag_et);
        majorEdit = (ClearEditText) findViewById(R.id.create_resume_major_et);
        computerLevelLayout = (LinearLayout) findViewById(R.id.create_resume_computer_level_ll);
        computerLevelText = (TextView) findViewById(R.id.create_resume_computer_level_tv);
        englishLevelLayout = (LinearLayout) findViewById(R.id.create_resume_english_level_ll);
        englishLevelText = (TextView) findViewById(R.id.create_resume_english_level_tv);
        workExperienceLayout = (LinearLayout) findViewById(R.id.create_resume_work_experiencel_ll);
        workExperienceText = (TextView) findViewById(R.id.create_resume_work_experiencel_tv);
        phoneNumberEdit = (ClearEditText) findViewById(R.id.create_resume_phone_number_et);
        captchaButton = (TextView) findViewById(R.id.wei_resume_ccode_tv);
        telEdit = (ClearEditText) findViewById(R.id.create_resume_tel_et);
        emailEdit = (ClearEditText) findViewById(R.id.create_resume_email_et);
        addressEdit = (ClearEditText) findViewById(R.id.create_resume_address_et);
        qqEdit = (ClearEditText) findViewById(R.id.create_resume_qq_et);
        indexEdit = (ClearEditText) findViewById(R.id.create_resume_index_et);
        jobIntensionLayout = (LinearLayout) findViewById(R.id.create_resume_jobIntension_ll);
        jobIntensionText = (TextView) findViewById(R.id.create_resume_jobIntension_tv);
        showCheckBox = (CheckBox) findViewById(R.id.create_resume_cb);
        nextButton = (TextView) findViewById(R.id.create_resume_create_next_tv);
        progressBarLayoutRelative = (RelativeLayout) findViewById(R.id.create_resume_progressBarll);
        progressBar = (ProgressBar) findViewById(R.id.create_resume_progressBar);
        progressBarText = (TextView) findViewById(R.id.create_resume_progressBar_tv);

        progressBarLayout = (LinearLayout) findViewById(R.id.create_resume_progressBar_ll);

        dlLayout = (LinearLayout) findViewById(R.id.create_resume_dl_ll);
        dlText = (TextView) findViewById(R.id.create_resume_dl_tv);
        codeLayout = (LinearLayout) findViewById(R.id.create_resume_code_ll);
        codeEdit = (ClearEditText) findViewById(R.id.create_resume_code_et);

        sexLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        certificateTypeLayout.setOnClickListener(this);
        statureLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        hanLayout.setOnClickListener(this);
        birthdateLayout.setOnClickListener(this);
        apartmentLayout.setOnClickListener(this);
        nativeplaceLayout.setOnClickListener(this);
        computerLevelLayout.setOnClickListener(this);
        englishLevelLayout.setOnClickListener(this);
        workExperienceLayout.setOnClickListener(this);
        jobIntensionLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        dlLayout.setOnClickListener(this);
        captchaButton.setOnClickListener(this);
        // Only afterTextChanged does real work, and only in edit mode. The captcha controls appear
        // when the typed text is non-empty, differs from phoneNumber and has at least 11
        // characters; a 10-character entry keeps them hidden. When fillDetails sets the field to
        // phoneNumber, the text matches, so they stay hidden.
        phoneNumberEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.v("addTextChangedListener", "1");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.v("addTextChangedListener", "2");
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isEditMode) {
                    typedPhone = s.toString();
                    Log.v("addTextChangedListener", "3  " + typedPhone);
                    if (!typedPhone.equals("") && !typedPhone.equals(phoneNumber) && typedPhone.length() >= 11) {
                        captchaButton.setVisibility(View.VISIBLE);
                        codeLayout.setVisibility(View.VISIBLE);
                    } else {
                        captchaButton.setVisibility(View.GONE);
                        codeLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
        sexOptions = new ArrayList<>();
        sexOptions.clear();
        sexOptions.add("先生");
        sexOptions.add("女士");
        typeOptions = new ArrayList<>();
        typeOptions.clear();
        typeOptions.add("应届毕业生");
        typeOptions.add("社会人士");
        certificateOptions = new ArrayList<>();
        certificateOptions.clear();
        certificateOptions.add("身份证");
        certificateOptions.add("护照");
        certificateOptions.add("军人证");
        certificateOptions.add("香港身份证");
        certificateOptions.add("其他");
        statureOptions = new ArrayList<>();
        statureOptions.clear();
        // Heights 145 through 209 inclusive, giving 65 entries; the picker index maps directly to
        // the text.
        for (int i = 145; i <= 209; i++) {
            statureOptions.add("" + i);
        }
        maritalOptions = new ArrayList<>();
        maritalOptions.clear();
        maritalOptions.add("已婚");
        maritalOptions.add("未婚");
        computerLevelOptions = new ArrayList<>();
        computerLevelOptions.clear();
        computerLevelOptions.add("不懂");
        computerLevelOptions.add("一般");
        computerLevelOptions.add("良好");
        computerLevelOptions.add("熟练");
        computerLevelOptions.add("精通");
        // showFlag changes only when the box is toggled, so it stays "" in add mode until the user
        // touches the box.
        showCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showFlag = isChecked ? "1" : "0";
            }
        });
        // For steps = 40 on a 1080-px-wide screen, the width is (100 - 40 + 2) * 1080 / 100 = 669
        // px (integer division). Multiplying before dividing keeps the precision.
        if (steps != 0) {
            progressBar.setProgress(steps);
            progressBarText.setText(steps + "%");
            ViewGroup.LayoutParams params = progressBarLayout.getLayoutParams();
            params.width = (100 - steps + 2) * DisplayUtils.getScreenWidth(this) / 100;
            progressBarLayout.setLayoutParams(params);
        } else {
            progressBarLayoutRelative.setVisibility(View.GONE);
        }
    }

    /**
     * Handles taps on the form rows, the captcha button and the next button. The request codes 3,
     * 4, 5 and 10 used here must match the cases in onActivityResult.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        int resultId;
        switch (v.getId()) {
            case R.id.create_resume_sex_ll:
                showSexPicker();
                return;
            case R.id.create_resume_type_ll:
                showTypePicker();
                return;
            case R.id.create_resume_certificate_type_ll:
                showCertificateTypePicker();
                return;
            case R.id.create_resume_stature_ll:
                showStaturePicker();
                return;
            case R.id.create_resume_education_ll:
                showEducationPicker();
                return;
            case R.id.create_resume_han_ll:
                showHanPicker();
                return;
            case R.id.create_resume_birthdate_ll:
                showBirthdatePicker();
                return;
            case R.id.create_resume_apartment_ll:
                intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("num", 1);
                // The earlier list is passed only when it is non-empty, so the first launch starts
                // without a preset selection.
                if (apartmentCityList != null && apartmentCityList.size() != 0) {
                    intent.putExtra("city_list", apartmentCityList);
                }
                resultId = 3;
                startActivityForResult(intent, resultId);
                return;
            case R.id.create_resume_nativeplace_ll:
                intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("num", 1);
                if (nativeplaceCityList != null && nativeplaceCityList.size() != 0) {
                    intent.putExtra("city_list", nativeplaceCityList);
                }
                resultId = 4;
                startActivityForResult(intent, resultId);
                return;
            case R.id.create_resume_computer_level_ll:
                showComputerLevelPicker();
                return;
            case R.id.create_resume_english_level_ll:
                intent = new Intent(this, MyJobseekerSelectEnglishLevelActivity.class);
                resultId = 5;
                startActivityForResult(intent, resultId);
                return;
            case R.id.create_resume_work_experiencel_ll:
                showWorkExperiencePicker();
                return;
            case R.id.wei_resume_ccode_tv:
                showCaptchaPopup();
                return;
            case R.id.create_resume_jobIntension_ll:
                showJobIntensionPicker();
                return;
            case R.id.create_resume_dl_ll:
                intent = new Intent(this, MyJobseekerDlActivity.class);
                resultId = 10;
                startActivityForResult(intent, resultId);
                return;
            // Copies every view into its field, then checks the fields in a fixed order. Only the
            // first failing check produces a toast. Certificate fields, computer and English
            // level, tel, QQ, index and dl are never checked.
            case R.id.create_resume_create_next_tv:
                captchaCode = codeEdit.getText().toString().trim();
                sex = sexText.getText().toString().trim();
                type = typeText.getText().toString().trim();
                certificateType = certificateTypeText.getText().toString().trim();
                certificateNumber = certificateNumberEdit.getText().toString().trim();
                stature = statureText.getText().toString().trim();
                education = educationText.getText().toString().trim();
                birthdate = birthdateText.getText().toString().trim();
                han = hanText.getText().toString().trim();
                apartment = apartmentText.getText().toString().trim();
                nativeplace = nativeplaceText.getText().toString().trim();
                schoolTag = schoolTagEdit.getText().toString().trim();
                major = majorEdit.getText().toString().trim();
                computerLevel = computerLevelText.getText().toString().trim();
                englishLevel = englishLevelText.getText().toString().trim();
                workExperience = workExperienceText.getText().toString().trim();
                // Overwriting phoneNumber here means that, after a submit, the phone watcher
                // compares later edits against the newly entered number.
                phoneNumber = phoneNumberEdit.getText().toString().trim();
                tel = telEdit.getText().toString().trim();
                email = emailEdit.getText().toString().trim();
                address = addressEdit.getText().toString().trim();
                qq = qqEdit.getText().toString().trim();
                index = indexEdit.getText().toString().trim();
                jobStatus = jobIntensionText.getText().toString().trim();
                String tip = null;
                if (sex.equals("")) {
                    tip = "请选择性别";
                } else if (type.equals("")) {
                    tip = "请选择求职者类别";
                } else if (stature.equals("")) {
                    tip = "请选择身高";
                } else if (education.equals("")) {
                    tip = "请选择学历";
                } else if (birthdate.equals("")) {
                    tip = "请选择生日日期";
                } else if (apartment.equals("")) {
                    tip = "请选择现居住地";
                } else if (nativeplace.equals("")) {
                    tip = "请选择籍贯";
                } else if (schoolTag.equals("")) {
                    tip = "请输入毕业学校";
                } else if (major.equals("")) {
                    tip = "请输入主修专业";
                } else if (workExperience.equals("")) {
                    tip = "请选择工作经验";
                } else if (phoneNumber.equals("")) {
                    tip = "请输入手机号码";
                } else if (email.equals("")) {
                    tip = "请输入电子邮箱";
                } else if (!RegexUtils.isEmail(email)) {
                    tip = "请输入有效电子邮箱";
                } else if (address.equals("")) {
                    tip = "请输入联系地址";
                } else if (address.length() < 8) {
                    tip = "请输入8位文字的联系地址";
                } else if (jobStatus.equals("")) {
                    tip = "请选择求职意向";
                } else {
                    // Disabled until message 101 or 102 re-enables it, which blocks double submits
                    // while the request runs.
                    nextButton.setEnabled(false);
                    new Thread(submitResumeTask).start();
                    return;
                }
                ToastUtil.show(this, tip);
                return;
        }
    }

    /**
     * resultCode is not inspected; only a null data intent returns early. The extras keys must
     * match what each child activity puts into its result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        String value = "";
        Log.v("result", "result");

        switch (requestCode) {
            case 3:
                if (data == null) {
                    return;
                }
                value = data.getExtras().getString("city");
                apartmentId = data.getExtras().getString("cityId");
                // Unchecked cast of the serializable list, which is sent back on the next launch.
                apartmentCityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                apartmentText.setText(value);
                Log.v("city", value);
                break;
            case 4:
                if (data == null) {
                    return;
                }
                value = data.getExtras().getString("city");
                nativeplaceId = data.getExtras().getString("cityId");
                nativeplaceCityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                nativeplaceText.setText(value);
                Log.v("city", value);
                break;
            case 5:
                if (data == null) {
                    return;
                }
                value = data.getExtras().getString("selectNmae");
                englishLevelText.setText(value);
                Log.v("selectNmae", value);
                break;
            case 10:
                if (data == null) {
                    return;
                }
                dlId = data.getExtras().getString("pkid");
                value = data.getExtras().getString("selectNmae");
                dlText.setText(value);
                Log.v("DLId", dlId);
                Log.v("selectNmae", value);
                break;
        }
    }

    /**
     * Year-month-day picker that opens on today's date and scrolls cyclically. The chosen date is
     * written into birthdateText as yyyy-MM-dd, and the next button reads it from there.
     */
    public final void showBirthdatePicker() {
        TimePickerView.Builder builder = new TimePickerView.Builder(MyJobseekerCreateResumeActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String text = formatDate(date);
                birthdateText.setText(text);
            }
        });
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setSubCalSize(14);
        builder.setTitleSize(18);
        builder.setContentTextSize(16);
        builder.setTitleText("");
        builder.setOutSideCancelable(true);
        builder.isCyclic(true);
        builder.setTextColorCenter(Color.BLACK);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setLineSpacingMultiplier(2f);
        builder.isCenterLabel(false);
        TimePickerView pvTime = builder.build();
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * Shows the two sex labels. The chosen label text is what gets submitted; fillDetails maps "男"
     * to the first label and any other value to the second.
     */
    public final void showSexPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = sexOptions.get(options1);
                sexText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(sexOptions);
        pvOptions.show();
    }

    public final void showTypePicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = typeOptions.get(options1);
                typeText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(typeOptions);
        pvOptions.show();
    }

    public final void showCertificateTypePicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = certificateOptions.get(options1);
                certificateTypeText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(certificateOptions);
        pvOptions.show();
    }

    public final void showStaturePicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = statureOptions.get(options1);
                statureText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(statureOptions);
        pvOptions.show();
    }

    /**
     * Does nothing until the options have loaded. The displayed names are built in list order, so
     * the selected index picks both the name and its id from educationOptions.
     */
    public final void showEducationPicker() {
        if (educationOptions == null) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = educationOptions.get(options1).getName();
                educationId = educationOptions.get(options1).getValues();
                educationText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        List<String> educations = new ArrayList<>();
        for (int i = 0; i < educationOptions.size(); i++) {
            educations.add(educationOptions.get(i).getName());
        }
        pvOptions.setPicker(educations);
        pvOptions.show();
    }

    public final void showHanPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = maritalOptions.get(options1);
                hanText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(maritalOptions);
        pvOptions.show();
    }

    public final void showComputerLevelPicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = computerLevelOptions.get(options1);
                computerLevelText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(computerLevelOptions);
        pvOptions.show();
    }

    /**
     * Same pattern as the education picker: returns while the list is null, and the selected index
     * fills both workExperienceText and workExperienceId.
     */
    public final void showWorkExperiencePicker() {
        if (workExperienceOptions == null) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = workExperienceOptions.get(options1).getName();
                workExperienceId = workExperienceOptions.get(options1).getValues();
                workExperienceText.setText(text);
            }
        });

        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        List<String> workExperiences = new ArrayList<>();
        for (int i = 0; i < workExperienceOptions.size(); i++) {
            workExperiences.add(workExperienceOptions.get(i).getName());
        }
        pvOptions.setPicker(workExperiences);
        pvOptions.show();
    }

    /**
     * Same pattern again; the selected index sets jobIntensionId and the label that the next
     * button checks as jobStatus.
     */
    public final void showJobIntensionPicker() {
        if (jobIntensionOptions == null) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(MyJobseekerCreateResumeActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String text = jobIntensionOptions.get(options1).getName();
                jobIntensionId = jobIntensionOptions.get(options1).getValues();
                jobIntensionText.setText(text);
            }
        });
        builder.setSubmitText("确定");
        builder.setCancelText("取消");
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2f);
        OptionsPickerView pvOptions = builder.build();
        List<String> jobIntensions = new ArrayList<>();
        for (int i = 0; i < jobIntensionOptions.size(); i++) {
            jobIntensions.add(jobIntensionOptions.get(i).getName());
        }
        pvOptions.setPicker(jobIntensions);
        pvOptions.show();
    }


    /**
     * Runs on the main thread for message 8. It copies the loaded resume into the fields and maps
     * stored codes to labels, leaving a view unchanged when its code matches no case. A null code
     * in one of the string switches throws, so the remaining views are not filled.
     */
    public final void fillDetails() {
        realNameText.setText(resumeDetails.getPperson());
        sex = resumeDetails.getPsex();
        type = resumeDetails.getPtype();
        certificateType = resumeDetails.getPcardtype();
        certificateNumber = resumeDetails.getPcardnum();
        stature = resumeDetails.getPtall();
        education = resumeDetails.getPdegree();
        birthdate = resumeDetails.getPbirthday();
        han = resumeDetails.getPmarry();
        apartment = resumeDetails.getPresidence();
        resumeDetails.getPmailid();
        nativeplace = resumeDetails.getPnativeplace();
        schoolTag = resumeDetails.getPgraduate();
        major = resumeDetails.getPmajor();
        computerLevel = resumeDetails.getPcomputer();
        englishLevel = resumeDetails.getPenglish();
        workExperience = resumeDetails.getPexpryearss();
        phoneNumber = resumeDetails.getPmb();
        tel = resumeDetails.getPtelphone();
        email = resumeDetails.getPemail();
        address = resumeDetails.getPaddress();
        qq = resumeDetails.getPqq();
        index = resumeDetails.getPhost();
        resumeDetails.getPwb();
        jobStatus = resumeDetails.getPjobstatus();
        resumeDetails.getPjobview();
        highlights = resumeDetails.getPhighlightss();
        nativeplaceId = resumeDetails.getPnativeplaces();
        apartmentId = resumeDetails.getPresidences();
        workExperienceId = resumeDetails.getPexpryears();
        educationId = resumeDetails.getPdegree();
        jobIntensionId = resumeDetails.getPjobstatus();
        dlId = resumeDetails.getPhighlights();

        Log.i("居住地id", nativeplaceId);
        Log.i("籍贯id", apartmentId);
        Log.i("工作经验id", workExperienceId);
        Log.i("学历id", educationId);
        Log.i("求职意向id", jobIntensionId);

        // The sex and type mappings are binary: any value other than "男" or "1" shows the second
        // label.
        sexText.setText(sex.equals("男") ? "先生" : "女士");
        typeText.setText(type.equals("1") ? "应届毕业生" : "社会人士");
        switch (certificateType) {
            case "1":
                certificateTypeText.setText("身份证");
                break;
            case "2":
                certificateTypeText.setText("护照");
                break;
            case "3":
                certificateTypeText.setText("军人照");
                break;
            case "4":
                certificateTypeText.setText("香港身份证");
                break;
            case "5":
                certificateTypeText.setText("其他");
                break;
        }
        certificateNumberEdit.setText(certificateNumber);
        statureText.setText(stature);
        // Codes come in steps of ten from "0" to "80"; a value such as "55" matches no case, so
        // the view stays empty.
        switch (education) {
            case "0":
                educationText.setText("不限");
                break;
            case "10":
                educationText.setText("小学");
                break;
            case "20":
                educationText.setText("初中");
                break;
            case "30":
                educationText.setText("高中");
                break;
            case "40":
                educationText.setText("中专");
                break;
            case "50":
                educationText.setText("大专");
                break;
            case "60":
                educationText.setText("本科");
                break;
            case "70":
                educationText.setText("硕士");
                break;
            case "80":
                educationText.setText("博士");
                break;
        }
        birthdateText.setText(birthdate);
        hanText.setText(han);
        apartmentText.setText(apartment);
        nativeplaceText.setText(nativeplace);
        schoolTagEdit.setText(schoolTag);
        majorEdit.setText(major);
        computerLevelText.setText(computerLevel);
        englishLevelText.setText(englishLevel);
        workExperienceText.setText(workExperience);
        // This setText triggers the phone watcher with the loaded number. Because it equals
        // phoneNumber, the captcha controls stay hidden.
        phoneNumberEdit.setText(phoneNumber);
        telEdit.setText(tel);
        emailEdit.setText(email);
        addressEdit.setText(address);
        qqEdit.setText(qq);
        indexEdit.setText(index);

        // The label comes from one field while dlId is taken from a different one; both stay as
        // loaded until a new dl selection replaces them.
        dlText.setText(highlights);

        switch (jobStatus) {
            case "0":
                jobIntensionText.setText("暂无跳槽打算");
                break;
            case "1":
                jobIntensionText.setText("离职状态，可立即上岗");
                break;
            case "2":
                jobIntensionText.setText("在职，正考虑换个新环境");
                break;
            case "3":
                jobIntensionText.setText("有好的机会，我也会考虑");
                break;
            case "4":
                jobIntensionText.setText("应届毕业生");
                break;
        }

        // Sets showFlag directly as well as through setChecked, so the flag is correct even if the
        // checkbox listener does not fire.
        if (resumeDetails.getPjobview().equals("1")) {
            showFlag = "1";
            showCheckBox.setChecked(true);
        } else {
            showFlag = "0";
            showCheckBox.setChecked(false);
        }

    }

    /**
     * Cancels any running timer, then ticks every 1000 ms starting immediately. The parameter
     * shadows the field, hence this.countdown. From 60, ticks 0 through 59 s post message 14, and
     * at 60 s the timer reads 0, cancels itself and posts 13.
     */
    public final void startCountdownTimer(int countdown) {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        this.countdown = countdown;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Read on the timer thread, while the decrement happens in the handler on the main
                // thread.
                if (MyJobseekerCreateResumeActivity.this.countdown == 0) {
                    countdownTimer.cancel();
                    handler.sendEmptyMessage(13);
                } else {
                    handler.sendEmptyMessage(14);
                }
            }
        }, 0, 1000);
    }
}
