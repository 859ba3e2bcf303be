/*
 * Shows a paged list of talent resumes for one industry, or for all industries when the intent's
 * id extra is empty, with pull-to-refresh and load-more on scroll. onCreate reads the extras and
 * calls refresh, which resets paging and starts loadTask on a new thread. loadTask fetches a page
 * through RecruitApi into the shared resumeList and posts a result code to handler, which updates
 * the adapter and footers on the main thread. isLoading is set before each fetch and cleared by
 * handler, so refresh and scroll do not start a second fetch. isEnd stops scroll loading once a
 * short page arrives.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.api.RecruitApi;
import app.adapter.IndustryResumeAdapter2;
import app.base.PopupMenuActivity;
import app.AppSession;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustrytalentResumeInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 行业类别
 */
public class ClassificationOfIndustryResumeActivity extends PopupMenuActivity{
    public TitleView titleView;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ListView listView;
    public View headView ,loadingFooter ,endFooter;
    public TextView headTextView;

    public RecruitApi recruitApi;
    public IndustryResumeAdapter2 adapter;
    public List<IndustrytalentResumeInfo> resumeList;

    /**
     * pageIndex starts at 1, and loadTask advances it only after a full page of pageSize items
     * arrives.
     */
    public int pageIndex = 1;
    public int pageSize = 8;
    public int lastVisibleIndex;
    public boolean isLoading;
    public boolean isEnd;

    public String  title = "",industryId="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classification_of_industry_resume);
        title = getIntent().getStringExtra("title");
        industryId = getIntent().getStringExtra("id");
        recruitApi = new RecruitApi();
        // initContentViews must run before refresh, because refresh uses the listView and adapter
        // that it creates.
        initContentViews();
        initViews();
        // Set before the first fetch, so a swipe or scroll during it does not start another.
        isLoading = true;
        refresh();
    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.classification_of_industry_resume_titleview);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.classification_of_industry_resume_sw);
        swipeRefreshLayout.setColorSchemeResources(R.color.common_tone);
        listView = (ListView) findViewById(R.id.classification_of_industry_resume_lv);
        loadingFooter = super.getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
        endFooter = super.getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
        headView = getLayoutInflater().inflate(R.layout.classification_headview,null);
        headTextView = (TextView) headView.findViewById(R.id.classification_headview_tv);
        // An empty industryId means all industries. The header text is set only when
        // currentAddress contains 市, using the text before its first occurrence as the city; for
        // example, "AB市CD" gives "AB".
        if(industryId.equals("")){
            titleView.setTitleText("所有行业");
            if(AppSession.currentAddress.indexOf("市") != -1){
                String city = AppSession.currentAddress.substring(0,AppSession.currentAddress.indexOf("市"));
                headTextView.setText(city+"所有行业人才简历");
            }
        }else{
            titleView.setTitleText(title);
            if(AppSession.currentAddress.indexOf("市") != -1){
                String city = AppSession.currentAddress.substring(0,AppSession.currentAddress.indexOf("市"));
                headTextView.setText(city+title+"人才简历");
            }
        }
        // The header takes list position 0, which shifts every resume row down by one.
        listView.addHeaderView(headView);
        adapter = new IndustryResumeAdapter2(this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("position",i+"");
                // Position 0 is the header, so row i maps to adapter item i-1. Positions past the
                // item count are footers and are ignored; with 8 items, position 9 is a footer.
                if (i == 0) {
                    return;
                }
                if (i > adapter.getItems().size()) {
                    return;
                }
                Intent intent = new Intent(ClassificationOfIndustryResumeActivity.this, ResumeActivity.class);
                intent.putExtra("id", adapter.getItems().get(i-1).getId());
                intent.putExtra("rid", "");
                startActivity(intent);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                lastVisibleIndex = firstVisibleItem + visibleItemCount - 1; //可见最后的项
            }

            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // A load starts when scrolling stops, no fetch is running and the last page has
                // not been reached. The loading footer added here is removed by handler when a
                // result arrives.
                int itemLastIndex = adapter.getCount() - 1;
                int lastIndex = itemLastIndex;
                if (scrollState == SCROLL_STATE_IDLE && lastIndex == itemLastIndex && !isEnd && !isLoading) {
                    listView.addFooterView(loadingFooter);
                    isLoading = true;
                    loadData();
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts a refresh only when no fetch is running; otherwise the pull waits for the
                // running fetch's result to stop the spinner.
                synchronized (this) {
                    if (!isLoading) {
                        isLoading = true;
                        refresh();
                    }

                }
            }
        });
    }


    public final void loadData() {
        // Each call starts a new thread running the shared loadTask, so callers set isLoading
        // first to keep two fetches from writing resumeList at once.
        Thread thread = new Thread(loadTask);
        thread.start();
    }


    public final void refresh() {
        // Returns to page 1 and empties the adapter before fetching, so only the new results show.
        // The end footer is removed so scroll loading can resume.
        listView.removeFooterView(endFooter);
        loadingLayout.setVisibility(View.VISIBLE);
        pageIndex = 1;
        adapter.clear();
        isEnd = false;
        adapter.notifyDataSetInvalidated();
        loadData();
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    // 101 delivers the page in resumeList, 100 means no network, 102 means an
                    // empty or failed request and 104 marks the last page. For 102, if no user is
                    // logged in, handler opens the main tab instead of clearing the spinners.
                    case 101: //显示新的数据
                        adapter.addItems(resumeList);
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        isLoading = false;
                        listView.removeFooterView(loadingFooter);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 100:
                        isLoading = false;
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;
                    case 102:
                        isLoading = false;
                        if(AppSession.currentUser == null){
                            openMainTab();
                            return;
                        }
                        loadingLayout.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        listView.removeFooterView(loadingFooter);
                        break;
                    case 104:
                        // 104 is posted right after 101 for a short page, so the end footer
                        // follows that page's items. isLoading was already cleared by 101.
                        listView.addFooterView(endFooter);
                        isEnd = true;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: "+e.toString());
            }
        }
    };

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                //检测网络是否可用
                if (!NetUtils.isNetworkAvailable(ClassificationOfIndustryResumeActivity.this)) {
                    handler.sendEmptyMessage(100);
                    return;
                } else {
                    resumeList = recruitApi.getIndustryTalentResumes(pageIndex, pageSize, industryId);
                    if (resumeList != null && !resumeList.isEmpty()) {
                        handler.sendEmptyMessage(101);
                        // A page smaller than pageSize is the last one. With pageSize 8, five
                        // results post 104, while eight results move pageIndex from 1 to 2.
                        if (resumeList.size() < pageSize) {
                            handler.sendEmptyMessage(104);
                        } else {
                            pageIndex++;
                        }
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                // Any exception from the request is reported as 102 and handled like an empty
                // result.
                Log.v("行业人才简历", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

}
