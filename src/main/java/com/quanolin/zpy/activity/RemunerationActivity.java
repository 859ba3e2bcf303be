/*
 * Shows two tabbed grids of remuneration tags, welfare and monthly salary, on a two-page pager,
 * loads their data off the UI thread, and opens PositionSearchActivity for a tapped tag. onCreate
 * builds the views through initViews168, then starts a thread running loadRunnable, which fetches
 * both lists from RecruitApi and signals messageHandler with code 100, 101 or 102. On 101 the
 * handler builds both adapters on the main thread but attaches only the welfare one; the monthly
 * adapter reaches its grid when selectTab(2) runs. Header taps, pager swipes and selectTab keep
 * the page, header colours and underline icons in step, with tab 1 mapped to page 0 and tab 2 to
 * page 1.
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

import app.adapter.RemunerationAdapter2;
import app.adapter.RemunerationAdapter3;
import app.api.RecruitApi;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.RemunerationInfo;
import com.quanolin.zpy.view.GestateViewPager;
import com.quanolin.zpy.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class RemunerationActivity extends PopupMenuActivity implements View.OnClickListener {

    public LinearLayout returnLayout, welfareLayout, monthlyLayout;//返回，福利保障，月薪要求

    public TextView welfareText, monthlyText;//福利保障，月薪要求

    public ImageView welfareIcon, monthlyIcon;//福利保障下横线，月薪要求下横线

    public MyGridView welfareGrid, monthlyGrid;//福利保障标签，月平均工资标签

    public GestateViewPager viewPager;//福利保障与月平均工资的分页

    /**
     * Null until messageHandler handles 101; selectTab guards its notify calls against null, and
     * the welfare grid click listener reads its items.
     */
    public RemunerationAdapter2 welfareAdapter;//福利保障适配器

    public RemunerationAdapter3 monthlyAdapter;//月平均工资适配器

    /**
     * Assigned by the loader thread and read by messageHandler when it builds the adapters, so
     * both stay null until a load returns.
     */
    public List<RemunerationInfo> welfareList, monthlyList;//福利保障集合，月平均工资集合

    public RecruitApi dataSource;//参数Api

    public ArrayList<View> pages;//viewpager填充标签

    /**
     * Pager index, 0 or 1, written only in onPageSelected.
     */
    public int currentIndex = 0;//当前页

    /**
     * Must run after setContentView, since every findViewById here looks up the activity layout;
     * it inflates both pages and wires all listeners but attaches no data.
     */
    public final void initViews168() {

        returnLayout = (LinearLayout) findViewById(R.id.ramueration_return_ll);
        welfareLayout = (LinearLayout) findViewById(R.id.ramueration_welfare_ll);
        welfareText = (TextView) findViewById(R.id.ramueration_welfare_tv);
        welfareIcon = (ImageView) findViewById(R.id.ramueration_welfare_iv);
        monthlyLayout = (LinearLayout) findViewById(R.id.ramueration_monthly_ll);
        monthlyText = (TextView) findViewById(R.id.ramueration_monthly_tv);
        monthlyIcon = (ImageView) findViewById(R.id.ramueration_monthly_iv);
        viewPager = (GestateViewPager) findViewById(R.id.ramueration_vp);

        //viewpager的两个页面
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with a null parent so the pager adapter can add and remove these same View
        // objects itself.
        View welfarePage = inflater.inflate(R.layout.ramueration1, null);
        View monthlyPage = inflater.inflate(R.layout.ramueration2, null);

        welfareGrid = (MyGridView) welfarePage.findViewById(R.id.navigation_gv1);
        monthlyGrid = (MyGridView) monthlyPage.findViewById(R.id.navigation_gv2);

        pages = new ArrayList<View>();
        pages.add(welfarePage);
        pages.add(monthlyPage);

        // Hands each page with its index, 0 for welfare and 1 for monthly, to the custom pager.
        for (int i = 0; i < pages.size(); i++) {
            viewPager.putPageView(pages.get(i), i);
        }

        // Fixed adapter over the pages list: instantiateItem adds the stored view and returns that
        // view as the key, which is why isViewFromObject can compare by identity; destroyItem
        // removes it, and no page is ever recreated.
        PagerAdapter adapter = new PagerAdapter() {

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

        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

//设置viewpager的切换监听
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                // Page 0 maps to selectTab(1) and page 1 to selectTab(2); selectTab then calls
                // setCurrentItem on the page already shown, so in effect it only restyles the
                // headers and attaches the grid adapter.
                currentIndex = arg0;
                viewPager.setCurrentPage(currentIndex);
                Log.i("currIndex", "" + currentIndex);

                if (currentIndex == 0) {
                    selectTab(1);
                } else if (currentIndex == 1) {
                    selectTab(2);
                }
            }
        });

        viewPager.setCurrentPage(0);

        welfareGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 indexes the adapter's item list, so a click can only happen once
                // welfareAdapter exists and the grid shows its items; the item's getMedals value
                // goes to the search screen as the medals extra.
                Log.i("\u798f\u5229\u4fdd\u969c", welfareAdapter.getItems().get(arg2).getName());
                Intent it = new Intent(RemunerationActivity.this, PositionSearchActivity.class);
                it.putExtra("medals", welfareAdapter.getItems().get(arg2).getMedals());
                startActivity(it);
            }
        });
        monthlyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Log.i("\u6708\u85aa\u8981\u6c42", monthlyAdapter.getItems().get(arg2).getName());
                Intent it = new Intent(RemunerationActivity.this, PositionSearchActivity.class);
                // The monthly tag also supplies getMedals, but under the salary extra.
                it.putExtra("salary", monthlyAdapter.getItems().get(arg2).getMedals());
                startActivity(it);
            }
        });

        returnLayout.setOnClickListener(this);
        welfareLayout.setOnClickListener(this);
        monthlyLayout.setOnClickListener(this);

    }

    /**
     * 切换标签
     *
     * @param position 1为福利保障，2为月薪要求
     */
    public final void selectTab(int position) {

        // Both headers are first reset to the unselected colour and both icons hidden, so
        // afterwards exactly one tab looks selected for position 1 or 2; any other value leaves
        // both unselected and the page unchanged.
        welfareText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        monthlyText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));

        welfareIcon.setVisibility(View.INVISIBLE);
        monthlyIcon.setVisibility(View.INVISIBLE);

        switch (position) {
            case 1:
                // Tab 1 maps to pager page 0; the notify is skipped while the adapter is still
                // null before loading.
                viewPager.setCurrentItem(0);
                if (welfareAdapter != null) {
                    welfareAdapter.notifyDataSetChanged();
                }

                welfareText.setTextColor(getResources().getColor(R.color.common_white));
                welfareIcon.setVisibility(View.VISIBLE);

                // Set on every switch, so before loading the grid gets null, and after message 101
                // it gets the loaded adapter.
                welfareGrid.setAdapter(welfareAdapter);
                if (welfareAdapter != null) {
                    welfareAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                viewPager.setCurrentItem(1);
                if (monthlyAdapter != null) {
                    monthlyAdapter.notifyDataSetChanged();
                }

                monthlyText.setTextColor(getResources().getColor(R.color.common_white));
                monthlyIcon.setVisibility(View.VISIBLE);

                // The only place monthlyGrid receives an adapter, so monthly tags appear once this
                // tab is selected after loading.
                monthlyGrid.setAdapter(monthlyAdapter);
                if (monthlyAdapter != null) {
                    monthlyAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.ramueration_return_ll:
                finish();
                break;
            case R.id.ramueration_welfare_ll:
                selectTab(1);
                break;
            case R.id.ramueration_monthly_ll:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    //获取福利保障的消息处理者
    public Handler messageHandler = new Handler() {

        public void handleMessage(Message msg) {

            try {
                // Codes come from loadRunnable: 100 no network, 101 both lists non-empty, 102 an
                // empty, null or failed load; every case hides the loading layout, but only 101
                // builds adapters.
                switch (msg.what) {
                    case 100: // 没有网络
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 101:


                        // Built here on the main thread from the lists the loader thread assigned
                        // before sending 101.
                        welfareAdapter = new RemunerationAdapter2(RemunerationActivity.this, welfareList);
                        welfareGrid.setAdapter(welfareAdapter);
                        welfareAdapter.notifyDataSetChanged();

                        // Created but not attached here; selectTab(2) attaches it to monthlyGrid.
                        monthlyAdapter = new RemunerationAdapter3(RemunerationActivity.this, monthlyList);
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:

                        loadingLayout.setVisibility(View.GONE);
                        break;

                }
            } catch (Exception ex) {
                Log.i("Exception", "handleMessage: " + ex.toString());
            }

        }
    };

    //加载网络数据的线程。。。。
    public Runnable loadRunnable = new Runnable() {

        public void run() {

            try {
                // Runs on the background thread; when offline it reports 100 and returns before
                // calling the API.
                if (!NetUtils.isNetworkAvailable(RemunerationActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }

                //获取福利保障集合
                welfareList = dataSource.getWelfareBenefits();

                //获取月平均工资集合
                monthlyList = dataSource.getSalaryRequirements();


                // Both lists must be non-null and non-empty for 101; for example 5 welfare tags
                // and 0 salary tags gives 102, and neither grid gets data.
                if (welfareList != null && !welfareList.isEmpty()
                        && monthlyList != null && !monthlyList.isEmpty()) {
                    messageHandler.sendEmptyMessage(101);
                } else {
                    messageHandler.sendEmptyMessage(102);
                }


            } catch (Exception ex) {


                Log.v("\u83b7\u53d6\u798f\u5229\u4fdd\u969c", ex.toString());
                // Any exception is reported as 102, so the handler still hides the loading layout.
                messageHandler.sendEmptyMessage(102);

            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remuneration);

        // Must exist before the loader thread starts, because loadRunnable calls it.
        dataSource = new RecruitApi();
        initViews168();//设置viewpager
        initViews();
        // Made visible here and hidden again by messageHandler for every result code.
        loadingLayout.setVisibility(View.VISIBLE);


        // A plain thread does the loading; results return to the UI thread only through
        // messageHandler.
        Thread sthread = new Thread(this.loadRunnable);
        sthread.start();

    }


}
