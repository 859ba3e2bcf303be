/*
 * Shows an industry list loaded on a background thread and returns on the first tap. The tapped
 * entry's name and number go back as "industry" and "industryid" with RESULT_OK, and the activity
 * finishes. A failed or empty load shows a toast through message 102.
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

/**
 * 选择行业页
 */
public class SelectIndustryActivity extends PopupMenuActivity {

	public TitleView titleView;
	public ListView listView;
	public IndustryAdapter2 industryAdapter;
	public RecruitApi2 dataManager;
	public List<IndustryInfo> industryList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_industry);
		dataManager = new RecruitApi2();
		initViews();
		initPopupMenu();
		// Started after initViews, so listView is set before message 101 arrives.
		new Thread(loadRunnable).start();
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 101: // 加载行业数据成功
				industryAdapter = new IndustryAdapter2(SelectIndustryActivity.this, industryList);
				listView.setAdapter(industryAdapter);
				break;
			case 102: // 加载行业数据失败
				Toast.makeText(SelectIndustryActivity.this, "加载行业数据失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}

	};

	/**
	 * industryList is assigned before 101 is posted, so the handler and the click listener both
	 * read the loaded list.
	 */
	public Runnable loadRunnable = new Runnable() {

		public void run() {
			try {
				industryList = dataManager.getIndustryList();
				if ((industryList != null) && !industryList.isEmpty()) {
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

	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.select_industry_titleview);
		titleView.setTitleText("选择行业");
		listView = (ListView) findViewById(R.id.select_city_lv);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps into industryList because the adapter was built from that list.
				String industry = industryList.get(position).getIname();
				String industryid = industryList.get(position).getInumber();
				
				Intent intent = new Intent(SelectIndustryActivity.this, RegisterActivity.class);
				intent.putExtra("industry", industry);
				intent.putExtra("industryid", industryid);
				setResult(RESULT_OK, intent);
				finish();
			}

		});
	}

}
