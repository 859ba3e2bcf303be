/*
 * Shows a paged list of "推荐简历" notices with pull-to-refresh, load-more on scroll and a confirmed
 * clear-all action. Network calls run on plain background threads through loadRunnable and
 * clearRunnable. These store their results in the notices and result fields and then post integer
 * codes to handler, which applies them to the list, footers and loading views on the main thread.
 * The loading flag, the page counter and the footerAdded flag together decide when a load may
 * start. refresh resets the page to 1 and empties the adapter, and each full page advances page
 * for the next scroll load.
 */
package com.quanolin.zpy.activity;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.InfoNoticeAdapter3;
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
 * 推荐简历
 */
public class InfoRecommendCVActivity extends PopupMenuActivity {
	
	/** 请求类型 */						// 1:清空消息	101:同步查询消息
	private static final int LOAD_REQUEST				=	101;
	/**
	 * Besides these two codes, handler also receives 100 (no network), 102 (empty page or load
	 * error), 104 (last page reached) and 2 (clear failed).
	 */
	private static final int CLEAR_REQUEST				=	1;
	
	/** 清空确认弹窗 */
	private PopupWindow popupWindow;
	private View popupView;
	private TextView dialogText;
	private TextView confirmText;
	private TextView cancelText;
	private LinearLayout popupLayout;
	
	/** 组件 */
	private TitleView titleView;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private View loadFooter;
	private View endFooter;
	private InfoNoticeAdapter3 adapter;		// 列表适配器
	
	/** 参数 */
	private List<InfoNoticeInfo> notices;		// 列表数据列表
	/**
	 * Set true before every load starts and reset by handler codes 100, 102 and LOAD_REQUEST, so
	 * scroll and swipe cannot start a second load while one runs.
	 */
	private boolean loading;				// 是否正在加载
	/**
	 * True once endFooter is shown; it blocks further scroll loads until refresh clears it.
	 */
	private boolean footerAdded;			// 是否已经添加底部
	private int lastVisibleIndex;			// 当前可见区域最大行数
	/**
	 * Advanced only after a full page, so a short page leaves it pointing at the last page
	 * fetched.
	 */
	private int page			=	1;		// 当前加载数据页数
	private int pageSize		=	8;		// 每页数据量
	private InfoService api;				// 消息接口调用
	private CommonJsonResult result;
	
	/** 清空消息点击事件 */
	private OnClickListener clearClickListener		=	new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing is refused when the list has no rows, so the confirmation popup only opens
			// while data is shown.
			if (adapter == null || adapter.getCount() == 0) {
				ToastUtil.show(InfoRecommendCVActivity.this, "当前暂无数据，无法清空");
				return ;
			}
			popupWindow.showAtLocation(v, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	};
	private OnClickListener popupClickListener   =   new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pw_common_dialog_box_cancel_tv:
			// Tapping the full-screen backdrop layout dismisses the popup just like cancel.
			case R.id.pw_common_ll:
				popupWindow.dismiss();
				break;
			case R.id.pw_common_dialog_box_confirm_tv:
				popupWindow.dismiss();
				// The popup is closed first, and the clear request then runs off the main thread.
				new Thread(clearRunnable).start();
				break;
			}
		}
	};
	// 点击操作-线程返回
	@SuppressLint("HandlerLeak")
	private Handler handler		=	new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
			switch (msg.what) {
			case LOAD_REQUEST:
				noHintLayout.setVisibility(View.GONE);
				// The page is appended rather than swapped in, so later pages build up after
				// earlier ones until refresh empties the adapter.
				adapter.addItems(notices);
				adapter.notifyDataSetChanged();
				refreshLayout.setRefreshing(false);
				loading = false;
				listView.removeFooterView(loadFooter);
				loadingLayout.setVisibility(View.GONE);
				break;
			case 100:
				loading = false;
				refreshLayout.setRefreshing(false);
				listView.removeFooterView(loadFooter);
				loadingLayout.setVisibility(View.GONE);
				break;
			// Also reached from load exceptions. With no logged-in user, the main tab is opened
			// instead of showing the empty hint.
			case 102:
				loading = false;
				if (AppSession.currentUser == null) {
					openMainTab();
					return ;
				}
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
			// Sent right after LOAD_REQUEST when the page is short, so the end footer sits under
			// the last rows and footerAdded stops further scroll loads.
			case 104:
				listView.addFooterView(endFooter);
				footerAdded = true;
				break;
			case CLEAR_REQUEST:
				ToastUtil.show(InfoRecommendCVActivity.this, "清空消息成功");
				// Reloads from page 1 so the list and hint match the state after clearing.
				refresh();
				break;
			case 2:
				// result was assigned by clearRunnable before code 2 was sent. It stays null when
				// the call returned null or threw before assignment, and then the fixed failure
				// text is shown.
				ToastUtil.show(InfoRecommendCVActivity.this, result != null ? result.getMsg() : "清空消息失败");
				break;
			}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};
	
	// 加载推荐简历线程
	private Runnable loadRunnable		=	new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(InfoRecommendCVActivity.this)) {
					handler.sendEmptyMessage(100);
				}else {
					// The list is stored in the shared field before any message is sent, because
					// handler reads notices when it processes LOAD_REQUEST.
					notices		=	api.getEnterpriseNoticePage("", "推荐简历", page, pageSize);
					if (notices == null || notices.isEmpty()) {
						handler.sendEmptyMessage(102);
					}else {
						handler.sendEmptyMessage(LOAD_REQUEST);
						// With pageSize 8, a page of 5 items sends 104 and leaves page unchanged.
						// A page of 8 items increments page, for example from 1 to 2, for the next
						// scroll load.
						if (notices.size() < pageSize)
							handler.sendEmptyMessage(104);
						else
							page++;						// 计数器增加
					}
				}
			} catch (Exception e) {
				Log.v("推荐简历", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};
	
	// 清空消息线程
	private Runnable clearRunnable		=	new Runnable() {
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(InfoRecommendCVActivity.this)) {
					handler.sendEmptyMessage(100);
				}else {
					result	=	api.clearEnterpriseNotice("", "推荐简历");
					// Success means the response's success flag equals "Y". Anything else,
					// including a null result, leads to the failure toast.
					if (result == null || !result.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(2);
					}else {
						handler.sendEmptyMessage(CLEAR_REQUEST);
					}
				}
			} catch (Exception e) {
				Log.v("清空系统提示消息", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_recommend_cv);
		api		=	new InfoService();
		initViews34();
		initPopup();
		initViews();
		// Marks a load as in progress before the first refresh, so a swipe or scroll during the
		// initial fetch is ignored.
		loading	=	true;
		refresh();
	}
	
	private void initPopup() {
		popupView			= 	getLayoutInflater().inflate(R.layout.pw_common, null, false);
		// Match-parent sizing makes the popup cover the screen, so pw_common_ll acts as a tappable
		// backdrop.
		popupWindow			= 	new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		dialogText			=	(TextView) popupView.findViewById(R.id.pw_common_dialog_box);
		dialogText.setText("确定要清空消息吗？\n清空后将不可恢复，请谨慎操作。");
		
		cancelText			= 	(TextView) popupView.findViewById(R.id.pw_common_dialog_box_cancel_tv);
		confirmText			= 	(TextView) popupView.findViewById(R.id.pw_common_dialog_box_confirm_tv);
		popupLayout			= 	(LinearLayout) popupView.findViewById(R.id.pw_common_ll);
		
		cancelText.setOnClickListener(popupClickListener);
		confirmText.setOnClickListener(popupClickListener);
		popupLayout.setOnClickListener(popupClickListener);
	}
	
	// 初始化标题栏、列表与下拉刷新
	private void initViews34()  {
		titleView			=	(TitleView) findViewById(R.id.recommend_cv_titleview);
		titleView.setTitleText("推荐简历");
		titleView.setRightTextVisible(true);
		titleView.setRightText("清空");
		titleView.setRightTextListener(clearClickListener);
		 
		refreshLayout		=	(SwipeRefreshLayout) findViewById(R.id.recommend_cv_sw);
		refreshLayout.setColorSchemeResources(R.color.common_tone);
		 
		listView			=	(ListView) findViewById(R.id.recommend_cv_lv);
		loadFooter			=	getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		endFooter			=	getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
		 
		adapter				= 	new InfoNoticeAdapter3(this);	// 初始化适配器
		listView.setAdapter(adapter);		// 添加适配器
		listView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// For example, firstVisibleItem 3 with 5 rows visible gives index 7.
				lastVisibleIndex 	=	 firstVisibleItem + visibleItemCount - 1;
			}
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int lastindex = adapter.getCount() - 1;
				// A load starts only when scrolling stops with the last adapter row visible, no
				// end footer and no load running. With 8 rows, lastindex is 7, which matches the
				// example above.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& lastVisibleIndex == lastindex && !footerAdded
						 && !loading) {
					listView.addFooterView(loadFooter);
					loading	=	true;
					loadData();
				}
			}
		});
		 
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// loading is checked and set together, so an ongoing load blocks the refresh
				// instead of restarting it.
				synchronized (this) {
					if (!loading) {
						loading	=	true;
						refresh();
					}
				}
			}
		});
    }
	
	private void loadData() {
		new Thread(loadRunnable).start();
	}
	
	private void refresh() {
		// Removing the end footer and resetting footerAdded and page lets scroll loading resume
		// from the first page.
		listView.removeFooterView(endFooter);
		loadingLayout.setVisibility(View.VISIBLE);
		footerAdded		=	false;
		page			=	1;
		adapter.clearItems();
		// The adapter is emptied before loadData runs, so the first page replaces the old rows
		// instead of following them.
		adapter.notifyDataSetInvalidated();
		loadData();
	}
	
}
