/*
 * Shows two swipeable pages: one has a grid of job categories above a paged list of recent job
 * postings, the other has a paged list of the newest resumes, and the user switches between them
 * by swiping or by tapping the tab headers. Data is fetched on background threads through
 * RecruitApi. Each loader stores its result in a field (responseJson, positionInfos or
 * talentInfos) and posts a numeric code to recentHandler, which reads that field on the main
 * thread and updates the adapters, footers and spinners. The busy flags stop a second load of the
 * same list from starting while one is in flight, and the all-loaded flags stop paging once a
 * short page arrives. onCreate must create the RecruitApi and bind the views before the first
 * loads run.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.AppSession;
import app.adapter.RecentRecruitmentAdapter2;
import app.adapter.RecruitmentAdapter2;
import app.adapter.WorkerZoneAdapter2;
import app.api.RecruitApi;
import app.base.CategoryInfo;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RecentRecruitmentInfo;
import com.quanolin.zpy.model.YourLatestResumeInfo;
import com.quanolin.zpy.view.GestateViewPager;
import com.quanolin.zpy.view.MyGridView;
import com.quanolin.zpy.view.MyListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick handles the back button, both tab headers and
 * both search bars by view id.
 */
public class RecentRecruitmentActivityS extends PopupMenuActivity implements View.OnClickListener
{
  /**
   * 返回
   */
  private LinearLayout returnLayout;
  /**
   * 近期招聘
   */
  private LinearLayout recentLayout;
  /**
   * 新人才
   */
  private LinearLayout newLayout;
  /**
   * 下拉刷新
   */
  private SwipeRefreshLayout refreshLayout;
  /**
   * 滚动控件
   */
  private ScrollView scrollView;
  /**
   * 近期招聘文字
   */
  private TextView recentText;
  /**
   * 近期招聘图标
   */
  private ImageView recentIcon;
  /**
   * 新人才文字
   */
  private TextView newText;
  /**
   * 新人才图标
   */
  private ImageView newIcon;
  /**
   * 底部加载形状
   */
  private View loadingFooter;
  /**
   * 没有更多信息
   */
  private View endFooter;
  /**
   * 左右滑动
   */
  private GestateViewPager pager;
  /**
   * 页面
   */
  private ArrayList<View> pages;
  /**
   * 职位搜索
   */
  private LinearLayout searchPositionLayout;
  /**
   * 热门职位列表
   */
  private MyGridView positionGrid;
  /**
   * 职位列表
   */
  private MyListView positionList;
  /**
   * 左边页面
   */
  private LinearLayout leftLayout;
  /**
   * 人才搜索
   */
  private LinearLayout searchTalentsLayout;
  /**
   * 新人才列表
   */
  private ListView newList;
  /**
   * 右边页面
   */
  private LinearLayout rightLayout;

  /**
   * 页号
   */
  private int pageIndex = 0;
  /**
   * 当前选择的分类(职位/人才)
   */
  private int tabType = 1;

  /**
   * 网络服务
   */
  private RecruitApi dataService;
  /**
   * 响应包
   */
  private String responseJson = "";

  /**
   * 近期招聘子页数
   */
  private int positionPage = 1;
  /**
   * 近期招聘页尺寸
   */
  private int positionPageSize = 8;
  /**
   * 是否加载完职位列表
   */
  private boolean positionAllLoaded;
  /**
   * 是否列表忙
   */
  private boolean positionBusy;
  /**
   * 新人才子页数
   */
  private int talentPage = 1;
  /**
   * 新人才页尺寸
   */
  private int talentPageSize = 8;
  /**
   * 是否加载完人才列表
   */
  private boolean talentAllLoaded;
  /**
   * 是否是人才列表忙
   */
  private boolean talentBusy;

  /**
   * 热门职位集合
   */
  private List<CategoryInfo> positionItems = null;
  /**
   * 缩略职位适配器
   */
  private RecruitmentAdapter2 gridAdapter;
  /**
   * 近期招聘职位集合
   */
  private List<RecentRecruitmentInfo> positionInfos;
  /**
   * 近期招聘适配器
   */
  private RecentRecruitmentAdapter2 listAdapter;
  /**
   * 我的最新简历集合
   */
  private List<YourLatestResumeInfo> talentInfos;
  /**
   * 我的简历适配器
   */
  private WorkerZoneAdapter2 talentAdapter;

  /**
   * 显示页控件
   */
  private Handler recentHandler = new Handler()
  {
    // Runs on the main thread and dispatches on the codes posted by the three loaders: 1 to 3
    // belong to the resume list, 4 and 5 to the category grid, 101 to 104 to the job list, and 100
    // (no network) resets both lists. Any exception, such as malformed JSON in case 4, is caught
    // and logged instead of propagating out of the handler.
    @Override
    public void handleMessage(Message msg)
    {
      try
      {
        switch (msg.what)
        {
          // A resume page arrived: append it, stop the pull-to-refresh spinner and clear
          // talentBusy so the next scroll to the bottom can fetch again. The loading footer added
          // by the scroll listener is removed here.
          case 1:
            talentAdapter.addItems(talentInfos);
            talentAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            talentBusy = false;

            newList.removeFooterView(loadingFooter);

            loadingLayout.setVisibility(View.GONE);

            break;
          // An empty result or an error for the resume list gets the same cleanup as case 1, but
          // nothing is appended and talentPage is left unchanged, so the next attempt asks for the
          // same page.
          case 2:
            loadingLayout.setVisibility(View.GONE);

            refreshLayout.setRefreshing(false);
            talentBusy = false;
            newList.removeFooterView(loadingFooter);
            break;
          // Sent right after 1 when the page held fewer than talentPageSize items. From then on
          // the scroll listener stops requesting resumes until reloadTalents clears the flag.
          case 3:
            talentAllLoaded = true;
            break;

          // positionGridLoader wrote responseJson before posting this code, and it is parsed here
          // on the main thread. The grid is filled only when the field "success" equals "Y", and
          // each element of the "content" array becomes one CategoryInfo.
          case 4:
            Log.v("asdasdasda", "3" + responseJson);
            JSONObject jsonObj = new JSONObject(responseJson);
            if (jsonObj.getString("success").equals("Y"))
            {
              JSONArray reserve = jsonObj.getJSONArray("content");

              // positionItems is replaced rather than appended to, because the grid item click
              // listener indexes into this list.
              positionItems = new ArrayList<CategoryInfo>();
              CategoryInfo jobInfo;
              for (int i = 0; i < reserve.length(); i++)
              {
                JSONObject jsonInfo = reserve.getJSONObject(i);
                jobInfo = new CategoryInfo();
                jobInfo.parseJson(jsonInfo);
                positionItems.add(jobInfo);
              }
              Log.v("asdasdasda", "34" + positionItems.size());
              gridAdapter.addItems(positionItems);
              gridAdapter.notifyDataSetChanged();
              refreshLayout.setRefreshing(false);
            }

            loadingLayout.setVisibility(View.GONE);
            break;

          case 5:
            Log.v("asdasdasda", "4" + responseJson);
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            break;
          // No network: both busy flags and both loading footers are reset at once, because any of
          // the three loaders can post this code whichever tab started it.
          case 100:
            loadingLayout.setVisibility(View.GONE);
            refreshLayout.setRefreshing(false);
            positionBusy = false;
            talentBusy = false;
            positionList.removeFooterView(loadingFooter);
            newList.removeFooterView(loadingFooter);
            break;

          // positionInfos holds the page just fetched by positionListLoader. This code is posted
          // before 104, so the loading footer is removed before the end footer can be added.
          case 101:
            listAdapter.addItems(positionInfos);
            listAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            positionBusy = false;

            positionList.removeFooterView(loadingFooter);

            loadingLayout.setVisibility(View.GONE);
            break;
          case 102:
            loadingLayout.setVisibility(View.GONE);

            refreshLayout.setRefreshing(false);
            positionBusy = false;
            positionList.removeFooterView(loadingFooter);
            break;

          // Posted after 101 when a page is short, for example 5 rows when 8 were requested. The
          // end footer is shown, and positionAllLoaded blocks further paging until
          // reloadPositionList removes the footer and clears the flag.
          case 104:
            positionList.addFooterView(endFooter);
            positionAllLoaded = true;
        }

      } catch (Exception e)
      {
        Log.i("Exception", "handleMessage: " + e.toString());
      }
    }
  };


  /**
   * 绑定控件
   */
  private void initViews163()
  {
    // Every view, adapter and listener is bound here. This must happen before any reload method
    // runs, since those methods touch the adapters and footers.
    returnLayout = (LinearLayout) findViewById(R.id.recruitment_return_ll);
    recentLayout = (LinearLayout) findViewById(R.id.recent_recruitment_ll);
    refreshLayout = (SwipeRefreshLayout) findViewById(R.id.recent_recruitment_sw);
    refreshLayout.setColorSchemeResources(R.color.common_tone);
    scrollView = (ScrollView) findViewById(R.id.recent_recruitment_sc);
    recentText = (TextView) findViewById(R.id.recent_recruitment_tv);
    recentIcon = (ImageView) findViewById(R.id.recent_recruitment_iv);
    newLayout = (LinearLayout) findViewById(R.id.new_recruitment_ll);
    newText = (TextView) findViewById(R.id.new_recruitment_tv);
    newIcon = (ImageView) findViewById(R.id.new_recruitment_iv);
    // Both footers are inflated once and reused. The loading footer is added to whichever list is
    // paging and taken off by the handler, while the end footer is only put on the job list.
    loadingFooter = this.getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
    endFooter = this.getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
    pager = (GestateViewPager) findViewById(R.id.recent_recruitment_vp);

    LayoutInflater inflater = this.getLayoutInflater();
    View leftView = inflater.inflate(R.layout.recent_recruitment_left, null);//左边ViewPagerView
    View rightView = inflater.inflate(R.layout.recent_recruitment_right, null);//右边ViewPagerView
    searchPositionLayout = (LinearLayout) leftView.findViewById(R.id.recent_recruitment_search_position_ll);
    positionGrid = (MyGridView) leftView.findViewById(R.id.recent_recruitment_gv);
    positionList = (MyListView) leftView.findViewById(R.id.recent_recruitment_lv);
    leftLayout = (LinearLayout) leftView.findViewById(R.id.recent_recruitment_left_ll);
    rightLayout = (LinearLayout) rightView.findViewById(R.id.recent_recruitment_right_ll);
    searchTalentsLayout = (LinearLayout) rightView.findViewById(R.id.recent_recruitment_search_talents_ll);
    newList = (MyListView) rightView.findViewById(R.id.recent_recruitment_new_lv);

    // Both page views are created up front and kept for the activity's lifetime. The adapter below
    // only adds and removes these same instances, and each one is also registered with the pager
    // under its index.
    pages = new ArrayList<>();
    pages.add(leftView);
    pages.add(rightView);
    for (int i = 0; i < pages.size(); i++)
    {
      pager.putPageView(pages.get(i), i);
    }

    PagerAdapter newsPagerAdapter = new PagerAdapter()
    {
      @Override
      public int getCount()
      {
        return pages.size();
      }

      @Override
      public boolean isViewFromObject(View v, Object obj)
      {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return v == obj;
      }

      @Override
      public void destroyItem(View container, int position, Object object)
      {
        ((ViewPager) container).removeView(pages.get(position));
      }

      @Override
      public Object instantiateItem(View container, int position)
      {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
      }

    };

    pager.setAdapter(newsPagerAdapter);
    pager.setCurrentItem(0);

    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
    {
      @Override
      public void onPageScrolled(int arg0, float arg1, int arg2)
      {

      }

      @Override
      public void onPageScrollStateChanged(int state)
      {

      }

      @Override
      public void onPageSelected(int position)
      {
        // Swiping to page 0 selects the job tab and page 1 the resume tab. showTab(2) also reloads
        // the resumes from page 1 each time that page is selected.
        pageIndex = position;

        pager.setCurrentPage(pageIndex);

        Log.i("currIndex", pageIndex + "");
        if (pageIndex == 0)
        {
          showTab(1);
        } else if (pageIndex == 1)
        {
          showTab(2);
        } else if (pageIndex == 2)
        {
          showTab(3);
        }
      }
    });

    pager.setCurrentPage(0);

    returnLayout.setOnClickListener(this);
    recentLayout.setOnClickListener(this);
    newLayout.setOnClickListener(this);
    searchPositionLayout.setOnClickListener(this);
    searchTalentsLayout.setOnClickListener(this);

    gridAdapter = new RecruitmentAdapter2(this);
    positionGrid.setAdapter(gridAdapter);
    positionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
      {
        // arg2 is the tapped grid position, used as an index into positionItems, the list last
        // handed to the grid adapter.
        startActivity(new Intent(RecentRecruitmentActivityS.this, ClassificationOfIndustryActivity.class)
            .putExtra("id", positionItems.get(arg2).getCategoryId()).putExtra("title", positionItems.get(arg2).getTitle()));
      }
    });

    listAdapter = new RecentRecruitmentAdapter2(this);
    positionList.setAdapter(listAdapter);
    talentAdapter = new WorkerZoneAdapter2(this);
    newList.setAdapter(talentAdapter);
    newList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
      {
        Intent intent = new Intent(RecentRecruitmentActivityS.this, ResumeActivity.class);
        // talentInfos is reassigned on every fetch, so the adapter's own item list is used to look
        // up the tapped position.
        intent.putExtra("id", talentAdapter.getItems().get(arg2).getPid());
        intent.putExtra("rid", "");
        RecentRecruitmentActivityS.this.startActivity(intent);
      }
    });

    scrollView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View v, MotionEvent event)
      {
        // Paging is driven by touch moves rather than by scroll callbacks. When the visible bottom
        // exactly meets the content height, for example scrollY 1200 plus height 800 against a
        // 2000-pixel child, the next page of the current tab is requested.
        if (event.getAction() == MotionEvent.ACTION_MOVE)
        {
          int scrollY = v.getScrollY();
          int height = v.getHeight();
          int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
          // 滑到底部时加载下一页
          if ((scrollY + height) == scrollViewMeasuredHeight)
          {
            if (tabType == 1)
            {
              Log.i("1", "1");
              // The busy flag is set before the thread starts, so repeated move events at the
              // bottom start only one fetch. The handler clears the flag when the page or an error
              // arrives.
              if (!positionAllLoaded && !positionBusy)
              {
                positionList.addFooterView(loadingFooter);
                positionBusy = true;
                fetchPositions();
              }
            } else
            {
              Log.i("2", "2");
              if (!talentAllLoaded && !talentBusy)
              {
                newList.addFooterView(loadingFooter);
                talentBusy = true;
                fetchTalents();
              }
            }
          }
        }

        // Returning false leaves the event to the ScrollView, so normal scrolling still works.
        return false;
      }
    });

    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        // A pull refresh on the job tab reloads both the category grid and the job list; on the
        // resume tab it reloads only the resumes. The refresh is skipped while that tab's list is
        // still marked busy.
        synchronized (this)
        {
          if (tabType == 1)
          {
            if (!positionBusy)
            {
              positionBusy = true;
              reloadPositionGrid();
              reloadPositionList();
            }
          } else
          {
            if (!talentBusy)
            {
              talentBusy = true;
              reloadTalents();
            }
          }
        }
      }
    });
  }

  /**
   * Fetches the first 8 categories (always page 1, size 8) and passes the raw text to the handler
   * through responseJson. A null response or any exception posts 5, so the grid stays as
   * reloadPositionGrid left it, which is empty.
   */
  private Runnable positionGridLoader = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        if (!NetUtils.isNetworkAvailable(RecentRecruitmentActivityS.this))
        {
          recentHandler.sendEmptyMessage(100);
        } else
        {
          responseJson = dataService.getIndustryLogText(1, 8);
          Log.v("asdasdasda", responseJson + "....");
          if (responseJson != null)
          {
            Log.v("asdasdasda", "1" + responseJson);
            recentHandler.sendEmptyMessage(4);
          } else
          {
            Log.v("asdasdasda", "2");
            recentHandler.sendEmptyMessage(5);
          }
        }
      } catch (Exception e)
      {
        Log.v("近期招聘上", e.toString());
        recentHandler.sendEmptyMessage(5);
      }
    }
  };

  /**
   * Empties the grid and shows loadingLayout before the fetch, so old categories do not stay
   * visible under the spinner. The handler hides loadingLayout again in cases 4, 5 or 100.
   */
  private void reloadPositionGrid()
  {

    loadingLayout.setVisibility(View.VISIBLE);

    gridAdapter.clearItems();
    gridAdapter.notifyDataSetInvalidated();
    new Thread(positionGridLoader).start();
  }

  /**
   * Starts a worker for the page held in positionPage. Callers set positionBusy first, as the
   * scroll listener and reloadPositionList both do.
   */
  private void fetchPositions()
  {
    new Thread(positionListLoader).start();
  }

  /**
   * Requests page positionPage of size positionPageSize. The counter advances only after a full
   * page: 8 of 8 moves it from 1 to 2, while a short page leaves it alone and posts 104. An empty
   * or null result, or an exception, posts 102 so the busy flag is still released.
   */
  private Runnable positionListLoader = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        if (!NetUtils.isNetworkAvailable(RecentRecruitmentActivityS.this))
        {
          recentHandler.sendEmptyMessage(100);
        } else
        {
          positionInfos = dataService.getRecentRecruitments(positionPage, positionPageSize);

          if (positionInfos != null && !positionInfos.isEmpty())
          {
            recentHandler.sendEmptyMessage(101);

            if (positionInfos.size() < positionPageSize)
            {
              recentHandler.sendEmptyMessage(104);
            } else
            {
              positionPage++;
            }
          } else
          {
            recentHandler.sendEmptyMessage(102);
          }
        }
      } catch (Exception e)
      {
        Log.v("近期招聘", e.toString());
        recentHandler.sendEmptyMessage(102);
      }
    }
  };

  /**
   * Restarts the job list from page 1. The end footer left by a previous complete load is removed
   * and positionAllLoaded is cleared, so scrolling can page again.
   */
  private void reloadPositionList()
  {
    positionList.removeFooterView(endFooter);
    loadingLayout.setVisibility(View.VISIBLE);
    positionBusy = true;

    positionPage = 1;

    listAdapter.clearItems();

    positionAllLoaded = false;

    listAdapter.notifyDataSetInvalidated();
    fetchPositions();
  }

  private void fetchTalents()
  {
    new Thread(talentLoader).start();
  }

  /**
   * Uses the same paging scheme as positionListLoader, but for resumes filtered by
   * AppSession.cityId. Success posts 1, a short page also posts 3, and an empty result or a
   * failure posts 2.
   */
  private Runnable talentLoader = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        if (!NetUtils.isNetworkAvailable(RecentRecruitmentActivityS.this))
        {
          recentHandler.sendEmptyMessage(100);
        } else
        {
          talentInfos = dataService.getYourLatestResumes(talentPage, talentPageSize, AppSession.cityId);

          if (talentInfos != null && !talentInfos.isEmpty())
          {

            recentHandler.sendEmptyMessage(1);

            if (talentInfos.size() < talentPageSize)
            {
              recentHandler.sendEmptyMessage(3);
            } else
            {
              talentPage++;
            }
          } else
          {
            recentHandler.sendEmptyMessage(2);
          }
        }
      } catch (Exception e)
      {
        Log.v("最新简历", e.toString());
        recentHandler.sendEmptyMessage(2);
      }
    }
  };

  /**
   * Called on every switch to the resume tab and on a resume pull refresh, so the resume list
   * always starts again from page 1 with its end flag cleared.
   */
  private void reloadTalents()
  {
    talentBusy = true;
    talentPage = 1;

    talentAdapter.clearItems();

    talentAllLoaded = false;

    talentAdapter.notifyDataSetInvalidated();
    fetchTalents();
  }

  /**
   * Resets both headers to the dimmed colour with hidden icons, then highlights the chosen header
   * and shows only its page layout.
   */
  private void showTab(int type)
  {
    tabType = type;

    Log.i("type", tabType + "");

    recentText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
    newText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));

    recentIcon.setVisibility(View.INVISIBLE);
    newIcon.setVisibility(View.INVISIBLE);

    switch (tabType)
    {
      case 1:
        // When a header tap moves the pager here, onPageSelected calls showTab(1) a second time.
        // That second call finds the pager already on page 0.
        pager.setCurrentItem(0);
        leftLayout.setVisibility(View.VISIBLE);
        rightLayout.setVisibility(View.GONE);
        recentText.setTextColor(getResources().getColor(R.color.common_white));
        recentIcon.setVisibility(View.VISIBLE);

        break;

      case 2:
        pager.setCurrentItem(1);
        reloadTalents();

        leftLayout.setVisibility(View.GONE);
        rightLayout.setVisibility(View.VISIBLE);
        rightLayout.setFocusableInTouchMode(true);
        newText.setTextColor(getResources().getColor(R.color.common_white));
        newIcon.setVisibility(View.VISIBLE);
        break;

    }
  }

  /**
   * Order matters: dataService must exist before any loader thread runs, and both init methods
   * must bind the views and adapters before the first reloads. Only the job tab is loaded here;
   * resumes wait until their tab is shown.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recent_recruitment);

    dataService = new RecruitApi();

    initViews163();
    initViews();

    reloadPositionGrid();
    reloadPositionList();
  }

  @Override
  public void onClick(View arg0)
  {
    Intent intent;
    switch (arg0.getId())
    {
      case R.id.recruitment_return_ll:
        finish();
        break;

      case R.id.recent_recruitment_ll:
        showTab(1);
        break;

      case R.id.new_recruitment_ll:
        pager.setCurrentItem(1);// 翻页时 onPageSelected 切到人才标签并载入
        break;

      // Both search bars open AdvancedSearch. The isjobseeker extra is true from the job page and
      // false from the resume page.
      case R.id.recent_recruitment_search_position_ll:
        intent = new Intent(RecentRecruitmentActivityS.this, AdvancedSearch.class);
        intent.putExtra("isjobseeker", true);
        startActivity(intent);
        break;

      case R.id.recent_recruitment_search_talents_ll:
        intent = new Intent(RecentRecruitmentActivityS.this, AdvancedSearch.class);
        intent.putExtra("isjobseeker", false);
        startActivity(intent);
        break;
    }
  }
}
