/*
 * Shows a titled list of industries to choose from. setupViews finds the title and list views, so
 * it must run after setContentView. The adapter gets this activity and supplies the rows itself,
 * since no items are added here.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.widget.ListView;

import app.adapter.IndustrySelectAdapter;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerPayinggigsSelectIndustryActivity extends  PopupMenuActivity {

	public TitleView titleView;
	
	public ListView positionList;
	
	public IndustrySelectAdapter listAdapter;
	
	public final void setupViews()
	{
		titleView=(TitleView) findViewById(R.id.select_industry_titleview);
		titleView.setTitleText("选择行业");
		
		positionList=(ListView) findViewById(R.id.select_industry_lv);
		listAdapter=new IndustrySelectAdapter(this);
		positionList.setAdapter(listAdapter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jobseeker_payinggigs_select_industry);
		
		setupViews();
		
		initViews();
	}

}
