/*
 * Shows the user's consultation records in a paged, pull-to-refresh list that three tabs filter:
 * all, unanswered "N" and answered "Y". Tab clicks, pull-to-refresh and the first load call
 * refreshList, which clears the adapter and starts again at page 1. Scrolling idle onto the last
 * row fetches the next page. Each fetch runs loader on a new thread, which calls api.getJobAdvice
 * with the current filter, page and pageSize. It posts a result code to handler, tagged with the
 * load generation. On the UI thread, handler drops stale messages, appends rows, advances page and
 * clears the loading state and footers.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.RecruitApi2;
import app.adapter.ConsultAdapter;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobAdviceInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我的咨询
 */
public class MyJobseekerConsultiveManagementActivity extends PopupMenuActivity implements View.OnClickListener{
	public ConsultAdapter adapter;
	/**
	 * One-based page number sent to the API. refreshList resets it to 1, and handler advances it
	 * only when a full page arrives.
	 */
	public int page=1;
	/**
	 * A response shorter than this is treated as the last page.
	 */
	public int pageSize=8;
	/**
	 * Filter sent to the API. switchTab sets it to "", "N" or "Y".
	 */
	public String filter="";
	public RecruitApi2 api;
	public TitleView titleView;
	public LinearLayout allLayout;
	public TextView allText;
	public LinearLayout notLayout;
	public TextView notText;
	public LinearLayout havaLayout;
	public TextView havaText;
	public SwipeRefreshLayout refreshLayout;
	public ListView listView;
	public View loadingView;
	public View endView;
	public int lastVisibleIndex;
	/**
	 * Keeps scroll and refresh from starting overlapping fetches. It is set true before a fetch,
	 * and handler clears it on error, success or no data.
	 */
	public boolean loading;
	/**
	 * Each refreshList increments this. loader captures it and sends it as arg1, and handler
	 * ignores any message whose arg1 differs, so a late response for an earlier tab or refresh is
	 * never appended. It is volatile because the worker thread reads it.
	 */
	private volatile int loadGeneration;

	public boolean reachedEnd;
	public List<JobAdviceInfo> advices;

	@Override
	public void onClick(View v) {
		// Maps the three tab views to actions 1 to 3. Any other view returns without reloading.
		int action=0;
		switch (v.getId()) {
			case R.id.consultive_management_all_ll:
				action=1;
				break;
			case R.id.consultive_management_not_ll:
				action=2;
				break;
			case R.id.consultive_management_hava_ll:
				action=3;
				break;
			default:
				return;
		}
		//切换不同的选项卡
		switchTab(action);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobseeker_consultive_management);

		api=new RecruitApi2();

		bindViews();

		initViews();

		initBaseViews();

		// First load uses the empty filter, so all records are fetched.
		refreshList();
	}

	public final void bindViews() {
		titleView=(TitleView)findViewById(R.id.consultive_management_titleview);
		titleView.setTitleText("我的咨询");
		allLayout=(LinearLayout)findViewById(R.id.consultive_management_all_ll);
		allText=(TextView)findViewById(R.id.consultive_management_all_tv);
		notLayout=(LinearLayout)findViewById(R.id.consultive_management_not_ll);
		notText=(TextView)findViewById(R.id.consultive_management_not_tv);
		havaLayout=(LinearLayout)findViewById(R.id.consultive_management_hava_ll);
		havaText=(TextView)findViewById(R.id.consultive_management_hava_tv);
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.consultive_management_sw);
		refreshLayout.setColorSchemeResources(com.quanolin.zpy.R.color.common_tone);
		listView=(ListView)findViewById(R.id.consultive_management_lv);
		loadingView=getLayoutInflater().inflate(com.quanolin.zpy.R.layout.common_bottom_load, null,false);
		endView=getLayoutInflater().inflate(com.quanolin.zpy.R.layout.common_bottom_end, null,false);
	}

	public final void initViews() {
		//监听 "所有" 的点击
		allLayout.setOnClickListener(this);
		//监听 "待解答" 的点击
		notLayout.setOnClickListener(this);
		//监听 "已解答" 的点击
		havaLayout.setOnClickListener(this);

		//初始化列表
		adapter = new ConsultAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view,
											 int scrollState) {
				// Loads more only when scrolling stops with the last adapter row visible, with no
				// end reached and no fetch running. For example, with 16 rows, a first visible
				// item of 10 and 6 visible rows give 15, which equals itemsLastIndex.
				int itemsLastIndex = adapter.getCount() - 1; //数据集最后一项的索引
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleIndex == itemsLastIndex
						&& !isReachedEnd()
						&& !isLoading()) {
					// The loading footer is added here, and handler removes it when any non-end
					// result arrives.
					listView.addFooterView(loadingView);
					setLoading(true);
					startLoad();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

		//实现下拉刷新
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				synchronized (this) {
					if (!isLoading()) {
						setLoading(true);
						reload();
					}
				}
			}
		});
	}

	public final void loadData(){
		// Starts a fresh thread per call on the shared loader, which reads filter and page when it
		// runs, not when it is started.
		new Thread(loader).start();
	}

	public final void refreshList(){
		// Drops the end footer and clears reachedEnd so that scroll paging works again for the new
		// list.
		listView.removeFooterView(endView);
		loadingLayout.setVisibility(View.VISIBLE);
		reachedEnd=false;
		page=1;
		// Incremented before clearing, so responses still in flight for the old list are
		// discarded.
		loadGeneration++;
		//清空原来的数据
		adapter.clearAdvices();
		adapter.notifyDataSetInvalidated();
		//重新加载消息
		loadData();
	}

	/**
	 * 切换不同的选项卡
	 * @param action
	 */
	public final void switchTab(int action) {
		// Resets all three tabs to the unselected look, then the switch highlights the chosen one.
		allLayout.setBackgroundResource(0);
		notLayout.setBackgroundResource(0);
		havaLayout.setBackgroundResource(0);
		allText.setTextColor(getResources().getColor(com.quanolin.zpy.R.color.common_three));
		notText.setTextColor(getResources().getColor(com.quanolin.zpy.R.color.common_three));
		havaText.setTextColor(getResources().getColor(com.quanolin.zpy.R.color.common_three));
		switch (action) {
			//全部 ""
			case 1:
				filter = "";
				allLayout.setBackgroundResource(com.quanolin.zpy.R.drawable.common_theme_bottom_line);
				allText.setTextColor(getResources().getColor(com.quanolin.zpy.R.color.common_tone));
				break;
			//未解答 N
			case 2:
				filter = "N";
				notLayout.setBackgroundResource(com.quanolin.zpy.R.drawable.common_theme_bottom_line);
				notText.setTextColor(getResources().getColor(com.quanolin.zpy.R.color.common_tone));
				break;
			// 已解答 Y
			case 3:
				filter="Y";
				havaLayout.setBackgroundResource(com.quanolin.zpy.R.drawable.common_theme_bottom_line);
				havaText.setTextColor(getResources().getColor(com.quanolin.zpy.R.color.common_tone));
				break;
			default:
				break;
		}
		// Every call reloads from page 1, even when the same tab is clicked again.
		refreshList();
	}

	/**
	 * 是否达到底部
	 */
	private boolean isReachedEnd() {
		return reachedEnd;
	}

	/**
	 * 设置是否达到底部
	 */
	private boolean setReachedEnd(boolean reached){
		reachedEnd=reached;
		return reachedEnd;
	}

	/**
	 * 是否正在加载更多数据
	 */
	private boolean isLoading() {
		return loading;
	}

	/**
	 * 设置正在加载更多
	 */
	private boolean setLoading(boolean isloading) {
		loading=isloading;
		return loading;
	}

	/**
	 * 设置下一页从第一页开始
	 */
	private void reload() {
		refreshList();
	}

	/**
	 * 加载更多
	 */

	private void startLoad() {
		loadData();
	}

	// 发送消息的常量
	private final static int ONERROR = 100, ONSUCCESS = 101,
			ONNODATA = 102,NODATA_END = 104;
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Discards results from a fetch started before the latest refreshList.
			if (msg.arg1 != loadGeneration) return;
			try{
				switch (msg.what) {
					case ONERROR:
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						setLoading(false);
						listView.removeFooterView(loadingView);
						break;
					case ONSUCCESS:
						advices=(List<JobAdviceInfo>)msg.obj;
						// For example, with pageSize 8, a response of 8 rows moves page to 2. A
						// response of 5 rows leaves page unchanged, and loader then sends
						// NODATA_END.
						if (advices.size()>=pageSize) {
							page++;
						}
						noHintLayout.setVisibility(View.GONE);
						adapter.addAdvices(advices);
						adapter.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						setLoading(false);
						listView.removeFooterView(loadingView);
						loadingLayout.setVisibility(View.GONE);
						break;
					case ONNODATA:
						// With no current user, this opens the main tab and returns before the
						// loading state is cleared.
						if (AppSession.currentUser == null) {
							openMainTab();
							return;
						}
						//如果没有数据
						if (adapter==null||adapter.getCount()==0) {
							noHintLayout.setVisibility(View.VISIBLE);
							//设置提示文案
							tipsText.setText("没有找到相关的咨询记录哦~");
						} else {
							noHintLayout.setVisibility(View.GONE);
						}
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						setLoading(false);
						listView.removeFooterView(loadingView);
						break;
					case NODATA_END:
						// loader posts this after ONSUCCESS, so it runs after the rows are added.
						// reachedEnd then stops scroll loading until the next refreshList.
						listView.addFooterView(endView);
						setReachedEnd(true);
						break;
					default:
						break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		}
	};

	//获取数据 runnable
	public Runnable loader = new Runnable() {
		@Override
		public void run() {
			// The generation is read at the start, so every message this run posts carries the
			// value that was current when the fetch began.
			int gen=loadGeneration;
			try {
				if (!NetUtils.isNetworkAvailable(MyJobseekerConsultiveManagementActivity.this)) {
					// With no network, ONERROR stops the loading indicators without touching the
					// empty hint.
					handler.obtainMessage(ONERROR, gen, 0).sendToTarget();
				} else {
					List<JobAdviceInfo> result=api.getJobAdvice(filter, page, pageSize);
					if (result!=null&&!result.isEmpty()) {
						handler.obtainMessage(ONSUCCESS, gen, 0, result).sendToTarget();
						// A short page sends NODATA_END as well as ONSUCCESS.
						if (result.size()<pageSize) {
							handler.obtainMessage(NODATA_END, gen, 0).sendToTarget();
						}
					} else {
						handler.obtainMessage(ONNODATA, gen, 0).sendToTarget();
					}
				}
			} catch (Exception e) {
				Log.v("我的咨询",e.toString());
				// Any exception from the API call is reported as no data.
				handler.obtainMessage(ONNODATA, gen, 0).sendToTarget();
			}
		}
	};

}
