/*
 * Shows the resumes an enterprise account has received as a paged, pull-to-refresh list, filtered
 * by a status tab and by a right-hand drawer of option grids plus a name keyword. Each search runs
 * searchResumes on a new thread with the current filter fields and page, and reports back through
 * numbered handler messages that update the adapter, footers and empty-state views on the
 * handler's thread. Every restart from page 1 goes through resetAndReload, which clears the list
 * and bumps loadGeneration so late replies from an earlier search are dropped. Drawer option lists
 * are fetched on separate threads in onCreate, edit mode lets rows be checked and deleted through
 * a confirmation popup, and a broadcast receiver triggers a fresh reload.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.EnterpriseResumeAdapter;
import app.adapter.RegisterOptionAdapter;
import app.adapter.SalaryOptionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseAccResumeInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.List;

/**
 * 收到简历
 */
public class MyEnterpriseAccResumeActivity extends PopupMenuActivity implements View.OnClickListener {
	
	/**
	 * Views are looked up in bindViews; the Layout/Text pairs from allLayout on form the five
	 * status tabs that selectStatusTab restyles.
	 */
	public DrawerLayout drawerLayout;
	public LinearLayout titleLeftLayout;
	public TextView rightText;
	public ImageView rightImage;
	
	public LinearLayout allLayout;
	public TextView allText;
	public LinearLayout notLayout;
	public TextView notText;
	public LinearLayout havaLayout;
	public TextView havaText;
	public LinearLayout deniedLayout;
	public TextView deniedText;
	public LinearLayout interviewLayout;
	public TextView interviewText;
	
	public SwipeRefreshLayout swipeRefresh;
	public ListView listView;
	
	/**
	 * Bottom bar shown when edit mode is switched on, holding the select-all toggle and the delete
	 * button.
	 */
	public LinearLayout deleteLayout;
	public ImageView allCheckImage;
	public TextView deleteText;
	
	/**
	 * Views of the right drawer: for each filter, a header row toggles the grid beneath it
	 * together with its arrow and divider, and a text shows the chosen option.
	 */
	public LinearLayout closeLayout;
	public LinearLayout departmentLayout;
	public TextView departmentText;
	public ImageView departmentArrow;
	public MyGridView departmentGridView;
	public View departmentView;
	public LinearLayout positionLayout;
	public TextView positionText;
	public ImageView positionArrow;
	public MyGridView positionGridView;
	public View positionView;
	public LinearLayout experienceLayout;
	public TextView experienceText;
	public ImageView experienceArrow;
	public MyGridView experienceGridView;
	public View experienceView;
	public LinearLayout salaryLayout;
	public TextView salaryText;
	public ImageView salaryArrow;
	public MyGridView salaryGridView;
	public View salaryView;
	public LinearLayout educationLayout;
	public TextView educationText;
	public ImageView educationArrow;
	public MyGridView educationGridView;
	public View educationView;
	public LinearLayout sexLayout;
	public TextView sexText;
	public ImageView sexArrow;
	public MyGridView sexGridView;
	public View sexView;
	public ClearEditText nameEdit;
	public TextView resetText;
	public TextView submitText;
	
	/**
	 * Footers appended under the list: loadFooter while a further page is being fetched, endFooter
	 * once a short page shows there is nothing more; each is inflated once and added or removed as
	 * the state changes.
	 */
	public View loadFooter;
	public View endFooter;
	
	// 是否编辑中
	public boolean isEditingFlag;
	// 是否已加载全部
	public boolean isLoadingMoreFlag;
	// 是否加载中
	public boolean isRefreshingFlag;
	/**
	 * Index of the last row on screen, kept by onScroll so onScrollStateChanged can tell whether
	 * the user stopped at the bottom.
	 */
	public int lastVisibleItem;
	public EnterpriseResumeAdapter adapter;
	
	// 是否全选
	public boolean allSelected;
	/**
	 * Next page to request, starting at 1; advanced in handler case 101 only when a full page
	 * arrived.
	 */
	public int pageIndex = 1;
	/**
	 * Rows per request; a reply shorter than this marks the end of the list.
	 */
	public int pageSize = 8;
	// 当前页的简历
	public List<EnterpriseAccResumeInfo> resumes;
	// 当前选中的id，以逗号隔开，用于删除操作
	public String selectedIds = "";
	/**
	 * Filled on background threads, departments and positions by loadOptionsTask and the rest by
	 * loadFilterOptionsTask, and handed to the grid adapters when a drawer section is opened.
	 */
	public List<RegisterOptionCommonInfo> departments;
	public List<RegisterOptionCommonInfo> positions;
	public List<RegisterOptionCommonInfo> experiences;
	public List<RegisterOptionSalaryInfo> salaries;
	public List<RegisterOptionCommonInfo> educations;
	public List<RegisterOptionCommonInfo> sexes;
	// 选中的部门id
	public String departmentId = "";
	public RegisterOptionAdapter departmentAdapter;
	// 选中的职位id
	public String positionId = "";
	public RegisterOptionAdapter positionAdapter;
	// 选中的工作经验id
	public String experienceId = "";
	public RegisterOptionAdapter experienceAdapter;
	// 选中的月薪id
	public String salaryId = "";
	public SalaryOptionAdapter salaryAdapter;
	// 选中的学历id
	public String educationId = "";
	public RegisterOptionAdapter educationAdapter;
	// 选中的性别
	public String sexId = "";
	public RegisterOptionAdapter sexAdapter;
	// 姓名关键字
	public String nameKeyword = "";
	// 当前选择的类型：（未选择类型时传空字符串；0 未查看 1 已查看 2 面试通知 4 不合适）
	public String statusFilter = "";
	
	/**
	 * True means the section's grid is currently hidden and the next tap on its header will show
	 * it; onClick flips it on each tap and resetFilters sets it back to true.
	 */
	public boolean departmentExpanded = true;
	public boolean positionExpanded = true;
	public boolean experienceExpanded = true;
	public boolean salaryExpanded = true;
	public boolean educationExpanded = true;
	public boolean sexExpanded = true;
	
	/**
	 * Remote service used by every background task here: option loads, the resume search and
	 * deletion.
	 */
	public RecruitApi2 resumeService;
	/**
	 * Confirmation popup for deletion, built in initPopupWindow; its confirm button starts
	 * deleteTask.
	 */
	public PopupWindow deletePopup;
	public View popupView;
	public TextView popupMessage;
	public TextView popupCancel;
	public TextView popupConfirm;
	public LinearLayout popupLayout;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	public RefreshReceiver refreshReceiver;
	// 当前加载批次，重置列表时递增
	private int loadGeneration;
	
	/**
	 * Open and close both leave the drawer unlocked, so it can also be swiped.
	 */
	public void closeRightDrawer() {
		drawerLayout.closeDrawer(Gravity.RIGHT);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
	}
	
	/**
	 * Called from the filter icon in the title bar.
	 */
	public void openRightDrawer() {
		drawerLayout.openDrawer(Gravity.RIGHT);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
	}
	
	/**
	 * Views must be bound before initViews and before resetAndReload, which touches listView,
	 * swipeRefresh and allCheckImage. The loading overlay stays visible until a handler message
	 * hides it. The two option tasks and the first search run in parallel on their own threads, so
	 * their replies may arrive in any order.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_acc_resume);
		resumeService = new RecruitApi2();
		
		refreshReceiver = new RefreshReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppSession.refreshAction);
		registerReceiver(refreshReceiver, filter);
		
		bindViews();
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);

		new Thread(loadOptionsTask).start();
		new Thread(loadFilterOptionsTask).start();
		resetAndReload();

		initPopupWindow();
	}
	
	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		
		super.onDestroy();
	}
	
	/**
	 * Besides looking up views, wires listeners: most clicks go to onClick, the title image goes
	 * to titleClickListener, and rightText only gets its listener later, in handler case 101.
	 */
	public final void bindViews() {
		drawerLayout = (DrawerLayout) findViewById(R.id.accresume_dl);
		titleLeftLayout = (LinearLayout) findViewById(R.id.title_left_ll);
		rightText = (TextView) findViewById(R.id.accresume_title_right_tv);
		rightImage = (ImageView) findViewById(R.id.accresume_title_right_iv);
		rightImage.setOnClickListener(titleClickListener);
		allLayout = (LinearLayout) findViewById(R.id.accresume_all_ll);
		allText = (TextView) findViewById(R.id.accresume_all_tv);
		notLayout = (LinearLayout) findViewById(R.id.accresume_not_ll);
		notText = (TextView) findViewById(R.id.accresume_not_tv);
		havaLayout = (LinearLayout) findViewById(R.id.accresume_hava_ll);
		havaText = (TextView) findViewById(R.id.accresume_hava_tv);
		deniedLayout = (LinearLayout) findViewById(R.id.accresume_denied_ll);
		deniedText = (TextView) findViewById(R.id.accresume_denied_tv);
		interviewLayout = (LinearLayout) findViewById(R.id.accresume_interview_notice_ll);
		interviewText = (TextView) findViewById(R.id.accresume_interview_notice_tv);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.accresume_sw);
		swipeRefresh.setColorSchemeResources(R.color.common_tone);
		listView = (ListView) findViewById(R.id.accresume_lv);
		deleteLayout = (LinearLayout) findViewById(R.id.accresume_delect_ll);
		allCheckImage = (ImageView) findViewById(R.id.accresume_all_iv);
		deleteText = (TextView) findViewById(R.id.accresume_delect_tv);
		closeLayout = (LinearLayout) findViewById(R.id.accresume_right_close_ll);
		departmentLayout = (LinearLayout) findViewById(R.id.accresume_right_department_ll);
		departmentText = (TextView) findViewById(R.id.accresume_right_department_tv);
		departmentArrow = (ImageView) findViewById(R.id.accresume_right_department_iv);
		departmentGridView = (MyGridView) findViewById(R.id.accresume_right_department_gv);
		departmentView = findViewById(R.id.accresume_right_department_view);
		positionLayout = (LinearLayout) findViewById(R.id.accresume_right_position_ll);
		positionText = (TextView) findViewById(R.id.accresume_right_position_tv);
		positionArrow = (ImageView) findViewById(R.id.accresume_right_position_iv);
		positionGridView = (MyGridView) findViewById(R.id.accresume_right_position_gv);
		positionView = findViewById(R.id.accresume_right_position_view);
		experienceLayout = (LinearLayout) findViewById(R.id.accresume_right_experience_ll);
		experienceText = (TextView) findViewById(R.id.accresume_right_experience_tv);
		experienceArrow = (ImageView) findViewById(R.id.accresume_right_experience_iv);
		experienceGridView = (MyGridView) findViewById(R.id.accresume_right_experience_gv);
		experienceView = findViewById(R.id.accresume_right_experience_view);
		salaryLayout = (LinearLayout) findViewById(R.id.accresume_right_monthly_ll);
		salaryText = (TextView) findViewById(R.id.accresume_right_monthly_tv);
		salaryArrow = (ImageView) findViewById(R.id.accresume_right_monthly_iv);
		salaryGridView = (MyGridView) findViewById(R.id.accresume_right_monthly_gv);
		salaryView = findViewById(R.id.accresume_right_monthly_view);
		educationLayout = (LinearLayout) findViewById(R.id.accresume_right_education_ll);
		educationText = (TextView) findViewById(R.id.accresume_right_education_tv);
		educationArrow = (ImageView) findViewById(R.id.accresume_right_education_iv);
		educationGridView = (MyGridView) findViewById(R.id.accresume_right_education_gv);
		educationView = findViewById(R.id.accresume_right_education_view);
		sexLayout = (LinearLayout) findViewById(R.id.accresume_right_sex_ll);
		sexText = (TextView) findViewById(R.id.accresume_right_sex_tv);
		sexArrow = (ImageView) findViewById(R.id.accresume_right_sex_iv);
		sexGridView = (MyGridView) findViewById(R.id.accresume_right_sex_gv);
		sexView = findViewById(R.id.accresume_right_sex_view);
		nameEdit = (ClearEditText) findViewById(R.id.accresume_right_name_et);
		resetText = (TextView) findViewById(R.id.accresume_right_reset_tv);
		submitText = (TextView) findViewById(R.id.accresume_right_submit_tv);
		
		// 加载更多视图
		loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
		
		// 点击事件
		titleLeftLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		notLayout.setOnClickListener(this);
		havaLayout.setOnClickListener(this);
		deniedLayout.setOnClickListener(this);
		interviewLayout.setOnClickListener(this);
		allCheckImage.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);
		salaryLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		resetText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		
		// 通用列表
		adapter = new EnterpriseResumeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView positions also count footer rows, so an index at or past the resume
				// count is a footer; with 8 resumes, position 8 is the load or end footer.
				if (position >= adapter.getResumes().size()) {
					// 点击的是底部视图
					return;
				}
				
				// The detail screen receives the resume's getJpid as "id" and an empty "rid".
				Intent intent = new Intent(MyEnterpriseAccResumeActivity.this, ResumeActivity.class);
				intent.putExtra("id", adapter.getResumes().get(position).getJpid());
				intent.putExtra("rid", "");
				startActivity(intent);
			}
			
		});
		
		// 选择部门
		departmentAdapter = new RegisterOptionAdapter(MyEnterpriseAccResumeActivity.this);
		departmentGridView.setAdapter(departmentAdapter);
		departmentGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				departmentAdapter.setSelectedPosition(position);
				// 部门id
				departmentId = position == 0 ? "" : departmentAdapter.getItems().get(position).getValues();
				departmentAdapter.notifyDataSetChanged();
				Log.i("部门:", departmentId);
				// 部门名称
				departmentText.setText(departmentAdapter.getItems().get(position).getName());
			}
			
		});
		
		// 选择职位
		positionAdapter = new RegisterOptionAdapter(MyEnterpriseAccResumeActivity.this);
		positionGridView.setAdapter(positionAdapter);
		positionGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				positionAdapter.setSelectedPosition(position);
				// 职位id
				positionId = position == 0 ? "" : positionAdapter.getItems().get(position).getValues();
				positionAdapter.notifyDataSetChanged();
				Log.i("职位:", positionId);
				// 职位名称
				positionText.setText(positionAdapter.getItems().get(position).getName());
			}
			
		});
		
		// 选择工作经验
		experienceAdapter = new RegisterOptionAdapter(MyEnterpriseAccResumeActivity.this);
		experienceGridView.setAdapter(experienceAdapter);
		experienceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				experienceAdapter.setSelectedPosition(position);
				// 工作经验id
				experienceId = position == 0 ? "" : experienceAdapter.getItems().get(position).getValues();
				experienceAdapter.notifyDataSetChanged();
				Log.i("工作经验:", experienceId);
				// 工作经验名称
				experienceText.setText(experienceAdapter.getItems().get(position).getName());
			}
			
		});
		
		// 选择期望月薪
		salaryAdapter = new SalaryOptionAdapter(MyEnterpriseAccResumeActivity.this);
		salaryGridView.setAdapter(salaryAdapter);
		salaryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				salaryAdapter.setSelectedPosition(position);
				// 月薪id
				salaryId = position == 0 ? "" : salaryAdapter.getItems().get(position).getMedals();
				salaryAdapter.notifyDataSetChanged();
				Log.i("月薪:", salaryId);
				// 月薪名称
				salaryText.setText(salaryAdapter.getItems().get(position).getName());
			}
			
		});
		
		// 选择学历
		educationAdapter = new RegisterOptionAdapter(MyEnterpriseAccResumeActivity.this);
		educationGridView.setAdapter(educationAdapter);
		educationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				educationAdapter.setSelectedPosition(position);
				// 学历id
				educationId = position == 0 ? "" : educationAdapter.getItems().get(position).getValues();
				educationAdapter.notifyDataSetChanged();
				Log.i("学历:", educationId);
				// 学历名称
				educationText.setText(educationAdapter.getItems().get(position).getName());
			}
			
		});
		
		// 选择性别
		sexAdapter = new RegisterOptionAdapter(MyEnterpriseAccResumeActivity.this);
		sexGridView.setAdapter(sexAdapter);
		sexGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				sexAdapter.setSelectedPosition(position);
				// 性别
				sexId = position == 0 ? "" : sexAdapter.getItems().get(position).getName();
				sexAdapter.notifyDataSetChanged();
				Log.i("性别:", sexId);
				// 性别名称
				sexText.setText(sexId);
			}
			
		});
		
		// 监听ListView
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 3 with 6 rows visible gives 8.
				lastVisibleItem = firstVisibleItem+visibleItemCount-1;
			}
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Counted from the adapter, so footer rows are not included; with 16 resumes
				// lastIndex is 15.
				int lastIndex = adapter.getCount()-1;
				if (scrollState == SCROLL_STATE_IDLE && lastVisibleItem == lastIndex) {
					// No page is requested in edit mode, after the end footer was added
					// (isLoadingMoreFlag), or while a load is already running; isRefreshingFlag is
					// set here before the thread starts so a second idle event cannot start
					// another.
					if (!isEditingFlag && !isLoadingMoreFlag && !isRefreshingFlag) {
						// Removed again by handler cases 100, 101 and 102.
						listView.addFooterView(loadFooter);
						isRefreshingFlag = true;
						loadResumes();
					}
				}
			}
			
		});
		
		// 监听顶部刷新
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public synchronized void onRefresh() {
				// A pull while a load is running is ignored; otherwise the list restarts from page
				// 1.
				if (!isRefreshingFlag) {
					isRefreshingFlag = true;
					resetAndReload();
				}
			}
			
		});
	}
	
	public final void initPopupWindow() {
		// Built once; the outer layout popupLayout fills the screen and dismisses the popup like
		// Cancel, while Confirm starts the deletion.
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		deletePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		deletePopup.setFocusable(true);// 获取焦点
		deletePopup.setOutsideTouchable(false);// 不可触摸弹窗以外区域
		deletePopup.setBackgroundDrawable(new BitmapDrawable());
		popupMessage = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
		popupMessage.setText("确定要删除所选的应聘简历吗?");
		popupCancel = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		popupConfirm = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
		
		popupCancel.setOnClickListener(popupClickListener);
		popupConfirm.setOnClickListener(popupClickListener);
		popupLayout.setOnClickListener(popupClickListener);
	}
	
	/**
	 * 加载部门和职位选项-通用
	 */
	public Runnable loadOptionsTask = new Runnable() {
		
		@Override
		public void run() {
			// Department and position options are stored in fields whatever the outcome; message 5
			// is sent only when both lists are non-empty, else 6, and the handler's case for
			// either just hides the loading overlay.
			try {
				// 获取部门选项
				departments = resumeService.getFilterOptions("部门");
				// 获取职位选项
				positions = resumeService.getFilterOptions("职位");
				if (departments != null && !departments.isEmpty() && positions != null && !positions.isEmpty()) {
					handler.sendEmptyMessage(5);
				} else {
					handler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				// 获取失败或异常
				Log.v("获取简历选项-通用", e.toString());
				handler.sendEmptyMessage(6);
			}
		}
		
	};
	
	/**
	 * 加载筛选选项-通用
	 */
	public Runnable loadFilterOptionsTask = new Runnable() {
		
		@Override
		public void run() {
			// Four lists come from three different service calls; message 1 is sent only when all
			// four are non-empty, else 2, and either way the handler only hides the loading
			// overlay.
			try {
				// 获取工作经验选项
				experiences = resumeService.getResumeOptions2("工作经验");
				// 获取学历选项
				educations = resumeService.getPositionOptions("学历要求");
				// 获取性别选项
				sexes = resumeService.getPositionOptions("性别要求");
				// 获取月薪选项
				salaries = resumeService.getSalaryOptions("月薪要求");
				if (experiences != null && !experiences.isEmpty() && educations != null && !educations.isEmpty() && sexes != null && !sexes.isEmpty() && salaries != null && !salaries.isEmpty()) {
					handler.sendEmptyMessage(1);
				} else {
					handler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				// 获取失败或异常
				Log.v("获取职位选项-通用", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
		
	};
	
	/**
	 * 重置和重新加载
	 */
	public final void resetAndReload() {
		// Restores first-page state before fetching: endFooter removed, pull refresh re-enabled
		// (edit mode turns it off), page 1, empty list, end-of-list and edit flags cleared,
		// select-all unticked. isRefreshingFlag is left alone; onRefresh and the scroll listener
		// set it themselves.
		listView.removeFooterView(endFooter);
		swipeRefresh.setEnabled(true);
		pageIndex = 1;
		adapter.clearResumes();
		isLoadingMoreFlag = false;
		isEditingFlag = false;
		allSelected = false;
		allCheckImage.setImageResource(R.drawable.common_noselect);
		adapter.notifyDataSetInvalidated();
		// Incremented before the load starts, so the new task captures the new number and handler
		// cases 101, 102 and 104 drop replies tagged with an older one; a page-2 reply tagged 3
		// that returns after a tab change raised it to 4 is ignored rather than appended to the
		// new list.
		loadGeneration++;
		loadResumes();
	}
	
	/**
	 * 加载简历
	 */
	public final void loadResumes() {
		// Each call starts a new thread; overlapping loads are held back by isRefreshingFlag at
		// the scroll and pull triggers, not here.
		new Thread(loadResumesTask).start();
	}
	
	/**
	 * 加载简历
	 */
	public Runnable loadResumesTask = new Runnable() {
		
		@Override
		public void run() {
			// Read before the request so the reply carries the generation that was current when
			// this search began.
			int generation = loadGeneration;
			try {
				// Message 100 carries no generation, so the handler acts on it whatever reset
				// happened since.
				if (!NetUtils.isNetworkAvailable(MyEnterpriseAccResumeActivity.this)) {
					// 网络异常
					handler.sendEmptyMessage(100);
				} else {
					// All filter fields and pageIndex are read from this thread at call time, so
					// they reflect the values set before loadResumes was called.
					List<EnterpriseAccResumeInfo> result = resumeService.searchResumes(departmentId, positionId, statusFilter, experienceId, sexId, educationId, salaryId, nameKeyword, "", pageIndex, pageSize);
					if (result != null && !result.isEmpty()) {
						// 101 is sent before 104 from the same thread, so the handler appends the
						// rows before it adds the end footer; a reply of 3 rows with pageSize 8
						// sends 101 and then 104.
						handler.obtainMessage(101, generation, 0, result).sendToTarget();
						if (result.size() < pageSize) {
							// 加载完毕
							handler.obtainMessage(104, generation, 0).sendToTarget();
						}
					} else {
						// 获取失败
						handler.obtainMessage(102, generation, 0).sendToTarget();
					}
				}
			} catch (Exception e) {
				// 异常
				Log.v("收到简历", e.toString());
				// Exceptions are reported the same way as an empty reply, tagged with this
				// search's generation.
				handler.obtainMessage(102, generation, 0).sendToTarget();
			}
		}
		
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ll:
			finish();
			break;
		// Tab numbers are turned into statusFilter values in selectStatusTab.
		case R.id.accresume_all_ll:
			// 全部
			selectStatusTab(1);
			break;
		case R.id.accresume_not_ll:
			// 未查看
			selectStatusTab(2);
			break;
		case R.id.accresume_hava_ll:
			// 已查看
			selectStatusTab(3);
			break;
		case R.id.accresume_denied_ll:
			// 不合适
			selectStatusTab(4);
			break;
		case R.id.accresume_interview_notice_ll:
			// 面试通知
			selectStatusTab(5);
			break;
		case R.id.accresume_all_iv:
			// Toggles only when rows are loaded; applySelectAll writes the new flag into the
			// adapter's checked list.
			if (adapter.resumes != null && adapter.resumes.size() > 0) {
				allSelected = !allSelected;
				applySelectAll();
				if (allSelected) {
					allCheckImage.setImageResource(R.drawable.common_select);
				} else {
					allCheckImage.setImageResource(R.drawable.common_noselect);
				}
			}
			break;
		case R.id.accresume_delect_tv:
			// 删除
			selectedIds = "";
			// Entry i of the adapter's static checked list is read as the state of row i of
			// getResumes, so checked flags and rows must stay in the same order.
			for (int i = 0; i < EnterpriseResumeAdapter.getCheckedList().size(); i++) {
				if (EnterpriseResumeAdapter.getCheckedList().get(i)) {
					selectedIds += adapter.getResumes().get(i).getId() + ",";
				}
			}
			
			// Rows with ids 12 and 15 checked build "12,15,", and the trailing comma is cut to
			// give "12,15" before the popup is shown; with nothing checked a toast appears
			// instead.
			if (!selectedIds.equals("") && selectedIds != null) {
				if (!selectedIds.equals("")) {
					selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
				}
				Log.i("selectid==", selectedIds);
				// selectedIds stays in the field because deleteTask reads it later on its own
				// thread.
				deletePopup.showAtLocation(v, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			} else {
				ToastUtil.show(MyEnterpriseAccResumeActivity.this, "请至少选择一条记录");
			}
			break;
		case R.id.accresume_right_close_ll:
			closeRightDrawer();
			break;
		// Each section header toggles its grid; opening reloads the adapter from the option list
		// fetched at startup, closing only hides it and keeps the selection.
		case R.id.accresume_right_department_ll:
			if (departmentExpanded) {
				// 显示部门GridView
				departmentAdapter.setItems(departments);
				departmentAdapter.notifyDataSetChanged();
				departmentArrow.setImageResource(R.drawable.common_top_gray);
				departmentGridView.setVisibility(View.VISIBLE);
				departmentView.setVisibility(View.VISIBLE);
				departmentExpanded = false;
			} else {
				departmentArrow.setImageResource(R.drawable.common_bootom_gray);
				departmentGridView.setVisibility(View.GONE);
				departmentView.setVisibility(View.GONE);
				departmentExpanded = true;
			}
			break;
		case R.id.accresume_right_position_ll:
			if (positionExpanded) {
				// 显示职位GridView
				positionAdapter.setItems(positions);
				positionAdapter.notifyDataSetChanged();
				positionArrow.setImageResource(R.drawable.common_top_gray);
				positionGridView.setVisibility(View.VISIBLE);
				positionView.setVisibility(View.VISIBLE);
				positionExpanded = false;
			} else {
				positionArrow.setImageResource(R.drawable.common_bootom_gray);
				positionGridView.setVisibility(View.GONE);
				positionView.setVisibility(View.GONE);
				positionExpanded = true;
			}
			break;
		case R.id.accresume_right_experience_ll:
			if (experienceExpanded) {
				// 显示工作经验GridView
				experienceAdapter.setItems(experiences);
				experienceAdapter.notifyDataSetChanged();
				experienceArrow.setImageResource(R.drawable.common_top_gray);
				experienceGridView.setVisibility(View.VISIBLE);
				experienceView.setVisibility(View.VISIBLE);
				experienceExpanded = false;
			} else {
				experienceArrow.setImageResource(R.drawable.common_bootom_gray);
				experienceGridView.setVisibility(View.GONE);
				experienceView.setVisibility(View.GONE);
				experienceExpanded = true;
			}
			break;
		case R.id.accresume_right_monthly_ll:
			if (salaryExpanded) {
				// 显示月薪GridView
				salaryAdapter.replaceItems(salaries);
				salaryAdapter.notifyDataSetChanged();
				salaryArrow.setImageResource(R.drawable.common_top_gray);
				salaryGridView.setVisibility(View.VISIBLE);
				salaryView.setVisibility(View.VISIBLE);
				salaryExpanded = false;
			} else {
				salaryArrow.setImageResource(R.drawable.common_bootom_gray);
				salaryGridView.setVisibility(View.GONE);
				salaryView.setVisibility(View.GONE);
				salaryExpanded = true;
			}
			break;
		case R.id.accresume_right_education_ll:
			if (educationExpanded) {
				// 显示学历GridView
				educationAdapter.setItems(educations);
				educationAdapter.notifyDataSetChanged();
				educationArrow.setImageResource(R.drawable.common_top_gray);
				educationGridView.setVisibility(View.VISIBLE);
				educationView.setVisibility(View.VISIBLE);
				educationExpanded = false;
			} else {
				educationArrow.setImageResource(R.drawable.common_bootom_gray);
				educationGridView.setVisibility(View.GONE);
				educationView.setVisibility(View.GONE);
				educationExpanded = true;
			}
			break;
		case R.id.accresume_right_sex_ll:
			if (sexExpanded) {
				// 显示性别GridView
				sexAdapter.setItems(sexes);
				sexAdapter.notifyDataSetChanged();
				sexArrow.setImageResource(R.drawable.common_top_gray);
				sexGridView.setVisibility(View.VISIBLE);
				sexView.setVisibility(View.VISIBLE);
				sexExpanded = false;
			} else {
				sexArrow.setImageResource(R.drawable.common_bootom_gray);
				sexGridView.setVisibility(View.GONE);
				sexView.setVisibility(View.GONE);
				sexExpanded = true;
			}
			break;
		// Clears the drawer without reloading; the list changes only when Submit is pressed.
		case R.id.accresume_right_reset_tv:
			resetFilters();
			break;
		case R.id.accresume_right_submit_tv:
			// The keyword is read only here, so text typed without pressing Submit is not applied.
			nameKeyword = nameEdit.getText().toString().trim();
			resetAndReload();// 刷新列表
			closeRightDrawer();// 在刷新列表后关闭抽屉
			break;
		default:
			break;
		}
	}
	
	/**
	 * Returns every drawer section to no selection: ids and labels emptied, adapters set to
	 * position 0, grids collapsed with their expanded flags true. It does not touch statusFilter
	 * or start a reload; callers decide that, as filterAllListener does by selecting the first
	 * tab.
	 */
	public final void resetFilters() {
		// 部门
		departmentId = "";
		departmentText.setText("");
		departmentAdapter.setSelectedPosition(0);
		departmentAdapter.notifyDataSetChanged();
		departmentExpanded = true;
		departmentGridView.setVisibility(View.GONE);
		departmentView.setVisibility(View.GONE);
		departmentArrow.setImageResource(R.drawable.common_bootom_gray);
		// 职位
		positionId = "";
		positionText.setText("");
		positionAdapter.setSelectedPosition(0);
		positionAdapter.notifyDataSetChanged();
		positionExpanded = true;
		positionGridView.setVisibility(View.GONE);
		positionView.setVisibility(View.GONE);
		positionArrow.setImageResource(R.drawable.common_bootom_gray);
		// 工作经验
		experienceId = "";
		experienceText.setText("");
		experienceAdapter.setSelectedPosition(0);
		experienceAdapter.notifyDataSetChanged();
		experienceExpanded = true;
		experienceGridView.setVisibility(View.GONE);
		experienceView.setVisibility(View.GONE);
		experienceArrow.setImageResource(R.drawable.common_bootom_gray);
		// 月薪
		salaryId = "";
		salaryText.setText("");
		salaryAdapter.setSelectedPosition(0);
		salaryAdapter.notifyDataSetChanged();
		salaryExpanded = true;
		salaryGridView.setVisibility(View.GONE);
		salaryView.setVisibility(View.GONE);
		salaryArrow.setImageResource(R.drawable.common_bootom_gray);
		// 学历
		educationId = "";
		educationText.setText("");
		educationAdapter.setSelectedPosition(0);
		educationAdapter.notifyDataSetChanged();
		educationExpanded = true;
		educationGridView.setVisibility(View.GONE);
		educationView.setVisibility(View.GONE);
		educationArrow.setImageResource(R.drawable.common_bootom_gray);
		// 性别
		sexId = "";
		sexText.setText("");
		sexAdapter.setSelectedPosition(0);
		sexAdapter.notifyDataSetChanged();
		sexExpanded = true;
		sexGridView.setVisibility(View.GONE);
		sexView.setVisibility(View.GONE);
		sexArrow.setImageResource(R.drawable.common_bootom_gray);
		// 姓名关键字
		nameKeyword = "";
		nameEdit.setText("");
	}
	
	/**
	 * Cancel and a tap on the outer layout both dismiss; Confirm starts deleteTask on a new thread
	 * and dismisses straight away without waiting for the result.
	 */
	public View.OnClickListener popupClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_cancel_tv:
			case R.id.pw_common_ll:
				deletePopup.dismiss();
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				new Thread(deleteTask).start();
				deletePopup.dismiss();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * 选择状态tab
	 */
	public final void selectStatusTab(int which) {
		// Clears the highlight on all five tabs before marking the chosen one.
		allLayout.setBackgroundResource(0);
		notLayout.setBackgroundResource(0);
		havaLayout.setBackgroundResource(0);
		deniedLayout.setBackgroundResource(0);
		interviewLayout.setBackgroundResource(0);
		
		allText.setTextColor(getResources().getColor(R.color.common_three));
		notText.setTextColor(getResources().getColor(R.color.common_three));
		havaText.setTextColor(getResources().getColor(R.color.common_three));
		deniedText.setTextColor(getResources().getColor(R.color.common_three));
		interviewText.setTextColor(getResources().getColor(R.color.common_three));
		
		// Values 1 to 5 map to statusFilter "", "0", "1", "4" and "2", in the order the tabs are
		// handled in onClick; a value outside 1 to 5 keeps the old statusFilter and highlights no
		// tab, yet still reloads.
		switch (which) {
		case 1:
			statusFilter = "";
			allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			allText.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		case 2:
			statusFilter = "0";
			notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			notText.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		case 3:
			statusFilter = "1";
			havaLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			havaText.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		case 4:
			statusFilter = "4";
			deniedLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			deniedText.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		case 5:
			statusFilter = "2";
			interviewLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			interviewText.setTextColor(getResources().getColor(R.color.common_tone));
			break;
		}
		
		// Every tab choice, even of the tab already selected, restarts from page 1.
		resetAndReload();
	}
	
	/**
	 * Attached to the empty-state button in handler case 102 when a drawer filter is set: clears
	 * the drawer filters and selects the first tab, which reloads.
	 */
	public View.OnClickListener filterAllListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			resetFilters();
			selectStatusTab(1);
		}
		
	};
	
	/**
	 * rightText toggles edit mode, which turns on row checkboxes in the adapter, disables
	 * pull-to-refresh and shows the delete bar; rightImage opens the filter drawer.
	 */
	public View.OnClickListener titleClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.accresume_title_right_tv:
				Log.i("isEdit", "" + isEditingFlag);
				isEditingFlag = !isEditingFlag;
				adapter.setSelectable(isEditingFlag);
				adapter.notifyDataSetChanged();
				if (isEditingFlag) {
					swipeRefresh.setEnabled(false);
					rightText.setText("完成");
					deleteLayout.setVisibility(View.VISIBLE);
					deleteLayout.setAnimation(AnimationUtil.getShowAnimation());
				} else {
					swipeRefresh.setEnabled(true);
					rightText.setText("编辑");
					deleteLayout.setVisibility(View.GONE);
					deleteLayout.setAnimation(AnimationUtil.getHideAnimation());
				}
				break;
			case R.id.accresume_title_right_iv:
				openRightDrawer();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Sets the first resumes.size() entries of the adapter's static checked list to allSelected;
	 * that list must already hold at least that many entries, as List.set does not grow it.
	 */
	public final void applySelectAll() {
		// 更新全选
		for (int i = 0; i < adapter.resumes.size(); i++) {
			EnterpriseResumeAdapter.getCheckedList().set(i, allSelected);
		}
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 删除
	 */
	public Runnable deleteTask = new Runnable() {
		
		@Override
		public void run() {
			// Sends 7 on success, 8 on a false result or any exception, and 100 with no network;
			// case 7 reloads from page 1 so deleted rows disappear.
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseAccResumeActivity.this)) {
					// 网络异常
					handler.sendEmptyMessage(100);
				} else {
					Log.i("--", selectedIds);
					Boolean ret = resumeService.deleteReceivedResume(selectedIds);
					if (ret) {
						handler.sendEmptyMessage(7);
					} else {
						handler.sendEmptyMessage(8);
					}
				}
			} catch (Exception e) {
				// 异常
				Log.v("删除收到简历", e.toString());
				handler.sendEmptyMessage(8);
			}
		}
		
	};
	
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * the view changes below happen on that thread. Cases that break out of the switch (1 to 6 and
	 * 101) go on to hide loadingLayout at the end; cases that return do their own cleanup or leave
	 * the overlay as it is.
	 */
	public Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				ToastUtil.show(MyEnterpriseAccResumeActivity.this, "删除成功");
				resetAndReload();
				return;
			case 8:
				ToastUtil.show(MyEnterpriseAccResumeActivity.this, "删除失败");
				return;
			// Undoes the loading state from either trigger: overlay, spinner, refreshing flag and
			// load footer.
			case 100:
				// 网络异常
				loadingLayout.setVisibility(View.GONE);
				swipeRefresh.setRefreshing(false);
				isRefreshingFlag = false;
				listView.removeFooterView(loadFooter);
				return;
			case 102:
				// 获取数据失败
				if (msg.arg1 != loadGeneration) {
					return;
				}
				// With no logged-in user, a failed or empty load leads to openMainTab instead of
				// the empty state.
				if (AppSession.currentUser == null) {
					// 未登录
					openMainTab();
					return;
				}
				
				// When rows are already shown, an empty later page keeps them; isLoadingMoreFlag
				// stays false here, so a later idle scroll at the bottom requests the same page
				// again.
				if (adapter != null && adapter.getCount() != 0) {
					noHintLayout.setVisibility(View.GONE);
				} else {
					// 无结果
					noHintLayout.setVisibility(View.VISIBLE);
					tipsText.setText("没有找到相关的应聘简历哦~");
					// 隐藏编辑按钮
					rightText.setVisibility(View.GONE);
					rightText.setText("");
					// The "全部" button is offered only when a drawer filter or the keyword is set;
					// statusFilter is not part of this check.
					if (departmentId.equals("") && positionId.equals("") && experienceId.equals("") && salaryId.equals("") && educationId.equals("") && sexId.equals("") && nameKeyword.equals("")) {
						// 没有筛选条件
						clickText.setVisibility(View.GONE);
					} else {
						clickText.setVisibility(View.VISIBLE);
						clickText.setTextColor(getResources().getColor(R.color.common_tone));
						clickText.setText("全部");
						clickText.setBackgroundResource(R.drawable.common_corners_20_solid_common_e_stroke_common_tone_1);
						clickText.setOnClickListener(filterAllListener);
					}
				}
				
				loadingLayout.setVisibility(View.GONE);
				swipeRefresh.setRefreshing(false);
				isRefreshingFlag = false;
				listView.removeFooterView(loadFooter);
				return;
			case 101:
				// 获取数据成功
				if (msg.arg1 != loadGeneration) {
					return;
				}
				resumes = (List<EnterpriseAccResumeInfo>) msg.obj;
				// A reply of 8 rows moves pageIndex from 1 to 2; a reply of 5 leaves it, and
				// message 104 follows to end paging.
				if (resumes.size() >= pageSize) {
					pageIndex++;
				}
				noHintLayout.setVisibility(View.GONE);
				rightText.setVisibility(View.VISIBLE);
				rightText.setText("编辑");
				// The edit button's listener is set here, so edit mode can only be entered after a
				// page has loaded.
				rightText.setOnClickListener(titleClickListener);
				adapter.setSelectable(isEditingFlag);
				deleteLayout.setVisibility(View.GONE);
				// Each page is appended to the rows already shown; only resetAndReload clears
				// them.
				adapter.addResumes(resumes);
				adapter.notifyDataSetChanged();
				swipeRefresh.setRefreshing(false);
				isRefreshingFlag = false;
				listView.removeFooterView(loadFooter);
				break;
			case 104:
				// 加载完毕
				if (msg.arg1 != loadGeneration) {
					return;
				}
				// isLoadingMoreFlag stops the scroll listener from requesting pages until
				// resetAndReload clears it and removes this footer.
				listView.addFooterView(endFooter);
				isLoadingMoreFlag = true;
				return;
			default:
				return;
			}
			
			// Reached only by the cases that break: 1 to 6 and 101.
			loadingLayout.setVisibility(View.GONE);
		}
		
	};
	
	/**
	 * Any broadcast with AppSession.refreshAction reloads from page 1, whatever the current paging
	 * or edit state.
	 */
	public class RefreshReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("onReceive", "onReceive");
			resetAndReload();
		}
		
	}
	
}
