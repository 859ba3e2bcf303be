/*
 * Collects a region, a position category, a bid and, in "智能推广" mode, a keyword, then opens
 * MyEnterpriseQueryRankingResultActivity with them. onCreate reads the "title" extra, which
 * decides in initViews whether the keyword row is shown and in onClick whether a keyword is
 * required. The region starts from AppSession's saved city if one is set. The city and position
 * pickers return through onActivityResult with request codes 5 and 6, filling the name and id
 * fields that confirm forwards as extras.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;

public class MyEnterpriseQueryKeywordActivity extends PopupMenuActivity implements View.OnClickListener {

	private TitleView titleView;
	private LinearLayout addressLayout;
	private TextView addressTv;
	private LinearLayout typeLayout;
	private TextView typeTv;
	private ClearEditText  bidEdit;
	private LinearLayout keywordLayout;
	private ClearEditText keywordEdit;
	private TextView confirmTv;

	private ArrayList<CityInfo> cities;
	private ArrayList<PositionInfo> positions;
	
	private String addressText ="";
	private String typeText ="";
	private String bid ="";
	private String keyword ="";
	
	/**
	 * Comes from the "title" extra: "智能推广" shows and requires the keyword, "精准推广" hides the
	 * keyword row, and any other value leaves the layout's default visibility with the keyword
	 * optional.
	 */
	private String title ="";
	private String cityName = "";
	private String cityId="";
	private String positionName="";
	private String positionId="";

	public void initViews() {
		titleView = (TitleView) this.findViewById(R.id.query_keyword_titleview);
		titleView.setTitleText("查询关键字排名");
		
		addressLayout = (LinearLayout) this.findViewById(R.id.query_keyword_address_ll);
		addressTv = (TextView) this.findViewById(R.id.query_keyword_address_tv);
		typeLayout = (LinearLayout) this.findViewById(R.id.query_keyword_type_ll);
		typeTv =(TextView)findViewById(R.id.query_keyword_type_tv);
		bidEdit =(ClearEditText)findViewById(R.id.query_keyword_bid_et);
		keywordLayout =(LinearLayout)findViewById(R.id.query_keyword_ll);
		keywordEdit =(ClearEditText)findViewById(R.id.query_keyword_et);
		switch(title){
		case "智能推广":
			keywordLayout.setVisibility(View.VISIBLE);
			break;
		case "精准推广":
			keywordLayout.setVisibility(View.GONE);
			break;
		}
		
		confirmTv = (TextView) this.findViewById(R.id.query_keyword_confrim_tv);
		
		// Prefills the region text and id from the session's saved city, so the region check on
		// confirm passes without opening the picker.
		if(AppSession.savedCityName!=null){
			addressTv.setText(AppSession.savedCityName);
			cityId=AppSession.savedCityId;
		}
		
		addressLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
		
	}
   
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.v("result","result");
    	// Codes 5 and 6 match the specialNum values set in onClick; null data means the picker
    	// closed without a result, and the fields are left unchanged.
    	switch (requestCode) {
		case 5:
			if (data == null) {
				return;
			}
			
			// The name and id are kept in fields because confirm forwards both to the ranking
			// screen.
			cityName = data.getExtras().getString("city");
			cityId= data.getExtras().getString("cityId");
			cities=(ArrayList<CityInfo>) data.getSerializableExtra("city_list");
			addressTv.setText(cityName);
			Log.v("cityId",cityId);
			break;
		case 6:
			if (data == null) {
				return;
			}
			
			positionName = data.getExtras().getString("position");
			positionId= data.getExtras().getString("positionId");
			positions=(ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
			typeTv.setText(positionName);
			Log.v("positionId",positionId);
			break;
		default:
			break;
		}
    }
   

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Becomes the request code for whichever picker is opened; it stays 0 for confirm, which
		// returns before it is used.
		int specialNum = 0;
		
		switch (v.getId()) {
		case R.id.query_keyword_address_ll:
			intent = new Intent(this, SelectCityActivity.class);
			intent.putExtra("num", 3);
			specialNum = 5;
			if (cities != null&&cities.size()!=0) {
				intent.putExtra("city_list", cities);
			}
			break;
		case R.id.query_keyword_type_ll:
			intent = new Intent(this, RegisterJopseekerPositionActivity.class);
			intent.putExtra("num", 3);
			specialNum =6;
			if (positions != null&&positions.size()!=0) {
				intent.putExtra("city_list", positions);
			}
			break;
		// Fields are checked in order (region, category, bid, keyword); for "精准推广" an empty
		// keyword passes, and "" is forwarded.
		case R.id.query_keyword_confrim_tv:
			addressText = addressTv.getText().toString().trim();
			typeText = typeTv.getText().toString().trim();
			bid =bidEdit.getText().toString().trim();
			keyword = keywordEdit.getText().toString().trim();
			
			if(addressText.equals("")){
				ToastUtil.show(this,"请选择推广地区" );
			}else if(typeText.equals("")){
				ToastUtil.show(this,"请选择推广类目" );
			}else if(bid.equals("")){
				ToastUtil.show(this,"请输入出价" );
			}else if(keyword.equals("")&&title.equals("智能推广")){
				ToastUtil.show(this,"请输入关键字" );
			}else{
				// This screen is not finished, so returning from the results keeps the form filled
				// for another query.
				Intent rankingIntent = new Intent(this, MyEnterpriseQueryRankingResultActivity.class);
				rankingIntent.putExtra("city", cityName);
				rankingIntent.putExtra("cityId", cityId);
				rankingIntent.putExtra("position", positionName);
				rankingIntent.putExtra("positionId", positionId);
				rankingIntent.putExtra("bid", bid);
				rankingIntent.putExtra("keyword", keyword);
				startActivity(rankingIntent);
			}
			// Returns here so the startActivityForResult below is skipped for confirm.
			return;
		}

		if (intent != null) {
			startActivityForResult(intent, specialNum);
		}
		
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_query_keyword);
		// Must be read before initViews, which uses title to set the keyword row's visibility.
		title = getIntent().getStringExtra("title");
		
		initViews();
		initPopupMenu();
	}

}
