/*
 * Loads recruitment statistics once and shows them as three summary texts above a list. onCreate
 * shows the loading layout and starts loadTask on a background thread, which stores the service
 * response in result and posts message 101 on success or 102 otherwise. The handler then reads
 * result on the main thread, fills the three texts from the "|"-separated msg, and hands the
 * parsed content list to the adapter. initViews must run before the thread starts, because the
 * handler writes to the views and the adapter it creates.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.RecruitmentStatisticsAdapter;
import app.api.RecruitApi2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseRecruitmentStatisticsInfo;
import com.quanolin.zpy.view.MyListView;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterpriseRecruitmentStatisticsActivity extends PopupMenuActivity {

    /**
     * 接口返回数据
     */
    public CommonJsonResult result;
    /**
     * 标题
     */
    public TitleView titleView;
    /**
     * These three texts are filled, in order, from the first three "|"-separated segments of the
     * response msg.
     */
    public TextView stat1View;
    public TextView stat2View;
    public TextView stat3View;
    /**
     * 列表
     */
    public MyListView listView;
    /**
     * 列表数据
     */
    public List<EnterpriseRecruitmentStatisticsInfo> items;
    /**
     * json
     */
    public Gson gson = new Gson();
    /**
     * 列表适配器
     */
    public RecruitmentStatisticsAdapter adapter;
    /**
     * 接口服务
     */
    public RecruitApi2 service;
    /**
     * 初始化数据
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only 101 and 102 reach the line that hides the loading layout; any other code
            // returns first.
            switch (msg.what) {
                case 101: // 成功
                    // The pipe is escaped because split takes a regex; for "12|5|" Java drops the
                    // trailing empty string, giving ["12","5"], so the third text keeps its layout
                    // value.
                    String[] str = result.getMsg().split("\\|");
                    if (str.length >= 1 && !str[0].equals("")) {
                        stat1View.setText(str[0]);
                    }
                    if (str.length >= 2 && !str[1].equals("")) {
                        stat2View.setText(str[1]);
                    }
                    if (str.length >= 3 && !str[2].equals("")) {
                        stat3View.setText(str[2]);
                    }
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds EnterpriseRecruitmentStatisticsInfo objects and not plain maps.
                    items = gson.fromJson(result.getContent(), new TypeToken<List<EnterpriseRecruitmentStatisticsInfo>>() {
                    }.getType());
                    adapter.replaceItems(items);
                    adapter.notifyDataSetChanged();
                    break;
                case 102: // 错误
                    // With no logged-in user the screen goes to the main tab and returns early,
                    // leaving the loading layout visible; otherwise control falls through and
                    // hides it.
                    if (AppSession.currentUser == null) {
                        openMainTab();
                        return;
                    }
                    break;
                default:
                    return;
            }
            loadingLayout.setVisibility(View.GONE);
        }
    };
    /**
     * 初始化数据线程
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                // Runs off the UI thread; the response is kept in the field so the handler can
                // read it after the message arrives.
                result = service.getRecruitmentStatistics();
                // Only a non-null result whose success flag equals "Y" counts as success; any
                // exception thrown here also ends in 102.
                if (result != null && result.getSuccess().equals("Y")) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception ex) {
                Log.v("企业招聘统计", ex.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_recruitment_statistics);

        service = new RecruitApi2();

        initViews();
        initPopupMenu();

        // Shown before the thread starts and hidden by the handler once 101 or 102 is handled.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.recruitment_statistics_titleview);
        titleView.setTitleText("招聘统计");

        LinearLayout ll1 = (LinearLayout) findViewById(R.id.recruitment_statistics_ll1);
        stat1View = (TextView) findViewById(R.id.recruitment_statistics_tv1);

        LinearLayout ll2 = (LinearLayout) findViewById(R.id.recruitment_statistics_ll2);
        stat2View = (TextView) findViewById(R.id.recruitment_statistics_tv2);

        LinearLayout ll3 = (LinearLayout) findViewById(R.id.recruitment_statistics_ll3);
        stat3View = (TextView) findViewById(R.id.recruitment_statistics_tv3);

        listView = (MyListView) findViewById(R.id.recruitment_statistics_lv);
        adapter = new RecruitmentStatisticsAdapter(this);
        listView.setAdapter(adapter);
    }
}
