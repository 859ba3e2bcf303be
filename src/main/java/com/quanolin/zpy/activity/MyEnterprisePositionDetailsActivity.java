/*
 * Shows the details of one position that the enterprise user has published, looked up by the id
 * passed in the starting Intent. onCreate binds the views and then calls loadData, which shows the
 * loading layer and starts a background thread. That thread fetches the record through RecruitApi2
 * into the shared field positionDetails and posts a numeric message to the handler, which fills
 * the views on the UI thread. onRestart loads the record again so that edits made on the update
 * screen appear on return. Static accessors at the end expose the private fields to other classes.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePositionDetailsInfo;
import com.quanolin.zpy.view.FlowLayout;
import com.quanolin.zpy.view.TitleView;

//我的 企业中心发布的职位 的职位详情
public class MyEnterprisePositionDetailsActivity extends PopupMenuActivity {

	//职位详细信息
	private EnterprisePositionDetailsInfo positionDetails = null;

	/**
	 * Gets the position name as its title, and once a load succeeds its right text becomes the
	 * edit button.
	 */
	private TitleView titleView;//标题部件
	private TextView nameText;//职位名
	/**
	 * Shown only when the record's cfocus equals "Y", and hidden otherwise.
	 */
	private ImageView jiImage;//急标识
	private TextView salaryText;//薪资
	/**
	 * Holds one inflated TextView per tag taken from the record's cfls string, and is rebuilt on
	 * every load.
	 */
	private FlowLayout flowLayout;//流式布局
	private TextView headcountText;//人数
	private TextView experienceText;//经验
	private TextView departmentText;//部门
	private TextView siteText;//地点
	private TextView permanentText;//长期招聘
	private TextView ageText;//年龄
	private TextView educationText;//学历
	private TextView sexText;//性别
	private TextView stayText;//住宿
	private TextView haveTimeText;//有效时间
	private TextView releaseDateText;//发布日期
	private TextView describeText;//描述
	private TextView contactText;//联系人
	private TextView contactPhoneText;//联系电话
	private TextView websiteText;//企业官网
	private TextView addressText;//联系地址

	/**
	 * Replaced in onCreate by the "id" extra, so the empty default is never sent; getStringExtra
	 * returns null when the extra is absent.
	 */
	private String positionId = "";//职位ID

	/**
	 * Created before loadData runs, and used only from the background loadRunnable thread.
	 */
	private RecruitApi2 repository;//加载数据

	/**
	 * 功能描述:编辑职位点击事件
	 */
	View.OnClickListener editClickListener = new View.OnClickListener() {
		// The listener is attached in handler case 101, which runs only after positionDetails
		// holds a loaded record. It opens the update screen only when that record has a non-empty
		// id.
		@Override
		public void onClick(View v) {
			//跳转到修改职位页面
			if (positionDetails.getId()!=null && positionDetails.getId().length()>0){

				// The id goes out under the same "id" key that this activity reads, and returning
				// from that screen triggers onRestart and a reload.
				Intent intent = new Intent(MyEnterprisePositionDetailsActivity.this, MyEnterpriseUpdatePositionActivity.class);
				intent.putExtra("id",positionDetails.getId());
				MyEnterprisePositionDetailsActivity.this.startActivity(intent);

			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initViews82, because findViewById searches only the layout that is set
		// here.
		setContentView(R.layout.activity_my_enterprise_position_details);

		//获取职位ID
		positionId = getIntent().getStringExtra("id");
		Log.i("id",positionId);

		initRepository();

		// All view fields must be bound before loadData, since the handler writes to them as soon
		// as message 101 arrives.
		initViews82();
		initViews();

		//加载职位信息
		loadData();
	}

	@Override
	public void onRestart(){
		super.onRestart();

		// Runs when the stopped activity comes back to the front, for example after the edit
		// screen closes. A fresh load then shows the changed fields.
		loadData();
	}

	/*******************************************************************************************************
	 * 功能描述：数据初始化
	 ********************************************************************************************************/

	/**
	 * 功能描述:初始化仓库层获取数据 
	 */
	private void initRepository(){
		// One repository instance serves every load, including the repeated loads from onRestart.
		repository = new RecruitApi2();
	}

	/*******************************************************************************************************
	 * 功能描述：UI事件和UI效果
	 ********************************************************************************************************/

	/**
	 * 功能描述:初始化视图 
	 */
	private void initViews82(){
		// Each lookup targets an id in activity_my_enterprise_position_details, and a null result
		// here would only fail later when the handler sets text.
		titleView = (TitleView) findViewById(R.id.position_details_titleview);

		nameText = (TextView) findViewById(R.id.position_details_name_tv);

		jiImage = (ImageView) findViewById(R.id.position_details_ji_iv);

		salaryText = (TextView) findViewById(R.id.position_details_salary_tv);

		flowLayout = (FlowLayout) findViewById(R.id.position_details_fl);

		headcountText = (TextView) findViewById(R.id.position_details_headcount_tv);

		experienceText = (TextView) findViewById(R.id.position_details_experience_tv);

		departmentText = (TextView) findViewById(R.id.position_details_department_tv);

		siteText = (TextView) findViewById(R.id.position_details_site_tv);

		permanentText = (TextView) findViewById(R.id.position_details_permanent_tv);

		ageText = (TextView) findViewById(R.id.position_details_age_tv);

		educationText = (TextView) findViewById(R.id.position_details_education_tv);

		sexText = (TextView) findViewById(R.id.position_details_sex_tv);

		stayText = (TextView) findViewById(R.id.position_details_stay_tv);

		haveTimeText = (TextView) findViewById(R.id.position_details_havatime_tv);

		releaseDateText = (TextView) findViewById(R.id.position_details_releasedate_tv);

		describeText = (TextView) findViewById(R.id.position_details_describe_tv);

		contactText = (TextView) findViewById(R.id.position_details_contact_tv);

		contactPhoneText = (TextView) findViewById(R.id.position_details_contactphone_tv);

		websiteText = (TextView) findViewById(R.id.position_details_website_tv);

		addressText = (TextView) findViewById(R.id.position_details_address_tv);

	}

	/**
	 * 功能描述:处理UI界面显示 
	 */
	private Handler handler = new Handler(){
		// The handler is created with the activity instance, so handleMessage runs on the UI
		// thread that loadRunnable cannot touch directly. Message codes are 100 for no network,
		// 101 for a loaded record, and 102 for a null result or an exception.
		@Override
		public void handleMessage(Message msg){
			switch (msg.what) {

				// The null check guards against positionDetails having been cleared through
				// setPositionDetails after the message was posted.
				case 101:
					//显示职位信息

					if(positionDetails!=null){

						//职位名
						if (positionDetails.getCjob()!=null && positionDetails.getCjob().length()>0){
							// The title bar and the name label both show cjob. A null or empty
							// cjob leaves whatever text they held before.
							titleView.setTitleText(positionDetails.getCjob());
							nameText.setText(positionDetails.getCjob());
						}

						//标题
						titleView.setRightTextVisible(true);
						// The edit button appears only after a successful load, so
						// editClickListener never runs before positionDetails is set.
						titleView.setRightText("修改");
						titleView.setRightTextListener(editClickListener);

						//急标识
						if (positionDetails.getCfocus().equals("Y")){
							// The comparison is exact and case-sensitive, so "y" or "YES" hides
							// the mark.
							jiImage.setVisibility(View.VISIBLE);
						} else {
							jiImage.setVisibility(View.GONE);
						}

						//薪资
						salaryText.setText(positionDetails.getMoneys());

						//标签
						String[] flsArray = positionDetails.getCfls().split("\\|");//用|分割的字符串
						// Clearing first matters because every reload reaches this code again, and
						// without it the tags would pile up in duplicate.
						flowLayout.removeAllViews();//移除所有view

						// split takes a regex, which is why the pipe is escaped. For example
						// "A|B|C" gives three tags and "A||B" gives three, the middle one empty.
						// Trailing empty pieces are dropped, but an empty cfls still yields one
						// empty tag.
						for (int i = 0; i < flsArray.length; i++) {

							// Passing flowLayout as the parent with attachToRoot false gives the
							// TextView the parent's layout params without adding it. The addView
							// call below adds it once.
							TextView tv_chat_tag = (TextView) LayoutInflater.from(MyEnterprisePositionDetailsActivity.this).inflate(
									R.layout.flowlayout_tv, flowLayout, false);

							tv_chat_tag.setText(flsArray[i]);
							Log.i("tab",flsArray[i]);

							flowLayout.addView(tv_chat_tag);

						}

						//人数
						headcountText.setText(positionDetails.getCcount());

						//经验
						experienceText.setText(positionDetails.getCexpryears());

						//部门
						departmentText.setText(positionDetails.getCparty());

						//地点
						siteText.setText(positionDetails.getCaddress());

						//长期招聘
						permanentText.setText(positionDetails.getCjobinf());

						//年龄
						ageText.setText(positionDetails.getAges());

						//学历要求
						educationText.setText(positionDetails.getCeducations());

						//性别要求
						if(positionDetails.getCsex().equals("")){
							// An empty sex requirement is shown as "不限" rather than as a blank
							// label.
							sexText.setText("不限");
						} else {
							sexText.setText(positionDetails.getCsex());
						}

						//住宿要求
						stayText.setText(positionDetails.getCeat());

						//有效时间
						String[] endDateSpan = positionDetails.getCendday().split(" ");//时间分割为两部分
						// For a value made of a date, a space and a time, only the part before the
						// first space is shown. A value with no space is shown whole. An empty
						// value leaves the label's previous text.
						if (!endDateSpan[0].equals("")){//时间存在，赋值
							haveTimeText.setText(endDateSpan[0]);

						}


						//发布日期
						String[] createDateSpan = positionDetails.getCcreatedate().split(" ");//时间分割为两部分
						// The creation time follows the same rule: only the part before the first
						// space is kept, and an empty value keeps the old text.
						if (!createDateSpan[0].equals("")){//时间存在，赋值
							releaseDateText.setText(createDateSpan[0]);
						}

						//描述
						describeText.setText(positionDetails.getCotherinf());

						//联系人
						contactText.setText(positionDetails.getCsendperson());

						//联系电话
						contactPhoneText.setText(positionDetails.getCsendtelphone());

						//企业官网
						if (positionDetails.getChost().equals("")) {
							// An empty chost shows "暂无官网" in place of a blank website label.
							websiteText.setText("暂无官网");
						} else {
							websiteText.setText(positionDetails.getChost());
						}

						//地址
						addressText.setText(positionDetails.getCsendadr());

					}
					break;

				// With no logged-in user, openMainTab runs and the method returns before the
				// loading layer is hidden. Otherwise the layer is hidden and the views keep their
				// previous content.
				case 102:
					//异常
					if (AppSession.currentUser == null){
						openMainTab();
						return;
					}

					break;
				// This branch covers message 100 from the network check and any unknown code.
				// Returning here keeps the loading layer visible.
				default:
					//其他消息不隐藏加载层
					return;
			}

			// Reached only by cases 101 and 102 when a user is logged in. It is the only place
			// that hides the layer shown by loadData.
			loadingLayout.setVisibility(View.GONE);
		}
	};

	/*******************************************************************************************************
	 * 功能描述：加载数据
	 ********************************************************************************************************/

	/**
	 * 功能描述:加载数据 
	 */
	private void loadData(){
		// The layer is shown before the thread starts, so it covers the views until the handler
		// answers.
		loadingLayout.setVisibility(View.VISIBLE);

		// Each call starts a new thread. A reload from onRestart can therefore overlap an earlier
		// load, and whichever finishes last sets positionDetails.
		new Thread(loadRunnable).start();
	}

	/**
	 * Runs off the UI thread. It writes positionDetails directly, and the later message tells the
	 * handler to read that field.
	 */
	private Runnable loadRunnable = new Runnable(){
		@Override
		public void run() {
			try{
				// With no network the field is left unchanged and code 100 is sent.
				if(!NetUtils.isNetworkAvailable(MyEnterprisePositionDetailsActivity.this)){
					handler.sendEmptyMessage(100);
				} else {

					//请求数据
					positionDetails = repository.getPositionDetails(positionId);

					// A null result and a thrown exception both end as code 102, so the handler
					// cannot tell them apart.
					if(positionDetails!=null)
						handler.sendEmptyMessage(101);
					else
						handler.sendEmptyMessage(102);
				}
			}
			catch(Exception e)
			{
				// Any exception from the network check or the request is logged at verbose level,
				// then reported like a null result.
				Log.v("职位详情", e.toString());
				handler.sendEmptyMessage(102);

			}
		}
	};

	/*******************************************************************************************************
	 * 功能描述：解封装
	 ********************************************************************************************************/
	public static EnterprisePositionDetailsInfo getPositionDetails(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		// Each static accessor below takes the activity instance as a parameter and reads or
		// writes that instance's private field directly.
		return myEnterprisePositionDetailsActivity.positionDetails;
	}//public static EnterprisePositionDetailsInfo getPositionDetails(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static EnterprisePositionDetailsInfo setPositionDetails(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity, EnterprisePositionDetailsInfo positionDetails) {
		// The field is replaced without notifying the handler, so the views change only when the
		// next message 101 arrives. The argument is returned unchanged.
		myEnterprisePositionDetailsActivity.positionDetails = positionDetails;
		return positionDetails;
	}//public static EnterprisePositionDetailsInfo setPositionDetails(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity, EnterprisePositionDetailsInfo positionDetails)

	public static TitleView getTitleView(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.titleView;
	}//public static TitleView getTitleView(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getNameText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.nameText;
	}//public static TextView getNameText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static ImageView getJiImage(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.jiImage;
	}//public static ImageView getJiImage(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getSalaryText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.salaryText;
	}//public static TextView getSalaryText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static FlowLayout getFlowLayout(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.flowLayout;
	}//public static FlowLayout getFlowLayout(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getHeadcountText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.headcountText;
	}//public static TextView getHeadcountText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getExperienceText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.experienceText;
	}//public static TextView getExperienceText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getDepartmentText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.departmentText;
	}//public static TextView getDepartmentText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getSiteText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.siteText;
	}//public static TextView getSiteText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getPermanentText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.permanentText;
	}//public static TextView getPermanentText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getAgeText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.ageText;
	}//public static TextView getAgeText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getEducationText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.educationText;
	}//public static TextView getEducationText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getSexText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.sexText;
	}//public static TextView getSexText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getStayText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.stayText;
	}//public static TextView getStayText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getHaveTimeText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.haveTimeText;
	}//public static TextView getHaveTimeText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getReleaseDateText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.releaseDateText;
	}//public static TextView getReleaseDateText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getDescribeText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.describeText;
	}//public static TextView getDescribeText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getContactText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.contactText;
	}//public static TextView getContactText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getContactPhoneText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.contactPhoneText;
	}//public static TextView getContactPhoneText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getWebsiteText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.websiteText;
	}//public static TextView getWebsiteText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	public static TextView getAddressText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.addressText;
	}//public static TextView getAddressText(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	/**
	 * Returns the value read from the Intent in onCreate, which is still the empty default before
	 * onCreate runs.
	 */
	public static String getPositionId(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.positionId;
	}//public static String getPositionId(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

	/**
	 * Returns the repository created in initRepository, which is null before onCreate.
	 */
	public static RecruitApi2 getRepository(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity) {
		return myEnterprisePositionDetailsActivity.repository;
	}//public static RecruitApi2 getRepository(MyEnterprisePositionDetailsActivity myEnterprisePositionDetailsActivity)

}
