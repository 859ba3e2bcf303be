/*
 * Shows a paged list of system messages and lets the user clear them all after confirming in a
 * popup. Worker runnables fetch data through the InfoService on background threads and post
 * integer codes to the handler, which updates the adapter, footers and loading views on the main
 * thread. The busy flag stops fetches from overlapping: it is set before each fetch starts and
 * cleared by the handler on success, failure or no network. refresh resets paging and empties the
 * adapter before loading page one, and scrolling to the bottom loads the next page.
 */
package com.quanolin.zpy.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.api.InfoService;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseSystemInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class EnterpriseInfoSystemActivity extends PopupMenuActivity {

	public TitleView titleView;
	public ListView listView;
	public List<EnterpriseSystemInfo> infos;
	public EnterpriseInfoSystemLvAdapter adapter;
	public SwipeRefreshLayout refreshLayout;

	public View loadFooter, endFooter;
	
	/**
	 * Holds the reply of the last clear request; the handler's failure branch reads its message.
	 */
	public CommonJsonResult result;
	/**
	 * Set once a page comes back shorter than pageSize, which blocks further scroll loads until
	 * refresh resets it.
	 */
	public boolean noMoreData;
	public boolean busy;
	public int lastVisiblePosition;
	/**
	 * One-based page number sent with the next fetch, advanced only after a full page.
	 */
	public int pageIndex = 1;
	public int pageSize = 8;
	public InfoService dataService;
	
	public PopupWindow confirmPopup;
	public TextView cancelButton, confirmButton, dialogMessage;
	public LinearLayout dialogContainer;
	public View dialogView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enterprise_info_system);
		
		new RecruitApi2();
		dataService = new InfoService();
		
		// initListViews runs before refresh because refresh removes a footer from the list and
		// clears the adapter that it creates.
		initListViews();
		initDialog();
		initViews();
		// Marked busy before the first load so a pull-to-refresh or scroll cannot start a second
		// fetch alongside it.
		busy = true;
		refresh();
	}

	public final void initDialog() {
		dialogView = getLayoutInflater().inflate(
				R.layout.pw_common, null, false);
		
		//清空
		confirmPopup = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		confirmPopup.setFocusable(true);
		confirmPopup.setOutsideTouchable(false);
		confirmPopup.setBackgroundDrawable(new BitmapDrawable());
		dialogMessage = (TextView) dialogView
				.findViewById(R.id.pw_common_dialog_box);
		dialogMessage.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
		cancelButton = (TextView) dialogView
				.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmButton = (TextView) dialogView
				.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		dialogContainer = (LinearLayout) dialogView
				.findViewById(R.id.pw_common_ll);
		cancelButton.setOnClickListener(dialogClickListener);
		confirmButton.setOnClickListener(dialogClickListener);
		dialogContainer.setOnClickListener(dialogClickListener);
	}
	
	public final void initListViews(){
		titleView = (TitleView) findViewById(R.id.recommend_cv_titleview);
		titleView.setTitleText("系统消息");
		titleView.setRightTextVisible(true);
		titleView.setRightText("清空");
		titleView.setRightTextListener(clearClickListener);
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recommend_cv_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		listView = (ListView) findViewById(R.id.recommend_cv_lv);
		loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load,
				null, false);
		endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end,
				null, false);
		adapter = new EnterpriseInfoSystemLvAdapter(this);
		listView.setAdapter(adapter);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView absListView, int firstItemIndex,
					int visiableCount, int totalCount) {
				// For example, first item 3 with 5 rows visible gives position 7.
				lastVisiblePosition = firstItemIndex + visiableCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView absListView,
					int scrollState) {

				int itemsLastIndex = adapter.getCount() - 1;// 数据集最后一项的索引
				int lastIndex = itemsLastIndex;

				// Loads only when scrolling has stopped on the last data row, more data may exist
				// and no fetch is running; with 8 items, position 7 equals last index 7 and loads
				// page two.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisiblePosition == lastIndex && !noMoreData && !busy) {
					// The loading footer shown here is removed by the handler on codes 100, 101
					// and 102.
					listView.addFooterView(loadFooter);
					busy = true;
					loadNextPage();
				}
			}
		});
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// busy is checked and set under a lock on the listener object, so refresh starts
				// only when no other fetch is active.
				synchronized (this) {
					if (!busy) {
						busy = true;
						refresh();
					}
				}
			}
		});
		
	}
	
	public final void loadNextPage() {
		new Thread(loadRunnable).start();
	}

	public Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(EnterpriseInfoSystemActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					infos = dataService.getEnterpriseSystemMessages("", "系统消息"
							, pageIndex, pageSize);

					// A non-empty page posts 101 so the adapter appends it; with pageSize 8, a
					// page of 5 also posts 104 for the end footer, while a page of 8 advances
					// pageIndex from 1 to 2. An empty or null page posts 102.
					if (infos != null && !infos.isEmpty()) {
						handler.sendEmptyMessage(101);
						if (infos.size() < pageSize) {
							handler.sendEmptyMessage(104);
						} else {
							pageIndex++;
						}
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				// Any exception during the fetch is reported as code 102, so the handler still
				// clears busy.
				Log.v("系统消息", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * Created with the activity's thread, so every UI change requested by the worker threads runs
	 * here.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 102:
					// 刷新失败
					busy = false;
					// With no logged-in user the failed load opens the main tab and returns before
					// the remaining views are updated.
					if (AppSession.currentUser == null) {
						openMainTab();
						return;
					}
					// The empty hint shows only when nothing is loaded; a failed later page keeps
					// existing rows visible.
					if (adapter == null || adapter.getCount() == 0) {
						noHintLayout.setVisibility(View.VISIBLE);
						tipsText.setText("没有找到相关的消息哦~");
					} else {
						noHintLayout.setVisibility(View.GONE);
					}
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					listView.removeFooterView(loadFooter);

					break;
				case 101:
					// 刷新数据成功
					noHintLayout.setVisibility(View.GONE);
					// Appends the page held in infos, the field the worker thread filled before
					// posting this code.
					adapter.addSubList(infos);
					adapter.notifyDataSetChanged();
					refreshLayout.setRefreshing(false);
					busy = false;
					listView.removeFooterView(loadFooter);
					loadingLayout.setVisibility(View.GONE);
					break;
				case 100:
					// 网络不可用
					busy = false;
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					listView.removeFooterView(loadFooter);
					ToastUtil.show(EnterpriseInfoSystemActivity.this, "网络不可用，请检查网络连接");
					break;
				case 104:
					// 查询数据少于page_size为末尾数据
					listView.addFooterView(endFooter);
					noMoreData = true;
					break;
				case 1:
					ToastUtil.show(EnterpriseInfoSystemActivity.this, "清空消息成功");
					refresh();
					break;
				case 2:
					// Uses the reply's message when a reply came back, otherwise a generic failure
					// text.
					ToastUtil.show(EnterpriseInfoSystemActivity.this, result != null ? result.getMsg() : "清空消息失败");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				Log.i("Exception","handleMessage: "+e.toString());
			}
		}
	};
	
	public final void refresh() {
		// 下拉刷新
		listView.removeFooterView(endFooter);
		loadingLayout.setVisibility(View.VISIBLE);
		noMoreData = false;
		pageIndex = 1;
		adapter.clear();
		adapter.notifyDataSetInvalidated();
		loadNextPage();
	}

	public Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(EnterpriseInfoSystemActivity.this)) {
					handler.sendEmptyMessage(100);
				} else {
					result = dataService.clearEnterpriseNotice("", "系统消息");
					// Success requires the reply's success flag to equal "Y"; a null reply or any
					// other flag posts code 2.
					if (result != null && result.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("清空系统提示消息", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};

	public View.OnClickListener clearClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The confirmation popup appears only when the list has at least one item.
			if(adapter == null || adapter.getCount() == 0) {
				ToastUtil.show(EnterpriseInfoSystemActivity.this, "当前暂无数据，无法清空");
			} else {
				confirmPopup.showAtLocation(v, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			}
			
		}

	};
	
	public View.OnClickListener dialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_cancel_tv:
			// Tapping the container dismisses the popup the same way cancel does.
			case R.id.pw_common_ll:
				confirmPopup.dismiss();
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				confirmPopup.dismiss();
				// The clear request runs on its own thread after the popup closes, and its result
				// arrives as code 1 or 2.
				new Thread(clearRunnable).start();
				break;
			default:
				break;
			}
		}

	};
}
