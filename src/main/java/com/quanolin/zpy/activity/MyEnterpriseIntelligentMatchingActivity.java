/*
 * Shows a list of intelligent matches fetched from the recruit API on a worker thread. The thread
 * stores the list in a field and posts a code to the handler, which swaps the list into the
 * adapter and hides the loading layout. Tapping a row opens a detail screen with that match's id.
 * Returning to the screen reloads the list.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import app.base.PopupMenuActivity;
import app.adapter.IntelligentMatchAdapter;
import app.api.RecruitApi2;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IntelligentMatchingInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseIntelligentMatchingActivity extends PopupMenuActivity {

	public TitleView titleView;
	
	public ListView listView;

	public View loadingView;

	public RecruitApi2 service;
	public IntelligentMatchAdapter adapter;
	/**
	 * Written by the worker thread and read by the handler only after code 101, so it is never
	 * passed to the adapter while empty or null.
	 */
	public List<IntelligentMatchingInfo> matchingInfos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_intelligent_matching);
		service = new RecruitApi2();
		initMatchingViews();
		initViews();
		
		loadingLayout.setVisibility(View.VISIBLE);
		new Thread(loadMatchingTask).start();
		
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Reloads after returning from the detail screen without showing the loading layout again.
		new Thread(loadMatchingTask).start();
	}
	
	
	public final void initMatchingViews() {
		titleView = (TitleView) findViewById(R.id.intelligent_matching_titleview);
		titleView.setTitleText("智能匹配");
		listView = (ListView) findViewById(R.id.intelligent_matching_lv);
		loadingView = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
		adapter = new IntelligentMatchAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyEnterpriseIntelligentMatchingActivity.this, MyEnterpriseIntelligentMatchingActivitys.class);
				// Uses the adapter's current list, so the id always matches the row as displayed
				// after the latest replace.
				intent.putExtra("id", adapter.getMatches().get(position).getId());
				startActivity(intent);
				
			}
		});
	}


	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				// No break: after replacing the data it falls through to hide the loading layout,
				// shared with 100 (no network) and 102 (empty or failed load).
				case 101:
					adapter.replaceMatches(matchingInfos);
					adapter.notifyDataSetChanged();
				case 100:
				case 102:
					loadingLayout.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			} catch (Exception exception) {
				// Exceptions while updating the list are only logged, leaving the old list in
				// place.
				Log.i("Exception", "handleMessage: "+ exception.toString());
			}
		}
	};
	
	public Runnable loadMatchingTask = new Runnable() {

		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseIntelligentMatchingActivity.this)) {
					handler.sendEmptyMessage(100);
					return;
				} else {
					// A null or empty result posts 102, so the adapter keeps its previous matches
					// instead of being cleared.
					matchingInfos = service.getIntelligentMatches();
					if (matchingInfos == null || matchingInfos.isEmpty()) {
						handler.sendEmptyMessage(102);
					} else {
						handler.sendEmptyMessage(101);
					}
				}
			} catch (Exception e) {
				Log.v("获取智能匹配", e.toString());
				// Any failure is reported like an empty result.
				handler.sendEmptyMessage(102);
			}
		}
	};

}
