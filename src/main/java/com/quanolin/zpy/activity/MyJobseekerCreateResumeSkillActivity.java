/*
 * Edits the skill and self-evaluation part of a resume and passes control to the education step.
 * onCreate reads the ressn, score and isEdit extras, builds the views, shows the loading layout
 * and starts loadResumeTask on a new thread. Both worker runnables report back only through
 * integer codes sent to handler, which runs the view updates on the thread that created it. Codes
 * 7, 8 and 100 come from loading and end by hiding the loading layout. Codes 101 and 102 come from
 * saving and re-enable the next button. The fields speciality, evaluate, result and resumeDetails
 * are written on the worker threads and read in handler.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.DisplayUtils;
import app.util.NetUtils;
import app.util.TextInputFilter;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.JobResumeDetailsInfo;
import com.quanolin.zpy.view.TitleView;

/**
 * 专业技能1
 */
public class MyJobseekerCreateResumeSkillActivity extends PopupMenuActivity
		implements OnClickListener {
	
	public TitleView titleView; // 标题栏
	public EditText skillEditText; // 专业技能描述(编辑)
	public EditText evaluateEditText; // 自我评价(编辑)
	public TextView submitTextView; // 下一步
	public ProgressBar progressBar; // 完整度百分比
	public TextView progressTextView; // 完整度百分比
	public LinearLayout progressLayout; // 完整度百分比
	
	public boolean isEdit;	// 是否是编辑模式，用于区分创建简历和修改简历
	public String speciality = ""; // 专业技能描述内容
	public String evaluate = ""; // 自我评价内容
	public String resumeSsn = ""; // 简历编号
	/**
	 * Kept as text because it is sent back unchanged in createResume3. An empty value makes
	 * initViews skip the progress display.
	 */
	public String score = ""; // 简历完成度(0-100)
	
	public RecruitApi2 resumeService;
	public CommonJsonResult result;
	public JobResumeDetailsInfo resumeDetails;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobseeker_create_resume_skill);
		resumeSsn = getIntent().getStringExtra("ressn");
		score = getIntent().getStringExtra("score");
		// isEdit has to be set before initViews, which uses it to choose the title.
		isEdit = getIntent().getBooleanExtra("isEdit", false);
		Log.i("ressn", resumeSsn);
		Log.i("score", score);
		Log.i("isEdit", isEdit + "");
		
		resumeService = new RecruitApi2();
		initViews();
		initBaseViews();
		// The handler hides this layout again after codes 7, 8 and 100.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(loadResumeTask).start();
	}

	/**
	 * 初始化View控件
	 */
	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.skill_titleview);
		if (isEdit) {
			titleView.setTitleText("修改新简历");
		} else {
			titleView.setTitleText("创建新简历");
		}
		
		
		skillEditText = (EditText) findViewById(R.id.skill_et1);
		skillEditText.setFilters(new InputFilter[] { new TextInputFilter() });
		evaluateEditText = (EditText) findViewById(R.id.skill_et2);
		submitTextView = (TextView) findViewById(R.id.skill_tv);
		progressBar = (ProgressBar) findViewById(R.id.skill_progressBar);
		progressTextView = (TextView) findViewById(R.id.skill_progressBar_tv);
		progressLayout = (LinearLayout) findViewById(R.id.skill_progressBar_ll);

		submitTextView.setOnClickListener(this);

		// For score "60", the bar is set to 60 and the label to "60%". The layout width becomes
		// (100 - 60 + 2) * screenWidth / 100, which is 42% of the screen, for example 453 px on a
		// 1080 px screen after integer division.
		if (!score.equals("")) {
			int scoreInt = Integer.parseInt(score);
			progressBar.setProgress(scoreInt);
			progressTextView.setText(scoreInt + "%"); // 完整度百分比
			ViewGroup.LayoutParams layoutParams = progressLayout.getLayoutParams();
			layoutParams.width = (100 - scoreInt + 2)
					* DisplayUtils.getScreenWidth(this) / 100;
			progressLayout.setLayoutParams(layoutParams);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.skill_tv: // 下一步
			speciality = skillEditText.getText().toString().trim();
			evaluate = evaluateEditText.getText().toString().trim();
			if (speciality.equals("")) {
				ToastUtil.show(this, "请输入技能专长");
			} else {
				// Turning the button off stops a second save thread from starting. Handler codes
				// 101 and 102 turn it back on.
				submitTextView.setEnabled(false);
				new Thread(saveResumeTask).start();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 创建/修改简历(点击下一步)
	 */
	public Runnable saveResumeTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Sends the action "edit" or "add" depending on isEdit, along with the unchanged
				// resumeSsn and score.
				result = resumeService.createResume3(speciality, evaluate,
						resumeSsn, score, isEdit ? "edit" : "add");
				Log.i("speciality", speciality);
				Log.i("evaluate", evaluate);
				Log.i("score", score);
				Log.i("isEdit", resumeSsn);
				
				// Code 101 is sent only when the result is non-null and its success flag is
				// exactly "Y". Any other outcome sends 102.
				if (result != null && result.getSuccess().equals("Y")) {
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
	 * 获取简历详情
	 */
	public Runnable loadResumeTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Without a network connection no request is made, and code 100 only hides the
				// loading layout.
				if (!NetUtils.isNetworkAvailable(MyJobseekerCreateResumeSkillActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					resumeDetails = resumeService.getResumeDetails(resumeSsn);
					if (resumeDetails != null) {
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

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 7: // 读取简历详情
				// These values come from resumeDetails, which loadResumeTask set before sending
				// code 7.
				speciality = resumeDetails.getPjrzc();
				evaluate = resumeDetails.getPselfview();
				skillEditText.setText(speciality);
				evaluateEditText.setText(evaluate);
				break;
			case 8:
			case 100: // 网络不可用
				break;
			case 101: // 提交成功
				submitTextView.setEnabled(true);
				// The message is split on "|". Entries 0, 1 and 2 are passed on as ressn, score
				// and action, so a message such as "a|60|add" gives ressn "a", score "60" and
				// action "add".
				String[] msgs = result.getMsg().split("\\|");
				Log.i("msgs", msgs + "");
				Intent intent = new Intent(
						MyJobseekerCreateResumeSkillActivity.this,
						MyJobseekerCreateResumeEducationActivity.class);
				intent.putExtra("ressn", msgs[0]);
				intent.putExtra("score", msgs[1]);
				intent.putExtra("action", msgs[2]);
				intent.putExtra("isEdit", isEdit);
				startActivity(intent);
				// Using return here and in the next two branches skips the final line, so only
				// codes 7, 8 and 100 reach the line that hides the loading layout.
				return;
			case 102: // 提交失败
				submitTextView.setEnabled(true);
				// If result is null no toast is shown, and the only visible effect is the
				// re-enabled button.
				if (result != null) {
					ToastUtil.show(MyJobseekerCreateResumeSkillActivity.this,
							result.getMsg());
				}
				return;
			default:
				return;
			}
			loadingLayout.setVisibility(View.GONE);
		}
	};
}
