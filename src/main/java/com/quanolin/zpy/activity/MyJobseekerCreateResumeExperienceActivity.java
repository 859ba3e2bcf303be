/*
 * Edits the work-experience part of a resume, then returns to the main tab screen and logs in
 * again. onCreate reads the resume number, score, action and edit flag from the intent, draws the
 * completion bar and loads existing details on a worker thread. Submitting non-empty text starts a
 * save worker. On success the code shows a toast, opens the main tab screen on fragment 4 and
 * starts a login worker. Workers store their results in shared fields before posting a code to a
 * main-thread handler: 100 for no network, 7 and 8 for loading, and 101 and 102 for saving.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.DesUtils;
import app.util.DisplayUtils;
import app.util.NetUtils;
import app.util.TextInputFilter;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerCreateResumeExperienceActivity extends PopupMenuActivity implements View.OnClickListener {
    
    public TitleView titleView;
    public EditText experienceEt;
    public TextView submitTv;
    public ProgressBar progressBar;
    public TextView progressTv;
    public LinearLayout progressLayout;
    public String experience = "";
    public String ressn = "";
    public String score = "";
    public String action = "";
    public boolean isEdit;
    public RecruitApi2 api;
    public CommonJsonResult result;
    public JobResumeDetailsInfo resumeDetails;
    /**
     * Written by loginRunnable and read only there, for logging.
     */
    public CommonJsonResult loginResult;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_create_resume_experience);    
        ressn = getIntent().getStringExtra("ressn");
        score = getIntent().getStringExtra("score");
        action =getIntent().getStringExtra("action");
        isEdit =getIntent().getBooleanExtra("isEdit", false);
        Log.i("ressn",ressn);
        Log.i("score",score);
        Log.i("action",action);
        Log.i("isEdit",isEdit+""); 
        api = new RecruitApi2();
        setupViews();    
        initViews();
        // The handler hides this after codes 100, 7 and 8. Codes 101, 102 and any others return
        // before that step.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadDetailsRunnable).start();
    }
    
    public final void setupViews()
    {
        this.titleView = (TitleView) findViewById(R.id.experience_titleview);
        this.titleView.setTitleText(!isEdit?"创建新简历":"修改新简历");
        this.experienceEt = (EditText) findViewById(R.id.experience_et);  
        // Every edit to the field passes through TextInputFilter before it is kept.
        this.experienceEt.setFilters(new InputFilter[]{new TextInputFilter()});
        this.submitTv = (TextView) findViewById(R.id.experience_tv);
        this.progressBar = (ProgressBar) findViewById(R.id.experience_progressBar);
        this.progressTv = (TextView) findViewById(R.id.experience_progressBar_tv);
        this.progressLayout = (LinearLayout) findViewById(R.id.experience_progressBar_ll);
        this.submitTv.setOnClickListener(this);
        // An empty score skips the bar, and a non-empty one must parse as an integer.
        if (!score.equals("")) {
            int scoreValue = Integer.parseInt(score);
            this.progressBar.setProgress(scoreValue);
            this.progressTv.setText(scoreValue+"%");
            // the layout after the bar covers the part of the screen width not yet completed
            ViewGroup.LayoutParams params = this.progressLayout.getLayoutParams();
            // For score 80 on a 720-pixel screen, (100 - 80 + 2) * 720 / 100 = 15840 / 100 = 158
            // pixels after integer division.
            params.width =(100-scoreValue+2)*DisplayUtils.getScreenWidth(this)/100;
            this.progressLayout.setLayoutParams(params);
        }
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.experience_tv:
        	experience = this.experienceEt.getText().toString().trim();
        	// trim runs first, so whitespace-only input counts as empty, shows a toast and sends
        	// nothing.
        	if(experience.equals("")){
        		ToastUtil.show(this, "请输入工作经验");
        	}else{
	            // Re-enabled by the handler on 101 or 102, so taps during a save are ignored.
	            this.submitTv.setEnabled(false);
	            new Thread(saveRunnable).start();
        	}
            break;
        default:
            break;
        }
        
    }
    
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 100:
                // Posted when the details load finds no network.
                ToastUtil.show(MyJobseekerCreateResumeExperienceActivity.this, "网络不可用，请检查网络连接");
                break;
                case 7:
                    // Replaces the field text with the work log of the loaded resume.
                    experience = resumeDetails.getPjoblog();
                    experienceEt.setText(experience);
                    break;
                case  8:
                    break;
                case 101:
                    submitTv.setEnabled(true);
                    ToastUtil.show(MyJobseekerCreateResumeExperienceActivity.this,!isEdit?"创建简历成功":"修改简历成功");
                    // Opens the main tab screen with fragment_id 4, and this activity is not
                    // finished here.
                    Intent intent = new Intent(MyJobseekerCreateResumeExperienceActivity.this, MainTabActivity.class);
                    intent.putExtra("fragment_id",4);
                    startActivity(intent);
                    // Started after the new screen is requested. Its outcome is only logged, and
                    // nothing waits for it.
                    new Thread(loginRunnable).start();
                    return;
                case 102:
                    submitTv.setEnabled(true);
                    if (result != null) {
                        ToastUtil.show(MyJobseekerCreateResumeExperienceActivity.this, result.getMsg());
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
                    // Saves with mode edit or add, taken from isEdit. The action extra is not part
                    // of this call.
                    result = api.createResume5(experience,ressn,score,isEdit?"edit":"add");
                    Log.i("experience",experience);
                    Log.i("ressn",ressn);
                    Log.i("score",score);
                    // Success needs a non-null result whose flag equals Y. Anything else, or an
                    // exception, posts 102.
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
                    if (!NetUtils.isNetworkAvailable(MyJobseekerCreateResumeExperienceActivity.this)) {
                        handler.sendEmptyMessage(100);  
                    } else {
                        // A null details result posts 8, as does any exception caught below, and
                        // the field then keeps its text.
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
        
        
        // logs in again with the stored credentials after the resume is saved
        public Runnable loginRunnable  = new Runnable() {
            @Override
            public void run() {
                
                // Both stored values default to an empty string when nothing is saved, and the
                // password is encrypted with DesUtils before it is sent.
                String account = (String) SpUtils.get(MyJobseekerCreateResumeExperienceActivity.this, "account", "");
                String pw = (String) SpUtils.get(MyJobseekerCreateResumeExperienceActivity.this, "password", "");
                Log.i("jonseeker_accout",account);
                loginResult  = api.login(account, DesUtils.encrypt(pw));
                // A null result or any flag other than Y is logged as failure. No view changes
                // here because this runs off the main thread.
                Log.i("loginState",loginResult!=null&&loginResult.getSuccess().equals("Y")?"成功":"失败");
            }
        };

}
