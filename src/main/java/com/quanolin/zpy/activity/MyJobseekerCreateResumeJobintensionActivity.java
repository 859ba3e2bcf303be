package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 创建简历第二步：求职意向（期望职位、工作地点、期望月薪、工作性质、补充说明）
 */
public class MyJobseekerCreateResumeJobintensionActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public TextView positionText; // 期望职位
    public TextView workplaceText; // 工作地点
    public TextView salaryText; // 期望月薪
    public TextView jobTypeText; // 工作性质
    public EditText remarksEdit; // 补充说明
    public TextView nextText; // 下一步

    public boolean isEdit; // 是否是修改简历
    public String resumeSsn = ""; // 简历编号
    public String score = ""; // 简历完善度
    public String positionIds = "";
    public String workplaceIds = "";
    public String salaryId = "";
    public ArrayList<PositionInfo> positionList;
    public ArrayList<CityInfo> workplaceList;
    public List<RegisterOptionSalaryInfo> salaryOptions;
    public List<String> jobTypeOptions = Arrays.asList("全职", "兼职", "实习");

    public RecruitApi2 resumeService;
    public CommonJsonResult result;
    public JobResumeDetailsInfo resumeDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_create_resume_jobintension);
        resumeSsn = getIntent().getStringExtra("ressn");
        score = getIntent().getStringExtra("score");
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        resumeService = new RecruitApi2();

        titleView = (TitleView) findViewById(R.id.jobintension_titleview);
        titleView.setTitleText(isEdit ? "修改新简历" : "创建新简历");
        positionText = (TextView) findViewById(R.id.jobintension_position_tv);
        workplaceText = (TextView) findViewById(R.id.jobintension_workplace_tv);
        salaryText = (TextView) findViewById(R.id.jobintension_salary_tv);
        jobTypeText = (TextView) findViewById(R.id.jobintension_jobtype_tv);
        remarksEdit = (EditText) findViewById(R.id.jobintension_remarks_et);
        nextText = (TextView) findViewById(R.id.jobintension_next_tv);
        positionText.setOnClickListener(this);
        workplaceText.setOnClickListener(this);
        salaryText.setOnClickListener(this);
        jobTypeText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        initBaseViews();

        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.jobintension_position_tv:
                intent = new Intent(this, RegisterJopseekerPositionActivity.class);
                if (positionList != null && positionList.size() != 0) {
                    intent.putExtra("position_list", positionList);
                }
                startActivityForResult(intent, 1);
                break;
            case R.id.jobintension_workplace_tv:
                intent = new Intent(this, SelectCityActivity.class);
                if (workplaceList != null && workplaceList.size() != 0) {
                    intent.putExtra("city_list", workplaceList);
                }
                startActivityForResult(intent, 2);
                break;
            case R.id.jobintension_salary_tv:
                if (salaryOptions == null) {
                    return;
                }
                List<String> names = new ArrayList<>();
                for (RegisterOptionSalaryInfo option : salaryOptions) {
                    names.add(option.getName());
                }
                showPicker(names, 1);
                break;
            case R.id.jobintension_jobtype_tv:
                showPicker(jobTypeOptions, 2);
                break;
            case R.id.jobintension_next_tv:
                String msg = "";
                if (positionText.getText().toString().trim().equals("")) {
                    msg = "请选择期望职位";
                } else if (workplaceText.getText().toString().trim().equals("")) {
                    msg = "请选择工作地点";
                } else if (salaryText.getText().toString().trim().equals("")) {
                    msg = "请选择期望月薪";
                } else if (jobTypeText.getText().toString().trim().equals("")) {
                    msg = "请选择工作性质";
                }
                if (!msg.equals("")) {
                    ToastUtil.show(this, msg);
                    return;
                }
                nextText.setEnabled(false);
                new Thread(saveTask).start();
                break;
        }
    }

    /**
     * 单选选择器：which 为 1 期望月薪、2 工作性质
     */
    public final void showPicker(final List<String> options, final int which) {
        OptionsPickerView picker = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (which == 1) {
                    salaryText.setText(salaryOptions.get(options1).getName());
                    salaryId = salaryOptions.get(options1).getMedals();
                } else {
                    jobTypeText.setText(options.get(options1));
                }
            }
        }).setSubmitText("确定").setCancelText("取消").build();
        picker.setPicker(options);
        picker.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 1: // 期望职位
                positionText.setText(data.getStringExtra("position"));
                positionIds = data.getStringExtra("positionId");
                positionList = (ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
                break;
            case 2: // 工作地点
                workplaceText.setText(data.getStringExtra("city"));
                workplaceIds = data.getStringExtra("cityId");
                workplaceList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                break;
        }
    }

    /**
     * 读取选项，修改简历时读取已填的求职意向
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerCreateResumeJobintensionActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                salaryOptions = resumeService.getSalaryOptions("月薪要求");
                resumeDetails = resumeService.getResumeDetails(resumeSsn);
                handler.sendEmptyMessage(resumeDetails != null ? 7 : 8);
            } catch (Exception e) {
                Log.v("求职意向", e.toString());
                handler.sendEmptyMessage(8);
            }
        }
    };

    public Runnable saveTask = new Runnable() {
        @Override
        public void run() {
            try {
                result = resumeService.saveResumeJobIntension(positionText.getText().toString().trim(), positionIds,
                        workplaceText.getText().toString().trim(), workplaceIds, salaryText.getText().toString().trim(),
                        salaryId, jobTypeText.getText().toString().trim(), remarksEdit.getText().toString().trim(),
                        resumeSsn, score, isEdit ? "edit" : "add");
                handler.sendEmptyMessage(result != null && result.getSuccess().equals("Y") ? 101 : 102);
            } catch (Exception e) {
                Log.v("保存求职意向", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7: // 已填的求职意向
                    if (resumeDetails.getPjoboffice() != null && !resumeDetails.getPjoboffice().equals("")) {
                        positionText.setText(resumeDetails.getPjoboffice());
                        positionIds = resumeDetails.getPjobofficeid();
                        workplaceText.setText(resumeDetails.getPjobaddress());
                        workplaceIds = resumeDetails.getPjobaddressid();
                        salaryText.setText(resumeDetails.getPjobmoney());
                        salaryId = resumeDetails.getPjobmoneyid();
                        jobTypeText.setText(resumeDetails.getPjobtype());
                        remarksEdit.setText(resumeDetails.getPjobinfo());
                    }
                    break;
                case 100: // 网络不可用
                    ToastUtil.show(MyJobseekerCreateResumeJobintensionActivity.this, "网络不可用，请检查网络连接");
                    break;
                case 8:
                    break;
                case 101: // 保存成功，下一步：技能专长
                    nextText.setEnabled(true);
                    String[] msgs = result.getMsg().split("\\|");
                    Intent intent = new Intent(MyJobseekerCreateResumeJobintensionActivity.this,
                            MyJobseekerCreateResumeSkillActivity.class);
                    intent.putExtra("ressn", msgs[0]);
                    intent.putExtra("score", msgs[1]);
                    intent.putExtra("action", msgs[2]);
                    intent.putExtra("isEdit", isEdit);
                    startActivity(intent);
                    return;
                case 102:
                    nextText.setEnabled(true);
                    if (result != null) {
                        ToastUtil.show(MyJobseekerCreateResumeJobintensionActivity.this, result.getMsg());
                    }
                    return;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };
}
