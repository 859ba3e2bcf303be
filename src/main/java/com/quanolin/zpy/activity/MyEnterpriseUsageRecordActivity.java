/*
 * Shows the user's usage records as a paged list with pull-to-refresh and automatic loading when
 * the user scrolls to the bottom. onCreate builds the views and calls reloadData, which starts a
 * background thread running loadRunnable. That thread fetches one page into the shared records
 * field and posts result codes to handler, which updates the list on the main thread. The
 * loadingMore flag keeps the scroll and refresh listeners from starting a second load while one is
 * running. endReached stops further paging once a short page arrives.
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
import app.adapter.UsageRecordAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseUsageRecordInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseUsageRecordActivity extends PopupMenuActivity {
	public SwipeRefreshLayout refreshLayout;
	public ListView listView;
	public UsageRecordAdapter adapter;
	public int pageIndex = 1, pageSize = 8;
	public List<EnterpriseUsageRecordInfo> records;
	public RecruitApi2 userApi;
	public View loadMoreView;
	public View endView;
	public boolean endReached;
	public boolean loadingMore;
	public TitleView titleView;
	public int lastVisiblePosition;
	public final void initViews108() {
		titleView=(TitleView) findViewById(R.id.usage_record_titleview);
		titleView.setTitleText("使用记录");
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.usage_record_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		listView = (ListView) findViewById(R.id.usage_record_lv);
		loadMoreView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
		adapter = new UsageRecordAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Index of the last visible row; for example, first row 3 with 5 rows visible
				// gives 7.
				lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
			}

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = adapter.getCount() - 1;
				// Start the next page only once scrolling stops with the adapter's last row
				// visible. With 8 items, lastVisiblePosition must equal 7, no end may have been
				// reached and no load may be running.
				if (scrollState == SCROLL_STATE_IDLE && itemsLastIndex == lastVisiblePosition && !endReached && !loadingMore) {
					listView.addFooterView(loadMoreView);
					loadingMore = true;
					startLoading();
				}
			}
		});
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				synchronized (this) {
					// The refresh is dropped while a load is running; setting the flag first
					// blocks the scroll listener until the handler clears it.
					if (!loadingMore){ loadingMore = true; reloadData(); }
				}
			}
		});
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_usage_record);
		userApi = new RecruitApi2();
		initViews108();
		initViews();
		// Set before the first load so scrolling during it cannot start another page request.
		loadingMore = true;
		reloadData();
	}

	/**
	 * Resets paging to page 1, empties the adapter and clears the end flag and footer, so a
	 * refreshed list can page again.
	 */
	public final void reloadData() {
		listView.removeFooterView(endView);
		loadingLayout.setVisibility(View.VISIBLE);
		pageIndex = 1;
		adapter.clearItems();
		endReached = false;
		adapter.notifyDataSetInvalidated();
		startLoading();
	}
	
	public final void startLoading() {
		new Thread(loadRunnable).start();
	}
	
	/**
	 * Codes sent to the handler: 100 means no network, 101 means a page arrived, 104 means it was
	 * the last page, and 102 means an empty result or a failure.
	 */
	public Runnable loadRunnable = new Runnable() {
		public void run() {
			try{
				if(!NetUtils.isNetworkAvailable(MyEnterpriseUsageRecordActivity.this)){
					handler.sendEmptyMessage(100);
					return;
				}
				records = userApi.getUsageRecords(pageIndex, pageSize);
				if (records!=null && !records.isEmpty()){
					handler.sendEmptyMessage(101);
					// A page shorter than pageSize (for example 5 of 8) marks the end; a full page
					// advances pageIndex so the next load asks for the following page.
					if (records.size() < pageSize ){
						handler.sendEmptyMessage(104);
					}else{
						pageIndex++;
					}
				}else{
					handler.sendEmptyMessage(102);
				}
			}catch(Exception e){
				Log.v("使用记录", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	public Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			try{
				// Codes 100, 101 and 102 end a load by clearing loadingMore and the loading
				// footer; 104 only adds the end footer and sets endReached.
				switch (msg.what) {
					case 101://执行成功
						noHintLayout.setVisibility(View.GONE);
						adapter.addItems(records);
						adapter.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						loadingMore = false;
						listView.removeFooterView(loadMoreView);
						loadingLayout.setVisibility(View.GONE);
						break;
					case 102://发生错误
						// With no current user, an error opens the main tab instead of showing the
						// empty hint.
						if (AppSession.currentUser==null){
							openMainTab();
							return;
						}
						// The empty hint appears only when the list has no rows, so a failed later
						// page keeps the rows already shown.
						if(adapter==null ||  adapter.getCount()== 0){
							noHintLayout.setVisibility(View.VISIBLE);
							tipsText.setText("没有找到相关的使用记录哦~");
						}else{
							noHintLayout.setVisibility(View.GONE);
						}
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						loadingMore = false;
						listView.removeFooterView(loadMoreView);
						break;

					case 100://网络不可用
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						loadingMore = false;
						listView.removeFooterView(loadMoreView);
						break;
	
					case 104://没有更多数据
						listView.addFooterView(endView);
						endReached = true;
						break;
				}
			}catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		};
	};
}
