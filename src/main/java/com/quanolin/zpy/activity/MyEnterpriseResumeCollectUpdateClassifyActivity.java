/*
 * Shows the enterprise's resume-collection categories so that one collected resume, identified by
 * the "update_id" intent extra, can be moved into the category the user taps. onCreate wires the
 * views and the prompt popup, then loadList starts a background thread that fetches the
 * categories. A row tap stores that category's id in listId and starts a second thread that
 * submits the change. Both worker threads report only through numeric codes sent to
 * messageHandler, which updates views on the main thread; they share collectList, jsonResult,
 * updateId and listId as fields. A successful change reloads the list, while a failure shows the
 * popup, whose confirm button also reloads.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.api.RecruitApi2;
import app.adapter.ResumeCollectAdapter;
import app.base.PopupMenuActivity;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 简历收藏夹-更改分类
 */
public class MyEnterpriseResumeCollectUpdateClassifyActivity extends PopupMenuActivity {

    //头部
    public TitleView titleView;


    public ListView listView;
    public ResumeCollectAdapter adapter;

    public RecruitApi2 service;
    public List<EnterpriseResumeCollectInfo> collectList;
    public CommonJsonResult jsonResult;
    /**
     * updateId is overwritten in onCreate from the intent, and listId is set on each row tap
     * before the update thread reads it.
     */
    public String updateId = "";
    public String listId = "";


    //提示框
    public PopupWindow popupWindow;
    public View popupView;
    public TextView popupTitleView;
    public TextView confirmView;
    public LinearLayout knowLayout;

    /**
     * Builds a full-screen, focusable popup that stays hidden until message 2 shows it; the outer
     * layout and the confirm text share clickListener, which tells them apart by view id.
     */
    public final void initPopupWindow() {
        popupView = getLayoutInflater().inflate(
                R.layout.pw_know, null, false);
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupTitleView = (TextView) popupView.findViewById(R.id.pw_know_title_tv);
        confirmView = (TextView) popupView.findViewById(R.id.pw_know_confirm_tv);
        knowLayout = (LinearLayout) popupView.findViewById(R.id.pw_know_ll);
        confirmView.setText("好的，我知道了");
        confirmView.setOnClickListener(clickListener);
        knowLayout.setOnClickListener(clickListener);
    }


    public final void initViews96() {
        //头部
        titleView = (TitleView) findViewById(R.id.resume_collection_update_titleview);
        titleView.setTitleText("选择收藏夹分类");

        listView = (ListView) findViewById(R.id.resume_collection_update_lv);

        //适配器
        adapter = new ResumeCollectAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read on the main thread and stored before the thread starts, so
                // updateRunnable submits the category that was tapped.
                listId = adapter.getItems().get(position).getId();
                new Thread(updateRunnable).start();
            }
        });
    }


    /**
     * Shows the loading view first; codes 100, 101 and 102 hide it again, except 102 with no
     * current user, which opens the main tab instead.
     */
    public final void loadList() {
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_resume_collect_update_classify);
        Intent intent = getIntent();
        updateId = intent.getStringExtra("update_id");
        service = new RecruitApi2();
        // initViews96 must run before loadList because message 101 fills the adapter, and
        // initPopupWindow must run before any update can fail because message 2 uses
        // popupTitleView.
        initViews96();
        initPopupWindow();
        initViews();
        loadList();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pw_know_ll:
                    popupWindow.dismiss();
                    break;
                // Confirm dismisses and retries the load, while tapping the surrounding layout
                // only dismisses.
                case R.id.pw_know_confirm_tv:
                    popupWindow.dismiss();
                    loadList();
                    break;

            }
        }
    };


    /**
     * Codes: 100 means no network, 101 means the list loaded, 102 means an empty or failed load, 1
     * means the category changed and 2 means the change failed. Exceptions from view updates are
     * caught and logged here rather than propagated.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 100:
                        loadingLayout.setVisibility(View.GONE);
                        ToastUtil.show(MyEnterpriseResumeCollectUpdateClassifyActivity.this, "网络不可用，请检查网络连接");
                        break;
                    case 101:
                        noHintLayout.setVisibility(View.GONE);
                        adapter.addItems(collectList);
                        adapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        if (AppSession.currentUser == null) {
                            openMainTab();
                            break;
                        }
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        ToastUtil.show(MyEnterpriseResumeCollectUpdateClassifyActivity.this, "更改成功");
                        loadList();
                        break;
                    case 2:
                        // If jsonResult is null, the popup falls back to the fixed failure text;
                        // otherwise it shows the server's message.
                        popupTitleView.setText(jsonResult != null ? jsonResult.getMsg() : "更改失败");
                        popupWindow.showAtLocation(titleView, Gravity.CENTER, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }

        }
    };


    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseResumeCollectUpdateClassifyActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }

                collectList = service.listCollectedResumes();
                // A null list and an empty list both map to 102, so an empty result is handled
                // like a failed request.
                if (collectList != null && !collectList.isEmpty()) {
                    messageHandler.sendEmptyMessage(101);
                } else {
                    messageHandler.sendEmptyMessage(102);
                }

            } catch (Exception e) {
                Log.v("简历收藏", e.toString());
                // Any exception in the fetch also ends as 102, so the loading view is cleared
                // rather than left spinning.
                messageHandler.sendEmptyMessage(102);
            }

        }
    };


    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!NetUtils.isNetworkAvailable(MyEnterpriseResumeCollectUpdateClassifyActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                    return;
                }

                Log.i("update_id", updateId);
                Log.i("list_id", listId);
                jsonResult = service.updateResumeCategory(updateId, listId);
                // A change counts as successful only when the result is non-null and its success
                // flag equals "Y"; for example, "N" or a null result sends 2. A null flag throws
                // inside the try and also ends as 2.
                if (jsonResult != null && jsonResult.getSuccess().equals("Y")) {
                    messageHandler.sendEmptyMessage(1);
                } else {
                    messageHandler.sendEmptyMessage(2);
                }

            } catch (Exception e) {
                Log.v("修改简历收藏分类", e.toString());
                // Errors in the update call reuse code 2, so the user sees the same popup as for a
                // rejected change.
                messageHandler.sendEmptyMessage(2);
            }

        }
    };
}
