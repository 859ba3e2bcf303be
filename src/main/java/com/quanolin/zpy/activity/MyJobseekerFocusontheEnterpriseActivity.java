/*
 * Shows two entry rows, each with a text field filled from one server call, and opens a different
 * screen when each row is tapped. loadTask runs on a worker thread and stores the response in the
 * shared jsonResult field. It then posts 100 (no network), 101 (success) or 102 (failure). The
 * handler splits the message on "|" into the two labels. The data is loaded in onCreate and again
 * in onRestart, so the labels are refreshed whenever the user comes back from either child screen.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.CommonJsonResult;
import com.quanolin.zpy.view.TitleView;

/**
 * 关注企业
 *
 */
public class MyJobseekerFocusontheEnterpriseActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;

    public LinearLayout llEnterprise1;
    public TextView tvEnterprise1;
    public LinearLayout llEnterprise2;
    public TextView tvEnterprise2;

    public RecruitApi2 model;
    /**
     * Shared between threads: set in loadTask and read in the handler after the 101 message.
     */
    public CommonJsonResult jsonResult;
    public final void initView(){
        titleView = (TitleView)findViewById(R.id.focusonthe_enterprise_titleview);
        titleView.setTitleText("关注企业");

        llEnterprise1 = (LinearLayout)findViewById(R.id.focusonthe_enterprise_ll1);
        tvEnterprise1 = (TextView)findViewById(R.id.focusonthe_enterprise_tv1);

        llEnterprise2 = (LinearLayout)findViewById(R.id.focusonthe_enterprise_ll2);
        tvEnterprise2 = (TextView)findViewById(R.id.focusonthe_enterprise_tv2);

        // Both rows use this activity as their click listener, and onClick tells them apart by
        // view id.
        llEnterprise1.setOnClickListener(this);
        llEnterprise2.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_focusonthe_enterprise);
        model = new RecruitApi2();
        initView();
        initViews();
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns from the stopped state, for example after the
        // user backs out of a screen opened by onClick. Reloading here keeps the labels current.
        loadingLayout.setVisibility(View.VISIBLE);
        new Thread(loadTask).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.focusonthe_enterprise_ll1:
                Intent followedIntent = new Intent(this,MyJobseekerFocusontheEnterpriseHavaActivity.class);
                startActivity(followedIntent);
                break;
            case R.id.focusonthe_enterprise_ll2:
                Intent dynamicsIntent = new Intent(this,MyJobseekerFocusontheEnterpriseAllActivity.class);
                startActivity(dynamicsIntent);
                break;
        }
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Any exception during the update is only logged, and the loading overlay then stays
            // visible.
            try {
                switch (msg.what) {
                    case 101: //数据加载成功
                        // The pipe is escaped because split takes a regex. For example, "3|5" sets
                        // the two labels to "3" and "5", while "3" alone sets only the first. An
                        // empty part leaves that label as it was.
                        String[] substring = jsonResult.getMsg().split("\\|");
                        if (!substring[0].equals("")){
                            tvEnterprise1.setText(substring[0]);

                        }

                        if (substring.length > 1 && !substring[1].equals("")){
                            tvEnterprise2.setText(substring[1]);
                        }

                        break;
                    case 100: //网络不可用
                    case 102: //数据加载出错
                        break;
                    // Unknown codes return without hiding the loading overlay.
                    default:
                        return;
                }
                loadingLayout.setVisibility(View.GONE);
            }catch (Exception e){
                Log.i("Exception", "handleMessage: " + e.toString());
            }
        }
    };

    public Runnable loadTask = new Runnable() {
        @Override
        public void run() {
            try {
                if(NetUtils.isNetworkAvailable(MyJobseekerFocusontheEnterpriseActivity.this)){
                    jsonResult = model.getFollowedEnterpriseCount();
                    // A missing result or any success value other than "Y" becomes 102. If
                    // getSuccess returns null, equals throws, the catch block takes over, and it
                    // also sends 102.
                    if(jsonResult!=null&&jsonResult.getSuccess().equals("Y")){
                        handler.sendEmptyMessage(101);
                    }
                    else{
                        handler.sendEmptyMessage(102);
                    }
                }
                else{
                    // With no network the server is not called, and the handler just hides the
                    // overlay.
                    handler.sendEmptyMessage(100);
                }
            } catch (Exception e) {
                Log.v("关注企业数量", e.toString());
                handler.sendEmptyMessage(102);
            }
        }
    };
}
