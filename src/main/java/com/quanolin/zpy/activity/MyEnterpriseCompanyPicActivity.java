/*
 * Shows a menu for company pictures with two rows. Tapping one opens the visualize screen, and
 * tapping the other opens the business-license screen.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.PopupMenuActivity;

import com.quanolin.zpy.R;
import com.quanolin.zpy.view.TitleView;

/*
 *公司图片界面(有可视化界面和营业执照) 
 */
public class MyEnterpriseCompanyPicActivity extends PopupMenuActivity implements View.OnClickListener {
	private TitleView titleView;
	private LinearLayout visualizeLayout,licenseLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_enterprise_company_pic);
		
		initPicViews();
		initViews();
	}
	
	private void initPicViews() {
		titleView = (TitleView)findViewById(R.id.company_pic_titleview);
		titleView.setTitleText("公司图片");
		visualizeLayout = (LinearLayout)findViewById(R.id.company_pic_visualize_ll);
		licenseLayout = (LinearLayout)findViewById(R.id.company_pic_license_ll);
		
		// Both rows share this activity as their listener, and onClick tells them apart by view
		// id.
		visualizeLayout.setOnClickListener(this);
		licenseLayout.setOnClickListener(this);
	}
	// 转跳页面
	public void onClick(View view) {
		Intent intent = null;
		
		switch(view.getId()) {
		case R.id.company_pic_visualize_ll:
			intent = new Intent(this, MyEnterpriseVisualizeActivity.class);
			break;
		case R.id.company_pic_license_ll:
			intent = new Intent(this, MyEnterpriseLicenseActivity.class);
			break;
		default:
			// Any other view id returns here, so no screen is started.
			return;
		}
		startActivity(intent);
	}
}
