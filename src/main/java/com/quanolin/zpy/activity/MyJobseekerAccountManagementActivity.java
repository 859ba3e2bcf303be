/*
 * Shows the account settings screen, which has three rows. Each row opens a separate screen:
 * account details, password, or the second password screen. initViews looks up the rows and makes
 * this activity their click listener, and onClick maps the clicked row's id to its target
 * activity.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

public class MyJobseekerAccountManagementActivity extends PopupMenuActivity implements View.OnClickListener {


    @Override
    public void onClick(View view) {
        Intent intent;
        // Each case only picks the target screen; the single startActivity call after the switch
        // launches it.
        switch (view.getId()) {
            case R.id.account_management_ll1:
                intent = new Intent(this, MyJobseekerUpdateAccountActivity.class);
                break;
            case R.id.account_management_ll2:
                intent = new Intent(this, MyJobseekerUpdatePasswordActivity.class);
                break;
            case R.id.account_management_ll3:
                intent = new Intent(this, MyJobseekerUpdatepasswordsActivity.class);
                break;
            default:
                // Ids other than the three rows leave intent unassigned, so the method returns
                // before startActivity.
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_jobseeker_account_management);
        initViews();
        initCommonViews();
    }

    public TitleView titleView;
    public LinearLayout accountLayout;
    public LinearLayout passwordLayout;
    public LinearLayout passwordsLayout;

    public final void initViews() {
        titleView = (TitleView) findViewById(R.id.account_management_titleview);
        titleView.setTitleText("账号设置");

        accountLayout = (LinearLayout) findViewById(R.id.account_management_ll1);
        passwordLayout = (LinearLayout) findViewById(R.id.account_management_ll2);
        passwordsLayout = (LinearLayout) findViewById(R.id.account_management_ll3);
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        accountLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        passwordsLayout.setOnClickListener(this);
    }
}
