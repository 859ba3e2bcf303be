/*
 * Edits the education part of a resume and passes the saved result on to the experience step.
 * onCreate reads the resume number, completion score, action and edit flag from the intent, draws
 * the completion bar, then loads the resume details on a worker thread. The submit button starts a
 * second worker that saves the text. Both workers store their result in a shared field before
 * posting a code to the handler, which runs on the main thread and updates views or opens the next
 * screen. Code 100 means no network, 7 and 8 come from loading, and 101 and 102 come from saving.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DisplayUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerCreateResumeEducationActivity extends PopupMenuActivity implements View.OnClickListener {
    
    public TitleView titleView;
    public EditText educationEt;
    public EditText certificateEt;
    public TextView submitTv;
    public ProgressBar progressBar;
    public TextView progressTv;
    public LinearLayout progressLayout;
    public String education = "";//教育经历
    public String certificate = "";//证书
    public String ressn = "";// 简历编号
    public String score = "";//完善度
    public String action ="";// 接收创建，修改的状态
    public boolean isEdit;// 判断是创建还是修改简历
    public RecruitApi2 api;
    /**
     * Written by saveRunnable on a worker thread before it posts 101 or 102, and read by the
     * handler only for those codes.
     */
    public CommonJsonResult result;
    public JobResumeDetailsInfo resumeDetails;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_create_resume_education);    
        ressn = getIntent().getStringExtra("ressn");
        score = getIntent().getStringExtra("score");
        action =getIntent().getStringExtra("action");
        // Defaults to false, so a launch without the flag titles the screen as a new resume and
        // saves with mode add.
        isEdit =getIntent().getBooleanExtra("isEdit", false);
        Log.i("ressn",ressn);
        Log.i("score",score);
        Log.i("action",action);
        Log.i("isEdit",isEdit+""); 
        api = new RecruitApi2();
        setupViews();    
        initViews();
        // Shown before loading starts. The handler hides it only after codes 100, 7 and 8, because
        // the other codes return before reaching that step.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadDetailsRunnable).start();
        
    }
    
    public final void setupViews()
    {
        this.titleView = (TitleView) findViewById(R.id.education_titleview);
        this.titleView.setTitleText(!isEdit ? "创建新简历":"修改新简历");
        this.educationEt = (EditText) findViewById(R.id.education_et);
        this.certificateEt = (EditText) findViewById(R.id.zhnegshu_et);
        this.submitTv = (TextView) findViewById(R.id.education_tv);
        this.progressBar = (ProgressBar) findViewById(R.id.education_progressBar);
        this.progressTv = (TextView) findViewById(R.id.education_progressBar_tv);
        this.progressLayout = (LinearLayout) findViewById(R.id.education_progressBar_ll);       
        this.submitTv.setOnClickListener(this);
        // score must be present in the intent. An empty string skips the bar, and any other value
        // must parse as an integer or parseInt throws.
        if (!score.equals("")) {
            int scoreValue = Integer.parseInt(score);
            this.progressBar.setProgress(scoreValue);
            this.progressTv.setText(scoreValue+"%");
            // the layout after the bar covers the part of the screen width not yet completed
            ViewGroup.LayoutParams params = this.progressLayout.getLayoutParams();
            // Integer math gives (100 - score + 2) percent of the screen width, so score 60 on a
            // 1080-pixel screen gives 42 * 1080 / 100 = 453 pixels.
            params.width =(100-scoreValue+2)*DisplayUtils.getScreenWidth(this)/100;
            this.progressLayout.setLayoutParams(params);
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.education_tv:
            education = this.educationEt.getText().toString().trim();
            certificate = this.certificateEt.getText().toString().trim();
            // Stays disabled until the handler gets 101 or 102, so taps during a save start no
            // second request.
            this.submitTv.setEnabled(false);
            new Thread(saveRunnable).start();
            break;
        default:
            break;
        }
        
    }
    
    /**
     * Created on the main thread, so it is bound to the main looper and may touch views.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100:
                break;
                case 7:
                    education = resumeDetails.getPeduinfo();
                    educationEt.setText(education);
                    break;
                case  8:
                    break;
                case 101:
                    submitTv.setEnabled(true);
                    // The success message carries fields split on '|'. Index 0 becomes the resume
                    // number, 1 the score and 2 the action for the next screen, and fewer than
                    // three parts throws ArrayIndexOutOfBoundsException.
                    String[] msgs = result.getMsg().split("\\|");
                    Log.i("msgs", msgs+"");
                    Intent intent = new Intent(MyJobseekerCreateResumeEducationActivity.this, MyJobseekerCreateResumeExperienceActivity.class);
                    intent.putExtra("ressn", msgs[0]);
                    intent.putExtra("score", msgs[1]);
                    intent.putExtra("action", msgs[2]);
                    intent.putExtra("isEdit", isEdit);
                    startActivity(intent);
                    // Returns instead of breaking, so the loading layout keeps its current
                    // visibility.
                    return;
                case 102:
                    submitTv.setEnabled(true);
                    if (result != null) {
                        ToastUtil.show(MyJobseekerCreateResumeEducationActivity.this, result.getMsg());
                    }
                    return;

            default:
                return;
            }
            loadingLayout.setVisibility(View.GONE);
        }};
        
        public Runnable saveRunnable = new Runnable() {
            
            @Override
            public void run() {
                try {
                    // The mode is edit or add, taken from isEdit. The action read from the intent
                    // is not part of this call.
                    result = api.saveResumeEducation(education,ressn,score,isEdit?"edit":"add",certificate);
                    Log.i("education",education);
                    Log.i("ressn",ressn);
                    Log.i("score",score);
                    // Success needs a non-null result whose success flag equals Y. Any other
                    // outcome, including a thrown exception, posts 102.
                    if (result!=null&&result.getSuccess().equals("Y")) {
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
        
        
        public Runnable loadDetailsRunnable  = new Runnable() {
            @Override
            public void run() {
                try {
                    // With no network, nothing is requested and code 100 is posted. A null result
                    // or an exception posts 8, which leaves the field unchanged.
                    if (!NetUtils.isNetworkAvailable(MyJobseekerCreateResumeEducationActivity.this)) {
                        handler.sendEmptyMessage(100);  
                    } else {
                        resumeDetails = api.getResumeDetails(ressn);
                    if (resumeDetails!=null) {
                        handler.sendEmptyMessage(7);
                    } else {
                        handler.sendEmptyMessage(8);
                    }
                  }
                } catch (Exception e) {
                    Log.v("求职简历详情", e.toString());
                    handler.sendEmptyMessage(8);
                }
            }
        };

}
