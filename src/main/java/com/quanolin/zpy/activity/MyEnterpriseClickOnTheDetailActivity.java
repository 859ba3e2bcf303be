/*
 * Shows a paged, pull-to-refresh list of click details for one enterprise on one date, both taken
 * from the launching intent. onCreate builds the views and starts the first page load.
 * loadRunnable fetches a page on a worker thread and posts result codes to uiHandler, which
 * updates the adapter, the footers and the loading state on the UI thread. The loadingMore flag
 * keeps a second load from starting while one is running, and pageIndex moves forward only after a
 * full page arrives.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.ClickDetailsAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePrecisionMarketingClickDetailsInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseClickOnTheDetailActivity extends PopupMenuActivity {
	private TitleView titleView;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private View loadFooter = null, endFooter = null;
	private ClickDetailsAdapter adapter;
	private RecruitApi2 detailService;
	private List<EnterprisePrecisionMarketingClickDetailsInfo> detailList;
	private int lastPosition;
	private boolean loadingMore;
	// 获取到的日期
	private String dateText = "";
	private String[] dateParts = null;
	private String enterpriseId = "";
	private int pageIndex = 1;
	private int pageSize = 8;
	
	private boolean endReached;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_click_on_the_detail);
		
		enterpriseId = getIntent().getStringExtra("id");
		// 获取到的日期
		dateText = getIntent().getStringExtra("date");
		// Only the text before the first space is sent to the service; any later parts are
		// ignored.
		dateParts = dateText.split(" ");
		
		detailService = new RecruitApi2();
		
		initDetailViews();
		initViews();
		
		// Set before the first load so that a swipe or scroll during it cannot start a second
		// fetch; uiHandler clears it.
		loadingMore = true;
		reloadList();
	}
	
	private void initDetailViews() {
		titleView = (TitleView)findViewById(R.id.clickonthe_details_titleview);
		titleView.setTitleText("点击明细");
		
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.clickonthe_details_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		
		listView = (ListView)findViewById(R.id.clickonthe_details_lv);

		loadFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
		
		adapter = new ClickDetailsAdapter(this);
		listView.setAdapter(adapter);
		// 滚动加载更多事件
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int lastIndex = adapter.getCount() - 1;
				// Example: with 8 adapter items lastIndex is 7; if onScroll saw firstVisibleItem 3
				// and visibleItemCount 5, lastPosition is 3+5-1=7, so an idle stop here loads the
				// next page.
				if (scrollState == SCROLL_STATE_IDLE && lastPosition == lastIndex
						&& !endReached && !loadingMore) {
					listView.addFooterView(loadFooter);
					loadingMore = true;
					startLoading();
				}
			}
			// 记录最后一个可见条目的下标
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				lastPosition = firstVisibleItem + visibleItemCount - 1;
			}
		});
		// 刷新事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					// A refresh is ignored while any load is still running.
					if (!loadingMore) {
						loadingMore = true;
						reloadList();
					}
				}
			}
		});
	}
	// 加载更多
	private void startLoading() {
		new Thread(loadRunnable).start();
	}
	// 重新加载列表
	private void reloadList() {
		listView.removeFooterView(endFooter);
		
		loadingLayout.setVisibility(View.VISIBLE);
		
		// Starts paging again from page 1 and clears endReached, so a list that had hit its end
		// can scroll-load again.
		pageIndex = 1;
		adapter.clear();
		endReached = false;
		adapter.notifyDataSetInvalidated();
		// 加载数据开始命令
		startLoading();
	}
	/**
	 * Runs on the UI thread; 101 appends the fetched page, 102 ends a load that returned nothing
	 * or failed, and 104 marks the end of the list.
	 */
	private Handler uiHandler = new Handler() {
		// 接收消息
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:// 加载结果
				noHintLayout.setVisibility(View.GONE);
				adapter.addItems(detailList);
				adapter.notifyDataSetChanged();
				
				refreshLayout.setRefreshing(false);
				loadingMore = false;// 取消加载更多的状态
				listView.removeFooterView(loadFooter);// 删除当前的底部 loading 图像
				
				loadingLayout.setVisibility(View.GONE);
				break;
			case 102:// 加载完成
				if(AppSession.currentUser == null) {
					openMainTab();
				} else {
					// An empty list shows the no-results hint; a later page that comes back empty
					// leaves the earlier rows in view.
					if(adapter == null || adapter.getCount() == 0) {
						noHintLayout.setVisibility(View.VISIBLE);
						tipsText.setText("没有找到相关的点击明细哦~");
					} else {
						noHintLayout.setVisibility(View.GONE);
					}
					loadingLayout.setVisibility(View.GONE);
					refreshLayout.setRefreshing(false);
					listView.removeFooterView(loadFooter);
				}
				loadingMore = false;// 取消加载更多的状态
				break;
			case 104:// 已经到达列表的末尾
				listView.addFooterView(endFooter);
				// Blocks further scroll loads until reloadList clears the flag and removes this
				// footer.
				endReached = true;
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Runs off the UI thread and writes detailList and pageIndex, which uiHandler and reloadList
	 * also use.
	 */
	private Runnable loadRunnable = new Runnable() {
		
		@Override
		public void run() {
			try {
				// 按日期分页获取点击明细
				Log.i("id", enterpriseId);
				Log.i("date", dateParts[0]);
				detailList = detailService.listMarketingClickDetails(enterpriseId, dateParts[0].toString()
					, pageIndex, pageSize);
				
				if(detailList == null || detailList.isEmpty()) {
					uiHandler.sendEmptyMessage(102);
				} else {
					uiHandler.sendEmptyMessage(101);
					// 判断是否有下一页
					if (detailList.size() < pageSize) {//当前这一页就是最后一页
						uiHandler.sendEmptyMessage(104);
					} else {//若有则加载下一页
						pageIndex++;
					}
				}
			} catch(Exception e) {
				Log.v("精准推广点击详情", e.toString());
				// A failure is handled like an empty result, so the spinners and loadingMore are
				// still reset.
				uiHandler.sendEmptyMessage(102);
			}
		}
	};
}
