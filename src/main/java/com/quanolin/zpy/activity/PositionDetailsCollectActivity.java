/*
 * Shows the list of collection-folder categories and, when a row is tapped, sends a collect
 * request, reports the outcome and reloads the list. Network calls run on plain background
 * threads. categoryTask fills collectInfos and collectTask fills collectResult, and each then
 * posts a numeric code to handler, which reads those fields and updates the views on the thread
 * that created the activity. onCreate reads folderId from the intent, creates the API object, sets
 * up the views and then starts the first load.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.AppSession;
import app.adapter.CollectAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class PositionDetailsCollectActivity extends PopupMenuActivity {

    public TitleView titleView;
    public ListView listView;
    public CollectAdapter categoryAdapter;

    public RecruitApi2 collectManager;

    public CommonJsonResult collectResult;
    public List<EnterpriseResumeCollectInfo> collectInfos;
    /**
     * Both ids start as empty strings, but getStringExtra returns null when the intent has no "id"
     * extra, so folderId can be null once onCreate runs.
     */
    public String positionId = "";
    public String folderId= "";

    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.position_details_collect_titleview);
        titleView.setTitleText("选择收藏夹分类");

        listView = (ListView) findViewById(R.id.position_details_collect_lv);

        categoryAdapter = new CollectAdapter(this);
        listView.setAdapter(categoryAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // collectTask reads positionId from this field rather than taking a parameter, so
                // the tapped row's id must be stored before the thread starts; folderId keeps
                // whatever the intent supplied.
                positionId = categoryAdapter.getItems().get(position).getId();
                Thread t = new Thread(collectTask);
                t.start();
            }
        });

    }

    /**
     * The Handler created without a Looper binds to the thread that builds the activity, so view
     * updates happen there. Codes: 100 no network, 101 categories loaded, 102 empty or failed
     * load, 1 collect succeeded, 2 collect failed. An exception while updating views is logged and
     * dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        categoryAdapter.replaceItems(collectInfos);
                        categoryAdapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 100:
                    // For no network, or an empty or failed load, only the loading view is hidden;
                    // the list keeps its previous items and noHintLayout is left unchanged.
                    case 102:
                        loadingLayout.setVisibility(View.GONE);
                        break;

                    case 1:
                        ToastUtil.showToast(PositionDetailsCollectActivity.this, "收藏成功");
                        // 发通知
                        Intent refreshIntent = new Intent(AppSession.refreshAction);
                        sendBroadcast(refreshIntent);
                        // Reloading shows the loading view again and refetches the categories, so
                        // the list reflects the new collect once code 101 arrives.
                        loadData();
                        break;
                    case 2:
                        ToastUtil.showToast(PositionDetailsCollectActivity.this, collectResult != null ? collectResult.getMsg() : "收藏失败");
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable categoryTask = new Runnable() {
        public void run() {
            boolean ok = true;
            try {
                // When the network check fails, only 100 is posted and ok skips the fetch; an
                // exception from the API is logged and reported as 102, the same as an empty or
                // null list.
                if (!NetUtils.isNetworkAvailable(PositionDetailsCollectActivity.this)) {
                    handler.sendEmptyMessage(100);
                    ok = false;
                }

                if (ok) {
                    collectInfos = collectManager.listCollectedPositionCategories();
                    if (collectInfos != null && !collectInfos.isEmpty()) {
                        handler.sendEmptyMessage(101);
                    } else {
                        handler.sendEmptyMessage(102);
                    }
                }
            } catch (Exception e) {
                Log.v("求职者收藏分类", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };

    public Runnable collectTask = new Runnable() {
        public void run() {
            boolean ok = true;
            try {
                if (!NetUtils.isNetworkAvailable(PositionDetailsCollectActivity.this)) {
                    handler.sendEmptyMessage(100);
                    ok = false;
                }

                if (ok) {
                    collectResult = collectManager.collectJob(positionId, folderId);
                    // A null result, a success flag other than "Y", or any exception (a null flag
                    // reaching equals included) all end as code 2.
                    if (collectResult != null && collectResult.getSuccess().equals("Y")) {
                        handler.sendEmptyMessage(1);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                }
            } catch (Exception e) {
                Log.v("求职者收藏职位", e.toString());
                handler.sendEmptyMessage(2);
            }
        }
    };

    /**
     * The loading view is shown before the thread starts, so it stays up until handler hides it on
     * code 100, 101 or 102; each call starts a fresh thread.
     */
    public final void loadData() {
        loadingLayout.setVisibility(View.VISIBLE);
        Thread t = new Thread(categoryTask);
        t.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_details_collect);

        folderId  = getIntent().getStringExtra("id");

        collectManager = new RecruitApi2();

        // initViews must run before loading because it creates the adapter that handler fills;
        // loadData comes last and uses loadingLayout, which this class does not assign itself.
        initViews();
        initBaseViews();
        loadData();

    }
}
