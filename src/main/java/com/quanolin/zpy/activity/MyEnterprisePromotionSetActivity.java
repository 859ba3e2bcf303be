/*
 * Lets an employer set up or edit a job promotion. onCreate reads the promotion's id, name,
 * address and, for edits, bid and budget from the launching intent. initViews fills the form from
 * those values. The city and category are picked in other activities started for a result, and the
 * promotion type comes from a wheel picker. On confirm, the four fields are checked and, in create
 * mode, submitTask runs createSmartPromotion on a worker thread and reports back through handler.
 * Fields such as addressId, positionId, generalizeType and result are shared between the UI thread
 * and that worker.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyEnterprisePromotionSetActivity extends PopupMenuActivity  implements View.OnClickListener {

	private TitleView titleView;
	private TextView positionTv;
	private LinearLayout addressLayout;
	private TextView addressTv;
	private LinearLayout typeLayout;
	private TextView typeTv;
	private LinearLayout categoryLayout;
	private TextView categoryTv;
	private ClearEditText bidEdit;
	private ClearEditText budgetEdit;
	private TextView confirmTv;

	
	
	private RecruitApi2 promotionApi;
	
	private CommonJsonResult result;
	
	/**
	 * The value "新建" selects create mode; any other value is treated as an edit, for both the
	 * title and the initial field values.
	 */
	private String actionType="";
	private String promotionId="";
	private String promotionName="";
	private String address = "";
	private String addressId="";
	private String bid="";
	private String budget= "";
	/**
	 * Defaults to the first entry of typeOptions, so a submit without opening the type picker
	 * still sends a type.
	 */
	private String generalizeType="智能";
	private String positionId="";
	private String typeText ="";
	

	/**
	 * Static, so it is shared by every instance; initViews clears it before adding the entries so
	 * repeated launches do not duplicate them.
	 */
	private static final List<String> typeOptions = new ArrayList<String>();

	
	/**
	 * Lists returned by the city and category screens, kept so they can be passed back when those
	 * screens are opened again.
	 */
	private ArrayList<CityInfo> cities;
	private ArrayList<PositionInfo> positions;

	/**
	 * Must run after setContentView and after onCreate has copied the extras, because it reads
	 * actionType, promotionName, address, bid and budget.
	 */
	public void initViews() {
		titleView = (TitleView) this.findViewById(R.id.promotion_set_titleview);
		if(actionType.equals("新建")){
			titleView.setTitleText("推广设置");
		}else{
			titleView.setTitleText("修改推广设置");
		}
		positionTv =(TextView)findViewById(R.id.promotion_set_position_tv);
		addressLayout = (LinearLayout) this.findViewById(R.id.promotion_set_address_ll);
		addressTv = (TextView) this.findViewById(R.id.promotion_set_address_tv);
		typeLayout = (LinearLayout) this.findViewById(R.id.promotion_set_type_ll);
		typeTv =(TextView)findViewById(R.id.promotion_set_type_tv);
		categoryLayout = (LinearLayout) this.findViewById(R.id.promotion_set_category_ll);
		categoryTv = (TextView) this.findViewById(R.id.promotion_set_category_tv);
		bidEdit =(ClearEditText)findViewById(R.id.promotion_set_bid_et);
		budgetEdit =(ClearEditText)findViewById(R.id.promotion_set_budget_et);
		confirmTv = (TextView) this.findViewById(R.id.promotion_set_confrim_tv);
		
		
		addressLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		categoryLayout.setOnClickListener(this);
		confirmTv.setOnClickListener(this);
		
		typeOptions.clear();
		typeOptions.add("智能");
		typeOptions.add("自定义类目");
		
		positionTv.setText(promotionName);
		// Create mode shows default values of 0.30 for bid and 50.00 for budget and the first
		// type; edit mode shows the bid and budget passed in.
		if(actionType.equals("新建")){
			bidEdit.setText("0.30");
			budgetEdit.setText("50.00");
			addressTv.setText(address);
			typeTv.setText(typeOptions.get(0));
		}else{
			bidEdit.setText(bid);
			budgetEdit.setText(budget);
			addressTv.setText(address);
		}
		
	}
    
    
    private void showTypePicker() {
		OptionsPickerView.Builder builder = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int options1, int options2,
							int options3, View v) {
						// options1 indexes typeOptions; picking index 1, "自定义类目", shows the
						// category row, and any other choice hides it.
						generalizeType = typeOptions.get(options1);
						typeTv.setText(generalizeType);
						
						if(typeOptions.get(options1).equals("自定义类目")){
							categoryLayout.setVisibility(View.VISIBLE);
						}else{
							categoryLayout.setVisibility(View.GONE);
						}
					}
				});

		builder.setSubmitText("确定");
		builder.setCancelText("取消");
		builder.setSubCalSize(16);
		builder.setSubmitColor(Color.parseColor("#ff8800"));
		builder.setCancelColor(Color.parseColor("#999999"));
		builder.setTitleBgColor(Color.parseColor("#f8f8f8"));
		builder.setBgColor(Color.WHITE);
		builder.setContentTextSize(20);
		builder.setTextColorCenter(Color.parseColor("#333333"));
		builder.setLineSpacingMultiplier(2.0f);

		OptionsPickerView picker = builder.build();
		// A single-column picker, so only options1 carries a choice.
		picker.setPicker(typeOptions);
		picker.show();
	}
   
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.v("result","result");
    	// Request code 1 comes from the address row and 2 from the category row, matching
    	// specialNum in onClick; null data leaves the fields unchanged.
    	switch (requestCode) {
		case 1:
			if (data == null) {
				return;
			}
			
			String city = data.getExtras().getString("city");
			addressId = data.getExtras().getString("cityId");
			cities=(ArrayList<CityInfo>) data.getSerializableExtra("city_list");
			addressTv.setText(city);
			Log.v("city",city);
			Log.v("cityId",addressId);
			break;
		case 2:
			if (data == null) {
				return;
			}
			
			String position = data.getExtras().getString("position");
			positionId= data.getExtras().getString("positionId");
			positions=(ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
			categoryTv.setText(position);
			Log.v("position",position);
			Log.v("positionId",positionId);
			break;
		default:
			break;
		}
    }
   

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Stays 0 for branches that start no activity.
		int specialNum = 0;
		
		switch (v.getId()) {
		case R.id.promotion_set_address_ll:
			intent = new Intent(this, SelectCityActivity.class);
			intent.putExtra("num", 3);
			specialNum = 1;
			// The cached list is passed only when it is non-empty.
			if (cities != null&&cities.size()!=0) {
				intent.putExtra("city_list", cities);
			}
			break;
		case R.id.promotion_set_type_ll:
			showTypePicker();
			break;
		case R.id.promotion_set_category_ll:
			intent = new Intent(this, RegisterJopseekerPositionActivity.class);
			intent.putExtra("num", 3);
			specialNum =2;
			if (positions != null&&positions.size()!=0) {
				intent.putExtra("position_list", positions);
			}
			break;
		case R.id.promotion_set_confrim_tv:
			// Fields are checked in order, and the first empty one shows its toast; the branch
			// returns so no activity is started.
			address = addressTv.getText().toString().trim();
			typeText = typeTv.getText().toString().trim();
			bid =bidEdit.getText().toString().trim();
			budget = budgetEdit.getText().toString().trim();
			
			if(address.equals("")){
				ToastUtil.show(this,"请选择推广地区" );
			}else if(typeText.equals("")){
				ToastUtil.show(this,"请选择推广方式" );
			}else if(bid.equals("")){
				ToastUtil.show(this,"请输入每次点击出价" );
			}else if(budget.equals("")){
				ToastUtil.show(this,"请输入每天预算" );
			}else{
				if(actionType.equals("新建")){
					// Blocks repeat taps while the request runs; both handler cases turn the
					// button back on.
					confirmTv.setEnabled(false);
					new Thread(submitTask).start();
				}
			}
			return;
		}

		if (intent != null) {
			startActivityForResult(intent, specialNum);
		}
		
		
	}
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_promotion_set);
		// getStringExtra yields null for any extra the caller did not put.
		actionType =getIntent().getStringExtra("types");
		promotionId =getIntent().getStringExtra("id");
		promotionName =getIntent().getStringExtra("name");
		address =getIntent().getStringExtra("address");
		addressId =getIntent().getStringExtra("addressId");
		getIntent().getStringExtra("mode");
		bid =getIntent().getStringExtra("bid");
		budget =getIntent().getStringExtra("budget");
		
		promotionApi = new RecruitApi2(); //推广API
		initViews();
		initPopupMenu();
	}
	
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				// 101 means success: refresh listeners are notified by broadcast and the screen
				// closes.
				case 101:
					confirmTv.setEnabled(true);
					ToastUtil.show(MyEnterprisePromotionSetActivity.this, "新建推广成功");
					Intent intent = new Intent(AppSession.ACTION_REFRESH);
					MyEnterprisePromotionSetActivity.this.sendBroadcast(intent);
					finish();
					break;
				case 102:
					confirmTv.setEnabled(true);
					// result is null when the call threw or returned null, and then no message is
					// shown.
					if (result != null) {
						ToastUtil.show(MyEnterprisePromotionSetActivity.this, result.getMsg());
					}
					break;
			}
		};
	};
	
	/**
	 * Runs off the main thread; it reads fields that onClick set before starting the thread, and
	 * writes result for handler to read.
	 */
	private Runnable submitTask = new Runnable(){
		public void run() {
			try {
				Log.i("id", promotionId);
				Log.i("addressId", addressId);
				Log.i("positionId", positionId);
				Log.i("bid", bid);
				Log.i("budget", budget);
				Log.i("generalizeType", generalizeType);
				result = promotionApi.createSmartPromotion(promotionId,  addressId,
						 positionId, bid, budget, generalizeType);
				// Only a success flag equal to "Y" counts as success; anything else, including a
				// null result, goes to 102.
				if(result!=null&&result.getSuccess().equals("Y")){
					handler.sendEmptyMessage(101);
				}else{
					handler.sendEmptyMessage(102);
				}
			} catch (Exception e) {
				Log.v("新建智能推广",e.toString());
				handler.sendEmptyMessage(102);
			}
		}
	};

}
