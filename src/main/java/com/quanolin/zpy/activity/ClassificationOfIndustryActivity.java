/*
 * Shows a paged, pull-to-refresh list of recruitment entries for one industry, or for all
 * industries when no id extra is given. onCreate starts a first refresh. refresh resets paging and
 * calls loadData, which runs loadRunnable on a new thread to fetch one page and post numeric codes
 * to handler. handler appends the page, switches footers and clears the loading flag. The loading
 * and noMore flags are shared by the scroll listener, the refresh listener and handler, so no
 * fetch starts while one is pending and paging stops after a short page.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.IndustryEnterpriseAdapter2;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustryRecruitmentInformationInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class ClassificationOfIndustryActivity extends PopupMenuActivity {

	private IndustryEnterpriseAdapter2 adapter;
	/**
	 * One-based page number sent to the API; it is reset to 1 on refresh and advanced only after a
	 * full page arrives.
	 */
	private int pageIndex =1;
	private int pageSize =8;
	private boolean loading;
	private boolean noMore;
	private String title="";
	private String industryId="";
	private int visibleLastIndex;
	/**
	 * Holds the most recent page written by the worker thread and read by handler when it gets
	 * code 101.
	 */
	private List<IndustryRecruitmentInformationInfo> infos;
	private RecruitApi infoService;
	//Views
	private TitleView titleView;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private View loadingFooter;
	private View endFooter;
	private View headerView;
	private TextView headerTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classification_of_industry_info);
		
		title=getIntent().getStringExtra("title");
		// An empty id selects the all-industries mode used in setupViews and sent to
		// getIndustryRecruitments.
		industryId=getIntent().hasExtra("id")?getIntent().getStringExtra("id"):"";
		infoService=new RecruitApi();
		
		initViews();
		setupViews();
		

		//加载初始化数据
		loading=true;
		refresh();
	}



	private void setupViews() {
		titleView=(TitleView)findViewById(R.id.classification_of_industry_info_titleview);
		titleView.setTitleText("所有行业");
		
		refreshLayout=(SwipeRefreshLayout)findViewById(R.id.classification_of_industry_info_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		
		listView=(ListView)findViewById(R.id.classification_of_industry_info_lv);
		
		//创建底部加载提示栏
		loadingFooter=getLayoutInflater().inflate(R.layout.common_bottom_load, null,false);
		endFooter=getLayoutInflater().inflate(R.layout.common_bottom_end, null,false);
		headerView=getLayoutInflater().inflate(R.layout.classification_headview, null);
		headerTextView=(TextView) headerView.findViewById(R.id.classification_headview_tv);
		if(industryId.equals("")){
			titleView.setTitleText("所有行业");
			// The header is only set when the city name contains 市, using the text before its
			// first occurrence; otherwise the layout's own header text stays.
			if(AppSession.cityName.indexOf("市")!=-1){
				String localName=AppSession.cityName
						.substring(0, AppSession.cityName.indexOf("市"));
				headerTextView.setText(localName+"所有行业招聘信息");
			}
		}else {
			titleView.setTitleText(title);
			if(AppSession.cityName.indexOf("市")!=-1){
				String localName=AppSession.cityName
						.substring(0, AppSession.cityName.indexOf("市"));
				headerTextView.setText(localName+title+"招聘信息");
			}
		}
		
		//添加头部视图
		listView.addHeaderView(headerView);
		
		adapter=new IndustryEnterpriseAdapter2(this);
		listView.setAdapter(adapter);
		
		//滚动停止时载入更多数据
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Positions from onScroll count the header row, while adapter.getCount() counts
				// only data items.
				int itemsLastIndex=adapter.getCount()-1;//数据集最后一项的索引
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex >= itemsLastIndex){
					if(!noMore && !loading){
						listView.addFooterView(loadingFooter);
						loading=true;
						loadData();
					}
				}
			}
			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, 
					int totalItemCount) {
				// Records the last visible list position so onScrollStateChanged can tell whether
				// the end has been reached.
				visibleLastIndex = firstVisibleItem + visibleItemCount -1;
			}
		});
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The loading check means a pull during a running fetch does not start another
				// fetch.
				synchronized (this){
					if(!loading){
						loading=true;
						refresh();
					}
				}
			}
		});
	}

	/**
	 * 刷新列表数据
	 */
	private void refresh(){
		listView.removeFooterView(endFooter);
		loadingLayout.setVisibility(View.VISIBLE);
		// Paging restarts at 1 and noMore is cleared so scrolling can load later pages again.
		pageIndex=1;
		adapter.clear();
		noMore=false;
		adapter.notifyDataSetInvalidated();
		loadData();
	}

	/**
	 * 加载数据
	 */
	private void loadData(){
		new Thread(loadRunnable).start();
	}


	private Runnable loadRunnable =new Runnable() {
		@Override
		public void run() {
			try{
				if(!NetUtils.isNetworkAvailable(ClassificationOfIndustryActivity.this)){
					handler.sendEmptyMessage(100);
				}else{
					// With pageSize 8, a reply of 8 items sends 101 and moves pageIndex from 1 to
					// 2. A reply of 5 sends 101 and then 104, which marks the end.
					infos=infoService.getIndustryRecruitments(pageIndex,pageSize, industryId);
					if(infos !=null && !infos.isEmpty()){
						handler.sendEmptyMessage(101);
						if(infos.size()<pageSize)
							handler.sendEmptyMessage(104);
						else pageIndex++;
					}else {
						// An empty or null reply is treated the same as a failed request.
						handler.sendEmptyMessage(102);
					}
				}
			}catch (Exception e){
				Log.v("行业招聘信息",e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};


	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			try{
				// Codes: 100 means no network, 101 means a page arrived, 102 means no data or an
				// error, and 104 means a short last page.
				switch (msg.what){
					case 101:
						adapter.addItems(infos);
						adapter.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						loading=false;
						listView.removeFooterView(loadingFooter);	
						loadingLayout.setVisibility(View.GONE);
						break;
					case 104:
						listView.addFooterView(endFooter);
						noMore=true;
						break;
					// If there is no current user, openMainTab is called and the cleanup below is
					// skipped; otherwise the case falls through to the cleanup shared with 100.
					case 102:
						loading=false;
						if(AppSession.currentUser==null){
							openMainTab();
							return;
						}
					case 100:
						loading=false;
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						listView.removeFooterView(loadingFooter);
						break;
				}
			}catch (Exception e){
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		}
	};

}
