/*
 * Lets a job seeker pick a position category, a city and a business area, then queries salary data
 * and opens a chart screen with the answer. Each picker row starts a selection screen with request
 * code 1, 2 or 3. onActivityResult stores the returned label, id and list, and the list is passed
 * back the next time that picker opens. The query button checks the three labels, then runs
 * requestRunnable on a new thread, which calls the service and posts a message code to handler;
 * handler reads the shared result field on the main thread.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;

/**
 * 薪酬概况查询
 */
public class MyJobseekerPayinggigsActivity extends PopupMenuActivity implements OnClickListener  {

	public TitleView titleView;
	
	public LinearLayout positionLayout,cityLayout,businessareaLayout;
	public TextView positionText,cityText,businessareaText;
	public TextView updateText;
	
	/**
	 * Filled from the shown labels only when the query button is pressed, and used only to check
	 * that each choice was made.
	 */
	public String positionName="",cityName="",businessareaName="";
	
	/**
	 * Ids sent to the service; they stay empty until a picker returns, except cityId, which
	 * setupViews may take from the session.
	 */
	public String positionId="",cityId="",businessareaId="";
	/**
	 * Lists returned by the pickers, kept so each picker can be reopened with its earlier data.
	 */
	public ArrayList<PositionInfo> positionList;
	public ArrayList<CityInfo> cityList;
	public ArrayList<RegisterOptionBusinessareaInfo> businessareaList;

	/**
	 * Written on the worker thread before a message is posted, then read by handler on the main
	 * thread after that message arrives.
	 */
	public CommonJsonResult result;
	public RecruitApi2 service;
	
	 /**
	  * The no-argument Handler binds to the looper of the thread that builds the activity, so
	  * handleMessage runs on the UI thread.
	  */
	 public Handler handler = new Handler() {
	     @Override
	     public void handleMessage(Message msg) {
	    	 try {
	    		 switch (msg.what) {
	    		 // Success: the server's message text becomes the "data" extra of the chart
	    		 // screen.
	    		 case 101:
	    			 Intent intent =new Intent(MyJobseekerPayinggigsActivity.this, BarChartActivity.class);
	    			 intent.putExtra("data", result.getMsg());
	    			 startActivity(intent);
	    			 break;
	    		 // Failure or thrown error: shows the server message if a result came back, else a
	    		 // generic failure text.
	    		 case 102:
	    			 ToastUtil.show(MyJobseekerPayinggigsActivity.this, result != null ? result.getMsg() : "查询失败");
	    			 break;
	    		 }
			}catch (Exception e) {
				   Log.i("Exception","handleMessage: "+e.toString());
			}
	     }
	 };
	    
	public final void setupViews()
	{
		titleView=(TitleView)findViewById(R.id.payinggigs_titleview);
		titleView.setTitleText("薪酬调查");
		
		positionLayout=(LinearLayout)findViewById(R.id.payinggigs_ll1);
		positionText=(TextView)findViewById(R.id.payinggigs_tv1);
		cityLayout=(LinearLayout)findViewById(R.id.payinggigs_ll2);
		cityText=(TextView)findViewById(R.id.payinggigs_tv2);
		businessareaLayout=(LinearLayout)findViewById(R.id.payinggigs_ll3);
		businessareaText=(TextView)findViewById(R.id.payinggigs_tv3);
		
		updateText=(TextView)findViewById(R.id.payinggigs_update_tv);
		
		// This local shadows the field. When the session holds a city, its label and id are copied
		// together so the shown city and the sent id match.
		String cityName=AppSession.cityName;
		if(cityName!=null)
		{
			cityText.setText(cityName);
			cityId=AppSession.cityId;
		}
		

		positionLayout.setOnClickListener(this);
		cityLayout.setOnClickListener(this);
		businessareaLayout.setOnClickListener(this);
		updateText.setOnClickListener(this);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		Log.v("result", "result");
        switch (requestCode) {
        case 1:
            if(data==null)
            {
            	return;
            }
            
            positionText.setText(data.getExtras().getString("position"));
            positionId=data.getExtras().getString("positionId");
            // The list is kept so it can go back to the picker on its next launch.
            positionList= (ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
            break;
        case 2:
        	if(data==null)
            {
            	return;
            }
            
            cityText.setText(data.getExtras().getString("city"));
            cityId=data.getExtras().getString("cityId");
            cityList= (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
            break;
        case 3:
        	if(data==null)
            {
            	return;
            }
            
        	businessareaText.setText(data.getExtras().getString("businessarea"));
        	businessareaId=data.getExtras().getString("businessareaId");
            businessareaList= (ArrayList<RegisterOptionBusinessareaInfo>) data.getSerializableExtra("businessarea_list");
            break;
        }

	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.payinggigs_ll1  :
			Intent intent = new Intent(MyJobseekerPayinggigsActivity.this, RegisterJopseekerPositionActivity.class);
			// A list is passed only when it holds items, so the first launch carries no list
			// extra.
			if(positionList!=null&&positionList.size()!=0)
			{
				intent.putExtra("city_list", positionList);
			}
            startActivityForResult(intent, 1);
            break;
		case R.id.payinggigs_ll2:
			Intent cityIntent = new Intent(MyJobseekerPayinggigsActivity.this, SelectCityActivity.class);
			if(cityList!=null&&cityList.size()!=0)
			{
				cityIntent.putExtra("city_list", cityList);
			}
            startActivityForResult(cityIntent, 2);
            break;
		case R.id.payinggigs_ll3:
			Intent businessareaIntent = new Intent(MyJobseekerPayinggigsActivity.this,SelectBusinessareaActivity.class);
			if(businessareaList!=null&&businessareaList.size()!=0)
			{
				businessareaIntent.putExtra("businessarea_list", businessareaList);
			}
            startActivityForResult(businessareaIntent, 3);
			break;
		case R.id.payinggigs_update_tv:
			
			// The checks use the visible labels, not the ids, so a city filled from the session
			// passes without opening the city picker.
			positionName=positionText.getText().toString().trim();
			cityName=cityText.getText().toString().trim();
			businessareaName=businessareaText.getText().toString().trim();
			
			if(positionName.equals(""))
			{
				ToastUtil.show(MyJobseekerPayinggigsActivity.this, "请选择职位类别");
				return;
			}
			if(cityName.equals(""))
			{
				ToastUtil.show(MyJobseekerPayinggigsActivity.this, "请选择工作地点");
				return;
			}
			if(businessareaName.equals(""))
			{
				ToastUtil.show(MyJobseekerPayinggigsActivity.this, "请选择所属行业");
				return;
			}
			// The network call runs off the main thread, which Android requires; each valid press
			// starts a new thread.
			new Thread(requestRunnable).start();
			
			break;
		}
	}
	
	public Runnable requestRunnable = new Runnable() {

		@Override
		public void run() {
		    
				try {
					// With no network, code 100 is posted and the service is not called.
					if (!NetUtils.isNetworkAvailable(MyJobseekerPayinggigsActivity.this)) {
						// 网络异常
						handler.sendEmptyMessage(100);
					} else {
						
				        Log.i("ptypeId",positionId);
				        Log.i("workAddressId",cityId);
				        Log.i("industryId",businessareaId);
					
						result =service.querySalaryData(positionId,cityId,businessareaId);
						// Code 101 needs a non-null result whose success flag equals "Y"; any
						// other outcome, or a thrown error, posts 102.
						if(result!=null&&result.getSuccess().equals("Y"))
						{
							handler.sendEmptyMessage(101);
						}else
						{
							handler.sendEmptyMessage(102);
						}
					}
				} catch (Exception e) {
					Log.v("我的求职信息", e.toString());
					handler.sendEmptyMessage(102);
				}
		}
		
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_my_jobseeker_payinggigs);

		// The service must exist before a click can start requestRunnable, so it is built before
		// the listeners are set.
		service = new RecruitApi2();
		
		setupViews();

		initViews();
	}

}
