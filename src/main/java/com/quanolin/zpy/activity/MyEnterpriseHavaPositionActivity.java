/*
 * Shows the signed-in enterprise's positions page by page and lets the user select some of them to
 * refresh, block or delete after a confirmation popup. Each network call runs on a new background
 * thread (loadTask or one of the three operation tasks), stores its reply in a field and posts a
 * numeric code to handler, which updates the views on the UI thread. Paging state (pageIndex, end,
 * loading) is shared by the scroll listener, swipe refresh, loadTask and handler, and
 * resetAndReload returns it to page 1 before starting a fresh load. Selection uses
 * PositionAdapter's static checked list, read by index alongside adapter.getPositions(). The
 * operation code and the comma-joined ids are stored in fields before the popup opens, so the
 * confirm button knows which task to start.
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
import android.view.ViewGroup;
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
import app.adapter.PositionAdapter;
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

public class MyEnterpriseHavaPositionActivity extends PopupMenuActivity implements OnClickListener {
	// --------------------------------------------------
	public int pageIndex = 1;
	/**
	 * Rows requested per load. A reply with fewer rows than this is taken as the last page
	 * (message 104), while a full page advances pageIndex so the next scroll fetches the following
	 * page.
	 */
	public int pageSize = 8;
	/**
	 * Comma-joined ids of the checked rows, rebuilt on each button press with the trailing comma
	 * cut, e.g. checked ids 7 and 9 give "7,9".
	 */
	public String refreshIds = "";
	public String shieldIds = "";
	public String deleteIds = "";
	/**
	 * Operation chosen before the popup opens: "1" refresh, "2" block, "3" delete.
	 * dialogClickListener maps it to the matching task, and any other value only closes the popup.
	 */
	public String operation = "";
	/**
	 * True while a page load is in flight, so the scroll listener and swipe refresh do not start a
	 * second one; handler messages 100, 101 and 102 clear it.
	 */
	public boolean loading;
	/**
	 * Index of the last visible row, kept current by onScroll and compared with the adapter's last
	 * index when scrolling stops.
	 */
	public int lastVisibleItem;
	public TitleView titleView;
	public SwipeRefreshLayout swipeRefreshLayout;
	public ListView listView;
	public LinearLayout bottomLayout;
	public ImageView selectAllImage; // 全选操作
	public TextView refreshText; // 刷新职位操作
	public TextView shieldText; // 屏蔽职位操作
	public TextView deleteText; // 删除职位操作
	public View loadMoreView; // 底部的加载提示
	public View endView; // 底部的到底提示

	public PositionAdapter adapter;
	public List<EnterprisePositionManagementInfo> positions;
	/**
	 * Replies of the last refresh, block and delete calls; failure messages 2, 4 and 6 show their
	 * msg text when the reply is not null.
	 */
	public CommonJsonResult refreshResult;
	public CommonJsonResult shieldResult;
	public CommonJsonResult deleteResult;
	/**
	 * While set, check boxes and the bottom action bar are shown and scroll paging is skipped;
	 * resetAndReload clears it.
	 */
	public boolean editing; // 编辑相关
	public boolean allSelected; // 是否全选
	public PopupWindow popupWindow;
	public View popupView;
	public TextView dialogText;
	public TextView cancelText;
	public TextView confirmText;
	public LinearLayout popupLayout;

	/**
	 * Set once the last page has arrived (message 104) so no further pages are requested;
	 * resetAndReload clears it and removes the end footer.
	 */
	public boolean end;
	// --------------------------------------------------

	// 监听器
	public OnClickListener editClickListener = new OnClickListener() {
		// Toggles edit mode: the adapter shows or hides check boxes, swipe refresh is disabled
		// while editing so a pull cannot reload the list mid-selection, the title button switches
		// between 完成 and 编辑, and the bottom bar is shown or hidden with an animation.
		@Override
		public void onClick(View view) {

			Log.i("isEdit", editing + "");
			editing = !editing;
			adapter.setShowCheckBoxes(editing);
			adapter.notifyDataSetChanged();
			if (editing == true) {
				swipeRefreshLayout.setEnabled(false);
				titleView.setRightText("完成");
				bottomLayout.setVisibility(View.VISIBLE);
				bottomLayout.setAnimation(AnimationUtil.showAnimation());
			} else {
				swipeRefreshLayout.setEnabled(true);
				titleView.setRightText("编辑");
				bottomLayout.setVisibility(View.GONE);
				bottomLayout.setAnimation(AnimationUtil.hideAnimation());
			}

		}
	};

	/**
	 * The background layer and cancel only close the popup; confirm starts the task chosen by
	 * operation on a new thread and then closes it. Clicks from any other view return without
	 * closing.
	 */
	public OnClickListener dialogClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.pw_common_ll:
			case R.id.pw_common_dialog_box_cancel_tv:
				break;

			case R.id.pw_common_dialog_box_confirm_tv:
				Thread thread = null;
				switch (operation) {
				case "1":
					thread = new Thread(refreshTask);
					break;
				case "2":
					thread = new Thread(shieldTask);
					break;
				case "3":
					thread = new Thread(deleteTask);
					break;
				default:
					popupWindow.dismiss();
					return;
				}
				// Every case that does not return assigns thread, so it is set here; the task
				// reports back through handler.
				thread.start();
				break;

			default:
				return;
			}
			popupWindow.dismiss();
		}
	};

	/**
	 * Created in onCreate before the first load; each background task calls it from its own
	 * thread.
	 */
	public RecruitApi2 positionApi;

	// 系统
	// --------------------------------------------------

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_hava_position);
		positionApi = new RecruitApi2();
		initMainViews();
		initViews();
		initPopup();
		// resetAndReload touches listView, adapter and selectAllImage, so it must run after the
		// init calls.
		resetAndReload();
	}

	// 事件处理
	// --------------------------------------------------
	public Handler handler = new Handler() {
		// Runs on the UI thread and applies the codes posted by the tasks: 100 no network, 101
		// page loaded, 102 load failed or empty, 104 last page, 111 reset, and 1 to 6 for success
		// or failure of refresh, block and delete.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 加载职位成功
			case 101:
				noHintLayout.setVisibility(View.GONE);
				titleView.setRightVisible(true);
				titleView.setRightText("编辑");
				titleView.setRightTextListener(editClickListener);
				adapter.setShowCheckBoxes(editing);
				bottomLayout.setVisibility(View.GONE);
				// positions holds only the page loadTask just fetched, so appending places it
				// after the rows already shown.
				adapter.appendPositions(positions);
				adapter.notifyDataSetChanged();
				swipeRefreshLayout.setRefreshing(false); // 防止加载新页面时刷新也在转圈
				loading = false;
				// Drops the footer the scroll listener added; ListView.removeFooterView does
				// nothing when that footer is absent, as after a swipe refresh.
				listView.removeFooterView(loadMoreView);
				loadingLayout.setVisibility(View.GONE);
				break;

			// 加载职位失败
			case 102:
				// A failed load with no current user leaves for the main tab instead of showing
				// the empty hint.
				if (AppSession.currentUser == null) {
					openMainTab();
					return;
				} else {
					// The "nothing found" hint appears only when no rows are listed yet; otherwise
					// the rows already shown stay.
					if (adapter == null || adapter.getCount() == 0) {
						noHintLayout.setVisibility(View.VISIBLE);
						tipsText.setText("没有找到相关的招聘职位哦~");
						titleView.setRightText("");
					} else {
						noHintLayout.setVisibility(View.GONE);
					}
					loadingLayout.setVisibility(View.GONE);
					swipeRefreshLayout.setRefreshing(false);
					listView.removeFooterView(loadMoreView);
					loading = false;
				}

				break;
			// 无网络连接
			case 100:
				loadingLayout.setVisibility(View.GONE);
				swipeRefreshLayout.setRefreshing(false);
				listView.removeFooterView(loadMoreView);
				loading = false;
				break;
			// 已加载到最后一页，显示到底提示
			case 104:
				// loadTask posts 104 right after 101 for a short page, so the end footer is added
				// after the last rows are appended.
				listView.addFooterView(endView);
				end = true;
				break;
			// 重置
			case 111:
				resetAndReload();
				break;
			// 操作成功后重新加载列表
			case 1:
				// Cases 1, 3 and 5 re-enable swipe refresh, which edit mode disabled, and reload
				// from page 1 because the rows may have changed.
				swipeRefreshLayout.setEnabled(true);
				ToastUtil.show(MyEnterpriseHavaPositionActivity.this, "刷新成功");
				resetAndReload();
				break;
			case 2:
				if (refreshResult != null) {
					ToastUtil.show(MyEnterpriseHavaPositionActivity.this, refreshResult.getMsg());
				}
				break;
			case 3:
				swipeRefreshLayout.setEnabled(true);
				ToastUtil.show(MyEnterpriseHavaPositionActivity.this, "屏蔽成功");
				resetAndReload();
				break;
			case 4:
				if (shieldResult != null) {
					ToastUtil.show(MyEnterpriseHavaPositionActivity.this, shieldResult.getMsg());
				}
				break;
			case 5:
				swipeRefreshLayout.setEnabled(true);
				ToastUtil.show(MyEnterpriseHavaPositionActivity.this, "删除成功");
				resetAndReload();
				break;
			case 6:
				if (deleteResult != null) {
					ToastUtil.show(MyEnterpriseHavaPositionActivity.this, deleteResult.getMsg());
				}
				break;
			}
		}
	};

	public Runnable loadTask = new Runnable() {
		// Fetches page pageIndex into positions, then posts 100, 101 or 102 (an exception also
		// gives 102). After 101, a short page posts 104 and a full one advances pageIndex; with
		// pageSize 8, a reply of 8 rows moves on to page 2, a reply of 5 marks the end.
		@Override
		public void run() {
			try {
				if (NetUtils.isNetworkAvailable(MyEnterpriseHavaPositionActivity.this) == false) {
					handler.sendEmptyMessage(100);
				} else {
					positions = positionApi.listEnterprisePositions(pageIndex, pageSize);
					if (positions == null || positions.isEmpty()) {
						handler.sendEmptyMessage(102);
					} else {
						handler.sendEmptyMessage(101);
						if (positions.size() < pageSize) {
							handler.sendEmptyMessage(104);
						} else {
							pageIndex++;
						}
					}
				}
			} catch (Exception e) {
				Log.v("有效职位", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	// 刷新职位
	public Runnable refreshTask = new Runnable() {
		// Only a reply whose success field equals "Y" posts 1; a null reply, any other value or an
		// exception posts 2.
		@Override
		public void run() {
			try {
				if (NetUtils.isNetworkAvailable(MyEnterpriseHavaPositionActivity.this) == false) {
					handler.sendEmptyMessage(100);
				} else {
					refreshResult = positionApi.refreshPositions(refreshIds);

					if (refreshResult == null || !refreshResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(2);
					} else {
						handler.sendEmptyMessage(1);
					}
				}
			} catch (Exception e) {
				Log.v("刷新职位", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};

	// 屏蔽职位
	public Runnable shieldTask = new Runnable() {
		// Same pattern as refreshTask, posting 3 on success and 4 otherwise.
		@Override
		public void run() {

			try {
				if (NetUtils.isNetworkAvailable(MyEnterpriseHavaPositionActivity.this) == false) {
					handler.sendEmptyMessage(100);
				} else {
					shieldResult = positionApi.blockPositions(shieldIds);

					if (shieldResult == null || !shieldResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(3);
					}
				}
			} catch (Exception e) {
				Log.v("屏蔽职位", e.toString());
				handler.sendEmptyMessage(4);
			}
		}
	};

	// 删除职位
	public Runnable deleteTask = new Runnable() {
		// Same pattern again, posting 5 on success and 6 otherwise.
		@Override
		public void run() {

			try {
				if (NetUtils.isNetworkAvailable(MyEnterpriseHavaPositionActivity.this) == false) {
					handler.sendEmptyMessage(100);
				} else {
					deleteResult = positionApi.deleteCompanyJobs(deleteIds);

					if (deleteResult == null || !deleteResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(6);
					} else {
						handler.sendEmptyMessage(5);
					}
				}
			} catch (Exception e) {
				Log.v("删除职位", e.toString());
				handler.sendEmptyMessage(6);
			}
		}
	};

	// 界面显示
	// --------------------------------------------------
	public final void initPopup() {
		// Built once; onClick sets the question text per operation, and the cancel, confirm and
		// background views all go to dialogClickListener.
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		dialogText = popupView.findViewById(R.id.pw_common_dialog_box);
		cancelText = popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmText = popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupLayout = popupView.findViewById(R.id.pw_common_ll);

		cancelText.setOnClickListener(dialogClickListener);
		confirmText.setOnClickListener(dialogClickListener);
		popupLayout.setOnClickListener(dialogClickListener);
	}

	public final void initMainViews() {
		this.titleView = (TitleView) findViewById(R.id.havaposition_titleview);
		this.titleView.setTitleText("有效职位");
		this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.havaposition_sw);
		this.swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
		this.listView = (ListView) findViewById(R.id.havaposition_lv);
		this.bottomLayout = (LinearLayout) findViewById(R.id.havaposition_delect_ll);
		this.selectAllImage = (ImageView) findViewById(R.id.havaposition_all_iv);
		this.refreshText = (TextView) findViewById(R.id.havaposition_refresh_tv);
		this.shieldText = (TextView) findViewById(R.id.havaposition_shield_tv);
		this.deleteText = (TextView) findViewById(R.id.havaposition_delect_tv);

		// Both footers are inflated once, then added and removed as the loading and end state
		// changes.
		this.loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		this.endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

		selectAllImage.setOnClickListener(this);
		refreshText.setOnClickListener(this);
		shieldText.setOnClickListener(this);
		deleteText.setOnClickListener(this);

		adapter = new PositionAdapter(this, handler);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footer rows follow all data rows, so their index is at least the list size; a
				// real row passes its id to the details screen.
				if (position >= adapter.getPositions().size()) {
					return; // 如果是底部的更新提示，则不进行任何操作
				}
				Intent intent = new Intent(MyEnterpriseHavaPositionActivity.this, MyEnterprisePositionDetailsActivity.class);
				intent.putExtra("id", adapter.getPositions().get(position).getId());
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// E.g. firstVisibleItem 10 and visibleItemCount 8 give 17.
				lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A load starts only when scrolling comes to rest with the last row showing, e.g.
				// 16 rows and lastVisibleItem 15. Nothing loads in edit mode, after the last page,
				// or while a load runs.
				int itemsLastIndex = adapter.getCount() - 1;
				if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == itemsLastIndex) {
					if (editing) {
						return;
					}
					if (!end && loading == false) {
						listView.addFooterView(loadMoreView);
						loading = true;
						startLoading();
					}
				}
			}
		});
		this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// loading is set before resetAndReload so a scroll cannot start a second load; the
				// handler clears it when page 1 settles.
				synchronized (this) {
					if (loading == false) {
						loading = true;
						resetAndReload();
					}
				}
			}
		});
	}

	public final void startLoading() {
		Thread thread = new Thread(loadTask);
		thread.start();
	}

	public final void resetAndReload() {
		// Drops the end footer, shows the loading layer, empties the adapter and restarts paging
		// at page 1.
		listView.removeFooterView(endView);
		loadingLayout.setVisibility(View.VISIBLE);
		pageIndex = 1;
		adapter.clearPositions();
		end = false;
		// Edit mode is cleared here, but the check boxes and bottom bar are hidden only when page
		// 1 arrives (message 101).
		editing = false;
		allSelected = false;
		selectAllImage.setImageResource(R.drawable.common_noselect);
		adapter.notifyDataSetInvalidated();
		startLoading();
	}

	public final void updateSelection() {
		// Copies allSelected into the checked-list slot of each loaded row, then redraws so the
		// boxes match.
		for (int i = 0; i < adapter.getPositions().size(); i++) {
			PositionAdapter.getCheckedList().set(i, allSelected);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.havaposition_all_iv:
			// Select-all toggles only when rows are loaded; the icon follows the new state.
			if (adapter.getPositions() != null && adapter.getPositions().size() > 0) {
				allSelected = !allSelected;
				updateSelection();
				if (allSelected) {
					selectAllImage.setImageResource(R.drawable.common_select);
				} else {
					selectAllImage.setImageResource(R.drawable.common_noselect);
				}
			}
			break;
		case R.id.havaposition_refresh_tv:
			// Reads the checked list by index and takes the id at the same index in
			// adapter.getPositions(). With nothing checked a toast asks for a selection; otherwise
			// operation "1" is set and the popup opens. The block and delete buttons below do the
			// same with shieldIds and "2", and with deleteIds and "3".
			refreshIds = "";
			for (int i = 0; i < PositionAdapter.getCheckedList().size(); i++) {
				if (PositionAdapter.getCheckedList().get(i) == true) {
					refreshIds = refreshIds + adapter.getPositions().get(i).getId() + ",";
				}
			}
			if (refreshIds.equals("") || refreshIds == null) {
				ToastUtil.show(this, "请至少选择一条记录");
			} else {
				if (!refreshIds.equals("")) {
					// E.g. "12,15," becomes "12,15".
					refreshIds = refreshIds.substring(0, refreshIds.length() - 1);
				}
				Log.i("refreshId==", refreshIds);
				operation = "1";
				dialogText.setText("确定要刷新所选的招聘职位吗？");
				popupWindow.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			break;
		case R.id.havaposition_shield_tv:
			shieldIds = "";
			for (int i = 0; i < PositionAdapter.getCheckedList().size(); i++) {
				if (PositionAdapter.getCheckedList().get(i) == true) {
					shieldIds = shieldIds + adapter.getPositions().get(i).getId() + ",";
				}
			}
			if (shieldIds.equals("") || shieldIds == null) {
				ToastUtil.show(this, "请至少选择一条记录");
			} else {
				if (!shieldIds.equals("")) {
					shieldIds = shieldIds.substring(0, shieldIds.length() - 1);
				}
				Log.i("shieldId==", shieldIds);
				operation = "2";
				dialogText.setText("确定要屏蔽所选的招聘职位吗？");
				popupWindow.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			break;
		case R.id.havaposition_delect_tv:
			deleteIds = "";
			for (int i = 0; i < PositionAdapter.getCheckedList().size(); i++) {
				if (PositionAdapter.getCheckedList().get(i) == true) {
					deleteIds = deleteIds + adapter.getPositions().get(i).getId() + ",";
				}
			}
			if (deleteIds.equals("") || deleteIds == null) {
				ToastUtil.show(this, "请至少选择一条记录");
			} else {
				if (!deleteIds.equals("")) {
					deleteIds = deleteIds.substring(0, deleteIds.length() - 1);
				}
				Log.i("delectId==", deleteIds);
				operation = "3";
				dialogText.setText("确定要删除所选的招聘职位吗？");
				popupWindow.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
			break;
		}
	}
}
