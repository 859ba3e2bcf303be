/*
 * Displays the nearby-positions layout with the base views initialised, and holds no logic of its
 * own.
 */
package com.quanolin.zpy.activity;

import android.os.Bundle;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

/**
 * 附近职位界面
 */
public class NearbyPositionActivity extends PopupMenuActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_position);
        initBaseViews();
    }
}
