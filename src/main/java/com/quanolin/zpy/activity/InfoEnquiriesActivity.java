/*
 * Shows a paged list of job-enquiry notices with pull-to-refresh, scroll-to-bottom paging and a
 * confirm-to-clear dialog. Loading and clearing run as Runnables on new threads, store their
 * results in the fields infoList and result, and report back through numeric codes sent to a
 * Handler that updates the adapter, footers and progress views on the main thread. The isLoading,
 * isEnd and pageIndex fields are shared between these paths. resetAndLoad restarts paging at page
 * 1, and loadData fetches the page that pageIndex names.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.ConsultingReplyAdapter2;
import app.api.InfoService;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.InfoNoticeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 求职咨询
 */
public class InfoEnquiriesActivity extends PopupMenuActivity {
	//请求接口
	private InfoService apiService;

	//请求实体类
	private CommonJsonResult result;
	/**
	 * Holds only the latest page; loadRunnable writes it on a worker thread and handler case 101
	 * appends it to the adapter.
	 */
	private List<InfoNoticeInfo> infoList;

	//标题
	private TitleView titleView;

	//视图
	private SwipeRefreshLayout swipeRefreshLayout;
	private ListView listView;
	/**
	 * Footer added once the last page has arrived and removed again by resetAndLoad.
	 */
	private View endView;
	/**
	 * Footer shown while a further page loads, then removed by handler cases 100, 101 or 102.
	 */
	private View loadMoreView;

	//适配器
	private ConsultingReplyAdapter2 adapter;

	//状态
	private int lastVisibleItem;
	/**
	 * Set by handler case 104 so that scrolling to the bottom no longer requests pages.
	 */
	private boolean isEnd;
	/**
	 * Set before each load and cleared by the handler, so scroll and refresh triggers are ignored
	 * while a load is in flight.
	 */
	private boolean isLoading;
	/**
	 * One-based page number; loadRunnable advances it only after a full page.
	 */
	private int pageIndex = 1;
	private int pageSize = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_enquiries);

		//请求接口
		apiService = new InfoService();

		initContentViews();
		initPopup();
		initViews();
		// Marks the first load as running so a refresh or scroll before it finishes starts no
		// second request.
		isLoading = true;
		resetAndLoad();
	}

	//弹出窗口
	private View popupView;
	private PopupWindow popupWindow;
	private TextView dialogMessageText;
	private TextView cancelText;
	private TextView confirmText;
	private LinearLayout dialogLayout;

	//初始化弹出窗口
	private void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		dialogMessageText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
		dialogMessageText.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
		cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		dialogLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);

		cancelText.setOnClickListener(dialogClickListener);
		confirmText.setOnClickListener(dialogClickListener);
		// The dialog's surrounding layout also dismisses, so a tap outside the message box acts as
		// cancel.
		dialogLayout.setOnClickListener(dialogClickListener);
	}

	//初始化视图
	private void initContentViews() {
		titleView = (TitleView) findViewById(R.id.enquiries_titleview);
		titleView.setTitleText("求职咨询");
		titleView.setRightTextVisible(true);
		titleView.setRightText("清空");
		titleView.setRightTextListener(clearClickListener);
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.enquiries_sw);
		swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
		listView = (ListView) findViewById(R.id.enquiries_lv);
		loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
		adapter = new ConsultingReplyAdapter2(this);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Footer rows sit after the data rows, so positions at or past the item count are
				// the loading or end footers and are ignored.
				if (position >= adapter.getItems().size()) {
					return;
				}
				Intent intent = new Intent(InfoEnquiriesActivity.this, MyEnterpriseAllConsultingActivity.class);
				startActivity(intent);
			}
		});

		//滚动监听
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
								 int totalItemCount) {
				// Index of the last row on screen, e.g. first 0 with 8 visible gives 7.
				lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = adapter.getCount() - 1;

				// Paging starts only when scrolling stops with the last row visible, e.g.
				// lastVisibleItem 7 against a count of 8.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleItem == itemsLastIndex) {
					if (!isEnd && !isLoading) {
						// The footer is added before the request so the user sees progress until
						// the handler removes it.
						listView.addFooterView(loadMoreView);
						isLoading = true;
						loadData();
					}
				}
			}
		});

		//刷新监听
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {//避免未加载结束再次重复刷新
					// A refresh while a load is running is dropped; the spinner is stopped by that
					// load's own handler message.
					if (!isLoading) {
						isLoading = true;
						resetAndLoad();
					}
				}
			}
		});
	}

	//加载数据
	private void loadData() {
		new Thread(loadRunnable).start();
	}

	//重置并重新加载
	private void resetAndLoad() {
		// An earlier last page may have added the end footer; it must go before paging restarts.
		listView.removeFooterView(endView);
		loadingLayout.setVisibility(View.VISIBLE);//加载视图
		isEnd = false;
		pageIndex = 1;
		// Old rows are dropped so page 1 does not append to earlier results.
		adapter.clearItems();
		adapter.notifyDataSetInvalidated();
		loadData();
	}

	//清空监听
	private View.OnClickListener clearClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// With no rows there is nothing to clear, so a toast is shown instead of the dialog.
			if (adapter == null || adapter.getCount() == 0) {
				ToastUtil.showToast(InfoEnquiriesActivity.this, "当前暂无数据，无法清空");
			} else {
				popupWindow.showAtLocation(
						v,
						Gravity.CENTER,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
	};

	private View.OnClickListener dialogClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pw_common_dialog_box_cancel_tv:
				case R.id.pw_common_ll:
					popupWindow.dismiss();
					break;
				case R.id.pw_common_dialog_box_confirm_tv:
					popupWindow.dismiss();
					// Clearing runs off the main thread; its outcome returns as handler code 1 or
					// 2.
					new Thread(clearRunnable).start();
					break;
				default:
					break;
			}
		}
	};

	//处理线程发来的消息
	private Handler handler = new Handler() {
		// Codes: 1 and 2 report clearing success or failure, 100 no network, 101 a loaded page,
		// 102 an empty or failed page, 104 the last page; any exception here is only logged.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					// After a successful clear the list reloads from page 1 so it shows what the
					// server still holds.
					case 1:
						ToastUtil.showToast(InfoEnquiriesActivity.this, "清空消息成功");
						//刷新
						resetAndLoad();
						break;
					case 2:
						// result is the field set by clearRunnable, so its message is shown when
						// the server replied; when no reply was stored, a fixed text is used
						// instead.
						ToastUtil.showToast(InfoEnquiriesActivity.this, result != null ? result.getMsg() : "清空消息失败");
						break;
					case 100:
						//请检查网络
						ToastUtil.showToast(InfoEnquiriesActivity.this, "请检查网络");
						isLoading = false;
						swipeRefreshLayout.setRefreshing(false);
						listView.removeFooterView(loadMoreView);
						loadingLayout.setVisibility(View.GONE);//加载视图
						break;
					case 101:
						//加载成功
						noHintLayout.setVisibility(View.GONE);
						adapter.addItems(infoList);
						adapter.notifyDataSetChanged();

						swipeRefreshLayout.setRefreshing(false);//刷新结束
						isLoading = false;
						listView.removeFooterView(loadMoreView);//移除正在加载
						loadingLayout.setVisibility(View.GONE);//加载视图
						break;
					case 102:
						//无数据或加载失败
						isLoading = false;
						// With no logged-in user the main tab opens and the rest of this case,
						// including hiding the loading views, is skipped.
						if (AppSession.currentUser == null) {
							openMainTab();
							break;
						}

						// The empty hint appears only when no rows exist; a failed later page
						// keeps the rows already shown.
						if (adapter == null || adapter.getCount() == 0) {
							noHintLayout.setVisibility(View.VISIBLE);
							tipsText.setText("没有找到相关的消息哦~");
						} else {
							noHintLayout.setVisibility(View.GONE);
						}

						loadingLayout.setVisibility(View.GONE);//加载视图
						swipeRefreshLayout.setRefreshing(false);
						listView.removeFooterView(loadMoreView);
						break;
					case 104:
						//没有更多数据
						listView.addFooterView(endView);
						isEnd = true;//没有更多数据,停止加载
						break;
					default:
						break;
				}
			} catch (Exception ex) {
				Log.i("Exception", "handleMessage: "+ex.toString());
			}
		}
	};

	//加载消息线程
	private Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(InfoEnquiriesActivity.this)) {
					handler.sendEmptyMessage(100);//请检查网络
					return;
				}
				// Reads pageIndex as it stands when the thread runs.
				infoList = apiService.getEnterpriseNotices("", "求职咨询", pageIndex, pageSize);

				if (infoList == null || infoList.isEmpty()) {
					handler.sendEmptyMessage(102);
					return;
				}

				//返回结果
				handler.sendEmptyMessage(101);

				// A short page ends paging: with pageSize 8, 5 rows send 104, while 8 rows advance
				// pageIndex to 2 for the next scroll.
				if (infoList.size() < pageSize) handler.sendEmptyMessage(104);
				else pageIndex++;
			} catch (Exception ex) {
				Log.v("求职咨询", ex.toString());
				// Exceptions are reported as code 102, the same as an empty page.
				handler.sendEmptyMessage(102);
			}
		}
	};


	//清空消息线程
	private Runnable clearRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(InfoEnquiriesActivity.this)) {
					handler.sendEmptyMessage(100);//请检查网络
					return;
				}
				result = apiService.clearEnterpriseNotice("", "求职咨询");

				// The clear counts as done only when the server's success flag equals "Y"; any
				// other value or a null result sends code 2.
				if (result == null || !result.getSuccess().equals("Y")) {
					handler.sendEmptyMessage(2);
					return;
				}

				//返回结果
				handler.sendEmptyMessage(1);
			} catch (Exception ex) {
				Log.v("清空系统提示消息", ex.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};
}
