package com.quanolin.zpy.activity;

import android.os.Bundle;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;

/**
 * 附近地址界面
 */
public class NearbyLocationActivity extends PopupMenuActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_location);
        initBaseViews();
    }
}
