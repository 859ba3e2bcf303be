/*
 * Shows a paged list of an enterprise's recruitment invitation records, with five status tabs, a
 * filter drawer on the right and a bulk-delete mode. Network calls run on plain threads started
 * from onCreate, tab selection, scrolling and delete confirmation. Their results come back to the
 * UI thread as numbered messages to uiHandler, which updates the adapter, the list footers and the
 * empty-state views. The filter fields are plain strings written on the UI thread and read by
 * loadRecordsTask when it builds a request. pageNo, loadingMore, endReached and loadGeneration tie
 * the scroll, refresh and reload paths together, so a reload drops pages that belong to earlier
 * requests.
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
import android.view.ViewGroup;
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
import app.adapter.InvitedRecordAdapter;
import app.adapter.RegisterOptionAdapter;
import app.adapter.ResumeTagAdapter;
import app.adapter.SalaryOptionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseInvitedRecordInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class MyEnterpriseInvitedtoRecordActivity extends PopupMenuActivity implements View.OnClickListener{
	public DrawerLayout drawerLayout;
	public LinearLayout backLayout;
	public TextView rightText;
	public ImageView rightIcon;
	public LinearLayout allLayout;
	public TextView allText;
	public LinearLayout notLayout;
	public TextView notText;
	public LinearLayout havaLayout;
	public TextView havaText;
	public LinearLayout agreedLayout;
	public TextView agreedText;
	public LinearLayout deniedLayout;
	public TextView deniedText;
	public SwipeRefreshLayout refreshLayout;
	public ListView listView;
	public LinearLayout deleteLayout;
	public ImageView allCheckIcon;
	public TextView deleteText;
	public LinearLayout closeLayout;
	public LinearLayout positionLayout;
	public TextView positionText;
	public ImageView positionArrow;
	public MyGridView positionGrid;
	public View positionDivider;
	public LinearLayout experienceLayout;
	public TextView experienceText;
	public ImageView experienceArrow;
	public MyGridView experienceGrid;
	public View experienceDivider;
	public LinearLayout experienceBkLayout;
	public ImageView experienceBkIcon;
	public LinearLayout monthlyLayout;
	public TextView monthlyText;
	public ImageView monthlyArrow;
	public MyGridView monthlyGrid;
	public View monthlyDivider;
	public LinearLayout monthlyBkLayout;
	public ImageView monthlyBkIcon;
	public LinearLayout educationLayout;
	public TextView educationText;
	public ImageView educationArrow;
	public MyGridView educationGrid;
	public View educationDivider;
	public LinearLayout stateLayout;
	public TextView stateText;
	public ImageView stateArrow;
	public MyGridView stateGrid;
	public View stateDivider;
	public LinearLayout sexLayout;
	public TextView sexText;
	public ImageView sexArrow;
	public MyGridView sexGrid;
	public View sexDivider;
	public ClearEditText nameEdit;
	public TextView resetText;
	public TextView submitText;
	public View loadingFooter;
	public View endFooter;
	public InvitedRecordAdapter inviteAdapter;
	/**
	 * True while rows show checkboxes and the delete bar is visible; load-more is skipped in this
	 * state and pull-to-refresh is disabled.
	 */
	public boolean editMode;
	public RecruitApi2 apiClient;
	public List<EnterpriseInvitedRecordInfo> inviteRecords;
	/**
	 * Next page to request, starting at 1. loadRecordsTask advances it only after a full page;
	 * reloadData sets it back to 1.
	 */
	public int pageNo = 1;
	public int pageSize = 8;
	public int lastVisibleItem;
	/**
	 * Set while a page request is in flight, so scroll and pull-to-refresh do not start a second
	 * one. Cleared by messages 100, 101 and 102.
	 */
	public boolean loadingMore;
	/**
	 * Set by message 104 once a short page arrives; stops further load-more attempts until
	 * reloadData clears it.
	 */
	public boolean endReached;
	/**
	 * Bumped by each reloadData. Worker threads capture it before a request and tag messages 101
	 * and 104 with it, so results from before a reload are dropped.
	 */
	private volatile int loadGeneration;
	/**
	 * Comma-separated ids of the checked rows, built by the delete button and read by
	 * deleteRecordsTask on its worker thread.
	 */
	public String selectedIds="";
	public boolean allSelected;
	/**
	 * Last delete response, kept so message 6 can show the server's message text.
	 */
	public CommonJsonResult deleteResult;
	public PopupWindow confirmPopup;
	public View popupView;
	public TextView popupMessage;
	public TextView popupCancel;
	public TextView popupConfirm;
	public LinearLayout popupLayout;
	/**
	 * Each Collapsed flag is true while that filter section's grid is hidden; tapping the section
	 * header flips it.
	 */
	public boolean positionCollapsed=true;
	public boolean experienceCollapsed=true;
	/**
	 * The two Cleared flags are true while their extra checkbox is off; the matching Bk value is
	 * then empty, and "1" when it is on.
	 */
	public boolean experienceBkCleared=true;
	public boolean monthlyCollapsed=true;
	public boolean monthlyBkCleared=true;
	public boolean educationCollapsed=true;
	public boolean stateCollapsed=true;
	public boolean sexCollapsed=true;
	/**
	 * Filter values passed straight to getEnterpriseInvitedRecords; an empty string means no
	 * filter on that field.
	 */
	public String positionValue="";
	public String experienceValue="";
	public String experienceBkValue="";
	public String salaryValue="";
	public String monthlyBkValue="";
	public String sexValue="";
	public String stateValue="";
	/**
	 * Becomes non-empty only when a status is picked in the drawer grid. Message 102 checks it,
	 * not stateValue, to decide whether to offer the reset button.
	 */
	public String stateSelectKey="";
	public String educationValue="";
	public String nameKeyword="";
	public List<RegisterOptionCommonInfo> positionOptions;
	public List<RegisterOptionCommonInfo> experienceOptions;
	public List<RegisterOptionSalaryInfo> salaryOptions;
	public List<RegisterOptionCommonInfo> educationOptions;
	public List<RegisterOptionCommonInfo> sexOptions;
	public RegisterOptionAdapter positionAdapter;
	public RegisterOptionAdapter experienceAdapter;
	public RegisterOptionAdapter educationAdapter;
	public RegisterOptionAdapter sexAdapter;
	public SalaryOptionAdapter salaryAdapter;
	public List<String> stateOptions;
	public ResumeTagAdapter stateAdapter;
	/**
	 * Handles the two toolbar controls: the text toggles edit mode, and the icon opens the filter
	 * drawer.
	 */
	public View.OnClickListener toolbarClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.invited_record_title_right_tv:
				Log.i("isEdit",editMode+"");
				// Flips the mode before updating the adapter, so the checkboxes and the delete bar
				// follow the new value. Refresh is turned off while editing, because a reload
				// would clear the list under the user.
				editMode=!editMode;
				inviteAdapter.setShowCheckBox(editMode);
				inviteAdapter.notifyDataSetChanged();
				if (editMode) {
					refreshLayout.setEnabled(false);
					rightText.setText("完成");
					deleteLayout.setVisibility(View.VISIBLE);
					deleteLayout.setAnimation(AnimationUtil.getSlideInAnimation());
				} else {
					refreshLayout.setEnabled(true);
					rightText.setText("编辑");
					deleteLayout.setVisibility(View.GONE);
					deleteLayout.setAnimation(AnimationUtil.getSlideOutAnimation());
				}
				break;
			case R.id.invited_record_title_right_iv:			
				openDrawer();
				break;
			default:
				break;
			}
		}
		
	};
	/**
	 * Listener for the delete confirmation popup. Confirm starts the delete on a worker thread;
	 * cancel and a tap on the dimmed backdrop only dismiss the popup.
	 */
	public View.OnClickListener popupClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_confirm_tv:
				// No break here on purpose: execution falls through to the dismiss below.
				new Thread(deleteRecordsTask).start();
				// confirming also dismisses the popup
			case R.id.pw_common_dialog_box_cancel_tv:
			case R.id.pw_common_ll:
				confirmPopup.dismiss();
				break;
			default:
				break;
			}				
		}
	};
	/**
	 * Used by the reset button on the empty-state hint. It clears every filter and then selects
	 * the "all" tab, which reloads the list.
	 */
	public View.OnClickListener resetClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			resetFilters();
			selectStatusTab(1);
		}
	};
	/**
	 * Closes the right drawer. Both methods leave the drawer unlocked, so it can still be swiped
	 * open or closed.
	 */
	public void closeDrawer(){
		drawerLayout.closeDrawer(Gravity.RIGHT);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
	}
	public void openDrawer(){
		drawerLayout.openDrawer(Gravity.RIGHT);
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
	}
	/**
	 * Writes allSelected into the first records.size() entries of the adapter's static selection
	 * list. That list must have at least that many entries, or List.set throws.
	 */
	public final void applyAllSelected(){
		for (int i = 0; i < inviteAdapter.records.size(); i++) {
			InvitedRecordAdapter.getSelectionFlags().set(i, allSelected);
		}
		inviteAdapter.notifyDataSetChanged();
	}
	/**
	 * Builds the full-screen confirmation popup once. onClick shows it later, from the delete
	 * button.
	 */
	public final void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		confirmPopup=new PopupWindow(popupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes input away from the list underneath. Outside touches are
		// off because the popup already covers the whole screen; pw_common_ll catches taps on the
		// backdrop.
		confirmPopup.setFocusable(true);
		confirmPopup.setOutsideTouchable(false);
		confirmPopup.setBackgroundDrawable(new BitmapDrawable());
		popupMessage = (TextView) popupView
				.findViewById(R.id.pw_common_dialog_box);
		popupMessage.setText("确定要删除所选的招聘邀请记录吗?");
		popupCancel = (TextView) popupView
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		popupConfirm = (TextView) popupView
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupLayout = (LinearLayout) popupView
				.findViewById(R.id.pw_common_ll);
		popupCancel.setOnClickListener(popupClickListener);
		popupConfirm.setOnClickListener(popupClickListener);
		popupLayout.setOnClickListener(popupClickListener);
	}

	/**
	 * Handles the activity's own views: back, the five status tabs, select-all, delete, and every
	 * control in the filter drawer.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_ll:
			finish();
			break;
		// Each tab passes its index to selectStatusTab, which maps it to a stateValue and reloads
		// the list.
		case R.id.invited_record_all_ll:selectStatusTab(1);
			break;
		case R.id.invited_record_not_ll:selectStatusTab(2);
			break;
		case R.id.invited_record_hava_ll:selectStatusTab(3);
			break;
		case R.id.invited_record_agreed_ll:selectStatusTab(4);
			break;
		case R.id.invited_record_denied_ll:selectStatusTab(5);
			break;
		case R.id.invited_record_all_iv:
			// Select-all acts only when there are records; with an empty list the icon does not
			// change.
			if (null!=inviteAdapter.records&&inviteAdapter.records.size()>0) {
				allSelected=!allSelected;
				applyAllSelected();
				if (allSelected) {
					allCheckIcon.setImageResource(R.drawable.common_select);
				}else {
					allCheckIcon.setImageResource(R.drawable.common_noselect);
				}
			}
			break;
		case R.id.invited_record_delect_tv:
			// Gathers the ids of the flagged rows. For example, flags [true, false, true] on
			// records with ids 7, 9 and 12 give "7,9," minus 9, that is "7,12," and after the trim
			// below "7,12".
			selectedIds = "";
			for (int j = 0; j < InvitedRecordAdapter.getSelectionFlags().size(); j++) {
				  if(InvitedRecordAdapter.getSelectionFlags().get(j)){
					  selectedIds += inviteAdapter.getRecords().get(j).getId()+",";
				  }
			}
			// An empty id string means no row is checked, so a toast is shown instead of the
			// confirmation popup.
			if(!selectedIds.equals("")&&selectedIds!=null){
				if(!selectedIds.equals(""))
					selectedIds = selectedIds.substring(0,selectedIds.length()-1);
				Log.i("selectid==",selectedIds);
				confirmPopup.showAtLocation(v,
							Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			}else{
				ToastUtil.showToast(MyEnterpriseInvitedtoRecordActivity.this, "请至少选择一条记录");
			}
			break;
		case R.id.invited_record_right_close_ll:closeDrawer();
			break;
		case R.id.invited_record_right_position_ll:
			// Opening a section loads its grid from the options list filled by the background
			// option tasks. Closing it only hides the grid; the value chosen stays in place.
			if (positionCollapsed) {
				positionAdapter.setItems(positionOptions);
				positionAdapter.notifyDataSetChanged();
				positionArrow.setImageResource(R.drawable.common_top_gray);
				positionGrid.setVisibility(View.VISIBLE);
				positionDivider.setVisibility(View.VISIBLE);
				positionCollapsed=false;
			}else {
				positionArrow.setImageResource(R.drawable.common_bootom_gray);
				positionGrid.setVisibility(View.GONE);
				positionDivider.setVisibility(View.GONE);
				positionCollapsed=true;
			}			
			break;
		case R.id.invited_record_right_experience_ll:
			// The experience section also shows its extra checkbox row while it is open.
			if (experienceCollapsed) {
				experienceAdapter.setItems(experienceOptions);
				experienceAdapter.notifyDataSetChanged();
				experienceArrow.setImageResource(R.drawable.common_top_gray);
				experienceGrid.setVisibility(View.VISIBLE);
				experienceDivider.setVisibility(View.VISIBLE);
				experienceBkLayout.setVisibility(View.VISIBLE);
				experienceCollapsed=false;
			}else {
				experienceArrow.setImageResource(R.drawable.common_bootom_gray);
				experienceGrid.setVisibility(View.GONE);
				experienceDivider.setVisibility(View.GONE);
				experienceBkLayout.setVisibility(View.GONE);
				experienceCollapsed=true;
			}			
			break;
		case R.id.invited_record_right_experience_bk_ll:
			// Toggles the extra experience checkbox. The value "1" is sent with the request while
			// it is on.
			if (experienceBkCleared) {
				experienceBkValue="1";
				experienceBkIcon.setImageResource(R.drawable.common_select_max);
				experienceBkCleared=false;
			}else {
				experienceBkValue="";
				experienceBkIcon.setImageResource(R.drawable.common_noselect_max);
				experienceBkCleared=true;
			}			
			break;
		case R.id.invited_record_right_monthly_ll:
			// Salary options use their own adapter type, and it fills through replaceItems rather
			// than setItems.
			if (monthlyCollapsed) {
				salaryAdapter.replaceItems(salaryOptions);
				salaryAdapter.notifyDataSetChanged();
				monthlyArrow.setImageResource(R.drawable.common_top_gray);
				monthlyGrid.setVisibility(View.VISIBLE);
				monthlyDivider.setVisibility(View.VISIBLE);
				monthlyBkLayout.setVisibility(View.VISIBLE);
				monthlyCollapsed=false;
			}else {
				monthlyArrow.setImageResource(R.drawable.common_bootom_gray);
				monthlyGrid.setVisibility(View.GONE);
				monthlyDivider.setVisibility(View.GONE);
				monthlyBkLayout.setVisibility(View.GONE);
				monthlyCollapsed=true;
			}			
			break;
		case R.id.invited_record_right_monthly_bk_ll:
			if (monthlyBkCleared) {
				monthlyBkValue="1";
				monthlyBkIcon.setImageResource(R.drawable.common_select_max);
				monthlyBkCleared=false;
			}else {
				monthlyBkValue="";
				monthlyBkIcon.setImageResource(R.drawable.common_noselect_max);
				monthlyBkCleared=true;
			}			
			break;
		case R.id.invited_record_right_education_ll:
			if (educationCollapsed) {
				educationAdapter.setItems(educationOptions);
				educationAdapter.notifyDataSetChanged();
				educationArrow.setImageResource(R.drawable.common_top_gray);
				educationGrid.setVisibility(View.VISIBLE);
				educationDivider.setVisibility(View.VISIBLE);
				educationCollapsed=false;
			}else {
				educationArrow.setImageResource(R.drawable.common_bootom_gray);
				educationGrid.setVisibility(View.GONE);
				educationDivider.setVisibility(View.GONE);
				educationCollapsed=true;
			}			
			break;
		case R.id.invited_record_right_state_ll:
			if (stateCollapsed) {
				stateAdapter.setTags(stateOptions);
				stateAdapter.notifyDataSetChanged();
				stateArrow.setImageResource(R.drawable.common_top_gray);
				stateGrid.setVisibility(View.VISIBLE);
				stateDivider.setVisibility(View.VISIBLE);
				stateCollapsed=false;
			}else {
				stateArrow.setImageResource(R.drawable.common_bootom_gray);
				stateGrid.setVisibility(View.GONE);
				stateDivider.setVisibility(View.GONE);
				stateCollapsed=true;
			}			
			break;
		case R.id.invited_record_right_sex_ll:
			if (sexCollapsed) {
				sexAdapter.setItems(sexOptions);
				sexAdapter.notifyDataSetChanged();
				sexArrow.setImageResource(R.drawable.common_top_gray);
				sexGrid.setVisibility(View.VISIBLE);
				sexDivider.setVisibility(View.VISIBLE);
				sexCollapsed=false;
			}else {
				sexArrow.setImageResource(R.drawable.common_bootom_gray);
				sexGrid.setVisibility(View.GONE);
				sexDivider.setVisibility(View.GONE);
				sexCollapsed=true;
			}			
			break;
		// The drawer's reset only clears the filters. It does not reload; the list changes on the
		// next submit or tab tap.
		case R.id.invited_record_reset_tv:resetFilters();
			break;
		case R.id.invited_record_submit_tv:
			// Submit reads the name keyword and then selects the tab that matches stateValue.
			// selectStatusTab sets the same stateValue again and reloads, so every drawer filter
			// takes effect.
			nameKeyword=nameEdit.getText().toString().trim();
			switch (stateValue) {
			case "":
				selectStatusTab(1);
				break;
			case "0":
				selectStatusTab(2);
				break;
			case "1":
				selectStatusTab(3);
				break;
			case "2":
				selectStatusTab(4);
				break;
			case "3":
				selectStatusTab(5);
				break;

			// Any other stateValue skips the reload, although the drawer still closes.
			default:
				break;
			}
			closeDrawer();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_invitedto_record);
		apiClient=new RecruitApi2();
		initContentViews();
		initViews();
		loadingLayout.setVisibility(View.VISIBLE);
		// The two option lists load on their own threads, in parallel with the first page of
		// records. Their messages (1 to 4) only hide the loading overlay.
		new Thread(loadPositionOptionsTask).start();
		new Thread(loadFilterOptionsTask).start();
		reloadData();
		initPopup();
	}
	/**
	 * Looks up every view, wires the click listeners, and creates the list and grid adapters with
	 * their item, scroll and refresh listeners.
	 */
	public final void initContentViews() {
		drawerLayout=(DrawerLayout) findViewById(R.id.invited_record_dl);
		backLayout = (LinearLayout) findViewById(R.id.title_left_ll);
		rightText = (TextView) findViewById(R.id.invited_record_title_right_tv);
		rightIcon = (ImageView) findViewById(R.id.invited_record_title_right_iv);
		rightIcon.setOnClickListener(toolbarClickListener);
		allLayout=(LinearLayout)findViewById(R.id.invited_record_all_ll);
		allText=(TextView) findViewById(R.id.invited_record_all_tv);
		notLayout=(LinearLayout)findViewById(R.id.invited_record_not_ll);
		notText=(TextView) findViewById(R.id.invited_record_not_tv);
		havaLayout=(LinearLayout)findViewById(R.id.invited_record_hava_ll);
		havaText=(TextView) findViewById(R.id.invited_record_hava_tv);
		agreedLayout=(LinearLayout)findViewById(R.id.invited_record_agreed_ll);
		agreedText=(TextView) findViewById(R.id.invited_record_agreed_tv);
		deniedLayout=(LinearLayout)findViewById(R.id.invited_record_denied_ll);
		deniedText=(TextView) findViewById(R.id.invited_record_denied_tv);
		refreshLayout=(SwipeRefreshLayout) findViewById(R.id.invited_record_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		listView=(ListView) findViewById(R.id.invited_record_lv);
		deleteLayout=(LinearLayout)findViewById(R.id.invited_record_delect_ll);
		allCheckIcon=(ImageView) findViewById(R.id.invited_record_all_iv);
		deleteText=(TextView) findViewById(R.id.invited_record_delect_tv);
		closeLayout=(LinearLayout) findViewById(R.id.invited_record_right_close_ll);
		positionLayout=(LinearLayout) findViewById(R.id.invited_record_right_position_ll);
		positionText=(TextView) findViewById(R.id.invited_record_right_position_tv);
		positionArrow=(ImageView) findViewById(R.id.invited_record_right_position_iv);
		positionGrid=(MyGridView) findViewById(R.id.invited_record_right_position_gv);
		positionDivider=findViewById(R.id.invited_record_right_position_view);
		experienceLayout=(LinearLayout) findViewById(R.id.invited_record_right_experience_ll);
		experienceText=(TextView) findViewById(R.id.invited_record_right_experience_tv);
		experienceArrow=(ImageView) findViewById(R.id.invited_record_right_experience_iv);
		experienceGrid=(MyGridView) findViewById(R.id.invited_record_right_experience_gv);
		experienceDivider=findViewById(R.id.invited_record_right_experience_view);
		experienceBkLayout=(LinearLayout) findViewById(R.id.invited_record_right_experience_bk_ll);
		experienceBkIcon=(ImageView) findViewById(R.id.invited_record_right_experience_bk_iv);
		monthlyLayout=(LinearLayout) findViewById(R.id.invited_record_right_monthly_ll);
		monthlyText=(TextView) findViewById(R.id.invited_record_right_monthly_tv);
		monthlyArrow=(ImageView) findViewById(R.id.invited_record_right_monthly_iv);
		monthlyGrid=(MyGridView) findViewById(R.id.invited_record_right_monthly_gv);
		monthlyDivider=findViewById(R.id.invited_record_right_monthly_view);
		monthlyBkLayout=(LinearLayout) findViewById(R.id.invited_record_right_monthly_bk_ll);
		monthlyBkIcon=(ImageView) findViewById(R.id.invited_record_right_monthly_bk_iv);
		educationLayout=(LinearLayout) findViewById(R.id.invited_record_right_education_ll);
		educationText=(TextView) findViewById(R.id.invited_record_right_education_tv);
		educationArrow=(ImageView) findViewById(R.id.invited_record_right_education_iv);
		educationGrid=(MyGridView) findViewById(R.id.invited_record_right_education_gv);
		educationDivider=findViewById(R.id.invited_record_right_education_view);
		stateLayout=(LinearLayout) findViewById(R.id.invited_record_right_state_ll);
		stateText=(TextView) findViewById(R.id.invited_record_right_state_tv);
		stateArrow=(ImageView) findViewById(R.id.invited_record_right_state_iv);
		stateGrid=(MyGridView) findViewById(R.id.invited_record_right_state_gv);
		stateDivider=findViewById(R.id.invited_record_right_state_view);
		sexLayout=(LinearLayout) findViewById(R.id.invited_record_right_sex_ll);
		sexText=(TextView) findViewById(R.id.invited_record_right_sex_tv);
		sexArrow=(ImageView) findViewById(R.id.invited_record_right_sex_iv);
		sexGrid=(MyGridView) findViewById(R.id.invited_record_right_sex_gv);
		sexDivider=findViewById(R.id.invited_record_right_sex_view);
		nameEdit=(ClearEditText) findViewById(R.id.invited_record_right_name_et);
		resetText=(TextView) findViewById(R.id.invited_record_reset_tv);
		submitText=(TextView) findViewById(R.id.invited_record_submit_tv);
		// Footers are inflated once and then added to or removed from the list as paging state
		// changes.
		loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load,
				null, false);
		endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null,
				false);
		backLayout.setOnClickListener(this);
		allLayout.setOnClickListener(this);
		notLayout.setOnClickListener(this);
		havaLayout.setOnClickListener(this);
		agreedLayout.setOnClickListener(this);
		deniedLayout.setOnClickListener(this);
		allCheckIcon.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		experienceLayout.setOnClickListener(this);
		monthlyLayout.setOnClickListener(this);
		educationLayout.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		resetText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		experienceBkLayout.setOnClickListener(this);
		monthlyBkLayout.setOnClickListener(this);
		inviteAdapter = new InvitedRecordAdapter(this);
		listView.setAdapter(inviteAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions at or past the record count belong to the footer views, so taps on
				// them are ignored.
				if (arg2 >= inviteAdapter.getRecords().size()) {
					return;
				}
				Intent intent=new Intent(MyEnterpriseInvitedtoRecordActivity.this, ResumeActivity.class);
				// Opens the resume screen with the record's cpid as "id" and the record's own id
				// as "rid".
				intent.putExtra("id", inviteAdapter.getRecords().get(arg2).getCpid());
				intent.putExtra("rid", inviteAdapter.getRecords().get(arg2).getId());
				startActivity(intent);
			}
		});
		positionAdapter=new RegisterOptionAdapter(this);
		positionGrid.setAdapter(positionAdapter);
		positionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				positionAdapter.setSelectedPosition(arg2);
				// Position 0 of each option grid means no filter and maps to an empty value. Any
				// other position uses the option's getValues().
				positionValue=arg2==0?"":positionAdapter.getItems().get(arg2).getValues();
				positionAdapter.notifyDataSetChanged();
				Log.i("职位:",positionValue);
				positionText.setText(positionAdapter.getItems().get(arg2).getName());
			}
		});
		experienceAdapter=new RegisterOptionAdapter(this);
		experienceGrid.setAdapter(experienceAdapter);
		experienceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				experienceAdapter.setSelectedPosition(arg2);
				experienceValue=arg2==0?"":experienceAdapter.getItems().get(arg2).getValues();
				experienceAdapter.notifyDataSetChanged();
				Log.i("工作经验:",experienceValue);
				experienceText.setText(experienceAdapter.getItems().get(arg2).getName());
			}
		});
		salaryAdapter=new SalaryOptionAdapter(this);
		monthlyGrid.setAdapter(salaryAdapter);
		monthlyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				salaryAdapter.setSelectedPosition(arg2);
				// Salary options supply their request value through getMedals(), not getValues().
				salaryValue=arg2==0?"":salaryAdapter.getItems().get(arg2).getMedals();
				salaryAdapter.notifyDataSetChanged();
				Log.i("月薪:",salaryValue);
				monthlyText.setText(salaryAdapter.getItems().get(arg2).getName());
			}
		});
		educationAdapter=new RegisterOptionAdapter(this);
		educationGrid.setAdapter(educationAdapter);
		educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				educationAdapter.setSelectedPosition(arg2);
				educationValue=arg2==0?"":educationAdapter.getItems().get(arg2).getValues();
				educationAdapter.notifyDataSetChanged();
				Log.i("学历:",educationValue);
				educationText.setText(educationAdapter.getItems().get(arg2).getName());
			}
		});
		// Grid positions 0 to 4 line up with the five status tabs and with the state codes "",
		// "0", "1", "2" and "3" set below.
		stateOptions=new ArrayList<>();
		stateOptions.add("全部");
		stateOptions.add("未被查阅");
		stateOptions.add("已被查阅");
		stateOptions.add("已同意");
		stateOptions.add("已被拒绝");
		stateAdapter=new ResumeTagAdapter(this);
		stateGrid.setAdapter(stateAdapter);
		stateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				stateAdapter.setSelectedPosition(arg2);
				// Marks that a status was picked in the drawer, so the empty-state check counts it
				// as an active filter.
				stateSelectKey="stateSelects";
				switch (arg2) {
				case 0:
					stateValue="";
					stateText.setText("全部");
					break;
				case 1:
					stateValue="0";
					stateText.setText("未被查阅");
					break;
				case 2:
					stateValue="1";
					stateText.setText("已被查阅");
					break;
				case 3:
					stateValue="2";
					stateText.setText("已同意");
					break;
				case 4:
					stateValue="3";
					stateText.setText("已被拒绝");
					break;
				default:
					break;
				}
				stateAdapter.notifyDataSetChanged();
				Log.i("状态:",stateValue);
			}
		});
		sexAdapter=new RegisterOptionAdapter(this);
		sexGrid.setAdapter(sexAdapter);
		sexGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				sexAdapter.setSelectedPosition(arg2);
				// The option's name is shown as is, then mapped to the request code: "1", "2", or
				// empty for the no-preference option. Any other name stays as the value.
				sexValue=sexAdapter.getItems().get(arg2).getName();
				sexAdapter.notifyDataSetChanged();
				Log.i("性别:",sexValue);
				sexText.setText(sexValue);
				switch (sexValue) {
				case "男":
					sexValue="1";
					break;
				case "女":
					sexValue="2";
					break;
				case "不限":
					sexValue="";
					break;
				default:
					break;
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Load-more fires when scrolling stops on the last row. For example,
				// firstVisibleItem 3 and visibleItemCount 6 give lastVisibleItem 8, which matches
				// an adapter of 9 items.
				int itemsLastIndex = inviteAdapter.getCount() - 1; // 数据集最后一项的索引
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&lastVisibleItem == itemsLastIndex) {
					if (editMode) {
						return;
					}
					if (!endReached && !loadingMore) {
						// The loading footer goes in before the request starts; messages 100, 101
						// and 102 remove it again.
						listView.addFooterView(loadingFooter);
						loadingMore = true;
						loadRecords();
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		// Pull-to-refresh reloads from page 1 unless a request is already running. It sets
		// loadingMore first, so scroll cannot start a load at the same time.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					if (!loadingMore) {
						loadingMore = true;
						reloadData();
					}
				}
			}
		});
		
	}
	/**
	 * Runs on the main thread and applies the worker results. Cases that break fall through to
	 * hide the loading overlay at the end; cases that return skip that step.
	 */
	public Handler uiHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
			case 2:
			case 3:
			case 4:
				break;
			// Message 100 means the network check failed. It only ends the refresh and the loading
			// state.
			case 100:
				refreshLayout.setRefreshing(false);
				loadingMore = false;
				listView.removeFooterView(loadingFooter);
				break;
			case 101:
				// A page whose generation no longer matches was requested before the latest
				// reload, so it is thrown away.
				if (msg.arg1 != loadGeneration) {
					return;
				}
				noHintLayout.setVisibility(View.GONE);
				rightText.setVisibility(View.VISIBLE);
				rightText.setText("编辑");
				rightText.setOnClickListener(toolbarClickListener);
				inviteAdapter.setShowCheckBox(editMode);
				deleteLayout.setVisibility(View.GONE);
				// Appends the page rather than replacing the list. Page 1 starts empty because
				// reloadData cleared the adapter first.
				inviteAdapter.addRecords(inviteRecords);
				inviteAdapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);
				loadingMore = false;
				listView.removeFooterView(loadingFooter);
				break;
			case 102:
				// With no current user, control passes to the main tab instead of showing the
				// empty state.
				if (AppSession.currentUser == null) {
					openMainTab();
					return;
				}
				if (inviteAdapter==null||(inviteAdapter.getCount() == 0)) {
					noHintLayout.setVisibility(View.VISIBLE);
					tipsText.setText("没有找到相关的招聘邀请记录哦~");
					rightText.setVisibility(View.GONE);
					rightText.setText("");
					// The reset button appears only when at least one filter value, the drawer
					// status key or the name keyword is set. A status chosen only by tab does not
					// count.
					if (!(positionValue.equals("")&&experienceValue.equals("")
							&&experienceBkValue.equals("")
							&&salaryValue.equals("")&&monthlyBkValue.equals("")
							&&educationValue.equals("")&&stateSelectKey.equals("")
							&&sexValue.equals("")&&nameKeyword.equals(""))) {
						clickText.setVisibility(View.VISIBLE);
						clickText.setTextColor(getResources().getColor(R.color.common_tone));
						clickText.setText("全部");
						clickText.setBackgroundResource(R.drawable.common_corners_20_solid_common_e_stroke_common_tone_1);
						clickText.setOnClickListener(resetClickListener);
					}else {
						clickText.setVisibility(View.GONE);
					}
				} else {
					noHintLayout.setVisibility(View.GONE);
				}
				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);
				loadingMore = false;
				listView.removeFooterView(loadingFooter);
				return;
			case 104:
				if (msg.arg1 != loadGeneration) {
					return;
				}
				// End of data: loadRecordsTask sends 104 right after 101, so the loading footer is
				// already gone when the end footer is added.
				listView.addFooterView(endFooter);
				endReached = true;
				return;
			case 5:
				ToastUtil.showToast(MyEnterpriseInvitedtoRecordActivity.this, "删除成功");
				// After a delete succeeds, the list reloads from page 1 so the deleted rows
				// disappear.
				reloadData();
				return;	
			case 6:
				if (deleteResult != null) {
					ToastUtil.showToast(MyEnterpriseInvitedtoRecordActivity.this, deleteResult.getMsg());
				}
				return;	
			default:
				return;
			}
			loadingLayout.setVisibility(View.GONE);
		};
	};
	/**
	 * Every page request goes through loadRecordsTask on a new thread, using the current filters,
	 * pageNo and pageSize.
	 */
	public final void loadRecords(){
		new Thread(loadRecordsTask).start();
	}
	/**
	 * Fetches the position options for the drawer. It posts 1 when there are options and 2 when
	 * the list is empty or the call fails.
	 */
	public Runnable loadPositionOptionsTask=new Runnable() {	
		@Override
		public void run() {
			try {
				positionOptions=apiClient.getFilterOptions("职位二");
				if (null!=positionOptions&&!positionOptions.isEmpty()) {
					uiHandler.sendEmptyMessage(1);
				}else {
					uiHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				Log.v("获取简历选项-通用", e.toString());
				uiHandler.sendEmptyMessage(2);
			}
		}
	};
	/**
	 * Fetches four option lists one after another. It posts 3 only when all four are non-empty,
	 * and 4 otherwise or on any exception.
	 */
	public Runnable loadFilterOptionsTask=new Runnable() {	
		@Override
		public void run() {
			try {
				experienceOptions=apiClient.getResumeOptions2("工作经验");
				educationOptions=apiClient.getPositionOptions("学历要求");
				sexOptions=apiClient.getPositionOptions("性别要求");
				salaryOptions=apiClient.getSalaryOptions("月薪要求");
				if (null!=experienceOptions&&!experienceOptions.isEmpty()&&
						null!=educationOptions&&!educationOptions.isEmpty()&&
						null!=sexOptions&&!sexOptions.isEmpty()&&
						null!=salaryOptions&&!salaryOptions.isEmpty()) {
					uiHandler.sendEmptyMessage(3);
				}else {
					uiHandler.sendEmptyMessage(4);
				}
			} catch (Exception e) {
				Log.v("获取职位选项-通用", e.toString());
				uiHandler.sendEmptyMessage(4);
			}
		}
	};
	public Runnable loadRecordsTask=new Runnable() {	
		@Override
		public void run() {
			try {
				// With no network it posts 100, which ends the refresh and loading state without
				// touching the list.
				if(!NetUtils.isNetworkAvailable(MyEnterpriseInvitedtoRecordActivity.this)){
				    uiHandler.sendEmptyMessage(100);
				    return;
				}
				// Captures the generation before the blocking call. A reload during the request
				// makes the result stale, so it is not stored.
				final int generation=loadGeneration;
				List<EnterpriseInvitedRecordInfo> records=apiClient.getEnterpriseInvitedRecords(stateValue,positionValue, sexValue, experienceValue, experienceBkValue, educationValue, salaryValue, monthlyBkValue, nameKeyword, pageNo, pageSize);
				if (generation!=loadGeneration) {
					return;
				}
				inviteRecords=records;
				if (null!=inviteRecords&&!inviteRecords.isEmpty()) {
					uiHandler.sendMessage(uiHandler.obtainMessage(101, generation, 0));
					// A page shorter than pageSize is the last one. With pageSize 8, a page of 5
					// posts 104, while a page of 8 advances pageNo to the next page.
					if (inviteRecords.size()<pageSize) {
						uiHandler.sendMessage(uiHandler.obtainMessage(104, generation, 0));
					}else {
						pageNo++;
					}
				}else {
					// An empty page or a failure posts 102. If the adapter still holds rows from
					// earlier pages, 102 just ends the loading state.
					uiHandler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("邀请记录", e.toString());
				uiHandler.sendEmptyMessage(102);
			}
		}
	};
	/**
	 * Sends the comma-separated selectedIds to the server. Only a success flag of "Y" counts as
	 * success (message 5); anything else, including an exception, posts 6.
	 */
	public Runnable deleteRecordsTask=new Runnable() {
		
		@Override
		public void run() {
			try {
				if(!NetUtils.isNetworkAvailable(MyEnterpriseInvitedtoRecordActivity.this)){
				    uiHandler.sendEmptyMessage(100);
				    return;
				}
				Log.i("--", selectedIds);
				deleteResult=apiClient.deleteInvitationRecord(selectedIds);
				if (null!=deleteResult&&deleteResult.getSuccess().equals("Y")) {
					uiHandler.sendEmptyMessage(5);
				}else {
					uiHandler.sendEmptyMessage(6);
				}
			} catch (Exception e) {
				Log.v("删除邀请记录", e.toString());
				uiHandler.sendEmptyMessage(6);
			}
		}
	};

	/**
	 * Starts over from page 1 with the current filters. It clears the list and the end footer,
	 * leaves edit and select-all mode, and bumps loadGeneration so pages still in flight are
	 * dropped.
	 */
	public final void reloadData(){
		listView.removeFooterView(endFooter);
		refreshLayout.setEnabled(true);
		pageNo=1;
		loadGeneration++;
		inviteAdapter.clearRecords();
		endReached=false;
		editMode=false;
		allSelected=false;
		allCheckIcon.setImageResource(R.drawable.common_noselect);
		inviteAdapter.notifyDataSetInvalidated();
		loadRecords();
	}

	/**
	 * Puts every filter back to its empty value, collapses each drawer section and resets each
	 * grid to position 0. It does not reload the list.
	 */
	public final void resetFilters(){
		positionValue="";			
		positionText.setText("");
		positionAdapter.setSelectedPosition(0);
		positionAdapter.notifyDataSetChanged();
		positionCollapsed=true;
		positionGrid.setVisibility(View.GONE);
		positionDivider.setVisibility(View.GONE);
		positionArrow.setImageResource(R.drawable.common_bootom_gray);
		experienceValue="";
		experienceBkValue="";
		experienceText.setText("");
		experienceAdapter.setSelectedPosition(0);
		experienceAdapter.notifyDataSetChanged();
		experienceCollapsed=true;
		experienceBkCleared=true;
		experienceGrid.setVisibility(View.GONE);
		experienceDivider.setVisibility(View.GONE);
		experienceArrow.setImageResource(R.drawable.common_bootom_gray);
		experienceBkIcon.setImageResource(R.drawable.common_noselect_max);
		experienceBkLayout.setVisibility(View.GONE);
		salaryValue="";
		monthlyBkValue="";
		monthlyText.setText("");
		salaryAdapter.setSelectedPosition(0);
		salaryAdapter.notifyDataSetChanged();
		monthlyCollapsed=true;
		monthlyBkCleared=true;
		monthlyGrid.setVisibility(View.GONE);
		monthlyDivider.setVisibility(View.GONE);
		monthlyArrow.setImageResource(R.drawable.common_bootom_gray);
		monthlyBkIcon.setImageResource(R.drawable.common_noselect_max);
		monthlyBkLayout.setVisibility(View.GONE);
		educationValue="";
		educationText.setText("");
		educationAdapter.setSelectedPosition(0);
		educationAdapter.notifyDataSetChanged();
		educationCollapsed=true;
		educationGrid.setVisibility(View.GONE);
		educationDivider.setVisibility(View.GONE);
		educationArrow.setImageResource(R.drawable.common_bootom_gray);
		stateValue="";
		stateSelectKey="";
		stateText.setText("");
		stateAdapter.setSelectedPosition(0);
		stateAdapter.notifyDataSetChanged();
		stateCollapsed=true;
		stateGrid.setVisibility(View.GONE);
		stateDivider.setVisibility(View.GONE);
		stateArrow.setImageResource(R.drawable.common_bootom_gray);
		sexValue="";
		sexText.setText("");
		sexAdapter.setSelectedPosition(0);
		sexAdapter.notifyDataSetChanged();
		sexCollapsed=true;
		sexGrid.setVisibility(View.GONE);
		sexDivider.setVisibility(View.GONE);
		sexArrow.setImageResource(R.drawable.common_bootom_gray);
		nameKeyword="";
		nameEdit.setText("");
	}
	/**
	 * Highlights tab index 1 to 5, sets the matching stateValue and grid selection, then reloads.
	 * Other indexes clear the highlights and reload with stateValue left unchanged.
	 */
	public final void selectStatusTab(int index){
		// All five tabs are reset to the plain style first, so only the selected tab ends up
		// highlighted.
		allLayout.setBackgroundResource(0);
		notLayout.setBackgroundResource(0);
		havaLayout.setBackgroundResource(0);
		agreedLayout.setBackgroundResource(0);
		deniedLayout.setBackgroundResource(0);
		allText.setTextColor(getResources().getColor(R.color.common_three));
		notText.setTextColor(getResources().getColor(R.color.common_three));
		havaText.setTextColor(getResources().getColor(R.color.common_three));
		agreedText.setTextColor(getResources().getColor(R.color.common_three));
		deniedText.setTextColor(getResources().getColor(R.color.common_three));
		switch (index) {
		case 1:
			stateValue="";
			allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			allText.setTextColor(getResources().getColor(R.color.common_tone));
			stateText.setText("全部");
			stateAdapter.setSelectedPosition(0);
			stateAdapter.notifyDataSetChanged();
			break;
		case 2:
			stateValue="0";
			notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			notText.setTextColor(getResources().getColor(R.color.common_tone));
			stateText.setText("未被查阅");
			stateAdapter.setSelectedPosition(1);
			stateAdapter.notifyDataSetChanged();
			break;
		case 3:
			stateValue="1";
			havaLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			havaText.setTextColor(getResources().getColor(R.color.common_tone));
			stateText.setText("已被查阅");
			stateAdapter.setSelectedPosition(2);
			stateAdapter.notifyDataSetChanged();
			break;
		case 4:
			stateValue="2";
			agreedLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			agreedText.setTextColor(getResources().getColor(R.color.common_tone));
			stateText.setText("已同意");
			stateAdapter.setSelectedPosition(3);
			stateAdapter.notifyDataSetChanged();
			break;
		case 5:
			stateValue="3";
			deniedLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
			deniedText.setTextColor(getResources().getColor(R.color.common_tone));
			stateText.setText("已被拒绝");
			stateAdapter.setSelectedPosition(4);
			stateAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		reloadData();
	}

}
