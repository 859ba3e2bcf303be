/*
 * Shows three paid-listing options and opens the screen for the tapped one. The first two rows
 * open the same marketing activity, told apart only by the "title" extra, while the third opens a
 * separate top-promotion activity. onCreate must set the content view before setupViews looks up
 * the rows.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

public class MyEnterprisePaidListingActivity extends PopupMenuActivity implements View.OnClickListener{
    private TitleView titleView;
    private LinearLayout precisionLayout,smartLayout,topLayout;

    private void setupViews(){
        titleView = (TitleView)findViewById(R.id.paidlisting_titleview);
        titleView.setTitleText("竞价排名");

        precisionLayout = (LinearLayout)findViewById(R.id.paidlisting_ll1);
        smartLayout = (LinearLayout)findViewById(R.id.paidlisting_ll2);
        topLayout = (LinearLayout)findViewById(R.id.paidlisting_ll3);

        precisionLayout.setOnClickListener(this);
        smartLayout.setOnClickListener(this);
        topLayout.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_enterprise_paid_listing);
        // setupViews runs before initViews, with the layout already inflated, so the lookups by id
        // find the rows.
        setupViews();
        initViews();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // The title passed here is the only thing that separates precision promotion from
            // smart promotion in the target screen.
            case R.id.paidlisting_ll1:
                intent = new Intent(this,MyEnterprisePrecisionMarketingActivity.class);
                intent.putExtra("title","精准推广");
                startActivity(intent);
                break;
            case R.id.paidlisting_ll2:
                intent = new Intent(this,MyEnterprisePrecisionMarketingActivity.class);
                intent.putExtra("title","智能推广");
                startActivity(intent);
                break;
            case R.id.paidlisting_ll3:
                // This row passes no extra, unlike the other two.
                intent = new Intent(this,MyEnterpriseTopPromotionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
