/*
 * Shows and edits an employer's company profile form. onCreate sets the layout, binds the widgets
 * and calls loadData, which starts two worker threads: one fetches the company record and one
 * fetches the three option lists used by the pickers. Both threads report only by posting message
 * codes to updateHandler, which runs on the main thread and fills the form or hides the loading
 * overlay. Industry, business area and welfare are chosen in other activities started for result
 * with request codes 1, 2 and 3, and the ids they return are kept for saving. Confirm copies every
 * widget's text into string fields, checks the required ones in order, disables itself and runs
 * saveTask on a new thread, whose result message either re-enables the button or finishes the
 * activity.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseCompanyInfo;
import com.quanolin.zpy.model.RegisterOptionBusinessareaInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 企业公司信息界面
 */
public class MyEnterpriseCompanyInfoActivity extends PopupMenuActivity
		implements View.OnClickListener {

	/**
	 * Widget references, all assigned in bindViews from the layout set in onCreate; they stay null
	 * until then, so anything that touches them, including updateHandler, must run after
	 * bindViews.
	 */
	public TitleView titleView;
	public android.widget.TextView nameView;
	public android.widget.LinearLayout industryLayout;
	public android.widget.TextView industryView;
	public android.widget.LinearLayout businessLayout;
	public android.widget.TextView businessView;
	public android.widget.LinearLayout natureLayout;
	public android.widget.TextView natureView;
	public android.widget.LinearLayout populationLayout;
	public android.widget.TextView populationView;
	public android.widget.LinearLayout capitalLayout;
	public android.widget.TextView capitalView;
	public com.quanolin.zpy.view.ClearEditText businessEdit;
	public android.widget.LinearLayout registerDateLayout;
	public android.widget.TextView registerDateView;
	public com.quanolin.zpy.view.ClearEditText webEdit;
	public com.quanolin.zpy.view.ClearEditText addressEdit;
	public com.quanolin.zpy.view.ClearEditText transportEdit;
	public com.quanolin.zpy.view.ClearEditText emailEdit;
	public com.quanolin.zpy.view.ClearEditText brandEdit;
	public android.widget.LinearLayout welfareLayout;
	public android.widget.TextView welfareView;
	public com.quanolin.zpy.view.ClearEditText contactEdit;
	public com.quanolin.zpy.view.ClearEditText positionEdit;
	public com.quanolin.zpy.view.ClearEditText contactPhoneEdit;
	public com.quanolin.zpy.view.ClearEditText phoneEdit;
	public com.quanolin.zpy.view.ClearEditText faxEdit;
	public com.quanolin.zpy.view.ClearEditText contactEmailEdit;
	public com.quanolin.zpy.view.ClearEditText qqEdit;
	public com.quanolin.zpy.view.ClearEditText secondContactEdit;
	public com.quanolin.zpy.view.ClearEditText secondPositionEdit;
	public com.quanolin.zpy.view.ClearEditText secondContactPhoneEdit;
	public com.quanolin.zpy.view.ClearEditText secondPhoneEdit;
	public android.widget.RadioGroup openRadioGroup;
	public android.widget.RadioButton openYesRadio;
	public android.widget.RadioButton openNoRadio;
	public android.widget.EditText requireEdit;
	public android.widget.ImageView updateImage;
	public android.widget.TextView confirmView;

	/**
	 * Form values copied from the widgets when confirm is tapped; saveTask reads these fields on
	 * its worker thread instead of reading the widgets.
	 */
	public String name = "";// 公司名称
	public String industry = "";
	public String business = "";
	public String nature = "";
	public String population = "";
	public String capital = "";
	public String businessDesc = "";
	public String registerDate = "";
	public String web = "";
	public String address = "";
	public String transport = "";
	public String email = "";
	public String brand = "";
	public String welfare = "";
	public String contact = "";
	public String position = "";
	public String contactPhone = "";
	public String phone = "";
	public String fax = "";
	public String contactEmail = "";
	public String qq = "";
	public String secondContact = "";
	public String secondPosition = "";
	public String secondContactPhone = "";
	public String secondPhone = "";
	/**
	 * Kept in step with the radio group by the listener set in bindViews; "Y" matches the Yes
	 * button.
	 */
	public String openFlag = "Y";
	public String require = "";
	public String updateFlag = "N";
	/**
	 * Ids sent to the server for industry, business area and welfare in place of their display
	 * text; they are filled from the loaded record and then overwritten by onActivityResult.
	 */
	public String industryId = "";
	public String businessareaId = "";
	public String welfareId = "";
	/**
	 * Always the inverse of updateFlag: true while updateFlag is "N", meaning the next tap on
	 * updateImage will select it.
	 */
	public boolean updateChecked = true;

	/**
	 * Assigned by infoLoader on its worker thread and read by updateHandler only after message
	 * 101, which is posted after the assignment.
	 */
	public EnterpriseCompanyInfo enterpriseInfo;
	
	/**
	 * Null until optionsLoader assigns it; onClick checks each of the three lists for null before
	 * opening its picker.
	 */
	public List<RegisterOptionCommonInfo> natureOptions;
	
	public List<RegisterOptionCommonInfo> populationOptions;
	
	public List<RegisterOptionCommonInfo> capitalOptions;
	
	/**
	 * Business-area list returned by the request-code-2 activity, handed back to that activity on
	 * its next launch.
	 */
	public ArrayList<RegisterOptionBusinessareaInfo> businessAreas;
	
	public RecruitApi2 dataService;
	
	/**
	 * Last save response; case 14 of updateHandler shows its message if it is non-null.
	 */
	public CommonJsonResult commonResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before bindViews, because findViewById searches this content
		// view.
		setContentView(R.layout.activity_my_enterprise_company_info);

		dataService = new RecruitApi2();

		// bindViews must come before loadData, since the handler messages that loading produces
		// write into the bound widgets.
		bindViews();
		initViews();

		loadData();
	}

	/**
	 * Looks up every widget, sets the title text and routes the clicks of the selectable rows, the
	 * update image and the confirm button to onClick.
	 */
	public final void bindViews() {

		titleView = (TitleView) findViewById(R.id.company_info_titleview);
		titleView.setTitleText("公司信息");
		nameView = (TextView) findViewById(R.id.company_info_name_tv);
		industryLayout = (LinearLayout) findViewById(R.id.company_info_industry_ll);
		industryView = (TextView) findViewById(R.id.company_info_industry_tv);
		businessLayout = (LinearLayout) findViewById(R.id.company_info_business_ll);
		businessView = (TextView) findViewById(R.id.company_info_business_tv);
		natureLayout = (LinearLayout) findViewById(R.id.company_info_nature_ll);
		natureView = (TextView) findViewById(R.id.company_info_nature_tv);
		populationLayout = (LinearLayout) findViewById(R.id.company_info_population_ll);
		populationView = (TextView) findViewById(R.id.company_info_population_tv);
		capitalLayout = (LinearLayout) findViewById(R.id.company_info_capital_ll);
		capitalView = (TextView) findViewById(R.id.company_info_capital_tv);
		businessEdit = (ClearEditText) findViewById(R.id.company_info_business_et);
		registerDateLayout = (LinearLayout) findViewById(R.id.company_info_registerdate_ll);
		registerDateView = (TextView) findViewById(R.id.company_info_registerdate_tv);
		webEdit = (ClearEditText) findViewById(R.id.company_info_web_et);
		addressEdit = (ClearEditText) findViewById(R.id.company_info_address_et);
		transportEdit = (ClearEditText) findViewById(R.id.company_info_gongjiao_et);
		emailEdit = (ClearEditText) findViewById(R.id.company_info_email_et);
		brandEdit = (ClearEditText) findViewById(R.id.company_info_brand_et);
		welfareLayout = (LinearLayout) findViewById(R.id.company_info_welfare_ll);
		welfareView = (TextView) findViewById(R.id.company_info_welfare_tv);
		contactEdit = (ClearEditText) findViewById(R.id.company_info_contact_et);
		positionEdit = (ClearEditText) findViewById(R.id.company_info_position_et);
		contactPhoneEdit = (ClearEditText) findViewById(R.id.company_info_contactphone_et);
		phoneEdit = (ClearEditText) findViewById(R.id.company_info_phone_et);
		faxEdit = (ClearEditText) findViewById(R.id.company_info_fax_et);
		contactEmailEdit = (ClearEditText) findViewById(R.id.company_info_contactemail_et);
		qqEdit = (ClearEditText) findViewById(R.id.company_info_qq_et);
		secondContactEdit = (ClearEditText) findViewById(R.id.company_info_mcontact_et);
		secondPositionEdit = (ClearEditText) findViewById(R.id.company_info_mposition_et);
		secondContactPhoneEdit = (ClearEditText) findViewById(R.id.company_info_mcontactphone_et);
		secondPhoneEdit = (ClearEditText) findViewById(R.id.company_info_mphone_et);
		openRadioGroup = (RadioGroup) findViewById(R.id.company_info_rg);
		openYesRadio = (RadioButton) findViewById(R.id.company_info_rb1);
		openNoRadio = (RadioButton) findViewById(R.id.company_info_rb2);
		requireEdit = (EditText) findViewById(R.id.company_info_require_et);
		updateImage = (ImageView) findViewById(R.id.company_info_update_iv);
		confirmView = (TextView) findViewById(R.id.company_info_confrim_tv);

		industryLayout.setOnClickListener(this);
		businessLayout.setOnClickListener(this);
		natureLayout.setOnClickListener(this);
		populationLayout.setOnClickListener(this);
		capitalLayout.setOnClickListener(this);
		registerDateLayout.setOnClickListener(this);
		welfareLayout.setOnClickListener(this);
		updateImage.setOnClickListener(this);
		confirmView.setOnClickListener(this);
		// Keeps openFlag in step with the radio buttons; this also fires when updateHandler checks
		// a button programmatically, so a loaded record sets openFlag too.
		openRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.company_info_rb1:
							openFlag = "Y";
							break;
						case R.id.company_info_rb2:
							openFlag = "N";
							break;
						}
					}
				});
	}

	/**
	 * 加载公司信息及选项数据
	 */
	public final void loadData() {
		// The overlay stays visible until a handler message hides it; message 3 from a successful
		// options load does not hide it, but 101, 102, 100, 11 and 12 do.
		loadingLayout.setVisibility(View.VISIBLE);
		// The two loaders run concurrently and may finish in either order; each posts its own
		// message, so form filling does not wait for the option lists.
		new Thread(infoLoader).start();
		new Thread(optionsLoader).start();
	}

	/**
	 * 获取并显示注册时间选择器
	 */
	public final void showRegisterDatePicker() {
		// Writes the chosen date into registerDateView as text; confirm later reads that text back
		// as registerDate.
		TimePickerView.Builder pickerBuilder = new TimePickerView.Builder(this,
				new TimePickerView.OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						String text = formatDate(date);
						registerDateView.setText(text);
					}
				});

		// Day-level picker; wheels wrap around and tapping outside cancels it.
		pickerBuilder.setType(TimePickerView.Type.YEAR_MONTH_DAY).setSubCalSize(14).setTitleSize(18).setContentTextSize(16)
				.setOutSideCancelable(true).isCyclic(true).setTextColorCenter(Color.BLACK)
				.setTitleColor(Color.parseColor("#333333"))
				.setSubmitColor(Color.parseColor("#ff8800"))
				.setCancelColor(R.color.common_nine).setTitleBgColor(Color.WHITE).setLineSpacingMultiplier(2.0f)
				.isCenterLabel(false);

		TimePickerView timePicker = pickerBuilder.build();
		Calendar calendar = Calendar.getInstance();
		// The picker always opens on the current date, not on the date already shown in
		// registerDateView.
		timePicker.setDate(calendar);
		timePicker.show();
	}

	/**
	 * Formats as a four-digit year, two-digit month and two-digit day joined by dashes; a new
	 * formatter is built on each call.
	 */
	public String formatDate(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}
	
	/**
	 * 获取并显示人数选项
	 */
	public final void showPopulationPicker() {
		// The listener gets the wheel index in option1 and maps it back into populationOptions;
		// only the option's name is shown and later sent as population.
		OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int option1, int option2, int option3,
							View v) {
						String text = populationOptions.get(option1).getName();
						populationView.setText(text);
					}
				});

		pickerBuilder.setSubmitText("确定").setCancelText("取消").setSubCalSize(16)
				.setSubmitColor(Color.parseColor("#ff8800"))
				.setCancelColor(Color.parseColor("#999999"))
				.setTitleBgColor(Color.parseColor("#f8f8f8"))
				.setBgColor(Color.WHITE).setContentTextSize(20)
				.setTextColorCenter(Color.parseColor("#333333"))
				.setLineSpacingMultiplier(2f);
		
		OptionsPickerView picker = pickerBuilder.build();
		
		// Names are added in list order, so wheel index i always refers to
		// populationOptions.get(i) in the listener.
		List<String> options = new ArrayList<String>(0);
		for (int i = 0; i < populationOptions.size(); i++) {// 设置数据
			options.add(populationOptions.get(i).getName());
		}
		picker.setPicker(options);// 条目设置到自定义控件之中
		picker.show();
	}
	
	/**
	 * 获取并显示资本选项
	 */
	public final void showCapitalPicker() {
		// Same pattern as the population picker, with capitalOptions; the chosen name becomes
		// capitalView's text.
		OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int option1, int option2, int option3,
							View v) {
						String text = capitalOptions.get(option1).getName();
						capitalView.setText(text);
					}
				});

		pickerBuilder.setSubmitText("确定").setCancelText("取消").setSubCalSize(16)
				.setSubmitColor(Color.parseColor("#ff8800"))
				.setCancelColor(Color.parseColor("#999999"))
				.setTitleBgColor(Color.parseColor("#f8f8f8"))
				.setBgColor(Color.WHITE).setContentTextSize(20)
				.setTextColorCenter(Color.parseColor("#333333"))
				.setLineSpacingMultiplier(2f);
		
		OptionsPickerView picker = pickerBuilder.build();
		
		List<String> options = new ArrayList<String>(0);
		for (int i = 0; i < capitalOptions.size(); i++) {// 设置数据
			options.add(capitalOptions.get(i).getName());
		}
		picker.setPicker(options);// 条目设置到自定义控件之中
		picker.show();
	}
	
	/**
	 * 获取并显示企业性质选项
	 */
	public final void showNaturePicker() {
		// Same pattern again for natureOptions; the chosen name is what confirm sends as nature.
		OptionsPickerView.Builder pickerBuilder = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {
					@Override
					public void onOptionsSelect(int option1, int option2, int option3,
							View v) {
						String text = natureOptions.get(option1).getName();
						natureView.setText(text);
					}
				});

		pickerBuilder.setSubmitText("确定").setCancelText("取消").setSubCalSize(16)
				.setSubmitColor(Color.parseColor("#ff8800"))
				.setCancelColor(Color.parseColor("#999999"))
				.setTitleBgColor(Color.parseColor("#f8f8f8"))
				.setBgColor(Color.WHITE).setContentTextSize(20)
				.setTextColorCenter(Color.parseColor("#333333"))
				.setLineSpacingMultiplier(2f);
		
		OptionsPickerView picker = pickerBuilder.build();
		
		List<String> options = new ArrayList<String>(0);
		for (int i = 0; i < natureOptions.size(); i++) {// 设置数据
			options.add(natureOptions.get(i).getName());
		}
		picker.setPicker(options);// 条目设置到自定义控件之中
		picker.show();
	}

	// *********************以下为内部类**********************

	/**
	 * 处理更新公司信息UI的handler
	 */
	public Handler updateHandler = new Handler() {
		// Handles messages from the worker threads; the handler is created with no looper argument
		// while the activity is built on the main thread, so this runs on the main thread and may
		// touch views.
		@Override
		public void handleMessage(Message msg) {
			// Any exception inside a case is logged and the rest of that case is skipped.
			try {
				switch (msg.what) {
				// Copies the loaded record into the widgets; widgets for the ids are not shown,
				// the ids go into fields at the end.
				case 101:// 更新公司信息至表单上
					nameView.setText(enterpriseInfo.getCtitle());
					industryView.setText(enterpriseInfo.getCinfo5s());
					businessView.setText(enterpriseInfo.getChys());
					natureView.setText(enterpriseInfo.getChysz());
					populationView.setText(enterpriseInfo.getCygrs());
					capitalView.setText(enterpriseInfo.getCmoney());
					businessEdit.setText(enterpriseInfo.getCcardnumber());
					
					// Only the part before the first space is shown, so a value with a time after
					// a space shows just its date; an empty value splits to one empty element, and
					// the view keeps its current text.
					String[] registerDate = enterpriseInfo.getCregdate().split(" ");
					if (!registerDate[0].equals(""))
						registerDateView.setText(registerDate[0]);
					
					webEdit.setText(enterpriseInfo.getChost());
					addressEdit.setText(enterpriseInfo.getCaddress());
					transportEdit.setText(enterpriseInfo.getCbus());
					emailEdit.setText(enterpriseInfo.getCmailid());
					brandEdit.setText(enterpriseInfo.getCbrand());
					welfareView.setText(enterpriseInfo.getFlss());
					contactEdit.setText(enterpriseInfo.getCperson());
					positionEdit.setText(enterpriseInfo.getCpersonjob());
					contactPhoneEdit.setText(enterpriseInfo.getCpersontelphone());
					phoneEdit.setText(enterpriseInfo.getCpersonmob());
					faxEdit.setText(enterpriseInfo.getCpersonfax());
					contactEmailEdit.setText(enterpriseInfo.getCemail());
					qqEdit.setText(enterpriseInfo.getCqq());
					secondContactEdit.setText(enterpriseInfo.getCperson2());
					secondPositionEdit.setText(enterpriseInfo.getCpersonjob2());
					secondContactPhoneEdit.setText(enterpriseInfo.getCpersontelphone2());
					secondPhoneEdit.setText(enterpriseInfo.getCpersonmob2());
					
					// Any value other than "Y" checks the No button.
					if (enterpriseInfo.getCopen().equals("Y")) {
						openYesRadio.setChecked(true);
						openNoRadio.setChecked(false);
					} else {
						openYesRadio.setChecked(false);
						openNoRadio.setChecked(true);
					}
					
					requireEdit.setText(enterpriseInfo.getCview());
					// Copying the ids lets a save without new selections send the record's
					// existing ids.
					industryId = enterpriseInfo.getCinfo5();
					businessareaId = enterpriseInfo.getChy();
					welfareId = enterpriseInfo.getFls();
					
					// The overlay is hidden only after every field is filled.
					loadingLayout.setVisibility(View.GONE);
					break;
				// 11 and 12 only hide the overlay; 12 comes from optionsLoader when a list is
				// missing, empty or its fetch throws.
				case 11:
					loadingLayout.setVisibility(View.GONE);
					break;
				case 12:
					loadingLayout.setVisibility(View.GONE);
					break;
				// Save succeeded: re-enable the button, toast and close the activity.
				case 13:
					confirmView.setEnabled(true);
					ToastUtil.show(MyEnterpriseCompanyInfoActivity.this,
							"保存成功");
					finish();
					break;
				// Save failed: shows the server's message when a response arrived, otherwise the
				// fixed failure text.
				case 14:
					confirmView.setEnabled(true);
					ToastUtil.show(MyEnterpriseCompanyInfoActivity.this,
							commonResult != null ? commonResult.getMsg() : "保存失败");
					break;
				// No network, posted by infoLoader and saveTask; re-enables confirm, which was
				// disabled before saveTask started.
				case 100:
					loadingLayout.setVisibility(View.GONE);
					confirmView.setEnabled(true);
					break;
				case 102:// 加载失败
					loadingLayout.setVisibility(View.GONE);
					break;
				}
			} catch (Exception e) {
				Log.i("Exception", "handleMessage: " + e.toString());
			}
		}
	};

	/**
	 * 获取公司信息的任务
	 */
	public Runnable infoLoader = new Runnable() {
		// Runs on a worker thread: no network gives 100, a null record gives 102, a record gives
		// 101, and any exception gives 102.
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseCompanyInfoActivity.this)) {
					updateHandler.sendEmptyMessage(100);
				} else {
					enterpriseInfo = dataService.getCompanyInfo();
					if (enterpriseInfo != null) {
						updateHandler.sendEmptyMessage(101);
					} else {
						updateHandler.sendEmptyMessage(102);
					}
				}
			} catch (Exception e) {
				Log.v("企业公司信息", e.toString());
				updateHandler.sendEmptyMessage(102);
			}
		}
	};
	
	/**
	 * 获取选项
	 */
	public Runnable optionsLoader = new Runnable() {
		// Fetches the three lists one after another on a worker thread; success needs all three
		// non-null and non-empty. If a later call throws, the lists already fetched stay assigned,
		// so their pickers still open.
		public void run() {
			try {
				
				natureOptions = dataService.listEnterpriseNatures();
				// Population and capital come from the same call with different category text.
				populationOptions = dataService.getPositionOptions("员工人数");
				capitalOptions = dataService.getPositionOptions("注册资金");
				
				if (natureOptions != null && !natureOptions.isEmpty() &&
						populationOptions != null && !populationOptions.isEmpty() &&
						capitalOptions != null && !capitalOptions.isEmpty()) {
					updateHandler.sendEmptyMessage(3);
				} else {
					updateHandler.sendEmptyMessage(12);
				}
			} catch (Exception e) {
				Log.v("获取选择", e.toString());
				updateHandler.sendEmptyMessage(12);
			}
		}
	};

	/**
	 * 保存公司信息的任务
	 */
	public Runnable saveTask = new Runnable() {
		// Reads the fields captured on confirm; no network gives 100, a response whose success
		// flag is "Y" gives 13, and anything else, including an exception, gives 14.
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterpriseCompanyInfoActivity.this)) {
					updateHandler.sendEmptyMessage(100);
				} else {
					Log.i("name", name);
					Log.i("industryId", industryId);
					Log.i("businessareaId", businessareaId);
					Log.i("nature", nature);
					Log.i("population", population);
					Log.i("capital", capital);
					Log.i("businesss", businessDesc);
					Log.i("registerdate", registerDate);
					Log.i("web", web);
					Log.i("address", address);
					Log.i("gongjiao", transport);
					Log.i("email", email);
					Log.i("brand", brand);
					Log.i("welfare", welfare);
					Log.i("contact", contact);
					Log.i("position", position);
					Log.i("contactphone", contactPhone);
					Log.i("phon", phone);
					Log.i("fax", fax);
					Log.i("contactemail", contactEmail);
					Log.i("qq", qq);
					Log.i("mcontact", secondContact);
					Log.i("mposition", secondPosition);
					Log.i("mcontactphone", secondContactPhone);
					Log.i("mphone", secondPhone);
					Log.i("output", openFlag);
					Log.i("require", require);
					Log.i("isUpdates", updateFlag);
					
					// Arguments are positional and must follow updateCompanyInfo's parameter
					// order; industry, business area and welfare are sent as ids, while nature,
					// population and capital are sent as display names.
					commonResult = dataService.updateCompanyInfo(name, industryId, businessareaId, nature, 
							population, capital, businessDesc, registerDate, web, address, transport, email, brand, 
							welfareId, contact, position, contactPhone, phone, fax, contactEmail, qq, secondContact, 
							secondPosition, secondContactPhone, secondPhone, openFlag, require, updateFlag);
					
					// A null response or any flag other than "Y" is a failure.
					if (commonResult != null && commonResult.getSuccess().equals("Y")) {
						updateHandler.sendEmptyMessage(13);
					} else {
						updateHandler.sendEmptyMessage(14);
					}
				}
			} catch (Exception e) {
				Log.v("修改公司信息", e.toString());
				updateHandler.sendEmptyMessage(14);
			}
		}
	};
	
	/**
	 * Request codes match those used in onClick: 1 industry, 2 business area, 3 welfare;
	 * resultCode is not read, and a null Intent leaves the form unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.v("result", "result");
		switch (requestCode) {
		case 1:
			if (data == null) {
				return;
			}
			// This local variable shadows the industry field; the field is filled from
			// industryView when confirm is tapped.
			String industry = data.getExtras().getString("industry");
			industryId = data.getExtras().getString("industryid");
			industryView.setText(industry);
			Log.v("industryId", industryId);
			break;
		case 2:
			if (data != null) {
				String businessarea = data.getExtras().getString(
						"businessarea");
				businessareaId = data.getExtras().getString(
						"businessareaId");
				// Kept so the next launch of the business-area activity receives this list.
				businessAreas = (ArrayList<RegisterOptionBusinessareaInfo>) data
						.getSerializableExtra("businessarea_list");
				businessView.setText(businessarea);
				Log.v("businessareaId", businessareaId);
			}
			break;
		case 3:
			if (data == null) {
				return;
			}
			// These extra keys must match those written by the welfare activity; the name goes to
			// the view and the id to welfareId.
			String welfare = data.getExtras().getString("selectNmae");
			welfareId = data.getExtras().getString("selectId");
			welfareView.setText(welfare);
			Log.v("welfarellId", welfareId);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the welfare case uses this shared variable; the other launches build their own
		// Intents.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.company_info_industry_ll:
			Intent industryIntent = new Intent(
					MyEnterpriseCompanyInfoActivity.this,
					SelectIndustryActivity.class);
			startActivityForResult(industryIntent, 1);
			break;
		case R.id.company_info_business_ll:
			Intent businessareaIntent = new Intent(
					MyEnterpriseCompanyInfoActivity.this,
					SelectBusinessareaActivity.class);
			// The list is attached only when it holds at least one entry.
			if (businessAreas != null && businessAreas.size() != 0)
				businessareaIntent.putExtra("businessarea_list",
						businessAreas);
			startActivityForResult(businessareaIntent, 2);
			break;
		case R.id.company_info_nature_ll:
			// Until optionsLoader assigns a list, tapping its row does nothing.
			if (natureOptions != null)
				showNaturePicker();
			break;
		case R.id.company_info_population_ll:
			if (populationOptions != null)
				showPopulationPicker();
			break;
		case R.id.company_info_capital_ll:
			if (capitalOptions != null)
				showCapitalPicker();
			break;
		case R.id.company_info_registerdate_ll:
			showRegisterDatePicker();
			break;
		case R.id.company_info_welfare_ll:
			intent = new Intent(MyEnterpriseCompanyInfoActivity.this,
					MyEnterWelfarellActivity.class);
			startActivityForResult(intent, 3);
			break;
		// Toggles the image and updateFlag together and flips updateChecked, so each tap
		// alternates between "Y" and "N".
		case R.id.company_info_update_iv:
			if (updateChecked) {
				updateImage.setImageResource(R.drawable.common_select);
				updateFlag = "Y";
				updateChecked = false;
			} else {
				updateImage.setImageResource(R.drawable.common_noselect);
				updateFlag = "N";
				updateChecked = true;
			}
			break;
		case R.id.company_info_confrim_tv:
			// Every widget's text is copied before validation, so saveTask works from a fixed
			// snapshot even if the user edits the form while it runs.
			name = nameView.getText().toString().trim();
			industry = industryView.getText().toString().trim();
			business = businessView.getText().toString().trim();
			nature = natureView.getText().toString().trim();
			population = populationView.getText().toString().trim();
			capital = capitalView.getText().toString().trim();
			businessDesc = businessEdit.getText().toString().trim();
			registerDate = registerDateView.getText().toString().trim();
			web = webEdit.getText().toString().trim();
			address = addressEdit.getText().toString().trim();
			transport = transportEdit.getText().toString().trim();
			email = emailEdit.getText().toString().trim();
			brand = brandEdit.getText().toString().trim();
			welfare = welfareView.getText().toString().trim();
			contact = contactEdit.getText().toString().trim();
			position = positionEdit.getText().toString().trim();
			contactPhone = contactPhoneEdit.getText().toString().trim();
			phone = phoneEdit.getText().toString().trim();
			fax = faxEdit.getText().toString().trim();
			contactEmail = contactEmailEdit.getText().toString().trim();
			qq = qqEdit.getText().toString().trim();
			secondContact = secondContactEdit.getText().toString().trim();
			secondPosition = secondPositionEdit.getText().toString()
					.trim();
			secondContactPhone = secondContactPhoneEdit.getText()
					.toString().trim();
			secondPhone = secondPhoneEdit.getText().toString().trim();
			require = requireEdit.getText().toString().trim();
			
			// Checks stop at the first empty required field and show only its message; web, email,
			// brand, fax, QQ, the second contact fields and the company name are not checked.
			// Industry, business area and welfare are checked by their display text, not their
			// ids.
			if (industry.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请选择所属行业");
			} else if (business.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请选择业务领域");
			} else if (nature.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请选择企业性质");
			} else if (population.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请选择员工人数");
			} else if (capital.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请选择注册资金");
			} else if (registerDate.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请选择成立日期");
			} else if (address.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请输入公司地址");
			} else if (welfare.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请输入福利预设");
			} else if (contact.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请输入联系人姓名");
			} else if (contactPhone.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请输入联系电话");
			} else if (phone.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请输入手机号码");
			} else if (contactEmail.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this, "请输入联系邮箱");
			} else if (require.equals("")) {
				ToastUtil.show(MyEnterpriseCompanyInfoActivity.this,
						"请输入公司简介及产品介绍");
			} else {
				// Disabling confirm prevents a second save thread; messages 14 and 100 re-enable
				// it, and 13 closes the activity.
				confirmView.setEnabled(false);
				new Thread(saveTask).start();
			}
			break;
		default:
			break;
		}
	}
}
