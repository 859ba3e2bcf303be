/*
 * Shows a titled list of position names for the salary query. setupViews puts three fixed labels
 * into items, gives them to the adapter and then attaches the adapter to the ListView. It looks up
 * views by id, so it runs after setContentView in onCreate.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.widget.ListView;

import app.adapter.SelectPositionAdapter4;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择职位类别(薪酬查询)
 */
public class MyJobseekerPayinggigsSelectPositionActivity extends PopupMenuActivity {

	public TitleView titleView;
	
	public ListView positionList;
	
	public List<String> items = new ArrayList<String>();
	
	public SelectPositionAdapter4 listAdapter;
	
	public final void setupViews()
	{
		titleView=(TitleView) findViewById(R.id.select_position_titleview);
		titleView.setTitleText("选择职位");
		
		positionList=(ListView) findViewById(R.id.select_position_lv);
		
		// The rows appear in the order they are added here.
		items.add("计算机1");
		items.add("计算机2");
		items.add("计算机3");
		
		listAdapter=new SelectPositionAdapter4(this);
		listAdapter.addItems(items);
		// The adapter already holds the items when it is attached, so the list shows them on its
		// first layout.
		listAdapter.notifyDataSetChanged();
		positionList.setAdapter(listAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_jobseeker_payinggigs_select_position);
		
		setupViews();
		
		initViews();
	}

}
