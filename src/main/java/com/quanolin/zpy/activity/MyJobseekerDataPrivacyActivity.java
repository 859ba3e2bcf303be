/*
 * Lets a job seeker turn overall resume privacy on or off, choose at most one of up to four
 * resumes to make public, and send that choice to the server. onCreate builds the views and starts
 * a background load. The load and save runnables run on worker threads, store their
 * CommonJsonResult in a field and post a message code to the handler, which updates the views on
 * the main thread. The radio listeners keep privacyStatus and selectedResumeId in step with the
 * buttons, and the save thread sends exactly those two values.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;
import app.api.RecruitApi2;

import com.google.gson.Gson;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * Holds one overall privacy radio group and four resume rows, each row with its own open/close
 * radio group.
 */
public class MyJobseekerDataPrivacyActivity extends PopupMenuActivity implements View.OnClickListener {

    //标题栏
    public TitleView titleView;
    //简历隐私保密开启选择按钮组
    public RadioGroup privacyRadioGroup;
    //简历隐私保密开启按钮
    public RadioButton privacyOpenButton;
    //简历隐私保密关闭按钮
    public RadioButton privacyCloseButton;
    //简历1的布局，用来展示简历1的选择按钮组
    public LinearLayout resume1Layout;
    //简历1的名称
    public TextView resume1Title;
    //简历1隐私保密的选择按钮组
    public RadioGroup resume1RadioGroup;
    //简历1隐私保密开启按钮
    public RadioButton resume1OpenButton;
    //简历1隐私保密关闭按钮
    public RadioButton resume1CloseButton;
    //简历2的布局，用来展示简历2的选择按钮组
    public LinearLayout resume2Layout;
    //简历2的名称
    public TextView resume2Title;
    //简历2隐私保密的选择按钮组
    public RadioGroup resume2RadioGroup;
    //简历2隐私保密开启按钮
    public RadioButton resume2OpenButton;
    //简历2隐私保密关闭按钮
    public RadioButton resume2CloseButton;
    //简历3的布局，用来展示简历3的选择按钮组
    public LinearLayout resume3Layout;
    //简历3的名称
    public TextView resume3Title;
    //简历3隐私保密的选择按钮组
    public RadioGroup resume3RadioGroup;
    //简历3隐私保密开启按钮
    public RadioButton resume3OpenButton;
    //简历3隐私保密关闭按钮
    public RadioButton resume3CloseButton;
    //简历4的布局，用来展示简历4的选择按钮组
    public LinearLayout resume4Layout;
    //简历4的名称
    public TextView resume4Title;
    //简历4隐私保密的选择按钮组
    public RadioGroup resume4RadioGroup;
    //简历4隐私保密开启按钮
    public RadioButton resume4OpenButton;
    //简历4隐私保密关闭按钮
    public RadioButton resume4CloseButton;
    //保存按钮
    public TextView saveButton;

    //隐私保密是否开启，默认开启
    public String privacyStatus = "Y";
    //公开的简历，默认全部选择"不公开"
    public String selectedResumeId = "";

    //隐私设置结果
    public CommonJsonResult saveResult;

    //接口调用service
    public RecruitApi2 dataService;

    //获取隐私信息的结果
    public CommonJsonResult loadResult;

    //共用一个Gson解析
    public Gson gson = new Gson();

    //带特有泛型的集合对象
    public List<JobPreviewYouResumeInfo> resumeList;

    //初始化控件并设置监听器
    public final void initViews() {
        // Every lookup here must run after setContentView, since findViewById searches the
        // inflated activity_my_job_data_privacy layout.
        titleView = (TitleView) findViewById(R.id.data_privacy_titleview);
        titleView.setTitleText("隐私保密");

        privacyRadioGroup = (RadioGroup) findViewById(R.id.data_privacy_rg);
        privacyOpenButton = (RadioButton) findViewById(R.id.data_privacy_rg_rb1);
        privacyCloseButton = (RadioButton) findViewById(R.id.data_privacy_rg_rb2);

        resume1Layout = (LinearLayout) findViewById(R.id.data_privacy_ll1);
        resume1Title = (TextView) findViewById(R.id.data_privacy_tv1);
        resume1RadioGroup = (RadioGroup) findViewById(R.id.data_privacy_rg1);
        resume1OpenButton = (RadioButton) findViewById(R.id.data_privacy_rg1_rb1);
        resume1CloseButton = (RadioButton) findViewById(R.id.data_privacy_rg1_rb2);

        resume2Layout = (LinearLayout) findViewById(R.id.data_privacy_ll2);
        resume2Title = (TextView) findViewById(R.id.data_privacy_tv2);
        resume2RadioGroup = (RadioGroup) findViewById(R.id.data_privacy_rg2);
        resume2OpenButton = (RadioButton) findViewById(R.id.data_privacy_rg2_rb1);
        resume2CloseButton = (RadioButton) findViewById(R.id.data_privacy_rg2_rb2);

        resume3Layout = (LinearLayout) findViewById(R.id.data_privacy_ll3);
        resume3Title = (TextView) findViewById(R.id.data_privacy_tv3);
        resume3RadioGroup = (RadioGroup) findViewById(R.id.data_privacy_rg3);
        resume3OpenButton = (RadioButton) findViewById(R.id.data_privacy_rg3_rb1);
        resume3CloseButton = (RadioButton) findViewById(R.id.data_privacy_rg3_rb2);

        resume4Layout = (LinearLayout) findViewById(R.id.data_privacy_ll4);
        resume4Title = (TextView) findViewById(R.id.data_privacy_tv4);
        resume4RadioGroup = (RadioGroup) findViewById(R.id.data_privacy_rg4);
        resume4OpenButton = (RadioButton) findViewById(R.id.data_privacy_rg4_rb1);
        resume4CloseButton = (RadioButton) findViewById(R.id.data_privacy_rg4_rb2);

        saveButton = (TextView) findViewById(R.id.data_privacy_tv);
        // The activity itself handles the click and routes it by view id in onClick.
        saveButton.setOnClickListener(this);

        // Maps the two overall buttons to "Y" (open) or "N" (closed); the value is only read when
        // the save thread sends it.
        privacyRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.data_privacy_rg_rb1:
                        privacyStatus = "Y";
                        break;
                    case R.id.data_privacy_rg_rb2:
                        privacyStatus = "N";
                        break;
                }
            }
        });

        // Rows 1 to 4 share this pattern: checking a row's open button calls selectResume with the
        // row number, and checking its close button clears selectedResumeId, meaning no resume is
        // public.
        resume1RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.data_privacy_rg1_rb1:
                        selectResume(1);
                        // index 从1到4，而不是0到3
                        break;
                    case R.id.data_privacy_rg1_rb2:
                        // 全部选择“不公开”
                        selectedResumeId = "";
                        break;
                }
            }
        });

        resume2RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.data_privacy_rg2_rb1:
                        selectResume(2);
                        break;
                    case R.id.data_privacy_rg2_rb2:
                        // 全部选择“不公开”
                        selectedResumeId = "";
                        break;
                }
            }
        });

        resume3RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.data_privacy_rg3_rb1:
                        selectResume(3);
                        break;
                    case R.id.data_privacy_rg3_rb2:
                        // 全部选择“不公开”
                        selectedResumeId = "";
                        break;
                }
            }
        });

        resume4RadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.data_privacy_rg4_rb1:
                        selectResume(4);
                        break;
                    case R.id.data_privacy_rg4_rb2:
                        // 全部选择“不公开”
                        selectedResumeId = "";
                        break;
                }
            }
        });
}

    // 只公开所选的简历，其余简历设为“不公开”
    public final void selectResume(int index) {
        // Makes the four separate groups act as one radio set: the chosen row is opened, the other
        // three are closed, then the chosen row's id is stored. Example: selectResume(3) checks
        // resume3OpenButton, closes rows 1, 2 and 4, and stores resumeList.get(2).getId(), because
        // rows are numbered 1 to 4 but list indexes run 0 to 3. resumeList must already hold at
        // least index entries, or get throws.
        switch (index) {
            case 1:
                resume1OpenButton.setChecked(true);
                resume2CloseButton.setChecked(true);
                resume3CloseButton.setChecked(true);
                resume4CloseButton.setChecked(true);
                // The id is assigned after the setChecked calls because closing another row's
                // group can fire that group's listener, which resets selectedResumeId to "";
                // assigning first would let that reset wipe the chosen id.
                selectedResumeId = resumeList.get(0).getId();
                break;
            case 2:
                resume1CloseButton.setChecked(true);
                resume2OpenButton.setChecked(true);
                resume3CloseButton.setChecked(true);
                resume4CloseButton.setChecked(true);
                selectedResumeId = resumeList.get(1).getId();
                break;
            case 3:
                resume1CloseButton.setChecked(true);
                resume2CloseButton.setChecked(true);
                resume3OpenButton.setChecked(true);
                resume4CloseButton.setChecked(true);
                selectedResumeId = resumeList.get(2).getId();
                break;
            case 4:
                resume1CloseButton.setChecked(true);
                resume2CloseButton.setChecked(true);
                resume3CloseButton.setChecked(true);
                resume4OpenButton.setChecked(true);
                selectedResumeId = resumeList.get(3).getId();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Only the save button is registered with this listener, so this is the one case handled.
        switch (view.getId()) {
            case R.id.data_privacy_tv:
                Log.i("check",this.privacyStatus);
                Log.i("check2",this.selectedResumeId);
                // Disabled here and re-enabled by handler codes 100, 1 and 2, so a second tap
                // cannot start another save thread while one is running.
                saveButton.setEnabled(false);
                // Network work runs off the main thread; its result comes back only through the
                // handler.
                new Thread(this.saveRunnable).start();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_my_job_data_privacy);

        // dataService must exist before the load thread starts, because loadRunnable calls it at
        // once.
        dataService = new RecruitApi2();
        initViews();
        initBaseViews();

        // The loading overlay stays up until the handler receives 100, 101 or 102.
        loadingLayout.setVisibility(RelativeLayout.VISIBLE);
        new Thread(this.loadRunnable).start();
    }

    /**
     * Created while the activity is built on the main thread, so handleMessage runs there and may
     * touch views, while the worker threads only post codes. Codes: 100 no network (from either
     * thread), 101 and 102 load success and failure, 1 and 2 save success and failure. An
     * exception in any case is caught below and logged, and the rest of that case is skipped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 获取隐私信息失败
                    case 102:
                        loadingLayout.setVisibility(RelativeLayout.GONE);
                        break;

                    // 网络不可用
                    case 100:
                        loadingLayout.setVisibility(RelativeLayout.GONE);
                        // Code 100 can come from the load or the save thread, so it both hides the
                        // overlay and re-enables the save button.
                        saveButton.setEnabled(true);
                        ToastUtil.showToast(MyJobseekerDataPrivacyActivity.this, "\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
                        break;

                    // 隐私设置成功
                    case 1:
                        saveButton.setEnabled(true);
                        ToastUtil.showToast(MyJobseekerDataPrivacyActivity.this, "\u4fdd\u5b58\u6210\u529f");
                        // Closes the screen once the server accepts the change.
                        finish();
                        break;

                    // 隐私设置失败
                    case 2:
                        saveButton.setEnabled(true);
                        // Shows the server's message when a result exists, and falls back to fixed
                        // text when saveResult is null, for example when the first request threw
                        // before assigning it.
                        ToastUtil.showToast(MyJobseekerDataPrivacyActivity.this, saveResult != null ? saveResult.getMsg() : "\u4fdd\u5b58\u5931\u8d25");
                        break;

                    // 获取隐私信息成功
                    case 101:
                        // On load, msg carries the overall privacy flag: "Y" opens it and any
                        // other value closes it. The content carries the resume list as JSON.
                        if (loadResult.getMsg().equals("Y")) {
                            privacyOpenButton.setChecked(true);
                            privacyCloseButton.setChecked(false);
                            privacyStatus = "Y";
                        } else {
                            privacyOpenButton.setChecked(false);
                            privacyCloseButton.setChecked(true);
                            privacyStatus = "N";
                        }

                        // resumeList is set before any resume button is checked, because checking
                        // an open button can fire its listener, which calls selectResume and reads
                        // resumeList.
                        resumeList = gson.fromJson(loadResult.getContent(), new TypeToken<List<JobPreviewYouResumeInfo>>(){}.getType());
                        // Rows are filled in order and only for as many resumes as the list holds,
                        // up to four; entries past the fourth are not shown. A resume whose popen
                        // is "Y" is checked open and its id is stored. If two entries are "Y", the
                        // later one is processed last, so its row stays open and its id is the one
                        // left stored.
                        if (resumeList.size()>0) {
                            resume1Layout.setVisibility(RelativeLayout.VISIBLE);
                            resume1Title.setText(resumeList.get(0).getPtitle());

                            if (resumeList.get(0).getPopen().equals("Y")) {
                                resume1OpenButton.setChecked(true);
                                selectedResumeId = resumeList.get(0).getId();
                            } else {
                                resume1CloseButton.setChecked(true);
                            }
                        }

                        if (resumeList.size()>1) {
                            resume2Layout.setVisibility(RelativeLayout.VISIBLE);
                            resume2Title.setText(resumeList.get(1).getPtitle());

                            if (resumeList.get(1).getPopen().equals("Y")) {
                                resume2OpenButton.setChecked(true);
                                selectedResumeId = resumeList.get(1).getId();
                            } else {
                                resume2CloseButton.setChecked(true);
                            }
                        }

                        if (resumeList.size()>2) {
                            resume3Layout.setVisibility(RelativeLayout.VISIBLE);
                            resume3Title.setText(resumeList.get(2).getPtitle());

                            if (resumeList.get(2).getPopen().equals("Y")) {
                                resume3OpenButton.setChecked(true);
                                selectedResumeId = resumeList.get(2).getId();
                            } else {
                                resume3CloseButton.setChecked(true);
                            }
                        }

                        if (resumeList.size()>3) {
                            resume4Layout.setVisibility(RelativeLayout.VISIBLE);
                            resume4Title.setText(resumeList.get(3).getPtitle());

                            if (resumeList.get(3).getPopen().equals("Y")) {
                                resume4OpenButton.setChecked(true);
                                selectedResumeId = resumeList.get(3).getId();
                            } else {
                                resume4CloseButton.setChecked(true);
                            }
                        }
                        // Hidden only after every available row has been filled.
                        loadingLayout.setVisibility(RelativeLayout.GONE);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }};

    /**
     * Runs on a worker thread. Without a network it posts 100 and never calls the server.
     * Otherwise it posts 101 when success is non-empty, and 102 when success is empty or any
     * exception is thrown.
     */
    public Runnable loadRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerDataPrivacyActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // 获取隐私信息
                loadResult = dataService.getPrivacyInformation();
                // Any non-empty success string counts as loaded here, while the save requires
                // exactly "Y".
                if (!loadResult.getSuccess().equals("")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("\u83b7\u53d6\u9690\u79c1\u4fe1\u606f", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Reads privacyStatus and selectedResumeId as last set by the listeners on the main thread; an
     * empty id is sent when no resume is public.
     */
    public Runnable saveRunnable = new Runnable() {
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyJobseekerDataPrivacyActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                }
                // 修改隐私信息
                saveResult = dataService.changePrivacySettings(privacyStatus, selectedResumeId);
                // Only "Y" counts as success. Any other value, or an exception such as one from a
                // null success field, leads to code 2 and re-enables the button.
                if (saveResult.getSuccess().equals("Y")) {    // 修改隐私信息成功
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                Log.v("\u4fee\u6539\u9690\u79c1\u4fe1\u606f", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };
}
