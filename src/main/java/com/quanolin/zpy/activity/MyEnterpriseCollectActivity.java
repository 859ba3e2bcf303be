/*
 * Lets the user choose a favourites category and file a resume under it. onCreate reads the
 * company and resource serials, sets up the list and a confirmation popup, and starts
 * loadClassifyRunnable to fetch the categories. Tapping a category starts addFavoriteRunnable with
 * that category's id. Both runnables run on new threads and report to resultHandler by message
 * code, sharing the classifyList and jsonResult fields with it. A successful add broadcasts
 * actionFavoriteAdded and shows the server's message. Confirming the popup closes the screen,
 * first broadcasting actionFavoriteClosed if the add succeeded.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.adapter.EnterpriseCollectAdapter2;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseCollectActivity extends PopupMenuActivity {
	private TitleView titleView;
	private ListView listView;
	private EnterpriseCollectAdapter2 adapter;
	private RecruitApi2 service;
	private List<EnterpriseResumeCollectInfo> classifyList;

	/**
	 * Written by the add worker and read by handler codes 1 and 2 to show the server's message.
	 */
	private CommonJsonResult jsonResult;
	private PopupWindow popupWindow;
	private View popupView;
	private TextView confirmButton, popupTitle;
	private LinearLayout dismissLayout;
	/**
	 * The first two come from the jwsns and ressns extras; favoriteClassId is set on each tap.
	 */
	private String resourceSn = "", companySn = "", favoriteClassId = "";
	// 标识是否执行过收藏
	private boolean favoriteAdded;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_collect);
		
		companySn = getIntent().getStringExtra("jwsns");
		resourceSn = getIntent().getStringExtra("ressns");
		
		service = new RecruitApi2();
		
		initClassifyViews();
		initViews();
		initPopup();
		
		// The loading view stays visible until the handler receives 101 or 102.
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(loadClassifyRunnable).start();
	}
	
	private void initClassifyViews() {
		titleView = (TitleView)findViewById(R.id.enterprise_collect_titleview);
		titleView.setTitleText("选择收藏夹分类");
		
		listView = (ListView)findViewById(R.id.enterprise_collect_lv);
		
		adapter = new EnterpriseCollectAdapter2(this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each tap starts its own add request with the tapped category's id.
				favoriteClassId = adapter.getItems().get(position).getId();
				Log.i("favlist", favoriteClassId);
				new Thread(addFavoriteRunnable).start();
			}
		});
	}
	
	private void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.pw_know, null, false);
		popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		popupTitle = (TextView)popupView.findViewById(R.id.pw_know_title_tv);
		confirmButton = (TextView)popupView.findViewById(R.id.pw_know_confirm_tv);
		
		dismissLayout = (LinearLayout)popupView.findViewById(R.id.pw_know_ll);
		
		confirmButton.setText("好的，我知道了");
		confirmButton.setOnClickListener(popupClickListener);
		// Tapping the surrounding layout only dismisses the popup, while the confirm button also
		// closes the screen.
		dismissLayout.setOnClickListener(popupClickListener);
	}
	
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.pw_know_confirm_tv:
				popupWindow.dismiss();
				// The confirm button always finishes the activity; the broadcast is sent only
				// after a successful add.
				if(favoriteAdded) {// 当前收藏所添加成功时，页面关闭
					// 作出关闭页面提示
					Intent intent = new Intent(AppSession.actionFavoriteClosed);
					sendBroadcast(intent);
					finish();
				}
				finish();
				break;
			case R.id.pw_know_ll:
				popupWindow.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Codes: 101 means categories loaded, 102 means loading finished, 1 means the add succeeded
	 * and 2 means the add failed.
	 */
	private Handler resultHandler = new Handler() {
		// 接收消息
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101:// 列表
				adapter.replaceItems(classifyList);
				adapter.notifyDataSetChanged();
				// 不 break，继续隐藏加载框
			case 102:// 完成
				loadingLayout.setVisibility(View.GONE);
				break;
			case 1:// 添加收藏结果
				favoriteAdded = true;
				popupTitle.setText(jsonResult.getMsg());
				popupWindow.showAtLocation(titleView, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				Intent intent = new Intent(AppSession.actionFavoriteAdded);
				sendBroadcast(intent);
				break;
			case 2:
				// jsonResult is null when the service returned nothing; the popup then keeps its
				// previous title.
				if (jsonResult != null) {
					popupTitle.setText(jsonResult.getMsg());
				}
				popupWindow.showAtLocation(titleView, Gravity.CENTER,
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				break;
			default:
				break;
			}
		};
	};
	
	private Runnable loadClassifyRunnable = new Runnable() {
		
		@Override
		public void run() {
			// 获取收藏分类数据
			try {
				// With no network the handler gets 102 straight away, which hides the loading view
				// and leaves the list empty.
				if (NetUtils.isNetworkAvailable(MyEnterpriseCollectActivity.this)) {
					classifyList = service.getCollectClassifies();
					if(classifyList == null || classifyList.isEmpty()) {
						resultHandler.sendEmptyMessage(102);
					} else {
						resultHandler.sendEmptyMessage(101);
					}
				} else {
					resultHandler.sendEmptyMessage(102);
				}
			} catch(Exception e) {
				Log.v("获取企业收藏分类", e.toString());
				resultHandler.sendEmptyMessage(102);
			}
		}
	};
	
	private Runnable addFavoriteRunnable = new Runnable() {
		
		@Override
		public void run() {
			// 调用收藏简历方法
			try {
				jsonResult = service.favoriteResumes("add", companySn, resourceSn, favoriteClassId);
				// The add counts as a success only when getSuccess is exactly "Y".
				if(jsonResult == null || !jsonResult.getSuccess().equals("Y")) {
					resultHandler.sendEmptyMessage(2);
				} else {
					resultHandler.sendEmptyMessage(1);
				}
			} catch(Exception e) {
				Log.v("收藏简历", e.toString());
				// An exception shows the failure popup; jsonResult then still holds any earlier
				// result.
				resultHandler.sendEmptyMessage(2);
			}
		}
	};
}
