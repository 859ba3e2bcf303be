/*
 * Shows an employer a paged list of recommended resumes, with a right-hand drawer of filters and
 * an edit mode for choosing rows to invite or collect. onCreate binds the views and starts three
 * worker threads: two fill the filter option lists and one fetches the first page. Each worker
 * stores its result in a field and posts a code to resultHandler, which updates the views on the
 * main thread. Scrolling to the bottom, pull-to-refresh, the drawer submit and the refresh
 * broadcast all lead to reloadList or loadResumes, which read the current filter fields and page
 * when the fetch runs.
 */
package com.quanolin.zpy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import app.AppSession;
import app.adapter.RecommendResumeAdapter;
import app.adapter.RegisterOptionAdapter;
import app.adapter.SalaryOptionAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.AnimationUtil;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseRecommendResumeInfo;
import com.quanolin.zpy.model.RegisterOptionCommonInfo;
import com.quanolin.zpy.model.RegisterOptionSalaryInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.MyGridView;

import java.util.List;

/**
 * The base PopupMenuActivity supplies loadingLayout, noHintLayout, tipsText, clickText and
 * openMainTab, which this class uses but does not declare. The class is its own click listener for
 * the drawer, the bottom bar and the back button.
 */
public class MyEnterpriseRecommendResumeActivity
  extends PopupMenuActivity
  implements View.OnClickListener
{
  /**
   * True when the select-all icon is on. applySelectAll copies it into every row flag, and
   * reloadList resets it to false.
   */
  public boolean allSelected;
  public TextView collectTv;
  public LinearLayout drawerCloseLayout;
  public LinearLayout educationFilterLayout;
  public ImageView educationIv;
  public MyGridView educationGrid;
  public RegisterOptionAdapter educationAdapter;
  public View educationDivider;
  public TextView educationTv;
  public LinearLayout experienceFilterLayout;
  public ImageView experienceIv;
  public MyGridView experienceGrid;
  public RegisterOptionAdapter experienceAdapter;
  public View experienceDivider;
  public TextView experienceTv;
  public LinearLayout genderFilterLayout;
  public ImageView genderIv;
  public MyGridView genderGrid;
  public RegisterOptionAdapter genderAdapter;
  public View genderDivider;
  public TextView genderTv;
  public LinearLayout positionFilterLayout;
  public ImageView positionIv;
  public MyGridView positionGrid;
  public RegisterOptionAdapter positionAdapter;
  public View positionDivider;
  public TextView positionTv;
  public LinearLayout salaryFilterLayout;
  public ImageView salaryIv;
  public MyGridView salaryGrid;
  public SalaryOptionAdapter salaryAdapter;
  public View salaryDivider;
  public TextView salaryTv;
  /**
   * Set by message 104 when a page came back shorter than pageSize. It stops scroll loading until
   * reloadList clears it.
   */
  public boolean reachedEnd;
  /**
   * Guards against overlapping loads. It is set before a scroll or pull-to-refresh load starts and
   * cleared by handler messages 100, 101 and 102.
   */
  public boolean loadingMore;
  /**
   * While true, rows show their selection state, pull-to-refresh is off and scroll-to-end loading
   * is skipped.
   */
  public boolean editMode;
  /**
   * Each collapsed flag tracks whether that drawer section's grid is hidden. A tap on the section
   * header flips it, and resetFilters sets all of them back to true.
   */
  public boolean positionCollapsed = true;
  public boolean experienceCollapsed = true;
  public boolean salaryCollapsed = true;
  public boolean educationCollapsed = true;
  public boolean genderCollapsed = true;
  public ImageView filterIv;
  public TextView editTv;
  public TextView inviteTv;
  public TextView submitTv;
  public TextView resetTv;
  public ListView resumeListView;
  public DrawerLayout drawerLayout;
  public SwipeRefreshLayout swipeRefresh;
  public LinearLayout bottomActionLayout;
  public RecommendResumeAdapter resumeAdapter;
  public LinearLayout titleLeftLayout;
  public ImageView selectAllIv;
  /**
   * Option lists written by the two loader threads. Each time a section is expanded, its list is
   * handed to the grid adapter.
   */
  public List<RegisterOptionCommonInfo> positionOptions;
  public List<RegisterOptionCommonInfo> experienceOptions;
  public List<RegisterOptionCommonInfo> educationOptions;
  public List<RegisterOptionCommonInfo> genderOptions;
  public List<RegisterOptionSalaryInfo> salaryOptions;
  /**
   * Next page to request, starting at 1. loadResumesRunnable advances it only after a full page
   * arrives, and reloadList sets it back to 1.
   */
  public int page = 1;
  /**
   * Used both as the request size and as the threshold for spotting the last page: fewer rows than
   * this means no more pages.
   */
  public int pageSize = 8;
  public ClearEditText nameEt;
  /**
   * Filter values sent to the API. An empty string means no filter, which is what choosing the
   * first grid item sets.
   */
  public String positionValue = "";
  public String experienceValue = "";
  public String salaryValue = "";
  public String educationValue = "";
  public String genderValue = "";
  public String nameKeyword = "";
  /**
   * Footer views inflated once in bindViews, then added to or removed from the list as the loading
   * state changes.
   */
  public View endFooter;
  public View loadMoreFooter;
  /**
   * Latest page fetched by the worker thread. Message 101 reads it on the main thread to append it
   * to the adapter, so this field carries the data between the two threads.
   */
  public List<EnterpriseRecommendResumeInfo> resumeList;
  /**
   * Adapter index of the last row on screen. It is updated on every scroll callback and checked
   * when scrolling stops.
   */
  public int lastVisiblePosition;
  /**
   * Comma-joined id lists rebuilt from the selected rows on each invite or collect tap, then
   * passed as intent extras.
   */
  public String inviteIds = "";
  public String collectJwIds = "";
  public String collectResIds = "";
  public RecruitApi2 resumeApi;
  public MyEnterpriseRecommendResumeActivity.RefreshReceiver refreshReceiver;
  /**
   * Shared by the filter icon, which opens the drawer, and the edit text, which toggles edit mode.
   */
  public View.OnClickListener editModeClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.recommend_resume_title_right_iv:
        MyEnterpriseRecommendResumeActivity.this.openFilterDrawer();
        break;
      case R.id.recommend_resume_title_right_tv:
        Log.i("isEdit", "" + MyEnterpriseRecommendResumeActivity.this.editMode);
        // The mode is flipped first and then given to the adapter, so the rows redraw with or
        // without selection marks to match the new mode.
        MyEnterpriseRecommendResumeActivity.this.editMode = (!MyEnterpriseRecommendResumeActivity.this.editMode);
        MyEnterpriseRecommendResumeActivity.this.resumeAdapter.setSelectable(MyEnterpriseRecommendResumeActivity.this.editMode);
        MyEnterpriseRecommendResumeActivity.this.resumeAdapter.notifyDataSetChanged();
        if (MyEnterpriseRecommendResumeActivity.this.editMode)
        {
          // Pull-to-refresh would call reloadList and drop the current selection, so it is turned
          // off while editing and turned back on on exit.
          MyEnterpriseRecommendResumeActivity.this.swipeRefresh.setEnabled(false);
          MyEnterpriseRecommendResumeActivity.this.editTv.setText("完成");
          MyEnterpriseRecommendResumeActivity.this.bottomActionLayout.setVisibility(View.VISIBLE);
          MyEnterpriseRecommendResumeActivity.this.bottomActionLayout.setAnimation(AnimationUtil.enterAnimation());
        }
        else
        {
          MyEnterpriseRecommendResumeActivity.this.swipeRefresh.setEnabled(true);
          MyEnterpriseRecommendResumeActivity.this.editTv.setText("编辑");
          MyEnterpriseRecommendResumeActivity.this.bottomActionLayout.setVisibility(View.GONE);
          MyEnterpriseRecommendResumeActivity.this.bottomActionLayout.setAnimation(AnimationUtil.exitAnimation());
        }
        break;
      default:
        break;
      }
    }
  };
  /**
   * Used by the empty-state button. It clears every filter and then fetches page 1 with none
   * applied.
   */
  public View.OnClickListener resetFilterClickListener = new View.OnClickListener()
  {
    @Override
    public void onClick(View view)
    {
      MyEnterpriseRecommendResumeActivity.this.resetFilters();
      MyEnterpriseRecommendResumeActivity.this.reloadList();
    }
  };

  @Override
  public void onCreate(Bundle bundle)
  {
    super.onCreate(bundle);
    setContentView(R.layout.activity_my_enterprise_recommend_resume);
    this.resumeApi = new RecruitApi2();
    this.refreshReceiver = new RefreshReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(AppSession.refreshAction);
    // Registered for AppSession.refreshAction. Each such broadcast reloads page 1 with the current
    // filters until onDestroy unregisters the receiver.
    registerReceiver(this.refreshReceiver, filter);
    bindViews();
    initViews();
    // The spinner is hidden by the first handler message that clears it. Codes 1 to 4, 100 and 101
    // each do, and so does 102 when AppSession.currentUser is set.
    this.loadingLayout.setVisibility(View.VISIBLE);
    // The two option loaders and the first page fetch run on separate threads, with no ordering
    // between them.
    new Thread(this.loadOptionsRunnable).start();
    new Thread(this.loadFilterOptionsRunnable).start();
    reloadList();
  }

  @Override
  public void onDestroy()
  {
    if (this.refreshReceiver != null)
      unregisterReceiver(this.refreshReceiver);
    super.onDestroy();
  }

  /**
   * Looks up every view, wires the click listeners and creates the resume adapter and the five
   * grid adapters. It must run before any load starts, because the handler and runnables use these
   * fields.
   */
  public final void bindViews()
  {
    this.drawerLayout = ((DrawerLayout)findViewById(R.id.recommend_resume_dl));
    this.titleLeftLayout = ((LinearLayout)findViewById(R.id.title_left_ll));
    this.editTv = ((TextView)findViewById(R.id.recommend_resume_title_right_tv));
    this.editTv.setText("编辑");
    this.editTv.setOnClickListener(this.editModeClickListener);
    this.filterIv = ((ImageView)findViewById(R.id.recommend_resume_title_right_iv));
    this.filterIv.setOnClickListener(this.editModeClickListener);
    this.swipeRefresh = ((SwipeRefreshLayout)findViewById(R.id.recommend_resume_sw));
    this.swipeRefresh.setColorSchemeResources(R.color.common_tone);
    this.resumeListView = ((ListView)findViewById(R.id.recommend_resume_lv));
    this.bottomActionLayout = ((LinearLayout)findViewById(R.id.recommend_resume_delect_ll));
    this.selectAllIv = ((ImageView)findViewById(R.id.recommend_resume_all_iv));
    this.inviteTv = ((TextView)findViewById(R.id.recommend_resume_invite_tv));
    this.collectTv = ((TextView)findViewById(R.id.recommend_resume_collect_tv));
    this.drawerCloseLayout = ((LinearLayout)findViewById(R.id.recommend_resume_right_close_ll));
    this.positionFilterLayout = ((LinearLayout)findViewById(R.id.recommend_resume_right_position_ll));
    this.positionTv = ((TextView)findViewById(R.id.recommend_resume_position_tv));
    this.positionIv = ((ImageView)findViewById(R.id.recommend_resume_position_iv));
    this.positionGrid = ((MyGridView)findViewById(R.id.recommend_resume_position_gv));
    this.positionDivider = findViewById(R.id.recommend_resume_position_view);
    this.experienceFilterLayout = ((LinearLayout)findViewById(R.id.recommend_resume_right_experience_ll));
    this.experienceTv = ((TextView)findViewById(R.id.recommend_resume_right_experience_tv));
    this.experienceIv = ((ImageView)findViewById(R.id.recommend_resume_right_experience_iv));
    this.experienceGrid = ((MyGridView)findViewById(R.id.recommend_resume_right_experience_gv));
    this.experienceDivider = findViewById(R.id.recommend_resume_right_experience_view);
    this.salaryFilterLayout = ((LinearLayout)findViewById(R.id.recommend_resume_right_monthly_ll));
    this.salaryTv = ((TextView)findViewById(R.id.recommend_resume_right_monthly_tv));
    this.salaryIv = ((ImageView)findViewById(R.id.recommend_resume_right_monthly_iv));
    this.salaryGrid = ((MyGridView)findViewById(R.id.recommend_resume_right_monthly_gv));
    this.salaryDivider = findViewById(R.id.recommend_resume_right_monthly_view);
    this.educationFilterLayout = ((LinearLayout)findViewById(R.id.recommend_resume_right_education_ll));
    this.educationTv = ((TextView)findViewById(R.id.recommend_resume_right_education_tv));
    this.educationIv = ((ImageView)findViewById(R.id.recommend_resume_right_education_iv));
    this.educationGrid = ((MyGridView)findViewById(R.id.recommend_resume_right_education_gv));
    this.educationDivider = findViewById(R.id.recommend_resume_right_education_view);
    this.genderFilterLayout = ((LinearLayout)findViewById(R.id.recommend_resume_right_sex_ll));
    this.genderTv = ((TextView)findViewById(R.id.recommend_resume_right_sex_tv));
    this.genderIv = ((ImageView)findViewById(R.id.recommend_resume_right_sex_iv));
    this.genderGrid = ((MyGridView)findViewById(R.id.recommend_resume_right_sex_gv));
    this.genderDivider = findViewById(R.id.recommend_resume_right_sex_view);
    this.nameEt = ((ClearEditText)findViewById(R.id.recommend_resume_right_name_et));
    this.resetTv = ((TextView)findViewById(R.id.recommend_resume_right_reset_tv));
    this.submitTv = ((TextView)findViewById(R.id.recommend_resume_right_submit_tv));
    // Both footers are inflated without a parent so they can be attached to the list later as
    // footers.
    this.loadMoreFooter = getLayoutInflater().inflate(R.layout.common_bottom_load, null, false);
    this.endFooter = getLayoutInflater().inflate(R.layout.common_bottom_end, null, false);
    this.titleLeftLayout.setOnClickListener(this);
    this.selectAllIv.setOnClickListener(this);
    this.inviteTv.setOnClickListener(this);
    this.collectTv.setOnClickListener(this);
    this.drawerCloseLayout.setOnClickListener(this);
    this.positionFilterLayout.setOnClickListener(this);
    this.experienceFilterLayout.setOnClickListener(this);
    this.salaryFilterLayout.setOnClickListener(this);
    this.educationFilterLayout.setOnClickListener(this);
    this.genderFilterLayout.setOnClickListener(this);
    this.resetTv.setOnClickListener(this);
    this.submitTv.setOnClickListener(this);
    this.resumeAdapter = new RecommendResumeAdapter(this);
    this.resumeListView.setAdapter(this.resumeAdapter);
    this.resumeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        // Taps on a footer row arrive with a position past the last resume, so they are ignored.
        if (position >= MyEnterpriseRecommendResumeActivity.this.resumeAdapter.getResumes().size())
          return;
        Intent intent = new Intent(MyEnterpriseRecommendResumeActivity.this, ResumeActivity.class);
        // ResumeActivity receives the row's cpid as id and an empty rid.
        intent.putExtra("id", MyEnterpriseRecommendResumeActivity.this.resumeAdapter.getResumes().get(position).getCpid());
        intent.putExtra("rid", "");
        MyEnterpriseRecommendResumeActivity.this.startActivity(intent);
      }
    });
    // Each grid gets its own adapter. Its items are supplied later, each time its drawer section
    // is expanded.
    this.positionAdapter = new RegisterOptionAdapter(this);
    this.positionGrid.setAdapter(this.positionAdapter);
    this.positionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MyEnterpriseRecommendResumeActivity.this.positionAdapter.setSelectedPosition(position);
        // Index 0 is the "any" choice and maps to an empty filter; any other index uses that
        // item's values. Example: tapping index 2 sets positionValue to item 2's values and the
        // label to item 2's name.
        MyEnterpriseRecommendResumeActivity.this.positionValue = (position == 0 ? "" : MyEnterpriseRecommendResumeActivity.this.positionAdapter.getItems().get(position).getValues());
        MyEnterpriseRecommendResumeActivity.this.positionAdapter.notifyDataSetChanged();
        Log.i("职位:", MyEnterpriseRecommendResumeActivity.this.positionValue);
        MyEnterpriseRecommendResumeActivity.this.positionTv.setText(MyEnterpriseRecommendResumeActivity.this.positionAdapter.getItems().get(position).getName());
      }
    });
    this.experienceAdapter = new RegisterOptionAdapter(this);
    this.experienceGrid.setAdapter(this.experienceAdapter);
    this.experienceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MyEnterpriseRecommendResumeActivity.this.experienceAdapter.setSelectedPosition(position);
        MyEnterpriseRecommendResumeActivity.this.experienceValue = (position == 0 ? "" : MyEnterpriseRecommendResumeActivity.this.experienceAdapter.getItems().get(position).getValues());
        MyEnterpriseRecommendResumeActivity.this.experienceAdapter.notifyDataSetChanged();
        Log.i("工作经验:", MyEnterpriseRecommendResumeActivity.this.experienceValue);
        MyEnterpriseRecommendResumeActivity.this.experienceTv.setText(MyEnterpriseRecommendResumeActivity.this.experienceAdapter.getItems().get(position).getName());
      }
    });
    this.salaryAdapter = new SalaryOptionAdapter(this);
    this.salaryGrid.setAdapter(this.salaryAdapter);
    this.salaryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MyEnterpriseRecommendResumeActivity.this.salaryAdapter.setSelectedPosition(position);
        // Salary items carry their filter value in getMedals rather than getValues.
        MyEnterpriseRecommendResumeActivity.this.salaryValue = (position == 0 ? "" : MyEnterpriseRecommendResumeActivity.this.salaryAdapter.getItems().get(position).getMedals());
        MyEnterpriseRecommendResumeActivity.this.salaryAdapter.notifyDataSetChanged();
        Log.i("月薪:", MyEnterpriseRecommendResumeActivity.this.salaryValue);
        MyEnterpriseRecommendResumeActivity.this.salaryTv.setText(MyEnterpriseRecommendResumeActivity.this.salaryAdapter.getItems().get(position).getName());
      }
    });
    this.educationAdapter = new RegisterOptionAdapter(this);
    this.educationGrid.setAdapter(this.educationAdapter);
    this.educationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MyEnterpriseRecommendResumeActivity.this.educationAdapter.setSelectedPosition(position);
        MyEnterpriseRecommendResumeActivity.this.educationValue = (position == 0 ? "" : MyEnterpriseRecommendResumeActivity.this.educationAdapter.getItems().get(position).getValues());
        MyEnterpriseRecommendResumeActivity.this.educationAdapter.notifyDataSetChanged();
        Log.i("学历:", MyEnterpriseRecommendResumeActivity.this.educationValue);
        MyEnterpriseRecommendResumeActivity.this.educationTv.setText(MyEnterpriseRecommendResumeActivity.this.educationAdapter.getItems().get(position).getName());
      }
    });
    this.genderAdapter = new RegisterOptionAdapter(this);
    this.genderGrid.setAdapter(this.genderAdapter);
    this.genderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id)
      {
        MyEnterpriseRecommendResumeActivity.this.genderAdapter.setSelectedPosition(position);
        // Unlike the other sections, the gender filter sends the item's name, and the label shows
        // that same value. Choosing index 0 therefore leaves the label blank.
        MyEnterpriseRecommendResumeActivity.this.genderValue = (position == 0 ? "" : MyEnterpriseRecommendResumeActivity.this.genderAdapter.getItems().get(position).getName());
        MyEnterpriseRecommendResumeActivity.this.genderAdapter.notifyDataSetChanged();
        Log.i("性别:", MyEnterpriseRecommendResumeActivity.this.genderValue);
        MyEnterpriseRecommendResumeActivity.this.genderTv.setText(MyEnterpriseRecommendResumeActivity.this.genderValue);
      }
    });
    // Drives paging: onScroll records where the view ends, and onScrollStateChanged decides
    // whether to fetch the next page.
    this.resumeListView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        // Example: with firstVisibleItem 5 and visibleItemCount 8, rows 5 to 12 are on screen, so
        // this stores 12.
        MyEnterpriseRecommendResumeActivity.this.lastVisiblePosition = (firstVisibleItem + visibleItemCount - 1);
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
        // Compared against the adapter's own count. Example: with 16 resumes, lastIndex is 15, so
        // a load fires only when position 15 is the last one visible.
        int lastIndex = MyEnterpriseRecommendResumeActivity.this.resumeAdapter.getCount() - 1;
        // load the next page once scrolling stops at the last item
        if ((scrollState == SCROLL_STATE_IDLE) && (MyEnterpriseRecommendResumeActivity.this.lastVisiblePosition == lastIndex))
        {
          // Paging is off in edit mode. The user must leave edit mode before more rows load.
          if (MyEnterpriseRecommendResumeActivity.this.editMode)
            return;
          if ((!MyEnterpriseRecommendResumeActivity.this.reachedEnd) && (!MyEnterpriseRecommendResumeActivity.this.loadingMore))
          {
            // The footer is added and loadingMore is set before the thread starts, so later idle
            // scrolls cannot start a second load. The handler removes the footer when the load
            // reports.
            MyEnterpriseRecommendResumeActivity.this.resumeListView.addFooterView(MyEnterpriseRecommendResumeActivity.this.loadMoreFooter);
            MyEnterpriseRecommendResumeActivity.this.loadingMore = true;
            MyEnterpriseRecommendResumeActivity.this.loadResumes();
          }
        }
      }
    });
    // Pull-to-refresh reloads from page 1 with the current filters.
    this.swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
    {
      @Override
      public void onRefresh()
      {
        // The lock is the listener object itself, and only the loadingMore check decides whether a
        // reload starts. If a load is already running, the pull does not start another one.
        synchronized (this)
        {
          if (!MyEnterpriseRecommendResumeActivity.this.loadingMore)
          {
            MyEnterpriseRecommendResumeActivity.this.loadingMore = true;
            MyEnterpriseRecommendResumeActivity.this.reloadList();
          }
        }
      }
    });
  }

  /**
   * Resets paging, selection and edit state, empties the list at once and starts a fresh
   * first-page fetch. It leaves editTv's text and the bottom bar as they are; message 101 restores
   * those once rows arrive.
   */
  public final void reloadList()
  {
    // The end footer from an earlier last page would otherwise stay under the new list.
    this.resumeListView.removeFooterView(this.endFooter);
    this.swipeRefresh.setEnabled(true);
    this.page = 1;
    this.resumeAdapter.clearResumes();
    this.reachedEnd = false;
    this.editMode = false;
    this.allSelected = false;
    this.selectAllIv.setImageResource(R.drawable.common_noselect);
    // Invalidating tells the list its old rows are gone before the new page arrives.
    this.resumeAdapter.notifyDataSetInvalidated();
    loadResumes();
  }

  /**
   * Both drawer methods keep the right drawer unlocked, so it can still be swiped open or shut
   * after a button has moved it.
   */
  public void closeFilterDrawer()
  {
    this.drawerLayout.closeDrawer(Gravity.RIGHT);
    this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
  }

  public void openFilterDrawer()
  {
    this.drawerLayout.openDrawer(Gravity.RIGHT);
    this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
  }

  /**
   * Copies allSelected into the shared static flag list for each index from 0 to resumes.size()-1,
   * then redraws once. The flag list must already hold at least that many entries, because it is
   * written by index rather than appended to.
   */
  public final void applySelectAll()
  {
    int i = 0;
    while (true)
    {
      if (i >= this.resumeAdapter.resumes.size())
      {
        this.resumeAdapter.notifyDataSetChanged();
        return;
      }
      RecommendResumeAdapter.getSelectedFlags().set(i, Boolean.valueOf(this.allSelected));
      i++;
    }
  }

  /**
   * Handles the bottom bar, the drawer controls and the back button. Taps on the edit text and the
   * filter icon go to editModeClickListener instead.
   */
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.recommend_resume_all_iv:
    {
      List<EnterpriseRecommendResumeInfo> resumes = this.resumeAdapter.resumes;
      // With no rows, the tap does nothing and the icon keeps its state.
      if ((resumes != null) && (resumes.size() > 0))
      {
        // XOR with true toggles the flag.
        this.allSelected ^= true;
        applySelectAll();
        if (this.allSelected)
          this.selectAllIv.setImageResource(R.drawable.common_select);
        else
          this.selectAllIv.setImageResource(R.drawable.common_noselect);
      }
      return;
    }
    case R.id.recommend_resume_collect_tv:
    {
      // Both lists are rebuilt from scratch by walking the static flags by index and reading the
      // resume at the same index. Example: flags true, false, true over cpids 11, 12, 13 give
      // collectJwIds "11,13," before trimming.
      this.collectJwIds = "";
      this.collectResIds = "";
      for (int j = 0; j < RecommendResumeAdapter.getSelectedFlags().size(); j++)
      {
        if (!RecommendResumeAdapter.getSelectedFlags().get(j).booleanValue())
          continue;
        this.collectJwIds = (this.collectJwIds + this.resumeAdapter.getResumes().get(j).getCpid() + ",");
        this.collectResIds = (this.collectResIds + this.resumeAdapter.getResumes().get(j).getJid() + ",");
      }
      // An empty string means no row was selected, so the toast is shown instead of opening the
      // next screen.
      if ((!this.collectJwIds.equals("")) && (this.collectJwIds != null))
      {
        if (!this.collectJwIds.equals(""))
        {
          // Drops the trailing comma, so "11,13," becomes "11,13". The jid list is trimmed the
          // same way.
          this.collectJwIds = this.collectJwIds.substring(0, -1 + this.collectJwIds.length());
          this.collectResIds = this.collectResIds.substring(0, -1 + this.collectResIds.length());
        }
        Log.i("jwsns==", this.collectJwIds);
        Log.i("ressns==", this.collectResIds);
        // MyEnterpriseCollectActivity receives cpids as jwsns and jids as ressns, both in row
        // order.
        Intent intent = new Intent(this, MyEnterpriseCollectActivity.class);
        intent.putExtra("jwsns", this.collectJwIds);
        intent.putExtra("ressns", this.collectResIds);
        startActivity(intent);
        return;
      }
      ToastUtil.show(this, "请至少选择一条记录");
      return;
    }
    case R.id.recommend_resume_invite_tv:
    {
      this.inviteIds = "";
      for (int i = 0; i < RecommendResumeAdapter.getSelectedFlags().size(); i++)
      {
        if (!RecommendResumeAdapter.getSelectedFlags().get(i).booleanValue())
          continue;
        // Only cpids are collected for invitations.
        this.inviteIds = (this.inviteIds + this.resumeAdapter.getResumes().get(i).getCpid() + ",");
      }
      if ((!this.inviteIds.equals("")) && (this.inviteIds != null))
      {
        // The trailing comma is removed before the list is passed as selectid.
        this.inviteIds = this.inviteIds.substring(0, -1 + this.inviteIds.length());
        Log.i("selectid==", this.inviteIds);
        Intent intent = new Intent(this, MyEnterpriseInvitedActivity.class);
        intent.putExtra("selectid", this.inviteIds);
        startActivity(intent);
        return;
      }
      ToastUtil.show(this, "请至少选择一条记录");
      return;
    }
    case R.id.recommend_resume_right_submit_tv:
      // The name keyword is read only on submit, so typing alone does not change the query.
      this.nameKeyword = this.nameEt.getText().toString().trim();
      reloadList();
      // submitting also closes the filter drawer
    case R.id.recommend_resume_right_close_ll:
      closeFilterDrawer();
      return;
    case R.id.recommend_resume_right_education_ll:
      // Expanding reloads the grid from educationOptions each time, so options that finished
      // loading after an earlier expand appear now. Collapsing hides the grid but keeps the
      // adapter's items and selection.
      if (this.educationCollapsed)
      {
        this.educationAdapter.setItems(this.educationOptions);
        this.educationAdapter.notifyDataSetChanged();
        this.educationIv.setImageResource(R.drawable.common_top_gray);
        this.educationGrid.setVisibility(View.VISIBLE);
        this.educationDivider.setVisibility(View.VISIBLE);
        this.educationCollapsed = false;
        return;
      }
      this.educationIv.setImageResource(R.drawable.common_bootom_gray);
      this.educationGrid.setVisibility(View.GONE);
      this.educationDivider.setVisibility(View.GONE);
      this.educationCollapsed = true;
      return;
    // Same expand and collapse pattern as the education section.
    case R.id.recommend_resume_right_experience_ll:
      if (this.experienceCollapsed)
      {
        this.experienceAdapter.setItems(this.experienceOptions);
        this.experienceAdapter.notifyDataSetChanged();
        this.experienceIv.setImageResource(R.drawable.common_top_gray);
        this.experienceGrid.setVisibility(View.VISIBLE);
        this.experienceDivider.setVisibility(View.VISIBLE);
        this.experienceCollapsed = false;
        return;
      }
      this.experienceIv.setImageResource(R.drawable.common_bootom_gray);
      this.experienceGrid.setVisibility(View.GONE);
      this.experienceDivider.setVisibility(View.GONE);
      this.experienceCollapsed = true;
      return;
    // Same pattern, except that the salary adapter is filled through replaceItems.
    case R.id.recommend_resume_right_monthly_ll:
      if (this.salaryCollapsed)
      {
        this.salaryAdapter.replaceItems(this.salaryOptions);
        this.salaryAdapter.notifyDataSetChanged();
        this.salaryIv.setImageResource(R.drawable.common_top_gray);
        this.salaryGrid.setVisibility(View.VISIBLE);
        this.salaryDivider.setVisibility(View.VISIBLE);
        this.salaryCollapsed = false;
        return;
      }
      this.salaryIv.setImageResource(R.drawable.common_bootom_gray);
      this.salaryGrid.setVisibility(View.GONE);
      this.salaryDivider.setVisibility(View.GONE);
      this.salaryCollapsed = true;
      return;
    // Same expand and collapse pattern, fed from positionOptions.
    case R.id.recommend_resume_right_position_ll:
      if (this.positionCollapsed)
      {
        this.positionAdapter.setItems(this.positionOptions);
        this.positionAdapter.notifyDataSetChanged();
        this.positionIv.setImageResource(R.drawable.common_top_gray);
        this.positionGrid.setVisibility(View.VISIBLE);
        this.positionDivider.setVisibility(View.VISIBLE);
        this.positionCollapsed = false;
        return;
      }
      this.positionIv.setImageResource(R.drawable.common_bootom_gray);
      this.positionGrid.setVisibility(View.GONE);
      this.positionDivider.setVisibility(View.GONE);
      this.positionCollapsed = true;
      return;
    // Reset only clears the drawer fields. The list is not reloaded until submit.
    case R.id.recommend_resume_right_reset_tv:
      resetFilters();
      return;
    // Same expand and collapse pattern, fed from genderOptions.
    case R.id.recommend_resume_right_sex_ll:
      if (this.genderCollapsed)
      {
        this.genderAdapter.setItems(this.genderOptions);
        this.genderAdapter.notifyDataSetChanged();
        this.genderIv.setImageResource(R.drawable.common_top_gray);
        this.genderGrid.setVisibility(View.VISIBLE);
        this.genderDivider.setVisibility(View.VISIBLE);
        this.genderCollapsed = false;
        return;
      }
      this.genderIv.setImageResource(R.drawable.common_bootom_gray);
      this.genderGrid.setVisibility(View.GONE);
      this.genderDivider.setVisibility(View.GONE);
      this.genderCollapsed = true;
      return;
    case R.id.title_left_ll:
      finish();
      return;
    default:
      return;
    }
  }

  /**
   * Returns every section to index 0, the "any" choice, with an empty value and label, collapses
   * all grids and clears the name keyword. It changes no list state, so callers that want fresh
   * results must call reloadList afterwards, as resetFilterClickListener does.
   */
  public final void resetFilters()
  {
    this.positionValue = "";
    this.positionTv.setText("");
    this.positionAdapter.setSelectedPosition(0);
    this.positionAdapter.notifyDataSetChanged();
    this.positionCollapsed = true;
    this.positionGrid.setVisibility(View.GONE);
    this.positionDivider.setVisibility(View.GONE);
    this.positionIv.setImageResource(R.drawable.common_bootom_gray);
    this.experienceValue = "";
    this.experienceTv.setText("");
    this.experienceAdapter.setSelectedPosition(0);
    this.experienceAdapter.notifyDataSetChanged();
    this.experienceCollapsed = true;
    this.experienceGrid.setVisibility(View.GONE);
    this.experienceDivider.setVisibility(View.GONE);
    this.experienceIv.setImageResource(R.drawable.common_bootom_gray);
    this.salaryValue = "";
    this.salaryTv.setText("");
    this.salaryAdapter.setSelectedPosition(0);
    this.salaryAdapter.notifyDataSetChanged();
    this.salaryCollapsed = true;
    this.salaryGrid.setVisibility(View.GONE);
    this.salaryDivider.setVisibility(View.GONE);
    this.salaryIv.setImageResource(R.drawable.common_bootom_gray);
    this.educationValue = "";
    this.educationTv.setText("");
    this.educationAdapter.setSelectedPosition(0);
    this.educationAdapter.notifyDataSetChanged();
    this.educationCollapsed = true;
    this.educationGrid.setVisibility(View.GONE);
    this.educationDivider.setVisibility(View.GONE);
    this.educationIv.setImageResource(R.drawable.common_bootom_gray);
    this.genderValue = "";
    this.genderTv.setText("");
    this.genderAdapter.setSelectedPosition(0);
    this.genderAdapter.notifyDataSetChanged();
    this.genderCollapsed = true;
    this.genderGrid.setVisibility(View.GONE);
    this.genderDivider.setVisibility(View.GONE);
    this.genderIv.setImageResource(R.drawable.common_bootom_gray);
    this.nameKeyword = "";
    this.nameEt.setText("");
  }

  /**
   * Each call starts a new thread running the same runnable, which reads page and the filter
   * fields when it runs. The scroll and pull-to-refresh paths check loadingMore before calling
   * here.
   */
  public final void loadResumes()
  {
    new Thread(this.loadResumesRunnable).start();
  }

  // 1-4: filter options loaded or failed; 101: page loaded; 102: nothing loaded; 104: last page reached
  public Handler resultHandler = new Handler()
  {
    @Override
    public void handleMessage(Message message)
    {
      // Runs on the main thread, because the Handler was created with the looper of the thread
      // that built the activity. This is where worker results reach the views; code 100 means no
      // network.
      switch (message.what)
      {
      case 1:
      case 2:
      case 3:
      case 4:
        // Option loads only clear the spinner. The lists are read later, when a section is
        // expanded.
        MyEnterpriseRecommendResumeActivity.this.loadingLayout.setVisibility(View.GONE);
        return;
      case 100:
        // With no network, the list is left as it is and only the loading indicators and the guard
        // are cleared.
        MyEnterpriseRecommendResumeActivity.this.loadingLayout.setVisibility(View.GONE);
        MyEnterpriseRecommendResumeActivity.this.swipeRefresh.setRefreshing(false);
        MyEnterpriseRecommendResumeActivity.this.loadingMore = false;
        MyEnterpriseRecommendResumeActivity.this.resumeListView.removeFooterView(MyEnterpriseRecommendResumeActivity.this.loadMoreFooter);
        return;
      case 101:
        // Restores the edit button and hides the bottom bar, so after reloadList the screen also
        // leaves edit mode visually.
        MyEnterpriseRecommendResumeActivity.this.noHintLayout.setVisibility(View.GONE);
        MyEnterpriseRecommendResumeActivity.this.editTv.setVisibility(View.VISIBLE);
        MyEnterpriseRecommendResumeActivity.this.editTv.setText("编辑");
        MyEnterpriseRecommendResumeActivity.this.editTv.setOnClickListener(MyEnterpriseRecommendResumeActivity.this.editModeClickListener);
        MyEnterpriseRecommendResumeActivity.this.resumeAdapter.setSelectable(MyEnterpriseRecommendResumeActivity.this.editMode);
        MyEnterpriseRecommendResumeActivity.this.bottomActionLayout.setVisibility(View.GONE);
        // Appends rather than replaces, so pages accumulate. reloadList's clearResumes is what
        // starts a fresh list.
        MyEnterpriseRecommendResumeActivity.this.resumeAdapter.addResumes(MyEnterpriseRecommendResumeActivity.this.resumeList);
        MyEnterpriseRecommendResumeActivity.this.resumeAdapter.notifyDataSetChanged();
        MyEnterpriseRecommendResumeActivity.this.swipeRefresh.setRefreshing(false);
        MyEnterpriseRecommendResumeActivity.this.loadingMore = false;
        MyEnterpriseRecommendResumeActivity.this.resumeListView.removeFooterView(MyEnterpriseRecommendResumeActivity.this.loadMoreFooter);
        MyEnterpriseRecommendResumeActivity.this.loadingLayout.setVisibility(View.GONE);
        return;
      case 102:
        // With no current user, the main tab opens and the rest of this case is skipped, including
        // the cleanup at its end.
        if (AppSession.currentUser == null)
        {
          MyEnterpriseRecommendResumeActivity.this.openMainTab();
          return;
        }
        // If rows are already shown, a later page came back empty or failed, so the existing list
        // stays and no hint is shown.
        if ((MyEnterpriseRecommendResumeActivity.this.resumeAdapter != null) && (MyEnterpriseRecommendResumeActivity.this.resumeAdapter.getCount() != 0))
        {
          MyEnterpriseRecommendResumeActivity.this.noHintLayout.setVisibility(View.GONE);
        }
        else
        {
          MyEnterpriseRecommendResumeActivity.this.noHintLayout.setVisibility(View.VISIBLE);
          MyEnterpriseRecommendResumeActivity.this.tipsText.setText("没有找到相关的推荐简历哦~");
          MyEnterpriseRecommendResumeActivity.this.editTv.setVisibility(View.GONE);
          MyEnterpriseRecommendResumeActivity.this.editTv.setText("");
          // The "全部" button appears only when some filter or keyword is set, and it offers to
          // clear them.
          if ((MyEnterpriseRecommendResumeActivity.this.positionValue.equals("")) && (MyEnterpriseRecommendResumeActivity.this.experienceValue.equals("")) && (MyEnterpriseRecommendResumeActivity.this.salaryValue.equals("")) && (MyEnterpriseRecommendResumeActivity.this.educationValue.equals("")) && (MyEnterpriseRecommendResumeActivity.this.genderValue.equals("")) && (MyEnterpriseRecommendResumeActivity.this.nameKeyword.equals("")))
          {
            MyEnterpriseRecommendResumeActivity.this.clickText.setVisibility(View.GONE);
          }
          else
          {
            MyEnterpriseRecommendResumeActivity.this.clickText.setVisibility(View.VISIBLE);
            MyEnterpriseRecommendResumeActivity.this.clickText.setTextColor(MyEnterpriseRecommendResumeActivity.this.getResources().getColor(R.color.common_tone));
            MyEnterpriseRecommendResumeActivity.this.clickText.setText("全部");
            MyEnterpriseRecommendResumeActivity.this.clickText.setBackgroundResource(R.drawable.common_corners_20_solid_common_e_stroke_common_tone_1);
            MyEnterpriseRecommendResumeActivity.this.clickText.setOnClickListener(MyEnterpriseRecommendResumeActivity.this.resetFilterClickListener);
          }
        }
        MyEnterpriseRecommendResumeActivity.this.loadingLayout.setVisibility(View.GONE);
        MyEnterpriseRecommendResumeActivity.this.swipeRefresh.setRefreshing(false);
        MyEnterpriseRecommendResumeActivity.this.loadingMore = false;
        MyEnterpriseRecommendResumeActivity.this.resumeListView.removeFooterView(MyEnterpriseRecommendResumeActivity.this.loadMoreFooter);
        return;
      case 104:
        // Sent right after 101 for a short page. The handler runs messages in the order they were
        // sent, so the footer goes under the rows just added. Example: with pageSize 8 and 5 rows
        // returned, the worker sends 101 and then 104.
        MyEnterpriseRecommendResumeActivity.this.resumeListView.addFooterView(MyEnterpriseRecommendResumeActivity.this.endFooter);
        MyEnterpriseRecommendResumeActivity.this.reachedEnd = true;
        return;
      default:
        return;
      }
    }
  };
  public Runnable loadResumesRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        if (!NetUtils.isNetworkAvailable(MyEnterpriseRecommendResumeActivity.this))
        {
          MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(100);
          return;
        }
        // Reads the filter fields and page as they are at run time. The third argument is always
        // an empty string.
        MyEnterpriseRecommendResumeActivity.this.resumeList = MyEnterpriseRecommendResumeActivity.this.resumeApi.getRecommendedResumes(MyEnterpriseRecommendResumeActivity.this.positionValue, MyEnterpriseRecommendResumeActivity.this.experienceValue, "", MyEnterpriseRecommendResumeActivity.this.salaryValue, MyEnterpriseRecommendResumeActivity.this.educationValue, MyEnterpriseRecommendResumeActivity.this.nameKeyword, MyEnterpriseRecommendResumeActivity.this.genderValue, MyEnterpriseRecommendResumeActivity.this.page, MyEnterpriseRecommendResumeActivity.this.pageSize);
        // A null list, an empty list and an exception all report 102. handleMessage then decides
        // whether that means an empty screen or just the end of the list.
        if ((MyEnterpriseRecommendResumeActivity.this.resumeList == null) || (MyEnterpriseRecommendResumeActivity.this.resumeList.isEmpty()))
        {
          MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(102);
          return;
        }
        MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(101);
        // A short page marks the end. Example with pageSize 8: 8 rows give 101 and page moves to
        // 2; 5 rows give 101 then 104 and page stays the same.
        if (MyEnterpriseRecommendResumeActivity.this.resumeList.size() < MyEnterpriseRecommendResumeActivity.this.pageSize)
        {
          MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(104);
          return;
        }
        // Advanced only after a full page, so the next scroll load asks for the following page.
        MyEnterpriseRecommendResumeActivity.this.page = (1 + MyEnterpriseRecommendResumeActivity.this.page);
      }
      catch (Exception e)
      {
        Log.v("收到推荐简历", e.toString());
        MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(102);
      }
    }
  };
  public Runnable loadOptionsRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        // Only the position list is loaded here. Success posts 1, while a null list, an empty list
        // or an exception posts 2, and the handler just clears the spinner for both.
        MyEnterpriseRecommendResumeActivity.this.positionOptions = MyEnterpriseRecommendResumeActivity.this.resumeApi.getFilterOptions("职位");
        if ((MyEnterpriseRecommendResumeActivity.this.positionOptions == null) || (MyEnterpriseRecommendResumeActivity.this.positionOptions.isEmpty()))
        {
          MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(2);
          return;
        }
        MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(1);
      }
      catch (Exception e)
      {
        Log.v("获取简历选项-通用", e.toString());
        MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(2);
      }
    }
  };
  public Runnable loadFilterOptionsRunnable = new Runnable()
  {
    @Override
    public void run()
    {
      try
      {
        // The four calls run in sequence. An exception in any of them leaves the later lists unset
        // and posts 4, the same as a null or empty result.
        MyEnterpriseRecommendResumeActivity.this.experienceOptions = MyEnterpriseRecommendResumeActivity.this.resumeApi.getResumeOptions2("工作经验");
        MyEnterpriseRecommendResumeActivity.this.educationOptions = MyEnterpriseRecommendResumeActivity.this.resumeApi.getPositionOptions("学历要求");
        MyEnterpriseRecommendResumeActivity.this.genderOptions = MyEnterpriseRecommendResumeActivity.this.resumeApi.getPositionOptions("性别要求");
        MyEnterpriseRecommendResumeActivity.this.salaryOptions = MyEnterpriseRecommendResumeActivity.this.resumeApi.getSalaryOptions("月薪要求");
        if ((MyEnterpriseRecommendResumeActivity.this.experienceOptions == null) || (MyEnterpriseRecommendResumeActivity.this.experienceOptions.isEmpty()) || (MyEnterpriseRecommendResumeActivity.this.educationOptions == null) || (MyEnterpriseRecommendResumeActivity.this.educationOptions.isEmpty()) || (MyEnterpriseRecommendResumeActivity.this.genderOptions == null) || (MyEnterpriseRecommendResumeActivity.this.genderOptions.isEmpty()) || (MyEnterpriseRecommendResumeActivity.this.salaryOptions == null) || (MyEnterpriseRecommendResumeActivity.this.salaryOptions.isEmpty()))
        {
          MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(4);
          return;
        }
        MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(3);
      }
      catch (Exception e)
      {
        Log.v("获取职位选项-通用", e.toString());
        MyEnterpriseRecommendResumeActivity.this.resultHandler.sendEmptyMessage(4);
      }
    }
  };

  /**
   * Non-static so that onReceive can call the activity's reloadList. It is registered in onCreate
   * without a handler, so onReceive runs on the main thread.
   */
  public class RefreshReceiver extends BroadcastReceiver
  {
    public RefreshReceiver()
    {
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
      Log.i("onReceive", "onReceive");
      MyEnterpriseRecommendResumeActivity.this.reloadList();
    }
  }
}
