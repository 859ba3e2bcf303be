/*
 * Collects a short job-seeker resume plus login details, verifies the phone number by SMS and
 * submits everything in one request. onCreate starts three background loads: option lists,
 * prefilled resume data for the incoming id, and job-status options. Each worker stores its result
 * in a field and posts a numbered message to handler, which updates the views on the main thread.
 * Pickers and child screens write display text into a view and a matching id into a field, and the
 * confirm button reads every view back, validates them in a fixed order and, if all pass, runs the
 * create request on a new thread. The SMS code is requested only after an image captcha is entered
 * in a popup, and a one-second timer then counts the resend button down.
 */
package com.quanolin.zpy.activity;

import com.blankj.utilcode.util.Utils;

import com.google.gson.reflect.TypeToken;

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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import app.core.ApiPaths;
import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DesUtils;
import app.util.ToastUtil;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.CreateWeiResumeInfo;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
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
 * Implements OnClickListener itself so that onClick below handles every form view registered with
 * setOnClickListener(this) in initViews, dispatching by view id.
 */
public class CreateWeiResumeActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Created in onCreate before any worker thread starts; every runnable below calls it off the
     * main thread.
     */
    public RecruitApi2 recruitApi;
    /**
     * Filled by loadOptionsRunnable on a worker thread and null until then, which onClick checks
     * before opening the salary picker. Each entry has a name for display and getMedals for the id
     * sent to the server.
     */
    public List<RegisterOptionSalaryInfo> salaryList;
    /**
     * Built in initViews; the sex picker sends the chosen text itself, not an id.
     */
    public List<String> sexList;
    public List<RegisterOptionCommonInfo> educationList;
    public TitleView titleView;
    public List<RegisterOptionCommonInfo> workExperienceList;
    public ClearEditText positionEt;
    /**
     * Written by createResumeRunnable on its worker thread and read by handler cases 101 and 102
     * after the message arrives.
     */
    public CommonJsonResult createResult;
    public ClearEditText rnameEt;
    public CreateWeiResumeInfo createInfo;
    public ClearEditText phoneEt;
    public List<RegisterOptionCommonInfo> jobIntensionList;
    public ClearEditText codeEt;
    /**
     * Written by sendSmsCodeRunnable and read by handler cases 9 and 10.
     */
    public CommonJsonResult smsResult;
    public TextView codeTv;
    /**
     * Holds the running resend timer so that startCountdown can cancel it before starting another.
     */
    public Timer timer;
    public TextView ptypeTv;
    /**
     * Seconds left on the resend button: set by startCountdown, decremented only by handler case
     * 12 on the main thread, and read by the timer thread to decide when to stop.
     */
    public int countdown;
    public TextView workAddressTv;
    public TextView workStateTv;
    public List<JobResumeDetailsInfo> resumeDetailsList;
    public TextView salaryTv;
    public View popupView;
    public TextView sexTv;
    public PopupWindow codePopup;
    public TextView birthdateTv;
    public ClearEditText captchaEt;
    public TextView educationTv;
    public ImageView captchaIv;
    public TextView workExperienceTv;
    public TextView captchaCancelTv;
    public TextView ldTv;
    public TextView captchaConfirmTv;
    public ClearEditText accountEt;
    public ClearEditText passwordEt;
    public TextView confirmTv;
    public CheckBox agreementCb;
    public TextView agreementTv;
    public TextView privacyTv;
    /**
     * Last list returned by the position-type screen; onClick passes it back to that screen on the
     * next open when it is non-empty.
     */
    public ArrayList<PositionInfo> positionList;
    public ArrayList<CityInfo> cityList;
    /**
     * Mirrors the agreement checkbox; confirm refuses to submit while it is false.
     */
    public boolean agreed = false;
    public String position = "";
    public String ptype = "";
    public String rname = "";
    public String phone = "";
    public String code = "";
    public String account = "";
    public String password = "";
    public String workAddress = "";
    public String salary = "";
    public String sex = "";
    public String birthdate = "";
    public String education = "";
    public String workExperience = "";
    public String workState = "";
    /**
     * Read from the intent extra "Id" in onCreate. It selects the prefilled info to fetch, is sent
     * with the create request and is passed on to the success screen together with title.
     */
    public String id = "";
    public String title = "";
    public String ptypeId = "";
    public String workAddressId = "";
    /**
     * Set from the result of request code 5; stays empty if nothing was chosen and is sent as is.
     */
    public String dlId = "";
    public String salaryExpectationId = "";
    /**
     * Preset ids that are sent unless a picker or fillCreateInfo replaces them.
     */
    public String educationId = "50";
    public String workExperienceId = "0";
    /**
     * Set to the first option's id by handler case 13, so a value exists before any pick.
     */
    public String jobIntensionId = "";
    public Gson gson = new Gson();
    /**
     * Shared by the captcha popup's confirm and cancel buttons. Confirm with an empty field only
     * shows a toast and leaves the popup open; otherwise it stores the captcha, starts the SMS
     * request and falls through into the cancel case, so the popup closes on the same click.
     */
    public View.OnClickListener captchaClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_yanzhengma_confirm_tv:
                    // The captcha text goes into code, the same field that confirm later
                    // overwrites with the SMS code, so sendSmsCodeRunnable sends the captcha as
                    // its second argument.
                    code = captchaEt.getText().toString().trim();
                    if (code.equals("")) {
                        ToastUtil.show(CreateWeiResumeActivity.this, "请输入验证码");
                        break;
                    }
                    new Thread(sendSmsCodeRunnable).start();
                    // 发送后关闭弹窗
                case R.id.pw_yanzhengma_cancel_tv:
                    codePopup.dismiss();
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Runs on the main thread and receives every numbered message posted by the worker threads and
     * the countdown timer; it is the only place their results reach the views. Codes: 3/4 option
     * lists, 5/6 prefilled info, 9/10 SMS request, 11/12 countdown, 13/14 job-status options,
     * 101/102 resume creation.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Defaults the salary to the sixth option, index 5, so this case needs at
                    // least six entries. The three loaders run in parallel, so if case 5 arrived
                    // first, this replaces the salary text and id that fillCreateInfo set. With no
                    // break, it then falls into case 4.
                    salaryTv.setText(salaryList.get(5).getName());
                    salaryExpectationId = salaryList.get(5).getMedals();
                    // 继续隐藏加载框
                case 4:
                    // Reached both from a failed option load and from case 3; either way the
                    // loading view is hidden, even if the prefilled info has not arrived yet.
                    loadingLayout.setVisibility(View.GONE);
                    break;

                case 5:
                    // fillCreateInfo also hides the loading view once the form is filled.
                    fillCreateInfo();
                    break;

                case 6:
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 9:
                    // Only Y starts the 60-second countdown. N and C show the server message and
                    // make the button clickable again; any other value does nothing.
                    switch (smsResult.getSuccess()) {
                        case "Y":
                            ToastUtil.show(CreateWeiResumeActivity.this, "获取验证码成功");
                            startCountdown(60);
                            break;
                        case "N":
                        case "C":
                            ToastUtil.show(CreateWeiResumeActivity.this, smsResult.getMsg());
                            codeTv.setClickable(true);
                            break;
                    }
                    break;
                case 10:
                    if (smsResult != null) {
                        ToastUtil.show(CreateWeiResumeActivity.this, smsResult.getMsg());
                    }
                    // Makes the button clickable again so that the user can retry.
                    codeTv.setClickable(true);
                    break;
                case 11:
                    // Countdown finished: restores the button's clickable state, tone colour,
                    // outlined background and original label.
                    codeTv.setClickable(true);
                    codeTv.setTextColor(getResources().getColor(R.color.common_tone));
                    codeTv.setBackgroundResource(R.drawable.common_corners_20_solid_white_stroke_common_tone_1);
                    codeTv.setText("获取验证码");
                    break;
                case 12:
                    // One tick decrements before showing the value. startCountdown(60) fires its
                    // first tick at once, showing 59, and after 60 ticks the count is 0, so the
                    // next tick sends 11.
                    countdown--;
                    codeTv.setTextColor(getResources().getColor(R.color.common_nine));
                    codeTv.setBackgroundResource(R.drawable.common_corners_20_solid_common_b);
                    codeTv.setText("" + (countdown) + "秒后重发");
                    break;
                case 13:
                    // Only the id is preset. The text stays empty, so the user must still pick,
                    // because confirm checks workStateTv's text.
                    jobIntensionId = jobIntensionList.get(0).getValues();
                    break;
                case 14:
                    break;
                case 101:
                    //创建成功
                    loadingLayout.setVisibility(View.GONE);
                    confirmTv.setEnabled(true);
                    // On success the server's msg becomes the current user. The content is parsed
                    // as a JSON list of resume details, and its first entry supplies the session
                    // name and password.
                    AppSession.currentUser = createResult.getMsg();
                    resumeDetailsList = gson.fromJson(createResult.getContent(), new TypeToken<List<JobResumeDetailsInfo>>() {
                    }.getType());
                    AppSession.pName = resumeDetailsList.get(0).getPname();
                    AppSession.pPassword = resumeDetailsList.get(0).getPpassword();
                    // Opens the success screen with register type 1 and the same id and title this
                    // screen received, then finishes so that back navigation does not return to
                    // the filled form.
                    Intent intent = new Intent(CreateWeiResumeActivity.this, RegisterSuccessActivity.class);
                    intent.putExtra("register_type", "1");
                    intent.putExtra("Id", id);
                    intent.putExtra("title", title);
                    startActivity(intent);
                    finish();
                    break;
                case 102:
                    //创建失败
                    loadingLayout.setVisibility(View.GONE);
                    // Confirm is enabled again so that the user can correct the form and resubmit.
                    confirmTv.setEnabled(true);
                    if (createResult != null) {
                        ToastUtil.show(CreateWeiResumeActivity.this, createResult.getMsg());
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Fetches the job-status options on a worker thread. A non-empty list posts 13; an empty or
     * null list, or an exception, posts 14.
     */
    public Runnable loadJobIntensionRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                jobIntensionList = recruitApi.getResumeOptions2("求职意向");

                if (jobIntensionList != null && !jobIntensionList.isEmpty()) {
                    handler.sendEmptyMessage(13);
                } else {
                    handler.sendEmptyMessage(14);
                }

            } catch (Exception e) {
                Log.v("获取简历选项-通用", e.toString());
                handler.sendEmptyMessage(14);
            }
        }

    };
    /**
     * Loads the salary, education and experience lists one after another on a single worker
     * thread. Case 3 is posted only when all three are non-null and non-empty; otherwise, or on an
     * exception, case 4 only hides the loading view. Each list is assigned as it arrives, so a
     * failure on a later call can leave earlier lists set, and onClick opens a picker for any list
     * that is non-null.
     */
    public Runnable loadOptionsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                salaryList = recruitApi.getPositionSalaryOptions("月薪要求");
                educationList = recruitApi.getPositionOptions("学历要求");
                workExperienceList = recruitApi.getPositionOptions("工作经验");
                if (salaryList != null && !salaryList.isEmpty()
                        && educationList != null && !educationList.isEmpty()
                        && workExperienceList != null && !workExperienceList.isEmpty()) {
                    handler.sendEmptyMessage(3);
                } else {
                    handler.sendEmptyMessage(4);
                }
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                handler.sendEmptyMessage(4);
            }
        }
    };
    /**
     * Fetches prefilled resume data for id. Case 5 fills the form; case 6, sent on null or an
     * exception, only hides the loading view.
     */
    public Runnable loadCreateInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                createInfo = recruitApi.fetchResumeCreateInfo(id);
                if (createInfo != null) {
                    handler.sendEmptyMessage(5);

                } else {
                    handler.sendEmptyMessage(6);
                }
            } catch (Exception e) {
                Log.v("获取创建简历信息", e.toString());
                handler.sendEmptyMessage(6);
            }
        }
    };
    /**
     * Sends the phone number and the captcha text. Any non-null result goes to case 9, which reads
     * its success flag, and null goes to case 10.
     */
    public Runnable sendSmsCodeRunnable = new Runnable() {
        @Override
        public void run() {
            smsResult = recruitApi.getRegisterSmsCode(phone, code);
            if (smsResult != null) {
                handler.sendEmptyMessage(9);
            } else {
                handler.sendEmptyMessage(10);
            }
        }

    };
    /**
     * Submits every collected field in one call on a worker thread. Success needs a non-null
     * result whose success flag is exactly Y; anything else, including an exception, posts 102.
     */
    public Runnable createResumeRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("Id", id);
                Log.i("position", position);
                Log.i("ptypeId", ptypeId);
                Log.i("workAddressId", workAddressId);
                Log.i("salaryExpectationId", salaryExpectationId);
                Log.i("educationId", educationId);
                Log.i("workExperienceId", workExperienceId);
                Log.i("jobIntensionId", jobIntensionId);
                Log.i("rname", rname);
                Log.i("sex", sex);
                Log.i("birthdate", birthdate);
                Log.i("phone", phone);
                Log.i("code", code);
                Log.i("account", account);
                // The field is overwritten with its DES-encrypted form. onClick reads it again
                // from passwordEt on every confirm, so each attempt encrypts the raw input rather
                // than an already encrypted value.
                password = DesUtils.encrypt(password);
                createResult = recruitApi.createMicroResume1(id,
                        position,
                        ptypeId,
                        workAddressId,
                        salaryExpectationId,
                        educationId,
                        workExperienceId,
                        jobIntensionId,
                        rname,
                        sex,
                        birthdate,
                        phone,
                        code,
                        account,
                        password,
                        "1.07",
                        dlId);

                // A null success flag throws here and is caught below, which also ends in 102.
                if (createResult != null && createResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("创建微简历1", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    // 格式化时间
    public String formatDate(Date date) {
        // A new formatter is built on each call and renders year, month and day zero-padded, so a
        // day in March gives the month part 03. The birthdate is sent in this form.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    // 图形验证码弹窗
    public final void showCaptchaPopup() {
        // Each call inflates a fresh layout and popup and replaces the captcha view fields, so the
        // shared listener always reads the field of the popup currently shown.
        popupView = getLayoutInflater().inflate(R.layout.pw_yanzhengma, null, false);
        codePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Focusable so that the captcha field can take keyboard input; outside touches are set not
        // to dismiss it, leaving cancel and confirm as the buttons that close it.
        codePopup.setFocusable(true);
        codePopup.setOutsideTouchable(false);
        codePopup.setBackgroundDrawable(new BitmapDrawable());
        captchaEt = (ClearEditText) popupView.findViewById(R.id.pw_yanzhengma_et);
        captchaIv = (ImageView) popupView.findViewById(R.id.pw_yanzhengma_iv);
        captchaCancelTv = (TextView) popupView.findViewById(R.id.pw_yanzhengma_cancel_tv);
        captchaConfirmTv = (TextView) popupView.findViewById(R.id.pw_yanzhengma_confirm_tv);

        captchaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A random r from 0 to 9999 makes the URL differ from the earlier load. Glide
                // caches by URL, so a tap fetches a new image instead of showing the cached one.
                int r = (int) (Math.random() * 10000);
                String url = AppSession.baseUrl + "/ValidCode.aspx?sphone=" + phone + "&siteid=" + ApiPaths.signKey + "&stype=求职注册" + "&r=" + r;
                Log.v("yanzhengma", url);
                Glide.with(CreateWeiResumeActivity.this).load(url).into(captchaIv);
            }
        });
        // The first image request has no r. The phone number read in onClick just before this
        // popup opened is part of the query.
        String url = AppSession.baseUrl + "/ValidCode.aspx?sphone=" + phone + "&siteid=" + ApiPaths.signKey + "&stype=求职注册";
        Glide.with(this).load(url).into(captchaIv);
        captchaCancelTv.setOnClickListener(captchaClickListener);
        captchaConfirmTv.setOnClickListener(captchaClickListener);

        // 设置 PopupView 在 activity 位置
        codePopup.showAtLocation(popupView, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Binds every form view, wires the agreement links and listeners, and prepares the sex
     * options. It must run before the loader threads start, because their handler cases write to
     * these views.
     */
    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.wei_resume_titleview);
        titleView.setTitleText("创建微简历");

        positionEt = (ClearEditText) findViewById(R.id.wei_resume_position_et);
        rnameEt = (ClearEditText) findViewById(R.id.wei_resume_rname_et);
        phoneEt = (ClearEditText) findViewById(R.id.wei_resume_cphone_et);
        codeEt = (ClearEditText) findViewById(R.id.wei_resume_ccode_et);
        codeTv = (TextView) findViewById(R.id.wei_resume_ccode_tv);
//       选择职位类别
        ptypeTv = (TextView) findViewById(R.id.wei_resume_ptype_tv);
//       选择工作地点
        workAddressTv = (TextView) findViewById(R.id.wei_resume_work_address_tv);
//       选择求职状态
        workStateTv = (TextView) findViewById(R.id.wei_resume_work_state_tv);
//       选择期望薪资
        salaryTv = (TextView) findViewById(R.id.wei_resume_expected_salary_tv);
//       选择性别
        sexTv = (TextView) findViewById(R.id.wei_resume_sex_tv);
//       选择出生日期
        birthdateTv = (TextView) findViewById(R.id.wei_resume_birthdate_tv);
//       选择最高学历
        educationTv = (TextView) findViewById(R.id.wei_resume_education_tv);
//       选择工作经验
        workExperienceTv = (TextView) findViewById(R.id.wei_resume_work_experience_tv);
        ldTv = (TextView) findViewById(R.id.wei_resume_ld_tv);

        accountEt = (ClearEditText) findViewById(R.id.wei_resume2_account_et);
        passwordEt = (ClearEditText) findViewById(R.id.wei_resume_password_et);

        confirmTv = (TextView) findViewById(R.id.wei_resume_confirm_tv);
        agreementCb = (CheckBox) findViewById(R.id.qy_register_agreement_cb);
        agreementTv = (TextView) findViewById(R.id.qy_register_agreement_tv);
        privacyTv = (TextView) findViewById(R.id.qy_register_agreement_tvs);

        agreementCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreed = isChecked;
            }
        });


        agreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateWeiResumeActivity.this, MyUserAgreementActivity.class);
                // Passes the type key QZFWXY; the privacy link below passes YSZC to the same
                // screen.
                intent.putExtra("type", "QZFWXY");
                startActivity(intent);
            }
        });

        privacyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateWeiResumeActivity.this, MyUserAgreementActivity.class);
                intent.putExtra("type", "YSZC");
                startActivity(intent);
            }
        });


        // Every view registered here is routed to this class's onClick, which dispatches by id.
        ptypeTv.setOnClickListener(this);
        workAddressTv.setOnClickListener(this);
        salaryTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        birthdateTv.setOnClickListener(this);
        educationTv.setOnClickListener(this);
        workExperienceTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
        workStateTv.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        ldTv.setOnClickListener(this);

//        使用已保存的工作地点
        if (AppSession.savedWorkAddress != null) {
            workAddressTv.setText(AppSession.savedWorkAddress);
            workAddressId = AppSession.savedWorkAddressId;
        }
        sexList = new ArrayList<>();
        sexList.clear();
        // The order added here is the order shown in the picker, and the chosen string itself is
        // what gets submitted.
        sexList.add("先生");
        sexList.add("女士");


//  监听输入的电话号码，同步到登录账号
        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public  void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public  void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null) {
                    accountEt.setText(s);
                }
            }

            @Override
            public  void afterTextChanged(Editable s) {
            }

        });
    }

    //    时间选择器
    public final void showBirthdatePicker() {
        // The selection only writes the formatted date into birthdateTv; confirm reads it back
        // from there as birthdate.
        TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(CreateWeiResumeActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {

                formatDate(date);
                String getTime = formatDate(date);
                birthdateTv.setText(getTime);
                Log.i("time", getTime);
            }

        });
        pickerBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        pickerBuilder.setSubmitText("确定");
        pickerBuilder.setCancelText("取消");
        pickerBuilder.setSubCalSize(16);
        pickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        pickerBuilder.setCancelColor(Color.parseColor("#999999"));
        pickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pickerBuilder.setBgColor(Color.WHITE);
        pickerBuilder.setContentTextSize(20);
        pickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        pickerBuilder.setLineSpacingMultiplier(2f);
        pickerBuilder.isCenterLabel(false);
        TimePickerView picker = pickerBuilder.build();
        // 默认显示16年前的日期
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.YEAR, -16);

        picker.setDate(cal);
        picker.show();
    }

    //选择最高学历
    public final void showEducationPicker() {
        // Names are listed in educationList order, so options1 indexes both the shown text and the
        // id taken from the same entry. onClick opens this only when educationList is non-null.
        OptionsPickerView.Builder optionPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx1 = educationList.get(options1).getName();
                educationId = educationList.get(options1).getValues();
                educationTv.setText(tx1);
            }
        });
        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(Color.parseColor("#999999"));
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView optionPicker = optionPickerBuilder.build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < educationList.size(); i++) {
            list.add(educationList.get(i).getName());
        }
        optionPicker.setPicker(list);
        optionPicker.show();
    }

    //    选择求职状态
    public final void showJobIntensionPicker() {
        // Same index alignment as the other pickers. It writes workStateTv, whose text is what
        // confirm checks, and the id that replaces the default set by case 13.
        OptionsPickerView.Builder optionPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = jobIntensionList.get(options1).getName();
                jobIntensionId = jobIntensionList.get(options1).getValues();
                workStateTv.setText(tx);


            }
        });
        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(Color.parseColor("#999999"));
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView optionPicker = optionPickerBuilder.build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < jobIntensionList.size(); i++) {
            list.add(jobIntensionList.get(i).getName());
        }
        optionPicker.setPicker(list);
        optionPicker.show();
    }

    //选择期望薪资
    public final void showSalaryPicker() {
        // Unlike the other pickers, the salary id comes from getMedals, not getValues.
        OptionsPickerView.Builder optionPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = salaryList.get(options1).getName();
                salaryExpectationId = salaryList.get(options1).getMedals();
                salaryTv.setText(tx);


            }
        });
        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(Color.parseColor("#999999"));
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView optionPicker = optionPickerBuilder.build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < salaryList.size(); i++) {
            list.add(salaryList.get(i).getName());
        }
        optionPicker.setPicker(list);
        optionPicker.show();
    }

    // 选择性别
    public final void showSexPicker() {
        // No id is kept; only the label changes, and confirm sends that label as sex.
        OptionsPickerView.Builder optionPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                sexTv.setText(sexList.get(options1));
            }
        });

        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(Color.parseColor("#999999"));
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView optionPicker = optionPickerBuilder.build();
        optionPicker.setPicker(sexList);
        optionPicker.show();
    }

    //选择工作经验
    public final void showWorkExperiencePicker() {
        // options1 indexes workExperienceList, giving both the label and the id sent as
        // workExperienceId.
        OptionsPickerView.Builder optionPickerBuilder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String tx = workExperienceList.get(options1).getName();
                workExperienceId = workExperienceList.get(options1).getValues();
                workExperienceTv.setText(tx);

            }
        });
        optionPickerBuilder.setSubmitText("确定");
        optionPickerBuilder.setCancelText("取消");
        optionPickerBuilder.setSubCalSize(16);
        optionPickerBuilder.setSubmitColor(Color.parseColor("#ff8800"));
        optionPickerBuilder.setCancelColor(Color.parseColor("#999999"));
        optionPickerBuilder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        optionPickerBuilder.setBgColor(Color.WHITE);
        optionPickerBuilder.setContentTextSize(20);
        optionPickerBuilder.setTextColorCenter(Color.parseColor("#333333"));
        optionPickerBuilder.setLineSpacingMultiplier(2f);
        OptionsPickerView optionPicker = optionPickerBuilder.build();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < workExperienceList.size(); i++) {
            list.add(workExperienceList.get(i).getName());
        }
        optionPicker.setPicker(list);
        optionPicker.show();
    }

    /**
     * Runs on the main thread from handler case 5 and copies the prefilled info into the form, as
     * display text and ids, then hides the loading view.
     */
    public final void fillCreateInfo() {
        positionEt.setText(createInfo.getTitle());
        rnameEt.setText(createInfo.getPperson());
        phoneEt.setText(createInfo.getMobile());
        ptypeTv.setText(createInfo.getJob_type());
        ptypeId = createInfo.getJob_typehidden();
        workAddressTv.setText(createInfo.getCaddress());
        workAddressId = createInfo.getCaddress_val();


        salaryTv.setText(createInfo.getMoney());
        // Salary arrives as a name only, so its id is found by matching names in salaryList. With
        // no match or a null list, the id keeps its previous value; if several names match, the
        // last one wins because the loop does not break.
        for (int i = 0; salaryList != null && i < salaryList.size(); i++) {
            if (salaryList.get(i).getName().equals(createInfo.getMoney())) {
                salaryExpectationId = salaryList.get(i).getMedals();
            }
        }
        birthdateTv.setText(createInfo.getPbirthday());
        createInfo.getPnativeplacehidden();
        createInfo.getPresidencehidden();
        educationTv.setText(createInfo.getPdegree());
        educationId = createInfo.getPdegree_val();
        workExperienceTv.setText(createInfo.getPexpryears());
        workExperienceId = createInfo.getPexpryears_val();
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Cancels a previous timer first so that two timers never post ticks together, then schedules
     * a tick at once and every 1000 ms. The timer thread only posts messages; decrementing and
     * view changes happen in handler on the main thread.
     */
    public final void startCountdown(final int second) {
        //取消之前的计时器
        if (timer != null) {
            timer.cancel();
        }
        countdown = second;
        timer = new Timer();
        //定时计时任务
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (countdown != 0) {
                    handler.sendEmptyMessage(12);
                } else {
                    // The timer cancels itself once it sees countdown at 0, then posts 11 to
                    // restore the button.
                    timer.cancel();
                    handler.sendEmptyMessage(11);
                }
            }
        }, 0, 1000);
    }

    /**
     * Handles three child screens by request code. 5 sets dlId and its label, 1 sets ptypeId and
     * keeps the returned position list, and 2 sets workAddressId and keeps the city list. Null
     * data leaves every field unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", "result");
        if (requestCode == 5) {
            if (data != null) {
                dlId = data.getExtras().getString("pkid");
                String selectNmae = data.getExtras().getString("selectNmae");

                ldTv.setText(selectNmae);

                Log.v("DLId", dlId);
                Log.v("selectNmae", selectNmae);
            }

        }
        if (requestCode == 1) {
//            职位类别
            if (data != null) {
                // This local shadows the position field, so the typed position name is not
                // touched; only the label and ptypeId change.
                String position = data.getExtras().getString("position");
                ptypeId = data.getExtras().getString("positionId");
                positionList = (ArrayList) data.getSerializableExtra("position_list");
                ptypeTv.setText(position);
                Log.v("result", position);


            }
        }

        if (requestCode == 2) {
//            工作地点
            if (data != null) {
                String city = data.getExtras().getString("city");
                workAddressId = data.getExtras().getString("cityId");
                cityList = (ArrayList) data.getSerializableExtra("city_list");
                workAddressTv.setText(city);
                Log.v("result", city);
            }
        }

    }

    /**
     * Handles every form view registered in initViews. Picker cases open only when their list is
     * non-null and otherwise show a toast; child screens are opened for a result that
     * onActivityResult reads by request code.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        String tips;
        switch (v.getId()) {


//            选择求职状态
            case R.id.wei_resume_work_state_tv:
                if (jobIntensionList != null) {
                    showJobIntensionPicker();
                } else {
                    tips = "当前获取不到数据";
                    ToastUtil.show(this, tips);
                }

                break;
            //获取验证码
            case R.id.wei_resume_ccode_tv:


                // Phone is read here because both the captcha URL and the later SMS request use
                // this value.
                phone = phoneEt.getText().toString().trim();
                if (!phone.equals("")) {

                    showCaptchaPopup();
                } else {
                    tips = "请输入手机号码";
                    ToastUtil.show(this, tips);
                }
                break;
            case R.id.wei_resume_ld_tv:
                intent = new Intent(this, MyJobseekerDlActivity.class);
                // Request code 5 is matched in onActivityResult to set dlId.
                startActivityForResult(intent, 5);
                break;


            //            职位类别
            case R.id.wei_resume_ptype_tv:
                intent = new Intent(this, RegisterJopseekerPositionActivity.class);
                // The earlier list is sent only when it is non-empty; the result comes back under
                // request code 1.
                if ((positionList != null) && (positionList.size() != 0)) {
                    intent.putExtra("position_list", positionList);
                }
                startActivityForResult(intent, 1);
                break;
            //工作地点
            case R.id.wei_resume_work_address_tv:
                intent = new Intent(this, SelectCityActivity.class);
                if ((cityList != null) && (cityList.size() != 0)) {
                    intent.putExtra("city_list", cityList);
                }
                startActivityForResult(intent, 2);
                break;
            //                最高学历
            case R.id.wei_resume_education_tv:
                if (educationList != null) {
                    showEducationPicker();
                } else {
                    tips = "当前获取不到数据";
                    ToastUtil.show(this, tips);
                }
                break;
//                工作经验
            case R.id.wei_resume_work_experience_tv:
                if (workExperienceList != null) {
                    showWorkExperiencePicker();
                } else {
                    tips = "当前获取不到数据";
                    ToastUtil.show(this, tips);
                }
                break;
//                出生日期
            case R.id.wei_resume_birthdate_tv:
                showBirthdatePicker();
                break;

            //                性别
            case R.id.wei_resume_sex_tv:
                showSexPicker();
                break;
            case R.id.wei_resume_expected_salary_tv:
                if (salaryList != null) {
                    showSalaryPicker();
                } else {
                    tips = "当前获取不到数据";
                    ToastUtil.show(this, tips);
                }
                break;
            case R.id.wei_resume_confirm_tv:

                // Every field is read fresh from its view, so values set by pickers, child screens
                // or fillCreateInfo all count.
                position = positionEt.getText().toString().trim();
                ptype = ptypeTv.getText().toString().trim();
                workAddress = workAddressTv.getText().toString().trim();
                salary = salaryTv.getText().toString().trim();
                ldTv.getText().toString().trim();
                education = educationTv.getText().toString().trim();
                workExperience = workExperienceTv.getText().toString().trim();
                workState = workStateTv.getText().toString().trim();
                rname = rnameEt.getText().toString().trim();
                sex = sexTv.getText().toString().trim();
                birthdate = birthdateTv.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                code = codeEt.getText().toString().trim();
                account = accountEt.getText().toString().trim();
                password = passwordEt.getText().toString().trim();
                // Checks run in form order, and only the first failure is shown: with both
                // position and salary empty, only the position tip appears. The ld label is not
                // required.
                if (position.equals("")) {
                    tips = "请输入职位名称";
                    ToastUtil.show(this, tips);
                } else if (ptype.equals("")) {
                    tips = "请选择职位类别";
                    ToastUtil.show(this, tips);
                } else if (workAddress.equals("")) {
                    tips = "请选择工作地点";
                    ToastUtil.show(this, tips);
                } else if (salary.equals("")) {
                    tips = "请选择期望薪资";
                    ToastUtil.show(this, tips);
                } else if (education.equals("")) {
                    tips = "请选择最高学历";
                    ToastUtil.show(this, tips);
                } else if (workExperience.equals("")) {
                    tips = "请选择工作经验";
                    ToastUtil.show(this, tips);
                } else if (workState.equals("")) {
                    tips = "请选择求职状态";
                    ToastUtil.show(this, tips);
                } else if (rname.equals("")) {
                    tips = "请输入真实姓名";
                    ToastUtil.show(this, tips);
                } else if (sex.equals("")) {
                    tips = "请选择性别";
                    ToastUtil.show(this, tips);
                } else if (birthdate.equals("")) {
                    tips = "请选择出生日期";
                    ToastUtil.show(this, tips);
                } else if (phone.equals("")) {
                    tips = "请输入手机号码";
                    ToastUtil.show(this, tips);
                } else if (code.equals("")) {
                    tips = "请输入短信验证码";
                    ToastUtil.show(this, tips);
                } else if (account.equals("")) {
                    tips = "请输入登录账号";
                    ToastUtil.show(this, tips);
                } else if (password.equals("")) {
                    tips = "请输入登录密码";
                    ToastUtil.show(this, tips);
                } else if (password.length() < 6) {
                    tips = "请输入长度为6-15个字符登录密码";
                    ToastUtil.show(this, tips);

                } else if (agreed == false) {
                    tips = "请阅读并同意《求职服务协议》和《隐私权政策》";
                    ToastUtil.show(this, tips);
                } else {
                    // Shows loading and disables confirm to block a second submission until case
                    // 101 or 102 re-enables it or the screen finishes.
                    loadingLayout.setVisibility(View.VISIBLE);
                    confirmTv.setEnabled(false);
                    new Thread(createResumeRunnable).start();
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wei_resume3);
        // Missing extras become empty strings, so later string operations and intent extras never
        // see null.
        id = getIntent().getStringExtra("Id") != null ? getIntent().getStringExtra("Id") : "";
        title = getIntent().getStringExtra("title") != null ? getIntent().getStringExtra("title") : "";
        recruitApi = new RecruitApi2();
        initViews();
        Utils.init(getApplication());
        initBaseViews();
        // Hidden again by whichever of cases 4, 5 or 6 arrives first.
        loadingLayout.setVisibility(View.VISIBLE);
        // The three loaders run concurrently, so their handler messages can arrive in any order.
        new Thread(loadOptionsRunnable).start();

        new Thread(loadCreateInfoRunnable).start();

        new Thread(loadJobIntensionRunnable).start();
    }

}
