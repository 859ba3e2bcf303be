/*
 * Shows the jobseeker entry screen by setting its layout on top of what PopupMenuActivity
 * provides.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

/**
 * 进入个人主页
 */
public class EnterJobseekerActivity extends PopupMenuActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_jobseeker);
    }
}
