/*
 * Shows the enterprise's resume collection folders. A background thread fetches the folder list
 * through RecruitApi2 and posts a numeric code to a main-thread Handler. The handler puts the
 * first folder in a fixed header row and the rest in the adapter. A popup lets the user name a new
 * folder, which is added on another thread before the list reloads. refresh() is the one reload
 * path: it runs at startup, after a successful add, on message 111 and on the resumeCollectAction
 * broadcast.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.AppSession;
import app.adapter.EnterpriseCollectAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 简历收藏
 */
public class MyEnterpriseResumeCollectionActivity extends PopupMenuActivity {
	// variables---------------------------------------------------------------------------------------------
	private TitleView titleView;

	private ScrollView scrollView;
	private MyListView listView;

	private LinearLayout itemsLayout;

	private TextView nameText;
	private TextView countText;

	// 收藏
	private EnterpriseCollectAdapter adapter;
	private RecruitApi2 dataService;
	/**
	 * Written by the load thread and read by the handler only after message 101, so it is
	 * non-empty whenever the header row is filled.
	 */
	private List<EnterpriseResumeCollectInfo> collectInfos;
	/**
	 * Holds every fetched folder except the first; it is cleared and refilled on each successful
	 * load and handed to the adapter.
	 */
	private List<EnterpriseResumeCollectInfo> collectList = new ArrayList<>();// list传递

	//更新
	private ResumeCollectReceiver receiver;

	//PopupWindow数据
	private View popupView;
	private PopupWindow popupWindow;
	private ClearEditText classifyEdit;
	private TextView confirmText;
	private LinearLayout classifyLayout;
	/**
	 * Set on the main thread before addRunnable starts; that thread reads it as the folder name to
	 * add.
	 */
	private String classifyName = "";
	/**
	 * Written by the add thread; message 2 shows its message when it is non-null and a generic
	 * failure text otherwise.
	 */
	private CommonJsonResult jsonResult;

	// PopupWindow点击事件---------------------------------------------------------------------
	/** 右上角添加图标点击 */
	private OnClickListener addClickListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// popupWindow is created in initPopup, so this listener relies on onCreate having run
			// initPopup.
			popupWindow.showAtLocation(view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	};

	/** 添加分类弹窗点击事件 */
	private OnClickListener popupClickListener = new OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.pw_add_classify_confrim_tv:
					classifyName = classifyEdit.getText().toString().trim();
					// An empty or all-space name only shows a toast, and the popup stays open.
					if (classifyName.equals("")) {
						ToastUtil.show(MyEnterpriseResumeCollectionActivity.this, "请输入要添加分类的名称");
						break;
					} else {
						// Clearing the field and disabling confirm block a second add until the
						// handler re-enables it on message 1, 2 or 100.
						classifyEdit.setText("");
						confirmText.setEnabled(false);
						new Thread(addRunnable).start();
					}
				// Nothing breaks out before this case, so a valid confirm falls through here and
				// also closes the popup; tapping this layout directly just dismisses it.
				case R.id.pw_add_classify_ll:
					popupWindow.dismiss();
					break;
			}
		}
	};

	// 线程---------------------------------------------------------------------------------------------
	private Handler handler = new Handler() {
		// Codes are 1 for a successful add, 2 for a failed add, 100 for no network, 101 for
		// folders loaded, 102 for nothing loaded or a failed load, and 111 for a reload. Other
		// codes are ignored, and any exception here is only logged.
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 1:
						confirmText.setEnabled(true);
						ToastUtil.show(MyEnterpriseResumeCollectionActivity.this, "添加成功");
						refresh();
						break;
					case 2:
						confirmText.setEnabled(true);
						ToastUtil.show(MyEnterpriseResumeCollectionActivity.this, jsonResult != null ? jsonResult.getMsg() : "添加失败");
						break;
					case 100:
						confirmText.setEnabled(true);
						loadingLayout.setVisibility(View.GONE);
						ToastUtil.show(MyEnterpriseResumeCollectionActivity.this, "网络不可用，请检查网络连接");
						break;
					case 101:
						noHintLayout.setVisibility(View.GONE);
						titleView.setRightButtonVisible(true);
						titleView.setImageView(R.drawable.common_add_white);
						titleView.setRightIvListener(addClickListener);
						// Example: with three folders, index 0 fills this header row and indexes 1
						// and 2 go to the list below.
						nameText.setText(collectInfos.get(0).getJtypename());
						countText.setText(collectInfos.get(0).getCount());
						itemsLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(MyEnterpriseResumeCollectionActivity.this,
										MyEnterpriseResumeCollectionListActivity.class);
								intent.putExtra("id",collectInfos.get(0).getId());
								intent.putExtra("title",collectInfos.get(0).getJtypename());
								startActivity(intent);
							}
						});
						collectList.clear();
						// Starts at 1 because index 0 is already shown in the header row.
						for (int i = 1; i < collectInfos.size(); i++) {
							collectList.add(collectInfos.get(i));
						}
						adapter.setItems(collectList);
						adapter.notifyDataSetChanged();
						loadingLayout.setVisibility(View.GONE);
						// Returns the view to the top so the header row is visible after a reload.
						scrollView.smoothScrollTo(0, 0);
						break;
					case 102:
						// With no logged-in user the app returns to the main tab. Otherwise only
						// the loading view is hidden, and the header row keeps whatever it showed
						// before.
						if (AppSession.currentUser == null) {
							openMainTab();
						} else {
							loadingLayout.setVisibility(View.GONE);
						}
						break;
					case 111:
						// The same handler is passed to the adapter in initLayout; this case only
						// reloads.
						refresh();
						break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: "+e.toString());
			}
		}
	};

	private Runnable loadRunnable = new Runnable() {
		public void run() {
			try {
				// Runs off the main thread, so results reach the UI only through handler messages.
				boolean networkAvailable = NetUtils.isNetworkAvailable(MyEnterpriseResumeCollectionActivity.this);
				if (!networkAvailable) {
					handler.sendEmptyMessage(100);
				} else {
					collectInfos = dataService.listCollectedResumes();
					// A null or empty list posts 102 rather than 101, because 101 reads get(0).
					if (collectInfos != null && !collectInfos.isEmpty()) {
						handler.sendEmptyMessage(101);
					} else {
						handler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("简历收藏", e.toString());
				// A failed load is handled the same way as an empty one.
				handler.sendEmptyMessage(102);
			}
		}
	};

	/** 添加 */
	private Runnable addRunnable = new Runnable() {
		public void run() {
			try {
				boolean networkAvailable = NetUtils.isNetworkAvailable(MyEnterpriseResumeCollectionActivity.this);
				if (!networkAvailable) {
					handler.sendEmptyMessage(100);
				} else {
					jsonResult = dataService.addResumeFavorite(classifyName);
					// Success means a non-null result whose success flag equals "Y"; anything
					// else, including a thrown exception, posts 2.
					if (jsonResult != null && jsonResult.getSuccess().equals("Y")) {
						handler.sendEmptyMessage(1);
					} else {
						handler.sendEmptyMessage(2);
					}
				}
			} catch (Exception e) {
				Log.v("添加简历收藏", e.toString());
				handler.sendEmptyMessage(2);
			}
		}
	};
	// 初始化---------------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_resume_collection);
		dataService = new RecruitApi2();
		//注册更新广播接受者
		receiver = new ResumeCollectReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(AppSession.resumeCollectAction);
		registerReceiver(receiver, filter);
		initLayout();
		initPopup();
		initViews();
		// Runs last because it needs the adapter created in initLayout.
		refresh();
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			// Pairs with the registration in onCreate; without it the receiver would stay
			// registered after the activity is destroyed.
			unregisterReceiver(receiver);
		}

		super.onDestroy();
	}

	private void initLayout() {
		titleView = (TitleView)findViewById(R.id.resume_collection_titleview);
		titleView.setTitleText("简历收藏");
		titleView.setLeftButtonVisible(true);
		titleView.setImageView(R.drawable.common_add_white);
		titleView.setRightIvListener(addClickListener);

		scrollView = (ScrollView)findViewById(R.id.resume_collection_sc);
		listView = (MyListView)findViewById(R.id.resume_collection_lv);

		itemsLayout = (LinearLayout)findViewById(R.id.item_position_collect_item_lls);
		nameText = (TextView)findViewById(R.id.item_position_collect_name_tvs);
		countText = (TextView)findViewById(R.id.item_position_collect_number_tvs);

		// The adapter gets the same handler that the load and add threads post to.
		adapter = new EnterpriseCollectAdapter(this,handler);
		listView.setAdapter(adapter);

	}

	/** 初始化添加分类PopupWindow */
	private void initPopup(){
		popupView = getLayoutInflater().inflate(R.layout.pw_add_classify, null, false);
		// Covers the whole screen; pw_add_classify_ll is wired below as the area that dismisses
		// it.
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		classifyEdit = (ClearEditText)popupView.findViewById(R.id.pw_add_classify_et);
		confirmText = (TextView)popupView.findViewById(R.id.pw_add_classify_confrim_tv);
		classifyLayout = (LinearLayout)popupView.findViewById(R.id.pw_add_classify_ll);

		classifyLayout.setOnClickListener(popupClickListener);
		confirmText.setOnClickListener(popupClickListener);
	}

	// 其他方法---------------------------------------------------------------------------------------------
	private void loadData() {
		new Thread(loadRunnable).start();
	}

	private void refresh() {
		// Shows the loading view and empties the list before the load thread starts, so old
		// folders are not displayed while the reload runs.
		loadingLayout.setVisibility(View.VISIBLE);
		adapter.clearItems();
		adapter.notifyDataSetInvalidated();
		loadData();
	}

	//广播接受者，更新数据
	public class ResumeCollectReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("onReceive", "onReceive");
			// Any broadcast with the resume collection action reloads the folders.
			refresh();
		}
	}
}
