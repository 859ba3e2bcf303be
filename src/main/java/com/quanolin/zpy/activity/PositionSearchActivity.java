/*
 * Shows a paged list of job search results, filtered by city, salary, work experience and
 * education, with a right-hand drawer for picking those filters. onCreate reads the filters from
 * the launching Intent, builds the views, starts a background thread that loads the filter
 * options, then calls refresh to request page 1. Worker threads never touch views; they post
 * numbered messages to handler on the main thread, which fills the adapters and adds or removes
 * the footers. refresh bumps searchGeneration under searchLock, so results from an older search
 * are dropped both in the worker and in handler. Scrolling to the bottom fetches the next page
 * until a short page marks the end.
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

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.PositionSearchAdapter;
import app.adapter.ScreenCommonAdapter;
import app.api.RecruitApi;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CityInfo;
import com.quanolin.zpy.model.PositionSearchInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：职位搜索
 */

public class PositionSearchActivity extends PopupMenuActivity implements View.OnClickListener{

    public TitleView titleView;//标题
    public TextView searchInput;//搜索框
    public LinearLayout addressLayout;//地址
    public TextView addressText;//地址选择
    public LinearLayout monthlyLayout;//月薪要求
    public TextView monthlyText;
    public LinearLayout experienceLayout;//工作经验
    public TextView experienceText;
    public LinearLayout educationLayout;//学历要求
    public TextView educationText;
    public SwipeRefreshLayout refreshLayout;
    public ListView listView;
    public TextView personalizedText;//个性化简历
    public LinearLayout personalizedLayout;
    public DrawerLayout drawerLayout;
    public LinearLayout rightCloseLayout;
    public TextView rightTitleText;
    public ListView rightListView;

    /**
     * apiClient loads the drawer's filter options and jobSearchService runs the paged search;
     * onCreate creates both before any thread starts.
     */
    public RecruitApi2 apiClient;
    public RecruitApi jobSearchService;
    /**
     * Filter options for the right drawer; optionsLoader replaces each list wholesale from a
     * background thread.
     */
    public List<RegisterOptionSalaryInfo> salaryOptions = new ArrayList<RegisterOptionSalaryInfo>();
    public List<RegisterOptionCommonInfo> experienceOptions = new ArrayList<RegisterOptionCommonInfo>();
    public List<RegisterOptionCommonInfo> educationOptions = new ArrayList<RegisterOptionCommonInfo>();
    /**
     * Latest page returned by searchLoader; handler reads this shared field when it handles
     * message 101.
     */
    public List<PositionSearchInfo> searchResults = new ArrayList<PositionSearchInfo>();


    public PositionSearchAdapter searchAdapter;

    /**
     * Page number for the next search; refresh resets it to 1, and only a full page advances it.
     * It is read and written under searchLock.
     */
    public int pageIndex = 1;//分页加载索引
    /**
     * Also the end-of-list threshold: a page with fewer rows than this means no more pages exist.
     */
    public int pageSize = 8;//分页加载数量
    /**
     * Guards searchGeneration and pageIndex, which the main thread changes in refresh while worker
     * threads read and advance them.
     */
    private final Object searchLock = new Object();//搜索状态锁
    /**
     * Incremented by each refresh. A search thread records it at start, and its results count only
     * if the value still matches. Messages 101 and 104 carry it in arg1, so handler can make the
     * same check.
     */
    private int searchGeneration;//当前搜索批次
    public String searchTitle = "";//搜索标题
    public String position="";//搜索的职位
    public String place = "";//地址
    public ArrayList<CityInfo> cityList = new ArrayList<CityInfo>();
    /**
     * City label from the launching Intent, shown in the address box; when it is empty, the
     * default city from AppSession is shown instead.
     */
    public String placeAddress="";
    /**
     * Filter values sent to searchPositions. When the drawer opens, salary and workExperience are
     * also parsed as integers to pick the highlighted row.
     */
    public String salary = "";//月薪
    public String education="";//学历
    /**
     * Becomes true once the user picks an education row. From then on, onClick keeps the adapter's
     * own selection and stops deriving one from the education string.
     */
    public boolean educationFiltered=false;
    public String industry="";//行业
    public String time="";
    public String positionType="";//职位类型
    public String workExperience="";//工作经验
    public String sex="";//性别
    public String medals="";//筛选
    public String moneyUp="";
    public String jobKindTo="";

    /**
     * Labels from the launching Intent, shown on the filter bar at start and cut to three
     * characters plus .. when longer than three.
     */
    public String salaryName="";
    public String workExperienceName="";
    public String educationName="";

    /**
     * loadingMore is set when a page fetch or refresh starts and cleared by message 101 or 102.
     * endReached is set by message 104 and cleared by refresh. While either is true, scrolling to
     * the bottom starts no fetch.
     */
    public boolean loadingMore, endReached;//是否已经加载更多，是否浏览到最后一页
    public View loadMoreFooter, endFooter;//加载更多，末尾
    public int visibleItemIndex;//当前最后一个可见列表项的索引

    public ScreenCommonAdapter salaryAdapter;//月薪要求适配器
    /**
     * Drawer row labels, filled in the same order as the matching option list, so a drawer row
     * index is also the index into that option list.
     */
    public List<String> salaryNames;
    public ScreenCommonAdapter experienceAdapter;//工作经验适配器
    public List<String> experienceNames;
    public ScreenCommonAdapter educationAdapter;//学历要求适配器
    public List<String> educationNames;

    /**
     * Binds views and listeners and fills the filter bar from fields that onCreate has already
     * set, so it must run after them. It starts the refresh spinner, which stays on until handler
     * receives message 101 or 102.
     */
    public final void setupViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.position_search_dl);
        titleView = (TitleView) findViewById(R.id.position_search_titleview);
        titleView.setTitleText("职位搜索");
        searchInput = (TextView) findViewById(R.id.position_search_et);//搜索框
        addressLayout = (LinearLayout) findViewById(R.id.position_search_address_ll);
        addressText = (TextView) findViewById(R.id.position_search_address_tv);//搜索地址
        ImageView addressIV = (ImageView) findViewById(R.id.position_search_address_iv);
        monthlyLayout = (LinearLayout) findViewById(R.id.position_search_monthly_ll);
        monthlyText = (TextView) findViewById(R.id.position_search_monthly_tv);//月薪要求
        ImageView monthlyIV = (ImageView) findViewById(R.id.position_search_monthly_iv);
        experienceLayout = (LinearLayout) findViewById(R.id.position_search_experience_ll);
        experienceText = (TextView) findViewById(R.id.position_search_experience_tv);//工作经验
        ImageView experienceIV = (ImageView) findViewById(R.id.position_search_experience_iv);
        educationLayout = (LinearLayout) findViewById(R.id.position_search_education_ll);
        educationText = (TextView) findViewById(R.id.position_search_education_tv);//学历要求
        ImageView educationIV = (ImageView) findViewById(R.id.position_search_education_iv);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.position_search_sw);
        personalizedText=(TextView) findViewById(R.id.position_search_gexinhua_tv);//个性化简历
        personalizedLayout=(LinearLayout) findViewById(R.id.position_search_gexinhua_ll);//个性化简历

        this.refreshLayout.setColorSchemeResources(R.color.common_tone);
        this.refreshLayout.setRefreshing(true);

        listView = (ListView) findViewById(R.id.position_search_lv);

        this.rightCloseLayout = ((LinearLayout) findViewById(R.id.position_search_right_close_ll));
        this.rightTitleText = ((TextView) findViewById(R.id.position_search_right_title_tv));
        this.rightListView = ((ListView) findViewById(R.id.position_search_right_lv));

        // Both footers are inflated once and then added or removed as needed: loadMoreFooter while
        // a next page loads, endFooter after the last page.
        loadMoreFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);

        initViews();
        searchAdapter = new PositionSearchAdapter(this);
        listView.setAdapter(searchAdapter);

        //对列ListView的项目点击事件监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position,long id) {

                // Rows past the loaded items, such as a footer row, have no data behind them and
                // are ignored.
                if (position >= searchAdapter.getItems().size()) {
                    return;
                }
                Intent intent;

                // Both branches open the same details screen with the job title and ID; tg is Y
                // only for urgent or pinned jobs and empty otherwise.
                if (searchAdapter.getItems().get(position).getJztype().equals("Y")||searchAdapter.getItems().get(position).getZdtype().equals("Y")){
                    //紧急招聘和置顶
                    intent=new Intent(PositionSearchActivity.this,PositionDetailsActivity.class);
                    intent.putExtra("title",searchAdapter.getItems().get(position).getCjob());
                    intent.putExtra("ID",searchAdapter.getItems().get(position).getJid());
                    String tg = "Y";
                    intent.putExtra("tg",tg);
                }else {
                    //查看详情获取页面
                    intent=new Intent(PositionSearchActivity.this,PositionDetailsActivity.class);
                    intent.putExtra("title",searchAdapter.getItems().get(position).getCjob());
                    intent.putExtra("ID",searchAdapter.getItems().get(position).getJid());
                    String tg = "";
                    intent.putExtra("tg",tg);
                }
                startActivity(intent);
            }
        });

        //底部加载搜索列表事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Index of the last visible row; for example, first visible row 3 with 6 rows
                // visible gives 8.
                visibleItemIndex = firstVisibleItem + visibleItemCount - 1;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fetches the next page only when scrolling stops with the last adapter row
                // visible, no fetch running and more pages left. For example, with 9 items the
                // last index is 8, so the fetch starts once visibleItemIndex is 8. It uses the
                // pageIndex that the previous full page advanced.
                int itemsLastIndex = searchAdapter.getCount() - 1; //数据集最后一项的索引
                if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && itemsLastIndex == visibleItemIndex && !endReached && !loadingMore ){
                    //如果滚动到最后一行,自动加载
                    listView.addFooterView(loadMoreFooter);
                    loadingMore = true;
                    startSearch();
                }
            }
        });


        //下拉刷新事件
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                synchronized (this) {
                    // loadingMore stops a pull-to-refresh from starting while another load is
                    // still marked as running; message 101 or 102 clears it.
                    if (!loadingMore) {
                        loadingMore = true;
                        refresh();
                    }
                }
            }
        });

        if(!searchTitle.equals("")){
            this.searchInput.setText(searchTitle);
        }

        //搜索
        this.searchInput.setOnClickListener(this);

        Log.v("菜单地区", placeAddress + "........");
        if(!placeAddress.equals("")){

            Log.v("菜单地区", placeAddress);

            // Labels longer than three characters are cut to three plus .., so a five-character
            // city shows its first three characters followed by ..; the default city and the
            // salary, experience and education labels below follow the same rule.
            if(placeAddress.length()<=3){
                this.addressText.setText(placeAddress);
            }else {

                this.addressText.setText(placeAddress.substring(0,3)+"..");
            }

        }else {
            //默认地址
            Log.v("菜单地区", placeAddress);
            if(! AppSession.defaultCity.equals("")){

                if(AppSession.defaultCity.length()<=3){
                    this.addressText.setText(AppSession.defaultCity);
                }else {

                    this.addressText.setText(AppSession.defaultCity.substring(0,3)+"..");
                }

            }
        }

        if(!salaryName.equals("")){

            if(salaryName.length()>3){
                this.monthlyText.setText(salaryName.substring(0,3)+"..");
            }else{
                this.monthlyText.setText(salaryName);
            }
        }

        if(!workExperienceName.equals("")){
            if(workExperienceName.length()>3){
                this.experienceText.setText(workExperienceName.substring(0,3)+"..");
            }else{
                this.experienceText.setText(workExperienceName);
            }
        }

        if(!educationName.equals("")){
            if(educationName.length()>3){
                this.educationText.setText(educationName.substring(0,3)+"..");
            }else{
                this.educationText.setText(educationName);
            }
        }

        // Drawer adapters start empty; handler message 1 fills the name lists and replaces these
        // adapters once the options arrive.
        this.salaryNames = new ArrayList<>();
        this.salaryAdapter = new ScreenCommonAdapter(this, this.salaryNames);


        this.experienceNames = new ArrayList<>();
        this.experienceAdapter = new ScreenCommonAdapter(this, this.experienceNames);


        this.educationNames = new ArrayList<>();
        this.educationAdapter = new ScreenCommonAdapter(this, this.educationNames);

        addressLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);
        experienceLayout.setOnClickListener(this);
        educationLayout.setOnClickListener(this);
        this.rightCloseLayout.setOnClickListener(this);
        personalizedText.setOnClickListener(this);

        // The personalized resume entry is shown only when userType is 1.
        if(AppSession.userType == 1){
            personalizedLayout.setVisibility(View.VISIBLE);
        }else{
            personalizedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 月薪要求的点击监听事件
     */
    public AdapterView.OnItemClickListener salaryOptionListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // salary takes the chosen option's medals value, which onClick later parses as the row
            // to highlight.
            salary = salaryOptions.get(position).getMedals();
            salaryAdapter.setSelectedPosition(position);
            salaryAdapter.notifyDataSetChanged();

            // Here names of three or more characters are cut, so a three-character name shows as
            // those three characters plus ..; setupViews cuts only names longer than three.
            if(salaryOptions.get(position).getName().length() >= 3){
                monthlyText.setText(salaryOptions.get(position).getName().substring(0, 3)+"..");
            }else {
                monthlyText.setText(salaryOptions.get(position).getName());
            }

            // The drawer closes, then refresh restarts the search from page 1 with the new filter.
            closeRightDrawer();
            refresh();
        }
    };

    /**
     * 工作经验要求点击监听事件
     */
    public AdapterView.OnItemClickListener experienceOptionListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // workExperience takes the option's values field, which onClick parses as the row
            // index when the drawer reopens.
            workExperience = experienceOptions.get(position).getValues();

            experienceAdapter.setSelectedPosition(position);
            experienceAdapter.notifyDataSetChanged();

            if(experienceOptions.get(position).getName().length() >= 3){
                experienceText.setText(experienceOptions.get(position).getName().substring(0, 3)+"..");
            }else {
                experienceText.setText(experienceOptions.get(position).getName());
            }

            closeRightDrawer();
            refresh();
        }
    };

    /**
     * 学历要求点击监听事件
     */
    public AdapterView.OnItemClickListener educationOptionListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Marks education as chosen in the drawer, so onClick no longer derives a selection
            // from the education string.
            educationFiltered=true;
            education = educationOptions.get(position).getValues();
            educationAdapter.setSelectedPosition(position);
            educationAdapter.notifyDataSetChanged();

            if(educationOptions.get(position).getName().length() >= 3){
                educationText.setText(educationOptions.get(position).getName().substring(0, 3)+"..");
            }else {
                educationText.setText(educationOptions.get(position).getName());
            }

            closeRightDrawer();
            refresh();
        }
    };

    /**
     * 搜索结果详情响应消息
     */
    public Handler handler = new Handler() {
        // Runs on the main thread and is the only place search results reach the list; any
        // exception while handling a message is swallowed.
        @Override
        public void handleMessage(Message msg) {

            try {
                switch (msg.what) {
                    // Options loaded: copies each option's name into the name lists in order and
                    // rebuilds the three drawer adapters around them, so a drawer row index equals
                    // the option index the listeners read.
                    case 1:
                        //循环添加薪资要求
                        for (int i = 0; i < salaryOptions.size(); i++) {
                            salaryNames.add(salaryOptions.get(i).getName());
                        }

                        salaryAdapter = new ScreenCommonAdapter(PositionSearchActivity.this, salaryNames);

                        for (int i = 0; i < experienceOptions.size(); i++) {
                            experienceNames.add(experienceOptions.get(i).getName());
                        }

                        experienceAdapter = new ScreenCommonAdapter(PositionSearchActivity.this, experienceNames);

                        for (int i = 0; i < educationOptions.size(); i++) {
                            educationNames.add(educationOptions.get(i).getName());

                        }
                        educationAdapter = new ScreenCommonAdapter(PositionSearchActivity.this, educationNames);//初始化adapter

                        break;

                    case 101:
                        // Results from an older search generation are dropped, so they never mix
                        // into a list that refresh has cleared.
                        if (msg.arg1 != searchGeneration) {
                            break;
                        }
                        noHintLayout.setVisibility(View.GONE);
                        // Appends the page to the adapter, so pages pile up until refresh clears
                        // them, then stops the spinner and removes the load-more footer.
                        searchAdapter.addItems(searchResults);
                        searchAdapter.notifyDataSetChanged();//刷新View数据

                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadMoreFooter);
                        break;

                    case 102:
                        // Sent for an empty result, no network or an error. The empty hint shows
                        // only when the list has no rows at all, so an empty later page leaves the
                        // loaded rows in place. This message carries no generation and is never
                        // dropped.
                        if (searchAdapter == null|| searchAdapter.getCount() == 0) {
                            noHintLayout.setVisibility(View.VISIBLE);
                            wTipsText.setText("没有找到相关职位哦~");
                        } else {
                            noHintLayout.setVisibility(View.GONE);
                        }

                        refreshLayout.setRefreshing(false);
                        loadingMore = false;
                        listView.removeFooterView(loadMoreFooter);
                        break;

                    case 104:
                        if (msg.arg1 != searchGeneration) {
                            break;
                        }
                        // Last page reached: shows the end footer and sets endReached, so
                        // scrolling stops fetching until the next refresh.
                        listView.addFooterView(endFooter);
                        endReached = true;
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 获取选项数据线程
     */
    public Runnable optionsLoader = new Runnable() {
        @Override
        public void run() {
            // Runs on its own thread and replaces the three option lists with the API results;
            // handler reads them after message 1 is posted.
            try {

                //调用API方法，赋值结果到薪资类别列表
                salaryOptions=apiClient.getSalaryOptions("月薪要求");
                //赋值到学历列表
                educationOptions=apiClient.getCommonOptions("学历要求2");
                //赋值到工作经验列表
                experienceOptions=apiClient.getCommonOptions("工作经验");

                // Message 1 is sent when education options came back, and also after any
                // exception; message 2 is sent when they are null or empty.
                if (educationOptions== null || educationOptions.isEmpty()) {

                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                Log.v("获取职位选项-通用", e.toString());

                handler.sendEmptyMessage(1);
            }
        }

    };

    /**
     * 读取职位线程
     */
    public Runnable searchLoader = new Runnable() {
        @Override
        public void run() {
            try {
                // Without a network, the search ends at once with message 102.
                if (!NetUtils.isNetworkAvailable(PositionSearchActivity.this)) {
                    handler.sendEmptyMessage(102);
                    return;
                }
                final int generation;
                final int page;
                // Generation and page are read together under the lock, so the request and its
                // later check agree even if refresh runs in the meantime.
                synchronized (searchLock) {
                    generation = searchGeneration;
                    page = pageIndex;
                }
                Log.i("pageIndex", page + "");
                Log.i("pageSize", pageSize + "");
                Log.i("search_title", searchTitle + "");
                Log.i("place", place + "");
                Log.i("salary", salary + "");
                Log.i("workexperienc", workExperience + "");
                Log.i("education", education + "");
                Log.i("position", position + "");
                Log.i("time", time + "");
                Log.i("sex", sex + "");
                Log.i("positiontype", positionType + "");
                Log.i("industry", industry + "");
                Log.i("medals", medals + "");
                Log.i("moneyUp", moneyUp + "");
                Log.i("jobkindto", jobKindTo + "");
                // Blocking network call on this worker thread, using the page read above, pageSize
                // and the current filter fields.
                List<PositionSearchInfo> results = jobSearchService.searchPositions(page, pageSize, searchTitle, "", place, salary, workExperience, education, position, time, sex, positionType, industry, "", "", "", medals, "",moneyUp,jobKindTo,"new");

                synchronized (searchLock) {
                    // A refresh during the call changed the generation, so these results are
                    // discarded and no message is sent.
                    if (generation != searchGeneration) {
                        return;
                    }
                    // Published through the shared field, since handler reads searchResults when
                    // it handles message 101.
                    searchResults = results;
                    if (searchResults == null || searchResults.isEmpty()) {

                        handler.sendEmptyMessage(102);
                    } else {

                        handler.obtainMessage(101, generation, 0).sendToTarget();
                        // A short page ends the list. With pageSize 8, a page of 5 rows posts 101
                        // then 104 and pageIndex stays put. A page of 8 rows posts only 101 and
                        // moves pageIndex from 1 to 2 for the next scroll fetch.
                        if (searchResults.size() < pageSize) {
                            //告知显示已经到达最后一条数据
                            handler.obtainMessage(104, generation, 0).sendToTarget();
                        } else {
                            pageIndex++;
                        }
                    }
                }
            } catch (Exception e) {
                Log.v("职位搜索列表", e.toString());

                handler.sendEmptyMessage(102);
            }
        }
    };

    /** 启动搜索线程 */
    public final void startSearch() {
        // Each call starts a new thread running searchLoader; the generation check keeps runs that
        // overlap a refresh from mixing results.
        new Thread(searchLoader).start();
    }

    /** 刷新 */
    public final void refresh() {
        // Generation and page are reset under the lock before the list is cleared. Any search
        // still in flight then sees a new generation and drops its results, and handler ignores
        // its pending 101 or 104 messages. Then the end marker is cleared and page 1 is requested.
        listView.removeFooterView(endFooter);
        synchronized (searchLock) {
            searchGeneration++;
            pageIndex= 1;
        }
        searchAdapter.clear();
        endReached=false;
        searchAdapter.notifyDataSetInvalidated();//清空View数据
        startSearch();
    }


    /** 右侧菜单关闭 */
    public void closeRightDrawer() {
        // Both drawer methods leave the right drawer unlocked, so it can also be swiped open or
        // shut.
        this.drawerLayout.closeDrawer(Gravity.RIGHT);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /** 右侧菜单打开 */
    public void openRightDrawer() {
        this.drawerLayout.openDrawer(Gravity.RIGHT);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 comes from the city picker started in onClick, and a result without data
        // is ignored. The picker returns the display name, the cityId used as place in the search,
        // and the city list kept for the next pick.
        if (requestCode==1 && data!=null){
            String selectedCity = data.getExtras().getString("city");
            place = data.getExtras().getString("cityId");
            cityList =(ArrayList<CityInfo>) data.getSerializableExtra("city_list");//获取地址列表用于下次选择

            if(selectedCity.length() > 3){

                addressText.setText(selectedCity.substring(0,3)+"..");//显示当前选中的城市
            }else {

                addressText.setText(selectedCity);//显示当前选中的城市
            }

            Log.v("result",selectedCity);

            // A new city restarts the search from page 1.
            refresh();
        }
    }

    /**
     * 按钮点击、城市选择、搜索 监听
     */
    @Override
    public void onClick(View view) {

        Intent intent;//意图
        // Set only by the three drawer cases, so the drawer list gets the click listener that
        // matches the adapter just shown.
        AdapterView.OnItemClickListener listener = null;

        switch (view.getId()) {

            //搜索框
            case R.id.position_search_et:
                intent = new Intent(PositionSearchActivity.this, AdvancedSearch.class);
                startActivity(intent);
                break;

            //选择城市
            case R.id.position_search_address_ll:

                intent = new Intent(PositionSearchActivity.this, SelectCityActivity.class);
                intent.putExtra("num", 1);
                // The city list from the previous pick is passed back for the picker to reuse, but
                // only when it is not empty.
                if(cityList != null && cityList.size() != 0){
                    intent.putExtra("city_list", cityList);//存在数据传递进去（保存数据隔页传递）
                }
                startActivityForResult(intent, 1);
                break;

            //打开月薪要求列表
            case R.id.position_search_monthly_ll:

                this.rightTitleText.setText("月薪要求");
                //选中
                if (!salary.equals("")) {
                    // salary is parsed as an integer and used as the drawer row to highlight.
                    salaryAdapter.setSelectedPosition(Integer.parseInt(salary));
                }

                this.rightListView.setAdapter(this.salaryAdapter);
                this.salaryAdapter.notifyDataSetChanged();

                openRightDrawer();
                listener = salaryOptionListener;
                break;

            //打开工作经验列表
            case R.id.position_search_experience_ll:
                this.rightTitleText.setText("工作经验");

                //选中
                if (!workExperience.equals("")) {

                    experienceAdapter.setSelectedPosition(Integer.parseInt(workExperience));
                }

                this.rightListView.setAdapter(this.experienceAdapter);
                this.experienceAdapter.notifyDataSetChanged();

                openRightDrawer();
                listener = experienceOptionListener;
                break;

            //打开学历要求列表
            case R.id.position_search_education_ll:
                this.rightTitleText.setText("学历要求");

                //选中

                if (!education.equals("")&&!educationFiltered) {
                    // Only an education value that came from the Intent is mapped here: "0"
                    // selects row 0, and otherwise the first character is the row, so a value
                    // starting with 3 selects row 3.
                    educationAdapter.setSelectedPosition(education.equals("0") ? 0 : Integer.parseInt(education.substring(0,1)));
                }

                this.rightListView.setAdapter(this.educationAdapter);
                this.educationAdapter.notifyDataSetChanged();

                openRightDrawer();
                listener = educationOptionListener;
                break;

            //关闭右侧列表
            case R.id.position_search_right_close_ll:
                closeRightDrawer();
                break;

            case R.id.position_search_gexinhua_tv:
                //个性化简历
                if (AppSession.currentUser==null){
                    intent = new Intent(this, LoginJobseekerActivity.class);//跳转到登录页面
                    startActivity(intent);
                }else {
                    if (AppSession.userType==1) {
                        intent = new Intent(this, GexinhuajianliActivity.class);
                        startActivity(intent);
                    }else {
                        ToastUtil.show(PositionSearchActivity.this,"企业无法开通");
                    }
                }
                break;
        }

        if (listener != null){
            this.rightListView.setOnItemClickListener(listener);
        }
    }

    /**
     * Every Intent extra defaults to an empty string when absent, so later equals checks never see
     * null. The fields are read before setupViews, which fills the title and filter labels from
     * them; then the options thread starts and refresh requests page 1.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_search);

        apiClient=new RecruitApi2();
        jobSearchService=new RecruitApi();

        searchTitle = (getIntent().getStringExtra("search_title")!=null)?getIntent().getStringExtra("search_title"):"";
        position= (getIntent().getStringExtra("position")!=null)?getIntent().getStringExtra("position"):"";
        place = (getIntent().getStringExtra("place")!=null)?getIntent().getStringExtra("place"):"";
        placeAddress = (getIntent().getStringExtra("placeAddress")!= null)?getIntent().getStringExtra("placeAddress"):"";
        salary = (getIntent().getStringExtra("salary")!=null)?getIntent().getStringExtra("salary"):"";
        education= (getIntent().getStringExtra("education")!=null)?getIntent().getStringExtra("education"):"";
        industry= (getIntent().getStringExtra("industry")!=null)?getIntent().getStringExtra("industry"):"";
        time= (getIntent().getStringExtra("time")!=null)?getIntent().getStringExtra("time"):"";
        positionType= (getIntent().getStringExtra("positiontype")!=null)?getIntent().getStringExtra("positiontype"):"";
        workExperience= (getIntent().getStringExtra("workexperienc")!=null)?getIntent().getStringExtra("workexperienc"):"";
        sex = (getIntent().getStringExtra("sex")!=null)?getIntent().getStringExtra("sex"):"";
        medals = (getIntent().getStringExtra("medals")!=null)?getIntent().getStringExtra("medals"):"";
        moneyUp = (getIntent().getStringExtra("moneyUp")!=null)?getIntent().getStringExtra("moneyUp"):"";
        jobKindTo = (getIntent().getStringExtra("jobkindto")!=null)?getIntent().getStringExtra("jobkindto"):"";

        salaryName= (getIntent().getStringExtra("salaryName")!=null)?getIntent().getStringExtra("salaryName"):"";
        workExperienceName= (getIntent().getStringExtra("workexperiencName")!=null)?getIntent().getStringExtra("workexperiencName"):"";
        educationName= (getIntent().getStringExtra("educationName")!=null)?getIntent().getStringExtra("educationName"):"";

        Log.v("search_title", searchTitle);
        Log.v("position", position);
        Log.v("place", place);
        Log.v("salary", salary);
        Log.v("education", education);
        Log.v("industry", industry);
        Log.v("time", time);
        Log.v("positiontype", positionType);
        Log.v("workexperienc", workExperience);
        Log.v("sex", sex);

        setupViews();//初始化控件
        initViews();//初始化其他

        // Options load on their own thread; handler message 1 fills the drawer adapters once they
        // arrive.
        new Thread(optionsLoader).start();//线程获取各种要求选项

        refresh();//查找有关信息
    }
}
