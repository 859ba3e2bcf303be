/*
 * Shows an enterprise account's profile page: a header with company details and counters, a grid
 * of server-supplied link items, and tiles that each open another screen. Three runnables fetch
 * data through MyData on background threads, store the result in a shared field and post a message
 * code. The handler then copies that field into the views and stops the pull-to-refresh spinner.
 * Every handler case writes to views or the popup, so onCreateView must build them before any
 * message arrives. Loads start on view creation, on pull, in onStart and when the fragment is
 * shown again.
 */
package com.quanolin.zpy.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quanolin.zpy.GlobalParams;
import com.quanolin.zpy.R;
import com.quanolin.zpy.activity.AdvancedSearch;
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
import com.quanolin.zpy.adapter.MyStickyInformationGvAdapter;
import com.quanolin.zpy.http.MyData;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.MyEnterpriseInfo;
import com.quanolin.zpy.model.MyStickyInformationInfo;
import com.quanolin.zpy.util.LoadImageUtils;
import com.quanolin.zpy.util.NetWorkHelper;
import com.quanolin.zpy.view.CircleImageView;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/*
  * 我的企业的所有主要控件
  */
public class MyEnterpriseFragment extends Fragment implements View.OnClickListener {
	private TitleView titleView;
	private SwipeRefreshLayout sw;
	private CircleImageView head_iv;
	private TextView name_tv;
	private TextView number_tv;
	private TextView state_tv;
	private TextView expiry_date_tv;
	private TextView usage_record_tv;
	private TextView enquiries_tv;
	private TextView consulting_management_tv;
	private TextView current_ranking_tv;
	private TextView refresh_tv;
	private LinearLayout acc_resume_ll;
	private TextView acc_resume_tv;
	private LinearLayout recommend_resume_ll;
	private TextView recommend_resume_tv;
	private LinearLayout have_ever_seen_ll;
	private TextView have_ever_seen_tv;
	private LinearLayout has_seen_me_ll;
	private TextView has_seen_me_tv;
	private LinearLayout information_ll;
	private MyGridView information_gv;
	private LinearLayout post_a_position_ll;
	private LinearLayout position_management_ll;
	private LinearLayout invited_to_record_ll;
	private LinearLayout cearch_for_people_ll;
	private LinearLayout interview_notice_ll;
	private LinearLayout paid_listing_ll;
	private LinearLayout wei_resume_ll;
	private LinearLayout resume_collection_ll;
	private LinearLayout company_info_ll;
	private LinearLayout department_ll;
	private LinearLayout company_address_ll;
	private LinearLayout company_pic_ll;
	private LinearLayout report_ll;
	private LinearLayout tomtext_messaging_ll;
	private LinearLayout recruitment_statistics_ll;
	private LinearLayout update_passowrd_ll;

	/**
	 * Replaced by a new instance on each successful sticky fetch; the grid's item click listener
	 * always reads from whichever instance is current.
	 */
	private MyStickyInformationGvAdapter gvAdapter;
	/**
	 * The popup and its views are built once by initRefreshPw and reused each time an enterprise
	 * refresh reports back.
	 */
	private View refresh_view;
	private PopupWindow refresh_pop;
	private LinearLayout pw_enterprise_refrish_ll;
	private TextView pw_refresh_tv;
	private TextView pw_title_tv;
	private TextView pw_message_tv;
	/**
	 * Written by refreshEnterpriseRunnable on a worker thread just before it posts
	 * REFRESH_ENTERPRISE_SUCCESS or _FALL, then read by the handler.
	 */
	private CommonJsonResult refresh_result;
	private MyData myData;
	/**
	 * Written by getMyInfoRunnable before it posts 101; the handler reads it only in that case.
	 */
	private MyEnterpriseInfo my_info;
	/**
	 * Holds the latest sticky list, which is set before STICKY_INFORMATION_SUCCESS is posted and
	 * handed to a fresh adapter there.
	 */
	private List<MyStickyInformationInfo> list;
	/**
	 * Set when a pull starts a fetch pair and cleared by any handler case that ends a load, so
	 * further pulls are ignored until the first load finishes.
	 */
	private boolean isRefresh;
	/**
	 * Codes 1 to 4 are named, while the runnables also post literal codes: 100 when no network is
	 * available, and 101 or 102 when the info fetch succeeds or fails.
	 */
	private static final int REFRESH_ENTERPRISE_SUCCESS = 1;
	private static final int REFRESH_ENTERPRISE_FALL = 2;
	private static final int STICKY_INFORMATION_SUCCESS = 3;
	private static final int STICKY_INFORMATION_FALL = 4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View inflaters = inflater.inflate(R.layout.fragment_my_enterprise,
				container, false);
		// myData must exist before the fetch threads below start, since each runnable calls it.
		myData = new MyData();
		initView(inflaters);

		// Both fetches run off the main thread and report back only through handler messages.
		new Thread(getMyInfoRunnable).start();
		new Thread(getMyStickyInformationRunnable).start();
		// Built after initView because the handler's refresh cases show this popup anchored on
		// name_tv.
		initRefreshPw();
		return inflaters;
	}

	private void initView(View inflaters) {
		titleView = (TitleView) inflaters.findViewById(R.id.my_enterprise_titleview);
		titleView.setTitleText("我的");
		titleView.showLeft(false);
		titleView.showImageView(true);
		titleView.setImageView(R.drawable.my_setting);
		titleView.setRightIvListener(rightOnclick);
		sw = (SwipeRefreshLayout) inflaters.findViewById(R.id.my_enterprise_sw);
		// Tints the pull-to-refresh spinner.
		sw.setColorSchemeResources(R.color.common_tone);
		head_iv = (CircleImageView) inflaters.findViewById(R.id.enterprise_head_iv);
		name_tv = (TextView) inflaters.findViewById(R.id.enterprise_name_tv);
		number_tv = (TextView) inflaters.findViewById(R.id.enterprise_number_tv);
		state_tv = (TextView) inflaters.findViewById(R.id.enterprise_state_tv);
		expiry_date_tv = (TextView) inflaters.findViewById(R.id.enterprise_expiry_date_tv);
		usage_record_tv = (TextView) inflaters.findViewById(R.id.enterprise_usage_record_tv);
		enquiries_tv = (TextView) inflaters.findViewById(R.id.enterprise_enquiries_tv);
		consulting_management_tv = (TextView) inflaters.findViewById(R.id.enterprise_consulting_management_tv);
		current_ranking_tv = (TextView) inflaters.findViewById(R.id.enterprise_current_ranking_tv);
		refresh_tv = (TextView) inflaters.findViewById(R.id.enterprise_refresh_tv);

		acc_resume_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_acc_resume_ll);
		acc_resume_tv = (TextView) inflaters.findViewById(R.id.enterprise_acc_resume_tv);
		recommend_resume_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_recommend_resume_ll);
		recommend_resume_tv = (TextView) inflaters.findViewById(R.id.enterprise_recommend_resume_tv);
		have_ever_seen_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_have_ever_seen_ll);
		have_ever_seen_tv = (TextView) inflaters.findViewById(R.id.enterprise_have_ever_seen_tv);
		has_seen_me_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_has_seen_me_ll);
		has_seen_me_tv = (TextView) inflaters.findViewById(R.id.enterprise_has_seen_me_tv);

		information_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_sticky_information_ll);
		information_gv = (MyGridView) inflaters.findViewById(R.id.enterprise_sticky_information_gv);

		post_a_position_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_post_a_position_ll);
		position_management_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_position_management_ll);
		invited_to_record_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_invited_to_record_ll);
		cearch_for_people_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_cearch_for_people_ll);
		interview_notice_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_interview_notice_ll);
		paid_listing_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_paid_listing_ll);
		wei_resume_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_wei_resume_ll);
		resume_collection_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_resume_collection_ll);
		company_info_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_company_info_ll);
		department_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_department_ll);
		company_address_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_company_address_ll);
		company_pic_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_company_pic_ll);
		report_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_report_ll);
		tomtext_messaging_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_tomtext_messaging_ll);
		recruitment_statistics_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_recruitment_statistics_ll);
		update_passowrd_ll = (LinearLayout) inflaters.findViewById(R.id.enterprise_update_passowrd_ll);

		// All these views route to this fragment's onClick, which switches on the view id.
		head_iv.setOnClickListener(this);
		usage_record_tv.setOnClickListener(this);
		consulting_management_tv.setOnClickListener(this);
		refresh_tv.setOnClickListener(this);

		acc_resume_ll.setOnClickListener(this);
		recommend_resume_ll.setOnClickListener(this);
		have_ever_seen_ll.setOnClickListener(this);
		has_seen_me_ll.setOnClickListener(this);

		post_a_position_ll.setOnClickListener(this);
		position_management_ll.setOnClickListener(this);
		invited_to_record_ll.setOnClickListener(this);
		cearch_for_people_ll.setOnClickListener(this);
		interview_notice_ll.setOnClickListener(this);
		paid_listing_ll.setOnClickListener(this);
		wei_resume_ll.setOnClickListener(this);
		resume_collection_ll.setOnClickListener(this);
		company_info_ll.setOnClickListener(this);
		department_ll.setOnClickListener(this);
		company_address_ll.setOnClickListener(this);
		company_pic_ll.setOnClickListener(this);
		report_ll.setOnClickListener(this);
		tomtext_messaging_ll.setOnClickListener(this);
		recruitment_statistics_ll.setOnClickListener(this);
		update_passowrd_ll.setOnClickListener(this);

		sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// The lock is the listener object itself; the isRefresh check is what stops
				// repeated pulls from starting extra pairs of fetches.
				synchronized (this) {
					if (!isRefresh) {
						isRefresh = true;
						new Thread(getMyInfoRunnable).start();
						new Thread(getMyStickyInformationRunnable).start();
					}
				}
			}
		});

		// An empty adapter is attached at once so the grid has one before any data arrives; the
		// success case later swaps in a new one.
		gvAdapter = new MyStickyInformationGvAdapter(getActivity());
		information_gv.setAdapter(gvAdapter);
		information_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


				// position indexes the current adapter's list, so it matches what the grid is
				// showing.
				String str_uri=((MyStickyInformationInfo) gvAdapter.getList().get(position)).getBurl();
				// An empty link means the item only displays and a tap does nothing.
				if (!str_uri.equals("")){
					Uri uri = Uri.parse(str_uri);
					// An implicit VIEW intent lets the system choose the app that handles the URI,
					// for example a browser for an http link.
					Intent intent=new Intent("android.intent.action.VIEW", uri);
					intent.setAction(Intent.ACTION_VIEW);
					startActivity(intent);
				}
				return;
			}

		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Reloads only when the fragment becomes visible again; hiding it starts nothing.
		if (!hidden) {
			// Unlike onStart, this path checks only for a token and not Login_type.
			if (GlobalParams.TOKEN != null) {
				new Thread(getMyInfoRunnable).start();
				new Thread(getMyStickyInformationRunnable).start();
			}
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Only an enterprise login, Login_type 2, with a token reloads here; together with
		// onCreateView this can start two fetch pairs on first display.
		if (GlobalParams.TOKEN != null && GlobalParams.Login_type == 2) {
			new Thread(getMyInfoRunnable).start();
			new Thread(getMyStickyInformationRunnable).start();
		}
	}

	@Override
	public void onClick(View v) {
		// Every case except the refresh button opens a screen; ids with no case do nothing.
		switch (v.getId()) {
		case R.id.enterprise_head_iv:
			Intent head = new Intent(getActivity(),
					MyEnterpriseVisualizeActivity.class);
			startActivity(head);
			break;
		case R.id.enterprise_usage_record_tv:
			Intent usageRecord = new Intent(getActivity(),
					MyEnterpriseUsageRecordActivity.class);
			startActivity(usageRecord);
			break;
		case R.id.enterprise_consulting_management_tv:
			Intent consultingManagement = new Intent(getActivity(),
					MyEnterpriseConsultingManagementActivity.class);
			startActivity(consultingManagement);
			break;
		case R.id.enterprise_refresh_tv:

			// Disabled until the handler receives 100, REFRESH_ENTERPRISE_SUCCESS or
			// REFRESH_ENTERPRISE_FALL, and each of those re-enables it, so only one refresh
			// request runs at a time.
			refresh_tv.setEnabled(false);
			new Thread(refreshEnterpriseRunnable).start();
			break;
		case R.id.enterprise_acc_resume_ll:
			Intent accResume = new Intent(getActivity(),
					MyEnterpriseAccResumeActivity.class);
			startActivity(accResume);
			break;
		case R.id.enterprise_recommend_resume_ll:
			Intent recommendResume = new Intent(getActivity(),
					MyEnterpriseRecommendResumeActivity.class);
			startActivity(recommendResume);
			break;
		case R.id.enterprise_have_ever_seen_ll:
			Intent haveEverSeen = new Intent(getActivity(),
					MyEnterpriseHaveEverSeenActivity.class);
			startActivity(haveEverSeen);
			break;
		case R.id.enterprise_has_seen_me_ll:
			Intent hasSeenMe = new Intent(getActivity(),
					MyEnterpriseHasSeenMeActivity.class);
			startActivity(hasSeenMe);
			break;
		case R.id.enterprise_post_a_position_ll:
			Intent postaPosition = new Intent(getActivity(),
					MyEnterprisePostaPositionActivity.class);
			startActivity(postaPosition);
			break;
		case R.id.enterprise_position_management_ll:
			Intent positionManagement = new Intent(getActivity(),
					MyEnterprisePositionManagementActivity.class);
			startActivity(positionManagement);
			break;
		case R.id.enterprise_invited_to_record_ll:
			Intent invitedtoRecord = new Intent(getActivity(),
					MyEnterpriseInvitedtoRecordActivity.class);
			startActivity(invitedtoRecord);
			break;
		case R.id.enterprise_cearch_for_people_ll:
			Intent cearch_for_people = new Intent(getActivity(),
					AdvancedSearch.class);
			// The search screen gets isjobseeker false for this caller.
			cearch_for_people.putExtra("isjobseeker", false);
			startActivity(cearch_for_people);
			break;
		case R.id.enterprise_interview_notice_ll:
			Intent interviewNotice = new Intent(getActivity(),
					MyEnterpriseInterviewNoticeActivity.class);
			startActivity(interviewNotice);
			break;
		case R.id.enterprise_paid_listing_ll:
			Intent paidListing = new Intent(getActivity(),
					MyEnterprisePaidListingActivity.class);
			startActivity(paidListing);
			break;
		case R.id.enterprise_wei_resume_ll:
			Intent weiResume = new Intent(getActivity(),
					MyEnterpriseWeiResumeActivity.class);
			startActivity(weiResume);
			break;
		case R.id.enterprise_resume_collection_ll:
			Intent resumeCollection = new Intent(getActivity(),
					MyEnterpriseResumeCollectionActivity.class);
			startActivity(resumeCollection);
			break;
		case R.id.enterprise_company_info_ll:
			Intent companyInfo = new Intent(getActivity(),
					MyEnterpriseCompanyInfoActivity.class);
			startActivity(companyInfo);
			break;
		case R.id.enterprise_department_ll:
			Intent department = new Intent(getActivity(),
					MyEnterpriseDepartmentActivity.class);
			startActivity(department);
			break;
		case R.id.enterprise_company_address_ll:
			Intent companyAddress = new Intent(getActivity(),
					MyEnterpriseCompanyAddressActivity.class);
			startActivity(companyAddress);
			break;
		case R.id.enterprise_company_pic_ll:
			Intent companyPic = new Intent(getActivity(),
					MyEnterpriseCompanyPicActivity.class);
			startActivity(companyPic);
			break;
		case R.id.enterprise_report_ll:
			Intent report = new Intent(getActivity(),
					MyEnterpriseReportActivity.class);
			startActivity(report);
			break;
		case R.id.enterprise_tomtext_messaging_ll:
			Intent tomtextMessaging = new Intent(getActivity(),
					MyEnterpriseTomtextMessagingActivity.class);
			startActivity(tomtextMessaging);
			break;
		case R.id.enterprise_recruitment_statistics_ll:
			Intent recruitmentStatistics = new Intent(getActivity(),
					MyEnterpriseRecruitmentStatisticsActivity.class);
			startActivity(recruitmentStatistics);			
			break;
		case R.id.enterprise_update_passowrd_ll:
			Intent updatePassowrd = new Intent(getActivity(),
					MyEnterpriseUpdatePassowrdActivity.class);
			startActivity(updatePassowrd);
			break;
		}
	}

	private void initRefreshPw() {
		// Inflated with no parent; the PopupWindow sets the size to fill the window.
		refresh_view = getActivity().getLayoutInflater().inflate(
				R.layout.pw_enterprise_refresh, null, false);
		refresh_pop = new PopupWindow(refresh_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable lets the popup take key input, while outside touches are not passed through to
		// it.
		refresh_pop.setFocusable(true);
		refresh_pop.setOutsideTouchable(false);
		// PopupWindow needs a non-null background to handle back-key and outside-touch dismissal
		// on older platform versions.
		refresh_pop.setBackgroundDrawable(new BitmapDrawable());
		pw_title_tv = (TextView) refresh_view
				.findViewById(R.id.pw_enterprise_refrish_title_tv);
		pw_message_tv = (TextView) refresh_view
				.findViewById(R.id.pw_enterprise_refrish_messgae_tv);
		pw_refresh_tv = (TextView) refresh_view
				.findViewById(R.id.pw_enterprise_refrish_tv);
		pw_enterprise_refrish_ll = (LinearLayout) refresh_view
				.findViewById(R.id.pw_enterprise_refrish_ll);
		// The full-screen layout and the button both dismiss, so tapping anywhere closes the
		// popup.
		pw_refresh_tv.setOnClickListener(RefreshOnclick);
		pw_enterprise_refrish_ll.setOnClickListener(RefreshOnclick);
	}

	/**
	 * Opens settings from the title bar's right-hand image.
	 */
	View.OnClickListener rightOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(getActivity(), MySettingActivity.class);
			startActivity(intent);
		}
	};

	View.OnClickListener RefreshOnclick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Both ids only dismiss the popup; other ids are ignored.
			switch (v.getId()) {
			case R.id.pw_enterprise_refrish_ll:
				refresh_pop.dismiss();
				break;
			case R.id.pw_enterprise_refrish_tv:
				refresh_pop.dismiss();
				break;
			}
		}
	};

	/**
	 * A Handler built with no Looper binds to the thread that constructs the fragment, so worker
	 * threads post here and views are updated on that thread.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Any exception in a case is logged, and the rest of that case is skipped.
			try {
				switch (msg.what) {
				case REFRESH_ENTERPRISE_SUCCESS:
					// Re-enabled first so the button stays usable even if a later line in this
					// case throws.
					refresh_tv.setEnabled(true);
					// Shows the server's own message text.
					pw_message_tv.setText(refresh_result.getMsg());
					// name_tv serves only as the anchor whose window the popup attaches to; CENTER
					// gravity places it mid-window.
					refresh_pop.showAtLocation(name_tv, Gravity.CENTER, -2, -2);
					// Reloads the header after a successful refresh so the shown values come from
					// the server again.
					new Thread(getMyInfoRunnable).start();
					break;
				case REFRESH_ENTERPRISE_FALL:
					refresh_tv.setEnabled(true);
					// The failure popup hides its title and shows only the message; if the result
					// itself was null, getMsg throws and the catch logs it after the button has
					// already been re-enabled.
					pw_title_tv.setVisibility(View.GONE);
					pw_message_tv.setText(refresh_result.getMsg());
					refresh_pop.showAtLocation(name_tv, Gravity.CENTER, -2, -2);
					break;
				case 100:
					// 100 is posted by any runnable that finds no network, including the
					// enterprise refresh, so it restores the button, the spinner and the pull flag
					// all together.
					refresh_tv.setEnabled(true);
					sw.setRefreshing(false);
					isRefresh = false;
					break;
				case 101:
					// 101 means my_info was loaded and is non-null; each field is copied straight
					// into its view.
					LoadImageUtils.loadImage(getActivity(), my_info.getPicon(),
							head_iv);
					name_tv.setText(my_info.getCompanytitle());
					// The label prefixes read as "enterprise number" and "member status" before
					// the server values.
					number_tv.setText("企业编号: " + my_info.getUserid());
					state_tv.setText("会员状态: " + my_info.getCstatus());
					expiry_date_tv.setText(my_info.getCregdate());
					enquiries_tv.setText(my_info.getQzzxcount());
					current_ranking_tv.setText(my_info.getRandking());
					acc_resume_tv.setText(my_info.getReceiveCount());
					recommend_resume_tv.setText(my_info.getTjjlcount());
					have_ever_seen_tv.setText(my_info.getHistoryCount());
					has_seen_me_tv.setText(my_info.getWhoCount());

					// Ends the pull state for the info fetch; the sticky fetch clears it on its
					// own when it finishes.
					sw.setRefreshing(false);
					isRefresh = false;

					break;
				case 102:
					// 102 means the info fetch failed or returned null; the header keeps its
					// previous values.
					sw.setRefreshing(false);
					isRefresh = false;
					break;
				case STICKY_INFORMATION_SUCCESS:
					information_ll.setVisibility(View.VISIBLE);
					information_gv.setVisibility(View.VISIBLE);
					// A new adapter is used on each success so the grid shows only this fetch's
					// list instead of adding to the old one.
					gvAdapter = new MyStickyInformationGvAdapter(getActivity());
					information_gv.setAdapter(gvAdapter);
					gvAdapter.addSubList(list);
					gvAdapter.notifyDataSetChanged();
					sw.setRefreshing(false);
					isRefresh = false;
					break;
				case STICKY_INFORMATION_FALL:
					// A failed or empty fetch hides the section only when the current grid has
					// nothing to show, so previously loaded items stay visible.
					if (gvAdapter == null || gvAdapter.getCount() == 0) {
						information_ll.setVisibility(View.GONE);
						information_gv.setVisibility(View.GONE);
					}
					sw.setRefreshing(false);
					isRefresh = false;
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		};
	};

	/**
	 * Loads the header data: posts 100 with no network, 101 with a result, and 102 for a null
	 * result or any exception.
	 */
	Runnable getMyInfoRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				// Uses getActivity(), so this runs only meaningfully while the fragment is
				// attached.
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// Assigned before the message is posted so the handler sees the new value.
					my_info = myData.getMyEnterpriseInfo();
					if (my_info != null) {
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("我的企业信息", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * Asks the server to refresh the enterprise entry; only a non-null result whose success field
	 * equals "Y" counts as success.
	 */
	Runnable refreshEnterpriseRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					// A null success field makes equals throw, which the catch turns into
					// REFRESH_ENTERPRISE_FALL.
					refresh_result = myData.EnterpriseRefresh();
					if (refresh_result != null
							&& refresh_result.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(REFRESH_ENTERPRISE_SUCCESS);
					} else {
						handler.sendEmptyMessage(REFRESH_ENTERPRISE_FALL);
					}
				}
			} catch (Exception e) {
				Log.v("刷新企业信息", e.toString());
				handler.sendEmptyMessage(REFRESH_ENTERPRISE_FALL);
			}
		}
	};

	/**
	 * Loads the sticky grid items; an empty list is treated the same as a failure.
	 */
	Runnable getMyStickyInformationRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetWorkHelper.isNetworkAvailable(getActivity())) {
					handler.sendEmptyMessage(100);
				} else {
					list = myData.getMyStickyInformationInfoS();
					// Both a null list and an empty list go to STICKY_INFORMATION_FALL, where the
					// section is hidden only if the grid is already empty.
					if (list != null && !list.isEmpty()) {
						handler.sendEmptyMessage(STICKY_INFORMATION_SUCCESS);
					} else {
						handler.sendEmptyMessage(STICKY_INFORMATION_FALL);
					}
				}
			} catch (Exception e) {
				Log.v("我的置顶信息", e.toString());
				handler.sendEmptyMessage(STICKY_INFORMATION_FALL);
			}
		}
	};
}
