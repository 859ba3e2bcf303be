/*
 * Lists the enterprise's recycled job positions and lets the user restore or permanently delete a
 * selection of them. Each page load, restore or delete runs on its own background thread, which
 * calls RecruitApi2 and posts a numeric code to the handler. The handler applies the result to the
 * views on the main thread. Edit mode shows checkboxes and the bottom action bar. Restore and
 * delete first build a comma-separated id string from the adapter's static checked-state list, ask
 * for confirmation in a full-screen popup, and reload the list from page one when they succeed.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.HavePositionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterprisePositionManagementInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseRecyclebinActivity extends PopupMenuActivity implements View.OnClickListener {

	public TitleView titleView;
	public SwipeRefreshLayout refreshLayout;
	public ListView listView;
	public HavePositionAdapter adapter;
	public LinearLayout deleteLayout;
	public ImageView allSelectImage;
	public TextView recoverText, deleteText;
	public View loadingFooter, endFooter;

	public PopupWindow popupWindow;
	public View popupView;
	public TextView dialogText, cancelText, confirmText;
	public LinearLayout popupLayout;

	/**
	 * pageIndex is the 1-based page the next load will fetch. lastVisiblePosition is updated on
	 * every scroll and compared with the last adapter row to trigger paging.
	 */
	public int pageIndex = 1, pageSize = 8, lastVisiblePosition;
	/**
	 * requesting blocks overlapping loads. allLoaded is set once a short page arrives. editMode
	 * blocks paging and swipe refresh so the checked rows are not reloaded.
	 */
	public boolean requesting, allLoaded, allSelected,editMode;
	/**
	 * operationType is "1" for restore or "2" for delete; it tells the popup's confirm button
	 * which background task to start.
	 */
	public String recoverIds = "", deleteIds = "", operationType = "";

	public RecruitApi2 service;
	/**
	 * The server results are kept in fields so the failure codes 2 and 4 can show the server's
	 * message on the main thread.
	 */
	public CommonJsonResult recoverResult, deleteResult;
	public List<EnterprisePositionManagementInfo> positionList;

	public View.OnClickListener editToggleListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i("isEdit", editMode + "");
			// The toggled flag is pushed to the adapter before the redraw, so checkboxes appear or
			// disappear at once.
			editMode = !editMode;
			adapter.setShowCheckBox(editMode);
			adapter.notifyDataSetChanged();

			if (editMode) {
				// Swipe refresh is turned off while editing, because a refresh would clear the
				// items the user is selecting.
				refreshLayout.setEnabled(false);
				titleView.setRightText("完成");
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout.setAnimation(AnimationUtil.showAnimation());
			} else {
				refreshLayout.setEnabled(true);
				titleView.setRightText("编辑");
				deleteLayout.setVisibility(View.GONE);
				deleteLayout.setAnimation(AnimationUtil.hideAnimation());
			}
		}
	};

	public View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// There is no break after the inner switch, so confirming falls through to the dismiss
			// below, and the popup closes right after the background task starts.
			case R.id.pw_common_dialog_box_confirm_tv:
				switch (operationType) {
				case "1":
					// 恢复
					Thread recoverThread = new Thread(recoverRunnable);
					recoverThread.start();
					break;
				case "2":
					// 删除
					Thread deleteThread = new Thread(deleteRunnable);
					deleteThread.start();
					break;
				}

			case R.id.pw_common_dialog_box_cancel_tv:
			case R.id.pw_common_ll:
				popupWindow.dismiss();
				break;
			}
		}
	};

	public final void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		// The popup fills the screen; taps on its outer layout go to the same listener and dismiss
		// it like cancel.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		dialogText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
		cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

		cancelText.setOnClickListener(popupClickListener);
		confirmText.setOnClickListener(popupClickListener);
		popupLayout.setOnClickListener(popupClickListener);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 102:// 加载失败或无数据
				// With no logged-in user, the activity goes to the main tab and skips the rest of
				// the cleanup.
				if (AppSession.userInfo == null) {
					openMainTab();
					break;
				}
				// The empty hint appears only when nothing at all has been loaded. A failed or
				// empty later page keeps the rows already shown.
				if (adapter == null || adapter.getCount() == 0) {
					noHintLayout.setVisibility(View.VISIBLE);
					tipsText.setText("没有找到相关的招聘职位哦~");
					titleView.setRightText("");
				} else {
					noHintLayout.setVisibility(View.GONE);
				}

				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);// 取消刷新
				requesting = false;
				listView.removeFooterView(loadingFooter);
				break;
			// A successful page is appended to the existing items, so page 2 follows page 1 in the
			// adapter.
			case 101:// 加载成功
				noHintLayout.setVisibility(View.GONE);
				titleView.setRightTextVisible(true);
				titleView.setRightText("编辑");
				titleView.setRightTextListener(editToggleListener);

				adapter.setShowCheckBox(editMode);
				deleteLayout.setVisibility(View.GONE);
				adapter.addItems(positionList);
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);// 取消刷新
				requesting = false;
				listView.removeFooterView(loadingFooter);
				loadingLayout.setVisibility(View.GONE);
				break;
			case 100:// 无网络
				loadingLayout.setVisibility(View.GONE);
				refreshLayout.setRefreshing(false);// 取消刷新
				requesting = false;
				listView.removeFooterView(loadingFooter);
				break;
			// Sent right after 101 for a short page, so the end footer is added after that page's
			// rows are appended.
			case 104:// 已全部加载
				listView.addFooterView(endFooter);
				allLoaded = true;
				break;
			// Codes 1 and 3 reload from page one through refreshList. That call also resets
			// editMode, and the following 101 hides the action bar and sets the title button back
			// to "编辑".
			case 1:// 恢复成功
				refreshLayout.setEnabled(true);
				ToastUtil.show(MyEnterpriseRecyclebinActivity.this, "恢复成功");
				refreshList();// 刷新列表
				break;
			case 3:// 删除成功
				refreshLayout.setEnabled(true);
				ToastUtil.show(MyEnterpriseRecyclebinActivity.this, "删除成功");
				refreshList();// 刷新列表
				break;
			case 2:// 恢复失败
				if (recoverResult != null) {
					ToastUtil.show(MyEnterpriseRecyclebinActivity.this, recoverResult.getMsg());
				}
				break;
			case 4:// 删除失败
				if (deleteResult != null) {
					ToastUtil.show(MyEnterpriseRecyclebinActivity.this, deleteResult.getMsg());
				}
				break;
			}
		}
	};

	public Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseRecyclebinActivity.this)) {
					handler.sendEmptyMessage(100);// 无网络
				} else {
					// Runs off the main thread. positionList is a shared field that the handler
					// reads when it processes 101.
					positionList = service.getRecycledPositions(pageIndex, pageSize);

					if (positionList != null && !positionList.isEmpty()) {
						handler.sendEmptyMessage(101);

						// A short page marks the end. With pageSize 8, a page of 5 sends 101 then
						// 104. A full page of 8 advances pageIndex to 2, and the next bottom
						// scroll fetches that page.
						if (positionList.size() < pageSize) {
							handler.sendEmptyMessage(104);
						} else {
							pageIndex++;
						}
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("回收站职位", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	public Runnable recoverRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseRecyclebinActivity.this)) {
					handler.sendEmptyMessage(100);// 无网络
				} else {
					recoverResult = service.restoreJobsFromRecycleBin(recoverIds);
					// Only a non-null result whose success flag is exactly "Y" counts as restored;
					// a null flag would throw and be reported as failure code 2.
					if (null != recoverResult && recoverResult.getSuccess().equals("Y")) {// 成功
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("回收站恢复职位", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};

	public Runnable deleteRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseRecyclebinActivity.this)) {
					handler.sendEmptyMessage(100);// 无网络
				} else {
					deleteResult = service.deleteRecycledPositions(deleteIds);
					// Same rule as restore: only a "Y" success flag counts. Any exception is
					// reported as failure code 4.
					if (null != deleteResult && deleteResult.getSuccess().equals("Y")) {// 成功
						handler.sendEmptyMessage(3);
					} else {
						handler.sendEmptyMessage(4);
					}
				}
			} catch (Exception e) {
				Log.v("回收站删除职位", e.toString());
				handler.sendEmptyMessage(4);
			}
		}
	};

	public final void loadPositions() {
		Thread thread = new Thread(loadRunnable);
		thread.start();
	}

	public final void refreshList() {
		// Resets paging state before reloading. Callers set requesting to true first, except the
		// restore and delete success paths.
		listView.removeFooterView(endFooter);
		loadingLayout.setVisibility(View.VISIBLE);
		pageIndex = 1;
		adapter.clearItems();
		allLoaded = false;
		editMode= false;
		allSelected = false;
		allSelectImage.setImageResource(R.drawable.common_noselect);
		// Invalidating the cleared adapter empties the list on screen while page one loads.
		adapter.notifyDataSetInvalidated();
		loadPositions();
	}

	public final void selectAllItems() {
		for (int i = 0; i < adapter.items.size(); i++) {
			// The checked states live in a static list on the adapter, indexed by item position,
			// so every loaded row is set to the current allSelected value.
			HavePositionAdapter.getCheckedStates().set(i, allSelected);
		}
		adapter.notifyDataSetChanged();
	}

	public final void initRecyclebinViews() {
		titleView = (TitleView) findViewById(R.id.recyclebin_titleview);
		titleView.setTitleText("回收站");

		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recyclebin_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);

		listView = (ListView) findViewById(R.id.recyclebin_lv);

		deleteLayout = (LinearLayout) findViewById(R.id.recyclebin_delect_ll);
		allSelectImage = (ImageView) findViewById(R.id.recyclebin_all_iv);
		recoverText = (TextView) findViewById(R.id.recyclebin_recover_tv);
		deleteText = (TextView) findViewById(R.id.recyclebin_delect_tv);

		// The two footers are inflated once and added or removed as loading starts, finishes or
		// reaches the end.
		loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

		allSelectImage.setOnClickListener(this);
		recoverText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		adapter = new HavePositionAdapter(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions at or past the item count belong to footer rows, which have no
				// position to open.
				if (position >= adapter.getItems().size()) {
					return;
				}

				Intent intent = new Intent(MyEnterpriseRecyclebinActivity.this,
						MyEnterprisePositionDetailsActivity.class);
				intent.putExtra("id", adapter.getItems().get(position).getId());
				startActivity(intent);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int lastIndex = adapter.getCount() - 1;
				// Paging starts only when scrolling stops with the last adapter row visible. For
				// example, with 8 items the last index is 7, and onScroll gives 7 when
				// firstVisibleItem is 2 and visibleItemCount is 6.
				if (scrollState == SCROLL_STATE_IDLE && lastVisiblePosition == lastIndex) {
					// 如果处于编辑模式下，不予刷新列表
					if (editMode) {
						return;
					}

					// requesting is set here before the thread starts, so further idle events at
					// the bottom do not start a second load.
					if (!allLoaded && !requesting) {
						listView.addFooterView(loadingFooter);
						requesting = true;
						loadPositions();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized(this){
					// A pull is ignored while any load is already running.
					if (!requesting) {
						requesting = true;
						refreshList();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recyclebin_all_iv:
			// The toggle does nothing when the list is empty, so the icon never shows all selected
			// with nothing to select.
			if (adapter.items != null && adapter.items.size() > 0) {
				allSelected = !allSelected;// 取反
				selectAllItems();

				if (allSelected)// 全选状态
					allSelectImage.setImageResource(R.drawable.common_select);
				else {// 取消全选
					allSelectImage.setImageResource(R.drawable.common_noselect);
				}
			}
			break;
		case R.id.recyclebin_recover_tv:
			recoverIds = "";
			// Collects the ids of checked rows in adapter order. For example, checked rows with
			// ids 12 and 15 give "12,15,", and the trailing comma is cut below to give "12,15".
			for (int i = 0; i < HavePositionAdapter.getCheckedStates().size(); i++) {
				if (HavePositionAdapter.getCheckedStates().get(i)) {
					recoverIds += adapter.getItems().get(i).getId() + ",";
				}
			}
			// With nothing checked, the string stays empty and no popup is shown.
			if(recoverIds.equals("")|| null== recoverIds){
				ToastUtil.show(this, "请至少选择一条记录");
				return;
			}else{
				if(!recoverIds.equals("")){
					recoverIds = recoverIds.substring(0, recoverIds.length()-1);
				}
			
				// The ids and operation type are stored in fields, because the confirm click and
				// the background task read them later.
				operationType = "1";
				Log.i("recoverId==", recoverIds);
				dialogText.setText("确定要恢复所选的招聘职位吗？");
				popupWindow.showAtLocation(v, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
			}
			break;
		case R.id.recyclebin_delect_tv:
			deleteIds = "";
			// Builds deleteIds from the checked rows in the same way as the restore ids above.
			for (int i = 0; i < HavePositionAdapter.getCheckedStates().size(); i++) {
				if (HavePositionAdapter.getCheckedStates().get(i)) {
					deleteIds += adapter.getItems().get(i).getId() + ",";
				}
			}
			if(deleteIds.equals("")|| null== deleteIds){
				ToastUtil.show(this, "请至少选择一条记录");
				return;
			}else{
				if(!deleteIds.equals("")){
					deleteIds = deleteIds.substring(0, deleteIds.length()-1);
				}
				
				operationType = "2";
				Log.i("delectId==", deleteIds);
				dialogText.setText("确定要删除所选的招聘职位吗？");// 提示框
				popupWindow.showAtLocation(v, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);	
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initRecyclebinViews must run before refreshList, because it creates the adapter and the
		// select icon that refreshList resets. initPopup must run before any restore or delete
		// click uses dialogText.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_recyclebin);

		service = new RecruitApi2();
		initRecyclebinViews();// 企业招聘职位
		initViews();
		initPopup();// 弹出提示框
		// Marks the first load as in progress so a pull or a bottom scroll does not start a second
		// one.
		requesting = true;
		refreshList();
	}
}
