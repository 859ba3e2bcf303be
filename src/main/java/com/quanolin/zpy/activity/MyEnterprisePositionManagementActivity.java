/*
 * Shows how many of an enterprise's positions fall into each status group, and opens a detail
 * screen for each group. On create and on each restart, loadData shows loadingLayout and starts a
 * background thread running loadTask. That task checks the network, fetches a list of name/value
 * entries from RecruitApi2 and posts a message code to uiHandler. The handler runs on the main
 * thread, matches each entry's name against six fixed labels, writes the value into the matching
 * TextView, then hides loadingLayout. Clicks on the six row layouts each start a separate
 * activity.
 */
package com.quanolin.zpy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.RecruitApi2;
import app.base.PopupMenuActivity;
import app.util.NetUtils;

import com.quanolin.zpy.R;
import com.quanolin.zpy.model.EnterprisePositionManegementNumberInfo;
import com.quanolin.zpy.view.TitleView;

import java.util.List;

public class MyEnterprisePositionManagementActivity extends PopupMenuActivity implements View.OnClickListener {

	public TitleView titleView; // 标题View
	
	public LinearLayout havePositionLayout; // 有效职位布局
	public TextView havePositionText; // 有效职位的数量
	public LinearLayout shieldLayout; // 屏蔽职位布局
	public TextView shieldText; // 屏蔽职位个数
	public LinearLayout checkPendingLayout; // 待审核职位布局
	public TextView checkPendingText; // 待审核职位个数
	
	public LinearLayout sbLayout; // 审核失败职位布局
	public TextView sbText; // 审核失败职位个数
	
	public LinearLayout pastDueLayout; // 过期职位布局
	public TextView pastDueText; // 过期职位个数
	public LinearLayout recycleBinLayout; // 回收站布局
	public TextView recycleBinText; // 回收站个数
	
	public RecruitApi2 numberLoader;
	/**
	 * Written on the worker thread in loadTask and read in uiHandler only on message 101, which is
	 * sent only when this list is non-null and non-empty.
	 */
	public List<EnterprisePositionManegementNumberInfo> positionList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_enterprise_position_management);
		
		numberLoader = new RecruitApi2();
        
		// bindViews must run before loadData, because the handler writes into the TextViews that
		// bindViews looks up.
		bindViews();
        initViews();
        loadData();
	}
	
	@Override
	public void onRestart() {
		super.onRestart();
		
		// Fetches the counts again when the activity comes back into view, for example after
		// returning from one of the detail screens.
		loadData();
	}
	
	/**
	 * 加载控件
	 */
	public final void bindViews() {
		titleView = (TitleView) findViewById(R.id.position_management_titleview);
		titleView.setTitleText("职位管理");
		
		havePositionLayout = (LinearLayout) findViewById(R.id.position_management_havaposition_ll);
		havePositionText = (TextView) findViewById(R.id.position_management_havaposition_tv);
		shieldLayout = (LinearLayout) findViewById(R.id.position_management_shield_ll);
		shieldText = (TextView) findViewById(R.id.position_management_shield_tv);
		checkPendingLayout = (LinearLayout) findViewById(R.id.position_management_checkpending_ll);
		checkPendingText = (TextView) findViewById(R.id.position_management_checkpending_tv);
		sbLayout = (LinearLayout) findViewById(R.id.position_management_sb_ll);
		sbText = (TextView) findViewById(R.id.position_management_sb_tv);
		pastDueLayout = (LinearLayout) findViewById(R.id.position_management_pastdue_ll);
		pastDueText = (TextView) findViewById(R.id.position_management_pastdue_tv);
		recycleBinLayout = (LinearLayout) findViewById(R.id.position_management_recyclebin_ll);
		recycleBinText = (TextView) findViewById(R.id.position_management_recyclebin_tv);
		
		havePositionLayout.setOnClickListener(this);
		shieldLayout.setOnClickListener(this);
		checkPendingLayout.setOnClickListener(this);
		pastDueLayout.setOnClickListener(this);
		recycleBinLayout.setOnClickListener(this);
		sbLayout.setOnClickListener(this);
	}

	/**
	 * 加载数据
	 */
	public final void loadData() {
		// Made visible before the thread starts; only uiHandler hides it again, and only for
		// message 101 or 102.
		loadingLayout.setVisibility(View.VISIBLE);
		
		new Thread(loadTask).start();
	}
	
	// 加载任务
	public Runnable loadTask = new Runnable() {
		
		@Override
		public void run() {
			try {
				if (!NetUtils.isNetworkAvailable(MyEnterprisePositionManagementActivity.this)) {
					
					// Code 100 falls into the handler's default branch, which returns early, so
					// the loading layout stays visible when there is no network.
					uiHandler.sendEmptyMessage(100);
                } else {
                	
					positionList = numberLoader.getPositionManagementNumbers();
                    // A null or empty result and any exception both send 102, which hides the
                    // loading layout but leaves the previously shown counts unchanged.
                    if (positionList != null && !positionList.isEmpty()) {
                    	
                    	uiHandler.sendEmptyMessage(101);
                    } else {
                    	
                    	uiHandler.sendEmptyMessage(102);
                    }
                }
			} catch (Exception e) {
				Log.v("职位管理数量", e.toString());
				uiHandler.sendEmptyMessage(102);
			}
		}
	};
	
	//UI句柄
	public Handler uiHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 101:
				// Each entry is tested against all six labels, and an entry whose name matches
				// none is ignored. If two entries share a name, the later one wins. For example,
				// entries ("有效职位","3") and ("回收站","1") set havePositionText to 3 and
				// recycleBinText to 1, leaving the other four texts as they were.
				for(int i=0; i<positionList.size(); i++){
					if(positionList.get(i).getName().equals("有效职位")){
						havePositionText.setText(positionList.get(i).getValues());
					}if(positionList.get(i).getName().equals("已被屏蔽职位")){
						shieldText.setText(positionList.get(i).getValues());
					}if(positionList.get(i).getName().equals("待审核职位")){
						checkPendingText.setText(positionList.get(i).getValues());
					}if(positionList.get(i).getName().equals("审核失败职位")){
						sbText.setText(positionList.get(i).getValues());
					}if(positionList.get(i).getName().equals("失效或过期的职位")){
						pastDueText.setText(positionList.get(i).getValues());
					}if(positionList.get(i).getName().equals("回收站")){
						recycleBinText.setText(positionList.get(i).getValues());
					}
					
				}
				
				break;
			case 102:
				
				break;
			default:
				// 其他消息（如无网络）不隐藏加载框
				return;
			}
			
			// Reached only after case 101 or 102, since the default branch returns before this
			// line.
			loadingLayout.setVisibility(View.GONE);
		};
	};

	@Override
	public void onClick(View v) {
		Intent intent;
		
		// Each row's layout id maps to one detail activity, started with an intent that carries no
		// extras; any other id does nothing.
		switch (v.getId()) {
		case R.id.position_management_havaposition_ll: // 有效职位
			intent = new Intent(MyEnterprisePositionManagementActivity.this, MyEnterpriseHavaPositionActivity.class);
			startActivity(intent);
			break;
		case R.id.position_management_shield_ll: // 屏蔽职位
			intent = new Intent(MyEnterprisePositionManagementActivity.this, MyEnterpriseShieldActivity.class);
			startActivity(intent);
			break;
		case R.id.position_management_checkpending_ll: // 待审核职位
			intent = new Intent(MyEnterprisePositionManagementActivity.this, MyEnterpriseCheckpendingActivity.class);
			startActivity(intent);
			break;
		case R.id.position_management_sb_ll: // 审核失败职位
			intent = new Intent(MyEnterprisePositionManagementActivity.this, MyEnterpriseShenheSBnActivity.class);
			startActivity(intent);
			break;
		case R.id.position_management_pastdue_ll: // 过期或失效的职位
			intent = new Intent(MyEnterprisePositionManagementActivity.this, MyEnterprisePastdueActivity.class);
			startActivity(intent);
			break;
		case R.id.position_management_recyclebin_ll: // 回收站
			intent = new Intent(MyEnterprisePositionManagementActivity.this, MyEnterpriseRecyclebinActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
