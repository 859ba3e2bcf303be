/*
 * Job-consulting menu screen: after setting the title it wires two rows. The first opens
 * MyEnterpriseConsultingSetActivity and the second opens MyEnterpriseAllConsultingActivity, both
 * through plain startActivity with no extras and no result.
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
 * 求职咨询管理
 */
public class MyEnterpriseConsultingManagementActivity extends PopupMenuActivity implements View.OnClickListener {
    public TitleView titleView;
    public LinearLayout firstLayout, secondLayout;

    /**
     * Has to run after setContentView because it finds the title and both rows in that layout, and
     * onClick only fires once these listeners are set.
     */
    public final void initManagementViews() {
        titleView = (TitleView) findViewById(R.id.consulting_management_titleview);
        titleView.setTitleText("求职咨询");
        firstLayout = (LinearLayout) findViewById(R.id.consulting_management_ll1);
        secondLayout = (LinearLayout) findViewById(R.id.consulting_management_ll2);

        firstLayout.setOnClickListener(this);
        secondLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.consulting_management_ll1:
                intent = new Intent(MyEnterpriseConsultingManagementActivity.this, MyEnterpriseConsultingSetActivity.class);
                startActivity(intent);
                break;
            case R.id.consulting_management_ll2:
                intent = new Intent(MyEnterpriseConsultingManagementActivity.this, MyEnterpriseAllConsultingActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The layout is set first so initManagementViews can find its views, and only then is the
     * inherited initViews called.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_consulting_management);
        initManagementViews();
        initViews();

    }
}
