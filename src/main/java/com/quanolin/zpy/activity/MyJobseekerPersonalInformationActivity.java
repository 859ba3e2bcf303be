/*
 * Shows and edits a jobseeker's personal profile, loading it from a RecruitApi2 instance and
 * saving it back. onCreate starts three background threads: one for the education and
 * work-experience option lists, one for the job-intention list, and one for the saved profile.
 * Each thread reports back by sending a numbered message to the shared main-thread handler, which
 * fills the views or shows results. Pickers, child activities and the captcha popup write the
 * user's choices into views and into code fields. The save button reads the views back into the
 * string fields, checks them in a fixed order, then sends them all from another thread. Changing
 * the phone number reveals an SMS-code row; requesting a code goes through an image captcha, an
 * SMS request and a 60-step countdown, all driven by handler messages.
 */
package com.quanolin.zpy.activity;

import com.blankj.utilcode.util.RegexUtils;

import com.blankj.utilcode.util.Utils;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.ApiPaths;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import com.bumptech.glide.Glide;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobPersonalInformationInfo;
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

public class MyJobseekerPersonalInformationActivity extends PopupMenuActivity implements View.OnClickListener {
    /**
     * Display views for fields the user picks rather than types. sendCodeTv requests an SMS code,
     * and createNextTv submits the form.
     */
    public TextView realNameTv, sexTv, typeTv, certificateTypeTv, statureTv, educationTv, birthdateTv,
            hanTv, apartmentTv, nativePlaceTv, computerLevelTv, englishTv, dlTv, workExperienceTv, jobIntentionTv, createNextTv,sendCodeTv;
    /**
     * Free-text inputs. indexEt's text is saved as host, and codeEt holds the SMS code sent with
     * the save request.
     */
    public ClearEditText certificateNumberEt, postcodeEt, schoolEt, majorEt, phoneEt, telEt, emailEt, addressEt, qqEt, indexEt,codeEt;
    /**
     * Tappable rows; initViews registers this activity as their click listener, and onClick routes
     * on their ids. codeLayout is shown or hidden together with sendCodeTv by the phone watcher.
     */
    public LinearLayout sexLayout, typeLayout, certificateTypeLayout, statureLayout, educationLayout,
            birthdateLayout, hanLayout, apartmentLayout, nativePlaceLayout, computerLevelLayout,codeLayout,
            englishLayout, dlLayout, workExperienceLayout, jobIntentionLayout;
    public CheckBox agreeCheckBox;

    /**
     * Fixed option lists built in initViews; the picker's selected index maps straight back into
     * the same list.
     */
    public List<String> sexOptions, typeOptions, certificateOptions, statureOptions, maritalOptions, computerLevelOptions;
    /**
     * Server-loaded options. Each entry pairs a display name with a code, and they stay null until
     * their loader thread assigns them.
     */
    public List<RegisterOptionCommonInfo> educationOptions, workExperienceOptions,jobIntentionOptions;

    /**
     * Form values shared between the handler's load case, onClick's read-back and saveRunnable.
     * They start empty, so the validation checks work before anything loads.
     */
    public String sex = "",jobseekerType="",certificateType="",certificateNumber="",stature="",educationText="",
            birthdate="",maritalStatus="",residence="",postcode="",nativePlace="",school="",
            major="",computerLevel="",englishLevel="",workExperience="",phone="",tel="",
            email="",address="",qq="",host="",website="",jobIntention="",jobView="",highlightsText="",verifyCode="";
    /**
     * Server codes sent on save in place of display text. Pickers and onActivityResult set them;
     * the profile load seeds them.
     */
    public String residenceId="" ,nativePlaceId="" , dlPkid = "",workExperienceCode="",educationCode="",jobIntentionCode="";

    /**
     * City lists returned by SelectCityActivity. They are kept so the next launch can pass them
     * back as "city_list".
     */
    public ArrayList<CityInfo> nativePlaceCities, apartmentCities;
    public RecruitApi2 api;
    public JobPersonalInformationInfo personalInfo;
    public CommonJsonResult saveResult;
    public TitleView titleView;
    /**
     * Updated on every edit by the phone TextWatcher. Used as the phone in the captcha URL and in
     * the SMS request.
     */
    public String phoneText="";//当前输入的电话号码

    /**
     * 获取验证码相关
     */
    public PopupWindow popupWindow;
    /**
     * Created anew on each showCaptchaPopup call, so these fields always refer to the most
     * recently shown popup.
     */
    public View popupView;
    public TextView confirmTv, cancelTv;
    public ImageView captchaIv;
    public ClearEditText verifyCodeEt;
    /**
     * Filled from codeEt only when save is tapped, then passed as the last argument of
     * createResume.
     */
    public String smsCode="";


    /**
     * Handles the captcha popup's buttons. Confirm with empty text shows a toast and stops.
     * Otherwise it starts sendSmsRunnable, and because that branch has no break, execution
     * continues into the cancel case and dismisses the popup.
     */
    public View.OnClickListener popupClickListener = v -> {

        switch (v.getId()) {
            case R.id.pw_yanzhengma_confirm_tv:
                verifyCode = verifyCodeEt.getText().toString().trim();
                if (verifyCode.equals("")) {
                    ToastUtil.show(this,"请输入验证码");
                    break;
                } else {
                    new Thread(this.sendSmsRunnable).start();

                }

            case R.id.pw_yanzhengma_cancel_tv:
                popupWindow.dismiss();
                break;
            default:
                break;
        }

    };

    /**
     * Written by sendSmsRunnable on its worker thread, then read by the handler's 12 and 13 cases
     * on the main thread.
     */
    public CommonJsonResult smsResult;

    /**
     * 线程
     */
    public Runnable sendSmsRunnable = () -> {
        // Runs off the main thread. Sends the typed phone and captcha text, then reports 12 for
        // any non-null result (whatever its success flag) and 13 for null.
        smsResult = api.getRegisterSmsCode2(phoneText,verifyCode);
        if (smsResult != null) {
            this.handler.sendEmptyMessage(12);
        } else {
            this.handler.sendEmptyMessage(13);
        }
    };

    /**
     * 倒计时相关
     */
    public int countdown;
    /**
     * Replaced on each startCountdown call; the previous timer is cancelled first so two timers
     * never tick at once.
     */
    public Timer countdownTimer;

    /**
     * Default-constructed, so it is bound to the looper of the thread that creates the activity,
     * which lets the worker threads touch views safely through it. Cases that break fall through
     * to hiding loadingLayout. Cases that return leave it as is, so only messages 1, 2, 7 and 8
     * hide it. Message numbers without a case, such as 9 and 10, also leave it visible.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Log.i("s", "s");
                    // Copies the loaded profile into the shared fields first, so a save without
                    // edits sends the loaded codes back unchanged.
                    sex = personalInfo.getPsex();
                    jobseekerType = personalInfo.getPtype();
                    certificateType = personalInfo.getPcardtype();
                    certificateNumber = personalInfo.getPcardnum();
                    stature = personalInfo.getPtall();
                    educationText = personalInfo.getPdegrees();
                    educationTv.setText(educationText);
                    birthdate = personalInfo.getPbirthday();
                    maritalStatus = personalInfo.getPmarry();
                    residence = personalInfo.getPresidence();
                    postcode = personalInfo.getPmailid();
                    nativePlace = personalInfo.getPnativeplace();
                    school = personalInfo.getPgraduate();
                    major = personalInfo.getPmajor();
                    computerLevel =  personalInfo.getPcomputer();
                    englishLevel = personalInfo.getPenglish();
                    workExperience = personalInfo.getPexpryears();
                    // The server gives years as a string. For example "0" shows "无经验", and "3"
                    // shows "3年".
                    if (workExperience.equals("0")) {
                        workExperienceTv.setText("无经验");
                    } else {
                        workExperienceTv.setText(workExperience + "年");
                    }

                    phone = personalInfo.getPmb();
                    tel = personalInfo.getPtelphone();
                    email = personalInfo.getPemail();
                    address = personalInfo.getPaddress();
                    qq = personalInfo.getPqq();
                    host = personalInfo.getPhost();
                    website = personalInfo.getPwb();
                    jobIntention = personalInfo.getPjobstatustxt();
                    highlightsText = personalInfo.getPhighlightss();
                    // The hidden ids and code values go into the fields that saveRunnable sends,
                    // while the text values only feed the views.
                    residenceId = personalInfo.getPresidencehidden();
                    nativePlaceId = personalInfo.getPnativeplacehidden();
                    dlPkid = personalInfo.getPhighlights();
                    workExperienceCode = personalInfo.getPexpryears();
                    educationCode = personalInfo.getPdegree();
                    jobIntentionCode = personalInfo.getPjobstatus();
                    realNameTv.setText(personalInfo.getPperson());
                    // Only the exact value "男" maps to "先生"; any other value, including an empty
                    // string, shows "女士".
                    if(sex.equals("男")){
                        sexTv.setText("先生");
                    }else {
                        sexTv.setText("女士");
                    }

                    // Code "1" shows the first typeOptions label, and any other code shows the
                    // second.
                    if (jobseekerType.equals("1")){
                        typeTv.setText("应届毕业生");
                    }else {
                        typeTv.setText("社会人士");
                    }

                    // Codes "1" to "5" pick a label. Any other value matches no case and leaves
                    // certificateTypeTv unchanged.
                    switch (certificateType){
                        case "1" : certificateTypeTv.setText("身份证");
                        break;
                        case "2" : certificateTypeTv.setText("护照");
                            break;
                        case "3" : certificateTypeTv.setText("军人照");
                            break;
                        case "4" : certificateTypeTv.setText("香港身份证");
                            break;
                        case "5" : certificateTypeTv.setText("其他");
                            break;

                    }


                    certificateNumberEt.setText(certificateNumber);
                    statureTv.setText(stature);
                    birthdateTv.setText(birthdate);
                    hanTv.setText(maritalStatus);
                    apartmentTv.setText(residence);
                    postcodeEt.setText(postcode);
                    nativePlaceTv.setText(nativePlace);
                    schoolEt.setText(school);
                    majorEt.setText(major);

                    computerLevelTv.setText(computerLevel);

                    englishTv.setText(englishLevel);

                    // Setting phoneEt triggers the phone watcher while phone already holds the
                    // same value. The two texts are equal, so the SMS-code row stays hidden until
                    // the user changes the number.
                    phoneEt.setText(phone);
                    telEt.setText(tel);
                    emailEt.setText(email);
                    addressEt.setText(address);
                    qqEt.setText(qq);
                    indexEt.setText(host);
                    jobIntentionTv.setText(jobIntention);
                    dlTv.setText(highlightsText);
                    // Setting the checkbox also fires its change listener, which sets jobView to
                    // the same value again.
                    if(personalInfo.getPjobview().equals("1")){

                        jobView = "1";
                        agreeCheckBox.setChecked(true);

                    }else {
                        jobView = "0";
                        agreeCheckBox.setChecked(false);
                    }



                    break;
                // Load failed or returned null. Nothing is filled in, and the break still hides
                // the loading layout.
                case 2:
                    Log.i("n", "n");


                    break;

                // Messages 7 and 8 come from the options loader, on success and on failure. Both
                // only reach the loading-layout hide after the switch.
                case 7:
                    break;
                case 8:
                    break;
                // Sent when the SMS request returned null. Clicking is re-enabled so the user can
                // retry.
                case 13:
                    if (smsResult != null) {
                        ToastUtil.show(MyJobseekerPersonalInformationActivity.this,smsResult.getMsg());
                    }
                    sendCodeTv.setClickable(true);
                    return;
                // Countdown finished: restores the send button's active look and label.
                case 14:
                    sendCodeTv.setClickable(true);
                    sendCodeTv.setTextColor(getResources().getColor(R.color.common_tone));
                    sendCodeTv.setBackgroundResource(R.drawable.common_corners_20_solid_white_stroke_common_tone_1);
                    sendCodeTv.setText("获取验证码");
                    return;
                // One tick. The decrement happens here on the main thread, so starting from 60 the
                // first tick shows "59秒后重发".
                case 15:
                    countdown--;
                    sendCodeTv.setTextColor(getResources().getColor(R.color.common_nine));
                    sendCodeTv.setBackgroundResource(R.drawable.common_corners_20_solid_common_b);
                    sendCodeTv.setText(countdown + "秒后重发");
                    return;

                case 12:
                    // "C" and "N" show the server's message and allow another try. "Y" starts a
                    // 60-step countdown. Any other value does nothing.
                    switch (smsResult.getSuccess()) {
                        case "C":
                        case "N":
                            ToastUtil.show(MyJobseekerPersonalInformationActivity.this,smsResult.getMsg());
                            sendCodeTv.setClickable(true);
                            break;
                        case "Y":
                            ToastUtil.show(MyJobseekerPersonalInformationActivity.this,"获取验证码成功");
                            startCountdown(60);
                            break;
                        default:
                            break;
                    }
                    return;
                // Save succeeded. The button is re-enabled before finish() closes the screen.
                case 101:
                    createNextTv.setEnabled(true);
                    ToastUtil.show(MyJobseekerPersonalInformationActivity.this, "保存成功");
                    finish();
                    return;
                // Save failed. The button is re-enabled, and the server's message is shown when a
                // result exists; an exception leaves saveResult unchanged.
                case 102:
                    createNextTv.setEnabled(true);
                    if (saveResult != null) {
                        ToastUtil.show(MyJobseekerPersonalInformationActivity.this, saveResult.getMsg());
                    }
                    return;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * Fetches the saved profile off the main thread. A null result or any exception both report 2,
     * so the loading layout is hidden either way.
     */
    public Runnable loadInfoRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i("in", "in");
                personalInfo = api.getPersonalInformation();
                if(personalInfo!=null){
                    handler.sendEmptyMessage(1);


                }else{
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("获取获取个人信息",e.toString());
                handler.sendEmptyMessage(2);
            }

        }
    };

    /**
     * Loads both option lists; 8 is sent if either is null or empty. An exception sends 7, the
     * same number as success, and both only hide the loading layout.
     */
    public Runnable loadOptionsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                educationOptions = api.getResumeOptions2("学历要求1");
                workExperienceOptions = api.getResumeOptions2("工作经验1");


                if (educationOptions==null || educationOptions.isEmpty() || workExperienceOptions==null||workExperienceOptions.isEmpty()) {
                    handler.sendEmptyMessage(8);
                } else {
                    handler.sendEmptyMessage(7);
                }
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                handler.sendEmptyMessage(7);
            }

        }
    };


    /**
     * Sends codes rather than display text for residence, native place, education, work
     * experience, job intention and the dl selection. Fields like sex, type and certificate type
     * go as the text read from their views.
     */
    public Runnable saveRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                String educationId = educationCode;
                Log.i("educationId", educationId);
                saveResult = api.createResume(sex,jobseekerType,certificateType,certificateNumber ,stature ,educationCode ,
                        birthdate,maritalStatus,residenceId,postcode,nativePlaceId,school,major,computerLevel,
                        englishLevel,workExperienceCode,phone,tel,email,address,qq,host,website,jobIntention,jobView,
                        jobIntentionCode,dlPkid,smsCode);

                // Only a non-null result whose success flag equals "Y" counts as success. Any
                // other flag, a null result or an exception reports 102.
                if (saveResult != null && saveResult.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("保存个人信息", e.toString());
                handler.sendEmptyMessage(102);
            }

        }
    };

    /**
     * Its messages 9 and 10 have no case in the handler, so this thread never changes the loading
     * state; it only fills jobIntentionOptions.
     */
    public Runnable loadJobIntentionRunnable = new Runnable() {
        @Override
        public void run() {
            try {

                jobIntentionOptions = api.getResumeOptions2("求职意向");

                if (jobIntentionOptions==null || jobIntentionOptions.isEmpty()) {
                    handler.sendEmptyMessage(10);
                } else {
                    handler.sendEmptyMessage(9);
                }
            } catch (Exception e) {
                Log.v("获取简历选项-通用", e.toString());
                handler.sendEmptyMessage(10);
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // bindViews must run before initViews, because initViews registers listeners on the views
        // it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_personal_information);

        api = new RecruitApi2();

        bindViews();
        initViews();
        // Initialises the utilcode library with the application, which RegexUtils relies on during
        // validation.
        Utils.init(getApplication());
        initBaseViews();

        // The three loaders run concurrently, so their messages reach the handler in no fixed
        // order. The first of 1, 2, 7 or 8 to arrive hides the loading layout.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadOptionsRunnable).start();
        new Thread(loadJobIntentionRunnable).start();
        new Thread(loadInfoRunnable).start();


    }

    /**
     * Looks up every view in the layout. Most are stored in fields, and the progress bar and its
     * label are kept only as locals.
     */
    public final void bindViews() {
        titleView = findViewById(R.id.personal_infor_titleview);
        titleView.setTitleText("个人信息");

        realNameTv = findViewById(R.id.create_resume_real_name_tv);

        sexLayout = findViewById(R.id.create_resume_sex_ll);
        sexTv = findViewById(R.id.create_resume_sex_tv);

        typeLayout = findViewById(R.id.create_resume_type_ll);
        typeTv = findViewById(R.id.create_resume_type_tv);

        certificateTypeLayout = findViewById(R.id.create_resume_certificate_type_ll);
        certificateTypeTv = findViewById(R.id.create_resume_certificate_type_tv);

        certificateNumberEt = findViewById(R.id.create_resume_certificate_number_et);

        statureLayout = findViewById(R.id.create_resume_stature_ll);
        statureTv = findViewById(R.id.create_resume_stature_tv);

        educationLayout = findViewById(R.id.create_resume_education_ll);
        educationTv = findViewById(R.id.create_resume_education_tv);

        birthdateLayout = findViewById(R.id.create_resume_birthdate_ll);
        birthdateTv = findViewById(R.id.create_resume_birthdate_tv);

        hanLayout = findViewById(R.id.create_resume_han_ll);
        hanTv = findViewById(R.id.create_resume_han_tv);

        apartmentLayout = findViewById(R.id.create_resume_apartment_ll);
        apartmentTv = findViewById(R.id.create_resume_apartment_tv);

        postcodeEt = findViewById(R.id.create_resume_postcode_et);

        nativePlaceLayout = findViewById(R.id.create_resume_nativeplace_ll);
        nativePlaceTv = findViewById(R.id.create_resume_nativeplace_tv);

        schoolEt = findViewById(R.id.create_resume_schooltag_et);

        majorEt = findViewById(R.id.create_resume_major_et);

        computerLevelLayout = findViewById(R.id.create_resume_computer_level_ll);
        computerLevelTv = findViewById(R.id.create_resume_computer_level_tv);

        englishLayout = findViewById(R.id.create_resume_english_level_ll);
        englishTv = findViewById(R.id.create_resume_english_level_tv);

        dlLayout = findViewById(R.id.create_resume_dl_ll);
        dlTv = findViewById(R.id.create_resume_dl_tv);

        workExperienceLayout = findViewById(R.id.create_resume_work_experiencel_ll);
        workExperienceTv = findViewById(R.id.create_resume_work_experiencel_tv);

        phoneEt = findViewById(R.id.create_resume_phone_number_et);
        telEt = findViewById(R.id.create_resume_tel_et);
        emailEt = findViewById(R.id.create_resume_email_et);
        addressEt = findViewById(R.id.create_resume_address_et);
        qqEt = findViewById(R.id.create_resume_qq_et);
        indexEt = findViewById(R.id.create_resume_index_et);

        jobIntentionLayout = findViewById(R.id.create_resume_jobIntension_ll);
        jobIntentionTv = findViewById(R.id.create_resume_jobIntension_tv);

        agreeCheckBox = findViewById(R.id.create_resume_cb);

        createNextTv = findViewById(R.id.create_resume_create_next_tv);

        ProgressBar spb = findViewById(R.id.create_resume_progressBar);
        TextView sptv = findViewById(R.id.create_resume_progressBar_tv);

        sendCodeTv = findViewById(R.id.wei_resume_ccode_tv);
        codeLayout = findViewById(R.id.create_resume_code_ll);
        codeEt = findViewById(R.id.create_resume_code_et);


    }

    /**
     * Wires click handling, the phone watcher, the fixed option lists and the checkbox listener.
     * It must run after bindViews.
     */
    public final void initViews() {
        sexLayout.setOnClickListener(this);
        typeLayout.setOnClickListener(this);
        certificateTypeLayout.setOnClickListener(this);
        statureLayout.setOnClickListener(this);
        hanLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        birthdateLayout.setOnClickListener(this);
        apartmentLayout.setOnClickListener(this);
        nativePlaceLayout.setOnClickListener(this);
        computerLevelLayout.setOnClickListener(this);
        englishLayout.setOnClickListener(this);
        workExperienceLayout.setOnClickListener(this);
        jobIntentionLayout.setOnClickListener(this);
        createNextTv.setOnClickListener(this);
        dlLayout.setOnClickListener(this);
        sendCodeTv.setOnClickListener(this);


        phoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Log.v("addTextChangedListener","1");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.v("addTextChangedListener","2");

            }

            @Override
            public void afterTextChanged(Editable editable) {
                phoneText = editable.toString();
                Log.v("addTextChangedListener","3" + "  " + phoneText);
                // The code row shows only when the text is non-empty, differs from the loaded
                // phone, and has at least 11 characters. For example, 10 digits or the unchanged
                // saved number both keep it hidden.
                if(phoneText.equals("")||phoneText.equals(phone)||phoneText.length()<11){
                    sendCodeTv.setVisibility(View.GONE);
                    codeLayout.setVisibility(View.GONE);
                }else {
                    sendCodeTv.setVisibility(View.VISIBLE);
                    codeLayout.setVisibility(View.VISIBLE);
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
        // Heights from 145 to 209 inclusive, 65 entries. Picker index 0 gives "145".
        for (int i = 145;i<210;i++){
            statureOptions.add(""+i);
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

        // Keeps jobView at "1" or "0" in step with the box; saveRunnable sends it as is.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) ->{
           if (isChecked){
               jobView = "1";
           }else {
               jobView = "0";
           }
        });
    }

    /**
     * Each fixed-list picker below follows the same pattern: the selected index options1 is looked
     * up in the list given to setPicker, and its text goes into the matching view, which onClick
     * reads back on save.
     */
    public final void showSexPicker(){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
              String select = sexOptions.get(options1);
              sexTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();
        picker.setPicker(sexOptions);
        picker.show();
    }

    public final void showTypePicker(){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = typeOptions.get(options1);
                typeTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();
        picker.setPicker(typeOptions);
        picker.show();
    }


    public final void showCertificatePicker(){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = certificateOptions.get(options1);
                certificateTypeTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();
        picker.setPicker(certificateOptions);
        picker.show();
    }

    public final void showStaturePicker(){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = statureOptions.get(options1);
                statureTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();
        picker.setPicker(statureOptions);
        picker.show();
    }

    public final void showMaritalPicker(){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = maritalOptions.get(options1);
                hanTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();
        picker.setPicker(maritalOptions);
        picker.show();
    }


    /**
     * Opens on today's date; the chosen date is written as yyyy-MM-dd through formatDate.
     */
    public final void showBirthdatePicker(){
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String select = formatDate(date);
                birthdateTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        builder.isCenterLabel(false);
        TimePickerView picker = builder.build();
        picker.setDate(Calendar.getInstance());
        picker.show();
    }

    /**
     * Returns without showing anything until the options thread has assigned educationOptions.
     */
    public final void showEducationPicker(){
        if (educationOptions == null) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The name list below is built in the same order as educationOptions, so the
                // selected index gives both the label and its code.
                String select = educationOptions.get(options1).getName();
                educationCode = educationOptions.get(options1).getValues();
                educationTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();

        List<String>  educationList = new ArrayList<>();
        for (int i = 0 ;i<educationOptions.size();i++){
            educationList.add(educationOptions.get(i).getName());
        }
        picker.setPicker(educationList);
        picker.show();
    }

    /**
     * 求职意向选择
     */
    public final void showJobIntentionPicker(){
        // Does nothing until loadJobIntentionRunnable has assigned the list.
        if (jobIntentionOptions == null) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = jobIntentionOptions.get(options1).getName();
                jobIntentionCode = jobIntentionOptions.get(options1).getValues();
                jobIntentionTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();

        List<String>  jobIntentionList = new ArrayList<>();
        for (int i = 0 ;i<jobIntentionOptions.size();i++){
            jobIntentionList.add(jobIntentionOptions.get(i).getName());
        }

        picker.setPicker(jobIntentionList);
        picker.show();
    }

    /**
     * Also a no-op before loading. The chosen entry's code replaces the one copied from the loaded
     * profile.
     */
    public final void showWorkExperiencePicker(){
        if (workExperienceOptions == null) {
            return;
        }
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = workExperienceOptions.get(options1).getName();
                workExperienceCode = workExperienceOptions.get(options1).getValues();
                workExperienceTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();

        List<String>  workExperienceList = new ArrayList<>();
        for (int i = 0 ;i<workExperienceOptions.size();i++){
            workExperienceList.add(workExperienceOptions.get(i).getName());
        }
        picker.setPicker(workExperienceList);
        picker.show();
    }

    public final void showComputerLevelPicker(){
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String select = computerLevelOptions.get(options1);
                computerLevelTv.setText(select);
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
        builder.setLineSpacingMultiplier(2.0f);
        OptionsPickerView picker = builder.build();
        picker.setPicker(computerLevelOptions);
        picker.show();
    }

    /**
     * Picker and popup cases return at once. City, English-level and dl cases instead break with
     * an intent and request code, so that the final startActivityForResult call runs; their
     * results arrive in onActivityResult under the same numbers.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int requestCode;
        switch (view.getId()) {
            case R.id.create_resume_sex_ll:
                showSexPicker();
                return;
            case R.id.create_resume_type_ll:
                showTypePicker();
                return;
            case R.id.create_resume_certificate_type_ll:
                showCertificatePicker();
                return;
            case R.id.create_resume_stature_ll:
                showStaturePicker();
                return;
            case R.id.create_resume_han_ll:
                showMaritalPicker();
                return;
            case R.id.create_resume_apartment_ll:
                intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("num", 1);
                // Passes back the list from an earlier selection, if any, so SelectCityActivity
                // can start from it.
                if (apartmentCities != null && apartmentCities.size() != 0) {
                    intent.putExtra("city_list", apartmentCities);
                }
                requestCode = 3;
                break;
            case R.id.create_resume_nativeplace_ll:
                intent = new Intent(this, SelectCityActivity.class);
                intent.putExtra("num", 1);
                if (nativePlaceCities != null && nativePlaceCities.size() != 0) {
                    intent.putExtra("city_list", nativePlaceCities);
                }
                requestCode = 4;
                break;
            case R.id.create_resume_work_experiencel_ll:
                showWorkExperiencePicker();
                return;
            case R.id.create_resume_education_ll:
                showEducationPicker();
                return;
            case R.id.create_resume_birthdate_ll:
                showBirthdatePicker();
                return;
            case R.id.create_resume_computer_level_ll:
                showComputerLevelPicker();
                return;

            case R.id.wei_resume_ccode_tv:
                showCaptchaPopup();
                return;

            case R.id.create_resume_english_level_ll:
                intent = new Intent(this, MyJobseekerSelectEnglishLevelActivity.class);
                requestCode = 5;
                break;

            case R.id.create_resume_dl_ll:
                intent = new Intent(this, MyJobseekerDlActivity.class);
                requestCode = 11;
                break;
            case R.id.create_resume_jobIntension_ll:
                showJobIntentionPicker();
                return;
            case R.id.create_resume_create_next_tv:
                // Reads every view back into the shared fields. Checks run in order and stop at
                // the first failure, whose message is shown as a toast.
                smsCode = codeEt.getText().toString().trim();
                sex = sexTv.getText().toString().trim();
                jobseekerType = typeTv.getText().toString().trim();
                certificateType = certificateTypeTv.getText().toString().trim();
                certificateNumber = certificateNumberEt.getText().toString().trim();
                stature = statureTv.getText().toString().trim();
                educationText = educationTv.getText().toString().trim();
                birthdate = birthdateTv.getText().toString().trim();
                maritalStatus = hanTv.getText().toString().trim();
                residence = apartmentTv.getText().toString().trim();
                postcode = postcodeEt.getText().toString().trim();
                nativePlace = nativePlaceTv.getText().toString().trim();
                school = schoolEt.getText().toString().trim();
                major = majorEt.getText().toString().trim();
                computerLevel = computerLevelTv.getText().toString().trim();
                englishLevel = englishTv.getText().toString().trim();
                workExperience = workExperienceTv.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                tel = telEt.getText().toString().trim();
                email = emailEt.getText().toString().trim();
                address = addressEt.getText().toString().trim();
                qq  = qqEt.getText().toString().trim();
                host = indexEt.getText().toString().trim();
                jobIntention = jobIntentionTv.getText().toString().trim();
                String msg = "";
                if (sex.equals("")) {
                    msg = "请选择性别";
                } else if(jobseekerType.equals("")){
                    msg = "请选择求职者类别";
                } else if(certificateType.equals("")){
                    msg = "请选择证件类型";
                }else if(certificateNumber.equals("")){
                    msg = "请输入证件号";
                }else if(stature.equals("")){
                    msg = "请选择身高";
                }else if(educationText.equals("")){
                    msg = "请选择学历";
                }else if(birthdate.equals("")){
                    msg = "请选择生日日期";
                }else if(maritalStatus.equals("")){
                    msg = "请选择婚姻状态";
                }else if(residence.equals("")){
                    msg = "请选择现居住地";
                }else if(nativePlace.equals("")){
                    msg = "请选择籍贯";
                }else if(school.equals("")){
                    msg = "请输入毕业学校";
                }else if(major.equals("")){
                    msg = "请输入主修专业";
                }else if(computerLevel.equals("")){
                    msg = "请选择计算机水平";
                }else if(englishLevel.equals("")){
                    msg = "请选择英语水平";
                }else if(workExperience.equals("")){
                    msg = "请选择工作经验";
                }else if(phone.equals("")){
                    msg = "请输入手机号码";
                }else if(email.equals("")){
                    msg = "请输入电子邮箱";
                }else if (!RegexUtils.isEmail(email)) {
                    msg = "请输入有效电子邮箱";
                }else if(address.equals("")){
                    msg = "请输入联系地址";
                }else if(address.length()<8){
                 msg = "请输入8位文字的联系地址";
                }else if(jobIntention.equals("")){
                    msg = "请选择求职意向";
                }else {
                    // Disabling the button keeps a second tap from starting another save; the
                    // handler re-enables it on 101 or 102.
                    createNextTv.setEnabled(false);
                    new Thread(saveRunnable).start();
                    return;
                }

                ToastUtil.show(this, msg);
                return;
            default:
                return;
        }
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", "result");
        String select;
        switch (requestCode) {
            case 3:
                if (data == null) {
                    return;
                }
                // Stores the display name, the id sent on save, and the city list for the next
                // launch.
                select = data.getExtras().getString("city");
                residenceId = data.getExtras().getString("cityId");
                apartmentCities = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                apartmentTv.setText(select);
                Log.v("city", select);
                break;
            case 4:
                if (data == null) {
                    return;
                }
                select = data.getExtras().getString("city");
                nativePlaceId = data.getExtras().getString("cityId");
                nativePlaceCities = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                nativePlaceTv.setText(select);
                Log.v("city", select);
                break;
            case 5:
                if (data == null) {
                    return;
                }

                select = data.getExtras().getString("selectNmae");
                englishTv.setText(select);
                Log.v("selectNmae",select);
                break;
            case 11:
                if (data == null) {
                    return;
                }
                // The pkid goes into dlPkid for saving, and the name is only shown in dlTv.
                dlPkid = data.getExtras().getString("pkid");
                select = data.getExtras().getString("selectNmae");
                dlTv.setText(select);
                Log.v("DLId", dlPkid);
                Log.v("selectNmae", select);
                break;
            default:
                break;
        }
    }
    /**
     * Builds a new formatter on each call; for example 7 March 1995 becomes "1995-03-07".
     */
    public String formatDate(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * 显示验证码弹窗
     */
    public final void showCaptchaPopup() {
        // Builds a full-screen, focusable popup whose outside taps don't close it. A new window
        // and new view fields are created every time it opens.
        popupView = getLayoutInflater().inflate(R.layout.pw_yanzhengma, null, false);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        verifyCodeEt = popupView.findViewById(R.id.pw_yanzhengma_et);
        captchaIv = popupView.findViewById(R.id.pw_yanzhengma_iv);
        cancelTv = popupView.findViewById(R.id.pw_yanzhengma_cancel_tv);
        confirmTv = popupView.findViewById(R.id.pw_yanzhengma_confirm_tv);

        captchaIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds an "r" value from 0 to 99 so the reload URL usually differs from the last
                // one and Glide fetches a fresh image rather than a cached one.
                int random = (int) (Math.random() * 100);
                String captchaUrl = app.AppSession.baseUrl + "/ValidCode.aspx?sphone="+phoneText+"&siteid=" + ApiPaths.signKey
                        + "&stype="+"修改手机"+"&r=" + random;
                Log.v("yanzhengma",captchaUrl);

                Glide.with(MyJobseekerPersonalInformationActivity.this).load(captchaUrl).into(captchaIv);
            }
        });

        // The first image URL has no "r" parameter. It carries the current phoneText, the signKey
        // from ApiPaths and a fixed type value.
        String captchaUrl = app.AppSession.baseUrl + "/ValidCode.aspx?sphone="+phoneText+"&siteid=" + ApiPaths.signKey
                + "&stype="+"修改手机" ;
        Glide.with(this).load(captchaUrl).into(captchaIv);
        cancelTv.setOnClickListener(popupClickListener);
        confirmTv.setOnClickListener(popupClickListener);

        // Centred on screen, with small offsets of -2 in each direction.
        popupWindow.showAtLocation(popupView, Gravity.CENTER, -2, -2);
    }

    /**
     * Ticks every 1000 ms starting at once. Each tick sends 15 while countdown is non-zero, and
     * the handler decrements it. When a tick finds zero, the timer cancels itself and sends 14.
     * Starting at 60, that gives about 60 updates before the reset.
     */
    public final void startCountdown(int original){
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }

        countdown = original;
        countdownTimer = new Timer();
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int what;
                if (countdown == 0) {
                    countdownTimer.cancel();
                    what = 14;
                } else {
                    what = 15;
                }
                handler.sendEmptyMessage(what);
            }
        }, 0, 1000);
    }
}
