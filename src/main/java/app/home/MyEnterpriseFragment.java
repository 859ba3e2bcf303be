/*
 * Shows an enterprise account's "my" page: a header with company details and counters, a grid of
 * pinned items, and many tiles that each open another activity. Data comes from RecruitApi2 on
 * short-lived background threads. Each thread stores its result in a shared field and posts a
 * numbered message to messageHandler, which reads that field and updates the views on the
 * handler's thread. Loads start from onCreateView, onStart, onHiddenChanged and pull-to-refresh,
 * and the refresh tile runs a separate server call whose outcome is shown in a popup. initView
 * must run before any message is handled, because the handler uses the views it looks up.
 */
package app.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.StickyInformationAdapter;
import app.api.RecruitApi2;
import app.prefs.SpUtils;
import app.util.GlideUtils;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
import com.quanolin.zpy.activity.EnterpriseKaitonghuiyuanActivity;
import com.quanolin.zpy.activity.MyEnterpriseAccResumeActivity;
import com.quanolin.zpy.activity.MyEnterpriseCompanyAddressActivity;
import com.quanolin.zpy.activity.MyEnterpriseCompanyInfoActivity;
import com.quanolin.zpy.activity.MyEnterpriseCompanyPicActivity;
import com.quanolin.zpy.activity.MyEnterpriseConsultingManagementActivity;
import com.quanolin.zpy.activity.MyEnterpriseDepartmentActivity;
import com.quanolin.zpy.activity.MyEnterpriseHasSeenMeActivity;
import com.quanolin.zpy.activity.MyEnterpriseHaveEverSeenActivity;
import com.quanolin.zpy.activity.MyEnterpriseInterviewNoticeActivity;
import com.quanolin.zpy.activity.MyEnterpriseInvitedtoRecordActivity;
import com.quanolin.zpy.activity.MyEnterpriseLicenseActivity;
import com.quanolin.zpy.activity.MyEnterprisePaidListingActivity;
import com.quanolin.zpy.activity.MyEnterprisePositionManagementActivity;
import com.quanolin.zpy.activity.MyEnterprisePostaPositionActivity;
import com.quanolin.zpy.activity.MyEnterpriseRecommendResumeActivity;
import com.quanolin.zpy.activity.MyEnterpriseRecruitmentStatisticsActivity;
import com.quanolin.zpy.activity.MyEnterpriseReportActivity;
import com.quanolin.zpy.activity.MyEnterpriseResumeCollectionActivity;
import com.quanolin.zpy.activity.MyEnterpriseTomtextMessagingActivity;
import com.quanolin.zpy.activity.MyEnterpriseUpdatePassowrdActivity;
import com.quanolin.zpy.activity.MyEnterpriseUsageRecordActivity;
import com.quanolin.zpy.activity.MyEnterpriseVisualizeActivity;
import com.quanolin.zpy.activity.MyEnterpriseWeiResumeActivity;
import com.quanolin.zpy.activity.MySettingActivity;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.MyEnterpriseInfo;
import com.quanolin.zpy.model.MyStickyInformationInfo;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * The fragment is its own click listener: initView registers it on most tiles, and onClick
 * dispatches on the clicked view's id.
 */
@SuppressWarnings("deprecation")
@SuppressLint("InflateParams")
public class MyEnterpriseFragment extends Fragment implements OnClickListener {

	/**
	 * Title bar whose right icon opens settings through settingClickListener.
	 */
	public TitleView titleView;

	/* ================= 快捷入口 ================= */

	/**
	 * 面试通知
	 */
	public LinearLayout interviewNoticeLayout;

	/**
	 * Tile that opens MyEnterprisePaidListingActivity through onClick.
	 */
	public LinearLayout paidListingLayout;

	/**
	 * 微简历
	 */
	public LinearLayout weiResumeLayout;

	/**
	 * 简历收藏
	 */
	public LinearLayout resumeCollectionLayout;

	/**
	 * 企业信息
	 */
	public LinearLayout companyInfoLayout;

	/**
	 * 部门信息
	 */
	public LinearLayout departmentLayout;

	/**
	 * 企业地址
	 */
	public LinearLayout companyAddressLayout;

	/**
	 * 企业图片
	 */
	public LinearLayout companyPicLayout;

	/**
	 * Tile that opens MyEnterpriseReportActivity through onClick.
	 */
	public LinearLayout reportLayout;

	/**
	 * 短信发送
	 */
	public LinearLayout tomtextMessagingLayout;

	/**
	 * 招聘统计
	 */
	public LinearLayout recruitmentStatisticsLayout;

	/**
	 * 修改密码
	 */
	public LinearLayout updatePasswordLayout;

	/**
	 * 系统消息
	 */
	public LinearLayout systemLayout;

	/**
	 * 营业执照
	 */
	public LinearLayout licenseLayout;

	/**
	 * Shown only when the loaded info's VIP status is "N", alongside vipStatusText, in handler
	 * case 101.
	 */
	public LinearLayout vipLayout;
	/**
	 * Views are looked up before the two load threads start, so their results always find non-null
	 * views. The popup is built after the threads start. When the fragment is created on the main
	 * thread, no message can be handled before this method returns, so the popup exists by then.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_my_enterprise, container, false);
		// A fresh API client for each view creation. Every runnable below uses it, so it must be
		// set before the first thread starts.
		api = new RecruitApi2();
		initView(rootView);
		new Thread(loadEnterpriseRunnable).start();
		new Thread(loadStickyRunnable).start();
		initPopupWindow();

		// Read once per view creation. If the stored value is empty, the company-address tile only
		// shows a toast.
		location = (String) SpUtils.get(getActivity(), "baiduditu", "");
		return rootView;
	}

	/**
	 * enquiriesText and rankingText show server counters. usageRecordText and consultingText are
	 * click targets. refreshText is disabled while a refresh call is pending.
	 */
	public TextView usageRecordText,enquiriesText, consultingText, rankingText, refreshText;

	/* ================= 简历入口 ================= */

	/**
	 * 投递简历
	 */
	public LinearLayout accResumeLayout;
	/**
	 * Filled from getReceiveCount in handler case 101. The other counter texts below work the same
	 * way.
	 */
	public TextView accResumeText;

	/**
	 * 推荐简历
	 */
	public LinearLayout recommendResumeLayout;
	public TextView recommendResumeText;

	public LinearLayout haveEverSeenLayout;
	public TextView haveEverSeenText;

	/**
	 * 谁看过我
	 */
	public LinearLayout hasSeenMeLayout;
	public TextView hasSeenMeText;

	/* ================= 置顶信息 ================= */

	public LinearLayout stickyLayout;
	/**
	 * Grid backed by adapter. Handler case 3 replaces its items, and each item click opens that
	 * item's URL.
	 */
	public MyGridView stickyGrid;

	/* ================= 职位管理 ================= */

	/**
	 * 发布职位
	 */
	public LinearLayout postPositionLayout;

	/**
	 * 职位管理
	 */
	public LinearLayout positionManagementLayout;

	/**
	 * 邀请记录
	 */
	public LinearLayout invitedRecordLayout;

	/**
	 * 搜索人才
	 */
	public LinearLayout searchPeopleLayout;

	/**
	 * Popup pieces built in initPopupWindow and filled in handler cases 1 and 2.
	 */
	public View popupView;
	public PopupWindow popupWindow;
	public TextView popupTitleText, popupMessageText, popupRefreshText;
	public LinearLayout popupRefreshLayout;

	/**
	 * Its spinner is stopped by every handler case except 1 and 2, so a finished load always ends
	 * the pull-to-refresh animation.
	 */
	public SwipeRefreshLayout refreshLayout;

	public RecruitApi2 api;

	/**
	 * Written by loadEnterpriseRunnable on a worker thread and read on the handler's thread after
	 * message 101.
	 */
	public MyEnterpriseInfo enterpriseInfo;

	/**
	 * Set by refreshRunnable. Cases 1 and 2 read it to show the server's message in the popup.
	 */
	public CommonJsonResult result;

	/**
	 * Latest pinned list from the server. Handed to the adapter only when it is non-empty (case
	 * 3).
	 */
	public List<MyStickyInformationInfo> stickyList;
	public StickyInformationAdapter adapter;

	/**
	 * Set in onRefresh to stop a second pull from starting another pair of loads. Cleared by cases
	 * 3, 100, 101 and 102.
	 */
	public boolean loading;

	public CircleImageView headImage;
	public TextView nameText, numberText, stateText, expiryDateText;

	/**
	 * Opens the settings screen from the title bar's right icon.
	 */
	public OnClickListener settingClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), MySettingActivity.class);
			startActivity(intent);
		}
	};

	/**
	 * Both the popup's button text and its container close the popup; clicks on any other view are
	 * ignored.
	 */
	public OnClickListener popupDismissListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_enterprise_refrish_ll:
				case R.id.pw_enterprise_refrish_tv:
					popupWindow.dismiss();
					break;
			}
		}
	};

	/**
	 * 1/2：刷新结果，3/4：置顶信息，101/102：企业信息
	 */
	@SuppressLint("HandlerLeak")
	public Handler messageHandler = new Handler() {
		// Runs on the looper of the thread that creates the fragment. Any exception, such as a
		// null field in a loaded result, is caught and logged, so one bad response cannot crash
		// the page.
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 1:
						// Re-enables the refresh tile that onClick disabled. The enterprise info
						// is then reloaded, because a successful refresh may change the counters
						// shown.
						refreshText.setEnabled(true);
						popupMessageText.setText(result.getMsg());
						popupWindow.showAtLocation(nameText, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT);
						new Thread(loadEnterpriseRunnable).start();
						break;
					case 2:
						refreshText.setEnabled(true);
						popupTitleText.setVisibility(View.GONE);
						// result is null when the call returned nothing or threw before assigning
						// it, so a fallback text is shown instead.
						popupMessageText.setText(result != null ? result.getMsg() : "刷新失败");
						popupWindow.showAtLocation(nameText, Gravity.CENTER, WindowManager.LayoutParams.WRAP_CONTENT,
								WindowManager.LayoutParams.WRAP_CONTENT);
						break;
					case 3:
						stickyLayout.setVisibility(View.VISIBLE);
						stickyGrid.setVisibility(View.VISIBLE);
						// The adapter gets the list the worker just stored. Visibility is set
						// first, because case 4 may have hidden the section earlier.
						adapter.replaceItems(stickyList);
						adapter.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						loading = false;
						break;
					case 4:
						// An empty or failed load hides the section only if the adapter has no
						// items, so pinned items from an earlier load stay on screen.
						if (adapter == null || adapter.getCount() == 0) {
							stickyLayout.setVisibility(View.GONE);
							stickyGrid.setVisibility(View.GONE);
						}
						refreshLayout.setRefreshing(false);
						break;
					case 101:
						GlideUtils.loadAvatar(getActivity(), enterpriseInfo.getPicon(), headImage);

						nameText.setText(enterpriseInfo.getCompanytitle());
						numberText.setText("企业编号: " + enterpriseInfo.getUserid());
						stateText.setText("会员状态: " +enterpriseInfo.getCstatus() );
						expiryDateText.setText(enterpriseInfo.getCregdate());
						enquiriesText.setText(enterpriseInfo.getQzzxcount());
						rankingText.setText(enterpriseInfo.getRandking());
						accResumeText.setText(enterpriseInfo.getReceiveCount());
						recommendResumeText.setText(enterpriseInfo.getTjjlcount());
						haveEverSeenText.setText(enterpriseInfo.getHistoryCount());
						hasSeenMeText.setText(enterpriseInfo.getWhoCount());

						// Derives the three banners from the two status flags. Any flag equal to
						// "N" shows systemLayout, and each flag shows its own banner. Example:
						// card "N", VIP "Y" shows systemLayout and licenseLayout and hides
						// vipLayout. Both flags not "N" hides all three. A null flag throws and is
						// caught below.
						if(!enterpriseInfo.getCardStatus().equals("N")&&!enterpriseInfo.getVipStatus().equals("N")){
							systemLayout.setVisibility(View.GONE);
						}else{
							systemLayout.setVisibility(View.VISIBLE);
						}

						if(enterpriseInfo.getCardStatus().equals("N")){
							licenseLayout.setVisibility(View.VISIBLE);
						}else{
							licenseLayout.setVisibility(View.GONE);
						}
						if (enterpriseInfo.getVipStatus().equals("N")){
							vipLayout.setVisibility(View.VISIBLE);
							vipStatusText.setText("当前会员状态："+enterpriseInfo.getVipstatusStr());
						}else{
							vipLayout.setVisibility(View.GONE);
						}

						refreshLayout.setRefreshing(false);
						loading = false;
						break;
					// Posted by any of the three runnables when no network is available. It also
					// re-enables the refresh tile in case the refresh call caused it.
					case 100:
						refreshText.setEnabled(true);
						refreshLayout.setRefreshing(false);
						loading = false;
						break;
					case 102:
						refreshLayout.setRefreshing(false);
						loading = false;
						break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		}
	};


	/**
	 * Loads the enterprise profile off the main thread. It posts 100 when offline, 101 with data,
	 * and 102 when the call returns null or throws.
	 */
	public Runnable loadEnterpriseRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(getActivity())) {
					messageHandler.sendEmptyMessage(100);
				} else {
					// Assigned before the message is sent, so case 101 reads this call's result.
					enterpriseInfo = api.getMyEnterpriseInfo();
					if (enterpriseInfo != null)
						messageHandler.sendEmptyMessage(101);
					else
						messageHandler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("我的企业信息", e.toString());
				messageHandler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * Runs the server-side refresh started by the refresh tile. It posts 1 only when the
	 * response's success flag is exactly "Y", 2 for any other response or an exception, and 100
	 * when offline.
	 */
	public Runnable refreshRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(getActivity())) {
					messageHandler.sendEmptyMessage(100);
				} else {
					result = api.refreshEnterprise();
					// getSuccess must be non-null here, or the exception path posts 2.
					if (result != null && result.getSuccess().equals("Y"))
						messageHandler.sendEmptyMessage(1);
					else
						messageHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				Log.v("刷新企业信息", e.toString());
				messageHandler.sendEmptyMessage(2);
			}
		}
	};

	/**
	 * Loads the pinned items. It posts 3 for a non-empty list, 4 for an empty list, null or an
	 * exception, and 100 when offline.
	 */
	public Runnable loadStickyRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(getActivity())) {
					messageHandler.sendEmptyMessage(100);
				} else {
					stickyList = api.listStickyInfos();
					if (stickyList != null && !stickyList.isEmpty())
						messageHandler.sendEmptyMessage(3);
					else
						messageHandler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				Log.v("我的置顶信息", e.toString());
				messageHandler.sendEmptyMessage(4);
			}
		}
	};

	/**
	 * Builds the result popup once per view creation. It is full-screen, focusable and does not
	 * close on outside touches, so the two views wired to popupDismissListener close it.
	 */
	@SuppressLint("InflateParams")
	public final void initPopupWindow() {
		popupView = getActivity().getLayoutInflater().inflate(R.layout.pw_enterprise_refresh, null, false);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		// An empty BitmapDrawable gives the popup a background drawable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupTitleText = (TextView) popupView.findViewById(R.id.pw_enterprise_refrish_title_tv);
		popupMessageText = (TextView) popupView.findViewById(R.id.pw_enterprise_refrish_messgae_tv);
		popupRefreshText = (TextView) popupView.findViewById(R.id.pw_enterprise_refrish_tv);
		popupRefreshLayout = (LinearLayout) popupView.findViewById(R.id.pw_enterprise_refrish_ll);
		popupRefreshText.setOnClickListener(popupDismissListener);
		popupRefreshLayout.setOnClickListener(popupDismissListener);
	}

	/**
	 * 初始化控件
	 */
	public final void initView(View rootView) {

		titleView = (TitleView) rootView.findViewById(R.id.my_enterprise_titleview);
		titleView.setTitleText("我的");
		titleView.showLeftIv(false);
		titleView.showRightIv(true);
		titleView.setImageView(R.drawable.my_setting);
		titleView.setRightIvListener(settingClickListener);

		/* 下拉刷新 */
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.my_enterprise_sw);
		// Colours the refresh spinner with the app's common tone.
		refreshLayout.setColorSchemeResources(R.color.common_tone);

		/* 企业信息区域 */
		headImage = (CircleImageView) rootView.findViewById(R.id.enterprise_head_iv);
		nameText = (TextView) rootView.findViewById(R.id.enterprise_name_tv);
		numberText = (TextView) rootView.findViewById(R.id.enterprise_number_tv);
		stateText = (TextView) rootView.findViewById(R.id.enterprise_state_tv);
		expiryDateText = (TextView) rootView.findViewById(R.id.enterprise_expiry_date_tv);

		/* 使用明细 & 对话统计 */
		usageRecordText = (TextView) rootView.findViewById(R.id.enterprise_usage_record_tv);
		enquiriesText = (TextView) rootView.findViewById(R.id.enterprise_enquiries_tv);
		consultingText = (TextView) rootView.findViewById(R.id.enterprise_consulting_management_tv);
		rankingText = (TextView) rootView.findViewById(R.id.enterprise_current_ranking_tv);
		refreshText = (TextView) rootView.findViewById(R.id.enterprise_refresh_tv);

		/* 简历模块 */
		accResumeLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_acc_resume_ll);
		accResumeText = (TextView) rootView.findViewById(R.id.enterprise_acc_resume_tv);

		recommendResumeLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_recommend_resume_ll);
		recommendResumeText = (TextView) rootView.findViewById(R.id.enterprise_recommend_resume_tv);

		haveEverSeenLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_have_ever_seen_ll);
		haveEverSeenText = (TextView) rootView.findViewById(R.id.enterprise_have_ever_seen_tv);

		hasSeenMeLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_has_seen_me_ll);
		hasSeenMeText = (TextView) rootView.findViewById(R.id.enterprise_has_seen_me_tv);

		/* 置顶信息模块 */
		stickyLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_sticky_information_ll);
		stickyGrid = (MyGridView) rootView.findViewById(R.id.enterprise_sticky_information_gv);

		/* 职位管理模块 */
		postPositionLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_post_a_position_ll);
		positionManagementLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_position_management_ll);
		invitedRecordLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_invited_to_record_ll);
		searchPeopleLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_cearch_for_people_ll);

		/* 快捷入口区域 */
		interviewNoticeLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_interview_notice_ll);
		paidListingLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_paid_listing_ll);
		weiResumeLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_wei_resume_ll);
		resumeCollectionLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_resume_collection_ll);

		companyInfoLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_company_info_ll);
		departmentLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_department_ll);
		companyAddressLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_company_address_ll);
		companyPicLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_company_pic_ll);
		reportLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_report_ll);

		tomtextMessagingLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_tomtext_messaging_ll);
		recruitmentStatisticsLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_recruitment_statistics_ll);

		updatePasswordLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_update_passowrd_ll);
		systemLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_system_ll);
		licenseLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_yinyezhizhao_ll);
		vipLayout = (LinearLayout) rootView.findViewById(R.id.enterprise_vip_ll);




		// These four texts sit inside the banner area driven by case 101. vipStatusText receives
		// the VIP status string, and the other three are click targets.
		systemCloseText = (TextView) rootView.findViewById(R.id.enterprise_system_close_tv);
		systemScText = (TextView) rootView.findViewById(R.id.enterprise_system_sc_tv);
		vipStatusText = (TextView) rootView.findViewById(R.id.enterprise_system_sc_tvss);
		systemScTwoText = (TextView) rootView.findViewById(R.id.enterprise_system_sc_tvs);

		// Every tile registered here is handled by onClick. Ids without a case there do nothing.
		headImage.setOnClickListener(this);
		usageRecordText.setOnClickListener(this);
		consultingText.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		accResumeLayout.setOnClickListener(this);
		recommendResumeLayout.setOnClickListener(this);
		haveEverSeenLayout.setOnClickListener(this);
		hasSeenMeLayout.setOnClickListener(this);
		postPositionLayout.setOnClickListener(this);
		positionManagementLayout.setOnClickListener(this);
		invitedRecordLayout.setOnClickListener(this);
		searchPeopleLayout.setOnClickListener(this);
		interviewNoticeLayout.setOnClickListener(this);
		paidListingLayout.setOnClickListener(this);
		weiResumeLayout.setOnClickListener(this);
		resumeCollectionLayout.setOnClickListener(this);
		companyInfoLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		companyAddressLayout.setOnClickListener(this);
		companyPicLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		tomtextMessagingLayout.setOnClickListener(this);
		recruitmentStatisticsLayout.setOnClickListener(this);
		updatePasswordLayout.setOnClickListener(this);
		systemCloseText.setOnClickListener(this);
		systemScText.setOnClickListener(this);
		systemScTwoText.setOnClickListener(this);

		/* 下拉刷新时重新加载企业信息和置顶信息 */
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The lock is the listener object. The loading check means a pull made while
				// loading is true starts no new threads.
				synchronized (this) {
					if (!loading) {
						loading = true;
						new Thread(loadEnterpriseRunnable).start();
						new Thread(loadStickyRunnable).start();
					}
				}
			}
		});

		// Created here with an empty state. Case 4 checks getCount against it to decide whether to
		// hide the pinned section.
		adapter = new StickyInformationAdapter(getActivity());
		stickyGrid.setAdapter(adapter);
		stickyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the URL from the adapter's current items, so the position matches what is
				// displayed. An empty URL does nothing, and any other value is opened with
				// ACTION_VIEW.
				String burl = adapter.getItems().get(position).getBurl();
				if (!burl.equals("")) {
					Uri uri = Uri.parse(burl);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					intent.setAction(Intent.ACTION_VIEW);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Declared after initView but assigned inside it.
	 */
	public TextView systemCloseText,systemScText,vipStatusText,systemScTwoText;



	/**
	 * Starts empty and is replaced in onCreateView with the stored preference. An empty value
	 * blocks the company-address tile.
	 */
	public String location="";

	/**
	 * Reloads both sections each time the fragment becomes visible again while a user is logged
	 * in. Hiding starts no work.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden && AppSession.currentUser != null) {
			new Thread(loadEnterpriseRunnable).start();
			new Thread(loadStickyRunnable).start();
		}
		super.onHiddenChanged(hidden);
	}

	/**
	 * Reloads only when a user is logged in and userType is 2. onCreateView has already started
	 * its own pair of loads.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (AppSession.currentUser != null &&  AppSession.userType == 2) {
			new Thread(loadEnterpriseRunnable).start();
			new Thread(loadStickyRunnable).start();
		}
	}



	/**
	 * Most branches build an intent and break to the single startActivity call at the end.
	 * Branches that must not start an activity return early: missing location, the refresh tile,
	 * the banner close text and unknown ids.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

			case R.id.enterprise_company_address_ll:
				// Shows a toast and starts nothing when no location was stored.
				if (location.equals("")){
					ToastUtil.show(getActivity(), "请在首页允许求职招聘宝使用你的位置后才能使用");
					return;
				}
				intent = new Intent(getActivity(), MyEnterpriseCompanyAddressActivity.class);
				break;
			case R.id.enterprise_acc_resume_ll:
				intent = new Intent(getActivity(), MyEnterpriseAccResumeActivity.class);
				break;
			case R.id.enterprise_cearch_for_people_ll:
				intent = new Intent(getActivity(), AdvancedSearch.class);
				// Passes false under "isjobseeker" to the search screen.
				intent.putExtra("isjobseeker",false);
				break;
			case R.id.enterprise_company_info_ll:
				intent = new Intent(getActivity(), MyEnterpriseCompanyInfoActivity.class);
				break;
			case R.id.enterprise_company_pic_ll:
				intent = new Intent(getActivity(), MyEnterpriseCompanyPicActivity.class);
				break;
			case R.id.enterprise_consulting_management_tv:
				intent = new Intent(getActivity(), MyEnterpriseConsultingManagementActivity.class);
				break;
			case R.id.enterprise_department_ll:
				intent = new Intent(getActivity(), MyEnterpriseDepartmentActivity.class);
				break;
			case R.id.enterprise_has_seen_me_ll:
				intent = new Intent(getActivity(), MyEnterpriseHasSeenMeActivity.class);
				break;
			case R.id.enterprise_have_ever_seen_ll:
				intent = new Intent(getActivity(), MyEnterpriseHaveEverSeenActivity.class);
				break;
			case R.id.enterprise_head_iv:
				intent = new Intent(getActivity(), MyEnterpriseVisualizeActivity.class);
				break;
			case R.id.enterprise_interview_notice_ll:
				intent = new Intent(getActivity(), MyEnterpriseInterviewNoticeActivity.class);
				break;
			case R.id.enterprise_invited_to_record_ll:
				intent = new Intent(getActivity(), MyEnterpriseInvitedtoRecordActivity.class);
				break;
			case R.id.enterprise_paid_listing_ll:
				intent = new Intent(getActivity(), MyEnterprisePaidListingActivity.class);
				break;
			case R.id.enterprise_position_management_ll:
				intent = new Intent(getActivity(), MyEnterprisePositionManagementActivity.class);
				break;
			case R.id.enterprise_post_a_position_ll:
				intent = new Intent(getActivity(), MyEnterprisePostaPositionActivity.class);
				break;
			case R.id.enterprise_recommend_resume_ll:
				intent = new Intent(getActivity(), MyEnterpriseRecommendResumeActivity.class);
				break;
			case R.id.enterprise_recruitment_statistics_ll:
				intent = new Intent(getActivity(), MyEnterpriseRecruitmentStatisticsActivity.class);
				break;
			case R.id.enterprise_refresh_tv:
				// Disabled until the handler's case 1, 2 or 100 runs, so repeated taps cannot
				// start several refresh calls.
				refreshText.setEnabled(false);
				new Thread(refreshRunnable).start();
				return;
			case R.id.enterprise_report_ll:
				intent = new Intent(getActivity(), MyEnterpriseReportActivity.class);
				break;
			case R.id.enterprise_resume_collection_ll:
				intent = new Intent(getActivity(), MyEnterpriseResumeCollectionActivity.class);
				break;
			case R.id.enterprise_tomtext_messaging_ll:
				intent = new Intent(getActivity(), MyEnterpriseTomtextMessagingActivity.class);
				break;
			case R.id.enterprise_update_passowrd_ll:
				intent = new Intent(getActivity(), MyEnterpriseUpdatePassowrdActivity.class);
				break;
			case R.id.enterprise_usage_record_tv:
				intent = new Intent(getActivity(), MyEnterpriseUsageRecordActivity.class);
				break;
			case R.id.enterprise_wei_resume_ll:
				intent = new Intent(getActivity(), MyEnterpriseWeiResumeActivity.class);
				break;
			case R.id.enterprise_system_close_tv:
				// Hides the banner only until the next profile load, whose case 101 sets its
				// visibility again.
				systemLayout.setVisibility(View.GONE);
				return;
			case R.id.enterprise_system_sc_tv:
				intent = new Intent(getActivity(), MyEnterpriseLicenseActivity.class);
				break;
			case R.id.enterprise_system_sc_tvs:
				intent = new Intent(getActivity(), EnterpriseKaitonghuiyuanActivity.class);
				break;
			default:
				return;
		}
		// Only reached from branches that assigned an intent, so intent is non-null here.
		startActivity(intent);
	}



}
