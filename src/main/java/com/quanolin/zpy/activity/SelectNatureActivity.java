/*
 * Fetches the industry list on a background thread, fills a list view with it, and hands the
 * chosen industry's name and number back as the activity result before closing. Control runs
 * through onCreate, then initViews, then a new thread running loadTask. That thread stores
 * industries and signals handler with 101 on a non-empty result, or 102 on an empty or null result
 * or an exception. The handler builds the adapter or shows a failure toast, and the click listener
 * then reads industries by the tapped position.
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

import app.adapter.IndustryAdapter2;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustryInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/*
 选择行业
 */
public class SelectNatureActivity extends PopupMenuActivity {
	public TitleView titleView;
	public ListView listView;
	public IndustryAdapter2 adapter;
	public RecruitApi2 dataSource;
	public List<IndustryInfo> industries;

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取行业列表成功
			case 101:
				adapter = new IndustryAdapter2(SelectNatureActivity.this,
						industries);
				listView.setAdapter(adapter);
				break;
			case 102: // 加载行业数据失败
				Toast.makeText(SelectNatureActivity.this, "加载行业数据失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取行业列表的线程
	 */
	public Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			try {
				// Assigned on the worker thread; the click path reads it only after message 101 is
				// handled, since until then the list has no adapter and so no rows to tap.
				industries = dataSource.getIndustryList();
				if (industries != null && !industries.isEmpty()) {
					handler.sendEmptyMessage(101);
				} else {
					handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("获取筛选地区", e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

	/**
	 * 初始化视图
	 */
	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.select_industry_titleview);
		titleView.setTitleText("选择行业");
		listView = (ListView) findViewById(R.id.select_city_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String industry = industries.get(position).getIname();
				// 行业的id
				String industry_id = industries.get(position).getInumber();
				Intent intent = new Intent(SelectNatureActivity.this,
						RegisterActivity.class);
				intent.putExtra("industry", industry);
				// The ID extra key here is "industry_id", with an underscore, so a caller reading
				// this result must use that exact key.
				intent.putExtra("industry_id", industry_id);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_nature);
		dataSource = new RecruitApi2();
		initViews();
		initPopupMenu();
		new Thread(loadTask).start();
	}
}
