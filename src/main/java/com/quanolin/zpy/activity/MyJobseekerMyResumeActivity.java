/*
 * Shows the signed-in job seeker's resumes in a list with pull-to-refresh, loading more when
 * scrolled to the end, an edit mode with select-all and batch delete behind a confirmation popup,
 * and a create button capped at four resumes. Network work runs on plain threads (loadRunnable,
 * deleteRunnable), which post integer codes to resultHandler; the handler then updates views on
 * the main thread. The threads and the handler share resumes, pageIndex, endReached, loadingMore
 * and selectedIds. onCreate must bind views before refresh(), because refresh() touches the
 * adapter, the footers and the select-all image.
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

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.MyResumeAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobPreviewYouResumeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我的简历
 */
public class MyJobseekerMyResumeActivity extends PopupMenuActivity implements View.OnClickListener{
	
	public RecruitApi2 resumeModel;
	
	public TitleView 		titleView;
	public SwipeRefreshLayout refreshLayout;
	public ListView 		resumeList;
    public LinearLayout 	deleteLayout;  // 删除按钮所在布局
    public ImageView 		selectAllImage;
    public TextView 		deleteText;
    public TextView 		selectedCountText;
    public TextView 		remainingCountText;  // 可创建简历的剩余数量

    public TextView 		selfhelpText;  //自助审核
    public TextView 		gexinText;   //个性化简历
    public TextView 		createText;
    public View 			loadingFooter;
    public View 			endFooter;
    
    public MyResumeAdapter 	resumeAdapter;
    
    /**
     * Written by loadRunnable on a worker thread and read by resultHandler and the create button
     * on the main thread. It holds only the most recent fetch, not every page loaded so far.
     */
    public List<JobPreviewYouResumeInfo> 	resumes;  // 所有简历列表
    /**
     * Comma-separated ids of the checked resumes, built in onClick and read later by
     * deleteRunnable on its own thread.
     */
    public String 		selectedIds = "";
    public boolean 		editMode;  //是否处于编辑模式
    public boolean 		allSelected;  //是否选中全部的简历
    public int 			pageIndex = 1;  // 当前页码
    public int 			pageSize = 8;  // 分页大小
    public boolean 		endReached;  //是否已加载到列表尾部
    public boolean 		loadingMore;  //是否正在加载更多数据(用于防止短时间内用户重复刷新数据)
    public PopupWindow 	confirmPopup;
    public View 			popupView;
    public TextView 		popupMessage;
    public TextView 		popupCancelText;
    public TextView 		popupConfirmText;
    public LinearLayout 	popupLayout;
    public int 			lastVisibleItem;  //ListView中最后一条可见项索引号
    /**
     * Message codes: 101 means resumes loaded, 100 means no network, 102 means empty result, load
     * error or signed out, 104 means the last page was reached, 1 means delete succeeded and 2
     * means delete failed. Cases 101, 100 and 102 each clear the refresh spinner, loadingMore and
     * the loading footer, so a new load can start.
     */
    public  Handler resultHandler = new Handler()
	{

		@Override
		public void handleMessage(Message msg) 
		{
			try
			{
				switch(msg.what)
				{
					case 101: // 加载第一页数据成功
						
						// 隐藏无数据提示栏
						noHintLayout.setVisibility(View.GONE);
						titleView.setRightVisible(true);
	
						titleView.setRightText("编辑");
						resumeAdapter.setEditMode(editMode);
						titleView.setRightTextListener(editToggleListener);
						
						//隐藏删除按钮
						deleteLayout.setVisibility(View.GONE);
						// 设置数据当前个数
						selectedCountText.setText(""+resumes.size());
						// Remaining slots are 4 minus the count, e.g. 3 resumes gives "1". The
						// text is left unchanged for any other size.
						if(resumes.size()==1){
							remainingCountText.setText("3");
						}
						if(resumes.size()==2){
							remainingCountText.setText("2");
						}
						if(resumes.size()==3){
							remainingCountText.setText("1");
						}
						if(resumes.size()==4){
							remainingCountText.setText("0");
						}
						
						//刷新数据
						resumeAdapter.addItems(resumes);
						resumeAdapter.notifyDataSetChanged();
						
						refreshLayout.setRefreshing(false);
						loadingMore = false;
						resumeList.removeFooterView(loadingFooter);  //移除底部的加载布局
						
						loadingLayout.setVisibility(View.GONE);
						break;
						
					case 1:

						refreshLayout.setEnabled(true);
						ToastUtil.show(MyJobseekerMyResumeActivity.this, "删除成功");
						refresh();  //删除以后再重新加载
						break;
	
					case 2:
	
						ToastUtil.show(MyJobseekerMyResumeActivity.this, "删除失败,至少保存一份简历");
						break;
					case 100: // 网络不可用
						ToastUtil.show(MyJobseekerMyResumeActivity.this, "网络不可用，请检查网络连接");
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						loadingMore = false;
						resumeList.removeFooterView(loadingFooter);
						break;
					case 102:
						// A signed-out user is sent to the main tab instead of seeing the empty
						// hint.
						if (AppSession.currentUser == null) {
							openMainTab();
							return;
						}
						// Checks the adapter rather than the latest fetch, so an empty next page
						// does not hide rows that are already shown.
						if(resumeAdapter == null || resumeAdapter.getCount() == 0 )
						{
							noHintLayout.setVisibility(View.VISIBLE);
							tipsText.setText("还没有创建相关简历哦~");
							titleView.setRightText("");
							clickText.setVisibility(View.VISIBLE);
							clickText.setText("创建简历");
							clickText.setOnClickListener(createResumeListener);
						}else{
							noHintLayout.setVisibility(View.GONE);
						}
						loadingLayout.setVisibility(View.GONE);
						
						refreshLayout.setRefreshing(false);
						loadingMore = false;
						resumeList.removeFooterView(loadingFooter);
						break;
					case 104:
						// Sent only after 101, so the end footer sits below rows that are already
						// added.
						resumeList.addFooterView(endFooter);
						endReached = true;
						break;
				}
			}catch(Exception e)
			{
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_jobseeker_my_resume);
		
		resumeModel = new RecruitApi2();
		initViews140();
		initViews();
		refresh();
		initPopup();
		
	}
	/**
	 * Resets to page 1 and clears rows, edit mode and the select-all state before loading. Callers
	 * are the initial load, pull-to-refresh and a successful delete. Case 101 later restores the
	 * "编辑" title button.
	 */
	public final void refresh(){
		resumeList.removeFooterView(endFooter);
		loadingLayout.setVisibility(View.VISIBLE);
		 pageIndex = 1;  // 当前页码
		    resumeAdapter.clear();
		    endReached = false;
            editMode = false;
            
            allSelected = false;
            selectAllImage.setImageResource(R.drawable.common_noselect);
    		resumeAdapter.notifyDataSetInvalidated();
            loadResumesInBackground();
	}
	public final void initPopup() {
			popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
			
			// The popup fills the screen, so pw_common_ll acts as a backdrop. Tapping it dismisses
			// the popup through popupClickListener.
			confirmPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			confirmPopup.setFocusable(true);
			confirmPopup.setOutsideTouchable(false);
			confirmPopup.setBackgroundDrawable(new BitmapDrawable());
			
			popupMessage = (TextView)popupView.findViewById(R.id.pw_common_dialog_box);
			popupMessage.setText("确定要删除所选的简历吗?");
			
			popupCancelText = (TextView)popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		    popupConfirmText = (TextView)popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		    popupLayout = (LinearLayout)popupView.findViewById(R.id.pw_common_ll);
		    
		    popupCancelText.setOnClickListener(popupClickListener);
		    popupConfirmText.setOnClickListener(popupClickListener);
		    popupLayout.setOnClickListener(popupClickListener);
	}
	public final void initViews140() {
		titleView = (TitleView)findViewById(R.id.my_resume_titleview);
		titleView.setTitleText("我的简历");
		
		refreshLayout = (SwipeRefreshLayout)findViewById(R.id.my_resume_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);  // 设置刷新动画的颜色
		resumeList=(ListView) findViewById(R.id.my_resume_lv);

		  deleteLayout = (LinearLayout)findViewById(R.id.my_resume_delect_ll);
		  selectAllImage = (ImageView)findViewById(R.id.my_resume_all_iv);

		  deleteText = (TextView)findViewById(R.id.my_resume_delect_tv);
		  selectedCountText = (TextView)findViewById(R.id.my_resume_tv1s);
		  remainingCountText = (TextView)findViewById(R.id.my_resume_tv2s);

		  selfhelpText=(TextView) findViewById(R.id.my_resume_tv1);
		  gexinText=(TextView) findViewById(R.id.my_resume_tv2);
		
		  createText = (TextView)findViewById(R.id.my_resume_create_tv);
		  loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		  endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

			 selectAllImage.setOnClickListener(this);
			 deleteText.setOnClickListener(this);
			 createText.setOnClickListener(this);
		  
			 selfhelpText.setOnClickListener(this);
			 gexinText.setOnClickListener(this);
		  
			 resumeAdapter = new MyResumeAdapter(MyJobseekerMyResumeActivity.this);
		  resumeList.setAdapter(resumeAdapter);
		  resumeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// Positions at or past the item count belong to the loading or end
						// footers, which have no resume behind them.
						if (position >= resumeAdapter.getItems().size())
							return;
						
						Intent it = new Intent(MyJobseekerMyResumeActivity.this, MyJobseekerCreateResumeActivity.class);
						it.putExtra("id", resumeAdapter.getItems().get(position).getId());
						it.putExtra("isEdit", true);
						// The editor gets the resume's pstep string parsed as an int under the
						// "steps" key.
						it.putExtra("steps", Integer.parseInt(resumeAdapter.getItems().get(position).getPstep()));
						startActivity(it);
						
					}
			  
		  }); 
				
		  //给ListView设置滚动监听事件，用于在滚动到底部时自动加载更多
		  resumeList.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem,
								int visibleItemCount, int totalItemCount) {
							//将ListView中最后一条可见项的索引号保存下来
							lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
			
						}
			
						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
			
							// Compared against the adapter count, which leaves out footer views.
							int lastItem = resumeAdapter.getCount() - 1;
							
							if (scrollState == SCROLL_STATE_IDLE
									&&
									lastVisibleItem == lastItem) {
			
								//处于编辑模式时，不加载更多数据
								if (editMode)
									return;
								
								//已加载到末尾或正在加载时，直接退出（避免重复刷新）
								if (endReached || loadingMore)
									return;
								
								// loadingMore is set before the thread starts, so a second idle
								// event at the bottom returns early until the handler clears the
								// flag.
								resumeList.addFooterView(loadingFooter);  //显示加载布局
								loadingMore = true;
								
								// 加载更多数据
								loadResumesInBackground();
			
							}
						}
		  });
				
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					
					@Override
					public void onRefresh() {
						
						// Locks the listener object itself. The real guard is loadingMore, which
						// the handler clears once the load finishes.
						synchronized (this)
						{
							if (loadingMore)
								return;
							
							loadingMore = true;
							
							refresh();  // 重新加载第一页数据
						}
						
					}
				});

	}

	public Runnable loadRunnable = new Runnable()
	{

		@Override
		public void run() 
		{
			try
			{
				if(!NetUtils.isNetworkAvailable(MyJobseekerMyResumeActivity.this))
				{
					resultHandler.sendEmptyMessage(100);
				}else
				{
					
					// getJobPreviewResumes takes no paging arguments. The returned list replaces
					// resumes, and the handler appends it to the adapter.
					resumes = resumeModel.getJobPreviewResumes();
					
					if(resumes == null || resumes.isEmpty())
					{
						resultHandler.sendEmptyMessage(102);
					}else
					{
						// 101 is posted before 104 so the handler adds the rows before the end
						// footer.
						resultHandler.sendEmptyMessage(101);
						// A short page means there is nothing more, e.g. 3 results against
						// pageSize 8 marks the end. A full page of 8 advances pageIndex.
						if(resumes.size() < pageSize)
						{
							resultHandler.sendEmptyMessage(104);
						}else
						{
							pageIndex++;
						}
					}
				}
			}catch(Exception e)
			{
				Log.v("我的简历", e.toString());
				resultHandler.sendEmptyMessage(102);
			}
		}
		
	};
	
	public final void loadResumesInBackground() 
	{
		new Thread(loadRunnable).start();
	}
	/**
	 * Selection flags are kept by MyResumeAdapter and indexed like its items. Each flag is set to
	 * the current allSelected value, and the rows are then redrawn.
	 */
	public final void applySelectAll() {
		for (int i = 0; i < resumeAdapter.items.size(); i++) 
		{
			MyResumeAdapter.getSelections().set(i, allSelected);
		}
		
		resumeAdapter.notifyDataSetChanged();
	}
	@Override
	public void onClick(View v) {
		Intent it ;
		switch (v.getId()) 
		{
		
		case R.id.my_resume_all_iv:  // 全选
			
			// With no rows, the toggle does nothing and the icon keeps its state.
			if (resumeAdapter.items == null 
				||
				resumeAdapter.items.size() <= 0)
				return;
			
			allSelected = !allSelected;
			
			applySelectAll();
			
			if (allSelected) 
			{
				selectAllImage.setImageResource(R.drawable.common_select);
			}else 
			{
				selectAllImage.setImageResource(R.drawable.common_noselect);
			}
			
			break;
		
		case R.id.my_resume_delect_tv:  // 删除按钮
			
			selectedIds = "";
			
			// Builds the id list from the checked flags, e.g. rows with ids 5 and 9 checked give
			// "5,9," before the trailing comma is cut.
			for (int i = 0; i < MyResumeAdapter.getSelections().size(); i++) 
			{
				Boolean isSelect = MyResumeAdapter.getSelections().get(i);
				
				if (isSelect)
				{
					selectedIds += resumeAdapter.getItems().get(i).getId() + ",";
					}
			}
			
			if(!selectedIds.equals(""))
			{
				if (selectedIds != null) 
				{
					if (!selectedIds.equals("")) 
					{
						// Removes the final comma so the ids are only separated, e.g. "5,9,"
						// becomes "5,9".
						selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
					}
					
					Log.i("selectid==",selectedIds);
					confirmPopup.showAtLocation(v, Gravity.CENTER, -2, -2);
					}
				
			}else{
				ToastUtil.show(MyJobseekerMyResumeActivity.this, "请至少选择一条记录");
			}
			break;
		case R.id.my_resume_create_tv:  // 创建简历
			
			// Uses the last fetch's size. When resumes is null, the button opens the editor
			// anyway.
			if (resumes != null && resumes.size() == 4) 
			{
				ToastUtil.show(MyJobseekerMyResumeActivity.this, "当前只能创建4份简历");
				return;
			}
			
			it = new Intent(MyJobseekerMyResumeActivity.this, MyJobseekerCreateResumeActivity.class);
			it.putExtra("isEdit", false);
			it.putExtra("id", "");
			startActivity(it);
			
			break;
		
		
		
		case R.id.my_resume_tv1:  // 自助审核
			it =  new Intent(MyJobseekerMyResumeActivity.this,SelfhelpauditActivity.class);
			startActivity(it);
			break;
		case R.id.my_resume_tv2:  //个性化简历
			it =  new Intent(MyJobseekerMyResumeActivity.this,GexinhuajianliActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	public android.view.View.OnClickListener popupClickListener = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			switch (v.getId()) 
			{
			case R.id.pw_common_dialog_box_confirm_tv:  // 确定
				
				// With no break here, control falls into the dismiss branch, so the popup closes
				// right after the delete thread starts.
				new Thread(deleteRunnable).start();
				
			case R.id.pw_common_dialog_box_cancel_tv:  // 取消
			case R.id.pw_common_ll:
				confirmPopup.dismiss();
				break;
			}
		}
	};
	
	public Runnable deleteRunnable = new Runnable()
	{

		@Override
		public void run() 
		{
			try
			{
				if(!NetUtils.isNetworkAvailable(MyJobseekerMyResumeActivity.this))
				{
					resultHandler.sendEmptyMessage(100);
				}else
				{
					
					Log.i("--", selectedIds);
					
					// Sends the joined selectedIds in one request. False or an exception posts 2,
					// which only shows a toast and leaves the list as it is.
					boolean result = resumeModel.deleteResume(selectedIds);
					
					if(result) 
					{
						// Case 1 re-enables pull-to-refresh, which edit mode turned off, and
						// reloads from page 1.
						resultHandler.sendEmptyMessage(1);
						
					}else
					{
						resultHandler.sendEmptyMessage(2);
					}
				}
			}catch(Exception e)
			{
				Log.v("删除我的简历", e.toString());
				resultHandler.sendEmptyMessage(2);
			}
		}
		
	};
	public android.view.View.OnClickListener editToggleListener = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			// The adapter reads this flag to draw edit-mode rows, so it must be set before
			// notifyDataSetChanged.
			editMode = !editMode;
			resumeAdapter.setEditMode(editMode);
			resumeAdapter.notifyDataSetChanged();
			
			if (editMode) 
			{
				// Pull-to-refresh is off while editing because refresh() would clear the rows and
				// the edit state in the middle of a selection.
				refreshLayout.setEnabled(false);
				titleView.setRightText("完成");
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout.setAnimation(AnimationUtil.slideIn());
				
			}else 
			{
				refreshLayout.setEnabled(true);
				titleView.setRightText("编辑");
				deleteLayout.setVisibility(View.GONE);
				deleteLayout.setAnimation(AnimationUtil.slideOut());
			}
			
		}
	};
	public View.OnClickListener createResumeListener = new View.OnClickListener() 
	{

		@Override
		public void onClick(View v) 
		{
			// Starts the editor with no extras, unlike the create button, which passes isEdit
			// false and an empty id.
			Intent it = new Intent(MyJobseekerMyResumeActivity.this, MyJobseekerCreateResumeActivity.class);
			startActivity(it);
		}
	};
}
