/*
 * Lists the highlight options for the "个人亮点" category and lets the user tick several, then hands
 * the choices back to the calling screen as a result. onCreate starts loadTask on a worker thread,
 * which fetches the options into ldInfos. The task signals the Handler with 101 on success or 102
 * on failure. On success the handler fills the adapter and only then shows the "确定" button. So
 * confirmListener can only run once the adapter holds items, and the user is never offered confirm
 * for an empty list.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import app.AppSession;
import app.adapter.EnglishSelectAdapter;
import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.ToastUtil;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.JobseekerLdInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

/**
 *个人亮点
 */
public class MyJobseekerDlActivity  extends PopupMenuActivity{

    public TitleView titleView;

    public ListView listView;
    /**
     * Written by the worker thread and read on the main thread only after the 101 message is
     * posted.
     */
    public List<JobseekerLdInfo> ldInfos;

    public EnglishSelectAdapter adapter;
    public RecruitApi2 jobseekerModel;


    public String selectedHighlights = "";
    public String selectedPkids = "";


    /**
     * Builds two parallel comma-separated strings from the checked rows, one of names and one of
     * pkids. For example, ticking rows 0 and 2 with names A and C and pkids 5 and 7 gives "A,C"
     * and "5,7" once the trailing commas are cut.
     */
    public View.OnClickListener confirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //截取勾选项名字
            selectedHighlights = "";
            //截取勾选项名字对应的值
            selectedPkids = "";
            for (int i = 0 ; i < adapter.getStates().size() ; i ++) {
                if (adapter.getStates().get(i) == true) {
                    selectedHighlights += adapter.getItems().get(i).getHighlights() + ",";
                    selectedPkids += adapter.getItems().get(i).getPkid() + ",";
                }
            }

            // An empty string here means no row was checked, so the user is asked to pick at least
            // one and the screen stays open.
            if(selectedHighlights.equals("") || selectedHighlights == null){
                ToastUtil.show(MyJobseekerDlActivity.this,"请至少选择一项");
            }else{
                if (!selectedHighlights.equals("")){
                    // Each selected item appended a comma, so the last character of both strings
                    // is dropped.
                    selectedHighlights = selectedHighlights.substring(0,selectedHighlights.length()-1);
                    selectedPkids = selectedPkids.substring(0,selectedPkids.length()-1);
                }
                Log.i("selectNmae",selectedHighlights);
                Log.i("pkid",selectedPkids);
                Intent intent = new Intent(MyJobseekerDlActivity.this,CreateWeiResumeActivity.class);
                intent.putExtra("selectNmae",selectedHighlights);
                intent.putExtra("pkid",selectedPkids);
                // Hands the result back under the extras "selectNmae" and "pkid", then closes this
                // screen.
                setResult(RESULT_OK,intent);
                finish();
            }

        }
    };



    public final void initView() {
        titleView = (TitleView) findViewById(R.id.dl_titleview);
        titleView.setTitleText("个人亮点");


        listView = (ListView) findViewById(R.id.dl_lv);

        adapter = new EnglishSelectAdapter(this);// 创建适配器
        listView.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_dl);

        jobseekerModel = new RecruitApi2();

        initView();
        initViews();

        // The loading overlay stays visible until the handler hides it.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();

    }





    /**
     * Runs on the main thread. A 102 with no logged-in user sends the user to the main tab and
     * returns early, so the loading overlay is not hidden. Unknown codes also return without
     * hiding it.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101: //数据加载成功
                    titleView.setRightTextVisible(true);
                    titleView.setRightText("确定");
                    titleView.setRightTextListener(confirmListener);

                    adapter.addItems(ldInfos);
                    adapter.notifyDataSetChanged();
                    break;
                case 102: //数据加载出错
                    if (AppSession.currentUser == null){
                        openMainTab();
                        return;
                    }
                    break;
                default:
                    return;
            }
            // Reached for 101, and for 102 when a user is logged in.
            loadingLayout.setVisibility(View.GONE);
        }
    };

    /**
     * 加载数据任务
     */
    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            String fname = "个人亮点";
            try {



                // Blocking network call, which is why it runs on the worker thread rather than in
                // onCreate.
                ldInfos = jobseekerModel.getHighlightOptions(fname);

                // A null or empty list is treated like an error, so a category with no options
                // shows no confirm button.
                if (ldInfos!=null && !ldInfos.isEmpty()) {
                    handler.sendEmptyMessage(101);
                } else {
                    handler.sendEmptyMessage(102);
                }
            } catch (Exception e) {
                Log.v("获取个人亮点", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
