/*
 * Shows a search screen with three tab headers for job, industry and region above a grid of job
 * categories. The activity is itself the click listener for the return button and the three tab
 * layouts. A tab click only changes which header is highlighted through selectTab, and the return
 * button closes the screen. Tapping any grid cell opens PositionSearchActivity with an empty
 * search_title, whatever the position.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.adapter.JobCategoryAdapter;
import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

public class JobSearchActivity extends PopupMenuActivity implements View.OnClickListener{

    public LinearLayout returnLayout,jobLayout,industryLayout,regionLayout;
    public TextView jobText,industryText,regionText;
    public ImageView jobIcon,industryIcon,regionIcon;
    public GridView gridView;

    public JobCategoryAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_search);
        // The search views and their listeners are set up before initViews runs.
        initSearchViews();
        initViews();
    }

    public final void initSearchViews(){
        returnLayout=findViewById(R.id.search_return_ll);
        jobLayout=findViewById(R.id.search_job_ll);
        jobText=findViewById(R.id.search_job_tv);
        jobIcon=findViewById(R.id.search_job_iv);
        industryLayout=findViewById(R.id.search_industry_ll);
        industryText=findViewById(R.id.search_industry_tv);
        industryIcon=findViewById(R.id.search_industry_iv);
        regionLayout=findViewById(R.id.search_region_ll);
        regionText=findViewById(R.id.search_region_tv);
        regionIcon=findViewById(R.id.search_region_iv);
        gridView=findViewById(R.id.search_gv);

        adapter=new JobCategoryAdapter(this);
        gridView.setAdapter(adapter);

        //gridview选项点击监听
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(JobSearchActivity.this, PositionSearchActivity.class);
                intent.putExtra("search_title", "");
                startActivity(intent);
            }
        });


        // All four layouts go to onClick below, which tells them apart by id.
        returnLayout.setOnClickListener(this);
        jobLayout.setOnClickListener(this);
        industryLayout.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
    }

    /**
     * Highlights one tab: 1 is job, 2 is industry, 3 is region. Every tab is first reset to the
     * faded color with its icon hidden, so at most one stays highlighted, and any other index,
     * such as 0, leaves all three faded.
     */
    public final void selectTab(int index){
        jobText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        industryText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));
        regionText.setTextColor(getResources().getColor(R.color.common_white_fullytranss));

        jobIcon.setVisibility(View.INVISIBLE);
        industryIcon.setVisibility(View.INVISIBLE);
        regionIcon.setVisibility(View.INVISIBLE);
        switch (index){
            case 1:
                jobText.setTextColor(getResources().getColor(R.color.common_white));
                jobIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                industryText.setTextColor(getResources().getColor(R.color.common_white));
                industryIcon.setVisibility(View.VISIBLE);
                break;
            case 3:
                regionText.setTextColor(getResources().getColor(R.color.common_white));
                regionIcon.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Tab ids map to selectTab indexes 1 to 3, the return layout finishes the activity, and
        // other ids do nothing.
        switch (view.getId()){
            case R.id.search_return_ll:
                finish();
                break;
            case R.id.search_job_ll:
                selectTab(1);
                break;
            case R.id.search_industry_ll:
                selectTab(2);
                break;
            case R.id.search_region_ll:
                selectTab(3);
                break;
            default:
                break;
        }
    }

}
