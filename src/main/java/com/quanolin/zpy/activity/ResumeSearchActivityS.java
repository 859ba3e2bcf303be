/*
 * Shows a paged list of résumé search results and lets the user narrow it with a city picker and
 * three side-drawer filters for salary, work experience and education. onCreate copies the search
 * criteria from the launching Intent into string fields, builds the views, starts a thread that
 * fetches the filter options and calls resetSearch for the first page. Each list load runs
 * resumeLoadTask on a new thread, which reads the shared criteria fields and posts its outcome to
 * messageHandler tagged with the loadGeneration it started under. resetSearch bumps that
 * generation so replies from an older load are dropped, and every filter change, city pick and
 * pull-to-refresh goes through it. Scrolling to the last row asks for the next page until a short
 * page marks the end.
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
import app.adapter.PersonnelSearchAdapter2;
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

/**
 * Acts as the click listener for the search box, the four filter bars and the drawer close button;
 * initViews, noHintLayout and wTipsText are inherited rather than declared here.
 */
public class ResumeSearchActivityS extends PopupMenuActivity implements View.OnClickListener {
    // 主要组件
    public DrawerLayout drawerLayout;
    public LinearLayout addressLayout;
    public LinearLayout monthlyLayout;
    public LinearLayout experienceLayout;
    public LinearLayout educationLayout;
    public LinearLayout rightCloseLayout;
    /**
     * Used as a button that opens AdvancedSearch, not as a field the user types into.
     */
    public TextView searchEdit;
    public TextView addressText;
    public TextView monthlyText;
    public TextView experienceText;
    public TextView educationText;
    public TextView rightTitleText;
    public ListView resultList;
    /**
     * A single drawer list shared by all three filters; each open in onClick swaps in that
     * filter's adapter and item listener.
     */
    public ListView rightList;
    public SwipeRefreshLayout refreshLayout;
    public TitleView titleView;

    // 脚部加载等
    public View loadingFooter;
    public View endFooter;

    // 结果列表适配器与数据接口
    public PersonnelSearchAdapter2 resultAdapter;
    /**
     * optionRepository is only used on the options thread; resumeRepository is only used on the
     * page-loading thread.
     */
    public RecruitApi2 optionRepository;
    public RecruitApi resumeRepository;

    // 过滤
    public ScreenCommonAdapter salaryAdapter;
    public List<String> salaryNames;
    /**
     * Each option list is replaced on the options thread, and its names list is filled in the same
     * order, so a row position in the drawer indexes straight into the matching option list.
     */
    public List<RegisterOptionSalaryInfo> salaryOptions = new ArrayList<>();
    public ScreenCommonAdapter experienceAdapter;
    public List<String> experienceNames;
    public List<RegisterOptionCommonInfo> educationOptions = new ArrayList<>();
    public ScreenCommonAdapter educationAdapter;
    public List<String> educationNames;
    public List<RegisterOptionCommonInfo> experienceOptions = new ArrayList<>();

    // 处理点击
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.resume_search_et:
                // Starts the advanced search screen with isjobseeker false and does not wait for a
                // result from it.
                Intent intent = new Intent(this, AdvancedSearch.class);
                intent.putExtra("isjobseeker", false);//判断是否是求职者
                startActivity(intent);
                break;
            case R.id.resume_search_address_ll: {
                Intent cityIntent = new Intent(this, SelectCityActivity.class);
                // Passes the previously returned city list back to the picker when there is one,
                // so it can start from that selection; request code 1 is the one onActivityResult
                // handles.
                cityIntent.putExtra("num", 1);
                if (cityList != null && cityList.size() != 0) {
                    cityIntent.putExtra("city_list", cityList);
                }
                startActivityForResult(cityIntent, 1);
                break;
            }
            case R.id.resume_search_monthly_ll:
                rightTitleText.setText("月薪要求");
                // The stored salary string is parsed as an int and used directly as the drawer row
                // to highlight; when it is empty the adapter keeps whatever row it already has.
                if (!salary.equals("")) {
                    salaryAdapter.setSelectedPosition(Integer.parseInt(salary));
                }
                // The adapter is attached before the listener is swapped, and the listener must be
                // swapped, because rightList is shared and a tap would otherwise write into the
                // filter opened last time.
                rightList.setAdapter(salaryAdapter);
                salaryAdapter.notifyDataSetChanged();
                openRightDrawer();
                rightList.setOnItemClickListener(salaryItemClickListener);
                break;
            case R.id.resume_search_experience_ll:
                rightTitleText.setText("工作经验");
                // Maps the stored experience value to a drawer row: empty is row 0 and "0" to "8"
                // are rows 1 to 9, so "3" highlights row 4; any other value leaves the highlight
                // unchanged.
                switch (workExperience) {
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
                rightList.setAdapter(experienceAdapter);
                experienceAdapter.notifyDataSetChanged();
                openRightDrawer();
                rightList.setOnItemClickListener(experienceItemClickListener);
                break;
            case R.id.resume_search_education_ll:
                rightTitleText.setText("学历要求");
                // Education values are multiples of ten and map to row value/10, so "30"
                // highlights row 3; once the user has picked in the drawer, the listener has
                // already set the row and this mapping is skipped.
                if (!education.equals("") && !educationChanged) {
                    switch (education) {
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
                rightList.setAdapter(educationAdapter);
                educationAdapter.notifyDataSetChanged();
                openRightDrawer();
                rightList.setOnItemClickListener(educationItemClickListener);
                break;
            case R.id.resume_search_right_close_ll:
                closeRightDrawer();
                break;
        }
    }

    // 过滤子项点击工资
    public AdapterView.OnItemClickListener salaryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            salary = salaryOptions.get(position).getMedals();
            salaryAdapter.setSelectedPosition(position);
            salaryAdapter.notifyDataSetChanged();
            if (salaryOptions.get(position).getName().length() >= 3) {
                monthlyText.setText(salaryOptions.get(position).getName().substring(0, 3) + "..");
            } else {
                monthlyText.setText(salaryOptions.get(position).getName());
            }
			closeRightDrawer();
			resetSearch();
        }
    };

    // 过滤子项点击工作经验
    public AdapterView.OnItemClickListener experienceItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            workExperience = experienceOptions.get(position).getValues();
            experienceAdapter.setSelectedPosition(position);
            experienceAdapter.notifyDataSetChanged();
            if (experienceOptions.get(position).getName().length() >= 3) {
                experienceText.setText(experienceOptions.get(position).getName().substring(0, 3) + "..");
            } else {
                experienceText.setText(experienceOptions.get(position).getName());
            }
			closeRightDrawer();
			resetSearch();
        }
    };

    // 过滤子项点击学历要求
    public AdapterView.OnItemClickListener educationItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            educationChanged = true;
            education = educationOptions.get(position).getValues();
            educationAdapter.setSelectedPosition(position);
            educationAdapter.notifyDataSetChanged();
            if (educationOptions.get(position).getName().length() >= 3) {
                educationText.setText(educationOptions.get(position).getName().substring(0, 3) + "..");
            } else {
                educationText.setText(educationOptions.get(position).getName());
            }
			closeRightDrawer();
			resetSearch();
        }
    };

    // 异步消息处理机制
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 100 and above carry the load generation in arg1. For example, a load started
            // at generation 3 and replaced by a filter change (generation 4) is discarded here.
            // Codes 1 and 2 are sent empty, with arg1 0, and always pass.
            if (msg.what >= 100 && msg.arg1 != loadGeneration) {
                return; // 已过期的列表加载结果（1/2 为选项加载，不受批次限制）
            }
            // Any exception while handling a message is swallowed, so that message simply leaves
            // the screen as it was.
            try {
                switch (msg.what) {
                    // Appends the option names to the lists created in setupViews, in option
                    // order, and wraps each list in a new adapter; onClick attaches these new
                    // adapters the next time a drawer opens.
                    case 1: { //加载职位标准选项,注意：是职位标准选项
                        for (int i = 0; i < salaryOptions.size(); i++) {
                            salaryNames.add(salaryOptions.get(i).getName());
                        }
                        salaryAdapter = new ScreenCommonAdapter(ResumeSearchActivityS.this,
                                salaryNames);
                        for (int i = 0; i < experienceOptions.size(); i++) {
                            experienceNames.add(experienceOptions.get(i).getName());
                        }
                        experienceAdapter = new ScreenCommonAdapter(ResumeSearchActivityS.this,
                                experienceNames);
                        for (int i = 0; i < educationOptions.size(); i++) {
                            educationNames.add(educationOptions.get(i).getName());
                        }
                        educationAdapter = new ScreenCommonAdapter(ResumeSearchActivityS.this,
                                educationNames);
                        break;
                    }
                    // Rows are appended, so pages accumulate until resetSearch clears the adapter.
                    // pageIndex advances only on a full page: with pageSize 8, eight rows move the
                    // next request to page 2, while fewer rows keep the index and a 104 follows.
                    case 101: {
                        resumeList = (List<PersonnelSearchInfo>) msg.obj;
                        if (resumeList.size() >= pageSize) {
                            pageIndex++;
                        }
                        noHintLayout.setVisibility(View.GONE);
                        resultAdapter.addItems(resumeList);
                        resultAdapter.notifyDataSetChanged();
                        refreshLayout.setRefreshing(false);
                        isLoadingMore = false;
                        resultList.removeFooterView(loadingFooter);
                        break;
                    }
                    // Sent for an empty page or a failed load; the empty hint appears only when
                    // the list has no rows at all, so an empty later page leaves earlier rows
                    // showing.
                    case 102: {
                        if (resultAdapter == null || resultAdapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            wTipsText.setText("没有找到相关职位哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }
                        refreshLayout.setRefreshing(false);
                        isLoadingMore = false;
                        resultList.removeFooterView(loadingFooter);
                        break;
                    }
                    // Marks the end of the results; footerShown stops the scroll loader from
                    // asking for more until resetSearch clears it.
                    case 104: {
                        resultList.addFooterView(endFooter);
                        footerShown = true;
                        break;
                    }
                    // No network: stops the spinner and loading footer so the user can retry by
                    // pulling or scrolling.
                    case 100: {
                        refreshLayout.setRefreshing(false);
                        isLoadingMore = false;
                        resultList.removeFooterView(loadingFooter);
                        Toast.makeText(ResumeSearchActivityS.this, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    };
    // 加载标准选项的任务
    public Runnable loadOptionsTask = new Runnable() {
        @Override
        public void run() {
            try {
                salaryOptions = optionRepository.getSalaryOptions("月薪要求");
                educationOptions = optionRepository.getPositionOptions("学历要求2");
                experienceOptions = optionRepository.getResumeOptions2("工作经验");
                if (educationOptions == null || educationOptions.isEmpty()) {
                    messageHandler.sendEmptyMessage(2);
                    return;
                }
                messageHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());
                messageHandler.sendEmptyMessage(1);
            }
        }
    };

    // 加载数据
    public final void loadResumesInBackground() {
        (new Thread(resumeLoadTask)).start();
    }

    // 重置搜索
    public final void resetSearch() {
        try {
            resultList.removeFooterView(endFooter);
            pageIndex = 1;
            loadGeneration++;
            isLoadingMore = true;
            resultAdapter.clear();
            footerShown = false;
            resultAdapter.notifyDataSetInvalidated();
            loadResumesInBackground();
        } catch (Exception e) { }
    }

    // 加载简历数据的任务
    public Runnable resumeLoadTask = new Runnable() {
        @Override
        public void run() {
            final int generation = loadGeneration;
            try {
                if (!NetUtils.isNetworkAvailable(ResumeSearchActivityS.this)) {
                    messageHandler.obtainMessage(100, generation, 0).sendToTarget();
                } else {
                    Log.i("pageIndex", pageIndex + "");
                    Log.i("pageSize", pageSize + "");
                    Log.i("search_title", searchTitle);
                    Log.i("Industry", industry);
                    Log.i("position", position);
                    Log.i("place", cityId);
                    // Each boolean flag is sent as "0" when true and "Y" when false; the log lines
                    // mirror the exact arguments passed below.
                    Log.i("isWorkplaces", isWorkplaces ? "0" : "Y");
                    Log.i("salary", salary);
                    Log.i("isSalary", isSalary ? "0" : "Y");
                    Log.i("workexperienc", workExperience);
                    Log.i("isExperience", isExperience ? "0" : "Y");
                    Log.i("sex", sex);
                    Log.i("age1", ageMin);
                    Log.i("age2", ageMax);
                    Log.i("time", time);
                    Log.i("education", education);
                    Log.i("english", english);
                    Log.i("positiontype", positionType);
                    Log.i("moneyUp", moneyUp);
                    Log.i("jobkindto", jobKindTo);
                    List<PersonnelSearchInfo> result = resumeRepository.searchTalentResumes(pageIndex, pageSize,
                            searchTitle, phyFilter, industry, position, cityId, isWorkplaces ? "0" : "Y",
                            salary, isSalary ? "0" : "Y", workExperience, isExperience ? "0" : "Y",
                            sex, ageMin, ageMax, time, education, english, positionType, moneyUp, jobKindTo);
                    if (result == null || result.isEmpty()) {
                        messageHandler.obtainMessage(102, generation, 0).sendToTarget();
                    } else {
                        messageHandler.obtainMessage(101, generation, 0, result).sendToTarget();
                        // Messages reach the handler in the order they are sent, so the rows from
                        // 101 are added before 104 appends the end footer.
                        if (result.size() < pageSize) {
                            messageHandler.obtainMessage(104, generation, 0).sendToTarget();
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("职位搜索列表", e.toString());
                messageHandler.obtainMessage(102, generation, 0).sendToTarget();
            }
        }
    };

    // 滚动加载
    public boolean isLoadingMore;
	/**
	 * Holds only the most recently received page; the full list lives in resultAdapter.
	 */
	public List<PersonnelSearchInfo> resumeList  = new ArrayList<>();
    /**
     * One-based number of the next page to request; resetSearch sets it back to 1.
     */
    public int pageIndex = 1;
    /**
     * Written on the main thread and read on loader threads, so it is volatile.
     */
    private volatile int loadGeneration; // 当前列表加载批次
    /**
     * Rows requested per page; a reply shorter than this is treated as the last page.
     */
    public int pageSize = 8;
    public boolean footerShown;
	public String searchTitle = "";
	public String phyFilter = "";
	public String industry = "";
	public String placeAddress = "";
	public String position = "";
	public String cityId = "";
	/**
	 * These flags come from the Intent and default to false, which the load sends as "Y".
	 */
	public boolean isWorkplaces;
	public String salary = "";
	public boolean isSalary;
	public String selectedSalaryName = "";
	public String education = "";
	/**
	 * Set by the education drawer and never cleared, after which onClick stops mapping the
	 * education value to a row.
	 */
	public boolean educationChanged=false;
	public String selectedEducationName = "";
	public String time = "";
	public String positionType = "";
	public String jobKindTo = "";
	public String moneyUp = "";
	public String workExperience= "";
	public boolean isExperience;
	public String selectedWorkExperience= "";
	public String sex = "";
	public String english = "";
	public String ageMin = "";
	public String ageMax = "";
	/**
	 * Returned by the city picker and handed back to it on the next open.
	 */
	public ArrayList<CityInfo> cityList;
	/**
	 * Index of the last visible row, updated by onScroll and compared in onScrollStateChanged.
	 */
	public int lastVisiblePosition;

    // 打开抽屉
    public void openRightDrawer() {
        // Both openRightDrawer and closeRightDrawer leave the drawer unlocked, so it can also be
        // swiped open or shut.
        drawerLayout.openDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    // 关闭抽屉
    public void closeRightDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }
    // 初始化其它视图
    public final void setupViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.resume_search_dl);
        titleView = (TitleView) findViewById(R.id.resume_search_titleview);
        titleView.setTitleText("简历搜索");
        searchEdit = (TextView) findViewById(R.id.resume_search_et); // 搜索框
        searchEdit.setOnClickListener(this);
        addressLayout = (LinearLayout) findViewById(R.id.resume_search_address_ll);
        addressText = (TextView) findViewById(R.id.resume_search_address_tv); // 地址文本
        ImageView addressIv = (ImageView) findViewById(R.id.resume_search_address_iv); // 地址图标
        monthlyLayout = (LinearLayout) findViewById(R.id.resume_search_monthly_ll);
        monthlyText = (TextView) findViewById(R.id.resume_search_monthly_tv); // 月薪要求文本
        ImageView monthlyIv = (ImageView) findViewById(R.id.resume_search_monthly_iv); // 月薪要求图标
        experienceLayout = (LinearLayout) findViewById(R.id.resume_search_experience_ll);
        experienceText = (TextView) findViewById(R.id.resume_search_experience_tv); // 工作经验文本
        ImageView experienceIv = (ImageView) findViewById(R.id.resume_search_experience_iv); // 工作经验图标
        educationLayout = (LinearLayout) findViewById(R.id.resume_search_education_ll);
        educationText = (TextView) findViewById(R.id.resume_search_education_tv); // 学历要求文本
        ImageView educationIv = (ImageView) findViewById(R.id.resume_search_education_iv); // 学历要求图标
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.resume_search_sw);
        refreshLayout.setColorSchemeResources(R.color.common_tone);
        resultList = (ListView) findViewById(R.id.resume_search_lv); // 列表
        rightCloseLayout = (LinearLayout) findViewById(R.id.resume_search_right_close_ll);
        rightTitleText = (TextView) findViewById(R.id.resume_search_right_title_tv);
        rightList = (ListView) findViewById(R.id.resume_search_right_lv);
        // Inflated with no parent so the same view instances can be added to and removed from
        // resultList repeatedly.
        loadingFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        initViews();
        resultAdapter = new PersonnelSearchAdapter2(this);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                // Footer rows sit after the data rows, so their index is at least the item count
                // and taps on them are ignored; a data row opens ResumeActivity with its pid and
                // an empty rid.
                if (index < resultAdapter.getItems().size()) {
                    Intent intent = new Intent(ResumeSearchActivityS.this,
                            ResumeActivity.class);
                    intent.putExtra("id", resultAdapter.getItems().get(index).getPid());
                    intent.putExtra("rid", "");
                    startActivity(intent);
                }
            }
        });
        // Fresh empty name lists and adapters mean a drawer opened before the options arrive shows
        // an empty list instead of failing on a null adapter.
        salaryNames = new ArrayList<>();
        salaryAdapter = new ScreenCommonAdapter(ResumeSearchActivityS.this,
                salaryNames);
        experienceNames = new ArrayList<>();
        experienceAdapter = new ScreenCommonAdapter(ResumeSearchActivityS.this,
                experienceNames);
        educationNames = new ArrayList<>();
        educationAdapter = new ScreenCommonAdapter(ResumeSearchActivityS.this,
                educationNames);
        addressLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        rightCloseLayout.setOnClickListener(this);
        resultList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more when scrolling stops on the last data row. For example, with first
                // visible 3 and 6 visible, lastVisiblePosition is 8, which matches the last index
                // of a 9-row adapter. No load starts while a load is running or after the end
                // footer has been shown.
                int lastVisibleIndex = resultAdapter.getCount() - 1;
                if (scrollState == SCROLL_STATE_IDLE
                        && lastVisiblePosition == lastVisibleIndex
                        && !footerShown && !isLoadingMore) {
                    resultList.addFooterView(loadingFooter);
                    isLoadingMore = true;
                    loadResumesInBackground();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Counts every visible child, footers included, so while a footer is visible this
                // can be past the last data index and no further load is triggered.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }
        });
        refreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Restarts from page 1 only when no load is running; otherwise the running
                        // load's reply stops the spinner.
                        synchronized (this) {
                            if (!isLoadingMore) {
                                isLoadingMore = true;
                                resetSearch();
                            }
                        }
                    }
                });
        if (searchTitle.equals("") == false) {
            searchEdit.setText(searchTitle);
        }
        // The city label uses placeAddress from the Intent and falls back to
        // AppSession.currentCity; labels longer than three characters become three plus "..".
        if (placeAddress.equals("") == false) {
            if (placeAddress.length() <= 3) {
                addressText.setText(placeAddress);
            } else {
                addressText.setText(placeAddress.substring(0, 3) + "..");
            }
        } else if (AppSession.currentCity.equals("") == false) {
            if (AppSession.currentCity.length() <= 3) {
                addressText.setText(AppSession.currentCity);
            } else {
                addressText.setText(AppSession.currentCity.substring(0, 3) + "..");
            }
        }
        // Restores the filter labels passed in by the caller, cutting those longer than three
        // characters to three plus "..".
        if (selectedSalaryName.equals("") == false) {
            if (selectedSalaryName.length() > 3) {
                monthlyText.setText(selectedSalaryName.substring(0, 3) + "..");
            } else {
                monthlyText.setText(selectedSalaryName);
            }
        }
        if (selectedWorkExperience.equals("") == false) {
            if (selectedWorkExperience.length() > 3) {
                experienceText.setText(selectedWorkExperience.substring(0, 3) + "..");
            } else {
                experienceText.setText(selectedWorkExperience);
            }
        }
        if (selectedEducationName.equals("") == false) {
            if (selectedEducationName.length() > 3) {
                educationText.setText(selectedEducationName.substring(0, 3) + "..");
            } else {
                educationText.setText(selectedEducationName);
            }
        }
    }

    // 处理选择地址的结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 1 from the address bar. A null data Intent, as on cancel,
        // leaves the search unchanged. Otherwise it stores the cityId and cityList, updates the
        // label and restarts from page 1.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    String result = data.getExtras().getString("city");
                    cityId = data.getExtras().getString("cityId");
                    cityList = (ArrayList<CityInfo>) data.getSerializableExtra("city_list");
                    if (result.length() > 3) {
                        addressText.setText(result.substring(0, 3) + "..");
                    } else {
                        addressText.setText(result);
                    }
                    Log.v("result", result);
                    resetSearch();
                }
                break;
        }
    }

    // 初始化视图
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The repositories and criteria are set before setupViews and resetSearch, because the
        // labels and the first load read them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_search);
        optionRepository = new RecruitApi2();
        resumeRepository = new RecruitApi();
        // Each missing string extra becomes "", because onClick and setupViews call equals on
        // these fields and the load passes them on as search criteria.
        searchTitle = getIntent().getStringExtra("search_title") == null ? "" : getIntent().getStringExtra("search_title");
        phyFilter = getIntent().getStringExtra("phy") == null ? "" : getIntent().getStringExtra("phy");
        industry = getIntent().getStringExtra("Industry") == null ? "" : getIntent().getStringExtra("Industry");
        placeAddress = getIntent().getStringExtra("placeAddress") == null ? "" : getIntent().getStringExtra("placeAddress");
        position = getIntent().getStringExtra("position") == null ? "" : getIntent().getStringExtra("position");
        cityId = getIntent().getStringExtra("place") == null ? "" : getIntent().getStringExtra("place");
        String enterprisePlace = getIntent().getStringExtra("enterpriseSelect_place") == null ? "" : getIntent().getStringExtra("enterpriseSelect_place");
        salary = getIntent().getStringExtra("salary") == null ? "" : getIntent().getStringExtra("salary");
        selectedSalaryName = getIntent().getStringExtra("selectSalaryName") == null ? "" : getIntent().getStringExtra("selectSalaryName");
        education = getIntent().getStringExtra("education") == null ? "" : getIntent().getStringExtra("education");
        selectedEducationName = getIntent().getStringExtra("selecteducationName") == null ? "" : getIntent().getStringExtra("selecteducationName");
        time=getIntent().getStringExtra("time") == null ? "" : getIntent().getStringExtra("time");
        positionType=getIntent().getStringExtra("positiontype") == null ? "" : getIntent().getStringExtra("positiontype");
        jobKindTo=getIntent().getStringExtra("jobkindto") == null ? "" : getIntent().getStringExtra("jobkindto");
        moneyUp=getIntent().getStringExtra("moneyUp") == null ? "" : getIntent().getStringExtra("moneyUp");
        workExperience=getIntent().getStringExtra("workexperienc") == null ? "" : getIntent().getStringExtra("workexperienc");
        selectedWorkExperience=getIntent().getStringExtra("selectworkexperienc") == null ? "" : getIntent().getStringExtra("selectworkexperienc");
        sex=getIntent().getStringExtra("sex") == null ? "" : getIntent().getStringExtra("sex");
        english=getIntent().getStringExtra("english") == null ? "" : getIntent().getStringExtra("english");
        ageMin=getIntent().getStringExtra("age1") == null ? "" : getIntent().getStringExtra("age1");
        ageMax=getIntent().getStringExtra("age2") == null ? "" : getIntent().getStringExtra("age2");
        isWorkplaces = getIntent().getBooleanExtra("isWorkplaces", false);
        isSalary = getIntent().getBooleanExtra("isSalary", false);
        isExperience = getIntent().getBooleanExtra("isExperience", false);
        setupViews();
        initViews();
        (new Thread(loadOptionsTask)).start();
        resetSearch();
    }
}
