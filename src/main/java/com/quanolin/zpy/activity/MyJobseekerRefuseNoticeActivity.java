/*
 * Shows a paged, pull-to-refresh list of job-application rejection notices and lets the user
 * select and delete them in bulk. Loading and deleting run on background threads through
 * loadPageTask and deleteTask. Those tasks read shared fields such as pageIndex and selectedIds
 * and report back to resultHandler with integer codes, so every view change happens on the main
 * thread. resetAndLoad restarts from page one, and scrolling to the last row appends pages until a
 * short page marks the end. The editing flag puts the adapter into selection mode, shows the
 * select-all/delete bar, and turns off pull-to-refresh and scroll paging.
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
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.RefuseNoticeAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobRefuseNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyJobseekerRefuseNoticeActivity extends PopupMenuActivity implements OnClickListener {

	private ListView listView;
	private TitleView titleView;
	/**
	 * Written by loadPageTask on a worker thread and read by resultHandler for code 101, so it
	 * holds only the most recently fetched page, not the whole list.
	 */
	private List<JobRefuseNoticeInfo> refuseNotices;
	private RefuseNoticeAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private View loadingFooter, endFooter;
	/**
	 * 关键字
	 */
	private String searchKey = "";
	/**
	 * 当前的页码
	 */
	private int pageIndex = 1;
	/**
	 * 每页的条数
	 */
	private int pageSize = 8;
	/**
	 * 最后可显示的条目的索引
	 */
	private int scrollPosition;
	/**
	 * 是否已加载完所有数据
	 */
	private boolean footerVisible;
	/**
	 * 是否正在加载数据
	 */
	private boolean loading;
	private RecruitApi2 service;
	
	private LinearLayout deleteLayout;
	private TextView deleteText;
	private ImageView selectAllIcon;//全选图标
	private boolean allSelected;
	/**
	 * 状态编辑
	 */
	private boolean editing;
	/**
	 * Comma-separated ids of the checked notices, such as "3,7"; deleteTask sends this string, so
	 * it must be built before the confirm button starts that task.
	 */
	private String selectedIds = "";
	private View popupView;
	/**
	 * 底部删除弹出提示
	 */
	private TextView popupMessage;
	private TextView cancelButton;
	private TextView confirmButton;
	private LinearLayout popupButtonsLayout;
	/**
	 * 被拒绝原因删除提示器
	 */
	private PopupWindow deletePopup;
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refuse_notice_all_iv:// 全选
			if (adapter.items != null && adapter.items.size() > 0) {
				// The toggle only acts when the list has items; updateAllSelection then writes the
				// new flag into every selection slot.
				allSelected = !allSelected;
				updateAllSelection();
				if (allSelected)
					selectAllIcon
							.setImageResource(R.drawable.common_select);
				else
					selectAllIcon
							.setImageResource(R.drawable.common_noselect);
			}
			break;
		case R.id.refuse_notice_delect_tv:// 删除
			selectedIds = "";
			// Selection flags are kept statically on RefuseNoticeAdapter and indexed in step with
			// adapter.getItems(); for example, flags [true,false,true] over ids 3, 5, 7 build
			// "3,7,", and the trailing comma is cut below.
			for (int i = 0; i < RefuseNoticeAdapter.getSelectionStates()
					.size(); i++) {
				if (RefuseNoticeAdapter.getSelectionStates().get(i)) {
					selectedIds += adapter.getItems().get(i).getId() + ",";
				}
			}

			if (selectedIds.equals("") || selectedIds == null) {
				ToastUtil.show(MyJobseekerRefuseNoticeActivity.this, "请至少选择一条记录");
				return;
			}
			// 先截取逗号
			if (!selectedIds.equals("")){
				selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
			}
			// The confirmation popup only shows once at least one id was collected; the request
			// itself is sent when the popup's confirm button is pressed.
			Log.i("selectid==", selectedIds);
			// 再调用删除对话框
			deletePopup
					.showAtLocation(v, Gravity.CENTER, -2, -2);
			break;
		}
	}
	
	/**
	 * 被拒绝通知删除监听器
	 */
	private OnClickListener popupClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 删除弹窗
			case R.id.pw_common_dialog_box_confirm_tv:
				// There is no break here: after starting the delete thread, control falls through,
				// so the popup is dismissed the same way as on cancel or a tap on the backdrop.
				new Thread(deleteTask).start();
			case R.id.pw_common_dialog_box_cancel_tv:
			case R.id.pw_common_ll:
				deletePopup.dismiss();
				break;
			}
		}
	};
	/**
	 * 编辑监听器
	 */
	private OnClickListener editToggleListener = new OnClickListener() {

		@Override
		public void onClick(View v) {

			// 转换编辑状态
			Log.i("isDelete", editing + "");
			// Each tap flips selection mode; resetAndLoad and handler code 101 also write this
			// flag, so the title text and the bottom bar follow it.
			editing = !editing;
			adapter.setSelectable(editing);
			adapter.notifyDataSetChanged();

			// 显示或隐藏下方的全选和删除按钮
			if (editing == true) {
				refreshLayout.setEnabled(false);// 下拉加载本界面禁用下拉刷新
				titleView.setRightText("完成");
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout
						.setAnimation(AnimationUtil.showAnimation());
			} else {
				refreshLayout.setEnabled(true);// 下拉加载本界面启用下拉刷新
				titleView.setRightText("编辑");
				deleteLayout.setVisibility(View.GONE);
				deleteLayout
						.setAnimation(AnimationUtil.hideAnimation());

			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setupViews must run before resetAndLoad because it creates the adapter, list and
		// footers. loading is set first so that pull-to-refresh and scroll paging ignore requests
		// until the handler clears it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobseeker_refuse_notice);
		setupViews();// 初始化UI
		service = new RecruitApi2();
		initViews();
		loading = true;
		resetAndLoad();
		initPopup();
	}
	/**
	 * 初始化被拒绝通知删除
	 */
	private void initPopup() {
		// 删除
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null,
				false);
		// A full-screen, focusable popup with a background drawable takes all touches; a tap on
		// the pw_common_ll area reaches popupClickListener and closes it.
		deletePopup = new PopupWindow(popupView,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		deletePopup.setFocusable(true);
		deletePopup.setOutsideTouchable(false);
		deletePopup.setBackgroundDrawable(new BitmapDrawable());
		popupMessage = (TextView) popupView
				.findViewById(R.id.pw_common_dialog_box);
		popupMessage.setText("确定要删除所选的拒绝通知吗?");
		cancelButton = (TextView) popupView
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmButton = (TextView) popupView
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupButtonsLayout = (LinearLayout) popupView
				.findViewById(R.id.pw_common_ll);
		cancelButton.setOnClickListener(popupClickListener);
		confirmButton.setOnClickListener(popupClickListener);
		popupButtonsLayout.setOnClickListener(popupClickListener);
	}

	/**
	 * 初始化UI
	 */
	private void setupViews() {
		titleView = (TitleView) findViewById(R.id.refuse_notice_titleview);
		titleView.setTitleText("应聘被拒绝通知");
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refuse_notice_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		listView = (ListView) findViewById(R.id.refuse_notice_lv);
		deleteLayout = (LinearLayout) findViewById(R.id.refuse_notice_delect_ll);
		selectAllIcon = (ImageView) findViewById(R.id.refuse_notice_all_iv);
		deleteText = (TextView) findViewById(R.id.refuse_notice_delect_tv);
		
		loadingFooter = getLayoutInflater().inflate(
				R.layout.common_bottom_load, null, false);
		endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end,
				null, false);

		selectAllIcon.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		
		adapter = new RefuseNoticeAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions at or beyond the item count are footer rows (loading or end), which
				// carry no notice to open.
				if (position >= adapter.getItems().size()) {
					return;
				}
				Intent intent = new Intent(MyJobseekerRefuseNoticeActivity.this,
						PositionDetailsActivity.class);
				intent.putExtra("title",adapter.getItems().get(position).getJjob());
				intent.putExtra("ID", adapter.getItems().get(position).getJcompanyjobid());
				intent.putExtra("tg", "");
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrollPosition comes from onScroll: with firstVisibleItem 5 and visibleItemCount
				// 4 it is 8, which equals lastIndex when the adapter holds 9 rows, so an idle
				// scroll there loads the next page.
				final int lastIndex = adapter.getCount() - 1;
				if (scrollState == SCROLL_STATE_IDLE
						&& scrollPosition == lastIndex) {
					if (editing) {
						return;
					}
					// 已加载完所有数据或是正在加载数据，放弃处理
					if (footerVisible || loading) {
						return;
					}
					listView.addFooterView(loadingFooter);
					loading = true;
					loadNextPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last row on screen, stored for onScrollStateChanged to compare with
				// the adapter's last index.
				scrollPosition = firstVisibleItem + visibleItemCount - 1;
			}
		});
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A refresh starts only when no load is in flight; otherwise the gesture is
				// ignored.
				synchronized (this) {
					if (!loading) {
						loading = true;
						resetAndLoad();
					}
				}
			}
		});
	}
	/**
	 * 加载下一页应聘被拒绝通知列表
	 */
	private void loadNextPage() {
		new Thread(loadPageTask).start();
	}
	
	
	/**
	 * 删除被拒绝通知
	 */
	private Runnable deleteTask = new Runnable() {

		@Override
		public void run() {
			try {
				// Without a network the task reports code 100 and never calls the service.
				if (!NetUtils.isNetworkAvailable(MyJobseekerRefuseNoticeActivity.this)) {
					resultHandler.sendEmptyMessage(100);
					return;
				}
				Log.i("--", selectedIds);
				// A true result maps to code 1; false or any exception maps to code 2.
				if (service.deleteRejectNotice(selectedIds)) {
					resultHandler.sendEmptyMessage(1);
				} else {
					resultHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				Log.v("删除被拒绝通知", e.toString());
				resultHandler.sendEmptyMessage(2);
			}
		}
	};
	
	/**
	 * 加载被拒绝通知数据
	 */
	private Runnable loadPageTask = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyJobseekerRefuseNoticeActivity.this)) {
					resultHandler.sendEmptyMessage(100);
					return;
				}
				refuseNotices = service.listJobRefuseNotices(pageIndex, pageSize,
						searchKey);
				// Code 101 appends the page. Code 102 covers an empty or null result and errors.
				if (refuseNotices != null && !refuseNotices.isEmpty()) {
					resultHandler.sendEmptyMessage(101);
					// With pageSize 8, a page of 5 rows sends 104 and leaves pageIndex unchanged;
					// a full page of 8 moves pageIndex to 2, so the next load asks for the
					// following page.
					if (refuseNotices.size() < pageSize) {
						resultHandler.sendEmptyMessage(104);
					} else {
						pageIndex++;
					}
				} else {
					resultHandler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("被拒绝通知", e.toString());
				resultHandler.sendEmptyMessage(102);
			}
		}
	};
	/**
	 * 处理应聘被拒绝通知界面中各种事件的后续操作
	 */
	private Handler resultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 处理数据
			try {
				// Codes: 1 and 2 report deletion, 100 means no network, 101 means a page loaded,
				// 102 means an empty or failed load, 104 means the last page was reached.
				switch (msg.what) {
				// 删除成功
				case 1:
					refreshLayout.setEnabled(true);
					ToastUtil.show(MyJobseekerRefuseNoticeActivity.this, "删除成功");
					// Reloading from page one also leaves edit mode and clears the selection,
					// because resetAndLoad resets those flags.
					resetAndLoad();
					
					break;
				case 2:
					ToastUtil.show(MyJobseekerRefuseNoticeActivity.this, "删除失败");
					break;
				// 加载被拒绝通知数据成功
				case 101:
					noHintLayout.setVisibility(View.GONE);
					titleView.setRightTextVisible(true);
					titleView.setRightText("编辑");
					// Each loaded page re-applies the current editing state to the adapter and
					// resets the title action to the edit toggle.
					adapter.setSelectable(editing);
					titleView.setRightTextListener(editToggleListener);
					deleteLayout.setVisibility(View.GONE);
					adapter.addItems(refuseNotices);
					adapter.notifyDataSetChanged();
					refreshLayout.setRefreshing(false);
					loading = false;
					listView.removeFooterView(loadingFooter);
					loadingLayout.setVisibility(View.GONE);
					break;
				// 加载被拒绝通知数据失败或没有数据
				case 102:
					// Without a logged-in user the handler leaves through openMainTab and returns
					// before loading is cleared.
					if (AppSession.currentUser == null) {
						openMainTab();
						return;
					}
					// The empty hint appears only when nothing is listed, so a failed later page
					// keeps the rows already shown.
					if (adapter == null || adapter.getCount() == 0) {
						noHintLayout.setVisibility(View.VISIBLE);
						tipsText.setText("没有找到相关的拒绝通知哦~");
						titleView.setRightText("");
					} else {
						noHintLayout.setVisibility(View.GONE);
					}
				
					loading = false;
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					listView.removeFooterView(loadingFooter);
					break;
				// 网络不可用
				case 100:
					ToastUtil.show(MyJobseekerRefuseNoticeActivity.this, "网络不可用，请检查网络连接");
					loading = false;
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					listView.removeFooterView(loadingFooter);
					break;
				// 已经加载完所有数据
				case 104:
					// The worker sends 104 right after 101 for the same page, so the end footer
					// follows the appended rows. footerVisible then blocks scroll paging until
					// resetAndLoad removes the footer.
					listView.addFooterView(endFooter);
					footerVisible = true;
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		}

	};
	
	// 处理全选
	private void updateAllSelection() {
		// Loops over the current items and calls set() on the static selection list, so that list
		// must have at least as many entries as there are items.
		for (int i = 0; i < adapter.items.size(); i++) {
			RefuseNoticeAdapter.getSelectionStates().set(i,allSelected);// 更新本地状态
		}
		adapter.notifyDataSetChanged(); // 刷新每个item
	}

	/**
	 * 重置页码后从头加载
	 */
	private void resetAndLoad() {
		// Clears paging, selection and edit state and the list before fetching page one again;
		// this is called from onCreate, from pull-to-refresh and after a successful delete.
		listView.removeFooterView(endFooter);
		refreshLayout.setEnabled(true);
		loadingLayout.setVisibility(View.VISIBLE);
		pageIndex = 1;
		adapter.clear();
		footerVisible = false;
		editing = false;
		allSelected = false;
		selectAllIcon.setImageResource(R.drawable.common_noselect);
		adapter.notifyDataSetInvalidated();
		loadNextPage();
	}
}
