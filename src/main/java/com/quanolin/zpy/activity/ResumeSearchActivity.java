/*
 * Shows a paged resume search list whose filters come from Intent extras and can be changed
 * through a city picker and three right-drawer option lists (salary, experience, education).
 * onCreate reads the filters, wires the views, starts a background thread for the option lists,
 * then calls refreshList. Each list load runs loadResultsTask on a new thread, which calls the
 * search API with the current filter fields and posts the outcome to messageHandler. On the main
 * thread, messageHandler updates the adapter, the footers and the refreshing flag. Every list
 * message carries loadGeneration, so results from a load that a later refresh replaced are
 * dropped.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.AppSession;
import app.adapter.PersonnelSearchAdapter;
import app.adapter.ScreenCommonAdapter;
import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.PersonnelSearchInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ResumeSearchActivity extends PopupMenuActivity implements View.OnClickListener {
    public DrawerLayout drawer;
    public TitleView titleView;
    public TextView searchInput;
    public LinearLayout addressLayout;
    public TextView addressText;
    public LinearLayout monthlySalaryLayout;
    public TextView monthlySalaryText;
    public LinearLayout experienceLayout;
    public TextView experienceText;
    public LinearLayout educationLayout;
    public TextView educationText;
    public SwipeRefreshLayout refreshLayout;
    public ListView resultListView;
    public LinearLayout rightCloseLayout;
    public TextView rightTitleText;
    public ListView rightListView;
    /**
     * Filled by loadOptionsTask on a background thread by reassigning the whole list;
     * messageHandler case 1 copies names in the same order, so drawer row i always matches
     * options.get(i) in the item listeners.
     */
    public List<RegisterOptionSalaryInfo> salaryOptions = new ArrayList<RegisterOptionSalaryInfo>();
    public List<RegisterOptionCommonInfo> educationOptions = new ArrayList<RegisterOptionCommonInfo>();
    public List<RegisterOptionCommonInfo> experienceOptions = new ArrayList<RegisterOptionCommonInfo>();
    public List<PersonnelSearchInfo> resultList = new ArrayList<PersonnelSearchInfo>();
    public PersonnelSearchAdapter resumeAdapter;
    public ScreenCommonAdapter salaryAdapter;
    public ScreenCommonAdapter experienceAdapter;
    public ScreenCommonAdapter educationAdapter;
    public View loadingFooter;
    public View endFooter;
    /**
     * Adapter position of the bottom visible row, kept by onScroll and compared with the last item
     * index to decide when to fetch the next page.
     */
    public int lastVisibleItem;
    /**
     * Set by message 104 when a page came back shorter than pageSize; blocks further scroll loads
     * until refreshList clears it.
     */
    public boolean endReached;
    /**
     * True while a list load is in flight; set before each load and cleared by messages 100, 101
     * and 102, so scroll and swipe do not start overlapping loads.
     */
    public boolean refreshing;
    /**
     * One-based page number sent to the API; it advances only when a full page arrives and goes
     * back to 1 in refreshList.
     */
    public int pageIndex = 1;
    /**
     * Volatile because loader threads read it; only refreshList increments it, and every list
     * message carries it in arg1.
     */
    private volatile int loadGeneration; // 当前列表加载批次
    /**
     * A page with fewer rows than this marks the end of the results.
     */
    public int pageSize = 8;
    public String searchTitle = "";
    public RecruitApi2 dataService;
    public RecruitApi resumeService;
    public List<String> salaryNames;
    public List<String> experienceNames;
    public List<String> educationNames;
    /**
     * Search parameters passed as-is to searchResumes; each starts as the matching Intent extra,
     * or "" when that extra is absent.
     */
    public String physical="";
    public String industry="";
    public String placeAddress="";
    public String position = "";
    public String placeId = "";
    public String salary = "";
    /**
     * Display labels for the filter bars, separate from the codes sent to the API.
     */
    public String selectedSalaryName = "";
    public String education = "" ;
    /**
     * Once the user picks an education row, onClick stops deriving the highlighted row from the
     * education code.
     */
    public boolean educationSelected = false;
    public String selectedEducationName = "";
    public String time = "";
    public String positionType = "";
    public String jobKindTo = "";
    public String moneyUp = "";
    public String workExperience = "";
    public String selectedWorkExperience = "";
    /**
     * Returned by SelectCityActivity and handed back to it on the next launch as "city_list".
     */
    public ArrayList<CityInfo> cityList;
    public String sex = "";
    public String english = "";
    public String ageMin = "";
    public String ageMax = "";
    /**
     * Sent to the API as "0" when true and "Y" when false.
     */
    public boolean isWorkplaces;
    public boolean isSalary;
    public boolean isExperience;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_search);
        dataService = new RecruitApi2();
        resumeService = new RecruitApi();
        // Each extra falls back to "", so the later equals("") checks and the API call never see
        // null.
        searchTitle = null != getIntent().getStringExtra("search_title")?getIntent().getStringExtra("search_title"):"";
        physical = null != getIntent().getStringExtra("phy")?getIntent().getStringExtra("phy"):"";
        industry = null != getIntent().getStringExtra("Industry")?getIntent().getStringExtra("Industry"):"";
        placeAddress = null != getIntent().getStringExtra("placeAddress")?getIntent().getStringExtra("placeAddress"):"";
        position = null != getIntent().getStringExtra("position")?getIntent().getStringExtra("position"):"";
        placeId = null != getIntent().getStringExtra("place")?getIntent().getStringExtra("place"):"";
        String enterpriseSelect_place = null != getIntent().getStringExtra("enterpriseSelect_place")?getIntent().getStringExtra("enterpriseSelect_place"):"";
        salary = null != getIntent().getStringExtra("salary")?getIntent().getStringExtra("salary"):"";
        selectedSalaryName = null != getIntent().getStringExtra("selectSalaryName")?getIntent().getStringExtra("selectSalaryName"):"";
        education = null != getIntent().getStringExtra("education")?getIntent().getStringExtra("education"):"";
        selectedEducationName = null != getIntent().getStringExtra("selecteducationName")?getIntent().getStringExtra("selecteducationName"):"";
        time = null != getIntent().getStringExtra("time")?getIntent().getStringExtra("time"):"";
        positionType = null != getIntent().getStringExtra("positiontype")?getIntent().getStringExtra("positiontype"):"";
        jobKindTo = null != getIntent().getStringExtra("jobkindto")?getIntent().getStringExtra("jobkindto"):"";
        moneyUp = null != getIntent().getStringExtra("moneyUp")?getIntent().getStringExtra("moneyUp"):"";
        workExperience = null != getIntent().getStringExtra("workexperienc")?getIntent().getStringExtra("workexperienc"):"";
        selectedWorkExperience = null != getIntent().getStringExtra("selectworkexperienc")?getIntent().getStringExtra("selectworkexperienc"):"";
        sex = null != getIntent().getStringExtra("sex")?getIntent().getStringExtra("sex"):"";
        english = null != getIntent().getStringExtra("english")?getIntent().getStringExtra("english"):"";
        ageMin = null != getIntent().getStringExtra("age1")?getIntent().getStringExtra("age1"):"";
        ageMax = null != getIntent().getStringExtra("age2")?getIntent().getStringExtra("age2"):"";

        // Boolean extras default to false, which the search call sends as "Y".
        isWorkplaces=getIntent().getBooleanExtra("isWorkplaces",false);
        isSalary=getIntent().getBooleanExtra("isSalary",false);
        isExperience=getIntent().getBooleanExtra("isExperience",false);

        setupViews();
        
        initViews();

        // Options load off the main thread; messageHandler receives code 1 or 2 when it finishes.
        new Thread(loadOptionsTask).start();

        // Starts the first page load with the filters read above.
        refreshList();
    }

    /**
     * Looks up the views, builds the adapters, installs the click, scroll and refresh listeners,
     * and writes the starting filter labels, cut to three characters plus "..".
     */
    public final void setupViews() {
        drawer = (DrawerLayout) findViewById(R.id.resume_search_dl);
        titleView = (TitleView) findViewById(R.id.resume_search_titleview);
        titleView.setTitleText("简历搜索");
        searchInput = (TextView) findViewById(R.id.resume_search_et);
        searchInput.setOnClickListener(this);
        addressLayout = (LinearLayout) findViewById(R.id.resume_search_address_ll);
        addressText = (TextView) findViewById(R.id.resume_search_address_tv);
        ImageView addressImg = (ImageView) findViewById(R.id.resume_search_address_iv);
        monthlySalaryLayout = (LinearLayout) findViewById(R.id.resume_search_monthly_ll);
        monthlySalaryText = (TextView) findViewById(R.id.resume_search_monthly_tv);
        ImageView monthlySalaryImg = (ImageView) findViewById(R.id.resume_search_monthly_iv);
        experienceLayout = (LinearLayout) findViewById(R.id.resume_search_experience_ll);
        experienceText = (TextView) findViewById(R.id.resume_search_experience_tv);
        ImageView experienceImg = (ImageView) findViewById(R.id.resume_search_experience_iv);
        educationLayout = (LinearLayout) findViewById(R.id.resume_search_education_ll);
        educationText = (TextView) findViewById(R.id.resume_search_education_tv);
        ImageView educationImg = (ImageView) findViewById(R.id.resume_search_education_iv);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.resume_search_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        resultListView = (ListView) findViewById(R.id.resume_search_lv);
        rightCloseLayout = (LinearLayout) findViewById(R.id.resume_search_right_close_ll);
        rightTitleText = (TextView) findViewById(R.id.resume_search_right_title_tv);
        rightListView = (ListView) findViewById(R.id.resume_search_right_lv);
        // Each footer is inflated once and then added to or removed from the result list as loads
        // start and finish.
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        initViews();
        resumeAdapter = new PersonnelSearchAdapter(ResumeSearchActivity.this);
        resultListView.setAdapter(resumeAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows sit at positions past the adapter's items, so tapping the loading or
                // end footer does nothing.
                if (position >= resumeAdapter.getItems().size()) {
                    return;
                }
                Intent resumeIntent = new Intent(ResumeSearchActivity.this, ResumeActivity.class);
                // The detail screen gets the row's pid as "id" and an empty "rid".
                resumeIntent.putExtra("id", resumeAdapter.getItems().get(position).getPid());
                resumeIntent.putExtra("rid", "");
                startActivity(resumeIntent);
            }
        });
        // The name lists start empty and are filled by messageHandler case 1, which also builds
        // new adapters around them.
        salaryNames = new ArrayList<String>();
        salaryAdapter = new ScreenCommonAdapter(ResumeSearchActivity.this, salaryNames);
        experienceNames = new ArrayList<String>();
        experienceAdapter = new ScreenCommonAdapter(ResumeSearchActivity.this, experienceNames);
        educationNames = new ArrayList<String>();
        educationAdapter = new ScreenCommonAdapter(ResumeSearchActivity.this, educationNames);

        addressLayout.setOnClickListener(this);
        monthlySalaryLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        rightCloseLayout.setOnClickListener(this);

        resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with 16 rows loaded the last index is 15, so the next page loads once
                // scrolling stops with row 15 visible at the bottom.
                int itemsLastIndex = resumeAdapter.getCount() - 1;
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == itemsLastIndex && !endReached && !refreshing) {
                    // The loading footer shows during the fetch; the handler removes it for codes
                    // 100, 101 and 102.
                    resultListView.addFooterView(loadingFooter);
                    refreshing = true;
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Example: rows 3 to 7 on screen give firstVisibleItem 3 and visibleItemCount 5,
                // so lastVisibleItem is 7.
                lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // If a load is already running, the swipe starts nothing new, and the spinner
                // stops when that load's message arrives.
                synchronized (this) {
                    if (!refreshing) {
                        refreshing = true;
                        refreshList();
                    }
                }
            }
        });

        if (!searchTitle.equals("")){
            searchInput.setText(searchTitle);
        }
        // A place name from the Intent takes precedence over AppSession.currentCity; a
        // five-character name shows as its first three characters followed by "..".
        if (!placeAddress.equals("")){
            if (placeAddress.length() <= 3){
                addressText.setText(placeAddress);
            } else {
                addressText.setText(placeAddress.substring(0,3) + "..");
            }
        } else if (!AppSession.currentCity.equals("")) {
            if (AppSession.currentCity.length() <= 3){
                addressText.setText(AppSession.currentCity);
            } else {
                addressText.setText(AppSession.currentCity.substring(0,3) + "..");
            }
        }
        // The same three-character cut applies to the salary, experience and education labels
        // passed in.
        if (!selectedSalaryName.equals("")){
            if (selectedSalaryName.length() <= 3){
                monthlySalaryText.setText(selectedSalaryName);
            } else {
                monthlySalaryText.setText(selectedSalaryName.substring(0,3) + "..");
            }
        }
        if (!selectedWorkExperience.equals("")){
            if (selectedWorkExperience.length() <= 3){
                experienceText.setText(selectedWorkExperience);
            } else {
                experienceText.setText(selectedWorkExperience.substring(0,3) + "..");
            }
        }
        if (!selectedEducationName.equals("")){
            if (selectedEducationName.length() <= 3){
                educationText.setText(selectedEducationName);
            } else {
                educationText.setText(selectedEducationName.substring(0,3) + "..");
            }
        }
    }

    /**
     * Opening also unlocks the drawer so it can be swiped shut.
     */
    public void openRightDrawer() {
        drawer.openDrawer(Gravity.RIGHT);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    public void closeRightDrawer() {
        drawer.closeDrawer(Gravity.RIGHT);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resume_search_et:
                // Tapping the search field opens AdvancedSearch with isjobseeker false instead of
                // allowing inline editing.
                Intent intent = new Intent(ResumeSearchActivity.this, AdvancedSearch.class);
                intent.putExtra("isjobseeker",false);
                startActivity(intent);
                break;
            case R.id.resume_search_address_ll:
                // Request code 1 is the one onActivityResult checks.
                Intent city_intent = new Intent(this, SelectCityActivity.class);
                city_intent.putExtra("num", 1);
                if (cityList != null && cityList.size() != 0){city_intent.putExtra("city_list", cityList);}
                startActivityForResult(city_intent, 1);
                break;
            case R.id.resume_search_monthly_ll:
                rightTitleText.setText("月薪要求");
                // The salary code is parsed and used directly as the highlighted row, so "3" marks
                // the fourth row.
                if (!salary.equals("")){
                    salaryAdapter.setSelectedPosition(Integer.parseInt(salary));
                }
                rightListView.setAdapter(salaryAdapter);
                salaryAdapter.notifyDataSetChanged();
                openRightDrawer();
                // One rightListView serves all three filters, so its adapter and item listener are
                // swapped every time a filter bar is tapped.
                rightListView.setOnItemClickListener(salaryItemClickListener);
                break;
            case R.id.resume_search_experience_ll:
                rightTitleText.setText("工作经验");
                // Experience code n ("0" to "8") marks row n+1 and "" marks row 0; for example "2"
                // marks row 3, and any other code keeps the previous highlight.
                switch (workExperience){
                    case "":
                        experienceAdapter.setSelectedPosition(0);
                        break;
                    case "0":
                        experienceAdapter.setSelectedPosition(1);
                        break;
                    case "1":
                        experienceAdapter.setSelectedPosition(2);
                        break;
                    case "2":
                        experienceAdapter.setSelectedPosition(3);
                        break;
                    case "3":
                        experienceAdapter.setSelectedPosition(4);
                        break;
                    case "4":
                        experienceAdapter.setSelectedPosition(5);
                        break;
                    case "5":
                        experienceAdapter.setSelectedPosition(6);
                        break;
                    case "6":
                        experienceAdapter.setSelectedPosition(7);
                        break;
                    case "7":
                        experienceAdapter.setSelectedPosition(8);
                        break;
                    case "8":
                        experienceAdapter.setSelectedPosition(9);
                        break;
                }
                rightListView.setAdapter(experienceAdapter);
                experienceAdapter.notifyDataSetChanged();
                openRightDrawer();
                rightListView.setOnItemClickListener(experienceItemClickListener);
                break;
            case R.id.resume_search_education_ll:
                rightTitleText.setText("学历要求");
                // Education codes "0" to "80" in steps of 10 mark row code/10, so "30" marks row
                // 3; this applies only to a code from the Intent, because after a user pick the
                // adapter already holds the position.
                if (!education.equals("") && !educationSelected){
                    switch (education){
                        case "0":
                            educationAdapter.setSelectedPosition(0);
                            break;
                        case "10":
                            educationAdapter.setSelectedPosition(1);
                            break;
                        case "20":
                            educationAdapter.setSelectedPosition(2);
                            break;
                        case "30":
                            educationAdapter.setSelectedPosition(3);
                            break;
                        case "40":
                            educationAdapter.setSelectedPosition(4);
                            break;
                        case "50":
                            educationAdapter.setSelectedPosition(5);
                            break;
                        case "60":
                            educationAdapter.setSelectedPosition(6);
                            break;
                        case "70":
                            educationAdapter.setSelectedPosition(7);
                            break;
                        case "80":
                            educationAdapter.setSelectedPosition(8);
                            break;
                    }
                }
                rightListView.setAdapter(educationAdapter);
                educationAdapter.notifyDataSetChanged();
                openRightDrawer();
                rightListView.setOnItemClickListener(educationItemClickListener);
                break;
            case R.id.resume_search_right_close_ll:
                closeRightDrawer();
                break;
        }
    }

    public AdapterView.OnItemClickListener salaryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the option's getMedals value as the salary code, highlights the row, updates
            // the label, then reloads from page 1.
            salary = salaryOptions.get(position).getMedals();
            salaryAdapter.setSelectedPosition(position);
            salaryAdapter.notifyDataSetChanged();
            // Names of three or more characters become their first three plus "..", so a
            // three-character name also gets "..".
            if (salaryOptions.get(position).getName().length() >= 3){
                monthlySalaryText.setText(salaryOptions.get(position).getName().substring(0,3)+"..");
            }else {
                monthlySalaryText.setText(salaryOptions.get(position).getName());
            }
            closeRightDrawer();
            refreshList();
        }
    };

    public AdapterView.OnItemClickListener experienceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The experience code comes from getValues, the same field the education listener
            // uses.
            workExperience = experienceOptions.get(position).getValues();
            experienceAdapter.setSelectedPosition(position);
            experienceAdapter.notifyDataSetChanged();
            if (experienceOptions.get(position).getName().length() >= 3){
                experienceText.setText(experienceOptions.get(position).getName().substring(0,3)+"..");
            }else {
                experienceText.setText(experienceOptions.get(position).getName());
            }
            closeRightDrawer();
            refreshList();
        }
    };

    public AdapterView.OnItemClickListener educationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stops onClick from mapping the education code back to a row, since the adapter now
            // keeps the chosen position.
            educationSelected = true;
            education = educationOptions.get(position).getValues();
            educationAdapter.setSelectedPosition(position);
            educationAdapter.notifyDataSetChanged();
            if (educationOptions.get(position).getName().length() >= 3){
                educationText.setText(educationOptions.get(position).getName().substring(0,3)+"..");
            }else {
                educationText.setText(educationOptions.get(position).getName());
            }
            closeRightDrawer();
            refreshList();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the city picker's request code is handled, and only when data came back.
        if (requestCode == 1 && data != null) {
            String city = data.getExtras().getString("city");
            // The returned city id replaces placeId, which the next search sends as "place".
            placeId = data.getExtras().getString("cityId");
            cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
            // Names longer than three characters are cut to three plus "..".
            if (city.length() > 3){
                addressText.setText(city.substring(0,3)+"..");
            }else {
                addressText.setText(city);
            }
            Log.v("result", city);
            // A new city restarts the list from page 1.
            refreshList();
        }

    }

    /**
     * Each call starts a new thread; loadResultsTask reads pageIndex and the filters when it runs.
     */
    public final void loadNextPage() {
        new Thread(loadResultsTask).start();
    }

    /**
     * Order matters: the generation is bumped before the load thread starts, so that thread
     * captures the new value and any older in-flight page is ignored.
     */
    public final void refreshList() {
        try {
            resultListView.removeFooterView(endFooter);
            pageIndex = 1;
            loadGeneration++;
            refreshing = true;
            resumeAdapter.clearItems();
            endReached = false;
            resumeAdapter.notifyDataSetInvalidated();
            loadNextPage();
        } catch (Exception ex) {

        }
    }

    // 1: options loaded, 101: page loaded, 102: no results or failure, 104: last page reached
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Example: a refresh raises the generation from 3 to 4 while a page tagged 3 is still
            // loading; its 101 arrives with arg1 3 and is dropped, so old rows never join the new
            // list.
            if (msg.what >= 100 && msg.arg1 != loadGeneration) {
                return; // 已过期的列表加载结果（1/2 为选项加载，不受批次限制）
            }
            try {
                switch (msg.what) {
                    case 104:
                        // 104 is posted right after a short page's 101, so the end footer appears
                        // after the loading footer is gone.
                        resultListView.addFooterView(endFooter);
                        endReached = true;
                        break;
                    case 1:
                        // The option names are appended in list order, and onClick attaches these
                        // new adapter fields the next time a drawer opens.
                        for (int i = 0; i < salaryOptions.size(); i++) {
                            salaryNames.add(salaryOptions.get(i).getName());
                        }
                        salaryAdapter = new ScreenCommonAdapter(ResumeSearchActivity.this, salaryNames);
                        for (int i = 0; i < experienceOptions.size(); i++) {
                            experienceNames.add(experienceOptions.get(i).getName());
                        }
                        experienceAdapter = new ScreenCommonAdapter(ResumeSearchActivity.this, experienceNames);
                        for (int i = 0; i < educationOptions.size(); i++) {
                            educationNames.add(educationOptions.get(i).getName());
                        }
                        educationAdapter = new ScreenCommonAdapter(ResumeSearchActivity.this, educationNames);
                        break;

                    case 102:
                        // The empty hint appears only when the list has no rows, so a failed later
                        // page keeps the rows already shown.
                        if (resumeAdapter == null || resumeAdapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            wTipsText.setText("没有找到相关职位哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        refreshLayout.setRefreshing(false);
                        refreshing = false;
                        resultListView.removeFooterView(loadingFooter);
                        break;
                    case 101:
                        resultList = (List<PersonnelSearchInfo>) msg.obj;
                        // With pageSize 8, a page of 8 rows moves pageIndex to 2, while a page of
                        // 5 leaves it unchanged and the following 104 ends paging.
                        if (resultList.size() >= pageSize) {
                            pageIndex++;
                        }
                        noHintLayout.setVisibility(View.GONE);
                        resumeAdapter.addItems(resultList);
                        resumeAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        refreshing = false;
                        resultListView.removeFooterView(loadingFooter);
                        break;
                    // With no network, the handler stops the spinner and footer, keeps the current
                    // rows and shows a toast.
                    case 100:
                        refreshLayout.setRefreshing(false);
                        refreshing = false;
                        resultListView.removeFooterView(loadingFooter);
                        Toast.makeText(ResumeSearchActivity.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (Exception ex) {
            }
        }
    };

    /**
     * Fetches the three option lists one after another; it sends 2 instead of 1 when no education
     * options came back, and messageHandler then leaves the name lists unchanged.
     */
    public Runnable loadOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                salaryOptions = dataService.getSalaryOptions("月薪要求");
                educationOptions = dataService.getPositionOptions("学历要求2");
                experienceOptions = dataService.getResumeOptions2("工作经验");
                if (educationOptions == null || educationOptions.isEmpty()) {
                    messageHandler.sendEmptyMessage(2);
                } else {
                    messageHandler.sendEmptyMessage(1);
                }
            } catch (Exception ex) {
                Log.v("获取职位选项-通用", ex.toString());
                // On failure, code 1 is still sent, so any lists already assigned get their names
                // shown.
                messageHandler.sendEmptyMessage(1);
            }
        }
    };

    public Runnable loadResultsTask = new Runnable() {
        @Override
        public void run() {
            // Captured once, so every message from this run carries the generation that was
            // current when the run began.
            final int generation = loadGeneration;
            try {
                if (!NetUtils.isNetworkAvailable(ResumeSearchActivity.this)) {
                    // obtainMessage puts the generation in arg1 and 0 in arg2.
                    messageHandler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    Log.i("pageIndex",pageIndex+"");
                    Log.i("pageSize",pageSize+"");
                    Log.i("search_title",searchTitle);
                    Log.i("Industry",industry);
                    Log.i("position",position);
                    Log.i("place",placeId);
                    // The logged flag values use the same true-to-"0", false-to-"Y" mapping as the
                    // search call below.
                    Log.i("isWorkplaces",isWorkplaces?"0":"Y");
                    Log.i("salary",salary);
                    Log.i("isSalary",isSalary?"0":"Y");
                    Log.i("workexperienc",workExperience);
                    Log.i("isExperience",isExperience?"0":"Y");
                    Log.i("sex",sex);
                    Log.i("age1",ageMin);
                    Log.i("age2",ageMax);
                    Log.i("time",time);
                    Log.i("education",education);
                    Log.i("english",english);
                    Log.i("positiontype",positionType);
                    Log.i("moneyUp",moneyUp);
                    Log.i("jobkindto",jobKindTo);
                    // The arguments are page, page size, then the filter fields in the order the
                    // API expects, including physical, which is not logged.
                    List<PersonnelSearchInfo> result = resumeService.searchResumes(pageIndex, pageSize,
                            searchTitle,physical,industry,position, placeId,isWorkplaces?"0":"Y", salary,isSalary?"0":"Y",
                            workExperience,isExperience?"0":"Y", sex,ageMin,ageMax,
                            time,education,english,positionType,moneyUp,jobKindTo);
                    // A non-empty page goes out as 101; a page shorter than pageSize is followed
                    // by 104 with the same generation.
                    if (result != null && !result.isEmpty()) {
                        messageHandler.obtainMessage(101, generation, 0, result).sendToTarget();
                        if (result.size() < pageSize) {
                            messageHandler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    } else {
                        // An empty or null result, like an exception below, is reported as 102.
                        messageHandler.obtainMessage(102, generation, 0).sendToTarget();
                    }
                }
            } catch (Exception ex) {
                Log.v("职位搜索列表", ex.toString());
                messageHandler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };
}
