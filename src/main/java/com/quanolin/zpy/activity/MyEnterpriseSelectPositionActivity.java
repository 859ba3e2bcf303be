/*
 * Shows a titled screen with a list of positions to choose from, whose rows come from
 * PositionSelectAdapter.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.widget.ListView;

import app.adapter.PositionSelectAdapter;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * 选择职位
 */
public class MyEnterpriseSelectPositionActivity extends PopupMenuActivity {
	// VARIABLES---------------------------------------------------------------------------------------------
	private TitleView titleView;

	private ListView listView;
	private PositionSelectAdapter adapter;

	// 初始化---------------------------------------------------------------------------------------
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_select_position);
		initLayout();
		initViews();
	}

	private void initLayout() {
		titleView = (TitleView)findViewById(R.id.select_position);
		titleView.setTitleText("选择职位");

		listView = (ListView)findViewById(R.id.select_position_lv);

		// Row data and row behaviour are left to the adapter; this activity only sets the title
		// and attaches the adapter to the list.
		adapter = new PositionSelectAdapter(this);
		listView.setAdapter(adapter);
	}

}
