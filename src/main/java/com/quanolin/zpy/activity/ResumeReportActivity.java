/*
 * Lets the user report a resume: pick one of a fixed list of reasons in a picker, type a
 * description, and submit both through RecruitApi2 on a background thread. onCreate reads the
 * target id and name from the intent extras "jwsns" and "name", then builds the form, the base
 * views and a full-screen popup. onClick checks that a reason is chosen and the description is not
 * blank before disabling the confirm button and starting submitRunnable, which posts 101 or 102 to
 * resultHandler. The handler re-enables the button and shows the popup with a fixed success text
 * or the server's message; tapping the popup's confirm text closes the activity, while tapping its
 * outer layout only dismisses it.
 */
package com.quanolin.zpy.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import app.api.RecruitApi2;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ResumeReportActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;

    public TextView nameText, causeText, confirmText;//姓名，举报原因，确定
    public LinearLayout causeLayout;//选择举报原因
    public EditText describeEdit;

    public PopupWindow popupWindow;//自定义弹窗
    public View popupView;//自定义弹窗视图
    public TextView popupTitleText, popupConfirmText;//自定义弹窗中的标题，确定
    public LinearLayout popupKnowLayout;//自定义弹窗中的知道了

    public RecruitApi2 api;//数据请求
    /**
     * Replaced in onCreate by the jwsns extra and sent as the first argument to reportResume.
     */
    public String targetId = "";
    /**
     * Replaced in onCreate by the name extra; shown in nameText only when not empty.
     */
    public String personName = "";

    //举报时选择的原因
    public String selectedCause = "";
    public String describeText = "";
    /**
     * Static, so shared by all instances; initTitleViews clears and refills it, and picker index
     * aOne maps to entries in the order added there.
     */
    public static final List<String> reportReasons = new ArrayList<>();
    /**
     * Assigned by the submit thread and read by resultHandler to build the failure text.
     */
    public CommonJsonResult result;

    /**
     * Must run after setContentView and after personName has been read from the intent.
     */
    public final void initTitleViews() {

        titleView = (TitleView) findViewById(R.id.resume_report_titleview);
        titleView.setTitleText("\u4e3e\u62a5");

        nameText = (TextView) findViewById(R.id.resume_report_name_tv);
        causeLayout = (LinearLayout) findViewById(R.id.resume_report_cause_ll);
        causeText = (TextView) findViewById(R.id.resume_report_cause_tv);
        describeEdit = (EditText) findViewById(R.id.resume_report_describe_et);
        confirmText = (TextView) findViewById(R.id.resume_report_confirm_tv);

        causeLayout.setOnClickListener(this);
        confirmText.setOnClickListener(this);

        if (!personName.equals("")) {
            nameText.setText(personName);
        }

        // Cleared first so repeated calls don't add the reasons twice.
        reportReasons.clear();
        reportReasons.add("\u8bc8\u9a97");
        reportReasons.add("\u4f20\u64ad\u75c5\u6bd2");
        reportReasons.add("\u9a9a\u6270");
        reportReasons.add("\u52d2\u7d22");
        reportReasons.add("\u5176\u4ed6");
    }

    public final void initPopup() {

        popupView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
        // Full-screen and focusable, and outside touches do not dismiss it, so it closes only
        // through its own two click targets.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(false);//点击外部不消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupTitleText = (TextView) popupView.findViewById(R.id.pw_know_title_tv);
        popupConfirmText = (TextView) popupView.findViewById(R.id.pw_know_confirm_tv);
        popupKnowLayout = (LinearLayout) popupView.findViewById(R.id.pw_know_ll);
        popupConfirmText.setText("\u597d\u7684\uff0c\u6211\u77e5\u9053\u4e86");

//设置按钮监听
        popupConfirmText.setOnClickListener(popupClickListener);
        // Both views share one listener, which tells them apart by view id.
        popupKnowLayout.setOnClickListener(popupClickListener);
    }

    /**
     * 显示举报原因的picker
     */
    public final void showCausePicker() {

        // One-column picker: aOne indexes reportReasons and the other indexes are ignored.
        OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int aOne, int aTwo, int aThree, View aView) {

                //选择的举报原因
                selectedCause = reportReasons.get(aOne);
                causeText.setText(selectedCause);
            }
        });

        builder.setSubmitText("\u786e\u5b9a");//确定按钮文字
        builder.setCancelText("\u53d6\u6d88");//取消按钮文字

        //选择器的样式设置
        builder.setSubCalSize(16);
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(Color.parseColor("#999999"));
        builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
        builder.setBgColor(Color.WHITE);
        builder.setContentTextSize(20);
        builder.setTextColorCenter(Color.parseColor("#333333"));
        builder.setLineSpacingMultiplier(2.0f);

        // A new picker is built on each tap of the cause row, over the current reportReasons list.
        OptionsPickerView mOptionPicker = builder.build();
        mOptionPicker.setPicker(reportReasons);
        mOptionPicker.show();
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.resume_report_cause_ll:

//弹出选择原因
                showCausePicker();
                break;
            case R.id.resume_report_confirm_tv:

//获取描述
                describeText = describeEdit.getText().toString().trim();

                // The reason is checked before the description, so only the first missing field
                // gets a toast.
                if (selectedCause.equals("")) {
                    ToastUtil.showToast(ResumeReportActivity.this, "\u8bf7\u9009\u62e9\u4e3e\u62a5\u539f\u56e0");
                } else if (describeText.equals("")) {
                    ToastUtil.showToast(ResumeReportActivity.this, "\u8bf7\u8f93\u5165\u4e3e\u62a5\u63cf\u8ff0");
                } else {
                    // Disabled before the thread starts so further taps cannot start a second
                    // submission; resultHandler re-enables it for either result.
                    confirmText.setEnabled(false);
                    Thread sthread = new Thread(this.submitRunnable);
                    sthread.start();
                }
                break;
            default:
                break;
        }
    }

    //弹窗按钮监听
    public View.OnClickListener popupClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.pw_know_confirm_tv:
                    // Confirm dismisses and then closes the activity; the outer layout only
                    // dismisses, leaving the form open.
                    popupWindow.dismiss();
                    finish();
                    break;
                case R.id.pw_know_ll:
                    popupWindow.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    //提交举报的消息处理者
    public Handler resultHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    case 101:
                        confirmText.setEnabled(true);
                        popupTitleText.setText("\u4e3e\u62a5\u6210\u529f\uff0c\u8bf7\u7b49\u5f85\u7ba1\u7406\u5458\u5ba1\u6838\u5904\u7406\uff01");
                        // nameText serves only as the anchor to reach the window; the popup is
                        // placed at the centre.
                        popupWindow.showAtLocation(nameText, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        break;
                    case 102:
                        confirmText.setEnabled(true);
                        // Shows the server's message when a result object came back, otherwise a
                        // fixed failure text.
                        popupTitleText.setText(result != null ? result.getMsg() : "\u4e3e\u62a5\u5931\u8d25");
                        popupWindow.showAtLocation(nameText, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        break;
                    default:
                        break;

                }
            } catch (Exception ex) {
                Log.i("Exception", "handleMessage: " + ex.toString());
            }
        }
    };

    //提交举报的线程
    public Runnable submitRunnable = new Runnable() {

        @Override
        public void run() {

            try {
                // Runs off the UI thread with the reason and description fixed when confirm was
                // tapped.
                result = api.reportResume(targetId, selectedCause, describeText);

                // Success needs a non-null result whose getSuccess equals Y; any other value, a
                // null result or an exception yields 102.
                if (result != null && result.getSuccess().equals("Y")) {
                    resultHandler.sendEmptyMessage(101);
                } else {
                    resultHandler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {

                Log.v("\u4e3e\u62a5", ex.toString());
                resultHandler.sendEmptyMessage(102);//显示后台消息
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_report);

        targetId = getIntent().getStringExtra("jwsns");
        personName = getIntent().getStringExtra("name");
        api = new RecruitApi2();

        // Order matters: initTitleViews uses the personName read above, and initPopup must run
        // before a submission can finish, since resultHandler uses popupWindow and popupTitleText.
        initTitleViews();
        initViews();
        initPopup();

    }
}
