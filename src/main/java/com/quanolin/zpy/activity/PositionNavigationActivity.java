/*
 * Presents three browse grids, by position category, by industry and by region, as pages of a
 * swipeable pager with a matching row of tabs, and opens a search screen for a tapped item. One
 * background thread, loadTask, fetches all three lists, and handler then builds three adapters but
 * attaches only the position one. selectTab attaches the others and keeps the highlighted tab and
 * the visible page in step; both tab taps and page swipes go through it. Where a tap leads depends
 * on AppSession.userType, and nothing happens without a current user.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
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
import app.adapter.IndustryNavAdapter;
import app.adapter.PositionNavAdapter;
import app.adapter.RegionAdapter2;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.IndustryInfo;
import com.quanolin.zpy.model.AccordingtothePositionInfo;
import com.quanolin.zpy.model.AccordingtotheRegionInfo;
import com.quanolin.zpy.view.GestateViewPager;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class PositionNavigationActivity extends PopupMenuActivity implements View.OnClickListener {

    public LinearLayout returnLayout;
    public LinearLayout positionLayout;
    public TextView positionText;
    public ImageView positionIcon;
    public LinearLayout industryLayout;
    public TextView industryText;
    public ImageView industryIcon;
    public LinearLayout regionLayout;
    public TextView regionText;
    public ImageView regionIcon;

    public GestateViewPager viewPager;
    /**
     * Holds the three inflated pages in tab order (position, industry, region); the pager adapter
     * adds and removes these same View objects instead of inflating new ones, so each grid keeps
     * its adapter across swipes.
     */
    public ArrayList<View> pageViews;
    public MyGridView positionGrid;
    public MyGridView industryGrid;
    public MyGridView regionGrid;

    public RecruitApi dataManager;

    /**
     * Each list is written by loadTask on its background thread and read by handler on code 101 to
     * build the matching adapter; all three adapters stay null until then.
     */
    public List<AccordingtothePositionInfo> positionList;
    public PositionNavAdapter positionAdapter;
    public List<IndustryInfo> industryList;
    public IndustryNavAdapter industryAdapter;
    public List<AccordingtotheRegionInfo> regionList;
    public RegionAdapter2 regionAdapter;

    public final void initViews() {
        returnLayout = (LinearLayout) findViewById(R.id.navigation_return_ll);
        positionLayout = (LinearLayout) findViewById(R.id.navigation_position_ll);
        positionText = (TextView) findViewById(R.id.navigation_position_tv);
        positionIcon = (ImageView) findViewById(R.id.navigation_position_iv);
        industryLayout = (LinearLayout) findViewById(R.id.navigation_industry_ll);
        industryText = (TextView) findViewById(R.id.navigation_industry_tv);
        industryIcon = (ImageView) findViewById(R.id.navigation_industry_iv);
        regionLayout = (LinearLayout) findViewById(R.id.navigation_region_ll);
        regionText = (TextView) findViewById(R.id.navigation_region_tv);
        regionIcon = (ImageView) findViewById(R.id.navigation_region_iv);

        viewPager = (GestateViewPager) findViewById(R.id.navigation_vp);
        LayoutInflater inflater = getLayoutInflater();
        View pagePosition = inflater.inflate(R.layout.position_navigation1, null);
        View pageIndustry = inflater.inflate(R.layout.position_navigation2, null);
        View pageRegion = inflater.inflate(R.layout.position_navigation3, null);

        positionGrid = (MyGridView) pagePosition.findViewById(R.id.navigation_gv1);
        industryGrid = (MyGridView) pageIndustry.findViewById(R.id.navigation_gv2);
        regionGrid = (MyGridView) pageRegion.findViewById(R.id.navigation_gv3);

        pageViews = new ArrayList<View>();
        pageViews.add(pagePosition);
        pageViews.add(pageIndustry);
        pageViews.add(pageRegion);

        // The custom pager is also given each page with its index through putPageView, in addition
        // to the standard adapter set below.
        for (int i = 0; i < pageViews.size(); i++) {
            viewPager.putPageView(pageViews.get(i), i);
        }
        // Uses the View-container overloads of PagerAdapter. instantiateItem adds the stored page
        // and returns that same page as its key, so isViewFromObject can match by identity, and
        // destroyItem removes that page again when the pager drops it.
        PagerAdapter adapter = new PagerAdapter() {
            public void destroyItem(View v, int position, Object arg2) {
                ((ViewPager) v).removeView(pageViews.get(position));
            }

            public int getCount() {
                return pageViews.size();
            }

            public Object instantiateItem(View v, int position) {
                ((ViewPager) v).addView(pageViews.get(position));
                return pageViews.get(position);
            }

            public boolean isViewFromObject(View v, Object arg1) {
                return v == arg1;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
            }

            // Runs on every scroll-state change of a swipe, not only when it settles, and maps the
            // page index to a tab number by adding one. For example, page 2 becomes selectTab(3),
            // which highlights the region tab and attaches regionAdapter; selectTab then calls
            // setCurrentItem with the page already shown.
            public void onPageScrollStateChanged(int index) {
                currentIndex = viewPager.getCurrentItem();
                viewPager.setCurrentPage(currentIndex);// 设置当前页
                Log.i("currIndex", "" + currentIndex);
                if (currentIndex == 0)
                    selectTab(1);
                else if (currentIndex == 1)
                    selectTab(2);
                else if (currentIndex == 2)
                    selectTab(3);
            }
        });
        viewPager.setCurrentPage(0);
        // Each grid listener reads the tapped item from its adapter by position; a grid only has
        // items to tap once handler or selectTab has attached a loaded adapter.
        positionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long index) {
                Log.i("按职位", positionAdapter.getPositions().get(position)
                        .getId());
                Intent intent = null;

                // Type 1 sends the category's getJpm2 value as "position" together with
                // AppSession.currentPlace as "place". Type 2 sends getJtype as "search_title" and
                // getJpm2 as "position", with no place. With no current user, or any other type,
                // the method returns before startActivity.
                if (AppSession.currentUser != null
                        && AppSession.userType == 1) {
                    intent = new Intent(PositionNavigationActivity.this,
                            PositionSearchActivity.class);
                    intent.putExtra("position", positionAdapter.getPositions()
                            .get(position).getJpm2());
                    intent.putExtra("place", AppSession.currentPlace);
                } else if (AppSession.currentUser != null
                        && AppSession.userType == 2) {
                    intent = new Intent(PositionNavigationActivity.this,
                            ResumeSearchActivity.class);
                    intent.putExtra("search_title", positionAdapter
                            .getPositions().get(position).getJtype());
                    intent.putExtra("position", positionAdapter.getPositions()
                            .get(position).getJpm2());
                } else {
                    return;
                }
                startActivity(intent);
            }
        });
        industryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long index) {
                Log.i("按行业", industryAdapter.getItems().get(position).getIname());
                Intent intent = null;

                // Both branches pass the same getInumber value, but under keys that differ in
                // case: "industry" for PositionSearchActivity and "Industry" for
                // ResumeSearchActivity.
                if (AppSession.currentUser != null
                        && AppSession.userType == 1) {
                    intent = new Intent(PositionNavigationActivity.this,
                            PositionSearchActivity.class);
                    intent.putExtra("industry", industryAdapter.getItems().get(position).getInumber());
                } else if (AppSession.currentUser != null
                        && AppSession.userType == 2) {
                    intent = new Intent(PositionNavigationActivity.this, ResumeSearchActivity.class);
                    intent.putExtra("Industry", industryAdapter.getItems().get(position).getInumber());
                } else {
                    return;
                }
                startActivity(intent);
            }
        });
        regionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long index) {
                Log.i("按地区", regionAdapter.getRegions().get(position)
                        .getPm2());
                Intent intent = null;

                // Both user types get the region's getPm2 value as "place"; only
                // ResumeSearchActivity also gets getPssf as "placeAddress".
                if (AppSession.currentUser != null
                        && AppSession.userType == 1) {
                    intent = new Intent(PositionNavigationActivity.this,
                            PositionSearchActivity.class);
                    intent.putExtra("place", regionAdapter.getRegions()
                            .get(position).getPm2());
                } else if (AppSession.currentUser != null
                        && AppSession.userType == 2) {
                    intent = new Intent(PositionNavigationActivity.this,
                            ResumeSearchActivity.class);
                    intent.putExtra("place", regionAdapter.getRegions()
                            .get(position).getPm2());
                    intent.putExtra("placeAddress", regionAdapter
                            .getRegions().get(position).getPssf());
                } else {
                    return;
                }
                startActivity(intent);
            }
        });

        returnLayout.setOnClickListener(this);
        positionLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
    }

    /**
     * Tab numbers 1 to 3 map to pages 0 to 2, and any other number only clears the highlight.
     * Setting the grid's adapter here is what attaches industryAdapter and regionAdapter, because
     * handler builds them without attaching them; before loading finishes, the grid receives a
     * null adapter.
     */
    public final void selectTab(int tab) {
        // 清空所有选中
        positionText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        industryText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        regionText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        positionIcon.setVisibility(View.INVISIBLE);
        industryIcon.setVisibility(View.INVISIBLE);
        regionIcon.setVisibility(View.INVISIBLE);
        switch (tab) {
            case 1:
                viewPager.setCurrentItem(0);
                positionText.setTextColor(getResources().getColor(R.color.common_white));
                positionIcon.setVisibility(View.VISIBLE);
                positionGrid.setAdapter(positionAdapter);
                // 数据未加载完成时适配器为空
                if (positionAdapter != null)
                    positionAdapter.notifyDataSetChanged();
                break;
            case 2:
                viewPager.setCurrentItem(1);
                industryText.setTextColor(getResources().getColor(R.color.common_white));
                industryIcon.setVisibility(View.VISIBLE);
                industryGrid.setAdapter(industryAdapter);
                if (industryAdapter != null)
                    industryAdapter.notifyDataSetChanged();
                break;
            case 3:
                viewPager.setCurrentItem(2);
                regionText.setTextColor(getResources().getColor(R.color.common_white));
                regionIcon.setVisibility(View.VISIBLE);
                regionGrid.setAdapter(regionAdapter);
                if (regionAdapter != null)
                    regionAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navigation_return_ll:
                finish();
                break;
            case R.id.navigation_position_ll:
                selectTab(1);
                break;
            case R.id.navigation_industry_ll:
                selectTab(2);
                break;
            case R.id.navigation_region_ll:
                selectTab(3);
                break;
        }
    }

    /**
     * Every outcome of loadTask ends here, on the thread that created the activity. Codes 100 (no
     * network) and 102 (an empty or null list, or a failure) only hide the loading view, leaving
     * all grids empty. An exception while updating views is logged and dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 101:
                        // Only the position grid gets its adapter now because page 0 is the one
                        // first shown; the industry and region adapters wait in fields until
                        // selectTab attaches them.
                        positionAdapter = new PositionNavAdapter(PositionNavigationActivity.this, positionList);
                        positionGrid.setAdapter(positionAdapter);
                        positionAdapter.notifyDataSetChanged();
                        industryAdapter = new IndustryNavAdapter(PositionNavigationActivity.this, industryList);
                        regionAdapter = new RegionAdapter2(PositionNavigationActivity.this, regionList);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable loadTask = new Runnable() {
        public void run() {
            boolean ok = true;
            try {
                if (!NetUtils.isNetworkAvailable(PositionNavigationActivity.this)) {
                    handler.sendEmptyMessage(100);
                    ok = false;
                }
                if (ok) {
                    // The three fetches run one after another on this thread, and an exception
                    // from any of them skips the rest, is logged and posts 102.
                    positionList = dataManager.getPositionCategories();
                    industryList = dataManager.getIndustries("业务领域");
                    regionList = dataManager.getRegions();
                    // Success needs all three lists non-null and non-empty. If any one fails this,
                    // 102 is posted and none of the lists is shown, even though the others were
                    // fetched.
                    if (positionList != null && !positionList.isEmpty() && industryList != null && !industryList.isEmpty() && regionList != null && !regionList.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("获取按职位", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * Last page index read by the scroll listener; it is written there and used only to choose
     * which tab to select.
     */
    public int currentIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_navigation);
        dataManager = new RecruitApi();
        initViews();
        initBaseViews();
        // The loading view is shown before the thread starts, so it stays up until handler hides
        // it for code 100, 101 or 102. loadingLayout is not assigned in this class, and this line
        // follows initBaseViews.
        loadingLayout.setVisibility(View.VISIBLE);
        Thread thread = new Thread(loadTask);
        thread.start();

    }
}
