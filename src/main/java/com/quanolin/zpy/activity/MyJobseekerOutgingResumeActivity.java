/*
 * Shows the outgoing-resume menu screen with two tappable rows: one opens the screen for sending a
 * resume by email, and the other opens the list of past sends. onCreate sets the layout, then
 * initView looks up the rows and listens for taps, and the inherited initViews runs after that.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/**
 * 我的求职外发简历
 */
public class MyJobseekerOutgingResumeActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public LinearLayout llSend, llRecord;

    public final void initView() {
        titleView = (TitleView) findViewById(R.id.outing_resume_titleview);
        titleView.setTitleText("外发简历");
        llSend = (LinearLayout) findViewById(R.id.outing_resume_ll1);
        llRecord = (LinearLayout) findViewById(R.id.outing_resume_ll2);

        llSend.setOnClickListener(this);
        llRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent stays null only on the default branch, which returns early, so startActivity
        // never receives null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.outing_resume_ll1:
                intent = new Intent(this, MyJobseekerOutgingResumeSendActivity.class);
                break;
            case R.id.outing_resume_ll2:
                intent = new Intent(this, MyJobseekerOutgingResumeRecordActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_outging_resume);
        // This must follow setContentView, because findViewById only finds views in the inflated
        // layout.
        initView();
        initViews();
    }

}
