/*
 * Shows the job seeker's collected positions and lets them add a new collection group through a
 * full-screen popup. Loading and adding each run on a new background thread, which stores its
 * result in a field (collectList or resultFlag) and posts a message code to messageHandler, and
 * the handler then updates the views on the UI thread. onCreate must build the list views and the
 * popup before the first load, because the handler touches adapter, titleView and confirmTextView.
 * The adapter is handed the same handler, so it can post codes such as 111 to trigger a reload.
 */
package com.quanolin.zpy.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.AppSession;
import app.base.PopupMenuActivity;
import app.adapter.PositionCollectAdapter;
import app.api.RecruitApi2;
import app.util.NetUtils;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterpriseResumeCollectInfo;
import com.quanolin.zpy.view.ClearEditText;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 * 我是求职者 -- 职位收藏
 */
public class MyJobseekerPositiontoCollectActivity extends PopupMenuActivity {

    /**
     * Created in onCreate and shared by loadRunnable and addRunnable for their server calls.
     */
    public RecruitApi2 dataService;

    public TitleView titleView;
    public ListView listView;
    public PositionCollectAdapter adapter;
    /**
     * Written by loadRunnable on a worker thread and only read by the handler after code 101, once
     * the load has finished.
     */
    public List<EnterpriseResumeCollectInfo> collectList;

    // 添加职位分组
    public View popupView; // pop window view
    public PopupWindow popupWindow;
    public LinearLayout addClassifyLayout;
    public ClearEditText classifyEditText;
    public TextView confirmTextView;
    /**
     * Captured and trimmed on the UI thread before addRunnable starts, so the worker reads this
     * string rather than the edit text.
     */
    public String classifyName = "";
    /**
     * Server reply to the add request: exactly "Y" means success, and any other value is shown as
     * a toast under code 2.
     */
    public String resultFlag = "";

    /**
     * Built while the activity is constructed on the UI thread, so every case below runs there.
     * Codes 100 to 111 belong to loading and codes 1 and 2 to adding a group; any exception thrown
     * while handling is only logged.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 101: // data load success
                        // The title's add button is only made visible and wired up in this case,
                        // after a non-empty list arrives.
                        noHintLayout.setVisibility(View.GONE);
                        titleView.setRightIvVisible(true);
                        titleView.setImageView(R.drawable.common_add_white);
                        titleView.setRightIvListener(addClickListener); // 添加按钮点击事件
                        adapter.setItems(collectList);
                        adapter.notifyDataSetChanged();
                        loadingLayout.setVisibility(View.GONE);
                        break;
                    case 102:
                        // An empty list and a failed request both land here; with no logged-in
                        // user the screen hands off to the main tab instead of just hiding the
                        // loading view.
                        if (AppSession.currentUser == null) {
                            openMainTab();
                        } else {
                            loadingLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 100: // no network
                        loadingLayout.setVisibility(View.GONE);
                        // A no-network reply can come from addRunnable, which disabled the confirm
                        // button, so it is re-enabled here too.
                        confirmTextView.setEnabled(true);
                        ToastUtil.show(MyJobseekerPositiontoCollectActivity.this, "网络不可用，请检查网络设置");
                        break;
                    case 111: // reload the list
                        loadData();
                        break;

                    // add data to server resultFlag
                    case 1:
                        // Re-enabled on both add outcomes so the user can submit again.
                        confirmTextView.setEnabled(true);
                        ToastUtil.show(MyJobseekerPositiontoCollectActivity.this, "添加成功");
                        // 刷新数据
                        loadData();
                        break;
                    case 2:
                        confirmTextView.setEnabled(true);
                        ToastUtil.show(MyJobseekerPositiontoCollectActivity.this, resultFlag);
                        break;
                }
            } catch (Exception e) {
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }

        ;
    };

    public View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popupWindow.showAtLocation(v, Gravity.CENTER, -2, -2);
        }
    };

    public View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Taps on the popup's background layout fall through to the dismiss call below, so
                // tapping the blank area closes the popup.
                case R.id.pw_add_classify_ll: // 点击空白处
                    break;
                case R.id.pw_add_classify_confrim_tv: // 确定提交
                    classifyName = classifyEditText.getText().toString().trim();
                    // The text is trimmed first, so "  " becomes "" and is rejected; the return
                    // skips the dismiss call and leaves the popup open.
                    if (classifyName.equals("")) {
                        // keep the popup open so the name can be entered
                        ToastUtil.show(MyJobseekerPositiontoCollectActivity.this, "请输入要添加分类的名称");
                        return;
                    } else {
                        // send to server
                        classifyEditText.setText("");
                        confirmTextView.setEnabled(false);
                        new Thread(addRunnable).start();
                    }
                    break;
                default:
                    // Clicks from any other id return without dismissing the popup.
                    return;
            }
            // dismiss popupWindow
            popupWindow.dismiss();

        }
    };

    /**
     * 初始化pop window
     */
    public final void initPopupWindow() {
        // 1. 首先获取pop window的实例
        popupView = getLayoutInflater().inflate(
                R.layout.pw_add_classify, null, false);
        // Filling the screen in both directions lets the popup's root layout catch taps on its
        // blank area.
        popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        classifyEditText = (ClearEditText) popupView.findViewById(R.id.pw_add_classify_et);
        confirmTextView = (TextView) popupView.findViewById(R.id.pw_add_classify_confrim_tv);
        addClassifyLayout = (LinearLayout) popupView.findViewById(R.id.pw_add_classify_ll);
        confirmTextView.setOnClickListener(popupClickListener);
        addClassifyLayout.setOnClickListener(popupClickListener);

    }

    public final void initContentViews() {
        titleView = (TitleView) findViewById(R.id.positionto_collect_titleview);
        titleView.setTitleText("职位收藏");

        listView = (ListView) findViewById(R.id.positionto_collect_lv);
        // The adapter receives messageHandler so its rows can post messages back to this screen.
        adapter = new PositionCollectAdapter(this, messageHandler);
        listView.setAdapter(adapter);

    }

    /**
     * 加载数据
     */
    public final void loadData() {
        // The loading view is shown before the worker starts; codes 100 and 101 hide it again, and
        // so does 102 when a user is logged in.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadRunnable).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_positionto_collect);

        dataService = new RecruitApi2();

        initContentViews();
        initPopupWindow();
        initViews();

        loadData();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads each time the activity returns to the foreground, so changes made on other
        // screens show up.
        loadData();
    }

    /**
     * loadRunnable.
     */
    public Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // 判断网络
                if (!NetUtils.isNetworkAvailable(MyJobseekerPositiontoCollectActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // 联网进行数据加载
                    collectList = dataService.listCollectedPositions();
                    // A null list and an empty list are treated the same and both go to code 102.
                    if (collectList == null || collectList.isEmpty()) {
                        messageHandler.sendEmptyMessage(102);
                    } else {
                        messageHandler.sendEmptyMessage(101);
                    }
                }
            } catch (Exception e) {
                Log.v("职位收藏", e.toString());
                // A thrown error is reported the same way as an empty list.
                messageHandler.sendEmptyMessage(102);
            }
        }
    };

    /**
     * add ThreadRunnable
     */
    public Runnable addRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // check network
                if (!NetUtils.isNetworkAvailable(MyJobseekerPositiontoCollectActivity.this)) {
                    messageHandler.sendEmptyMessage(100);
                } else {
                    // send to server
                    resultFlag = dataService.addJobFavorite(classifyName);
                    // The null check comes first so equals is never called on null; only the exact
                    // string "Y" counts as success.
                    if (resultFlag == null || !resultFlag.equals("Y")) {
                        messageHandler.sendEmptyMessage(2);
                    } else {
                        messageHandler.sendEmptyMessage(1);
                    }
                }
            } catch (Exception e) {
                Log.v("添加职位收藏", e.toString());
                // A thrown error goes through the same code as an add the server refused.
                messageHandler.sendEmptyMessage(2);
            }
        }
    };
}
