package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * 我是求职者 -- 增值服务：简历置顶、置顶记录、刷新简历、个性化简历、开通会员
 */
public class MyJobseekerAddedServicesActivity extends PopupMenuActivity implements View.OnClickListener {

    public TitleView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_added_services);
        titleView = (TitleView) findViewById(R.id.added_services_titleview);
        titleView.setTitleText("增值服务");
        findViewById(R.id.added_services_zhiding_tv).setOnClickListener(this);
        findViewById(R.id.added_services_zhiding_record_tv).setOnClickListener(this);
        findViewById(R.id.added_services_refresh_tv).setOnClickListener(this);
        findViewById(R.id.added_services_gexin_tv).setOnClickListener(this);
        findViewById(R.id.added_services_vip_tv).setOnClickListener(this);
        initViews();
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.added_services_zhiding_tv:
                intent = new Intent(this, MyJobseekerZhidingActivity.class);
                break;
            case R.id.added_services_zhiding_record_tv:
                intent = new Intent(this, MyJobseekerZhidingRecordActivity.class);
                break;
            case R.id.added_services_refresh_tv:
                intent = new Intent(this, MyJobseekerRefreshActivity.class);
                break;
            case R.id.added_services_gexin_tv:
                intent = new Intent(this, GexinhuajianliActivity.class);
                break;
            case R.id.added_services_vip_tv:
                intent = new Intent(this, JobseekerKaitonghuiyuanActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }
}
