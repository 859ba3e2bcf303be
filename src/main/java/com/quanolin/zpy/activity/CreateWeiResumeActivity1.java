/*
 * Collects a job seeker's micro-resume and submits it to the recruiting API. On creation it reads
 * a preset position type and salary from the launching Intent, binds the form and shows a loading
 * overlay while a background thread loads salary, education and experience options. Every
 * background result returns as a message code to loadOptionsHandler on the UI thread. Pickers and
 * two child screens fill the TextViews and the matching id fields. On confirm, onClick copies the
 * form into string fields, checks the required ones in order, then runs submitTask, which on
 * success opens CreateWeiResumeActivity2 with the server message as ptoken.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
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

/**
 * 创建微简历页面
 */

public class CreateWeiResumeActivity1 extends PopupMenuActivity implements View.OnClickListener {

    /**
     * Created in onCreate before either background task starts; both tasks call it off the UI
     * thread.
     */
    public RecruitApi2 resumeService;

    public TitleView titleView;
    public TextView loginTv;

    /**
     * All view fields are bound in initContentViews, which only works after setContentView has run
     * in onCreate.
     */
    public ClearEditText nameEt;
    public ClearEditText phoneEt;
    public ClearEditText emailEt;
    public ClearEditText positionNameEt;
    public TextView positionTypeTv;
    public TextView workAddressTv;
    public TextView expectedSalaryTv;
    public TextView sexTv;
    public TextView birthdateTv;
    public TextView livingTv;
    public ClearEditText addressEt;
    public TextView educationTv;
    public TextView workExperienceTv;
    public EditText workExperienceEt;
    public EditText skillsEt;
    public TextView confirmTv;

    /**
     * Filled only when confirm is pressed. The *Text strings serve just the required-field checks;
     * the others are sent to the server.
     */
    public String rname = "";
    public String phone = "";
    public String email = "";
    public String pname = "";
    public String positionTypeText = "";
    public String workAddressText = "";
    public String expectedSalaryText = "";
    public String sex = "";
    public String birthdate = "";
    public String livingText = "";
    public String address = "";
    public String educationText = "";
    public String workExperienceText = "";
    public String workExperiences = "";
    public String skills = "";

    //传值
    public String inviterId = "0";
    /**
     * Unlike the four below, this gets no "" fallback, so it stays null when the extra is absent;
     * it is passed straight to the submit call.
     */
    public String intentPositionId = "";
    /**
     * These four default to "" when the extra is missing, and initContentViews tests for "" to
     * decide whether to prefill.
     */
    public String intentPositionTypes = "";
    public String intentPositionIds = "";
    public String intentSalarys = "";
    public String intentSalaryIds = "";

    //已选
    public String selectedPositionId = "";
    /**
     * Ids sent on submit, set by the pickers and child screens. Work and living city start from
     * AppSession, and salary starts at "4" next to the label "2500-3000".
     */
    public String selectedWorkCityId = "";
    public String selectedSalaryId = "";
    public String selectedLivingCityId = "";
    /**
     * These defaults are sent unchanged unless the education or experience picker overwrites them.
     */
    public String educationId = "50"; //学历
    public String workExperienceId = "0"; //经验

    //已选职位类别及城市列表
    public ArrayList<PositionInfo> positionList;
    /**
     * Lists returned by the child selection screens and handed back on the next launch so earlier
     * choices can be shown again.
     */
    public ArrayList<CityInfo> workCityList;
    public ArrayList<CityInfo> livingCityList;

    /**
     * Written by loadOptionsTask on a worker thread; each picker returns early while its list is
     * still null.
     */
    public List<RegisterOptionSalaryInfo> salaryOptions; //月薪要求选项
    public List<RegisterOptionCommonInfo> educationOptions; //学历选项
    public List<RegisterOptionCommonInfo> workExperienceOptions; //工作经验选项
    /**
     * Built in initContentViews with two labels; the gender picker's index points into it.
     */
    public List<String> genderOptions; //性别选项

    /**
     * Written by submitTask and read by the handler for codes 101 and 102; it can be null on 102.
     */
    public CommonJsonResult submitResult;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_wei_resume);
        // getStringExtra returns null when the key is absent, which is why the next lines fall
        // back to "".
        intentPositionId = getIntent().getStringExtra("positionId");
        intentPositionTypes = getIntent().getStringExtra("positionTypes") != null ? getIntent().getStringExtra("positionTypes") : "";
        intentPositionIds = getIntent().getStringExtra("positionIds") != null ? getIntent().getStringExtra("positionIds") : "";
        intentSalarys = getIntent().getStringExtra("salarys") != null ? getIntent().getStringExtra("salarys") : "";
        intentSalaryIds = getIntent().getStringExtra("salaryIds") != null ? getIntent().getStringExtra("salaryIds") : "";

        resumeService = new RecruitApi2();

        // Must run after the intent fields are read, because it uses them to prefill position type
        // and salary.
        initContentViews();
        initViews();
        //初始化内容
        loadingLayout.setVisibility(View.VISIBLE);
        // Option loading involves service calls, so it runs off the UI thread. Until it finishes,
        // the pickers see null lists and do nothing.
        new Thread(loadOptionsTask).start();
    }

    /**
     * A Handler built without a Looper binds to the creating thread, here the main thread during
     * construction, so handleMessage may touch views. Codes 3 and 4 come from option loading; 101
     * and 102 come from submitting.
     */
    public Handler loadOptionsHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Complete and incomplete options are handled alike: only the overlay is hidden,
                // and missing lists simply make their pickers no-ops.
                case 3: //选项加载结束
                case 4: //选项不完整
                    loadingLayout.setVisibility(View.GONE);
                    break;
                case 101: //提交成功
                    loadingLayout.setVisibility(View.GONE);

                    // Re-enables the button that onClick disabled before starting submitTask.
                    confirmTv.setEnabled(true);

                    Intent intent = new Intent(CreateWeiResumeActivity1.this, CreateWeiResumeActivity2.class);
                    // On success the message text of the result is forwarded to the next screen
                    // under the key "ptoken".
                    intent.putExtra("ptoken", submitResult.getMsg());
                    startActivity(intent);
                    break;
                case 102: //提交失败
                    loadingLayout.setVisibility(View.GONE);

                    confirmTv.setEnabled(true);

                    // The toast is skipped when no result has been stored, for example when the
                    // API returned null.
                    if (submitResult != null) {
                        ToastUtil.show(CreateWeiResumeActivity1.this, submitResult.getMsg());
                    }
                    break;
            }
        }

    };

    /**
     * 加载月薪、学历、工作经验选项
     */
    public Runnable loadOptionsTask = new Runnable() {
        // Runs once per onCreate. Its three calls run in sequence, so a failure in one leaves the
        // later lists unassigned.
        public void run() {
            try {

                //获取月薪要求选项
                salaryOptions = resumeService.getSalaryOptions("月薪要求");
                //获取学历要求选项
                educationOptions = resumeService.getPositionOptions("学历要求");
                //获取工作经验要求选项
                workExperienceOptions = resumeService.getPositionOptions("工作经验");

                // Code 3 is sent only when all three lists are non-null and non-empty; any null or
                // empty list gives 4.
                if (salaryOptions != null && !salaryOptions.isEmpty() && educationOptions != null && !educationOptions.isEmpty()
                        && workExperienceOptions != null && !workExperienceOptions.isEmpty()) {
                    loadOptionsHandler.sendEmptyMessage(3);
                } else {
                    loadOptionsHandler.sendEmptyMessage(4);
                }

            } catch (Exception e) {
                // The exception path also sends 3, so the overlay still hides even though some
                // lists may remain null.
                Log.v("获取职位选项-通用", e.toString());
                loadOptionsHandler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * Reads the fields that onClick filled just before starting this thread, so starting the
     * thread after those writes makes them visible here.
     */
    public Runnable submitTask = new Runnable() {
        public void run() {
            try {
                Log.i("2", "2");
                Log.i("positionId", intentPositionId);
                Log.i("inviterId", inviterId);
                Log.i("rname", rname);
                Log.i("phone", phone);
                Log.i("email", email);
                Log.i("pname", pname);
                Log.i("ptypeId", selectedPositionId);
                Log.i("workAddressId", selectedWorkCityId);
                Log.i("salaryExpectationId", selectedSalaryId);
                Log.i("sex", sex);
                Log.i("birthdate", birthdate);
                Log.i("livingId", selectedLivingCityId);
                Log.i("address", address);
                Log.i("educationId", educationId);
                Log.i("workExperienceId", workExperienceId);
                Log.i("workExperiences", workExperiences);
                Log.i("skills", skills);

                // The arguments are positional, so their order must match createMicroResume's
                // parameter list exactly.
                submitResult = resumeService.createMicroResume(intentPositionId, inviterId, rname, phone, email, pname, selectedPositionId,
                        selectedWorkCityId, selectedSalaryId, sex, birthdate, selectedLivingCityId, address, educationId, workExperienceId,
                        workExperiences, skills);

                // Only a non-null result whose success flag equals "Y" counts as success. Any
                // exception, including one from getSuccess, ends in 102 through the catch.
                if (submitResult != null && submitResult.getSuccess().equals("Y")) {
                    loadOptionsHandler.sendEmptyMessage(101);
                } else {
                    loadOptionsHandler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("创建微简历1", e.toString());
                loadOptionsHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Binds the views, routes clicks to onClick and prefills defaults. Besides onCreate it reads
     * AppSession and the intent* fields.
     */
    public final void initContentViews() {
        titleView = findViewById(R.id.wei_resume_titleview);
        titleView.setTitleText("创建微简历");

        loginTv = findViewById(R.id.wei_resume_login_tv);

        nameEt = findViewById(R.id.wei_resume_rname_et);
        phoneEt = findViewById(R.id.wei_resume_cphone_et);
        emailEt = findViewById(R.id.wei_resume_email_et);
        positionNameEt = findViewById(R.id.wei_resume_pname_et);
        positionTypeTv = findViewById(R.id.wei_resume_ptype_tv);
        workAddressTv = findViewById(R.id.wei_resume_work_address_tv);
        expectedSalaryTv = findViewById(R.id.wei_resume_expected_salary_tv);
        sexTv = findViewById(R.id.wei_resume_sex_tv);
        birthdateTv = findViewById(R.id.wei_resume_birthdate_tv);
        livingTv = findViewById(R.id.wei_resume_living_tv);
        addressEt = findViewById(R.id.wei_resume_address_et);
        educationTv = findViewById(R.id.wei_resume_education_tv);
        workExperienceTv = findViewById(R.id.wei_resume_work_experience_tv);
        workExperienceEt = findViewById(R.id.wei_resume_work_experience_et);
        skillsEt = findViewById(R.id.wei_resume_skills_et);
        confirmTv = findViewById(R.id.wei_resume_confirm_tv);

        loginTv.setOnClickListener(this);
        positionTypeTv.setOnClickListener(this);
        workAddressTv.setOnClickListener(this);
        expectedSalaryTv.setOnClickListener(this);
        sexTv.setOnClickListener(this);
        birthdateTv.setOnClickListener(this);
        livingTv.setOnClickListener(this);
        educationTv.setOnClickListener(this);
        workExperienceTv.setOnClickListener(this);
        confirmTv.setOnClickListener(this);

        // Only currentCity is checked; currentCityId is copied as is into both the work and living
        // city ids.
        if (AppSession.currentCity != null) {
            workAddressTv.setText(AppSession.currentCity);//当前定位城市
            selectedWorkCityId = AppSession.currentCityId;
            livingTv.setText(AppSession.currentCity);//当前定位城市
            selectedLivingCityId = AppSession.currentCityId;
        }
        // A preset position type shows the passed label and stores the passed id string as the
        // selected position id.
        if (!intentPositionTypes.equals("")) {
            positionTypeTv.setText(intentPositionTypes);
            selectedPositionId = intentPositionIds;
        }
        // Without a preset salary, the label "2500-3000" and id "4" are used together so that
        // display and id agree.
        if (!intentSalarys.equals("")) {
            expectedSalaryTv.setText(intentSalarys);
            selectedSalaryId = intentSalaryIds;
        } else {
            expectedSalaryTv.setText("2500-3000");
            selectedSalaryId = "4";
        }

        // Index 0 is "先生" and index 1 is "女士"; the gender picker reads the label at the chosen
        // index.
        genderOptions = new ArrayList<>();
        genderOptions.clear();
        genderOptions.add("先生");
        genderOptions.add("女士");
    }

    /**
     * 时间格式化
     */
    public String formatDate(Date date) {
        // Builds a new SimpleDateFormat per call in the default locale, so a date in the third
        // month, fifteenth day gives "yyyy-03-15" with the year in four digits.
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 出生日期选择器
     */
    public final void showBirthdatePicker() {
        // The chosen date is written only to birthdateTv; the birthdate field is read back from
        // that TextView when confirm is pressed.
        TimePickerView.Builder pvCustomTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                formatDate(date);
                birthdateTv.setText(formatDate(date));
            }
        });

        // The builder calls below only set picker styling; the same styling is repeated in each
        // picker method.
        pvCustomTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);// 年月日类型
        pvCustomTime.setSubmitText("确定");
        pvCustomTime.setCancelText("取消");
        pvCustomTime.setSubCalSize(16);
        pvCustomTime.setSubmitColor(Color.parseColor("#ff8800"));
        pvCustomTime.setCancelColor(Color.parseColor("#999999"));
        pvCustomTime.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pvCustomTime.setBgColor(Color.WHITE);
        pvCustomTime.setContentTextSize(20);
        pvCustomTime.setTextColorCenter(Color.parseColor("#333333"));
        pvCustomTime.setLineSpacingMultiplier(2.0f);
        pvCustomTime.isCenterLabel(false);

        final TimePickerView pvTime = pvCustomTime.build();
        Date selectedDate = new Date(); //当前日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedDate);

        // Opens the wheel at today's month and day minus 16 years, for example a current year of
        // 2030 shows 2014.
        calendar.add(Calendar.YEAR, -16);// 16岁
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * 学历选择器
     */
    public final void showEducationPicker() {
        // Guards against a click before loadOptionsTask has stored the list, or after it failed
        // before assigning it.
        if (educationOptions == null) {
            return;
        }
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is an index into the list of labels built below in list order, so it
                // addresses the same entry in educationOptions; its getValues becomes educationId.
                String education = educationOptions.get(options1).getName();
                educationId = educationOptions.get(options1).getValues();
                educationTv.setText(education);
            }
        });

        //学历
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(Color.parseColor("#ff8800"));
        pvOptions.setCancelColor(Color.parseColor("#999999"));
        pvOptions.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pvOptions.setBgColor(Color.WHITE);
        pvOptions.setContentTextSize(20);
        pvOptions.setTextColorCenter(Color.parseColor("#333333"));
        pvOptions.setLineSpacingMultiplier(2.0f);
        OptionsPickerView pvCustomOptions = pvOptions.build();

        // Labels are added in list order, so the picker index equals the list index.
        List<String> gradesString = new ArrayList<>();
        for (int i = 0; i < educationOptions.size(); i++) {
            gradesString.add(educationOptions.get(i).getName());
        }
        pvCustomOptions.setPicker(gradesString);//单选
        pvCustomOptions.show();
    }

    /**
     * 期望薪资选择器
     */
    public final void showSalaryPicker() {
        // Same guard as the education picker, keyed on the salary list.
        if (salaryOptions == null) {
            return;
        }
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String salary = salaryOptions.get(options1).getName();
                // The salary id is taken from getMedals, not getValues as the education and
                // experience pickers do.
                selectedSalaryId = salaryOptions.get(options1).getMedals();
                expectedSalaryTv.setText(salary);
            }
        });

        //期望薪资
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(Color.parseColor("#ff8800"));
        pvOptions.setCancelColor(Color.parseColor("#999999"));
        pvOptions.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pvOptions.setBgColor(Color.WHITE);
        pvOptions.setContentTextSize(20);
        pvOptions.setTextColorCenter(Color.parseColor("#333333"));
        pvOptions.setLineSpacingMultiplier(2.0f);
        OptionsPickerView pvCustomOptions = pvOptions.build();

        List<String> gradesString = new ArrayList<>();
        for (int i = 0; i < salaryOptions.size(); i++) {
            gradesString.add(salaryOptions.get(i).getName());
        }
        pvCustomOptions.setPicker(gradesString);//单选
        pvCustomOptions.show();
    }

    /**
     * 性别选择器
     */
    public final void showGenderPicker() {
        // Needs no null check because genderOptions is built in initContentViews. Only sexTv is
        // set, so the label itself, for example "先生" for index 0, is what gets sent as sex.
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String gender = genderOptions.get(options1);
                sexTv.setText(gender);
            }
        });

        //性别
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(Color.parseColor("#ff8800"));
        pvOptions.setCancelColor(Color.parseColor("#999999"));
        pvOptions.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pvOptions.setBgColor(Color.WHITE);
        pvOptions.setContentTextSize(20);
        pvOptions.setTextColorCenter(Color.parseColor("#333333"));
        pvOptions.setLineSpacingMultiplier(2.0f);
        OptionsPickerView pvCustomOptions = pvOptions.build();

        pvCustomOptions.setPicker(genderOptions);//单选
        pvCustomOptions.show();
    }

    /**
     * 工作经验选择器
     */
    public final void showWorkExperiencePicker() {
        // Same guard as the other list-based pickers.
        if (workExperienceOptions == null) {
            return;
        }
        OptionsPickerView.Builder pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String experience = workExperienceOptions.get(options1).getName();
                // getValues of the chosen entry becomes workExperienceId, sent on submit.
                workExperienceId = workExperienceOptions.get(options1).getValues();
                workExperienceTv.setText(experience);
            }
        });

        //工作经验
        pvOptions.setSubmitText("确定");
        pvOptions.setCancelText("取消");
        pvOptions.setSubCalSize(16);
        pvOptions.setSubmitColor(Color.parseColor("#ff8800"));
        pvOptions.setCancelColor(Color.parseColor("#999999"));
        pvOptions.setTitleBgColor(Color.parseColor("#f8f8f8"));
        pvOptions.setBgColor(Color.WHITE);
        pvOptions.setContentTextSize(20);
        pvOptions.setTextColorCenter(Color.parseColor("#333333"));
        pvOptions.setLineSpacingMultiplier(2.0f);
        OptionsPickerView pvCustomOptions = pvOptions.build();

        List<String> gradesString = new ArrayList<>();
        for (int i = 0; i < workExperienceOptions.size(); i++) {
            gradesString.add(workExperienceOptions.get(i).getName());
        }
        pvCustomOptions.setPicker(gradesString);//单选
        pvCustomOptions.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.v("result", "result");
        String selectedName;
        switch (requestCode) {
            case 1: //职位类别
                if (data == null) {
                    return;
                }
                selectedName = data.getExtras().getString("position");
                selectedPositionId = data.getExtras().getString("positionId");
                // Stored so the next launch of the position screen can receive it again.
                positionList = (ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
                positionTypeTv.setText(selectedName);
                break;
            case 2: //工作地点
                if (data == null) {
                    return;
                }
                selectedName = data.getExtras().getString("city");
                selectedWorkCityId = data.getExtras().getString("cityId");
                workCityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");

                workAddressTv.setText(selectedName);
                break;
            case 5: //现居住地
                if (data == null) {
                    return;
                }
                selectedName = data.getExtras().getString("city");
                // Uses the same result keys as the work city; only the request code tells the two
                // apart.
                selectedLivingCityId = data.getExtras().getString("cityId");
                livingCityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");

                livingTv.setText(selectedName);
                break;
            // Returning here keeps the log below from reading selectedName on a path where it was
            // never assigned.
            default:
                return;
        }
        Log.v("result", selectedName);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.wei_resume_login_tv:
                startActivity(new Intent(this, LoginJobseekerActivity.class));
                break;
            case R.id.wei_resume_ptype_tv:
                requestCode = 1;
                intent = new Intent(this, RegisterJopseekerPositionActivity.class);
                // The previous selection is passed only when one exists and is non-empty.
                if (positionList != null && positionList.size() != 0) {
                    intent.putExtra("position_list", positionList);
                }
                break;
            case R.id.wei_resume_work_address_tv:
                requestCode = 2;
                intent = new Intent(this, SelectCityActivity.class);
                if (workCityList != null && workCityList.size() != 0) {
                    intent.putExtra("city_list", workCityList);
                }
                break;
            case R.id.wei_resume_expected_salary_tv:
                showSalaryPicker();
                break;
            case R.id.wei_resume_sex_tv:
                showGenderPicker();
                break;
            case R.id.wei_resume_birthdate_tv:
                showBirthdatePicker();
                break;
            case R.id.wei_resume_living_tv:
                requestCode = 5;
                intent = new Intent(this, SelectCityActivity.class);
                // Only the living-city launch adds "num" with value 1; the work-city launch does
                // not.
                intent.putExtra("num", 1);
                if (livingCityList != null && livingCityList.size() != 0) {
                    intent.putExtra("city_list", livingCityList);
                }
                break;
            case R.id.wei_resume_education_tv:
                showEducationPicker();
                break;
            case R.id.wei_resume_work_experience_tv:
                showWorkExperiencePicker();
                break;
            case R.id.wei_resume_confirm_tv:
                // The whole form is copied into fields here, on the UI thread, before the submit
                // thread reads them.
                rname = nameEt.getText().toString().trim();
                phone = phoneEt.getText().toString().trim();
                email = emailEt.getText().toString().trim();
                pname = positionNameEt.getText().toString().trim();
                positionTypeText = positionTypeTv.getText().toString().trim();
                workAddressText = workAddressTv.getText().toString().trim();
                expectedSalaryText = expectedSalaryTv.getText().toString().trim();
                sex = sexTv.getText().toString().trim();
                birthdate = birthdateTv.getText().toString().trim();
                livingText = livingTv.getText().toString().trim();
                address = addressEt.getText().toString().trim();
                educationText = educationTv.getText().toString().trim();
                workExperienceText = workExperienceTv.getText().toString().trim();
                workExperiences = workExperienceEt.getText().toString().trim();
                skills = skillsEt.getText().toString().trim();

                // Checks run in form order, and the first empty field shows its toast and stops.
                // The free-text experience and skills fields are not required.
                if (rname.equals("")) {
                    ToastUtil.show(this, "请输入真实姓名");
                    return;
                } else if (phone.equals("")) {
                    ToastUtil.show(this, "请输入手机号码");
                    return;
                } else if (email.equals("")) {
                    ToastUtil.show(this, "请输入电子邮箱");
                    return;
                } else if (pname.equals("")) {
                    ToastUtil.show(this, "请输入职位名称");
                    return;
                } else if (positionTypeText.equals("")) {
                    ToastUtil.show(this, "请选择职位类别");
                    return;
                } else if (workAddressText.equals("")) {
                    ToastUtil.show(this, "请选择工作地点");
                    return;
                } else if (expectedSalaryText.equals("")) {
                    ToastUtil.show(this, "请选择期望薪资");
                    return;
                } else if (sex.equals("")) {
                    ToastUtil.show(this, "请选择性别");
                    return;
                } else if (birthdate.equals("")) {
                    ToastUtil.show(this, "请选择出生日期");
                    return;
                } else if (livingText.equals("")) {
                    ToastUtil.show(this, "请选择现居住地");
                    return;
                } else if (address.equals("")) {
                    ToastUtil.show(this, "请输入详细地址");
                    return;
                } else if (educationText.equals("")) {
                    ToastUtil.show(this, "请选择学历");
                    return;
                } else if (workExperienceText.equals("")) {
                    ToastUtil.show(this, "请选择工作经验");
                    return;
                }

                // The overlay and the disabled button block repeat submits until the handler
                // receives 101 or 102.
                loadingLayout.setVisibility(View.VISIBLE);

                confirmTv.setEnabled(false);

                new Thread(submitTask).start();

                break;
        }
        // Only the position and city cases set intent; for them, requestCode is 1, 2 or 5.
        if (intent != null) {
            startActivityForResult(intent, requestCode);
        }
    }


}
