/*
 * Collects a feedback form: a type from a picker of fixed categories, plus name, email, phone,
 * subject and content. Each field must be non-empty, checked in order, and the form is then
 * submitted on a background thread through RecruitApi2. submitTask reads the trimmed values that
 * onClick stored in fields and writes the response into result. It then sends handler 1 for
 * success, 2 for failure or exception, or 100 when there is no network. handler re-enables the
 * submit button and shows a toast, and success also closes the activity.
 */
package com.quanolin.zpy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的-意见反馈
 */
public class MyFeedbackActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;
    public LinearLayout typeLayout;
    public TextView typeText;
    public ClearEditText nameInput;
    public ClearEditText emailInput;
    public ClearEditText phoneInput;
    public ClearEditText toneInput;
    public EditText contentInput;
    public TextView confirmView;
    /**
     * Holds the seven categories added in initFeedbackViews; the picker's selected index indexes
     * straight into it.
     */
    public static final List<String> feedbackTypes = new ArrayList<>();

    /**
     * Set by the picker callback and read again from typeText on submit; stays empty until a type
     * is picked.
     */
    public String feedbackType ="";
    public String userName="";
    public String email="";
    public String phone="";
    public String subject="";
    public String content="";
    /**
     * Written by the submit thread and read by handler code 2 to show the server's message.
     */
    public CommonJsonResult result;
    public RecruitApi2 service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        service = new RecruitApi2();
        initFeedbackViews();
        initViews();
    }

    public final void initFeedbackViews() {
        titleView =findViewById(R.id.feedback_titleview);
        titleView.setTitleText("意见反馈");
        typeLayout=findViewById(R.id.feedback_select_ll);
        typeText=findViewById(R.id.feedback_select_tv);
        nameInput=findViewById(R.id.feedback_name_et);
        emailInput=findViewById(R.id.feedback_email_et);
        phoneInput=findViewById(R.id.feedback_phone_et);
        toneInput=findViewById(R.id.feedback_tone_et);
        contentInput=findViewById(R.id.feedback_content_et);
        confirmView=findViewById(R.id.feedback_confirm_tv);

        typeLayout.setOnClickListener(this);
        confirmView.setOnClickListener(this);

        // Cleared first so that creating the activity again does not duplicate entries in the
        // shared static list.
        feedbackTypes.clear();
        feedbackTypes.add("建议");feedbackTypes.add("求助");
        feedbackTypes.add("投诉");feedbackTypes.add("表扬");
        feedbackTypes.add("业务联系");feedbackTypes.add("使用感受");
        feedbackTypes.add("举报");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback_confirm_tv: //提交反馈
                // Values are captured on the main thread before the submit thread starts, and
                // submitTask reads these fields.
                feedbackType = typeText.getText().toString().trim();
                userName = nameInput.getText().toString().trim();
                email = emailInput.getText().toString().trim();
                phone = phoneInput.getText().toString().trim();
                subject = toneInput.getText().toString().trim();
                content = contentInput.getText().toString().trim();
                // Validation stops at the first empty field, so only one toast appears per tap.
                if (feedbackType.equals("")) {
                    ToastUtil.show(MyFeedbackActivity.this, "请选择您要反馈的类型");
                } else if (userName.equals("")) {
                    ToastUtil.show(MyFeedbackActivity.this, "请输入您的姓名");
                }else if (email.equals("")) {
                    ToastUtil.show(MyFeedbackActivity.this, "请输入您的邮箱");
                }else if (phone.equals("")) {
                    ToastUtil.show(MyFeedbackActivity.this, "请输入联系电话");
                }else if (subject.equals("")) {
                    ToastUtil.show(MyFeedbackActivity.this, "请输入反馈的主题");
                } else if (content.equals("")) {
                    ToastUtil.show(MyFeedbackActivity.this, "请输入您要反馈的内容");
                } else {
                    // 提交反馈内容
                    confirmView.setEnabled(false);
                    new Thread(submitTask).start();
                }
                break;
            case R.id.feedback_select_ll: //弹出反馈类型选择框
                showTypePicker();
                break;
        }
    }

    /**
     * 显示选择对话框
     *
     */
    public final void showTypePicker() {
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int index1, int index2, int index3, View v) {
                        //获取选择的类型
                        feedbackType = feedbackTypes.get(index1);
                        typeText.setText(feedbackType);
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
        OptionsPickerView picker = builder.build();
        picker.setPicker(feedbackTypes);
        picker.show();
    }

    public Runnable submitTask = new Runnable() {
        public void run() {
            try {
                if (NetUtils.isNetworkAvailable(MyFeedbackActivity.this)) { // 联网提交反馈内容
                    result = service.submitFeedback(feedbackType,userName,email,phone,subject,content);
                    // Only "Y" counts as success and any other value sends 2; a null result or
                    // null flag throws, and the catch also sends 2.
                    if (result.getSuccess().equals("Y"))
                        handler.sendEmptyMessage(1); //提交成功
                    else
                        handler.sendEmptyMessage(2); //提交失败
                } else // 网络不可用
                    handler.sendEmptyMessage(100);
            } catch (Exception e) {
                Log.v("提交反馈", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1: //提交成功
                        confirmView.setEnabled(true);
                        ToastUtil.show(MyFeedbackActivity.this, "提交成功");
                        // Success closes the form after the toast.
                        finish();
                        break;
                    case 2: //提交失败
                        confirmView.setEnabled(true);
                        // If the call threw before result was ever assigned, result is null and a
                        // generic failure text is shown; otherwise the server's message from
                        // result is shown.
                        ToastUtil.show(MyFeedbackActivity.this, result != null ? result.getMsg() : "提交失败");
                        break;
                    case 100: //网络不可用
                        confirmView.setEnabled(true);
                        ToastUtil.show(MyFeedbackActivity.this, "网络不可用，请检查网络连接");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };
}
