/*
 * Runs an advanced search screen with two swipeable pages: one builds a position search for job
 * seekers, the other a resume search for employers. Each page collects filter values from picker
 * dialogs and child chooser screens into string fields. onCreate inflates both pages, then starts
 * four background threads that fill the option lists and the hot-keyword and browse grids; their
 * results reach the UI thread as message codes sent to dataHandler. The jobSeekerTab flag is kept
 * in step with the visible page by showRoleTab, and it decides which page's fields each shared
 * picker writes into. Tapping a search button packs the chosen fields into Intent extras and
 * starts the matching results screen.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.AppSession;
import app.adapter.AccordingToPositionAdapter;
import app.adapter.AdvancedSearchAdapter;
import app.adapter.HotResumeAdapter;
import app.adapter.IndustrySearchAdapter;
import app.adapter.RegionAdapter;
import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.bigkoo.pickerview.OptionsPickerView;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustryInfo;
import com.quanolin.zpy.model.AccordingtothePositionInfo;
import com.quanolin.zpy.model.AccordingtotheRegionInfo;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.HotResumeInfo;
import com.quanolin.zpy.model.PositionInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for every tappable view on both pages and tells them apart by
 * view id in onClick. Fields without a 2 suffix hold the job-seeker page's selections and fields
 * with it hold the employer page's. The one exception is workplaceName2, which both searches send.
 */
public class AdvancedSearch extends PopupMenuActivity implements View.OnClickListener {
	public LinearLayout returnLayout;
	public ImageView recruitmentTabArrow;
	public ClearEditText enterpriseKeywordEdit;
	public ArrayList<CityInfo> workplaceCities;
	public LinearLayout operatingPostLayout;
	public TextView operatingPostText;
	public TextView enterpriseWorkplaceText;
	public ImageView enterpriseWorkplaceArrow;
	public TextView enterpriseSalaryText;
	public ImageView enterpriseSalaryArrow;
	public TextView enterpriseExperienceText;
	public ImageView enterpriseExperienceArrow;
	public ViewPager pager;
	public ArrayList<View> pages;
	public LinearLayout jobTabLayout;
	public TextView jobTabText;
	public ImageView jobTabArrow;
	public LinearLayout recruitmentTabLayout;
	public TextView recruitmentTabText;
	public ClearEditText keywordEdit;
	public LinearLayout positionClassifyLayout;
	public TextView positionClassifyText;
	public LinearLayout workplaceLayout;
	public TextView workplaceText;
	public LinearLayout salaryLayout;
	public TextView salaryText;
	public LinearLayout educationLayout;
	public TextView educationText;
	public LinearLayout moreLayout;
	public LinearLayout industryLayout;
	public TextView industryText;
	public LinearLayout timeLayout;
	public TextView timeText;
	public LinearLayout positionTypeLayout;
	public TextView positionTypeText;
	public LinearLayout experienceLayout;
	public TextView experienceText;
	public LinearLayout sexLayout;
	public TextView sexText;
	public LinearLayout moveLayout;
	public ImageView moveArrow;
	public TextView moveText;
	public TextView searchText;
	public LinearLayout positionLayout;
	public TextView positionText;
	public LinearLayout industrysLayout;
	public TextView industrysText;
	public LinearLayout addressLayout;
	public TextView addressText;
	/**
	 * Index of the page the pager last reported as selected: 0 for the job-seeker page, 1 for the
	 * employer page.
	 */
	public int currentPage = 0; // 当前页 卡
	/**
	 * True while the extra-conditions block is hidden, so the next tap on its toggle shows it.
	 * onClick flips this flag on every tap; the employer page keeps its own copy below.
	 */
	public boolean moreExpanded = true;// 缩起扩展
	public String keyword = "";
	public boolean enterpriseMoreExpanded = true;// 缩起扩展
	public String enterpriseKeyword = "";
	/**
	 * These three start true and are toggled by the workplace, salary and experience icons on the
	 * employer page. Each is sent unchanged with the resume search as isWorkplaces, isSalary and
	 * isExperience.
	 */
	public boolean workplaceFlag = true; // 有选无选
	public boolean salaryFlag = true;
	public boolean experienceFlag = true;
	/**
	 * The option lists start empty and the loader threads replace them wholesale. onClick opens a
	 * picker only when its list is non-null and non-empty, so taps made before loading finishes do
	 * nothing.
	 */
	public List<RegisterOptionSalaryInfo> salaryOptions = new ArrayList<RegisterOptionSalaryInfo>();
	public List<RegisterOptionCommonInfo> enterpriseEducationOptions = new ArrayList<RegisterOptionCommonInfo>();
	public List<RegisterOptionCommonInfo> educationOptions = new ArrayList<RegisterOptionCommonInfo>();
	public List<RegisterOptionCommonInfo> timeOptions = new ArrayList<RegisterOptionCommonInfo>();
	/**
	 * Starts null, unlike its neighbours, and is filled only by loadOptionsTask; the position type
	 * picker reads jobNatureOptions instead.
	 */
	public List<RegisterOptionCommonInfo> positionTypeOptions;
	public List<RegisterOptionCommonInfo> experienceOptions = new ArrayList<RegisterOptionCommonInfo>();
	public List<RegisterOptionCommonInfo> enterpriseExperienceOptions = new ArrayList<RegisterOptionCommonInfo>();
	public List<RegisterOptionCommonInfo> sexOptions = new ArrayList<RegisterOptionCommonInfo>();
	public List<RegisterOptionCommonInfo> jobNatureOptions = new ArrayList<RegisterOptionCommonInfo>();
  public List<RegisterOptionCommonInfo> englishOptions = new ArrayList<RegisterOptionCommonInfo>();
	/**
	 * Job-seeker filter values sent by the search button. They keep these defaults until a picker
	 * or child screen replaces them, and each Name field holds the display text that matches its
	 * value.
	 */
	public String positionId = "";
	/**
	 * Pre-filled from the session city in initViews2 when one is known. If it is still empty at
	 * search time, the search sends the session city id instead.
	 */
	public String cityId = "";
	public String salaryValue ="0";
	public String salaryName ="不限";
	public String educationValue="0";
	public String educationName="不限";
	public String industryId = "";
	public String timeValue = "365";
	public TextView enterpriseTimeText;
	public String positionTypeValue = "";
	public String experienceValue="0";
	public String experienceName="不限";
	public String sexValue = "0";
	public ArrayList<PositionInfo> positionList;
  public LinearLayout enterpriseMoreLayout;
  public LinearLayout enterpriseTimeLayout;
  public LinearLayout enterpriseSexLayout;
  public LinearLayout enterpriseEducationLayout;
  public TextView enterpriseSexText;
  public TextView enterpriseEducationText;
  public LinearLayout englishLevelLayout;
  public TextView englishLevelText;
  public LinearLayout jobCategoryLayout;
  public TextView jobCategoryText;
  public TextView enterpriseAge1Text;
  public TextView enterpriseAge2Text;
  public LinearLayout enterpriseMoveLayout;
  public ImageView enterpriseMoveArrow;
  public TextView enterpriseMoveText;
  public TextView enterpriseSearchText;
  /**
   * Employer-page counterparts of the fields above. Except for the Name fields, they all start
   * empty, so an untouched filter is sent as an empty string.
   */
  public String positionId2="";
  public String cityId2="";
  /**
   * Display name of the last city picked on either page, because request codes 1 and 9 both write
   * it. Both searches send it as placeAddress.
   */
  public String workplaceName2="";
  public String salaryValue2 ="";
  public String salaryName2 ="不限";
  public String educationValue2="";
  public String educationName2="不限";
  public String timeValue2="";
  public String positionTypeValue2="";
  public String experienceValue2="";
  public String experienceName2="不限";
  public String sexValue2="";
  public String englishValue="";
  public String age1Value="";
  public String age2Value = "";
  /**
   * True while the job-seeker page is showing. Shared picker dialogs read it when an option is
   * confirmed to decide which page's fields and labels to update.
   */
  public boolean jobSeekerTab = true;

  /**
   * Exactly one of these is set to "y" before showAgeDialog opens. That tells the shared age
   * picker whether the first or the second age label was tapped.
   */
  public String age1Flag = "";
  public String age2Flag = "";

  /**
   * hotPositions feeds the grid on the job-seeker page and hotResumes the grid on the employer
   * page; loadHotTask fills both.
   */
  public List<HotResumeInfo> hotPositions;
  public MyGridView positionGrid1;
  public List<HotResumeInfo> hotResumes;
  public MyGridView positionGrid2;
  public MyGridView positionsGrid;
  public ArrayList<CityInfo> workplaceCities2;

  /**
   * Static, so it is shared by every instance of this activity. initViews2 clears and refills it
   * each time, leaving "不限" at index 0 followed by the strings "16" to "65", 51 entries in all.
   */
  public static final List<String> ageOptions = new ArrayList<String>();

	public HotResumeAdapter hotPositionAdapter;
	public HotResumeAdapter hotResumeAdapter;
	public AdvancedSearchAdapter positionsGridAdapter;
  public AccordingToPositionAdapter positionAdapter;
  public IndustrySearchAdapter industryAdapter;
  public RegionAdapter regionAdapter;
  public List<AccordingtothePositionInfo> positionOptions;
  public List<IndustryInfo> industryOptions;
  public List<AccordingtotheRegionInfo> regionOptions;
  /**
   * optionStore supplies the picker option lists and dataApi the browse and hot-keyword lists.
   * Both are created in onCreate before any loader thread starts, because the threads call them.
   */
  public RecruitApi2 optionStore;
  public RecruitApi dataApi;
  /**
   * Read from the isjobseeker extra, defaulting to true, to choose which page is shown first.
   */
  public boolean startAsJobSeeker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advanced_search);
    optionStore = new RecruitApi2();
    dataApi = new RecruitApi();
    startAsJobSeeker = getIntent().getBooleanExtra("isjobseeker", true);

		// The views must exist before the loader threads start, because dataHandler attaches
		// adapters to the grids when results arrive.
		initViews2();
    initPopupMenu();

		// The four loaders run in parallel on plain threads. Each writes its lists into fields and
		// then sends a message code to dataHandler, so the order in which they finish is not
		// fixed.
		new Thread(loadOptionsTask).start();
    new Thread(loadNatureTask).start();
    new Thread(loadPositionsTask).start();
    new Thread(loadHotTask).start();

    // Selecting the starting tab also moves the pager and sets jobSeekerTab, so the pickers write
    // to the page the user actually sees.
    if (startAsJobSeeker) {
      showRoleTab(1);
    } else {
      showRoleTab(2);
    }
	}

	// 初始化控件
	public final void initViews2() {
    pager = (ViewPager) findViewById(R.id.advanced_search_vp);

    LayoutInflater inflater = getLayoutInflater();
    // Both pages are inflated without a parent, and the pager adapter below attaches and detaches
    // these same instances. Text typed or picked on a page therefore survives swiping away and
    // back.
    View view_Layout1 = inflater.inflate(R.layout.advanced_search_body_jobseeker, null);
    View view_Layout2 = inflater.inflate(R.layout.advanced_search_body_enterprise, null);

    returnLayout = (LinearLayout) findViewById(R.id.search_return_ll);
    jobTabLayout = (LinearLayout) findViewById(R.id.search_job_ll);
    jobTabText = (TextView) findViewById(R.id.search_job_tv);
    jobTabArrow = (ImageView) findViewById(R.id.search_job_iv);
    recruitmentTabLayout = (LinearLayout) findViewById(R.id.search_recruitment_ll);
    recruitmentTabText = (TextView) findViewById(R.id.search_recruitment_tv);
    recruitmentTabArrow = (ImageView) findViewById(R.id.search_recruitment_iv);

    LinearLayout tab1Parent = (LinearLayout) view_Layout1
        .findViewById(R.id.search_tab1_ll);
    keywordEdit = (ClearEditText) view_Layout1
        .findViewById(R.id.search_keyword_et);
    positionClassifyLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_position_classify_ll);
    positionClassifyText = (TextView) view_Layout1
        .findViewById(R.id.search_position_classify_tv);
    workplaceLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_workplace_ll);
    workplaceText = (TextView) view_Layout1
        .findViewById(R.id.search_workplace_tv);
    // When the session already has a city name, the workplace label and cityId are pre-filled so a
    // search works without opening the city chooser.
    if(!AppSession.cityName.equals("")){
    	workplaceText.setText(AppSession.cityName);
    	cityId = AppSession.cityId;
    }
    salaryLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_salary_ll);
    salaryText = (TextView) view_Layout1
        .findViewById(R.id.search_salary_tv);
    educationLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_education_ll);
    educationText = (TextView) view_Layout1
        .findViewById(R.id.search_education_tv);
    moreLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_show_move_ll);
    industryLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_industry_ll);
    industryText = (TextView) view_Layout1
        .findViewById(R.id.search_industry_tv);
    timeLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_time_horizon_ll);
    timeText = (TextView) view_Layout1
        .findViewById(R.id.search_time_horizon_tv);
    positionTypeLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_position_type_ll);
    positionTypeText = (TextView) view_Layout1
        .findViewById(R.id.search_position_type_tv);
    experienceLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_work_experience_ll);
    experienceText = (TextView) view_Layout1
        .findViewById(R.id.search_work_experience_tv);
    sexLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_sex_ll);
    sexText = (TextView) view_Layout1
        .findViewById(R.id.search_sex_tv);
    moveLayout = (LinearLayout) view_Layout1
        .findViewById(R.id.search_move_ll);
    moveArrow = (ImageView) view_Layout1
        .findViewById(R.id.search_move_iv);
    moveText = (TextView) view_Layout1
        .findViewById(R.id.search_move_tv);
    searchText = (TextView) view_Layout1
        .findViewById(R.id.search_search_tv);

    // positionsGrid starts with an AdvancedSearchAdapter. showPositionTab switches it to one of
    // the three browse adapters once the position data has loaded.
    positionGrid1 = (MyGridView) view_Layout1.findViewById(R.id.search_position_gv1);
    positionLayout = (LinearLayout) view_Layout1.findViewById(R.id.search_position_ll);
    positionText = (TextView) view_Layout1.findViewById(R.id.search_position_tv);
    industrysLayout = (LinearLayout) view_Layout1.findViewById(R.id.search_industrys_ll);
    industrysText = (TextView) view_Layout1.findViewById(R.id.search_industrys_tv);
    addressLayout = (LinearLayout) view_Layout1.findViewById(R.id.search_address_ll);
    addressText = (TextView) view_Layout1.findViewById(R.id.search_address_tv);
    positionsGrid = (MyGridView) view_Layout1.findViewById(R.id.search_positions_gv);

 		// Every listener is this activity. onClick separates the views by id, so each view
 		// registered here needs a matching case there or its taps fall to default.
 		returnLayout.setOnClickListener(this);
    jobTabLayout.setOnClickListener(this);
    recruitmentTabLayout.setOnClickListener(this);
    positionClassifyLayout.setOnClickListener(this);
    workplaceLayout.setOnClickListener(this);
    salaryLayout.setOnClickListener(this);
    educationLayout.setOnClickListener(this);
    industryLayout.setOnClickListener(this);
    timeLayout.setOnClickListener(this);
    positionTypeLayout.setOnClickListener(this);
    experienceLayout.setOnClickListener(this);
    sexLayout.setOnClickListener(this);
    moveLayout.setOnClickListener(this);
    searchText.setOnClickListener(this);
    positionLayout.setOnClickListener(this);
    industrysLayout.setOnClickListener(this);
    addressLayout.setOnClickListener(this);

    // Views of the employer page come from the second inflated layout, so their ids are looked up
    // on view_Layout2 rather than on the activity.
    LinearLayout tab2Parent = (LinearLayout) view_Layout2
        .findViewById(R.id.search_tab2_ll);
    enterpriseKeywordEdit = (ClearEditText) view_Layout2
        .findViewById(R.id.search_keywords_et);
    operatingPostLayout = (LinearLayout) view_Layout2
        .findViewById(R.id.search_operating_post_ll);
    operatingPostText = (TextView) view_Layout2
        .findViewById(R.id.search_operating_post_tv);
    enterpriseWorkplaceText = (TextView) view_Layout2
        .findViewById(R.id.search_workplaces_tv);
    // Same session pre-fill as on the job-seeker page, here writing cityId2 and the employer
    // workplace label.
    if(!AppSession.cityName.equals("")){
    	enterpriseWorkplaceText.setText(AppSession.cityName);
    	cityId2 = AppSession.cityId;
    }
    enterpriseWorkplaceArrow = (ImageView) view_Layout2
        .findViewById(R.id.search_workplaces_iv);
    enterpriseSalaryText = (TextView) view_Layout2
        .findViewById(R.id.search_salarys_tv);
    enterpriseSalaryArrow = (ImageView) view_Layout2
        .findViewById(R.id.search_salarys_iv);
    enterpriseExperienceText = (TextView) view_Layout2
        .findViewById(R.id.search_work_experiences_tvs);
    enterpriseExperienceArrow = (ImageView) view_Layout2
        .findViewById(R.id.search_work_experiences_iv);
    enterpriseMoreLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_show_moves_ll);
    enterpriseTimeLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_time_horizons_ll);
    enterpriseTimeText = (TextView) view_Layout2.findViewById(R.id.search_time_horizons_tv);
    enterpriseSexLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_sexs_ll);
    enterpriseSexText = (TextView) view_Layout2.findViewById(R.id.search_sexs_tv);
    enterpriseEducationLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_educations_ll);
    enterpriseEducationText = (TextView) view_Layout2.findViewById(R.id.search_educations_tv);
    englishLevelLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_english_level_ll);
    englishLevelText = (TextView) view_Layout2.findViewById(R.id.search_english_level_tv);
    jobCategoryLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_job_category_ll);
    jobCategoryText = (TextView) view_Layout2.findViewById(R.id.search_job_category_tv);
    enterpriseAge1Text = (TextView) view_Layout2.findViewById(R.id.search_age1_tv);
    enterpriseAge2Text = (TextView) view_Layout2.findViewById(R.id.search_age2_tv);
    enterpriseMoveLayout = (LinearLayout) view_Layout2.findViewById(R.id.search_moves_ll);
    enterpriseMoveArrow = (ImageView) view_Layout2.findViewById(R.id.search_moves_iv);
    enterpriseMoveText = (TextView) view_Layout2.findViewById(R.id.search_moves_tv);
    enterpriseSearchText = (TextView) view_Layout2.findViewById(R.id.search_searchs_tv);

    positionGrid2 = (MyGridView) view_Layout2.findViewById(R.id.search_position_gv2);

 		// On the employer page, the workplace, salary and experience rows register their text and
 		// icon separately. The text opens a chooser or picker, while the icon toggles the matching
 		// flag.
 		operatingPostLayout.setOnClickListener(this);
 		enterpriseWorkplaceText.setOnClickListener(this);
 		enterpriseWorkplaceArrow.setOnClickListener(this);
 		enterpriseSalaryText.setOnClickListener(this);
 		enterpriseSalaryArrow.setOnClickListener(this);
 		enterpriseExperienceText.setOnClickListener(this);
 		enterpriseExperienceArrow.setOnClickListener(this);
 		enterpriseTimeLayout.setOnClickListener(this);
 		enterpriseSexLayout.setOnClickListener(this);
 		enterpriseEducationLayout.setOnClickListener(this);
 		englishLevelLayout.setOnClickListener(this);
 		jobCategoryLayout.setOnClickListener(this);
 		enterpriseAge1Text.setOnClickListener(this);
 		enterpriseAge2Text.setOnClickListener(this);
 		enterpriseMoveLayout.setOnClickListener(this);
 		enterpriseSearchText.setOnClickListener(this);

    // The order of this list fixes the page indices: 0 is the job-seeker page and 1 is the
    // employer page, which showRoleTab and PageChangeListener both rely on.
    pages = new ArrayList<View>();
    pages.add(view_Layout1);
    pages.add(view_Layout2);

 		// Minimal adapter over the fixed pages list. instantiateItem adds the cached view and
 		// returns that view as the page key, which is why isViewFromObject can compare by
 		// identity.
 		PagerAdapter pagerAdapter = new PagerAdapter() {

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public int getCount() {
        return pages.size();
      }

      @Override
      public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
      }

      @Override
      public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
      }
    };
 		// The change listener is added after this first setCurrentItem, so that call reports
 		// nothing to it; showRoleTab in onCreate then sets the real starting page.
 		pager.setAdapter(pagerAdapter);
 		pager.setCurrentItem(0);

 		pager.addOnPageChangeListener(new PageChangeListener());

    // This grid sits on the job-seeker page, but the tapped index is looked up in hotPositions or
    // hotResumes by jobSeekerTab. The keyword found there opens a position or resume search as its
    // search_title.
    positionGrid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent ;
        if (jobSeekerTab) {
          intent = new Intent(AdvancedSearch.this, PositionSearchActivity.class);
          intent.putExtra("search_title", hotPositions.get(position).getSkeyword());
        } else {
          intent = new Intent(AdvancedSearch.this, ResumeSearchActivity.class);
          intent.putExtra("search_title", hotResumes.get(position).getSkeyword());
        }
        startActivity(intent);
      }
    });

		// The assignment inside the call keeps a reference to the initial adapter while installing
		// it in the grid.
		positionsGrid.setAdapter(positionsGridAdapter = new AdvancedSearchAdapter(this));
    // Always opens a resume search. The keyword is read from the adapter's own item list rather
    // than from the hotResumes field.
    positionGrid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("key",hotResumeAdapter.getItems().get(position).getSkeyword());
        Intent intent = new Intent(AdvancedSearch.this, ResumeSearchActivity.class);
        intent.putExtra("search_title", hotResumeAdapter.getItems().get(position).getSkeyword());
        startActivity(intent);
      }
    });

    // Clearing first means that repeated initViews2 calls, including from a second instance
    // sharing the static list, refill the list instead of appending duplicate ages.
    ageOptions.clear();
    ageOptions.add(0, "不限");
    for (int i = 16; i <= 65; i++) {
      ageOptions.add(i + "");
    }
	}

  /**
   * Opens a single-column picker over ageOptions, where the selected index maps straight into the
   * list: index 0 gives "不限", index 1 gives "16" and index 50 gives "65". Whichever of age1Flag
   * and age2Flag is "y" receives the value, and its label is updated to match.
   */
  public final void showAgeDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (age1Flag.equals("y")) {
              age1Value = ageOptions.get(options1);
              enterpriseAge1Text.setText(age1Value);
            }
            if (age2Flag.equals("y")) {
              age2Value = ageOptions.get(options1);
              enterpriseAge2Text.setText(age2Value);
            }
          }
        });
    // Every picker method in this class repeats this same styling block, so a change to picker
    // style has to be made in each copy.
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
    OptionsPickerView optionpicker = builder.build();
    // The list is shown as is, so picker indices match ageOptions indices directly.
    optionpicker.setPicker(ageOptions);
    optionpicker.show();
  }

  /**
   * On the job-seeker page, the option names come from educationOptions; on the employer page they
   * come from enterpriseEducationOptions. The callback uses the same jobSeekerTab test to pick the
   * list it indexes, so the confirmed index is read from the list whose names were shown.
   */
  public final void showEducationDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (jobSeekerTab) {
              educationValue = educationOptions.get(options1).getValues();
              educationName = educationOptions.get(options1).getName();
              educationText.setText(educationOptions.get(options1).getName());
            } else {
              educationValue2 = enterpriseEducationOptions.get(options1).getValues();
              educationName2 = enterpriseEducationOptions.get(options1).getName();
              enterpriseEducationText.setText(enterpriseEducationOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();
    // Names are copied in list order, so picker index i corresponds to option i of the chosen
    // list.
    List<String> options = new ArrayList<>();
    if (jobSeekerTab) {
      for (int i = 0; i < educationOptions.size(); i++) {
        options.add(educationOptions.get(i).getName());
      }
    } else {
      for (int i = 0; i < enterpriseEducationOptions.size(); i++) {
        options.add(enterpriseEducationOptions.get(i).getName());
      }
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Employer-only picker: the value goes to englishValue and the name to the English level label,
   * whatever jobSeekerTab holds.
   */
  public final void showEnglishDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            englishValue = englishOptions.get(options1).getValues();
            englishLevelText.setText(englishOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();
    List<String> options = new ArrayList<String>();
    for (int i = 0; i < englishOptions.size(); i++) {
      options.add(englishOptions.get(i).getName());
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Both pages draw from jobNatureOptions. jobSeekerTab only decides whether positionTypeValue
   * with its label or positionTypeValue2 with the job category label receives the pick.
   */
  public final void showJobCategoryDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (jobSeekerTab) {
              positionTypeValue = jobNatureOptions.get(options1).getValues();
              positionTypeText.setText(jobNatureOptions.get(options1).getName());
            } else {
              positionTypeValue2 = jobNatureOptions.get(options1).getValues();
              jobCategoryText.setText(jobNatureOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();

    List<String> options = new ArrayList<>();
    for (int i = 0; i < jobNatureOptions.size(); i++) {
      options.add(jobNatureOptions.get(i).getName());
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Both pages share salaryOptions. The value that is sent comes from getMedals, while the label
   * and salaryName or salaryName2 take getName.
   */
  public final void showSalaryDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (jobSeekerTab) {
              salaryName = salaryOptions.get(options1).getName();
              salaryValue = salaryOptions.get(options1).getMedals();
              salaryText.setText(salaryOptions.get(options1).getName());
            } else {
              salaryName2 = salaryOptions.get(options1).getName();
              salaryValue2 = salaryOptions.get(options1).getMedals();
              enterpriseSalaryText.setText(salaryOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();
    List<String> options = new ArrayList<>();
    for (int i = 0; i < salaryOptions.size(); i++) {
      options.add(salaryOptions.get(i).getName());
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Shared sexOptions list; writes sexValue or sexValue2 according to jobSeekerTab. Only the value
   * and the label change, because no name field is kept for sex.
   */
  public final void showSexDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (jobSeekerTab) {
              sexValue = sexOptions.get(options1).getValues();
              sexText.setText(sexOptions.get(options1).getName());
            } else {
              sexValue2 = sexOptions.get(options1).getValues();
              enterpriseSexText.setText(sexOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();
    List<String> options = new ArrayList<String>();
    for (int i = 0; i < sexOptions.size(); i++) {
      options.add(sexOptions.get(i).getName());
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Shared timeOptions list. Until a pick is made, the job-seeker search sends the default "365"
   * and the employer search an empty string.
   */
  public final void showTimeDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (jobSeekerTab) {
              timeValue = timeOptions.get(options1).getValues();
              timeText.setText(timeOptions.get(options1).getName());
            } else {
              timeValue2 = timeOptions.get(options1).getValues();
              enterpriseTimeText.setText(timeOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();
    List<String> options = new ArrayList<String>();
    for (int i = 0; i < timeOptions.size(); i++) {
      options.add(timeOptions.get(i).getName());
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Like the education picker, each page has its own list: experienceOptions for job seekers and
   * enterpriseExperienceOptions, loaded by a different store call, for employers. Both the value
   * and the name are kept for the search extras.
   */
  public final void showExperienceDialog() {
    OptionsPickerView.Builder builder = new OptionsPickerView.Builder(
        this, new OptionsPickerView.OnOptionsSelectListener() {
          @Override
          public void onOptionsSelect(int options1,int options2,int options3, View v) {
            if (jobSeekerTab) {
              experienceValue = experienceOptions.get(options1).getValues();
              experienceName = experienceOptions.get(options1).getName();
              experienceText.setText(experienceOptions.get(options1).getName());
            } else {
              experienceValue2 = enterpriseExperienceOptions.get(options1).getValues();
              experienceName2 = enterpriseExperienceOptions.get(options1).getName();
              enterpriseExperienceText.setText(enterpriseExperienceOptions.get(options1).getName());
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
    OptionsPickerView optionpicker = builder.build();
    List<String> options = new ArrayList<String>();
    if (jobSeekerTab) {
      for (int i = 0; i < experienceOptions.size(); i++) {
        options.add(experienceOptions.get(i).getName());
      }
    } else {
      for (int i = 0; i < enterpriseExperienceOptions.size(); i++) {
        options.add(enterpriseExperienceOptions.get(i).getName());
      }
    }
    optionpicker.setPicker(options);
    optionpicker.show();
  }

  /**
   * Dims both tab labels and hides both arrows, then highlights one tab. Tab 1 selects page 0 and
   * sets jobSeekerTab true; tab 2 selects page 1 and sets it false. Any other value leaves both
   * tabs dimmed and the flag and page unchanged. Tab clicks, swipes and onCreate all come through
   * here, which keeps the flag in step with the page.
   */
  public final void showRoleTab(int tab) {
    jobTabText.setTextColor(getResources().getColor(
        R.color.common_white_fullytranss));
    recruitmentTabText.setTextColor(getResources().getColor(
        R.color.common_white_fullytranss));

    jobTabArrow.setVisibility(View.INVISIBLE);
    recruitmentTabArrow.setVisibility(View.INVISIBLE);
    switch (tab) {
      case 1:
        jobSeekerTab = true;
        // Setting the page here can fire onPageSelected, which calls back into this method with
        // the same tab number.
        pager.setCurrentItem(0);

        jobTabText.setTextColor(getResources().getColor(
            R.color.common_white));
        jobTabArrow.setVisibility(View.VISIBLE);
        break;
      case 2:
        jobSeekerTab = false;
        pager.setCurrentItem(1);

        recruitmentTabText.setTextColor(getResources().getColor(
            R.color.common_white));
        recruitmentTabArrow.setVisibility(View.VISIBLE);
        break;
    }
  }

	/**
	 * Switches the browse grid on the job-seeker page between position categories (1), industries
	 * (2) and regions (3). It swaps in the matching adapter, underline, text colour and click
	 * listener together. The adapters are built in dataHandler on code 101, so they are null until
	 * that message arrives; any other tab value only clears the highlights.
	 */
	public final void showPositionTab(int tab) {
    // Background resource 0 clears the underline from all three browse tabs before the chosen tab
    // gets it back.
    positionLayout.setBackgroundResource(0);
    industrysLayout.setBackgroundResource(0);
    addressLayout.setBackgroundResource(0);

    positionText.setTextColor(getResources().getColor(
        R.color.common_three));
    industrysText.setTextColor(getResources().getColor(
        R.color.common_three));
    addressText.setTextColor(getResources().getColor(
        R.color.common_three));

    switch (tab) {
      case 1:
        positionsGrid.setAdapter(positionAdapter);
        positionLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
        positionText.setTextColor(getResources().getColor(
            R.color.common_tone));
        // Each click listener indexes the list its adapter was built from, so the adapter and the
        // listener have to be replaced together.
        positionsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AdvancedSearch.this,PositionSearchActivity.class);
            // A category tap opens a position search filtered only by this category value, with no
            // keyword.
            intent.putExtra("position", positionOptions.get(position).getJpm2());
            startActivity(intent);
          }
        });
        break;
      case 2:
        positionsGrid.setAdapter(industryAdapter);
        industrysLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
        industrysText.setTextColor(getResources().getColor(
            R.color.common_tone));
        positionsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AdvancedSearch.this,PositionSearchActivity.class);
            // An industry tap opens a position search filtered by this industry number.
            intent.putExtra("industry", industryOptions.get(position).getInumber());
            startActivity(intent);
          }
        });
        break;
      case 3:
        positionsGrid.setAdapter(regionAdapter);
        addressLayout.setBackgroundResource(R.drawable.common_theme_bottom_line);
        addressText.setTextColor(getResources().getColor(
            R.color.common_tone));
        positionsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(AdvancedSearch.this,PositionSearchActivity.class);
            // A region tap sends getPm2 as place and getPssf as placeAddress, the same two extras
            // the job-seeker search button sends.
            intent.putExtra("place",  regionOptions.get(position).getPm2());
            intent.putExtra("placeAddress", regionOptions.get(position).getPssf());
            startActivity(intent);
          }
        });
        break;
      default:
        break;
    }
  }

	// pager改变监听
	public class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Converts the page index into a tab number, page 0 to tab 1 and anything else to tab
			// 2, so a swipe updates the header and jobSeekerTab exactly as a tab tap would.
			currentPage = position;
			Log.i("currIndex", currentPage + "");
			showRoleTab(currentPage == 0? 1 : 2);
		}
	}
	
	/**
	 * Routes results from the child chooser screens by request code: 1 job-seeker city, 5
	 * industry, 6 job-seeker position, 8 employer position, 9 employer city. Only a null Intent is
	 * skipped, and resultCode is not checked, so any returned data is applied.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1: {
			if (data != null) {
        String city = data.getExtras().getString("city");
        cityId = data.getExtras().getString("cityId");
        // The chosen city list is kept so the next launch of the city chooser can receive it under
        // the city_list extra.
        workplaceCities = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
        workplaceText.setText(city);
        // Code 1 also overwrites workplaceName2, so the job-seeker city becomes the placeAddress
        // of either search until an employer city is picked.
        workplaceName2 = city;
      }
			break;
		}
		case 5: {
			if (data != null) {
		        String industry = data.getExtras().getString("industry");
		        // industryId is what the search sends; the label only shows the name returned
		        // alongside it.
		        industryId = data.getExtras().getString("industryid");
		        industryText.setText(industry);
				Log.v("result", data.getExtras().getString("industryid"));
			}
			break;
		}
		case 6: {
			if (data != null) {
				String position = data.getExtras().getString("position");
				positionId=data.getExtras().getString("positionId");
				// Kept so the next tap on the position classify row can hand the previous
				// selection back to the chooser.
				positionList= (ArrayList<PositionInfo>) data.getSerializableExtra("position_list");
				positionClassifyText.setText(position);
				Log.v("result", position);
			}
			break;
		}
		case 8:
			if (data != null) {
				String position2 = data.getExtras().getString("position");
				// Code 8 keeps no selection list, so the employer position chooser always opens
				// without one.
				positionId2=data.getExtras().getString("positionId");
				operatingPostText.setText(position2);
				Log.v("result", position2);
			}
			break;
		case 9:
			if (data != null) {
				String city2 = data.getExtras().getString("city");
				workplaceName2 = city2;
				cityId2 = data.getExtras().getString("cityId");
				// Kept separately from workplaceCities, so each page's city chooser gets back only
				// its own earlier selection.
				workplaceCities2= (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
				enterpriseWorkplaceText.setText(workplaceName2);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Dispatches on view id. Rows backed by option lists open their picker only when the list has
	 * loaded. Chooser rows start a child screen with a request code that onActivityResult matches.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
    // The flag is true while the employer block is hidden. A tap shows the block and swaps in the
    // collapse icon and text; the next tap reverses all three.
    case R.id.search_moves_ll:
      if (enterpriseMoreExpanded) {
        enterpriseMoreLayout.setVisibility(View.VISIBLE);
        enterpriseMoveArrow.setImageResource(R.drawable.common_packup);
        enterpriseMoveText.setText("收起条件");
        enterpriseMoreExpanded = false;
      } else {
        enterpriseMoreLayout.setVisibility(View.GONE);
        enterpriseMoveArrow.setImageResource(R.drawable.common_moveadd);
        enterpriseMoveText.setText("更多条件");
        enterpriseMoreExpanded = true;
      }
      break;
		case R.id.search_return_ll:
			AdvancedSearch.this.finish();
			break;
		case R.id.search_move_ll:
			if (moreExpanded) {
				moreLayout.setVisibility(View.VISIBLE);
				moveArrow.setImageResource(R.drawable.common_packup);
				moveText.setText("收起条件");
				moreExpanded = false;
			} else {
				moreLayout.setVisibility(View.GONE);
				moveArrow.setImageResource(R.drawable.common_moveadd);
				moveText.setText("更多条件");
				moreExpanded = true;
			}
			break;
		case R.id.search_job_ll:
			showRoleTab(1);
			break;
		case R.id.search_recruitment_ll:
			showRoleTab(2);
			break;
		case R.id.search_position_classify_ll:
			// Passes the previous position selection under the city_list key, the same key the
			// city chooser uses, so the chooser can receive it.
			Intent intent = new Intent(AdvancedSearch.this,RegisterJopseekerPositionActivity.class);
			if (positionList != null && positionList.size() != 0) {
				intent.putExtra("city_list", positionList);
		    }
			startActivityForResult(intent, 6);
			break;
		case R.id.search_workplace_ll:
			Intent cityIntent = new Intent(AdvancedSearch.this,
					SelectCityActivity.class);
			if (workplaceCities != null && workplaceCities.size() != 0) {
		        	cityIntent.putExtra("city_list", workplaceCities);
		    }
			startActivityForResult(cityIntent, 1);
			break;
		case R.id.search_salary_ll:
			// The null and empty check keeps a tap made before loadOptionsTask finishes from
			// opening a picker with no options.
			if (salaryOptions != null && !salaryOptions.isEmpty()) {
				showSalaryDialog();
			}
			break;
		case R.id.search_education_ll:
			if (educationOptions != null && !educationOptions.isEmpty()) {
				showEducationDialog();
			}
			break;
		case R.id.search_industry_ll:
			Intent industryIntent = new Intent(AdvancedSearch.this,
					SelectIndustryActivitys.class);
			startActivityForResult(industryIntent, 5);
			break;
		case R.id.search_time_horizon_ll:
			if (timeOptions != null && !timeOptions.isEmpty()) {
				showTimeDialog();
			}
			break;
		case R.id.search_position_type_ll:
			if (jobNatureOptions != null && !jobNatureOptions.isEmpty()) {
				showJobCategoryDialog();
			}
			break;
		case R.id.search_work_experience_ll:
			if (experienceOptions != null && !experienceOptions.isEmpty()) {
				showExperienceDialog();
			}
			break;
		case R.id.search_sex_ll:
			if (sexOptions != null && !sexOptions.isEmpty()) {
				showSexDialog();
			}
			break;
		case R.id.search_search_tv:
			// The job-seeker search needs a non-empty trimmed keyword; without one it only shows a
			// toast and stays on this screen.
			keyword = keywordEdit.getText().toString().trim();
			if (keyword.equals("")) {
				ToastUtil.show(AdvancedSearch.this,
						"请输入关键字");
			} else {
				Log.i("salarySelect", salaryValue);
				Intent searchIntent = new Intent(AdvancedSearch.this,
						PositionSearchActivity.class);
				searchIntent.putExtra("search_title", keyword);
				searchIntent.putExtra("position",positionId);
                // An empty cityId falls back to the session city id at the moment of the search.
                if (cityId.equals("")) {
                	searchIntent.putExtra("place",AppSession.cityId);
                }else{
                	searchIntent.putExtra("place",cityId);
                }
				// These keys are the contract with PositionSearchActivity, so a key renamed here
				// has to change there too.
				searchIntent.putExtra("salary",salaryValue);
				searchIntent.putExtra("salaryName",salaryName);
				searchIntent.putExtra("education",educationValue);
				searchIntent.putExtra("educationName",educationName);
				searchIntent.putExtra("industry",industryId);
				searchIntent.putExtra("time",timeValue);
				searchIntent.putExtra("positiontype",positionTypeValue);
				searchIntent.putExtra("workexperienc",experienceValue);
				searchIntent.putExtra("workexperiencName",experienceName);
				searchIntent.putExtra("sex",sexValue);
        searchIntent.putExtra("placeAddress", workplaceName2);

				AdvancedSearch.this.startActivity(searchIntent);
			}
			break;
    // The employer search has no keyword check, so an empty keyword is sent as an empty
    // search_title. It also sends the three toggle flags and uses different name keys
    // (selectSalaryName, selecteducationName, selectworkexperienc) from the job-seeker search.
    case R.id.search_searchs_tv:
      enterpriseKeyword = enterpriseKeywordEdit.getText().toString().trim();
      Intent resumeSearchIntent = new Intent(AdvancedSearch.this,
          ResumeSearchActivity.class);
      resumeSearchIntent.putExtra("search_title", enterpriseKeyword);
      resumeSearchIntent.putExtra("position",positionId2);
      // Unlike the job-seeker search, an empty cityId2 is sent as is, with no session fallback.
      resumeSearchIntent.putExtra("place",cityId2);
      resumeSearchIntent.putExtra("placeAddress", workplaceName2);
      resumeSearchIntent.putExtra("salary",salaryValue2);
      resumeSearchIntent.putExtra("selectSalaryName",salaryName2);
      resumeSearchIntent.putExtra("education",educationValue2);
      resumeSearchIntent.putExtra("selecteducationName",educationName2);
      resumeSearchIntent.putExtra("time",timeValue2);
      resumeSearchIntent.putExtra("positiontype",positionTypeValue2);
      resumeSearchIntent.putExtra("workexperienc",experienceValue2);
      resumeSearchIntent.putExtra("selectworkexperienc",experienceName2);
      resumeSearchIntent.putExtra("sex",sexValue2);
      resumeSearchIntent.putExtra("english",englishValue);
      resumeSearchIntent.putExtra("age1",age1Value);
      resumeSearchIntent.putExtra("age2",age2Value);
      resumeSearchIntent.putExtra("isWorkplaces", workplaceFlag);
      resumeSearchIntent.putExtra("isSalary",salaryFlag);
      resumeSearchIntent.putExtra("isExperience",experienceFlag);

      AdvancedSearch.this.startActivity(resumeSearchIntent);
      break;
		// These three rows switch the browse grid: showPositionTab takes 1 for positions, 2 for
		// industries and 3 for regions.
		case R.id.search_address_ll:
      showPositionTab(3);
			break;
    case R.id.search_industrys_ll:
      showPositionTab(2);
      break;
    case R.id.search_position_ll:
      showPositionTab(1);
      break;

    case R.id.search_operating_post_ll:
      Intent postIntent = new Intent(AdvancedSearch.this, RegisterJopseekerPositionActivity.class);
      startActivityForResult(postIntent, 8);
      break;
    // Each tap toggles workplaceFlag. The select image shows while the flag is false and the
    // noselect image after it returns to true.
    case R.id.search_workplaces_iv:
      if (workplaceFlag) {
        enterpriseWorkplaceArrow.setImageResource(R.drawable.common_select);
        workplaceFlag = false;
      } else {
        enterpriseWorkplaceArrow.setImageResource(R.drawable.common_noselect);
        workplaceFlag = true;
      }
      break;
    case R.id.search_workplaces_tv:
      Intent enterpriseCityIntent = new Intent(AdvancedSearch.this, SelectCityActivity.class);
      // Passes the employer page's earlier city selection, not the job-seeker one, for the chooser
      // to receive.
      if (workplaceCities2 != null && workplaceCities2.size() != 0) {
        enterpriseCityIntent.putExtra("city_list", workplaceCities2);
      }
      startActivityForResult(enterpriseCityIntent, 9);
      break;
    case R.id.search_salarys_iv:
      if (salaryFlag) {
        enterpriseSalaryArrow.setImageResource(R.drawable.common_select);
        salaryFlag = false;
      } else {
        enterpriseSalaryArrow.setImageResource(R.drawable.common_noselect);
        salaryFlag = true;
      }
      break;
    case R.id.search_salarys_tv:
      if (salaryOptions != null && !salaryOptions.isEmpty()) {
        showSalaryDialog();
      }
      break;
    case R.id.search_work_experiences_iv:
      if (experienceFlag) {
        enterpriseExperienceArrow.setImageResource(R.drawable.common_select);
        experienceFlag = false;
      } else {
        enterpriseExperienceArrow.setImageResource(R.drawable.common_noselect);
        experienceFlag = true;
      }
      break;
    case R.id.search_work_experiences_tv:
    case R.id.search_work_experiences_tvs:
      // The guard checks experienceOptions, while showExperienceDialog lists
      // enterpriseExperienceOptions whenever the employer page is showing.
      if (experienceOptions != null && !experienceOptions.isEmpty()) {
        showExperienceDialog();
      }
      break;
    case R.id.search_time_horizons_ll:
      if (timeOptions != null && !timeOptions.isEmpty()) {
        showTimeDialog();
      }
      break;
    case R.id.search_sexs_ll:
      if (sexOptions != null && !sexOptions.isEmpty()) {
        showSexDialog();
      }
      break;
    case R.id.search_educations_ll:
      if (educationOptions != null && !educationOptions.isEmpty()) {
        showEducationDialog();
      }
      break;
    case R.id.search_english_level_ll:
      if (englishOptions != null && !englishOptions.isEmpty()) {
        showEnglishDialog();
      }
      break;
    case R.id.search_job_category_ll:
      if (jobNatureOptions != null && !jobNatureOptions.isEmpty()) {
        showJobCategoryDialog();
      }
      break;
    // Marks which age label was tapped before opening the shared picker. Clearing the other flag
    // keeps one pick from writing both labels.
    case R.id.search_age1_tv:
      age1Flag = "y";
      age2Flag = "";
      if (ageOptions != null && !ageOptions.isEmpty()) {
        showAgeDialog();
      }
      break;
    case R.id.search_age2_tv:
      age1Flag = "";
      age2Flag = "y";
      if (ageOptions != null && !ageOptions.isEmpty()) {
        showAgeDialog();
      }
      break;
		default:
			break;
		}
	}

  /**
   * The loaders send these message codes: 1 and 2 from the option loaders, 100 when offline, 101
   * and 102 from the position loader, and 3 and 4 from the hot loader. dataHandler has cases only
   * for 101 and 3, so every other code reaches default and does nothing.
   */
  private static final int ON_GOING = 1;
  private static final int ON_FAIL = 2;
  /**
   * Created during activity construction on the main thread, so the no-argument Handler binds to
   * the main looper and handleMessage runs on the UI thread, where the views are updated.
   */
  public Handler dataHandler = new Handler() {
    @Override
    public void handleMessage(Message msg){
      switch (msg.what) {
        // Code 101 arrives only after all three browse lists loaded non-empty. The adapters are
        // built from those fields, and tab 1 is shown to install the first of them.
        case LOAD_POSITIONS_ON_GOING :
          positionAdapter = new AccordingToPositionAdapter(AdvancedSearch.this, positionOptions);
          industryAdapter = new IndustrySearchAdapter(AdvancedSearch.this, industryOptions);
          regionAdapter = new RegionAdapter(AdvancedSearch.this, regionOptions);

          showPositionTab(1);
          break;

        case 3:
          // Code 3 means both hot lists loaded non-empty, and each grid gets its own adapter.
          // Until then, neither grid has an adapter.
          hotPositionAdapter = new HotResumeAdapter(AdvancedSearch.this, hotPositions);
          positionGrid1.setAdapter(hotPositionAdapter);

          hotResumeAdapter = new HotResumeAdapter(AdvancedSearch.this, hotResumes);
          positionGrid2.setAdapter(hotResumeAdapter);
          break;
        default :
          break;
      }
    }
  };

  /**
   * Runs on a worker thread and replaces the picker lists one at a time. If a call throws, lists
   * assigned before it keep their new values and later ones keep what they held. Afterwards it
   * sends 2 when either education list is null or empty and 1 otherwise, and also sends 1 after an
   * exception.
   */
  public Runnable loadOptionsTask = new Runnable() {
    @Override
    public void run() {
      try {
        salaryOptions = optionStore.getSalaryOptions("月薪要求");
        educationOptions = optionStore.getPositionOptions("学历要求");
        enterpriseEducationOptions = optionStore.getPositionOptions("学历要求2");
        timeOptions = optionStore.getPositionOptions("时间范围");
        positionTypeOptions = optionStore.getPositionOptions("职位类型");
        experienceOptions = optionStore.getPositionOptions("工作经验");
        // The employer experience list comes from getResumeOptions2, while the job-seeker list
        // comes from getPositionOptions under the same title.
        enterpriseExperienceOptions = optionStore.getResumeOptions2("工作经验");
        sexOptions = optionStore.getPositionOptions("性别要求");

        // A null result from the store is caught here; it still replaces the field, and the null
        // checks in onClick then keep that picker from opening.
        if (enterpriseEducationOptions == null || enterpriseEducationOptions.isEmpty()
            || educationOptions == null || educationOptions.isEmpty()) {
          dataHandler.sendEmptyMessage(ON_FAIL);
        } else {
          dataHandler.sendEmptyMessage(ON_GOING);
        }
      } catch (Exception e) {
        Log.v("获取职位选项-通用", e.toString());
        dataHandler.sendEmptyMessage(ON_GOING);
      }
    }
  };

  /**
   * Title passed to the option store for the job-nature list that both pages use.
   */
  private static final String PROPERTY_TITLE = "工作性质";
  /**
   * Loads the shared job-nature list and the English level list. The message code it sends depends
   * on enterpriseEducationOptions, which loadOptionsTask fills.
   */
  public Runnable loadNatureTask = new Runnable() {
    @Override
    public void run() {
      try {
        jobNatureOptions = optionStore.getResumeOptions2(PROPERTY_TITLE);
        englishOptions = optionStore.getResumeOptions2("英文水平");

        if (enterpriseEducationOptions == null || enterpriseEducationOptions.isEmpty()) {
          dataHandler.sendEmptyMessage(ON_FAIL);
        } else {
          dataHandler.sendEmptyMessage(ON_GOING);
        }
      } catch (Exception e) {
        Log.v("获取职位选项-通用", e.toString());
        dataHandler.sendEmptyMessage(ON_GOING);
      }
    }
  };

  private static final int NO_NETWORK = 100;
  private static final int LOAD_POSITIONS_ON_GOING = 101;
  private static final int LOAD_POSITIONS_FAILED = 102;
  /**
   * Checks connectivity first and sends 100 without loading anything when offline. Otherwise it
   * fetches position categories, industries and regions, and sends 101 only if all three are
   * non-null and non-empty. An empty list or an exception sends 102, and the grid keeps its
   * initial adapter.
   */
  public Runnable loadPositionsTask = new Runnable() {
    @Override
    public void run() {
      try {
        if (NetUtils.isNetworkAvailable(AdvancedSearch.this)) {
          positionOptions = dataApi.getPositionCategories();
          industryOptions = dataApi.getIndustries("业务领域");
          regionOptions = dataApi.getRegions();

          // All three lists must load, because dataHandler builds all three browse adapters at
          // once on 101.
          if (positionOptions == null || positionOptions.isEmpty()
              || industryOptions == null || industryOptions.isEmpty()
              || regionOptions == null || regionOptions.isEmpty()) {
            dataHandler.sendEmptyMessage(LOAD_POSITIONS_FAILED);
          } else {
            dataHandler.sendEmptyMessage(LOAD_POSITIONS_ON_GOING);
          }
        } else {
          dataHandler.sendEmptyMessage(NO_NETWORK);
        }
      } catch (Exception e) {
        Log.v("获取按职位", e.toString());
        dataHandler.sendEmptyMessage(LOAD_POSITIONS_FAILED);
      }
    }
  };

  /**
   * Fetches two hot-keyword lists with the same count argument of 80 and different type titles:
   * the first feeds the job-seeker grid, the second the employer grid. Code 3 requires both to be
   * non-empty, so one empty list leaves both grids without adapters.
   */
  public Runnable loadHotTask = new Runnable() {
    // Declared inside the runnable and used only here; its value of 4 matches no dataHandler case.
    private static final int LOAD_HOT_FAIL = 4;
    @Override
    public void run() {
      try {
        if (NetUtils.isNetworkAvailable(AdvancedSearch.this)) {
          hotPositions = dataApi.getHotResumes(80, "求职");
          hotResumes = dataApi.getHotResumes(80, "招聘");

          if (hotPositions == null || hotPositions.isEmpty()
              || hotResumes == null || hotResumes.isEmpty()) {
            dataHandler.sendEmptyMessage(LOAD_HOT_FAIL);
          } else {
            dataHandler.sendEmptyMessage(3);
          }
        } else {
          dataHandler.sendEmptyMessage(NO_NETWORK);
        }
      } catch (Exception e) {
        Log.v("获取热门职位", e.toString());
        dataHandler.sendEmptyMessage(LOAD_HOT_FAIL);
      }
    }
  };
}
