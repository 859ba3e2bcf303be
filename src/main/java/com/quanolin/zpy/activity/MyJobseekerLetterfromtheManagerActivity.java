/*
 * Shows the job seeker's letters from managers as a paged list filtered by five status tabs, with
 * swipe refresh, scroll-to-end paging and an edit mode for deleting several letters at once. Loads
 * run on background threads through loadRunnable, which reads the shared page, pageSize and status
 * fields and posts result codes to handler. handler then updates the adapter, the paging flags and
 * the indicators. Each resetAndFetch bumps loadGeneration, and handler drops data, empty and
 * last-page messages that carry an older generation. Deletion gathers the selected ids, asks for
 * confirmation in a popup, runs deleteRunnable, and reloads on success.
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
import android.view.ViewGroup.LayoutParams;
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
import app.adapter.JobLetterManagerAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobLetterFromTheManageinInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 
 * 描述： 求职者管理-经理来信
 */

public class MyJobseekerLetterfromtheManagerActivity extends PopupMenuActivity
	implements OnClickListener
{

	//顶部标题栏
	public TitleView titleView;
	//显示所有
	public LinearLayout allLayout;
	//所有文本
	public TextView allText;
	//未处理
	public LinearLayout notLayout;
	//未处理文本
	public TextView notText;
	//已处理
	public LinearLayout havaLayout;
	//已处理文本
	public TextView havaText;
	//已处理同意
	public LinearLayout consentLayout;
	//已处理同意文本
	public TextView consentText;
	//已处理拒绝
	public LinearLayout refuseLayout;
	//已处理拒绝文本
	public TextView refuseText;
	//刷新组件
	public SwipeRefreshLayout refreshLayout;
	//列表框
	public ListView listView;
	//删除框
	public LinearLayout deleteLayout;
	//全选按钮
	public ImageView allImage;
	//删除按钮
	public TextView deleteText;
	//加载布局
	public View loadingView;
	//列表尾布局
	public View endView;
	//数据实体列表
	public List<JobLetterFromTheManageinInfo> letters;
	//适配器
	public JobLetterManagerAdapter adapter;
	//标签参数
	public String status = "";
	//加载数据的页码
	public int page = 1;
	//每页显示的数量
	public int pageSize = 8;
	//记录最后一行
	public int lastVisible;
	//标记是否最后一页
	public boolean isLastPage;
	//标记是否正在加载
	public boolean isLoading;
	//加载批次标记
	private volatile int loadGeneration;
	//标记是否是编辑状态
	public boolean isEditing;
	//数据Api
	public RecruitApi2 dataService;
	//删除的Id列表
	public String selectedIds = "";
	//标记是否全选
	public boolean allSelected;
	//选择Popup
	public PopupWindow deletePopup;
	//选择Popup-View
	public View popupView;
	/**
	 * Views of the delete confirmation popup, found in initPopup; confirm, cancel and the backdrop
	 * layout all share dialogClickListener.
	 */
	public TextView dialogText;
	public TextView cancelText;
	public TextView confirmText;
	public LinearLayout popupLayout;

	/**
	 * Order matters: resetAndFetch touches listView, adapter and allImage, so initLetterViews must
	 * run before it; the popup is only used once a delete is requested, so it is built last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobseeker_letterfromthe_manager);
		//初始化数据对象
		dataService = new RecruitApi2();
		//初始化控件
		initLetterViews();
		initViews();
		//重置数据
		resetAndFetch();
		//初始化Popup
		initPopup();
	}


	/**
	 * Builds a full-screen focusable popup with outside touch turned off, so it is closed by its
	 * own cancel, confirm or backdrop clicks through dialogClickListener.
	 */
	public final void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.pw_common, null, false);
		deletePopup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		deletePopup.setFocusable(true);
		deletePopup.setOutsideTouchable(false);
		deletePopup.setBackgroundDrawable(new BitmapDrawable());
		dialogText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box);
		dialogText.setText("确定要删除所选的经理来信吗?");
		cancelText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmText = (TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupLayout = (LinearLayout) popupView.findViewById(R.id.pw_common_ll);
		cancelText.setOnClickListener(dialogClickListener);
		confirmText.setOnClickListener(dialogClickListener);
		popupLayout.setOnClickListener(dialogClickListener);
	}


	public final void initLetterViews() {
		titleView = (TitleView) findViewById(R.id.letterforthe_manager_titleview);
		titleView.setTitleText("经理来信");
		allLayout = (LinearLayout) findViewById(R.id.letterforthe_manager_all_ll);
		allText = (TextView) findViewById(R.id.letterforthe_manager_all_tv);
		notLayout = (LinearLayout) findViewById(R.id.letterforthe_manager_not_ll);
		notText = (TextView) findViewById(R.id.letterforthe_manager_not_tv);
		havaLayout = (LinearLayout) findViewById(R.id.letterforthe_manager_hava_ll);
		havaText = (TextView) findViewById(R.id.letterforthe_manager_hava_tv);
		consentLayout = (LinearLayout) findViewById(R.id.letterforthe_manager_havaconsent_ll);
		consentText = (TextView) findViewById(R.id.letterforthe_manager_havaconsent_tv);
		refuseLayout = (LinearLayout) findViewById(R.id.letterforthe_manager_havarefuse_ll);
		refuseText = (TextView) findViewById(R.id.letterforthe_manager_havarefuse_tv);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.letterforthe_manager_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		listView = (ListView) findViewById(R.id.letterforthe_manager_lv);
		deleteLayout = (LinearLayout) findViewById(R.id.letterforthe_manager_delect_ll);
		allImage = (ImageView) findViewById(R.id.letterforthe_manager_all_iv);
		deleteText = (TextView) findViewById(R.id.letterforthe_manager_delect_tv);
		// Both footers are inflated once and then added to or removed from listView as the paging
		// state changes.
		loadingView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endView = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

		allLayout.setOnClickListener(this);
		notLayout.setOnClickListener(this);
		havaLayout.setOnClickListener(this);
		consentLayout.setOnClickListener(this);
		refuseLayout.setOnClickListener(this);
		allImage.setOnClickListener(this);
		deleteText.setOnClickListener(this);


		// The adapter is given handler, so it can post messages into the same switch that the
		// loader threads use.
		adapter = new JobLetterManagerAdapter(this, handler);
		listView.setAdapter(adapter);
		//列表单击事件
		listView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{
				// Footer rows come after the data rows, so a tap on the loading or end footer has
				// a position at or past the letter count and is ignored.
				if (position >= adapter.getLetters().size())
				{
					return;
				}
				Intent	intent = new Intent(MyJobseekerLetterfromtheManagerActivity.this,
						PositionDetailsActivity.class);
					intent.putExtra("title", adapter.getLetters().get(position).getCjob());
					intent.putExtra("ID", adapter.getLetters().get(position).getJcompanyjobid());
					//这里传Rid
					intent.putExtra("rid", adapter.getLetters().get(position).getId());
					intent.putExtra("tg", "");
					startActivity(intent);
			}
		});
		//列表滑动事件
		listView.setOnScrollListener(new OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				// Paging starts only when scrolling stops with the last data row visible. For
				// example, 8 letters give lastIndex 7, and onScroll with firstVisibleItem 3 and 5
				// visible rows gives lastVisible 7, so the next page is fetched.
				int lastIndex = adapter.getCount() - 1;
				if (scrollState == SCROLL_STATE_IDLE
						&& lastVisible == lastIndex)
				{
					// Edit mode, a known last page and a load already running each block paging,
					// so no second request for the same page is started.
					if (isEditing)
					{
						return;
					}
					if (isLastPage)
					{
						return;
					}
					if (isLoading)
					{
						return;
					}
					listView.addFooterView(loadingView);
					// isLoading is set before the thread starts and is cleared by handler on
					// message 101, 102 or 100.
					isLoading = true;
					fetchPage();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{
				lastVisible = firstVisibleItem + visibleItemCount - 1;
			}
		});
		//刷新事件
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{

			@Override
			public void onRefresh()
			{
				synchronized (this)
				{
					// A swipe during a running load starts nothing; the spinner is stopped when
					// the running load reports back to handler.
					if (!isLoading)
					{
						isLoading = true;
						resetAndFetch();
					}
				}
			}
		});
	}




	/**
	 * Clears every tab's underline and colour, then highlights one and sets status: 1 gives "", 2
	 * gives "0", 3 gives "1", 4 gives "2" and 5 gives "3". Any other value keeps the old status
	 * and highlights nothing. A reload from page one always follows, even for the tab already
	 * shown.
	 */
	public final void selectTab(int position) {
		allLayout.setBackgroundResource(0);
		notLayout.setBackgroundResource(0);
		havaLayout.setBackgroundResource(0);
		consentLayout.setBackgroundResource(0);
		refuseLayout.setBackgroundResource(0);

		allText.setTextColor(getResources().getColor(R.color.common_three));
		notText.setTextColor(getResources().getColor(R.color.common_three));
		havaText.setTextColor(getResources().getColor(R.color.common_three));
		consentText.setTextColor(getResources().getColor(R.color.common_three));
		refuseText.setTextColor(getResources().getColor(R.color.common_three));

		switch (position)
		{
			case 1:
				status = "";
				allLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
				allText.setTextColor(getResources().getColor(R.color.common_tone));
				break;
			case 2:
				status = "0";
				notLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
				notText.setTextColor(getResources().getColor(R.color.common_tone));
				break;
			case 3:
				status = "1";
				havaLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
				havaText.setTextColor(getResources().getColor(R.color.common_tone));
				break;
			case 4:
				status = "2";
				consentLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
				consentText.setTextColor(getResources().getColor(R.color.common_tone));
				break;
			case 5:
				status = "3";
				refuseLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
				refuseText.setTextColor(getResources().getColor(R.color.common_tone));
				break;
		}
		resetAndFetch();
	}


	/**
	 * Writes allSelected into the adapter's selection list for each current letter index. That
	 * list is reached through a static getter, so it belongs to the adapter class rather than to
	 * this adapter instance.
	 */
	public final void selectAll() {
		for (int i = 0;i < adapter.letters.size();i ++){
			JobLetterManagerAdapter.getSelectedStates().set(i, allSelected);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.letterforthe_manager_all_ll:
				selectTab(1);
				break;
			case R.id.letterforthe_manager_not_ll:
				selectTab(2);
				break;
			case R.id.letterforthe_manager_hava_ll:
				selectTab(3);
				break;
			case R.id.letterforthe_manager_havaconsent_ll:
				selectTab(4);
				break;
			case R.id.letterforthe_manager_havarefuse_ll:
				selectTab(5);
				break;
				//全选按钮
			case R.id.letterforthe_manager_all_iv:
				// With no letters, a tap on select-all changes neither allSelected nor the icon.
				if (adapter.letters == null || adapter.letters.size() <= 0)
				{
					return;
				}
				allSelected = !allSelected;
				selectAll();
				if (allSelected)
				{
					allImage.setImageResource(R.drawable.common_select);
				}
				else
				{
					allImage.setImageResource(R.drawable.common_noselect);
				}
				break;
			case R.id.letterforthe_manager_delect_tv:
				// Builds a comma-separated id list from each selected index. For example, selected
				// rows with ids 12 and 15 give "12,15,", and cutting the trailing comma leaves
				// "12,15". deleteRunnable reads this field later.
				selectedIds = "";
				for (int i =0; i< JobLetterManagerAdapter.getSelectedStates().size(); i++){
					if ((boolean) JobLetterManagerAdapter.getSelectedStates().get(i)){
						selectedIds += adapter.getLetters().get(i).getId() + ",";
					}
				}

				if (!selectedIds.equals("")  && selectedIds != null){
					if (!selectedIds.equals("")) {
						selectedIds = selectedIds.substring(0, selectedIds.length() - 1);
					}
					Log.i("selectid==",selectedIds);
					deletePopup.showAtLocation(v, Gravity.CENTER, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				}else{
					// Nothing selected: the popup is not shown and only a toast appears.
					ToastUtil.show(this,"请至少选择一条记录");
				}
				break;
		}
	}

	public OnClickListener dialogClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				// Confirm has no break, so it starts deleteRunnable and then falls through to
				// dismiss the popup, as cancel and a backdrop tap do.
				case R.id.pw_common_dialog_box_confirm_tv:
					new Thread(deleteRunnable).start();
				case R.id.pw_common_dialog_box_cancel_tv:
				case R.id.pw_common_ll:
					deletePopup.dismiss();
					break;
			}
		}
	};
	//编辑按钮
	public OnClickListener editClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Switches edit mode on the adapter. Swipe refresh is turned off while editing, and
			// isEditing also blocks scroll paging.
			isEditing = !isEditing;
			adapter.setEditMode(isEditing);
			adapter.notifyDataSetChanged();

			if (isEditing)
			{
				refreshLayout.setEnabled(false);
				titleView.setRightText("完成");
				deleteLayout.setVisibility(View.VISIBLE);
				deleteLayout.setAnimation(AnimationUtil.showAnimation());
			}
			else
			{
				refreshLayout.setEnabled(true);
				titleView.setRightText("编辑");
				deleteLayout.setVisibility(View.GONE);
				deleteLayout.setAnimation(AnimationUtil.hideAnimation());
			}
		}

	};

	/**
	 * Each call starts a new thread running the shared loadRunnable, which reads page, pageSize
	 * and status on that thread at the moment it runs.
	 */
	public final void fetchPage()
	{
		new Thread(loadRunnable).start();
	}

	/**
	 * Restarts the listing from page one and leaves edit and select-all state. The adapter's edit
	 * mode is applied again from isEditing when the next 101 arrives.
	 */
	public final void resetAndFetch()
	{
		listView.removeFooterView(endView);
		loadingLayout.setVisibility(View.VISIBLE);
		page = 1;
		// Incremented before fetchPage so that the new thread captures the new value and late
		// replies from earlier threads fail handler's generation check.
		loadGeneration++;
		adapter.clearLetters();
		isLastPage = false;
		isEditing = false;
		allSelected = false;
		allImage.setImageResource(R.drawable.common_noselect);
		adapter.notifyDataSetInvalidated();
		fetchPage();
	}

	/**
	 * Created while the activity is constructed, so it handles messages on that thread's looper
	 * and can touch views that the loader threads must not touch.
	 */
	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message m)
		{
			try
			{
				switch (m.what)
				{
					// 有数据时,填充数据
					case 101:
						// A reply from an older load, for example one for the previous tab, is
						// dropped here.
						if (m.arg1 != loadGeneration)
						{
							break;
						}
						letters = (List<JobLetterFromTheManageinInfo>) m.obj;
						noHintLayout.setVisibility(View.GONE);
						// Data exists, so the title's right button becomes the edit toggle and the
						// delete bar is hidden.
						titleView.setRightTextVisible(true);
						titleView.setRightText("编辑");
						adapter.setEditMode(isEditing);
						titleView.setRightTextListener(editClickListener);
						deleteLayout.setVisibility(View.GONE);
						adapter.setLetters(letters);
						// page only advances after a full page. With pageSize 8, a result of 8
						// moves page to 2, while a result of 5 keeps it, and a 104 follows to mark
						// the end.
						if (letters.size() >= pageSize)
						{
							page++;
						}
						adapter.notifyDataSetChanged();
						refreshLayout.setRefreshing(false);
						isLoading = false;
						listView.removeFooterView(loadingView);
						loadingLayout.setVisibility(View.GONE);
						break;
					// 无数据
					case 102:
						if (m.arg1 != loadGeneration)
						{
							break;
						}
						// With no current user, openMainTab is called and the break skips clearing
						// the loading indicators below.
						if(AppSession.currentUser==null){
							openMainTab();
							break;
						}else{
							// The empty hint appears only when the adapter holds nothing; an empty
							// later page keeps the rows already shown.
							if (adapter == null || adapter.getCount()==0)
							{
								noHintLayout.setVisibility(View.VISIBLE);
								tipsText.setText("没有找到相关的人事经理来信哦~\n人事经理搜索到您的简历后，觉得您合适相关的职位，就会发送\"邀请面试\"给你哦~");
								titleView.setRightText("");
							}
							else
							{
								noHintLayout.setVisibility(View.GONE);
							}
						}
						loadingLayout.setVisibility(View.GONE);
						refreshLayout.setRefreshing(false);
						isLoading = false;
						listView.removeFooterView(loadingView);
						break;
					// 分页加载,是最后一页时,不再加载
					case 100:
						// Message 100 means no network. It is posted without a generation by both
						// loaders, so it always clears the indicators.
						refreshLayout.setRefreshing(false);
						isLoading = false;
						listView.removeFooterView(loadingView);
						loadingLayout.setVisibility(View.GONE);
						break;
					case 104:
						if (m.arg1 != loadGeneration)
						{
							break;
						}
						// The loader sends 104 after its 101, so the end footer is added once that
						// page's rows are in place.
						listView.addFooterView(endView);
						isLastPage = true;
						break;
					case 111:
						// Message 111 reloads from page one; the adapter holds this handler too.
						resetAndFetch();
						break;
					case 1:
						// A successful delete reloads, which also leaves edit mode because
						// resetAndFetch clears isEditing.
						refreshLayout.setEnabled(true);
						ToastUtil.show(MyJobseekerLetterfromtheManagerActivity.this, "删除成功");
						resetAndFetch();
						break;
					case 2:
						ToastUtil.show(MyJobseekerLetterfromtheManagerActivity.this, "删除失败");
						break;
					default:
						break;
				}
			}
			catch (Exception ex)
			{
				// Any failure while handling a message is logged and swallowed, so one bad message
				// leaves later ones unaffected.
				Log.i("Exception", "handleMessage: " + ex.toString());
			}
		}
	};

	//加载数据线程
	public Runnable loadRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			// Captures the generation when the thread starts; each data, empty and last-page
			// message carries it in arg1 for handler's check.
			final int generation = loadGeneration;
			try
			{
				// 网络加载,并解析数据
				if (!NetUtils.isNetworkAvailable(MyJobseekerLetterfromtheManagerActivity.this))
				{
					// handler传输网络异常不可用的信息
					handler.sendEmptyMessage(100);
				}
				else
				{

					// page, pageSize and status are the shared fields, read here off the main
					// thread.
					List<JobLetterFromTheManageinInfo> result = dataService.getManagerLetters(page, pageSize, status);
					if (result != null && !result.isEmpty())
					{
						// handler传输有数据刷新的信息
						handler.obtainMessage(101, generation, 0, result).sendToTarget();
						// A short page means no more data, so both 101 and 104 are sent.
						if (result.size() < pageSize)
						{
							// handler传输最后一页的信息
							handler.obtainMessage(104, generation, 0).sendToTarget();
						}
					}
					else
					{
						// handler传输无数据的信息
						handler.obtainMessage(102, generation, 0).sendToTarget();
					}
				}
			}
			catch (Exception ex)
			{
				// Failures are reported as 102, so the indicators still clear and the empty hint
				// can appear.
				Log.v("推荐职位", ex.toString());
				// handler传输无数据的信息
				handler.obtainMessage(102, generation, 0).sendToTarget();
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
				// 网络加载,并解析数据
				if (!NetUtils.isNetworkAvailable(MyJobseekerLetterfromtheManagerActivity.this))
				{
					// handler传输网络异常不可用的信息
					handler.sendEmptyMessage(100);
				}
				else
				{
					Log.i("--", selectedIds);

					// Sends the id list built in onClick. true leads to message 1 and a reload,
					// while false or an exception leads to message 2 and only a toast.
					if (dataService.deleteManagerLetter(selectedIds))
					{
						handler.sendEmptyMessage(1);
					}
					else
					{
						handler.sendEmptyMessage(2);
					}
				}
			}
			catch (Exception ex)
			{
				Log.v("删除经理来信", ex.toString());
				// handler传输删除失败的信息
				handler.sendEmptyMessage(2);
			}
		}
	};
}
