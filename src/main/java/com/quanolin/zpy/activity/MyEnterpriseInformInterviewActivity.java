/*
 * Lets an employer send or resend an interview notice for the interview whose id arrives in the
 * launching intent. On create, a worker thread loads existing invitation details and, if any come
 * back, the handler fills the form with the first one. On confirm, the four fields are checked in
 * order, copied into instance fields and handed to a second worker thread, which calls the send or
 * resend API depending on the page title. Every worker thread reports back only through integer
 * message codes to the shared handler, which updates views on the main thread, broadcasts the
 * interview action on success and finishes.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import app.AppSession;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;
import app.api.RecruitApi2;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseInvitationInterviewInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyEnterpriseInformInterviewActivity extends PopupMenuActivity implements OnClickListener {

	public TitleView titleView;

	public LinearLayout selectTimeLayout;
	public TextView selectTimeView;
	public ClearEditText concreteTimeEdit, locationEdit;
	public EditText contentEdit;
	public TextView confirmView;

	public RecruitApi2 service;
	public List<EnterpriseInvitationInterviewInfo> invitationInfos;
	public String interviewDate = "";
	public String interviewTime = "";
	public String interviewLocation = "";
	public String interviewContent = "";
	/**
	 * Taken from the "title" extra; it picks both the heading text and whether confirm calls the
	 * send or the resend request.
	 */
	public String pageTitle = "";
	public String interviewId = "";
	/**
	 * Written by the worker threads and read by the handler after messages 2 and 4, so each is set
	 * before its failure message is posted.
	 */
	public CommonJsonResult notifyResult, resendResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_inform_interview);
		service = new RecruitApi2();
		pageTitle = getIntent().getStringExtra("title");
		interviewId = getIntent().getStringExtra("interviewId");
		initInterviewViews();
		initViews();
		// Stays visible until the handler receives 100, 5 or 6.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(loadInvitationTask).start();
	}

	public final void initInterviewViews() {
		titleView = (TitleView) findViewById(R.id.inform_interview_titleview);
		// Only the two known titles change the heading; any other value leaves the heading as the
		// layout defines it.
		switch (pageTitle) {
			case "面试通知":
				titleView.setTitleText("通知面试");
				break;
			case "重发面试通知":
				titleView.setTitleText("重发面试通知");
				break;
		}
		selectTimeLayout = (LinearLayout) findViewById(R.id.inform_interview_select_time_ll);
		selectTimeView = (TextView) findViewById(R.id.inform_interview_select_time_tv);
		concreteTimeEdit = (ClearEditText) findViewById(R.id.inform_interview_sconcrete_time_et);
		locationEdit = (ClearEditText) findViewById(R.id.inform_interview_interview_location_et);
		contentEdit = (EditText) findViewById(R.id.inform_interview_content_et);
		confirmView = (TextView) findViewById(R.id.inform_interview_confirm_tv);
		
		selectTimeLayout.setOnClickListener(this);
		confirmView.setOnClickListener(this);

	}
	
	/**
	 * 将Date类型转换为String类型，格式为yyyy年MM月dd日
	 */
	public String formatDate(Date date) {
		// A picked day renders as four-digit year, two-digit month and two-digit day with the
		// Chinese year, month and day characters between them; that text is later sent as the
		// interview date.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日");
		return sf.format(date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.inform_interview_select_time_ll:
			showDatePicker();
			break;
		case R.id.inform_interview_confirm_tv:
			// The trimmed values are copied into fields because the worker thread reads them
			// instead of the views; the fields are checked in this order and only the first empty
			// one gets a toast.
			interviewDate = selectTimeView.getText().toString().trim();
			interviewTime = concreteTimeEdit.getText().toString().trim();
			interviewLocation = locationEdit.getText().toString().trim();
			interviewContent = contentEdit.getText().toString().trim();
			if (interviewDate.equals("")) {
				ToastUtil.showToast(this, "请选择面试日期");
			} else if (interviewTime.equals("")) {
				ToastUtil.showToast(this, "请输入具体时间");
			} else if (interviewLocation.equals("")) {
				ToastUtil.showToast(this, "请输入面试地点");
			} else if (interviewContent.equals("")) {
				ToastUtil.showToast(this, "请输入通知内容");
			} else {
				Log.i("11","11");
				// Only the exact first title sends a new notice; every other title, including the
				// resend one, goes to the resend request.
				if(pageTitle.equals("面试通知")) {
					// Disabled before the thread starts so repeated taps cannot send twice; the
					// handler re-enables it on codes 100 and 1 to 4.
					confirmView.setEnabled(false);
					new Thread(sendInterviewTask).start();
				}else {
					Log.i("22","22");
					confirmView.setEnabled(false);
					new Thread(resendInterviewTask).start();
				}
			}
			break;
			default:break;
			}
	}

	//处理发送结果与邀请信息
	public Handler handler = new Handler() {

		// Runs on the main thread; codes 100, 5 and 6 come from loading, 1 and 2 from sending, 3
		// and 4 from resending, with 100 also meaning no network.
		@Override
		public void handleMessage(Message msg) {
			Intent intent;
			switch (msg.what) {
			case 100:
				confirmView.setEnabled(true);
				loadingLayout.setVisibility(View.GONE);
				break;
			// Success broadcasts the interview action so other screens can refresh, then closes
			// this screen.
			case 1:
				confirmView.setEnabled(true);
				ToastUtil.showToast(MyEnterpriseInformInterviewActivity.this, "通知面试成功");
				intent = new Intent(AppSession.interviewAction);
				sendBroadcast(intent);
				finish();
				break;
			case 2:
				confirmView.setEnabled(true);
				// On an exception the result may still be null or stale, so a message is shown
				// only when a result exists.
				if (notifyResult != null) {
					ToastUtil.showToast(MyEnterpriseInformInterviewActivity.this, notifyResult.getMsg());
				}
				break;
			case 3:
				confirmView.setEnabled(true);
				ToastUtil.showToast(MyEnterpriseInformInterviewActivity.this, "通知面试成功");
				intent = new Intent(AppSession.interviewAction);
				sendBroadcast(intent);
				finish();
				break;
			case 4:
				confirmView.setEnabled(true);
				if (resendResult != null) {
					ToastUtil.showToast(MyEnterpriseInformInterviewActivity.this, resendResult.getMsg());
				}
				break;
			// No break here: after filling the form from the first invitation it falls into case 6
			// to hide the loading layout.
			case 5:
				selectTimeView.setText(invitationInfos.get(0).getIvdate());
				concreteTimeEdit.setText(invitationInfos.get(0).getIvdatemore());
				locationEdit.setText(invitationInfos.get(0).getIvaddr());
				contentEdit.setText(invitationInfos.get(0).getNotice());
			case 6:
				loadingLayout.setVisibility(View.GONE);
				break;
			default:break;
			}
		}
	};
	
	//加载邀请面试信息的线程
	public Runnable loadInvitationTask = new Runnable() {
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseInformInterviewActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					// Only element 0 is used by the handler; an empty or null list just hides the
					// loading layout and leaves the form blank.
					invitationInfos = service.getEnterpriseInvitations("");
					if (invitationInfos == null || invitationInfos.isEmpty()) {
						handler.sendEmptyMessage(6);
					} else {

						handler.sendEmptyMessage(5);
					}
				}
			} catch (Exception e) {
				// Any failure during loading is treated like an empty result.
				Log.v("邀请面试信息", e.toString());
				handler.sendEmptyMessage(6);
			}
		}
	};

	//发送服务器通知的线程
	public Runnable sendInterviewTask = new Runnable() {

		@Override
		public void run() {
			
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseInformInterviewActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					Log.i("interviewId",interviewId);
					// Reads the fields copied on the main thread just before this thread was
					// started.
					notifyResult = service.sendInterviewNotice(interviewId,interviewLocation, interviewContent, interviewDate,interviewTime );
					// Only the literal "Y" counts as success; any other value, or a null result
					// causing an exception, posts 2.
					if (notifyResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("发送面试通知", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};
	
	//重新发送服务器通知的线程
		public Runnable resendInterviewTask = new Runnable() {

			@Override
			public void run() {
				
				try {
					if (!NetUtils.isNetworkAvailable(MyEnterpriseInformInterviewActivity.this)) {
						handler.sendEmptyMessage(100);
						return;
					} else {
						Log.i("interviewId",interviewId);
						// Same flow as sending, but posts 3 or 4 so the handler reads the resend
						// result.
						resendResult = service.resendInterviewNotice(interviewId,interviewLocation, interviewContent, interviewDate,interviewTime );
						if (resendResult.getSuccess().equals("Y")) {
							handler.sendEmptyMessage(3);
						} else {
							handler.sendEmptyMessage(4);
						}
					}
				} catch (Exception e) {
					Log.v("重发面试通知", e.toString());
					handler.sendEmptyMessage(4);
				}
			}
		};

	public final void showDatePicker() {
        //时间选择器，按年月日选择
        TimePickerView.Builder builder = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
				// The picker's date is formatted and shown; it is read back from this view when
				// confirming.
				String selectime = formatDate(date);
				selectTimeView.setText(selectime);
            }
        });
        // Only year, month and day wheels are shown, since the time is typed separately.
        builder.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        builder.setSubCalSize(14);
        builder.setTitleSize(18);
        builder.setContentTextSize(16);
        builder.setOutSideCancelable(true);
        builder.isCyclic(true);
        builder.setTextColorCenter(Color.BLACK);
        builder.setTitleColor(Color.parseColor("#333333"));
        builder.setSubmitColor(Color.parseColor("#ff8800"));
        builder.setCancelColor(R.color.common_nine);
        builder.setTitleBgColor(Color.WHITE);
        builder.setLineSpacingMultiplier(2.0f);
        builder.isCenterLabel(false);
        TimePickerView pvTime = builder.build();
        // Opens positioned on the current day.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }
	
}
