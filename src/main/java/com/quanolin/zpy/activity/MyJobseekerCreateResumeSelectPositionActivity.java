/*
 * Sets up a screen for picking job positions, showing a list of candidate positions and a grid
 * meant for the chosen ones. onCreate inflates the layout, then initViews looks up the title bar,
 * clear button, grid and list and attaches adapters, and only then initBaseViews runs. The list
 * adapter is filled from selectedPositions, while the grid adapter starts with no data. The title
 * bar's confirm text gets noOpClickListener, and the clear text is routed to onClick.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.adapter.PositionSelectAdapter;
import app.adapter.SelectPositionAdapter;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyJobseekerCreateResumeSelectPositionActivity extends
		PopupMenuActivity implements OnClickListener {

	public TitleView titleView; // 标题栏
	public TextView clearTextView;
	public MyGridView positionGridView;
	public MyListView positionListView;

	public PositionSelectAdapter positionAdapter; // 职位列表的Adapter
	public SelectPositionAdapter gridAdapter; // 选择的职位列表Adapter
	/**
	 * Strings handed to the list adapter through addTitles in initViews.
	 */
	public List<String> selectedPositions = new ArrayList<String>();
	
	/**
	 * Shared listener whose onClick does nothing; it is attached to the title bar's right-hand
	 * text.
	 */
	public OnClickListener noOpClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// 空操作
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobseeker_create_resume_select_position);
		initViews();
		initBaseViews();
	}
	
	public final void initViews() {
		titleView = (TitleView) findViewById(R.id.select_position_titleview);
		titleView.setTitleText("选择职位");
		titleView.setRightTextVisible(true);
		titleView.setRightText("确定");
		titleView.setRightTextListener(noOpClickListener);
		TextView numberTextView = (TextView) findViewById(R.id.select_position_number_tv);
		clearTextView = (TextView) findViewById(R.id.select_position_clear_tv);
		positionGridView = (MyGridView) findViewById(R.id.select_position_gv);
		positionListView = (MyListView) findViewById(R.id.select_position_lv);
		
		// Fake data
		selectedPositions.add("计算机1");
		selectedPositions.add("计算机2");
		selectedPositions.add("计算机3");
		// The adapter receives the three strings added above and is refreshed before being
		// attached to the list view.
		positionAdapter = new PositionSelectAdapter(this);
		positionAdapter.addTitles(selectedPositions);
		positionAdapter.notifyDataSetChanged();
		positionListView.setAdapter(positionAdapter);
		
		// The grid adapter is created without calling any add method, so it starts with no
		// entries.
		gridAdapter = new SelectPositionAdapter(this);
		positionGridView.setAdapter(gridAdapter);
		
		// The clear text dispatches to this activity's onClick, which matches it by view id.
		clearTextView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_position_clear_tv:
			
			break;
		default:
			break;
		}
	}

}
