/*
 * Shows a job-seeking screen with a grid of hot items, a position list that switches between
 * recommended and latest positions, and a popup where the user submits a phone number and a
 * desired position. Each network fetch runs as a Runnable on a new thread. It stores its result in
 * a shared list field, then posts a numeric code to the handler. The handler runs on the main
 * thread, fills the matching adapter and hides loadingLayout. The views, adapters and popup must
 * be created before any fetch starts, because the handler and the click code use them.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.adapter.HomePositionAdapter;
import app.adapter.HotResumeAdapter2;
import app.adapter.PositionOfInterestAdapter;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;
import com.blankj.utilcode.util.Utils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.HomePositionInfo;
import com.quanolin.zpy.model.HotResumeInfo;
import com.quanolin.zpy.model.SubmitPositionofInterestInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class LookingForworkActivity extends PopupMenuActivity implements OnClickListener{
	public TitleView titleView;
	public LinearLayout searchLayout, tab1Layout, tab2Layout, tab3Layout, tab4Layout, createLayout, moveLayout, tab5Layout, tab6Layout, tab7Layout, lvLayout, lvHeadLayout, bottomMoveLayout; // views
	
	public TextView moveText, tab5Text, tab6Text, tab7Text, settingText; 
	// views
	public MyGridView gridView;	public MyListView listView, desiredPositionListView;
	public HotResumeAdapter2 gridAdapter;	public HomePositionAdapter listAdapter;
	public PositionOfInterestAdapter desiredAdapter;
	public ImageView moveImage, closeImage;
	/**
	 * When true, the grid holds at most the first 20 hot items, and a tap on moveLayout shows them
	 * all. When false, the whole list is shown and the next tap cuts it back to 20.
	 */
	public boolean expanded = true;
	/**
	 * Starts at 0. The handler sets it to 1 when recommended or intention results arrive, and
	 * switchTab sets it to 1, 2 or 3. The bottom bar only navigates when it is 1 or 2, so 0 and 3
	 * make that bar do nothing.
	 */
	public int tabIndex = 0; // 当前标签：1为你推荐，2最新职位
	public RecruitApi jobService; // 网络数据服务
	/**
	 * Written by a worker thread and read later on the main thread, by the handler (message 101)
	 * and by the moveLayout click. It stays null until the first hot-item fetch returns.
	 */
	public List<HotResumeInfo> hotResumeList; // 接收服务器数据用的list
	public List<HomePositionInfo> positionList; // 接收服务器数据用的list
	public List<SubmitPositionofInterestInfo> interestList; // 接收服务器数据用的list
	public List<HomePositionInfo> latestPositionList;
	// 弹窗
	public View popupView;
	public PopupWindow popupWindow;
	public ClearEditText phoneEdit, positionEdit;
	public TextView confirmText; 
	/**
	 * Both are filled from the popup fields when confirm is tapped, then read by
	 * submitIntentionTask on its worker thread. Both start empty and are trimmed before use.
	 */
	public String phone = "", intention = "";
	/**
	 * handle data from server.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 1:
					// update the position list in view
					listAdapter.addPositions(positionList);
					listAdapter.notifyDataSetChanged();
					loadingLayout.setVisibility(View.GONE);
					// Code 1 is only sent when the list is non-null and non-empty. This branch
					// therefore shows the bottom bar and sets tabIndex to 1, so tapping the bar
					// opens position search.
					if (positionList != null){
						tabIndex = 1;
						bottomMoveLayout.setVisibility(View.VISIBLE);
					}
					else
						bottomMoveLayout.setVisibility(View.GONE);
					break;

				case 2:
					loadingLayout.setVisibility(View.GONE);
					break;
				case 3:
					listView.setVisibility(View.GONE);
					desiredPositionListView.setVisibility(View.VISIBLE);
					
					// The log argument also stores the submitted intention in
					// AppSession.jobIntention. Later loadRecommendTask runs read that value, so
					// removing this log line would also drop the saved intention.
					Log.i("意向职位", AppSession.jobIntention = intention);
					// A fresh adapter is built on every successful submit, so earlier intention
					// results are replaced rather than merged.
					desiredAdapter = new PositionOfInterestAdapter(LookingForworkActivity.this);
					desiredPositionListView.setAdapter(desiredAdapter);
					desiredAdapter.addItems(interestList);
					desiredAdapter.notifyDataSetChanged();
					// The listener looks up desiredAdapter when the row is clicked, so it always
					// reads the newest adapter's items.
					desiredPositionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
							Intent intent = new Intent(
									LookingForworkActivity.this,
									PositionDetailsActivity.class);
							intent.putExtra("title",desiredAdapter.getItems().get(index).getCjob());
							intent.putExtra("ID",desiredAdapter.getItems().get(index).getJid());
							intent.putExtra("tg","");
							startActivity(intent);
						}
					});
					loadingLayout.setVisibility(View.GONE);
					// tabIndex is forced to 1 here even though no tab switch happened, so the
					// bottom bar opens position search after intention results are shown.
					if (interestList != null){
						tabIndex = 1;
						bottomMoveLayout.setVisibility(View.VISIBLE);
					}
					else
						bottomMoveLayout.setVisibility(View.GONE);						break;
				case 4:
					loadingLayout.setVisibility(View.GONE);
					ToastUtil.show(LookingForworkActivity.this, "没有找到你设置意向的职位哦");
					break;
				case 5:
					listAdapter.addPositions(latestPositionList);
					listAdapter.notifyDataSetChanged();
					loadingLayout.setVisibility(View.GONE);
					// tabIndex is left as set by switchTab(2), which is what lets the bottom bar
					// act on this tab.
					if (latestPositionList != null)
						bottomMoveLayout.setVisibility(View.VISIBLE);
					else
						bottomMoveLayout.setVisibility(View.GONE);						break;
				case 6:
					loadingLayout.setVisibility(View.GONE);
					break;
				case 100:
					loadingLayout.setVisibility(View.GONE);
					ToastUtil.show(LookingForworkActivity.this, "网络不可用，请检查网络设置");

					break;
				case 101:
					// update the hot grid list in view
					gridAdapter.addItems(hotResumeList.subList(0, Math.min(20, hotResumeList.size())));
					gridAdapter.notifyDataSetChanged();
					loadingLayout.setVisibility(View.GONE);
					break;

				case 102:
					loadingLayout.setVisibility(View.GONE);
					break;
					
				default:
					break;
				}
			} catch (Exception e) {
				// An exception from any case is logged and dropped so the main thread keeps
				// running. Any later steps in that case, such as hiding loadingLayout, are then
				// skipped.
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because initContentViews and initPopup look up views
		// inside it.
		setContentView(R.layout.activity_looking_forwork);
		jobService = new RecruitApi();
		// Adapters and the popup are created before the threads below start, since the handler
		// fills those adapters when results arrive.
		initContentViews();
		initPopup();

		Utils.init(getApplication());
		initViews();
		// The spinner is shown once for two fetches that run at the same time. The first result
		// message to arrive hides it.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(loadHotJobsTask).start();
		new Thread(loadRecommendTask).start();
		Utils.init(getApplication());
	}

	/**
	 * 初始化弹窗
	 */
	public final void initPopup() {
		// get popupView
		popupView = getLayoutInflater().inflate(R.layout.pw_fill_position,null, false);
		// create popupWindow instance
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// init the view in popupwindow
		phoneEdit = (ClearEditText) popupView.findViewById(R.id.pw_fill_position_phone_et);
		positionEdit = (ClearEditText) popupView.findViewById(R.id.pw_fill_position_position_et);
		confirmText = (TextView) popupView.findViewById(R.id.pw_fill_position_confirm_tv);
		closeImage = (ImageView) popupView.findViewById(R.id.pw_fill_position_close_iv);
		// Confirm and close both go to popupClickListener, which tells them apart by view id.
		confirmText.setOnClickListener(popupClickListener);
		closeImage.setOnClickListener(popupClickListener);
	}

	public OnClickListener popupClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// what will happen when every button be clicked
			switch (v.getId()) {
			case R.id.pw_fill_position_confirm_tv:
				// check whether the phone and position is valid
				phone = phoneEdit.getText().toString().trim();
				intention = positionEdit.getText().toString().trim();
				if (phone.equals(""))
					ToastUtil.show(LookingForworkActivity.this, "请输入您的手机号码");
				else {
					if (intention.equals(""))
						ToastUtil.show(LookingForworkActivity.this, "请输入意向职位");
					else{
					// be both valid, submit the data to the server.
						loadingLayout.setVisibility(View.VISIBLE);
						// The thread is started before the popup closes. loadingLayout stays
						// visible until the handler gets code 3, 4 or 100.
						new Thread(submitIntentionTask).start();
						popupWindow.dismiss();
					}
				}
				break;
			case R.id.pw_fill_position_close_iv:
				// just dismiss the popupWindow
				popupWindow.dismiss(); 
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 初始化视图
	 */
	public final void initContentViews() {
		titleView = (TitleView) findViewById(R.id.looking_forwork_titleview);
		titleView.setTitleText("找工作");

		searchLayout = (LinearLayout) findViewById(R.id.looking_forwork_search_ll);
		tab1Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab1_ll);
		tab2Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab2_ll);
		tab3Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab3_ll);
		tab4Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab4_ll);
		createLayout = (LinearLayout) findViewById(R.id.looking_forwork_create_ll);
		gridView = (MyGridView) findViewById(R.id.looking_forwork_gv);
		moveLayout = (LinearLayout) findViewById(R.id.looking_forwork_move_ll);
		moveText = (TextView) findViewById(R.id.looking_forwork_move_tv);
		moveImage = (ImageView) findViewById(R.id.looking_forwork_move_iv);
		tab5Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab5_ll);
		tab5Text = (TextView) findViewById(R.id.looking_forwork_tab5_tv);
		tab6Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab6_ll);
		tab6Text = (TextView) findViewById(R.id.looking_forwork_tab6_tv);
		tab7Layout = (LinearLayout) findViewById(R.id.looking_forwork_tab7_ll);
		tab7Text = (TextView) findViewById(R.id.looking_forwork_tab7_tv);
		lvHeadLayout = (LinearLayout) findViewById(R.id.look_forwork_lvhead_ll);
		// The list header is only shown to visitors who are not logged in. switchTab repeats this
		// check for tab 1 and hides the header for tab 2.
		if (AppSession.currentUser == null) {
			lvHeadLayout.setVisibility(View.VISIBLE);
		}
		settingText = (TextView) findViewById(R.id.look_forwork_setting_tv);
		lvLayout = (LinearLayout) findViewById(R.id.looking_forwork_lv_ll);
		listView = (MyListView) findViewById(R.id.look_forwork_lv);
		desiredPositionListView = (MyListView) findViewById(R.id.look_forwork_desired_position_lv);
		bottomMoveLayout = (LinearLayout) findViewById(R.id.common_bottom_lookmove_ll);

		// Every control here is routed to this activity's onClick, which tells them apart by view
		// id.
		searchLayout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab3Layout.setOnClickListener(this);
		tab4Layout.setOnClickListener(this);
		createLayout.setOnClickListener(this);
		moveLayout.setOnClickListener(this);
		tab5Layout.setOnClickListener(this);
		tab6Layout.setOnClickListener(this);
		tab7Layout.setOnClickListener(this);
		settingText.setOnClickListener(this);
		bottomMoveLayout.setOnClickListener(this);

		// 初始化热门网格
		gridAdapter = new HotResumeAdapter2(this);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,long arg3) {
				Intent intent = new Intent(LookingForworkActivity.this,
						PositionSearchActivity.class);
				// A grid tap opens position search with the tapped item's keyword as the search
				// title.
				intent.putExtra("search_title", gridAdapter.getItems().get(index).getSkeyword());
				startActivity(intent);
			}
		});
		listAdapter = new HomePositionAdapter(this);
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				Intent intent = new Intent(
						LookingForworkActivity.this,
						PositionDetailsActivity.class);
				intent.putExtra("title",listAdapter.getPositions().get(index).getCjob());
				intent.putExtra("ID",listAdapter.getPositions().get(index).getJid());
				intent.putExtra("tg","");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Cases that end in break leave a prepared intent for the single startActivity at the
		// bottom. Cases that return either start their own activity or do nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.looking_forwork_search_ll:
			// go to different activity according to the user type
			if(AppSession.userType == 1 && AppSession.currentUser != null) {
				intent = new Intent(LookingForworkActivity.this, AdvancedSearch.class);
				intent.putExtra("isjobseeker", true);
			}
			else if(AppSession.userType == 2 && AppSession.currentUser != null){
				intent = new Intent(LookingForworkActivity.this, AdvancedSearch.class);
				intent.putExtra("isjobseeker", false);
			}
			else {
				intent = new Intent(LookingForworkActivity.this, AdvancedSearch.class);
				intent.putExtra("isjobseeker", true);
			}
			break;
		case R.id.looking_forwork_tab1_ll:
			intent = new Intent(LookingForworkActivity.this,
					CommonAccordingtotheindustryActivity.class);
			intent.putExtra("type", "找工作");
			startActivity(intent);
			return;
		case R.id.looking_forwork_tab2_ll:
			intent = new Intent(LookingForworkActivity.this,
					CommonAccordingtothePositionActivity.class);
			intent.putExtra("type", "找工作");
			startActivity(intent);
			return;
		case R.id.looking_forwork_tab3_ll:
			intent = new Intent(LookingForworkActivity.this,
					PositionSearchActivity.class);
			intent.putExtra("positiontype", "兼职");
			break;
		case R.id.looking_forwork_tab4_ll:
			intent = new Intent(LookingForworkActivity.this,
					PositionSearchActivity.class);
			intent.putExtra("salary", "8");
			intent.putExtra("moneyUp", "Y");
			break;
		case R.id.looking_forwork_create_ll:
			// jump to the create resume interface
			if (AppSession.currentUser != null && AppSession.userType == 1) {
				intent = new Intent(LookingForworkActivity.this, MyJobseekerCreateResumeActivity.class);
				intent.putExtra("create", 0);
			} 
			else {
				if(AppSession.currentUser != null && AppSession.userType == 2){
					intent = new Intent(this, MainTabActivity.class);
					intent.putExtra("fragment_id", 1);
				}
				else
					intent = new Intent(LookingForworkActivity.this, LoginJobseekerActivity.class);
			}
			break;
		case R.id.looking_forwork_move_ll:
			// The tap is ignored until the hot-item fetch has stored a list.
			if (hotResumeList == null)
				return;
			int rotation = 0; // 旋转的角度
			if (expanded) { // 当前只显示前20项，点击后显示全部
				moveText.setText("收缩更多");
				rotation = 180;
				// The arrow turns 0 to 180 degrees around its own centre over 200 ms. Fill-after
				// keeps it flipped, and the collapse branch plays the reverse, 180 back to 0.
				Animation animation = new RotateAnimation(0, rotation,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setFillAfter(true);
				animation.setDuration(200);
				animation.setInterpolator(new AccelerateInterpolator());
				moveImage.startAnimation(animation);
				expanded = false;
				// The adapter is handed the full list. The collapse branch hands it the first-20
				// view again.
				gridAdapter.addItems(hotResumeList);
				gridAdapter.notifyDataSetChanged();
			} else { // 当前显示全部，点击后只显示前20项
				moveText.setText("展开更多");
				rotation = 180;
				Animation animation = new RotateAnimation(rotation, 0,
						Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setFillAfter(true);
				animation.setDuration(200);
				animation.setInterpolator(new AccelerateInterpolator());
				moveImage.startAnimation(animation);
				expanded = true;
				gridAdapter.addItems(hotResumeList.subList(0, Math.min(20, hotResumeList.size())));
				gridAdapter.notifyDataSetChanged();
			}
			return;
		case R.id.looking_forwork_tab5_ll: // 为你推荐
			switchTab(1);
			return;
		case R.id.looking_forwork_tab6_ll: // 最新职位
			switchTab(2);
			return;
		case R.id.looking_forwork_tab7_ll:
			switchTab(3);
			return;
		case R.id.look_forwork_setting_tv:
			// The popup covers the whole window, and the tapped view supplies the window token
			// needed to show it.
			popupWindow.showAtLocation(v, Gravity.CENTER, -2, -2);
			return;
		case R.id.common_bottom_lookmove_ll:
			// The bar only opens a plain position search on tabs 1 and 2. On tab 3, or before any
			// tab state is set, the tap is ignored.
			if (tabIndex == 1 || tabIndex == 2){
				intent = new Intent(LookingForworkActivity.this, PositionSearchActivity.class);
				break;
			}
			return;
		default:
			return;
		}
		startActivity(intent);
	}

	/**
	 * 切换标签
	 */
	public final void switchTab(int index) {
		// All three tabs are first reset to plain background and text colour, the bottom bar is
		// hidden and the main list is shown. Then only the chosen tab is highlighted. The bar
		// reappears when the chosen tab's data arrives.
		tabIndex = index;
		bottomMoveLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		desiredPositionListView.setVisibility(View.GONE);
		tab5Layout.setBackgroundResource(0);
		tab6Layout.setBackgroundResource(0);
		tab7Layout.setBackgroundResource(0);
		tab5Text.setTextColor(getResources().getColor(R.color.common_three));
		tab6Text.setTextColor(getResources().getColor(R.color.common_three));
		tab7Text.setTextColor(getResources().getColor(R.color.common_three));
		switch (index) {
		case 1: // 为你推荐
			lvLayout.setVisibility(View.VISIBLE);
			if (AppSession.currentUser == null) {
				lvHeadLayout.setVisibility(View.VISIBLE);
			}
			// Each switch to tab 1 fetches again, so a newly saved AppSession.jobIntention is
			// used. loadingLayout is not shown for these fetches.
			new Thread(loadRecommendTask).start();
			tab5Layout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			tab5Text.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		case 2: // 最新职位
			lvLayout.setVisibility(View.VISIBLE);
			if (AppSession.currentUser == null) {
				lvHeadLayout.setVisibility(View.GONE);
			}
			new Thread(loadLatestTask).start();
			tab6Layout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			tab6Text.setTextColor(getResources().getColor(R.color.common_tone));

			break;
		case 3:
			// Tab 3 hands off to MainTabActivity with fragment_id 2 and hides the list area. The
			// tab stays highlighted here, and tabIndex 3 leaves the bottom bar inactive.
			Intent intent = new Intent(this, MainTabActivity.class);
			intent.putExtra("fragment_id", 2);
			startActivity(intent);
			lvLayout.setVisibility(View.GONE);
			tab7Layout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			tab7Text.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		default:
			break;
		}
	}

	/**
	 * Load data of hot jobs.
	 */
	public Runnable loadHotJobsTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Without a network the fetch is skipped and code 100 hides the spinner and shows
				// a toast.
				if (!NetUtils.isNetworkAvailable(LookingForworkActivity.this))
					handler.sendEmptyMessage(100);
				else {
					// The category depends on the user type: userType 2 asks for "招聘" and every
					// other value asks for "求职". The result is kept in full, and the grid trims it
					// to 20 on display.
					hotResumeList = jobService.getHotResumes(
							1000,
							AppSession.userType == 2 ? "招聘" : "求职");
					if (hotResumeList != null && !hotResumeList.isEmpty()) {
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("获取热门职位", e.toString());
				// Failures are reported as code 102, the same as an empty result, so the spinner
				// still goes away.
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * Load for you recommendation
	 */
	public Runnable loadRecommendTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(LookingForworkActivity.this))
					handler.sendEmptyMessage(100);
				else {
					Log.i("意向职位是否等于空", (AppSession.jobIntention == null)+"");
					Log.i("意向职位", AppSession.jobIntention + "....");
					// A missing intention is sent as an empty string, so visitors and users who
					// never submitted one still get a request.
					positionList = jobService
							.getRecommendedPositions(AppSession.jobIntention != null ? AppSession.jobIntention
									: "");
					if (positionList != null && !positionList.isEmpty()) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("获取为你推荐", e.toString());
				// Errors map to code 2, like an empty result. The bottom bar's visibility and
				// tabIndex are then left as they were.
				handler.sendEmptyMessage(2);
			}
		}
	};

	
	/**
	 * submit job intention
	 */
	public Runnable submitIntentionTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(LookingForworkActivity.this))
					handler.sendEmptyMessage(100);
				else {
					// The intention is passed first and the phone second. Both were validated as
					// non-empty in the popup before this thread started.
					interestList = jobService
							.submitPositionOfInterest(intention,phone);
					if (interestList != null && !interestList.isEmpty()) {
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}
				}
			} catch (Exception e) {
				Log.v("提交求职意向", e.toString());
				// A failed request is reported as code 4, the same as no matches, so the user sees
				// the "not found" toast in both cases.
				handler.sendEmptyMessage(4);
			}
		}
	};

	/**
	 * Load latest positions
	 */
	public Runnable loadLatestTask = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(LookingForworkActivity.this))
					handler.sendEmptyMessage(100);
				else {
					// The result goes into a field separate from positionList, so tab 1's data is
					// not overwritten. The handler reads it for code 5.
					latestPositionList  = jobService
							.getLatestPositions();
					if (latestPositionList != null && !latestPositionList.isEmpty()) {
						handler.sendEmptyMessage(5);
					} else {
						handler.sendEmptyMessage(6);
					}
				}
			} catch (Exception e) {
				Log.v("最新职位", e.toString());
				// Errors send code 6, which only hides the spinner and leaves the list as it was.
				handler.sendEmptyMessage(6);
			}
		}
	};
}
