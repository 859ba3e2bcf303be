/*
 * Loads business-area options on a background thread, shows them in a list, and returns the tapped
 * item's name and number to the caller as the activity result. onCreate must run initViews before
 * it starts loadTask, because the handler's success branch sets an adapter on listView. The worker
 * thread fills businessAreas and then sends code 101 or 102 to handler, which runs on the thread
 * that created the activity. The click listener reads the same businessAreas list by position.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import app.adapter.IndustryAdapter3;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 选择业务圈
 */

public class SelectIndustryActivitys extends PopupMenuActivity {

	public TitleView titleView;
	public ListView listView;
	public IndustryAdapter3 adapter;
	public RecruitApi2 dataSource;
	public List<RegisterOptionBusinessareaInfo> businessAreas;

	/**
	 * Code 101 is sent only when the list is non-null and non-empty, so the adapter is never built
	 * over a null or empty list; 102 covers both an empty result and a thrown exception.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取业务圈列表成功
			case 101:
				adapter = new IndustryAdapter3(SelectIndustryActivitys.this,
						businessAreas);
				listView.setAdapter(adapter);
				break;
			case 102: // 加载行业数据失败
				Toast.makeText(SelectIndustryActivitys.this, "加载行业数据失败", Toast.LENGTH_SHORT).show();
				break;

			}
		}
	};

	/**
	 * 获取业务圈的线程
	 */
	public Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			try {
				businessAreas = dataSource.getBusinessAreaOptions();
				if (businessAreas != null && !businessAreas.isEmpty()) {
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("获取职位选项-业务邻域", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * 初始化视图
	 */
	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.select_industry_titleviews);
		titleView.setTitleText("选择行业");
		listView = (ListView) findViewById(R.id.select_city_lvs);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes businessAreas directly, which matches the adapter built from
				// that same list; the result carries the extras "industry" and "industryid".
				String industry = businessAreas.get(position).getIname();
				// 行业的id
				String industryid = businessAreas.get(position).getInumber();
				Intent intent = new Intent(SelectIndustryActivitys.this,
						RegisterActivity.class);
				intent.putExtra("industry", industry);
				intent.putExtra("industryid", industryid);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_industry_activitys);
		dataSource = new RecruitApi2();
		initViews();
		initPopupMenu();
		new Thread(loadTask).start();
	}
}
