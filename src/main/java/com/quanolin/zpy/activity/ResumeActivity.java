/*
 * Shows one resume's details and lets the viewer act on it: view contact details, call, open a QQ
 * chat, report, collect, chat and invite. onCreate reads the id, sn and rid extras, binds the
 * views and both popups, then calls refreshViews. refreshViews fetches the resume on a worker
 * thread into the shared resumeInfo field and posts a message code to handler, which fills the
 * views on the main thread. Button actions start further worker threads that store their reply in
 * a result field before posting codes 1 to 6, and handler reads those fields. Dialling goes
 * through a confirm popup, contactType, callLabel and a runtime CALL_PHONE check.
 */
package com.quanolin.zpy.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.prefs.SpUtils;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.PopupHelper;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.ResumeInfo;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.TitleView;

/**
 * 简历详情
 */
public class ResumeActivity extends PopupMenuActivity implements OnClickListener {
	/**
	 * Created in onCreate before refreshViews starts the first fetch. It is called only from the
	 * worker Runnables below, never on the main thread.
	 */
	public RecruitApi2 apiClient;

	/**
	 * Null until loadResumeRunnable gets a non-null reply. It is written on a worker thread and
	 * read by handler and onClick. The report, collect and invite clicks check it for null first;
	 * the contact, phone and QQ clicks only appear after a load and read it directly.
	 */
	public ResumeInfo resumeInfo;// 简历详情
	/**
	 * Built in handler case 101 as AppSession.baseUrl + "/" + the resume's relative URL, for
	 * resumes shown as a web page.
	 */
	public String resumeUrl = "";// 简历网页地址
	/**
	 * Taken from the "id" extra as-is, so it is null when the extra is absent. It is passed to the
	 * detail, contact, report and collect calls.
	 */
	public String resumeId = "";// 简历ID
	/**
	 * Falls back to "" when the "ressn" extra is missing. resumeRid does not, and can be null.
	 */
	public String resumeSn = "";// 简历sn
	public String resumeRid = "";// 简历rid
	/**
	 * Set by the confirm button to "手机号码" or "固定号码" and read by dialSelectedNumber. It is a field
	 * because the dial can be deferred until onRequestPermissionsResult, after the click handler
	 * has returned.
	 */
	public String callLabel = "";// 拨打电话标签
	/**
	 * Set by the phone, landline and QQ clicks just before commonPopup opens, so the shared
	 * confirm button knows which action to run.
	 */
	public String contactType = "";// 联系方式类型

	// ************************************布局声明********************************************************
	public TitleView titleView;// 头部布局
	public LinearLayout weiresumeLl;// 微简历透明层
	public CircleImageView headIv;// 头像
	public ImageView sexIv;// 性别
	public TextView nameTv;// 姓名
	public TextView ageTv;// 年龄
	public TextView heightTv;// 身高
	public TextView marriageTv;// 婚姻状况
	public TextView updateTimeTv;// 简历更新时间
	public TextView educationTv;// 学历要求
	public TextView experienceTv;// 工作年限
	public TextView majorTv;// 专业类别
	public TextView schoolTagTv;// 毕业院校
	public TextView computerLevelTv;// 电脑水平
	public TextView englishLevelTv;// 英语水平
	public TextView livingTv;// 现居住地
	public TextView nativePlaceTv;// 籍贯
	public TextView operatingPostTv;// 操作职位
	public TextView workplaceTv;// 工作地
	public TextView jobStatusTv;// 工作状况
	public TextView salaryRequirementsTv;// 期望薪资
	public TextView jobTypeTv;// 期望工作类型
	public TextView industryTv;// 期望从事行业
	public TextView additionalRemarksTv;// 补充备注
	public TextView additionalLdTv;// 亮点
	/**
	 * Each resume section has an outer container, an inner content layout and a no-data hint.
	 * handler hides all three when the section text is empty and shows the first two when it is
	 * present.
	 */
	public LinearLayout trainingLls;// 培训牵扯布局
	public LinearLayout trainingLl;// 培训布局
	public TextView trainingTv;// 培训经历
	public LinearLayout trainingNohintLl;// 暂无培训经历信息布局
	public LinearLayout skillsLls;// 专业技能牵扯布局
	public LinearLayout skillsLl;// 技能布局
	public TextView skillsTv;// 专业技能
	public LinearLayout skillsNohintLl;// 暂无专业技能信息布局
	public TextView skillsNohintTv;// 暂无专业技能信息布局
	public LinearLayout zhengshuLls;// 证书牵扯布局
	public LinearLayout zhengshuLl;// 证书布局
	public TextView zhengshuTv;// 证书信息
	public LinearLayout zhengshuNohintLl;// 暂无证书信息布局
	public TextView zhengshuNohintTv;
	public LinearLayout experienceLls;// 工作经验牵扯布局
	public LinearLayout experienceLl;// 工作经验布局
	public TextView experiencesTv;// 工作经验信息
	public LinearLayout experienceNohintLl;// 暂无工作经验信息布局
	public LinearLayout selfassessmentLls;// 自我评价牵扯布局
	public LinearLayout selfassessmentLl;// 自我评价布局
	public TextView selfassessmentTv;// 自我评价信息
	public LinearLayout selfassessmentNohintLl;// 暂无自我评价信息布局
	public TextView lookTimeTv;// 查看次数
	/**
	 * Made visible by refreshViews for guests and job seekers, and by handler when the server
	 * reports "未登录".
	 */
	public LinearLayout notMemberLl;// 您不是会员，登录或注册即可解锁此次查看机会
	public TextView lookTimeAltTv;// 更多信息
	public TextView loginTv;// 登录
	public TextView registerTv;// 注册
	/**
	 * Panel for membership status text. handler fills it for monthly members and for the expired,
	 * paused and certification states.
	 */
	public LinearLayout monthMemberLl;// 按会员月
	public TextView monthMemberTv;
	public TextView monthLookContactTv;// 开通会员
	public TextView qqTv;// QQ
	/**
	 * Panel for count-based members and the "已过期" state; its button also runs the contact lookup.
	 */
	public LinearLayout quantityMemberLl;// 按数量会员
	public TextView quantityMemberTv;
	public TextView quantityLookContactTv;// 查看联系方式
	/**
	 * Hidden until the server reports "已查看" or a contact lookup succeeds (handler case 1).
	 */
	public LinearLayout lookContactWayLl;// 查看联系方式布局
	public TextView namesTv;// 姓名
	public TextView phoneNumberTv;// 手机号码
	public TextView phoneNumbersTv;// 点击以下拔打电话
	public TextView phoneTv;// 固定号码
	public TextView phonesTv;// 点击以下拔打电话
	public TextView qqsTv;// QQ号码
	public TextView emailTv;// E_mail
	public TextView indexTv;// 主页
	public TextView addressTv;// 地址
	public LinearLayout reportLl;// 举报
	public LinearLayout collectLl;// 收藏
	public ImageView collectIv;
	public TextView collectTv;// 收藏
	public LinearLayout talkLl;// 聊天
	public LinearLayout invitedLl;// 邀请
	/**
	 * Shown by refreshViews only for a logged-in user whose userType is not 1; hidden for guests
	 * and job seekers.
	 */
	public LinearLayout moveLl;
	public LinearLayout bottomLl;// 底部布局
	public TextView bottomLoginTv;// 目前为求职者简历，请登录
	public TextView bottomRegisterTv;// 注册

	/**
	 * Shown instead of weiresumeLls when the resume's isvip is "Y"; handler makes exactly one of
	 * the two visible.
	 */
	public WebView webView;// 简历详情布局
	public LinearLayout weiresumeLls;// 微简历布局

	public PopupWindow commonPopup;// 通用弹框
	public View commonPopupView;// 通用弹框视图
	public TextView commonDialogBox;// 弹框
	public TextView commonCancelTv;// 取消
	public TextView commonConfirmTv;// 确定
	public LinearLayout commonLl;// 布局

	public PopupWindow knowPopup;// 已知弹框
	public View knowPopupView;// 已知弹框视图
	public TextView knowTitleTv;// 弹窗文字
	public TextView knowConfirmTv;// 确定
	public LinearLayout knowLl;// 布局

	/**
	 * Created in onCreate after initCommonPopup. It is used to show and dismiss knowPopup;
	 * commonPopup is shown and dismissed directly.
	 */
	public PopupHelper dataHelper;
	/**
	 * Set true by handler case 102 so that confirming knowPopup closes the screen. Set false by
	 * case 6 so a chat refusal only dismisses the popup.
	 */
	public boolean shouldFinish = false;// 是否应该结束

	/**
	 * 初始化简历页面控件
	 */
	public final void initResumeViews() {

		// *****************************头部*******************************************************

		// 头部布局视图
		titleView = (TitleView) findViewById(R.id.resume_titleview);
		// The header's left button uses the same broadcast-then-finish listener as the system back
		// key, so both exits send ACTION_RESUME_CLOSED.
		titleView.setleftListener(backClickListener);
		// 微简历布局视图
		weiresumeLl = (LinearLayout) findViewById(R.id.resume_weiresume_ll);
		// 基本信息布局视图
		headIv = (CircleImageView) findViewById(R.id.resume_head_iv);
		sexIv = (ImageView) findViewById(R.id.resume_sex_iv);
		nameTv = (TextView) findViewById(R.id.resume_name_tv);
		ageTv = (TextView) findViewById(R.id.resume_age_tv);
		heightTv = (TextView) findViewById(R.id.resume_rise_tv);
		marriageTv = (TextView) findViewById(R.id.resume_marriage_tv);
		updateTimeTv = (TextView) findViewById(R.id.resume_update_time_tv);
		// 求职意向布局视图
		educationTv = (TextView) findViewById(R.id.resume_education_tv);
		experienceTv = (TextView) findViewById(R.id.resume_experience_tv);
		majorTv = (TextView) findViewById(R.id.resume_major_tv);
		schoolTagTv = (TextView) findViewById(R.id.resume_schooltag_tv);
		computerLevelTv = (TextView) findViewById(R.id.resume_computer_level_tv);
		englishLevelTv = (TextView) findViewById(R.id.resume_english_level_tv);
		livingTv = (TextView) findViewById(R.id.resume_living_tv);
		nativePlaceTv = (TextView) findViewById(R.id.resume_native_place_tv);
		operatingPostTv = (TextView) findViewById(R.id.resume_operating_post_tv);
		workplaceTv = (TextView) findViewById(R.id.resume_workplace_tv);
		jobStatusTv = (TextView) findViewById(R.id.resume_job_status_tv);
		salaryRequirementsTv = (TextView) findViewById(R.id.resume_salary_requirements_tv);
		jobTypeTv = (TextView) findViewById(R.id.resume_job_type_tv);
		industryTv = (TextView) findViewById(R.id.resume_industry_tv);
		additionalRemarksTv = (TextView) findViewById(R.id.resume_additional_remarks_tv);
		additionalLdTv = (TextView) findViewById(R.id.resume_additional_ld_tv);
		// 培训经历布局视图
		moveLl = (LinearLayout) findViewById(R.id.resume_movell);
		trainingLls = (LinearLayout) findViewById(R.id.resume_training_lls);
		trainingLl = (LinearLayout) findViewById(R.id.resume_training_ll);
		trainingTv = (TextView) findViewById(R.id.resume_training_tv);
		trainingNohintLl = (LinearLayout) findViewById(R.id.resume_training_nohint_ll);
		TextView trainingNohintTv = (TextView) findViewById(R.id.resume_training_nohint_tv);
		// 专业技能布局视图
		skillsLls = (LinearLayout) findViewById(R.id.resume_skills_lls);
		skillsLl = (LinearLayout) findViewById(R.id.resume_skills_ll);
		skillsTv = (TextView) findViewById(R.id.resume_skills_tv);
		skillsNohintLl = (LinearLayout) findViewById(R.id.resume_skills_nohint_ll);
		skillsNohintTv = (TextView) findViewById(R.id.resume_skills_nohint_tv);
		// 证书布局视图
		zhengshuLls = (LinearLayout) findViewById(R.id.resume_zhneshu_lls);
		zhengshuLl = (LinearLayout) findViewById(R.id.resume_zhengshu_ll);
		zhengshuTv = (TextView) findViewById(R.id.resume_zhengshu_tv);
		zhengshuNohintLl = (LinearLayout) findViewById(R.id.resume_zhengshu_nohint_ll);
		zhengshuNohintTv = (TextView) findViewById(R.id.resume_zhengshu_nohint_tv);
		// 工作经验布局视图
		experienceLls = (LinearLayout) findViewById(R.id.resume_experience_lls);
		experienceLl = (LinearLayout) findViewById(R.id.resume_experience_ll);
		experiencesTv = (TextView) findViewById(R.id.resume_experiences_tv);
		experienceTv = (TextView) findViewById(R.id.resume_experience_tv);
		experienceNohintLl = (LinearLayout) findViewById(R.id.resume_experience_nohint_ll);
		TextView experienceNohintTv = (TextView) findViewById(R.id.resume_experience_nohint_tv);
		// 自我评价布局视图
		selfassessmentLls = (LinearLayout) findViewById(R.id.resume_selfassessment_lls);
		selfassessmentLl = (LinearLayout) findViewById(R.id.resume_selfassessment_ll);
		selfassessmentTv = (TextView) findViewById(R.id.resume_selfassessment_tv);
		selfassessmentNohintLl = (LinearLayout) findViewById(R.id.resume_selfassessment_nohint_ll);
		TextView selfassessmentNohintTv = (TextView) findViewById(R.id.resume_selfassessment_nohint_tv);

		lookTimeTv = (TextView) findViewById(R.id.resume_look_time_tv);// 查看次数
		notMemberLl = (LinearLayout) findViewById(R.id.resume_not_member_ll);
		TextView notMemberTv = (TextView) findViewById(R.id.resume_not_member_tv);
		lookTimeAltTv = (TextView) findViewById(R.id.resume_look_time_tvs);
		loginTv = (TextView) findViewById(R.id.resume_login_tv);
		registerTv = (TextView) findViewById(R.id.resume_register_tv);
		monthMemberLl = (LinearLayout) findViewById(R.id.resume_month_member_ll);
		monthMemberTv = (TextView) findViewById(R.id.resume_month_member_tv);
		monthLookContactTv = (TextView) findViewById(R.id.resume_month_look_contact_tv);
		quantityMemberLl = (LinearLayout) findViewById(R.id.resume_quantity_member_ll);
		quantityMemberTv = (TextView) findViewById(R.id.resume_quantity_member_tv);
		quantityLookContactTv = (TextView) findViewById(R.id.resume_quantity_look_contact_tv);

		lookContactWayLl = (LinearLayout) findViewById(R.id.resume_look_contact_way_ll);
		namesTv = (TextView) findViewById(R.id.resume_names_tv);
		phoneNumberTv = (TextView) findViewById(R.id.resume_phone_number_tv);
		phoneNumbersTv = (TextView) findViewById(R.id.resume_phone_numbers_tv);
		phoneTv = (TextView) findViewById(R.id.resume_phone_tv);
		phonesTv = (TextView) findViewById(R.id.resume_phones_tv);
		qqTv = (TextView) findViewById(R.id.resume_qq_tv);
		qqsTv = (TextView) findViewById(R.id.resume_qqs_tv);
		emailTv = (TextView) findViewById(R.id.resume_email_tv);
		indexTv = (TextView) findViewById(R.id.resume_index_tv);
		addressTv = (TextView) findViewById(R.id.resume_address_tv);
		reportLl = (LinearLayout) findViewById(R.id.resume_report_ll);
		collectLl = (LinearLayout) findViewById(R.id.resume_collect_ll);
		collectIv = (ImageView) findViewById(R.id.resume_collect_iv);
		collectTv = (TextView) findViewById(R.id.resume_collect_tv);
		talkLl = (LinearLayout) findViewById(R.id.resume_talk_ll);
		invitedLl = (LinearLayout) findViewById(R.id.resume_invited_ll);
		bottomLl = (LinearLayout) findViewById(R.id.resume_bottom_ll);
		bottomLoginTv = (TextView) findViewById(R.id.resume_bottom_tv1);
		bottomRegisterTv = (TextView) findViewById(R.id.resume_bottom_tv2);

		webView = (WebView) findViewById(R.id.resume_wb);
		weiresumeLls = (LinearLayout) findViewById(R.id.resume_weiresume_lls);

		// Only these fourteen views route to onClick. Other panels, such as moveLl, have no click
		// handler here.
		headIv.setOnClickListener(this);
		loginTv.setOnClickListener(this);
		registerTv.setOnClickListener(this);
		monthLookContactTv.setOnClickListener(this);
		quantityLookContactTv.setOnClickListener(this);
		phoneNumbersTv.setOnClickListener(this);
		phonesTv.setOnClickListener(this);
		qqsTv.setOnClickListener(this);
		reportLl.setOnClickListener(this);
		collectLl.setOnClickListener(this);
		talkLl.setOnClickListener(this);
		invitedLl.setOnClickListener(this);
		bottomLoginTv.setOnClickListener(this);
		bottomRegisterTv.setOnClickListener(this);

	}

	/**
	 * 初始化公共布局
	 */
	public final void initCommonPopup() {

		// Inflated with no parent. The popup is sized MATCH_PARENT, so the layout root commonLl
		// fills the screen and acts as the backdrop.
		commonPopupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		commonPopup = new PopupWindow(commonPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹窗内可点击
		commonPopup.setFocusable(true);
		// 设置弹窗外不可点击
		commonPopup.setOutsideTouchable(false);
		// 设置透明背景
		commonPopup.setBackgroundDrawable(new BitmapDrawable());
		commonDialogBox = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box);
		commonCancelTv = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		commonConfirmTv = (TextView) commonPopupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		commonLl = (LinearLayout) commonPopupView.findViewById(R.id.pw_common_ll);

		// The cancel button and the backdrop commonLl share one branch in commonClickListener, so
		// tapping outside the box behaves like cancel.
		commonCancelTv.setOnClickListener(commonClickListener);
		commonConfirmTv.setOnClickListener(commonClickListener);
		commonLl.setOnClickListener(commonClickListener);
	}

	/**
	 * 初始化已知布局
	 */

	public final void initKnowPopup() {

		// Built the same way as commonPopup. It is a one-button notice whose text handler sets
		// before showing it.
		knowPopupView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
		knowPopup = new PopupWindow(knowPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹窗内可点击
		knowPopup.setFocusable(true);
		// 设置弹窗外不可点击
		knowPopup.setOutsideTouchable(false);
		// 设置透明背景
		knowPopup.setBackgroundDrawable(new BitmapDrawable());
		knowTitleTv = (TextView) knowPopupView.findViewById(R.id.pw_know_title_tv);
		knowConfirmTv = (TextView) knowPopupView.findViewById(R.id.pw_know_confirm_tv);
		knowLl = (LinearLayout) knowPopupView.findViewById(R.id.pw_know_ll);

		// Only the confirm button can finish the activity. A backdrop tap on knowLl dismisses the
		// popup but leaves the screen open even when shouldFinish is true.
		knowConfirmTv.setOnClickListener(knowClickListener);
		knowLl.setOnClickListener(knowClickListener);
	}

	/**
	 * 返回按钮控件监听器（头部）
	 */
	public OnClickListener backClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Notifies receivers of ACTION_RESUME_CLOSED before closing.
			Intent intent = new Intent(AppSession.ACTION_RESUME_CLOSED);
			sendBroadcast(intent);
			finish();
		}
	};

	/**
	 * 已知弹框点击监听器
	 */

	public OnClickListener knowClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The knowLl branch ignores shouldFinish. Only pw_know_confirm_tv checks it, after
			// dismissing the popup.
			switch (v.getId()) {
			case R.id.pw_know_ll: // 弹窗外
				dataHelper.dismissPopup(knowPopup);
				break;
			case R.id.pw_know_confirm_tv: // 确定
				dataHelper.dismissPopup(knowPopup);
				if (shouldFinish) {
					finish();
				}
				break;
			}
		}
	};

	/**
	 * 通用弹框点击监听器
	 */
	public OnClickListener commonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_ll:
			case R.id.pw_common_dialog_box_cancel_tv: // 取消
				commonPopup.dismiss();
				break;
			case R.id.pw_common_dialog_box_confirm_tv: // 确定
				// The confirm button dispatches on contactType. Both phone labels set callLabel,
				// which dialSelectedNumber matches on, before the permission check. The QQ case
				// opens a chat link built from the resume's QQ number.
				switch (contactType) {
				case "手机":
					callLabel = "手机号码";
					ensureCallPermissionAndDial();
					break;
				case "固定":
					callLabel = "固定号码";
					ensureCallPermissionAndDial();
					break;
				case "QQ":
					String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + resumeInfo.getPqq() + "&version=1&src_type=web&web_src=http://wpa.b.qq.com";
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
					commonPopup.dismiss();
					break;
				}
				// Runs after every confirm branch, including a contactType that matches none of
				// the cases, so the dialog always closes on confirm.
				commonPopup.dismiss();
				break;
			}
		}
	};

	/**
	 * Created while the activity is constructed on the main thread, so every message is handled on
	 * the UI thread. Codes: 100 means no network or a failed load, 101 means the resume loaded,
	 * 102 means the detail call returned null. 1 and 2 are contact lookup success and failure, 3
	 * and 4 are cancel-collect, and 5 and 6 are the chat check.
	 */
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			// Any exception while filling views is caught and logged. A field that throws part-way
			// leaves the views below it unfilled but does not crash the screen.
			try {
				switch (message.what) {
				case 101: // 联网成功

					// Resumes flagged isvip "Y" are shown as a web page, with the loading layer
					// kept up until onPageFinished. Any other value shows the native layout and
					// hides the loading layer at once.
					if (resumeInfo.getIsvip().equals("Y")) {
						loadingLayout.setVisibility(View.VISIBLE);
						webView.setVisibility(View.VISIBLE);
						weiresumeLls.setVisibility(View.GONE);
						resumeUrl = AppSession.baseUrl + "/" + resumeInfo.getResumeurl();
						Log.v("ssssasas", resumeUrl);
						webView.getSettings().setJavaScriptEnabled(true);
						webView.loadUrl(resumeUrl);

						// The client is attached after loadUrl has started. Its onPageFinished is
						// the only place that hides the loading layer on the web-page path.
						webView.setWebViewClient(new WebViewClient() {
							// 结束
							@Override
							public void onPageFinished(WebView view, String url) {
								super.onPageFinished(view, url);
								loadingLayout.setVisibility(View.GONE);
							}

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								// Every link clicked inside the page is loaded into this same
								// WebView, so the viewer stays on this screen.
								view.loadUrl(url);
								return super.shouldOverrideUrlLoading(view, url);
							}

						});
					} else {

						weiresumeLls.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
						loadingLayout.setVisibility(View.GONE);
					}

					titleView.setTitleText(resumeInfo.getPperson());
					// The overlay layout is shown only for resumes whose first info field is
					// exactly "微简历".
					if (resumeInfo.getPinfo1().equals("微简历")) {
						weiresumeLl.setVisibility(View.VISIBLE);
					} else {
						weiresumeLl.setVisibility(View.GONE);
					}
					// The avatar is loaded only when an icon path is present; otherwise headIv
					// keeps its layout image.
					if (!resumeInfo.getPicon().equals("")) {
						GlideUtils.loadAvatar(ResumeActivity.this, resumeInfo.getPicon(), headIv);
					}
					// Any value other than "男" gets the women icon, including an empty one.
					if (resumeInfo.getPsex().equals("男")) {
						sexIv.setImageResource(R.drawable.personage_man);
					} else {
						sexIv.setImageResource(R.drawable.personage_women);
					}
					// "0001-01-01 00:00:00" is treated as never refreshed. Otherwise only the text
					// before the first space is shown, so a date-plus-time value displays just its
					// date part.
					if (resumeInfo.getPrefresh().equals("0001-01-01 00:00:00")) {
						updateTimeTv.setText("简历更新: 无");
					} else {
						String[] refreshParts = resumeInfo.getPrefresh().split(" ");
						if (!refreshParts[0].equals("")) {
							updateTimeTv.setText("简历更新: " + refreshParts[0]);
						}

					}
					nameTv.setText(resumeInfo.getPperson());
					if (!resumeInfo.getPbirthday().equals("")) {
						ageTv.setVisibility(View.VISIBLE);
						ageTv.setText(resumeInfo.getPbirthday());
					} else {
						ageTv.setVisibility(View.GONE);
					}
					if (!resumeInfo.getPtall().equals("")) {
						heightTv.setVisibility(View.VISIBLE);
						heightTv.setText(resumeInfo.getPtall() + "cm");
					} else {
						heightTv.setVisibility(View.GONE);
					}
					if (!resumeInfo.getPmarry().equals("")) {
						marriageTv.setVisibility(View.VISIBLE);
						marriageTv.setText(resumeInfo.getPmarry());
					} else {
						marriageTv.setVisibility(View.GONE);
					}
					educationTv.setText(resumeInfo.getPdegree());
					experienceTv.setText(resumeInfo.getPexpryears());
					if (!resumeInfo.getPmajor().equals("")) {
						majorTv.setText(resumeInfo.getPmajor());
					} else {
						majorTv.setText("暂无信息");
					}
					schoolTagTv.setText(resumeInfo.getPgraduate());
					if (!resumeInfo.getPcomputer().equals("")) {
						computerLevelTv.setText(resumeInfo.getPcomputer());
					} else {
						computerLevelTv.setText("暂无信息");
					}
					if (!resumeInfo.getPenglish().equals("")) {
						englishLevelTv.setText(resumeInfo.getPenglish());
					} else {
						englishLevelTv.setText("暂无信息");
					}
					livingTv.setText(resumeInfo.getPresidence());
					nativePlaceTv.setText(resumeInfo.getPnativeplace());
					operatingPostTv.setText(resumeInfo.getPjoboffice());
					workplaceTv.setText(resumeInfo.getPjobaddress());
					jobStatusTv.setText(resumeInfo.getPjobstatus());
					salaryRequirementsTv.setText(resumeInfo.getPjobmoney());
					jobTypeTv.setText(resumeInfo.getPjobtype());
					industryTv.setText(resumeInfo.getPhys());
					additionalRemarksTv.setText(resumeInfo.getPjobinfo());
					// Highlights are checked for null rather than for "", so an empty string
					// clears the field instead of showing "暂无信息".
					if (resumeInfo.getPhighlightss() != null) {
						additionalLdTv.setText(resumeInfo.getPhighlightss());
					} else {
						additionalLdTv.setText("暂无信息");
					}
					// For each optional section, empty text hides the whole section, including its
					// no-data hint. Non-empty text shows the container and content and sets the
					// text.
					if (resumeInfo.getPeduinfo().equals("")) {
						trainingLls.setVisibility(View.GONE);
						trainingLl.setVisibility(View.GONE);
						trainingNohintLl.setVisibility(View.GONE);
					} else {
						trainingLls.setVisibility(View.VISIBLE);
						trainingLl.setVisibility(View.VISIBLE);
						trainingNohintLl.setVisibility(View.GONE);
						trainingTv.setText(resumeInfo.getPeduinfo());
					}
					if (resumeInfo.getPjrzc().equals("")) {
						skillsLls.setVisibility(View.GONE);
						skillsLl.setVisibility(View.GONE);
						skillsNohintLl.setVisibility(View.GONE);
					} else {
						skillsLls.setVisibility(View.VISIBLE);
						skillsLl.setVisibility(View.VISIBLE);
						// Skills and certificates hide their hint TextView rather than the hint
						// layout that the other sections hide.
						skillsNohintTv.setVisibility(View.GONE);
						skillsTv.setText(resumeInfo.getPjrzc());
					}
					if (resumeInfo.getPcertificate().equals("")) {
						zhengshuLls.setVisibility(View.GONE);
						zhengshuLl.setVisibility(View.GONE);
						zhengshuNohintLl.setVisibility(View.GONE);
					} else {
						zhengshuLls.setVisibility(View.VISIBLE);
						zhengshuLl.setVisibility(View.VISIBLE);
						zhengshuNohintTv.setVisibility(View.GONE);
						zhengshuTv.setText(resumeInfo.getPcertificate());
					}
					if (resumeInfo.getPjoblog().equals("")) {
						experienceLls.setVisibility(View.GONE);
						experienceLl.setVisibility(View.GONE);
						experienceNohintLl.setVisibility(View.GONE);
					} else {
						experienceLls.setVisibility(View.VISIBLE);
						experienceLl.setVisibility(View.VISIBLE);
						experienceNohintLl.setVisibility(View.GONE);
						experiencesTv.setText(resumeInfo.getPjoblog());
					}
					if (resumeInfo.getPselfview().equals("")) {
						selfassessmentLls.setVisibility(View.GONE);
						selfassessmentLl.setVisibility(View.GONE);
						selfassessmentNohintLl.setVisibility(View.GONE);
					} else {
						selfassessmentLls.setVisibility(View.VISIBLE);
						selfassessmentLl.setVisibility(View.VISIBLE);
						selfassessmentNohintLl.setVisibility(View.GONE);
						selfassessmentTv.setText(resumeInfo.getPselfview());
					}
					lookTimeTv.setText(resumeInfo.getLookMsg());
					// The server's view state picks the contact area. "已查看" shows the contact
					// details, "未查看" shows a membership message, and "未登录" shows the login prompt.
					// Any other value changes nothing here.
					switch (resumeInfo.getLookStype()) {
					case "已查看":
						lookContactWayLl.setVisibility(View.VISIBLE);
						namesTv.setText(resumeInfo.getPperson());
						// When the mobile number is missing, its tap-to-call label is hidden. The
						// landline and QQ checks below follow the same rule, so their confirm
						// dialogs are reached only with a non-empty value.
						if (!resumeInfo.getPmb().equals("")) {
							phoneNumberTv.setText(resumeInfo.getPmb());
						} else {
							phoneNumberTv.setText("暂无信息");
							phoneNumbersTv.setVisibility(View.GONE);
						}
						if (!resumeInfo.getPtelphone().equals("")) {
							phoneTv.setText(resumeInfo.getPtelphone());
						} else {
							phoneTv.setText("暂无信息");
							phonesTv.setVisibility(View.GONE);
						}
						if (!resumeInfo.getPqq().equals("")) {
							qqTv.setText(resumeInfo.getPqq());
						} else {
							qqTv.setText("暂无信息");
							qqsTv.setVisibility(View.GONE);
						}
						if (!resumeInfo.getPemail().equals("")) {
							emailTv.setText(resumeInfo.getPemail());
						} else {
							emailTv.setText("暂无信息");
						}

						if (!resumeInfo.getPhost().equals("")) {
							indexTv.setText(resumeInfo.getPhost());
						} else {
							indexTv.setText("暂无信息");
						}

						if (!resumeInfo.getPaddress().equals("")) {
							addressTv.setText(resumeInfo.getPaddress());
						} else {
							addressTv.setText("暂无信息");
						}
						break;

					case "未查看":
						// The button text matches what onClick does with the same isopenvip flag.
						// "Y" opens the membership screen; any other value runs the contact
						// lookup.
						if (resumeInfo.getIsopenvip().equals("Y")) {
							monthLookContactTv.setVisibility(View.VISIBLE);
							monthLookContactTv.setText("自助开通会员");
						} else {
							monthLookContactTv.setVisibility(View.VISIBLE);
							monthLookContactTv.setText("查看联系方式");
						}
						// These membership checks are separate if statements on vipStype. lookData
						// holds '|'-separated parts: for "d|15", set[0] is "d" and shows as the
						// expiry, and set[1] is "15" and shows as 15 days left. A value without a
						// '|' makes set[1] throw, which the outer catch logs.
						if (resumeInfo.getVipStype().equals("按月会员")) {
							// Site name read from preferences, defaulting to "" when unset.
							String name = String.valueOf(SpUtils.get(ResumeActivity.this, "sitename", ""));
							monthMemberLl.setVisibility(View.VISIBLE);
							String[] set = resumeInfo.getLookData().split("\\|");
							String string = "您好，您的会员有效期至: <font color=\"#ff8800\">" + set[0] + "</font>，距离会员失效还有<font color=\"#3d8ee8\"> " + set[1]
									+ "天</font>，感谢您对" + name + "的支持";
							monthMemberTv.setText(Html.fromHtml(string));
						}
						if (resumeInfo.getVipStype().equals("按量会员")) {
							quantityMemberLl.setVisibility(View.VISIBLE);
							// Only the first part is used, as the remaining view count. For
							// lookData "3|x" the text reads "您还有 3次查看机会".
							String set = resumeInfo.getLookData().split("\\|")[0];
							String string = "<span style=\"text-align:center\">您还有 " + set + "次查看机会，点击查看联系方式</span>";
							quantityMemberTv.setText(Html.fromHtml(string));
						}
						// The expired state shows the server's own message text instead of parsing
						// lookData.
						if (resumeInfo.getVipStype().equals("已过期")) {
							quantityMemberLl.setVisibility(View.VISIBLE);
							quantityMemberTv.setText(resumeInfo.getVipMsg());
						}
						// Here set[0] is the remaining count and set[1] is the service phone
						// number, which is appended after the styled span.
						if (resumeInfo.getVipStype().equals("按量会员失效")) {
							monthMemberLl.setVisibility(View.VISIBLE);
							String[] set = resumeInfo.getLookData().split("\\|");
							String string = "<span style=\"text-align:center\">您还有 " + set[0] + "次查看机会，继续使用请与我们的客服联系，联系电话：</span>" + set[1];
							monthMemberTv.setText(Html.fromHtml(string));
						}
						// For the expired, paused and certification states below, lookData's first
						// part is the service phone number, shown in orange.
						if (resumeInfo.getVipStype().equals("按月会员失效")) {
							monthMemberLl.setVisibility(View.VISIBLE);
							String[] set = resumeInfo.getLookData().split("\\|");
							String string = "您的会员状态已超过有效期，继续使用请与我们的客服联系。联系电话：" + " <font color=\"#ff8800\">" + set[0] + "</font>";
							monthMemberTv.setText(Html.fromHtml(string));
						}
						if (resumeInfo.getVipStype().equals("暂停使用")) {

							monthMemberLl.setVisibility(View.VISIBLE);
							String[] set = resumeInfo.getLookData().split("\\|");
							String string = "尊敬的用户，您的会员状态 暂停使用，如需继续使用请联系客服人员。联系电话："
									+ " <font color=\"#ff8800\">" + set[0] + "</font>";
							monthMemberTv.setText(Html.fromHtml(string));
							// The paused state also shows the contact button, labelled "查看联系方式".
							monthLookContactTv.setVisibility(View.VISIBLE);
							monthLookContactTv.setText("查看联系方式");
						}
						if (resumeInfo.getVipStype().equals("已认证")) {
							monthMemberLl.setVisibility(View.VISIBLE);
							String[] set = resumeInfo.getLookData().split("\\|");
							String string = "尊敬的用户，您的会员状态：已认证，暂无查看联系方式权限，请与我们的客服联系。联系电话："
									+ " <font color=\"#ff8800\">" + set[0] + "</font>";
							monthMemberTv.setText(Html.fromHtml(string));
						}
						if (resumeInfo.getVipStype().equals("未认证")) {
							monthMemberLl.setVisibility(View.VISIBLE);
							String[] set = resumeInfo.getLookData().split("\\|");
							String string = "尊敬的用户，您的会员状态 未认证，暂无查看联系方式权限，请与我们的客服联系。联系电话："
									+ " <font color=\"#ff8800\">" + set[0] + "</font>";
							monthMemberTv.setText(Html.fromHtml(string));
						}
						break;
					case "未登录":
						notMemberLl.setVisibility(View.VISIBLE);
						break;
					}
					// The star icon, label and colour follow isFav; only "Y" counts as collected.
					if (resumeInfo.getIsFav().equals("Y")) {
						collectIv.setImageResource(R.drawable.common_collect_tone);
						collectTv.setText("已收藏");
						collectTv.setTextColor(getResources().getColor(R.color.common_tone));
					} else {
						collectIv.setImageResource(R.drawable.common_collect_gray);
						collectTv.setText("收藏");
						collectTv.setTextColor(getResources().getColor(R.color.common_six));
					}
					break;

				case 100: // 联网失败
					// Covers both no network and a failed detail load, and only clears the loading
					// layer; no message is shown.
					loadingLayout.setVisibility(View.GONE);
					break;
				case 102: // 数据出错
					Log.i("sss", "sss");
					// A null detail result shows this notice anchored on indexTv. shouldFinish
					// makes the confirm button close the activity.
					knowTitleTv.setText("该简历未通过管理员审核，暂时不能查看");
					dataHelper.showPopup(knowPopup, indexTv);
					loadingLayout.setVisibility(View.GONE);
					shouldFinish = true;
					break;
				case 1:
					// A successful lookup hides both membership panels, opens the contact area and
					// reloads the resume so its contact fields are filled from the new state.
					monthMemberLl.setVisibility(View.GONE);
					quantityMemberLl.setVisibility(View.GONE);
					lookContactWayLl.setVisibility(View.VISIBLE);
					refreshViews();
					break;
				case 2:
					// Shows the server message when there was a reply, else a fixed failure text.
					ToastUtil.show(ResumeActivity.this, contactResult != null ? contactResult.getMsg() : "查看联系方式失败");
					break;
				case 3:
					ToastUtil.show(ResumeActivity.this, "取消收藏成功");
					// After un-collecting, the resume is reloaded so isFav and the star update.
					// Other screens are told through ACTION_FAVORITE_CHANGED.
					refreshViews();
					Intent intent = new Intent(AppSession.ACTION_FAVORITE_CHANGED);
					sendBroadcast(intent);
					break;
				case 4:
					ToastUtil.show(ResumeActivity.this, cancelCollectResult != null ? cancelCollectResult.getMsg() : "取消收藏失败");
					break;
				case 5:
					// The chat screen gets the candidate's name and the resume id as "pid".
					Intent chatIntent = new Intent(ResumeActivity.this, ChatEnterpriseActivitys.class);
					chatIntent.putExtra("name", resumeInfo.getPperson());
					chatIntent.putExtra("pid", resumeInfo.getId());
					startActivity(chatIntent);
					break;
				case 6:
					knowTitleTv.setText(chatResult != null ? chatResult.getMsg() : "暂时无法聊天，请稍后重试");
					// Shows the refusal reason. shouldFinish is cleared so confirming only
					// dismisses the notice.
					knowPopup.showAtLocation(weiresumeLl, Gravity.CENTER, -2, -2);
					shouldFinish = false;
					break;

				}

			} catch (Exception ex) {
				Log.i("Exception", "handleMessage: " + ex.toString());
			}
		}
	};

	/**
	 * Runs on a new thread per refreshViews call. resumeInfo is assigned before 101 is posted, so
	 * handler always reads the fresh value. A null reply posts 102, and an exception or no network
	 * posts 100.
	 */
	public Runnable loadResumeRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ResumeActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				Log.i("id", resumeId);
				Log.i("ressn", resumeSn);
				Log.i("rid", resumeRid);
				resumeInfo = apiClient.getResumeDetail(resumeId, resumeSn, resumeRid);
				if (resumeInfo != null) {
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(102);
				}
			} catch (Exception ex) {
				Log.v("职位详情", ex.toString());
				handler.sendEmptyMessage(100);
			}
		}
	};

	public CommonJsonResult contactResult;

	/**
	 * Success requires a non-null reply whose success flag is "Y"; anything else posts 2. With no
	 * network it posts 100, which only hides the loading layer, so the user gets no toast.
	 */
	public Runnable contactRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ResumeActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}
				// Sends the resume id together with the jid field from the loaded resume, so this
				// needs a completed load.
				contactResult = apiClient.viewContactWay(resumeId, resumeInfo.getJid());
				if (contactResult != null && contactResult.getSuccess().equals("Y")) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			} catch (Exception ex) {
				Log.v("查看简历联系方式", ex.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};

	public CommonJsonResult cancelCollectResult;

	/**
	 * Unlike the other Runnables it does no network check first; a failed call is caught and
	 * reported as code 4.
	 */
	public Runnable cancelCollectRunnable = new Runnable() {

		@Override
		public void run() {
			try {

				Log.i("简历id", resumeInfo.getJid());
				// The "remove" type with the resume's jid is what un-collects; collecting goes
				// through MyEnterpriseCollectActivity instead.
				cancelCollectResult = apiClient.cancelResumeCollectByType("remove", resumeInfo.getJid());
				if (cancelCollectResult != null && cancelCollectResult.getSuccess().equals("Y")) {
					handler.sendEmptyMessage(3);
				} else {
					handler.sendEmptyMessage(4);
				}
			} catch (Exception ex) {
				Log.v("取消收藏简历", ex.toString());
				handler.sendEmptyMessage(4);
			}
		}
	};

	public CommonJsonResult chatResult;
	/**
	 * A reply whose success flag is not "Y" posts 6 with the server message. An exception also
	 * posts 6, and handler falls back to fixed text when chatResult is null.
	 */
	public Runnable chatRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(ResumeActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				}

				chatResult = apiClient.checkChatAvailable2(resumeInfo.getId());

				if (chatResult.getSuccess().equals("Y")) {
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(6);
				}
			} catch (Exception ex) {
				Log.v("企业是否可以和求职聊天", ex.toString());
				handler.sendEmptyMessage(6);
			}
		}
	};

	/**
	 * Shows the loading layer, starts a fresh detail fetch and, without waiting, sets the panels
	 * for the user state. A guest or a job seeker (userType 1) gets the login prompt and bottom
	 * bar; anyone else gets moveLl and the "联系方式" label. It is called from onCreate, onRestart and
	 * handler cases 1 and 3.
	 */
	public final void refreshViews() {
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(loadResumeRunnable).start();
		if (AppSession.currentUser == null) {
			bottomLl.setVisibility(View.VISIBLE);
			notMemberLl.setVisibility(View.VISIBLE);
			moveLl.setVisibility(View.GONE);
			lookTimeAltTv.setText("更多信息");

		} else {

			if (AppSession.userType == 1) {
				moveLl.setVisibility(View.GONE);
				lookTimeAltTv.setText("更多信息");
				notMemberLl.setVisibility(View.VISIBLE);
				bottomLl.setVisibility(View.VISIBLE);
			} else {
				lookTimeAltTv.setText("联系方式");
				notMemberLl.setVisibility(View.GONE);
				moveLl.setVisibility(View.VISIBLE);
				bottomLl.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resume);
		// The extras must be read before refreshViews, because loadResumeRunnable sends these
		// three values.
		resumeId = getIntent().getStringExtra("id");
		resumeSn = getIntent().getStringExtra("ressn") == null ? "" : getIntent().getStringExtra("ressn");
		resumeRid = getIntent().getStringExtra("rid");
		Log.i("ressn", resumeSn + "***");
		Log.i("rid", resumeRid + "****");
		apiClient = new RecruitApi2();

		// The views, both popups and dataHelper are all set up before refreshViews starts the
		// fetch, because handler's replies use them.
		initResumeViews();
		initViews();
		initCommonPopup();
		dataHelper = new PopupHelper(this);
		initKnowPopup();
		refreshViews();

	}

	/***
	 * 判断手机是否安装某个应用
	 * 
	 * @param context
	 *            上下文对象
	 * @param packageName
	 *            包名
	 * @return true 表示已安装，false 表示 未安装
	 */
	public final static boolean isAppInstalled(Context context, String packageName) {
		// getApplicationInfo throws NameNotFoundException for an unknown package, which is mapped
		// to false. GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept.
		try {
			context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The avatar click has no action. The login and register entries here and in the bottom
		// bar open the same screens with the same extras.
		switch (v.getId()) {
		case R.id.resume_head_iv:

			break;
		case R.id.resume_login_tv:
			intent = new Intent(ResumeActivity.this, LoginJobseekerActivity.class);
			intent.putExtra("register_type", 2);
			startActivity(intent);
			break;
		case R.id.resume_register_tv:
			intent = new Intent(ResumeActivity.this, RegisterActivity.class);
			intent.putExtra("login_type", 2);
			startActivity(intent);
			break;
		case R.id.resume_month_look_contact_tv:
			// Both contact buttons behave the same: "Y" opens the membership screen, otherwise the
			// contact lookup runs on a new thread.
			if (resumeInfo.getIsopenvip().equals("Y")) {
				intent = new Intent(ResumeActivity.this, EnterpriseKaitonghuiyuanActivity.class);
				startActivity(intent);
			} else {
				new Thread(contactRunnable).start();
			}
			break;
		case R.id.resume_quantity_look_contact_tv:
			if (resumeInfo.getIsopenvip().equals("Y")) {
				intent = new Intent(ResumeActivity.this, EnterpriseKaitonghuiyuanActivity.class);
				startActivity(intent);
			} else {
				new Thread(contactRunnable).start();
			}
			break;
		case R.id.resume_phone_numbers_tv:
			// The confirm dialog opens only when a number exists. The chosen type is stored in
			// contactType for the shared confirm button.
			if (!resumeInfo.getPmb().equals("")) {

				contactType = "手机";
				commonDialogBox.setText("确定要拨打此求职者电话吗？");
				commonPopup.showAtLocation(v, Gravity.CENTER, -2, -2);
			}
			break;
		case R.id.resume_phones_tv:
			if (!resumeInfo.getPtelphone().equals("")) {
				contactType = "固定";
				commonDialogBox.setText("确定要拨打此求职者电话吗？");
				commonPopup.showAtLocation(v, Gravity.CENTER, -2, -2);
			}
			break;
		case R.id.resume_qqs_tv:
			// The QQ chat dialog is offered only when the mobile QQ package is installed;
			// otherwise a toast asks the user to install it.
			boolean appInstalled = isAppInstalled(this, "com.tencent.mobileqq");
			if (appInstalled) {
				contactType = "QQ";
				commonDialogBox.setText("确定要跟此求职者交谈吗？");
				commonPopup.showAtLocation(v, Gravity.CENTER, -2, -2);
			} else {
				ToastUtil.show(this, "请安装手机QQ客户端");
			}
			break;
		// Guests are sent to login and job seekers get a toast. Other users open the report screen
		// only once a resume has loaded.
		case R.id.resume_report_ll:
			if (AppSession.currentUser == null) {
				intent = new Intent(ResumeActivity.this, LoginJobseekerActivity.class);
				intent.putExtra("register_type", 2);
				startActivity(intent);
			} else {
				if (AppSession.userType == 1) {
					ToastUtil.show(ResumeActivity.this, "由于你是求职者身份，所以无法举报该简历");
				} else {
					if (resumeInfo == null) {
						break;
					}
					intent = new Intent(ResumeActivity.this, ResumeReportActivity.class);
					intent.putExtra("jwsns", resumeId);
					intent.putExtra("name", resumeInfo.getPperson());
					startActivity(intent);
				}
			}
			break;
		case R.id.resume_collect_ll:
			if (AppSession.currentUser == null) {
				intent = new Intent(ResumeActivity.this, LoginJobseekerActivity.class);
				intent.putExtra("register_type", 2);
				startActivity(intent);
			} else {
				if (resumeInfo == null) {
					break;
				}
				// Un-collecting runs in place, while collecting opens a separate screen with the
				// resume id and jid. Both require userType 2. Any other combination gets the
				// job-seeker toast, including userType values other than 1 or 2 and isFav values
				// other than "Y" or "N".
				if (resumeInfo.getIsFav().equals("Y") && AppSession.userType == 2) {
					new Thread(cancelCollectRunnable).start();
				} else if (resumeInfo.getIsFav().equals("N") && AppSession.userType == 2) {
					intent = new Intent(ResumeActivity.this, MyEnterpriseCollectActivity.class);
					intent.putExtra("jwsns", resumeId);
					intent.putExtra("ressns", resumeInfo.getJid());
					startActivity(intent);
				} else {
					ToastUtil.show(ResumeActivity.this, "由于你是求职者身份，所以无法收藏该简历");
				}
			}

			break;
		case R.id.resume_talk_ll:
			if (AppSession.currentUser == null) {
				intent = new Intent(ResumeActivity.this, LoginJobseekerActivity.class);
				intent.putExtra("register_type", 2);
				startActivity(intent);
			} else {

				// Only non-job-seekers reach chatRunnable, whose reply decides between opening the
				// chat (5) and showing a refusal (6).
				if (AppSession.userType == 1) {
					ToastUtil.show(ResumeActivity.this, "由于你是求职者身份，所以无法对该求职者进行聊天");
				} else {
					new Thread(chatRunnable).start();
				}

			}

			break;
		case R.id.resume_invited_ll:
			if (AppSession.currentUser == null) {
				intent = new Intent(ResumeActivity.this, LoginJobseekerActivity.class);
				intent.putExtra("register_type", 2);
				startActivity(intent);
			} else {
				if (AppSession.userType == 1) {
					ToastUtil.show(ResumeActivity.this, "由于你是求职者身份，所以无法邀请该求职者面试");
				} else {
					// The invitation screen needs the loaded resume's id, so nothing happens
					// before the first load finishes.
					if (resumeInfo == null) {
						break;
					}
					intent = new Intent(ResumeActivity.this, MyEnterpriseInvitedActivity.class);
					intent.putExtra("selectid", resumeInfo.getId());
					startActivity(intent);
				}
			}

			break;

		case R.id.resume_bottom_tv1:
			intent = new Intent(ResumeActivity.this, LoginJobseekerActivity.class);
			intent.putExtra("register_type", 2);
			startActivity(intent);
			break;
		case R.id.resume_bottom_tv2:
			intent = new Intent(ResumeActivity.this, RegisterActivity.class);
			intent.putExtra("login_type", 2);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Starts an ACTION_CALL for the number named by callLabel, which requires CALL_PHONE. It is
	 * reached only through ensureCallPermissionAndDial or the permission callback. An empty number
	 * or any other label returns without dialling.
	 */
	public final void dialSelectedNumber() {
		switch (callLabel) {
		case "固定号码":
			if (resumeInfo.getPtelphone().equals("")) {
				return;
			}
			Intent landlineIntent = new Intent();
			landlineIntent.setAction(Intent.ACTION_CALL);
			landlineIntent.setData(Uri.parse("tel:" + resumeInfo.getPtelphone()));
			startActivity(landlineIntent);
			Log.i(callLabel, resumeInfo.getPtelphone());
			break;
		case "手机号码":
			if (resumeInfo.getPmb().equals("")) {
				return;
			}
			Intent mobileIntent = new Intent();
			mobileIntent.setAction(Intent.ACTION_CALL);
			mobileIntent.setData(Uri.parse("tel:" + resumeInfo.getPmb()));
			startActivity(mobileIntent);
			Log.i(callLabel, resumeInfo.getPmb());
			break;
		default:
			break;
		}
	}

	/**
	 * There are three outcomes. With the permission granted it dials at once. If the user has
	 * denied it before, it shows a toast and opens this app's settings page without dialling.
	 * Otherwise it requests the permission with code 111, and the dial happens in
	 * onRequestPermissionsResult.
	 */
	public final void ensureCallPermissionAndDial() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			Log.i("当前没有权限", "当前没有权限");
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
				ToastUtil.show(ResumeActivity.this, "请先同意电话权限后才能拨打电话！");

				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			} else {
				Log.i("正在申请权限", "正在申请权限");
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, 111);
			}
		} else {
			dialSelectedNumber();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 111:
			// An empty grantResults, as when the request is interrupted, is treated as a refusal.
			// callLabel still holds the choice made before the request, so dialSelectedNumber uses
			// it.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				dialSelectedNumber();
				Log.i("申请成功", "申请成功");
			} else {
				ToastUtil.show(ResumeActivity.this, "您当前拒绝了电话权限，请先同意电话权限后才能拨打电话！");
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Sends the same close broadcast as the header back button before the normal back
		// handling.
		Intent intent = new Intent(AppSession.ACTION_RESUME_CLOSED);
		sendBroadcast(intent);
		super.onBackPressed();
	}

	@Override
	public void onRestart() {
		// Reloads whenever the screen returns to the foreground, so changes made in the login,
		// collect, report or membership screens show up here.
		super.onRestart();
		refreshViews();
	}
}
